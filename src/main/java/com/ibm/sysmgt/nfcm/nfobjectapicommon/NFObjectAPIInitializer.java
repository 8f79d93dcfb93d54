package com.ibm.sysmgt.nfcm.nfobjectapicommon;

/**
 * Passed to initData to fill an API object's data.
 */
public interface NFObjectAPIInitializer
{
	/**
	set the initializing object
	*/
	public void set(long moid);
	/**
	Sets the object's data from the given object.
	*/
	public void initialize(Object obj) throws NFObjectAPIException;
}
