/*
 * Runs small scripts through ScriptTestBase.run to check that the application section reaches the
 * engine, the panels, the perspectives, the focused widget's actions and its key map. Observers
 * report the current value as soon as they are added and then each change. In every expected text,
 * all the [screen] lines come before all the lines the script prints.
 */
package com.drarovan.flt.control_surface.intention.sections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import unnamed.ScriptTestBase;

class ApplicationSectionTest extends ScriptTestBase {
    @Test
    void enginePanelsPerspectivesActionsAndKeysReachTheDocumentAndTheScreen() throws Exception {
        // Engine goes false on connect, then true and false again. Mode goes Arrange on connect,
        // then Mix, then Edit, because nextPerspective steps from Mix at index 1 to index 2. The
        // arrow key arrives as the focus-left action of the arranger.
        assertEquals("[screen] mixer panel shown\n[screen] devices panel shown\n[screen] perspective Mix\n[screen] perspective Edit\n"
            + "[screen] arranger: copy\n[screen] arranger: focus panel to the left\n"
            + "engine false\nmode Arrange\nengine true\nengine false\nmode Mix\nmode Edit\n", run(
            "function init() {\n"
            + "  var app = host.createApplicationSection();\n"
            + "  app.addHasActiveEngineObserver(function (on) { host.println('engine ' + on); });\n"
            + "  app.addSelectedModeObserver(function (mode) { host.println('mode ' + mode); }, 0, 'none');\n"
            + "  app.activateEngine();\n"
            + "  app.deactivateEngine();\n"
            + "  app.toggleMixer();\n"
            + "  app.toggleDevices();\n"
            + "  app.setPerspective('Mix');\n"
            + "  app.nextPerspective();\n"
            + "  app.copy();\n"
            + "  app.arrowKeyLeft();\n"
            + "}\n"));
    }

    @Test
    void undoAndRedoTakeBackEditingChangesButNotPlayback() throws Exception {
        // Trace: the connect lines are content false and mode false. toggleMode gives mode true,
        // and the new clip gives content true. Play prints nothing. The first undo removes the
        // clip, the second undo turns the mode back to false, and redo turns it on again.
        assertEquals("content false\nmode false\nmode true\ncontent true\ncontent false\nmode false\nmode true\n", run(
            "function init() {\n"
            + "  var transport = host.createTransportSection();\n"
            + "  var app = host.createApplicationSection();\n"
            + "  var slots = host.createTrackBankSection(1, 0, 1).getTrack(0).getClipLauncher();\n"
            + "  transport.addModeObserver(function (on) { host.println('mode ' + on); });\n"
            + "  slots.addHasContentObserver(function (i, has) { host.println('content ' + has); });\n"
            + "  transport.toggleMode();\n"
            + "  slots.createEmptyClip(0, 4);\n"
            + "  transport.play();\n"
            + "  app.undo();\n"
            + "  app.undo();\n"
            + "  app.redo();\n"
            + "}\n"));
        // Playback stays active after both undos, so starting playback is not one of the steps
        // that undo takes back.
        assertTrue(mApp.getDocument().getPlaybackState().getActiveAttribute().get());
    }

    @Test
    void unknownPerspectiveChangesNothingAndEnterRenames() throws Exception {
        // An unknown perspective name prints nothing and leaves the mode at Arrange. Enter reaches
        // the arranger as its rename action.
        assertEquals("[screen] arranger: rename\nmode Arrange\n", run(
            "function init() {\n"
            + "  var app = host.createApplicationSection();\n"
            + "  app.addSelectedModeObserver(function (mode) { host.println('mode ' + mode); }, 0, 'none');\n"
            + "  app.setPerspective('Nope');\n"
            + "  app.enter();\n"
            + "}\n"));
    }
}
