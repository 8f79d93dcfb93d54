/*
 * Checked exception with the four standard constructors; lookup(String) throws it with a
 * DataStoreException as the cause.
 */
package com.syrerio.twg.engine;

public class TWGClassDictionaryException extends Exception {
    // ===================
    // CONSTRUCTOR METHODS
    // ===================
    public TWGClassDictionaryException()
    {
        super();
    }

    public TWGClassDictionaryException(String message)
    {
        super(message);
    }

    public TWGClassDictionaryException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public TWGClassDictionaryException(Throwable cause)
    {
        super(cause);
    }
}
