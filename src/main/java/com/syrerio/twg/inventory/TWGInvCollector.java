package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabase;
import com.syrerio.twg.engine.TWGDatabaseQuery;
import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnFilter;
import com.syrerio.twg.engine.TWGDbDeleteRowsCmd;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumnFilter;
import com.syrerio.twg.engine.TWGDbQueryField;
import com.syrerio.twg.engine.TWGDbQueryParms;
import com.syrerio.twg.engine.TWGDbQueryResults;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbResultSet;
import com.syrerio.twg.engine.TWGDbResultSetMetaData;
import com.syrerio.twg.engine.TWGDbRow;
import com.syrerio.twg.engine.TWGDbRunQueryCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.engine.TWGDbStoreRowsCmd;
import com.syrerio.twg.engine.TWGDbUserTable;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ProtectedThreadGroup;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * This is the baseclass for the inventory collectors.  It handles
 * the threading and database interactions, the actual inventory collection
 * logic is handed off to the subclasses.
 *
 * You need to override getDatabaseTableClassNames as well as the start and stopInventory
 * methods.
 *
 * You can use the sendToDb method to send parms up to update the database table.
 *
 * @see TWGInvCollectorConfig
 * @see TWGInvCollectorTableTracker
 */
public abstract class TWGInvCollector implements Runnable, CommandCompleteListener {
	
	private final static String CLASSNAME_SYSTEM_TABLE = "com.syrerio.twg.inventory.TWGManagedObjectTable";

    /**
     * Return code - success
     */
    public static final int INV_COLLECTION_SUCCESS = 0;

    /**
     * Return code - general failure
     */
    public static final int INV_COLLECTION_GENERAL_FAILURE = 1;

    /**
     * Return code - authentication failure
     */
    public static final int INV_COLLECTION_AUTH_FAILURE = 2;

    /**
     * Return code - communication error
     */
    public static final int INV_COLLECTION_COMM_ERROR = 3;

    /**
     * Return code - hardware failure
     */
    public static final int INV_COLLECTION_HARDWARE_FAILURE = 4;

    /**
     * Return code - software failure
     */
    public static final int INV_COLLECTION_SOFTWARE_FAILURE = 5;

    /**
     * Return code - unknown system
     */
    public static final int INV_COLLECTION_UNKNOWN_SYSTEM = 6;

    /**
     * Return code - collection operation timed out
     */
    public static final int INV_COLLECTION_TIMEOUT = 7;

    /**
     * Return code - collection request found no data
     */
    public static final int INV_COLLECTION_NO_DATA = 8;

	/**
	 * Return code - collection operation not supported
	 */
	public static final int INV_COLLECTION_NOT_SUPPORTED = 9;


	private Thread workThread = null;
	private ProtectedThreadGroup workThreadGroup = null;

	private ObjectQueue workQ = new ObjectQueue();
	
	private boolean started;  // used so we don't start the collector unless we've actually got inventory to
							  // collect on 

	/**
	 * ServiceNode object used to send commands to the database services.
	 */
	ServiceNode sn = null;

	String[] db_tables;

    private static Hashtable workhash = new Hashtable();
    private static Hashtable comparehash = new Hashtable();

	/** The UncaughtExceptionHandler for the threadgroup */
	private InvCollectorUncaughtException catchException = new InvCollectorUncaughtException();

	/** handle of the hardware monitor base class */
	TWGInvHMBase hmbase = TWGInvHMBase.GetHMBase();
    /** handle of the table tracker */
    public static TWGInvCollectorTableTracker tabletracker = new TWGInvCollectorTableTracker();

	/**
	 * Retrieves the names of the database tables used by this collector.
	 * Each table is associated with the managed object class through
	 * TWGManagedObjectFactory.associateDatabaseTable() when the collector is registered.
	 *
	 * This should be implemented by all of the collector classes.
	 * @return An array of database table class names.
	 * @see com.syrerio.twg.engine.TWGManagedObjectFactory#associateDatabaseTable
	 */
	public abstract String[] getDatabaseTableClassNames();

	/**
	 * Register this collector.
	 * The subclasses do not have to implement or call this.
	 * @param ext Handle of current extension
	 * @param moClassName MO class name this collector is collecting
	 * @param overrideCollectorName override collector class name
	 * @param serviceName Schedule service name to use
	 * @throws ClassNotFoundException
	 */
	private final void register(
		TWGExtension ext,
		String moClassName, String overrideCollectorName, 
		String serviceName)
		throws ClassNotFoundException {

		db_tables = getDatabaseTableClassNames();
		
		
		int numTables = db_tables.length;
		for (int i = 0; i < numTables; i++) {
			ext.RegisterClass(TWGDbUserTable.getClassNameFrom(db_tables[i]));
			TWGManagedObjectFactory.associateDatabaseTable(moClassName, db_tables[i]);
			if (TWGRas.isTraceINVENTORY) {
				TWGRas.debug(16L, "Associated db table "
					+ db_tables[i] + " with MO class " + moClassName);
			}
		}
		TWGInvCollectorConfig cc =
				new TWGInvCollectorConfig(moClassName,
					getClass().getName(), overrideCollectorName,
					serviceName);
         cc.instance = this;
	}

	/**
	 * Adds a new collector classname and associated MO classname to 
	 * the list.
	 *
	 * @param ext Extension object - passed in from the extension entry point.
	 * @param collectorClassName Name of Collector class derived from TWGInvCollector.
	 * @param moClassName Name of the associated managed object class.  
    * @see TWGManagedObject#getClassName
	 */
	public static final void registerCollector(
		TWGExtension ext,
		String collectorClassName,
		String moClassName)
		throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		registerCollectorForServiceOCN(ext, collectorClassName, moClassName, "", "");
	}

	/**
	 * Adds a new collector classname and associated MO classname to 
	 * the list, this can specify the classname for the override collector.
	 *
	 * @param ext Extension object - passed in from the extension entry point.
	 * @param collectorClassName Name of Collector class derived from TWGInvCollector.
	 * @param moClassName Name of the associated managed object class.  
    * @see TWGManagedObject#getClassName
	 * @param overrideCollectorName override collector class name
	 */
	public static final void registerCollector(
		TWGExtension ext,
		String collectorClassName,
		String moClassName, 
		String overrideCollectorName)
		throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		registerCollectorForServiceOCN(ext, collectorClassName, moClassName, overrideCollectorName, "");
	}
	
	/**
	 * Registers a collector for the managed object class using the given schedule service.
	 * @param ext Extension object - passed in from the extension entry point.
	 * @param collectorClassName Name of Collector class derived from TWGInvCollector.
	 * @param moClassName Associated Managed Object Class
	 * @param serviceName Name of schedule service
    * @see TWGManagedObject#getClassName
	 */
	public static final void registerCollectorForService(
		TWGExtension ext,
		String collectorClassName,
		String moClassName,
		String serviceName)
		throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {

		registerCollectorForServiceOCN(ext, collectorClassName, moClassName, 
			"", serviceName);
	}
	
	/**
	 * Instantiates the collector class and registers it for the managed object class.
	 * Does nothing if the database is disabled.
	 * @param ext Extension object - passed in from the extension entry point.
	 * @param collectorClassName Name of Collector class derived from TWGInvCollector.
	 * @param moClassName Associated Managed Object Class
	 * @param ovClassName Name of Override collector class derived from TWGInvCollector.
	 * @param serviceName Name of schedule service
    * @see TWGManagedObject#getClassName
	 */
	public static final void registerCollectorForServiceOCN(
		TWGExtension ext,
		String collectorClassName,
		String moClassName, 
		String ovClassName,
		String serviceName)
		throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
			
			if (!TWGDatabase.isEnabled()) {
				TWGRas.entryExit(16L,"TWGInvExtension.registerCollector - noop: database disabled");
				return;
			}

			TWGInvCollector collector =
				(TWGInvCollector) Class.forName(collectorClassName).newInstance();
   		collector.register(ext, moClassName, ovClassName, serviceName);

	}

	/**
	 * Start up the collectors threads if they have not already started.
	 */	
	public void start() {
		if (started)
           return;
      started = true;
      
		try {
			sn = new ServiceNode(getCollectorThreadName() + "-ToDB");
		} catch (ServiceNodeException e) {
			TWGRas.error(16L, "ServiceNodeException", e);
			e.printStackTrace();
		}
		workThreadGroup = new ProtectedThreadGroup("TWGInvCollector." + getCollectorThreadName());
		workThreadGroup.SetUncaughtExceptionListener(catchException);

		workThread = new Thread(workThreadGroup, this, getCollectorThreadName());
		workThread.setDaemon(true);

		workThread.start();
   
	}

	/**
	 * Returns the name of the collector, used to name its threads.
	 * @return the name of the collector.
	 */
	public abstract String getCollectorThreadName();
	/**
	 * starts the inventory thread collection for an object.
	 * @param moid Object identifier to start.
	 * @param className class name of the object.
	 * @param addrInfo address information of the object.
	 */
	public void startInventory(long moid, String className, byte[] addrInfo) {
		TWGRas.error(16L,
			"TWGInvCollector.startInventory: Base class start inventory "
			+ "called. Subclass should have overridden");
	}

    /**
     * Starts the inventory thread collection for an object using a specified
     * reason code.
     * @param moid Object identifier to start.
     * @param className class name of the object.
     * @param addrInfo address information of the object.
     * @param reason reason code.
     */
    public void startInventory(long moid, String className, byte[] addrInfo, int reason) {
		startInventory(moid, className, addrInfo);
    }

	/**
	 * starts the inventory thread collection for an object using a custom command.
	 * @param moid Object identifier to start.
	 * @param className class name of the object.
	 * @param addrInfo address information of the object.
	 * @param reason reason code.
	 * @param cccmd Custom command to be used for collection of data.
	 */
	public void startInventory(long moid, String className, byte[] addrInfo, int reason, TWGInvCustomCollectionCommand cccmd) {
		startInventory(moid, className, addrInfo, reason);
	}

	/**
	 * Stops the inventory thread collection for an object
	 * @param moid Object identifier to stop.
	 */
	public abstract void stopInventory(long moid);

	/**
	 * Shutdown the collector. Should dequeue any pending objects for the collection thread
	 * and signal it to end.
	 */
	public abstract void shutdown();

	/**
	 * Reports that inventory collection for an object has completed.
	 * If the database is not active, a general failure is reported instead.
	 * @param moid Object identifier of the completed object.
	 * @param returnCode Return Code of collection attempt
	 * @param updateTime Time of the update
	 */
	public synchronized final void inventoryComplete(long moid, int returnCode, long updateTime) {
		if(TWGDatabase.isActive()){
			TWGInv.inventoryComplete(moid,returnCode,updateTime);
		} else{
			TWGInv.inventoryComplete(moid,TWGInvCollector.INV_COLLECTION_GENERAL_FAILURE,updateTime);
		}
	}


	/**
	 * Called by the ServiceNode when a command completes
	 *
	 * @param cmd Command that completed
	 */
	public void CommandComplete(Command cmd) {
		boolean errorstate = false;
		int cc = (int)cmd.CommandCode();
		int rc = (int)cmd.ReturnCode();

		if (TWGRas.isTraceINVENTORY) {
		      TWGRas.debug(16L,"TWGInvTicCollector.CommandComplete: The Command code is " + cc + " and the return code is " + rc );
		}

		if (rc != 0) {
			// If the command had an error, don't touch the database.
			errorstate=true;
			if (TWGRas.isTraceINVENTORY) {
		      	TWGRas.debug(16L,"TWGInvTicCollector.CommandComplete: The Command returned an error, changing state flags for error handling.");
			}
		}

		switch (cc) {
			case TWGDbRunQueryCmd.TWG_DB_RUN_QUERY_CMD: 
				if (TWGRas.isTraceINVENTORY) {
					TWGRas.debug(16L,"TWGInvTicCollector.CommandComplete: Got the results set for the monitor." );
				}
				if (!errorstate) {
					TWGDbResultSet dbrs = null;

					try {
						TWGDbQueryResults queryResults = (TWGDbQueryResults)cmd.GetObjectFromOutputParm(0);
						if (queryResults != null) {
							dbrs = queryResults.getResultSet();
						} else {
							errorstate = true;
						}
					} catch(ObjectStreamException ose) {
						TWGRas.error(16L,"TWGInvCollector.commandcomplete: query failed",ose);
						errorstate = true;
					} catch (ClassNotFoundException cnfe) {
						TWGRas.error(16L,"TWGInvCollector.commandcomplete: query failed",cnfe);
						errorstate = true;
					} catch (TWGDbException cnfe2) {
						TWGRas.error(16L,"TWGInvCollector.commandcomplete: query failed",cnfe2);
						errorstate = true;
					}
	
	                  // The query command's hash is the key under which setupMonitor or
	                  // checkMonitor stored the pending item, so the entry is removed whether or
	                  // not the result can be used, which keeps workhash from growing.
	                  WorkItem workToDo = (WorkItem) workhash.remove(new Integer( cmd.hashCode()));
	
					if ((workToDo != null) && (!errorstate)) {
						if (workToDo.type == WorkItem.MONITOR_COMPARE) {
							if (TWGRas.isTraceINVENTORY) {
								TWGRas.debug(16L,"TWGInvCollector.commandcomplete: Adding monitor compare");
							}
	
							// The old result set from the earlier snapshot is paired with the
							// newly fetched one, so the compare step sees before and after data.
							WorkItem docompare = new WorkItem(WorkItem.MONITOR_COMPARE, workToDo.moid, (TWGDbReplaceManagedObjCmd)null, (Command)null, workToDo.query, workToDo.olddbrs, dbrs, workToDo.table, workToDo.flags);
							workQ.enqueue(docompare);
						} else {
							WorkItem postWorkToDo = new WorkItem(WorkItem.MONITOR_SETUP, workToDo.moid, (TWGDbReplaceManagedObjCmd)null, (Command)null, workToDo.query, dbrs, null, workToDo.table, workToDo.flags);
							// The compare is keyed by the hash of the database update command, not
							// the query command, so it is queued only once that update completes
							// (case 69650 or 65542 below).
							comparehash.put(new Integer(workToDo.cmd.hashCode()), postWorkToDo);
		
		                  if (TWGRas.isTraceINVENTORY) {
		                     TWGRas.debug(16L,"TWGInvCollector.CommandComplete: Enqueueing the replace DB command!");
		                  }
			               // The UPDATE_DATABASE item goes back on the queue only after the
			               // pre-update snapshot is in hand, so the snapshot reflects the rows
			               // before the write.
			               workQ.enqueue(workToDo);
						}
					} else {
						if (TWGRas.isTraceINVENTORY) {
		                  	TWGRas.debug(16L,"TWGInvCollector.CommandComplete: Couldn't continue database put or monitoring,  probably errors found communicating with the DB.");
						}
						if ((workToDo != null) && (workToDo.type == WorkItem.UPDATE_DATABASE)) {
							workQ.enqueue(workToDo);
						}
					}
				} else {
	               if (TWGRas.isTraceINVENTORY) {
		                TWGRas.debug(16L,"TWGInvCollector.CommandComplete: Couldn't continue database put or monitoring,  command errors found communicating with the DB.");
					}
	                WorkItem parked = (WorkItem) workhash.remove(new Integer( cmd.hashCode()));
	                if ((parked != null) && (parked.type == WorkItem.UPDATE_DATABASE)) {
	                	workQ.enqueue(parked);
	                }
				}
				break;

			// Completion of a monitored database write; only writes with a registered compare are
			// followed up.
			case TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD_INTEL:
			case TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD:
			case TWGDbDeleteRowsCmd.TWG_DB_DELETE_ROWS_CMD:
				Object comparetodo = comparehash.get(new Integer( cmd.hashCode()));
		                      
				if (comparetodo != null) {
					if (TWGRas.isTraceINVENTORY) {
						TWGRas.debug(16L,"TWGInvCollector.CommandComplete: Command is monitored.... checking monitor results" );
					}

					// On a failed write the compare is dropped, but the map entry is still removed
					// below.
					if (!errorstate) {
		            	workQ.enqueue(comparetodo);
					}
	            	comparehash.remove(new Integer( cmd.hashCode()));
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Sends a database command for an inventory table.
	 * @param cmdCode Command code of the database operation to perform
	 * @param cmdObj Command object to submit - a TWGDbReplaceManagedObjCmd,
	 * a TWGDbStoreRowsCmd, a TWGDbDeleteRowsCmd or any other command parameter
	 */
	public final synchronized void sendToDb(int cmdCode, Object cmdObj) {
	    
		try {
			// A replace is rewritten to code 69650 and routed through checkMonitor on the
			// collector thread rather than sent at once, so monitored tables can be snapshotted
			// before the write.
			if (cmdCode == TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD) {
				cmdCode = TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD_INTEL;
				// This passes itself as listener so CommandComplete fires for the write and can
				// start the compare.
				Command cmd = new Command(cmdCode, this);
				
					TWGDbReplaceManagedObjCmd replace = (TWGDbReplaceManagedObjCmd)cmdObj;
	                     
				replace.setAutoInventoryUpdateSignal(true);
				replace.setIntelByteBufferParms(cmd);
				int moid = replace.getManagedObjId();
					// Records that this table was collected for the moid, which DoRelevantDeletes
					// relies on later.
					tabletracker.tableCollected(moid, replace);
				if (TWGRas.isTraceINVENTORY) {
					TWGRas.debug(16L,"TWGInvCollector.SendToDB: The moid is " + moid + "  Queuing up monitor check. cmdhash is " + cmd.hashCode());
				}		
				WorkItem workToDo = new WorkItem(WorkItem.MONITOR_CHECK, moid, replace, cmd, (TWGDatabaseQuery)null, (TWGDbResultSet)null, (TWGDbResultSet)null, (TWGDatabaseTable)null, 0);
				workQ.enqueue(workToDo);
			} else if (cmdCode == TWGDbStoreRowsCmd.TWG_DB_STORE_ROWS_CMD) {
					cmdCode = TWGDbStoreRowsCmd.TWG_DB_STORE_ROWS_CMD_INTEL;
					// Store-rows commands take no listener and go straight to the database
					// service, so no monitoring is done for them.
					Command cmd = new Command(cmdCode);

					TWGDbStoreRowsCmd store = (TWGDbStoreRowsCmd)cmdObj;

					
					store.setAutoInventoryUpdateSignal(true);
					store.setIntelByteBufferParms(cmd);
					cmd.SetDestinationAddress("TWGDbUpdate");
					sn.SendLocalAsyncCommand(cmd);
	        } else if (cmdCode == TWGDbDeleteRowsCmd.TWG_DB_DELETE_ROWS_CMD) {
				Command cmd = new Command(cmdCode, this);

				TWGDbDeleteRowsCmd dbdelcmd = (TWGDbDeleteRowsCmd) cmdObj;
				// Only integer column filters are expected here; any other filter type makes this
				// cast throw ClassCastException, which none of the catches below handle.
				TWGDbIntegerColumnFilter myfilt = (TWGDbIntegerColumnFilter) dbdelcmd.getColumnFilter();

				if (myfilt != null) {
					int[] vals = myfilt.getValues();
					
					if (vals != null) {
						// The first filter value is taken as the moid; DoRelevantDeletes builds
						// the filter with just that value.
						int moid = vals[0];
	                     
						if (TWGRas.isTraceINVENTORY) {
							TWGRas.debug(16L,"TWGInvCollector.SendToDB: The moid is " + moid + "  Queuing up monitor check on a delete. cmdhash is " + cmd.hashCode());
						}
						WorkItem workToDo = new WorkItem(WorkItem.MONITOR_CHECK, moid, dbdelcmd, cmd, (TWGDatabaseQuery)null, (TWGDbResultSet)null, (TWGDbResultSet)null, (TWGDatabaseTable)null, 0);
						workQ.enqueue(workToDo);
                        
                    }                     
                }                        
          } else {
	            // Any other command code is sent as-is with cmdObj as its only input parameter and
	            // no listener.
	            Command cmd = new Command(cmdCode);
    			cmd.AddObjectAsInputParm(cmdObj);
          	cmd.SetDestinationAddress("TWGDbUpdate");
    			sn.SendLocalAsyncCommand(cmd);
			}
		} catch (TWGDbException e) {
			TWGRas.error(16L, "TWGInvCollector.SendToDB: TWGDbException", e);
		} catch (java.lang.InterruptedException e) {
			TWGRas.error(16L, "TWGInvCollector.SendToDB: InterruptedException", e);
		} catch (ServiceNodeClosedException e) {
			TWGRas.error(16L, "TWGInvCollector.SendToDB: ServiceNodeClosedException", e);
		} catch (ServiceNodeException e) {
			TWGRas.error(16L, "TWGInvCollector.SendToDB: ServiceNodeException", e);
		} catch (NotSerializableException nse) { 
			TWGRas.error(16L, "TWGInvCollector.SendToDB: NotSerializableException", nse);			
		}	
	}

	/**
	 * does the real work for the inventory start.
	 * 
	 * 
	 * @param moid Object identifier to start.
	 * @param className class name of the object.
	 * @param addrInfo address information of the object.
	 * @param reason reason inventory collection has been started
	 * @param collectcmd custom command to use for collection.
    */
	public final void internalStartInventory(long moid, String className, byte[] addrInfo, int reason, TWGInvCustomCollectionCommand collectcmd) {
    
		// The collector thread is created lazily on the first start request; later calls return at
		// once because of the started flag.
		start();
		  
		WorkItem workToDo = new WorkItem(WorkItem.START_INVENTORY, moid, className, addrInfo, reason, collectcmd);
		workQ.enqueue(workToDo);
	}

	/**
	 * does the real work for the inventory stop.
	 * 
	 * @param moid Object identifier to stop.
	 */
	public final void internalStopInventory(long moid) {
		// Stop requests are queued too, so they run in order after any start already queued for
		// the same object.
		WorkItem workToDo = new WorkItem(WorkItem.STOP_INVENTORY, moid, "", null);
		workQ.enqueue(workToDo);
	}

	/**
	 * Called by thread object. Takes workItems off the queue and dispatches them
	 * (start / stop inventory, monitor handling and database updates).
	 */	
	public void run() {
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.entry(16L, "Starting inventory collector thread " + getCollectorThreadName());
		}
		WorkItem Next = null;

		for (;;) {
			try {
				Next = (WorkItem) workQ.dequeue();
				switch (Next.type) {
				case WorkItem.START_INVENTORY :
					startInventory(Next.moid, Next.className, Next.addrInfo, Next.reason, Next.cccmd);
					break;
				case WorkItem.STOP_INVENTORY :
					stopInventory(Next.moid);
					break;
				case WorkItem.MONITOR_SETUP :
					setupMonitor(Next);
					break;
				case WorkItem.MONITOR_CHECK :
					checkMonitor(Next);
					break;
				case WorkItem.MONITOR_COMPARE :
					compareResults(Next);
					break;
				case WorkItem.UPDATE_DATABASE :
					updateDatabase(Next);
					break;
				}
			} catch (java.lang.InterruptedException e) {
				TWGRas.error(16L, "InterruptedException", e);
			}
			Next = null;		 
		}
	}

	/**
	 * Both result sets are needed; if either query failed, no events are sent.
	 */
	private void compareResults(WorkItem item) {
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.entry(16L, "TWGInvCollector.CompareResults: Entry");
		}

		if (item.olddbrs != null && item.dbrs != null) {
			if (TWGRas.isTraceINVENTORY) {
		        TWGRas.debug(16L,"TWGInvCollector.CompareResults: Creating the hardware monitor.");
			}

	        DoCompare(item.olddbrs, item.dbrs, (int)item.moid, item.table, item.flags);
		}
	}
	
	/**
	 * Runs after the monitored write has completed: it queries the table again for this moid, and
	 * the answer arrives in CommandComplete as code 131074.
	 */
	private void setupMonitor(WorkItem item) {
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.entry(16L, "TWGInvCollector.SetupMonitor: Entry");
		}

		if (item.query != null) {
			if (TWGRas.isTraceINVENTORY) {
				TWGRas.debug(16L,"TWGInvCollector.SetupMonitor: Query not null.");
			}

			LongValueSet moidlvs = new LongValueSet();
			moidlvs.InsertValue(item.moid);

			Long qid = item.query.getQueryId();

			TWGDbRunQueryCmd dbRunQueryCmd =  new TWGDbRunQueryCmd(qid.longValue(), moidlvs);
			Command invDoQueryCmd = new Command(TWGDbRunQueryCmd.TWG_DB_RUN_QUERY_CMD,this);

			invDoQueryCmd.SetDestinationAddress("TWGDbQuery");
			// The timeout is in milliseconds, giving the query 120000 ms, that is 2 minutes.
			invDoQueryCmd.SetTimeOut(120000);

			try {
				invDoQueryCmd.AddObjectAsInputParm(dbRunQueryCmd);
			} catch (java.io.NotSerializableException x) {
				TWGRas.error(16L,"TWGInvCollector.SetupMonitor: can't serialize run command",x);
			}

			try {
				if (TWGRas.isTraceINVENTORY) {
					TWGRas.debug(16L,"TWGInvCollector.SetupMonitor:   Queueing up the compare.");
				}				

				// Carries the old snapshot forward; CommandComplete fills in the new result set
				// when the query returns.
				WorkItem workToDo = new WorkItem(WorkItem.MONITOR_COMPARE, item.moid, (TWGDbReplaceManagedObjCmd)null, (Command)null, item.query, item.olddbrs, null, item.table, item.flags);
				// The entry must be stored before sending, because the completion callback can run
				// before SendLocalAsyncCommand returns.
				workhash.put(new Integer(invDoQueryCmd.hashCode()), workToDo);

				sn.SendLocalAsyncCommand(invDoQueryCmd);
			} catch (java.lang.InterruptedException x) {
				TWGRas.error(16L,"TWGInvCollector.SetupMonitor: query failed",x);
			} catch (ServiceNodeClosedException sncx) {
				TWGRas.error(16L,"TWGInvCollector.SetupMonitor: query failed",sncx);
			} catch (ServiceNodeException x) {
				TWGRas.error(16L,"TWGInvCollector.SetupMonitor: query failed",x);
			}
		} else {
			TWGRas.error(16L,"TWGInvCollector.SetupMonitor: Query null, can't monitor.");
		}
	}

	/**
	 * Decides whether a write needs a before/after compare: if the table has monitor flags and a
	 * query, the current rows are fetched first and the write is held back; otherwise the write is
	 * queued directly.
	 */
	private void checkMonitor(WorkItem item) {
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(16L,"TWGInvCollector.Checkmonitor: Entry");
		}			           

		TWGDatabaseQuery query = null;
		String tablename = null;

		if (item.replace != null) {
			Vector rows = item.replace.getRows();

			// The table name comes from the first row only; all rows of a replace are taken to
			// belong to one table.
			if (rows.size() > 0) {
				TWGDbStoreRow tmprow = (TWGDbStoreRow) rows.elementAt(0);
				tablename = tmprow.getTableName();
			}
		} else if (item.deleterows != null) {
			TWGDbColumnFilter myfilt = item.deleterows.getColumnFilter();

			if (myfilt != null) {
				tablename = myfilt.getTableName();
			}
		}
	                           
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(16L,"TWGInvCollector.checkMonitor tablename is " + tablename);
		}

		if (tablename != null) {
			// Zero means no monitor is set for this object and table.
			long flags = hmbase.GetMonitor(item.moid, tablename);

	          if (flags != 0) {
	              if (TWGRas.isTraceINVENTORY) {
	                  TWGRas.debug(16L,"TWGInvCollector.checkMonitor -- adding a monitor for " + item.moid + "." + tablename );
	              }
	
	              TWGDatabaseTable comptable = null;
				try {
	              	comptable = TWGDatabaseTable.getTable(tablename);
				} catch (TWGDbException dbe) {
				}

				if (comptable != null) {
					if (TWGRas.isTraceINVENTORY) {
						TWGRas.debug(16L,"TWGInvCollector.checkMonitor -- Found the table" );
					}

	               String querytablename=comptable.getTableName();

					// Query id strings use the short class name, so a qualified name such as
					// com.syrerio.twg.x.Foo becomes Foo.
					if (querytablename.startsWith("com.syrerio.twg.")) {
						querytablename=querytablename.substring(querytablename.lastIndexOf('.')+1);
					}

					if (TWGRas.isTraceINVENTORY) {
	                  TWGRas.debug(16L,"TWGInvCollector.checkMonitor -- Tablename is " + querytablename);
					}

	               query = TWGDatabaseQuery.findQueryByIdString(querytablename);

	               if (query != null) {
						if (TWGRas.isTraceINVENTORY) {
		                     TWGRas.debug(16L,"TWGInvHMMonitor: Found a query for the table: " + querytablename);
						}

	         			LongValueSet moidlvs = new LongValueSet();
	         			moidlvs.InsertValue(item.moid);

	               	Long qid = query.getQueryId();

	         			TWGDbRunQueryCmd dbRunQueryCmd =  new TWGDbRunQueryCmd(qid.longValue(), moidlvs);
	         			Command invDoQueryCmd = new Command(TWGDbRunQueryCmd.TWG_DB_RUN_QUERY_CMD,this);

	               	invDoQueryCmd.SetDestinationAddress("TWGDbQuery");
	         			invDoQueryCmd.SetTimeOut(120000);

	         			try {
	         				invDoQueryCmd.AddObjectAsInputParm(dbRunQueryCmd);
	         			} catch (java.io.NotSerializableException x) {
	         				TWGRas.error(16L,"TWGInvCollector: can't serialize run command",x);
	         			}

	            		try {
	                     if (item.replace != null) {
	           					WorkItem workToDo = new WorkItem(WorkItem.UPDATE_DATABASE, item.moid, item.replace, item.cmd, query, (TWGDbResultSet)null, (TWGDbResultSet)null, comptable, flags);
	     	               	// The write is parked in workhash until the snapshot query returns;
	     	               	// CommandComplete then queues it.
	     	               	workhash.put(new Integer(invDoQueryCmd.hashCode()), workToDo);
                        } else {
	                        if (TWGRas.isTraceINVENTORY) {
	                           TWGRas.debug(16L,"Adding the delete post the compare.");
	                        }

                           try {

							    // A listener is needed here so completion of the delete triggers
							    // the compare; the unmonitored path below uses no listener.
							    Command cmd = new Command(TWGDbDeleteRowsCmd.TWG_DB_DELETE_ROWS_CMD,this);                         
							    cmd.AddObjectAsInputParm(item.deleterows);

							    WorkItem workToDo = new WorkItem(WorkItem.UPDATE_DATABASE, item.moid, item.deleterows, cmd, query, comptable, flags);
	                           workhash.put(new Integer(invDoQueryCmd.hashCode()), workToDo);
                           } catch (NotSerializableException nse) {
	                           TWGRas.error(16L,"Could not serialize", nse);
                           }
	                     }

						   sn.SendLocalAsyncCommand(invDoQueryCmd);
						} catch (java.lang.InterruptedException x) {
							TWGRas.error(16L,"TWGInvCollector: query failed",x);
						} catch (ServiceNodeClosedException sncx) {
							TWGRas.error(16L,"TWGInvCollector: query failed",sncx);
						} catch (ServiceNodeException x) {
							TWGRas.error(16L,"TWGInvCollector.checkMonitor: query failed",x);
						}
					}
				}
			}

	          // if there was no query found or no monitoring turned on, then just update the db

	          if (query == null) {
	              if (item.replace != null) {
	                     if (TWGRas.isTraceINVENTORY) {
	                         TWGRas.debug(16L,"TWGInvCollector.checkMonitor -- No monitor for " + item.moid + "." + tablename + " queuing the replace." );
	                     }
		              WorkItem workToDo = new WorkItem(WorkItem.UPDATE_DATABASE, item.cmd);
	                  workQ.enqueue(workToDo);
                 } else {
	                  if (TWGRas.isTraceINVENTORY) {
	                     TWGRas.debug(16L,"TWGInvCollector.checkMonitor -- No monitor for " + item.moid + "." + tablename  + " queuing the delete.");
	                  }

                     try {
                        Command cmd = new Command(TWGDbDeleteRowsCmd.TWG_DB_DELETE_ROWS_CMD);
                        cmd.AddObjectAsInputParm(item.deleterows);
                        WorkItem workToDo = new WorkItem(WorkItem.UPDATE_DATABASE, cmd);
	                     workQ.enqueue(workToDo);
                     } catch (NotSerializableException nse) {
                        TWGRas.error(16L,"TWGInvCollector.checkMonitor: Serialization failed.", nse);
                     }
	              }
	          }
	      }
	}

    private void updateDatabase(WorkItem item) {
		if (TWGRas.isTraceINVENTORY) {
    	     TWGRas.debug(16L,"TWGInvCollector.checkMonitor -- Updating the database.");
		}
	                  
	     Command cmd = item.cmd;

    	 try {
           if (TWGRas.isTraceINVENTORY) {
  		       TWGRas.debug(16L,"TWGInvCollector.checkMonitor -- Sending the command.");
           }

           cmd.SetDestinationAddress("TWGDbUpdate");
           sn.SendLocalAsyncCommand(cmd);

         } catch ( InterruptedException e ) {
            TWGRas.error(16L,"InterruptedException" ,e );
            e.printStackTrace();
      
         } catch (ServiceNodeClosedException e) {
            TWGRas.error(16L,"ServiceNodeClosedException" ,e);
            e.printStackTrace();
      
         } catch (ServiceNodeException e ) {
            TWGRas.error(16L,"ServiceNodeException" , e);
            e.printStackTrace();
         }
	}


	/**
	 * Sends inventory events for rows removed, added or changed between the two snapshots, as
	 * selected by the flag bits.
	 */
	private void DoCompare(TWGDbResultSet olddbrs, TWGDbResultSet dbrs, int moid, 
		TWGDatabaseTable comptable, long flags) {
        if (TWGRas.isTraceINVENTORY) {
            TWGRas.entry(16L, "TWGInvCollector.DoCompare Entry");
        }

		NormalizedTable tab1=null;
		NormalizedTable tab2=null;
        
		if (olddbrs != null) {
			tab1 = new NormalizedTable(olddbrs,comptable);
		}

		if (dbrs != null) {
			tab2 = new NormalizedTable(dbrs,comptable);
		}
		
		if (TWGRas.isTraceINVENTORY) {		
            // Dump out the tables being compared.
            TWGRas.debug(16L,">>>>>>>>>>>>>>>>>> Table 1 >>>>>>>>>>>>>>>>>>");
            if (tab1 != null) {
                TWGRas.debug(16L,tab1.toString()); 
            } else {
                TWGRas.debug(16L,"First Table is Null");
            }
            TWGRas.debug(16L,">>>>>>>>>>>>>>>>>> Table 2 >>>>>>>>>>>>>>>>>>");
            if (tab2 != null) {
                TWGRas.debug(16L,tab2.toString());
            } else { 
                TWGRas.debug(16L,"Second Table is Null");
            }
            TWGRas.debug(16L,">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		}

        NormalizedTable diffarray[] = null;

        // 0x100 = notify removed rows, 0x10 = notify added rows, 0x1 = notify changed rows
        if (((flags & 0x100L) == 0x100L) ||
            ((flags & 0x10L) == 0x10L )) {
            diffarray = Difference(tab1,tab2);
         }

        if (((flags & 0x100L) == 0x100L) &&
            (diffarray != null)){
            if (TWGRas.isTraceINVENTORY) {
	         		TWGRas.debug(16L,"TWGInvCollector.DoCompare: Monitoring Removed");
            }

            // diffarray[0] holds rows only in the old snapshot, that is, the removed rows.
            if (diffarray[0].dataset.size() > 0) {
                if (TWGRas.isTraceINVENTORY) {
                    TWGRas.debug(16L,"TWGInvCollector.DoCompare(removed) The set post subtraction is " + diffarray[0].toString());
                }
                String tabledisplayname = comptable.getDisplayName(Locale.getDefault());
                String sendername=null;
                try {
                    sendername = ServiceNode.LocalSystemName();
                } catch(ServiceNodeException bsne) {
                    TWGRas.error(16L,"TWGInvCollector.DoCompare(removed) Can't set the sender name",bsne);
                }  
                for (int i = 0; i < diffarray[0].dataset.size(); i++) {
	  					TWGInvEventMgr.sendInvRowRemovedEvent(moid,tabledisplayname, ((NormalRow)diffarray[0].dataset.get(i)).toDisplayString(comptable),sendername);
                    if (TWGRas.isTraceINVENTORY) {
                        TWGRas.debug(16L,"TWGInvCollector.DoCompare: Sent an Event... row removed." );
                    }
                }
            }
		}

		if (((flags & 0x10L) == 0x10L) && (diffarray != null)) {
            if (TWGRas.isTraceINVENTORY) {
                TWGRas.debug(16L,"TWGInvCollector.DoCompare: Monitoring Added");
                TWGRas.debug(16L,"TWGInvCollector.DoCompare(added) The set post subtraction is " + diffarray[1].toString());
            }

            // diffarray[1] holds rows only in the new snapshot, that is, the added rows.
            if (diffarray[1].dataset.size() > 0) {
                String tabledisplayname = comptable.getDisplayName(Locale.getDefault());
                String sendername=null;

                try {
                    sendername = ServiceNode.LocalSystemName();
                } catch(ServiceNodeException bsne) {
                    TWGRas.error(16L,"TWGInvCollector.DoCompare(changed) Can't get the sender name",bsne);
                }
                
                for (int i = 0; i < diffarray[1].dataset.size(); i++) {
						TWGInvEventMgr.sendInvRowAddedEvent(moid,tabledisplayname, ((NormalRow)diffarray[1].dataset.get(i)).toDisplayString(comptable),sendername);
                        	if (TWGRas.isTraceINVENTORY) {
                            		TWGRas.debug(16L,"TWGInvCollector.DoCompare: Sent an Event... row added." );
  								}
                }
            }
        }


		if ((flags & 1L) == 1L) {
			// tab1 is dereferenced here, so the change check needs an old snapshot; compareResults
			// only calls this when both result sets are present.
			NormalizedTable changedrows = tab1.Changed(tab2);
            
			if (TWGRas.isTraceINVENTORY) {
         		TWGRas.debug(16L,"TWGInvCollector.DoCompare: Monitoring Changed");
			}	
			
			if (changedrows.dataset.size() > 0) {
            	String tabledisplayname = comptable.getDisplayName(Locale.getDefault());
            	String sendername=null;
				
				try {
	                 sendername = ServiceNode.LocalSystemName();
				} catch(ServiceNodeException bsne) {
					TWGRas.error(16L,"TWGInvCollector.DoCompare(changed) Can't get the sender name",bsne);
				}

            	// Changed rows are stored as pairs: old row followed by new row.
            	for (int i = 0; i < changedrows.dataset.size(); i += 2) {
	  					// Entry i is the old row and i+1 the new one, so the list length is always
	  					// even.
	  					TWGInvEventMgr.sendInvRowChangedEvent(moid,tabledisplayname,((NormalRow)changedrows.dataset.get(i)).toDisplayString(comptable),((NormalRow)changedrows.dataset.get(i+1)).toDisplayString(comptable),sendername);
						if (TWGRas.isTraceINVENTORY) {
	                    	TWGRas.debug(16L,"TWGInvCollector.DoCompare: Sent an Event... row changed " );
   					}
				}
         }
		}
	}
                
    /**
     * Removes rows that match by key from both copies; what is left in A was removed and what is
     * left in B was added. For example, old keys {1,2,3} and new {2,3,4} leave A={1} and B={4}.
     * The inputs are not changed.
     */
    private NormalizedTable[] Difference(NormalizedTable tab1, NormalizedTable tab2) {
         NormalizedTable diffs[] = new NormalizedTable[2];

         NormalizedTable tableA = new NormalizedTable(tab1);
         NormalizedTable tableB = new NormalizedTable(tab2);

         Object[] rowsA = tableA.dataset.toArray();

         for(int i=0; i < rowsA.length; i++){
             NormalRow nrA = (NormalRow)rowsA[i];

             // Rows are re-read on every pass because matches are removed from tableB as the loop
             // runs.
             Object[] rowsB = tableB.dataset.toArray();
             if (rowsB.length == 0) {
                  break;
             }

             for (int j = 0; j < rowsB.length; j++) {
                   NormalRow nrB = (NormalRow)rowsB[j];
                   int compval = nrA.compareTo(nrB);
                   if (compval == 0) {
                       tableA.RemoveRow(nrA);
                       tableB.RemoveRow(nrB);
                   }
             }
         }
         
         diffs[0] = tableA;
         diffs[1] = tableB;

         if (TWGRas.isTraceINVENTORY) {
          	TWGRas.debug(16L,"TWGInvCollection.Difference: TableA is " + tableA.toString());
          	TWGRas.debug(16L,"TWGInvCollection.Difference: TableB is " + tableB.toString());
         }
         return diffs;  
    }

	/** Returns the default query for the table, creating it if none exists yet. */
	public static TWGDatabaseQuery GetCreateDefaultQuery(TWGDatabaseTable Table) throws
			TWGDbException
	{
	    String temp = Table.getTableName();
	    // Queries are found by short table name, for example a.b.Disk becomes Disk.
	    temp = temp.substring(temp.lastIndexOf('.')+1);

		TWGDatabaseQuery Query = TWGDatabaseQuery.findQueryByIdString(temp);

		if (Query != null) return Query;

 		if (TWGRas.isTraceINVENTORY) {
 			TWGRas.debug(16L,"TWGInvCollector.GetCreateDefaultQuery: Creating a standard query for Inventory Data Table: " + Table.getRealName() );
 		}

		Vector selectFields = new Vector();

		// The LABEL column from TWG_MANAGED_OBJECT is added only for tables other than
		// CLASSNAME_SYSTEM_TABLE.
		if (!temp.equals(CLASSNAME_SYSTEM_TABLE)) {
			selectFields.addElement(new TWGDbQueryField("TWG_MANAGED_OBJECT","LABEL"));
		}
		
		selectFields.addElement(new TWGDbQueryField(Table.getTokenName(),"*"));
		
		String db = Table.getDatabase().getDatabaseName();

	 	if (TWGRas.isTraceINVENTORY) {
	 		TWGRas.debug(16L,"TWGInvCollector.GetCreateDefaultQuery:  Creating Query instance for database: "+db);
	 	}

		TWGDbQueryParms qParms = new TWGDbQueryParms(selectFields, db);

         qParms.setResourceBundleName("com.syrerio.twg.inventory.TWGInvTableResources");
         qParms.setResourceBundleKey("TableName."+ temp);
		 qParms.setIdString(temp);
         qParms.setGraphic("/com/syrerio/twg/inventory/images/invbrw16.gif");
         qParms.setRowDistinct(false);
         qParms.setDefault(true);
         qParms.setGroupName("InventoryQuery");

		 return new TWGDatabaseQuery(qParms);
	}


/**
 * Work unit passed through workQ to the collector thread; which fields are set depends on type,
 * and each constructor fills only the fields its type reads.
 */
static class WorkItem {
	
	static final int START_INVENTORY=1;
	static final int STOP_INVENTORY=2;
	static final int MONITOR_CHECK=3;
	static final int UPDATE_DATABASE=4;
	static final int MONITOR_SETUP=5;
	static final int MONITOR_COMPARE=6;
	int type;
	long moid;
	String className;
	byte[] addrInfo;
	int reason;
    TWGInvCustomCollectionCommand  cccmd=null;
	TWGDbReplaceManagedObjCmd replace=null;
	Command cmd=null;
	Object obj=null;
	TWGDbResultSet dbrs = null;
	TWGDbResultSet olddbrs = null;
	TWGDatabaseQuery query = null;
    TWGDatabaseTable table = null;
    long flags = 0;
	TWGDbDeleteRowsCmd deleterows = null;

	WorkItem (int type, long moid, TWGDbReplaceManagedObjCmd rpl, Command cmd, TWGDatabaseQuery query, TWGDbResultSet olddbrs, TWGDbResultSet dbrs, TWGDatabaseTable table, long flags) {
		this.type = type;
		this.moid = moid;
		this.replace = rpl;
		this.cmd = cmd;
		this.query = query;
		this.dbrs = dbrs;
		this.olddbrs = olddbrs;
		this.table = table;
		this.flags = flags;
	}

	WorkItem (int type, Command cmd) {
		this.type=type;
		this.cmd = cmd;
	}

	WorkItem (int type, TWGDbDeleteRowsCmd delr, Command cmd, TWGDatabaseQuery query, TWGDatabaseTable table, long flags) {
		this.type=type;
		this.deleterows=delr;
		this.cmd = cmd;
		this.query = query;           
      this.table = table;
      this.flags = flags;
	}

	WorkItem (int type, long moid, TWGDbDeleteRowsCmd delr, Command cmd, TWGDatabaseQuery query, TWGDatabaseTable table, long flags) {
		this.type=type;
		this.moid=moid;
		this.deleterows=delr;
		this.cmd = cmd;
		this.query = query;           
      this.table = table;
      this.flags = flags;
	}

	WorkItem (int type, TWGDbDeleteRowsCmd delr, Command cmd) {
		this.type=type;
		this.deleterows=delr;
		this.cmd = cmd;
		// This assigns query to itself, so it stays null.
		this.query = query;           
	}
	
	WorkItem (int type, long moid, TWGDbDeleteRowsCmd delr, Command cmd, TWGDatabaseQuery query, TWGDbResultSet olddbrs, TWGDbResultSet dbrs, TWGDatabaseTable table, long flags) {
		this.type = type;
		this.moid = moid;
		this.replace = null;
		this.deleterows=delr;
		this.cmd = cmd;
		this.query = query;
		this.dbrs = dbrs;
		this.olddbrs = olddbrs;
		this.table = table;
		this.flags = flags;
	}

	WorkItem (int type, long moid, String className, byte[] addrInfo) {
		this.type = type;
		this.moid = moid;
		this.className = className;
		this.addrInfo = addrInfo;
        this.cccmd = null;
		// -1 marks that no reason code was given.
		this.reason = -1;
	}

	WorkItem (int type, long moid, String className, byte[] addrInfo, int reason) {
		this(type, moid, className, addrInfo);
        this.reason = reason;
        this.cccmd = null;
	}

	WorkItem (int type, long moid, String className, byte[] addrInfo, int reason, TWGInvCustomCollectionCommand cccmd) {
		this(type, moid, className, addrInfo, reason);
        this.cccmd = cccmd;
	}
}

/**
 * A result set reduced to comparable rows, with the key column ids used for matching.
 */
class NormalizedTable {

    public ArrayList dataset = null;
    int ikeys[] = null;

    public NormalizedTable(int[] keys) {
		ikeys = keys;
       dataset = new ArrayList(); 
    }
              
    public int[] GetKeys() {
    	return ikeys;
    }

	public void AddRow(NormalRow row) {
		dataset.add(row);                    
	}

	public void RemoveRow(NormalRow row) {
		int toremove = dataset.indexOf(row);

		if (toremove != -1) {
			dataset.remove(toremove);                         
		} else {
			TWGRas.debug(16L,"TWGInvCollector.RemoveRow: row already removed.");
		}                    
	}
                    
	/**
	 * The copy shares the row objects but not the list, so removing rows does not change the
	 * source. A null source gives an empty table with null keys.
	 */
	public NormalizedTable(NormalizedTable tab) {
		if (tab != null) {
			ikeys = tab.GetKeys();
			dataset = new ArrayList(tab.dataset);
		} else {
			dataset = new ArrayList();
		}
	}

    public NormalizedTable(TWGDbResultSet set, TWGDatabaseTable dbtable) {
		set.setPosition(0);
		try {
			boolean shouldsort = computeKeys(dbtable);

			dataset = new ArrayList(set.getNumOfRows());

			// Result set rows are 1-based.
			for (int i = 1; i <= set.getNumOfRows(); i++) {
				TWGDbRow origrow = set.getRow(i);
				TWGDbRow morphedrow = removeNameColumn(origrow,set.getMetaData());
				NormalRow newrow = new NormalRow(morphedrow, ikeys, dbtable);

				dataset.add(newrow);
			}

			// Only monitor-supplied keys lead to sorting; with the table's own key columns, the
			// rows keep the query order.
			if (shouldsort) {
				Collections.sort(dataset);                        
			}
      } catch (TWGDbException dbe) {
      	TWGRas.debug(16L,"DBRS Exception " + dbe );
      }
	}
   
   /**
    * Drops the first result column; the default query puts LABEL first, ahead of the table
    * columns.
    */
   public TWGDbRow removeNameColumn(TWGDbRow origrow, TWGDbResultSetMetaData md) {
		TWGDbRow dbrow = new TWGDbRow();
		int colcnt = md.getColumnCount();

		for(int i=2; i <= colcnt; i++){
			Object val = origrow.getValueAt(i);

			dbrow.addColumnValue(val);
		}
		
		return dbrow;
	}
   
   private boolean computeKeys(TWGDatabaseTable dbtable) {
   	if (TWGRas.isTraceINVENTORY) {
		TWGRas.entry(16L, "TWGInvCollector.computeKeys: Entry");
	   }

		// Use the monitor's keys if any, otherwise fall back to the table's key columns.
		String querytablename = dbtable.getTokenName();
		boolean shouldsort = true;

		ikeys = hmbase.GetRealKeys(querytablename);

		if (ikeys == null) {
			shouldsort = false;   
			Enumeration cole = dbtable.getColumns();
			int cnt = 0;

			// The array is sized from the table key, so exactly as many columns must have a
			// nonzero key number, or the index goes out of range.
			ikeys = new int[dbtable.getKey().size()];

			while(cole.hasMoreElements()) {
				TWGDbColumn tmpcol = (TWGDbColumn)cole.nextElement();
				int keynum = tmpcol.getKeyNum();

				if (keynum != 0) {
					ikeys[cnt] = tmpcol.getColumnId();
					cnt++;
				}                     
         	}
		}

		return shouldsort;
	}
	
   /**
    * For each row of this table, the first row in normtable with the same key is found; if any
    * value differs, both are added as an (old, new) pair.
    */
   public NormalizedTable Changed(NormalizedTable normtable) {
		NormalizedTable newtable = new NormalizedTable(GetKeys());
		NormalizedTable removingtable = new NormalizedTable(normtable);

		Object[] rowsA = dataset.toArray();

		for (int i = 0; i < rowsA.length; i++) {
			NormalRow nrA = (NormalRow)rowsA[i];
				
			Object[] rowsB = removingtable.dataset.toArray();

			for (int j = 0; j < rowsB.length; j++) {
				NormalRow nrB = (NormalRow)rowsB[j];
				int compval = nrA.compareTo(nrB);

				if(compval == 0) {
					if (nrA.fullCompare(nrB) != 0) {
						newtable.AddRow(nrA);
						newtable.AddRow(nrB);
					}
					break;
				}
			}
		}

		return newtable;
	}

	public String toString() {
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("\n");
		strbuf.append("Key Columns \n");
      
      for (int i=0; i < ikeys.length; i++) {
          strbuf.append(Integer.toString(ikeys[i]) + "  ");
      }
      
      strbuf.append("\n");

      Object[] rowarr = dataset.toArray();

       for(int i=0; i < rowarr.length; i++){
           strbuf.append(rowarr[i].toString());
           strbuf.append("\n");
       }
         
       strbuf.append("\n");
         
       return strbuf.toString();
    }
}

class NormalRow implements Comparable {

    public TWGDbRow nrow=null;
    int nkeys[]=null;
    TWGDatabaseTable table=null;

    public NormalRow(TWGDbRow tmprow, int ikeys[], TWGDatabaseTable tab) {
         nrow = tmprow;
         nkeys = ikeys;
         table = tab;
    }

    /**
     * Compares every value in order, not just keys; on a bad value the error is logged and the
     * result so far is returned.
     */
    public int fullCompare(Object obj) {
       int compint=0;

       try {
             for (int i=1; i <= nrow.getNumValues(); i++) {
                 Object val1 = ((NormalRow)obj).nrow.getValueAt(i);
                 Object val2 = nrow.getValueAt(i);
                                                           
                 compint = ((Comparable)val2).compareTo((Comparable)val1);

                 if (compint != 0) {
                     return compint;
                 }
             }
       } catch(ClassCastException cce) {
           TWGRas.error(16L,"TWGInvCollection.fullCompare: Bad Table Compare Data", cce);
       } catch(ArrayIndexOutOfBoundsException iaoobe) {
           TWGRas.error(16L,"TWGInvCollection.fullCompare: Bad Table Compare Data", iaoobe);
       }

       return compint;
    }

    /**
     * Orders rows by key columns only; a ClassCastException or an out-of-range key is logged and
     * the result so far is returned, so such rows may count as equal.
     */
    public int compareTo(Object obj) {
        int compint=0;
        
        try {
              for (int i=0; i < nkeys.length; i++) {
                  Object val1 = ((NormalRow)obj).nrow.getValueAt(nkeys[i]);
                  Object val2 = nrow.getValueAt(nkeys[i]);

                  compint = ((Comparable)val2).compareTo((Comparable)val1);
                  
                  if (compint != 0) {
                      return compint;
                  } 
              }
        } catch(ClassCastException cce) {
            TWGRas.error(16L,"TWGInvCollection.compareTo: Bad Table Compare Data", cce);
        } catch(ArrayIndexOutOfBoundsException iaoobe) {
            TWGRas.error(16L,"TWGInvCollection.compareTo: Bad Table Compare Data", iaoobe);
        }

        return compint;
    }

    public String toDisplayString(TWGDatabaseTable dbtab) {
        Vector colnames = null;
        
        try {
            String temp = dbtab.getTableName();
            temp = temp.substring(temp.lastIndexOf('.')+1);

            TWGDatabaseQuery query = TWGDatabaseQuery.findQueryByIdString(temp);
        
            if (query != null) {
                TWGDbQueryParms qparms = query.getQueryParms();
                Vector selectfields= qparms.getSelectFields();
                Enumeration selectfieldenum = selectfields.elements();
                colnames = new Vector();

                while(selectfieldenum.hasMoreElements()) {
                    TWGDbQueryField qfield = (TWGDbQueryField)selectfieldenum.nextElement();
                    String coltok = qfield.getColumnTokenName();

                    coltok = coltok.trim();

                    if (coltok.equals("*")) {
                        colnames = dbtab.getDisplayFullColumnNames(Locale.getDefault());
                        break;
                    } else if (coltok.equals("MANAGED_OBJ_ID")) {
                        continue;                        
                    } else {
                        try {                           
                            colnames.add(dbtab.getDisplayColumnName(coltok, Locale.getDefault()));
                        } catch (TWGDbException dbe) {
								TWGRas.debug(16L,"TWGInvCollector.NormalRow.toDisplayString: " + dbe.toString());
								colnames.add(coltok);
                        }
                    }
                }
            }
        } catch(TWGDbException dbe) {
            TWGRas.error(16L,"TWGInvCollector.NormalRow.toDisplayString: ",dbe);
        }

        StringBuffer dispstring = new StringBuffer();
        // The first value is expected to be the moid as an Integer; anything else is caught below
        // and gives an empty string.
        Object moid = nrow.getValueAt(1);

        try {
            TWGManagedObject MoidObj = TWGManagedObject.getManagedObjectByID((Integer)moid);
            if (MoidObj != null) {
                String name = MoidObj.getName();
                dispstring.append("[" + name);

                
                for (int i=2; i <= nrow.getNumValues(); i++) {
                    Object val = nrow.getValueAt(i);

                    dispstring.append(", ");

                    if (colnames != null) {
                        String desc = new String("-");

                        try {
                            // Values start at index 2 while names start at 0, so value i uses name
                            // i-1 and the first name is skipped.
                            desc = (String)colnames.elementAt(i-1);
                                    
                            int period = desc.indexOf(".");

                            if (period > 0) {
                                desc = desc.substring(period+1);                                
                            }
                        } catch (ArrayIndexOutOfBoundsException aioobe) {
								TWGRas.debug(16L,"TWGInvCollector.NormalRow.toDisplayString: "+aioobe.toString());
                        }

                        dispstring.append(desc);
                        dispstring.append(": ");
                    }

                    if (val != null) {
								TWGRas.debug(16L,"TWGInvCollector.NormalRow.toDisplayString-----: "+val.getClass().getName());
								if (val instanceof String) {
									dispstring.append(val.toString());
								} else if (val instanceof Integer) {
									Integer test = (Integer)val;
									// Integer MAX/MIN values are shown as empty and left out of
									// the text; the same holds for Double and Short below.
									if (test.intValue() != Integer.MAX_VALUE &&
										test.intValue() != Integer.MIN_VALUE) {
										dispstring.append(val.toString());
									}
								} else if (val instanceof Double) {
									Double test = (Double)val;
									if (test.doubleValue() != Double.MAX_VALUE &&
										test.doubleValue() != Double.MIN_VALUE) {
										dispstring.append(val.toString());
									}
								} else if (val instanceof Short) {
									Short test = (Short)val;
									if (test.shortValue() != Short.MAX_VALUE &&
										test.shortValue() != Short.MIN_VALUE) {
										dispstring.append(val.toString());
									}
								} else {
									dispstring.append(val.toString());
								}
					 }
				}
                
				dispstring.append("] ");
 			}
        } catch (ClassCastException cce) {
            TWGRas.error(16L,"TWGInvCollector.NormalRow.toDisplayString: Table query definition does not start with moid? " ,cce);
        }

        return dispstring.toString();                    
    }
    
	public String toString() {
		return nrow.toString();  
	}      
}

/* ---- table tracking methods ---- */

/**
 * Sends the deletes for the tables the tracker reports for this object.
 * @param moid MOID of the managed object to remove the 
 * tables for.
 */
public void DoRelevantDeletes( int moid ) {
	/* get the list of relevant tables to delete */
	String[] tablestodelete = tabletracker.getDeletes(moid);
	// Each table gets a delete filtered on MANAGED_OBJ_ID, sent through sendToDb so monitored
	// tables still raise row-removed events.
	for ( int i=0; i<tablestodelete.length; i++) {
		if (TWGRas.isTraceINVENTORY) {
				TWGRas.debug(16L,"Delete the table: "+tablestodelete[i]);
		}
		try {
			TWGDbIntegerColumnFilter column_filter = new TWGDbIntegerColumnFilter
				(tablestodelete[i], "MANAGED_OBJ_ID", "=");
			column_filter.addColumnValue(moid);
			TWGDbDeleteRowsCmd dbDeleteRowsCmd = new TWGDbDeleteRowsCmd(column_filter);
			sendToDb(TWGDbDeleteRowsCmd.TWG_DB_DELETE_ROWS_CMD, dbDeleteRowsCmd);
		} catch ( TWGDbException dbe) {
			TWGRas.error(16L, "Exception while trying to delete table: "+tablestodelete[i]);
		}
	}
}

/**
 * Checks if any table was ever collected for this object.
 * @param moid MOID of the managed object.
 * @return true if any table was collected for the object.
 */
public boolean AnyTableCollected( int moid ) {
	return tabletracker.anyTableCollected( moid );
}

/** Adds a table to the delete list. */
public void AddTableDelete( int moid, String tablename ) {
	tabletracker.tableDeleted(moid,tablename);
}

}
