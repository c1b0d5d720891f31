function init() {
    var transport = host.createTransportSection();
    transport.addIsPlayingObserver(function (playing) { host.println("playing: " + playing); });
    transport.addModeObserver(function (mode) { host.println("mode: " + mode); });
    transport.addTimingEnabledObserver(function (on) { host.println("timing enabled: " + on); });
    transport.getOutPosition().addTimeObserver(":", 3, 2, 1, 2, function (time) { host.println("out position: " + time); });
    transport.play();
    transport.stop();
    transport.toggleMode();
    transport.setMode(false);
    transport.setTimingActive(true);
    transport.getOutPosition().setRaw(9.5);
}
