/*
 * Requests the keys of logged entries, given a count, a log selector and an optional log filter,
 * with a timeout of 180000. Output parameter 0 of the reply is a packed array of 64-bit keys.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGGetEventKeysCommand extends Command {
	public TWGGetEventKeysCommand( int logCount, int whichLog, TWGEventLogFilter filter ) {
		super( 0x0A0A0000L + 0x0007 );
		SetDestinationAddress("TWGEventServer");
		SetTimeOut(180000);
		byte[] buffer = new byte[4];
		IntelByteBuffer.WriteLONG(buffer, logCount, 0);
		AttachInputParm(buffer);
		buffer = new byte[4];
		IntelByteBuffer.WriteLONG(buffer, whichLog, 0);
		AttachInputParm(buffer);
		// A null filter is still sent, as an empty parameter, so the filter always takes the third
		// input slot.
		if( filter == null ) {
			AttachInputParm( new byte[0] );
		} else {
			AttachInputParm(filter.toIntelByteBuffer().GetBuffer() );
		}
	}

	public int getNumKeys() {
		int keys = 0;

		if( ReturnCode() == 0L &&
			NumOutputParms() != 0 && OutputParmLength(0) != 0 ) {
			// Each key takes 8 bytes, so a 40-byte parameter gives 5 keys.
			keys = OutputParmLength(0) / 8;
		}

		return keys;
	}

	public long[] getKeys() {
		long[] keys = null;

		if( ReturnCode() == 0L &&
			NumOutputParms() != 0 && OutputParmLength(0) != 0 ) {
			int length = OutputParmLength(0) / 8;
			keys = new long[length];
			IntelByteBuffer partialKeys = new IntelByteBuffer(OutputParm(0));
			// The array is filled from its last slot backwards, so keys read as A, B, C come out
			// as C, B, A.
			for( int i = length -1; i >= 0; i-- ) {
				keys[i] = partialKeys.ReadLong64();
			}
		}

		return keys;
	}
}
