/*
 * Keeps a track's clip slots, created once in the constructor with a back reference to this
 * matrix, and an observable ref to whichever slot is currently selected.
 */
package unnamed;

import com.drarovan.ramona.core.ListRef;
import com.drarovan.ramona.core.ValueRef;

import java.util.ArrayList;
import java.util.List;

public class SlotMatrix {
    private final TrackItem mTrack;
    private final ListRef<ClipSlot> mSlots;
    /**
     * Starts as null, so no slot counts as selected until something sets this ref.
     */
    private final ValueRef<ClipSlot> mSelectedSlot = new ValueRef<>(null);

    SlotMatrix(TrackItem track, int numSlots) {
        mTrack = track;
        List<ClipSlot> slots = new ArrayList<>();
        // A numSlots of zero or less leaves the slot list empty.
        for (int i = 0; i < numSlots; ++i) {
            slots.add(new ClipSlot(this));
        }
        mSlots = new ListRef<>(slots);
    }

    public TrackItem getTrack() {
        return mTrack;
    }

    public ListRef<ClipSlot> getSlots() {
        return mSlots;
    }

    public ValueRef<ClipSlot> getSelectedSlotAttribute() {
        return mSelectedSlot;
    }
}
