/*
 * Callback for a remote managed object's state moving from oldstate to newstate.
 */
package com.syrerio.twg.engine;

public interface RemoteMOStateChangeListener
{

	public abstract void remoteMOStateChanged(long moid, long classid, int oldstate, int newstate, String name,
			byte data[]);
}
