package com.drarovan.base.search.index;

import unnamed.ParameterizedException;

/**
 * An exception to be thrown when an index could not be initialized.
 *
 */
public class CouldNotInitializeIndexException extends ParameterizedException
{
    /**
     * Constructs a CouldNotInitializeIndexException without cause.
     */
    public CouldNotInitializeIndexException()
    {
        super();
    }

    /**
     * Constructs a CouldNotInitializeIndexException with cause.
     * 
     * @param cause
     *            The cause.
     */
    public CouldNotInitializeIndexException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Message arguments: the localized message of the cause.
     */
    @Override
    protected Object[] getMessageArguments()
    {
        // Always returns a non-null array: empty when there is no cause, else one element that is
        // null if the cause has no message.
        return getCause() == null ? new String[0] : new String[] {
             getCause() .getLocalizedMessage()
        };
    }
}
