package com.syrerio.tec.aim.server;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class encapsulates the Publish command sent to a server notifying it of
 * an agent data record being deleted.
 * 
 *
 */
public class ClientDistConfigRecordDeletedCmd extends Command {
		
	/**
	 * Creates ClientDistConfigRecordDeletedCmd
	 * @param oid - The dist config object ID.
	 */
	public ClientDistConfigRecordDeletedCmd(long oid) {
	
		super(com.syrerio.tec.aim.common.RulesEngineConstants.TEC_RULES_CLIENT_MASTERED_DISTCFG_DELETED);
		
		SetDestinationAddress("TECRULESSERVER");
				
		// The object id travels as a fixed 8-byte little-endian parameter.
		byte[] oidBuf = new byte[8];
		
		IntelByteBuffer.WriteLong64(oidBuf, oid, 0);		
		AttachInputParm(oidBuf);
		
	}
}
