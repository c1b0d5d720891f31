/*
 * Exposes transport and editor controls to script code and binds script callbacks to document
 * attributes. Each command wraps its work in a small Runnable handed to the inherited exec, and
 * every such Runnable returns without effect when no document is connected at run time. Each
 * observer subclass names Document as its object class and picks one attribute in getAttribute,
 * leaving callback delivery to its base class. The out-position intention is rebound whenever the
 * document connects or disconnects and whenever the document's time signature changes.
 */
package com.drarovan.flt.control_surface.intention.sections;

import com.drarovan.flt.control_surface.intention.values.BeatTimeIntention;
import com.drarovan.ramona.core.BoolRef;
import com.drarovan.ramona.core.DoubleRef;
import com.drarovan.ramona.core.ValueRef;

import org.mozilla.javascript.Callable;

import unnamed.BoolAttributeObserver;
import unnamed.ControlSurfaceHost;
import unnamed.ControlSurfaceSection;
import unnamed.Document;
import unnamed.DoubleAttribute;
import unnamed.DoubleAttributeObserver;
import unnamed.Event;
import unnamed.EventHandler;
import unnamed.ScriptScope;
import unnamed.Transport;
import unnamed.ValueRefObserver;

public class TransportSection extends ControlSurfaceSection {
    /**
     * Created once, so script code holding the result of getOutPosition keeps one object across
     * every rebinding.
     */
    private final BeatTimeIntention mOutPosition;
    /**
     * Kept as a field so the same instance can be removed in disconnectFromDocument.
     */
    private final TimeSignatureListener mTimeSignatureListener = new TimeSignatureListener(this);
    /**
     * The attribute mOutPosition is currently bound to, or null when unbound; it records what must
     * be disconnected on the next rebind.
     */
    private DoubleAttribute mOutPositionAttribute;

    public TransportSection(ControlSurfaceHost host) {
        super(host, "Transport");
        mOutPosition = new BeatTimeIntention(host);
    }

    /**
     * Commands only create a Runnable here; the document is checked and changed when the Runnable
     * runs, not at call time.
     */
    public void play() {
        exec(new PlayRunnable(this));
    }

    public void stop() {
        exec(new StopRunnable(this));
    }

    public void toggleMode() {
        exec(new ToggleModeRunnable(this));
    }

    public void setMode(boolean on) {
        exec(new SetModeRunnable(this, on));
    }

    public void setTimingActive(boolean on) {
        exec(new SetTimingActiveRunnable(this, on));
    }

    public void toggleEnabled() {
        exec(new ToggleEnabledRunnable(this));
    }

    /**
     * Each add method passes getInstance() as the host for the observer and registers the observer
     * through the inherited addObserver.
     */
    public void addOptionObserver(Callable callback) {
        addObserver(new OptionObserver(this, getInstance(), callback));
    }

    public void addModeObserver(Callable callback) {
        addObserver(new EditorModeObserver(this, getInstance(), callback));
    }

    public void addIsPlayingObserver(Callable callback) {
        addObserver(new PlayingObserver(this, getInstance(), callback));
    }

    public void addIsArmedObserver(Callable callback) {
        addObserver(new ArmedObserver(this, getInstance(), callback));
    }

    public void addTimingEnabledObserver(Callable callback) {
        addObserver(new TimingEnabledObserver(this, getInstance(), callback));
    }

    public void addTimingOptionEnabledObserver(Callable callback) {
        addObserver(new TimingOptionEnabledObserver(this, getInstance(), callback));
    }

    public void addTimingLevelObserver(Callable callback) {
        addObserver(new TimingLevelObserver(this, getInstance(), callback));
    }

    public void addStateObserver(Callable callback) {
        addObserver(new PlaybackStateObserver(this, getInstance(), callback));
    }

    public BeatTimeIntention getOutPosition() {
        return mOutPosition;
    }

    /**
     * Requires a connected document; every caller checks getDocument() for null first.
     */
    Transport getTransport() {
        return getDocument().getTransport();
    }

    /**
     * Always disconnects first, then binds again to the current transport's out-position attribute
     * with the current time signature. A rebind when only the signature changed is how the
     * intention receives the new signature.
     */
    void updateOutPosition() {
        if (mOutPositionAttribute != null) {
            mOutPosition.disconnectFromAttribute(mOutPositionAttribute);
            mOutPositionAttribute = null;
        }
        // With no document, the intention is left unbound.
        if (getDocument() != null) {
            mOutPositionAttribute = getTransport().getOutPositionAttribute();
            mOutPosition.connectToAttribute(mOutPositionAttribute, getDocument().getTimeSignatureAttribute().get());
        }
    }

    public void connectToDocument(Document doc, ScriptScope scope) {
        // The base class handles the document before updateOutPosition reads getDocument().
        super.connectToDocument(doc, scope);
        doc.getTimeSignatureAttribute().addListener(mTimeSignatureListener);
        updateOutPosition();
    }

    public void disconnectFromDocument(Document doc) {
        // The listener is removed first, so no time-signature event triggers a rebind during
        // teardown; the final updateOutPosition runs after the base class has handled the
        // disconnect.
        doc.getTimeSignatureAttribute().removeListener(mTimeSignatureListener);
        super.disconnectFromDocument(doc);
        updateOutPosition();
    }

    static class PlayRunnable implements Runnable {

        final TransportSection section;

        PlayRunnable(TransportSection transportSection) {
            section = transportSection;
        }

        public void run() {
            // Commands that run while no document is connected are dropped here, not kept for
            // later.
            if(section.getDocument() == null) {
                return;
            }
            section.getTransport().play();
        }
    }

    static class StopRunnable implements Runnable {

        final TransportSection section;

        StopRunnable(TransportSection transportSection) {
            section = transportSection;
        }

        public void run() {
            if(section.getDocument() == null) {
                return;
            }
            section.getTransport().stop();
        }
    }

    static class ToggleModeRunnable implements Runnable {

        final TransportSection section;

        ToggleModeRunnable(TransportSection transportSection) {
            section = transportSection;
        }

        public void run() {
            if(section.getDocument() == null) {
                return;
            }

            BoolRef attribute = section
                .getDocument().
                    getSettings().
                        getEditorSettings().
                            getModeSettings().
                                getModeAttribute();

            // The mode is read and written in one step, so true becomes false and false becomes
            // true.
            attribute.set(Boolean.valueOf(!attribute.get().booleanValue()));
        }
    }

    static class SetModeRunnable implements Runnable {

        final boolean on;
        final TransportSection section;

        SetModeRunnable(TransportSection transportSection, boolean on) {
            section = transportSection;
            this.on = on;
        }

        public void run() {
            if(section.getDocument() == null) {
                return;
            }
            // Writes the given value whatever the current mode is, unlike ToggleModeRunnable.
            section.getDocument().getSettings().getEditorSettings().getModeSettings().getModeAttribute().set(Boolean.valueOf(on));
        }
    }

    static class SetTimingActiveRunnable implements Runnable {

        final boolean on;
        final TransportSection section;

        SetTimingActiveRunnable(TransportSection transportSection, boolean on) {
            section = transportSection;
            this.on = on;
        }

        public void run() {
            if(section.getDocument() == null) {
                return;
            }
            // Timing activity is set through the timing settings object, not through one of the
            // observed attributes.
            section.getDocument().getTimingSettings().setActive(on);
        }
    }

    static class ToggleEnabledRunnable implements Runnable {

        final TransportSection section;

        ToggleEnabledRunnable(TransportSection transportSection) {
            section = transportSection;
        }

        public void run() {
            if(section.getDocument() == null) {
                return;
            }
            // The enabled state is read from and written to the transport itself, not a document
            // setting.
            section.getTransport().setEnabled(!section.getTransport().isEnabled());
        }
    }

    static class OptionObserver extends BoolAttributeObserver<Document> {

        final TransportSection section;

        OptionObserver(TransportSection transportSection, final ControlSurfaceHost host, final Callable callable) {
            super(host, callable);
            section = transportSection;
        }

        /**
         * Document is the object class for every observer in this section; the base class uses
         * getAttribute to pick the observed value from it.
         */
        public Class getObjectClass() {
            return Document.class;
        }

        protected BoolRef getAttribute(Document document) {
            return document.getSettings().getOptionAttribute();
        }
    }

    static class EditorModeObserver extends BoolAttributeObserver<Document> {

        final TransportSection section;

        EditorModeObserver(TransportSection transportSection, final ControlSurfaceHost host, final Callable callable) {
            super(host, callable);
            section = transportSection;
        }

        public Class getObjectClass() {
            return Document.class;
        }

        protected BoolRef getAttribute(Document document) {
            return document.getSettings().getEditorSettings().getModeSettings().getModeAttribute();
        }
    }

    static class PlayingObserver extends BoolAttributeObserver<Document> {

        final TransportSection section;

        PlayingObserver(TransportSection transportSection, final ControlSurfaceHost host, final Callable callable) {
            super(host, callable);
            section = transportSection;
        }

        public Class getObjectClass() {
            return Document.class;
        }

        protected BoolRef getAttribute(Document document) {
            // Playing follows the playback state's active attribute, the same attribute ClipSlot
            // checks to decide between starting a launch and queuing it.
            return document.getPlaybackState().getActiveAttribute();
        }
    }

    static class ArmedObserver extends BoolAttributeObserver<Document> {

        final TransportSection section;

        ArmedObserver(TransportSection transportSection, final ControlSurfaceHost host, final Callable callable) {
            super(host, callable);
            section = transportSection;
        }

        public Class getObjectClass() {
            return Document.class;
        }

        protected BoolRef getAttribute(Document document) {
            // Armed is a separate playback-state attribute from active.
            return document.getPlaybackState().getArmedAttribute();
        }
    }

    static class TimingEnabledObserver extends BoolAttributeObserver<Document> {

        final TransportSection section;

        TimingEnabledObserver(TransportSection transportSection, final ControlSurfaceHost host, final Callable callable) {
            super(host, callable);
            section = transportSection;
        }

        public Class getObjectClass() {
            return Document.class;
        }

        protected BoolRef getAttribute(Document document) {
            return document.getTimingSettings().getEnabledAttribute();
        }
    }

    static class TimingOptionEnabledObserver extends BoolAttributeObserver<Document> {

        final TransportSection section;

        TimingOptionEnabledObserver(TransportSection transportSection, final ControlSurfaceHost host, final Callable callable) {
            super(host, callable);
            section = transportSection;
        }

        public Class getObjectClass() {
            return Document.class;
        }

        protected BoolRef getAttribute(Document document) {
            return document.getTimingSettings().getOptionEnabledAttribute();
        }
    }

    /**
     * Uses the double-valued base class because the timing level is a DoubleRef rather than a
     * BoolRef.
     */
    static class TimingLevelObserver extends DoubleAttributeObserver<Document> {

        final TransportSection section;

        TimingLevelObserver(TransportSection transportSection, final ControlSurfaceHost host, final Callable callable) {
            super(host, callable);
            section = transportSection;
        }

        public Class getObjectClass() {
            return Document.class;
        }

        protected DoubleRef getAttribute(Document document) {
            return document.getTimingSettings().getLevelAttribute();
        }
    }

    /**
     * The playback state attribute is a plain ValueRef, so the generic value observer is used.
     */
    static class PlaybackStateObserver extends ValueRefObserver<Document> {

        final TransportSection section;

        PlaybackStateObserver(TransportSection transportSection, final ControlSurfaceHost host, final Callable callable) {
            super(host, callable);
            section = transportSection;
        }

        public Class getObjectClass() {
            return Document.class;
        }

        protected ValueRef getAttribute(Document document) {
            return document.getPlaybackState().getStateAttribute();
        }
    }

    static class TimeSignatureListener implements EventHandler<Event> {

        final TransportSection section;

        TimeSignatureListener(TransportSection transportSection) {
            section = transportSection;
        }

        /**
         * Any time-signature event rebinds the out position; the event's values are not inspected.
         */
        public void eventOccurred(Event event) {
            section.updateOutPosition();
        }
    }
}
