package com.syrerio.twg.engine.slp;

/**
 * A class to indicate that an Opaque data type format exception has
 * occurred.
 */
public class OpaqueFormatException extends IllegalArgumentException
{

    /**
     * Constructs an <CODE>OpaqueFormatException</CODE>
     * with <CODE>null</CODE> as its error detail message.
     */
    public OpaqueFormatException()
    {
	// It is an IllegalArgumentException, so callers do not have to declare or catch it.
	super();
    }

    /**
     * Constructs an <CODE>OpaqueFormatException</CODE>
     * with the specified detail message.
     *
     * @param message the detail message. The detail message is saved 
     *        for later retrieval by the {@link java.lang.Throwable#getMessage()}
     *        method.
     */
    public OpaqueFormatException(String message)
    {
	super(message);
    }

    /**
     * Constructs an <CODE>OpaqueFormatException</CODE>
     * with the specified detail message and cause.
     *
     * @param message the detail message. The detail message is saved 
     *        for later retrieval by the {@link java.lang.Throwable#getMessage()}
     *        method.
     *
     * @param cause the cause of this exception. The exception cause
     * is saved for later retrieval by the {@link
     * java.lang.Throwable#getCause()} method.
     */
    public OpaqueFormatException(String message, Throwable cause)
    {
	// IllegalArgumentException has no (String, Throwable) constructor in older Java versions, so
	// the cause is set separately here.
	super(message);
	// initCause throws IllegalStateException if a cause has already been set; it can be called
	// only once per instance.
	this.initCause(cause);
    }

    /**
     * Constructs an <CODE>OpaqueFormatException</CODE>
     * with the specified cause.
     *
     * @param cause the cause of this exception. The exception cause
     * is saved for later retrieval by the {@link
     * java.lang.Throwable#getCause()} method.
     */
    public OpaqueFormatException(Throwable cause)
    {
	super();
	// The message stays null here, unlike Throwable(Throwable), which would copy the cause's
	// toString as the message.
	this.initCause(cause);
    }

}
