/*
 * Background sampler that refreshes a StatsTable on a fixed period. The constructor starts a
 * daemon thread at once. That thread waits one NotifyClock tick, first at the configured sample
 * rate, before each refresh, and ends once terminate clears the enabled flag.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.NotifyClock;
import com.syrerio.twg.libs.RefreshSource;
import com.syrerio.twg.libs.Refresher;

public class GetStats implements Runnable, RefreshSource {
    private StatsTable iSt;
    private NotifyClock iSampleClock=new NotifyClock(RmonProperties.getSampleRate());
    private boolean iEnabled=true;

    GetStats(StatsTable aSt) {
       setRefresher(aSt);

       Thread t=new Thread(this, "Get Stats");
       t.setDaemon(true);
       t.start();
    }

    public void setRefresher(Refresher aSt) {
       iSt=(StatsTable)aSt;
    }

    public void run() {
        while (iEnabled) {
            iSampleClock.nextTick();
            // Checked again after the wait, so a terminate during the tick skips the last refresh.
            if (iEnabled)
                iSt.refresh();
        }
    }

    public void setSampleInterval(int milliseconds) {
        // The caller first waits for a tick of the current clock; a wait already under way in run
        // stays on the old clock, so the new interval applies from the next loop.
        iSampleClock.nextTick();
        iSampleClock=new NotifyClock(milliseconds);
    }

    public void terminate() {
        iEnabled=false;
    }

    public StatsTable getStatsTable() {
        return iSt;
    }
}
