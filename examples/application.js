function init() {
    var app = host.createApplicationSection();
    app.addHasActiveEngineObserver(function (active) { host.println("engine active: " + active); });
    app.addSelectedModeObserver(function (mode) { host.println("perspective: " + mode); }, 0, "none");
    app.activateEngine();
    app.deactivateEngine();
    app.toggleMixer();
    app.setPerspective("Mix");
    app.nextPerspective();
    app.copy();
    app.arrowKeyLeft();
}
