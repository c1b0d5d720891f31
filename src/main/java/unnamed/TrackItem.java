/*
 * Models one track of a project: a fixed name, a colour held in an observable ref so that
 * listeners learn of changes, and a slot matrix that the constructor builds with a back reference
 * to this track. Stopping the track walks the matrix and stops each of its slots in turn.
 */
package unnamed;

import com.drarovan.ramona.core.ValueRef;

public class TrackItem {
    private final Document mProject;
    private final String mName;
    private final ValueRef<TrackColor> mColor;
    private final SlotMatrix mSlotMatrix;

    public TrackItem(Document project, String name, TrackColor color, int numSlots) {
        mProject = project;
        mName = name;
        mColor = new ValueRef<>(color);
        mSlotMatrix = new SlotMatrix(this, numSlots);
    }

    public Document getProject() {
        return mProject;
    }

    public String getName() {
        return mName;
    }

    public TrackColor getColor() {
        return mColor.get();
    }

    public void addColorListener(EventHandler<Event> listener) {
        mColor.addListener(listener);
    }

    public void removeColorListener(EventHandler<Event> listener) {
        mColor.removeListener(listener);
    }

    public SlotMatrix getSlotMatrix() {
        return mSlotMatrix;
    }

    public void stop() {
        for (ClipSlot slot : mSlotMatrix.getSlots().get()) {
            slot.stop();
        }
    }

    /**
     * Here returning to the arrangement does nothing beyond stopping every slot of this track.
     */
    public void returnToArrangement() {
        stop();
    }

    /**
     * Tests the owning project rather than the track itself, so Document.class gives true whenever
     * the project is set, and a null project gives false for any type.
     */
    public boolean isInstanceOf(Class type) {
        return type.isInstance(getProject());
    }
}
