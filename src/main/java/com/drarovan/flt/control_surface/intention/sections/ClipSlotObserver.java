/*
 * Base for clip-slot observers: sendValue hands a slot index and its value together to the
 * inherited callbackUnreduced, so one callback receives updates for every slot.
 */
package com.drarovan.flt.control_surface.intention.sections;

import org.mozilla.javascript.Callable;

import unnamed.ControlSurfaceHost;
import unnamed.Observer;

abstract class ClipSlotObserver extends Observer {
   ClipSlotObserver(ClipLauncherSlotsSection section, ControlSurfaceHost host, Callable callback) {
      super(host, callback);
   }

   void sendValue(int index, Object value) {
      callbackUnreduced(index, value);
   }
}
