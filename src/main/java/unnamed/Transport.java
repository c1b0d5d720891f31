/*
 * Drives playback for its document: play and stop update the document's playback state and then
 * walk every track. Play starts queued slots, stop stops each track, and returnToArrangement is
 * passed on to each track. Transport also holds the clip launcher's scene list, an output position
 * and an enabled flag.
 */
package unnamed;

public class Transport {
    private final Document mDocument;
    private final DoubleAttribute mOutPosition = new DoubleAttribute(0.0);
    private final ClipLauncher mClipLauncher = new ClipLauncher();
    /**
     * A plain field, not an observable attribute, so changing it notifies no one; it starts as
     * true.
     */
    private boolean mEnabled = true;

    /**
     * Package-private; Document builds it with itself during field initialization, and the
     * constructor only stores that reference.
     */
    Transport(Document document) {
        mDocument = document;
    }

    /**
     * Playback flags change first, then each slot of each track gets startIfQueued.
     */
    public void play() {
        mDocument.getPlaybackState().getActiveAttribute().set(true);
        mDocument.getPlaybackState().getStateAttribute().set("playing");
        for (TrackItem track : mDocument.getTracks().get()) {
            for (ClipSlot slot : track.getSlotMatrix().getSlots().get()) {
                slot.startIfQueued();
            }
        }
    }

    /**
     * Stops each track as a whole, leaving what that means for its slots to the track.
     */
    public void stop() {
        mDocument.getPlaybackState().getActiveAttribute().set(false);
        mDocument.getPlaybackState().getStateAttribute().set("stopped");
        for (TrackItem track : mDocument.getTracks().get()) {
            track.stop();
        }
    }

    public void returnToArrangement() {
        for (TrackItem track : mDocument.getTracks().get()) {
            track.returnToArrangement();
        }
    }

    public ClipLauncher getClipLauncher() {
        return mClipLauncher;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public DoubleAttribute getOutPositionAttribute() {
        return mOutPosition;
    }
}
