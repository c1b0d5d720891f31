package com.drarovan.base.search.index;

import unnamed.ParameterizedException;

/**
 * An exception which is thrown when execution of a search index operation failed.
 *
 */
public class CouldNotPerformIndexOperationException extends ParameterizedException
{
    /**
     * Constructs a CouldNotPerformIndexOperationException without cause.
     */
    public CouldNotPerformIndexOperationException()
    {
        super();
    }

    /**
     * Constructs a CouldNotPerformIndexOperationException with cause.
     * 
     * @param cause
     *            The cause.
     */
    public CouldNotPerformIndexOperationException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Message arguments: the localized message of the cause.
     */
    @Override
    protected Object[] getMessageArguments()
    {
        // The result is never null. No cause gives an empty array; otherwise it holds exactly one
        // entry, which may be null when the cause carries no message.
        return getCause() == null ? new String[0] : new String[] {
             getCause() .getLocalizedMessage()
        };
    }
}
