/*
 * Exposes a fixed-size window of clip launcher slots on one track to a scripted control surface.
 * It builds one ClipSlotIntention per window position up front. connectToSlots binds those
 * positions to a track's slot matrix through a SlotBankWindow, and disconnectFromSlots undoes that
 * binding. Commands are wrapped in Runnables passed to exec and ignore out-of-range indices.
 * Per-slot state reaches script callbacks through the on*Changed methods, which walk every
 * registered observer of the matching type. Colors fall back to the track color when a slot has
 * none of its own.
 */
package com.drarovan.flt.control_surface.intention.sections;

import com.drarovan.base.control_surface.iface.ClipLauncherSlots;
import com.drarovan.flt.app.AppRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.mozilla.javascript.Callable;

import unnamed.AssignListener;
import unnamed.ClipEditor;
import unnamed.ClipSlot;
import unnamed.Event;
import unnamed.EventHandler;
import unnamed.IntentionBase;
import unnamed.Observer;
import unnamed.SlotBankWindow;
import unnamed.SlotMatrix;
import unnamed.TrackItem;
import unnamed.TrackColor;
import unnamed.ControlSurfaceHost;

public class ClipLauncherSlotsSection extends IntentionBase implements ClipLauncherSlots {
   /**
    * The intentions exist before any matrix is connected, so each index keeps the same intention
    * object for the life of the section. For example, a size of 8 gives indices 0 to 7.
    */
   public ClipLauncherSlotsSection(ControlSurfaceHost host, int slotWindowSize) {
      super(host);
      mSlotWindowSize = slotWindowSize;
      mSlots = new ArrayList(slotWindowSize);

      for (int i = 0; i < slotWindowSize; ++i) {
         ClipSlotIntention slot = new ClipSlotIntention(this, i);
         mSlots.add(slot);
      }

   }

   @Override
   public void select(int slot) {
      exec(new Runnable() {
         @Override
         public void run() {
            if (mMatrixSlots != null) {
               // Checking against mSlotWindowSize matches mSlots.size(), since the constructor
               // fills the list with exactly that many entries. For example, with a size of 8,
               // select(8) does nothing.
               if (slot >= 0 && slot < mSlotWindowSize) {
                  TrackItem track = mMatrixSlots.getTrack();
                  // The clip editor comes from the project window of the connected track's
                  // project, so selecting only works while a matrix is connected.
                  ClipEditor editor = AppRoot.getInstance().getProjectWindow(track.getProject()).getClipEditor();
                  final ClipSlot clipSlot = ((ClipSlotIntention)mSlots.get(slot)).mSlot;
                  editor.setClipSlot(clipSlot);
                  editor.show();
               }
            }
         }
      });
   }

   @Override
   public void launch(int slot) {
      exec(new Runnable() {
         @Override
         public void run() {
            // Out-of-range indices are ignored rather than thrown, so launch(-1) or launch(8) on
            // an 8-slot window is a no-op.
            if (slot >= 0 && slot < mSlots.size()) {
               ClipSlotIntention intention = (ClipSlotIntention)mSlots.get(slot);
               if (intention != null) {
                  intention.launch();
               }

            }
         }
      });
   }

   @Override
   public void record(int slot) {
      exec(new Runnable() {
         @Override
         public void run() {
            if (slot >= 0 && slot < mSlots.size()) {
               ClipSlotIntention intention = (ClipSlotIntention)mSlots.get(slot);
               if (intention != null) {
                  intention.recordClip();
               }

            }
         }
      });
   }

   @Override
   public void showInEditor(int slot) {
      exec(new Runnable() {
         @Override
         public void run() {
            if (slot >= 0 && slot < mSlots.size()) {
               ClipSlotIntention intention = (ClipSlotIntention)mSlots.get(slot);
               if (intention != null) {
                  intention.showInEditor();
               }

            }
         }
      });
   }

   @Override
   public void createEmptyClip(int slot, int lengthInBeats) {
      exec(new Runnable() {
         @Override
         public void run() {
            if (slot >= 0 && slot < mSlots.size()) {
               ClipSlotIntention intention = (ClipSlotIntention)mSlots.get(slot);
               if (intention != null) {
                  intention.createEmptyClip(lengthInBeats);
               }

            }
         }
      });
   }

   @Override
   public void stop() {
      exec(new Runnable() {
         @Override
         public void run() {
            // With no matrix connected, getTrack returns null and the command is dropped.
            if (getTrack() != null) {
                  getTrack().stop();
            }
         }
      });
   }

   @Override
   public void returnToArrangement() {
      exec(new Runnable() {
         @Override
         public void run() {
            if (getTrack() != null) {
                  getTrack().returnToArrangement();
            }
         }
      });
   }

   final TrackItem getTrack() {
      // Returns null whenever disconnectFromSlots has cleared the matrix, which is why callers
      // check for null first.
      return mMatrixSlots != null ? mMatrixSlots.getTrack() : null;
   }

   @Override
   public void addIsSelectedObserver(Callable func) {
      // After registering, the current value of every slot is pushed out right away. This gives a
      // new callback its initial state without waiting for a change. Observers of the same type
      // that were already registered receive those values again too.
      addObserver(new IsSelectedObserver(this, getInstance(), func));

      for (int i = 0; i < mSlotWindowSize; ++i) {
         onIsSelectedChanged(i);
      }

   }

   @Override
   public void addHasContentObserver(Callable func) {
      addObserver(new HasContentObserver(this, getInstance(), func));

      for (int i = 0; i < mSlotWindowSize; ++i) {
         onHasContentChanged(i);
      }

   }

   @Override
   public void addIsPlayingObserver(Callable func) {
      addObserver(new IsPlayingObserver(this, getInstance(), func));

      for (int i = 0; i < mSlotWindowSize; ++i) {
         onIsPlayingChanged(i);
      }

   }

   @Override
   public void addIsRecordingObserver(Callable func) {
      addObserver(new IsRecordingObserver(this, getInstance(), func));

      for (int i = 0; i < mSlotWindowSize; ++i) {
         onIsRecordingChanged(i);
      }

   }

   @Override
   public void addIsQueuedObserver(Callable func) {
      addObserver(new IsQueuedObserver(this, getInstance(), func));

      for (int i = 0; i < mSlotWindowSize; ++i) {
         onIsQueuedChanged(i);
      }

   }

   @Override
   public void addColorObserver(Callable func) {
      addObserver(new ColorObserver(this, getInstance(), func));

      for (int i = 0; i < mSlotWindowSize; ++i) {
         onColorChanged(i);
      }

   }

   @Override
   public void addNameObserver(Callable func) {
      addObserver(new NameObserver(this, getInstance(), func));

      for (int i = 0; i < mSlotWindowSize; ++i) {
         onNameChanged(i);
      }

   }

   @Override
   public void setIndication(boolean shouldIndicate) {
      exec(new Runnable() {
         @Override
         public void run() {
            for (int i = 0; i < mSlotWindowSize; ++i) {
               ClipSlotIntention slot = (ClipSlotIntention)mSlots.get(i);
               // mIsIndicating is only updated after the loop, so every slot compares against the
               // same previous state. If the requested state equals the current one, no slot is
               // touched.
               if (mIsIndicating != shouldIndicate) {
                  if (mIsIndicating) {
                     slot.stopIndicating();
                  }

                  if (shouldIndicate) {
                     slot.startIndicating();
                  }
               }
            }

            mIsIndicating = shouldIndicate;
         }
      });
   }

   public void connectToSlots(SlotMatrix matrixSlots) {
      // Each connect must be paired with a disconnect. Connecting twice would leave the first
      // window's assignments live.
      assert mClipSlotWindow == null;

      mMatrixSlots = matrixSlots;
      // Moves each slot intention over to the clip slot now shown at its window position
      mClipSlotWindow = new SlotBankWindow(mSlotWindowSize, mMatrixSlots.getSlots(), new AssignListener<ClipSlot>() {
         public void onAssign(int index, ClipSlot prev, ClipSlot value) {
            if (prev != null) {
               ((ClipSlotIntention)mSlots.get(index)).disconnectFromSlot(prev);
            }

            if (value != null) {
               ((ClipSlotIntention)mSlots.get(index)).connectToSlot(value);
            }

         }
      });
      // If the scene bank window was set first, linking happens here. If it is set later,
      // setMasterSceneBankWindow does the linking instead, so either order ends up linked.
      if (mSceneBankWindow != null) {
         mSceneBankWindow.addLinkedWindow(mClipSlotWindow);
      }

      TrackItem track = mMatrixSlots.getTrack();
      // Seeding the color before adding the listener makes observers see the track color even if
      // it never changes afterward.
      setTrackColor(track.getColor());
      track.addColorListener(mTrackColorListener);
   }

   public void disconnectFromSlots(SlotMatrix matrixSlots) {
      // This uses the track of the matrix passed in, not the stored one, so callers must pass the
      // same matrix that was connected.
      matrixSlots.getTrack().removeColorListener(mTrackColorListener);
      // Resetting to NONE re-sends every slot color, so slots without their own color stop showing
      // the old track color.
      setTrackColor(TrackColor.NONE);
      if (mSceneBankWindow != null) {
         mSceneBankWindow.removeLinkedWindow(mClipSlotWindow);
      }

      // The window is disconnected after it is unlinked from the scene bank, and the fields are
      // cleared last. This makes getTrack return null and makes select ignore calls from then on.
      mClipSlotWindow.disconnect();
      mClipSlotWindow = null;
      mMatrixSlots = null;
   }

   final void onIsSelectedChanged(int index) {
      // The observer list is shared by every observer type, so each pass filters by class and
      // sends only to matching observers.
      Iterator it = getObservers().iterator();

      while (it.hasNext()) {
         Observer observer = (Observer)it.next();
         if (observer instanceof IsSelectedObserver) {
            IsSelectedObserver slotObserver = (IsSelectedObserver)observer;
            ClipSlotIntention slot = (ClipSlotIntention)mSlots.get(index);
            slotObserver.sendValue(index, slot.isSelected());
         }
      }

   }

   final void onHasContentChanged(int index) {
      Iterator it = getObservers().iterator();

      while (it.hasNext()) {
         Observer observer = (Observer)it.next();
         if (observer instanceof HasContentObserver) {
            HasContentObserver slotObserver = (HasContentObserver)observer;
            ClipSlotIntention slot = (ClipSlotIntention)mSlots.get(index);
            slotObserver.sendValue(index, slot.hasContent());
         }
      }

   }

   final void onIsPlayingChanged(int index) {
      Iterator it = getObservers().iterator();

      while (it.hasNext()) {
         Observer observer = (Observer)it.next();
         if (observer instanceof IsPlayingObserver) {
            IsPlayingObserver slotObserver = (IsPlayingObserver)observer;
            ClipSlotIntention slot = (ClipSlotIntention)mSlots.get(index);
            slotObserver.sendValue(index, slot.isPlaying());
         }
      }

   }

   final void onIsRecordingChanged(int index) {
      Iterator it = getObservers().iterator();

      while (it.hasNext()) {
         Observer observer = (Observer)it.next();
         if (observer instanceof IsRecordingObserver) {
            IsRecordingObserver slotObserver = (IsRecordingObserver)observer;
            ClipSlotIntention slot = (ClipSlotIntention)mSlots.get(index);
            slotObserver.sendValue(index, slot.isRecording());
         }
      }

   }

   final void onIsQueuedChanged(int index) {
      Iterator it = getObservers().iterator();

      while (it.hasNext()) {
         Observer observer = (Observer)it.next();
         if (observer instanceof IsQueuedObserver) {
            IsQueuedObserver slotObserver = (IsQueuedObserver)observer;
            ClipSlotIntention slot = (ClipSlotIntention)mSlots.get(index);
            slotObserver.sendValue(index, slot.isQueued());
         }
      }

   }

   final void onColorChanged(int index) {
      Iterator it = getObservers().iterator();

      while (it.hasNext()) {
         Observer observer = (Observer)it.next();
         if (observer instanceof ColorObserver) {
            ColorObserver slotObserver = (ColorObserver)observer;
            ClipSlotIntention slot = (ClipSlotIntention)mSlots.get(index);
            // A slot with no color of its own shows the track color. For example, a slot color of
            // NONE on a track whose color is red sends red, while a slot with its own color sends
            // that color unchanged.
            slotObserver.sendValue(index, slot.getColor() != TrackColor.NONE ? slot.getColor() : mTrackColor);
         }
      }

   }

   final void onNameChanged(int index) {
      Iterator it = getObservers().iterator();

      while (it.hasNext()) {
         Observer observer = (Observer)it.next();
         if (observer instanceof NameObserver) {
            NameObserver slotObserver = (NameObserver)observer;
            ClipSlotIntention slot = (ClipSlotIntention)mSlots.get(index);
            slotObserver.sendValue(index, slot.getName());
         }
      }

   }

   public void setMasterSceneBankWindow(SlotBankWindow sceneBankWindow) {
      mSceneBankWindow = sceneBankWindow;
      // Either window may still be missing; linking waits until both exist.
      if (mClipSlotWindow != null && mSceneBankWindow != null) {
         mSceneBankWindow.addLinkedWindow(mClipSlotWindow);
      }

   }

   public void setTrackColor(TrackColor color) {
      // Colors are only re-sent when the track color actually changes. All slots are refreshed
      // because any of them may be inheriting it.
      if (mTrackColor != color) {
         mTrackColor = color;

         for (int i = 0; i < mSlotWindowSize; ++i) {
            onColorChanged(i);
         }
      }

   }

   /**
    * This listener is kept as a field so the same instance can be removed in disconnectFromSlots.
    */
   private EventHandler mTrackColorListener = new EventHandler<Event>() {
      public void eventOccurred(Event evt) {
         // The event's new value is cast to TrackColor, so the track must report its color changes
         // with that type.
         setTrackColor((TrackColor)evt.getNewValue());
      }
   };
   private SlotBankWindow mClipSlotWindow;
   /**
    * This holds ClipSlotIntention instances in window order, with a fixed size set by the
    * constructor.
    */
   List mSlots;
   int mSlotWindowSize;
   /**
    * This is non-null only between connectToSlots and disconnectFromSlots.
    */
   SlotMatrix mMatrixSlots;
   private SlotBankWindow mSceneBankWindow;
   /**
    * This starts as NONE, so until a track is connected, slots without their own color send NONE.
    */
   private TrackColor mTrackColor = TrackColor.NONE;
   /**
    * This records whether startIndicating was last requested for the slots, so setIndication can
    * act only on changes.
    */
   boolean mIsIndicating;
}
