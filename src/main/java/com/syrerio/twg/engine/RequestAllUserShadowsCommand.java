/*
 * Builds a server command that requests all user shadows, with one 4-byte integer input parameter.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class RequestAllUserShadowsCommand extends Command
{

	public RequestAllUserShadowsCommand(boolean refresh)
	{
		super(8214L);
		SetDestinationAddress("TWGServer");
		byte parms[] = new byte[4];
		// The refresh flag is encoded as 1 or 0.
		IntelByteBuffer.WriteLONG(parms, refresh ? 1 : 0, 0);
		AttachInputParm(parms);
	}
}
