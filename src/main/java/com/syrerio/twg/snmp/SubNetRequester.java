package com.syrerio.twg.snmp;

/**
 * Callback interface for a subnet whose SNMP requests are serviced
 * by a request engine.
 */
public interface SubNetRequester
{
	// this will return our subnet address
	public String getAddress();

	// this will return the number of retries to attempt when sending the request
	public int getRetries();

	// this will return the number of milliseconds to have as a timeout on each retry
	public int getMsecs();

	// Called to let this subnet know that a request was completed or
	// errored out; the parameter reports the outcome
	public void RequestComplete(int successful);
}
