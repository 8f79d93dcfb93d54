package com.syrerio.twg.engine.slp;

/**
 * An exception to report a failure of the service location protocol.
 */
public class ServiceLocationException extends Exception
{

    /**
     * Constructs a <CODE>ServiceLocationException</CODE>
     * with the specified detail message.
     *
     * @param message the detail message.
     */
    public ServiceLocationException(String message)
    {
	super(message);
    }

    /**
     * Constructs a <CODE>ServiceLocationException</CODE>
     * with the specified detail message and cause.
     *
     * @param message the detail message.
     * @param cause the cause of this exception.
     */
    public ServiceLocationException(String message, Throwable cause)
    {
	super(message, cause);
    }

    /**
     * Constructs a <CODE>ServiceLocationException</CODE> with the specified cause.
     *
     * @param cause the cause of this exception.
     */
    public ServiceLocationException(Throwable cause)
    {
	super(cause);
    }

    /**
     * Constructs a <CODE>ServiceLocationException</CODE>
     * with <CODE>null</CODE> as its error detail message.
     */
    protected ServiceLocationException()
    {
	super();
    }
}
