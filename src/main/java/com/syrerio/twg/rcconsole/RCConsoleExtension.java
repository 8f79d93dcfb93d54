/*
 * Registers the remote-console task and its configuration panel when the extension loads.
 * InitClassInstances rebinds an existing "Tivoli|TWGRCConsole" task to the in-JVM RC server task
 * if its server type is not 1, and creates the task from its properties file if it does not exist.
 * It then registers the config panel beans only if none are stored yet. A failure in either
 * creation step is recorded, and one TWGExtensionInitException is thrown after both steps have
 * been attempted.
 */
package com.syrerio.twg.rcconsole;

import com.syrerio.twg.engine.TWGConfigPanelBeans;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;

public class RCConsoleExtension extends TWGExtension {
	/**
 * This is the RC Console Extension class.
 * Checks for valid RC task information on each load.
 **/     	

public RCConsoleExtension() {
	super();
}

public void InitClassRegistration() throws TWGExtensionInitException {
}

public void InitClassInstances() throws TWGExtensionInitException {	
	boolean err = false;

	// make sure an existing task is served by the RC server task
	if (TWGTask.isTaskID("Tivoli|TWGRCConsole"))
	{

		TWGTask rcTask = TWGTask.getTask("Tivoli|TWGRCConsole");
		if (rcTask.getServerType()!=1) {
			rcTask.setServerType(1);
			rcTask.setServerName("com.syrerio.twg.rcserver.RCServerTask");
			rcTask.setServerSameJVM(true);
		}
	}

	// The id is checked again here so that a missing task is created from the properties file; an
	// existing task was already handled above.
	if (!TWGTask.isTaskID("Tivoli|TWGRCConsole")) {
		try {
			new TWGDefaultTask("com/syrerio/twg/rcconsole/RCConsole.properties");
		}
		catch (TWGTaskCreationException tcx) {
			err = true;
		}
	}
	
	try {
		// Registration happens only when no beans exist under this key, so loading the extension
		// again does not register the panel twice.
		if (TWGConfigPanelBeans.getConfigPanelBeans("tivoli.rcconsole.config") == null) {
	    	String tab_ids[] = {"RCConsoleTitle"};
    	    String bean_cls[] = {"com.syrerio.twg.rcconsole.RCConfigPanel"};
	    	
    	    new TWGConfigPanelBeans("tivoli.rcconsole.config",
			   	 311,
			   	 "com.syrerio.twg.rcconsole.RCResources",
			     tab_ids,
			     bean_cls);		   	 
		}
   	} catch (TWGPersistentObjectSaveException posx) {
		err = true;
   	}
	
	if (err) {
		throw new TWGExtensionInitException();
	}
}

public void InitCompletion() throws TWGExtensionInitException {
}

public void TermBegin() throws TWGExtensionTermException {
}

public void TermComplete() throws TWGExtensionTermException {
}

}
