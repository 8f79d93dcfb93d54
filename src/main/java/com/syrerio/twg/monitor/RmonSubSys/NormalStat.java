/*
 * Reports how far a value has moved since the first value it received. The first setValue stores
 * that value as the baseline, and getValue returns the current value minus the baseline, or 0
 * before any value has arrived. reset clears the baseline, so the next value starts a new one, and
 * sync copies the baseline and the flag from another NormalStat.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.GpUtil;
import com.syrerio.twg.libs.Refresher;

public class NormalStat extends CalculatedStat {

    private long iFirstValue;

    private boolean iFirstTime = true;

    // c'tor
    //
    NormalStat(Long aValue) {
        super(aValue);
        setValue(aValue);
    }

    NormalStat(Refresher aRefresher) {
        super(aRefresher);
    }

    NormalStat(long value) {
        super(value);
        setValue(value);
    }

    //
    // getter methods
    //
    public synchronized Object getValue() {
        // For example, a first value of 100 followed by 130 gives 30; a later 90 gives -10, since
        // the result is not clamped.
        return new Long(iFirstTime ? 0 : ((Long) super.getValue()).longValue() -
                iFirstValue);
    }

    //
    // setter methods
    //

    public final synchronized void setValue(long value) {
        super.setValue(value);
        if (iFirstTime) {
            // The baseline is read back from the superclass after storing, so it holds whatever
            // form the superclass keeps.
            iFirstValue = ((Long) super.getValue()).longValue();

            iFirstTime = false;
        }
    }

    public synchronized void reset() {
        iFirstValue = 0;
        iFirstTime = true;

        super.reset();

    } // reset

    public synchronized void sync(Stat aStat) {
        if (aStat == null) {
            return;
        }
        // sync on aStat so that if a change occurs in aStat, getValue
        // and setValue side-by-side we don't have a chance to dispatch off the wrong
        // value.

        synchronized (aStat) {
            super.sync(aStat);
            // aStat must be a NormalStat, or this cast fails.
            iFirstValue = ((NormalStat) aStat).getFirstValue();
            iFirstTime = ((NormalStat) aStat).isFirstTime();
        }
    }

    public long getFirstValue() {
        return iFirstValue;
    }

    public boolean isFirstTime() {
        return iFirstTime;
    }

    public String toString() {
        return GpUtil.forToString(this,
                                  super.toString() +
                                          ", FirstValue=" + iFirstValue);
    }

}
