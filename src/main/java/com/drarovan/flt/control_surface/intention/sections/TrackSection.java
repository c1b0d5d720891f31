/*
 * Ties one clip-launcher slot section to whichever track this section is currently connected to.
 */
package com.drarovan.flt.control_surface.intention.sections;

import com.drarovan.base.control_surface.iface.Track;

import unnamed.ControlSurfaceHost;
import unnamed.ControlSurfaceSection;
import unnamed.TrackItem;

public class TrackSection
    extends ControlSurfaceSection
    implements Track
{
    private final ClipLauncherSlotsSection mClipLauncher;

    public TrackSection(ControlSurfaceHost h, String key, int index, int numSends, int numScenes) {
        super(h, key);
        // Created once with one slot per scene, then reused each time the section connects to a
        // different track.
        mClipLauncher = new ClipLauncherSlotsSection(h, numScenes);
    }

    public ClipLauncherSlotsSection getClipLauncher() {
        return mClipLauncher;
    }

    /**
     * Package-private, and paired with disconnectFromTrack, which must receive the same track so
     * that the same slot matrix is released.
     */
    void connectToTrack(TrackItem track) {
        mClipLauncher.connectToSlots(track.getSlotMatrix());
    }

    void disconnectFromTrack(TrackItem track) {
        mClipLauncher.disconnectFromSlots(track.getSlotMatrix());
    }
}
