/*
 * Pairs an OID string with a type name. Each is optional and set separately, and each has-method
 * reports whether its value is non-null.
 */
package com.syrerio.twg.alertmgr.snmp;

public class SnmpMapping
{
    private String myOid;
    private String myBossmanType;

    /**
     * Package-private, so only code in this package creates instances, and both values start out
     * null.
     */
    SnmpMapping()
    {
    }

    public boolean hasOid()
    {
        return myOid != null;
    }

    public boolean hasBossmanType()
    {
        if(myBossmanType == null)
        {
            return false;
        }
        return true;
    }

    public void setOid(String anOid)
    {
        myOid = anOid;
    }

    public void setBossmanType(String aBossmanType)
    {
        myBossmanType = aBossmanType;
    }

    public String getOid()
    {
        return myOid;
    }

    public String getBossmanType()
    {
        return myBossmanType;
    }
}
