/*
 * Exception type signalling that no further row is available. Its four constructors only pass
 * message and cause to TWGDbException.
 */
package com.syrerio.twg.engine;

public class TWGDbNoMoreRowException extends TWGDbException
{
    public TWGDbNoMoreRowException()
    {
    }

    public TWGDbNoMoreRowException(String message)
    {
        super(message);
    }

    public TWGDbNoMoreRowException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public TWGDbNoMoreRowException(Throwable cause)
    {
        super(cause);
    }
}
