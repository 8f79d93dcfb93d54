/*
 * Builds the rules-server request that carries a ConfigDataId, and reads the reply back. encode
 * serializes the id into the command's first input parm and stamps the command's return code.
 * sendAsynch hands the command to a ServiceNode. decode rebuilds a ConfigDataId from a reply
 * Command, and getConfigDataId exposes it. The rc, cid and brc fields are shared by these calls,
 * so one instance keeps the last encoded or decoded id and the last status. Failures are logged
 * through TWGRas and reported as an integer code or a false flag instead of being thrown.
 */
package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;

public class TecRulesCmdGetConfigSubtask extends Command implements RulesEngineConstants {

    // attributes
    private ConfigDataId cid = null;

    /**
     * rc starts at 3, so calling encode with a null id before any successful call returns 3.
     */
    private int rc = 3;

    /**
     * Holds the result of the last SendAsynchCommand; it stays false until a send returns, and a
     * send that throws leaves the earlier value in place.
     */
    private boolean brc = false;

    //******************************************************************************
    /**
    * Constructor for TecRulesCmdGetConfigSubtask.
    */
    public TecRulesCmdGetConfigSubtask() {
        // decode compares a reply against this command code, so a reply of any other command type
        // is rejected with 2.
        super(RulesEngineConstants.TEC_RULES_GET_CONFIG_SUBTASK);
        // set intended destination
        this.SetDestinationAddress("TECRULESSERVER");
        // set timeout
        this.SetTimeOut(60000);
    }

    //******************************************************************************

    public int encode(ConfigDataId cfgId) {

        // save our state
        cid = cfgId;

        // A null id skips both the attachment and SetReturnCode, so the command keeps its previous
        // return code and the method returns the current rc unchanged.
        if (cid != null) {
            try {
                // encode a ByteBuffer from the ConfigDataId object
                IntelByteBuffer iBuf = cid.getIntelByteBuffer();
                // now encode the buffer into this Command
                AttachInputParm(iBuf.GetBuffer());
                // rc becomes 0 only after the buffer is attached. Any exception from serializing
                // or attaching sets 5 instead, and either value is then written as the command's
                // return code.
                rc = 0;
            } catch (Exception e) {
                String msg = "TecRulesCmdGetConfigSubtask.encode: caught Exception!"
                        + e.getMessage();
                TWGRas.error(268435456L, msg);
                rc = 5;
            }

            // always set the return code
            SetReturnCode(rc);
        } else {
            TWGRas.error(268435456L,
                    "TecRulesCmdGetConfigSubtask.encode: was passed a null cfgId");
        }

        // return return code
        return rc;
    }

    //******************************************************************************

    public int decode(Command cmd) {

        // Only a reply whose command code matches this class's code is parsed; any other code is
        // logged as an error, yields 2 and leaves cid untouched.
        if ((int) cmd.CommandCode() == RulesEngineConstants.TEC_RULES_GET_CONFIG_SUBTASK) {
            if (TWGRas.isDebugEnabled(268435456L)) {
                TWGRas.debug(268435456L,
                        "TecRulesCmdGetConfigSubtask.decode: rc="
                                + cmd.ReturnCode() + ", Parms="
                                + cmd.NumInputParms());
            }

            // decode the command response
            rc = (int) cmd.ReturnCode();
            // Parsing needs both a zero return code from the peer and at least one input parm; the
            // id is rebuilt from parm 0 alone.
            if (rc == 0 && cmd.NumInputParms() > 0) {
                try {
                    IntelByteBuffer iBuf = new IntelByteBuffer(
                            cmd.InputParm(0));
                    // cid is replaced only when ConfigDataId construction succeeds; on a
                    // byte-stream or other exception the old cid stays and rc becomes 5.
                    cid = new ConfigDataId(iBuf);
                } catch (TWGByteStreamException bse) {
                    String msg = "TecRulesCmdGetConfigSubtask.decode: caught TWGByteStreamException="
                            + bse.getMessage();
                    TWGRas.error(268435456L, msg);
                    rc = 5;
                } catch (Exception e) {
                    String msg = "TecRulesCmdGetConfigSubtask.decode: caught Exception="
                            + e.getMessage();
                    TWGRas.error(268435456L, msg);
                    rc = 5;
                }
            } else {
                // A zero code with no parms becomes 3, so an empty reply is never returned as 0; a
                // nonzero peer code passes through unchanged, e.g. 7 stays 7.
                if (rc == 0) {
                    rc = 3;
                    if (TWGRas.isDebugEnabled(268435456L)) {
                        TWGRas.debug(268435456L,
                                "TecRulesCmdGetConfigSubtask.decode: setting rc="
                                        + rc);
                    }
                }
            }
        } else {
            TWGRas
                    .error(
                            268435456L,
                            "TecRulesCmdGetConfigSubtask.decode: passed an invalid command id="
                                    + (int) cmd.CommandCode());
            rc = 2;
        }

        if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L,
                    "TecRulesCmdGetConfigSubtask.decode: returning rc=" + rc);
        }

        // return return code
        return rc;
    }

    //******************************************************************************

    public ConfigDataId getConfigDataId() {
        // Returns the id stored by the last encode or successful decode, or null if neither has
        // stored one.
        return cid;
    }

    //******************************************************************************

    public boolean sendAsynch(ServiceNode svcNode) {
        // Every exception from SendAsynchCommand, InterruptedException included, is logged and
        // swallowed; the method then returns brc, which is false when the first send on a fresh
        // instance throws.
        try {
            brc = svcNode.SendAsynchCommand(this);
        } catch (ServiceNodeClosedException snce) {
            String msg = "TecRulesCmdGetConfigSubtask.sendAsynch: caught ServiceNodeClosedException="
                    + snce.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (ServiceNodeException sne) {
            String msg = "TecRulesCmdGetConfigSubtask.sendAsynch: caught ServiceNodeException="
                    + sne.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (InterruptedException ie) {
            String msg = "TecRulesCmdGetConfigSubtask.sendAsynch: caught InterruptedException="
                    + ie.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (Exception e) {
            String msg = "TecRulesCmdGetConfigSubtask.sendAsynch: caught Exception="
                    + e.getMessage();
            TWGRas.error(268435456L, msg);
        }
        return brc;
    }

}
