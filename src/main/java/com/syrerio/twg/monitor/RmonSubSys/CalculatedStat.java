/*
 * Keeps a statistic whose raw samples come from a wrapping counter. Each sample passes through a
 * CountExtender, and the parent NumberStat stores the extended count, which getValue also returns.
 * clone and sync give each copy its own counter, so later samples on one copy do not move the
 * other.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.GpUtil;
import com.syrerio.twg.libs.Refresher;
import com.syrerio.twg.libs.counter.CountExtender;

public class CalculatedStat extends NumberStat {
    // extends a 32 bit wrapping counter
    private CountExtender iCounter = new CountExtender(4294967296L);

    protected CalculatedStat(long value) {
        super(value);
        // The counter is seeded too, so getValue, which reads the counter, agrees with the parent
        // from the start.
        iCounter.setValue(value);
    }

    protected CalculatedStat(Long aValue) {
        super(aValue);
        // A null value leaves the counter at its initial state.
        if (aValue != null) iCounter.setValue(aValue.longValue());
    }

    protected CalculatedStat(Refresher aRefresher) {
        super(aRefresher);
    }

    public synchronized void setValue(long value) {
        iCounter.setValue(value);
        // The parent stores the extended count, not the raw sample.
        super.setValue(getCount());
    }

    public synchronized void reset() {
        // The counter is cleared before the parent resets, so the two stay in step.
        iCounter.clear();
        super.reset();
    }

    private long getCount() {
        return iCounter.getValue();
    }

    public synchronized Object getValue() {
        return new Long(getCount());
    }

    public synchronized void setCapacity(long countSize) {
        iCounter.setCapacity(countSize);
    }

    public synchronized void sync(Stat aStat) {
        if (aStat == null) return;
        synchronized (aStat) {
            super.sync(aStat);
            // aStat must be a CalculatedStat, or this cast throws ClassCastException. Its counter
            // is cloned under aStat's lock, so later samples on aStat do not change this one.
            iCounter = (CountExtender)((CalculatedStat)aStat).getCounter().clone();
        }
    }

    public CountExtender getCounter() {
        return iCounter;
    }

    public synchronized Object clone() {
        try {
            CalculatedStat aCs=(CalculatedStat)super.clone();
            // Gives the copy its own counter, so the original and the clone advance independently.
            aCs.iCounter = (CountExtender) iCounter.clone();
            return aCs;
        } catch (Throwable ex) {
            // Rethrows any failure unchanged, checked or not.
            throw sneakyThrow(ex);
        }
    }

    public String toString() {
        return GpUtil.forToString(this, super.toString() + " Calculated=" + iCounter);
    }

    /**
      * Rethrows any throwable without declaring it.
      */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
