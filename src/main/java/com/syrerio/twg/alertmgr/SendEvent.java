/*
 * Asks the service manager ("SvcMgr") for its list of servers, then sends one event command to the
 * "TWGEvent" endpoint of each server in that list. The same command object is reused for every
 * server; only its destination is reset before each send. asynch submits each send without waiting
 * and returns false on an interrupt or a nonzero send return code. synch waits on each send and
 * returns false only when the list request fails or a send is interrupted. A reply listing zero
 * servers returns true without sending anything.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;

/**
 * Synchronous & asynchronous command to send an event to a
 * TWGAlertMgr process.
 *
 */
public class SendEvent {
    public static boolean asynch(ServiceNode node, TWGBaseEvent event) { 
        TWGBaseEventCommand sendEventCmd = new TWGBaseEventCommand(event);
        
        // Ask the service manager for the list of servers
        Command getServersCmd = new Command(512L);   
        getServersCmd.SetDestinationAddress("SvcMgr");
        
    	try {
        	node.SendCommand(getServersCmd);
        } catch(ServiceNodeException e) {
        } catch(InterruptedException e) {
        }
        
        int numServers=0;
        // A nonzero return code from the list request returns false before any event is sent; this
        // code is read even when SendCommand threw.
        if (getServersCmd.ReturnCode() != 0) {
			return false;
        } else {
        	numServers = getServersCmd.NumOutputParms();
        }
        
        for (int i=0; i<numServers; i++) {        
        	IntelByteBuffer buf = new IntelByteBuffer(getServersCmd.OutputParm(i));
        	// Each output parm is read by skipping a fixed 12-byte prefix and then a compressed
        	// Unicode description, which leaves the null-terminated ASCII address.
        	buf.SetOffset(12);
        	buf.SkipCompUnicode();  /* Description */
        	String ipcAddress = buf.ReadASCIIZ();
        	
        	// Send the event, asynchronously
        	if (ipcAddress != null && ipcAddress.length() > 0) {
            	// An address such as "hostA" becomes "hostA::TWGEvent"; an empty address leaves
            	// the destination from the previous pass in place.
            	sendEventCmd.SetDestinationAddress(ipcAddress + "::"+"TWGEvent");
        	}
        	
        	try {
        		node.SendAsynchCommand(sendEventCmd);
        	} catch(ServiceNodeException e) {
        	} catch(InterruptedException e) {
				System.out.println("Exception: Sending event to ITD Server at " + ipcAddress + " failed");
	  			return false;			
        	}
        
        	// The first nonzero return code ends the loop, so servers later in the list are not
        	// sent the event.
        	if (sendEventCmd.ReturnCode() != 0) {   		
        		return false;
        	}
        }
		return true;   		    
    }

    public static boolean synch(ServiceNode node, TWGBaseEvent event) { 
        TWGBaseEventCommand sendEventCmd = new TWGBaseEventCommand(event);
        
        // Ask the service manager for the list of servers
        Command getServersCmd = new Command(512L);   
        getServersCmd.SetDestinationAddress("SvcMgr");
        
    	try {
        	node.SendCommand(getServersCmd);
        } catch(ServiceNodeException e) {
        } catch(InterruptedException e) {
        }
        
        int numServers=0;
        if (getServersCmd.ReturnCode() != 0) {
			return false;
        } else {
        	numServers = getServersCmd.NumOutputParms();
        }
        
        for (int i=0; i<numServers; i++) {        
        	IntelByteBuffer buf = new IntelByteBuffer(getServersCmd.OutputParm(i));
        	buf.SetOffset(12);
        	buf.SkipCompUnicode();  /* Description */
        	String ipcAddress = buf.ReadASCIIZ();
        	
        	// Send the event, synchronously
        	if (ipcAddress != null && ipcAddress.length() > 0) {
            	sendEventCmd.SetDestinationAddress(ipcAddress + "::"+"TWGEvent");
        	}
        	
        	try {
        		node.SendCommand(sendEventCmd);
        	} catch(ServiceNodeException e) {
        	} catch(InterruptedException e) {
				System.out.println("Exception: Sending event to Event Server at " + ipcAddress + " failed");
	  			return false;			
        	}
        
        	// The return code of each synchronous send does not change the result; only an
        	// interrupt makes the method return false.
        	if (sendEventCmd.ReturnCode() == 0) {
        	}
        }
		return true;   		    
    }
    
}
