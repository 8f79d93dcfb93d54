/*
 * Agent-level exception for an uninstalled option; the runner turns
 * ServiceNodeUninstalledOptionException into it and treats it as a quiet failure. Its capitalized
 * PrintStackTrace methods do nothing and are separate from Throwable's printStackTrace, since Java
 * names are case-sensitive.
 */
package com.syrerio.twg.agent;

import java.io.PrintStream;
import java.io.PrintWriter;

public class TWGAgentUninstalledOptionException extends TWGAgentException
{
    public TWGAgentUninstalledOptionException()
    {
        super();
    }

    public TWGAgentUninstalledOptionException(String message)
    {
        super(message);
    }

    public TWGAgentUninstalledOptionException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public TWGAgentUninstalledOptionException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Does nothing.
     */
    public void PrintStackTrace()
    {
    }

    /**
     * Does nothing.
     */
    public void PrintStackTrace(PrintStream s)
    {
    }

    /**
     * Does nothing.
     */
    public void PrintStackTrace(PrintWriter s)
    {
    }
}
