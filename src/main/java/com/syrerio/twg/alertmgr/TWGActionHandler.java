package com.syrerio.twg.alertmgr;

import com.syrerio.twg.log.TWGRas;

import java.util.Locale;

/**
 * The TWGActionHandler connects the TWGAction attributes to an event handling
 * extension. Specialized for the class name.
 */

class TWGActionHandler extends TWGAction
{
	/**
	 * This variable points to the associated event handler.
	 */

	TWGEventHandler handler;

	/**
	 * Boolean representing whether this action handler has been initialized.
	 */
	boolean initialized = false;

	/**
	 * The interface name returned by the method getInterfaceName.
	 */

	String interfaceName = "com.syrerio.twg.alertmgr.TWGEventHandler";

	/**
	 * Constructor for an already loaded handler.
	 * 
	 * @param className
	 *            the class name.
	 * @param handler
	 *            the loaded handler.
	 * @param helpFile
	 *            the name of the help file.
	 * @param iconName
	 *            the name of the associated icon file.
	 * @param logging
	 *            the logging flag passed to the base action.
	 */
	TWGActionHandler(String className, TWGEventHandler handler, String helpFile, String iconName, boolean logging)
	{
		// The base action is built before the handler is queried, so the values taken from GetInfo
		// below overwrite any defaults the base constructor set.
		super(className, helpFile, iconName, logging);

		this.handler = handler;

		TWGActionInfo info = new TWGActionInfo();
		// If the handler reports failure, the action keeps only the base settings: no title,
		// parameters or flags are copied.
		if (handler.GetInfo(info))
		{
			setName(info.getTitle());
			setBundleName(info.getTitleBundle());

			int numParms = info.getNumParms();
			// A count of zero or less leaves the parameter array as the base class set it.
			if (numParms > 0)
			{
				setNumParms(numParms);
				for (int i = 0; i < numParms; i++)
				{
					// Parameters are looked up by their own index value, not by position, so a
					// handler that numbers them sparsely leaves null slots here.
					parms[i] = info.getParm(i);
				}
			}

			if (info.isPersistent())
			{
				setPersistent();
			}

			if (info.isExtendedLogging())
			{
				setExtendedLogging();
			}

			// Testing stays enabled unless the handler clears it, since the info flag defaults to
			// testable.
			if (!info.isTestable())
			{
				disableTesting();
			}
		}

	}

	/**
	 * Constructor for the creation of a new handler.
	 * 
	 * @param className
	 *            the class name.
	 * @param libName
	 *            the name of the library or archive.
	 * @param entryPointName
	 *            the entry point name.
	 * @param handler
	 *            the associated event handler.
	 */
	TWGActionHandler(String className, String libName, String entryPointName, TWGEventHandler handler)
	{
		// Unlike the other constructor, only the title and parameters are copied; the bundle name
		// and the persistence, logging and test flags from GetInfo are ignored.
		super(className, libName, entryPointName);

		this.handler = handler;

		TWGActionInfo info = new TWGActionInfo();
		if (handler.GetInfo(info))
		{
			setName(info.getTitle());

			int numParms = info.getNumParms();
			if (numParms > 0)
			{
				setNumParms(numParms);
				for (int i = 0; i < numParms; i++)
				{
					parms[i] = info.getParm(i);
				}
			}
		}
	}

	/**
	 * Copy constructor.
	 */
	TWGActionHandler(TWGActionHandler ah)
	{
		super(ah);
		// The handler reference is shared with the source action, while the initialized flag
		// starts false, so Init runs again on first use of the copy.
		this.handler = ah.getHandler();
	}

	/**
	 * The init method is called to initialize this handler upon its first
	 * activiation.
	 */
	private boolean init()
	{
		// A null handler means nothing is loaded, so initialization reports failure rather than
		// loading one.
		if (handler != null)
		{
			if (initialized == false)
			{
				if (TWGRas.isTraceALERTS)
				{
					String msg = "Initialization of action handler starting: " + getClassName();
					TWGRas.debug(128L, msg);
				}

				// A false result leaves initialized unset, so the next call tries Init again.
				initialized = handler.Init();

				if (TWGRas.isTraceALERTS)
				{
					String msg = "Initialization of action handler complete: " + getClassName();
					TWGRas.debug(128L, msg);
				}

				return initialized;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * The ValidateActionParm invokes the validation method of the associated
	 * event handler.
	 * 
	 * @param parm
	 *            the action parameter to be validated.
	 * 
	 * @return the TWGMessage describing the outcome of the validation.
	 */
	public synchronized TWGMessage ValidateActionParm(TWGActionParm parm)
	{
		// Returned unchanged when the handler cannot be loaded or fails to initialize.
		TWGMessage result = new TWGMessage("VALIDATE_INVALID_PARM", "com.syrerio.twg.alertmgr.TWGEventServerBundle");

		TWGEventHandler eh = getHandler();
		if (eh == null)
		{
			eh = loadHandler();
		}

		if (eh != null)
		{
			if (init())
			{
				result = eh.ValidateParm(parm);
			}
			// Runs whenever a handler was obtained, even after a failed init, so a non-persistent
			// handler is always terminated and dropped after each call.
			unloadHandler();
		}

		return result;
	}

	/**
	 * The Create method notifies the event handler that a new action has been
	 * created.
	 * 
	 * @param info
	 *            the TWGActionInfo object containing configuration information.
	 */
	public synchronized boolean Create(TWGActionInfo info)
	{
		boolean result = false;
		TWGEventHandler eh = getHandler();
		if (eh == null)
		{
			eh = loadHandler();
		}

		if (eh != null)
		{
			// The cast assumes the loaded class implements TWGExtendedEventHandler; Init is not
			// called before Create or Destroy.
			result = ((TWGExtendedEventHandler) eh).Create(info);
			unloadHandler();
		}

		return result;
	}

	/**
	 * The Destroy method notifies the event handler that an action is being
	 * deleted.
	 * 
	 * @param info
	 *            the TWGActionInfo object containing configuration information.
	 */

	public synchronized void Destroy(TWGActionInfo info)
	{
		boolean result = false;
		TWGEventHandler eh = getHandler();
		if (eh == null)
		{
			eh = loadHandler();
		}

		if (eh != null)
		{
			((TWGExtendedEventHandler) eh).Destroy(info);
			unloadHandler();
		}
	}

	/**
	 * Invokes the ProcessEvent method of the associated event handler.
	 * 
	 * @param event
	 *            the event to be processed.
	 * @param info
	 *            the action information for this event handler.
	 * 
	 * @return boolean telling whether the event was processed successfully.
	 */
	public synchronized boolean ProcessEvent(TWGEvent event, TWGActionInfo info)
	{
		boolean result = false;
		TWGEventHandler eh = getHandler();
		if (eh == null)
		{
			eh = loadHandler();
		}

		if (eh != null)
		{
			if (init())
			{
				result = eh.ProcessEvent(event, info);
			}
			unloadHandler();
		}
		return result;
	}

	/**
	 * The prerequisiteCheck method provides a means for the event handling
	 * extension to verify that all supporting structures and prerequisites exist.
	 * 
	 * @param eh
	 *            the TWGEventHandler object being verified.
	 * @return a return code of true indicates that the extension's pre-requisite
	 *         structures are in place.
	 */

	public static boolean prerequisiteCheck(TWGEventHandler eh)
	{
		TWGActionInfo info = new TWGActionInfo();
		// A fresh, unused info object is filled only to obtain the handler's success flag.
		return (eh.GetInfo(info));
	}

	/**
	 * The GetInfo method provides the means to determine the textual name that
	 * will be displayed for each parameter, or any prerequisites. The type of
	 * parameter is also passed back by the extension, enabling the client to
	 * send the correct type of data.
	 * 
	 * @param userId
	 *            key uniquely identifying the console user.
	 * @param locale
	 *            the locale for the action information.
	 * @return the TWGActionInfo object containing external configuration
	 *         information and any internal parameters.
	 */
	public synchronized TWGActionInfo GetInfo(long userId, Locale locale)
	{
		TWGActionInfo info = new TWGActionInfo(userId, locale);
		boolean result = false;

		TWGEventHandler eh = getHandler();
		if (eh == null)
		{
			eh = loadHandler();
		}

		if (eh != null)
		{
			result = eh.GetInfo(info);
			unloadHandler();
		}

		// Callers receive null instead of a partly filled info object when loading or GetInfo
		// fails.
		if (result == false)
		{
			info = null;
		}

		return info;
	}

	/**
	 * The RefreshInfo method provides a means for the extension to refresh the
	 * localized strings associated with the parameters and event handler.
	 * 
	 * @param info
	 *            the TWGActionInfo object functioning as both input and output
	 *            for this method.
	 * @return boolean indicating whether the refresh was successful.
	 */

	public synchronized boolean RefreshInfo(TWGActionInfo info)
	{
		boolean result = false;
		TWGEventHandler eh = getHandler();
		if (eh == null)
		{
			eh = loadHandler();
		}

		if (eh != null)
		{
			// The cast assumes the loaded class implements TWGRefreshableEventHandler.
			result = ((TWGRefreshableEventHandler) eh).RefreshInfo(info);
			unloadHandler();
		}
		return result;
	}

	/**
	 * loadHandler instantiates the specialized event handler class. This method
	 * must first load the class, before instantiation of the object. The
	 * constructor's signature is unknown to this method, so cannot be
	 * parameterized.
	 */

	private TWGEventHandler loadHandler()
	{

		TWGEventHandler eh = null;
		try
		{
			// The class is resolved from the action's class name and created through its
			// no-argument constructor.
			Class cls = Class.forName(getClassName());
			if (cls != null)
			{
				eh = (TWGEventHandler) (cls.newInstance());
			}
		}
		catch (ClassNotFoundException cnfx)
		{
			if (TWGRas.isTraceALERTS)
			{
				String msg = "Error loading extension " + getClassName() + ": " + cnfx.toString();
				TWGRas.debug(128L, msg);
			}
		}
		catch (InstantiationException instx)
		{
			if (TWGRas.isTraceALERTS)
			{
				String msg = "Error loading extension " + getClassName() + ": " + instx.toString();
				TWGRas.debug(128L, msg);
			}
		}
		catch (IllegalAccessException iax)
		{
			if (TWGRas.isTraceALERTS)
			{
				String msg = "Error loading extension " + getClassName() + ": " + iax.toString();
				TWGRas.debug(128L, msg);
			}
		}

		// The field is set even when loading failed, in which case it is cleared to null.
		setHandler(eh);

		return eh;

	}

	/**
	 * unload calls the Term method for the event handler, then frees the handler
	 * variable held by this class. When reloaded the Init method will be called
	 * once again. If the handler is persistent, it remains loaded.
	 */
	private void unloadHandler()
	{
		TWGEventHandler eh = getHandler();
		// Persistent handlers keep both the instance and the initialized state across calls, so
		// Init runs only once for them.
		if (isPersistent() == false)
		{

			if (TWGRas.isTraceALERTS)
			{
				String msg = "Termination of action handler starting: " + getClassName();
				TWGRas.debug(128L, msg);
			}

			if (eh != null)
			{
				eh.Term();
			}

			if (TWGRas.isTraceALERTS)
			{
				String msg = "Termination of action handler complete: " + getClassName();
				TWGRas.debug(128L, msg);
			}

			setHandler(null);
			// Cleared together with the handler so that a reload calls Init again.
			initialized = false;
		}

	}

	public synchronized TWGEventHandler getHandler()
	{
		return handler;
	}

	public synchronized void setHandler(TWGEventHandler handler)
	{
		this.handler = handler;
	}

	public synchronized String getInterfaceName()
	{
		return interfaceName;
	}

	public synchronized void setInterfaceName(String name)
	{
		interfaceName = name;
	}

	public void print()
	{
		super.print();

		System.out.println("\tEvent handler      = " + ((handler == null) ? "unloaded" : "loaded"));
	}

}
