package com.ibm.sysmgt.nfcm.nfobjectapicommon;

/**
 * Server return codes travel only inside the message text, as "sendCommand RC = n".
 */
public class NFObjectAPIException extends Exception
{
	public NFObjectAPIException(String message)
	{
		super(message);
	}

	public NFObjectAPIException() { super(); }

	/**
	 * Takes over the message of the given exception
	 */
	public NFObjectAPIException(Exception ex) { super(ex.getMessage()); }
}
