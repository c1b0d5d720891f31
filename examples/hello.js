function init() {
    host.println("init: controller script started");
}

function exit() {
    host.println("exit: controller script stopped");
}
