package com.drarovan.flt.control_surface.intention.sections;

import com.drarovan.flt.control_surface.intention.values.BeatTimeIntention;

import org.mozilla.javascript.Callable;

import unnamed.ControlSurfaceHost;
import unnamed.ControlSurfaceSection;
import unnamed.Document;
import unnamed.DoubleAttribute;
import unnamed.ScriptScope;
import unnamed.Transport;

public class TransportSection extends ControlSurfaceSection {
    private final BeatTimeIntention mOutPosition;
    private final TransportSectionClosure44 mTimeSignatureListener = new TransportSectionClosure44(this);
    private DoubleAttribute mOutPositionAttribute;

    public TransportSection(ControlSurfaceHost host) {
        super(host, "Transport");
        mOutPosition = new BeatTimeIntention(host);
    }

    public void play() {
        exec(new TransportSectionClosure4(this));
    }

    public void stop() {
        exec(new TransportSectionClosure5(this));
    }

    public void toggleMode() {
        exec(new TransportSectionClosure6(this));
    }

    public void setMode(boolean on) {
        exec(new TransportSectionClosure7(this, on));
    }

    public void setTimingActive(boolean on) {
        exec(new TransportSectionClosure8(this, on));
    }

    public void toggleEnabled() {
        exec(new TransportSectionClosure9(this));
    }

    public void addOptionObserver(Callable callback) {
        addObserver(new TransportSectionClosure36(this, getInstance(), callback));
    }

    public void addModeObserver(Callable callback) {
        addObserver(new TransportSectionClosure37(this, getInstance(), callback));
    }

    public void addIsPlayingObserver(Callable callback) {
        addObserver(new TransportSectionClosure38(this, getInstance(), callback));
    }

    public void addIsArmedObserver(Callable callback) {
        addObserver(new TransportSectionClosure39(this, getInstance(), callback));
    }

    public void addTimingEnabledObserver(Callable callback) {
        addObserver(new TransportSectionClosure40(this, getInstance(), callback));
    }

    public void addTimingOptionEnabledObserver(Callable callback) {
        addObserver(new TransportSectionClosure41(this, getInstance(), callback));
    }

    public void addTimingLevelObserver(Callable callback) {
        addObserver(new TransportSectionClosure42(this, getInstance(), callback));
    }

    public void addStateObserver(Callable callback) {
        addObserver(new TransportSectionClosure43(this, getInstance(), callback));
    }

    public BeatTimeIntention getOutPosition() {
        return mOutPosition;
    }

    Transport getTransport() {
        return getDocument().getTransport();
    }

    void updateOutPosition() {
        if (mOutPositionAttribute != null) {
            mOutPosition.disconnectFromAttribute(mOutPositionAttribute);
            mOutPositionAttribute = null;
        }
        if (getDocument() != null) {
            mOutPositionAttribute = getTransport().getOutPositionAttribute();
            mOutPosition.connectToAttribute(mOutPositionAttribute, getDocument().getTimeSignatureAttribute().get());
        }
    }

    public void connectToDocument(Document doc, ScriptScope scope) {
        super.connectToDocument(doc, scope);
        doc.getTimeSignatureAttribute().addListener(mTimeSignatureListener);
        updateOutPosition();
    }

    public void disconnectFromDocument(Document doc) {
        doc.getTimeSignatureAttribute().removeListener(mTimeSignatureListener);
        super.disconnectFromDocument(doc);
        updateOutPosition();
    }
}
