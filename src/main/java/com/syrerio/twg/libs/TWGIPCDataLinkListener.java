package com.syrerio.twg.libs;

/**
 * Told about the sessions of an IPC data link: a logon that failed, a session that started
 * after a good logon, and a session that ended.
 */
public interface TWGIPCDataLinkListener {

	/**
	 * @param code the reason: 1 bad user ID, 2 bad password, 3 too many user IDs, 4 too many
	 *             logons, 5 expired password, 6 disabled user ID, 7 down-level console, 8
	 *             up-level console, other values a general failure
	 */
	public void TWGIPCLinkFailed(TWGIPCDataLink lnk, String usr, byte code);

	public void TWGIPCLinkStarted(TWGIPCDataLink lnk);

	public void TWGIPCLinkTerminated(TWGIPCDataLink lnk);
}
