package com.drarovan.flt.control_surface.intention.sections;

import unnamed.Clip;
import unnamed.ClipSlot;
import unnamed.SlotMatrix;
import unnamed.TrackColor;

class ClipSlotIntention {
   ClipSlotIntention(ClipLauncherSlotsSection section, int index) {
      mSection = section;
      mIndex = index;
   }

   void connectToSlot(ClipSlot slot) {
      mSlot = slot;
      SlotMatrix matrix = slot.getSlotMatrix();
      slot.getClipAttribute().addListener(mClipListener);
      slot.getPlayingAttribute().addListener(mPlayingListener);
      slot.getRecordingAttribute().addListener(mRecordingListener);
      slot.getQueuedAttribute().addListener(mQueuedListener);
      matrix.getSelectedSlotAttribute().addListener(mSelectedListener);
      if (slot.getClipAttribute().get() != null) {
         connectToClip(slot.getClipAttribute().get());
      }
      setIsPlaying(slot.getPlayingAttribute().get());
      setIsRecording(slot.getRecordingAttribute().get());
      setIsQueued(slot.getQueuedAttribute().get());
      setIsSelected(matrix.getSelectedSlotAttribute().get() == slot);
      if (mSection.mIsIndicating) {
         startIndicating();
      }
   }

   void disconnectFromSlot(ClipSlot slot) {
      if (mSection.mIsIndicating) {
         stopIndicating();
      }
      slot.getClipAttribute().removeListener(mClipListener);
      slot.getPlayingAttribute().removeListener(mPlayingListener);
      slot.getRecordingAttribute().removeListener(mRecordingListener);
      slot.getQueuedAttribute().removeListener(mQueuedListener);
      slot.getSlotMatrix().getSelectedSlotAttribute().removeListener(mSelectedListener);
      if (mClip != null) {
         disconnectFromClip(mClip);
      }
      mSlot = null;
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
      mSection.onHasContentChanged(mIndex);
   }

   void disconnectFromClip(Clip clip) {
      clip.getColorAttribute().removeListener(mColorListener);
      clip.getNameAttribute().removeListener(mNameListener);
      mClip = null;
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
      if (mColor != color) {
         mColor = color;
         mSection.onColorChanged(mIndex);
      }
   }

   void setName(String name) {
      if (!mName.equals(name)) {
         mName = name;
         mSection.onNameChanged(mIndex);
      }
   }

   boolean isSelected() {
      return mIsSelected;
   }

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
   private final ClipLauncherSlotsSectionClipSlotIntentionClosure mClipListener = new ClipLauncherSlotsSectionClipSlotIntentionClosure(this);
   private final ClipLauncherSlotsSectionClipSlotIntentionClosure2 mPlayingListener = new ClipLauncherSlotsSectionClipSlotIntentionClosure2(this);
   private final ClipLauncherSlotsSectionClipSlotIntentionClosure3 mRecordingListener = new ClipLauncherSlotsSectionClipSlotIntentionClosure3(this);
   private final ClipLauncherSlotsSectionClipSlotIntentionClosure4 mQueuedListener = new ClipLauncherSlotsSectionClipSlotIntentionClosure4(this);
   private final ClipLauncherSlotsSectionClipSlotIntentionClosure5 mSelectedListener = new ClipLauncherSlotsSectionClipSlotIntentionClosure5(this);
   private final ClipLauncherSlotsSectionClipSlotIntentionClosure6 mColorListener = new ClipLauncherSlotsSectionClipSlotIntentionClosure6(this);
   private final ClipLauncherSlotsSectionClipSlotIntentionClosure7 mNameListener = new ClipLauncherSlotsSectionClipSlotIntentionClosure7(this);
   ClipSlot mSlot;
   private Clip mClip;
   private boolean mIsSelected;
   private boolean mIsPlaying;
   private boolean mIsRecording;
   private boolean mIsQueued;
   private TrackColor mColor = TrackColor.NONE;
   private String mName = "";
}
