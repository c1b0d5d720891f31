/*
 * Sets up clips directly in the document, then runs scripts that scroll a track bank over tracks
 * and scenes. The tests check the scroll flags, the scaled scroll position, the scene names shown
 * and which clip a scene launch starts. They also check that a bank asked to hold zero tracks
 * throws an error that the script can catch.
 */
package com.drarovan.flt.control_surface.intention.sections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import unnamed.ClipSlot;
import unnamed.ScriptTestBase;

class TrackBankSectionTest extends ScriptTestBase {
    /**
     * Goes straight to the document, bypassing the script, so clips can exist before run starts.
     */
    private ClipSlot slot(int track, int scene) {
        return mApp.getDocument().getTracks().get().get(track).getSlotMatrix().getSlots().get().get(scene);
    }

    @Test
    void scrollsTracksAndScenesAndLaunchesTheSceneShownInTheBank() throws Exception {
        // Scenes 1 and 2 of track 0 get clips, so scrolling the scenes by one changes which clip
        // the bank's scene 0 launches.
        slot(0, 1).createEmptyClip(4);
        slot(0, 2).createEmptyClip(4);
        // The name observer drops empty names. After one scroll down, the bank's scene 0 is the
        // document's scene 1, Verse. The position observer, with 100 as its range, gives 100 after
        // one page down and 50 after one step back up, so the value is scaled into 0 to 100.
        assertEquals("scene 0 Intro\nscene 1 Verse\nscenes up false\nposition 0\n"
            + "scene 0 Verse\nscene 1 Chorus\nscenes up true\nposition 100\nposition 50\n", run(
            "function init() {\n"
            + "  host.createTransportSection().play();\n"
            + "  var bank = host.createTrackBankSection(2, 0, 2);\n"
            + "  bank.getClipLauncherScenes().addNameObserver(function (i, name) { if (name) host.println('scene ' + i + ' ' + name); });\n"
            + "  bank.addCanScrollScenesUpObserver(function (c) { host.println('scenes up ' + c); });\n"
            + "  bank.addTrackScrollPositionObserver(function (p) { host.println('position ' + p); }, 100);\n"
            + "  bank.scrollScenesDown();\n"
            + "  bank.launchScene(0);\n"
            + "  bank.scrollTracksPageDown();\n"
            + "  bank.scrollTracksUp();\n"
            + "}\n"));
        // Launching bank scene 0 after the scroll started document scene 1 only.
        assertTrue(slot(0, 1).getPlayingAttribute().get());
        assertFalse(slot(0, 2).getPlayingAttribute().get());
    }

    @Test
    void windowStopsAtTheEndsOfTheTrackList() throws Exception {
        // show prints only once both values are known, and only when the down flag arrives.
        // Scrolling up at the top changes nothing. The second page down finds the bank already at
        // the end, so it prints nothing. scrollToTrack(-5) clamps to the first track.
        assertEquals("up false down true\nup true down false\nup false down true\n", run(
            "var up, down;\n"
            + "function show() { if (up !== undefined && down !== undefined) host.println('up ' + up + ' down ' + down); }\n"
            + "function init() {\n"
            + "  var bank = host.createTrackBankSection(3, 0, 1);\n"
            + "  bank.addCanScrollTracksUpObserver(function (c) { up = c; });\n"
            + "  bank.addCanScrollTracksDownObserver(function (c) { down = c; show(); });\n"
            + "  bank.scrollTracksUp();\n"
            + "  bank.scrollTracksPageDown();\n"
            + "  bank.scrollTracksPageDown();\n"
            + "  bank.scrollToTrack(-5);\n"
            + "}\n"));
    }

    @Test
    void slotWindowsOfEveryTrackMoveWithTheSceneWindow() throws Exception {
        // Only track 1, scene 2 has content.
        slot(1, 2).createEmptyClip(4);
        // Slot 1 of bank track 1 first shows scene 1, which is empty. After scrollScenesDown it
        // shows scene 2, which has the clip. After scrollTracksDown the same bank track is the
        // next document track, still at scene 2, and that slot is empty.
        assertEquals("track 1 slot 1 false\ntrack 1 slot 1 true\ntrack 1 slot 1 false\n", run(
            "function init() {\n"
            + "  var bank = host.createTrackBankSection(2, 0, 2);\n"
            + "  bank.getTrack(1).getClipLauncher().addHasContentObserver(function (i, has) {\n"
            + "    if (i == 1) host.println('track 1 slot 1 ' + has);\n"
            + "  });\n"
            + "  bank.scrollScenesDown();\n"
            + "  bank.scrollTracksDown();\n"
            + "}\n"));
    }

    @Test
    void bankWithoutTracksIsAnErrorThatTheScriptSees() throws Exception {
        // The Java exception reaches the script wrapped, and its message is read through
        // e.javaException.
        assertEquals("At least 1 track is required.\n", run(
            "function init() {\n"
            + "  try { host.createTrackBankSection(0, 0, 1); } catch (e) { host.println(e.javaException.getMessage()); }\n"
            + "}\n"));
    }
}
