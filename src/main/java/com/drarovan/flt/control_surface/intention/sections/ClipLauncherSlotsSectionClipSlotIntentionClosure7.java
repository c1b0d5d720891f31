package com.drarovan.flt.control_surface.intention.sections;

import unnamed.Event;
import unnamed.EventHandler;

class ClipLauncherSlotsSectionClipSlotIntentionClosure7 implements EventHandler<Event> {

   final ClipSlotIntention owner;

   ClipLauncherSlotsSectionClipSlotIntentionClosure7(final ClipSlotIntention clipSlotIntention) {
      owner = clipSlotIntention;
   }

   public void eventOccurred(Event evt) {
      owner.setName((String)evt.getNewValue());
   }
}
