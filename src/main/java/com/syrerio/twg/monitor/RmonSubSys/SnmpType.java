package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.GpUtil;

/**
 * Groups the "domain type" with the "implementation type" of an SNMP value:
 * identifier, name, adapter type and whether the value is data, a counter
 * or a number.
 */
public class SnmpType
{
    /**
     * Defaults describe an unknown type that is not data, not a counter and not a number.
     */
    int iId;
    byte iType = SnmpAdapter.UNKNOWN;
    String iName = "Unknown";
    /**
     * The data, counter and number flags are fixed at construction, except the number flag, which
     * setNumeric can change.
     */
    boolean iData;
    boolean iCounter;
    boolean iNumber;

    SnmpType()
    {
    }
    SnmpType(
        int identifier,
        String name,
        byte type,
        boolean data,
        boolean counter,
        boolean number)
    {
        iId = identifier;
        iName = name;
        iType = type;
        iData = data;
        iCounter = counter;
        iNumber = number;
    }
    public int getIdentifier()
    {
        return iId;
    }
    public String getName()
    {
        return iName;
    }
    public byte getType()
    {
        return iType;
    }

    public boolean isData()
    {
        return iData;
    }

    public boolean isCounter()
    {
        return iCounter;
    }

    /**
     * True means that this this contains a number
     */
    public boolean isNumber()
    {
        return iNumber;
    }

    /**
     * method for use when the type is discovered
     */
    public void setNumeric(boolean numeric)
    {
        iNumber = numeric;
    }

    /**
     * Lists every field for diagnostic output.
     */
    public String toString()
    {
        return GpUtil.forToString(
            this,
            "Identifier: "
                + iId
                + ", Name: "
                + iName
                + ", Type: "
                + iType
                + ", Valid data: "
                + iData
                + ", Counter: "
                + iCounter
                + ", Number:"
                + iNumber);
    }
}
