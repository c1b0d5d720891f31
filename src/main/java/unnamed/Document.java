/*
 * Models a project: demo scenes and tracks, transport, playback and timing state, settings, a time
 * signature, user control values and engine activation. The constructor builds three scenes and
 * four colored tracks, then attaches listeners to chosen settings and to each slot's clip
 * attribute. These listeners feed a two-stack undo history that undo and redo replay.
 */
package unnamed;

import com.drarovan.ramona.core.ListRef;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Document {
    private final Transport mTransport = new Transport(this);
    private final Settings mSettings = new Settings();
    private final PlaybackState mPlaybackState = new PlaybackState();
    private final TimingSettings mTimingSettings = new TimingSettings();
    /**
     * Defaults to 4/4.
     */
    private final Attribute<TimeSignature> mTimeSignature = new Attribute<>(new TimeSignature(4, 4));
    private final Map<String, DoubleAttribute> mUserControlValues = new HashMap<>();
    private final ListRef<TrackItem> mTracks = new ListRef<>(List.of());
    private final Attribute<Boolean> mActiveEngine = new Attribute<>(false);
    private final ArrangerPanel mArrangerPanel = new ArrangerPanel();
    /**
     * Each entry is {value, old value, new value}; undo writes index 1 and redo writes index 2.
     */
    private final Deque<Object[]> mUndoChanges = new ArrayDeque<>();
    private final Deque<Object[]> mRedoChanges = new ArrayDeque<>();
    /**
     * Set while replay writes a value, so the recording listener skips that write instead of
     * pushing it and clearing the redo stack.
     */
    private boolean mIsReplaying;

    public Document() {
        String[] sceneNames = { "Intro", "Verse", "Chorus" };
        String[] trackNames = { "Drums", "Bass", "Keys", "Vocals" };
        TrackColor[] trackColors = { TrackColor.RED, TrackColor.ORANGE, TrackColor.GREEN, TrackColor.BLUE };
        List<SceneItem> scenes = new ArrayList<>();
        for (String name : sceneNames) {
            scenes.add(new SceneItem(this, name));
        }
        mTransport.getClipLauncher().getSceneList().set(scenes);
        List<TrackItem> tracks = new ArrayList<>();
        for (int i = 0; i < trackNames.length; ++i) {
            // Each track gets the scene count, here 3, and the color at its own index, so Drums is
            // red and Vocals is blue.
            tracks.add(new TrackItem(this, trackNames[i], trackColors[i], sceneNames.length));
        }
        mTracks.set(tracks);
        // The scene and track lists are never recorded; only the values attached from here on feed
        // undo.
        recordChanges(mSettings.getOptionAttribute());
        recordChanges(mSettings.getEditorSettings().getModeSettings().getModeAttribute());
        recordChanges(mTimingSettings.getEnabledAttribute());
        recordChanges(mTimingSettings.getOptionEnabledAttribute());
        recordChanges(mTimingSettings.getLevelAttribute());
        // Listeners go on the clip attribute of each slot that exists at construction.
        for (TrackItem track : tracks) {
            for (ClipSlot slot : track.getSlotMatrix().getSlots().get()) {
                recordChanges(slot.getClipAttribute());
            }
        }
    }

    /**
     * A new change pushes an entry and empties the redo stack, so redo after a fresh edit does
     * nothing.
     */
    private void recordChanges(final Value<?> value) {
        value.addListener(event -> {
            if (!mIsReplaying) {
                mUndoChanges.push(new Object[] { value, event.getOldValue(), event.getNewValue() });
                mRedoChanges.clear();
            }
        });
    }

    public void undo() {
        replay(mUndoChanges, mRedoChanges, 1);
    }

    public void redo() {
        replay(mRedoChanges, mUndoChanges, 2);
    }

    /**
     * An empty stack is a no-op. After a level change from 0.0 to 0.5, undo sets 0.0 and moves the
     * entry to redo; redo sets 0.5 and moves it back.
     */
    private void replay(Deque<Object[]> from, Deque<Object[]> to, int valueIndex) {
        Object[] change = from.poll();
        if (change == null) {
            return;
        }
        mIsReplaying = true;
        ((Value) change[0]).set(change[valueIndex]);
        mIsReplaying = false;
        // The same array moves to the other stack only after the write, so one entry can pass back
        // and forth between the stacks.
        to.push(change);
    }

    public ArrangerPanel getArrangerPanel() {
        return mArrangerPanel;
    }

    public Attribute<Boolean> getActiveEngineAttribute() {
        return mActiveEngine;
    }

    public Transport getTransport() {
        return mTransport;
    }

    public ListRef<TrackItem> getTracks() {
        return mTracks;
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

    /**
     * Creates the value at 0.0 on the first request for a key and returns that same instance
     * afterwards.
     */
    public DoubleAttribute getUserControlValue(String key) {
        return mUserControlValues.computeIfAbsent(key, k -> new DoubleAttribute(0.0));
    }
}
