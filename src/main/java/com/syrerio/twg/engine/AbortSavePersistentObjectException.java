/*
 * Exception type for aborting the save of a persistent object; each of its four constructors just
 * forwards an optional message and cause to TWGPersistentObjectSaveException.
 */
package com.syrerio.twg.engine;

public class AbortSavePersistentObjectException
        extends TWGPersistentObjectSaveException
{

    public AbortSavePersistentObjectException()
    {
    }

    public AbortSavePersistentObjectException(String message)
    {
        super(message);
    }

    public AbortSavePersistentObjectException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public AbortSavePersistentObjectException(Throwable cause)
    {
        super(cause);
    }
}
