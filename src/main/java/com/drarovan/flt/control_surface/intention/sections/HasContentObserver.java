/*
 * Clip-slot observer for slot content that only forwards its constructor arguments and keeps the
 * inherited sendValue.
 */
package com.drarovan.flt.control_surface.intention.sections;

import org.mozilla.javascript.Callable;

import unnamed.ControlSurfaceHost;

class HasContentObserver extends ClipSlotObserver {
   HasContentObserver(ClipLauncherSlotsSection section, ControlSurfaceHost host, Callable callback) {
      super(section, host, callback);
   }
}
