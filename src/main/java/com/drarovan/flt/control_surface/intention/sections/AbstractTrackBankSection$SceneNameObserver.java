package com.drarovan.flt.control_surface.intention.sections;

import org.mozilla.javascript.Callable;

import unnamed.ControlSurfaceHost;
import unnamed.Observer;

class AbstractTrackBankSection$SceneNameObserver extends Observer {

    public AbstractTrackBankSection$SceneNameObserver(AbstractTrackBankSection section, ControlSurfaceHost host, Callable callback) {
        super(host, callback);
        this.section = section;
    }

    public void sendValue(int index, String name) {
        this.callbackUnreduced(index, name);
    }

    final AbstractTrackBankSection section;
}
