/*
 * Reads the maximum entry count of one log, chosen by EVENT or ACTION, from the first output
 * parameter of the reply.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGGetLogMaxCountCommand extends Command {
	public static final int EVENT = 1;
	public static final int ACTION = 2;
	public TWGGetLogMaxCountCommand( int log ) {
		super( 0xa0a0002L );
		SetDestinationAddress("TWGEventServer");
		byte [] buffer = new byte[4];
		IntelByteBuffer.WriteLONG(buffer, log, 0);
		AttachInputParm(buffer);
	}

	public int getCount() {
		int count = 0;

		// Returns 0 when the command failed or returned nothing.
		if( ReturnCode() == 0L && NumOutputParms() != 0 ) {
			count = IntelByteBuffer.ReadLONG( OutputParm(0), 0);
		}

		return count;
	}
}
