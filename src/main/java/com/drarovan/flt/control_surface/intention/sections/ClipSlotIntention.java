/*
 * Mirrors one clip-launcher slot's state into cached fields and reports each change, by slot
 * index, to the owning ClipLauncherSlotsSection. connectToSlot subscribes listeners to the slot,
 * to its matrix's selection and, when present, to its clip, then pulls the current values through
 * the same setters. disconnectFromSlot removes those listeners and resets every field to its
 * default. Each setter notifies the section only when the value really changes, so listener events
 * and initial pulls never produce duplicate notifications. Commands such as launch and record go
 * to the bound slot and are ignored while no slot is bound.
 */
package com.drarovan.flt.control_surface.intention.sections;

import unnamed.Clip;
import unnamed.ClipSlot;
import unnamed.Event;
import unnamed.EventHandler;
import unnamed.SlotMatrix;
import unnamed.TrackColor;

class ClipSlotIntention {
   /**
    * The index is fixed for the intention's life and is the argument of every callback made to the
    * section.
    */
   ClipSlotIntention(ClipLauncherSlotsSection section, int index) {
      mSection = section;
      mIndex = index;
   }

   /**
    * Listeners are added before the current values are read, so no change is missed between the
    * two steps. The initial read goes through the setters, which report only values that differ
    * from the cached ones. Call disconnectFromSlot on any previously bound slot first, because
    * this method removes nothing from it.
    */
   void connectToSlot(ClipSlot slot) {
      mSlot = slot;
      SlotMatrix matrix = slot.getSlotMatrix();
      slot.getClipAttribute().addListener(mClipListener);
      slot.getPlayingAttribute().addListener(mPlayingListener);
      slot.getRecordingAttribute().addListener(mRecordingListener);
      slot.getQueuedAttribute().addListener(mQueuedListener);
      matrix.getSelectedSlotAttribute().addListener(mSelectedListener);
      // An empty slot has a null clip, so clip listeners and content reporting are set up only
      // when a clip exists.
      if (slot.getClipAttribute().get() != null) {
         connectToClip(slot.getClipAttribute().get());
      }
      setIsPlaying(slot.getPlayingAttribute().get());
      setIsRecording(slot.getRecordingAttribute().get());
      setIsQueued(slot.getQueuedAttribute().get());
      // Selection is an identity test: the intention is selected only when the matrix's selected
      // slot is this exact slot object.
      setIsSelected(matrix.getSelectedSlotAttribute().get() == slot);
      // A slot bound while the section is indicating is marked indicated at once, so rebinding
      // keeps indication consistent.
      if (mSection.mIsIndicating) {
         startIndicating();
      }
   }

   void disconnectFromSlot(ClipSlot slot) {
      // Indication is cleared first, while mSlot is still set; stopIndicating does nothing once
      // mSlot is null.
      if (mSection.mIsIndicating) {
         stopIndicating();
      }
      slot.getClipAttribute().removeListener(mClipListener);
      slot.getPlayingAttribute().removeListener(mPlayingListener);
      slot.getRecordingAttribute().removeListener(mRecordingListener);
      slot.getQueuedAttribute().removeListener(mQueuedListener);
      slot.getSlotMatrix().getSelectedSlotAttribute().removeListener(mSelectedListener);
      // Disconnecting the clip removes its color and name listeners and reports the loss of
      // content to the section.
      if (mClip != null) {
         disconnectFromClip(mClip);
      }
      // Clearing mSlot turns launch, recordClip, createEmptyClip and the indication methods into
      // no-ops until the next connectToSlot.
      mSlot = null;
      // These resets notify the section only for flags that were true, because each setter skips
      // unchanged values.
      setIsPlaying(false);
      setIsRecording(false);
      setIsQueued(false);
      setIsSelected(false);
   }

   void connectToClip(Clip clip) {
      mClip = clip;
      clip.getColorAttribute().addListener(mColorListener);
      clip.getNameAttribute().addListener(mNameListener);
      setColor(clip.getColorAttribute().get());
      setName(clip.getNameAttribute().get());
      // Content is reported after color and name are set, so a section that reads this slot during
      // the callback sees the new clip's values.
      mSection.onHasContentChanged(mIndex);
   }

   void disconnectFromClip(Clip clip) {
      clip.getColorAttribute().removeListener(mColorListener);
      clip.getNameAttribute().removeListener(mNameListener);
      mClip = null;
      // Resetting to NONE and an empty name notifies only if the clip had other values, but the
      // content change is always reported.
      setColor(TrackColor.NONE);
      setName("");
      mSection.onHasContentChanged(mIndex);
   }

   void launch() {
      if (mSlot != null) {
         mSlot.launch();
      }
   }

   void recordClip() {
      if (mSlot != null) {
         mSlot.record();
      }
   }

   void createEmptyClip(int lengthInBeats) {
      if (mSlot != null) {
         mSlot.createEmptyClip(lengthInBeats);
      }
   }

   /**
    * Selection goes through the section by index rather than through the slot directly.
    */
   void showInEditor() {
      mSection.select(mIndex);
   }

   void startIndicating() {
      if (mSlot != null) {
         mSlot.setIndicated(true);
      }
   }

   void stopIndicating() {
      if (mSlot != null) {
         mSlot.setIndicated(false);
      }
   }

   /**
    * Each setter below follows the same rule: it stores and notifies only on a real change, so
    * repeated identical events give one section callback.
    */
   void setIsSelected(boolean isSelected) {
      if (mIsSelected != isSelected) {
         mIsSelected = isSelected;
         mSection.onIsSelectedChanged(mIndex);
      }
   }

   void setIsPlaying(boolean isPlaying) {
      if (mIsPlaying != isPlaying) {
         mIsPlaying = isPlaying;
         mSection.onIsPlayingChanged(mIndex);
      }
   }

   void setIsRecording(boolean isRecording) {
      if (mIsRecording != isRecording) {
         mIsRecording = isRecording;
         mSection.onIsRecordingChanged(mIndex);
      }
   }

   void setIsQueued(boolean isQueued) {
      if (mIsQueued != isQueued) {
         mIsQueued = isQueued;
         mSection.onIsQueuedChanged(mIndex);
      }
   }

   void setColor(TrackColor color) {
      // Colors are compared by reference, not with equals.
      if (mColor != color) {
         mColor = color;
         mSection.onColorChanged(mIndex);
      }
   }

   void setName(String name) {
      // Names are compared with equals against the cached value.
      if (!mName.equals(name)) {
         mName = name;
         mSection.onNameChanged(mIndex);
      }
   }

   boolean isSelected() {
      return mIsSelected;
   }

   /**
    * Content is derived from the connected clip rather than stored as a flag.
    */
   boolean hasContent() {
      return mClip != null;
   }

   boolean isPlaying() {
      return mIsPlaying;
   }

   boolean isRecording() {
      return mIsRecording;
   }

   boolean isQueued() {
      return mIsQueued;
   }

   TrackColor getColor() {
      return mColor;
   }

   String getName() {
      return mName;
   }

   private final ClipLauncherSlotsSection mSection;
   private final int mIndex;
   /**
    * Each listener is created once and kept, because removeListener needs the very instance that
    * was added.
    */
   private final ClipListener mClipListener = new ClipListener(this);
   private final PlayingListener mPlayingListener = new PlayingListener(this);
   private final RecordingListener mRecordingListener = new RecordingListener(this);
   private final QueuedListener mQueuedListener = new QueuedListener(this);
   private final SelectedSlotListener mSelectedListener = new SelectedSlotListener(this);
   private final ClipColorListener mColorListener = new ClipColorListener(this);
   private final ClipNameListener mNameListener = new ClipNameListener(this);
   /**
    * Package-visible so that SelectedSlotListener can compare the newly selected slot against it.
    */
   ClipSlot mSlot;
   private Clip mClip;
   private boolean mIsSelected;
   private boolean mIsPlaying;
   private boolean mIsRecording;
   private boolean mIsQueued;
   private TrackColor mColor = TrackColor.NONE;
   private String mName = "";

   static class ClipListener implements EventHandler<Event> {

      // Moves the intention from the previous clip of the slot to the new one
      public void eventOccurred(Event evt) {
         // The old clip is released first, so listeners are never attached to two clips at once.
         // When one clip replaces another, the section gets one content callback from each step.
         // When a clip is removed, only the disconnect runs.
         if (evt.getOldValue() != null) {
            owner.disconnectFromClip((Clip) evt.getOldValue());
         }

         if (evt.getNewValue() != null) {
            owner.connectToClip((Clip) evt.getNewValue());
         }
      }

      ClipListener(final ClipSlotIntention clipSlotIntention) {
         owner = clipSlotIntention;
      }

      final ClipSlotIntention owner;
   }

   static class PlayingListener implements EventHandler<Event> {

      public void eventOccurred(Event evt) {
         // The event's new value is unboxed from Boolean; the recording and queued listeners do
         // the same.
         owner.setIsPlaying((Boolean) evt.getNewValue());
      }

      final ClipSlotIntention owner;

      PlayingListener(final ClipSlotIntention clipSlotIntention) {
         owner = clipSlotIntention;
      }
   }

   static class RecordingListener implements EventHandler<Event> {

      public void eventOccurred(Event evt) {
         owner.setIsRecording((Boolean) evt.getNewValue());
      }

      final ClipSlotIntention owner;

      RecordingListener(final ClipSlotIntention clipSlotIntention) {
         owner = clipSlotIntention;
      }
   }

   static class QueuedListener implements EventHandler<Event> {

      public void eventOccurred(Event evt) {
         owner.setIsQueued((Boolean) evt.getNewValue());
      }

      final ClipSlotIntention owner;

      QueuedListener(final ClipSlotIntention clipSlotIntention) {
         owner = clipSlotIntention;
      }
   }

   static class SelectedSlotListener implements EventHandler<Event> {

      final ClipSlotIntention owner;

      SelectedSlotListener(final ClipSlotIntention clipSlotIntention) {
         owner = clipSlotIntention;
      }

      // Selected when the newly selected slot is the one this intention is bound to
      public void eventOccurred(Event evt) {
         owner.setIsSelected(evt.getNewValue() == owner.mSlot);
      }
   }

   static class ClipColorListener implements EventHandler<Event> {

      final ClipSlotIntention owner;

      ClipColorListener(final ClipSlotIntention clipSlotIntention) {
         owner = clipSlotIntention;
      }

      public void eventOccurred(Event evt) {
         // The new value is cast to TrackColor, and setColor then applies its reference
         // comparison.
         owner.setColor((TrackColor)evt.getNewValue());
      }
   }

   static class ClipNameListener implements EventHandler<Event> {

      final ClipSlotIntention owner;

      ClipNameListener(final ClipSlotIntention clipSlotIntention) {
         owner = clipSlotIntention;
      }

      public void eventOccurred(Event evt) {
         // Names arriving here go through setName's equals check, so an unchanged name produces no
         // callback.
         owner.setName((String)evt.getNewValue());
      }
   }
}
