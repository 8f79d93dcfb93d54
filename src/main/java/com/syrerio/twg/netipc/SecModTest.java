/*
 * Runs both sides of a security-module handshake in one process: the target side offers bids and
 * answers challenges, the requester side tests bids and responses, and the one chals buffer
 * carries each round's challenge from the test call to ProcessAllChallenges. The loop ends once a
 * test returns anything but 1, or when the target side gives back an empty response.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

/**
* A class to test the plug-in security module interface
*/
public class SecModTest implements TWGIPCSecurityModuleConstants {
    
    private static final String REQ_ADDR = "requester.example";
    private static final String TARGET_ADDR = "target.example";
    private static final String REQ_NAME = "requester system";
    private static final String TARGET_NAME = "target system";
    private static final String NETNAME = "TCPIP";

    public static void main(String[] args) {
	int rspid = 0;
	StringValueSet privs = new StringValueSet();
	byte uid[] = new byte[8]; // spoof a BCP connection

	TWGRas.initialize();
	TWGIPCSecurityModuleManager.InitializeModules(true);

	byte bids[] = TWGIPCSecurityModuleManager.GetAllBids(
	    TARGET_NAME, 0x12345678, uid, NETNAME, TARGET_ADDR);
	if (bids.length > 0) {
	    System.out.println("GetAllBids returned bid, len=" + bids.length);
	
	    IntelByteBuffer chals = new IntelByteBuffer(0);
	    // privs gathers the privilege values granted during testing; it is printed at the end even
	    // when no bid was offered, and then shows as empty.
	    rspid = TWGIPCSecurityModuleManager.TestAllBids(
		NETNAME, REQ_ADDR, bids, 0, chals, privs);
	    System.out.println("TestAllBids returned rspid=" + rspid);

	    // 1 = continue, 0 = accept, 2 = reject, 3 = not applicable
	    while (rspid == 1) {
		byte rsp[] = TWGIPCSecurityModuleManager.ProcessAllChallenges(
		    TARGET_NAME, 0x12345678, uid, NETNAME, TARGET_ADDR, chals.GetBuffer(), 0);
		System.out.println("ProcessAllChallenges returned rspid=" + rspid 
		    + ", rsplen=" + rsp.length);
		// An empty response breaks out with rspid still 1, so none of the accepted, rejected or
		// not-applicable messages is printed for that case.
		if (rsp.length > 0) {
		    rspid = TWGIPCSecurityModuleManager.TestAllResponses(
			NETNAME, REQ_ADDR, rsp, 0, chals, privs);
		    System.out.println("TestAllResponses returned rspid=" + rspid 
			+ ", challen=" + chals.GetBuffer().length);
		}
		else {
		    System.out.println("Request cancelled by requester");
		    break;
		}
	    }
	
	    if (rspid == 0)
		System.out.println("Access attempt accepted!");
	    else if (rspid == 2)
		System.out.println("Access attempt rejected");
	    else if (rspid == 3)
		System.out.println("Bid not applicable");
	}
	else {
	    System.out.println("No bid offered");
	}

	System.out.println("PrivSet:");
	String vals[] = privs.AccessValues();
	if (privs.Length() == 0)
	    System.out.println("<<NULL>>");
	else {
	    for (int i = 0; i < vals.length; i++)
		System.out.println(vals[i]);
	}
    }
}
