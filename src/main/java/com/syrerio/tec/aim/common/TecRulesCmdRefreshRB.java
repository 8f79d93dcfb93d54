/*
 * Sends a rule base refresh request to the rules server. encode serializes a RuleBaseInfo into the
 * first input parm and records the return code on the command, then sendAsynch hands the command
 * to a ServiceNode. No reply is decoded here.
 */
package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

public class TecRulesCmdRefreshRB extends Command implements RulesEngineConstants {

    // attributes
    private int rc = 3;

    /**
     * Last SendAsynchCommand result; it is false until a send returns.
     */
    private boolean brc = false;

    //******************************************************************************
    /**
    * Constructor for TecRulesCmdRefreshRB.
    */
    public TecRulesCmdRefreshRB() {
        // The timeout set below is 300000, five times the 60000 used by the other rules commands.
        super(RulesEngineConstants.TEC_RULES_REFRESH_RULEBASE);
        // set intended destination
        this.SetDestinationAddress("TECRULESSERVER");
        // set timeout
        this.SetTimeOut(300000);
    }

    //******************************************************************************

    public int encode(RuleBaseInfo rbInfo) {

        // rbInfo is not checked first: a null value throws inside the try and is caught, giving rc
        // 5. SetReturnCode then runs on both the success and the failure path.
        try {
            // encode the buffer into this Command
            AttachInputParm(rbInfo.getIntelByteBuffer().GetBuffer());
            rc = 0;
        } catch (Exception e) {
            String msg = "TecRulesCmdRefreshRB.encode: caught Exception="
                    + e.getMessage();
            TWGRas.error(268435456L, msg);
            rc = 5;
        }

        // always set the return code
        SetReturnCode(rc);

        // return return code
        return rc;
    }

    //******************************************************************************

    public boolean sendAsynch(ServiceNode svcNode) {
        // Send failures of every kind are logged and swallowed; brc keeps its previous value when
        // SendAsynchCommand throws.
        try {
            brc = svcNode.SendAsynchCommand(this);
        } catch (ServiceNodeClosedException snce) {
            String msg = "TecRulesCmdRefreshRB.sendAsynch: caught ServiceNodeClosedException="
                    + snce.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (ServiceNodeException sne) {
            String msg = "TecRulesCmdRefreshRB.sendAsynch: caught ServiceNodeException="
                    + sne.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (InterruptedException ie) {
            String msg = "TecRulesCmdRefreshRB.sendAsynch: caught InterruptedException="
                    + ie.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (Exception e) {
            String msg = "TecRulesCmdRefreshRB.sendAsynch: caught Exception="
                    + e.getMessage();
            TWGRas.error(268435456L, msg);
        }
        return brc;
    }
}
