package com.syrerio.twg.engine;

/**
 * Receives a managed object's new address entry as raw bytes.
 */
public interface TWGAddressEntryListener extends TWGManagedObjectStateListener
{
	public void managedObjectAddressEntryChange(TWGManagedObject obj, byte[] address);
}
