/*
 * Base for expression errors whose message is built from arguments that each subclass supplies.
 */
package com.drarovan.ramona.expression;

import java.util.Arrays;
import java.util.stream.Collectors;

public abstract class ExpressionException extends Exception {
    protected ExpressionException() {
    }

    protected abstract Object[] getMessageArguments();

    /**
     * Passes each argument through String.valueOf and joins them with ", ": arguments {"x", 3,
     * null} give "x, 3, null".
     */
    @Override
    public String getMessage() {
        return Arrays.stream(getMessageArguments()).map(String::valueOf).collect(Collectors.joining(", "));
    }
}
