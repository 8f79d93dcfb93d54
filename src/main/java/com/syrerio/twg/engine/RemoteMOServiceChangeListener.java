/*
 * Callback told when a remote managed object's service becomes available or unavailable.
 */
package com.syrerio.twg.engine;

public interface RemoteMOServiceChangeListener
{

	public abstract void remoteMOServiceChange(boolean available, long moid, long classid, String name, byte data[]);
}
