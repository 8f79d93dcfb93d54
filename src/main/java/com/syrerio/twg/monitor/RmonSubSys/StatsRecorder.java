/*
 * Keeps a fixed-size ring of snapshots of one Stat, each with its value, timestamp and the return
 * code of the MibStat behind it. Whenever the held Stat triggers refresh, a snapshot is pushed.
 * getTimeRange returns the run of snapshots between two times by finding the first entry at or
 * after the start and the last entry at or before the end.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.container.CircularBuffer;
import com.syrerio.twg.libs.container.Value;
import com.syrerio.twg.libs.container.ValueRefresher;

public class StatsRecorder extends CircularBuffer implements ValueRefresher {

    private Object iValue;

    public class MinStat extends Value {
	byte iRc;
	long iTimeStamp;
	MinStat(Object aValue, long aTimeStamp, byte aRc) {
	    super(aValue);
	    iTimeStamp = aTimeStamp;
	    iRc = aRc;
	}

	public byte getRc() { return iRc; }
	public long getTimeStamp() { return iTimeStamp; }
    }



    public Object getValue() { return iValue; }
    public void setValue(Object anObj) {
	iValue = anObj;
    }
    public void refresh() {
	// iValue must be a Stat whose getStat() is a MibStat, or the casts throw.
	refresh((Stat) iValue);
    }
    public void refresh(Stat aStat) {
	push(new MinStat (aStat.getValue(), aStat.getTimeStamp(), ((MibStat) aStat.getStat()).getReturnCode()));
    }
    /**
     * StatsRecorder(size)
     *
     * create size slots in the buffer
     */
    StatsRecorder(int size) {
	super(size);
    }

    /**
     * getTimeRange(first, last)
     *
     * returns array of stats between two times
     */
    Object[] getTimeRange(long firstTime, long lastTime) {
	// The scans assume the buffer array runs oldest first. With times 10, 20 and 30, the range
	// 15..25 gives start 1 and stop 1, so one element; 21..25 gives start 2 and stop 1, so an
	// empty array; and 40..50 gives null.
	Object[] aObjs = (MinStat[]) super.get(), anObjs;
    	int startIndex;
	if ((startIndex = findStartIndex(aObjs, firstTime)) == -1) return null;
	int stopIndex;
	if ((stopIndex = findStopIndex(aObjs, lastTime)) == -1) return null;
	anObjs = new Object[stopIndex-startIndex + 1];
	for (int i=startIndex, j=0; i<=stopIndex; i++, j++) {
	    anObjs[j] = aObjs[i];
	}
	return anObjs;
    }

    public static int findStartIndex(Object[] aObjs, long firstTime) {
	int index = -1;
	RasAdapter ra = RasAdapter.entryH("StatsRecorder", "findStartIndex", "find earliest stat");
	if (aObjs != null) for (int i = 0; i < aObjs.length; i++) {
	    long statTime = ((MinStat) aObjs[i]).getTimeStamp();
	    if (statTime >= firstTime) {
		index = i;
		break;
	    }
	}
	ra.exitH();
	return index;
    }

    public static int findStopIndex(Object[] aObjs, long lastTime) {
	int index = -1;
	// Scans from the newest end, so it returns the last entry that is not later than lastTime.
	for (int j = aObjs.length - 1; j >= 0; j--) {
	    long statTime = ((MinStat) aObjs[j]).getTimeStamp();
	    if (statTime <= lastTime) {
		index = j;
		break;
	    }
	}
	return index;
    }

    public String toString() {
	return com.syrerio.twg.libs.GpUtil.forToString(this, super.toString() + "Value=" + getValue());
    }
}
