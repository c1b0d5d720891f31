package com.drarovan.flt.control_surface.intention.sections;

import unnamed.Event;
import unnamed.EventHandler;
import unnamed.TrackColor;

class ClipLauncherSlotsSectionClipSlotIntentionClosure6 implements EventHandler<Event> {

   final ClipSlotIntention owner;

   ClipLauncherSlotsSectionClipSlotIntentionClosure6(final ClipSlotIntention clipSlotIntention) {
      owner = clipSlotIntention;
   }

   public void eventOccurred(Event evt) {
      owner.setColor((TrackColor)evt.getNewValue());
   }
}
