/*
 * Serializable holder for a device's context string, object ID and SNMP version; moid falls back
 * to 0 when ObjectID throws.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.engine.InvalidObjectIDException;

import java.io.Serializable;

public class TWGSnmpDeviceData
    implements Serializable
{
    public String communityName;
    public long moid;
    public int version;

    public TWGSnmpDeviceData(TWGSNMPDevice device)
    {
	communityName = device.GetContext();
	try
	{
	    moid = device.ObjectID();
	} 
	catch (InvalidObjectIDException ex)
	{
	    moid = 0;
	}
	version = device.getVersion();
    }

}
