package com.drarovan.base.search.lucene;

import com.drarovan.base.search.index.CouldNotPerformIndexOperationException;

public class DuplicateDocumentException extends CouldNotPerformIndexOperationException
{
    /**
     * Constructs a DuplicateDocumentException with cause.
     * 
     * @param cause
     *            The cause.
     */
    public DuplicateDocumentException(Throwable cause)
    {
        super(cause);
    }
}
