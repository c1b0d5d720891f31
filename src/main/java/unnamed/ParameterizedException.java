/*
 * Abstract exception whose message is built from arguments that each subclass supplies.
 */
package unnamed;

import java.util.Arrays;
import java.util.stream.Collectors;

public abstract class ParameterizedException extends Exception {
    protected ParameterizedException() {
    }

    protected ParameterizedException(Throwable cause) {
        super(cause);
    }

    protected abstract Object[] getMessageArguments();

    @Override
    public String getMessage() {
        // Each argument goes through String.valueOf and the results are joined with comma-space,
        // so {"a", 3, null} gives "a, 3, null".
        return Arrays.stream(getMessageArguments()).map(String::valueOf).collect(Collectors.joining(", "));
    }
}
