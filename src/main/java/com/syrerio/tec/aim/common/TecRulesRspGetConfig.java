/*
 * Decodes the reply to a GetConfig command into a RulesEngineConfigData and maps the outcome to an
 * int code. A wrong command code gives 2, and a nonzero reply code is passed through unchanged. A
 * reply code of 0 with an output parameter is decoded, giving 5 if decoding fails, while 0 with no
 * parameter gives 3. Call decode before getRulesEngineConfigData.
 */
package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;

/**
A GetConfig response from the Rules Engine.
<P>
<B>Usage:</B>
<P><blockquote><pre>
    TecRulesRspGetConfig aRspGetConfig = new TecRulesRspGetConfig();
    int rc = aRspGetConfig.decode((Command)aCmdGetConfig);
</pre></blockquote>
*/
public class TecRulesRspGetConfig implements RulesEngineConstants
{
    /**
     * Every path through decode assigns this field, so its initial 3 is never what decode returns.
     */
    private int                    rc       = 3;
    /**
     * This stays null until a decode succeeds. A later failing decode does not clear an earlier
     * result.
     */
    private RulesEngineConfigData  cfgData  = null;

    /**
    Constructor
    */
    public TecRulesRspGetConfig()
    {
        if( TWGRas.isDebugEnabled(268435456L) )
            TWGRas.entryExit(268435456L,"TecRulesRspGetConfig.ctor");
    }

    /**
    Decodes a GetConfig response from the Rules Engine.
    */
    public int decode(Command cmd)
    {
        // Passing, for example, a SetConfig command here ends in the else branch with 2.
        if( (int)cmd.CommandCode() == RulesEngineConstants.TEC_RULES_GET_CONFIG )
        {
            if( TWGRas.isDebugEnabled(268435456L) )
                TWGRas.debug(268435456L,"TecRulesRspGetConfig.decode: rc="+cmd.ReturnCode()+", Parms="+cmd.NumOutputParms());

            // get return code from command
            rc = (int)cmd.ReturnCode();

            // Only the first output parameter is read. A nonzero code such as 7 is returned as is,
            // even when parameters are present.
            if( (rc == 0) && (cmd.NumOutputParms() > 0) )
            {
                try
                {
                    // create a new intel byte buffer from the command's
                    // first output parameter
                    IntelByteBuffer iBBuf = new IntelByteBuffer(cmd.OutputParm(0));
                    cfgData = new RulesEngineConfigData(iBBuf);
                }
                catch( TWGByteStreamException bse )
                {
                    String msg = "TecRulesRspGetConfig.decode: caught TWGByteStreamException="+bse.getMessage();
                    TWGRas.error(268435456L, msg);
                    // Either catch leaves cfgData at its previous value, so check for 0 before
                    // calling the getter.
                    rc = 5;
                }
                catch( Exception e )
                {
                    String msg = "TecRulesRspGetConfig.decode: caught Exception="+e.getMessage();
                    TWGRas.error(268435456L, msg);
                    rc = 5;
                }
            }
            else if( rc == 0 )
            {
                // success reported but no output parameter returned
                rc = 3;
                if( TWGRas.isDebugEnabled(268435456L) )
                    TWGRas.debug(268435456L,"TecRulesRspGetConfig.decode: setting rc="+rc);
            }
        }
        else
        {
            if( TWGRas.isDebugEnabled(268435456L) )
                TWGRas.debug(268435456L,"TecRulesRspGetConfig.decode: passed an invalid command id="+(int)cmd.CommandCode());
            // The command's own return code is ignored on this path.
            rc = 2;
        }

        return rc;
    }

    /**
     * Returns the shared object that decode built, not a copy.
     */
    public RulesEngineConfigData getRulesEngineConfigData()
    {
        return cfgData;
    }

}
