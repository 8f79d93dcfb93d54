/*
 * Runs a worker thread that takes Command objects from a queue and passes them, one at a time, to
 * a ServiceNode. Callers add work with addRequest and stop the thread with shutdown. Shutdown sets
 * a flag and queues a plain Object, which ends the loop when dequeued. Before each send the thread
 * pauses for GATHER_WAIT milliseconds. Send failures are logged without stopping the loop, while
 * an interrupt during dequeue or a null item ends the thread.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

public class TWGMonServerStartMon extends Thread
{
    //
    // members
    //
    private static final int   GATHER_WAIT        = 10;

    /**
     * Shared between callers, who enqueue, and the worker thread, which is the only consumer.
     */
    private ObjectQueue	workQueue = new ObjectQueue();

    private TWGMonGUIDataHandler guiHandler = null;
    private ServiceNode          sn         = null;

    /**
     * Checked after each command is handled, so the loop ends after the current command even if
     * other commands are still queued.
     */
    private boolean shutdownInProgress = false;

    //-------------------------------------------------------------------------
    /**
     * Constructor; starts the thread.
     */
    public TWGMonServerStartMon(TWGMonGUIDataHandler guiHandler, ServiceNode sn)
    {
        super("TWGMonServerStartMon");
        this.guiHandler = guiHandler;
        this.sn         = sn;

        // The fields are assigned before start, so the new thread sees guiHandler and sn already
        // set.
        start();
    }

    //-------------------------------------------------------------------------
    /**
     * Flags the thread to stop and wakes it with a non-command object.
     */
    public void shutdown()
    {
        shutdownInProgress = true;

        // The plain Object wakes the worker through the same queue. run treats any non-Command as
        // a signal to exit, so shutdown still takes effect when no command follows.
        workQueue.enqueue( new Object() );
    }

    //-------------------------------------------------------------------------
    /**
     * synchronized put request on queue
     */
    synchronized public void addRequest(Command cmd) {
        workQueue.enqueue(cmd);
     }

    //-------------------------------------------------------------------------
    /**
     * Takes commands off the work queue one at a time and sends them
     * to the service node.
     */
    public void run()
    {
        int           i;
        Object        cmdObject;
        Command       cmd    = null;


        if( TWGRas.isDebugEnabled( 512L ) )
        {
            TWGRas.entry( 512L, "Entering TWGMonServerStartMon.run" );
        }

        while( true )
        {
            try
            {
                // An InterruptedException from dequeue is caught by the outer handler below, which
                // ends the thread.
                cmdObject = workQueue.dequeue();

                if( cmdObject == null )
                {
                    TWGRas.error( 512L, "TWGMonServerStartMon.run: got a null object, thread is exiting" );
                    break;
                }

                // This is how the object queued by shutdown stops the thread. It also stops on any
                // other non-Command placed on the queue.
                if( !( cmdObject instanceof Command ) )
                {
                    if( TWGRas.isDebugEnabled( 512L ) )
                    {
                        TWGRas.debug( 512L, "TWGMonServerStartMon.run: got an unknown object (probably for shutdown), "
                                      + "thread is exiting" );
                    }

                    break;
                }

                cmd = ( Command )cmdObject ;


            try {
				// An interrupt here is ignored, and the command is still sent.
				sleep(GATHER_WAIT);
			} catch (InterruptedException e1) {
				// sleep interrupted...should loop and continue with request
			}

                try
                {
                	// Each failure type is logged, and the loop carries on with the next command
                	// rather than exiting.
                	sn.SendCommand(cmd);
                }
                catch( BadServiceNodeImplException snix )
                {
                    TWGRas.error( 512L, "TWGMonServerStartMon.run: Error BadServiceNodeImplException", snix );
                }
                catch( ServiceNodeClosedException sncx )
                {
                    TWGRas.error( 512L, "TWGMonServerStartMon.run: Error ServiceNodeClosedException", sncx );
                }
                catch( ServiceNodeException snx )
                {
                    TWGRas.error( 512L, "TWGMonServerStartMon.run: Error ServiceNodeException", snx );
                }
                catch( java.lang.InterruptedException ix )
                {
                    TWGRas.error( 512L, "TWGMonServerStartMon.run: Error InterruptedException", ix );
                }
            }
            catch( InterruptedException tix )
            {
                TWGRas.error( 512L, "TWGMonServerStartMon.run: Thread Interrupted, exiting" );
                break;
            }

            cmd    = null;
            cmdObject = null;

            // Without this check, commands queued before the shutdown object would still be sent.
            // With it, the thread leaves after the current one.
            if(shutdownInProgress) {
                break;
            }

        } // while( true )

        if( TWGRas.isDebugEnabled( 512L ) )
        {
            TWGRas.exit( 512L, "=============== Exiting TWGMonServerStartMon.run ===============" );
        }

    } // run()

} // TWGMonServerStartMon
