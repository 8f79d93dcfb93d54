/*
 * Builds a command with code 773 addressed to SvcMgr that carries one parameter: the caller's
 * cmdCode as 4 bytes at offset 0, then blockid as UTF-8 from offset 4.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class DistConfigMgrUnsubscribeCmd extends Command
{
	public static final int CommandCode = 773;

	public DistConfigMgrUnsubscribeCmd(String blockid, int cmdCode)
	{
		super(CommandCode);
		SetDestinationAddress("SvcMgr");
		byte[] parm = new byte[IntelByteBuffer.GetASCIIZLength(blockid)+ 4];
		IntelByteBuffer.WriteLONG(parm, cmdCode, 0);
		IntelByteBuffer.WriteUTF8(parm, blockid, 4);
		AttachInputParm(parm);
	}
}
