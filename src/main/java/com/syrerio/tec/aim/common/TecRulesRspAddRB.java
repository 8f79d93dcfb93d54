package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;

/**
A <B>AddRuleBase</B> response from the Rules Engine.
<P>
This class provides methods to decode a response to a <B>AddRuleBase</B> command
from the Rules Engine.
<B>Usage:</B>
<P><blockquote><pre>
    TecRulesRspAddRB aRspAddRB = new TecRulesRspAddRB();
    int rc = aRspAddRB.decode((Command)aRspAddRuleBase);
</pre></blockquote>
*/
public class TecRulesRspAddRB implements RulesEngineConstants
{
    private int             rc          = 3;
    private RuleBaseInfo    info        = null;

    /**
    Constructor
    */
    public TecRulesRspAddRB()
    {
        if( TWGRas.isDebugEnabled(268435456L) )
            TWGRas.entryExit(268435456L,"TecRulesRspAddRB.ctor");
    }
  
    /**
    Decodes a <B>TecRulesRspAddRB</B> command.
    */
    public int decode(Command cmd)
    {
        // 18 is the command code this response belongs to; any other command is refused with 2 and
        // info stays null.
        if( (int)cmd.CommandCode() == RulesEngineConstants.TEC_RULES_ADD_RULEBASE )
        {
            if( TWGRas.isDebugEnabled(268435456L) )
                TWGRas.debug(268435456L,"TecRulesRspAddRB.decode: rc="+cmd.ReturnCode()+", Parms="+cmd.NumOutputParms());
            // The engine's own return code passes through unchanged unless it is 0.
            rc = (int)cmd.ReturnCode();
            // Only output parameter 0 is read, and only when the engine reports success.
            if( (rc == 0) && (cmd.NumOutputParms() > 0) )
            {
                try
                {
                    IntelByteBuffer iBBuf = new IntelByteBuffer(cmd.OutputParm(0));
                    info = new RuleBaseInfo(iBBuf);
                }
                catch( TWGByteStreamException bse )
                {
                    String msg = "TecRulesRspAddRB.decode: caught TWGByteStreamException="+bse.getMessage();
                    TWGRas.error(268435456L, msg);
                    // info may be left null or unchanged, so a caller must test rc before calling
                    // getRuleBaseInfo.
                    rc = 5;
                }
                catch( Exception e )
                {
                    String msg = "TecRulesRspAddRB.decode: caught Exception="+e.getMessage();
                    TWGRas.error(268435456L, msg);
                    rc = 5;
                }
            }
            else if( rc == 0 )
            {
                // success reported but no output parameter returned
                rc = 3;
                if( TWGRas.isDebugEnabled(268435456L) )
                    TWGRas.debug(268435456L,"TecRulesRspAddRB.decode: setting rc="+rc);
            }
        }
        else
        {
            if( TWGRas.isDebugEnabled(268435456L) )
                TWGRas.debug(268435456L,"TecRulesRspAddRB.decode: passed an invalid command id="+(int)cmd.CommandCode());
            // 2 is reserved for a mismatched command code and is never produced by the engine-code
            // path here.
            rc = 2;
        }

        return rc;
    }

    /**
    Returns the RuleBaseInfo object set by the Rules Engine.
    */
    public RuleBaseInfo getRuleBaseInfo()
    {
        // Null unless decode returned 0; it keeps the value from an earlier decode on this
        // instance.
        return info;
    }
}
