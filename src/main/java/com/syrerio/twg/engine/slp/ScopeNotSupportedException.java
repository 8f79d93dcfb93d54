package com.syrerio.twg.engine.slp;

/**
 * An exception to report that a scope is not supported.
 */
public class ScopeNotSupportedException extends MessageFormatException
{

    /**
     * Constructs a <CODE>ScopeNotSupportedException</CODE>
     * with <CODE>null</CODE> as its error detail message.
     */
    public ScopeNotSupportedException()
    {
	super();
    }

    /**
     * Constructs a <CODE>ScopeNotSupportedException</CODE>
     * with the specified detail message.
     *
     * @param message the detail message. The detail message is saved 
     *        for later retrieval by the {@link java.lang.Throwable#getMessage()}
     *        method.
     */
    public ScopeNotSupportedException(String message)
    {
	super(message);
    }

    /**
     * Constructs a <CODE>ScopeNotSupportedException</CODE>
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
    public ScopeNotSupportedException(String message, Throwable cause)
    {
	super(message, cause);
    }

    /**
     * Constructs a <CODE>ScopeNotSupportedException</CODE>
     * with the specified cause.
     *
     * @param cause the cause of this exception. The exception cause
     * is saved for later retrieval by the {@link
     * java.lang.Throwable#getCause()} method.
     */
    public ScopeNotSupportedException(Throwable cause)
    {
	super(cause);
    }

    /**
     * Overrides {@link com.syrerio.twg.engine.slp.MessageFormatException#getErrorCode()
     * com.syrerio.twg.engine.slp.MessageFormatException#getErrorCode()}.
     */
    short getErrorCode()
    {
	return 4;
    }
}
