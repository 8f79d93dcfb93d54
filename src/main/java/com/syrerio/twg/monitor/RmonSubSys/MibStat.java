/*
 * Wraps an SnmpStat and feeds its value into this RawStat on each refresh, together with a reset
 * flag that reset() raises and refresh() lowers. setStat hands this object to the SnmpStat as its
 * Refresher, so the SnmpStat and this wrapper point at each other. extractCd turns a supplied
 * value into a TWGMonCurrentData, checking that the Java type of the value matches the translated
 * data type. While no SnmpStat is set, the return code, type and current-data result all fall back
 * to fixed defaults.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.GpUtil;
import com.syrerio.twg.libs.Refresher;
import com.syrerio.twg.monitor.TWGMonCurrentData;

public class MibStat extends RawStat implements Refresher, SnmpAdapterConstants {

    private String iOid;        // partial
    private String iName;       // truncated
    private SnmpStat iStat;        // workhorse
    private boolean iReset;

    /**
     * Without an SnmpStat there is nothing to copy, so the stored value is left as is.
     */
    public void refresh() {
        if (iStat == null) {
            return;
        }
        // The pending reset flag is passed along with this one value and then cleared, so a
        // reset() call affects only the next refresh.
        setValue(iStat.getValue(), new Boolean(iReset));
        iReset = false;

    } // refresh

    /**
     * The stored value is not cleared here; the reset is only recorded and takes effect on the
     * next refresh().
     */
    public void reset() {
        iReset = true;
        if (RasAdapter.isHighAlone()) {
            RasAdapter.debugHAlone(this,
                    "reset",
                    new StringBuffer()
                            .append("MibStat=")
                            .append(this)
                            .toString());
        }
    }

    public byte getReturnCode() {
        // With no SnmpStat, the fixed code 21 is reported in place of the stat's own code.
        return iStat == null ? (byte) 21 : iStat.getReturnCode();
    }

    public void setReturnCode(byte returnCode) {
        if (iStat != null) iStat.setReturnCode(returnCode);
    }

    public SnmpStat getStat() {
        return iStat;
    }

    public void setStat(SnmpStat aStat) {
        iStat = aStat;
        // aStat must not be null, because setRefresher is called on it unconditionally.
        iStat.setRefresher(this);
    }

    public String getOid() {
        return iOid;
    }

    public void setOid(String oid) {
        iOid = oid;
    }

    public String getName() {
        return iName;
    }

    public void setName(String name) {
        iName = name;
    }

    public SnmpType getType() {
        return iStat == null ? new SnmpType() : iStat.getType();
    }


    public TWGMonCurrentData extractCd(long timeStamp, Object aValue) {
        RasAdapter ra = RasAdapter.entryH(this, "extractCd", "make current data");

        TWGMonCurrentData aCd;

        // A missing SnmpStat or a null value yields a result that carries only the translated code
        // 21.
        if ((iStat == null) || (aValue == null)) {
            aCd = new TWGMonCurrentData(RmonUtil.xlateSaRc(21));
        } else {
            if (ra.isHigh()) ra.debugH(new StringBuffer()
                                               .append("raw type=")
                                               .append(getType())
                                               .append(" iStat=")
                                               .append(iStat)
                                               .toString());
            int cdType = RmonUtil.xlateType(getType());
            boolean numeric = cdType == 1;
            // && binds tighter than ||, so a numeric type needs a Long and any other type needs a
            // String. For example, cdType 1 with the String "5" gives valid false.
            boolean valid = numeric && aValue instanceof Long || !numeric && aValue instanceof String;

            ra.debugH(new StringBuffer()
                              .append("cdType=")
                              .append(cdType)
                              .toString());
            if (!valid) {
                ra.error("Data type does not match value.");
            }

            // A mismatched value still produces a result, with 0.0 as the number and null as the
            // text; "%.0f" prints the long without decimals.
            aCd = new TWGMonCurrentData(RmonUtil.xlateSaRc(getReturnCode()),
                    cdType,
                    numeric && valid ? ((Long) aValue).longValue() : 0.0,
                    !numeric && valid ? (String) aValue : null,
                    numeric ? "%.0f" : "%s",
                    timeStamp);
        }

        ra.exitH();
        return aCd;
    }

    public String toString() {
        return GpUtil.forToString(this,
                new StringBuffer()
                        .append(" Oid=")
                        .append(iOid)
                        .append(" Name=")
                        .append(iName)
                        .append(" Snmp stat=")
                        .append(iStat)
                        .toString());
    }

    /**
     * This overloads rather than overrides equals(Object). iOid must be non-null, while the names
     * are compared null-safely.
     */
    public boolean equals(MibStat obj) {
        return super.equals(obj) && 
        	iOid.equals(obj.getOid()) && 
        	(iName == null ? obj.getName() == null : iName.equals(obj.getName()));
    } // equals

    public Object clone() {
        MibStat anObject = new MibStat();
        anObject.setValue(getValue());
        anObject.setOid(iOid);
        anObject.setName(iName);
        // The clone shares the same SnmpStat, and setStat passes the clone to that SnmpStat's
        // setRefresher; the reset flag is not copied.
        anObject.setStat(iStat);
        return anObject;
    } // clone
}
