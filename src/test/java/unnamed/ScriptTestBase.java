/*
 * Runs a script through ControlSurfaceHost against the test's AppRoot document and returns
 * everything printed to System.out while it ran.
 */
package unnamed;

import com.drarovan.flt.app.AppRoot;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;

public abstract class ScriptTestBase {
    @TempDir
    protected Path mDir;
    /**
     * JUnit builds a new test instance for each test method by default, so each test starts with a
     * fresh document.
     */
    protected final AppRoot mApp = new AppRoot();

    protected String run(String script) throws IOException {
        // Each run overwrites the same file in the per-test temporary folder.
        Path file = mDir.resolve("script.js");
        Files.writeString(file, script);
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush, so printed lines reach the buffer without an explicit flush.
        System.setOut(new PrintStream(buffer, true));
        try {
            new ControlSurfaceHost(mApp.getDocument(), file.toFile()).run();
        } finally {
            // Restored in finally, so a script that throws does not leave System.out redirected
            // for later tests.
            System.setOut(out);
        }
        // Turns platform line endings into \n, so the expected texts hold on any OS.
        return buffer.toString().replace(System.lineSeparator(), "\n");
    }
}
