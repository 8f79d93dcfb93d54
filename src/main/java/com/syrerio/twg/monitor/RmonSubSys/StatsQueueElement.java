package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.QueueElement;

public class StatsQueueElement implements QueueElement {
    private MnidStats iMs;
    StatsQueueElement(MnidStats aMs) { iMs = aMs; }
    /**
     * Runs on the queue thread and refreshes every OID for this MNID.
     */
    public void process(int qType) { iMs.refreshOids(); }
}
