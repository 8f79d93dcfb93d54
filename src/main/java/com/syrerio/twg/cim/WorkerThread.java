package com.syrerio.twg.cim;

import com.syrerio.twg.libs.ObjectQueue;

/**
 * Daemon thread that delivers queued enumeration callbacks one at a time. It starts itself from
 * the constructor.
 */
class WorkerThread extends Thread
{
  ObjectQueue WorkQ = null;
  boolean     OuttaHere = false;

  public WorkerThread()
  {
    super( "CIM Enumeration Handler" );

    WorkQ = new ObjectQueue();

    setDaemon( true );
    start();
  }

  protected void enqueue( EQItem Cmd )
  {
    WorkQ.enqueue( Cmd );
  }

  protected void Done()
  {
    // Only takes effect after the next dequeue returns, which can be up to 15 seconds later.
    OuttaHere = true;
  }

  public void run()
  {
    EQItem qitem = null;
    while ( true )
    {
      qitem = null;

      try {
        // Waits up to 15000 ms, so the Done flag is checked at least that often. A timeout returns
        // null, which the instanceof test skips.
        qitem =  (EQItem)(WorkQ.dequeue( 15000 ));

        if ( OuttaHere )
          return;

        if ( qitem instanceof EQItem )
        {
          qitem.Caller.currentElement( qitem.Owner,
                                                 qitem.Skip,
                                                 qitem.PreInc );
          qitem.clean();
        }
      }
      catch ( InterruptedException e ) { }
    }

  }
}
