/*
 * Callback interface told a managed object's client service start or stop has completed, with its
 * return code.
 */
package com.syrerio.twg.engine;

public interface ClientServiceListener {

	public void ClientServiceStartCompleted(TWGManagedObject manObj, int rc);
	public void ClientServiceStopCompleted(TWGManagedObject manObj, int rc);
}
