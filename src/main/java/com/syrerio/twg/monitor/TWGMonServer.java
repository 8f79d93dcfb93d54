/*
 * Runs the monitoring server: startup loads properties and resource bundles, builds the
 * engine-facing helper service node, picks subsystem classes (Director always, RMON when the
 * engine's licence property allows, plus extension classes) and creates them by reflection with
 * this object as every constructor argument. It then starts the alias, group, threshold and
 * recording managers and a main service node that carries console commands. Console commands
 * arrive as TWGMonCmd objects and get a TWGMonRsp whose return code is 9 when the command has the
 * wrong type. Find-nodes and get-updates work is queued to worker threads that send results back
 * to the console's return address. Engine callbacks fill per-moid caches of address, state, name
 * and class hierarchy that subsystems read back through the provider interfaces. run blocks until
 * a deactivate call clears serverActive, then shutdown tears things down in a fixed order.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.QueryProdLimitPropsCmd;
import com.syrerio.twg.engine.RemoteMOLifeCycleListener;
import com.syrerio.twg.engine.RemoteMOStateChangeListener;
import com.syrerio.twg.engine.RemoteTaskActivationListener;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.engine.TWGPingCommand;
import com.syrerio.twg.engine.TWGRemoteManagedObject;
import com.syrerio.twg.engine.TWGRemoteTaskActivation;
import com.syrerio.twg.engine.TWGRemoteTaskClients;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByteStreamer;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * One instance serves both as the console command handler and as the provider each subsystem is
 * built with: startup passes this same object for every constructor parameter, so subsystems call
 * back into the cache getters, the subSys* dispatch methods and the threshold event methods here.
 */
public class TWGMonServer implements TWGMonThresholdEventSink, TWGMonMOAddressInfoProvider, TWGMonMOStateInfoProvider, TWGMonMOAttributeInfoProvider, 
	TWGTaskServer, RemoteTaskActivationListener, RemoteMOLifeCycleListener, RemoteMOStateChangeListener{

	// used to track whether the server has been initialized
	private boolean SERVER_AVAILABLE = false;

	// Subsystem Lists
	private Hashtable subSysListByType = new Hashtable();
	/**
	 * Subsystems in the order they were instantiated. That order decides which subsystem wins in
	 * the resolve* methods, and processFindNodesCommand treats the subsystem ids sent by the
	 * console as indexes into this Vector.
	 */
	private Vector subSysListArray = new Vector(); 

	/**
	 * Created and started in startup with this server as its argument; its instance methods handle
	 * the three kinds of threshold events, while most threshold console commands go through static
	 * TWGMonThresholdManager methods.
	 */
	private TWGMonThresholdManager thresholdManager = null;

	/**
	 * Receives recording commands from the console and lifecycle changes from
	 * remoteMOLifeCycleChanged; must be non-null before the engine listeners are registered,
	 * because the lifecycle callback calls it unconditionally.
	 */
	private TWGMonRecordingManager recordingManager = null;

	/**
	 * Console-facing node; every asynchronous find-nodes and get-updates reply is sent through it,
	 * so it must be created before any queued request runs.
	 */
	private TWGMonServiceNode mainServiceNode = null;
	/**
	 * Engine-facing node named "TWGMonHelper": used for the licence query, pings, attribute reads
	 * and remote managed-object lookups, and handed to each subsystem's startup.
	 */
	private ServiceNode helperServiceNode = null;
	private Messenger engineMessenger = null;
	/**
	 * Managed-object class names fetched from the engine once, near the end of startup.
	 */
	private LongKeyTable moClassIdTable = null;

	private Hashtable updateObjectList = new Hashtable();
	private TWGMonAliasManager aliasManager = null;
	/**
	 * Per-moid caches keyed by managed-object id: addressList holds address record bytes,
	 * stateList holds Integer states, nameList holds names and moClassListList holds String[]
	 * class hierarchies. They are filled lazily by the getters on a miss and eagerly by the engine
	 * callbacks, then emptied and set to null in shutdown.
	 */
	private LongKeyTable addressList = null;
	private LongKeyTable stateList = null;
	private LongKeyTable nameList = null;
	private LongKeyTable moClassListList = null;
	/**
	 * Loaded first in startup; failure to load aborts startup. Also supplies the recording export
	 * type strings sent back by getRecordedList.
	 */
	private TWGMonServerProperties servProperties = null;

	/**
	 * The second argument is the worker thread count, as the updater queue below shows, so up to
	 * ten find-nodes requests can be processed at once; each request carries its own correlator so
	 * the console can tell their replies apart.
	 */
	private QueueBatch findNodesWorkQueue = new QueueBatch ("MonSeeker", 10, true, 60*1000);
	/**
	 * With a single worker, queued get-updates requests are processed one at a time, and so are
	 * their replies to the console.
	 */
	private QueueBatch getUpdatesWorkQueue = new QueueBatch ("MonUpdater", 1, true, 60*1000); //Updater Queue has only 1 thread

	private long LastMemInUse = 0;  //ONLY used in the toString function

	/**
	 * Property key read from each .monext file in the extensions directory; its value is a
	 * subsystem class name added to the startup load list.
	 */
	public static final String EXTENSION_CLASS = "mon.extension.subsys.classname";

	/**
	 * Loaded by reflection in startup: a name that no longer matches a real class makes startup
	 * throw TWGMonInitException.
	 */
	public static final String SUBSYS_CLASS_RMON = "com.syrerio.twg.monitor.RmonSubSys.RmonSubSys"; 
	public static final String SUBSYS_CLASS_DIRECTOR = "com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnSubSys";

	private static final String RESOURCE_BUNDLE_NAME = "com.syrerio.twg.monitor.TWGMonitorResources";

	/**
	 * Engine property checked in startup: a trimmed value of "1" loads RMON, "0" blocks it, and
	 * any other value loads it and logs an error.
	 */
	private static final String RMON_LICENCE_KEY = "Application.ResourceMonitors.SnmpEnabled";

	private Locale defaultLocale = null;
	/**
	 * Reported to the console by getConfig under the MajorVersion and MinorVersion keys.
	 */
	private int SERVER_MAJOR_VERSION = 3;
	private int SERVER_MINOR_VERSION = 1;

    private MultiLocaleBundle multiLocaleBundle = null;	
	private ResourceBundle defaultResourceBundle = null;

	//=========================================================================
	static TWGMonServer monServerTask = null;
	/**
	 * Private monitor for the handshake between run, which waits on it, and serverDeactivate or
	 * serverDeactivated, which notify it.
	 */
	private Integer shutdownObj = new Integer(0);
	/**
	 * Cleared by either deactivate method; run keeps waiting while it is true.
	 */
	private boolean serverActive = true;
	
	//=========================================================================
	//=========================================================================
	static class GetUpdatesRequest implements QueueElement {
		/**
		 * Server instance to call back into when the item is processed.
		 */
		TWGMonServer hugh = null;
		TWGMonCmdGetUpdates cmd = null;
		String returnAddress = null;
		boolean useByteStream = false;

		public GetUpdatesRequest(TWGMonServer self, TWGMonCmdGetUpdates cmd, String returnAddress, boolean useByteStream) {
			this.hugh = self;
			this.cmd = cmd;
			this.returnAddress = returnAddress;
			this.useByteStream = useByteStream;
		}

		/**
		 * Only calledFrom value 1 runs the request; any other value returns without doing
		 * anything, so the queue must dispatch with 1 for replies to be sent.
		 */
		public void process(int calledFrom) {	
			if(TWGRas.isDebugEnabledH(512)) TWGRas.entryH(512, "Entering TWGMonServer$GetUpdatesRequest.process");
			switch (calledFrom) {
				case 1:
					hugh.processGetUpdatesCommand(cmd, returnAddress, useByteStream);
					break;
				default:
					break;
			}
			if(TWGRas.isDebugEnabledH(512)) TWGRas.exitH(512, "Exiting TWGMonServer$GetUpdatesRequest.process");
		}
	}

	//=========================================================================
	//=========================================================================
	static class FindNodesRequest implements QueueElement {
		TWGMonServer hugh = null;
		TWGMonCmdFindNodes cmd = null;
		String returnAddress = null;
		boolean useByteStream = false;

		public FindNodesRequest(TWGMonServer self, TWGMonCmdFindNodes cmd, String returnAddress, boolean useByteStream) {
			this.hugh = self;
			this.cmd = cmd;
			this.returnAddress = returnAddress;
			this.useByteStream = useByteStream;
		}

		/**
		 * Same dispatch rule as GetUpdatesRequest.process: only value 1 runs
		 * processFindNodesCommand.
		 */
		public void process(int calledFrom) {	
			if(TWGRas.isDebugEnabledH(512)) TWGRas.entryH(512, "Entering TWGMonServer$FindNodesRequest.process");
			switch (calledFrom) {
				case 1:
					hugh.processFindNodesCommand(cmd, returnAddress, useByteStream);
					break;
				default:
					break;
			}
			if(TWGRas.isDebugEnabledH(512)) TWGRas.exitH(512, "Exiting TWGMonServer$FindNodesRequest.process");
		}
	}

	//=========================================================================	
	public TWGMonServer() throws TWGMonInitException {
		monServerTask = this;
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "TWGMonServer.ctor");
		startup();
		if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "TWGMonServer.ctor");
	}

	//=========================================================================	
	private void printEnvironmentDebug() {
		TWGOutput.println(" ");
		TWGOutput.println("***************************");
		TWGOutput.println("* Monitor Server Starting *");
		TWGOutput.println("***************************");
		TWGOutput.println(" ");
		TWGOutput.println("Current Directory:");
		switch (TWGEnvironment.getOSType()) {
			case 1:
				runAndOutput("Cmd.exe /C cd");
				break;
			default:
				TWGOutput.println("not available on this platform Operating System");
		}
		TWGOutput.println(" ");
		TWGOutput.println("Current Classpath:");
		switch (TWGEnvironment.getOSType()) {
			case 1:
				runAndOutput("Cmd.exe /C set classpath");
				break;
			default:
				TWGOutput.println("not available on this platform Operating System");
		}
		TWGOutput.println(" ");
		TWGOutput.println("Current Path:");
		switch (TWGEnvironment.getOSType()) {
			case 1:	
				runAndOutput("Cmd.exe /C set path");
				break;
			default:
				TWGOutput.println("not available on this platform Operating System");
		}
		TWGOutput.println(" ");		
	}

	//=========================================================================	
	public boolean serverActivate(TWGTask self) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entryExit(512, "TWGMonServer.serverActivate");
		return true;
	}

	//=========================================================================	
	public void 	serverDeactivate() {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.serverDeactivate");	
		// notify the run loop for the monitor server to exit
		serverActive = false;
		synchronized (shutdownObj) {
			shutdownObj.notifyAll();
		}

		if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.serverDeactivate");	
	}

	//=========================================================================	
	public int 		subtaskActivate(TWGTaskActivation act) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entryExit(512, "TWGMonServer.subtaskActivate");
		return 0;
	}

	//=========================================================================	
	public void subtaskDeactivate(TWGTaskActivation act) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entryExit(512, "TWGMonServer.subtaskDeactivate()");
	}
	
	//=========================================================================	
	public void run()  {
		Thread.currentThread().setName("TWGMonServerMain");
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.run");
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.run: Wait in main thread for shutdown to be signaled");
		// wait for the serverDeactivate signal before exiting
		synchronized (shutdownObj) {
        	while (serverActive) {		
           	   	try {
           		   	shutdownObj.wait();
           	   	} catch (InterruptedException e) {
       	    	}
			}
		}
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.run: Calling shutdown");
		// close() the service node, shutdown() or any other cleanup
		shutdown();
	}

	//=========================================================================	
	public void startup() throws TWGMonInitException {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.startup: Starting Task Initialization");	

		// used to keep track of any exceptions throws so we can clean up
		Exception caughtException = null;
		// used to keep track of exception details
		String exceptionReason = "";

		// load the properties from the configuration file
		servProperties = new TWGMonServerProperties();
		// A false return is fatal: nothing else has been created yet, so startup just throws.
		boolean brc = servProperties.loadProperties();
		if (brc == false) {
			TWGRas.error(512, "TWGMonServer.startup: Failed to load TWGMonServer.properties.");	
			throw new TWGMonInitException("Failed to load TWGMonServer.properties.");						
		}

        // A missing bundle is fatal, because subsystems later read the bundle through
        // getMultiLocaleBundle and getDefaultResourceBundle.
        try {
            // Get Server's locale
            defaultLocale = Locale.getDefault();
            
    		// Build multi-locale bundle and retrieve the default bundle
            multiLocaleBundle = MultiLocaleBundle.getSharedBundle(RESOURCE_BUNDLE_NAME);
            defaultResourceBundle = multiLocaleBundle.GetBundleForLocale(defaultLocale);
        } catch (MissingResourceException e){
            TWGRas.error(512, "TWGMonServer.startup: Resource bundle exception. Exception: ", e);
            throw new TWGMonInitException("Failed to load resource bundle. Exception: " + e);            
        }

        // The caches are created before anything can call back into this server, so the getters
        // and engine callbacks always find tables while the server is running.
        addressList = new LongKeyTable();
		stateList = new LongKeyTable();
		nameList = new LongKeyTable();
		moClassListList = new LongKeyTable();

		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startup: Creating helper Service Node");	
		// Each catch only records the exception and a reason string; the finally block turns any
		// recorded exception into a single TWGMonInitException so all three cases fail startup the
		// same way.
		try {
			helperServiceNode = new ServiceNode("TWGMonHelper");
		} catch (BadServiceNodeImplException bs) {
			caughtException = bs;
			exceptionReason = "BadServiceNodeImplException";
		} catch (ServiceNodeClosedException sn) {
			caughtException = sn;
			exceptionReason = "ServiceNodeClosedException";
		} catch (ServiceNodeException e) {
			caughtException = e;
			exceptionReason = "ServiceNodeException";
		} finally { 
			if (caughtException != null) {
				// something is messed-up, but nothing has to be deallocated/destroyed here
				// since this object wasn't charged with creating them.  But if a future
				// update to this class creates more resources, the make sure to deallocate
				// them here.
				TWGRas.error(512, "TWGMonServer.startup: Rethrowing Exception fron TWGMonHelper Service Node instantiation", caughtException);	  
				throw new TWGMonInitException("Failed to Build Service Node - Reason: " + exceptionReason);
			}
		}
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startup: Finished Creating helper Service Node");	

		engineMessenger = new Messenger(helperServiceNode);

		// next find and load the subsystems
		Class[] paramTypes = new Class[4];
		Class[] bsmnParamTypes = new Class[5];
		try {
			paramTypes[0] = Class.forName("com.syrerio.twg.monitor.TWGMonThresholdEventSink");
			paramTypes[1] = Class.forName("com.syrerio.twg.monitor.TWGMonMOAddressInfoProvider");
			paramTypes[2] = Class.forName("com.syrerio.twg.monitor.TWGMonMOStateInfoProvider");
			paramTypes[3] = Class.forName("com.syrerio.twg.monitor.TWGMonMOAttributeInfoProvider");
			bsmnParamTypes[0] = Class.forName("com.syrerio.twg.monitor.TWGMonThresholdEventSink");
			bsmnParamTypes[1] = Class.forName("com.syrerio.twg.monitor.TWGMonMOAddressInfoProvider");
			bsmnParamTypes[2] = Class.forName("com.syrerio.twg.monitor.TWGMonMOStateInfoProvider");
			bsmnParamTypes[3] = Class.forName("com.syrerio.twg.monitor.TWGMonMOAttributeInfoProvider");
			bsmnParamTypes[4] = this.getClass();
		} catch (java.lang.ClassNotFoundException ce) {
		}

		// This server implements all four interfaces, so the same object fills every slot; the
		// Bsmn list adds a fifth copy for the server parameter.
		Object[] paramList = new Object[4];
		paramList[0] = this;
		paramList[1] = this;
		paramList[2] = this;
		paramList[3] = this;

		Object[] bsmnParamList = new Object[5];
		bsmnParamList[0] = this;
		bsmnParamList[1] = this;
		bsmnParamList[2] = this;
		bsmnParamList[3] = this;
		bsmnParamList[4] = this;

		//=== locate the subsystems 
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startup: Locating Subsystems");	
		// instantiate the subsystem classes from their class names
		StringValueSet subsysClassList = new StringValueSet();

		// if the RMON license key is not specified on the system 
		// do not allow the RMON subsystem to load
		boolean loadRMON = true;
		// ask the engine if the RMON licence key is set
		QueryProdLimitPropsCmd queryLimitsCmd = new QueryProdLimitPropsCmd(RMON_LICENCE_KEY);
		// A failed query is only logged and startup carries on: loadRMON keeps its default of true
		// unless the returned properties contain the licence key with the value 0.
		Exception excpt = null;
		try {
			// Send the command to the engine
			helperServiceNode.SendCommand(queryLimitsCmd);
		} catch(InterruptedException iE) { excpt = iE;
		} catch(ServiceNodeClosedException snce) { excpt = snce;
		} catch(ServiceNodeException sne) { excpt = sne;
		} finally {
			// if an exception was thrown, log it 
			if(excpt != null) {
				TWGRas.error(512, "TWGMonServer.startup: Error - unable to communicate with server Engine ", excpt);
				TWGOutput.println("TWGMonServer.startup: Error - unable to communicate with server Engine ");
			}
		}
		//parse the response to the command and locate the RMON licence key
		for(int i = 0; i < queryLimitsCmd.getNumPropertiesReturned(); i++) {
			if(TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startup: Property Key " + queryLimitsCmd.getPropertyKey(i) +" = " + queryLimitsCmd.getPropertyValue(i));	
			if(queryLimitsCmd.getPropertyKey(i).equals(RMON_LICENCE_KEY)) {
				String rmonKeyValue = queryLimitsCmd.getPropertyValue(i);
				if(rmonKeyValue.trim().equals("1")) loadRMON = true;
				else if(rmonKeyValue.trim().equals("0")) loadRMON = false;
				else {
					loadRMON = true; //default to allowing RMON to load if the key is corrupted
					TWGRas.error(512, "TWGMonServer.startup: Error - RMON licence key setting is invalid. setting found =" + rmonKeyValue);
				 }
			}
		}

		// Always try to load the Director subsytem
		subsysClassList.InsertValue(SUBSYS_CLASS_DIRECTOR);

		// include RMON subsystem if its licence key is set
		if(loadRMON) {
			if(TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startup: licensing includes the RMON subsystem" );	
			subsysClassList.InsertValue(SUBSYS_CLASS_RMON);
		}

		// include the subsystem extensions if they exist
		subsysClassList = loadExtensionSubsystemList(subsysClassList);

		if(TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startup: Loading Subsystems");
		// now, instantiate each of the discovered classes
		for (int i = 0; i < subsysClassList.Length(); i++) {
			TWGMonSubSys subsys = null;
			Class cls = null;
			Class monSubSysClass = null;
			Class bsmnSubSysClass = null;
			try {
				if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startup: Getting Subsys Class " + subsysClassList.GetValue(i));	
				// classForName reports a missing class as NoClassDefFoundError, which the catch
				// clauses below do not handle, so such a failure leaves startup as an Error rather
				// than as TWGMonInitException.
				cls = Class.forName(subsysClassList.GetValue(i));
		        if (monSubSysClass == null) {
		            monSubSysClass = classForName("com.syrerio.twg.monitor.TWGMonSubSys");
		        }				
				if (monSubSysClass.isAssignableFrom(cls)) {					
					if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startup: Getting Constructor for Class");
					
					Constructor ctor = null;
		            if (bsmnSubSysClass == null) {
		            	bsmnSubSysClass = classForName("com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnSubSys");
		            }
					// Bsmn subclasses get the five-argument constructor with the server reference;
					// every other subsystem gets the four-argument one.
					if (bsmnSubSysClass.isAssignableFrom(cls)) {					
						ctor = cls.getConstructor(bsmnParamTypes);
					} else {
						ctor = cls.getConstructor(paramTypes);
					}
					// catch the subsystem's constructor exceptions separately
					try {
						if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startup: Instantiate Class");	
		            	if (bsmnSubSysClass == null) {
		            		bsmnSubSysClass = classForName("com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnSubSys");
		            	}
		    			if (bsmnSubSysClass.isAssignableFrom(cls)) {
		    				// The cast needs no check, because isAssignableFrom above has already
		    				// proved the class implements TWGMonSubSys.
		    				subsys = (TWGMonSubSys) ctor.newInstance(bsmnParamList);
		    			} else {
		    				subsys = (TWGMonSubSys) ctor.newInstance(paramList);
		    			}
						if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startup: Add to Subsys Lists");	  							
						// Added only after the constructor returned, so both lists hold fully
						// constructed subsystems, in load order.
						subSysListArray.addElement(subsys);
						subSysListByType.put(subsysClassList.GetValue(i), subsys);						
					// check for exceptions thrown by the subsystem's constructor
					} catch ( InvocationTargetException ite) { caughtException = ite; exceptionReason = "Constructor Threw Exception";
					} catch ( InstantiationException ie) { caughtException = ie; exceptionReason = "Abstract Class or Interface not instantiable";
					} catch ( IllegalAccessException iae) { caughtException = iae; exceptionReason = "Could not access constructor";
					} finally { 
						if (caughtException != null) {
							// during init of subsys, an exception was thrown - do not allow the subsys to
							// be added to our lists
							TWGRas.error(512, "TWGMonServer.startup: Rethrowing Exception fron subsystem instantiationn", caughtException);	  
							throw new TWGMonInitException("Failed to instantiate subsystem - Reason: " + exceptionReason);
						}
					}
				} else {
					// Message is the text for return code 200 followed by the class name; it goes
					// to the OS event log, the RAS log and standard output.
					String message = TWGMonRC.rcToText(200)+subsysClassList.GetValue(i);
					TWGOpSysEvent.logApplicationError("TWGMonServer", 200, message);
					TWGRas.error(512, "TWGMonServer.startup: "+message); // display standard log error also
					TWGOutput.println(message);
				}
			} catch (NoSuchMethodException nsmo) {
				caughtException = nsmo;
				exceptionReason = "No usable constructor for subsystem class: " + subsysClassList.GetValue(i);
			} catch (ClassNotFoundException cnf) {
				caughtException = cnf;
				exceptionReason = "No subsystem class: " + subsysClassList.GetValue(i);
			} finally { 
				if (caughtException != null) {
	            	// during init of subsys, an exception was thrown - do not allow the subsys to
	            	// be added to our lists
	        		TWGRas.error(512, "TWGMonServer.startup: Rethrowing Exception fron subsystem instantiation", caughtException);	  
	            	throw new TWGMonInitException("Failed to instantiate subsystem - Reason: " + exceptionReason);
				}
			}
		}

		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startup: initialize subsystems");	
		TWGMonSubSys tempRef = null;
		// Subsystems are started in load order with the helper node; the first failure aborts
		// startup, and subsystems already started are not shut down here.
		for (int i = 0; i < subSysListArray.size(); i++) {
			tempRef = (TWGMonSubSys) subSysListArray.elementAt(i);
			if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startup: current subsystem =" + tempRef);	  
			try {
				tempRef.startup(helperServiceNode);
			} catch (TWGMonSubSysInitException mien) {
				// log subsys init error and stop init altogether since we can't trust the subsys now
				TWGRas.error(512, "TWGMonServer.startup: Exception during startup call for " + tempRef, mien);	  
				throw new TWGMonInitException("Failed to startup subsystem: " + tempRef + "Reason: " + mien);				
			}
		}

		// Built only after every subsystem has started, because it is given the complete subsystem
		// list.
		aliasManager = new TWGMonAliasManager(subSysListArray);
		
		TWGMonGroupManager.startup();

		//--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--
		try {
			// and create the threshold manager which will take care of everything else threshold related
			thresholdManager = new TWGMonThresholdManager(this);
			thresholdManager.start();
		} catch (TWGMonThresholdManagerException tmte) {
			// if an exception was thrown during threshold manager initialization, do not try to proceed
			TWGRas.error(512, "TWGMonServer.startup: Caught ThresholdManager Exception", tmte);

			throw new TWGMonInitException("Caught ThresholdManager Exception");
		}
		//--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--
		try {
			// and create the recording manager which will take care of everything else recording related
			recordingManager = new TWGMonRecordingManager(this);
			recordingManager.start();
		} catch (TWGMonRecordingManagerException rmte) {
			// if an exception was thrown during recording manager initialization, do not try to proceed
			TWGRas.error(512, "TWGMonServer.startup: Caught RecordingManager Exception", rmte);

			throw new TWGMonInitException("Caught RecordingManager Exception");
		}
		
		//--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startup: Creating Main Service Node");	
		try {
			// Create returning false is turned into a ServiceNodeClosedException so that the one
			// catch below handles both kinds of failure.
			mainServiceNode = new TWGMonServiceNode(this);

			// create the service node and configure for handling the primary console commands			
			if (mainServiceNode == null || !mainServiceNode.Create()) {
				throw new ServiceNodeClosedException("ServiceNode.Create failed");
			}

			if (TWGRas.isDebugEnabled(512)) 
				TWGRas.debug(512, mainServiceNode.Name() + " service node created");
		} catch(ServiceNodeException sne) {
		  System.out.println(sne.getMessage());
		  sne.printStackTrace();
		  TWGRas.error(512,"TWGMonServer exception: ", sne);
		  throw new TWGMonInitException ("Exception creating service node:"+sne);
		}
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startup: Finished Creating Main Service Node");	

		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startup: Let the engine know we are ready for and want MO change info");

		// Listeners are registered only after every manager exists, because the callbacks write
		// the caches and call the threshold and recording managers straight away.
		TWGRemoteTaskManager.addRemoteMOLifeCycleListener(this);
		TWGRemoteTaskManager.addRemoteMOStateChangeListener(this);
		TWGRemoteTaskManager.addActivationListener(helperServiceNode, 12345L, this);
		moClassIdTable = TWGRemoteTaskManager.getAllManagedObjectClassNames(helperServiceNode);
		// Set before the threshold queues are enabled and before the engine is told the task
		// servers are ready, so events arriving from then on pass the SERVER_AVAILABLE checks.
		SERVER_AVAILABLE = true;
		// tell the threshold manager queues it can start processing events
		TWGMonThresholdManagerQueue.enable();
		// Announces three task server names to the engine through the helper node; after these
		// calls the console can start sending commands.
		TWGRemoteTaskManager.taskServerReady(helperServiceNode, "Tivoli|TWGMonitors");
		TWGRemoteTaskManager.taskServerReady(helperServiceNode, "Tivoli|TWGMonRecording");
		TWGRemoteTaskManager.taskServerReady(helperServiceNode, "Tivoli|TWGMonThreshold");

		// done starting up, so return to caller - server should be ready to receive commands from monitoring console now
		if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.startup: Starting Task Initialization");	
	}	

	//=========================================================================	
	public boolean isInitialized() {
		// Same flag as getServerAvailable: true only between the end of startup and the start of
		// shutdown.
		return SERVER_AVAILABLE;
	}
	
	//=========================================================================	
	public void shutdown()  {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.shutdown: starting server shut down");	
		
		SERVER_AVAILABLE = false;
			
		// Removes the activation listener by the helper node's name, matching the name the node
		// was created with in startup.
		TWGRemoteTaskManager.removeActivationListener("TWGMonHelper");
		TWGRemoteTaskManager.removeRemoteMOLifeCycleListener(this);
		TWGRemoteTaskManager.removeRemoteMOStateChangeListener(this);

		// Proper order of shutdown is critical. The following shutdowns rely on references to
		// other objects not being cleared before them. but also all worker threads inside those other
		// classes must be shutdown before references to those classes are dropped.
		
		// tear down the queues, threads and other resources used to execute threshold tests
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.shutdown: telling threshold queues to shutdown ");	
		TWGMonThresholdManagerQueue.shutdown();
		
		// tear down the active object timer and reference to the active objects pending data collection		  
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.shutdown: telling active attributes to shutdown ");	
		TWGMonActiveAttribute.shutdownAll();
		
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.shutdown: shutting down group manager");	
		TWGMonGroupManager.shutdown();
		
		// Shutdown the subsystems
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.shutdown: notifying subsystems");	
		TWGMonSubSys subSys = null;
		// Runs after the threshold queues, active attributes and group manager have stopped, so no
		// worker thread is still calling into a subsystem while it shuts down.
		for (int i = 0; i < subSysListArray.size(); i++) {
			subSys = (TWGMonSubSys)subSysListArray.elementAt(i);
			subSys.shutdown();
		}
		
		// tear down the service node and any other service related resources		
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.shutdown: closing main service node");	
		// A close failure is only logged so the rest of the cleanup still runs.
		if (mainServiceNode != null) {
			try {
		  		mainServiceNode.Close();
		  	} catch (ServiceNodeException e) {
				TWGRas.error(512, "Service Node ", e);
			}
		}
		
		// clear all message/command queues and remove object references so that they can be gc'd
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.shutdown: dropping subsystem references");	
		// The subsystem references are dropped only after each subsystem's shutdown has returned.
		subSysListArray.removeAllElements();
		subSysListByType.clear();

		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.shutdown: shutting down alias manager");	
		// Shut down after the subsystem list is cleared; the alias manager was built over that
		// list in startup.
		aliasManager.shutdown();
		aliasManager = null;

		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.shutdown: clearing address list information ");	
		// Each cache is emptied and then set to null; the null checks in the getters and in
		// getClassHierarchyInfoForMO rely on this.
		if (moClassListList != null) {			
			moClassListList.EmptyTable();
			moClassListList = null;
		}

		if (addressList != null) {
			addressList.EmptyTable();
			addressList = null;
		}

		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.shutdown: clearing state list information ");	
		if (stateList != null) {
			stateList.EmptyTable();
			stateList = null;
		}

		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.shutdown: clearing name list information");	
		if (nameList != null) {
			nameList.EmptyTable();
			nameList = null;
		}

		if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "exiting TWGMonServer.shutdown: finished shutting down");	
	}

//============
	public ServiceNode getHelperServiceNode() {
		// The engine-facing node, exposed so other classes can send engine commands through the
		// same connection.
		return helperServiceNode;
	}

	//=========================================================================
	// if needed, send a ping to the given managed object
	public boolean pingManagedObjectIfNeeded(long moid, boolean think) {
		int state = getStateInfoForMO(moid);
		boolean pinged = false;
      	switch(state) {
        case 4:
        case 5:
          	if (!think) {  // online, but not thought to be alive
            	pinged = pingManagedObject(moid);
          	}
          	break;
	        case 6: // unlicensed, cannot ping
    	      	break;
        default:
          	if (think) { // thought to be alive, but not online
            	pinged = pingManagedObject(moid);
          	}
          	break;
      	}
  		return pinged;
	}

	//---
	// send a ping to the given managed object
	public boolean pingManagedObject(long moid) {
		TWGPingCommand ping = new TWGPingCommand((int)moid);
		boolean issued = false;

		if (helperServiceNode != null) {
			try{
				helperServiceNode.SendCommand(ping);
				issued = (ping.ReturnCode() == 0L);
			} catch (InterruptedException ie) {
				TWGRas.error(512, "TWGMonServer.pingManagedObject: Caught Exception", ie);
			} catch (ServiceNodeClosedException sn) {
				TWGRas.error(512, "TWGMonServer.pingManagedObject: Caught Exception", sn);
			} catch (ServiceNodeException e) {
				TWGRas.error(512, "TWGMonServer.pingManagedObject: Caught Exception", e);
			}
		}
		ping = null;

		return issued;
	}

	public TWGMonRecordingManager getRecordingManager() {
		return recordingManager;
	} // end getRecordingManager

	public TWGMonAliasManager getAliasManager() {
		return aliasManager;
	}

	/**
	 * Falls back to a fixed eight-byte array when the local unique ID cannot be read, so callers
	 * always get a non-null value; a new array is built on each fallback.
	 */
	public byte[] getServerID() {
		try {
	      	return ServiceNode.LocalUniqueID();
		} catch (BadServiceNodeImplException e) {
			TWGRas.error(512, "TWGMonServer.getServerID: exception!", e);
		} catch (ServiceNodeException e) {
  			TWGRas.error(512, "TWGMonServer.getServerID: exception!", e);
		}

 		// Fixed fallback bytes returned when the local unique ID cannot be read.
 		byte[] x = {0x55, 0x4e, 0x2d, 0x4b, 0x4e, 0x4f, 0x57, 0x4e}; // "UN-KNOWN"
		return x;
	}

	public boolean getServerAvailable() {
		return SERVER_AVAILABLE;
	}

	//=========================================================================
	// queues a find nodes request; the nodes are sent back to the console asynchronously
	public TWGMonRsp findNodes(TWGMonCmd monCmd, String returnAddress, boolean useByteStream) {
		if (TWGRas.isDebugEnabled(512)) {
			TWGRas.entry(512, "Entering TWGMonServer.findNodes: start looking for nodes");
			TWGRas.debug(512, "TWGMonServer.findNodes: Command = " + monCmd.toString());
		}
		TWGMonRspFindNodes response = null;
		if(monCmd instanceof TWGMonCmdFindNodes) {
			TWGMonCmdFindNodes fnCmd = (TWGMonCmdFindNodes)monCmd;
			response = new TWGMonRspFindNodes(fnCmd.getCorrelator());
			FindNodesRequest request = new FindNodesRequest(this, fnCmd, returnAddress, useByteStream);
			findNodesWorkQueue.enqueue(request);
			response.setRC(0);
			if (TWGRas.isDebugEnabled(512)) 
				TWGRas.exit(512, "Exiting TWGMonServer.findNodes: Finished starting to look for nodes. RC = " + response.getRC());
		} else {
			response = new TWGMonRspFindNodes(0);
	 		response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.findNodes: We were given a bad command object");
		}

		return response;
	}

	//=========================================================================
	// executes the asnyc command to find elements in the current tree
	// When method is complete it will send an OperatorCommand back to the console
	public void processFindNodesCommand(TWGMonCmdFindNodes fnCmd, String returnAddress, boolean useByteStream) {
		int queryCorrelator = fnCmd.getCorrelator();
		long responseCommandCode = fnCmd.getResponseCC();

		Command cmd = new Command(responseCommandCode);
		cmd.SetDestinationAddress(returnAddress);

		TWGMonSubSys[] subsysArray;

		// Subsystem ids from the console must be valid indexes into subSysListArray;
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for any id outside 0..size-1.
		if (fnCmd.getSubsystemCount() > 0) {
			subsysArray = new TWGMonSubSys[(int)fnCmd.getSubsystemCount()];

			for (int i = 0; i < subsysArray.length ; i++) {
				long tempId = fnCmd.getSubsystemIdAt(i);
				subsysArray[i] = (TWGMonSubSys)subSysListArray.elementAt((int)tempId);
			}
		} else { // no subsystems given, which means use ALL
			subsysArray = new TWGMonSubSys[subSysListArray.size()];

			for (int i = 0; i < subsysArray.length ; i++) {
				subsysArray[i] = (TWGMonSubSys)subSysListArray.elementAt(i);
			}
		}

        long[] queriedSystems = fnCmd.getManagedObjectIdArray();
 		TWGMonAttributePath queriedPath = fnCmd.getAttributePath();
		Locale queriedLocale = fnCmd.getRequestedLocale();
		
		// With no moid array, no subsystem is asked and only the final empty message below is
		// sent.
		if (queriedSystems == null) {
			TWGRas.error(512, "TWGMonServer.processFindNodesCommand: Warning: No managed objects to query ");
		} else {
			// Alias nodes for all queried systems are gathered in one call and sent as a separate
			// message before any subsystem is asked.
			TWGMonAttributeNodeList aliasNodeList = aliasManager.getNodeList(queriedSystems, queriedPath, queriedLocale);
			if (aliasNodeList.getNodeCount() != 0) {
				if (TWGRas.isDebugEnabled(512)) {
					TWGRas.debug(512,"TWGMonServer.processFindNodesCommand: Send nodes from alias manager");
				}
				TWGMonRspFindNodesAsync aliasResponse = new TWGMonRspFindNodesAsync(false, queryCorrelator, aliasNodeList);

				// The console chooses the encoding: a byte buffer built by TWGByteStreamer or a
				// serialized object. A serialization failure is only logged, and the send below
				// still happens.
				if (useByteStream) {
					IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(aliasResponse);
					cmd.AddInputParm(iBuf.GetBuffer());
				} else {
					try {
						cmd.AddObjectAsInputParm(aliasResponse);
					} catch (NotSerializableException nse) {
						TWGRas.error(512, "TWGMonServer.processFindNodesCommand: Could not serialize command ",nse);
					}
				}

				try {
					if (TWGRas.isDebugEnabled(512)) {
						TWGRas.debug(512, "TWGMonServer.processFindNodesCommand: Send command to console");
					}
					mainServiceNode.SendCommand(cmd);
				} catch (ServiceNodeClosedException e) {
					TWGRas.error(512, "TWGMonServer.processFindNodesCommand: Service Node Closed Exception", e);
				} catch (ServiceNodeException se) {
					TWGRas.error(512, "TWGMonServer.processFindNodesCommand: Service Node Exception", se);
				} catch (InterruptedException ie) {
					TWGRas.error(512, "TWGMonServer.processFindNodesCommand: Interrupted Exception",ie);
				}
			} else {
				if (TWGRas.isDebugEnabled(512)) {
					TWGRas.debug(512, "TWGMonServer.processFindNodesCommand: no nodes from alias manager");
				}
			}

			// Subsystems are asked about one system at a time, through this reused one-element
			// array, so each system's nodes can be sent as soon as they are ready instead of after
			// all systems are done.
			long[] tempArray = new long[1];
			TWGMonAttributeNodeList nodeList = null;
			int systemState;

			// loop through all systems and create a query request packet for each, then send to subsystems
			for (int i = 0 ; i < queriedSystems.length; i++) {
				tempArray[0] = queriedSystems[i];
				nodeList = new TWGMonAttributeNodeList(queriedLocale);
				
				systemState = getStateInfoForMO(tempArray[0]);
 				// Only systems in states 5 and 4 (online) or 0 and 1 (UNKNOWN, INDETERMINATE) are
 				// queried; offline states 2 and 3, unlicensed 6 and destroyed -1 are skipped and
 				// produce no message.
 				if (systemState == 5 || systemState == 4 ||
 						systemState == 0 || systemState == 1) {
					// have each subsystem fill in the list of nodes
	  				for (int j = 0 ; j < subsysArray.length; j++) {
						// Every chosen subsystem adds its nodes for this system into the one list,
						// so a single message covers all subsystems for that system.
						nodeList.mergeWith(subsysArray[j].getAttributeNodeList(tempArray, queriedPath, queriedLocale));
	  				}
				} else {
 	 				if (TWGRas.isDebugEnabled(512)) {
 	 					TWGRas.debug(512, "TWGMonServer.processFindNodesCommand: did not call getAttributeNodeList() because of the moid's system state");
 	 				}
				}		

				if (nodeList.getNodeCount() != 0) {
					// send the nodes of this system right away
					TWGMonRspFindNodesAsync systemResponse = new TWGMonRspFindNodesAsync(false, queryCorrelator, nodeList);
					// The shared Command still holds the previous message's parameters, so its
					// input and output are reset and the command code set again before the new
					// response is added.
					cmd.ResetInput();
					cmd.ResetOutput();
					cmd.SetCommandCode(responseCommandCode);

					if (useByteStream) {
						IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(systemResponse);
						cmd.AddInputParm(iBuf.GetBuffer());
					} else {
						try {
							cmd.AddObjectAsInputParm(systemResponse);
						} catch (NotSerializableException nse) {
							TWGRas.error(512, "TWGMonServer.processFindNodesCommand: Could not serialize command ",nse);
						}
					}

					try {
						if (TWGRas.isDebugEnabled(512)) {
							TWGRas.debug(512, "TWGMonServer.processFindNodesCommand: Send command to console");
						}
						mainServiceNode.SendCommand(cmd);
					} catch (ServiceNodeClosedException e) {
						TWGRas.error(512, "TWGMonServer.processFindNodesCommand: Service Node Closed Exception", e);
					} catch (ServiceNodeException se) {
						TWGRas.error(512, "TWGMonServer.processFindNodesCommand: Service Node Exception", se);
					} catch (InterruptedException ie) {
						TWGRas.error(512, "TWGMonServer.processFindNodesCommand: Interrupted Exception",ie);
					}
				} else {
					if (TWGRas.isDebugEnabled(512)) {
						TWGRas.debug(512, "TWGMonServer.processFindNodesCommand: system returned no nodes");
					}
				}
			}
		}

		// Now that all modules are finished, send the final message to console, but do not include any nodes
		// this will let console know there are no more nodes coming for this simple query
    	TWGMonAttributeNodeList lastNodeList = new TWGMonAttributeNodeList(queriedLocale);
		TWGMonRspFindNodesAsync finalResponse = new TWGMonRspFindNodesAsync(true, queryCorrelator, lastNodeList);
		// send the message back to the Console
		cmd.ResetInput();
		cmd.ResetOutput();
		cmd.SetCommandCode(responseCommandCode);

		if (useByteStream) {
			IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(finalResponse);
			cmd.AddInputParm(iBuf.GetBuffer());
		} else {
			try {
				cmd.AddObjectAsInputParm(finalResponse);
			} catch (NotSerializableException nse) {
				TWGRas.error(512, "TWGMonServer.processFindNodesCommand: Could not serialize command ",nse);
			}
		}

		try {
			if (TWGRas.isDebugEnabled(512)) {
				TWGRas.debug(512, "TWGMonServer.processFindNodesCommand: Send command to console");
			}
			mainServiceNode.SendCommand(cmd);
		} catch (ServiceNodeClosedException e) {
			TWGRas.error(512, "TWGMonServer.processFindNodesCommand: Service Node Closed Exception", e);
		} catch (ServiceNodeException se) {
			TWGRas.error(512, "TWGMonServer.processFindNodesCommand: Service Node Exception", se);
		} catch (InterruptedException ie) {
			TWGRas.error(512, "TWGMonServer.processFindNodesCommand: Interrupted Exception",ie);
		}

		if (TWGRas.isDebugEnabled(512)) {
			TWGRas.debug(512, "Exiting TWGMonServer.prossesFindNodesCommand: Finished looking for nodes on path "+fnCmd.getAttributePath());
		}
 	}//processFindNodesCommand

	//=========================================================================
	// starts the monitoring session with returnAddress (to be used as collector id)
	public TWGMonRsp startSession(TWGMonCmd monCmd, String returnAddress) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.startSession: Starting Monitoring Console Session");
		TWGMonRspStartSession response = new TWGMonRspStartSession();

		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startSession: Command = " + monCmd.toString());

		if(monCmd instanceof TWGMonCmdStartSession) {
			TWGMonCmdStartSession startCmd = (TWGMonCmdStartSession)monCmd;
			TWGMonUpdateCollector.createCollectorFor(returnAddress, startCmd.getTimeout());
			response.setRC(0);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.startMonitor: finished start monitoring session. RC = " + response.getRC());
		} else {
	 		response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.startSession: We were given a bad command object");
		}

		return response;
	}
	
	//=========================================================================
	// ends the session the console is currently using; its collector is destroyed
	public TWGMonRsp stopSession(TWGMonCmd monCmd, String returnAddress) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.stopSession: Stopping Monitoring Console Session");
		TWGMonRspStopSession response = new TWGMonRspStopSession();

		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.stopSession: Command = " + monCmd.toString());

		if(monCmd instanceof TWGMonCmdStopSession) {
			TWGMonCmdStopSession startCmd = (TWGMonCmdStopSession)monCmd;
			TWGMonUpdateCollector.destroyCollectorFor(returnAddress);
			response.setRC(0);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.stopSession: finished stop monitoring session. RC = " + response.getRC());
		} else {
	 		response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.stopSession: We were given a bad command object");
		}
		return response;
	}

	//=========================================================================
	// starts monitoring the given paths on the given systems
	public TWGMonRsp startMonitor(TWGMonCmd monCmd, String returnAddress) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.startMonitor: Starting Monitoring");
		TWGMonRspStartMon response = new TWGMonRspStartMon();

		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startMonitor: Command = " + monCmd.toString());

		TWGMonAttributePath requestPath;
		if(monCmd instanceof TWGMonCmdStartMon) {
			TWGMonCmdStartMon startCmd = (TWGMonCmdStartMon)monCmd;
			// Now let's start the monitor
			TWGMonUpdateCollector collector = TWGMonUpdateCollector.getCollectorFor(returnAddress);
			requestPath = startCmd.getPathList();
			if(TWGRas.isDebugEnabled(512)) {
				TWGRas.debug(512, "TWGMonServer.startMonitor: Starting requested monitor on path \n\t" + requestPath);
			}
			long[] systemArray = startCmd.getManagedObjectIdArray();
			int systemState;
			long attrHandle;
			for(int i = 0; i < systemArray.length; i++) {
				systemState = getStateInfoForMO(systemArray[i]);
				attrHandle = TWGMonActiveAttribute.monitorAttribute(systemArray[i], systemState, requestPath, this);

				if(attrHandle != 0) {
					// With no session collector the monitor is still created and started, but with
					// a null collector, and it is not added to any watched list.
					if(collector != null) {
						// add the active attribute into the collector's list
						TWGMonActiveAttribute attr = (TWGMonActiveAttribute)TWGMonObject.FindObject(attrHandle);
						if(attr != null) {
							collector.addWatchedAttribute(attr);
						}
					}
					// now that we have a collector and a handle, start the monitor
					long tempArray[] = new long[1];
					int tempRspArray[] = new int[1];

					tempArray[0] = attrHandle;
					// startMonitors works on arrays; a one-element array is passed so each
					// handle's result lines up with its own response entry.
					tempRspArray = TWGMonActiveAttribute.startMonitors(tempArray, collector);
					if(tempRspArray[0] == 0) {
						response.addMonitorHandle(i,systemArray[i], attrHandle, true);
						response.setRC(0);
					} else {
						response.addMonitorHandle(i, systemArray[i], attrHandle, false);
					}
				} else {
					response.addMonitorHandle(i, systemArray[i], attrHandle, false);
				}
			}
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.startMonitor: finished setup to start monitoring. RC = " + response.getRC());
		} else {
	 		response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.startMonitor: We were given a bad command object");
		}
		return response;
	}

	//=========================================================================
	// stops monitoring the given paths on the given systems
	public TWGMonRsp stopMonitor(TWGMonCmd monCmd, String returnAddress) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.stopMonitor: Stopping Monitoring");
		TWGMonRspStopMon response = new TWGMonRspStopMon();

		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.stopMonitor: Command = " + monCmd.toString());

		TWGMonActiveAttribute activeAttr;
		if(monCmd instanceof TWGMonCmdStopMon) {
			TWGMonCmdStopMon myRequest = (TWGMonCmdStopMon)monCmd;
			TWGMonUpdateCollector collector = TWGMonUpdateCollector.getCollectorFor(returnAddress);
			long[] activeMonitorArray = myRequest.getHandleArray();

			if(collector != null) {
				//first remove from collector so no AttrUpdates are sent to a non-existant collector
				for(int i = 0; i < activeMonitorArray.length; i++) {
					activeAttr = (TWGMonActiveAttribute)TWGMonObject.FindObject(activeMonitorArray[i]);
					if(activeAttr != null) {
						collector.removeWatchedAttribute(activeAttr);
					}
				}

			}
			int[] responseArray = TWGMonActiveAttribute.stopMonitors(activeMonitorArray, collector);
			for(int i = 0; i < responseArray.length; i++) {
				response.setElementStatus(i, responseArray[i]);
			}

			// The collector is destroyed only after its attributes were removed and the monitors
			// stopped, so stopMonitors still receives the live collector.
			if(myRequest.getEndSession()) {
				if(TWGRas.isDebugEnabled(512)) {
					TWGRas.debug(512, "TWGMonServer.stopMonitor: ending the session while stoping monitoring attributes");
				}
				TWGMonUpdateCollector.destroyCollectorFor(returnAddress);
			}
			response.setRC(0);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.stopMonitor: finished setup to stop monitoring. RC = " + response.getRC());
		} else {
	 		response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.stopMonitor: We were given a bad command object");
		}

		return response;
	}

	//=========================================================================
	// returns a set of alert paths; handled by the threshold manager
	public TWGMonRsp getAlertPaths(TWGMonCmd monCmd) {

		if(TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.getUpdates");
		TWGMonRspGetAlertPaths response = new TWGMonRspGetAlertPaths();

		if(monCmd instanceof TWGMonCmdGetAlertPaths) {

			TWGMonCmdGetAlertPaths myRequest = (TWGMonCmdGetAlertPaths)monCmd;
			TWGMonThresholdManager.processGetAlertPathsCmd(myRequest, response);
			if(TWGRas.isDebugEnabledH(512)) TWGRas.exitH(512, "Exiting TWGMonServer.getAlertPaths:  finished get updates request. RC = " + response.getRC());
		} else {
	 		response.setRC(9);
			TWGRas.error(512, "Exiting TWGMonServer.getAlertPaths:  We were given a bad command object.  Command =" + monCmd.toString());
		}

		return response;

	}
	
	//=========================================================================
	// queues the request; the updated values are sent back to the console asynchronously
	public TWGMonRsp getUpdates(TWGMonCmd monCmd, String returnAddress, boolean useByteStream) {
		if(TWGRas.isDebugEnabledH(512)) TWGRas.entryH(512, "Entering TWGMonServer.getUpdates: get Updated data values for " + returnAddress);
		TWGMonRspGetUpdates response = new TWGMonRspGetUpdates();
		if(monCmd instanceof TWGMonCmdGetUpdates) {
			TWGMonUpdateCollector collector = TWGMonUpdateCollector.getCollectorFor(returnAddress);
			if(collector != null) {
				collector.stopSessionTimeout();
				TWGMonCmdGetUpdates getCmd = (TWGMonCmdGetUpdates)monCmd;
					
				// queue the request so we can return right away and send this off to another thread
				GetUpdatesRequest request = new GetUpdatesRequest(this, getCmd, returnAddress, useByteStream);
				getUpdatesWorkQueue.enqueue(request);
				response.setRC(0);
			} else {
				response.setRC(100);
				TWGRas.error(512, "TWGMonServer.getUpdates: could not find a collector, returning RC=TWGMonRC.NO_UPDATES");
			}

			if(TWGRas.isDebugEnabledH(512)) TWGRas.exitH(512, "Exiting TWGMonServer.getUpdates: finished get updates request. RC = " + response.getRC());
		} else {
	 		response.setRC(9);
			TWGRas.error(512, "Exiting TWGMonServer.getUpdates: We were given a bad command object. Command =" + monCmd.toString());
		}
			
		return response;
	}		

	//=========================================================================
	// runs on the updater queue thread
	public void processGetUpdatesCommand(TWGMonCmdGetUpdates getCmd, String returnAddress, boolean useByteStream) {
		if(TWGRas.isDebugEnabledH(512)) TWGRas.entryH(512, "Entering TWGMonServer.processGetUpdatesCommand: get Updated data values for " + returnAddress);
		TWGMonRspGetUpdatesAsync response = new TWGMonRspGetUpdatesAsync();
		LongValueSet foSet = getCmd.getGroupList();

		long responseCommandCode = getCmd.getResponseCC();

		TWGMonUpdateCollector collector = TWGMonUpdateCollector.getCollectorFor(returnAddress);
		if(collector != null) {
			TWGMonActiveAttribute[] attribArray = null;
			long tempAttributeHandle;

			// A get-all request reports every watched attribute; otherwise only those the
			// collector holds as updated are reported.
			if(getCmd.isGetAllRequested()) {
				attribArray = collector.getAllWatchedAttributes();
				if(TWGRas.isDebugEnabled(512)) {
					TWGRas.debug(512, "TWGMonServer.processGetUpdatesCommand: getting data for ALL watched attributes");
				}
			} else {
				attribArray = collector.getAllUpdatedAttributes();
			}
			if(TWGRas.isDebugEnabledH(512)) {
				TWGRas.debugH(512, "TWGMonServer.processGetUpdatesCommand: Number of updated Attributes =" + attribArray.length);
			}
			if(attribArray.length == 0) {
				response.setRC(100);
			} else {
				response.setRC(0);
			}

			for(int i = 0; i < attribArray.length; i++) {
				try {
					tempAttributeHandle = attribArray[i].ObjectID();
					// Each update carries the current data in the requested locale, whether system
					// and group thresholds apply (the group check uses the command's group list),
					// the threshold state and whether recording is active.
					response.addUpdate(tempAttributeHandle, 
									   attribArray[i].getCurrentData(getCmd.getLocaleStr()),
									   attribArray[i].getSystemThresholdApplied(),
									   attribArray[i].getGroupThresholdApplied(foSet),
									   attribArray[i].getThresholdStateInfo(),
									   attribArray[i].getRecordingActive());
					attribArray[i] = null;

				} catch (InvalidObjectIDException ioe) {
					TWGRas.error(512, "TWGMonServer.processGetUpdatesCommand: requested data from deleted attribute.");
				}
			}
			attribArray = null;
		} else {
			response.setRC(33);
		}

		if(TWGRas.isDebugEnabledH(512)) {
			TWGRas.debugH(512, "TWGMonServer.processGetUpdatesCommand: returned data:" + response);
			TWGRas.debugH(512, "TWGMonServer.processGetUpdatesCommand: get updates request RC = " + response.getRC());
		}

		// The reply is sent to the console's return address with the response command code the
		// console supplied, so the console can tell this reply apart from the immediate one sent
		// by getUpdates.
		Command cmd = new Command(responseCommandCode);
		cmd.SetDestinationAddress(returnAddress);

		if (useByteStream) {
			IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(response);
			cmd.AddInputParm(iBuf.GetBuffer());
		} else {
			try {
				cmd.AddObjectAsInputParm(response);
			} catch (NotSerializableException nse) {
				TWGRas.error(512, "TWGMonServer.processGetUpdatesCommand: Could not serialize command ",nse);
			}
		}

		if(TWGRas.isDebugEnabledH(512)) TWGRas.debugH(512, "TWGMonServer.processGetUpdatesCommand: Send command to console");
		Exception excpt = null;
		try {
			mainServiceNode.SendCommand(cmd);
		} catch (ServiceNodeClosedException e) { excpt = e;
		} catch (ServiceNodeException se) { excpt = se;
		} catch (InterruptedException ie) { excpt = ie;
		} finally {
			if(excpt != null) TWGRas.error(512, "TWGMonServer.processGetUpdatesCommand: Exception", excpt);
		}

		if(TWGRas.isDebugEnabledH(512)) TWGRas.exitH(512, "Exiting TWGMonServer.processGetUpdatesCommand");
	}

	//=========================================================================
	public TWGMonRsp startRecording(TWGMonCmd monCmd) {

		int rsp = 1;

		TWGMonRecordedInfo recInfo;
		TWGMonRspStartRec response = new TWGMonRspStartRec();

		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.startRecording: Command = " + monCmd.toString());

		if(monCmd instanceof TWGMonCmdStartRec) {
			TWGMonCmdStartRec startCmd = (TWGMonCmdStartRec)monCmd;
			int state = getStateInfoForMO(startCmd.getMOID());

			if (state == -1) rsp = 20;
			else if (state == 6) rsp = 32;
			else {
				recInfo = new TWGMonRecordedInfo(startCmd.getTimeLength(), 
											 startCmd.getMOID(), 
											 startCmd.getDisplayablePath(), 
										 	 startCmd.getProgramaticPath(), 
											 startCmd.getDescription());

				recInfo.setMoidName(getNameInfoForMO(recInfo.getMOID()));
				rsp = recordingManager.processStartRecording(recInfo);
				monCmd = null;
				startCmd = null;
				recInfo = null;
			}
			response.setRC(rsp);
			return response;
		}

		response.setRC(9);
		TWGRas.error(512, "Exiting TWGMonServer.startRecording: Bad command object");
		return response;
	}

	//=========================================================================
	public int subsysStartRecording(TWGMonRecordedInfo recInfo) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.subsysStartRecording: Start Recording");

		int rsp = 1;

		long moid = recInfo.getMOID();
		int systemState = getStateInfoForMO(moid);

		long attributeHandle = TWGMonActiveAttribute.monitorAttribute(moid, 
																	  systemState, 
																	  recInfo.getProgramaticPath(), 
																	  this);		
		if (attributeHandle != 0) {

			// Now lets start the recording
			rsp = TWGMonActiveAttribute.startRecording(attributeHandle, recInfo);

		} else {
			rsp = 16;
		}

		if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.subsysStartRecording: finished start recording setup. RC = " + rsp);
		return rsp;
	}

	//=========================================================================
	public int subsysStopRecording(TWGMonRecordedInfo recInfo) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.subsysStopRecording: Stop Recording");

		int rsp = 1;

		long moid = recInfo.getMOID();
		int systemState = getStateInfoForMO(moid);

		long attributeHandle = TWGMonActiveAttribute.monitorAttribute(moid, 
																	  systemState, 
																	  recInfo.getProgramaticPath(), 
																	  this);

		if (attributeHandle != 0) {

			rsp = TWGMonActiveAttribute.stopRecording(attributeHandle);

		} else {
			rsp = 16;
			TWGRas.error(512, "TWGMonServer.subsysStopRecording: Error - tried to access active attribute to stop recording, but no attribute found");
		}

		if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.subsysStopRecording: finished stop recording. RC = " + rsp);
		return rsp;
	}

	//=========================================================================
	public TWGMonRsp getRecordedList(TWGMonCmd monCmd) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.getRecordedList: Get list of Recordings");
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.getRecordedList: Command = " + monCmd.toString());

		TWGMonRspGetRecList response = new TWGMonRspGetRecList();

		if (monCmd instanceof TWGMonCmdGetRecList) {
			TWGMonCmdGetRecList getCmd = (TWGMonCmdGetRecList)monCmd;
			LongValueSet moids = getCmd.getMOIDSet();

			TWGMonRecordedInfo recInfo = null;
			TWGMonRecordedInfoList recList = new TWGMonRecordedInfoList();
			TWGMonRecordedInfoList tempRecList = null;
			int rc = 0;

			// With an empty moid set one query is made with moid 0. Otherwise the loop stops at
			// the first code other than 0 or 17, and that code becomes the response RC. Example: A
			// gives 0, B gives 17 (treated as 0), C gives 5, so the loop ends after C with RC 5
			// and the merged list holds all three results.
			if (moids.Length() > 0) {
				for (int i = 0; i < moids.Length(); i++) {
				   	recInfo = new TWGMonRecordedInfo(moids.GetValue(i), getCmd.getProgramaticPath());

					tempRecList = recordingManager.processGetRecordedList(recInfo);
					recList.merge(tempRecList);
					rc = tempRecList.getRC();

					if (acceptReturn(rc) != 0) break;
				}
		   	} else {
	           	recInfo = new TWGMonRecordedInfo(0L, getCmd.getProgramaticPath());

				tempRecList = recordingManager.processGetRecordedList(recInfo);
				rc = tempRecList.getRC();
	           	recList.merge(tempRecList);
   			}

    		// The export type strings from the server properties go out with every list so the
    		// console can offer the supported export formats.
    		response.setExportTypeStringSet(servProperties.getRecordingExportStringSet());
       		response.setRecordedInfoList(recList);
			response.setRC(acceptReturn(rc));

			recList = null;
			getCmd = null;
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.getRecordedList: finished getting recording list. RC = " + response.getRC());

		} else {
			TWGRas.error(512, "Exiting TWGMonServer.getRecordedList: We were given a bad command object");
			response.setRC(9);
		}

		return response;
	}

	// treats "no data returned" (17) as success
	private static int acceptReturn(int rc) {
		// Example: 17 becomes 0, while 5 stays 5.
		return (rc == 17) ? 0 : rc;
	}

	//=========================================================================
	public TWGMonRsp getRecordedData(TWGMonCmd monCmd) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.getRecordedData: get recording data points");
		TWGMonRspGetRecData response = new TWGMonRspGetRecData();

		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.getRecordedData: Command = " + monCmd.toString());

		if (monCmd instanceof TWGMonCmdGetRecData) {
			
			TWGMonCmdGetRecData getCmd = (TWGMonCmdGetRecData)monCmd;

			TWGMonRecordedInfo recInfo = new TWGMonRecordedInfo(getCmd.getMOID(), 
																getCmd.getProgramaticPath(), 
																getCmd.getStartDate(), 
																getCmd.getStopDate(), 
																getCmd.getSampleRate());

			TWGMonRecordedData recData = recordingManager.processGetRecordedData(recInfo);

			response.setRecordedData(recData);
			response.setRC(0);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.getRecordedData: finished getting recording data. RC = " + response.getRC());
			monCmd = null;
			getCmd = null;
		} else {
			response.setRC(9);
			TWGRas.error(512, "Exiting TWGMonServer.getRecordedData: We were given a bad command object");
			monCmd = null;
		}

		return response;
	}

	//=========================================================================
	public TWGMonRsp deleteRecordedData(TWGMonCmd monCmd) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.deleteRecordedData: delete recorded data points");
		TWGMonRspDeleteRecData response = new TWGMonRspDeleteRecData();

		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.deleteRecordedData: Command = " + monCmd.toString());

		if (monCmd instanceof TWGMonCmdDeleteRecData) {
			TWGMonCmdDeleteRecData delCmd = (TWGMonCmdDeleteRecData)monCmd;
			TWGMonRecordedInfo recInfo = new TWGMonRecordedInfo(delCmd.getMOID(), delCmd.getProgramaticPath(), delCmd.getStartDate());

			int rsp = recordingManager.processDeleteRecordedData(recInfo);

			response.setRC(rsp);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.deleteRecordedData: finished deleting recording data. RC = " + response.getRC());

		} else {	
			response.setRC(9);
			TWGRas.error(512, "Exiting TWGMonServer.deleteRecordedData: We were given a bad command object");
		}

		return response;
	}

	//=========================================================================
	public TWGMonRsp exportRecordedData(TWGMonCmd monCmd) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.exportRecordedData: export recorded data points");
		TWGMonRspExportRecData response = new TWGMonRspExportRecData();

		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.exportRecordedData: Command = " + monCmd.toString());
		if (monCmd instanceof TWGMonCmdExportRecData) {
			TWGMonCmdExportRecData expCmd = (TWGMonCmdExportRecData)monCmd;
			TWGMonRecordedInfo recInfo = new TWGMonRecordedInfo(expCmd.getMOID(), 
																expCmd.getProgramaticPath(), 
																expCmd.getStartDate());
			int rsp = recordingManager.processExportRecordedData(recInfo, 
																 expCmd.getFilePath(), 
																 expCmd.getFileName(), 
																 expCmd.getFileType()); 

			response.setRC(rsp);
			response.setInfo("");
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.exportRecordedData: finished exporting recorded data. RC = " + response.getRC());
			monCmd = null;
			expCmd = null;
		} else{	
			response.setRC(9);
			TWGRas.error(512, "Exiting TWGMonServer.exportRecordedData: We were given a bad command object");
			monCmd = null;
		}
		return response;
	}

	//=========================================================================
	public final TWGMonRsp stopRecording(TWGMonCmd monCmd) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.stopRecording: Stop Recording");
		TWGMonRspStopRec response  = new TWGMonRspStopRec();

		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.stopRecording: Command = " + monCmd.toString());
		if (monCmd instanceof TWGMonCmdStopRec) {
			TWGMonCmdStopRec stopCmd = (TWGMonCmdStopRec)monCmd;

			TWGMonRecordedInfo recInfo = new TWGMonRecordedInfo(stopCmd.getMOID(), stopCmd.getProgramaticPath(), stopCmd.getStartDate());

			int rsp = recordingManager.processStopRecording(recInfo);

		    response.setRC(rsp);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.stopRecording: finished stop monitoring. RC = " + response.getRC());
		} else {
	 		response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.stopRecording: We were given a bad command object");
		}

		return response;

	}

	//=========================================================================
	public final TWGMonRsp setAttributeAlias(TWGMonCmd monCmd) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.setAttributeAlias");
		TWGMonRspSetAttrAlias response = new TWGMonRspSetAttrAlias();
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.setAttributeAlias: Command = " + monCmd.toString());

		if(monCmd instanceof TWGMonCmdSetAttrAlias) {
			TWGMonCmdSetAttrAlias myRequest = (TWGMonCmdSetAttrAlias)monCmd;

			long[] deletedSystemList = new long[0];
			
			int rc = aliasManager.addAlias(myRequest.getProgramaticAliasPath(),
									   myRequest.getAliasByLocalePaths(), 
									   myRequest.getAliasPathLocales(),
									   myRequest.getRealPath(),
									   myRequest.getManagedObjectIdArray(),
									   myRequest.getTree());

			response.setRC(rc);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.setAttributeAlias: Returning with RC =" + response.getRC());
		} else {
	 		response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.setAttributeAlias: We were given a bad command object");
		}
		return response;
	}

	//=========================================================================
	public final TWGMonRsp getAttributeAlias(TWGMonCmd monCmd) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.getAttributeAlias");
		TWGMonRspGetAttrAlias response = new TWGMonRspGetAttrAlias();
		int rc;
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.getAttributeAlias: Command = " + monCmd.toString());

		if(monCmd instanceof TWGMonCmdGetAttrAlias) {
			TWGMonCmdGetAttrAlias myRequest = (TWGMonCmdGetAttrAlias)monCmd;

			if(myRequest.getManagedObjectCount() == 1) {
				TWGMonAlias alias = aliasManager.getAliasBySystem(myRequest.getProgramaticAliasPath(), 
																  myRequest.getManagedObjectIdAt(0));
				if(alias == null) {
					rc = 24;
					if(TWGRas.isDebugEnabled(512)) {
						TWGRas.debug(512, "TWGMonServer.getAttributeAlias: Error - requested alias that was not on system");
					}

				} else {
					response.setResponseInfo(alias.getProgramaticAliasPath(),
											 alias.getRealPath(),
											 alias.getAliasPathsForLocales(),
											 alias.getLocalesForAliasPaths(),
											 alias.getTree());
					rc = 0;
				}
			} else {
				rc = 25;
				if(TWGRas.isDebugEnabled(512)) {
					TWGRas.debug(512, "TWGMonServer.getAttributeAlias: Error - handed none or many systems");
				}
			}

			response.setRC(rc);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.getAttributeAlias: rc = " + rc);
		} else {
	 		response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.getAttributeAlias: We were given a bad command object");
		}
		return response;
	}

	//=========================================================================
	public final TWGMonRsp deleteAttributeAlias(TWGMonCmd monCmd) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.deleteAttributeAlias");
		TWGMonRspDelAttrAlias response = new TWGMonRspDelAttrAlias();
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.deleteAttributeAlias: Command = " + monCmd.toString());

		if(monCmd instanceof TWGMonCmdDelAttrAlias) {
			TWGMonCmdDelAttrAlias myRequest = (TWGMonCmdDelAttrAlias)monCmd;

			int rc = aliasManager.removeAlias(myRequest.getProgramaticAliasPath(), 
										  myRequest.getManagedObjectIdArray(),
										  myRequest.getTree());

			response.setRC(rc);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.deleteAttributeAlias");
		} else {
	 		response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.deleteAttributeAlias: We were given a bad command object");
		}
		return response;
	}

	//=========================================================================
	public final TWGMonRsp getConfig(TWGMonCmd monCmd) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.getConfig");
		TWGMonRspGetConfig response = new TWGMonRspGetConfig();

		if(TWGRas.isDebugEnabled(512)) TWGRas.debug(512,"TWGMonServer.getConfig: Command = " + monCmd.toString());

		if(monCmd instanceof TWGMonCmdGetConfig) {
			TWGStringArray allKeys;
			TWGMonCmdGetConfig request = (TWGMonCmdGetConfig)monCmd;
			StringValueSet keySet = request.getKeys();

			if((keySet.Length() == 0) || (keySet.Find("AllKeysSupported") != -1)) {
				allKeys = new TWGStringArray();
				allKeys.appendValue("AllKeysSupported");
				allKeys.appendValue("StreamingSupported");
				allKeys.appendValue("ChangeBasedThresholdsSupported");
				allKeys.appendValue("EventQueueSupported");
				allKeys.appendValue("ThresholdTasksSupported");
				allKeys.appendValue("MajorVersion");
				allKeys.appendValue("MinorVersion");

				response.addConfigRecord("AllKeysSupported", allKeys);
			}
			if(keySet.Length() != 0) {
				// only include the requested keys if NOT using the whole set
				if(keySet.Find("StreamingSupported") != -1) {
					// streaming is always supported
					response.addConfigRecord("StreamingSupported", new TWGBoolean(true));
				}
				if(keySet.Find("EventQueueSupported") != -1) {
					response.addConfigRecord("EventQueueSupported", new TWGBoolean(true));
				}
				if(keySet.Find("ChangeBasedThresholdsSupported") != -1) {
					response.addConfigRecord("ChangeBasedThresholdsSupported", new TWGBoolean(true));
				}
				if(keySet.Find("ThresholdTasksSupported") != -1) {
					response.addConfigRecord("ThresholdTasksSupported", new TWGBoolean(true));
				}
				if(keySet.Find("MajorVersion") != -1) {
					response.addConfigRecord("MajorVersion", new TWGInteger(SERVER_MAJOR_VERSION));
				}
				if(keySet.Find("MinorVersion") != -1) {
					response.addConfigRecord("MinorVersion", new TWGInteger(SERVER_MINOR_VERSION));
				}
			}

			response.setRC(0);
			if (TWGRas.isDebugEnabled(512)) {
				TWGRas.exit(512, "Exiting TWGMonServer.getConfig");
			}		
		}else {
	 		response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.getConfig: We were given a bad command object");
		}

		return response;
	}	

	//=========================================================================
	public final TWGMonRsp setSpecialConfigurationInfo(long managedObjectId, long subSysId, byte[] OpaqueData) {
		// Ignores all its arguments and returns a newly constructed response.
		TWGMonRsp response = new TWGMonRsp();

		return response;
	}

	//=========================================================================
	// adds the subsystem classes named in the *.monext files of the extensions directory
	private StringValueSet loadExtensionSubsystemList(StringValueSet subsystemSet) throws TWGMonInitException {	
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.loadExtensionSubsystemList");
		
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.loadExtensionSubsystemList:  Asking for Extensions Path");
		String monDir =  TWGEnvironment.getExtensionsDirectory()  + File.separator;
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.loadExtensionSubsystemList:  Done Asking for Extensions Path");
		if(monDir==null) {      
			String err = "TWGMonServer.loadExtensionSubsystemList:  Error: TWGEnvironment.getExtensionsDirectory() property not found";
	    	TWGRas.debug(512, err);
	    	throw new TWGMonInitException(err);
	    }
		if(TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.loadExtensionSubsystemList:  Going to Check for Monitor Extension files in path: "+monDir);

		File fn = new File(monDir);
		if (!fn.isDirectory()) {
			String err = "TWGMonServer.loadExtensionSubsystemList:  Error: "+monDir+" is not valid directory";
	    	TWGRas.error(512, err);
	    	throw new TWGMonInitException(err);

		} else {
			File f;
			FileInputStream fis;
			Properties mprop;
			String className;
			String [] dirlist = fn.list();
			for(int i=0; i<dirlist.length;i++) {
				// The name is uppercased before the suffix test, which makes the match
				// case-insensitive.
				if(dirlist[i].toUpperCase().endsWith(".MONEXT")) {
					f = new File(monDir,dirlist[i]);
					mprop = null;
					try {
						fis = new FileInputStream(f);
				        mprop = new Properties();
				        mprop.load(fis);
				        fis.close();
					} catch (IOException iox) {          
						String err = "TWGMonServer.loadExtensionSubsystemList: Error loading Monitor extension property file - " + f.getName();
			    		TWGRas.error(512, err);
			    		mprop = null;
			    		throw new TWGMonInitException(err);
			    		
			        }
			        if (mprop!=null) {
			            className = mprop.getProperty(EXTENSION_CLASS);
			            if (className!=null)
			            	subsystemSet.InsertValue(className);
			        }
				}// if ends with .monext
			}//for dir
		}//if isDir
		if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.loadExtensionSubsystemList");
		return subsystemSet;
    }//loadExtensionSubsystemList

	//=========================================================================
	// address record of the managed object, fetched from the engine when not cached
	public byte[] getAddressInfoForMO(long moid) {
		byte[] result = null;
		LongKeyTable al = addressList;
		if (SERVER_AVAILABLE && (al != null)) {
			result = (byte[])al.FindObject(moid);
			if (result == null) {
				TWGRemoteManagedObject mo = TWGRemoteTaskManager.getRemoteManagedObject(helperServiceNode, moid);
				result = mo.getAddressEntryRecord();
				al.InsertObject(moid, result);
			}
		}
		return result;
	}

        /**
         * Returns 0 while the server is not available. A state already cached, including -1 stored
         * when an object is destroyed, is returned without asking the engine; a miss fetches the
         * state and caches it.
         */
        public int getStateInfoForMO(long moid) {
          int result = 0;
          if(SERVER_AVAILABLE) {
            Integer tempBuffer = (Integer)stateList.FindObject(moid);
            if (tempBuffer != null) result = tempBuffer.intValue();
            else {
               TWGRemoteManagedObject mo = TWGRemoteTaskManager.getRemoteManagedObject(helperServiceNode, moid);
               result = mo.getMoState();
               stateList.InsertObject(moid, new Integer(result));
            }
          }
          return result;
        }

   /**
    * Cache-first name lookup; unlike the address and state getters it does not check
    * SERVER_AVAILABLE.
    */
   public String getNameInfoForMO(long moid) {
     String result = (String)nameList.FindObject(moid);
     if (result == null) {
       TWGRemoteManagedObject mo = TWGRemoteTaskManager.getRemoteManagedObject(helperServiceNode, moid);
       result = mo.getName();
       nameList.InsertObject(moid, result);
     }
     return result;
   }

   // true when className is in the class hierarchy of the MO.  Returns false if the hierarchy can't be found
   //=======================================================================
   public boolean getObjectIsInstanceOf(long moid, String className) {
     if(TWGRas.isDebugEnabledH(512)) TWGRas.entryH(512, "Entering TWGMonServer.getObjectIsInstanceOf: moid = " + moid + " className = " + className);

     boolean result = false;

     String[] hierarchy = getClassHierarchyInfoForMO(moid);

     if (hierarchy != null) {
       for (int i = 0; i < hierarchy.length; i++) {
        if (hierarchy[i].equals(className)) {
          result = true;
          break;
        }
       }
     }

     if(TWGRas.isDebugEnabledH(512)) TWGRas.exitH(512, "Exiting TWGMonServer.getObjectIsInstanceOf: result = " + result);

     return result;
   }

   //=======================================================================
   public String[] getClassHierarchyInfoForMO(long moid) {
     if(TWGRas.isDebugEnabledH(512)) TWGRas.entryH(512, "Entering TWGMonServer.getClassHierarchyInfoForMO: moid = " + moid);

     String[] result = null;

    // the table is null while the server is shutting down
    if (SERVER_AVAILABLE && (moClassListList != null)) {
      result = (String[])moClassListList.FindObject(moid);

      if (result == null) {
          DataValue returnedData = getAttributeInfoForMO(moid, ".classlist");
          if (returnedData instanceof TWGStringArray) {
              String[] tempClassList = ((TWGStringArray)returnedData).getValue();

              for (int i = 0; i < tempClassList.length; i++) {
                tempClassList[i] = tempClassList[i].intern();
              }

              moClassListList.InsertObject(moid, tempClassList);
              result = tempClassList;
          }
      }
    }

    if(TWGRas.isDebugEnabledH(512)) TWGRas.exitH(512, "Exiting TWGMonServer.getClassHierarchyInfoForMO: result = " + result);

    return result;
   }

   //=======================================================================
   /**
    * @param moid managed object id
    * @param attrId attribute to read
    * @return attrValue or null
    */
   public DataValue getAttributeInfoForMO(long moid, String attrId) {
     if(TWGRas.isDebugEnabledH(512)) TWGRas.entryH(512, "Entering TWGMonServer.getAttributeInfoForMO: moid = " + moid);

     DataValue result = null;
     String[] attsToGet = new String[1];
     attsToGet[0] = attrId;

     Exception excpt = null;
     try {
       TWGGetAttributeCommand getCmd =
           new TWGGetAttributeCommand(moid, attsToGet);

       helperServiceNode.SendLocalCommand(getCmd);

       DataValue returnedData = getCmd.getAttributeValue(moid, attrId);
       result = returnedData;
       
     } catch (ServiceNodeClosedException snce) {
    	 excpt = snce;
     } catch (ServiceNodeException se) {
    	 excpt = se;
     } catch (InterruptedException ie) {
    	 excpt = ie;
     } finally {
    	 if(excpt != null) TWGRas.error(512, "TWGMonServer.getAttributeInfoForMO: Exception", excpt);
     }

     if(TWGRas.isDebugEnabledH(512)) TWGRas.exitH(512, "Exiting TWGMonServer.getAttributeInfoForMO: result = " + result);

     return result;
   }

	//=========================================================================
	// called from the subsystems when reportThresholdEvent is received from the monitoring devices
	public int reportThresholdEvent(TWGMonThresholdEvent eventData) {
		int rc = 0;
		if (SERVER_AVAILABLE) {
			long moid = eventData.getManagedObjID();
			rc = thresholdManager.processThresholdEvent(eventData);
			switch (getStateInfoForMO(moid)) {
				case 5:
				case 4: 
				case 6:
					break;
				default:
   					if (TWGRas.isDebugEnabledH(512)) {
              	TWGRas.debugH(512, "TWGMonServer.reportThresholdEvent: received event from system in state = " 
							+ getStateInfoForMO(moid) + ", telling engine to ping system");
	        }
          	pingManagedObject(moid);
			  			break;
			  	}
		} else {
			rc = 0;
		}
		return rc;
	}

	//=========================================================================
	// called from the subsystems when reportNFThresholdEvent is received from the monitoring devices
	public int reportNFThresholdEvent(TWGMonNFThresholdEvent nfEvent) {
		int rc = 0;
		if (SERVER_AVAILABLE) {
			long moid = nfEvent.getMOID();
			rc = thresholdManager.processNFThresholdEvent(nfEvent);
			switch (getStateInfoForMO(moid)) {
				case 5:
				case 4: 
				case 6:
					break;
				default	 :
   					if (TWGRas.isDebugEnabledH(512)) {
              	TWGRas.debugH(512, "TWGMonServer.reportNFThresholdEvent:  received event from system in state = " 
							+ getStateInfoForMO(moid) + ", telling engine to ping system");
	        }
          	pingManagedObject(moid);
			}
		} else {
			rc = 0;
		}
		return rc;
	}

	//=========================================================================
	// called from the subsystems when reportIndepThresholdEvent is received from the monitoring devices
	public int reportIndepThresholdEvent(TWGMonIndepThresholdEvent indepEvent) {
		int rc = 0;
		if (SERVER_AVAILABLE) {
			long moid = indepEvent.getMOID();
			rc = thresholdManager.processIndepThresholdEvent(indepEvent);
			switch (getStateInfoForMO(moid)) {
				case 5:
				case 4: 
				case 6:
					break;
				default:
   					if (TWGRas.isDebugEnabledH(512)) {
              	TWGRas.debugH(512, "TWGMonServer.reportIndepThresholdEvent:  received event from system in state = " 
							+ getStateInfoForMO(moid) + ", telling engine to ping system");
	        }
          	pingManagedObject(moid);
			}
		} else {
			rc = 0;
		}
		return rc;
	}

	//=========================================================================
	// called by the engine when the server is activated.  Used for subtask processing	
	public void taskActivated (TWGRemoteTaskActivation activationObject) {

		if(TWGRas.isDebugEnabled(512)) {
			TWGRas.entry(512, "Entering TWGMonServer.taskActivated");
		}
		LongValueSet moids = null;
		LongValueSet foids = null;
		long taskId = 0;
		String subtaskActivated = "";
		TWGRemoteTaskClients clients = null;
		moids = activationObject.getMoid();
		foids = activationObject.getFoid();
		taskId  = activationObject.getToid();
		subtaskActivated  = activationObject.getSubtaskID();
		clients  = activationObject.getClients();
		if(TWGRas.isDebugEnabledH(512)) {
			TWGRas.debugH(512, "TWGMonServer.taskActivated:  taskId = " + taskId + ", subtaskActivated = " + subtaskActivated + ", moids = " + moids + ", foids = " + foids);
		}
		// cache the state and address of each client of the activation
		if(clients != null) {
			if(TWGRas.isDebugEnabled(512)) {
				TWGRas.debug(512, "TWGMonServer.taskActivated: # of Clients for Activation = " + clients.size());
			}
			Enumeration e = clients.enumerateClients();
			while (e.hasMoreElements()) {
				TWGRemoteManagedObject tempMO = (TWGRemoteManagedObject)e.nextElement();
				long moid = tempMO.getMoid();
				int state = tempMO.getMoState();
				byte[] addressInfo = tempMO.getAddressEntryRecord();
				stateList.InsertObject(moid, new Integer(state));
				addressList.InsertObject(moid, addressInfo);
			}
		} else {
			if(TWGRas.isDebugEnabled(512)) {
				TWGRas.debug(512, "TWGMonServer.taskActivated: No Clients for Activation");
			}
		}

		if (subtaskActivated.equals("ThresholdPlanTask.ApplyPlan")) {
			TWGMonThresholdManager.processApplyThresholdPlan(taskId, foids, moids);
			if (clients != null) {
				Enumeration e = clients.enumerateClients();
				while (e.hasMoreElements()) {
					TWGRemoteManagedObject tempMO = (TWGRemoteManagedObject)e.nextElement();
					clients.setClientTaskStatus(tempMO, 2);
					if(TWGRas.isDebugEnabledH(512)) {
						TWGRas.debugH(512, "TWGMonServer.taskActivated:  setting task client state to complete. moid =" + tempMO.getMoid());
					}
				}
			}
			// must deactivate here since it will not go through the normal clients list
			activationObject.deactivate();
		} else if (subtaskActivated.equals("ThresholdPlanTask.RemovePlan")) {
			TWGMonThresholdManager.processRemoveThresholdPlan(taskId, foids, moids);

			if (clients != null) {
				Enumeration e = clients.enumerateClients();
				while (e.hasMoreElements()) {
					TWGRemoteManagedObject tempMO = (TWGRemoteManagedObject)e.nextElement();
					clients.setClientTaskStatus(tempMO, 2);
				}
			}
			// must deactivate here since it will not go through the normal clients list
			activationObject.deactivate();
			}
		if(TWGRas.isDebugEnabled(512)) {
			TWGRas.exit(512, "Exiting TWGMonServer.taskActivated");
		}
	}

	//=========================================================================
	// called by the engine when the subtaskActivated is no longer required.  	
	public void taskDeactivated(TWGRemoteTaskActivation deact)  {

		if(TWGRas.isDebugEnabled(512)) {
			TWGRas.entry(512, "Entering TWGMonServer.taskDeactivated");
		}
		LongValueSet foids = null;
		LongValueSet moids = null;
		long taskId = 0;
		String subtaskDeactivated = "";
		foids = deact.getFoid();
		moids = deact.getMoid();
		taskId  = deact.getToid();
		subtaskDeactivated   = deact.getSubtaskID();
		deact.getClients();
		if(TWGRas.isDebugEnabledH(512)) {
			TWGRas.debugH(512, "TWGMonServer.taskDeactivated:  taskId = " + taskId + ", subtaskDeactivated = " + subtaskDeactivated + ", moids = " + moids + ", foids = " + foids);
		}
		if (subtaskDeactivated.equals("ThresholdPlanTask.DeletePlan")) {

			// delete the plan itself once its task no longer exists
			LongKeyTable tasks = TWGRemoteTaskManager.getTasks(helperServiceNode);
			if (tasks.FindObject(taskId) == null) {
				TWGMonThresholdManager.processDeleteThresholdPlan(taskId);
			}
			// must deactivate here since it will not go through the normal clients list
			deact.deactivate();
		}
		if(TWGRas.isDebugEnabled(512)) {
			TWGRas.exit(512, "Exiting TWGMonServer.taskDeactivated");
		}
  }

	//=========================================================================
	// called by the engine when the server is deactivated; lets the run loop exit
	public void      serverDeactivated() {
		// clear the flag before notifying
		serverActive = false;
		synchronized (shutdownObj) {
			shutdownObj.notifyAll();
		}
	}

	//=========================================================================
	// called from the RemoteTaskManager and tells when a Manage objects state has changed
	public void remoteMOStateChanged(long moid, long mofoid, int oldState, int newState, String name, byte[] addressInfo) {
		if(TWGRas.isDebugEnabledH(512)) {
			TWGRas.entryH(512, "Entering TWGMonServer.remoteMOStateChanged");
			TWGRas.debugH(512,"TWGMonServer.remoteMOStateChanged: MO Lifecycle command moid=" + moid +
							" mofoid=" + mofoid +
							" state=" + newState +
							" name=" + name );
			String state = "";
			// State names for debug output; these are the meanings of the numeric states used
			// throughout this class.
			switch(newState) {
				case 0 : state = "UNKNOWN"; break;
				case 1 : state = "INDETERMINATE"; break;
				case 2 : state = "ERROR OFFLINE"; break;
				case 3 : state = "NORMAL OFFLINE"; break;
				case 4 : state = "ERROR ONLINE"; break;
				case 5 : state = "NORMAL ONLINE"; break;
				case 6 : state = "UNLICENSED"; break;
				default :state = "UNRECOGNIZED MO STATE";
			}
			if(TWGRas.isDebugEnabledH(512)) {
				TWGRas.debugH(512, "TWGMonServer.remoteMOStateChanged: MO Status Change = " + state );
			}
		}

		addressList.InsertObject(moid, addressInfo);
		stateList.InsertObject(moid, new Integer(newState));
		nameList.InsertObject(moid, name);

		// refresh the cached class hierarchy
		moClassListList.RemoveObject(moid);
		getClassHierarchyInfoForMO(moid);

		TWGMonActiveAttribute.notifyStateChange(moid, newState, oldState);

		if (TWGRas.isDebugEnabledH(512)) TWGRas.exitH(512, "Exiting TWGMonServer.remoteMOStateChanged");
		//Determine if a threshold plan should be applied to this system
		TWGMonThresholdManager.remoteMOStateChanged(moid, newState);
	}

	//=========================================================================
	// called from the RemoteTaskManager and tells when a managed objects life cycle has changed
	public void remoteMOLifeCycleChanged(long moid, long mofoid, int status, String name, byte[] addressInfo) {
		if(TWGRas.isDebugEnabledH(512)) {
			TWGRas.entryH(512,"Entering TWGMonServer.remoteMOLifeCycleChanged: moid=" + moid +
							" mofoid=" + mofoid +
							" name=" + name );
		}
		String statusText = "Unknown Status";
		switch(status) {
			case 1 :
				statusText = "CREATED";
				addressList.InsertObject(moid, addressInfo);
				break;
			case 2 :
				statusText = "DESTROYED";
				stateList.InsertObject(moid, new Integer(-1));
				break;
			case 3 :
				statusText = "CHANGED";
				addressList.InsertObject(moid, addressInfo);
				nameList.InsertObject(moid, name);
				break;
			default:
				break;
		}
		//Add or remove a threshold plan from the system
		TWGMonThresholdManager.remoteMOLifeCycleChanged(moid, status);
		recordingManager.remoteMOLifeCycleChanged(moid, status);

		// inform all Active Attributes that operate on that object
		TWGMonActiveAttribute.notifyLifeCycleChange(moid, status);
		if(TWGRas.isDebugEnabledH(512)) {
			TWGRas.exitH(512,"Exiting TWGMonServer.remoteMOLifeCycleChanged: status=" + statusText + " (" + status + ")");
		}
	}

	/**
	 * Like the other threshold commands below, this checks the command type, lets a static
	 * TWGMonThresholdManager handler fill the response, and sets RC 9 only for a wrong type.
	 */
	public TWGMonRsp createThreshold(TWGMonCmd monCmd) {
		TWGMonRspCreateThreshold response = new TWGMonRspCreateThreshold();
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.createThreshold: Command = " + monCmd.toString());
		
		if(monCmd instanceof TWGMonCmdCreateThreshold) {	
			TWGMonCmdCreateThreshold myRequest = (TWGMonCmdCreateThreshold)monCmd;
			TWGMonThresholdManager.processCreateThresholdCmd(myRequest,response);
		} else {
			response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "Exiting TWGMonServer.createThreshold: Bad command object");
		}
		
		return response;
	}
	
	/**
	 * Response fields, including RC, are filled by the threshold manager's delete handler.
	 */
	public TWGMonRsp deleteThreshold(TWGMonCmd monCmd) {
		TWGMonRspDeleteThreshold response = new TWGMonRspDeleteThreshold();
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.deleteThreshold: Command = " + monCmd.toString());
		
		if(monCmd instanceof TWGMonCmdDeleteThreshold) {	
			TWGMonCmdDeleteThreshold myRequest = (TWGMonCmdDeleteThreshold)monCmd;
			TWGMonThresholdManager.processDeleteThresholdCmd(myRequest,response);
		} else {
			response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "Exiting TWGMonServer.deleteThreshold: Bad command object");
		}
		
		return response;
	}

	/**
	 * Response fields, including RC, are filled by the threshold manager's enable handler.
	 */
	public TWGMonRsp enableThreshold(TWGMonCmd monCmd) {
		TWGMonRspEnableThreshold response = new TWGMonRspEnableThreshold();
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.enableThreshold: Command = " + monCmd.toString());
		
		if(monCmd instanceof TWGMonCmdEnableThreshold) {	
			TWGMonCmdEnableThreshold myRequest = (TWGMonCmdEnableThreshold)monCmd;
			TWGMonThresholdManager.processEnableThresholdCmd(myRequest,response);
		} else {
			response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "Exiting TWGMonServer.enableThreshold: Bad command object");
		}
		
		return response;
	}
	
	/**
	 * Response fields, including RC, are filled by the threshold manager's disable handler.
	 */
	public TWGMonRsp disableThreshold(TWGMonCmd monCmd) {
		TWGMonRspDisableThreshold response = new TWGMonRspDisableThreshold();
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.disableThreshold: Command = " + monCmd.toString());
		
		if(monCmd instanceof TWGMonCmdDisableThreshold) {	
			TWGMonCmdDisableThreshold myRequest = (TWGMonCmdDisableThreshold)monCmd;
			TWGMonThresholdManager.processDisableThresholdCmd(myRequest,response);
		} else {
			response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "Exiting TWGMonServer.disableThreshold: Bad command object");
		}
		
		return response;
	}

	/**
	 * The threshold manager's get handler fills the response with the requested threshold data.
	 */
	public TWGMonRsp getThreshold(TWGMonCmd monCmd) {
		TWGMonRspGetThreshold response = new TWGMonRspGetThreshold();
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.getThreshold: Command = " + monCmd.toString());
		
		if(monCmd instanceof TWGMonCmdGetThreshold) {	
			TWGMonCmdGetThreshold myRequest = (TWGMonCmdGetThreshold)monCmd;
			TWGMonThresholdManager.processGetThresholdCmd(myRequest,response);
		} else {
			response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "Exiting TWGMonServer.getThreshold: Bad command object");
		}
		return response;
	}

	/**
	 * The threshold manager's update handler fills the response.
	 */
	public TWGMonRsp updateThreshold(TWGMonCmd monCmd) {
		TWGMonRspUpdateThreshold response = new TWGMonRspUpdateThreshold();
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.updateThreshold: Command = " + monCmd.toString());
		
		if(monCmd instanceof TWGMonCmdUpdateThreshold) {	
			TWGMonCmdUpdateThreshold myRequest = (TWGMonCmdUpdateThreshold)monCmd;
			TWGMonThresholdManager.processUpdateThresholdCmd(myRequest,response);
		} else {
			response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "Exiting TWGMonServer.updateThreshold: Bad command object");
		}
		
		return response;
	}

	/**
	 * The threshold manager's export handler fills the response with the exported plan.
	 */
	public TWGMonRsp exportThresholdPlan(TWGMonCmd monCmd) {
		TWGMonRspExportThresholdPlan response = new TWGMonRspExportThresholdPlan();
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.exportThresholdPlan: Command = " + monCmd.toString());

		if(monCmd instanceof TWGMonCmdExportThresholdPlan) {	
            TWGMonCmdExportThresholdPlan myRequest = (TWGMonCmdExportThresholdPlan)monCmd;
            TWGMonThresholdManager.processExportThresholdPlan(myRequest,response);
        } else {
            response.setRC(9);
            if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "Exiting TWGMonServer.exportThresholdPlan: Bad command object");
        }

        return response;
    }

    /**
     * Runs the threshold manager's import check, which fills the response before any import is
     * made.
     */
    public TWGMonRsp importThresholdPlanCheck(TWGMonCmd monCmd) {
    
		TWGMonRspImportThresholdPlanCheck response = new TWGMonRspImportThresholdPlanCheck();
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.importThresholdPlanCheck: Command = " + monCmd.toString());

		if(monCmd instanceof TWGMonCmdImportThresholdPlanCheck) {	
			TWGMonCmdImportThresholdPlanCheck myRequest = (TWGMonCmdImportThresholdPlanCheck)monCmd;
			TWGMonThresholdManager.processImportThresholdPlanCheck(myRequest,response);
		} else {
			response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "Exiting TWGMonServer.importThresholdPlanCheck: Bad command object");
		}

		return response;
	}

	/**
	 * The threshold manager's import handler fills the response.
	 */
	public TWGMonRsp importThresholdPlan(TWGMonCmd monCmd) {

		TWGMonRspImportThresholdPlan response = new TWGMonRspImportThresholdPlan();
		if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.importThresholdPlan: Command = " + monCmd.toString());

		if(monCmd instanceof TWGMonCmdImportThresholdPlan) {	
			TWGMonCmdImportThresholdPlan myRequest = (TWGMonCmdImportThresholdPlan)monCmd;
			TWGMonThresholdManager.processImportThresholdPlan(myRequest,response);
			if(TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.importThresholdPlan");
		}else {
			response.setRC(9);
			if(TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "Exiting TWGMonServer.importThresholdPlan: Bad command object");
		}

		return response;
	}

	/**
	 * Independent commands go to the threshold manager, which can reach a subsystem through
	 * subSysSendIndepCmd.
	 */
	public TWGMonRsp passthruCmd(TWGMonCmd monCmd) {
		TWGMonRspIndepCmd response = new TWGMonRspIndepCmd();
		if(TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "TWGMonServer.passthruCmd: Command = " + monCmd.toString());

		if (monCmd instanceof TWGMonCmdIndepCmd) {	
			TWGMonCmdIndepCmd myRequest = (TWGMonCmdIndepCmd)monCmd;
			TWGMonThresholdManager.processIndepCmd(myRequest,response);

		} else {
			response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) TWGRas.debug(512, "Exiting TWGMonServer.passthruCmd: Bad command object");
		}

		return response;
	}

	/**
	 * Returns the first subsystem, in load order, whose isRoot accepts level 0 of the path; an
	 * empty path or no match gives null.
	 */
	public TWGMonSubSys resolveSubSysForRealPath(TWGMonAttributePath realPath) {

		TWGMonSubSys targetSubSys = null;
		for(int subSysIndex = 0; subSysIndex < subSysListArray.size(); subSysIndex++) {
			TWGMonSubSys subSys = (TWGMonSubSys)subSysListArray.elementAt(subSysIndex);
			if ((realPath.getPathLevels() != 0) && (subSys.isRoot(realPath.getPathAtLevel(0)))) {
				targetSubSys = subSys;
				break;
			}
		}

		return targetSubSys;
	} // end resolveSubSysForRealPath

    // first subsystem that has a root path for the managed object
    public TWGMonSubSys resolveSubSysForMoid(long moid) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.resolveSubSysPathMoid");	
        TWGMonSubSys result = null;
        TWGMonSubSys subSys;
        TWGMonAttributePath moidPath;
		for(int subSysIndex = 0; subSysIndex < subSysListArray.size(); subSysIndex++) {
            subSys = (TWGMonSubSys)subSysListArray.elementAt(subSysIndex);
            moidPath = subSys.getRootForManagedObject(moid);
			if(moidPath != null) {
				result = subSys;
				break;
			}
		}
		if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.resolveSubSysForMoid");	

		return result;
    }

    /**
     * Returns every subsystem paired with the capabilities it reports.
     */
    public SubSysVsCapabilities[] getSubSysCapabilitiesForAll() {
        if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.getSubSysCapabilitiesForAll");

        SubSysVsCapabilities[] result;
        result = new SubSysVsCapabilities[ subSysListArray.size() ];

        TWGMonSubSys subSys;

        for(int subSysIndex = 0; subSysIndex < subSysListArray.size(); subSysIndex++) {
            subSys = (TWGMonSubSys)subSysListArray.elementAt(subSysIndex);

            TWGMonSubSysCapabilities abilities = new TWGMonSubSysCapabilities();
            subSys.reportCapabilities( abilities );

            result[subSysIndex] = new SubSysVsCapabilities( subSys, abilities );
        }//end for subSysIndex

        if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.getSubSysCapabilitiesForAll");	
        return result;
    }

	/**
	 * Returns an empty path rather than null when no subsystem claims the moid, so
	 * resolveSubSysForRealPath then finds no subsystem and callers fall back to their default
	 * codes.
	 */
	public TWGMonAttributePath resolveSubSysPathForMoid(int moid) {
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.resolveSubSysPathForMoid");	
		TWGMonAttributePath result = new TWGMonAttributePath();
		for(int subSysIndex = 0; subSysIndex < subSysListArray.size(); subSysIndex++) {
			TWGMonSubSys subSys = (TWGMonSubSys)subSysListArray.elementAt(subSysIndex);
			TWGMonAttributePath moidPath = subSys.getRootForManagedObject(moid);
			if(moidPath != null) {
				result = moidPath;
				break;
			}
		}

		if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.resolveSubSysPathForMoid");	

		return result;
	} // end resolveSubSysPathForMoid

	// converts the path to a real path before handing it to the owning subsystem
	public int subSysSetThreshold(TWGMonAttributePath atPath, TWGMonThreshold threshold, long mObjectID) {
		int result = 1;
		if (TWGRas.isDebugEnabled(512)) 
			TWGRas.entry(512, "Entering TWGMonServer.subSysSetThreshold:  entered with threshId = " +	threshold.getThreshID()+", path = "+atPath.toString());	
		int state = getStateInfoForMO(mObjectID);
		if(state == 0) result = 1;
		else if(state == -1) {
			// object no longer exists
			result = 20;
		}
		// non-licensed node
		else if(state == 6) {
			result = 32;
		} else {
			TWGMonAttributePath realPath = aliasManager.resolvePathFor(atPath, mObjectID);
			TWGMonSubSys targetSubSys = resolveSubSysForRealPath(realPath);
			if (targetSubSys != null) {
				result = targetSubSys.setThreshold(realPath, threshold, mObjectID);
			}
		}
		if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.subSysSetThreshold: rc = " + result);	

		return result;
	}  // end subSysSetThreshold

	/**
	 * The three-argument resolvePathFor is used here; an empty result falls back to the moid's
	 * root path. Null when no subsystem matches.
	 */
	public String subSysGetEnumBundle(TWGMonAttributePath atPath, long mObjectID) {
		String result = null;
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.subSysGetEnumBundle:  entered with MobjectID = " +
				 mObjectID + ", path = " + atPath.toString());

		TWGMonAttributePath realPath = aliasManager.resolvePathFor(atPath, mObjectID, true);
		if (realPath.getPathLevels() == 0) {
			realPath = resolveSubSysPathForMoid((int)mObjectID);
		}
		TWGMonSubSys targetSubSys = resolveSubSysForRealPath(realPath);
		if (targetSubSys != null) {
			result = targetSubSys.getEnumBundle(realPath);
		}

		if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.subSysGetEnumBundle:  resulting bundle name = " + result);	

		return result;
	}

	/**
	 * Path resolution is the same as in subSysGetEnumBundle; returns 1 when no subsystem matches.
	 */
	public int subSysDeleteThresholdID(TWGMonAttributePath atPath, TWGMonThresholdId threshID, long mObjectID){
		int result = 1;
		if (TWGRas.isDebugEnabled(512)) 
			TWGRas.entry(512, "Entering TWGMonServer.subSysDeleteThresholdID: entered with threshId="
				 +threshID.getThreshID()+", path="+atPath.toString());	

		TWGMonAttributePath realPath = aliasManager.resolvePathFor(atPath, mObjectID, true);
		if (realPath.getPathLevels() == 0) {
			realPath = resolveSubSysPathForMoid((int)mObjectID);
		}
		TWGMonSubSys targetSubSys = resolveSubSysForRealPath(realPath);

		if (targetSubSys != null) {
			result = targetSubSys.deleteThresholdID(realPath, threshID, mObjectID);
		}

		if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.subSysDeleteThresholdID: rc="+result);	

		return result;
	}

	/**
	 * The matching subsystem fills the caller's threshIDs vector; when none matches the vector is
	 * left untouched and 1 is returned.
	 */
	public int subSysGetThresholdIDs(TWGMonAttributePath atPath, long mObjectID, Vector threshIDs) {
		int result = 1;
		if (TWGRas.isDebugEnabled(512)) 
			TWGRas.entry(512, "Entering TWGMonServer.subSysGetThresholdIDs: entered with path="+atPath.toString());	

		TWGMonAttributePath realPath = aliasManager.resolvePathFor(atPath, mObjectID, true);

		if (realPath.getPathLevels() == 0) 
			realPath = resolveSubSysPathForMoid((int)mObjectID);

		TWGMonSubSys targetSubSys = resolveSubSysForRealPath(realPath);

		if (targetSubSys != null) {
			result = targetSubSys.getThresholdIDs(realPath, mObjectID, threshIDs);
		}
		else {
			if (TWGRas.isDebugEnabled(512))
				TWGRas.debug(512, "TWGMonServer.subSysGetThresholdIDs: could not determine a subsystem to handle moid="+mObjectID+", path="+atPath);
		}
		if (TWGRas.isDebugEnabled(512)) 
			TWGRas.exit(512, "Exiting TWGMonServer.subSysGetThresholdIDs: rc="+result);	
		return result;
	}

	/**
	 * The subsystem is chosen by moid rather than by path; it fills the caller's two vectors, and
	 * with no match 1 is returned and an error is logged.
	 */
	public int subSysGetDefaultThresholdPaths(long mObjectID, Vector symPaths, Vector guiPaths) {
		int result = 1;
		if (TWGRas.isDebugEnabledH(512)) TWGRas.entryH(512, "Entering TWGMonServer.subSysGetDefaultThresholds: entered with moid="+mObjectID);	
		TWGMonSubSys targetSubSys = null;

		targetSubSys = resolveSubSysForMoid(mObjectID);

		if (targetSubSys != null) {
			result = targetSubSys.getDefaultThresholdPaths(mObjectID, symPaths, guiPaths);
		}
		else
			TWGRas.error(512, "TWGMonServer.subSysGetDefaultThresholdPaths:  Error - no subsys found matching moid ");
		if (TWGRas.isDebugEnabledH(512)) TWGRas.exitH(512, "Exiting TWGMonServer.subSysGetDefaultThresholds: rc="+result);	

		return result;
	}

	/**
	 * With no matching subsystem the same command object is returned with RC 1, so callers always
	 * get a command back when a subsystem is missing.
	 */
	public TWGMonIndepCmd subSysSendIndepCmd(TWGMonAttributePath atPath, TWGMonIndepCmd indepCmd, long mObjectID) {

		TWGMonIndepCmd resultCmd = null;
		if (TWGRas.isDebugEnabled(512)) TWGRas.entry(512, "Entering TWGMonServer.subSysSendIndepCmd:  entered with path="+atPath.toString());	

		TWGMonAttributePath realPath = aliasManager.resolvePathFor(atPath, mObjectID);

		if (realPath.getPathLevels() == 0) {
			realPath = resolveSubSysPathForMoid((int)mObjectID);
		}

		TWGMonSubSys targetSubSys = resolveSubSysForRealPath(realPath);
		if (targetSubSys != null) {
			resultCmd = targetSubSys.sendIndepCmd(realPath, indepCmd, mObjectID);
		} else {
			resultCmd = indepCmd;
			indepCmd.setRC(1);
		}

		if (TWGRas.isDebugEnabled(512)) TWGRas.exit(512, "Exiting TWGMonServer.subSysSendIndepCmd:  rc = "+(resultCmd != null ? String.valueOf(resultCmd.getRC()) : "no answer"));	

		return resultCmd;
	}

    // locale information used by the subsystems to localize their results
    public Locale getDefaultLocale() {
        // Locale found at startup; subsystems use it with the bundles below to localize their
        // results.
        return defaultLocale;
    }

    /**
     * Shared bundle for all locales, loaded in startup from RESOURCE_BUNDLE_NAME.
     */
    public MultiLocaleBundle getMultiLocaleBundle() {
        return multiLocaleBundle;
    }
    
    /**
     * Bundle for the default locale, taken from the multi-locale bundle in startup.
     */
    public ResourceBundle getDefaultResourceBundle() {
        return defaultResourceBundle;
    }
    
    public String getResourceBundleName() {
        return RESOURCE_BUNDLE_NAME;
    }

	// memory usage summary, including the change since the last call
	public String toString() {
		long free = Runtime.getRuntime().freeMemory();
		long total = Runtime.getRuntime().totalMemory();
		String result = "TWGMonServer: " + (new Date()).toString() + "\n" +
			"runtime.freeMemory() = " + free + "\n" +
			"runtime.totalMemory() = " + total + "\n" +
			"total - free = (inUse) = " + (total - free) + " change = " + (total - free - LastMemInUse) + "\n";
		LastMemInUse = total - free;
		return result;
	}
	
	/**
	 * Waits for the process to exit, then reads only as many bytes of its standard output as
	 * available() reports at that moment; errors are logged and not rethrown.
	 */
	private static void runAndOutput(String command) {
		Runtime myruntime = Runtime.getRuntime();
		TWGOutput.println(command);
		try {
			Process myProcess = myruntime.exec(command);
			int rc = myProcess.waitFor();
			TWGOutput.println("Return code from request =" + rc);
			InputStream cmdOutput = myProcess.getInputStream();
			int bytesavail = cmdOutput.available();
			byte[] databytes = new byte[bytesavail];
			cmdOutput.read(databytes);
			String output = new String(databytes);
			TWGOutput.println(output);
		} 
		catch (InterruptedException e) {
			TWGRas.error(512, "Error on execution", e);
		}
		catch (IOException e) {
			TWGRas.error(512, "Error on execution", e);
		}
	}
	
	//==============================================================================================
	public TWGMonRsp exportThresholdAsProperty(TWGMonCmd monCmd) {
		TWGMonRspExportThresholdAsProperty response = new TWGMonRspExportThresholdAsProperty();
		if(TWGRas.isDebugEnabled(512)) 
			TWGRas.debug(512, "TWGMonServer.exportThresholdAsProperty: Command = " + monCmd.toString());

		if (monCmd instanceof TWGMonCmdExportThresholdAsProperty) {	

			TWGMonCmdExportThresholdAsProperty myRequest = (TWGMonCmdExportThresholdAsProperty)monCmd;

			TWGMonThresholdManager.processExportThresholdAsProperty(myRequest,response);

		} else {
			response.setRC(9);
			if (TWGRas.isDebugEnabled(512)) 
				TWGRas.debug(512, "Exiting TWGMonServer.exportThresholdAsProperty: Bad command object");
		}
		return response;
	}

	//=========================================================================
	
	// get a class from a name; a missing class becomes NoClassDefFoundError
	static Class classForName(String className) {
	    try {
	        try {
	            return Class.forName(className);
	        } catch (ClassNotFoundException e) {
	            // initCause returns the same error, so its cause chain keeps the original
	            // ClassNotFoundException.
	            throw new NoClassDefFoundError().initCause(e);
	        }
	    } catch (Throwable t) {
	        sneakyThrow(t);
	        return null; // not reached, sneakyThrow always throws
	    }
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable>RuntimeException sneakyThrow(Throwable t) throws T {
	    throw (T) t;
	}
}
