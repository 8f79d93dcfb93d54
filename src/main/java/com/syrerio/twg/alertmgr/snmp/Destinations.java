/*
 * Collects DestinationSite entries and hands out an enumeration that expands them into individual
 * Destination objects.
 */
package com.syrerio.twg.alertmgr.snmp;

import java.util.Enumeration;
import java.util.Vector;

public class Destinations
{
// a vector of sites, like the one the site enumerator takes
    private Vector siteList =  new Vector();

    public Destinations()
    {
    }

    /**
     * Keeps the given vector itself rather than a copy, so later changes the caller makes to it
     * show up in enumerations.
     */
    public Destinations(Vector newSiteList)
    {
        siteList = newSiteList;
    }

    public Enumeration elements()
    {
        return new DestinationSiteEnum(siteList);
    }

    public void addElement(DestinationSite newSite)
    {
        siteList.addElement(newSite);
    }

    /**
     * Wraps a single Destination as a one-name site before storing it.
     */
    public void addElement(Destination newSite)
    {
        siteList.addElement(new DestinationSite(newSite));
    }

    public boolean isEmpty()
    {
        return siteList.isEmpty();
    }
}
