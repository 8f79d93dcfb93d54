/*
 * Wraps the rules-server request for the rule base list. The constructor fixes the command code,
 * destination and timeout, encode only sets rc to 0, and sendAsynch passes the command to a
 * ServiceNode.
 */
package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

public class TecRulesCmdGetRBList extends Command implements
        RulesEngineConstants {

    // attributes
    private int rc = 3;

    /**
     * Holds the last SendAsynchCommand result; it stays false until a send returns.
     */
    private boolean brc = false;

    //******************************************************************************
    /**
    * Constructor for TecRulesCmdGetRBList.
    */
    public TecRulesCmdGetRBList() {
        super(RulesEngineConstants.TEC_RULES_GET_RULEBASE_LIST);
        // set intended destination
        this.SetDestinationAddress("TECRULESSERVER");

        // set timeout
        this.SetTimeOut(60000);
    }

    //******************************************************************************

    public int encode() {

        // The request carries no input parm, so encode has no failure path and always returns 0;
        // it does not call SetReturnCode.
        rc = 0;

        // return return code
        return rc;
    }

    //******************************************************************************

    public boolean sendAsynch(ServiceNode svcNode) {
        // Exceptions from the send are logged and swallowed, and brc then keeps its earlier value.
        try {
            brc = svcNode.SendAsynchCommand(this);
        } catch (ServiceNodeClosedException snce) {
            String msg = "TecRulesCmdGetRBList.encode: caught ServiceNodeClosedException="
                    + snce.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (ServiceNodeException sne) {
            String msg = "TecRulesCmdGetRBList.encode: caught ServiceNodeException="
                    + sne.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (InterruptedException ie) {
            String msg = "TecRulesCmdGetRBList.encode: caught InterruptedException="
                    + ie.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (Exception e) {
            String msg = "TecRulesCmdGetRBList.encode: caught Exception="
                    + e.getMessage();
            TWGRas.error(268435456L, msg);
        }
        return brc;
    }
}
