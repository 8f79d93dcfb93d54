/*
 * Runs a daemon thread, started by its constructor, that takes queued items, passes each item's
 * command to its owner's iCommandReceived and then cleans the item. Done sets a flag that ends the
 * loop after a later dequeue returns.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.ObjectQueue;

class CallBackHandler extends Thread
{
    private ObjectQueue         WorkQ           = null; 
    boolean                     OuttaHere       = false;

    public CallBackHandler()
    {
        super("DMI IPC Stack");
        this.WorkQ = new ObjectQueue();
        this.setDaemon(true);
        this.start();
    }


    protected void Enqueue( QItem Cmd )
    {
        this.WorkQ.enqueue( Cmd );
    }


    protected void Done()
    {
        this.OuttaHere = true;
    }


    public void run()
    {
        QItem   qitem = null;
        
        for(;;)
        {
            qitem = null;
            try
            {
                qitem = (QItem) this.WorkQ.dequeue( 15000 );

                // The flag is checked after dequeue, so an item taken in the same pass as Done is
                // dropped without being processed.
                if( OuttaHere == true )
                {
                    return;
                }

                if( qitem instanceof QItem)
                {
                    qitem.Owner.iCommandReceived( qitem.cmd );
                    qitem.clean();
                }
            }
            catch( InterruptedException e )
            {
            }
        }
    }
}
