package com.syrerio.twg.sw_health;

import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

public class SWHServerExtension 
extends TWGExtension
{
	public SWHServerExtension() 
	{
	   		super();
		TWGRas.initialize();
	  	}
	
	/**
	 * Nothing is registered here; the method only traces entry and exit.
	 */
	public void InitClassRegistration() throws TWGExtensionInitException
	{
		TWGRas.entry(36028797018963968L, "SWHServerExtension.InitClassRegistration");
		TWGRas.exit(36028797018963968L, "SWHServerExtension.InitClassRegistration");
	}

	/**
	 * Creates the task from its properties file only when no task with TASK_ID exists yet, so
	 * repeated initialization does not make a duplicate.
	 */
	public void InitClassInstances() throws TWGExtensionInitException
	{
		TWGRas.entry(36028797018963968L, "SWHServerExtension.InitClassInstances");
		// if task already exists then NOOP, else instantiate it
		TWGTask task = TWGTask.getTask(SWHConstants.TASK_ID);
		if (task == null)
		{
			try
			{
				new TWGDefaultTask("com/syrerio/twg/sw_health/SWHTask.properties");
			}
			catch (TWGTaskCreationException tx)
			{
				TWGRas.error(36028797018963968L, "Error initializing Software Health classes.", tx);
				// Failure to create the task aborts extension initialization.
				throw new TWGExtensionInitException("error creating TWGDefaultTask(s)");
		   	}
		}
		TWGRas.exit(36028797018963968L, "SWHServerExtension.InitClassInstances");
	}

	public void InitCompletion() throws TWGExtensionInitException
	{
		TWGRas.entry(36028797018963968L, "SWHServerExtension.InitCompletion");
		TWGRas.exit(36028797018963968L, "SWHServerExtension.InitCompletion");
	}

	public void TermBegin() throws TWGExtensionTermException
	{
		// - Determine if an error has prevented proper termination.
		//	 If an error has occurred, throw an exception.
		//	 Nothing is done in this implementation.
		boolean err = false;
		if(err)
			throw new TWGExtensionTermException();
	}

	public void TermComplete() throws TWGExtensionTermException
	{
		// - Determine if an error has prevented proper termination.
		//	 If an error has occurred, throw an exception.
		//	 Nothing is done in this implementation.
		boolean err = false;
		if(err)
			throw new TWGExtensionTermException();
	}
}
