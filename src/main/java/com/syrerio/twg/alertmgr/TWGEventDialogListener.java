package com.syrerio.twg.alertmgr;

import java.util.EventListener;

/**
 * The TWGEventDialogListener is the interface for listeners that process
 * the results of event dialog actions.
 */
public interface TWGEventDialogListener extends EventListener {
	/**
	 * Process the result of an event dialog action.
	 *
	 * @param event The event holding the source and the result of the action.
	 */
	public void processResult(TWGEventDialogEvent event);
}
