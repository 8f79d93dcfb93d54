/*
 * Tags a console event by passing an event code, a description and a target object to the
 * inherited setInfo from one of the setter methods, then hands the event to a listener through
 * deliver.
 */
package com.syrerio.console;

import com.syrerio.uif.core.UFEvent;
import com.syrerio.uif.core.UFEventListener;

public class TivoliConsoleEvent extends UFEvent
{
    public TivoliConsoleEvent( Object src )
    {
        super( src );
    }

    public void deliver( UFEventListener l )
    {
        // A listener of any other type makes this cast throw ClassCastException.
        TivoliConsoleListener pl = (TivoliConsoleListener) l;
        pl.tivoliConsoleEvent( this );
    }

    public void setActivateViewEvent(
        Object targetObject )
    {
        setInfo( EVT_ACTIVATE_VIEW, "Activate a management view", targetObject );
    }

    public void setDeactivateViewEvent( Object targetObject )
    {
        setInfo( EVT_DEACTIVATE_VIEW, "Deactivate a management view PlugIn", targetObject );
    }

    public void setConsoleClosingEvent( Object targetObject )
    {
        setInfo( EVT_CONSOLE_CLOSING, "Console is closing", targetObject );
    }

    /**
     * Codes 1 to 3 tell apart the three setter methods that use them.
     */
    public static final int EVT_ACTIVATE_VIEW = 1;

    public static final int EVT_DEACTIVATE_VIEW = 2;

    public static final int EVT_CONSOLE_CLOSING = 3;
}
