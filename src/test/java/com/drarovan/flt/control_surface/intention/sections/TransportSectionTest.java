/*
 * Checks the transport from scripts: play and stop, the mode toggle, the timing flag, and the
 * out-position text for each raw beat value. In each case the observer reports the current value
 * once on connect and then each change.
 */
package com.drarovan.flt.control_surface.intention.sections;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import unnamed.ScriptTestBase;

class TransportSectionTest extends ScriptTestBase {
    @Test
    void playAndStopReachThePlayingAndStateObservers() throws Exception {
        // Each observer gets one line on connect and one line per change, and play and stop each
        // change both values.
        assertEquals("playing false\nstate stopped\nplaying true\nstate playing\nplaying false\nstate stopped\n", run(
            "function init() {\n"
            + "  var t = host.createTransportSection();\n"
            + "  t.addIsPlayingObserver(function (on) { host.println('playing ' + on); });\n"
            + "  t.addStateObserver(function (s) { host.println('state ' + s); });\n"
            + "  t.play();\n"
            + "  t.stop();\n"
            + "}\n"));
        // Stopping the transport also ended the document's playback state.
        assertEquals(false, mApp.getDocument().getPlaybackState().getActiveAttribute().get());
    }

    @Test
    void observerGetsTheCurrentValueOnConnectAndEachChange() throws Exception {
        // Set before the script runs, so the value reported on connect is true rather than the
        // default.
        mApp.getDocument().getSettings().getEditorSettings().getModeSettings().getModeAttribute().set(true);
        // The second setMode(false) prints nothing, because the mode is already false.
        assertEquals("mode true\nmode false\nmode true\nmode false\n", run(
            "function init() {\n"
            + "  var t = host.createTransportSection();\n"
            + "  t.addModeObserver(function (on) { host.println('mode ' + on); });\n"
            + "  t.toggleMode();\n"
            + "  t.toggleMode();\n"
            + "  t.setMode(false);\n"
            + "  t.setMode(false);\n"
            + "}\n"));
    }

    @Test
    void timingActiveIsWhatTheTimingEnabledObserverReports() throws Exception {
        // Enabling timing through setTimingActive shows up in the timing-enabled observer, after
        // false on connect.
        assertEquals("timing false\ntiming true\n", run(
            "function init() {\n"
            + "  var t = host.createTransportSection();\n"
            + "  t.addTimingEnabledObserver(function (on) { host.println('timing ' + on); });\n"
            + "  t.setTimingActive(true);\n"
            + "}\n"));
    }

    @Test
    void outPositionIsFormattedForTheTimeSignatureAndClampedAtZero() throws Exception {
        // The arguments ':', 3, 2, 1, 2 give the separator and then the digits for bar, beat,
        // sixteenth and tick, as in 003:02:3:00. The raw value 9.5 splits as 4/4 does in
        // BeatTimeUtilsTest. Adding 0.5 gives 10, which is bar 3, beat 3. Adding -20 would give
        // -10, which is clamped to 0. show prints when the raw value arrives, pairing it with the
        // time just set.
        assertEquals("001:01:1:00 0\n003:02:3:00 9.5\n003:03:1:00 10\n001:01:1:00 0\n", run(
            "var time, raw;\n"
            + "function show() { if (raw !== undefined && time !== undefined) host.println(time + ' ' + raw); }\n"
            + "function init() {\n"
            + "  var p = host.createTransportSection().getOutPosition();\n"
            + "  p.addTimeObserver(':', 3, 2, 1, 2, function (t) { time = t; });\n"
            + "  p.addRawValueObserver(function (v) { raw = v; show(); });\n"
            + "  p.setRaw(9.5);\n"
            + "  p.incRaw(0.5);\n"
            + "  p.incRaw(-20);\n"
            + "}\n"));
    }
}
