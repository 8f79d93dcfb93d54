/*
 * Runs one power task for a managed object on its own thread, trying the given providers in turn
 * until one reports success or none is left. Providers reach the worker through a queue filled by
 * notifyResults; the worker calls initTask on each, and the provider answers through
 * notifyResults. A result of 0, or running out of providers, forwards the result to the listener
 * with the caller's token and queues null to stop the thread.
 */
package com.ibm.sysmgt.powerapiserver;

import com.ibm.sysmgt.powerapi.PowerConst;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectActionListener;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.log.TWGRas;

import java.util.Collection;
import java.util.Iterator;

/**
 * Interface between the Power Subsystem and additional Power Subsystems
 * and Providers
 */
public class PowerTaskImpl extends Thread implements PowerConst, PowerTask {
    private TWGManagedObject managedObject;
    private String taskID;
    private TWGManagedObjectActionListener listener;
    private Object token;
    
    /**
     * Taken once from the providers collection, so each provider is handed out at most once, in
     * iteration order.
     */
    private Iterator iterator;
    
    /**
     * Hand-off between notifyResults and the worker thread: either the provider to run next, or
     * null to stop.
     */
    private ObjectQueue powerProviders = new ObjectQueue();
    
    private boolean terminate = false;
    
    public PowerTaskImpl(
        TWGManagedObject managedObject, String taskID, 
        TWGManagedObjectActionListener listener, Object token, 
        Collection providers) {

        this.managedObject = managedObject;
        this.taskID = taskID;
        this.listener = listener;
        this.token = token;
        this.iterator = providers.iterator();
        
        // The thread starts at once, but the queue is empty; providers reach it only through
        // notifyResults, so a non-zero result must be reported before the first provider is
        // dispatched.
        start();
    }
    
    public TWGManagedObject getTWGManagedObject() {
        return managedObject;
    }
    public String getTaskID() {
        return taskID;
    }
    
    public void notifyResults(int results) {

        // on success or when no provider is left, report and stop;
        // otherwise hand the task to the next provider
        if (results == 0 || !iterator.hasNext()) {   
            listener.actionResultNofication
                (managedObject, token, results);
            terminate = true;
            // The null entry lets the worker pass dequeue, recheck terminate and leave run.
            powerProviders.enqueue(null);    
        }
        else {
            PowerProvider powerProvider = (PowerProvider)iterator.next();
            powerProviders.enqueue(powerProvider);
        }
            
    }
    
    public void run() {
        while (!terminate) {
            PowerProvider powerProvider = null;

            try {
                powerProvider = (PowerProvider)powerProviders.dequeue();

                if (powerProvider != null) {
                    // The provider receives this task and reports back through notifyResults,
                    // which either queues the next provider or ends the loop.
                    powerProvider.initTask(this);
                    powerProvider = null;
                }
            }
            catch (Exception t) {
                TWGRas.error(274877906944L, "PowerTaskImpl.run()",t);
                // An exception counts as result 5: the next provider is tried, or 5 is reported if
                // none remains.
                notifyResults(5);
            }
        }

        TWGRas.exit(274877906944L, "PowerTaskImpl.run()");
    }
    
    public void logMessage(String nlsBundle, String key, int level,
        TWGManagedObject mo) {

        // Messages are dropped when the token is not a TWGTaskActivation.
        if (token instanceof TWGTaskActivation) {
            ((TWGTaskActivation)token).logMessage
                (nlsBundle, key, level, mo);    
        }
    }
}
