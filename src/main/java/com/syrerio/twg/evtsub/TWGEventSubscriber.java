package com.syrerio.twg.evtsub;

import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.io.File;

/**
 * This class implements the main task which handles event publication and
 * subscription services.  This task hosts a service node and initializes
 * the event subscription manager.
 */
public class TWGEventSubscriber implements TWGTaskServer {
	/**
	 * The task ID used to identify the <code>TWGEventSubscriber</code> task
	 */
	public static final String TASK_ID = 
		"Tivoli|EventSubscription|TWGEventSubscriptionServer";
	
    /**
     * Each of these classes is loaded by name in run(); if any one is missing, initialization is
     * marked as failed.
     */
    private static final String[] classNames = {
       "com.syrerio.twg.evtsub.TWGEventSubscriptionManager"
    };

	/**
	 * Created in serverActivate and cleared in serverDeactivate. run() assumes activation has
	 * already succeeded.
	 */
	private TWGEventSubscriberServiceNode esServiceNode = null;

	private HashTbl classRefs = new HashTbl();

	/**
	 * This is the monitor that the run thread parks on until serverDeactivate notifies it.
	 */
	private Object waitobj = new Object();


	/**
	 * Default constructor.  The service node is created when this task
	 * is activated.
	 * @see #serverActivate(TWGTask)
	 */
	public TWGEventSubscriber() { 
		TWGRas.entryExit(128L, "TWGEventSubscriber.TWGEventSubscriber");
	}

	/**
	 * Runs the main logic for this task, including initialization
	 * of the event subscription manager.
	 */
	public void run() {
		Thread eventSubscriberMain = Thread.currentThread();
      	eventSubscriberMain.setName("TWGEventSubscriberMain");
	  
		if (TWGRas.isTraceALERTS)
			TWGRas.entry(128L, "TWGEventSubscriber.run()");
      
		boolean error = false;
      	String path = "";
			
	  	// The computed path is not used later in run().
	  	path = new StringBuffer().append(TWGEnvironment.getDataDirectory()).append(File.separator).toString();

	  	// load server classes also
		for (int i=0; i<classNames.length; i++) {
			try { 
				classRefs.put(classNames[i], Class.forName(classNames[i]));
			} catch (java.lang.ClassNotFoundException e) {
        		TWGRas.error(128L, "TWGEventSubscriber.run: exception!", e);
        		System.out.println(e.getMessage());
        		e.printStackTrace();
		   		error = true;
     		}
	  	}		
		
		// intialize the event subscription manager
		if (! error) {
	  		// Skipped if any class failed to load. A false return stops the task from being
	  		// announced as ready.
	  		if (! TWGEventSubscriptionManager.initialize(esServiceNode)) {
				String msg = "Event Subscription Manager initialization failed";
				TWGRas.error(128L, msg);
				System.out.println(msg);
				error = true;
			}
     	}
	 
	 	if (TWGOutput.outputEnabled) {
        	System.out.println(new StringBuffer().append("TWGEventSubscriber initializations finished ").
                           append((error ? "unsuccessfully" : "successfully")).toString());
      	}

	  	// activate the remote task server
		if (! error) {
	    	// The task server is announced only after every step succeeded; on error, run()
	    	// returns immediately.
	    	TWGRemoteTaskManager.taskServerReady(esServiceNode, TASK_ID);
		  
		   // Wait until the serverDeactivate method is called.
		   	synchronized (waitobj) {
				try {
					// There is no loop or condition flag, so a notify before this wait begins
					// would be missed. An interrupt also simply ends the wait.
					waitobj.wait();
				} catch(InterruptedException ie) {}
		   	}
		}

		if (TWGRas.isTraceALERTS)
			TWGRas.exit(128L, "TWGEventSubscriber.run()");
	}

	/**
	 * Method invoked to activate this server task.
	 * @param task The <code>TWGTask</code> object containing
	 * information about the task to be started.
	 * @return Returns a <code>boolean</code> value indicating whether
	 * activation was successful; returns <code>true</code> if the activation
	 * was successful, otherwise <code>false</code>.
	 * @see com.syrerio.twg.engine.TWGTask
	 */
	public boolean serverActivate(TWGTask task) {
		if (TWGRas.isTraceALERTS)
			TWGRas.entry(128L, "TWGEventSubscriber.serverActivate");
		try {
			// A constructor failure is logged and turns into a false return, rather than an
			// exception.
			esServiceNode = new TWGEventSubscriberServiceNode();
		} catch (ServiceNodeException snx) {
			TWGRas.error(128L, "TWGEventSubscriber.serverActivate: exception!", snx);
			System.out.println(snx.getMessage());
			snx.printStackTrace();
			esServiceNode = null;
		}
		if (TWGRas.isTraceALERTS)
			TWGRas.exit(128L, "TWGEventSubscriber.serverActivate");
		return (null != esServiceNode);
	}

	/**
	 * Method invoked to deactivate this server task.
	 */
	public void serverDeactivate() {
		if (TWGRas.isTraceALERTS)
			TWGRas.entry(128L, "TWGEventSubscriber.serverDeactivate");
		try {
			// The service node is closed only if one was created. The finally block clears it even
			// when Close fails.
			if (esServiceNode != null) 
		  		esServiceNode.Close();
		} catch (ServiceNodeException snx) {
			TWGRas.error(128L, "TWGEventSubscriber.serverDeactivate: exception!", snx);
			System.out.println(snx.getMessage());
			snx.printStackTrace();
		} finally {
			esServiceNode = null;
		}

		// Wake up the run method, which is waiting on waitobj
		synchronized (waitobj) { 
	   		// Releases the run thread so the task's main logic can return.
	   		waitobj.notifyAll(); 
	   	}
	 
		if (TWGRas.isTraceALERTS)
			TWGRas.exit(128L, "TWGEventSubscriber.serverDeactivate");
		return;
	}

	/**
	 * This method is not used for this task server, since no
	 * subtasks are tracked in this server.  A return value of 0 is always
	 * returned.
	 * @param act The <code>TWGTaskActivation</code> object containing
	 * information about the subtask to be started.
	 * @see com.syrerio.twg.engine.TWGTaskActivation
	 * @return This method always returns 0, indicating activation was successful.
	 */
	public int subtaskActivate(TWGTaskActivation act) {
		if (TWGRas.isTraceALERTS)
			TWGRas.entryExit(128L, 
				"TWGEventSubscriber.subtaskActivate");
		// Subtasks are not tracked, so every activation is reported as successful.
		return 0;  // always successful
	}

	/**
	 * This method is not used for this task server, since no
	 * subtasks are tracked in this server.
	 * @param act The <code>TWGTaskActivation</code> object containing
	 * information about the subtask being stopped.
	 * @see com.syrerio.twg.engine.TWGTaskActivation
	 */
	public void subtaskDeactivate(TWGTaskActivation act) {
		if (TWGRas.isTraceALERTS)
			TWGRas.entryExit(128L, 
				"TWGEventSubscriber.subtaskDeactivate");
	}
}
