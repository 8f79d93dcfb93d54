package com.syrerio.twg.libs.extevent;

import java.util.EventListener;

/**
 * Receives the external events of the types it was added for.
 */
public interface ExternalEventListener extends EventListener {

	/**
	 * Called on the waiter thread for each event of a type the listener was added for.
	 */
	void receiveExternalEvent(ExternalEvent event);
}
