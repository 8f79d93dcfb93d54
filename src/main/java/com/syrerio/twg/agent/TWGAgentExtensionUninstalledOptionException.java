/*
 * Signals that an extension needs an option that is not installed; run() in the runner catches it
 * to fail the extension quietly, without logging an application error.
 */
package com.syrerio.twg.agent;

public class TWGAgentExtensionUninstalledOptionException extends
        TWGAgentExtensionException
{
    public TWGAgentExtensionUninstalledOptionException()
    {
        super();
    }

    public TWGAgentExtensionUninstalledOptionException(String message)
    {
        super(message);
    }

    public TWGAgentExtensionUninstalledOptionException(String message,
            Throwable cause)
    {
        super(message, cause);
    }

    public TWGAgentExtensionUninstalledOptionException(Throwable cause)
    {
        super(cause);
    }
}
