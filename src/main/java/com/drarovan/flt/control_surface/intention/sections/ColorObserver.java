/*
 * Clip-slot observer for color that adds nothing beyond its constructor and inherits the indexed
 * sendValue.
 */
package com.drarovan.flt.control_surface.intention.sections;

import org.mozilla.javascript.Callable;

import unnamed.ControlSurfaceHost;

class ColorObserver extends ClipSlotObserver {
   ColorObserver(ClipLauncherSlotsSection section, ControlSurfaceHost host, Callable callback) {
      super(section, host, callback);
   }
}
