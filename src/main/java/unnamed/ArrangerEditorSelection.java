/*
 * Holds three observable arranger view flags. Each flag has a getter, a setter and an accessor
 * that returns the attribute itself, so observers registered on it see every setter change.
 */
package unnamed;

public class ArrangerEditorSelection {
    private final Attribute<Boolean> mPlaybackFollow = new Attribute<>(false);
    private final Attribute<Boolean> mTrackRowHeightLarge = new Attribute<>(false);
    /**
     * Unlike the other two flags, cue markers start visible.
     */
    private final Attribute<Boolean> mCueMarkerVisible = new Attribute<>(true);

    public boolean isPlaybackFollow() {
        return mPlaybackFollow.get();
    }

    public void setPlaybackFollow(boolean playbackFollow) {
        mPlaybackFollow.set(playbackFollow);
    }

    public Attribute<Boolean> getPlaybackFollowAttribute() {
        return mPlaybackFollow;
    }

    public boolean isTrackRowHeightLarge() {
        return mTrackRowHeightLarge.get();
    }

    public void setTrackRowHeightLarge(boolean large) {
        mTrackRowHeightLarge.set(large);
    }

    public Attribute<Boolean> getTrackRowHeightAttribute() {
        return mTrackRowHeightLarge;
    }

    public boolean isCueMarkerVisible() {
        return mCueMarkerVisible.get();
    }

    public void setCueMarkerVisible(boolean visible) {
        mCueMarkerVisible.set(visible);
    }

    public Attribute<Boolean> getCueMarkerVisibilityAttribute() {
        return mCueMarkerVisible;
    }
}
