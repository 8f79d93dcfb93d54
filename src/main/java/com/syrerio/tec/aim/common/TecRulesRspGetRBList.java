package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;

/**
A <B>GetRuleBaseList</B> response from the Rules Engine.
<P>
This class provides methods to decode a response to a <B>GetRuleBaseList</B> command
from the Rules Engine.
<P>
The return codes of decode are as follows:
<P><blockquote><pre>
OK
    0

Contains the following output parameters:
    RuleBaseInfoIndex - data describing the rule bases known to
    the Rules Engine.

Errors
    2 - invalid command code
    5 - the output parameter could not be decoded

OK but no output parameter returned
    3

</pre></blockquote>
*/
public class TecRulesRspGetRBList implements RulesEngineConstants
{
    private int                 rc      = 3;
    private RuleBaseInfoIndex   index   = null;

    /**
    Constructor
    */
    public TecRulesRspGetRBList()
    {
        if( TWGRas.isDebugEnabled(268435456L) )
            TWGRas.entryExit(268435456L,"TecRulesRspGetRBList.ctor");
    }

    /**
    Decode the GetRuleBaseList response from the Rules Engine.
    */
    public int decode(Command cmd)
    {
        // 17 is the GetRuleBaseList command code; a mismatch gives 2 without touching index.
        if( (int)cmd.CommandCode() == RulesEngineConstants.TEC_RULES_GET_RULEBASE_LIST )
        {
            if( TWGRas.isDebugEnabled(268435456L) )
                TWGRas.debug(268435456L,"TecRulesRspGetRBList.decode: rc="+cmd.ReturnCode()+", Parms="+cmd.NumOutputParms());
            rc = (int)cmd.ReturnCode();

            // The index is decoded only on success with at least one output parameter.
            if( (rc == 0) && (cmd.NumOutputParms() > 0) )
            {
                try
                {
//                  create a new intel byte buffer from the command's
//                  first output parameter
                    IntelByteBuffer iBBuf = new IntelByteBuffer(cmd.OutputParm(0));
                    index = new RuleBaseInfoIndex(iBBuf);
                }
                catch( TWGByteStreamException bse )
                {
                    // This class also prints the exception text to standard output, and it logs
                    // the bare text without the class prefix the other decoders add.
                    System.out.println(bse.getMessage());
                    String msg = bse.getMessage();
                    TWGRas.error(268435456L, msg);
                    // index may still hold a value from an earlier decode, so rc 5 must be checked
                    // before it is used.
                    rc = 5;
                }
                catch( Exception e )
                {
                    System.out.println(e.getMessage());
                    String msg = e.getMessage();
                    TWGRas.error(268435456L, msg);
                    rc = 5;
                }
            }
            else if( rc == 0 )
            {
                // success reported but no output parameter returned
                rc = 3;
                if( TWGRas.isDebugEnabled(268435456L) )
                    TWGRas.debug(268435456L,"TecRulesRspGetRBList.decode: setting rc="+rc);
            }
        }
        else
        {
            if( TWGRas.isDebugEnabled(268435456L) )
                TWGRas.debug(268435456L,"TecRulesRspGetRBList.decode: passed an invalid command id="+(int)cmd.CommandCode());
            rc = 2;
        }

        return rc;
    }

    /**
    Return the RuleBaseInfoIndex object passed back from the Rules Engine.
    */
    public RuleBaseInfoIndex getRuleBaseInfoIndex()
    {
        // Null unless decode returned 0 on this instance.
        return index;
    }
}
