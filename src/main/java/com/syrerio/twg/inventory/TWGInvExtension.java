/*
 * Sets up and tears down the inventory extension's server-side parts. InitClassRegistration runs
 * only while the database is enabled: it links the managed object class to its table and registers
 * collectors and table classes. InitClassInstances works in stages: it removes or disables
 * inventory pieces when the database is off or inactive, then registers for new-OS reports,
 * rebuilds collector configurations, filter factories and default queries, creates any missing
 * inventory tasks, and registers the configuration panel. InitCompletion later hands the static
 * theInvTask, set by InitClassInstances, to the managed-object notification setup. TermBegin
 * removes the OS listener, and reportNewOSVersion maps each reported OS to a filter generator.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGConfigPanelBeans;
import com.syrerio.twg.engine.TWGDatabase;
import com.syrerio.twg.engine.TWGDatabaseQuery;
import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbQueryField;
import com.syrerio.twg.engine.TWGDbQueryParms;
import com.syrerio.twg.engine.TWGDbStringColumnFilter;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGFilter;
import com.syrerio.twg.engine.TWGFilterConstraint;
import com.syrerio.twg.engine.TWGFilterException;
import com.syrerio.twg.engine.TWGFilterInitException;
import com.syrerio.twg.engine.TWGFilterParms;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.engine.TWGManagedObjectOSListener;
import com.syrerio.twg.engine.TWGObjectDestroyException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

import java.util.Vector;

/*
 * This is the "Main" class of the Tivoli Inventory extension.
 * It registers the inventory collectors, creates the default queries,
 * updates operating system filters and creates the inventory tasks.
 */

public class TWGInvExtension
    extends TWGExtension
    implements TWGManagedObjectOSListener
{
 /**
  * Resource paths read by the TWGDefaultTask constructors in InitClassInstances: the main
  * inventory task plus the custom collection, hardware monitor and collect subtasks.
  */
 public static final String TASK_PROPERTY_FILENAME = "com/syrerio/twg/inventory/TWGInvTask.properties";
 public static final String TASK_CUSTOM_COLLECTION_FILENAME = "com/syrerio/twg/inventory/TWGInvCustomCollection.properties";
 public static final String TASK_HARDWARE_MONITOR_FILENAME = "com/syrerio/twg/inventory/TWGInvHardwareMonitor.properties";
 public static final String DEFINE_QUERY_PROPERTY_FILENAME = "com/syrerio/twg/inventory/TWGInvDefine.properties";
 public static final String TASK_COLLECT_FILENAME          = "com/syrerio/twg/inventory/TWGInvCollect.properties";

 /**
  * Collector class names registered in InitClassRegistration; the native, DMI, CIM, AS/400 and TIC
  * names are also passed as keys when InitClassInstances sets up filter factories and default
  * queries.
  */
 private static final String COLLECTOR_CLASS_NATIVE    = "com.syrerio.twg.inventory.TWGInvNativeCollector";
 private static final String COLLECTOR_CLASS_NATIVE_SW = "com.syrerio.twg.inventory.TWGInvNativeSWCollector";
 private static final String COLLECTOR_CLASS_NATIVE_OS400 = "com.syrerio.twg.inventory.TWGInvAS400Collector";
 private static final String COLLECTOR_CLASS_NATIVE_MIF = "com.syrerio.twg.inventory.TWGInvNativeMIFCollector";
 private static final String COLLECTOR_CLASS_NATIVE_DMI = "com.syrerio.twg.inventory.TWGInvNativeDMICollector";
 private static final String COLLECTOR_CLASS_NATIVE_CIM = "com.syrerio.twg.inventory.TWGInvNativeCIMCollector";
 private static final String COLLECTOR_CLASS_NATIVE_TIC = "com.syrerio.twg.inventory.TWGInvTicCollector";
 private static final String COLLECTOR_CLASS_PEGASUS_CIM = "com.syrerio.twg.inventory.CIMOMInvCollector";
 private static final String COLLECTOR_CLASS_SNMP = "com.syrerio.twg.snmp.TWGInvSNMPCollector";
 private static final String COLLECTOR_CLASS_TIER_XML = "com.syrerio.twg.inventory.TWGInvXMLTierCollector";
 
 /**
  * Table class linked to TWGManagedObject at registration; its default query is created in
  * InitClassInstances.
  */
 private static final String TABLE_CLASS_MO = "com.syrerio.twg.inventory.TWGManagedObjectTable";
 /**
  * Set in InitClassInstances, either by creating the main inventory task or by looking it up as
  * "Tivoli|TWGInventory". InitCompletion passes it on, so it is still null there if task creation
  * threw.
  */
 static TWGDefaultTask theInvTask = null;

 public TWGInvExtension()
 {
  TWGRas.entryExit(16L, "TWGInvExtension");
 }

 /**
  * This method is responsible for registering the inventory collectors
  * and making the inventory related classes available.
  */

 public void InitClassRegistration()
  throws TWGExtensionInitException
 {
  TWGRas.entry(16L,"TWGInvExtension InitClassRegistration");

  // With the database disabled, nothing is registered and the method returns normally, so the
  // extension loads with inventory switched off.
  if (!(TWGDatabase.isEnabled())) {
    TWGRas.exit(16L, "TWGInvExtension - INVENTORY DISABLED - DATABASE INACTIVE");
    return;
  }
  
  // Each of the three reflection failures becomes a TWGExtensionInitException carrying only the
  // original exception's text.
  try {
    // Register this Managed Object implementation with the
    // TWGManagedObjectFactory
    TWGManagedObjectFactory.associateDatabaseTable(TWGManagedObject.class.getName(),
                                                   TABLE_CLASS_MO);

    // load the collectors for services that the MO supports
    TWGInvCollector.registerCollectorForService(this, COLLECTOR_CLASS_NATIVE, "com.syrerio.twg.engine.TWGNativeManagedObject", "NativeMO.Gatherer3.0");
    TWGInvCollector.registerCollectorForService(this, COLLECTOR_CLASS_NATIVE_SW, "com.syrerio.twg.engine.TWGNativeManagedObject", "NativeMO.SoftInvB");
    TWGInvCollector.registerCollectorForService(this, COLLECTOR_CLASS_NATIVE_OS400, "com.syrerio.twg.engine.TWGNativeManagedObject", "NativeMO.TWGInventoryClientNC");
    // The "NativeMO.Gatherer3.0" service now has two collectors, the native one from the line
    // above and this MIF one.
    TWGInvCollector.registerCollectorForService(this, COLLECTOR_CLASS_NATIVE_MIF, "com.syrerio.twg.engine.TWGNativeManagedObject", "NativeMO.Gatherer3.0");
    TWGInvCollector.registerCollectorForService(this, COLLECTOR_CLASS_NATIVE_DMI, "com.syrerio.twg.engine.TWGNativeManagedObject", "NativeMO.DMIMgr");
    TWGInvCollector.registerCollectorForService(this, COLLECTOR_CLASS_NATIVE_CIM, "com.syrerio.twg.engine.TWGNativeManagedObject", "NativeMO.CIMMgr");
    TWGInvCollector.registerCollectorForService(this, COLLECTOR_CLASS_NATIVE_TIC, "com.syrerio.twg.engine.TWGNativeManagedObject", "NativeMO.TicUnixAgent");

    // Unlike the calls above, this registration is keyed to the tiered managed object class and
    // not to a native service name.
    TWGInvCollector.registerCollector(this, COLLECTOR_CLASS_TIER_XML, "com.syrerio.twg.tier.TieredManagedObject");

    // load some table classes
    RegisterClass( "com.syrerio.twg.engine.TWGDatabaseQuery" );
    RegisterClass( "com.syrerio.twg.engine.TWGDbUserTable");
  } catch (ClassNotFoundException e) {
    throw new TWGExtensionInitException(e.toString());
  } catch (InstantiationException e) {
    throw new TWGExtensionInitException(e.toString());
  } catch (IllegalAccessException e) {
    throw new TWGExtensionInitException(e.toString());
  }
  TWGRas.exit(16L,"TWGInvExtension InitClassRegistration");
 }

 public void InitClassInstances()
  throws TWGExtensionInitException
 {
  TWGConfigPanelBeans   invpanelbean;

  // Two checks: when the database is not enabled, the stored configuration panel is deleted. When
  // it is not active, which also covers a database that is not enabled, the method then takes the
  // early return below.
  if (!(TWGDatabase.isEnabled())) {
    invpanelbean = TWGConfigPanelBeans.getConfigPanelBeans("tivoli.inventory.config");
    if (invpanelbean != null) {
      invpanelbean.Delete();
      if(TWGRas.isTraceINVENTORY)
        TWGRas.debug(16L,"Database unconfigured, removing configuration panel.");
    }
  }
  
  // Marks an existing inventory task as temporarily disabled and returns before the listener,
  // queries, tasks or panel are touched.
  if (!(TWGDatabase.isActive())) {
    theInvTask = (TWGDefaultTask)TWGTask.getTask("Tivoli|TWGInventory");
    if (theInvTask != null)
      theInvTask.setTempDisabled(true);
    return;
  }
  
  // Registers this object for reportNewOSVersion callbacks; TermBegin removes it again.
  TWGManagedObject.registerNewOSListener(this);

  boolean err = false;
  String errmsg = "";

  // always re-create the collector configurations
  TWGInvCollectorConfig.saveCollectorConfig();

  // Create some special queries only available from the Inventory
  // Extension code.
  try {
    // create the Default query for TWGManagedObjectTable
    TWGInvCollectorConfig.GetCreateDefaultQuery(TWGDatabaseTable.findTableByClassName(TABLE_CLASS_MO), "com.syrerio.twg.inventory.TWGInvTableResources");
    // The native, DMI and CIM collectors use the base filter factory. AS/400 and TIC each get
    // their own package, resource bundle and factory name key.
    TWGInvCollectorConfig.UpdateBaseFilterFactory(COLLECTOR_CLASS_NATIVE);
    TWGInvCollectorConfig.UpdateBaseFilterFactory(COLLECTOR_CLASS_NATIVE_DMI);
    TWGInvCollectorConfig.UpdateBaseFilterFactory(COLLECTOR_CLASS_NATIVE_CIM);
    TWGInvCollectorConfig.UpdateFilterFactory(COLLECTOR_CLASS_NATIVE_OS400, "com.syrerio.twg.inventory.as400", "com.syrerio.twg.inventory.TWGInvAS400Resources", "FactoryName.Inventory.as400");
	TWGInvCollectorConfig.UpdateFilterFactory(COLLECTOR_CLASS_NATIVE_TIC, "com.syrerio.twg.inventory.tic", "com.syrerio.twg.inventory.TWGInvTicResources", "FactoryName.Inventory");

    TWGInvCollectorConfig.CreateBaseDefaultQueries(COLLECTOR_CLASS_NATIVE);
    TWGInvCollectorConfig.CreateBaseDefaultQueries(COLLECTOR_CLASS_NATIVE_DMI);
    TWGInvCollectorConfig.CreateBaseDefaultQueries(COLLECTOR_CLASS_NATIVE_CIM);

    // create default queries for as400 tables
    TWGInvCollectorConfig.GetCreateDefaultQuery("com.syrerio.twg.inventory.TWGAS400HardwareTable", "com.syrerio.twg.inventory.TWGInvAS400Resources");
    TWGInvCollectorConfig.GetCreateDefaultQuery("com.syrerio.twg.inventory.TWGAS400ASPTable", "com.syrerio.twg.inventory.TWGInvAS400Resources");

    // create default queries for tic tables
    String[] createQueryClasses = TWGInvTicCollector.getQueryDatabaseTableClassNames();
    // Guards against the TIC collector reporting no table classes, in which case no TIC default
    // queries are made.
    if (createQueryClasses != null) {
        for(int i=0; i<createQueryClasses.length; i++) {
            TWGInvCollectorConfig.GetCreateDefaultQuery(TWGDatabaseTable.findTableByClassName(createQueryClasses[i]), "com.syrerio.twg.inventory.TWGInvTicResources");
        }
    }

    // Add Personality Queries for a more user friendly view of Inventory
    AddUserFriendlyQueries();
  } catch (TWGDbException e) {
    // Any database error in the query block ends initialization here after logging, so the tasks
    // and the configuration panel below are not created.
    errmsg = "TWGInvExtension.InitClassInstances: Exception creating default queries";
    TWGRas.error(16L, errmsg, e);
    e.printStackTrace();
    throw new TWGExtensionInitException(errmsg);

  }

  
  // Create the different Inventory task objects,
  // with fixed properties...
  if (!TWGTask.isTaskID("Tivoli|TWGInventory")) {
   try {
    theInvTask =
     new TWGDefaultTask(TASK_PROPERTY_FILENAME);

    // Only theInvTask keeps a reference. The three subtask objects are constructed in turn and the
    // local variable is overwritten each time.
    TWGDefaultTask newTask
     = new TWGDefaultTask(TASK_CUSTOM_COLLECTION_FILENAME);
    newTask = new TWGDefaultTask(TASK_HARDWARE_MONITOR_FILENAME);
    newTask = new TWGDefaultTask(TASK_COLLECT_FILENAME);

   } catch(TWGTaskCreationException e) {
    // A task creation failure is logged and sets err, but initialization goes on to the panel and
    // filter steps.
    TWGRas.error(16L, "Task creation exception!!!");
    err = true;
   }
  } else {
   // an inventory task exists..  create the subtasks if they are missing.
   theInvTask = (TWGDefaultTask)
    TWGTask.getTask("Tivoli|TWGInventory");
   if (!TWGTask.isTaskID("Tivoli|TWGInventory|CustomCollection")) {
    try {
     TWGDefaultTask newTask
      = new TWGDefaultTask(TASK_CUSTOM_COLLECTION_FILENAME);
     newTask = new TWGDefaultTask(TASK_HARDWARE_MONITOR_FILENAME);
     newTask = new TWGDefaultTask(TASK_COLLECT_FILENAME);
    } catch (TWGTaskCreationException e) {
     TWGRas.error(16L, "TWGInvExtention: Subtask creation exception.  Upgrade failure.");
     err = true;
    }
   }
  }

  /*
   * Register the inventory configuration panel ...
   */
  try {

    // The panel is built only when none is stored under "tivoli.inventory.config", so repeated
    // starts reuse the existing one.
    if(TWGConfigPanelBeans.getConfigPanelBeans("tivoli.inventory.config") == null) {
      String[] tab_ids  = { "invConfigTabLabel" };
      String[] bean_cls = { "com.syrerio.twg.inventory.TWGInvServerAttrTab" };
      new TWGConfigPanelBeans("tivoli.inventory.config",   
                              220,
                              "com.syrerio.twg.inventory.TWGInvAttrResources",
                              tab_ids,
                              bean_cls);
    }
  } catch (TWGPersistentObjectSaveException posx) {
    // A failure saving the new panel aborts initialization with an extension init exception.
    throw new TWGExtensionInitException("error registering ImageSet");
  }

  // If the server version or build changed, update the filters
  if(isUpdatedServerBuildOrVersion() == true)
      UpdateFilters();

 }

 /**
  * Rebuilds the stored Windows XP filter, if one exists, with fresh constraints and saves it. If
  * there is no such filter, nothing happens, and errors are logged without being thrown.
  */
 public void UpdateFilters()
 {
  String errmsg = "";
  if(TWGRas.isTraceINVENTORY)
    TWGRas.debug(16L,"Update Existing Filters...");
  
  try {
      
      // Windows XP
      String filterId = "com.syrerio.twg.inventory.TWGOperatingSystemWindowsXP";
      TWGFilter oldFilter = TWGFilter.findByIDString(filterId);
      if(oldFilter != null) {
          if(TWGRas.isTraceINVENTORY)
              TWGRas.debug(16L, "Updating Existing Win XP Filter");
          //NT 5.1
          
          TWGFilterConstraint         con0;
          TWGFilterConstraint         con1;
          TWGFilterConstraint         con2;
          TWGFilterParms              parms;
          TWGDbStringColumnFilter     fil1;
          TWGDbStringColumnFilter     fil2;
          
          con0 = new TWGFilterConstraint("0", 2 );
          
          // The two column filters match OP_SYS_TYPE equal to "WINDOWS_NT" and OP_SYS_VERSION
          // equal to "5.1". This is the same NT 5.1 case that reportNewOSVersion sends to
          // makeWinXPFilterIfNeeded.
          fil1 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_TYPE", "=");
          fil1.addColumnValue("WINDOWS_NT");
          con1 = new TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", fil1);
          fil2 = new TWGDbStringColumnFilter("TWG_OPERATING_SYSTEM.OP_SYS_VERSION", "=");
          fil2.addColumnValue("5.1");
          con2 = new TWGFilterConstraint("0.2", "com.syrerio.twg.inventory", fil2);
          
          // All three constraints are added to a new parameter set under the label "Systems with
          // Windows XP".
          parms = new TWGFilterParms("Systems with Windows XP");
          parms.addConstraint(con0);
          parms.addConstraint(con1);
          parms.addConstraint(con2);
          
          // Replaces the filter's parameters with the new set and then saves the filter.
          oldFilter.changeParms(parms);
          oldFilter.save();
      
      }
  } catch(TWGPersistentObjectSaveException posx) {
   // All four exception types are handled alike: the error is logged and the method returns
   // normally.
   errmsg = "TWGInvExtension: exception updating old inventory filters";
   TWGRas.error(16L, errmsg, posx);
  }
  catch(TWGFilterInitException e) {
   errmsg = "TWGInvExtension: exception updating old inventory filters";
   TWGRas.error(16L, errmsg, e);
  }
  catch(TWGFilterException e) {
   errmsg = "TWGInvExtension: exception updating old inventory filters";
   TWGRas.error(16L, errmsg, e);
  }
  catch(TWGDbException e) {
   errmsg = "TWGInvExtension: exception updating old inventory filters";
   TWGRas.error(16L, errmsg, e);
  }
 
 } 
 
 
 /**
  * Rebuilds the "TWGUserQueryPCInfo" query on each call, deleting any existing copy first, so its
  * fields always match the code below.
  */
 public void AddUserFriendlyQueries()
 {
  if(TWGRas.isTraceINVENTORY)
    TWGRas.debug(16L,"Add User Friendly Queries...");

  String temp;
  TWGDatabaseQuery Query;

     temp = "TWGUserQueryPCInfo";       
     Query = TWGDatabaseQuery.findQueryByIdString(temp);

     // If the query already exists, delete it and rebuild it.
     if(Query != null)
     {
      // If Destroy throws, the exception is swallowed and Query stays non-null, so the rebuild
      // below is skipped and the old query is kept.
      try { Query.Destroy(); Query = null;} catch(TWGObjectDestroyException e) {} 
     }

     if(Query == null)
     {   
      // Build the query from the selected fields on the server database
      String db;
      // The query selects the managed object label, the OS type and version, and the installed
      // physical memory, all from the "TWGSERVER" database.
      Vector selectFields = new Vector();

      selectFields.addElement(new TWGDbQueryField("TWG_MANAGED_OBJECT","LABEL") );
      selectFields.addElement(new TWGDbQueryField("TWG_OPERATING_SYSTEM","OP_SYS_TYPE") );
      selectFields.addElement(new TWGDbQueryField("TWG_OPERATING_SYSTEM","OP_SYS_VERSION") );
      selectFields.addElement(new TWGDbQueryField("TWG_INSTALLED_MEMORY","PHYSICAL_MEMORY_KB") );

      db = "TWGSERVER";

      try
      {
       TWGDbQueryParms qParms =
      new TWGDbQueryParms(selectFields, db);

       qParms.setResourceBundleName("com.syrerio.twg.inventory.TWGInvTableResources" );
       // The resource key and the id string both use the query name, so the findQueryByIdString
       // lookup above finds this query on the next call.
       qParms.setResourceBundleKey(temp);
       qParms.setIdString(temp);
       qParms.setGraphic("/com/syrerio/twg/inventory/images/invbrw16.gif");
       qParms.setRowDistinct(false);
       qParms.setDefault(true);
       qParms.setGroupName("InventoryQuery");
       // The new query is kept only in the local variable.
       Query = new TWGDatabaseQuery(qParms);

      }
      catch(TWGDbException dbx)
      {
      // A failure to build the query is reported only when inventory tracing is on, and the method
      // then returns without a query.
      if(TWGRas.isTraceINVENTORY)
        TWGRas.debug(16L,"TWGInvExtension ReturnDefaultQuery() error building query parms or database query");
      }
     }
     
 }
 
 public void InitCompletion()
  throws TWGExtensionInitException
 {
  // With the database inactive, InitClassInstances returned early, so there is nothing to register
  // for managed-object notifications.
  if (!(TWGDatabase.isActive())) {
    return;
  }

    boolean err = false;
    // Passes the task set by InitClassInstances, so that method must run first.
    TWGInvCollectorConfig.registerForMONotifications(theInvTask);

  
  if (err) throw(new TWGExtensionInitException());
 }

 /**
  * Begins the shutdown of Inventory: stops listening for
  * new operating system versions.
  */
 public void TermBegin()
  throws TWGExtensionTermException
 {
  boolean err = false;

  // Undoes the listener registration made in InitClassInstances.
  TWGManagedObject.deregisterNewOSListener(this);

  if (err) throw new TWGExtensionTermException();
 }

 /**
  * Completes the shutdown of Inventory.
  */
 public void TermComplete()
  throws TWGExtensionTermException
 {
  boolean err = false;
  if (err) throw new TWGExtensionTermException();
 }


 /*
  * This part of TWGManagedObjectOSListener interface methods
  * This is used to register operating system filters when a new
  * operating system version is reported.
  */

 public void reportNewOSVersion(String os, int os_maj, int os_min)
 {
  // Logged on every report, whether or not inventory tracing is on.
  TWGRas.debug(16L, "TWGInvExtension reportNewVersion: "+os+" "+os_maj+"."+os_min);

  // Picks at most one filter generator, matching the OS name and, for WINDOWS_NT, the version. For
  // example, NT 5.1 goes to the XP filter and NT 4.0 to the NT filter. NT 5.3 or 6.0, or any OS
  // name not listed, creates no filter.
  if (os.equals("OS2")) {
   TWGInvFilterGenerator.makeOS2FilterIfNeeded();
  } else if (os.equals("WINDOWS_9X")) {
   TWGInvFilterGenerator.makeWin9xFilterIfNeeded();
  } else if (os.equals("WINDOWS_NT") && (os_maj < 5)) {
   TWGInvFilterGenerator.makeWinNTFilterIfNeeded();
  } else if (os.equals("WINDOWS_NT") && (os_maj == 5) && (os_min == 0)) {
   TWGInvFilterGenerator.makeWin2KFilterIfNeeded();
  } else if (os.equals("WINDOWS_NT") && (os_maj == 5) && (os_min == 1)) {
   TWGInvFilterGenerator.makeWinXPFilterIfNeeded();
  } else if (os.equals("WINDOWS_NT") && (os_maj == 5) && (os_min == 2)) {
   TWGInvFilterGenerator.makeWin2003FilterIfNeeded();
  } else if (os.equals("AIX")) {
   TWGInvFilterGenerator.makeAIXFilterIfNeeded();
  } else if (os.equals("HPUX")) {
   TWGInvFilterGenerator.makeHPUXFilterIfNeeded();
  } else if (os.equals("SOLARIS")) {
   TWGInvFilterGenerator.makeSOLARISFilterIfNeeded();
  } else if (os.equals("LINUX")) {
   TWGInvFilterGenerator.makeLINUXFilterIfNeeded();
  } else if (os.equals("UNIXWARE")) {
   TWGInvFilterGenerator.makeUNIXWAREFilterIfNeeded();
  } else if (os.equals("NETWARE")) {
   TWGInvFilterGenerator.makeNETWAREFilterIfNeeded();
  } else if (os.equals("OS400")) {
   TWGInvFilterGenerator.makeOS400FilterIfNeeded();
  }
 }

}
