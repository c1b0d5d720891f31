package unnamed;

public class Transport {
    private final Document mDocument;
    private final DoubleAttribute mOutPosition = new DoubleAttribute(0.0);
    private boolean mEnabled = true;

    Transport(Document document) {
        mDocument = document;
    }

    public void play() {
        mDocument.getPlaybackState().getActiveAttribute().set(true);
        mDocument.getPlaybackState().getStateAttribute().set("playing");
    }

    public void stop() {
        mDocument.getPlaybackState().getActiveAttribute().set(false);
        mDocument.getPlaybackState().getStateAttribute().set("stopped");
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
