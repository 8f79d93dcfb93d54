package com.syrerio.twg.engine.cluster;

import com.syrerio.twg.engine.TWGLocalTaskClients;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.log.TWGRas;

/**
 * Task server for the cluster subtasks. Queued activations are processed by
 * the run method.
 *
 */
public class TWGClusterTaskHandler implements TWGTaskServer
{
    private volatile boolean keepGoing = true;

    private ObjectQueue activations = new ObjectQueue();

    public TWGClusterTaskHandler()
    {
        /* nothing to do */
    }

    public boolean serverActivate(TWGTask task)
    {
        return true;
    }

    public void serverDeactivate()
    {
        // Clears the flag, then queues a null element that wakes a worker blocked inside dequeue
        // so it sees the flag and ends.
        keepGoing = false;
        activations.enqueue(null);
    }

    public int subtaskActivate(TWGTaskActivation act)
    {
        // The returned ID is discarded.
        act.getSubtask().getID();

        // The work runs later on the run thread. The value 2 is returned straight away and does
        // not report the subtask's result.
        activations.enqueue(act);
        return 2;
    }

    public void subtaskDeactivate(TWGTaskActivation act)
    {
        /* cancelling a task is not supported */
    }


    /** Thread run method. */
    public void run()
    {
        TWGTaskActivation act = null;
        while (keepGoing) {

            synchronized (this) {
                try {
                    // If interrupted, act still holds the previous activation, and the code
                    // below still runs with it; null on the first pass is skipped below.
                    act = (TWGTaskActivation)activations.dequeue();
                } catch (InterruptedException ix) {
                        keepGoing = false;
                }
            }
            // A null element is the shutdown signal from serverDeactivate and is skipped.
            if (act == null) {
                continue;
            }

            // Status 1 marks the activation in progress. -1 at the end of the loop marks it done.
            act.setStatus(1);

            String subtaskID = act.getSubtask().getID();
            LongValueSet moidSet = act.getMoid();
            int clientReq = -1;
            String msgKey = "";

            if (subtaskID.equals("CreateClusterGroup")) {
                TWGLocalTaskClients clients = act.getClients();
                for (int i=0; i<moidSet.Length(); ++i) {
                    long moid = moidSet.GetValue(i);
                    clients.setClientTaskStatus(moid,
                        1);
                    // Each moid is handled on its own. A failure (rc 2 or 3) marks only that
                    // client as failed, and the loop goes on.
                    long rc = TWGClusterManagedObjectFactory.createClusterGroup(moid);
                    if (rc == 0L) {
                        clients.setClientTaskStatus(moid,
                        2);
                    } else {
                        clients.setClientTaskStatus(moid,
                        3);
                    }
                }
            } else {
                TWGRas.error(4L,
                    "TWGClusterTaskHandler.run() unrecognized subtask: " + subtaskID);
            }

            act.setStatus(-1);
        }
    }

}
