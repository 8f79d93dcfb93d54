package com.syrerio.twg.engine.slp;

/**
 * An exception to report a message that does not follow the protocol's format. The error code
 * it carries is what a reply to the message reports.
 */
public class MessageFormatException extends ServiceLocationException
{

    /**
     * Constructs a <CODE>MessageFormatException</CODE>
     * with <CODE>null</CODE> as its error detail message.
     */
    public MessageFormatException()
    {
	super();
    }

    /**
     * Constructs a <CODE>MessageFormatException</CODE>
     * with the specified detail message.
     *
     * @param message the detail message.
     */
    public MessageFormatException(String message)
    {
	super(message);
    }

    /**
     * Constructs a <CODE>MessageFormatException</CODE>
     * with the specified detail message and cause.
     *
     * @param message the detail message.
     * @param cause the cause of this exception.
     */
    public MessageFormatException(String message, Throwable cause)
    {
	super(message, cause);
    }

    /**
     * Constructs a <CODE>MessageFormatException</CODE> with the specified cause.
     *
     * @param cause the cause of this exception.
     */
    public MessageFormatException(Throwable cause)
    {
	super(cause);
    }

    /**
     * Returns the error code a reply reports for this exception: a parse error.
     */
    short getErrorCode()
    {
	return Message.ERROR_CODE_PARSE_ERROR;
    }
}
