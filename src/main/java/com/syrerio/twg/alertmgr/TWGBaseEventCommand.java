/*
 * Wraps a serialized event in a command addressed to TWGEvent and registers the command as its own
 * completion listener, so the only follow-up once it completes is a trace of the return code.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

public class TWGBaseEventCommand extends Command implements CommandCompleteListener
{
    private TWGBaseEventCommand()
    {
        super( 0x5423ABL );
        setCommandCompleteListener( this );
        SetDestinationAddress( "TWGEvent" );
    }
    
    public TWGBaseEventCommand( TWGBaseEvent event )
    {
        super( 0x5423ABL );
        setCommandCompleteListener( this );
        SetDestinationAddress( "TWGEvent" );
        IntelByteBuffer buf = event.toIntelByteBuffer() ;
        AttachInputParm( buf.GetBuffer() );
    }
    
    public void CommandComplete(Command command) 
    { 
        // The trace is written only while ALERTS tracing is on; a return code of 262, for example,
        // is logged as X'106'.
        if (TWGRas.isTraceALERTS)
        {
            TWGRas.entryExitH(128L,
                              "TWGBaseEventCommand.CommandComplete: return code = X'" + 
                              Long.toHexString(command.ReturnCode()) + "'");
        }
    }
}
