/*
 * Checks a user ID and password and accepts the logon only when validation returns code 3. The
 * normalized user ID is written back into the caller's buffer. The String overload wraps the ID in
 * a new buffer and delegates. The termination methods do nothing.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.TWGBadPasswordException;
import com.syrerio.twg.libs.TWGBadUserIDException;
import com.syrerio.twg.libs.TWGIPCSecurity;
import com.syrerio.twg.libs.TWGIPCSecurityLogon;
import com.syrerio.twg.libs.UserIDSecurity;

public class TWGSuperUserLogonSecurity implements TWGIPCSecurity {
	
    public TWGIPCSecurityLogon CheckUserLogon (StringBuffer userid, String password)
    throws TWGBadPasswordException, TWGBadUserIDException, java.lang.InterruptedException {
        
    	TWGLogonSecurityLogon logon = null;
    	
    	// Normalize the user ID before validating it, and hand the
    	// normalized form back to the caller through the buffer
    	String uid = UserIDSecurity.getNormalizedUserID(userid.toString());
    	StringBuffer uidBuf = new StringBuffer(uid);
    	int rc = UserIDSecurity.validateUserIDPassword (uidBuf, password);
    	// The ID is normalized again from uidBuf after the call, so the value handed back matches
    	// what the buffer holds once validation has run.
    	String normalizedUserID = UserIDSecurity.getNormalizedUserID(uidBuf.toString());
        
    	// The caller's buffer is overwritten before the code check, so it holds the normalized ID
    	// even when the exception below is thrown.
    	int len = userid.length();
    	userid.delete (0, len);
    	userid.insert (0, normalizedUserID);
    	
    	// only a super-user validation result is accepted
    	if (rc == 3){
            logon = new TWGLogonSecurityLogon (true);
            return logon;
    	}
    	throw new TWGBadUserIDException("Validation Requires Super-User Access");
    }
        
    public TWGIPCSecurityLogon CheckUserLogon (String userid, String password)
    throws TWGBadPasswordException, TWGBadUserIDException, java.lang.InterruptedException {
        return CheckUserLogon(new StringBuffer(userid), password);
    }
                
    /**
     * The class holds no fields, so there is nothing to release here or in TerminateSecurity.
     */
    public void TerminateLogon (TWGIPCSecurityLogon logon_inst){
    }
                        
    public void TerminateSecurity (){
    }
}
