/*
 * Groups several community names under one address; DestinationSiteEnum later expands each name
 * into its own Destination with that same address. Names are kept in the order added, and
 * duplicates are stored as given.
 */
package com.syrerio.twg.alertmgr.snmp;

import java.util.Enumeration;
import java.util.Vector;

public class DestinationSite
{
    private String ipAddress;
    private Vector communityNames = new Vector();

    public DestinationSite()
    {
    }

    public DestinationSite(String anIpAddress)
    {
        ipAddress = anIpAddress;
    }

    public DestinationSite(String anIpAddress, String aCommunityName)
    {
        ipAddress = anIpAddress;
        addElement(aCommunityName);
    }

    /**
     * Copies the address and community out of the Destination, giving a site with exactly one
     * community name.
     */
    public DestinationSite(Destination aDestination)
    {
        ipAddress = aDestination.getIpAddress();
        addElement(aDestination.getCommunity());
    }

    public void addElement(String aCommunityName)
    {
        communityNames.addElement(aCommunityName);
    }

    /**
     * The returned enumeration yields one Destination per community name, built from the names
     * present at the time of this call.
     */
    public DestinationSiteEnum elements()
    {
        return new DestinationSiteEnum(this);
    }

    public String getIpAddress()
    {
        return ipAddress;
    }

    public Enumeration getCommunityNames()
    {
        return communityNames.elements();
    }
}
