package com.syrerio.twg.tme;

/**
 * An instance of this class represents an exception that is thrown when an error occurs
 * in handling a TMR Managed Object.
 */
public class TMEManagedObjectException
extends Exception
{
    /**
     * The default constructor for the <TT>TMEManagedObjectException</TT> class.
     */
    public TMEManagedObjectException()
    {
        // Carries no message and no cause.
        super();
    }

    /**
     * The constructor for the <TT>TMEManagedObjectException</TT> class. Creates an exception
     * with the specified error message.
     *
     * @param message   A string containing an error message associated with the exception.
     */
    public TMEManagedObjectException(
        String message
    )
    {
        super(message);
    }

    /**
     * The constructor for the <TT>TMEManagedObjectException</TT> class. Creates an exception
     * with the specified error message and the specified root cause.
     *
     * @param message   A string containing an error message associated with the exception.
     * @param cause     The <TT>Throwable</TT> exception that caused this exception.
     */
    public TMEManagedObjectException(
        String message,
        Throwable cause
    )
    {
        // Keeps the cause so the full chain of errors can be printed with the stack trace.
        super(message, cause);
    }

    /**
     * The constructor for the <TT>TMEManagedObjectException</TT> class. Creates an exception
     * with the specified root cause.
     *
     * @param cause The <TT>Throwable</TT> exception that caused this exception.
     */
    public TMEManagedObjectException(
        Throwable cause
    )
    {
        // With only a cause given, the message is taken from the cause's own string form, or is
        // null if the cause is null.
        super(cause);
    }
}
