/*
 * Builds a request that sends an event action plan and a locale to TWGEventServer, then decodes
 * the plan the server sends back.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

public class TWGAddEventActionPlanCommand extends Command
{
    public TWGAddEventActionPlanCommand( TWGEventActionPlan plan, Locale locale )
    {
        super( 0xA0A0304L );
        SetDestinationAddress( "TWGEventServer" );
        
        AttachInputParm( plan.toIntelByteBuffer().GetBuffer() );
        AttachInputParm( TWGLocale.toByteBuffer( locale ) );
    }


    public TWGEventActionPlan getPlan()
    {
        // Yields null unless the command ended with return code 0 and produced an output parm;
        // only output parm 0 is decoded.
        if( ReturnCode() == 0 && NumOutputParms() != 0 )
            return new TWGEventActionPlan( new IntelByteBuffer( OutputParm(0) ) );
        return null;
    }
}
