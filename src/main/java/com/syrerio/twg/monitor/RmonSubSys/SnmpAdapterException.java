package com.syrerio.twg.monitor.RmonSubSys;

/** 
 * Exception Signals any SnmpAdapter error
 * 
 */
public class SnmpAdapterException
    extends Exception
{
    /**
     * Constructs SnmpAdapterException with no message
     */
    public SnmpAdapterException()
    {
        // Checked exception; callers must also inspect the return status, because some failures
        // only set a code.
        super();
    }

    /**
     * Constructs SnmpAdapterException with provided message
     * @param message - the detailed message
     */
    public SnmpAdapterException(String message)
    {
        super(message);
    }

    /**
     * Constructs SnmpAdapterException with provided message and cause
     * @param message the detailed message
     * @param cause the original cause of the exception
     */
    public SnmpAdapterException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructs SnmpAdapterException with provided cause
     * @param cause the original cause of the exception
     */
    public SnmpAdapterException(Throwable cause)
    {
        super(cause);
    }

}
