/*
 * Checks the script host's life cycle: top-level code runs on load, then init, then exit. Commands
 * given in exit still reach the document, and a throwing script ends the run. A last test starts
 * the application in a separate JVM and checks its exit code and its one-line error message.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarovan.flt.app.AppRoot;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.mozilla.javascript.JavaScriptException;

class ControlSurfaceHostTest extends ScriptTestBase {
    @Test
    void scriptPrintsFromInitAndExit() throws Exception {
        // Top-level code runs as the script loads, before init is called.
        assertEquals("loaded\ninit\nexit\n", run(
            "host.println('loaded');\n"
            + "function init() { host.println('init'); }\n"
            + "function exit() { host.println('exit'); }\n"));
    }

    @Test
    void commandsFromExitReachTheDocument() throws Exception {
        run("var t;\n"
            + "function init() { t = host.createTransportSection(); }\n"
            + "function exit() { t.play(); }\n");
        assertTrue(mApp.getDocument().getPlaybackState().getActiveAttribute().get());
    }

    @Test
    void throwingScriptStopsTheRun() {
        // An Error thrown inside init leaves run as a JavaScriptException.
        assertThrows(JavaScriptException.class, () -> run("function init() { throw new Error('boom'); }"));
    }

    @Test
    void startPrintsTheErrorAndExitsNonZeroForAMissingOrThrowingScript() throws Exception {
        // One script file that does not exist, and one that throws.
        Path throwing = mDir.resolve("throwing.js");
        Files.writeString(throwing, "function init() { throw new Error('boom'); }");
        for (String script : new String[] { mDir.resolve("missing.js").toString(), throwing.toString() }) {
            // Launches AppRoot's main with the test's own java binary and classpath, so the child
            // process finds the same classes.
            Process process = new ProcessBuilder(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), AppRoot.class.getName(), script).start();
            // Reads all of stderr before waitFor, so that a full error pipe cannot block the child
            // process.
            String error = new String(process.getErrorStream().readAllBytes()).trim();
            assertEquals(1, process.waitFor());
            // Exactly one line: the error is reported without a stack trace.
            assertEquals(1, error.lines().count());
            assertTrue(error.contains(script.endsWith("missing.js") ? "missing.js" : "boom"), error);
        }
    }
}
