package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.log.TWGRas;

/**
A <B>SetConfig</B> response from the Rules Engine.
<P>
This class provides methods to decode a response to a <B>SetConfig</B> command
from the Rules Engine.
<P>
The return codes for the <B>SetConfig</B> response are as follows:
<P><blockquote><pre>
OK
    0

Errors
    2 - invalid command code
    otherwise the return code of the response

</pre></blockquote>
<B>Usage:</B>
<P><blockquote><pre>
    TecRulesRspSetConfig aRspSetConfig = new TecRulesRspSetConfig();
    int rc = aRspSetConfig.decode((Command)aCmdSetConfig);
</pre></blockquote>
*/
public class TecRulesRspSetConfig implements RulesEngineConstants
{
    private int rc = 3;

    public TecRulesRspSetConfig()
    {
        if( TWGRas.isDebugEnabled(268435456L) )
            TWGRas.entryExit(268435456L,"TecRulesRspSetConfig.ctor");
    }

    public int decode(Command cmd)
    {
        // 2 matches the command code set by TecRulesCmdSetConfig.
        if( (int)cmd.CommandCode() == RulesEngineConstants.TEC_RULES_SET_CONFIG )
        {
            if( TWGRas.isDebugEnabled(268435456L) )
                TWGRas.debug(268435456L,"TecRulesRspSetConfig.decode: rc="+cmd.ReturnCode()+", Parms="+cmd.NumOutputParms());
            // Only the return code matters; any output parameters are ignored.
            rc = (int)cmd.ReturnCode();
        }
        else
        {
            if( TWGRas.isDebugEnabled(268435456L) )
                TWGRas.debug(268435456L,"TecRulesRspSetConfig.decode: passed an invalid command id="+(int)cmd.CommandCode());
            // 2 marks a response for another command; the engine's return code is not read.
            rc = 2;
        }

        // Unlike the data decoders, 0 is returned even when no output parameter is present.
        return rc;
    }
}
