/*
 * Extends the shared scene-or-slot contract with actions on one slot, addressed by an integer slot
 * index. It adds Rhino callbacks for selection, content, playing, recording, queued and color
 * state.
 */
package com.drarovan.base.control_surface.iface;

import org.mozilla.javascript.Callable;

public interface ClipLauncherSlots extends ClipLauncherScenesOrSlots {
    void select(int slot);

    void record(int slot);

    void showInEditor(int slot);

    /**
     * The new clip's length is a whole number of beats.
     */
    void createEmptyClip(int slot, int lengthInBeats);

    void addIsSelectedObserver(Callable callback);

    void addHasContentObserver(Callable callback);

    void addIsPlayingObserver(Callable callback);

    void addIsRecordingObserver(Callable callback);

    void addIsQueuedObserver(Callable callback);

    void addColorObserver(Callable callback);

    void setIndication(boolean shouldIndicate);
}
