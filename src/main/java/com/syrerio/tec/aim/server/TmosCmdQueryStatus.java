/*
 * Sends a request with a fixed command code to the "TECRULESSERVER" destination and turns the
 * reply's first output parameter into a RuleBaseStatus. encode adds nothing and only traces.
 * decode checks the command code and return code before parsing, and getRuleBaseStatus returns
 * null until decode has seen return code 0 with at least one output parameter. sendAsynch passes
 * this object to a ServiceNode and reports only a boolean.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.RuleBaseStatus;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;

/**
 * Class used by tasks in the server to send a message to the TMOS
 * engine requesting the rule base status. It expects a response
 * asynchronously.
 */

public class TmosCmdQueryStatus extends Command implements RulesEngineConstants {

  //
  //-----------------------------------------------------------------
  // Class constants.
  //
  public static final int CommandCode = 65540;

  //-----------------------------------------------------------------
  // Local data
  private RuleBaseStatus status = null;
  /**
   * The value 3 is also what decode sets when success arrives without a parameter. A reply with a
   * matching code replaces it with the reply's return code.
   */
  private int rc = 3;
  /**
   * This is set only when SendAsynchCommand returns normally. After a throwing send, the method
   * returns the value from an earlier call, or false if there was none.
   */
  private boolean brc = false;

  //
  // Poll engine status
  public TmosCmdQueryStatus() {
    // The code, destination and timeout are fixed, so each instance sends an identical request.
    super(CommandCode);
    SetDestinationAddress("TECRULESSERVER");
    SetTimeOut(60000);
  }

  public void encode()
    throws TWGByteStreamException {

    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entryExit(268435456L,
                       "TmosCmdQueryStatus.encode");
  }

  public int decode(Command cmd)
    throws TWGByteStreamException {

    if ((int)cmd.CommandCode() == CommandCode) {
      try {
        if (TWGRas.isDebugEnabled(268435456L))
          TWGRas.debug(268435456L,
                       "TmosCmdQueryStatus.decode: rc="
                         + cmd.ReturnCode()
                         + ", Parms="
                         + cmd.NumOutputParms());

        rc = (int)cmd.ReturnCode();
        // Only output parameter 0 is read, and any extra parameters are ignored. Return code 0
        // with no parameters changes rc to 3 and leaves status null, while a nonzero code is
        // returned as it is.
        if ((rc == 0)
              && (cmd.NumOutputParms() >= 1)) {
          IntelByteBuffer iBuf = null;
          iBuf = new IntelByteBuffer(cmd.OutputParm(0));
          status = new RuleBaseStatus(iBuf);
        }
        else if (rc == 0) {

          // Success reported without the expected output parameter.
          rc = 3;
          if (TWGRas.isDebugEnabled(268435456L))
            TWGRas.debug(268435456L,
                         "TmosCmdQueryStatus.decode: setting rc="
                           + rc);
        }

      }
      catch (Throwable t) {

        String msg = "TmosCmdQueryStatus.decode: caught Throwable="
                       + t.getMessage();
        TWGRas.error(268435456L,
                     msg);
        rc = 5;
        throw new TWGByteStreamException(msg);
      }
      return rc;
    }
    else {

      // A reply with a different command code is always logged as an error, sets rc to 2 and
      // throws, so status is never changed by it.
      String msg = "TmosCmdQueryStatus.decode: passed an invalid command id="
                     + (int)cmd.CommandCode();
      TWGRas.error(268435456L,
                   msg);
      rc = 2;
      throw new TWGByteStreamException(msg);
    }
  }

  public RuleBaseStatus getRuleBaseStatus() {
    return status;
  }

  //
  //-----------------------------------------------------------------
  // send a command class object asynchronously
  //
  public boolean sendAsynch(ServiceNode svcNode) {

    String msg = null;

    try {
      // Failures are logged but not rethrown, so the caller sees only the returned flag.
      brc = svcNode.SendAsynchCommand(this);
    }
    //
    // Handle any errors sending the command.
    //
    catch (ServiceNodeClosedException sncx) {
      msg = "TmosCmdQueryStatus.sendAsynch:"
              + " caught ServiceNodeClosedException="
              + sncx.getMessage();
      TWGRas.error(268435456L,
                   msg);
    }
    catch (ServiceNodeException snex) {
      msg = "TmosCmdQueryStatus.sendAsynch:"
              + " caught ServiceNodeException="
              + snex.getMessage();
      TWGRas.error(268435456L,
                   msg);
    }
    catch (InterruptedException ix) {
      msg = "TmosCmdQueryStatus.sendAsynch:"
              + " caught InterruptedException="
              + ix.getMessage();
      TWGRas.error(268435456L,
                   msg);
    }
    catch (Throwable t) {
      msg = "TmosCmdQueryStatus.sendAsynch:"
              + " caught Throwable="
              + t.getMessage();
      TWGRas.error(268435456L,
                   msg);
    }

    return brc;
  }

} // End class TmosCmdQueryStatus
