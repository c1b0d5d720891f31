/*
 * Exposes a fixed-size bank of track sections and scene slots that a control surface can scroll
 * over a document's track list and scene list. The constructor builds one TrackSection child per
 * track and one SceneIntention per scene. connectToDocument creates sliding windows that connect
 * and disconnect those objects as the visible items change, and disconnectFromDocument tears them
 * down in reverse order. Scroll and launch requests are wrapped in Runnables passed to exec, and
 * each one checks for a document when it runs. Script callbacks are registered as observers that
 * read the window attributes, or as scene-name observers fed by each SceneIntention.
 */
package com.drarovan.flt.control_surface.intention.sections;

import com.drarovan.base.control_surface.ControlSurfaceException;
import com.drarovan.base.control_surface.iface.ClipLauncherScenesOrSlots;
import com.drarovan.base.control_surface.iface.Track;
import com.drarovan.base.control_surface.iface.TrackBank;
import com.drarovan.ramona.core.ListRef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.mozilla.javascript.Callable;

import unnamed.AssignListener;
import unnamed.ControlSurfaceHost;
import unnamed.ControlSurfaceSection;
import unnamed.Document;
import unnamed.Event;
import unnamed.EventHandler;
import unnamed.FlagAttribute;
import unnamed.FlagObserver;
import unnamed.Observer;
import unnamed.PositionAttribute;
import unnamed.PositionObserver;
import unnamed.ScriptScope;
import unnamed.Scene;
import unnamed.SceneItem;
import unnamed.SlotBankWindow;
import unnamed.TrackItem;

/**
 * Subclasses only decide which document list the tracks come from, through getTracksRelationship;
 * all windowing, scrolling and observer wiring lives here.
 */
public abstract class AbstractTrackBankSection
    extends ControlSurfaceSection
    implements TrackBank
{
    /**
     * The windows are null until connectToDocument builds them, and disconnectFromDocument sets
     * the track and scene windows back to null.
     */
    SlotBankWindow mTrackBankWindow;
    SlotBankWindow mSceneBankWindow;
    SlotBankWindow mSendBankWindow;
    int mNumScenes;
    List mTracks;
    List mSceneList;
    private int mNumTracks;
    private int mNumSends;

    /**
     * Throws when numTracks is below 1, so at least one TrackSection always exists. numSends and
     * numScenes are passed to every track. A negative numScenes makes the ArrayList constructor
     * throw IllegalArgumentException, while zero scenes leaves an empty scene list.
     */
    protected AbstractTrackBankSection(ControlSurfaceHost h, int numTracks, int numSends, int numScenes)
        throws ControlSurfaceException
    {
        super(h, "TrackBank");

        if (numTracks < 1) {
            throw new ControlSurfaceException("At least 1 track is required.");
        }

        mNumTracks = numTracks;
        mTracks = new ArrayList(numTracks);
        for (int i = 0; i < numTracks; ++i) {
            // Each key gets an index suffix, so the third track's key ends in "/Track2".
            String key = getKey() + "/Track" + i;

            TrackSection track = new TrackSection(h, key, i, numSends, numScenes);
            mTracks.add(track);
            // Registering the track as a child ties it to this section; the tracks themselves are
            // only bound to items later, by the track window's assign listener.
            this.addChild(track);
        }

        mNumSends = numSends;

        mNumScenes = numScenes;
        mSceneList = new ArrayList(numScenes);
        for (int i = 0; i < numScenes; ++i) {
            SceneIntention scene = new SceneIntention(i);
            mSceneList.add(scene);
        }
    }

    public void scrollTracksPageUp() {
        // The document check runs inside the Runnable, so it is tested when the Runnable executes,
        // not when the request is made. Without a document the request is dropped, and
        // mTrackBankWindow, which only exists while connected, is never touched.
        exec(new Runnable() {
            @Override
            public void run() {
                if (getDocument() == null) {
                    return;
                }
                // Negative direction moves one page toward the start of the list; the page size is
                // whatever the window uses.
                mTrackBankWindow.scrollPage(-1);
            }
        });
    }

    public void scrollTracksPageDown() {
        exec(new Runnable() {
            @Override
            public void run() {
                if (getDocument() == null) {
                    return;
                }
                mTrackBankWindow.scrollPage(1);
            }
        });
    }

    public void scrollTracksUp() {
        exec(new Runnable() {
            @Override
            public void run() {
                if (getDocument() == null) {
                    return;
                }
                // The step is set by setTrackScrollStepSize and defaults to 1; after
                // setTrackScrollStepSize(4) this moves the window back by 4 tracks.
                mTrackBankWindow.scrollBy(-mTrackScrollStepSize);
            }
        });
    }

    public void scrollTracksDown() {
        exec(new Runnable() {
            @Override
            public void run() {
                if (getDocument() == null) {
                    return;
                }
                mTrackBankWindow.scrollBy(mTrackScrollStepSize);
            }
        });
    }

    public void scrollToTrack(final int index) {
        exec(new Runnable() {
            @Override
            public void run() {
                if (getDocument() == null) {
                    return;
                }
                // The index is passed to the window without a range check here.
                mTrackBankWindow.scrollTo(index);
            }
        });
    }

    public void scrollSendsPageUp() {
        exec(new Runnable() {
            @Override
            public void run() {
                // The send window is checked before the document; the other send scrolls check the
                // document first, but either order leads to the same no-op when something is
                // missing.
                if (mSendBankWindow != null) {
                    if (getDocument() == null) {
                        return;
                    }
                    mSendBankWindow.scrollPage(-1);
                }
            }
        });
    }

    public void scrollSendsPageDown() {
        // Unlike the other scroll methods, the remaining send scrolls use the named static
        // Runnable classes below, which reach the section through an explicit reference.
        exec(new ScrollSendsPageDownRunnable(this));
    }

    public void scrollSendsUp() {
        exec(new ScrollSendsUpRunnable(this));
    }

    public void scrollSendsDown() {
        exec(new ScrollSendsDownRunnable(this));
    }

    public ClipLauncherScenesOrSlots getClipLauncherScenes() {
        // Returns the adapter defined in mScenes, which forwards launch and transport actions back
        // into this section.
        return mScenes;
    }

    public void launchScene(final int i) {
        if (mSceneList == null) {
            return;
        }

        exec(new Runnable() {
            @Override
            public void run() {
                if (getDocument() == null) {
                    return;
                }
                // The range is checked when the Runnable runs; with 8 scenes, i = 8 or i = -1 is
                // ignored and launches nothing.
                if ((i >= 0) && (i < mNumScenes)) {
                    SceneIntention scene = (SceneIntention) mSceneList.get(i);
                    scene.launch();
                }
            }
        });
    }

    public void scrollScenesPageUp() {
        exec(new Runnable() {
            @Override
            public void run() {
                // The scene window exists only when the bank was built with at least one scene, so
                // this null check turns scene scrolling into a no-op for a zero-scene bank.
                if (mSceneBankWindow != null) {
                    if (getDocument() == null) {
                        return;
                    }
                    mSceneBankWindow.scrollPage(-1);
                }
            }
        });
    }

    public void scrollScenesPageDown() {
        exec(new Runnable() {
            @Override
            public void run() {
                if (getDocument() == null) {
                    return;
                }
                if (mSceneBankWindow != null) {
                    mSceneBankWindow.scrollPage(1);
                }
            }
        });
    }

    public void scrollScenesUp() {
        exec(new Runnable() {
            @Override
            public void run() {
                if (getDocument() == null) {
                    return;
                }
                if (mSceneBankWindow != null) {
                    // Scene scrolling always moves by one scene; mTrackScrollStepSize applies only
                    // to tracks.
                    mSceneBankWindow.scrollBy(-1);
                }
            }
        });
    }

    public void scrollScenesDown() {
        exec(new Runnable() {
            @Override
            public void run() {
                if (getDocument() == null) {
                    return;
                }
                if (mSceneBankWindow != null) {
                    mSceneBankWindow.scrollBy(1);
                }
            }
        });
    }

    public void scrollToScene(final int index) {
        exec(new Runnable() {
            @Override
            public void run() {
                if (getDocument() == null) {
                    return;
                }
                if (mSceneBankWindow != null) {
                    mSceneBankWindow.scrollTo(index);
                }
            }
        });
    }

    public Track getTrack(int index) {
        // Out-of-range indices return null rather than throwing; with 8 tracks, index 8 gives null
        // and index 7 gives the last track.
        if ((index < 0) || (index >= mNumTracks)) {
            return null;
        }

        return (Track) mTracks.get(index);
    }

    public void setTrackScrollStepSize(int stepSize) {
        // Only scrollTracksUp and scrollTracksDown read this value; page scrolls and scrollToTrack
        // ignore it.
        mTrackScrollStepSize = stepSize;
    }

    /**
     * Supplies the document list that the track window slides over; it is called once on each
     * connectToDocument.
     */
    protected abstract ListRef getTracksRelationship(Document doc);

    public void connectToDocument(final Document doc, ScriptScope scope) {
        // The window has mNumTracks slots. When it reassigns slot index, the listener first
        // disconnects the TrackSection at that index from the old item, then connects it to the
        // new one, so a track is never bound to two items at once.
        mTrackBankWindow = new SlotBankWindow(
            mNumTracks,
            getTracksRelationship(doc),
            new AssignListener<TrackItem>() {
                public void onAssign(int index, TrackItem oldItem, TrackItem newItem) {
                    if (oldItem != null) {
                        TrackSection track = (TrackSection) mTracks.get(index);

                        track.disconnectFromTrack(oldItem);
                    }

                    if (newItem != null) {
                        assert newItem.isInstanceOf(Document.class);

                        TrackSection track = (TrackSection) mTracks.get(index);

                        track.connectToTrack(newItem);
                    }
                }
            });

        // no send bank window is created here
        if (mNumSends > 0) {
        }

        // A scene window is built only for a bank with scenes, which is why the scene scroll
        // methods and observers check for null or for mNumScenes == 0.
        if (mNumScenes > 0) {
            mSceneBankWindow = new SlotBankWindow(
                mNumScenes,
                doc.getTransport().getClipLauncher().getSceneList(),
                new AssignListener<SceneItem>() {
                    public void onAssign(int index, SceneItem oldItem, SceneItem newItem) {
                        if (oldItem != null) {
                            assert oldItem.isInstanceOf(Document.class);

                            // The slot index from the window maps straight to the SceneIntention
                            // at the same position in mSceneList.
                            SceneIntention scene = (SceneIntention) mSceneList.get(index);

                            scene.disconnectFromScene(oldItem);
                        }

                        if (newItem != null) {
                            assert newItem.isInstanceOf(Document.class);

                            SceneIntention scene = (SceneIntention) mSceneList.get(index);

                            scene.connectToScene(newItem);
                        }
                    }
                });

            // Every track's clip launcher gets the same scene window, so clip slots follow the
            // bank's scene scrolling.
            for (Iterator it = mTracks.iterator(); it.hasNext();) {
                TrackSection track = (TrackSection) it.next();

                track.getClipLauncher().setMasterSceneBankWindow(mSceneBankWindow);
            }
        }

        // Both windows are already assigned when the base class connects, so observers whose
        // getAttribute reads mTrackBankWindow or mSceneBankWindow find them set.
        super.connectToDocument(doc, scope);
    }

    /**
     * Undoes connectToDocument in reverse: the base class first, then the clip launchers' master
     * scene window, then the scene window, then the track window. It must follow a
     * connectToDocument, because mTrackBankWindow is dereferenced without a null check.
     */
    public void disconnectFromDocument(Document doc) {
        super.disconnectFromDocument(doc);

        if (mNumScenes > 0) {
            for (Iterator it = mTracks.iterator(); it.hasNext();) {
                TrackSection track = (TrackSection) it.next();

                track.getClipLauncher().setMasterSceneBankWindow(null);
            }
        }

        if (mSceneBankWindow != null) {
            mSceneBankWindow.disconnect();
            mSceneBankWindow = null;
        }

        mTrackBankWindow.disconnect();
        mTrackBankWindow = null;
    }

    public void addTrackScrollPositionObserver(Callable listener, int fraction) {
        // getAttribute reads mTrackBankWindow when the attribute is requested, not at
        // registration, so the observer follows whichever window the current connection created.
        // The fraction is passed through to PositionObserver.
        this.addObserver(
            new PositionObserver<Document>(getInstance(), listener, fraction) {
                protected PositionAttribute getAttribute(Document doc) {
                    return mTrackBankWindow.positionAttribute();
                }

                public Class getObjectClass() {
                    return Document.class;
                }
            });
    }

    public void addSceneScrollPositionObserver(Callable listener, int fraction) {
        // With no scenes there is no scene window to observe, so the listener is never registered
        // and never called.
        if (mNumScenes == 0) {
            return;
        }

        this.addObserver(
            new PositionObserver<Document>(getInstance(), listener, fraction) {
                protected PositionAttribute getAttribute(Document doc) {
                    return mSceneBankWindow.positionAttribute();
                }

                public Class getObjectClass() {
                    return Document.class;
                }
            });
    }

    public void addCanScrollTracksUpObserver(Callable listener) {
        // Reports whether the track window can move toward the start of the list, as a flag
        // attribute of the current window.
        this.addObserver(
            new FlagObserver<Document>(getInstance(), listener) {
                protected FlagAttribute getAttribute(Document doc) {
                    return mTrackBankWindow.canScrollUp();
                }

                public Class getObjectClass() {
                    return Document.class;
                }
            });
    }

    public void addCanScrollTracksDownObserver(Callable listener) {
        this.addObserver(
            new FlagObserver<Document>(getInstance(), listener) {
                protected FlagAttribute getAttribute(Document doc) {
                    return mTrackBankWindow.canScrollDown();
                }

                public Class getObjectClass() {
                    return Document.class;
                }
            });
    }

    public void addCanScrollScenesUpObserver(Callable listener) {
        if (mNumScenes == 0) {
            return;
        }

        this.addObserver(
            new FlagObserver<Document>(getInstance(), listener) {
                protected FlagAttribute getAttribute(Document doc) {
                    return mSceneBankWindow.canScrollUp();
                }

                public Class getObjectClass() {
                    return Document.class;
                }
            });
    }

    public void addCanScrollScenesDownObserver(Callable listener) {
        if (mNumScenes == 0) {
            return;
        }

        this.addObserver(
            new FlagObserver<Document>(getInstance(), listener) {
                protected FlagAttribute getAttribute(Document doc) {
                    return mSceneBankWindow.canScrollDown();
                }

                public Class getObjectClass() {
                    return Document.class;
                }
            });
    }

    public void addCanScrollSendsUpObserver(Callable listener) {
        // This check happens at registration time, so a send observer added while mSendBankWindow
        // is null is not registered at all and is not added later.
        if (mSendBankWindow == null) {
            return;
        }

        this.addObserver(
            new FlagObserver<Document>(getInstance(), listener) {
                protected FlagAttribute getAttribute(Document doc) {
                    return mSendBankWindow.canScrollUp();
                }

                public Class getObjectClass() {
                    return Document.class;
                }
            });
    }

    public void addCanScrollSendsDownObserver(Callable listener) {
        if (mSendBankWindow == null) {
            return;
        }

        this.addObserver(
            new FlagObserver<Document>(getInstance(), listener) {
                protected FlagAttribute getAttribute(Document doc) {
                    return mSendBankWindow.canScrollDown();
                }

                public Class getObjectClass() {
                    return Document.class;
                }
            });
    }

    /**
     * Sends the index and name to every registered SceneNameObserver and skips all other observer
     * types in the list.
     */
    final void onSceneNameChanged(int index, String name) {
        for (Iterator it = this.getObservers().iterator(); it.hasNext();) {
            Observer observer = (Observer) it.next();

            if (observer instanceof SceneNameObserver) {
                SceneNameObserver o = (SceneNameObserver) observer;

                o.sendValue(index, name);
            }
        }
    }

    /**
     * Package-private default step of one track for scrollTracksUp and scrollTracksDown.
     */
    int mTrackScrollStepSize = 1;
    /**
     * Adapter returned by getClipLauncherScenes; launch goes through launchScene, and stop and
     * returnToArrangement act on the document's transport only while a document is present.
     */
    private ClipLauncherScenesOrSlots mScenes =
        new ClipLauncherScenesOrSlots() {
                public void launch(int i) {
                    launchScene(i);
                }

                public void stop() {
                    if (getDocument() == null) {
                        return;
                    }
                    getDocument().getTransport().stop();
                }

                public void returnToArrangement() {
                    if (getDocument() == null) {
                        return;
                    }
                    getDocument().getTransport().returnToArrangement();
                }

                public void addNameObserver(Callable listener) {
                    // After registering, it replays the current name of every scene so the new
                    // listener starts with the full state. Because onSceneNameChanged broadcasts,
                    // observers registered earlier receive the names again too. Scenes that are
                    // not connected report "".
                    addObserver(new SceneNameObserver(getInstance(), listener));

                    for (Iterator it = mSceneList.iterator(); it.hasNext();) {
                        SceneIntention scene = (SceneIntention) it.next();

                        onSceneNameChanged(scene.getIndex(), scene.getName());
                    }
                }
            }
        ;

    /**
     * One instance per scene slot, created in the constructor and bound to a document scene by the
     * scene window's assign listener.
     */
    class SceneIntention {

        public SceneIntention(int index) {
            this.section = AbstractTrackBankSection.this;
            // Each change of the scene's name event is forwarded through setName, so observers see
            // title changes as they happen.
            this.mTitleListener = new EventHandler<Event>() {
                @Override
                public void eventOccurred(Event event) {
                    setName((String) event.getNewValue());
                }
            };
            this.mIndex = index;
        }

        public void connectToScene(Scene scene) {
            // Expects an unbound slot. The initial name is set before the listener is added, so
            // observers get the current name even if it never changes.
            assert this.mScene == null;
            this.mScene = scene;
            this.setName(scene.getName());
            scene.addNameListener(this.mTitleListener);
        }

        public void disconnectFromScene(Scene scene) {
            assert this.mScene != null;
            // Removing the listener before clearing mScene stops later name events from the old
            // scene. setName(null) then makes observers receive "" for this slot.
            scene.removeNameListener(this.mTitleListener);
            this.mScene = null;
            this.setName(null);
        }

        public void launch() {
            // Does nothing while the slot is unbound, so launching an empty scene slot is a no-op.
            if (this.mScene != null) {
                this.mScene.launch(true);
            }

        }

        public void showInEditor() {
        }

        /**
         * Notifies the section on every call, even when the name is unchanged; the section fans
         * the value out to the scene-name observers.
         */
        public void setName(String name) {
            this.mName = name;
            this.section.onSceneNameChanged(this.mIndex, this.getName());
        }

        public String getName() {
            // Maps a null name to "", so observers are never sent null.
            return this.mName != null ? this.mName : "";
        }

        public int getIndex() {
            return this.mIndex;
        }

        private int mIndex;
        private String mName;
        private Scene mScene;
        final AbstractTrackBankSection section;
        private EventHandler mTitleListener;
    }

    /**
     * Marker type that onSceneNameChanged searches for among the section's observers; sendValue
     * hands the slot index and name to the script callback through callbackUnreduced.
     */
    class SceneNameObserver extends Observer {

        public SceneNameObserver(ControlSurfaceHost host, Callable callback) {
            super(host, callback);
            this.section = AbstractTrackBankSection.this;
        }

        public void sendValue(int index, String name) {
            this.callbackUnreduced(index, name);
        }

        final AbstractTrackBankSection section;
    }

    /**
     * Same logic as the anonymous Runnable in scrollSendsPageUp, with direction +1; the window is
     * checked before the document.
     */
    static class ScrollSendsPageDownRunnable implements Runnable {

        final AbstractTrackBankSection section;

        ScrollSendsPageDownRunnable(AbstractTrackBankSection section) {
            this.section = section;
        }

        @Override
        public void run() {
            if (this.section.mSendBankWindow != null) {
                if (this.section.getDocument() == null) {
                    return;
                }

                this.section.mSendBankWindow.scrollPage(1);
            }

        }
    }

    /**
     * Checks the document, then the send window, and moves the send window back by one send.
     */
    static class ScrollSendsUpRunnable implements Runnable {

        final AbstractTrackBankSection section;

        ScrollSendsUpRunnable(AbstractTrackBankSection section) {
            this.section = section;
        }

        @Override
        public void run() {
            if (this.section.getDocument() == null) {
                return;
            }
            if (this.section.mSendBankWindow != null) {
                this.section.mSendBankWindow.scrollBy(-1);
            }

        }
    }

    /**
     * Counterpart of ScrollSendsUpRunnable that moves the send window forward by one send.
     */
    static class ScrollSendsDownRunnable implements Runnable {

        final AbstractTrackBankSection section;

        ScrollSendsDownRunnable(AbstractTrackBankSection section) {
            this.section = section;
        }

        @Override
        public void run() {
            if (this.section.getDocument() == null) {
                return;
            }
            if (this.section.mSendBankWindow != null) {
                this.section.mSendBankWindow.scrollBy(1);
            }

        }
    }
}
