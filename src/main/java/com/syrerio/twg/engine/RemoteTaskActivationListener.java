/*
 * Callback told when a remote task activation starts or ends, and when the server is deactivated.
 */
package com.syrerio.twg.engine;

public interface RemoteTaskActivationListener
{

	public abstract void taskActivated(TWGRemoteTaskActivation activation);

	public abstract void taskDeactivated(TWGRemoteTaskActivation activation);

	public abstract void serverDeactivated();
}
