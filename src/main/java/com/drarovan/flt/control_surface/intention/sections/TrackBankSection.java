/*
 * Track bank section whose track list is the document's own track ListRef.
 */
package com.drarovan.flt.control_surface.intention.sections;

import com.drarovan.base.control_surface.ControlSurfaceException;
import com.drarovan.ramona.core.ListRef;

import unnamed.ControlSurfaceHost;
import unnamed.Document;

public class TrackBankSection extends AbstractTrackBankSection {
    public TrackBankSection(ControlSurfaceHost h, int numTracks, int numSends, int numScenes)
        throws ControlSurfaceException
    {
        super(h, numTracks, numSends, numScenes);
    }

    /**
     * Returns the live list without filtering or copying, so the bank follows whatever list the
     * document later sets.
     */
    protected ListRef getTracksRelationship(Document doc) {
        return doc.getTracks();
    }
}
