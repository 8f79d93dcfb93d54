/*
 * String-valued stat whose reset stores an empty string through setValue, refreshing its
 * timestamp.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.Refresher;

public class StringStat extends Stat {
    public StringStat(String aValue) {
	setValue(aValue);
    }
    public StringStat(Refresher aRefresher) { super(aRefresher); }
    public synchronized void reset() { setValue(""); super.reset(); }
}
