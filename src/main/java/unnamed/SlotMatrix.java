package unnamed;

import com.drarovan.ramona.core.ListRef;
import com.drarovan.ramona.core.ValueRef;

import java.util.ArrayList;
import java.util.List;

public class SlotMatrix {
    private final Track2 mTrack;
    private final ListRef<ClipSlot> mSlots;
    private final ValueRef<ClipSlot> mSelectedSlot = new ValueRef<>(null);

    SlotMatrix(Track2 track, int numSlots) {
        mTrack = track;
        List<ClipSlot> slots = new ArrayList<>();
        for (int i = 0; i < numSlots; ++i) {
            slots.add(new ClipSlot(this));
        }
        mSlots = new ListRef<>(slots);
    }

    public Track2 getTrack() {
        return mTrack;
    }

    public ListRef<ClipSlot> getSlots() {
        return mSlots;
    }

    public ValueRef<ClipSlot> getSelectedSlotAttribute() {
        return mSelectedSlot;
    }
}
