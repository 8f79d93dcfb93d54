package com.syrerio.twg.engine.slp;

/**
 * An exception which indicates that the option was not understood.
 */
public class OptionNotUnderstoodException extends MessageFormatException
{

    /**
     * Constructs an <CODE>OptionNotUnderstoodException</CODE>
     * with <CODE>null</CODE> as its error detail message.
     */
    public OptionNotUnderstoodException()
    {
	super();
    }

    /**
     * Constructs an <CODE>OptionNotUnderstoodException</CODE>
     * with the specified detail message.
     *
     * @param message the detail message. The detail message is saved 
     *        for later retrieval by the {@link java.lang.Throwable#getMessage()}
     *        method.
     */
    public OptionNotUnderstoodException(String message)
    {
	super(message);
    }

    /**
     * Constructs an <CODE>OptionNotUnderstoodException</CODE>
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
    public OptionNotUnderstoodException(String message, Throwable cause)
    {
	// The cause is passed to MessageFormatException, which stores it.
	super(message, cause);
    }

    /**
     * Constructs an <CODE>OptionNotUnderstoodException</CODE>
     * with the specified cause.
     *
     * @param cause the cause of this exception. The exception cause
     * is saved for later retrieval by the {@link
     * java.lang.Throwable#getCause()} method.
     */
    public OptionNotUnderstoodException(Throwable cause)
    {
	super(cause);
    }

    /**
     * Overrides {@link com.syrerio.twg.engine.slp.MessageFormatException#getErrorCode()
     * com.syrerio.twg.engine.slp.MessageFormatException#getErrorCode()}.
     */
    short getErrorCode()
    {
	// The SLP error code sent in a reply when this exception is reported; it overrides the value
	// from MessageFormatException.
	return 12;
    }
}
