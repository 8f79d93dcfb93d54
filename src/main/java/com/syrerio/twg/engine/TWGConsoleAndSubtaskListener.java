package com.syrerio.twg.engine;

import com.syrerio.twg.libs.LongValueSet;

/**
 * This interface is used to listen to console logins, console logoffs,
 * subtask activations and subtask deactivations.
 */
public interface TWGConsoleAndSubtaskListener {

    void consoleLogon(TWGUser user, TWGActiveConsole console);

    void consoleLogoff(TWGUser user, TWGActiveConsole console,
	    	long sessionTerminationReason);

    void subtaskActivation(TWGTask task, TWGSubtask subtask,
	    		TWGUser user, TWGActiveConsole console, 
				LongValueSet taskAccessList, 
				LongValueSet filterAccessList);

    void subtaskDeactivation(TWGTask task, TWGSubtask subtask,
	    		TWGUser user, TWGActiveConsole console, 
				LongValueSet taskAccessList, 
				LongValueSet filterAccessList,
	    		long sessionTerminationReason);

}
