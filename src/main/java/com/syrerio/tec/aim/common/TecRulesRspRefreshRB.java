package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;

/**
A <B>RefreshRuleBase</B> response from the Rules Engine.
<P>
This class provides methods to decode a response to a <B>RefreshRuleBase</B> command
from the Rules Engine.
<P>
The return codes for <B>RefreshRuleBase</B> are as follows:
<P><blockquote><pre>
OK
    0
    The output parameter is decoded into a RuleBaseInfo.

Errors
    2 - invalid command code
    5 - the output parameter could not be decoded

OK but no output parameter returned
    3

</pre></blockquote>
<B>Usage:</B>
<P><blockquote><pre>
	TecRulesRspRefreshRB aRspRefreshRB = new TecRulesRspRefreshRB();
	int rc = aRspRefreshRB.decode((Command)aCmdRefreshRB);
</pre></blockquote>
*/
public class TecRulesRspRefreshRB implements RulesEngineConstants
{
    private int             rc      = 3;
    private RuleBaseInfo    info    = null;

    /**
    Constructor
    */
    public TecRulesRspRefreshRB()
    {
        if( TWGRas.isDebugEnabled(268435456L) )
            TWGRas.entryExit(268435456L,"TecRulesRspRefreshRB.ctor");
    }

    /**
    Decodes a <B>RefreshRuleBase</B> command.
    */
    public int decode(Command cmd)
    {
        // 20 is the RefreshRuleBase command code; other codes give 2 without reading the engine's
        // return code.
        if( (int)cmd.CommandCode() == RulesEngineConstants.TEC_RULES_REFRESH_RULEBASE )
        {
            if( TWGRas.isDebugEnabled(268435456L) )
                TWGRas.debug(268435456L,"TecRulesRspRefreshRB.decode: rc="+cmd.ReturnCode()+", Parms="+cmd.NumOutputParms());
            // The engine's return code is kept unless it is 0 and the output is missing or fails
            // to decode.
            rc = (int)cmd.ReturnCode();
            // Only output parameter 0 is decoded into a RuleBaseInfo.
            if( (rc == 0) && (cmd.NumOutputParms() > 0) )
            {
                try
                {
                    IntelByteBuffer iBBuf = new IntelByteBuffer(cmd.OutputParm(0));
                    info = new RuleBaseInfo(iBBuf);
                }
                catch( TWGByteStreamException bse )
                {
                    String msg = "TecRulesRspRefreshRB.decode: caught TWGByteStreamException="+bse.getMessage();
                    TWGRas.error(268435456L, msg);
                    // info is not cleared on failure and may still hold an earlier result.
                    rc = 5;
                }
                catch( Exception e )
                {
                    String msg = "TecRulesRspRefreshRB.decode: caught Exception="+e.getMessage();
                    TWGRas.error(268435456L, msg);
                    rc = 5;
                }
            }
            else if( rc == 0 )
            {
                // success reported but no output parameter returned
                rc = 3;
                if( TWGRas.isDebugEnabled(268435456L) )
                    TWGRas.debug(268435456L,"TecRulesRspRefreshRB.decode: setting rc="+rc);
            }
        }
        else
        {
            if( TWGRas.isDebugEnabled(268435456L) )
                TWGRas.debug(268435456L,"TecRulesRspRefreshRB.decode: passed an invalid command id="+(int)cmd.CommandCode());
            rc = 2;
        }

        return rc;
    }

    /**
    Return the RuleBaseInfo object passed back from the Rules Engine.
    */
    public RuleBaseInfo getRuleBaseInfo()
    {
        // Null unless decode returned 0 on this instance.
        return info;
    }
}
