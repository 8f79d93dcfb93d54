/*
 * Builds the rules-server status request for a ConfigDataId and parses its reply. encode
 * serializes the id into the first input parm and sets the command's return code. sendAsynch
 * queues the command on a ServiceNode. decode rebuilds a ConfigDataId from a reply Command's first
 * input parm, and getConfigDataId returns it. The cid, rc and brc fields carry state between these
 * calls, and failures come back as codes or false instead of exceptions.
 */
package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;

public class TecRulesCmdGetStatus extends Command implements RulesEngineConstants {

    // attributes
    private ConfigDataId cid = null;

    /**
     * Starts at 3, which encode returns unchanged when given a null id on a fresh instance.
     */
    private int rc = 3;

    /**
     * Last result of SendAsynchCommand; it is false until a send returns.
     */
    private boolean brc = false;

    //******************************************************************************
    /**
    * Constructor for TecRulesCmdGetStatus.
    */
    public TecRulesCmdGetStatus() {
        // decode accepts only replies carrying this same command code.
        super(RulesEngineConstants.TEC_RULES_GET_STATUS);
        // set intended destination
        this.SetDestinationAddress("TECRULESSERVER");
        // set timeout
        this.SetTimeOut(60000);
    }

    //******************************************************************************

    public int encode(ConfigDataId cfgId) {

        // save our state
        cid = cfgId;

        // A null id is skipped without logging and without SetReturnCode, so the method just
        // returns the current rc.
        if (cid != null) {
            try {
                // encode a ByteBuffer from the ConfigDataId object
                IntelByteBuffer iBuf = cid.getIntelByteBuffer();
                // now encode the buffer into this Command
                AttachInputParm(iBuf.GetBuffer());
                // 0 is set only once the parm is attached; an exception sets 5, and SetReturnCode
                // then records whichever value was reached.
                rc = 0;
            } catch (Exception e) {
                String msg = "TecRulesCmdGetStatus.encode: caught Exception="
                        + e.getMessage();
                TWGRas.error(268435456L, msg);
                rc = 5;
            }

            // always set the return code
            SetReturnCode(rc);
        }

        // return return code
        return rc;
    }

    //******************************************************************************

    public int decode(Command cmd) {

        // A mismatched command code is reported only at debug level and returns 2 without touching
        // cid.
        if ((int) cmd.CommandCode() == RulesEngineConstants.TEC_RULES_GET_STATUS) {
            if (TWGRas.isDebugEnabled(268435456L)) {
                TWGRas.debug(268435456L,
                        "TecRulesCmdGetStatus.decode: rc=" + cmd.ReturnCode()
                                + ", Parms=" + cmd.NumInputParms());
            }

            // decode the command response
            rc = (int) cmd.ReturnCode();
            // Both a zero peer code and at least one input parm are needed before parm 0 is
            // parsed.
            if (rc == 0 && cmd.NumInputParms() > 0) {
                try {
                    IntelByteBuffer iBuf = new IntelByteBuffer(
                            cmd.InputParm(0));
                    // cid changes only on a successful parse; a TWGByteStreamException or any
                    // other exception keeps the old cid and sets rc to 5.
                    cid = new ConfigDataId(iBuf);
                } catch (TWGByteStreamException bse) {
                    String msg = "TecRulesCmdGetStatus.decode: caught TWGByteStreamException="
                            + bse.getMessage();
                    TWGRas.error(268435456L, msg);
                    rc = 5;
                } catch (Exception e) {
                    String msg = "TecRulesCmdGetStatus.decode: caught Exception="
                            + e.getMessage();
                    TWGRas.error(268435456L, msg);
                    rc = 5;
                }
            } else {
                // A zero code with no parms is turned into 3; any nonzero peer code is returned
                // exactly as received.
                if (rc == 0) {
                    rc = 3;
                    if (TWGRas.isDebugEnabled(268435456L)) {
                        TWGRas.debug(268435456L,
                                "TecRulesCmdGetStatus.decode: setting rc="
                                        + rc);
                    }
                }
            }
        } else {
            if (TWGRas.isDebugEnabled(268435456L)) {
                TWGRas
                        .debug(
                                268435456L,
                                "TecRulesCmdGetStatus.decode: passed an invalid command id="
                                        + (int) cmd.CommandCode());
            }
            rc = 2;
        }

        // return return code
        return rc;
    }

    //******************************************************************************

    public ConfigDataId getConfigDataId() {
        // Returns the id set by encode or by the last successful decode, or null if neither ran.
        return cid;
    }

    //******************************************************************************

    public boolean sendAsynch(ServiceNode svcNode) {
        // All send exceptions are logged and swallowed, so the return is the previous brc when
        // SendAsynchCommand throws.
        try {
            brc = svcNode.SendAsynchCommand(this);
        } catch (ServiceNodeClosedException snce) {
            String msg = "TecRulesCmdGetStatus.sendAsynch: caught ServiceNodeClosedException="
                    + snce.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (ServiceNodeException sne) {
            String msg = "TecRulesCmdGetStatus.sendAsynch: caught ServiceNodeException="
                    + sne.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (InterruptedException ie) {
            String msg = "TecRulesCmdGetStatus.sendAsynch: caught InterruptedException="
                    + ie.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (Exception e) {
            String msg = "TecRulesCmdGetStatus.sendAsynch: caught Exception="
                    + e.getMessage();
            TWGRas.error(268435456L, msg);
        }
        return brc;
    }
}
