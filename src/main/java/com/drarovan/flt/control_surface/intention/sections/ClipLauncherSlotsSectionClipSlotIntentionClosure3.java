package com.drarovan.flt.control_surface.intention.sections;

import unnamed.Event;
import unnamed.EventHandler;

class ClipLauncherSlotsSectionClipSlotIntentionClosure3 implements EventHandler<Event> {

   public void eventOccurred(Event evt) {
      owner.setIsRecording((Boolean) evt.getNewValue());
   }

   final ClipSlotIntention owner;

   ClipLauncherSlotsSectionClipSlotIntentionClosure3(final ClipSlotIntention clipSlotIntention) {
      owner = clipSlotIntention;
   }
}
