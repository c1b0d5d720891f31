function init() {
    try {
        host.createTrackBankSection(0, 0, 1);
    } catch (e) {
        host.println("error: " + e.javaException.getMessage());
    }
    var transport = host.createTransportSection();
    var bank = host.createTrackBankSection(2, 0, 2);
    bank.getClipLauncherScenes().addNameObserver(function (index, name) { host.println("scene " + index + ": " + name); });
    bank.addCanScrollScenesUpObserver(function (can) { host.println("can scroll scenes up: " + can); });
    bank.addCanScrollScenesDownObserver(function (can) { host.println("can scroll scenes down: " + can); });
    var slots = bank.getTrack(0).getClipLauncher();
    slots.addHasContentObserver(function (index, has) { host.println("track 0 slot " + index + " has content: " + has); });
    slots.addIsPlayingObserver(function (index, playing) { host.println("track 0 slot " + index + " playing: " + playing); });
    bank.scrollScenesDown();
    bank.scrollScenesUp();
    slots.createEmptyClip(0, 4);
    transport.play();
    bank.launchScene(0);
}
