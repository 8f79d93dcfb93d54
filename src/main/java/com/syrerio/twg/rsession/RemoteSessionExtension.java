/*
 * Registers the RemoteSession task with the engine while the extension starts up.
 * InitClassInstances builds a TWGDefaultTask from a properties resource only when the task ID is
 * not yet known. It turns a creation failure into a TWGExtensionInitException. The other lifecycle
 * hooks do nothing.
 */
package com.syrerio.twg.rsession;

import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;

public class RemoteSessionExtension extends TWGExtension
{
	public void InitClassRegistration() throws TWGExtensionInitException
	{
	}
	
	public void InitClassInstances() throws TWGExtensionInitException
	{
		boolean err = false;

		/* Register our task */
		if (TWGTask.isTaskID("Tivoli|RemoteSession") == false)
		{
			try
			{
				new TWGDefaultTask("com/syrerio/twg/rsession/RemoteSession.properties");
			}
			catch (TWGTaskCreationException e)
			{
				err = true;
			}
		}

		// The exception is thrown here, after the try block, so that only a failed creation aborts
		// startup.
		if (err)
		{
			throw new TWGExtensionInitException();
		}
	}

	public void InitCompletion() throws TWGExtensionInitException
	{
	}

	public void TermBegin() throws TWGExtensionTermException
	{
	}

	public void TermComplete() throws TWGExtensionTermException
	{
	}
}
