/*
 * Builds the rules-server request that removes a configuration identified by a ConfigDataId, and
 * reads its reply. encode serializes the id into input parm 0 and sets the command's return code.
 * sendAsynch queues the command on a ServiceNode. decode rebuilds a ConfigDataId from a reply
 * Command, and getConfigDataId returns it. State passes between calls through cid, rc and brc, and
 * errors are logged and returned as codes or false.
 */
package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;

public class TecRulesCmdRemoveConfig extends Command implements
        RulesEngineConstants {

    // attributes
    private ConfigDataId cid = null;

    /**
     * Starts at 3, the value encode returns for a null id on a fresh instance.
     */
    private int rc = 3;

    /**
     * Holds the last SendAsynchCommand result; it is false until a send returns.
     */
    private boolean brc = false;

    //******************************************************************************
    /**
    * Constructor for TecRulesCmdRemoveConfig.
    */
    public TecRulesCmdRemoveConfig() {
        // decode rejects any reply whose command code differs from the one set here.
        super(RulesEngineConstants.TEC_RULES_REMOVE_CONFIG);
        // set intended destination
        this.SetDestinationAddress("TECRULESSERVER");
        // set timeout
        this.SetTimeOut(60000);
    }

    //******************************************************************************

    public int encode(ConfigDataId cfgId) {

        // save our state
        cid = cfgId;

        // A null id is ignored silently: nothing is attached, SetReturnCode is not called, and the
        // current rc is returned.
        if (cid != null) {
            try {
                // encode a ByteBuffer from the ConfigDataId object
                IntelByteBuffer iBuf = cid.getIntelByteBuffer();
                // now encode the buffer into this Command
                AttachInputParm(iBuf.GetBuffer());
                // Reaching 0 requires the attach to succeed. On an exception the exception object
                // itself is logged and rc becomes 5, and that value is then stored as the
                // command's return code.
                rc = 0;
            } catch (Exception e) {
                String msg = "TecRulesCmdRemoveConfig.encode: caught Exception!";
                TWGRas.error(268435456L, msg, e);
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

        // Only a reply of this command type is parsed; any other code is logged at debug level and
        // yields 2.
        if ((int) cmd.CommandCode() == RulesEngineConstants.TEC_RULES_REMOVE_CONFIG) {
            if (TWGRas.isDebugEnabled(268435456L)) {
                TWGRas.debug(268435456L,
                        "TecRulesCmdRemoveConfig.decode: rc="
                                + cmd.ReturnCode() + ", Parms="
                                + cmd.NumInputParms());
            }

            // decode the command response
            rc = (int) cmd.ReturnCode();
            // Parm 0 is parsed only when the peer returned 0 and sent at least one input parm.
            if (rc == 0 && cmd.NumInputParms() > 0) {
                try {
                    IntelByteBuffer iBuf = new IntelByteBuffer(
                            cmd.InputParm(0));
                    // A failed parse leaves cid as it was and sets rc to 5, whether the cause is a
                    // TWGByteStreamException or another exception.
                    cid = new ConfigDataId(iBuf);
                } catch (TWGByteStreamException bse) {
                    String msg = "TecRulesCmdRemoveConfig.decode: caught TWGByteStreamException="
                            + bse.getMessage();
                    TWGRas.error(268435456L, msg);
                    rc = 5;
                } catch (Exception e) {
                    String msg = "TecRulesCmdRemoveConfig.decode: caught Exception="
                            + e.getMessage();
                    TWGRas.error(268435456L, msg);
                    rc = 5;
                }
            } else {
                // An empty reply with code 0 becomes 3; a nonzero peer code is returned as it
                // came.
                if (rc == 0) {
                    rc = 3;
                    if (TWGRas.isDebugEnabled(268435456L)) {
                        TWGRas.debug(268435456L,
                                "TecRulesCmdRemoveConfig.decode: setting rc="
                                        + rc);
                    }
                }
            }
        } else {
            if (TWGRas.isDebugEnabled(268435456L)) {
                TWGRas
                        .debug(
                                268435456L,
                                "TecRulesCmdRemoveConfig.decode: passed an invalid command id="
                                        + (int) cmd.CommandCode());
            }
            // The mismatch path sets 2 and leaves cid untouched.
            rc = 2;
        }

        // return return code
        return rc;
    }

    //******************************************************************************

    public ConfigDataId getConfigDataId() {
        // Returns the id from encode or from the last successful decode, or null if neither has
        // run.
        return cid;
    }

    //******************************************************************************

    public boolean sendAsynch(ServiceNode svcNode) {
        // Every exception from the send is logged and swallowed, so a throwing send returns the
        // earlier brc.
        try {
            brc = svcNode.SendAsynchCommand(this);
        } catch (ServiceNodeClosedException snce) {
            String msg = "TecRulesCmdRemoveConfig.sendAsynch: caught ServiceNodeClosedException="
                    + snce.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (ServiceNodeException sne) {
            String msg = "TecRulesCmdRemoveConfig.sendAsynch: caught ServiceNodeException="
                    + sne.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (InterruptedException ie) {
            String msg = "TecRulesCmdRemoveConfig.sendAsynch: caught InterruptedException="
                    + ie.getMessage();
            TWGRas.error(268435456L, msg);
        } catch (Exception e) {
            String msg = "TecRulesCmdRemoveConfig.sendAsynch: caught Exception="
                    + e.getMessage();
            TWGRas.error(268435456L, msg);
        }
        return brc;
    }
}
