package com.syrerio.twg.log;

import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;

/**
 * Engine extension of the Audit Log facility; creates the
 * AuditProperties task if it does not exist yet.
 */
public class TWGAuditLogExtension extends TWGExtension {

	public TWGAuditLogExtension () {
		if (TWGRas.isTraceSDK) {
			// 131072L is the trace mask this extension passes to every TWGRas call.
			TWGRas.debug(131072L, "TWGAuditLogExtension.CTOR");
		}
	}

	/**
	 * Allows the extension to register class implementations from the
	 * extension. Nothing is registered here.
	 */
	public void InitClassRegistration() throws TWGExtensionInitException {
		if (TWGRas.isTraceSDK) {
			TWGRas.entryExit(131072L, "TWGAuditLogExtension.InitClassRegistration");
		}
	}

	/**
	 * Allows the extension to construct and initialize any class
	 * instances required.
	 */
	public void InitClassInstances() throws TWGExtensionInitException {
		if (TWGRas.isTraceSDK) {
			TWGRas.debug(131072L, "TWGAuditLogExtension.InitClassInstances");
		}
		
		// The message is printed whether or not the task exists already.
		System.out.println("TWGAuditLogExtension.InitClassInstances: " +
				"creating auditing properties change task, already created = " +
				TWGTask.isTaskID("AuditProperties"));
		// The task is created only once; if the ID is already registered, this step does nothing
		// on later starts.
		if (!TWGTask.isTaskID("AuditProperties")) {
			try {
				System.out.println("TWGAuditLogExtension.InitClassInstances: about to create AuditProperties task");
			  	   TWGDefaultTask theTask;
			  	   // The task is created from its properties resource; the local reference is used
			  	   // only in the message below.
			  	   theTask = new TWGDefaultTask("com/syrerio/twg/log/auditPropertiesTask.properties");
				System.out.println("TWGAuditLogExtension.InitClassInstances: theTask = " + theTask);
			  } catch (TWGTaskCreationException e) {
			  	 e.printStackTrace();
			  	 System.err.println("TWGTaskCreationException");
			     // A creation failure is logged and then rethrown as an init failure, so extension
			     // start-up stops.
			     throw new TWGExtensionInitException("Error creating AuditProperties default task.");
			  }
		}
			
	}

	/**
	 * Allows the extension to complete its initialization.
	 */
	public void InitCompletion() throws TWGExtensionInitException {
		if (TWGRas.isTraceSDK) {
			TWGRas.debug(131072L, "TWGAuditLogExtension.InitCompletion");
		}
	}

	/**
	 * Notifies the extension that termination is pending.
	 */
	public void TermBegin() throws TWGExtensionTermException {
		if (TWGRas.isTraceSDK) {
			TWGRas.debug(131072L, "TWGAuditLogExtension.TermBegin");
		}
	}

	/**
	 * Allows the extension to perform any termination of resources.
	 */
	public void TermComplete() throws TWGExtensionTermException {
		if (TWGRas.isTraceSDK) {
			TWGRas.debug(131072L, "TWGAuditLogExtension.TermComplete");
		}
	}
}
