/*
 * Requests the event type tree together with a new token, sending a previous token and a locale.
 * The reply holds the new token in output parameter 0 and the encoded tree in parameter 1.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

public class TWGGetEventTypePairsCommand extends Command {
	public TWGGetEventTypePairsCommand( long token, Locale loc ) {
		super(0xa0a0502L );
		SetDestinationAddress("TWGEventServer");
		byte[] buffer = new byte[8];
		IntelByteBuffer.WriteLong64(buffer, token, 0);
		AttachInputParm(buffer);
		AttachInputParm( TWGLocale.toByteBuffer(loc) );
	}

	public long getToken() {
		long newToken = 0L;

		// Returns 0 when the command failed or the reply was empty.
		if( ReturnCode() == 0L && NumOutputParms() != 0 ) {
			newToken = IntelByteBuffer.ReadLong64( OutputParm(0), 0);
		}

		return newToken;
	}

	public EventTypeTree getTypes() {
		EventTypeTree etypes = null;

		// Null unless both the token and the tree parameters are present.
		if (ReturnCode() == 0L && NumOutputParms() >= 2) {
			etypes = new EventTypeTree(new IntelByteBuffer(OutputParm(1)));
		}

		return etypes;
	}
}
