/*
 * Counts tables still waiting for their first refresh and keeps each refresh element moving
 * between the batch and timer queues. Each construction adds one to the shared count; each timer
 * pass removes one, wakes waiters on the class lock at zero, and reschedules itself refreshMS
 * later.
 */
package com.syrerio.twg.engine;

public class TWGDbColumnRefresh
    implements TWGQueueElement
{
    private static int                               numTablesLeftToRefresh        = 0;
    private       TWGDatabaseTable                  table;
    private       TWGQueueBatch                     batchQ;
    private       TWGQueueTimer                     timerQ;
    private       long                              refreshMS;

    public TWGDbColumnRefresh (TWGDatabaseTable table, long refreshMS)
    {
	this.table     = table;
	this.refreshMS = refreshMS;
	numTablesLeftToRefresh++;
    }
    
    public void process( int qType )
    {
	switch (qType)
	{
	case 0:
	    // batch queue
	    TWGQueueBatch.enqueue(this);
	    break;
	case 1:
	    // timer queue
	    synchronized (getClass()) {
		if (numTablesLeftToRefresh != 0)
		{
		    // The count drops only while nonzero, so later timer passes leave it at zero.
		    if (--numTablesLeftToRefresh == 0)
		        getClass().notifyAll();
		}
	    }
	    TWGQueueTimer.enqueue(this, refreshMS, false);
	    break;
	}
	return;
    }

    public static synchronized void waitForFirstRefresh()
    {
	if (numTablesLeftToRefresh != 0)
	{
	    Class cls;
	    try {
	      cls = Class.forName("com.syrerio.twg.engine.TWGDbColumnRefresh");
	      try {
		// Waits on the class lock this static synchronized method holds, until the timer branch
		// calls notifyAll.
		cls.wait();
	      } catch ( InterruptedException ie ) {}
	    } catch ( ClassNotFoundException ce ) {}
	    
	}
    }
}
