/*
 * Clip-slot observer for playing state with no behavior of its own beyond the shared indexed
 * sendValue.
 */
package com.drarovan.flt.control_surface.intention.sections;

import org.mozilla.javascript.Callable;

import unnamed.ControlSurfaceHost;

class IsPlayingObserver extends ClipSlotObserver {
   IsPlayingObserver(ClipLauncherSlotsSection section, ControlSurfaceHost host, Callable callback) {
      super(section, host, callback);
   }
}
