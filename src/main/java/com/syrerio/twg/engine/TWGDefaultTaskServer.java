package com.syrerio.twg.engine;

import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.log.TWGRas;

/**
 * <code>TWGDefaultTaskServer</code> is an implementation of the task server
 * interface.
 * <p>
 * It's function is to queue activations as they arrive and to process them
 * as, and when they are removed from the queue.
 * A subclass may override the pInit() and pCleanUp() methods to perform
 * special task server initialization and clean up steps.  These methods will
 * be executed in the context of the task server thread.  Note that the
 * processActivation() method must be implemented in a subclass.
 */

public abstract class TWGDefaultTaskServer implements TWGTaskServer {
    private ObjectQueue queue = new ObjectQueue();
    private boolean continueRunning = true;

    /**
     * If you need to do anything special at the point of task server
     * activation, override the <code>pInit()</code> method.
     * Note that this code will execute in the context of the task server
     * thread.
     */
    public boolean pInit() {
    	return true;
    }

    /**
     * This method is abstract.
     * Implement it if the default task server class is to be used.
     */
    public abstract void processActivation(TWGTaskActivation act);

    /**
     * If you need to do anything special when the server is being
     * deactivated, override the <code>pCleanUp()</code> method.
     * Note that this code will execute in the context of the task
     * server thread.
     */
    public void pCleanUp() {
    }

    /**
     * Don't override this method.
     */
    public final boolean serverActivate(TWGTask t) {
    	if (TWGRas.isTraceENGINE)
    		TWGRas.entryExit(4L, "Entering TWGDefaultTaskServer.serverActivate()");
    	// Runs on the calling thread; a false result reports that activation failed.
    	return pInit();
    }

    /**
     * Don't override this method.
     */
    public final void serverDeactivate() {
    	if (TWGRas.isTraceENGINE)
    		TWGRas.entry(4L, "Entering TWGDefaultTaskServer.serverDeactivate()");
    	// The flag is cleared before the null is queued so that, once woken, the loop sees the
    	// stop request.
    	continueRunning = false;
    	// wake up the run loop so it can see the stop request
    	queue.enqueue(null);
    }

    /**
     * Don't override this method.
     */
    public final int subtaskActivate(TWGTaskActivation act) {
        queue.enqueue(act);
        return 0;
    }

    /**
     * Don't override this method.
     */
    public final void subtaskDeactivate(TWGTaskActivation act) {
    }

    /**
     * Don't override this method.
     */
    public final void run() {
    	if (TWGRas.isTraceENGINE)
    		TWGRas.entry(4L, "TWGDefaultTaskServer.run()");
        // Items already queued after the stop request are not processed once the loop ends.
        while (continueRunning) {
            try {
			    Object obj = queue.dequeue();
			    // Null is only a wake-up marker and is never passed to processActivation.
			    if (obj == null)
    			    continue;
			    if (obj instanceof TWGTaskActivation) {
    				TWGTaskActivation act = (TWGTaskActivation) obj;
    		    	if (TWGRas.isTraceENGINE)
    		    		TWGRas.debug(4L, "TWGDefaultTaskServer Processing Activation for subtask "+act.getSubtask().getID());
 	                try {
 	                    processActivation(act);
 	                }
 	                catch (RuntimeException e) {
 	                    TWGRas.error(4L, "TWGDefaultTaskServer exception "+e);
 	                }
			        // Status -1 is set after processing returns or throws a runtime exception.
			        act.setStatus(-1);
			    }
			    else
			    	TWGRas.error(4L, "TWGDefaultTaskServer error bad item on queue");
		    }
		    catch (InterruptedException e) {
		    	TWGRas.error(4L, "TWGDefaultTaskServer exception "+e);
		    }
	    }
        // Cleanup runs on the server thread after the loop exits.
        pCleanUp();
    	if (TWGRas.isTraceENGINE)
    		TWGRas.exit(4L, "exiting TWGDefaultTaskServer.run()");
    }
}
