/*
 * Lets a script toggle three arranger view settings (playback follow, track row height and cue
 * marker visibility) and register a Rhino callback for each.
 */
package com.drarovan.base.control_surface.iface;

import org.mozilla.javascript.Callable;

public interface Arranger {
    void addPlaybackFollowObserver(Callable callback);

    void addTrackRowHeightObserver(Callable callback);

    void addCueMarkerVisibilityObserver(Callable callback);

    void togglePlaybackFollow();

    void toggleTrackRowHeight();

    void toggleCueMarkerVisibility();
}
