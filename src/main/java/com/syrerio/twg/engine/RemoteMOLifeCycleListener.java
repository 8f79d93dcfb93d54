/*
 * Callback for lifecycle events of a remote managed object, with event codes given by the
 * constants below.
 */
package com.syrerio.twg.engine;

public interface RemoteMOLifeCycleListener
{

	public static final int CREATED = 1;
	public static final int DESTROYED = 2;
	public static final int CHANGED = 3;

	public abstract void remoteMOLifeCycleChanged(long moid, long classid, int event, String name, byte data[]);
}
