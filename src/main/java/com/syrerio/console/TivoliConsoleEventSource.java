/*
 * The contract for objects that register and unregister console event listeners.
 */
package com.syrerio.console;

public interface TivoliConsoleEventSource
{
    public abstract void addTivoliConsoleListener( TivoliConsoleListener l );

    public abstract void removeTivoliConsoleListener( TivoliConsoleListener l );
}
