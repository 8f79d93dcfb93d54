package com.syrerio.twg.alertmgr;

import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.awt.Component;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Service node access and shared helpers for the event GUI.
 * Holds the server connection, resource lookup, cached event types
 * and cached filter and plan properties.
 * <br>
 */
public final class TWGEventGUIServiceNode
{	

//** Constants **********************************************************

  // Destination address of the event server
  public static String getDestAddr() { return "TWGEventServer"; }

//** Methods ***********************************************
  	
  /**
   * Processes return code from a command
   *
   * @param cc Return code
   * @param where Actionmgr GUI object calling commandComplete
   * @param comp Calling component for stand-alone error dialog
   */
  public static void commandComplete(long cc, String where, Component comp) 
  {		
		// The trace line prints the same return code twice, once as cmd_code and once as rc.
		if (TWGRas.isTraceALERTS) {
			TWGRas.debug(128L,where + ": CommandComplete() : cmd_code = " + Long.toHexString(cc) + ", rc = " + Long.toHexString(cc));
		}
    // The dialog appears only when a component is given and the code is one of four adjacent
    // values starting at 0xFFFF0000. These codes get the closed-service-node text, and every other
    // code is only traced.
    if (comp != null &&
      (cc == 4294901760L ||
       cc == 4294901761L ||
       cc == 4294901762L ||
       cc == 4294901763L))
      TWGOptionPane.showMessageDialog(comp, 		
        getFromBundle("EventmgrServiceNodeClosedText"), 
        getFromBundle("EventmgrServiceNodeClosedTitle"), 
        JOptionPane.WARNING_MESSAGE);
  }

//** Methods ***********************************************

  /**
   * Process synchronization for GUI components as they are loading. This is
   * used to slow down production of service node connections as they can be
   * heavy on system resources
   */
  public static synchronized void staggerGUI() {
		// Calls less than one second apart make the later caller sleep a full second, so
		// connection setup is spaced out. Because the method is synchronized, concurrent callers
		// queue up behind each sleep.
		long cm =System.currentTimeMillis();
		// A value of zero means no earlier call has happened, so the first caller never waits.
		if (millis != 0 && cm - millis < 1000) {
	  	try {
				// The sleep is a fixed one second, not just the time left in the window. An
				// interrupt ends the wait early and is ignored.
				Thread.sleep(1000);
	  	} catch(InterruptedException x) {}
	  	cm = System.currentTimeMillis();
		}
		// The time stamp is taken after any sleep, so the next caller's one-second window starts
		// from when this caller actually went ahead.
		millis = cm;
  }


  /**
   * This is the time of the last staggerGUI pass in milliseconds, or zero before the first one.
   */
  private static long millis = 0;

//** Variables **********************************************************

  // Miscellaneous instance data
  private static Locale locale = Locale.getDefault();
  /**
   * This is null until openConnection runs, and set back to null after a successful close.
   */
  public ServiceNode conn;
  /**
   * This starts at zero, so the first updateEventTypes call with a positive token always replaces
   * the archive.
   */
  private static long eventTypeToken = 0;
  private static Vector eventTypeArchive;
	private static TWGEventManageProperties[] eventFilterProperties = null;
	private static TWGEventManageProperties[] eventPlanProperties = null;
	private static boolean supportDistPlans = false;
	/**
	 * This stays null until a properties request gets an answer. It is then set to DIRECTOR_211 on
	 * success, or to zero on return code 4099, which getServerVersion and supportsFunction read.
	 */
	private static Integer serverVersion = null;
	public static final int DIRECTOR_211 = 211;

//** public constructor ************************************************
  /**
   * Constructor.
   */
  public TWGEventGUIServiceNode()
  {
  } // end constructor

//** public methods ****************************************************

  /**
   * Open connection to Service Node interface to server.
   */
  public ServiceNode openConnection()
  {
    // Every open is staggered, even when a connection already exists and no new one is made.
    TWGEventGUIServiceNode.staggerGUI();
    if(conn == null)
    {
      try 
      { 
        // The connection is kept even when Create returns false, so callers may get a node that
        // was not created.
        conn = new ServiceNode();

        if (!conn.Create())
          TWGEventGUIServiceNode.debug("TWGEventGUIServiceNode.openConnection: ServiceNode not created");
      }
      catch (ServiceNodeException x)
      { TWGEventGUIServiceNode.debug("TWGEventGUIServiceNode.openConnection: exception!", x); }
    }
    // This returns null if the constructor threw.
    return(conn);
  } // end openConnection

  /**
   * Close connection to Service Node interface to server.
   */
  public void closeConnection()
  {
    if(conn != null)
    {
      try
      { 
        // The field is cleared only when Close succeeds; after an exception it keeps the old node.
        conn.Close();
        conn = null;
      }
      catch (ServiceNodeClosedException x)
      { TWGEventGUIServiceNode.debug("TWGEventGUIServiceNode.closeConnection: exception!", x); }
      catch (ServiceNodeException x)
      { TWGEventGUIServiceNode.debug("TWGEventGUIServiceNode.closeConnection: exception!", x); }
    } // end if
  } // end closeConnection

	// bundle for all resources
	private static MultiLocaleBundle bundle;

  /**
   * Lookup key in resource bundle.
   * @param nameKey Key name
   * @return String name_value
   */
	public static String getFromBundle(String nameKey) 
	{
	  String nameValue = null;

	  // load the eventgui bundle, only once
	  if ( bundle == null )
	  {
	    try
		{
		  bundle = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.alertmgr.TWGEventmgrConsoleBundle");
		}
		catch (MissingResourceException e) 
		{
		  TWGEventGUIServiceNode.debug("TWGEventGUIServiceNode.getFromBundle: Loading of resource bundle failed");
		  // When the bundle fails to load, the key itself is returned and the bundle stays null,
		  // so the next call tries to load it again.
		  return(nameKey);
		}

	  } // end if null


      try
	  {
	    // Lookups use the locale captured when the class loaded, not the locale at call time.
	    nameValue = bundle.getString(locale, nameKey);
      }
      catch (MissingResourceException e) 
      {
        TWGEventGUIServiceNode.debug("TWGEventGUIServiceNode.getFromBundle: Key not in resource bundle");
        // A missing key comes back as the key text, so callers never get null from here.
        nameValue = nameKey;
      } 

	  return(nameValue);
	} // end getFromBundle


  /**
   * Get current event type token.
   * @return long token
   */
  public static long getEventTypeToken()
  { return(eventTypeToken); }

  /**
   * Get current event type archive.
   * @return Vector archive
   */
  public static Vector getEventTypeArchive()
  { return(eventTypeArchive); }

  /**
   * Update current event type token and archive.
   * @param token New token
   * @param eventtypes New archive
   */
  public static void updateEventTypes(long token, Vector eventtypes)
  { 	
     // also accept a token far below the current one
	 if ((token > eventTypeToken) || (token+100 < eventTypeToken))
	 {
		// The token moves forward only, unless the new value is more than 100 below the current
		// one. For example, with current token 500, 450 is ignored but 399 is accepted.
		eventTypeToken = token; 
		eventTypeArchive = eventtypes;
		}
   }

  /**
   * Return locale
   */
  public static Locale getLocale()
  { return(locale); }

  /**
   * Output a debug message using TWGOutput and TWGRas
   * 
   */
  public static void debug (String msg)
  { if(TWGOutput.outputEnabled) TWGOutput.println(msg);
    TWGRas.debug(128L, msg); }

  /**
   * Output a debug message using TWGOutput and TWGRas
   * 
   */
  public static void debug(String msg, Exception e)
  { if(TWGOutput.outputEnabled) { TWGOutput.println(msg); TWGOutput.println(e); }
    TWGRas.debug(128L, msg, e); }

	/**
	 * Is the distributed plan GUI supported?
	 * Set when the server reports two plan properties.
	 * @return true if supported
	 */
	public static boolean supportDistPlans()
	{ return(supportDistPlans); }

	/**
	 * Get event plan properties.
	 * @return TWGEventManageProperties[]
	 */
	public static TWGEventManageProperties[] getEventPlanProperties()
	{ 
		// A null result from the server is not cached, so every later call asks the server again.
		if(eventPlanProperties == null)
			eventPlanProperties = getEventManageProperties(2);
		return(eventPlanProperties); 
	} // end getEventPlanProperties

	/**
	 * Get event filter properties.
	 * @return TWGEventManageProperties[]
	 */
	public static TWGEventManageProperties[] getEventFilterProperties()
	{
		// For filters, a failed fetch still gives the one-element simple-filter array, which is
		// cached from then on.
		if(eventFilterProperties == null)
			eventFilterProperties = getEventManageProperties(1);
		return(eventFilterProperties); 
	} // end getEventFilterProperties

	/**
	 * Fetch available filter (type 1) or plan (type 2) properties from the server.
	 * This performs a blocking call to the server.
	 */
private static TWGEventManageProperties[] getEventManageProperties(int type) 
{
		TWGEventManageProperties[] props = null;
		
		try 
		{
			// Each fetch opens its own connection and goes through the one-second stagger.
			TWGEventGUIServiceNode GUISN = new TWGEventGUIServiceNode();
			ServiceNode sn = GUISN.openConnection();
			if (sn != null)
			{
			Command cmd = new TWGGetEventManagePropertiesCommand(type, locale);
			cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
			sn.SendCommand(cmd);
			// Any successful reply marks the server as DIRECTOR_211, whatever the type asked for.
			if(cmd.ReturnCode() == 0L)
			{
				// This assumes a server that answers this command supports the 2.1.1 functions.
				serverVersion = new Integer(DIRECTOR_211);
				props = ((TWGGetEventManagePropertiesCommand)cmd).getProperties();
				// detect if we have distributed plan support
				if(type == 2 &&
					((TWGGetEventManagePropertiesCommand)cmd).getNumProperties() == 2)
					supportDistPlans = true;	
			}
			else
			{
				// Return code 4099 records version zero, so the version is settled and no further
				// fetch is needed to learn it. Other failures leave the version null.
				if(cmd.ReturnCode() == TWGEventManagerServiceNode.RC_INVALID_CMD_CODE)
					serverVersion = new Integer(0);
				// Passing a null component means failures are only traced, and no dialog is shown.
				TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventGUIServiceNode", null);
				}

				// The close is skipped when SendCommand throws, because the exception jumps past
				// it.
				GUISN.closeConnection();
				sn = null;
				GUISN = null;
				cmd = null;
				}
			}
			catch (ServiceNodeException x)
			{ TWGEventGUIServiceNode.debug("TWGEventGUIServiceNode.getEventManageProperties(): exception!", x); }   
			catch(InterruptedException x)
			{ TWGEventGUIServiceNode.debug("TWGEventGUIServiceNode.getEventManageProperties(): exception!", x); }	

			// Plan properties may come back null, but filter properties never do.
			if ((type == 1) && (props == null))
			{ 
				props = new TWGEventManageProperties[1];
				props[0] = getSimpleProps();
			}
			return(props);
		}

	/**
	 * Get a reference to the simple filter properties.
	 * @return TWGEventManageProperties
	 */
	public static TWGEventManageProperties getSimpleProps()
	{
		// build the simple filter properties
		TWGEventManageProperties prop = new TWGEventManageProperties(	"com.syrerio.twg.alertmgr.TWGSimpleEventFilter",//classname
															"com.syrerio.twg.alertmgr.TWGEventFilterDialog",
															"com.syrerio.twg.alertmgr.images.filter",
															"com.syrerio.twg.alertmgr.TWGEventServerBundle",
															"EventmgrSimpleEventFilter",
															"EventmgrSimpleEventFilterBuilder");
		// resolve the titles for the default locale
		prop.setTitle(prop.getTitle(Locale.getDefault()));
		prop.setGuiTitle(prop.getGuiTitle(Locale.getDefault()));
		return(prop);
	} // end getSimpleProps

	/**
	 * Get a reference to event filter properties by classname.
	 * @return TWGEventManageProperties
	 */
	public static TWGEventManageProperties getEventFilterProperties(String classname)
	{
		// This relies on getEventFilterProperties never returning null.
		TWGEventManageProperties[] props =  getEventFilterProperties();
		for(int i = 0; i < props.length; i++)
		{
			// This assumes every entry in the array has a non-null class name.
			if(props[i].getClassName().equals(classname))
				return(props[i]);
		} // end for

		// fall back to simple filter properties
		return(getSimpleProps());
	} // end getEventFilterProperties


	/**
	 * Get the server version.
	 * If not yet known, it is determined by fetching the filter properties.
	 * @return int (see DIRECTOR constants in this class)
	 */
	public static int getServerVersion()
	{
		// An unknown version triggers a blocking server request for the filter properties.
		if(serverVersion == null)
			getEventFilterProperties();
		// The version stays null after an exception or an unexpected return code, and then reads
		// as zero.
		if(serverVersion == null)
			return(0);
		else
			return(serverVersion.intValue());
	} // end getServerVersion

	/**
	 * Does the server support this function.
	 * @param func Function (see function constants in this class)
	 * @return true if supported
	 */
	public static boolean supportsFunction(int func) 
	{
		int vers = 0;
		// Only these two functions need 2.1.1. Any other value needs version zero and is always
		// supported.
		if (func == IMPORT_EAPS || func == NOT_EQUAL_DETAILS)
		{
			vers = DIRECTOR_211;
		} //end if

		if (getServerVersion() >= vers) 
		{
			return true;
		}
		return false; 		
	} // end supportsFunction

	/**
	 * These function IDs are what supportsFunction accepts. Functions that are not listed are
	 * treated as always supported.
	 */
	public static final int IMPORT_EAPS = 0;
	public static final int NOT_EQUAL_DETAILS = 1;
	
} // end TWGEventGUIServiceNode
