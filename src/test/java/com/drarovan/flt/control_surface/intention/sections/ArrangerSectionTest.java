/*
 * Checks that each arranger toggle flips the value that its own observer reports, and leaves the
 * other toggles alone.
 */
package com.drarovan.flt.control_surface.intention.sections;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import unnamed.ScriptTestBase;

class ArrangerSectionTest extends ScriptTestBase {
    @Test
    void eachToggleFlipsWhatItsObserverReports() throws Exception {
        // The first three lines are the values on connect: follow and row height false, cue
        // markers true. Each toggle then flips one value only, and the second follow toggle brings
        // it back to false.
        assertEquals("follow false\nlarge false\ncue true\nfollow true\nlarge true\ncue false\nfollow false\n", run(
            "function init() {\n"
            + "  var arranger = host.createArrangerSection('Arranger', 0);\n"
            + "  arranger.addPlaybackFollowObserver(function (on) { host.println('follow ' + on); });\n"
            + "  arranger.addTrackRowHeightObserver(function (on) { host.println('large ' + on); });\n"
            + "  arranger.addCueMarkerVisibilityObserver(function (on) { host.println('cue ' + on); });\n"
            + "  arranger.togglePlaybackFollow();\n"
            + "  arranger.toggleTrackRowHeight();\n"
            + "  arranger.toggleCueMarkerVisibility();\n"
            + "  arranger.togglePlaybackFollow();\n"
            + "}\n"));
    }
}
