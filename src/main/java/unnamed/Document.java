package unnamed;

import java.util.HashMap;
import java.util.Map;

public class Document {
    private final Transport mTransport = new Transport(this);
    private final Settings mSettings = new Settings();
    private final PlaybackState mPlaybackState = new PlaybackState();
    private final TimingSettings mTimingSettings = new TimingSettings();
    private final Attribute<TimeSignature> mTimeSignature = new Attribute<>(new TimeSignature(4, 4));
    private final Map<String, DoubleAttribute> mUserControlValues = new HashMap<>();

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

    public DoubleAttribute getUserControlValue(String key) {
        return mUserControlValues.computeIfAbsent(key, k -> new DoubleAttribute(0.0));
    }
}
