package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.log.TWGRas;

/**
A <B>RemoveRuleBase</B> response from the Rules Engine.
<P>
This class provides methods to decode a response to a <B>RemoveRuleBase</B> command
from the Rules Engine.
<P>
The return codes for <B>RemoveRuleBase</B> are as follows:
<P><blockquote><pre>
OK
    0
    This command can only return the return code

Otherwise
    the return code of the response, or 3 if the command code does not match

</pre></blockquote>
<B>Usage:</B>
<P><blockquote><pre>
	TecRulesRspRemoveRB aRspRemoveRB = new TecRulesRspRemoveRB();
	int rc = aRspRemoveRB.decode((Command)aCmdRemoveRB);
</pre></blockquote>
*/
public class TecRulesRspRemoveRB implements RulesEngineConstants
{
    private int rc = 3;

    /**
    Constructor
    */
    public TecRulesRspRemoveRB()
    {
        if( TWGRas.isDebugEnabled(268435456L) )
            TWGRas.entryExit(268435456L,"TecRulesRspRemoveRB.ctor");
    }
  
    /**
    Decodes the <B>RemoveRuleBase</B> response.
    */
    public int decode(Command cmd)
    {
        // 19 is the RemoveRuleBase command code; no output parameter is read for it.
        if( (int)cmd.CommandCode() == RulesEngineConstants.TEC_RULES_REMOVE_RULEBASE )
        {
            if( TWGRas.isDebugEnabled(268435456L) )
                TWGRas.debug(268435456L,"TecRulesRspRemoveRB.decode: rc="+cmd.ReturnCode()+", Parms="+cmd.NumOutputParms());
            // On a mismatched code rc is not set, so the previous value is returned, which is 3 on
            // first use, not 2 as the other decoders return.
            rc = (int)cmd.ReturnCode();
        }

        // The engine's return code is returned as is, including 0 when no output parameter is
        // present.
        return rc;
    }
}
