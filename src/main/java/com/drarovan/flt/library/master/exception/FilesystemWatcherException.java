package com.drarovan.flt.library.master.exception;

import unnamed.ParameterizedException;

/**
 * An exception which is thrown when execution of a Filesystem Watcher failed.
 * 
 */
public class FilesystemWatcherException extends ParameterizedException
{
    /**
     * Constructs a FilesystemWatcherException without cause.
     */
    public FilesystemWatcherException()
    {
        super();
    }

    /**
     * Constructs a FilesystemWatcherException with cause.
     * 
     * @param cause
     *            The cause.
     */
    public FilesystemWatcherException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Message arguments: the localized message of the cause.
     */
    @Override
    protected Object[] getMessageArguments()
    {
        // Never returns null: no cause means no arguments, and a cause without a message still
        // yields one argument, whose value is null.
        return getCause() == null ? new String[0] : new String[] {
             getCause() .getLocalizedMessage()
        };
    }
}
