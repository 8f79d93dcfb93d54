/*
 * Sends a start command with no parameters to the destination set in the constructor and reads the
 * code from the reply. A caller runs encode, which only traces, then sendAsynch with a
 * ServiceNode, then decode on the reply. The fields rc and brc keep the last outcome of decode and
 * sendAsynch on this instance.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;

public class TmosCmdStartConfig extends Command implements RulesEngineConstants  {

		/**
		 * decode accepts a reply only when its command code equals this value.
		 */
		public static final int CommandCode	= 0x10002;

		private int rc = 3;
		private boolean brc = false;

		public TmosCmdStartConfig() {

			// Set up defaults
			super(RulesEngineConstants.TMOS_START_CONFIG);
			SetDestinationAddress("TECRULESSERVER");
			SetTimeOut(60000);

		}

		public void encode() 
			throws TWGByteStreamException {

			// no parameters to attach; only trace the call
			if (TWGRas.isDebugEnabled(268435456L)) 
				TWGRas.entryExit(268435456L,"TmosCmdStartConfig.encode");

		}

		public int decode(Command cmd) throws TWGByteStreamException {

			// A reply with another code is logged as an error and rejected with an exception after
			// rc is set to 2.
			if (((int) cmd.CommandCode()) == TmosCmdStartConfig.CommandCode) {

				try {

					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.debug(268435456L,"TmosCmdStartConfig.decode: rc=" + cmd.ReturnCode() + ", Parms=" + cmd.NumInputParms());

					// The reply's return code is cast to int and becomes the method's result. A
					// failure while reading it sets rc to 5 and throws.
					rc = ((int) cmd.ReturnCode());

				}
				catch (Throwable t) {

					String msg = "TmosCmdStartConfig.decode: caught Throwable=" + t.getMessage();
					TWGRas.error(268435456L,msg);
					rc = 5;
					throw new TWGByteStreamException(msg);

				}										

			}
			else {

				String msg = "TmosCmdStartConfig.decode: passed an invalid command id=" + ((int) cmd.CommandCode());
				TWGRas.error(268435456L,msg);
				rc = 2;
				throw new TWGByteStreamException(msg);

			}

			return rc;

		}

		public boolean sendAsynch(ServiceNode svcNode) {

			try {

				// On any caught exception the method logs it and returns brc unchanged. brc stays
				// false unless an earlier send on this instance returned true.
				brc = svcNode.SendAsynchCommand(this);

			}
			catch (ServiceNodeClosedException snce) {

				String msg = "TmosCmdStartConfig.sendAsynch: caught ServiceNodeClosedException=" + snce.getMessage();
				TWGRas.error(268435456L,msg);

			}
			catch (ServiceNodeException sne) {

				String msg = "TmosCmdStartConfig.sendAsynch: caught ServiceNodeException=" + sne.getMessage();
				TWGRas.error(268435456L,msg);

			}
			catch (InterruptedException ie) {

				String msg = "TmosCmdStartConfig.sendAsynch: caught InterruptedException=" + ie.getMessage();
				TWGRas.error(268435456L,msg);

			}
			catch (Throwable t) {

				String msg = "TmosCmdStartConfig.sendAsynch: caught Throwable=" + t.getMessage();
				TWGRas.error(268435456L,msg);

			}

			return brc;

		}

	}
