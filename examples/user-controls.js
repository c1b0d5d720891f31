function init() {
    var controls = host.createUserControlsSection(8);
    controls.getControl(0).addValueObserver(128, function (value) { host.println("control 0: " + value); });
    controls.getControl(1).addValueObserver(128, function (value) { host.println("control 1: " + value); });
    controls.getControl(0).set(64, 128);
    controls.getControl(1).inc(16, 128);
    host.println("control 8: " + controls.getControl(8));
}
