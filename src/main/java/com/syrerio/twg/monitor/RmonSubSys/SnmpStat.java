package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.RefreshSource;
import com.syrerio.twg.libs.Refresher;
import com.syrerio.twg.snmp.SNMPPDU;

/**
 * SnmpStat is a statistic whose value is read from an SNMP PDU entry;
 * each value set is passed on to its refresher.
 */
public class SnmpStat
    extends RawStat
    implements RefreshSource
{

    /**
     * Must be set before any value is set; setValue(Object) calls it without a null check.
     */
    private Refresher iRefresher;
    private SnmpType iType = new SnmpType(); // just need to initialize - not always used

    /** Constructs new SnmpStat */
    SnmpStat()
    {
    }

    /** Constructs new SnmpStat of the given type */
    SnmpStat(SnmpType aType)
    {
        this();
        iType = aType;
    }

    // Generic form of value setting; subclasses read the value from the PDU
    protected void setValue(SNMPPDU aPdu, int index)
    {
    }

    public void setRefresher(Refresher aRefresher)
    {
        iRefresher = aRefresher;
    }

    /**
     * An invalid entry leaves the value unchanged and only records NULL_DATA.
     */
    protected void setValue(SNMPPDU aPdu, int index, byte returnCode)
    {
        if (aPdu.IsVblItemValid(index))
        {
            setValue(aPdu, index);
            setReturnCode(returnCode);
        }
        else
        {
            setReturnCode(SnmpAdapter.NULL_DATA);
        }
    }

    public void setValue(Object anObject)
    {
        super.setValue(anObject);
        // Every value change, even an unchanged one, triggers a refresh.
        iRefresher.refresh();
    }

    public void setType(SnmpType snmpType)
    {
        iType = snmpType;
    }
    public SnmpType getType()
    {
        return iType;
    }
}
