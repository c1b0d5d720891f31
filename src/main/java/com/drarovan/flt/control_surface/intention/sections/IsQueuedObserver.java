/*
 * Clip-slot observer for queued state that passes its arguments to the base and adds nothing else.
 */
package com.drarovan.flt.control_surface.intention.sections;

import org.mozilla.javascript.Callable;

import unnamed.ControlSurfaceHost;

class IsQueuedObserver extends ClipSlotObserver {
   IsQueuedObserver(ClipLauncherSlotsSection section, ControlSurfaceHost host, Callable callback) {
      super(section, host, callback);
   }
}
