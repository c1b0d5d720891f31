// Stand-in for the GUI's clip editor (not rebuilt): keeps the slot it shows and prints what the screen would show.
package unnamed;

public class ClipEditor {
    private ClipSlot mClipSlot;

    public void setClipSlot(ClipSlot clipSlot) {
        mClipSlot = clipSlot;
        if (clipSlot != null) {
            clipSlot.select();
        }
    }

    public void show() {
        if (mClipSlot == null) {
            System.out.println("[screen] clip editor shows nothing");
            return;
        }
        TrackItem track = mClipSlot.getSlotMatrix().getTrack();
        int index = track.getSlotMatrix().getSlots().get().indexOf(mClipSlot);
        System.out.println("[screen] clip editor shows " + track.getName() + " slot " + index
            + (mClipSlot.hasContent() ? "" : " (empty)"));
    }
}
