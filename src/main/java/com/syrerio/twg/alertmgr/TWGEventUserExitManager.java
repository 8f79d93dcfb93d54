package com.syrerio.twg.alertmgr;

import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.Vector;

public class TWGEventUserExitManager
{
	// property file for user exits
	private static final String USER_EXIT_PROPERTY_FILE = "EventServerUserExit.properties";

	// property names
	private static final String USER_EXIT_PROP_CLASSNAME = "event.user.exit.{0}.classname";
	/**
	 * The placeholder is the ordinal, for example event.user.exit.1.filtername.
	 */
	private static final String USER_EXIT_PROP_FILTERNAME = "event.user.exit.{0}.filtername";
	private static final String USER_EXIT_PROP_GROUPNAME = "event.user.exit.{0}.groupname";

	// status messages
	private static final String INFO_SEARCHING_DIR = "Searching directory {0} for Event User Exit property file {1}";
	private static final String INFO_ADDING_USER_EXIT = "Event User Exit {0} has been installed";
	private static final String ERROR_EXT_DIR_NOT_FOUND = "Error: extension directory was not found";
	private static final String ERROR_EXT_DIR_NOT_DIR = "Error: extension directory {0} is not valid directory";
	private static final String ERROR_USER_PROP_NOT_FOUND = "Error: event server user exit property file {0} was not found";
	private static final String ERROR_USER_PROP_READ = "Error reading event server user exit property file {0}";
	private static final String ERROR_USER_PROP_CLOSE = "Error closing event server user exit property file {0}";
 
	// list of user exits
	private static Vector eventUserExits = new Vector();

   // **********************************************************************
	// initialize
	// load all of the user exits
	// **********************************************************************
	public static boolean initialize(String extDir)
	{
	   // print status message
		Object[] parms = {extDir, USER_EXIT_PROPERTY_FILE};
		String msg = MessageFormat.format(INFO_SEARCHING_DIR, parms);
		TWGRas.debug(128L, msg);
		System.out.println(msg);

		// if the extension dir is null, this can't work
		if(extDir == null)
		{
			String msg1 = ERROR_EXT_DIR_NOT_FOUND;
			TWGRas.debug(128L, msg1);
			return false;
		}
      
      // make sure that it is a directory        
		File fn = new File(extDir);
		if(fn.isDirectory())
		{//begin extDir is a dir
			String msg1 = null;
			
			// first, find the properties file
			File f = new File(extDir, USER_EXIT_PROPERTY_FILE);
			FileInputStream fis = null;			
			Properties userExitProp = null;

			// open it
			try
			{//begin try
				fis = new FileInputStream(f);
		   	// The constructor either returns a stream or throws, so this check is always true.
		   	if(fis != null)
				{//begin success
			   	userExitProp = new Properties();
			   	// If reading fails part way, the Properties object stays set and any entries read
			   	// before the failure are still used.
			   	userExitProp.load(fis);
				}//end success
			}//end try
			catch (FileNotFoundException fnfx)
			{//begin catch
				Object[] parms1 = {f.getName()};
				msg1 = MessageFormat.format(ERROR_USER_PROP_NOT_FOUND, parms1);
				TWGRas.debug(128L, msg1);
			}//end catch
			catch (IOException iox)
			{//begin catch
				Object[] parms1 = {f.getName()};
				msg1 = MessageFormat.format(ERROR_USER_PROP_READ, parms1);
				TWGRas.debug(128L, msg1);
			}//end catch

			// close it
			try
			{
				// The close runs after both success and failure, so the stream is not left open.
				if(fis != null)
				{
					fis.close();					
				}
			}
			catch (IOException iox)
			{
				Object[] parms1 = {f.getName()};
				msg1 = MessageFormat.format(ERROR_USER_PROP_CLOSE, parms1);
				TWGRas.debug(128L, msg1);
			}

			// load the user exits specified in the properties file
			if(userExitProp != null)
			{//begin userExitProp not null
				// Ordinals are read in order from 1. Loading stops at the first missing classname
				// or the first class that fails to load, so with entries 1, 2 and 4, entry 4 is
				// never loaded.
				int ordinal = 1;
				TWGEventUserExit userExit = null;
				for(userExit = loadUserExit(userExitProp, ordinal); userExit != null;
				    userExit = loadUserExit(userExitProp, ordinal))
				{
					eventUserExits.addElement(userExit);
					Object[] parms1 = {userExit.toString()};
					msg1 = MessageFormat.format(INFO_ADDING_USER_EXIT, parms1);
					TWGRas.debug(128L, msg1);
					System.out.println(msg1);
					ordinal++;
				}
			}//end userExitProp not null
			
		}//end extDir is a dir
		
		// extension dir is not valid directory
		else
		{
			Object[] parms1 = {extDir};
			String msg1 = MessageFormat.format(ERROR_EXT_DIR_NOT_DIR, parms1);
			TWGRas.debug(128L, msg1);
		}
		
		// always return true
		return true;		
	}

	// **********************************************************************
	// loadUserExit
	// load a single user exit from the property file
	// **********************************************************************
	private static TWGEventUserExit loadUserExit(Properties prop, int ordinal)
	{
		String propName = null;
		
		// Integer formatting with MessageFormat uses grouping, so ordinal 1000 becomes 1,000 in
		// the key.
		Object[] parms = {new Integer(ordinal)};
		
		// get the classname
		propName = MessageFormat.format(USER_EXIT_PROP_CLASSNAME, parms);
		String className = prop.getProperty(propName);
		
		// get the filtername
		propName = MessageFormat.format(USER_EXIT_PROP_FILTERNAME, parms);
		String filterName = prop.getProperty(propName);
		
		// get the groupname
		propName = MessageFormat.format(USER_EXIT_PROP_GROUPNAME, parms);
		String groupName = prop.getProperty(propName);
		
		// now, if the className is not null, load it
		if(className != null)
		{//begin className not null
			TWGEventUserExit userExit = new TWGEventUserExit(className, filterName, groupName);
			
			if(userExit.isLoadable())
			{				
				return(userExit);
			}			
		}//end className not null		
		
		return(null);
	}
	
	// **********************************************************************
	// addUserExit
	// **********************************************************************
	public static void addUserExit(TWGEventUserExit userExit)
	{
		eventUserExits.addElement(userExit);
	}

	// **********************************************************************
	// removeUserExit
	// **********************************************************************
	public static void removeUserExit(TWGEventUserExit userExit)
	{
		// Removal uses equals, which this class does not override, so it needs the same instance
		// that was added.
		eventUserExits.removeElement(userExit);
	}

   // **********************************************************************
	// processEvent
	// do user exit processing of event
	// **********************************************************************
	public static boolean processEvent(TWGBaseEvent event)
	{
		int rc = 0;
		
		// make local copy to access - user exit processing can call the api
		// which can change list of exits.
		Vector userExits = (Vector)eventUserExits.clone();
		
		if(!userExits.isEmpty())
		{
			int i = 0;
			TWGEventUserExit userExit = null;
						
			// rc=1 means does not process, rc=2 means modified
			while(i < userExits.size() && rc != 1)
			{
				userExit = (TWGEventUserExit)userExits.elementAt(i);
				rc = userExit.processEvent(event);
				i++;
			}
		}
		
		// block the event
		if(rc == 1)
		{
			return false;
		}
		
		// process the event
		else
		{
			return true;
		}
	}
}
