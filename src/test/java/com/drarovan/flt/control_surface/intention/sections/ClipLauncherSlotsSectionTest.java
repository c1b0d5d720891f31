/*
 * Drives one track's clip launcher from a script and checks the slot events it reports, then looks
 * directly into the document to confirm the selection. A second test follows the colour that the
 * slots report while the bank scrolls from one track to the next.
 */
package com.drarovan.flt.control_surface.intention.sections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import unnamed.ScriptTestBase;
import unnamed.SlotMatrix;

class ClipLauncherSlotsSectionTest extends ScriptTestBase {
    @Test
    void createLaunchRecordAndSelectReachTheSlotObservers() throws Exception {
        // A bank of 1 track with 2 scenes. The forEach builds each observer method name, such as
        // addHasContentObserver, so that every event line starts with its own label.
        String out = run(
            "function init() {\n"
            + "  var transport = host.createTransportSection();\n"
            + "  var slots = host.createTrackBankSection(1, 0, 2).getTrack(0).getClipLauncher();\n"
            + "  ['HasContent', 'IsQueued', 'IsPlaying', 'IsRecording', 'IsSelected', 'Name'].forEach(function (what) {\n"
            + "    slots['add' + what + 'Observer'](function (i, v) { host.println(what + ' ' + i + ' ' + v); });\n"
            + "  });\n"
            + "  slots.createEmptyClip(0, 4);\n"
            + "  slots.launch(0);\n"
            + "  transport.play();\n"
            + "  slots.record(1);\n"
            + "  slots.select(1);\n"
            + "}\n");
        // The clip editor's screen line comes first even though select runs last, because direct
        // screen prints come before the script's own lines.
        assertTrue(out.startsWith("[screen] clip editor shows Drums slot 1\n"), out);
        // Cut at the first Name line so that the values reported on connect are skipped. Launch
        // only queues slot 0 while the transport is stopped, and play turns that queued state into
        // playing. Recording slot 1 then stops slot 0 of the same track.
        assertEquals("Name 0 Drums\nHasContent 0 true\nIsQueued 0 true\nIsQueued 0 false\nIsPlaying 0 true\n"
            + "Name 1 Drums\nHasContent 1 true\nIsPlaying 0 false\nIsRecording 1 true\n"
            + "IsSelected 1 true\n",
            out.substring(out.indexOf("Name 0 Drums")));
        // The script's select reached the document: the matrix now holds the very same slot 1
        // object as its selected slot.
        SlotMatrix matrix = mApp.getDocument().getTracks().get().get(0).getSlotMatrix();
        assertSame(matrix.getSlots().get().get(1), matrix.getSelectedSlotAttribute().get());
    }

    @Test
    void aSlotWithoutClipColourReportsItsTracksColour() throws Exception {
        String out = run(
            "function init() {\n"
            + "  var bank = host.createTrackBankSection(1, 0, 2);\n"
            + "  var slots = bank.getTrack(0).getClipLauncher();\n"
            + "  slots.addColorObserver(function (i, c) { host.println(i + ' ' + c); });\n"
            + "  slots.createEmptyClip(0, 4);\n"
            + "  bank.scrollTracksDown();\n"
            + "}\n");
        // Both slots of track 0 report RED even though slot 1 still has no clip. After the scroll,
        // both slots report ORANGE, the next track's colour. In each case the NONE lines come
        // before the track's colour arrives.
        assertEquals("0 NONE\n1 NONE\n0 RED\n1 RED\n0 RED\n0 RED\n1 NONE\n0 NONE\n0 ORANGE\n1 ORANGE\n", out);
    }
}
