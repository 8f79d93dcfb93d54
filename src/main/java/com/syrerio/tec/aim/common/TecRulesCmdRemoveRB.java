/*
 * Sends a rule base removal request to the rules server. encode serializes a RuleBaseInfo into the
 * first input parm and stores the return code on the command. sendAsynch then hands the command to
 * a ServiceNode. This class does not decode the reply.
 */
package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

public class TecRulesCmdRemoveRB extends Command implements RulesEngineConstants {

    // attributes
    private int rc = 3;

    /**
     * Last SendAsynchCommand result; it is false until a send returns.
     */
    private boolean brc = false;

    //******************************************************************************
    /**
    * Constructor for TecRulesCmdRemoveRB.
    */
    public TecRulesCmdRemoveRB() {
        // The destination and timeout set below match those of the other rules commands, apart
        // from the refresh request's longer timeout.
        super(RulesEngineConstants.TEC_RULES_REMOVE_RULEBASE);
        // set intended destination
        this.SetDestinationAddress("TECRULESSERVER");

        // set timeout
        this.SetTimeOut(60000);
    }

    //******************************************************************************

    public int encode(RuleBaseInfo rbInfo) {

        // A null rbInfo or a serialization failure throws inside the try and yields rc 5;
        // otherwise rc is 0. Both values are written with SetReturnCode.
        try {
            // encode the buffer into this Command
            AttachInputParm(rbInfo.getIntelByteBuffer().GetBuffer());
            rc = 0;
        } catch (Exception e) {
            String msg = "TecRulesCmdRemoveRB.encode: caught Exception="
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
        // Exceptions from the send are logged and swallowed, leaving brc at its previous value.
        try {
            brc = svcNode.SendAsynchCommand(this);
        } catch (ServiceNodeClosedException snce) {
            String msg = "TecRulesCmdRemoveRB.encode: caught ServiceNodeClosedException="
                    + snce.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (ServiceNodeException sne) {
            String msg = "TecRulesCmdRemoveRB.encode: caught ServiceNodeException="
                    + sne.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (InterruptedException ie) {
            String msg = "TecRulesCmdRemoveRB.encode: caught InterruptedException="
                    + ie.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (Exception e) {
            String msg = "TecRulesCmdRemoveRB.encode: caught Exception="
                    + e.getMessage();
            TWGRas.error(268435456L, msg);
        }
        return brc;
    }
}
