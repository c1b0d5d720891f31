package unnamed;

public class Document {
    private final Transport mTransport = new Transport(this);
    private final Settings mSettings = new Settings();
    private final PlaybackState mPlaybackState = new PlaybackState();
    private final TimingSettings mTimingSettings = new TimingSettings();
    private final Attribute<TimeSignature> mTimeSignature = new Attribute<>(new TimeSignature(4, 4));

    public Transport getTransport() {
        return mTransport;
    }

    public Settings getSettings() {
        return mSettings;
    }

    public PlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    public TimingSettings getTimingSettings() {
        return mTimingSettings;
    }

    public Attribute<TimeSignature> getTimeSignatureAttribute() {
        return mTimeSignature;
    }
}
