/*
 * Command with code 7 sent to "TWGSMCClient", carrying the proxy host and the port as an Integer;
 * serialization failures are ignored.
 */
package com.syrerio.twg.itech;

import com.syrerio.twg.libs.Command;

import java.io.NotSerializableException;

public	class ProxyConfigCmd extends Command {	
	public ProxyConfigCmd(String proxy, int port) {		
		super(7L);		
		SetDestinationAddress("TWGSMCClient");		
		try {			
			AddObjectAsInputParm(proxy);			
			AddObjectAsInputParm(new Integer(port));		
		} catch (NotSerializableException e) { 
			//don't care about this at all
		} 
	} 
}
