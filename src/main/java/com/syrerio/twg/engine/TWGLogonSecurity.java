package com.syrerio.twg.engine;

import com.syrerio.twg.libs.TWGBadPasswordException;
import com.syrerio.twg.libs.TWGBadUserIDException;
import com.syrerio.twg.libs.TWGIPCSecurity;
import com.syrerio.twg.libs.TWGIPCSecurityLogon;
import com.syrerio.twg.libs.UserIDSecurity;

/**
* This class handles checking user logon passwords
* for processes within the engine.
*/
public class TWGLogonSecurity implements TWGIPCSecurity
{
	/**
	* Check the user-id and password supplied for a logon request
	* for processes in the engine.
	*
	* @param userid - name of user to be logged in. This is updated
	* on return with the normalized userid.
	*
	* @param password - password associated with userid
	*
	* @return TWGIPCSecurityLogon object that tells us if the
	* logon was successful, but the password has expired.<br>
	* If the password has expired, then a password change
	* operation should be attempted.
	*
	* @exception TWGBadUserIDException - thrown if the user-id and
	* password could not be validated.
	*
	* @see TWGLogonSecurityLogon
	*/
	public TWGIPCSecurityLogon CheckUserLogon(StringBuffer userid, String password)
	throws TWGBadPasswordException, TWGBadUserIDException, InterruptedException
	{
		// The ID is normalized before validation. Validation may rewrite sb, so the result is
		// normalized again afterwards.
		String uid = UserIDSecurity.getNormalizedUserID(userid.toString());
		StringBuffer sb = new StringBuffer(uid);

		// see if this userid and password are valid
		int rc = UserIDSecurity.validateUserIDPassword(sb, password);
		String normalizedUserID = UserIDSecurity.getNormalizedUserID(sb.toString());
		int len = userid.length();
		// The caller's buffer is replaced with the normalized ID on every path, including the one
		// that throws.
		userid.delete(0, len);
		userid.insert(0, normalizedUserID);
		if (rc == 0)
		{
			// update the console user logon
			TWGActiveConsole.checkUserLogon(sb.toString());
			// return object that tells no change password required
			return new TWGLogonSecurityLogon(false);
		}
		else
		{
			// An expired password still counts as a logon that succeeded, but a password change is
			// then required. Any other non-zero code throws.
			if (rc == 3 /* password expired */)
			{
				// return object that tells change password is required
				return new TWGLogonSecurityLogon(true);
			}
			else throw new TWGBadUserIDException("Internal error validating user logon");
		}
	}

	/**
	* Check the user-id and password supplied for a logon request
	* for processes in the engine.
	*
	* @param userid - name of user to be logged in.
	*
	* @param password - password associated with userid
	*
	* @return TWGIPCSecurityLogon object that tells us if the
	* logon was successful, but the password has expired.<br>
	* If the password has expired, then a password change
	* operation should be attempted.
	*
	* @exception TWGBadUserIDException - thrown if the user-id and
	* password could not be validated.
	*
	* @see TWGLogonSecurityLogon
	*/
	public TWGIPCSecurityLogon CheckUserLogon(String userid, String password)
	throws  TWGBadPasswordException, TWGBadUserIDException, InterruptedException
	{
		return CheckUserLogon(new StringBuffer(userid), password);
	}

	/**
	* Terminate an active logon instance.
	*
	* @param logon_inst to terminate
	*/
	public void TerminateLogon(TWGIPCSecurityLogon logon_inst)
	{
	}

	/**
	* Called to terminate any extra security for IPC subscribers.
	*/
	public void TerminateSecurity()
	{
	}
}
