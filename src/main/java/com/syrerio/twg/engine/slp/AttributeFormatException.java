package com.syrerio.twg.engine.slp;

/**
 * Thrown to indicate that the value of an Attribute object is invalid or malformed.
 */

public class AttributeFormatException extends IllegalArgumentException
{
    /**
     * Constructs an AttributeFormatException with no detail message.
     */

    public AttributeFormatException()
    {
        super();
    }

    /**
     * Constructs an AttributeFormatException with the supplied detail message.
     *
     * @param   message               The detail message.
     */

    public AttributeFormatException (String message)
    {
        super (message);
    }

    /**
     * Constructs an AttributeFormatException with the supplied detail message and cause.
     *
     * @param   message               The detail message.
     * @param   cause                 The cause.
     */

    public AttributeFormatException (String message, Throwable cause)
    {
        // Uses initCause because IllegalArgumentException's constructor is called with the message
        // only.
        super (message);
        initCause (cause);
    }

    /**
     * Constructs an AttributeFormatException with the supplied cause.
     *
     * @param   cause                 The cause.
     */

    public AttributeFormatException (Throwable cause)
    {
        super();
        initCause (cause);
    }
}
