/*
 * Builds a command that asks "TWGEventServer" to replace an event action plan, attaching the
 * serialized plan, the encoded locale and a 4-byte options word, in that order.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

public class TWGReplaceEventActionPlanCommand extends Command {
	public TWGReplaceEventActionPlanCommand(TWGEventActionPlan plan,
			Locale locale) {
		// Options default to 1.
		this(plan, locale, 1);
	}

	public TWGReplaceEventActionPlanCommand(TWGEventActionPlan plan,
			Locale locale, int options) {
		super(TWGEventManagerServiceNode.EVENTMGR_REPLACE_PLAN);

		SetDestinationAddress("TWGEventServer");

		AttachInputParm(plan.toIntelByteBuffer().GetBuffer());
		AttachInputParm(TWGLocale.toByteBuffer(locale));

		byte buf[] = new byte[4];
		IntelByteBuffer.WriteLONG(buf, options, 0);

		AttachInputParm(buf);
	}
} // public class TWGReplaceEventActionPlanCommand extends Command
