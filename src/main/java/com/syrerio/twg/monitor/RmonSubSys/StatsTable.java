/*
 * Tracks monitored RMON statistics grouped by the numeric MNID taken from each handle, with one
 * MnidStats per MNID. put creates or reuses the group, adds the stat under the handle's path and
 * queues a refresh. delete and remove find the stat by the OID derived from that path, detach the
 * caller's observer and drop the MNID entry once nothing is left. refresh queues every group on
 * the same QueueBatch.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.Refresher;
import com.syrerio.twg.libs.container.ValueRefresher;
import com.syrerio.twg.monitor.TWGMonMOAddressInfoProvider;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observer;

public class StatsTable implements RmonConstants, Refresher {

    private static final int GETTER_THREADS = 1;


    private TWGMonMOAddressInfoProvider iServer;

    /**
     * Maps a Long MNID to its MnidStats; Hashtable rejects null values, so only groups that were
     * built are stored.
     */
    private Hashtable iSt;

    private QueueBatch anUpdateQueue;

    StatsTable(TWGMonMOAddressInfoProvider aServer) {
	iSt = new Hashtable();
	iServer = aServer;

	anUpdateQueue = new QueueBatch("RMON Stats gatherer", GETTER_THREADS, true, 60000);
    }

    public void put(String handle, ValueRefresher aValue, boolean isNumber) {
	RasAdapter ra = RasAdapter.entryH(this, "put", "add new stat");
	Long aMnid = getMnid(handle);
	MnidStats aMs = getStats(aMnid);
	// If the MnidStats constructor throws SnmpAdapterException, aMs stays null and the stat is
	// neither added nor refreshed.
	if (aMs == null) try {
	    aMs = new MnidStats(aMnid, iServer);
	} catch (SnmpAdapterException e) {}
	if (aMs != null) {
	    // Putting an existing group again just replaces the entry with the same object.
	    iSt.put(aMnid, aMs);
	    aMs.add(isNumber? Stat.NUMBER : Stat.STRING, Handle.getGoodPath(handle), aValue);
            aMs.requestRefresh(anUpdateQueue);
	}
	if (ra.isHigh()) ra.debugH("iSt=" + iSt);
	ra.exitH();
    }

    /**
     * getMnid(handle)
     *
     * Returns the MNID part of the handle.
     */
    private Long getMnid(String handle) {
	return new Long(Handle.getGoodId(handle));
    }

    private MnidStats getStats(Long aMnid) { return (MnidStats) iSt.get(aMnid); }

    private String getOid(String handle) {
	return OidNames.getOid(Handle.getGoodPath(handle));
    }

    public void delete(String handle, ValueRefresher aValue) {
	RasAdapter.debugHAlone(this, "delete", "entered");
	Long aMnid = getMnid(handle);
	MnidStats aMs = getStats(aMnid);
	if (null == aMs) {
	  iSt.remove(aMnid);
	  return;
	}
	// Apart from the logging, using rcRemove here instead of remove is the only difference from
	// remove().
	MibStat aMibStat = aMs.rcRemove(getOid(handle));
	if (null == aMibStat) {
	  // An OID with no matching stat drops the whole MNID entry.
	  iSt.remove(aMnid);
	  return;
	}
	// The entry goes as soon as the group is empty, but the observer is still detached from the
	// removed stat below.
	if (aMs.isEmpty()) iSt.remove(aMnid);
	// aValue must hold an Observer, or the cast throws ClassCastException.
	aMibStat.deleteObserver((Observer) aValue.getValue());
	if (RasAdapter.isHighAlone()) RasAdapter.debugHAlone(this, "delete", "" +
							                aMibStat.countObservers() +
							                " observers remain for " +
							                RmonUtil.getId(aMibStat));
    }

    public void remove(String handle, ValueRefresher aValue) {
	Long aMnid = getMnid(handle);
	MnidStats aMs = getStats(aMnid);
	if (null == aMs) {
	  iSt.remove(aMnid);
	  return;
	}
	MibStat aMibStat = aMs.remove(getOid(handle));
	if (null == aMibStat) {
	  iSt.remove(aMnid);
	  return;
	}
	if (aMs.isEmpty()) iSt.remove(aMnid);
	aMibStat.deleteObserver((Observer) aValue.getValue());
	if (RasAdapter.isHighAlone()) RasAdapter.debugHAlone(this, "delete", "" +
							                aMibStat.countObservers() +
							                " observers remain for " +
							                RmonUtil.getId(aMibStat));
    }

    public void refresh() {
	RasAdapter ra = RasAdapter.entryH(this, "refresh", "refresh monitored IDs");
	if (ra.isHigh()) ra.debugH("iSt=" + iSt);
	Enumeration stEnum = iSt.keys();
	MnidStats aMs;
	while (stEnum.hasMoreElements()) {
            // Each key comes from iSt itself, so the lookup returns the group stored under it.
            aMs = getStats((Long) stEnum.nextElement());
            aMs.requestRefresh(anUpdateQueue);
	}
	ra.exitH();
    }

    public String toString() {
        return com.syrerio.twg.libs.GpUtil.forToString(this, "contents=" + iSt);
    }
}
