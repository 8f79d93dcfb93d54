/*
 * Connects the TWGTaskServer callbacks to one RCServer instance by passing each callback straight
 * through. main runs the task on a ServiceThread and blocks until that thread ends.
 */
package com.syrerio.twg.rcserver;

import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.ServiceThread;

/**
* The default remote control server task.  
* 
*/
public class RCServerTask implements TWGTaskServer {

    /**
     * A single server object per task instance, shared by every lifecycle callback and by run.
     */
    RCServer server = new RCServer();

    public boolean serverActivate(TWGTask task){
        server.activateServer(task);
        return true;
    }
    
    public void serverDeactivate(){ 
        server.deactivateServer();
    }
    
    public int subtaskActivate(TWGTaskActivation act) { 
        // Returns 0 whatever the activation does.
        server.activateSubtask(act);
        return 0;
    }
    
    public void subtaskDeactivate(TWGTaskActivation act) { 
        server.deactivateSubtask(act);
    }
    
    public void run(){
        server.runTask();
    }
    
    public static void main(String[] args) {
    	ServiceThread.setApplicationName("RCServerTask");
        ServiceThread realmainthread = new ServiceThread(new RCServerTask());
        realmainthread.start();
        try
        {
            // Joining keeps main alive while the service thread runs. If main is interrupted, it
            // returns silently.
            realmainthread.join();
        }
        catch (InterruptedException _ex) { }	
    }
}
