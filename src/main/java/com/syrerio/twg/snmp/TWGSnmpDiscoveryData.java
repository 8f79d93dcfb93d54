/*
 * Serializable holder for SNMP discovery settings: the version, seed addresses, community names
 * and subnet filters, taken either from an SNMPDisc's getters or from separate arguments.
 */
package com.syrerio.twg.snmp;

import java.io.Serializable;
import java.util.Vector;

public class TWGSnmpDiscoveryData implements Serializable
{

    public int snmpVersion;
    public Vector SeedAddresses;
    public Vector CommunityNames;
    public Vector SubNetFilters;
    public Vector Unavailable;

    public TWGSnmpDiscoveryData(SNMPDisc discoveryData, Vector unavailable)
    {
        snmpVersion = discoveryData.getVersion();
        SeedAddresses = discoveryData.GetSeedAddresses();
        CommunityNames = discoveryData.GetCommunityNames();
        SubNetFilters = discoveryData.GetSubNetFilters();
        Unavailable = unavailable;
    }

    /**
     * Unlike the SNMPDisc constructor, this one leaves Unavailable null.
     */
    public TWGSnmpDiscoveryData(int snmpVersion, Vector seedAddresses, Vector communityNames, Vector subNetFilters)
    {
        this.snmpVersion = snmpVersion;
        SeedAddresses = seedAddresses;
        CommunityNames = communityNames;
        SubNetFilters = subNetFilters;
    }
}
