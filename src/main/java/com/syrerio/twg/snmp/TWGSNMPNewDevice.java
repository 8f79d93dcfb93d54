package com.syrerio.twg.snmp;

import java.io.Serializable;

/**
 *   New SNMP device request
 *   
 *   	@see com.syrerio.twg.snmp.TWGSNMPDevice
 */
public class TWGSNMPNewDevice implements Serializable
{
	/** Address of the new device */
	String address;
	/** SNMP protocol version of the new device */
	int version;
	/** SNMP protocol community name or profile name */
	String commOrProfName;
	/** Whether to make the device a seed */
	boolean makeSeed;
	/** Type of switch */
	int switchType;

	public TWGSNMPNewDevice(String address, int version, String commOrProfName, boolean makeSeed, int switchType)
	{
		this.address = address;
		this.version = version;
		this.commOrProfName = commOrProfName;
		this.makeSeed = makeSeed;
		this.switchType = switchType;
	}

	public TWGSNMPNewDevice(String address, String communityName, boolean makeSeed, int switchType)
	{
		// If no version is given, the device defaults to SNMP version value 1.
		this(address, 1, communityName, makeSeed, switchType);
	}

	public TWGSNMPNewDevice(String address, String communityName, boolean makeSeed)
	{
		// If no switch type is given, the value 0 is used.
		this(address, 1, communityName, makeSeed, 0);
	}
}
