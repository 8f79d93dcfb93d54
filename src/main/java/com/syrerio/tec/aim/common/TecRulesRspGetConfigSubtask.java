package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;

/**
A <B>GetConfigSubtask</B> response from the Rules Engine.
<P>
This class provides methods to decode a response to a <B>GetConfigSubtask</B> command
from the Rules Engine.
<P>
The return codes of decode are as follows:
<P><blockquote><pre>
OK
    0

Contains the following output parameters:
    RulesEngineConfigData - data that specifies the configuration of
                            the Rules Engine.

Errors
    2 - invalid command code
    5 - the output parameter could not be decoded

OK but no output parameter returned
    3
</pre></blockquote>
<B>Usage:</B>
<P><blockquote><pre>
	TecRulesRspGetConfigSubtask aRspGetConfig = new TecRulesRspGetConfigSubtask();
	int rc = aRspGetConfig.decode((Command)aCmdGetConfig);
</pre></blockquote>
*/
public class TecRulesRspGetConfigSubtask implements RulesEngineConstants
{
    private int                    rc       = 3;
	private RulesEngineConfigData  cfgData  = null;

    /**
    Constructor
    */
    public TecRulesRspGetConfigSubtask()
    {
        if( TWGRas.isDebugEnabled(268435456L) )
            TWGRas.entryExit(268435456L,"TecRulesRspGetConfigSubtask.ctor");
    }

    /**
    Decodes a <B>GetConfigSubtask</B> response.
    */
    public int decode(Command cmd)
    {
        // 66 is the GetConfigSubtask command code; any other code gives 2 and the engine's return
        // code is not read.
        if( (int)cmd.CommandCode() == RulesEngineConstants.TEC_RULES_GET_CONFIG_SUBTASK )
        {
            if( TWGRas.isDebugEnabled(268435456L) )
                TWGRas.debug(268435456L,"TecRulesRspGetConfigSubtask.decode: rc="+cmd.ReturnCode()+", Parms="+cmd.NumOutputParms());
            // A nonzero engine return code is passed through as is, so values other than 0, 2, 3
            // and 5 may also be returned.
            rc = (int)cmd.ReturnCode();
            // Only output parameter 0 is decoded; a count of zero on success turns into 3, not 0.
            if( (rc == 0) && (cmd.NumOutputParms() > 0) )
            {
                try
                {
                    IntelByteBuffer iBBuf = new IntelByteBuffer(cmd.OutputParm(0));
                    cfgData = new RulesEngineConfigData(iBBuf);
                }
                catch( TWGByteStreamException bse )
                {
                    String msg = "TecRulesRspGetConfigSubtask.decode: caught TWGByteStreamException="+bse.getMessage();
                    TWGRas.error(268435456L, msg);
                    // 5 replaces the engine's 0, so a caller sees the decode failure rather than
                    // success.
                    rc = 5;
                }
                catch( Exception e )
                {
                    String msg = "TecRulesRspGetConfigSubtask.decode: caught Exception="+e.getMessage();
                    TWGRas.error(268435456L, msg);
                    rc = 5;
                }
            }
            else if( rc == 0 )
            {
                // success reported but no output parameter returned
                rc = 3;
                if( TWGRas.isDebugEnabled(268435456L) )
                    TWGRas.debug(268435456L,"TecRulesRspGetConfigSubtask.decode: setting rc="+rc);
            }
        }
        else
        {
            if( TWGRas.isDebugEnabled(268435456L) )
                TWGRas.debug(268435456L,"TecRulesRspGetConfigSubtask.decode: passed an invalid command id="+(int)cmd.CommandCode());
            // Both fields keep their earlier values when the command code does not match.
            rc = 2;
        }

        return rc;
    }

    /**
    Returns the RulesEngineConfigData object set by the Rules Engine.
    */
    public RulesEngineConfigData getRulesEngineConfigData()
    {
        // Meaningful only after decode has returned 0; otherwise it may be null or stale.
        return cfgData;
    }
}
