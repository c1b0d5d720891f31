package com.drarovan.flt.control_surface.intention.sections;

import unnamed.Event;
import unnamed.EventHandler;

class ClipLauncherSlotsSectionClipSlotIntentionClosure5 implements EventHandler<Event> {

   final ClipSlotIntention owner;

   ClipLauncherSlotsSectionClipSlotIntentionClosure5(final ClipSlotIntention clipSlotIntention) {
      owner = clipSlotIntention;
   }

   // Selected when the newly selected slot is the one this intention is bound to
   public void eventOccurred(Event evt) {
      owner.setIsSelected(evt.getNewValue() == owner.mSlot);
   }
}
