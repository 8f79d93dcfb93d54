package com.ibm.sysmgt.nfcm.nfobjectapicommon;

public interface NFAttributeListener
{
	/**
	 * Values passed as the reason argument of attributeChanged; the framework sends them as input
	 * parm 3 of NFCAPI_ATTRIBCHANGED_CMD.
	 */
	static final int ATTRIB_CREATED = 1;
	static final int ATTRIB_DELETED = 2;
	static final int ATTRIB_CHANGED = 3;
	
	/**
	Notification that an object's attribute has been created, deleted, or changed
	*/
	public void attributeChanged(long mo_id, String attrib_id, Object attrib_value, int reason);
}
