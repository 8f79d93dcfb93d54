package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;

/**
A <B>GetStatus</B> DistConfigStatusRecord response from the Rules Engine.
<P>
This class provides methods to decode a response to a <B>GetStatus</B> command
from the Rules Engine.
<P>
The return codes for <B>GetStatus</B> are as follows:
<P><blockquote><pre>
OK
    0
    The output parameter is decoded into a DistConfigStatusRecord.

Errors
    2 - invalid command code
    5 - the output parameter could not be decoded

OK but no output parameter returned
    3

</pre></blockquote>
<B>Usage:</B>
<P><blockquote><pre>
	TecRulesRspGetStatus aRspGetStatus = new TecRulesRspGetStatus();
	int rc = aRspGetStatus.decode((Command)aCmdGetStatus);
</pre></blockquote>
*/
public class TecRulesRspGetStatus implements RulesEngineConstants
{
    private int                    rc = 3;
    private DistConfigStatusRecord statusRec = null;

    /**
    Constructor
    */
    public TecRulesRspGetStatus()
    {
        if( TWGRas.isDebugEnabled(268435456L) )
            TWGRas.entryExit(268435456L,"TecRulesRspGetStatus.ctor");
    }

    /**
    Decodes a <B>GetStatus</B> command.
    */
    public int decode(Command cmd)
    {
        // 33 is the GetStatus command code; any other code gives 2 and statusRec is left as it
        // was.
        if( (int)cmd.CommandCode() == RulesEngineConstants.TEC_RULES_GET_STATUS )
        {
            if( TWGRas.isDebugEnabled(268435456L) )
                TWGRas.debug(268435456L,"TecRulesRspGetStatus.decode: rc="+cmd.ReturnCode()+", Parms="+cmd.NumOutputParms());
            // A nonzero engine return code is passed through unchanged.
            rc = (int)cmd.ReturnCode();
            // A DistConfigStatusRecord is built only from output parameter 0, and only when the
            // engine reports 0.
            if( (rc == 0) && (cmd.NumOutputParms() > 0) )
            {
                try
                {
                    IntelByteBuffer iBBuf = new IntelByteBuffer(cmd.OutputParm(0));
                    statusRec = new DistConfigStatusRecord(iBBuf);
                }
                catch( TWGByteStreamException bse )
                {
                    String msg = "TecRulesRspGetStatus.decode: caught TWGByteStreamException="+bse.getMessage();
                    TWGRas.error(268435456L, msg);
                    // 5 hides the engine's 0, so a decode failure is never reported as success.
                    rc = 5;
                }
                catch( Exception e )
                {
                    String msg = "TecRulesRspGetStatus.decode: caught Exception="+e.getMessage();
                    TWGRas.error(268435456L, msg);
                    rc = 5;
                }
            }
            else if( rc == 0 )
            {
                // success reported but no output parameter returned
                rc = 3;
                if( TWGRas.isDebugEnabled(268435456L) )
                    TWGRas.debug(268435456L,"TecRulesRspGetStatus.decode: setting rc="+rc);
            }
        }
        else
        {
            if( TWGRas.isDebugEnabled(268435456L) )
                TWGRas.debug(268435456L,"TecRulesRspGetStatus.decode: passed an invalid command id="+(int)cmd.CommandCode());
            rc = 2;
        }

        return rc;
    }

    /**
    Returns the DistConfigStatusRecord.
    */
    public DistConfigStatusRecord getDistConfigStatusRecord()
    {
        // Null unless decode returned 0; otherwise it may hold a record from an earlier call.
        return statusRec;
    }
}
