package com.drarovan.base.search.lucene;

import unnamed.ParameterizedException;

/**
 * An exception to be thrown when a field could not be extracted.
 *
 */
public class CouldNotExtractFieldException extends ParameterizedException
{
    /**
     * Constructs a CouldNotExtractFieldException without cause.
     */
    public CouldNotExtractFieldException()
    {
        super();
    }

    /**
     * Constructs a CouldNotExtractFieldException with cause.
     * 
     * @param cause
     *            The cause.
     */
    public CouldNotExtractFieldException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Message arguments: the localized message of the cause.
     */
    @Override
    protected Object[] getMessageArguments()
    {
        // Empty array without a cause; with one, a single argument holding its localized message,
        // itself null if the cause was created without a message.
        return getCause() == null ? new String[0] : new String[] {
             getCause() .getLocalizedMessage()
        };
    }
}
