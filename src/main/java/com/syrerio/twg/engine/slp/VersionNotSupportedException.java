package com.syrerio.twg.engine.slp;

/**
 * An exception to report a message of a protocol version that is not supported.
 */
public class VersionNotSupportedException extends MessageFormatException
{

    /**
     * Constructs a <CODE>VersionNotSupportedException</CODE>
     * with the specified detail message.
     *
     * @param message the detail message.
     */
    public VersionNotSupportedException(String message)
    {
	super(message);
    }

    /**
     * Overrides {@link com.syrerio.twg.engine.slp.MessageFormatException#getErrorCode()
     * com.syrerio.twg.engine.slp.MessageFormatException#getErrorCode()}.
     */
    short getErrorCode()
    {
	return Message.ERROR_CODE_VER_NOT_SUPPORTED;
    }
}
