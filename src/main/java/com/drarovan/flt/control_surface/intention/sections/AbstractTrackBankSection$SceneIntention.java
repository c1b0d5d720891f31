package com.drarovan.flt.control_surface.intention.sections;

import unnamed.ColorListener;
import unnamed.Event;
import unnamed.Scene;

class AbstractTrackBankSection$SceneIntention {

    public AbstractTrackBankSection$SceneIntention(AbstractTrackBankSection section, int index) {
        this.section = section;
        this.mTitleListener = new ColorListener<Event>() {
            @Override
            public void eventOccurred(Event event) {
                setName((String) event.getValue());
            }
        };
        this.mIndex = index;
    }

    public void connectToScene(Scene scene) {
        assert this.mScene == null;
        this.mScene = scene;
        this.setName(scene.getName());
        scene.addNameListener(this.mTitleListener);
    }

    public void disconnectFromScene(Scene scene) {
        assert this.mScene != null;
        this.mScene = null;
        this.setName(null);
    }

    public void launch() {
        if (this.mScene != null) {
            this.mScene.launch(true);
        }

    }

    public void showInEditor() {
    }

    public void setName(String name) {
        this.mName = name;
        this.section.onSceneNameChanged(this.mIndex, this.getName());
    }

    public String getName() {
        return this.mName != null ? this.mName : "";
    }

    public int getIndex() {
        return this.mIndex;
    }

    private int mIndex;
    private String mName;
    private Scene mScene;
    final AbstractTrackBankSection section;
    private ColorListener mTitleListener;
}
