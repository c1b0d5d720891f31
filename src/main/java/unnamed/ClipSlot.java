/*
 * Holds one clip slot's clip and its playing, recording and queued flags as observable references,
 * and implements launching, recording and stopping. Launching stops every other slot in the same
 * matrix, then either starts at once when the project's playback is active or queues the request.
 * startIfQueued later starts a queued slot with the remembered record flag.
 */
package unnamed;

import com.drarovan.ramona.core.BoolRef;
import com.drarovan.ramona.core.ValueRef;

public class ClipSlot {
    private final SlotMatrix mMatrix;
    private final ValueRef<Clip> mClip = new ValueRef<>(null);
    private final BoolRef mPlaying = new BoolRef(false);
    private final BoolRef mRecording = new BoolRef(false);
    private final BoolRef mQueued = new BoolRef(false);
    /**
     * Record flag of a queued launch, consumed by startIfQueued.
     */
    private boolean mQueuedToRecord;
    private boolean mIndicated;

    ClipSlot(SlotMatrix matrix) {
        mMatrix = matrix;
    }

    public SlotMatrix getSlotMatrix() {
        return mMatrix;
    }

    public ValueRef<Clip> getClipAttribute() {
        return mClip;
    }

    public BoolRef getPlayingAttribute() {
        return mPlaying;
    }

    public BoolRef getRecordingAttribute() {
        return mRecording;
    }

    public BoolRef getQueuedAttribute() {
        return mQueued;
    }

    public boolean hasContent() {
        return mClip.get() != null;
    }

    public void createEmptyClip(int lengthInBeats) {
        TrackItem track = mMatrix.getTrack();
        mClip.set(new Clip(track.getName(), track.getColor(), lengthInBeats));
    }

    /**
     * Launching an empty slot stops the whole track instead of queuing anything.
     */
    public void launch() {
        if (hasContent()) {
            launch(false);
        } else {
            mMatrix.getTrack().stop();
        }
    }

    /**
     * Example: on an empty slot with playback active, a clip of length zero is created, then
     * recording becomes true and playing becomes false.
     */
    public void record() {
        if (!hasContent()) {
            createEmptyClip(0);
        }
        launch(true);
    }

    private void launch(boolean record) {
        // Only this slot can stay active in its matrix; the others are stopped, which also clears
        // their queued flags.
        for (ClipSlot slot : mMatrix.getSlots().get()) {
            if (slot != this) {
                slot.stop();
            }
        }
        if (mMatrix.getTrack().getProject().getPlaybackState().getActiveAttribute().get()) {
            start(record);
        } else {
            mQueuedToRecord = record;
            mQueued.set(true);
        }
    }

    void startIfQueued() {
        if (mQueued.get()) {
            mQueued.set(false);
            start(mQueuedToRecord);
        }
    }

    private void start(boolean record) {
        // Playing and recording are exclusive: exactly one of them becomes true.
        mPlaying.set(!record);
        mRecording.set(record);
    }

    public void stop() {
        mQueued.set(false);
        mPlaying.set(false);
        mRecording.set(false);
    }

    public void select() {
        mMatrix.getSelectedSlotAttribute().set(this);
    }

    public void setIndicated(boolean indicated) {
        mIndicated = indicated;
    }
}
