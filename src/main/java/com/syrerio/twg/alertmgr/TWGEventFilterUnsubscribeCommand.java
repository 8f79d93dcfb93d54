package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;

////////////////////////////////////////////////////////////////
// Sent to the server to let it know to remove the current 	  //
// subscription														  //
////////////////////////////////////////////////////////////////
public class TWGEventFilterUnsubscribeCommand extends Command {

	/**
	 * Carries no data; the numeric command code passed to the superclass is what identifies the
	 * unsubscribe request to the receiver.
	 */
	public TWGEventFilterUnsubscribeCommand() {
		super(TWGEventManagerServiceNode.EVENTMGR_UNSUBSCRIBE_FILTER);
		// The server is the destination address of this command
		SetDestinationAddress("TWGEventServer");
	}
}
