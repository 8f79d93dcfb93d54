/*
 * Holds a single long as a Long in the base Stat. Values given as Object are accepted only when
 * they are Longs; anything else is logged as an error and stored as 0.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.Refresher;

public class NumberStat extends Stat {

    NumberStat(Long aValue) {
        super.setValue(aValue);
    }

    NumberStat(long value) {
        setVal(value);
    }

    NumberStat(Refresher aRefresher) {
        super(aRefresher);
    }

    private void setVal(long value) {

        super.setValue(new Long(value));
    }

    public synchronized void setValue(Object aValue) {
        // A null or non-Long value takes the else branch, so an error is logged and 0 is stored.
        if ((aValue != null) && (aValue instanceof Long)) {
            setValue(((Long) aValue).longValue());
        } else {
            RasAdapter.errorAlone(this,
                    "setValue",
                    new StringBuffer()
                            .append("value not of type Long: ")
                            .append(aValue)
                            .toString());
            setValue(0L);
        }
    }

    public synchronized void setValue(long value) {
        setVal(value);
    }

    public synchronized void reset() {
        // The value is zeroed before the base class reset runs.
        setVal(0L);
        super.reset();
    }

}
