/*
 * Asks the event server for the action plan handles in a locale. The reply carries a 32-bit count
 * in output parameter 0, followed by one encoded handle in each later parameter.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;
import java.util.Vector;

public class TWGGetEventActionPlanHandlesCommand extends Command {
	public TWGGetEventActionPlanHandlesCommand( Locale loc ) {
		super(0xa0a0301L );
		SetDestinationAddress("TWGEventServer");
		AttachInputParm( TWGLocale.toByteBuffer(loc) );
	}

	public int getNumHandles() {
		int handles = 0;

		if( ReturnCode() == 0L && NumOutputParms() != 0 ) {
			handles = IntelByteBuffer.ReadLONG( OutputParm(0), 0);
		}

		return handles;
	}

	public Vector getHandles() {
		Vector handles = null;

		// A reply with only the count parameter gives null rather than an empty Vector; with a
		// count of 2, parameters 1 and 2 are decoded in that order.
		if( ReturnCode() == 0L &&
			NumOutputParms() != 0 && NumOutputParms() >= 2 ) {
			int numHandles = IntelByteBuffer.ReadLONG( OutputParm(0), 0);
			handles = new Vector(numHandles);
			for (int i=1; i<=numHandles; i++) {
				handles.addElement(new TWGEventActionPlanHandle(
				new IntelByteBuffer(OutputParm(i))));
			}
		}

		return handles;
	}
}
