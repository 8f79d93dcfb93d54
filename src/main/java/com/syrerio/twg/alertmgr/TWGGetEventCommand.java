/*
 * Fetches one logged event by its 64-bit log key, localized to the given locale, and decodes it
 * from the reply's first output parameter.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

public class TWGGetEventCommand extends Command {
	public TWGGetEventCommand( long logKey, Locale loc ) {
		super(0xa0a0006L );
		SetDestinationAddress("TWGEventServer");
		byte[] buffer = new byte[8];
		IntelByteBuffer.WriteLong64(buffer, logKey, 0);
		AttachInputParm(buffer);
		AttachInputParm( TWGLocale.toByteBuffer(loc) );
	}

	public TWGEvent getEvent() {
		TWGEvent evt = null;

		// Null on a nonzero return code or an empty reply.
		if (ReturnCode() == 0L && NumOutputParms() != 0) {
			evt = new TWGEvent(new IntelByteBuffer(OutputParm(0)));
		}

		return evt;
	}
}
