/*
 * Replacement (stubs/) for the external-task library the code imports, written from its callers.
 * Another program on this machine asks the console to launch a task: it reads the port from the
 * receiver's contact file, connects on loopback, sends the task's properties as "key=value"
 * lines ended by an empty line, and reads the reply to its end: "OK", or "ERROR" and the reason.
 */
package com.ibm.eserver.ve.console.lic;

/**
 * Thrown when a task asked for cannot be launched; its message (and detail,
 * if any) is sent back to the program that asked.
 */
public class ExternalTaskException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final String detail;

    /**
     * @param message why the task cannot be launched
     */
    public ExternalTaskException(String message)
    {
        this(message, null);
    }

    /**
     * @param message why the task cannot be launched
     * @param detail more for the caller, e.g. the valid values
     */
    public ExternalTaskException(String message, String detail)
    {
        super(message);
        this.detail = detail;
    }

    /**
     * @return the detail, or null
     */
    String getDetail()
    {
        return detail;
    }
}
