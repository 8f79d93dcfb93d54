/*
 * Wraps an Event Server user exit, held either as a ready instance or as a class name to load by
 * reflection, along with an optional event filter looked up by name at construction. processEvent
 * does nothing and returns 0 until an exit instance is held, so a name-built object needs a
 * successful isLoadable first. Each event goes to the exit only when no filter is held or the
 * filter matches, and the exit's result is passed back.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.log.TWGRas;

import java.text.MessageFormat;
import java.util.Locale;

public class TWGEventUserExit
{

   private String className = null;
   private String filterName = null;
   private String groupName = null;

	/**
	 * Set by the second constructor or by a successful isLoadable; while null, processEvent
	 * returns 0.
	 */
	private TWGEventUserExitInterface userExit = null;
	/**
	 * Stays null when no filter name is given; otherwise holds whatever getFilter returns.
	 */
	private TWGEventFilter eventFilter = null;

	private static final String ERROR_LOADING_CLASS = "Error loading Event Server user exit class {0}: {1}";

	// **********************************************************************
	// Constructor
	// **********************************************************************
	public TWGEventUserExit(
		String c,
		String f,
		String g)
	{
		className = c;
		filterName = f;
		groupName = g;
		if(f != null)
			eventFilter = TWGEventFilterManager.getFilter(f, 0L, Locale.getDefault());
	}//end constructor

	// **********************************************************************
	// Constructor
	// **********************************************************************
	public TWGEventUserExit(
		TWGEventUserExitInterface x,
		String f,
		String g)
	{
		// The name is taken from the instance so getClassname and toString can report it.
		className = x.getClass().getName();
		filterName = f;
		groupName = g;
		userExit = x;
		if(f != null)
			eventFilter = TWGEventFilterManager.getFilter(f, 0L, Locale.getDefault());
	}//end constructor

	// **********************************************************************
	// isLoadable
	// checks if the class can be loaded
	// **********************************************************************
	public boolean isLoadable()
	{//begin isLoadable
	   
		// Loading is tried only while no exit is held and the name is non-empty, so a held
		// instance is never replaced.
		if(userExit == null && className != null && !className.equals(""))
		{//begin load
			try
			{//begin try
				Class cls = Class.forName(className);
				Class[] listOfInterfaces = cls.getInterfaces();
				// isAssignableFrom also accepts the interface through superclasses; the loop below
				// also accepts a directly declared interface whose name equals INTERFACE_NAME.
				boolean implementsEventUserExit = TWGEventUserExitInterface.class.isAssignableFrom(cls);
			
				// make sure to implement the interface
				for(int j=0; j<listOfInterfaces.length; j++)
				{// begin look for interface
					if(listOfInterfaces[j].getName().equals(TWGEventUserExitInterface.INTERFACE_NAME))
					{
						implementsEventUserExit = true;
					}
				}// end look for interface
				
				if(implementsEventUserExit)
				{
					// This needs an accessible no-argument constructor; the caught failures leave
					// userExit null, so the method returns false.
					Object obj = cls.newInstance();
					userExit = (TWGEventUserExitInterface)obj;
				}				
			}//end try
			catch (ClassNotFoundException cnfx)
			{//begin catch
				Object[] parms = {className, cnfx.toString()};
				String err = MessageFormat.format(ERROR_LOADING_CLASS, parms);
				// All three failure kinds log the same message at debug level, with the class name
				// and exception text filled in.
				TWGRas.debug(128L, err);
			}//end catch
			catch (InstantiationException instx)
			{//begin catch
				Object[] parms = {className, instx.toString()};
				String err = MessageFormat.format(ERROR_LOADING_CLASS, parms);
				TWGRas.debug(128L, err);
			}//end catch
			catch (IllegalAccessException iax)
			{//begin catch
				Object[] parms = {className, iax.toString()};
				String err = MessageFormat.format(ERROR_LOADING_CLASS, parms);
				TWGRas.debug(128L, err);
			}//end catch
		}//end load
		
		// The result only reflects whether an instance is held, whether it came from this call, an
		// earlier call or the constructor.
		if(userExit != null)
		{
			return true;
		}
		
		else
		{
			return false;
		}
		
	}//end isLoadable



		// **********************************************************************
		// processEvent
		// call user exit if matches
		// **********************************************************************
		public int processEvent(TWGBaseEvent event)
		{//begin processEvent
			
			if(userExit != null)
			{//begin load
				
				// With no filter set, or none of that name, every event goes to the exit.
				if(eventFilter == null)
				{
					return userExit.processEvent(event);
				}
		
				else if(eventFilter.matchEvent(event))
				{					
					return userExit.processEvent(event);
				}				
				// 0 is returned both when the filter rejects the event and when no exit is held.
				return 0;
			}					
			return 0;
		}



	// **********************************************************************
	// getClassname
	// **********************************************************************
	public String getClassname()
	{
		return className;
	}

	// **********************************************************************
	// toString
	// **********************************************************************
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Class name='" + className + "'");
		
		// Filter and group parts appear only when set, e.g. "Class name='a.B', Filter name='f'".
		if(filterName != null)
		{
			sb.append(", Filter name='" + filterName + "'");
		}
		
		if(groupName != null)
		{
			sb.append(", Group Name: " + groupName + "'");			
		}
		
		return(sb.toString());
	}

	
}
