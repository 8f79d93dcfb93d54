/*
 * Flattens sites, single destinations and Destinations collections into one sequence of
 * Destination objects. The sequence is built once at construction and then read through the
 * Enumeration methods.
 */
package com.syrerio.twg.alertmgr.snmp;

import java.util.Enumeration;
import java.util.Vector;

public class DestinationSiteEnum implements Enumeration
{
    private Enumeration mySites;

    /**
     * Wraps the single site in a vector so it goes through the same flattening as the list
     * constructor.
     */
    DestinationSiteEnum(DestinationSite aSite)
    {
        Vector tempVector = new Vector();

        tempVector.addElement(aSite);
        mySites = crunchVector(tempVector).elements();
    }

    DestinationSiteEnum(Vector someSites)
    {
        mySites = crunchVector(someSites).elements();
    }

    /**
     * Each element is tested against all three types. A DestinationSite yields one Destination per
     * community name, a Destination is passed through as is, and a Destinations adds whatever its
     * own enumerator returns, which is again built by this class. Elements of any other type are
     * dropped. Example: a site with address A and names n1 and n2 becomes Destination(A,n1) and
     * Destination(A,n2).
     */
    private Vector crunchVector(Vector stuff)
    {
        Vector outVector = new Vector();
        Enumeration theElements = stuff.elements();

        while(theElements.hasMoreElements())
        {
            Object anElement = theElements.nextElement();

            if(anElement instanceof DestinationSite)
            {
                DestinationSite aSite = (DestinationSite)anElement;
                String anAddress = aSite.getIpAddress();
                Enumeration contexts = aSite.getCommunityNames();

                while(contexts.hasMoreElements())
                {
                    outVector.addElement(new Destination(anAddress,
                                                         (String)contexts.nextElement()));
                }
            }
            if(anElement instanceof Destination)
            {
                outVector.addElement(anElement);
            }
            if(anElement instanceof Destinations)
            {
                Enumeration siteList = ((Destinations)anElement).elements();

                while(siteList.hasMoreElements())
                {
                    outVector.addElement(siteList.nextElement());
                }
            }
        }

        return outVector;
    }

    public boolean hasMoreElements()
    {
        return mySites.hasMoreElements();
    }

    public Object nextElement()
    {
        return mySites.nextElement();
    }
}
