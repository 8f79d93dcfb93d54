package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.GpUtil;
import com.syrerio.twg.libs.Refresher;

/**
 * Reports the change between the two most recent values rather than the running value.
 */
public class IntervalStat extends CalculatedStat {
    private long iPreviousValue;

    private boolean iFirstTime = true;

    // c'tor
    //
    IntervalStat(Long aValue) {
        super(aValue);
        setValue(aValue);
    }

    IntervalStat(Refresher aRefresher) {
        super(aRefresher);
    }

    IntervalStat(long value) {
        super(value);
        setValue(value);
    }

    //
    // setter methods
    //

    public final synchronized void setValue(long value) {
        // setPrevious if this is not the first time around

        if (!iFirstTime) {
            setPrevious();
        }

        super.setValue(value);

        // setPrevious if this is the first time around

        if (iFirstTime) {
            setPrevious();
        }

        iFirstTime = false;
    }

    private void setPrevious() {
        iPreviousValue = ((Long) super.getValue()).longValue();
    }

    //
    // getter methods
    //

    public synchronized Object getValue() {
        // Clamped at 0, so a counter that drops (for example previous 500, current 20) reports 0
        // instead of -480.
        return new Long(Math.max(0, ((Long) super.getValue()).longValue() - iPreviousValue));
    }

    //
    // other methods
    //
    public synchronized void sync(Stat aStat) {
        if (aStat == null) {
            return;
        }
        // sync on aStat so that if a change occurs in aStat, getValue
        // and setValue side-by-side we don't have a chance to dispatch off the wrong
        // value.

        synchronized (aStat) {
            super.sync(aStat);
            // The cast assumes aStat is an IntervalStat; any other Stat type throws
            // ClassCastException here.
            iPreviousValue = ((IntervalStat) aStat).getPrevious();
            iFirstTime = ((IntervalStat) aStat).isFirstTime();
        }
    }

    public long getPrevious() {
        return iPreviousValue;
    }

    public boolean isFirstTime() {
        return iFirstTime;
    }

    /**
     * After reset the next setValue is treated as a first sample again, so its interval reads 0.
     */
    public synchronized void reset() {
        iPreviousValue = 0;
        iFirstTime = true;

        super.reset();

    } // reset

    public String toString() {
        return GpUtil.forToString(this,
                                  super.toString() +
                                          ", Interval=" + getValue());
    }

} // IntervalStat
