/*
 * The callback that receives console events; TivoliConsoleEvent.deliver invokes it.
 */
package com.syrerio.console;

import com.syrerio.uif.core.UFEventListener;

public interface TivoliConsoleListener extends UFEventListener
{
    public abstract void tivoliConsoleEvent( TivoliConsoleEvent evt );
}
