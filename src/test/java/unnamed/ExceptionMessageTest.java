/*
 * Checks that the message of these parameterized exceptions is their cause's message, and the
 * empty string when there is no cause.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.drarovan.base.search.index.CouldNotInitializeIndexException;
import com.drarovan.base.search.index.CouldNotPerformIndexOperationException;
import com.drarovan.base.search.lucene.CouldNotExtractFieldException;
import com.drarovan.flt.library.master.exception.FilesystemWatcherException;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class ExceptionMessageTest {
    @Test
    void messageIsTheCausesMessageAndEmptyWithoutCause() {
        // All four types built without a cause give "" rather than null.
        for (ParameterizedException exception : new ParameterizedException[] { new CouldNotInitializeIndexException(),
            new CouldNotPerformIndexOperationException(), new CouldNotExtractFieldException(), new FilesystemWatcherException() }) {
            assertEquals("", exception.getMessage());
        }
        assertEquals("disk full", new CouldNotInitializeIndexException(new IOException("disk full")).getMessage());
    }
}
