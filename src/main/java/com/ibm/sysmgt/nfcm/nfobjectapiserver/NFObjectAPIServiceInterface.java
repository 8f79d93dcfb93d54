package com.ibm.sysmgt.nfcm.nfobjectapiserver;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIInterface;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Implemented by each API provider, which is looked up by object ID with the caller's locale and
 * time zone.
 */
public interface NFObjectAPIServiceInterface {

	/*
	 * Returns true if the given API is supported for the system with objectID
	 */
	public boolean isSupported(long objectID);

	/*
	 * Retrieves the API associated with the given objectID
	 */
	public NFObjectAPIInterface getAPI(long objectID, Locale locale, TimeZone timeZone) throws NFObjectAPIException;

}
