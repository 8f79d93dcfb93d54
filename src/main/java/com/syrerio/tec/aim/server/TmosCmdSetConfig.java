/*
 * Builds a command that carries a rules configuration and an engine configuration to the
 * destination set in the constructor, sends it, and reads the code from the reply. A caller fills
 * the command with encode, hands it to a ServiceNode through sendAsynch, then passes the reply
 * command to decode, which yields the reply's return code. The rc and brc fields keep the latest
 * outcome across these calls, so one instance holds state between them.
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

public class TmosCmdSetConfig extends Command implements RulesEngineConstants  {

	/**
	 * decode compares the reply's command code with this value and rejects a reply with any other
	 * code.
	 */
	public static final int CommandCode	= 0x10000;

	private TECRulesConfig rbCfg = null;
	private TECEngineConfig engCfg = null;
	/**
	 * Starts at 3. encode sets it to 0 once both buffers are attached, and decode replaces it with
	 * the reply's return code, or with 2 or 5 on its failure paths.
	 */
	private int rc = 3;
	private boolean brc = false;

	public TmosCmdSetConfig() {

		// Set up defaults
		super(RulesEngineConstants.TMOS_SET_CONFIG);
		SetDestinationAddress("TECRULESSERVER");
		SetTimeOut(60000);

	}

	public void encode(TECRulesConfig rbConfig, TECEngineConfig engConfig)
		throws TWGByteStreamException {

		// set passed parms
		rbCfg = rbConfig;
		engCfg = engConfig;

		// Both fields are assigned before this check, so a null argument still overwrites the
		// stored configs before the exception is thrown.
		if ((rbCfg == null) || (engCfg == null))
			throw new TWGByteStreamException("TmosCmdSetConfig.encode: passed an invalid parameter");

		try {

			IntelByteBuffer iBuf = null;

			// send rbConfig byte array
			iBuf = rbCfg.getIntelByteBuffer();
			// Attach order sets parameter order: rules config first, engine config second.
			// Swapping these two calls changes which config sits in each parameter slot.
			AttachInputParm(iBuf.GetBuffer());

			// send engConfig byte array
			iBuf = engCfg.getIntelByteBuffer();
			AttachInputParm(iBuf.GetBuffer());

			rc = 0;
			iBuf = null;

		}
		catch (Throwable t) {

			// Any failure while building the buffers, including a runtime error, is logged and
			// rethrown as TWGByteStreamException, so callers handle one exception type. rc keeps
			// its prior value here.
			String msg = "TmosCmdSetConfig.encode: caught Throwable=" + t.getMessage();
			TWGRas.error(268435456L,msg);
			throw new TWGByteStreamException(msg);

		}

	}

	public int decode(Command cmd) throws TWGByteStreamException {

		if (((int) cmd.CommandCode()) == TmosCmdSetConfig.CommandCode) {

			try {

				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L,"TmosCmdSetConfig.decode: rc=" + cmd.ReturnCode() + ", Parms=" + cmd.NumInputParms());

				rc = ((int) cmd.ReturnCode());

			}
			catch (Throwable t) {

				String msg = "TmosCmdSetConfig.decode: caught Throwable=" + t.getMessage();
				TWGRas.error(268435456L,msg);
				rc = 5;
				throw new TWGByteStreamException(msg);

			}

		}
		else {

			// A mismatched reply is logged only when debug tracing is on, unlike the start and
			// stop commands, which log it as an error.
			if (TWGRas.isDebugEnabled(268435456L))
				TWGRas.debug(268435456L,"TmosCmdSetConfig.decode: passed an invalid command id=" + ((int) cmd.CommandCode()));

			rc = 2;
			throw new TWGByteStreamException("TmosCmdSetConfig.decode: passed an invalid command class to decode");

		}

		// Reached only when the codes matched and no exception occurred, so the value returned is
		// always the reply's own return code.
		return rc;

	}

	public boolean sendAsynch(ServiceNode svcNode) {

		try {

			// brc holds the result of the last send that did not throw. If an exception is caught
			// it is only logged, and the method returns what brc already held: false unless an
			// earlier send on this instance succeeded.
			brc = svcNode.SendAsynchCommand(this);

		}
		catch (ServiceNodeClosedException snce) {

			String msg = "TmosCmdSetConfig.sendAsynch: caught ServiceNodeClosedException=" + snce.getMessage();
			TWGRas.error(268435456L,msg);

		}
		catch (ServiceNodeException sne) {

			String msg = "TmosCmdSetConfig.sendAsynch: caught ServiceNodeException=" + sne.getMessage();
			TWGRas.error(268435456L,msg);

		}
		catch (InterruptedException ie) {

			String msg = "TmosCmdSetConfig.sendAsynch: caught InterruptedException=" + ie.getMessage();
			TWGRas.error(268435456L,msg);

		}
		catch (Throwable t) {

			String msg = "TmosCmdSetConfig.sendAsynch: caught Throwable=" + t.getMessage();
			TWGRas.error(268435456L,msg);

		}

		return brc;

	}

}
