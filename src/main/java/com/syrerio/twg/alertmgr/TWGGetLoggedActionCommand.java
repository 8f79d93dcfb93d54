/*
 * Fetches one action log entry by its 64-bit key in the given locale and decodes it from the
 * reply's first output parameter.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

public class TWGGetLoggedActionCommand extends Command {
	public TWGGetLoggedActionCommand( long key, Locale loc ) {
		super(0xa0a020aL );
		SetDestinationAddress("TWGEventServer");
		byte[] buffer = new byte[8];
		IntelByteBuffer.WriteLong64(buffer, key, 0);
		AttachInputParm(buffer);
		AttachInputParm( TWGLocale.toByteBuffer(loc) );
	}

	public TWGActionLogEntry getAction() {
		TWGActionLogEntry action = null;

		// Null on a nonzero return code or an empty reply.
		if (ReturnCode() == 0L && NumOutputParms() != 0) {
			action = new TWGActionLogEntry(new IntelByteBuffer(OutputParm(0)));
		}

		return action;
	}
}
