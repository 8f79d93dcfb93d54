/*
 * Command sent to TWGWRSDConstants.SERVER_NAME, using notifyCode as its code and carrying toid
 * then pkgName as input parameters; serialization failures are ignored.
 */
package com.syrerio.twg.itech;

import com.syrerio.twg.libs.Command;

import java.io.NotSerializableException;

public	class NotifyWRSDAboutPkgsCmd extends Command {
	public NotifyWRSDAboutPkgsCmd(int notifyCode, String toid, String pkgName) {		
		super(notifyCode);		
		try {			
			SetDestinationAddress(TWGWRSDConstants.SERVER_NAME);			
			AddObjectAsInputParm(toid);			
			AddObjectAsInputParm(pkgName);		
		} catch (NotSerializableException e) {
			//don't care about this at all
		}
	}
}
