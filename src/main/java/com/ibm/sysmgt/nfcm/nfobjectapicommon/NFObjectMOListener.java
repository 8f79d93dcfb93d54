package com.ibm.sysmgt.nfcm.nfobjectapicommon;

/**
This interface is used by classes that want to be told of an object's state changes, destruction or data changing
*/
public interface NFObjectMOListener
{

	/**
	Notification that an object's state has changed
	*/
	public void moStateChange(long mo_id, int oldState, int newState);
	
	/**
	Notification that an object is being destroyed
	*/
	public void moDestroyed(long mo_id);
	
	/**
	Notification that an object's data has changed
	*/
	public void moChanged(long mo_id, int changeType);
}
