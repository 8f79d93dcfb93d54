/*
 * Keeps, for one device id, a table of MibStat objects keyed by OID in an RcHashtable, together
 * with an SnmpAdapter bound to that device. Callers register statistics through add, which creates
 * a Stat, hands it to a ValueRefresher and subscribes it to the MibStat for the path's OID. Two
 * fixed entries are registered by the constructor, and getOids always lists them first. A refresh
 * is requested by queuing a StatsQueueElement; the iRefreshing flag stays set from that request
 * until refreshOids has run the adapter over this object, so further requests in between are
 * dropped.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.GpUtil;
import com.syrerio.twg.libs.NoSuchKeyException;
import com.syrerio.twg.libs.ProgramLimitException;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.RcHashtable;
import com.syrerio.twg.libs.RcObject;
import com.syrerio.twg.libs.container.RefreshingValue;
import com.syrerio.twg.libs.container.ValueRefresher;
import com.syrerio.twg.monitor.TWGMonMOAddressInfoProvider;

import java.util.Enumeration;

public class MnidStats extends RefreshingValue implements SnmpAdapterConstants, RmonConstants {

    private Long iMnid;
    private SnmpAdapter iSa;
    /**
     * The fixed OID with mode 0 appended through OidNames.appendMode; it is stored under this full
     * key.
     */
    private final static String RESET_ID = OidNames
            .appendMode("1.3.6.1.2.1.1.3.0", 0);
    // Object Id mapped to mibstats for this mnid.

    private RcHashtable iOids;

    // flag that tells one is currently refreshing
    private boolean iRefreshing = false;

    /**
     * The adapter is created and bound to the device before any entries exist, and both fixed
     * registrations use this object as the ValueRefresher.
     */
    MnidStats(Long aMnid, TWGMonMOAddressInfoProvider aServer) throws SnmpAdapterException {
        iMnid = aMnid;
        iOids = new RcHashtable();
        iSa = new SnmpAdapter(aServer);
        iSa.setDevice(iMnid);

        // Unlike the public add, this stores the MibStat under RESET_ID itself rather than under
        // OidNames.getOid of it.
        add((byte) 2, RESET_ID, this, put(RESET_ID));
        add((byte) 1, "1.3.6.1.2.1.1.3.0", this);
    }

    /**
     * Marks every MibStat for reset; each takes effect on that MibStat's next refresh. This method
     * is not synchronized on the table.
     */
    public void reset() {
        Enumeration oidEnum = iOids.elements();
        for (; oidEnum.hasMoreElements();) {
            getStat(oidEnum.nextElement()).reset();
        }
    }

    private MibStat getStat(Object enumObject) {
        return (MibStat) ((RcObject) enumObject).getValue();
    }

    public void add(byte statType, String path, ValueRefresher aValue) {
        // The MibStat key comes from OidNames.getOid(path) and the Stat's mode from
        // OidNames.getMode(path), so paths that give the same key share one MibStat, and each call
        // adds another observing Stat.
        add(statType, path, aValue, put(OidNames.getOid(path)));
    }

    private void add(byte statType, String path, ValueRefresher aValue, MibStat aMibStat) {
        // Order of wiring: make the Stat, give it to the ValueRefresher, subscribe it to the
        // MibStat, then point it at that MibStat as its source.
        Stat aStat = Stat.Make(statType,
                OidNames.getMode(path),
                aValue);
        aValue.setValue(aStat);
        aMibStat.addObserver(aStat);
        aStat.setStat(aMibStat);
    }

    /**
     * Always put the mibstat associated with the given string in iOids.
     *
     * @param oid String
     * @return MibStat
     */
    public synchronized MibStat put(String oid) {
        MibStat aResult = null;
        try {
            MibStat aStored;
            // rcPut(oid) returns the stored MibStat, or null if there is none, in which case a new
            // one is made; the second rcPut then stores the result under the key.
            aResult = (aStored = (MibStat) iOids.rcPut(oid)) != null ? aStored : new MibStat();
            iOids.rcPut(oid, aResult);
        } catch (ProgramLimitException e) {
            // If the first rcPut throws, aResult is still null and null is returned.
            RasAdapter.errorAlone(this,
                    "put",
                    "adding to MnidStats",
                    e);
        } catch (NoSuchKeyException e) {
            // we just created entry, so this should never happen.
        }
        if (RasAdapter.isRegAlone()) {
            RasAdapter.debugAlone(this,
                    "put",
                    new StringBuffer()
                            .append(" oid=")
                            .append(oid)
                            .append(" iOids=")
                            .append(iOids)
                            .toString());
        }

        return aResult;
    }

    /**
     * put <code>aMibStat</code> in iOids with key <code>oid</code>.
     *
     * @param oid      String
     * @param aMibStat MibStat
     * @return MibStat
     */
    public synchronized MibStat put(String oid, MibStat aMibStat) throws NoSuchKeyException {
        if (RasAdapter.isRegAlone()) {
            RasAdapter.debugAlone(this,
                    "put",
                    new StringBuffer()
                            .append(" oid=")
                            .append(oid)
                            .append(" iOids=")
                            .append(iOids)
                            .toString());
        }

        // Returns whatever rcPut(oid, aMibStat) returns for the key.
        return (MibStat) iOids.rcPut(oid, aMibStat);
    }

    /**
     * @param oid String
     * @return MibStat held by iOids for key oid. Null if none found.
     */
    public MibStat get(String oid) {

        if (RasAdapter.isHighAlone()) {
            RasAdapter.debugHAlone(this,
                    "get",
                    new StringBuffer()
                            .append(" oid=")
                            .append(oid)
                            .append(" iOids=")
                            .append(iOids)
                            .toString());
        }

        // Not synchronized; returns null when the key is absent.
        return (MibStat) iOids.get(oid);
    }

    /**
     * remove iOids for key <code>oid</code>.
     *
     * @param oid String
     * @return MibStat null if no MibStats
     */
    public synchronized MibStat rcRemove(String oid) {
        if (RasAdapter.isRegAlone()) {
            RasAdapter.debugAlone(this,
                    "rcRemove",
                    new StringBuffer()
                            .append(" oid=")
                            .append(oid)
                            .append(" iOids=")
                            .append(iOids)
                            .toString());
        }

        return (MibStat) iOids.rcRemove(oid);
    }

    /**
     * remove iOids for key <code>oid</code>.
     *
     * @param oid String
     * @return MibStat null if no MibStats
     */
    public synchronized MibStat remove(String oid) {
        if (RasAdapter.isRegAlone()) {
            RasAdapter.debugAlone(this,
                    "remove",
                    new StringBuffer()
                            .append(" oid=")
                            .append(oid)
                            .append(" iOids=")
                            .append(iOids)
                            .toString());
        }

        // Same call as rcRemove; both go through iOids.rcRemove.
        return (MibStat) iOids.rcRemove(oid);
    }

    

    public void requestRefresh(QueueBatch anUpdateQueue) {
        // While a refresh is already queued, further requests return without queuing another
        // element.
        if (iRefreshing) {
            return;
        }
        synchronized (this) {
            iRefreshing = true;
        }

        anUpdateQueue.enqueue(new StatsQueueElement(this));
    }


    /**
     * Update the stats held for this mnid through the SNMP adapter.
     */
    public synchronized void refreshOids() {

        RasAdapter ra = RasAdapter.entryH(this,
                "refresh",
                "updates RMON-style stats objects with current values");

        // The adapter updates the held stats, and only after it returns is the flag cleared so
        // that new refresh requests are accepted.
        iSa.refreshMnidStats(this);
        iRefreshing = false;

        ra.exitH();
    }

    /**
     * One return code is applied to every MibStat; each forwards it to its SnmpStat if it has one.
     */
    public synchronized void setRc(byte returnCode) {
        Enumeration oidEnum = iOids.elements();
        for (; oidEnum.hasMoreElements();) {
            getStat(oidEnum.nextElement()).setReturnCode(returnCode);
        }
    }

    public synchronized boolean isEmpty() {
        // More than two keys means entries beyond the two fixed ones exist. Otherwise the table
        // counts as empty when getCount for the fixed OID is 1 or less.
        if (iOids.size() > 2) {
            return false;
        }
        return iOids.getCount("1.3.6.1.2.1.1.3.0") <= 1;
    }

    public synchronized String[] getOids() {
        // Sized for every key; slots 0 and 1 always hold the two fixed OIDs. For example, with 5
        // keys of which one of the other three is disabled, i ends at 4 and a 4-element array is
        // returned.
        String[] oids = new String[iOids.size()];
        Enumeration oidKeys = iOids.keys();
        oids[0] = RESET_ID;
        oids[1] = "1.3.6.1.2.1.1.3.0";
        int i = 2;

        for (; oidKeys.hasMoreElements();) {
            // Concatenating with "" turns the key into a String so it can be passed to get.
            String oid = "" + oidKeys.nextElement();
            MibStat aStat = get(oid);
            if (!oid.equals(RESET_ID) &&
                    !oid.equals("1.3.6.1.2.1.1.3.0") &&
                    aStat.isEnabled()) {
                oids[i++] = oid;
            }
        } // eo for

        String[] result = new String[i];
        System.arraycopy(oids, 0, result, 0, i);

        return result;
    }

    public Long getSysId() {
        return iMnid;
    }

    public String toString() {
        return GpUtil
                .forToString(this,
                        new StringBuffer()
                                .append("Mnid stats table=")
                                .append(iOids)
                                .toString());
    }
} // class MnidStats
