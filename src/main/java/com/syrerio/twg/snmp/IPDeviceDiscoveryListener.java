package com.syrerio.twg.snmp;

/**
 * Interface to define listener for provisioning an IP device
 */
public interface IPDeviceDiscoveryListener {

    /**
     * Notifies application that an IP device has been discovered
     *
     * @param ipDeviceAddress - The IP address of device
     */
    public void ipDeviceDiscovered(String ipDeviceAddress);
}
