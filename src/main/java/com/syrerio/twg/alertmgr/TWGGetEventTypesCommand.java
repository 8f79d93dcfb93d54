/*
 * Requests the event type names, sending a 64-bit token. Output parameter 0 is a new token,
 * parameter 1 is the type count, and parameter 2 holds all the names packed one after another.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGGetEventTypesCommand extends Command {
	public TWGGetEventTypesCommand( long token ) {
		super(0xa0a0501L );
		SetDestinationAddress("TWGEventServer");
		byte[] buffer = new byte[8];
		IntelByteBuffer.WriteLong64(buffer, token, 0);
		AttachInputParm(buffer);
	}

	public long getToken() {
		long newToken = 0L;

		if( ReturnCode() == 0L && NumOutputParms() != 0 ) {
			newToken = IntelByteBuffer.ReadLong64( OutputParm(0), 0);
		}

		return newToken;
	}

	public int getNumTypes() {
		int types = 0;

		// Returns 0 unless the count parameter is present.
		if (ReturnCode() == 0L && NumOutputParms() >= 2) {
			types = IntelByteBuffer.ReadLONG( OutputParm(1), 0);
		}

		return types;
	}

	public String[] getTypes() {
		String[] etypes = null;
		int count;
		IntelByteBuffer temp;

		// All names come from one buffer read in sequence, so a count of 3 reads three strings
		// from parameter 2; a count of 0, or fewer than three parameters, gives null.
		if (ReturnCode() == 0L && NumOutputParms() >= 3) {
			count = IntelByteBuffer.ReadLONG( OutputParm(1), 0);
			if( count != 0 ) {
				etypes = new String[count];
				temp = new IntelByteBuffer( OutputParm(2) );
				for (int i=0; i < count; i++) {
				    etypes[i] = temp.ReadCompUnicode();
				}
			}
		}

		return etypes;
	}
}
