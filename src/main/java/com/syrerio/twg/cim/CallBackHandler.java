/*
 * Runs a daemon thread that takes queued replies and hands each one to its service node's
 * iCommandReceived, in arrival order.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.ObjectQueue;

class CallBackHandler extends Thread {
  private ObjectQueue WorkQ = null;
  boolean OuttaHere = false;

  public CallBackHandler() {
    super("CIM IPC Stack");
    WorkQ = new ObjectQueue();
    setDaemon(true);
    start();
  }

  protected void Enqueue(QItem Cmd) {
    WorkQ.enqueue(Cmd);
  }

  protected void Done() {
    OuttaHere = true;
   }

  public void run() 
	{
    Object qitem = null;

    for (;;)
		{
      qitem = null;
      try
			{
        // The flag is checked only after each dequeue returns, so Done takes effect within the
        // 15000 timeout, and an item taken at that point is not delivered.
        qitem = WorkQ.dequeue(15000);
	 			if (OuttaHere)
				{
	      	break;
				}
	      if (qitem instanceof QItem)
				{
          ((QItem)(qitem)).Owner.iCommandReceived(((QItem)(qitem)).cmd);
        }
      } catch (InterruptedException e) {}
    }
  }
}
