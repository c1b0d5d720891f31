package com.drarovan.flt.control_surface.intention.sections;

import unnamed.Event;
import unnamed.EventHandler;

class ClipLauncherSlotsSectionClipSlotIntentionClosure2 implements EventHandler<Event> {

   public void eventOccurred(Event evt) {
      owner.setIsPlaying((Boolean) evt.getNewValue());
   }

   final ClipSlotIntention owner;

   ClipLauncherSlotsSectionClipSlotIntentionClosure2(final ClipSlotIntention clipSlotIntention) {
      owner = clipSlotIntention;
   }
}
