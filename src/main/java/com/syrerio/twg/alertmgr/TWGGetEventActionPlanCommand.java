/*
 * Requests one event action plan from the event server by its 64-bit key and a locale, then
 * rebuilds the plan from the reply's first output parameter.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

public class TWGGetEventActionPlanCommand extends Command {
	public TWGGetEventActionPlanCommand( long key, Locale loc ) {
		super(0xa0a0303L );

		SetDestinationAddress("TWGEventServer");
		byte[] buffer = new byte[8];
		IntelByteBuffer.WriteLong64(buffer, key, 0);
		AttachInputParm(buffer);
		AttachInputParm( TWGLocale.toByteBuffer(loc) );
	}

	/**
	 * Returns null unless the return code is 0 and at least one output parameter came back.
	 */
	public TWGEventActionPlan getPlan() {
		TWGEventActionPlan handle = null;

		if( ReturnCode() == 0L && NumOutputParms() != 0 ) {
			handle = new TWGEventActionPlan( new IntelByteBuffer( OutputParm(0) ) );
		}

		return handle;
	}
}
