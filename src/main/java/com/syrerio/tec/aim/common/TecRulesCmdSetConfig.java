/*
 * Builds a SetConfig command that carries a Rulesengine configuration as bytes to the
 * TECRULESSERVER destination, then sends it either synchronously or asynchronously over a
 * ServiceNode. Call encode before send or sendAsynch, since encode is the only place that attaches
 * the input parameter. Errors are logged through TWGRas and turned into return codes or a false
 * result instead of being thrown.
 */
package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

/**
A <B>SetConfig</B> command for the Rulesengine.
<P>
The command carries the Rulesengine configuration data as its input parameter.
<P>
<B>Usage:</B>
<P><blockquote><pre>
    TecRulesCmdSetConfig aCmdSetConfig = new TecRulesCmdSetConfig();
    int rc = aCmdSetConfig.encode(rulesEngineConfigData);
    int rc = aCmdSetConfig.send(ServiceNode);     // or:
    boolean brc = aCmdSetConfig.sendAsynch(ServiceNode);
</pre></blockquote>
*/
public class TecRulesCmdSetConfig extends Command
                                  implements RulesEngineConstants
{
    // instance variables
    private int rc = 3;

    /**
    Constructor
    */
    public TecRulesCmdSetConfig()
    {
        // TecRulesRspSetConfig.decode accepts only this same constant, so changing it here makes
        // every reply decode as 2.
        super( RulesEngineConstants.TEC_RULES_SET_CONFIG );

        // Every instance gets the same destination and timeout, and no method here changes them
        // later.
        SetDestinationAddress("TECRULESSERVER");
        SetTimeOut(60000);
    }

    /**
    Encodes a SetConfig command.
    */
    public int encode(RulesEngineConfigData cfgData)
    {
        // Any exception is caught and yields 5, including the NullPointerException that a null
        // cfgData raises.
        try
        {
            // Use Command method for adding the input parameter.
            AttachInputParm(cfgData.getIntelByteBuffer().GetBuffer());
            rc = 0;
        }
        catch( Exception e )
        {
            String msg = "TecRulesCmdSetConfig.encode: caught Exception="+e.getMessage();
            TWGRas.error(268435456L, msg);
            rc = 5;
        }

        // The outcome is stored on the command as well as returned, so ReturnCode() reports the
        // encode result until something overwrites it.
        SetReturnCode(rc);
        return rc;
    }

    /**
    Asynch mode send of a <B>TecRulesCmdSetConfig</B> command.
    */
    public boolean sendAsynch(ServiceNode svcNode)
    {
        boolean brc = false;
        try
        {
            // Every exception below leaves brc false, so the caller gets no way to tell which kind
            // of failure happened.
            brc = svcNode.SendAsynchCommand(this);
        }
        catch( ServiceNodeClosedException snce )
        {
            String msg = "TecRulesCmdSetConfig.sendAsynch: caught ServiceNodeClosedException="+snce.getMessage();
            TWGRas.error(268435456L, msg);
        }
        catch( ServiceNodeException sne )
        {
            String msg = "TecRulesCmdSetConfig.sendAsynch: caught ServiceNodeException="+sne.getMessage();
            TWGRas.error(268435456L, msg);
        }
        catch( InterruptedException ie )
        {
            String msg = "TecRulesCmdSetConfig.sendAsynch: caught InterruptedException="+ie.getMessage();
            TWGRas.error(268435456L, msg);
        }
        catch( Exception e )
        {
            String msg = "TecRulesCmdSetConfig.sendAsynch: caught Exception="+e.getMessage();
            TWGRas.error(268435456L, msg);
        }

        return brc;
    }

    /**
    Sync mode send of a <B>TecRulesCmdSetConfig</B> command.
    */
    public int send(ServiceNode svcNode)
    {
        // This local shadows the field. If SendCommand throws, the assignment below is skipped and
        // 1 is returned.
        int rc = 1;
        try
        {
            svcNode.SendCommand(this);
            // Once SendCommand returns normally, the result is whatever return code the command
            // then holds, cast to int.
            rc = (int)this.ReturnCode();
        }
        catch( ServiceNodeClosedException snce )
        {
            String msg = "TecRulesCmdSetConfig.send: caught ServiceNodeClosedException="+snce.getMessage();
            TWGRas.error(268435456L, msg);
        }
        catch( ServiceNodeException sne )
        {
            String msg = "TecRulesCmdSetConfig.send: caught ServiceNodeException="+sne.getMessage();
            TWGRas.error(268435456L, msg);
        }
        catch( InterruptedException ie )
        {
            String msg = "TecRulesCmdSetConfig.send: caught InterruptedException="+ie.getMessage();
            TWGRas.error(268435456L, msg);
        }
        catch( Exception e )
        {
            String msg = "TecRulesCmdSetConfig.send: caught Exception="+e.getMessage();
            TWGRas.error(268435456L, msg);
        }
        return rc;
    }
}
