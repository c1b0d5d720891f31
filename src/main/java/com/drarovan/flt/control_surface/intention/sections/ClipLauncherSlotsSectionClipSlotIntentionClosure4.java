package com.drarovan.flt.control_surface.intention.sections;

import unnamed.Event;
import unnamed.EventHandler;

class ClipLauncherSlotsSectionClipSlotIntentionClosure4 implements EventHandler<Event> {

   public void eventOccurred(Event evt) {
      owner.setIsQueued((Boolean) evt.getNewValue());
   }

   final ClipSlotIntention owner;

   ClipLauncherSlotsSectionClipSlotIntentionClosure4(final ClipSlotIntention clipSlotIntention) {
      owner = clipSlotIntention;
   }
}
