package com.syrerio.tec.aim.server;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class encapsulates the Publish command sent to a server notifying it of
 * an agent data record being updated.
 * 
 *
 */
public class ClientDistConfigRecordUpdatedCmd extends Command {

	/**
	 * Creates ClientDistConfigRecordUpdatedCmd
	 * 
	 * @param oid -
	 *            The dist config object ID.
	 * @param rec -
	 *            The configuration data record.
	 */
	public ClientDistConfigRecordUpdatedCmd(long oid, byte[] rec) {

		super(com.syrerio.tec.aim.common.RulesEngineConstants.TEC_RULES_CLIENT_MASTERED_DISTCFG_UPDATED);

		SetDestinationAddress("TECRULESSERVER");

		// Eight bytes hold the 64-bit object id in Intel (little-endian) order.
		byte[] oidBuf = new byte[8];

		IntelByteBuffer.WriteLong64(oidBuf, oid, 0);

		AttachInputParm(oidBuf);
		// Parameter order matters to the receiver: object id first, then the raw record bytes.
		AttachInputParm(rec);
	}

}
