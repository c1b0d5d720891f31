package com.drarovan.flt.control_surface.intention.sections;

import unnamed.Clip;
import unnamed.Event;
import unnamed.EventHandler;

class ClipLauncherSlotsSectionClipSlotIntentionClosure implements EventHandler<Event> {

   // Moves the intention from the previous clip of the slot to the new one
   public void eventOccurred(Event evt) {
      if (evt.getOldValue() != null) {
         owner.disconnectFromClip((Clip) evt.getOldValue());
      }

      if (evt.getNewValue() != null) {
         owner.connectToClip((Clip) evt.getNewValue());
      }
   }

   ClipLauncherSlotsSectionClipSlotIntentionClosure(final ClipSlotIntention clipSlotIntention) {
      owner = clipSlotIntention;
   }

   final ClipSlotIntention owner;
}
