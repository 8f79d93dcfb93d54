/*
 * Fetches all event action plans in a locale. Output parameter 0 holds the plan count as a 32-bit
 * value, and each following parameter holds one encoded plan.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;
import java.util.Vector;

public class TWGGetEventActionPlansCommand extends Command {
	public TWGGetEventActionPlansCommand( Locale loc ) {
		super(0xa0a0302L );
		SetDestinationAddress("TWGEventServer");
		AttachInputParm( TWGLocale.toByteBuffer(loc) );
	}

	public int getNumPlans() {
		int plans = 0;

		if( ReturnCode() == 0L && NumOutputParms() != 0 ) {
			plans = IntelByteBuffer.ReadLONG( OutputParm(0), 0);
		}

		return plans;
	}

	public Vector getPlans() {
		Vector plans = null;

		// Needs the count and at least one plan parameter, otherwise null; for a count of 3,
		// parameters 1 to 3 become the three plans in order.
		if( ReturnCode() == 0L &&
			NumOutputParms() != 0 && NumOutputParms() >= 2 ) {
			int numPlans = IntelByteBuffer.ReadLONG( OutputParm(0), 0);
			plans = new Vector(numPlans);
			for (int i=1; i<=numPlans; i++) {
				plans.addElement(new TWGEventActionPlan(
				new IntelByteBuffer(OutputParm(i))));
			}
		}

		return plans;
	}
}
