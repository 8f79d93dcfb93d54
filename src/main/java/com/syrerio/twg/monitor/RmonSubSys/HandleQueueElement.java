/*
 * Queued task that adds one handle to a HandleTable and stores the return code in its own slot of
 * a results array shared by a batch.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.QueueElement;

public class HandleQueueElement implements QueueElement {
    private String iHandle;
    private int[] iResults;
    private int iIndex;
    private HandleTable iHt;

    HandleQueueElement(String handle, int[] aResults, int index, HandleTable aHt) {
        iHandle=handle;
        iResults=aResults;
        iIndex=index;
        iHt=aHt;
    }

    public void process (int qType){
        iResults[iIndex]=iHt.add(iHandle);
    }
}
