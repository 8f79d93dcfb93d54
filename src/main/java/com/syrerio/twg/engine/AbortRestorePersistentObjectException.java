/*
 * Exception type for aborting the restore of a persistent object; each of its four constructors
 * just forwards an optional message and cause to TWGPersistentObjectRestoreException.
 */
package com.syrerio.twg.engine;

public class AbortRestorePersistentObjectException
        extends TWGPersistentObjectRestoreException
{

    public AbortRestorePersistentObjectException()
    {
    }

    public AbortRestorePersistentObjectException(String message)
    {
        super(message);
    }

    public AbortRestorePersistentObjectException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public AbortRestorePersistentObjectException(Throwable cause)
    {
        super(cause);
    }
}
