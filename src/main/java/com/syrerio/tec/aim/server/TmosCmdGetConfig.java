/*
 * Sends a request with a fixed command code to the "TECRULESSERVER" destination and turns the
 * reply into rule base and engine configuration objects. encode adds no input parameters and only
 * traces. decode checks the reply's command code and return code and then parses output parameters
 * 0 and 1 into fields, which the getters return. The getters give null until decode has seen
 * return code 0 with at least two output parameters. sendAsynch passes this object to a
 * ServiceNode and reports only a boolean.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.tec.aim.common.TECEngineConfig;
import com.syrerio.tec.aim.common.TECRulesConfig;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;

/**
 * Class used by tasks in the server to send a message to the TMOS
 * engine requesting the rule base and engine configuration data. It
 * expects a response asynchronously.
 */

public class TmosCmdGetConfig extends Command implements RulesEngineConstants {

  //
  //-----------------------------------------------------------------
  // Class constants.
  //
  public static final int CommandCode = 65537;

  //-----------------------------------------------------------------
  // Local data
  private TECRulesConfig rbCfg = null;
  private TECEngineConfig engCfg = null;
  /**
   * The value 3 is also what decode sets when the reply claims success but lacks its parameters.
   * Any reply with a matching code overwrites it with the reply's own return code.
   */
  private int rc = 3;
  /**
   * This is assigned only when SendAsynchCommand returns normally. If a send throws, the field
   * keeps its previous value, which is false on the first call.
   */
  private boolean brc = false;

  /**
   * Every instance targets the same destination with the same timeout, so callers only need to
   * build the object and send it.
   */
  public TmosCmdGetConfig() {
    super(CommandCode);
    SetDestinationAddress("TECRULESSERVER");
    SetTimeOut(60000);
  }

  public void encode()
    throws TWGByteStreamException {

    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entryExit(268435456L,
                       "TmosCmdGetConfig.encode");
  }

  public int decode(Command cmd)
    throws TWGByteStreamException {

    // A reply with any other command code is rejected further down. That path sets rc to 2 and
    // throws.
    if ((int)cmd.CommandCode() == CommandCode) {
      try {
        if (TWGRas.isDebugEnabled(268435456L))
          TWGRas.debug(268435456L,
                       "TmosCmdGetConfig.decode: rc="
                         + cmd.ReturnCode()
                         + ", Parms="
                         + cmd.NumOutputParms());

        rc = (int)cmd.ReturnCode();
        // Only the first two output parameters are parsed; parameter 0 becomes the rules
        // configuration and parameter 1 the engine configuration, and any extra parameters are
        // ignored. For example, return code 0 with one parameter makes rc 3 and leaves both fields
        // null, while a nonzero code is returned unchanged and the fields are not touched.
        if ((rc == 0)
              && (cmd.NumOutputParms() >= 2)) {

          IntelByteBuffer iBuf = null;

          iBuf = new IntelByteBuffer(cmd.OutputParm(0));
          rbCfg = new TECRulesConfig(iBuf);
          iBuf = new IntelByteBuffer(cmd.OutputParm(1));
          engCfg = new TECEngineConfig(iBuf);
        }
        else if (rc == 0) {

          // Success reported without the expected output parameters.
          rc = 3;
          if (TWGRas.isDebugEnabled(268435456L))
            TWGRas.debug(268435456L,
                         "TmosCmdGetConfig.decode: setting rc="
                           + rc);
        }

      }
      catch (Throwable t) {

        String msg = "TmosCmdGetConfig.decode: caught Throwable="
                       + t.getMessage();
        TWGRas.error(268435456L,
                     msg);
        rc = 5;
        throw new TWGByteStreamException(msg);
      }

      return rc;
    }

    else {
      if (TWGRas.isDebugEnabled(268435456L))
        TWGRas.debug(268435456L,
                     "TmosCmdGetConfig.decode: passed an invalid command id="
                       + (int)cmd.CommandCode());

      rc = 2;
      throw new TWGByteStreamException("TmosCmdGetConfig.decode: passed"
                                         + " an invalid command"
                                         + " class to decode");
    }
  }

  public TECRulesConfig getTECRulesConfig() {
    return rbCfg;
  }

  public TECEngineConfig getTECEngineConfig() {
    return engCfg;
  }

  //
  //-----------------------------------------------------------------
  // send a command class object asynchronously
  //
  public boolean sendAsynch(ServiceNode svcNode) {

    String msg = null;

    try {
      // Send errors are logged and not rethrown, so the caller learns of a failure only from the
      // returned flag.
      brc = svcNode.SendAsynchCommand(this);
    }
    //
    // Handle any errors sending the command.
    //
    catch (ServiceNodeClosedException sncx) {
      msg = "TmosCmdGetConfig.sendAsynch:"
              + " caught ServiceNodeClosedException="
              + sncx.getMessage();
      TWGRas.error(268435456L,
                   msg);
    }
    catch (ServiceNodeException snex) {
      msg = "TmosCmdGetConfig.sendAsynch:"
              + " caught ServiceNodeException="
              + snex.getMessage();
      TWGRas.error(268435456L,
                   msg);
    }
    catch (InterruptedException ix) {
      msg = "TmosCmdGetConfig.sendAsynch:"
              + " caught InterruptedException="
              + ix.getMessage();
      TWGRas.error(268435456L,
                   msg);
    }
    catch (Throwable t) {
      msg = "TmosCmdGetConfig.sendAsynch:"
              + " caught Throwable="
              + t.getMessage();
      TWGRas.error(268435456L,
                   msg);
    }

    return brc;
  }

} // End class TmosCmdGetConfig
