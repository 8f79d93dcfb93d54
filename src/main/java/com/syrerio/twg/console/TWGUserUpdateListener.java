package com.syrerio.twg.console;

import com.syrerio.uif.core.UFEventListener;

/**
 * An interface which allows gui components to receive
 * notification of changes to the user object.
 *
 */

public interface TWGUserUpdateListener extends UFEventListener {

	/**
	 * This is called from TWGUserUpdateEvent.deliver, which casts the listener to this type first.
	 */
	public void userDataUpdated(TWGUserUpdateEvent event);

}
