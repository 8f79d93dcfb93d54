package com.syrerio.twg.snmp;

/**
 * The interface an application must implement to use the ping capability
 */
public interface PingRequester {
    /**
     * Returns a String indicating the address of the device to ping
     *
     * @return the address of the device to ping
     */
    public String getAddress();

    /**
     * Returns the number of ping retries before declaring a device down
     *
     * @return the number of ping retries
     */
    public int getPingRetries();

    /**
     * Returns the number of msec to wait between retries
     *
     * @return the number of msec to wait between retries
     */
    public int getPingMsecs();

    /**
    * Provides notification to the requesting application of the results
    * of a ping attempt
     *
     * @param result true if there was a response before reaching ping retries
     */
    public void PingStatusChange(boolean result);
}
