package com.syrerio.twg.libs;

/**
 * Checks the logons of the sessions that an IPC server link accepts (named by class in the
 * gateway settings, e.g. twg.gateway.security).
 */
public interface TWGIPCSecurity {

	/**
	 * Checks a user ID and password.
	 *
	 * @param userid the user ID; replaced with its normalized form
	 * @return the logon, which tells what the session may do
	 */
	public TWGIPCSecurityLogon CheckUserLogon(StringBuffer userid, String password)
			throws TWGBadPasswordException, TWGBadUserIDException, InterruptedException;

	public TWGIPCSecurityLogon CheckUserLogon(String userid, String password)
			throws TWGBadPasswordException, TWGBadUserIDException, InterruptedException;

	/** ends a logon when its session ends */
	public void TerminateLogon(TWGIPCSecurityLogon logon_inst);

	/** releases the handler when the gateway stops */
	public void TerminateSecurity();
}
