/*
 * Runs a software health check on packages in the package store. A console command names a task
 * and, optionally, one package; the server turns each package's XML bill of materials into
 * constraints of a dynamic group filter, saves that filter into a group category, then writes a
 * tab-aligned text log of the matching systems and returns the log text. SWHServer is the task
 * server shell: its constructor loads the static resource bundle, resolves the static package
 * store directory and creates the static service node, and run drains queued activations until
 * serverDeactivate enqueues null. The nested service node does the work: filters flow performCheck
 * → build*Filter → append*FilterParms → saveFilter, and logs flow createLog → build*Log →
 * append*Log → closeLog → parseLogFile.
 */
package com.syrerio.twg.sw_health;

import com.syrerio.twg.SoftwarePackageEditor.IBMPkgTreeNode;
import com.syrerio.twg.SoftwarePackageEditor.IBMUpdateBOM;
import com.syrerio.twg.SoftwarePackageEditor.IBMUpdateDriverInfo;
import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGSoftwarePackageTask;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGDatabaseQuery;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbQueryField;
import com.syrerio.twg.engine.TWGDbQueryParms;
import com.syrerio.twg.engine.TWGDbResultSet;
import com.syrerio.twg.engine.TWGDbStringColumnFilter;
import com.syrerio.twg.engine.TWGFilter;
import com.syrerio.twg.engine.TWGFilterConstraint;
import com.syrerio.twg.engine.TWGFilterException;
import com.syrerio.twg.engine.TWGFilterInitException;
import com.syrerio.twg.engine.TWGFilterParms;
import com.syrerio.twg.engine.TWGGroupCategory;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskCategory;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Software health task server implementation
 **/
public class SWHServer implements TWGTaskServer 
{
	/**
	 * Every text key this class reads (DynamicGroupPrefix, Severity, TimeRun, NoSystemsOutOfDate
	 * and the column headers) comes from this bundle, so a key renamed there must be renamed in
	 * each getString call here as well.
	 */
	private static final String SW_HEALTH_RESOURCE_BUNDLE = "com.syrerio.twg.sw_health.SoftwareHealthNLS";	//$NON-NLS-1$
	/**
	 * Static, so each construction replaces it for all instances, and the nested service node and
	 * DriverNotFoundException read it with no reference to the outer object. If getBundle fails it
	 * keeps whatever value it had before, which is null on the first construction.
	 */
	private static ResourceBundle _bundle;
	/**
	 * Static and replaced by each construction; run closes whichever node is held here once its
	 * loop ends.
	 */
	private static SWHServiceNode _sn = null;			// service node
	private TWGTask _task;										// task object
	/**
	 * Declared volatile so that the false written by serverDeactivate on the calling thread
	 * becomes visible to the loop in run on the server thread.
	 */
	private volatile boolean _keepGoing = true;			// flag for run loop
	/**
	 * Hand-off between threads: subtaskActivate only enqueues, run blocks in dequeue, and
	 * serverDeactivate pushes a null entry whose only job is to wake run so it can see the stop
	 * flag.
	 */
	private ObjectQueue _taskActivations = new ObjectQueue();	//list of the task activations 
	/**
	 * Matched against the MO_TYPE column in the first child constraint of every package branch, so
	 * all three append*FilterParms methods only ever select managed objects of this type.
	 */
	private static final String AGENT_MO_TYPE = "Director_Agent"; //$NON-NLS-1$
	/**
	 * Always ends with a separator once getSWDpkgStoreDirectory has run, because loadXML appends
	 * the package ID straight onto it: a registry value of /opt/pkgs becomes /opt/pkgs/, and
	 * package 42 is then read from /opt/pkgs/42.xml.
	 */
	private static String pkgStoreDirectory = null;
    /**
     * Bundle name stored in the group category image set when that set has none, and also the
     * bundle the set is looked up with.
     */
    private static final String DEFAULT_ALL_NLS_BUNDLE = "com.syrerio.twg.engine.EngineNLS";
    /**
     * The four image paths that identify the image set given to a newly created group category in
     * performCheck.
     */
    private static final String[] DEF_GROUPCAT_IMGS = {
            "/com/syrerio/twg/engine/images/gpcatc16.gif", //$NON-NLS-1$
            "/com/syrerio/twg/engine/images/gpcato16.gif", //$NON-NLS-1$
            "/com/syrerio/twg/engine/images/gpcatc32.gif", //$NON-NLS-1$
            "/com/syrerio/twg/engine/images/gpcato32.gif",};
   
	/**
	 * Construct a new SWH server
	 */
	public SWHServer()
	{
		// TWGRas must be initialised before isTraceSW_HEALTH is read here and in every other
		// method.
		TWGRas.initialize();
		if (TWGRas.isTraceSW_HEALTH)
		{
			TWGRas.entry(36028797018963968L, "SWHServer.SWHServer()"); //$NON-NLS-1$
		}
		
		// Done before the service node exists, so pkgStoreDirectory is already set when the first
		// command arrives and reaches loadXML.
		getSWDpkgStoreDirectory();
		
		try
		{
			// On a MissingResourceException only an error is logged and construction goes on to
			// create the service node regardless.
			_bundle = ResourceBundle.getBundle(SW_HEALTH_RESOURCE_BUNDLE, Locale.getDefault());
		}
		catch (MissingResourceException mrx)
		{
			TWGRas.error(36028797018963968L, "Unable to load Resource Bundle.", mrx); //$NON-NLS-1$
		}

		// Create the service node
		try
		{
			// The service node constructor registers itself; Create then has to succeed before the
			// node is usable.
			_sn = new SWHServiceNode();
			
			// A false from Create is raised as ServiceNodeClosedException so that it leaves the
			// try block the same way a failing constructor does and gets logged alongside it.
			if (_sn.Create() == false)
				throw new ServiceNodeClosedException("ServiceNode.Create failed"); //$NON-NLS-1$

			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.debug(36028797018963968L, _sn.Name() + " service node created");//$NON-NLS-1$
			}
		}
		catch (ServiceNodeException e)
		{
			TWGRas.error(36028797018963968L, "Failed to create Service Node.", e); //$NON-NLS-1$
		}

		if (TWGRas.isTraceSW_HEALTH)
		{
			TWGRas.exit(36028797018963968L, "SWHServer.SWHServer()"); //$NON-NLS-1$
		}
	}

	/**
	 * Retrieve the package store directory from the registry.
	 *
     */
	private void getSWDpkgStoreDirectory()
	{
		if(TWGRas.isTraceSW_HEALTH)
		{
			TWGRas.entry(36028797018963968L, "SWHServer.setSWDpkgStoreDirector()");
		}

		//Retrieve the package staging area
		try
		{
			// The registry value is used as given apart from the separator check below; only a
			// RegistryException switches to the default under the root directory.
			pkgStoreDirectory = Registry.getString("CurrentVersion", "SwDistPk");
			// Both slash styles are accepted as an existing separator, so a value written with the
			// other platform's separator gets no second one appended: C:\pkgs\ stays as it is, and
			// C:\pkgs becomes C:\pkgs\ on Windows.
			if (!pkgStoreDirectory.endsWith("/") && !pkgStoreDirectory.endsWith("\\") && //$NON-NLS-1$ //$NON-NLS-2$
				!pkgStoreDirectory.endsWith(File.separator))
			{
				pkgStoreDirectory += File.separator;
			}
		}
		catch(RegistryException rege)
		{
			// The fallback is built with a trailing separator too, keeping the invariant that
			// loadXML depends on.
			pkgStoreDirectory = TWGEnvironment.getRootDirectory() + File.separator + "SwDistPk" + File.separator;
		}
		
		if(TWGRas.isTraceSW_HEALTH)
		{
			TWGRas.debug(36028797018963968L, "SWHServer.getSWDpkgStoreDirectory() - pkgStoreDirectory = " + pkgStoreDirectory);
			TWGRas.exit(36028797018963968L, "SWHServer.setSWDpkgStoreDirector()");
		}
	}

	/**
	 * Called by the task service
	 * to activate the server. 
	 *
	 * @param task the task for this server
	 * @return returns true if the server was successful or false if activation failed.
	 *
	 */
	public boolean serverActivate(TWGTask task)
	{
		if ( TWGRas.isTraceSW_HEALTH )
		{
			TWGRas.entry( 36028797018963968L, "SWHServer.serverActivate()" ); //$NON-NLS-1$
		}

		// The task is stored and nothing is checked, so activation always reports success.
		_task = task;

		if ( TWGRas.isTraceSW_HEALTH )
		{
			TWGRas.exit( 36028797018963968L, "SWHServer.serverActivate()" ); //$NON-NLS-1$
		}

		return true;
	}

	/**
	 * Called by the task service when the 
	 * server is being deactivated
	 *
	 */
	public void serverDeactivate()
	{
		if(TWGRas.isTraceSW_HEALTH)
		{
			TWGRas.entry(36028797018963968L, "SWHServer.serverDeactivate()"); //$NON-NLS-1$
		}

		// The flag must be cleared before the wake-up entry is queued: if run dequeued the null
		// first and still saw true it would block again in dequeue and never stop.
		_keepGoing = false;
		// run skips null entries, so this entry does nothing except release the blocking dequeue.
		_taskActivations.enqueue(null);

		if(TWGRas.isTraceSW_HEALTH)
		{
			TWGRas.exit(36028797018963968L, "SWHServer.serverDeactivate()"); //$NON-NLS-1$
		}
	}

	/**
	 * Called by the task service when a new subtask is created.
	 *
	 * @param act the activation containing task activation data
	 * @return the activation status code.
	 * This function should store the activation object and return immediately.
	 */
	public int subtaskActivate(TWGTaskActivation act)
	{
		if(TWGRas.isTraceSW_HEALTH)
		{
			TWGRas.entry(36028797018963968L, "SWHServer.subtaskActivate()"); //$NON-NLS-1$
			TWGRas.debug(36028797018963968L, "SWHServer.subtaskActivate() - data: \n"
						 + "\t toid          = " + act.getConsoleActID() + "\n"
						 + "\t activation ID = " + act.getServerActID() + "\n"
						 + "\t task ID       = " + act.getTask().getID() + "\n"
						 + "\t subtask ID    = " + act.getSubtask().getID()); 
			
		}
		
		act.getSubtask().getID();
		
		// The activation is only queued here; run picks it up on the server thread, so this method
		// returns without waiting.
		_taskActivations.enqueue(act);

		if(TWGRas.isTraceSW_HEALTH)
		{
			TWGRas.exit(36028797018963968L, "SWHServer.subtaskActivate()"); //$NON-NLS-1$
		}
		// The constant 2 is returned at once, whatever run later does with the activation.
		return 2;
	}

	/**
	 * Called by the task service when a subtask has been marked 
	 * terminated.
	 *
	 * @param act TWGTaskActivation object that gives the task and subtask
	 *  information for the task to terminate. 		
	 */
	public void subtaskDeactivate(TWGTaskActivation act)
	{
		// Only traces; a matching activation still in the queue is not removed and run still
		// processes it.
		if(TWGRas.isTraceSW_HEALTH)
		{
			TWGRas.entry(36028797018963968L, "SWHServer.subtaskDeactivate()"); //$NON-NLS-1$
			TWGRas.debug(36028797018963968L, "SWHServer.subtaskDeactivate() - data: \n"
						 + "\t toid          = " + act.getConsoleActID() + "\n"
						 + "\t activation ID = " + act.getServerActID() + "\n"
						 + "\t task ID       = " + act.getTask().getID() + "\n"
						 + "\t subtask ID    = " + act.getSubtask().getID()); 
		}
		
		if(TWGRas.isTraceSW_HEALTH)
		{
			TWGRas.exit(36028797018963968L, "SWHTaskServer.subtaskDeactivate()"); //$NON-NLS-1$
		}
	}

	/**
	 * Thread entry point - required for all task servers.
	 *
	 */
	public void run()
	{
		if(TWGRas.isTraceSW_HEALTH)
		{
			TWGRas.entry(36028797018963968L, "SWHServer.run()"); //$NON-NLS-1$
		}
		
		// Names the server thread so it can be told apart in thread dumps and traces.
		Thread.currentThread().setName("Software Health Server"); //$NON-NLS-1$

		// Each pass blocks in dequeue until an entry arrives; the loop ends only after
		// serverDeactivate has cleared the flag and its null entry has woken the thread.
		while(_keepGoing)
		{
			try
			{
				TWGTaskActivation act = (TWGTaskActivation)_taskActivations.dequeue();
				if(act != null) 
				{
					// The activation goes to status 1 and then straight to -1 within the same
					// pass; no other work is done between the two calls.
					act.setStatus(1);
					act.getSubtask().getID();
					
					act.setStatus(-1);
				}
			}
			catch(InterruptedException ix)
			{
				// An interrupt is only logged; the loop keeps going as long as _keepGoing is true.
				TWGRas.error(36028797018963968L, "SWHServer.run: InterruptedException", ix); //$NON-NLS-1$
			}
		}
		
		try 
		{
		    // Runs once after the loop ends, closing the shared static node; a node created by a
		    // later construction would be a different object.
		    _sn.Close();
		    
		    if (TWGRas.isTraceSW_HEALTH)
		    {
			    TWGRas.debug(36028797018963968L, "Closed service nodes"); //$NON-NLS-1$
		    }
		}
		catch (ServiceNodeException e) 
		{
			TWGRas.error(36028797018963968L, "SWHServer.run: ServiceNodeException", e); //$NON-NLS-1$
		}
		
		if(TWGRas.isTraceSW_HEALTH)
		{
			TWGRas.exit(36028797018963968L, "SWHServer.run()"); //$NON-NLS-1$
		}
	}

	/**
	 * Service node used to carry out the tasks
	 */
	private class SWHServiceNode extends ServiceNode 
	{
	    /**
	     * Registered under the fixed name SWHServer; the outer constructor still has to call
	     * Create before commands are handled.
	     */
	    SWHServiceNode() throws BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException 
		{
	        super("SWHServer"); //$NON-NLS-1$
	        RegisterAsServiceBase();
	    }

		/**
		 * Dispatches on the command code cast to int; codes other than PERFORM_CHECK and GET_LOG
		 * are ignored with no return code set, and true is returned in every case, so failures are
		 * reported only through the command's return code.
		 */
		public boolean CommandReceived( Command cmd ) 
		{
			if ( TWGRas.isTraceSW_HEALTH )
			{
				TWGRas.debug( 36028797018963968L, "Command Received.  Command Code = " + cmd.CommandCode() ); //$NON-NLS-1$
			}
			
			switch( (int) cmd.CommandCode() ) 
			{
				case SWHConstants.PERFORM_CHECK:
				{
				    performCheck(cmd);
					break;
				}

				case SWHConstants.GET_LOG:
				{
				    getLog(cmd);
					break;
				}
					
				default:
					break;
			}
			
			return true;
		}
		
	    /**
	     * Retrieve the package staging area from the registry.
	     * @return the package directory.
	     */
		public String getPackageStoreDirectory()
	    {
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.getPackageStoreDirectory()");
			}
	        
			// A local that shadows the static field: unlike the field, this value may lack a
			// trailing separator (the fallback below adds none), which is why createLog and
			// parseLogFile append one themselves.
			String pkgStoreDirectory = null;
	        
			try
			{
				pkgStoreDirectory = Registry.getString("CurrentVersion", "SwDistPk");
			}
			catch (RegistryException rege)
			{
				if (TWGRas.isTraceSW_HEALTH)
				{
					TWGRas.debug(36028797018963968L, "Package directory not found in registry.");
				}
				// Example: with root /opt/srv this yields /opt/srv/SwDistPk with no trailing
				// separator.
				pkgStoreDirectory = TWGEnvironment.getRootDirectory() + File.separator + "SwDistPk";
			}
	        
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.getPackageStoreDirectory()");
			}
	        
			return pkgStoreDirectory;
	    }

		/**
		 * Convert the numeric operating system representation to the string
		 * representation.
		 *
		 * @param targetOS the target operating system in numerical representation
		 * @return opSysType the target OS type as a string
		 */
		private String getOSType(int targetOS)
		{
			// Stays null for any OS number other than the three handled; the firmware and agent
			// filter builders return without adding constraints when they see null.
			String opSysType = null;
			
			switch(targetOS)
			{
				case IBMPkgTreeNode.LINUX_OS:
				{
					opSysType = "LINUX";	//$NON-NLS-1$
					break;
				}
				case IBMPkgTreeNode.AIX_OS:
				{
					opSysType = "AIX";		//$NON-NLS-1$
					break;
				}
				case IBMPkgTreeNode.WINDOWS_OS:
				{
					opSysType = "WINDOWS_NT";	//$NON-NLS-1$
					break;
				}
				default:
				{
					TWGRas.error(36028797018963968L,	"SWHServer.appendFirmwareFilterParms() - Error, unsupported operating system type of " +	targetOS);
					break;
				}
			}
			
			return opSysType;
		}

		/**
		 * Verifies that a filter exists in the database
		 * 
		 * @param the name of the filter
		 * @return true if the filter exists, false, otherwise
		 */
		public boolean doesFilterExist(String filterName)
		{
		    TWGFilter filter;
		    boolean exists = false;
		    
		    // A non-null result from the name lookup is the only test of existence.
		    filter = TWGFilter.findFilterByName(filterName);
		    
		    if (filter != null)
		    {
		        exists = true;
		    }
		        
			return exists;
		}

		/**
		 * Perform the health check requested by the software distribution console.
		 *
		 *
		 */
		private void performCheck(Command cmd)
		{
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.performCheck()");
			}
			
			// -1 marks that no filter was built or found; the check after the branch below turns
			// it into return code 1 and skips the group category step.
			long filterId = -1L;
			long toid = -1L;
			String taskName = null;
			String taskId = null;
			String pkgId = null;
			TWGTaskCategory category = null;
			TWGFilterParms filterParms = null;
			
			try
			{
				// Input parm 0 is a raw buffer whose first value, read from offset 0 as an
				// unsigned long, is the executable task ID matched against task categories below.
				IntelByteBuffer tempBuff = new IntelByteBuffer(cmd.InputParm(0));
				tempBuff.SetOffset(0);
				toid = tempBuff.ReadULONG();
					
				// Parms 1 and 2 are serialized strings: the task name, used to name the filter and
				// head the log, and the task ID, used to name a category log.
				taskName = (String)cmd.GetObjectFromInputParm(1);
				taskId = (String)cmd.GetObjectFromInputParm(2);
					
				// Only a command with a fourth parm is a single-package check; otherwise pkgId
				// stays null and the check covers a whole task category.
				if(cmd.NumInputParms() > 3)
				{
					pkgId = (String)cmd.GetObjectFromInputParm(3);
				}
					
				if (TWGRas.isTraceSW_HEALTH)
				{
					TWGRas.debug(36028797018963968L, "taskName = " + taskName + ", taskId = " + taskId + ", pkgId = " + pkgId);
				}
			}
			catch (NotSerializableException nsx)
			{
				// Any failure to read the input parms ends the command with return code 1 before
				// any filter or log is touched.
				TWGRas.error(36028797018963968L, "Unable to read input parms.", nsx);
				cmd.SetReturnCode(1L);
				return;
			}
			catch (ObjectStreamException osx)
			{
				TWGRas.error(36028797018963968L, "Unable to read input parms.", osx);
				cmd.SetReturnCode(1L);
				return;
			}
			catch (ClassNotFoundException cnfx)
			{
				TWGRas.error(36028797018963968L, "Unable to read input parms.", cnfx);
				cmd.SetReturnCode(1L);
				return;
			}
			
			// create a filter parms object for the query
			filterParms = createFilterParms(taskName);
			
			// obtain the category object to generate the log on
			if (pkgId == null)
			{
				// Every task category is scanned and the first one whose executable task ID equals
				// toid is used; with no match, category stays null and no filter is built.
				Enumeration e = TWGObject.AllObjects(TWGTaskCategory.class);
				
				while(e.hasMoreElements())
				{
					TWGTaskCategory cat = (TWGTaskCategory)e.nextElement();
					
					if (toid == cat.getExecutableTaskID())
					{
						category = cat;
						break;
					}
				}
				
				if (category != null)
				{
					// A false here, from an empty category or a package whose XML gives no node,
					// means nothing is saved and filterId stays -1.
					if (buildCategoryFilter(category, filterParms) == true)
					{
					    filterId = saveFilter(filterParms, taskName);
					}
				}
				else
				{
					TWGRas.error(36028797018963968L, "Unable to find cateogry for ID: " + taskId);
				}
			}
			else
			{
			    // In single-package mode an existing filter with the same name is reused as is;
			    // constraints are built and saved only when no such filter exists, so a changed
			    // package does not alter a filter made earlier.
			    TWGFilter filter = getFilter(_bundle.getString("DynamicGroupPrefix") //$NON-NLS-1$
			            + " " + taskName); //$NON-NLS-1$
			    
			    TWGRas.debug(36028797018963968L,"FILTER: " + filter);
			    
			    if (filter == null)
			    {
			        try
			        {
			            // Level 1 places the package branch at 0.1.1, the first child of the 0.1
			            // node made by createFilterParms.
			            if (buildSinglePackageFilter(pkgId, filterParms, 1) == true)
			            {
			                filterId = saveFilter(filterParms, taskName);
							if (TWGRas.isTraceSW_HEALTH)
							{
								TWGRas.debug(36028797018963968L, "SWHServer.performCheck() - filter id: " + filterId);
							}

							// The saved filter is looked up again only so it can be traced.
							TWGObject obj = TWGObject.FindObject(filterId);
							if (TWGRas.isTraceSW_HEALTH)
							{
								TWGRas.debug(36028797018963968L, "SWHServer.performCheck() - filter object: " + obj);
							}
			            }
			        }
			        catch (DriverNotFoundException dnfx)
			        {
			            TWGRas.error(36028797018963968L, "SWHServer.performCheck() - Error, could not create filter");
						cmd.SetReturnCode(2L);
			        }
			    }
			    else
			    {
			        try
			        {
			            // A filter found by name supplies its object ID directly, with no save.
			            filterId = filter.ObjectID();
			        }
			        catch (InvalidObjectIDException idx)
			        {
			            TWGRas.error(36028797018963968L, "SWHServer.performCheck() - Error, could not find filter.", idx);
			        }
			    }
			}
			
			// With a filter ID, the filter is filed under the group category named by the
			// SWHCheckGroupCategory key, creating that category on first use.
			if (filterId != -1L)
			{
			    // Generate a group category for the SW_Health log
			    String catName = _bundle.getString("SWHCheckGroupCategory"); //$NON-NLS-1$
		        
		        TWGGroupCategory cat = TWGGroupCategory.findCategoryByName(catName);
		        
		        if (cat == null)
		        {
		            cat = new TWGGroupCategory();
		            cat.setName(catName);

		            // Category contents are an int set, so the long filter ID is cast to int when
		            // stored.
		            cat.setCategoryContents(new IntValueSet(new int[] { (int) filterId }, 0, 1));

		            // The new category gets a single wildcard user entry.
		            cat.setCategoryUsers(new StringValueSet(new String[] { "*" }, 0, 1));  //$NON-NLS-1$            
		            

		            TWGImageSet imgset;
		            try
		            {
		                // A failure to find or save the image set is only logged; the category is
		                // then saved without an image set.
		                imgset = TWGImageSet.FindImageSet(DEF_GROUPCAT_IMGS, DEFAULT_ALL_NLS_BUNDLE);

		                // If image set exists, but has no resource bundle, set resource bundle
		                String rb = imgset.getResourceBundle();
		                if ( rb == null )
		                {
		                    imgset.setResourceBundle( DEFAULT_ALL_NLS_BUNDLE );
		                    imgset.save();
		                }
		                
		                cat.setImageSet(imgset.PersistID());
		            }
		            catch (TWGPersistentObjectSaveException tposx)
		            {
		                TWGRas.error(36028797018963968L, "Unable to create image set for Group Category.", tposx); //$NON-NLS-1$
		            }
		            catch (InvalidObjectIDException ioidx)
		            {
		                TWGRas.error(36028797018963968L, "Unable to create image set for Group Category.", ioidx); //$NON-NLS-1$
		            }
		            
					try
					{
						cat.save();
					}
					catch (TWGPersistentObjectSaveException posx)
					{
					    TWGRas.error(36028797018963968L, "Group Category Save failed.", posx); //$NON-NLS-1$
					}
		        }
		        else
		        {
		            // For an existing category the filter ID is added to its current contents and
		            // the category saved again.
		            IntValueSet grps = cat.getCategoryContents();
		            grps.InsertValue( (int) filterId );
		            cat.setCategoryContents(grps);
		            try
		            {
		                cat.save();
		            }
		            catch (TWGPersistentObjectSaveException posx)
		            {
		                TWGRas.error(36028797018963968L, "Group Category Save failed.", posx); //$NON-NLS-1$
		            }
		        }
		        
		        // Return code 0 is set before the log is written; a log file that cannot be
		        // created still replaces it with 1 further down.
		        cmd.SetReturnCode(0L);
			}
			else
			{
			    TWGRas.error(36028797018963968L, "SWHServer.performCheck() - Error, could not create filter");
				cmd.SetReturnCode(1L);
			}
			
			// A single-package log is named after the package ID; a category log after the part of
			// the task ID behind its last bar: for "a|b|Tools" that is "Tools", and with no bar
			// lastIndexOf gives -1, so the whole ID is used.
			String logName = pkgId;
			if (logName == null)
			{
			    logName = taskId.substring(taskId.lastIndexOf("|") + 1); //$NON-NLS-1$
			}
			
			// Create the log 
			BufferedWriter writer = createLog(logName, taskName, true);
			
			if (writer != null)
			{
			    if (pkgId != null)
			    {
			        // Both paths use the same filterId; in category mode every package section
			        // reports against the one category filter.
			        buildSinglePackageLog(writer, pkgId, filterId);
			    }
			    else
			    {
			        buildCategoryLog(writer, category, filterId);
			    }
			    
				// The writer has to be flushed and closed before parseLogFile reopens the file,
				// otherwise buffered text would be missing from what is returned.
				closeLog(writer);
				try
				{
					// The whole log text goes back as the command's output parm; parseLogFile
					// yields null when the file cannot be read or lies outside the store
					// directory.
					cmd.AddObjectAsOutputParm(parseLogFile(logName + ".swh_log")); //$NON-NLS-1$
				}
				catch (NotSerializableException nsx)
				{
					TWGRas.error(36028797018963968L, "Unable to add log to command.", nsx); //$NON-NLS-1$
				}
			}
			else
			{
				TWGRas.error(36028797018963968L, "Unable to create log file."); //$NON-NLS-1$
				cmd.SetReturnCode(1L);
				return;
			}
			
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.performCheck()");
			}
		}

		/**
		 * This method will create a log for a single package
		 *
		 * @param writer the BufferedWriter to output data
		 * @param pkgId the number id of the package
		 * @param filterId the filter id of the package's driver filter
		 */
		private void buildSinglePackageLog(BufferedWriter writer, String pkgId, long filterId)
		{
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.buildSinglePackageLog()");
			}
			
			// A fresh BOM object per package, since loadXML parses into the object it is given and
			// returns its first node.
			IBMUpdateBOM bom = new IBMUpdateBOM(null);
			
			try
			{
				IBMPkgTreeNode pkgInfo = loadXML(pkgId, bom);

				if (pkgInfo != null)
				{
					// The update type picks the section writer; both firmware types share one, and
					// an unknown type writes nothing for this package.
					switch(pkgInfo.getUpdateType())
					{
						case IBMPkgTreeNode.UPDATE_TYPE_FIRMWARE_NOS:
						case IBMPkgTreeNode.UPDATE_TYPE_FIRMWARE_DOS:
						{
							if (TWGRas.isTraceSW_HEALTH)
							{
								TWGRas.debug(36028797018963968L, "SWHServer.buildSinglePackageLog() - append firmware filter information");
							}
							appendFirmwareLog(writer, pkgInfo, filterId);
							break;
						}
						case IBMPkgTreeNode.UPDATE_TYPE_DRIVER:
						{
							if (TWGRas.isTraceSW_HEALTH)
							{
								TWGRas.debug(36028797018963968L, "SWHServer.buildSinglePackageLog() - append driver filter information");
							}
							appendDriverLog(writer, pkgInfo, filterId);
							break;
						}
						case IBMPkgTreeNode.UPDATE_TYPE_DIRECTOR:
						{
							if (TWGRas.isTraceSW_HEALTH)
							{
								TWGRas.debug(36028797018963968L, "SWHServer.buildSinglePackageLog() - append director agent filter information");
							}
							appendDirectorAgentLog(writer, pkgInfo, filterId);
							break;
						}
						default:
						{
							if (TWGRas.isTraceSW_HEALTH)
							{
								TWGRas.debug(36028797018963968L, "SWHServer.buildSinglePackageLog() - Unknown pkg update type of " + pkgInfo.getUpdateType());
							}
						}
					}
				}
			}
			catch(Exception x)
			{
				TWGRas.error(36028797018963968L, "Unable to load xml for package.  It may not be a UA package.", x);
			}
			
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.buildSinglePackageLog()");
			}
		}
		
		/**
		 * Generate the log data for all of the packages in category.
		 * 
		 * @param writer the BufferedWriter used to output data
		 * @param category the TWGTaskCategory to output an SWH log for.
		 * @param filterId the filter ID associated with the category
		 */
		private void buildCategoryLog(BufferedWriter writer, TWGTaskCategory category, long filterId)
		{
		    if (TWGRas.isTraceSW_HEALTH)
		    {
		        TWGRas.entry(36028797018963968L, "SWHServer.buildCategoryLog() - category: " + category);
		    }
		    
			// Each value in the category contents is the object ID of a package task, processed in
			// set order so sections appear in that order in the log.
			IntValueSet packageSet = category.getCategoryContents();

			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.debug(36028797018963968L, "Number of child packages: " + packageSet.Length());
			}

		    int OID;
		    TWGSoftwarePackageTask pkgTask;
		    String childTaskId;
		    String childPkgId;

		    // Process the children
		    for (int i = 0; i < packageSet.Length(); i++)
		    {
		        OID = packageSet.GetValue(i);
				TWGObject.FindObject(OID);
		        // Every member must be a software package task; its task ID is mapped to the
		        // package ID that names the XML file.
		        pkgTask = (TWGSoftwarePackageTask)TWGObject.FindObject(OID);
		        childTaskId = pkgTask.getID();
		        
		        childPkgId = PkgUtilities.taskIdToPkgId(childTaskId);

		        // Each section is written with the shared category filter ID, not a per-package
		        // one.
		        buildSinglePackageLog(writer, childPkgId, filterId);
		    }
		    
		    if (TWGRas.isTraceSW_HEALTH)
		    {
		        TWGRas.exit(36028797018963968L, "SWHServer.buildCategoryLog()");
		    }
		}
		
		/**
		 * Append the filter constraints for this package.
		 * 
		 * @param pkgId the unique ID for this package
		 * @param filterParms the filter parms object to use for the filter
		 * @param level the constraint level used for this package
		 *  
		 * @return false if the package XML could not be loaded, true otherwise
		 */
		private boolean buildSinglePackageFilter(String pkgId, TWGFilterParms filterParms, int level) throws DriverNotFoundException
		{
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.buildSinglePackageFilter()");
			}
			
			boolean success = false;
			IBMUpdateBOM bom = new IBMUpdateBOM(null);
			// Unlike buildCategoryFilter and buildSinglePackageLog, this call is not wrapped in a
			// try, so a parse exception from loadXML reaches the caller.
			IBMPkgTreeNode pkgInfo = loadXML(pkgId, bom);

			if (pkgInfo == null)
			{
            	TWGRas.error(36028797018963968L, "SWHServer.buildSinglePackageFilter() - Error - Could not load the XML file");
				return false;
			}

			// Each case appends one branch rooted at 0.1.<level>; an unknown type appends nothing.
			switch(pkgInfo.getUpdateType())
			{
				case IBMPkgTreeNode.UPDATE_TYPE_FIRMWARE_NOS:
				case IBMPkgTreeNode.UPDATE_TYPE_FIRMWARE_DOS:
				{
					if (TWGRas.isTraceSW_HEALTH)
					{
						TWGRas.debug(36028797018963968L, "SWHServer.buildSinglePackageFilter() - append firware filter");
					}
					appendFirmwareFilterParms(filterParms, pkgInfo, level);
					break;
				}
				case IBMPkgTreeNode.UPDATE_TYPE_DRIVER:
				{
					if (TWGRas.isTraceSW_HEALTH)
					{
						TWGRas.debug(36028797018963968L, "SWHServer.buildSinglePackageFilter() - append driver filter");
					}
					appendDriverFilterParms(filterParms, pkgInfo, level);
					break;
				}
				case IBMPkgTreeNode.UPDATE_TYPE_DIRECTOR:
				{
					if (TWGRas.isTraceSW_HEALTH)
					{
						TWGRas.debug(36028797018963968L, "SWHServer.buildSinglePackageFilter() - append director agent filter");
					}
					appendDirectorAgentFilterParms(filterParms, pkgInfo, level);
					break;
				}
				default:
				{
					if (TWGRas.isTraceSW_HEALTH)
					{
						TWGRas.debug(36028797018963968L, "SWHServer.buildSinglePackageFilter() - Unknown pkg update type of " + pkgInfo.getUpdateType());
					}
				}
			}
			
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.buildSinglePackageFilter()");
			}
			
			// true whenever the XML produced a node, even if the append method logged an error or
			// returned early without adding constraints.
			return true;
		}
		
		/**
		 * Build the filter for every package in the category.
		 *
		 * @param category the category to use to build the filter
		 * @param filterParms the filterParms object to use to create the filter
		 * @return false if the category is empty or a package filter could not be built
		 */
		private boolean buildCategoryFilter(TWGTaskCategory category, TWGFilterParms filterParms)
		{
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.buildCategoryFilter() - category: " + category);
			}

			TWGSoftwarePackageTask pkgTask;
			IntValueSet packageSet = category.getCategoryContents();
			int OID;
			String childTaskID = null;
			String childPkgID = null;
			String childTaskName = null;

			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.debug(36028797018963968L, "Number of child packages: " + packageSet.Length());
			}
			
			// An empty category gives false, so performCheck saves no filter and reports return
			// code 1.
			if (packageSet.Length() == 0)
			{
				return false;
			}
			
			// Each package gets its own branch 0.1.<level>, starting at 1: three packages give
			// 0.1.1, 0.1.2 and 0.1.3.
			int level = 1;
			for (int i=0; i < packageSet.Length(); i++)
			{
				OID = packageSet.GetValue(i);
				TWGObject.FindObject(OID);
				pkgTask = (TWGSoftwarePackageTask)TWGObject.FindObject(OID);
				childTaskID = pkgTask.getID();

				childPkgID = PkgUtilities.taskIdToPkgId(childTaskID);
				childTaskName = pkgTask.getTitle(Locale.getDefault());

				if (TWGRas.isTraceSW_HEALTH)
				{
					TWGRas.debug(36028797018963968L, "Child package: name = " + childTaskName + ", task ID = " + childTaskID + ", package ID = " + childPkgID);
				}

				IBMUpdateBOM bom = new IBMUpdateBOM(null);
				IBMPkgTreeNode pkgInfo = null;
				
				try
				{
					// This load only screens the package; buildSinglePackageFilter parses the same
					// XML again to build the branch.
					pkgInfo = loadXML(childPkgID, bom);
				}
				catch(Exception x)
				{
					TWGRas.error(36028797018963968L, "Unable to load xml for package.  It may not be a UA package.");
					// The continue lies outside the try-finally below, so level is not
					// incremented: for packages A, B and C with B failing here, A gets 0.1.1 and C
					// gets 0.1.2.
					continue;
				}

				if (pkgInfo == null)
				{
		            	// A package whose XML parses but yields no node stops the whole category
		            	// with false, so no filter is saved at all.
		            	TWGRas.error(36028797018963968L, "SWHServer.buildCategoryFilter() - Error - Could not load the XML file for: " + childTaskName);
					return false;
				}
				
				try
				{
					if (buildSinglePackageFilter(childPkgID, filterParms, level) == false)
					{
						TWGRas.error(36028797018963968L, "Unable to build filter for package.");
						return false;
					}
				}
				catch(DriverNotFoundException dnfx)
				{
					if (TWGRas.isTraceSW_HEALTH)
					{
						TWGRas.debug(36028797018963968L, "Driver not found while building category.");
					}
				}
				finally
				{
					// Incremented in finally so a package that gets past the load always consumes
					// its level number, even when its branch build throws.
					level++;
				}
			}
			
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.buildCategoryFilter()");
			}
			
			return true;
		}
	    
		/**
		 * Load the XML BOM file and return the first node in the chain.
		 *
		 * @param pkgId the prefix name of the BOM file to load
		 * @param bom the IBMUpdateBOM object to use to parse the file
		 *
		 * @return the first node in the list of parsed nodes
		 */
	    private IBMPkgTreeNode loadXML(String pkgId, IBMUpdateBOM bom)
	    {
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.loadXML() - pkgId = " + pkgId);
			}

	        // The package ID is used as the file name stem directly.
	        String version = pkgId;
	        // Relies on pkgStoreDirectory ending in a separator: store /opt/pkgs/ and ID 42 give
	        // /opt/pkgs/42.xml.
	        String xmlFileName = pkgStoreDirectory + version + ".xml";

			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.debug(36028797018963968L, "SWHServer.loadXML() - xmlFileName = " + xmlFileName);
			}

	        bom.parseBOMFile(xmlFileName, 0);

			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.loadXML()");
			}

	        // Only the first parsed package node is returned; it is null when the file produced
	        // none.
	        return bom.getFirstPkgInfo();
	    }

		/**
		 * Attempts to retrieve a filter from the database directly
		 * using the filter name
		 * 
		 * @param filterName the name of the filter
		 * 
		 * @return TWGFilter object. Returns null if an object is not found.
		 */
		private TWGFilter getFilter(String filterName)
		{
		    return TWGFilter.findFilterByName(filterName);
		}

		/**
		 * Create the filter parms object for the dynamic group
		 * @param filterName the name of the dynamic group filter
		 * @return the filter parms object
		 */
		private TWGFilterParms createFilterParms(String filterName)
		{
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.createFilterParms() - filterName = " + filterName);
			}

			TWGFilterParms filterParms = null;

			try
			{
				// The name is prefix, space, task name; performCheck and saveFilter look filters
				// up by exactly this string, so all three places must build it the same way.
				filterParms = new TWGFilterParms(_bundle.getString("DynamicGroupPrefix") + " " + filterName); //$NON-NLS-1$ //$NON-NLS-2$
				// Constraint IDs are dotted paths whose parent is the ID minus its last part;
				// these two make the root 0 and its child 0.1, under which every package branch
				// 0.1.<level> is hung.
				filterParms.addConstraint(new TWGFilterConstraint("0", 1));	//$NON-NLS-1$
				filterParms.addConstraint(new TWGFilterConstraint("0.1", 1)); //$NON-NLS-1$
			}
			catch (TWGFilterException fx)
			{
				// On failure the parms are returned as far as they were built, or null when the
				// constructor itself threw.
				TWGRas.error(36028797018963968L, "Unable to create filter.", fx);
			}

			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.createFilterParms()");
			}

			return filterParms;
		}

		/**
		 * Append the filter constraints for the Director Agent filter.
		 *
		 * @param filparms the filter parms to append to
		 * @param pkgInfo the information for the package
		 * @param level the constraint level used for this package
		 */
		private void appendDirectorAgentFilterParms(TWGFilterParms filparms, IBMPkgTreeNode pkgInfo, int level)
		{
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "Entering SWHServer.appendDirectorAgentFilterParms()"); //$NON-NLS-1$
			}

			// The same version extraction is used in appendDirectorAgentLog, so filter and log
			// compare against the same text.
			String version = getAgentVersionNumber(pkgInfo.getVersion());
			ArrayList archList = pkgInfo.getArchitecture();
			int archListLen;
			// Constraints are collected here and handed to filparms in one call at the end, so an
			// early return leaves filparms without any part of this package's branch.
			ArrayList constraintList = new ArrayList();
			StringBuffer buff = new StringBuffer();
			
			try
			{
				constraintList.add(new TWGFilterConstraint("0.1." + level, 2)); //$NON-NLS-1$
				
				// Object Type
				buff.delete(0, buff.capacity());
				buff.append("TWG_NATIVE_MO");
				buff.append(".");
				buff.append("MO_TYPE");
			
				TWGDbStringColumnFilter columnFilter = 
					new TWGDbStringColumnFilter(buff.toString(), "=");
				columnFilter.addColumnValue(AGENT_MO_TYPE);

				constraintList.add(new TWGFilterConstraint("0.1." + level + ".1", "com.syrerio.twg.inventory", columnFilter)); //$NON-NLS-1$

				// Version Number
				buff.delete(0, buff.capacity());				
				buff.append("TWG_NATIVE_MO");
				buff.append(".");
				buff.append("MO_VERSION");
				
				// Selects agents whose stored version sorts below the package's agent version.
				columnFilter = new TWGDbStringColumnFilter(buff.toString(), "<");
				columnFilter.addColumnValue(version);
				constraintList.add(new TWGFilterConstraint("0.1." + level + ".2", "com.syrerio.twg.inventory", columnFilter)); //$NON-NLS-1$
				
				// Operating System
				buff.delete(0, buff.capacity());				
				buff.append("TWG_OPERATING_SYSTEM");
				buff.append(".");
				buff.append("OP_SYS_TYPE");

				columnFilter = new TWGDbStringColumnFilter(buff.toString(), "=");
				
				String opSysType = getOSType(pkgInfo.getTargetOSNumber());
				if (opSysType == null)
				{
					// An unsupported OS ends the method before addConstraints, so none of this
					// package's constraints are added.
					return;
				}
				
				columnFilter.addColumnValue(opSysType);
				constraintList.add(new TWGFilterConstraint("0.1." + level + ".3", "com.syrerio.twg.inventory", columnFilter)); //$NON-NLS-1$
					
				constraintList.add(new TWGFilterConstraint("0.1." + level + ".4", 1)); //$NON-NLS-1$
				
				buff.delete(0, buff.capacity());								
				buff.append("TWG_NATIVE_MO");
				buff.append(".");
				buff.append("MO_ARCHTYPE");
				
				columnFilter = new TWGDbStringColumnFilter(buff.toString(), "=");

				archListLen = archList.size();
				for (int i=0; i < archListLen; i++)
				{
					// All architectures of the package go into one column filter on MO_ARCHTYPE.
					columnFilter.addColumnValue((String)archList.get(i));
				}

				constraintList.add(new TWGFilterConstraint("0.1." + level + ".4.1", "com.syrerio.twg.inventory", columnFilter)); //$NON-NLS-1$
		
				TWGFilterConstraint[] constraints = new TWGFilterConstraint[constraintList.size()];
				constraintList.toArray(constraints);
				filparms.addConstraints(constraints);
				
				if (TWGRas.isTraceSW_HEALTH)
				{
					TWGRas.debug(36028797018963968L, "SWHServer.appendDirectorAgentFilterParms() - filterParms = " + filparms);
				}
			}
			catch( TWGFilterInitException fie )
			{
				TWGRas.error( 36028797018963968L, "SWHServer.appendDirectorAgenFilterParms() - Error, create Director Agent filter failed", fie ); //$NON-NLS-1$
			}
			catch( TWGFilterException fe )
			{
				TWGRas.error( 36028797018963968L, "SWHServer.appendDirectorAgentFilterParms() - Error, create Director Agent filter failed", fe ); //$NON-NLS-1$
			}
			catch( TWGDbException dbx )
			{
				TWGRas.error( 36028797018963968L, "SWHServer.appendDirectorAgentFilterParms() - Error, create Director Agent filter failed", dbx ); //$NON-NLS-1$
			}

			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.debug(36028797018963968L, "SWHServer.appendDirectorAgentFilterParms() - agent version = " + version); //$NON-NLS-1$
			}

			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "Exiting SWHServer.appendDirectorAgentFilterParms()"); //$NON-NLS-1$
			}
		}

		/**
		 * Append the filter constraints for the firmware filter.
		 *
		 * @param filparms the filter parms to append to
		 * @param pkgInfo the package information
		 * @param level the constraint level used for this package
		 */
		private void appendFirmwareFilterParms(TWGFilterParms filparms, IBMPkgTreeNode pkgInfo, int level)
		{
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.appendFirmwareFilterParms()");
			}

			String buildID = pkgInfo.getBuildID();
			
			// The build ID is read as two fields, so it needs at least 7 characters; a shorter ID
			// adds no branch for this package.
			if (buildID.length() < 7)
			{
				TWGRas.error(36028797018963968L, "SWHServer.appendFirmwareFilterParms() - Error, build ID not at least 7 characters. Build ID = " + buildID);
				return;
			}
			
			// Example: build ID ABCD123X gives product ID type ABCD (characters 0 to 3) and suffix
			// 123 (characters 4 to 6); anything after the seventh character is ignored.
			String buildProdIdType = buildID.substring(0,4);
			
			String buildNumberSuffix = buildID.substring(4,7);
			
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.debug(36028797018963968L, "SWHServer.appendFirmwareFilterParms() - buildID = " + buildID + " buildProdIDType = " + buildProdIdType + " buildNumberSuffix = " + buildNumberSuffix);
			}
				
			ArrayList machineTypes = pkgInfo.getMachineTypes();
			int machineTypeLen = machineTypes.size();
			StringBuffer buff = new StringBuffer();
			
			try
			{
				ArrayList constraintList = new ArrayList();
				constraintList.add(new TWGFilterConstraint("0.1." + level, 2));	//$NON-NLS-1$
				
				// Object Type
				buff.delete(0, buff.capacity());								
				buff.append("TWG_NATIVE_MO");
				buff.append(".");
				buff.append("MO_TYPE");
				
				TWGDbStringColumnFilter columnFilter = new TWGDbStringColumnFilter(buff.toString(), "=");
				columnFilter.addColumnValue(AGENT_MO_TYPE);
				constraintList.add(new TWGFilterConstraint("0.1." + level + ".1", "com.syrerio.twg.inventory", columnFilter)); //$NON-NLS-1$
				
				// Operating System
				buff.delete(0, buff.capacity());								
				buff.append("TWG_OPERATING_SYSTEM");
				buff.append(".");
				buff.append("OP_SYS_TYPE");
				
				columnFilter = new TWGDbStringColumnFilter(buff.toString(), "=");

				// As in the agent builder, an unsupported OS returns before addConstraints,
				// leaving filparms unchanged for this package.
				String opSysType = getOSType(pkgInfo.getTargetOSNumber());
				
				if (opSysType == null)
				{
				    return;
				}
				
				if (TWGRas.isTraceSW_HEALTH)
				{
					TWGRas.debug(36028797018963968L, "SWHServer.appendFirmwareFilterParms() - opSysType = " + opSysType);
				}
				
				columnFilter.addColumnValue(opSysType);
				constraintList.add(new TWGFilterConstraint("0.1." + level + ".2", "com.syrerio.twg.inventory", columnFilter)); //$NON-NLS-1$
				
				// Target Endpoint Reference List
				constraintList.add(new TWGFilterConstraint("0.1." + level + ".3", 1));	//$NON-NLS-1$
				
				// -- Machine Type List
				buff.delete(0, buff.capacity());								
				buff.append("TWG_PHYS_CONTAINER_GLOBAL");
				buff.append(".");	//$NON-NLS-1$
				buff.append("MACHINE_TYPE");
				
				columnFilter = new TWGDbStringColumnFilter(buff.toString(), "=");

				// Every machine type the package lists goes into the single MACHINE_TYPE column
				// filter under node .3.1.
				for( int i = 0; i < machineTypeLen; i++ )
				{
					columnFilter.addColumnValue((String)machineTypes.get(i));
				}
				
				constraintList.add(new TWGFilterConstraint("0.1." + level + ".3.1", "com.syrerio.twg.inventory", columnFilter)); //$NON-NLS-1$
		
				constraintList.add(new TWGFilterConstraint("0.1." + level + ".4", 1));	//$NON-NLS-1$

				// -- Existing BuildID with Product ID Type of buildProdIdType and less than
				//    buildNumberSuffix or Generic build ID.
				
				constraintList.add(new TWGFilterConstraint("0.1." + level + ".4.1", 3)); //$NON-NLS-1$
				
				buff.delete(0, buff.capacity());								
				buff.append("UMS_FIRMWARE");
				buff.append(".");	//$NON-NLS-1$
				buff.append("BuildProductIDType");
				columnFilter = new TWGDbStringColumnFilter(buff.toString(), "=");
				columnFilter.addColumnValue(buildProdIdType);

				constraintList.add(new TWGFilterConstraint("0.1." + level + ".4.1.1", "com.syrerio.twg.inventory", columnFilter)); //$NON-NLS-1$

				buff.delete(0, buff.capacity());								
				buff.append("UMS_FIRMWARE");
				buff.append(".");
				buff.append("BuildNoSuffix");
				columnFilter = new TWGDbStringColumnFilter(buff.toString(), "<");
				columnFilter.addColumnValue(buildNumberSuffix);
				
				constraintList.add(new TWGFilterConstraint("0.1." + level + ".4.1.2", "com.syrerio.twg.inventory", columnFilter)); //$NON-NLS-1$

				// Only when the package names a generic build ID is a second child .4.2 added,
				// matching systems by that ID's first four characters alone.
				if (pkgInfo.getGenericBuildID() != null)
				{
					constraintList.add(new TWGFilterConstraint("0.1." + level + ".4.2", 2)); //$NON-NLS-1$
					
					buff.delete(0, buff.capacity());							
					buff.append("UMS_FIRMWARE");
					buff.append(".");
					buff.append("BuildProductIDType");
					columnFilter = new TWGDbStringColumnFilter(buff.toString(), "=");
					// The generic build ID needs at least four characters for this substring.
					columnFilter.addColumnValue( pkgInfo.getGenericBuildID().substring(0,4));
					constraintList.add(new TWGFilterConstraint("0.1." + level + ".4.2.1", "com.syrerio.twg.inventory", columnFilter)); //$NON-NLS-1$
				}

				TWGFilterConstraint[] constraints = new TWGFilterConstraint[constraintList.size()];
				constraintList.toArray(constraints);
				filparms.addConstraints(constraints);
		
				if (TWGRas.isTraceSW_HEALTH)
				{
					TWGRas.debug(36028797018963968L, "SWHServer.appendFirmwareFilterParms() - filterParms = " + filparms);
				}
			}
			catch( TWGFilterInitException fie )
			{
				TWGRas.error( 36028797018963968L, "SWHServer.appendFirmwareFilterParms() - Error, create firmware filter failed", fie );
			}
			catch( TWGFilterException fe )
			{
				TWGRas.error( 36028797018963968L, "SWHServer.appendFirmwareFilterParms() - Error, create firmware filter failed", fe );
			}
			catch( TWGDbException dbx )
			{
				TWGRas.error( 36028797018963968L, "SWHServer.appendFirmwareFilterParms() - Error, create firmware filter failed", dbx );
			}

			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.appendFirmwareFilterParms()");
			}
		}

		/**
		 * Builds the driver branch 0.1.<level>: agent type, a fixed WINDOWS_NT OS value rather
		 * than the package's target OS, the package's machine types, and under .4 one sub-branch
		 * per required driver.
		 */
		private void appendDriverFilterParms(TWGFilterParms filparms, IBMPkgTreeNode pkgInfo, int level)
		{
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.appendDriverFilterParms()");
			}

			ArrayList driverInfoList = pkgInfo.getDriverInfo();
			int driverInfoListLen = driverInfoList.size();
			ArrayList machineTypes = pkgInfo.getMachineTypes();
			int machineTypeLen = machineTypes.size();
			StringBuffer buff = new StringBuffer();
			
			try
			{
				ArrayList constraintList = new ArrayList();
				constraintList.add(new TWGFilterConstraint("0.1." + level, 2));	//$NON-NLS-1$
				
				// Object Type
				buff.delete(0, buff.capacity());								
				buff.append("TWG_NATIVE_MO");
				buff.append(".");
				buff.append("MO_TYPE");

				TWGDbStringColumnFilter columnFilter = new TWGDbStringColumnFilter(buff.toString(), "=");
				
				columnFilter.addColumnValue(AGENT_MO_TYPE);
				constraintList.add(new TWGFilterConstraint("0.1." + level + ".1", "com.syrerio.twg.inventory", columnFilter)); //$NON-NLS-1$
				
				// Operating System
				buff.delete(0, buff.capacity());								
				buff.append("TWG_OPERATING_SYSTEM");
				buff.append(".");
				buff.append("OP_SYS_TYPE");
				columnFilter = new TWGDbStringColumnFilter(buff.toString(), "=");
				
				// The OS value is fixed here; getOSType is not consulted for drivers.
				columnFilter.addColumnValue("WINDOWS_NT");	//$NON-NLS-1$
				constraintList.add(new TWGFilterConstraint("0.1." + level + ".2", "com.syrerio.twg.inventory", columnFilter)); //$NON-NLS-1$
		
				// Target Endpoint Reference List
				constraintList.add(new TWGFilterConstraint("0.1." + level + ".3", 1));	//$NON-NLS-1$
				
				// -- Machine Type List
				buff.delete(0, buff.capacity());								
				buff.append("TWG_PHYS_CONTAINER_GLOBAL");
				buff.append(".");	//$NON-NLS-1$
				buff.append("MACHINE_TYPE");
				
				columnFilter = new TWGDbStringColumnFilter(buff.toString(), "=");

				// One-based loop reading index i - 1, so it visits the same elements as a
				// zero-based loop.
				for( int i = 1; i <= machineTypeLen; i++ )
				{
					columnFilter.addColumnValue((String)machineTypes.get(i - 1));
				}
				
				constraintList.add(new TWGFilterConstraint("0.1." + level + ".3.1", "com.syrerio.twg.inventory", columnFilter)); //$NON-NLS-1$
		
				constraintList.add(new TWGFilterConstraint("0.1." + level + ".4", 1)); //$NON-NLS-1$
   
			   /*
				* These queries cannot be mixed.  They must be queried as a tree of filters
				* because each individual driver name and version must be queried using two
				* conditions.  These same two conditions must be repeated for each driver
				* required.
				*/
				int parent = 1;
				String driverFileName = null;
				StringBuffer parentLevel = new StringBuffer();
				for (int i = 0; i < driverInfoListLen; i++)
				{
					driverFileName = null;
					
					// The prefix is rebuilt from scratch for every driver, so each one starts from
					// 0.1.<level>.4.
					parentLevel.delete(0, parentLevel.capacity());
					parentLevel.append("0.1.");
					parentLevel.append(level);
					parentLevel.append(".4.");
					parentLevel.append(parent++);
					constraintList.add(new TWGFilterConstraint(parentLevel.toString(), 2));
					parentLevel.append(".");
					// Restarts at 1 for each driver, giving .1 for the file name condition and .2
					// for the version condition.
					int childLevel = 1;
					
					driverFileName = ((IBMUpdateDriverInfo)driverInfoList.get(i)).getFileName();

					if (TWGRas.isTraceSW_HEALTH)
					{
						TWGRas.debug(36028797018963968L, "SWHServer.appendDriverFilterParms() - driverFileName = " + driverFileName);
					}

					buff.delete(0, buff.capacity());								
					buff.append("TWG_DEV_DRIVER");
					buff.append(".");			//$NON-NLS-1$
					buff.append("DRIVER_RELATIVEFILENAME");
					// Matches the driver by its relative file name; the version test below hangs
					// under the same driver node.
					columnFilter = new TWGDbStringColumnFilter(buff.toString(), "=", new String[] { driverFileName });
					
					StringBuffer finalLevel = new StringBuffer(parentLevel.toString());
					finalLevel.append(childLevel++);
					
					if (TWGRas.isTraceSW_HEALTH)
					{
						TWGRas.debug(36028797018963968L, "SWHServer.appendDriverFilterParms() - driver name level = " + finalLevel);
					}
					
					constraintList.add(new TWGFilterConstraint(finalLevel.toString(), "com.syrerio.twg.inventory", columnFilter)); //$NON-NLS-1$
					
					// The same buffer is reused for the second child: cleared, refilled with the
					// parent prefix, then given the next child number.
					finalLevel.delete(0, finalLevel.capacity());
					finalLevel.append(parentLevel.toString());
					finalLevel.append(childLevel++);
					
					if (TWGRas.isTraceSW_HEALTH)
					{
						TWGRas.debug(36028797018963968L, "SWHServer.appendDriverFilterParms() - version level = " + finalLevel);
					}

					buff.delete(0, buff.capacity());								
					buff.append("TWG_DEV_DRIVER");
					buff.append(".");
					buff.append("VERSION");
					
					// Selects systems whose installed copy of this driver has a version sorting
					// below the package's version for it.
					columnFilter = new TWGDbStringColumnFilter(buff.toString(), "<", new String[] { ((IBMUpdateDriverInfo)driverInfoList.get(i)).getVersion() });
					constraintList.add(new TWGFilterConstraint(finalLevel.toString(), "com.syrerio.twg.inventory", columnFilter)); //$NON-NLS-1$
				}
		
				TWGFilterConstraint[] constraints = new TWGFilterConstraint[constraintList.size()];
				constraintList.toArray(constraints);
				filparms.addConstraints(constraints);
			}
			catch( TWGFilterInitException fie )
			{
				TWGRas.error( 36028797018963968L, "Create Filter Parms failed.", fie ); //$NON-NLS-1$
			}
			catch( TWGFilterException fe )
			{
				TWGRas.error( 36028797018963968L, "Create Filter Parms failed.", fe ); //$NON-NLS-1$
			}
			catch( TWGDbException dbx )
			{
				TWGRas.error( 36028797018963968L, "Unable to create filter constraint.", dbx ); //$NON-NLS-1$
			}
			
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.appendDriverFilterParms()");
			}
		}
		
		/**
		 * Looks up the filter by the same prefixed task name, creates it from the parms if absent
		 * or replaces the existing one's parms, then saves it; -1 comes back when creating,
		 * changing, saving or reading the object ID fails.
		 */
		private long saveFilter(TWGFilterParms filterParms, String taskName)
		{
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.saveFilter() - filterParms = " + filterParms);
			}

			TWGFilter filterObject;
			long filterId = -1L;
		    TWGFilter filter = getFilter(_bundle.getString("DynamicGroupPrefix") //$NON-NLS-1$
		            + " " + taskName); //$NON-NLS-1$
		    
		    filterObject = filter;
		    
		    // Without an existing filter a new one is made from the parms; with one, its parms are
		    // replaced, so the filter's object ID stays the same across checks.
		    if (filterObject == null)
		    {
			    try
				{
					filterObject = new TWGFilter(filterParms);
				}
				catch (TWGFilterException fx)
				{
					TWGRas.error(36028797018963968L, "Unable to create filter.", fx);
					return filterId;
				}
			}	
			else
			{
			    try
				{
					filterObject.changeParms(filterParms);
				}
				catch (TWGFilterException fx)
				{
					TWGRas.error(36028797018963968L, "Unable to change filter.", fx);
					return filterId;
				}
			}
				
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.debug(36028797018963968L, "\\nnSWHServer.saveFilter() - filterObject = " + filterObject.toString());
			}
			
			try
			{
				// The object ID is read only after save, and only if save succeeded; otherwise -1
				// is returned.
				filterObject.save();

				try 
				{
					filterId = filterObject.ObjectID();
				} 
				catch (InvalidObjectIDException idx) 
				{
					TWGRas.error(36028797018963968L, "Unable to obtain Filter ID.", idx);					
				}
			}
			catch (TWGPersistentObjectSaveException posx)
			{
				TWGRas.error(36028797018963968L, "Filter Save failed.", posx);
			}

			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.saveFilter()");
			}

			return filterId;
		}

		/**
		 * Obtain the endpoints that pass the specified filter.
		 *
		 * @param filterId the ID of the filter to resolve
		 *
		 * @return a LongValueSet of the moids that pass the filter specified by id
		 */
		private LongValueSet getMoidsForFilterId(long filterId)
		{
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.getMoidsForFilterId() - filterID = " + filterId);
			}

			TWGFilter filterObject;
			LongValueSet moidsLvs = new LongValueSet();
			IntValueSet moids;
			
			// The object found by ID is cast to TWGFilter, so the ID must belong to a filter.
			filterObject = (TWGFilter)TWGFilter.FindObject(filterId);

            if (filterObject == null)
            {
                TWGRas.error(36028797018963968L, "SWHServer.getMoidsForFilterId() - Error filterObject not returned for filter ID " + filterId);
                // null is returned only when no filter object is found; callers treat null as an
                // error and an empty set as no systems out of date.
                return null;
            }
			
			// A failed filter run is treated as no matching moids.
			try
			{
				moids = filterObject.runSQL();
			}
			catch (TWGFilterException fx)
			{
				TWGRas.debug(36028797018963968L, "SWHServer.getMoidsForFilterId() - No moids found.");
				moids = null;
			}
			
			if (moids != null)
			{
				for (int i=0; i < moids.Length(); i++)
				{
					// The int IDs from the filter run are copied one by one into the long set that
					// the database queries and getEndpointLogInfo expect.
					moidsLvs.InsertValue(moids.GetValue(i));
				}
			}
			
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.getMoidsForFilterId()");
			}
			return moidsLvs;
		}

		/**
		 * Add the severity text to the buffer provided.
		 *
		 * @param severity the numeric severity level
		 * @param buff the StringBuffer to append to
		 */
		private void addSeverity(int severity, StringBuffer buff)
		{
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.addSeverity()");
			}

			// Only severities 1 to 3 add a severity line; any other value skips it, but the
			// systems header below is appended in every case.
			if ((severity >= 1) &&
				(severity <= 3))
			{
				buff.append("\n");
				buff.append(_bundle.getString("Severity"));
				buff.append(" = ");
				if (severity == 1)
				{
					buff.append(_bundle.getString("SeverityCritical"));
				}
				else if (severity == 2)
				{
					buff.append(_bundle.getString("SeverityRecommended"));
				}
				else if (severity == 3)
				{
					buff.append(_bundle.getString("SeverityNonCritical"));
				}
				buff.append("\n");
			}

			// Example for severity 2: newline, Severity label, " = ", the Recommended text,
			// newline, then another newline and the systems header.
			buff.append("\n");
			buff.append(_bundle.getString("SystemsHeader"));

			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.addSeverity()");
			}
		}

		/**
	     * This method will create the log file and write its header
	     *
	     * @param logName the name of the log file
	     * @param taskName the task name written into the header
	     * @param createNewLogFile true to delete an existing log file first
	     * @return null if the creation failed.
	     */
		public BufferedWriter createLog(String logName, String taskName, boolean createNewLogFile)
	    {
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.createLog() - logName = " + logName + ", taskName = " + taskName + ", createNewLogFile = " + createNewLogFile);
			}

	        BufferedWriter writer = null;
	        String path = null;
		
	        // This value may lack a trailing separator, hence the check below before the file name
	        // is appended.
	        path = getPackageStoreDirectory();
	        
	        if (path == null)
	        {
	            return null;
	        }
	        
	        if (!path.endsWith(File.separator))
	        {
	            path += File.separator;
	        }
	        
	        String logDirectory = path;
	        // Example: store /opt/pkgs and log name 42 give /opt/pkgs/42.swh_log.
	        path += logName  + ".swh_log"; //$NON-NLS-1$
	        
            if (TWGRas.isTraceSW_HEALTH)
            {
                TWGRas.debug(36028797018963968L, "SWHServer.createLog() - log file full path = " + path);
            }
	        
	        // create the file
	        File logFile = new File(path);
	        
	        // The canonical path has to stay inside the store directory, so a log name such as
	        // ../x, which resolves outside it, gets no file and the caller receives null.
	        if (!isInDirectory(logDirectory, logFile))
	        {
	            TWGRas.error(36028797018963968L, "SWHServer.createLog() - Error, log file is outside the package directory: " + logName);
	            return null;
	        }
			
	        // An existing file is removed only when a fresh log is requested.
	        if (logFile.exists() && createNewLogFile == true)
			{
				try
				{
					logFile.delete();
				}
				catch (SecurityException sx)
				{
					TWGRas.error(36028797018963968L, "SWHServer.createLog() - Error, Failed to delete existing log file.", sx);
					return null;
				}				
			}
			
			StringBuffer buff = null;
	        try
	        {
			    // The writer is returned open; the caller owns it and must close it through
			    // closeLog before the file is read back.
			    writer = new BufferedWriter(new FileWriter(logFile));
			    buff = new StringBuffer(taskName);
	            buff.append("\n");
				
			    // now add the time run
				Calendar now = Calendar.getInstance();
				// Full date and time in the default locale, inserted into the bundle's TimeRun
				// pattern.
				DateFormat df = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, Locale.getDefault());
				String timeStr = df.format(now.getTime()).toString();
				buff.append(MessageFormat.format(_bundle.getString("TimeRun"), timeStr)); //$NON-NLS-1$

	            // Header layout: task name line, time line, then two line breaks, so package
	            // sections start after a blank line.
	            writer.write(buff.toString());
	            writer.newLine();
	            writer.newLine();	            
	        }
	        catch (IOException iox)
	        {
	            TWGRas.error(36028797018963968L, "SWHServer.createLog() - Error, IOException", iox);
	            return null;
	        }
	        
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.createLog()");
			}

	        return writer;
	    }

		/**
		 * This method will append the normalized driver portion of the log.
		 *
		 * @param writer the BufferedWriter used to append to the log
		 * @param pkgInfo the package information used to create the log
		 * @param filterId the filter ID for the driver used to create the log
		 *
		 * @return success true upon successful creation
		 */
		public boolean appendDriverLog(BufferedWriter writer, IBMPkgTreeNode pkgInfo, long filterId)
		{
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.appendDriverLog()");
			}

			StringBuffer buff = null;
			
			try
			{
			    // Append the caption
			    buff = new StringBuffer(pkgInfo.getCaption());
				// Section header: caption, the Version label, one line per driver with file name
				// and version separated by a tab, then the severity block.
				buff.append("\n");

				// Append the version
			    buff.append(_bundle.getString("Version"));
			    buff.append(":\n");

				ArrayList driverInfoList = pkgInfo.getDriverInfo();
				int driverListLen = driverInfoList.size();

			    for (int i = 0; i < driverListLen; i++)
				{
					buff.append(((IBMUpdateDriverInfo)driverInfoList.get(i)).getFileName());
					buff.append("\t");
					buff.append(((IBMUpdateDriverInfo)driverInfoList.get(i)).getVersion());
					buff.append("\n");
			    }

			    // include the severity
			    addSeverity(pkgInfo.getSeverity(), buff);			    
				buff.append("\n\n");

			    // write the data into the file
			    writer.write(buff.toString());
			}
			catch (IOException iox)
			{
				TWGRas.error(36028797018963968L, "SWHServer.appendDriverLog() - Error, IOException", iox);
				return false;
			}
			
			// Only systems selected by the filter are reported; null ends the section with false,
			// an empty set writes the no-systems text.
			LongValueSet moids = getMoidsForFilterId(filterId);
			
			if (moids == null)
			{
			    TWGRas.error(36028797018963968L, "SWHServer.appendDriverLog() - Error getting moids.");
			    return false;
			}
			    
			if (moids.Length() != 0)
			{
				HashMap endPointMap = null;
			   
		    	// Maps each system ID, as a decimal string, to its agent name, host name and IP
		    	// address for the table columns.
		    	endPointMap = getEndpointLogInfo(moids);
		    
		    	if (endPointMap == null)
		    	{
		        	TWGRas.error(36028797018963968L, "SWHServer.appendDriverLog() - Error could not get endpoint info for log.");
		        	return false;
		    	}
			   
			    try
			    {
					// By this point it is assumed that the filter is valid.  Now all of the information
					// for the counting systems in the group is needed.
			    	
			    	TWGDbResultSet driverResultSet = new TWGDbResultSet();
			    	TWGDbQueryField queryField = null;
			    	Vector driverSelectFields   = new Vector();
			    	Vect driverReportResultSet = new Vect();
			    	TWGDatabaseQuery driverQuery = null;
			    	
			    	queryField = new TWGDbQueryField("TWG_DEV_DRIVER", "MANAGED_OBJ_ID");
					driverSelectFields.addElement( queryField );

			    	queryField = new TWGDbQueryField("TWG_DEV_DRIVER", "DRIVER_NAME");
					driverSelectFields.addElement( queryField );

			    	queryField = new TWGDbQueryField("TWG_DEV_DRIVER", "VERSION");
					driverSelectFields.addElement( queryField );

			    	queryField = new TWGDbQueryField("TWG_DEV_DRIVER", "DRIVER_RELATIVEFILENAME");
					driverSelectFields.addElement( queryField );
					
			    	ArrayList driverInfoList = null;
			    	TWGDbQueryParms queryParms2 = null;
			    	String driverFileName = null;

					/*
					 *  Set up the query parms to return the driver information
					 */	
			    	buff.delete(0, buff.capacity());
			    	buff.append("TWG_DEV_DRIVER");
			    	buff.append(".");
			    	buff.append("DRIVER_RELATIVEFILENAME");
			    	
					// Restricts the query rows to the package's driver file names; all names go
					// into one column filter.
					TWGDbStringColumnFilter columnFilter = new TWGDbStringColumnFilter(buff.toString(), "=");
				 	
					driverInfoList = pkgInfo.getDriverInfo();
			    	driverFileName = null;
			    	int driverListLen = driverInfoList.size();

			    	for (int i = 0; i < driverListLen; i++)
			    	{
			    		driverFileName = ((IBMUpdateDriverInfo)driverInfoList.get(i)).getFileName();
						if (TWGRas.isTraceSW_HEALTH)
						{
			    			TWGRas.debug(36028797018963968L, "SWHServer.createDriverLog() - Adding driverID to columnfilter " + driverFileName);
						}
					    columnFilter.addColumnValue(driverFileName);						
			    	}
			    	    		
					queryParms2 = new TWGDbQueryParms( driverSelectFields, "TWGSERVER" );
					queryParms2.setDefault(false);
					queryParms2.setSavedQuery(false);
					queryParms2.setTranslateValues(false);
					queryParms2.setColumnFilter(columnFilter);
			    	
					if (TWGRas.isTraceSW_HEALTH)
					{
					    TWGRas.debug(36028797018963968L, "SWHServer.appendDriverLog() - queryParms2 = " + queryParms2);
					}

					driverQuery = new TWGDatabaseQuery(queryParms2);
					// Rows are fetched only for the system IDs in moids.
					driverQuery.run( driverResultSet, driverReportResultSet, moids, Locale.getDefault(), true );

					if (TWGRas.isTraceSW_HEALTH)
					{
					    TWGRas.debug(36028797018963968L, "SWHServer.appendDriverLog() - Number of Driver rows = " + driverResultSet.getNumOfRows());
					}

					// With no rows only the no-systems text is written; the line break after it
					// comes from the final newLine at the end of the method.
					if (driverResultSet.getNumOfRows() == 0)
					{
					    writer.write(_bundle.getString("NoSystemsOutOfDate")); //$NON-NLS-1$
					}
					else
					{
						// Used as a set: only its keys matter, so a row whose relative file name
						// is not one of the package's drivers is skipped below.
						HashMap driverMap = new HashMap();
						
					 	driverListLen = driverInfoList.size();
					 	driverFileName = null;
			    	    for( int i = 0; i < driverListLen; i++ )
					 	{
							driverFileName = ((IBMUpdateDriverInfo)driverInfoList.get(i)).getFileName();
							driverMap.put(driverFileName, null);
						}
						
					    EndPointInfo epi = null;
					 	TreeMap rowMap = new TreeMap();
					 	int maxHostName = 0;
					 	int maxAgentName = 0; 
					 	int maxIpName = 0; 
					 	int maxDriverName = 0; 
					 	int maxVersion = 0;
					 	
					 	while(driverResultSet.next())
					 	{
							if (driverMap.containsKey(driverResultSet.getString(4)) == false)
							{
							    continue;
							}
					 	    
					 		// The lookup key is the ID column as returned by the query, which has
					 		// to match the Long.toString keys of endPointMap.
					 		epi = (EndPointInfo)endPointMap.get(driverResultSet.getString(1));
					 		DriverRow row = new DriverRow(epi, driverResultSet.getString(2), driverResultSet.getString(3));

							// Each column's width is the longest value seen across kept rows;
							// these maxima drive the padding and dash lines below.
							if (row.epi.hostName.length() > maxHostName)
							{
								maxHostName = row.epi.hostName.length();
							}
							if (row.epi.agentName.length() > maxAgentName)
							{
								maxAgentName = row.epi.agentName.length();
							}
							if (row.epi.ipAddress.length() > maxIpName)
							{
								maxIpName = row.epi.ipAddress.length();
							}
							if (row.driverName.length() > maxDriverName)
							{
								maxDriverName = row.driverName.length();
							}
							if (row.driverVersion.length() > maxVersion)
							{
								maxVersion = row.driverVersion.length();
							}
							
							// The TreeMap sorts rows by agent name, then driver name; a second row
							// with the same agent and driver replaces the first.
							rowMap.put(row.epi.agentName + "\t" + row.driverName, row); //$NON-NLS-1$
					 	}

						// If every row was skipped, neither table nor no-systems text is written
						// for this package.
						if (rowMap.size() > 0)
						{
							buff.delete(0, buff.capacity());
							String agentName = _bundle.getString("AgentName");
							buff.append(agentName);
							// Header labels are padded to the widest value; a label longer than
							// every value gets no padding and the tab keeps the columns apart.
							// Example: widest agent name 10, label of 5 characters, so 5 spaces
							// follow it.
							int agentNamePad = maxAgentName - agentName.length();
							if( agentNamePad > 0 )
							{
								for( int j = 0; j < agentNamePad; j++ )
								{
									buff.append( " " );
								}
							}
							
							buff.append("\t");
							String hostName = _bundle.getString("HostName");
							buff.append(hostName);
							int hostPad = maxHostName - hostName.length();
							if( hostPad > 0 )
							{
								for( int j = 0; j < hostPad; j++ )
								{
									buff.append( " " );
								}
							}
							
							buff.append("\t");
							String ipAddress = _bundle.getString("IPAddress");
							buff.append(ipAddress);
							buff.append("\t");
							String driverName = _bundle.getString("DriverName");
							buff.append(driverName);
							int dnPad = maxDriverName - driverName.length();
							if( dnPad > 0 )
							{
								for( int j = 0; j < dnPad; j++ )
								{
									buff.append(" ");
								}
							}
							
							buff.append("\t");
							String version = _bundle.getString("Version");
							buff.append(version);
							buff.append("\t");							
							writer.write(buff.toString());
							writer.newLine();
							
							buff.delete(0, buff.capacity());							
							// Dash runs match the widest value of each column, not the header
							// label.
							for( int i = 0; i < maxAgentName; i++ )
							{
								buff.append("-");
							}
							buff.append("\t");
							for( int i = 0; i < maxHostName; i++ )
							{
								buff.append("-");
							}
							buff.append("\t");							
							for( int i = 0; i < maxIpName; i++ )
							{
								buff.append("-");
							}
							buff.append("\t");
							for( int i = 0; i < maxDriverName; i++ )
							{
								buff.append("-");
							}
							buff.append("\t");
							for( int i = 0; i < maxVersion; i++ )
							{
								buff.append("-");
							}
							buff.append("\t");
							
							writer.write(buff.toString());
							writer.newLine();

							// Rows come out in TreeMap key order, so the table is sorted by agent
							// name and then driver name.
							Iterator iterator = rowMap.values().iterator();
							int pad = 0;
							
							while(iterator.hasNext())
							{
								DriverRow row = (DriverRow)iterator.next();
								buff.delete(0, buff.capacity());
								buff.append(row.epi.agentName);
								pad = maxAgentName - row.epi.agentName.length();
								for( int j = 0; j < pad; j++ )
								{
									buff.append( " " );
								}

								buff.append("\t");
								buff.append(row.epi.hostName);
								pad = maxHostName - row.epi.hostName.length();
								for( int j = 0; j < pad; j++ )
								{
									buff.append( " " );
								}
								
								buff.append("\t");
								buff.append(row.epi.ipAddress);
								
								buff.append("\t");
								buff.append(row.driverName);
								pad = maxDriverName - row.driverName.length();
								for( int j = 0; j < pad; j++ )
								{
									buff.append( " " );
								}
								
								buff.append("\t");
								buff.append(row.driverVersion);
								buff.append("\t");							

								writer.write(buff.toString());
								writer.newLine();
							}

						}
					}
			    }
				catch(TWGDbException dbx)
				{
				    // A database failure is only logged; the method still writes the trailing line
				    // break and returns true.
				    TWGRas.error(36028797018963968L, "SWHServer.appendDriverLog() - Error TWGDbException", dbx);	
				}
				catch (IOException iox)
				{
					TWGRas.error(36028797018963968L, "SWHServer.appendDriverLog() - Error, IOException", iox);
					return false;
				}
			}
			else
			{
				try
				{
					writer.write(_bundle.getString("NoSystemsOutOfDate"));
					writer.newLine();
				}
				catch (IOException iox)
				{
					TWGRas.error(36028797018963968L, "SWHServer.appendDriverLog() - Error, IOException", iox);
					return false;
				}				
			}

			try
			{
				// Every section ends with this blank line, which separates it from the next
				// package in a category log.
				writer.newLine();
			}
			catch (IOException iox)
			{
				TWGRas.error(36028797018963968L, "SWHServer.appendDriverLog() - Error, IOException", iox);
			}

			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.appendDriverLog()");
			}

			return true;
		}
		
		/**
		 * This method will append the normalized firmware portion of the log.
		 *
		 * @param writer the BufferedWriter used to append to the log
		 * @param pkgInfo the package information used to create the log
		 * @param filterId the filter ID for the files used to create the log
		 *
		 * @return success true upon successful creation
		 */
		public boolean appendFirmwareLog(BufferedWriter writer, IBMPkgTreeNode pkgInfo, long filterId)
		{
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.appendFirmwareLog()");
			}

			StringBuffer buff = null;
			
			try
			{
				// Append the caption
				buff = new StringBuffer(pkgInfo.getCaption());
				// Section header: caption, the BuildId label with the package's full build ID,
				// then the severity block.
				buff.append("\n");

				// Append the build ID
			    buff.append(_bundle.getString("BuildId"));
			    buff.append(" = ");
			    buff.append(pkgInfo.getBuildID());
				buff.append("\n");

				// include the severity
				addSeverity(pkgInfo.getSeverity(), buff);			    
				buff.append("\n\n");
				
				// write the data into the file
				writer.write(buff.toString());
			}
			catch (IOException iox)
			{
				TWGRas.error(36028797018963968L, "SWHServer.appendFirmwareLog() - Error, IOException", iox);
				return false;
			}	
			
			LongValueSet moids = getMoidsForFilterId(filterId);
			
		    if (moids == null)
			{
				TWGRas.error(36028797018963968L, "SWHServer.appendFirmwareLog() - Error getting moids.");
				return false;
			}
			    
			if (moids.Length() != 0)
			{		    	
		    	HashMap endPointMap = null;
		    	
		    	endPointMap = getEndpointLogInfo(moids);
		    
		    	if (endPointMap == null)
		    	{
		        	TWGRas.error(36028797018963968L, "SWHServer.appendFirmwareLog() - Error could not get endpoint info for log.");
		        	return false;
		    	}
			    
				try
				{
					// By this point it is assumed that the filter is valid.  Now all of the information
					// for the counting systems in the group is needed.
			    	TWGDbResultSet firmwareResultSet = new TWGDbResultSet();
			    	TWGDbQueryField queryField = null;
			    	Vector firmwareSelectFields  = new Vector();
			    	Vect firmwareReportResultSet = new Vect();
			    	TWGDatabaseQuery firmwareQuery = null;
			    	
				 	// Set up the query parms to return the information needed
			    	queryField = new TWGDbQueryField("UMS_FIRMWARE", "MANAGED_OBJ_ID");
					firmwareSelectFields.addElement( queryField );
			    	queryField = new TWGDbQueryField("UMS_FIRMWARE", "BuildProductIDType");
					firmwareSelectFields.addElement( queryField );
			    	queryField = new TWGDbQueryField("UMS_FIRMWARE", "BuildNumber");
					firmwareSelectFields.addElement( queryField );
			    	queryField = new TWGDbQueryField("UMS_FIRMWARE", "BuildNoSuffix");
					firmwareSelectFields.addElement( queryField );
 					
					TWGDbQueryParms queryParms = new TWGDbQueryParms( firmwareSelectFields, "TWGSERVER" );
					queryParms.setDefault(false);
					queryParms.setSavedQuery(false);
					queryParms.setTranslateValues(false);

					firmwareQuery = new TWGDatabaseQuery(queryParms);
					// No column filter: every firmware row of the selected systems is fetched, and
					// the build comparison is redone in Java below.
					firmwareQuery.run( firmwareResultSet, firmwareReportResultSet, moids, Locale.getDefault() );

					if (TWGRas.isTraceSW_HEALTH)
					{
						TWGRas.debug(36028797018963968L, "SWHServer.appendFirmwareLog() - Number of Firmware rows = " + firmwareResultSet.getNumOfRows());
					}

					String DbBuildProdIdType = null;
					// The same split as in appendFirmwareFilterParms: characters 0 to 3 as product
					// ID type, 4 to 6 as build number suffix.
					String buildProdIdType = pkgInfo.getBuildID().substring(0,4);

					String DbBuildNo = null;
					String buildNumber = pkgInfo.getBuildID().substring(4,7);

					String genericBuildProdIdType = null;
					if (pkgInfo.getGenericBuildID() != null)
					{
						genericBuildProdIdType = pkgInfo.getGenericBuildID().substring(0,4);							
					}
					
					FirmwareRow row = null;
					EndPointInfo epi = null;
					TreeMap rowMap = new TreeMap();
					int maxHostName = 0;
					int maxAgentName = 0;
					int maxIpName = 0;
					int maxBuildID = 0;
					
					while(firmwareResultSet.next())
					{
						DbBuildProdIdType = firmwareResultSet.getString(2);
						DbBuildNo = firmwareResultSet.getString(4);
						// A row is kept when its product type matches and the package suffix sorts
						// after the stored one ignoring case, or when its type equals the generic
						// build's type. Example: package ABCD125 keeps a row ABCD/123 but not
						// ABCD/130.
						if ((DbBuildProdIdType.equals(buildProdIdType) && 
							(buildNumber.compareToIgnoreCase(DbBuildNo) > 0)) ||
							((genericBuildProdIdType != null) && 
							DbBuildProdIdType.equals(genericBuildProdIdType)))
						{
							epi = (EndPointInfo)endPointMap.get(firmwareResultSet.getString(1));
							// The column shown is the stored BuildNumber (third column), not the
							// suffix used in the test.
							row = new FirmwareRow(epi, firmwareResultSet.getString(3));
							if (row.epi.hostName.length() > maxHostName)
							{
								maxHostName = row.epi.hostName.length();
							}
							if (row.epi.agentName.length() > maxAgentName)
							{
								maxAgentName = row.epi.agentName.length();
							}
							if (row.epi.ipAddress.length() > maxIpName)
							{
								maxIpName = row.epi.ipAddress.length();
							}
							if (row.buildId.length() > maxBuildID)
							{
								maxBuildID = row.buildId.length();
							}
							
							// Keyed by agent name alone, so one row per agent remains, the last
							// kept one, sorted by agent name.
							rowMap.put(epi.agentName, row);
						}
					}
					
					// With no kept rows the no-systems text is written instead of a table.
					if( rowMap.size() > 0)
					{
						buff.delete(0, buff.capacity());
						String agentName = _bundle.getString("AgentName");
						buff.append(agentName);
						int agentNamePad = maxAgentName - agentName.length();
						if( agentNamePad > 0 )
						{
							for( int j = 0; j < agentNamePad; j++ )
							{
								buff.append( " " );
							}
						}

						buff.append("\t");
						String hostName = _bundle.getString("HostName");
						buff.append(hostName);
						int hostNamePad = maxHostName - hostName.length();
						if( hostNamePad > 0 )
						{
							for( int j = 0; j < hostNamePad; j++ )
							{
								buff.append( " " );
							}
						}
						
						buff.append("\t");
						String ipAddress = _bundle.getString("IPAddress");
						buff.append(ipAddress);
						buff.append("\t");
						String buildId = _bundle.getString("BuildId");
						buff.append(buildId);
						buff.append("\t");
						
						writer.write(buff.toString());
						writer.newLine();
						
						buff.delete(0, buff.capacity());
						for( int i = 0; i < maxAgentName; i++ )
						{
							buff.append("-");
						}
						buff.append("\t");
						for( int i = 0; i < maxHostName; i++ )
						{
							buff.append("-");
						}
						buff.append("\t");
						for( int i = 0; i < maxIpName; i++ )
						{
							buff.append("-");
						}
						buff.append("\t");
						for( int i = 0; i < maxBuildID; i++ )
						{
							buff.append("-");
						}
						buff.append("\t");
						
						writer.write(buff.toString());
						writer.newLine();
						
						Iterator iterator = rowMap.values().iterator();
						int pad = 0;
						while(iterator.hasNext())
						{
							row = (FirmwareRow)iterator.next();

							buff.delete(0, buff.capacity());
							buff.append(row.epi.agentName);
							pad = maxAgentName - row.epi.agentName.length();
							for( int j = 0; j < pad; j++ )
							{
								buff.append( " " );
							}

							buff.append("\t");
							buff.append(row.epi.hostName);
							pad = maxHostName - row.epi.hostName.length();
							for( int j = 0; j < pad; j++ )
							{
								buff.append( " " );
							}
							
							buff.append("\t");
							buff.append(row.epi.ipAddress);
							
							buff.append("\t");
							buff.append(row.buildId);
							
							writer.write(buff.toString());
							writer.newLine();
						}
					}
					else
					{
						try
						{
							writer.write(_bundle.getString("NoSystemsOutOfDate"));
							writer.newLine();
						}
						catch (IOException iox)
						{
							TWGRas.error(36028797018963968L, "SWHServer.appendFirmwareLog() - Error, IOException", iox);
							return false;
						}
					}
				}
				catch(TWGDbException dbx)
				{
				    // Unlike appendDriverLog, a database failure here returns false before the
				    // trailing line break is written.
				    TWGRas.error(36028797018963968L, "SWHServer.appendFirmwareLog() - Error TWGDbException", dbx);
					return false;
				}
				catch (IOException iox)
				{
					TWGRas.error(36028797018963968L, "SWHServer.appendFirmwareLog() - Error, IOException", iox);
					return false;
				}
			}
			else
			{
				try
				{
					writer.write(_bundle.getString("NoSystemsOutOfDate"));
					writer.newLine();
				}
				catch (IOException iox)
				{
					TWGRas.error(36028797018963968L, "SWHServer.appendFirmwareLog() - Error, IOException", iox);
					return false;
				}				
			}

			try
			{
				writer.newLine();
			}
			catch (IOException iox)
			{
				TWGRas.error(36028797018963968L, "SWHServer.appendFirmwareLog() - Error, IOException", iox);
			}

			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.appendFirmwareLog()");
			}

			return true;
		}

		/**
		 * Close the stream 
		 *
		 * @param writer closes the stream.
		 */
		private void closeLog(BufferedWriter writer)
		{
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.closeLog()");
			}

			if (writer != null)
			{
				try
				{
					writer.flush();
					writer.close();
				}
				catch (IOException ix)
				{
					TWGRas.error(36028797018963968L, "Unable to close log", ix);
				}
			}

			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.closeLog()");
			}
		}
		
	    /**
	     * This method will append the normalized director agent portion of the log.
		 *
	     * @param writer the BufferedWriter used to append to the log
	     * @param pkgInfo the package information used to create the log
	     * @param filterId the filter ID for the files used to create the log
		 *
	     * @return success true upon successful creation
	     */
	    public boolean appendDirectorAgentLog(BufferedWriter writer, IBMPkgTreeNode pkgInfo, long filterId)
		{
			if(TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "Entering SWHServer.appendDirectorLog() filterID = " + filterId); //$NON-NLS-1$
			}

		    StringBuffer buff = null;
			String pkgVersion = null;
			
			try
			{
				// Append the caption
			    buff = new StringBuffer(pkgInfo.getCaption());
				buff.append("\n");

				// Append the version number part of the package version
				pkgVersion = getAgentVersionNumber(pkgInfo.getVersion());
				
			    buff.append(_bundle.getString("Version"));
			    buff.append(" = ");
			    buff.append(pkgVersion);
				buff.append("\n\n");

				// write the data into the file
			    writer.write(buff.toString());
			}
			catch (IOException iox)
			{
				TWGRas.error(36028797018963968L, "SWHServer.appendDirectorLog() - Error, IOException", iox);
				return false;
			}
			
			LongValueSet moids = getMoidsForFilterId(filterId);
			
			if (moids == null)
			{
			    TWGRas.error(36028797018963968L, "SWHServer.appendDirectorLog() - Error getting moids.");
			    return false;
			}
			    
		    if (moids.Length() != 0)
		    {
		    	HashMap endPointMap = null;
		    	
		    	endPointMap = getEndpointLogInfo(moids);
		    
		    	if (endPointMap == null)
		    	{
		        	TWGRas.error(36028797018963968L, "SWHServer.appendDirectorLog() - Error could not get endpoint info for log.");
		        	return false;
		    	}
		    	
	    		try
			    {
			    	// By this point it is assumed that the filter is valid.  Now all of the information
			    	// for the counting systems in the group is needed.
			    	TWGDbResultSet dirAgentResultSet = new TWGDbResultSet();
			    	TWGDbQueryField queryField = null;
			    	Vector dirAgentSelectFields  = new Vector();
			    	Vect dirAgentReportResultSet = new Vect();
			    	TWGDatabaseQuery dirAgentQuery = null;
			    	
			    	queryField = new TWGDbQueryField("TWG_NATIVE_MO", "MANAGED_OBJ_ID");
					dirAgentSelectFields.addElement( queryField );
			    	queryField = new TWGDbQueryField("TWG_NATIVE_MO", "MO_VERSION");
					dirAgentSelectFields.addElement( queryField );
		    	    
				 	// Set up the query parms to return the information needed		    	    
					TWGDbQueryParms queryParms = new TWGDbQueryParms( dirAgentSelectFields, "TWGSERVER" );
					queryParms.setDefault(false);
					queryParms.setSavedQuery(false);
					queryParms.setTranslateValues(false);

					dirAgentQuery = new TWGDatabaseQuery(queryParms);
					// Fetches each selected system's ID and agent version, with no column filter.
					dirAgentQuery.run( dirAgentResultSet, dirAgentReportResultSet, moids, Locale.getDefault() );

					if (TWGRas.isTraceSW_HEALTH)
					{
					    TWGRas.debug(36028797018963968L, "SWHServer.appendDirectorAgentLog() - Number of director agent rows = " + dirAgentResultSet.getNumOfRows());
					}
					//compare version of system with version of package to build group of endpoints
				    EndPointInfo epi = null;
				 	TreeMap rowMap = new TreeMap();
				 	DirectorAgentRow row;
		            int maxHostName = 0;
		            int maxAgentName = 0; 
		            int maxIpName = 0;
		            int maxAgentVersion = 0;
					
					if (TWGRas.isTraceSW_HEALTH)
					{
					    TWGRas.debug(36028797018963968L, "SWHServiceNode.appendDirectorAgentLog() - pkgVersion = " + pkgVersion);
					}
					
				    while(dirAgentResultSet.next())
				    {
					    // The row is kept when the package version sorts after the system's
					    // version ignoring case; the comparison is by text, character by
					    // character, so 5.2 against 5.1 keeps the row.
					    if (pkgVersion.compareToIgnoreCase(dirAgentResultSet.getString(2)) > 0)
					    {
					    	epi = (EndPointInfo)endPointMap.get(dirAgentResultSet.getString(1));

							if (TWGRas.isTraceSW_HEALTH)
							{
							    TWGRas.debug(36028797018963968L, "SWHServer.appendDirectorAgentLog() - Moid = " + dirAgentResultSet.getString(1) + " host name = " + epi.hostName + " version = " + dirAgentResultSet.getString(2));
							}
							
					    	row = new DirectorAgentRow(epi, dirAgentResultSet.getString(2));
							if (row.epi.hostName.length() > maxHostName)
							{
								maxHostName = row.epi.hostName.length();
							}
							if (row.epi.agentName.length() > maxAgentName)
							{
								maxAgentName = row.epi.agentName.length();
							}
							if (row.epi.ipAddress.length() > maxIpName)
							{
								maxIpName = row.epi.ipAddress.length();
							}
							if (row.version.length() > maxAgentVersion)
							{
								maxAgentVersion = row.version.length();
							}
							
							// Keyed by agent name, so the table is sorted by agent and a later row
							// for the same agent replaces an earlier one.
							rowMap.put(row.epi.agentName, row);
					    }
			    	}

			    	if( rowMap.size() > 0)
			    	{
			    		buff.delete(0, buff.capacity());
			    		
						String agentName = _bundle.getString("AgentName");
						buff.append(agentName);
						int agentNamePad = maxAgentName - agentName.length();
						if( agentNamePad > 0 )
						{
							for( int j = 0; j < agentNamePad; j++ )
							{
								buff.append( " " );
							}
						}

						buff.append("\t");
						String hostName = _bundle.getString("HostName");
						buff.append(hostName);
						int hostNamePad = maxHostName - hostName.length();
						if( hostNamePad > 0 )
						{
							for( int j = 0; j < hostNamePad; j++ )
							{
								buff.append( " " );
							}
						}
						
						buff.append("\t");
						String ipAddress = _bundle.getString("IPAddress");
						buff.append(ipAddress);
						buff.append("\t");
						String version = _bundle.getString("Version");
						buff.append(version);
						buff.append("\t");							
						
						writer.write(buff.toString());
						writer.newLine();

						buff.delete(0, buff.capacity());
						for( int i = 0; i < maxAgentName; i++ )
						{
							buff.append("-");
						}
						buff.append("\t");
						for( int i = 0; i < maxHostName; i++ )
						{
							buff.append("-");
						}
						buff.append("\t");							
						for( int i = 0; i < maxIpName; i++ )
						{
							buff.append("-");
						}
						buff.append("\t");
						for( int i = 0; i < maxAgentVersion; i++ )
						{
							buff.append("-");
						}
						buff.append("\t");

						writer.write(buff.toString());
						writer.newLine();					
				
						Iterator iterator = rowMap.values().iterator();
						int pad = 0;
						
						while(iterator.hasNext())
						{
							row = (DirectorAgentRow)iterator.next();
							buff.delete(0, buff.capacity());
							buff.append(row.epi.agentName);
							pad = maxAgentName - row.epi.agentName.length();
							for( int j = 0; j < pad; j++ )
							{
								buff.append( " " );
							}
							
							buff.append("\t");
							buff.append(row.epi.hostName);
							pad = maxHostName - row.epi.hostName.length();
							for( int j = 0; j < pad; j++ )
							{
								buff.append( " " );
							}
							
							buff.append("\t");
							buff.append(row.epi.ipAddress);
							buff.append("\t");
							buff.append(row.version);
							
							writer.write(buff.toString());
							writer.newLine();

						}
					}
			    	else
			    	{
			    		try
			    		{
			    			writer.write(_bundle.getString("NoSystemsOutOfDate"));
			    			writer.newLine();
			    		}
			    		catch (IOException iox)
			    		{
			    			TWGRas.error(36028797018963968L, "SWHServer.appendDirectorAgentLog() - Error, IOException", iox);
			    			return false;
			    		}
			    	}
			    }
				catch(TWGDbException dbx)
				{
				    TWGRas.error(36028797018963968L, "SWHServer.appendDirectorAgentLog() - Error TWGDbException", dbx);
				    // A database or write failure returns false before the trailing blank line is
				    // written.
				    return false;
				}
			    catch (IOException iox)
			    {
				    TWGRas.error(36028797018963968L, "SWHServer.appendDirectorAgentLog() - Error, IOException", iox);
				    return false;
			    }
		    }
		    else
		    {
		    	try
				{
					writer.write(_bundle.getString("NoSystemsOutOfDate"));
					writer.newLine();
				}
				catch (IOException iox)
				{
					TWGRas.error(36028797018963968L, "SWHServer.appendDirectorLog() - Error, IOException", iox);
					return false;
				}				
		    }

		    try
		    {
		    	writer.newLine();
			}
		    catch (IOException iox)
			{
				TWGRas.error(36028797018963968L, "SWHServer.appendDirectorAgentLog() - Error, IOException", iox);
			}
			
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "Exiting SWHServer.appendDirectorLog()"); //$NON-NLS-1$
			}
			
			return true;
	    }
	    
	    /**
	     * Get the agent version from the package version.  The version is split on
	     * whitespace; a version without whitespace is returned as is, otherwise the
	     * second token is returned.
	     *
	     * @param fullVersion the full version string of the package
	     *
	     * @return the version used in the filter
	     */
	    private String getAgentVersionNumber(String fullVersion)
	    {
		    String version = null;
		    
		    // Splits on every single whitespace character. Examples: "Agent 5.20" gives 5.20 and
		    // "5.20" is returned unchanged; with three tokens, as in "a b c", the second token, b,
		    // is used.
		    String[] result = fullVersion.split("\\s");
		    
		    if (result.length == 1)
		    {
		        version = result[0];
		    }
		    else
		    {
		        version = result[1];
		    }
		    
		    return version;
	    }

	    /**
	     * This method will read the log file from the filesystem and return it to the 
	     * console.
	     *
	     * @param cmd the command
	     */
	    private void getLog(Command cmd)
	    {
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.getLog()");
			}

		    String logName = null;

			try
			{
				// Parm 0 is the log name without the .swh_log extension; on a read failure logName
				// stays null and no return code or output is set.
				logName = (String) cmd.GetObjectFromInputParm(0);

				if (TWGRas.isTraceSW_HEALTH)
				{
					TWGRas.debug(36028797018963968L, "SWHServer.getLog(), Log Name = " + logName);
				}
			}
			catch (NotSerializableException nsx)
			{
				TWGRas.error(36028797018963968L, "Unable to read input parms.", nsx);
			}
			catch (ObjectStreamException osx)
			{
				TWGRas.error(36028797018963968L, "Unable to read input parms.", osx);
			}
			catch (ClassNotFoundException cnfx)
			{
				TWGRas.error(36028797018963968L, "Unable to read input parms.", cnfx);
			}

		    if (logName != null)
		    {
				try
				{
		        	// Return code 0 is set whenever the output parm is added, even when
		        	// parseLogFile returned null because the file was missing or outside the store
		        	// directory.
		        	cmd.AddObjectAsOutputParm(parseLogFile(logName + ".swh_log")); //$NON-NLS-1$
		        	cmd.SetReturnCode(0L);
				}
				catch (NotSerializableException nsx)
				{
					TWGRas.error(36028797018963968L, "Unable to add log to command.", nsx); //$NON-NLS-1$
				}
		    }
		    
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.getLog()");
			}
	    }

	    /**
	     * Obtain endpoint addressing information for all of the moids specified.
	     * 
	     * @param moids the moids to retrieve addressing information for.
	     *
	     * @return a HashMap of EndPointInfo objects keyed by the moid as a string
	     */
	    private HashMap getEndpointLogInfo(LongValueSet moids)
	    {
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.getEndpointLogInfo()");
			}

	        long aMoid;
	        DataValue computerName = null;
	        EndPointInfo anEndPoint = null;
	        HashMap endPointMap = new HashMap();
			TWGManagedObject manObj;
			
	        // Builds one entry per system ID: first IP address, first host name, and as agent name
	        // MO.name, else MO.ComputerName, else the object ID digits.
	        for (int i=0; i<moids.Length(); i++)
	        {
	            aMoid = moids.GetValue(i);

				// The long ID is cast to int for the lookup, as managed objects are fetched by int
				// ID.
				manObj = TWGManagedObject.getManagedObjectByID((int)aMoid);
				
				TWGStringArray ipAddresses = (TWGStringArray) manObj.getAttributeValue(
		                "MO.IPaddrs", null);

	            String ipAddr = null;
	            if (ipAddresses != null && ipAddresses.getLength() > 0)
	            {
	                ipAddr = ipAddresses.getValueAt(0);
	            }
	            else
	            {
	            	ipAddr = null;
	            }
	            
				TWGStringArray ipHosts = (TWGStringArray) manObj.getAttributeValue(
		                "MO.IPhosts", Locale.getDefault());

	            String ipHost = null;
	            if (ipHosts != null && ipHosts.getLength() > 0)
	            {
	                ipHost = ipHosts.getValueAt(0);
	            }
	            else
	            {
	            	ipHost = null;
	            }
	            
				computerName = manObj.getAttributeValue("MO.name", Locale.getDefault());

	            if (computerName != null)
	            {
					anEndPoint = new EndPointInfo(ipHost, ipAddr, computerName.toString());
		            // Keys are decimal strings of the ID so the appenders can look systems up with
		            // the ID column text of their result sets.
		            endPointMap.put(Long.toString(aMoid), anEndPoint);
	            }
	            else
	            {
		    		// Fall back to the computer name
					computerName = manObj.getAttributeValue("MO.ComputerName", Locale.getDefault());
       			
					if (TWGRas.isTraceSW_HEALTH)
					{
						TWGRas.debug(36028797018963968L, "In getEndPointLogInfo, name was null.  Trying computer name: " + computerName);
					}

					if (computerName != null)
					{
		    	        anEndPoint = new EndPointInfo(ipHost, ipAddr, computerName.toString());						
			            endPointMap.put(Long.toString(aMoid), anEndPoint);
					}
					else
					{			
						if (TWGRas.isTraceSW_HEALTH)
						{
							TWGRas.debug(36028797018963968L, "In getEndPointLogInfo, computer name was null.  Using MOID.");
						}

						// No name was found, use MOID.
						try
						{
			    	        // Last fallback: the object's own ID serves as agent name; if even
			    	        // that fails the system gets no entry in the map.
			    	        anEndPoint = new EndPointInfo(ipHost, ipAddr, new Long(manObj.ObjectID()).toString());						
				            endPointMap.put(Long.toString(aMoid), anEndPoint);
						}
						catch(InvalidObjectIDException idx)
						{
				            TWGRas.error(36028797018963968L, "In getEndPointLogInfo, Unable to use MOID", idx);
						}
					}
	            }
	        }
	        
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.getEndpointLogInfo()");
			}

			return endPointMap;
	    }
	    
	    /**
	     * Check that a file lies within the given directory.
	     *
	     * @param directory the directory the file must lie within
	     * @param file the file to check
	     * @return true if the file is located inside the directory
	     */
	    private boolean isInDirectory(String directory, File file)
	    {
	        try
	        {
	            // Canonical paths resolve dot segments and links before comparing. The base is
	            // given a trailing separator so a sibling such as /opt/pkgs2/x does not pass as
	            // inside /opt/pkgs.
	            String base = new File(directory).getCanonicalPath();
	            if (!base.endsWith(File.separator))
	            {
	                base += File.separator;
	            }
	            return file.getCanonicalPath().startsWith(base);
	        }
	        catch (IOException iox)
	        {
	            // Any failure to resolve a path counts as outside, so callers refuse the file.
	            return false;
	        }
	    }

	    /**
	     * This method will read the log file in from the file system to bring it back to the console
	     * 
	     * @param filename the name of the log file
	     * @return the parsed file
	     */
	    private String parseLogFile(String filename)
	    {
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.entry(36028797018963968L, "SWHServer.parseLogFile()");
			}

	        String parsedFile = null;
	        // This value may lack a trailing separator, so one is added before the file name.
	        String path = getPackageStoreDirectory();
	       
	        if (path != null)
	        {
		        if (!path.endsWith(File.separator))
			    {
				    path += File.separator;
			    }
	        
			    String logDirectory = path;
			    path += filename;
			    
			    File file = new File(path);
			    
			    // The same containment rule as createLog, so getLog cannot read files that resolve
			    // outside the store directory.
			    if (!isInDirectory(logDirectory, file))
			    {
			        TWGRas.error(36028797018963968L, "Log file is outside the package directory: " + filename);
			        return null;
			    }
			    
			    BufferedReader reader = null;
			    
			    try
			    {
			        reader = new BufferedReader(new FileReader(file));

			        String line = reader.readLine();
			        StringBuffer buff = new StringBuffer();
			        
			        // Lines are re-joined with \n whatever line ending the file used, and the last
			        // line also gets one.
			        while(line != null)
			        {
			            buff.append(line);
			            buff.append("\n");
			            line = reader.readLine();
			        }
			       
			        // Set only after the whole file is read, so a read error halfway through
			        // leaves the result null rather than partial.
			        parsedFile = buff.toString();
			    }
			    catch (FileNotFoundException fnfx)
			    {
			        TWGRas.error(36028797018963968L, "Unable to load log file.", fnfx);
			    }
			    catch(IOException iox)
			    {
			        TWGRas.error(36028797018963968L, "Error reading log file.", iox);
			    }
			    finally
			    {
					if (reader != null)
					{
						try
						{
							// Closed in finally so the file handle is released whether reading
							// succeeded or failed.
							reader.close();
						}
						catch (IOException ix)
						{
							// Ignore, nothing can be done
						}
					}
			    }
	        }
	        
			if (TWGRas.isTraceSW_HEALTH)
			{
				TWGRas.exit(36028797018963968L, "SWHServer.parseLogFile()");
			}

			return parsedFile;
	    }
	}

	// Raised when a driver cannot be found
	private class DriverNotFoundException extends Exception
	{
		private String _message;
		
	    DriverNotFoundException(String driverName)
	    {
	        // The message is formatted once, at construction, from the bundle's
	        // DriverNotFoundMessage pattern with the driver name inserted, and getMessage returns
	        // that stored text.
	        _message = MessageFormat.format(_bundle.getString("DriverNotFoundMessage"), driverName); //$NON-NLS-1$
	    }

        public String getMessage()
	    {
	        return _message;
	    }
	}

	// A row of the driver report
	private class DriverRow
	{
	    /**
	     * One line of the driver table: epi supplies the agent, host and IP columns, the other two
	     * fields the driver columns.
	     */
	    EndPointInfo epi;
		String driverName;
		String driverVersion;

	    DriverRow(EndPointInfo epi, String driverName, String driverVersion)
		{
			this.epi = epi;
		    this.driverName = driverName;
		    this.driverVersion = driverVersion;
	    }
	}
	
	// A row of the firmware report
	private class FirmwareRow
	{
		/**
		 * One line of the firmware table; buildId holds the stored BuildNumber shown in the last
		 * column.
		 */
		String buildId = null;
	    EndPointInfo epi = null;
	    
		FirmwareRow(EndPointInfo epi, String buildId)
		{
			this.epi = epi;	
			this.buildId = buildId;
	    }
	    
	}

	private class DirectorAgentRow 
	{
		/**
		 * One line of the agent table; version holds the system's stored agent version.
		 */
		EndPointInfo epi = null;
		String version;

		DirectorAgentRow(EndPointInfo epi, String version)
		{			
			this.epi = epi;
	        this.version = version;
	    }
	}

	// The EndPointInfo
	private class EndPointInfo
	{
		String hostName;
		String ipAddress;
		String agentName;
		
		/**
		 * The padding code calls length() on all three fields; host and address are defaulted
		 * here, while agentName is always given a non-null value by getEndpointLogInfo.
		 */
		EndPointInfo(String hostName, String ipAddress, String agentName)
		{
		    // a system reached without TCP/IP has no host name or address: its columns stay empty
		    this.hostName = hostName != null ? hostName : ""; //$NON-NLS-1$
		    this.ipAddress = ipAddress != null ? ipAddress : ""; //$NON-NLS-1$
		    this.agentName = agentName;
		}
	}
	
}
