/*
 * Holds one SNMP target as an address string and a community name, and builds a new SNMPEntity
 * from the address or a new SNMPContext from the community on each request.
 */
package com.syrerio.twg.alertmgr.snmp;

import com.syrerio.twg.snmp.SNMP;
import com.syrerio.twg.snmp.SNMPContext;
import com.syrerio.twg.snmp.SNMPEntity;

public class Destination
{
    private String myPlace;
    private String myCommunityName;

    public Destination()
    {
    }

    public Destination(String aPlace, String aCommunityName)
    {
        myPlace = aPlace;
        myCommunityName = aCommunityName;
    }

    public String getIpAddress()
    {
        return myPlace;
    }

    public String getCommunity()
    {
        return myCommunityName;
    }

    /**
     * Creates a new entity from the stored address on every call, so callers never share one
     * instance.
     */
    public SNMPEntity getEntity(SNMP aSession)
    {
        return new SNMPEntity(myPlace);
    }

    public SNMPContext getContext(SNMP aSession)
    {
        return new SNMPContext(myCommunityName);
    }
}
