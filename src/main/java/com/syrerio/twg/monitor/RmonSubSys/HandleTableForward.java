/*
 * HandleTable that mirrors set, delete and remove into a StatsTable. Each hook acts only when the
 * object it gets from the table is a ValueRefresher, and ignores anything else, including null.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.container.ValueRefresher;
import com.syrerio.twg.monitor.TWGMonMOAddressInfoProvider;

public class HandleTableForward extends HandleTable {
    StatsTable iSt;

    public HandleTableForward(TWGMonMOAddressInfoProvider aServer, StatsTable aSt) {
        super(aServer);
        iSt=aSt;
    }

    /**
     * isNumber is passed to the StatsTable together with the refresher.
     */
    public void forwardSet(String handle, Object anObj, boolean isNumber) {
        if (!(anObj instanceof ValueRefresher))
            return;

        iSt.put(handle, (ValueRefresher)anObj, isNumber);
    }

    public void forwardDelete(String handle, Object anObj) {
        if (!(anObj instanceof ValueRefresher))
            return;

        iSt.delete(handle, (ValueRefresher)anObj);
    }

    public void forwardRemove(String handle, Object anObj) {
        if (!(anObj instanceof ValueRefresher))
            return;

        iSt.remove(handle, (ValueRefresher)anObj);
    }

}
