/*
 * Callback for a managed object moving from one state to another.
 */
package com.syrerio.twg.engine;

public interface TWGManagedObjectStateListener {

	public void managedObjectStateChange(TWGManagedObject mo, int old_state, int new_state);
}
