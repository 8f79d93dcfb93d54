/*
 * Checked exception that carries an optional message and cause through the four standard Exception
 * constructors.
 */
package com.syrerio.twg.engine;

public class TWGClassInitException extends Exception {
    // ===================
    // CONSTRUCTOR METHODS
    // ===================
    public TWGClassInitException()
    {
        super();
    }

    public TWGClassInitException(String message)
    {
        super(message);
    }

    public TWGClassInitException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public TWGClassInitException(Throwable cause)
    {
        super(cause);
    }
}
