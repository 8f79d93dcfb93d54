/*
 * Hooks the active console viewer into the extension lifecycle, and only InitClassInstances does
 * real work. That method creates the default task from its properties resource, but only when the
 * task ID is not yet known. A creation failure is logged and then raised as a
 * TWGExtensionInitException. The other lifecycle methods only trace entry and exit; their err
 * flags are never set, so they never throw.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

/**
 * TWGActiveConsoleViewerExtension - An extension to the GUI Console to allow for the 
 * viewing of objects in a view.
 * 
 */
public class TWGActiveConsoleViewerExtension extends TWGExtension
{
	//********************************************************
	// 
	// Construction/Initialization
	//
	//********************************************************	
	
	/**
	 * Create a new extension to the GUI Console to allow for the viewing of objects. 
	 */	
	public TWGActiveConsoleViewerExtension()
	{
		TWGRas.entryExit(1L, "TWGActiveConsoleViewerExtension.TWGActiveConsoleViewerExtension");
	}
	
	public void InitClassRegistration() throws TWGExtensionInitException
	{
		TWGRas.entryExit(1L, "TWGActiveConsoleViewerExtension.InitClassRegistration");
	}

	public void InitClassInstances() throws TWGExtensionInitException
	{
		TWGRas.entry(1L, "TWGActiveConsoleViewerExtension.InitClassInstances");

		boolean err = false;

		// Check for existence of task prior to creating it.
		if (TWGTask.isTaskID("Tivoli|TWGActiveConsoleViewer") == false)
		{
        	try 
   			{
        		// The new task object is not kept; the constructor is called only for its effect.
        		new TWGDefaultTask("com/syrerio/twg/console/TWGActiveConsoleViewer.properties");
   			}
   			catch(TWGTaskCreationException e)
   			{
   				TWGRas.error(1L, "TWGActiveConsoleViewerExtension.InitClassInstances: Task creation exception!", e);
   				// The exception is raised after the catch block, so the TWGTaskCreationException
   				// appears only in the log, not as the cause of the thrown exception.
   				err = true;
   			}
		}
		
		if(err)
		    throw new TWGExtensionInitException("Error creating ActConViewerExt default task");
		
		TWGRas.exit(1L, "TWGActiveConsoleViewerExtension.InitClassInstances");
	}
	
	public void InitCompletion() throws TWGExtensionInitException
	{
		TWGRas.entryExit(1L, "TWGActiveConsoleViewerExtension.InitComplete");

		// err stays false, so the throw below cannot be reached.
		boolean err = false;

		if (err)
		{
			throw new TWGExtensionInitException();
		}
	}
	
	public void TermBegin() throws TWGExtensionTermException
	{
		TWGRas.entryExit(1L, "TWGActiveConsoleViewerExtension.TermBegin");

		boolean err = false;

		if (err)
		{
			throw new TWGExtensionTermException();
		}
	}

	public void TermComplete() throws TWGExtensionTermException
	{
		TWGRas.entryExit(1L, "TWGActiveConsoleViewerExtension.TermComplete");

		boolean err = false;
		
		if (err)
		{
			throw new TWGExtensionTermException();
		}
	}

}
