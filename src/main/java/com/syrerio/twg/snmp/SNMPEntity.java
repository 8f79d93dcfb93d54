package com.syrerio.twg.snmp;

/**
 * <ul>
 * <li>Is the object used to communicate with SNMP agents running
 * on remote Entities (Systems, Network devices).
 * <li>Designed to abstract the packet address and character encoding
 * from the user
 * </ul>
 */
public class SNMPEntity {
	private SNMPAddressBlock addressBlocks[];
	private int RealEntity;
	private int policyTimeout = 500;
	private int policyRetries = 3;
	private int portNum = 161;

/**
 * <ul>
 * <li>Constructs an SNMPEntity object
 * <li>Machine name in notation appropriate to the protocol.
 * <li>SNMP/UDP may accept either host names or IP addresses
 * </ul>
 */
	public SNMPEntity(String address) {
		// Uses the one string as both name and address in a single address block.
		addressBlocks = new SNMPAddressBlock[1];
		addressBlocks[0] = new SNMPAddressBlock(address,null,address,null,0,1);
	}

	public SNMPEntity(SNMPAddressBlock aBlocks[])
	{
		 // Copies each block, so later changes to the caller's array or blocks leave this entity
		 // alone.
		 addressBlocks = new SNMPAddressBlock[aBlocks.length];
		 for (int i = 0;i <addressBlocks.length;i ++) 
		 {
		 	addressBlocks[i] = new SNMPAddressBlock(aBlocks[i]);
		 }

	}

/**
 * <ul>
 * <li>Returns the IP address of the first address block
 * </ul>
 */
	public final  String GetAddress() {
		return(addressBlocks[0].GetIPAddress());
	}

	public final  String GetAddress(int i) {
		// Returns null when the index is past the end; a negative index still throws.
		if (i < addressBlocks.length)
			return(addressBlocks[i].GetIPAddress());
		return null;
	}

	public SNMPAddressBlock[] getAddressList() {
		return addressBlocks;
	}

	public int getAddressListLength(){
		return addressBlocks.length;
	}

/**
 * <ul>
 * <li>Sets the port number used to send requests/traps to
 * <li>Defaults to 161
 * </ul>
 */
	public final int SetPort( int Port) {
		portNum = Port;
		return(1);
	}

/**
 * <ul>
 * <li>Returns the port number that will be used to send requests/traps to
 * </ul>
 */
	public final  int GetPort() {
		return(portNum);
	}

/**
 * <ul>
 * <li>Gets the current timeout policy; the total amount of time to
 * <li>wait from requester start to receive final timeout
 * <li>msecs from start to give up.
 * </ul>
 */
	public final int GetPolicyTimeout() {
		return(this.policyTimeout);
	}

/**
 * <ul>
 * <li>Sets new timeout policy (total retry timeout)
 * <li>msecs from start to give up.
 * </ul>
 */
	public final int SetPolicyTimeout(int time) {
		policyTimeout = time;
		return(1);
	}

/**
 * <ul>
 * <li>For this to be meaningful after a request, need
 * <li>some means of viewing reason for termination or
 * <li>actual time or retries used.
 * </ul>
 */
	public final int GetActualTimeout() {
		return(policyTimeout);
	}

/**
 * <ul>
 * <li>Gets the policy retry count
 * </ul>
 */
	public final int GetPolicyRetry() {
		return(policyRetries);
	}

/**
 * <ul>
 * <li>Sets the new policy retry count
 * </ul>
 */
	public final int SetPolicyRetry(int retry) {
		policyRetries = retry;
		return(1);
	}

/**
 * <ul>
 * <li>How many retries where used
 * <li>todo: For this to be meaningful after a request, need
 * <li>some means of viewing reason for termination or
 * <li>actual time or retries used.
 * </ul>
 */
	public final int GetActualRetry() {
		return(policyRetries);
	}

}
