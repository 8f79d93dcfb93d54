package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.AutoImportProperties;
import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.guilibs.DOMTreeBuilder;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.SuffixFilenameFilter;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.DistConfigMgrAddUpdateDelCmd;
import com.syrerio.twg.netipc.DistConfigMgrSubscribeCmd;
import com.syrerio.twg.netipc.DistConfigRecord;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * This class manages the event action plan resources for the event manager.
 */

public class TWGEventActionPlanManager {

  /** The name of the local (non-distributed) default event action plan. */
  public static final String DEFAULT_PLAN_LOG_ALL_EVENTS = "DEF_PLAN_LOG_ALL_EVENTS";
  /** The name of a downlevel (not localizable) event action plan. */
  private static final String V1_DEFAULT = "DEF_PLAN_LOG_ALL_EVENTS";

  /** The number of event plan file records reserved for
   * future use (record keys 1 - 15).
   */
  private static final int RESERVED_PLAN_SLOTS = 15;

  /** The event plan file signature. */
  private static final int EVENT_PLAN_FILE_SIGNATURE = 923425355;

  private static final int MAX_FAILED_NOTIFICATION = 3;

  /** The event action plan export file signature. */
  private static final int EXPORT_FILE_SIGNATURE   = 923403691;

  /** The event plan file record key. */
  private static final long RECORD_KEY             = (long)1;
  /** The deleted flag for updateFile. */
  private static final boolean DELETE       = true;
  /** The not deleted flag for updateFile. */
  private static final boolean NOT_DELETE   = false;

  private static final int REGULAR_GROUP           = 0x00000001;
  private static final int REGULAR_MO              = 0x00000002;
  private static final int EXTENDED_GROUP          = 0x00000003;
  private static final int EXTENDED_MO             = 0x00000004;

  /** The data file where all event action plans are stored. */
  private static DataStore file;

/**
 * The LongKeyTable containing the TWGEventActionPlanStore objects whose keys are
 * the unique ids in the data store.
 */
  private static LongKeyTable table = new LongKeyTable();

/**
 * The LongKeyTable containing the LongValueSet of event action plans that watch
 * the various extended groups (these are the extended groups that are
 * used in the plans managed by this class).  The key of this
 * LongKeyTable is the extended group id, of type long.  An
 * extended group id is a global unique id.  The
 * LongValueSet is a subset of the plan keys in table.
 */
  private static LongKeyTable watchedGroups = new LongKeyTable();

/** The listeners of the PlanSubscribers have been added to this Vector. */
  private static Vector listeners = new Vector();

/** A Hashtable with an ipcPath key containing a PlanSubscriber value. */
 private static Hashtable subscribers = new Hashtable();

/** A Hashtable with an ipcPath key containing the number of notifications with a bad return code. */
  private static Hashtable numBadCmdRc = new Hashtable();

/** A Hashtable with a class name key whose value is a TWGEventManageProperties object. */
  private static Hashtable properties = new Hashtable();

/** A Hashtable with a GlobalUniqueID key containing a Long plan key value. */
  private static Hashtable uidTable = new Hashtable();

/** The ID of this server. */
  private static long myServerUID;

/**
 * Initalizes this event action plan manager.  This method opens
 * the event action plan data store, establishes the watched extended groups,
 * sets the necessary properties for event action plans, and creates
 * the predefined event action plans.
 *
 * @param fileName the event action plan file name.
 * @param enabledPlanSet the list of enabled plan types.
 * @return boolean
 */
  public static boolean initialize( String fileName,
                                    StringValueSet enabledPlanSet ) {
    try {
      // Open the data file for event action plans.
      file = new DataStore(fileName,
                           EVENT_PLAN_FILE_SIGNATURE,
                           true,
                           false );
      // Load plan manage properties.
      loadProperties( enabledPlanSet );

      // Check if the data file is new.
      if ( file.isNew() ) {

        // When it is a new file,
        // write an empty record into each of the first 15 record slots to reserve them for future use.
        byte[] blank = new byte[0];
        for ( int i = 1; i <= RESERVED_PLAN_SLOTS; i++ ) {
          file.addUpdate( i, blank, 0 );
        }

        // call addDefaultPlans if not running on TKS SDS
        if ( !TWGEnvironment.isTKSPresent() ) {
          addDefaultPlans();
        }
      }  // if (file.isNew())
      else {  // The data file is existing.

        if ( !TWGEnvironment.isTKSPresent() ) {
          // enumerate all event policies
          // have to know which plan defautlPlanLogAllEvents was,  compare the name to the default plan name
          EnumerateAllPlans enumerator = new EnumerateAllPlans(table);
          file.enumerate( enumerator );
          // If deleted entries in the event plan data file should be removed,
          long[] keys = enumerator.getDeleteKeys();
          if ( keys.length > 0 ) {
            file.remove( keys );
          }

          // subscribe to the extended groups of each plan and save any plan
          // corrected during the enumeration
          // Note that the GroupManager must be initialized first!!!
          Object[] objects = table.GetAllObjects();
          for ( int i = 0; i < objects.length; i++ ) {
            TWGEventActionPlanStore plan = (TWGEventActionPlanStore)objects[i];
            // update the global watched plan list
            // subscribe to global extended groups that are found in the plans managed by this class
            subscribeGroups(plan.getKey(), plan.getIds(EXTENDED_GROUP) );

            if ( plan.isChanged() ) {
              plan.setChangeFlag(false);  // change flag is set when id's are replaced for a bad group or mo
              updateFile( plan, NOT_DELETE );
            }
          }  // completion of for(int i = 0; is:objects.length; i++)

        }   //   if ( !TWGEnvironment.isTKSPresent() ) {

      }  // The data file is existing.

      // free the initial group ids used during the enumeration
      TWGEventGroupManager.freeInitGroupIds();
      // free the initial managed object ids used during the enumeration
      TWGEventGroupManager.freeInitManagedObjectIds();

      myServerUID = TWGEventServer.getServerUID();

      // If distribution changes have been enabled ...
      if (enabledPlanSet.Find(
          "com.syrerio.twg.alertmgr.TWGDistEventActionPlan") != -1) {
        // Delete any distributed plans that remain in the data store.
        deleteDistributedPlans();
        // Clean up any distributed resources that remain in the respective data stores.
        // Delete any distributed actions that remain in the data store.
        TWGActionManager.deleteDistributedActions();
        // Delete any distributed filters that remain in the data store.
        TWGEventFilterManager.deleteDistributedFilters();
        // Tell the distribution manager that we want to be notified when
        // there are changes that affect us.  If any records exist for any
        // servers, they will be sent to us immediately.
        DistConfigMgrSubscribeCmd cmd =
            new DistConfigMgrSubscribeCmd("DistEventActionPlan",
            TWGEventManagerServiceNode.NOTIFY_DISTRIBUTED_PLAN_CHANGE);
        cmd.SetTimeOut(1*60*1000);
        TWGEventServer.getServiceNode().SendCommand(cmd);
        if (cmd.ReturnCode() != 0L) {
          String msg = "TWGEventActionPlanManager.initialize(): DistConfigMgrSubscribeCmd rc = " +
              Long.toHexString(cmd.ReturnCode()) + ", unable to get distributed event action plans";
          if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L, msg);
          }
          if (TWGOutput.outputEnabled) {
            System.out.println(msg);
          }
          return false;
        }
        // The command returned with all current distributed records.
        // Set and deploy the components in the distributed records.
        setDistributedPlans( cmd );
      }
      importOemEventActionPlans();

      if (TWGRas.isTraceALERTS) {
        TWGRas.debug( 128L, "TWGEventActionPlanManager: Initialization complete" );
      }
      if (TWGOutput.outputEnabled) {
        System.out.println( "TWGEventActionPlanManager: Initialization complete" );
      }
    } catch (DataStoreException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager.initialize(): exception!", e);
      }
      if (TWGOutput.outputEnabled) {
        System.out.println("TWGEventActionPlanManager.initialize(): exception! " + e.getMessage());
      }
      e.printStackTrace();
      return false;
    } catch (ServiceNodeClosedException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager.initialize(): exception!", e);
      }
      if (TWGOutput.outputEnabled) {
        System.out.println("TWGEventActionPlanManager.initialize(): exception! " + e.getMessage());
      }
      e.printStackTrace();
      return false;
    } catch (ServiceNodeException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager.initialize(): exception!", e);
      }
      if (TWGOutput.outputEnabled) {
        System.out.println("TWGEventActionPlanManager.initialize(): exception! " + e.getMessage());
      }
      e.printStackTrace();
      return false;
    } catch (InterruptedException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager.initialize(): exception!", e);
      }
      if (TWGOutput.outputEnabled) {
        System.out.println("TWGEventActionPlanManager.initialize(): exception! " + e.getMessage());
      }
      e.printStackTrace();
      return false;
    } // catch
    return true;
  }

/**
 * Shuts down this event action plan manager.  This method closes
 * the event action plan data store.
 */
  static void shutdown() {
    try {
      if (file != null) {
        file.close();
      }
    } catch (DataStoreException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager.shutdown(): exception!", e);
      }
      if (TWGOutput.outputEnabled) {
        System.out.println("TWGEventActionPlanManager.shutdown(): exception! " + e.getMessage());
      }
    } catch (Throwable t) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager.shutdown(): exception!", t);
      }
      if (TWGOutput.outputEnabled) {
        System.out.println("TWGEventActionPlanManager.shutdown(): exception! " + t.getMessage());
      }
    }
  }

/**
 * Predefines an event action plan.  This method adds a predefined plan which
 * filters all event from all components and logs them using the EventLogger.
 *
 * @throws DataStoreException encountered when adding the plan to the data store
 */
  private static void addDefaultPlans()
      throws DataStoreException {
    int modFlag = 0x01;
    // get handle's for all filters and actions
    Vector filterHandles = TWGEventFilterManager.getFilterHandles(Locale.US);
    Vector actionHandles = TWGActionManager.getActionHandles(modFlag, Locale.US);

    // create a default plan which does event logging
    TWGEventActionPlan plan = new TWGEventActionPlan(DEFAULT_PLAN_LOG_ALL_EVENTS);
    plan.setDefaultFlag(true);
    plan.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
    plan.addId(EXTENDED_GROUP, TWGEventGroupManager.getAllSystemsGroupId());

    // find the default filter handle
    String defaultFilterName = TWGEventServer.getBundle().getString(Locale.US, "DEF_FILTER_ALL_EVENTS");
    for (int i = 0; i < filterHandles.size(); i++) {
      TWGEventFilterHandle filterHandle = (TWGEventFilterHandle)filterHandles.elementAt(i);
      // use the filter handle which has the default name
      if (defaultFilterName.equals(filterHandle.getName())) {
        int j = 0;
        // find the eventLogger action handle
        for (; j < actionHandles.size(); j++) {
          TWGActionHandle actionHandle = (TWGActionHandle)actionHandles.elementAt(j);
          // check to see if this is the event logger
          TWGAction action = TWGActionManager.getAction(actionHandle.getKey(), Locale.US);
          if (action != null &&
              action.getClassName().equals("com.syrerio.twg.alertmgr.EventLogger")) {
            TWGEventAction eventAction = new TWGEventAction(filterHandle);
            eventAction.addActionHandle(actionHandle);
            plan.addEventAction(eventAction);
            break;
          }
        }
        // done looking
        break;
      }
    }
    // add only if there's a valid action exists
    if (plan.getEventActions().size() > 0) {
      addNewPlan(plan, null);
    }
  }

/**
 * Loads plan management properties into a Hashtable.  Currently, the properties
 * are embedded in a TWGEventManageProperties object.
 *
 * @param enabledPlanSet a list of enabled action plan type names.
 */
  private static void loadProperties(StringValueSet enabledPlanSet) {

    TWGEventManageProperties prop;
    String className;
    className = "com.syrerio.twg.alertmgr.TWGEventActionPlan";
    prop = new TWGEventManageProperties(className,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null);
    properties.put(className, prop);
    className = "com.syrerio.twg.alertmgr.TWGDistEventActionPlan";
    if (enabledPlanSet.Find(className) != -1) {
      prop = new TWGEventManageProperties(className,
                                          null,
                                          null,
                                          null,
                                          null,
                                          null);
      properties.put(className, prop);
    }
  }

 /**
  * Returns an array of event action plan manage properties for a specified language.
  * <p>
  * @param locale the locale of the language to load.
  * @return an array of TWGEventManageProperties objects.
  */
  public static TWGEventManageProperties[] getProperties( Locale locale ) {

    TWGEventManageProperties[] props = new TWGEventManageProperties[properties.size()];
    Enumeration enumeration = properties.elements();
    int i = 0;

    // Walk through the properties table containing the properties
    // for each class managed.
    while (enumeration.hasMoreElements() && i < props.length) {

      // Load the properties in the designated language.
      TWGEventManageProperties prop =
        new TWGEventManageProperties( (TWGEventManageProperties)enumeration.nextElement() );

      prop.setTitle(prop.getTitle(locale));
      prop.setGuiTitle(prop.getGuiTitle(locale));
      props[i++] = prop;
    }
    return props;
  }

 /**
  * Returns the event action plan manage properties for the specified class.
  *
  * @param className the name of the class managed.
  * @return a TWGEventManageProperties object.
  */
  public static TWGEventManageProperties getProperties( String className ) {
    return (TWGEventManageProperties)properties.get(className);
  }

/**
 * Returns a Table containing all event action plan objects in the event action plan data store.
 * The key into the table is the unique id of the file record containing
 * the event action plan object.
 * The EventAction.usedList is set to an empty LongValueSet.
 * This prevents any externalizers from referencing usedList.
 *
 * @return a Table containing event action plan objects.
 */
  static LongKeyTable getPlanObjects() {

    LongKeyTable outPlans = new LongKeyTable();

    // Get the event action plan objects in the data store.
    Object[] objects = table.GetAllObjects();
    // Loop through all event action plan file entries.
    for (int i = 0; i < objects.length; i++) {
      TWGEventActionPlanStore plan = (TWGEventActionPlanStore)objects[i];
      if (!plan.isDeleted()) {
        TWGEventActionPlanStore outPlan = new TWGEventActionPlanStore(plan);
        // Empty the contents of UsedList.
        outPlan.emptyUseList();
        outPlans.InsertObject(outPlan.getKey(), outPlan);
      }
    }
    return outPlans;
  }

/**
 * Returns an event action plan labels for use by the TWGEventGroupManager.
 *
 * @param locale the Locale of the message strings to return.
 * @param uids the global unique ids of the event action plans to find.
 * @return a String[] containing the names of the plans.
 */
  static String[] getEventPolicyInfo(Locale locale, GlobalUniqueID[] uids) {

    String[] names = null;
    if (uids != null) {
      names = new String[uids.length];
      for (int i = 0; i < uids.length; i++) {
        Long key = (Long)uidTable.get(uids[i]);
        if (key != null) {
          TWGEventActionPlanStore plan = (TWGEventActionPlanStore)
              table.FindObject(key.longValue());
          if (plan != null) {
            names[i] = plan.getName(locale);
          }
        } else {
          names[i] = "Unknown";
        }
      }
    }
    return names;
  }

  /**
   * Returns a vector of handles for all supported event action plans.
   * <p>
   * @param locale the Locale of the message strings to return.
   * @return a vector of TWGEventActionPlanHandles.
   */
  public static Vector getPlanHandles(Locale locale) {
    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.getPlanHandles()");
    }

    TWGEventActionPlanStore[] plans = getUndeletedPlans();

    // Convert the plans into handles.
    Vector handles = new Vector(plans.length);
    for (int i = 0; i < plans.length; i++) {
      handles.addElement(makePlanHandle(plans[i], locale));
    }
    return handles;
  }

/**
 * Returns a vector of handles for all requested event action plans.
 * <p>
 * @param keys the unique ids of the event action plans to get.
 * @param locale the Locale of the message strings to return.
 * @return a vector of TWGEventActionPlanHandles.
 */
  public static Vector getPlanHandles(long[] keys, Locale locale) {
    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.getPlanHandles(), number of keys = " +
                   keys.length);
    }

    // Make a handle for each requested plan.
    Vector handles = new Vector(keys.length);
    for (int i = 0; i < keys.length; i++) {
      TWGEventActionPlanHandle handle = getPlanHandle(keys[i], locale);
      if (handle != null) {
        handles.addElement(handle);
      }
    }
    return handles;
  }

/**
 * Returns a handle for an event action plan.
 * <p>
 * @param key the unique id of the event action plan to get.
 * @param locale the Locale of the message strings to return.
 * @return the event action plan handle or null.
 */
  public static TWGEventActionPlanHandle getPlanHandle( long key, Locale locale ) {

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.getPlanHandle(), key = " + key);
    }
    // Find the event action plan in the table by key.
    TWGEventActionPlanStore plan = (TWGEventActionPlanStore)table.FindObject(key);
    TWGEventActionPlanHandle handle = null;

    // If there was an event action plan for this key and is not deleted...
    if (plan != null && !plan.isDeleted()) {
      handle = makePlanHandle(plan, locale);
    }
    return handle;
  }

/**
 * Generate a handle for a local event action plan.
 * <p>
 * @param plan the event action plan.
 * @param locale the Locale of the message strings to return.
 * @return the event action plan handle.
 */
  private static TWGEventActionPlanHandle makePlanHandle(TWGEventActionPlanStore  plan, Locale locale) {
        TWGEventActionPlanHandle handle = new TWGEventActionPlanHandle(plan);
        handle.setName(plan.getName(locale));
        return handle;
  }

/**
 * This method gets all plans.
 * <p>
 * @param locale the Locale of the message strings to return.
 * @return a vector of TWGEventActionPlans.
 */
  public static Vector getPlans(Locale locale) {
    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.getPlans()");
    }

    TWGEventActionPlanStore[] plans = getUndeletedPlans();

    Vector outPlans = new Vector(plans.length);
    // For each non-deleted event action plan,
    for (int i = 0; i < plans.length; i++) {
      TWGEventActionPlan plan = makePlan(plans[i], locale);
      outPlans.addElement(plan);
    }
    return outPlans;
  }

/**
 * This method gets a specified event action plan.
 * <p>
 * @param key the unique id of the event action plan to get.
 * @param locale the Locale of the message strings to return.
 * @throws DataStoreException encountered when undeleting a plan
 * @return the event action plan or null.
 */
  public static TWGEventActionPlan getPlan(long key, Locale locale) throws DataStoreException {

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.getPlan(), key = " + key);
    }
    // Find the event action plan in the table by key.
    TWGEventActionPlanStore plan = (TWGEventActionPlanStore)table.FindObject(key);
    TWGEventActionPlan outPlan = null;

    // If there was an event action plan for this key...
    if (plan != null) {
      if (plan.isDeleted()) {      // If the plan is deleted, then undelete it.
        updateFile(plan, NOT_DELETE);
      }
      outPlan = makePlan(plan, locale);
    }
    return outPlan;
  }

/**
 * Generate a local event action plan for the caller.
 * <p>
 * @param plan the event action plan.
 * @param locale the Locale of the message strings to return.
 * @return the event action plan.
 */
  private static TWGEventActionPlan makePlan(TWGEventActionPlanStore plan, Locale locale) {
    return makePlan(plan, locale, null, null);
  }

/**
 * Generate a local event action plan for the caller.
 * <p>
 * @param plan the event action plan.
 * @param locale the Locale of the message strings to return.
 * @param inFilterHandles a LongKeyTable of TWGEventFilterHandles keyed by filter key.
 * @param inActionHandles a LongKeyTable of TWGActionHandles keyed by action key.
 * @return the event action plan.
 */
  private static TWGEventActionPlan makePlan(TWGEventActionPlanStore plan, Locale locale,
                                             LongKeyTable inFilterHandles, LongKeyTable inActionHandles) {
    // Get the event filters from the current plan.
    // For each filter, there may be multiple actions.
    TWGEventActionStore[] eventActions = plan.getEventActionStore();
    Vector outEventActions = new Vector(eventActions.length);
    // For each filter/actions making up the plan,
    for (int i = 0; i < eventActions.length; i++) {
      TWGEventFilterHandle filterHandle;
      long filterKey = eventActions[i].getFilterKey();
      if (inFilterHandles == null) {
        // Get a handle to the filter.
        filterHandle = TWGEventFilterManager.getFilterHandle(filterKey, locale);
      } else {
        filterHandle = (TWGEventFilterHandle)inFilterHandles.FindObject(filterKey);
      }
      if (filterHandle != null) {
        long[] actionKeys = eventActions[i].getActionKeys();
        Vector actionHandles = new Vector(actionKeys.length);
        if (actionKeys.length > 0) {
          if (inActionHandles == null) {
            actionHandles = TWGActionManager.getActionHandles(actionKeys, locale);
          } else {
            for (int k = 0; k < actionKeys.length; k++) {
              TWGActionHandle actionHandle = (TWGActionHandle)inActionHandles.FindObject(actionKeys[k]);
              if (actionHandle != null) {
                actionHandles.addElement(actionHandle);
              }
            }
          }
        }
        outEventActions.addElement(new TWGEventAction(filterHandle, actionHandles));
      }
    }
    TWGEventActionPlan outPlan = new TWGEventActionPlan(plan, outEventActions);
    // set the name
    outPlan.setName(plan.getName(locale));
    outPlan.setBundleName(null);
    return outPlan;
  }

/**
 * This method adds an event action plan.  This method is called when the distribution
 * manager sends an add command.
 * <p>
 * @param inPlan the event action plan.
 * @param serviceID the ID of the server that owns the plan.
 * @param objectID the resource ID assigned to the plan.
 * @return long the plan's unique ID
 */
  static long addPlan(TWGEventActionPlanStore inPlan, long serviceID, long objectID) {
    if (inPlan.isDistributed() && getProperties("com.syrerio.twg.alertmgr.TWGDistEventActionPlan") == null) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager: unable to add plan, name = " +
                     inPlan.getName() + ", plan properties not found");
      }
      return 0;
    }

    long key = 0;
    Long aKey = null;

    GlobalUniqueID uid = inPlan.getUniqueId();
    if (uid != null) {
      aKey = (Long)uidTable.get(uid);
    }

    try {
      if (serviceID != 0) {
        inPlan.setReadOnly();
      }
      inPlan.setNotModified();

      // if this plan is new, no one has seen it so we can just add it
      if (aKey == null) {
        if (serviceID != 0) {
          inPlan.addUser(serviceID, objectID);
        }
        long rc = addPlan(inPlan);
        if (rc == 0) {
          key = inPlan.getKey();
        }
      } else {
        key = aKey.longValue();
        TWGEventActionPlanStore myPlan = (TWGEventActionPlanStore)table.FindObject(key);
        // if this plan is known we want to keep the use count
        inPlan.setKey(key);
        inPlan.setUseList(myPlan.getUseList());
        // only replace if the new one is different!
        if (serviceID != 0 && inPlan.addUser(serviceID, objectID) ||
            !(inPlan.getUpdateStamp() == myPlan.getUpdateStamp())) {
          replacePlan(inPlan, null, 0x01);
        }
      }
    } catch (DataStoreException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager: unable to add plan, name = " +
                     inPlan.getName());
      }
    }
    return key;
  }

/**
 * This method adds an event action plan.  The plan is marked as local and a new
 * global unique ID is assigned due to this being a new plan
 * <p>
 * @param newPlan the new event action plan.
 * @param locale the Locale of the message strings to specify.
 * @throws DataStoreException encountered when adding the plan to the data store
 * @return the error code.
 */
  public static long addNewPlan(TWGEventActionPlan newPlan, Locale locale)
      throws DataStoreException {
    if (locale != null && findDuplicateName(newPlan.getName(locale), 0, locale) ) {
      return TWGEventManagerServiceNode.RC_DUPLICATE_NAME;
    }

    newPlan.addUniqueId();
    newPlan.setNotReadOnly();
    TWGEventActionPlanStore plan = new TWGEventActionPlanStore(newPlan);
    long rc = addPlan(plan);
    if (rc == 0) {
      newPlan.setKey(plan.getKey());
    }
    return rc;
  }

/**
 * This method adds an event action plan.
 *
 * @param plan the event action plan.
 * @throws DataStoreException encountered when adding the plan to the data store
 * @return the error code.
 */
  public static long addPlan(TWGEventActionPlanStore plan)
      throws DataStoreException {

    // Set the id to 0.  When adding using a data store,
    // the unique id assigned will be greater than zero.
    plan.setKey(0);

    // Convert the plan to a byte array.
    IntelByteBuffer buffer = plan.toIntelByteBuffer();
    byte[] data = buffer.GetBuffer();

    // Add the byte array to the data file.
    long key = file.add( data, data.length );

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.addPlan(), key = " + key);
    }
    // Set the unique id in the original plan object.
    plan.setKey( key );

    // subscribe to global extended groups that are found in the plans managed by this class
    subscribeGroups(key, plan.getIds(EXTENDED_GROUP) );

    // Add the plan to the table.
    table.InsertObject( key, plan );

    // Put the global identifier into the uid table
    GlobalUniqueID uid = plan.getUniqueId();
    if (uid != null) {
      uidTable.put(uid, new Long(key));
    }

    createTask( key );

    // If there are listeners,
    if (!listeners.isEmpty()) {

      // Forward a notification that a plan was added.
      notifyAddPlan(plan);
    }
    return 0;
  }

/**
 * This method replaces an event action plan.  If the name of an existing
 * plan changes the task title will be updated.
 *
 * @param newPlan the new event action plan.
 * @param locale the Locale of the message strings to specify.
 * @param flags the flags to indicate special behavior.
 * @throws DataStoreException encountered when replacing the plan to the data store
 * @return the error code.
 */
  public static long replacePlan(TWGEventActionPlan newPlan, Locale locale, int flags)
      throws DataStoreException {

    // Convert the plan to the plan class used for storage.
    TWGEventActionPlanStore plan = new TWGEventActionPlanStore(newPlan);
    return replacePlan(plan, locale, flags);
  }

/**
 * This method replaces an event action plan.  If the name of an existing
 * plan changes the task title will be updated.
 *
 * @param newPlan the new event action plan.
 * @param locale the Locale of the message strings to specify.
 * @param flags the flags to indicate special behavior.
 * @throws DataStoreException encountered when replacing the plan to the data store
 * @return the error code.
 */
  public static long replacePlan(TWGEventActionPlanStore newPlan, Locale locale, int flags)
      throws DataStoreException {

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.replacePlan(), key = " +
                   newPlan.getKey());
    }
    long key = newPlan.getKey();
    // Find the original plan in the table.
    TWGEventActionPlanStore plan = (TWGEventActionPlanStore)table.FindObject(key);
    if (plan == null) {
      return TWGEventManagerServiceNode.RC_INVALID_KEY;
    }

    // if the name has changed, see if the new name is unique
    if (locale != null && findDuplicateName(newPlan.getName(locale), key, locale) ) {
      return TWGEventManagerServiceNode.RC_DUPLICATE_NAME;
    }

    // check whether the plan is referenced
    if ( (flags & TWGEventManagerServiceNode.DO_CONFIRM) != TWGEventManagerServiceNode.DO_CONFIRM && plan.isReferenced() ) {
      return TWGEventManagerServiceNode.RC_PLAN_REFERENCED;
    }

    if (locale != null) {
      newPlan.updateStamp();
    }

    // adjust the subscriptions for the new group ids
    LongValueSet ids = LongValueSet.Difference(newPlan.getIds(EXTENDED_GROUP),
                                               plan.getIds(EXTENDED_GROUP));
    if (ids.Length() > 0) {
      subscribeGroups(key, ids);
    }
    ids = LongValueSet.Difference(plan.getIds(EXTENDED_GROUP),
                                  newPlan.getIds(EXTENDED_GROUP));
    if (ids.Length() > 0) {
      unsubscribeGroups(key, ids);
    }

    // save away the new name
    String buf = null;
    if ((locale != null && !newPlan.getName().equals(plan.getName(locale))) ||
        (locale == null && !newPlan.getName().equals(plan.getName()))) {
      buf = newPlan.getName();
    }
    // insure we have the bundle name passed up to us
    if (locale != null && newPlan.getBundleName() == null && plan.getBundleName() != null) {
      if (newPlan.getName().equals(plan.getName(locale))) {
        newPlan.setName(plan.getName());
        newPlan.setBundleName(plan.getBundleName());
      } else {
        if (newPlan.isDefault()) {
          newPlan.setDefaultFlag(false);
        }
        // not going to update the name since there is no real way to get it from the
        //  buffer and still set the right locale name.
      }
    }
    // Keep the original use list when the replacement has an empty one.
    if (newPlan.getUseList().Count() == 0 && plan.getUseList().Count() > 0) {
      newPlan.setUseList(plan.getUseList());
    }

    // Save the replacement.
    plan = newPlan;
    table.InsertObject(key, plan);

    updateFile(plan, NOT_DELETE);

    if (buf != null) {
      // Get the TWGRemoteTaskManager
      ServiceNode remoteTaskMgrSvcNode = null;
      try {
        remoteTaskMgrSvcNode = new ServiceNode();
        if (remoteTaskMgrSvcNode != null) {
          String taskstring = "Tivoli|Eventmgr|TWGEventPlanMgmt|" + String.valueOf(key);
          long toid = TWGRemoteTaskManager.getToid(remoteTaskMgrSvcNode, taskstring);
          if (toid != -1L) {
            TWGRemoteTaskManager.setTaskTitle(remoteTaskMgrSvcNode, toid, buf);
          }
          remoteTaskMgrSvcNode.Close();
        }
      } catch (ServiceNodeException e) {
        if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L, "TWGEventActionPlanManager.replacePlan(): exception!", e);
        }
      }
      remoteTaskMgrSvcNode = null;
    }

    // If there are listeners,
    if (!listeners.isEmpty()) {

      // Forward a notification that a plan was replaced.
      notifyReplacePlan(plan);
    }
    return 0;
  }

/**
 * This method deletes all distributed event action plans.
 */
  static void deleteDistributedPlans() {
    // Get all established event action plans.
    Object[] objects = table.GetAllObjects();
    // For each plan,
    for (int i = 0; i < objects.length; i++) {
      TWGEventActionPlanStore plan = (TWGEventActionPlanStore)objects[i];
      // if this plan is used by someone then we can delete it!
      if (plan.getUseList().Count() > 0) {
        plan.emptyUseList();
        try {
          deletePlan(plan.getKey(), 0x01);
        } catch (DataStoreException e) {
          if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L, "TWGEventActionPlanManager: unable to delete plan, name = " +
                         plan.getName());
          }
        }
      }
    }
  }

/**
 * This method deletes distributed event action plans that were not updated.
 * For each plan, if it was not updated, then it is removed from its usedList.
 * If it's usedList is then empty, then is deleted.
 * <p>
 * @param serviceID the ID of the server that owns the plan.
 * @param objectID the resource ID assigned to the plan.
 * @param updateIds an array of global unique ids.
 */
  static void deleteDistributedPlans(long serviceID, long objectID, GlobalUniqueID[] updateIds) {
    // build a valueset for the keys to update
    LongValueSet updateKeys = null;
    if (updateIds != null) {
      int cnt = 0;
      long[] keys = new long[updateIds.length];
      for (int i = 0; i < updateIds.length; i++) {
        Long aKey = (Long)uidTable.get(updateIds[i]);
        if (aKey != null) {
          keys[cnt++] = aKey.longValue();
        }
      }
      if (cnt > 0) {
        updateKeys = new LongValueSet(keys, 0, cnt);
      }
    }

    // Get all established plans.
    Object[] objects = table.GetAllObjects();
    // For each plan,
    for (int i = 0; i < objects.length; i++) {
      TWGEventActionPlanStore plan = (TWGEventActionPlanStore)objects[i];
      // if this plan was not deleted and we didn't find it in the updates
      // then blow it away!
      if (!plan.isDeleted() &&
          (updateKeys == null || updateKeys.Find(plan.getKey()) == -1) &&
          plan.removeUser(serviceID, objectID) && plan.getUseList().Count() == 0 ) {
        try {
          deletePlan( plan.getKey(), 0x01 );
        } catch (DataStoreException e) {
          if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L, "TWGEventActionPlanManager: unable to delete plan, name = " +
                         plan.getName());
          }
        }
      }
    }
  }

/**
 * This method deletes an event action plan.  An event action plan is deleted only
 * if it is not referenced by any other entities.
 *
 * @param key the unique id of the event action plan to delete.
 * @param flags the flags to indicate special behavior.
 * @throws DataStoreException when updating the data store
 * @return the error code.
 */
  public static long deletePlan( long key, int flags )
      throws DataStoreException {

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.deletePlan(), key = " + key);
    }
    // Find the event action plan in the table by key.
    TWGEventActionPlanStore plan = (TWGEventActionPlanStore)table.FindObject(key);

    // If there was not an event action plan for this key found,
    if (plan == null) {
      return TWGEventManagerServiceNode.RC_INVALID_KEY;
    }
    // If the event action plan is already deleted, return success.
    if (plan.isDeleted()) {
      return 0L;
    }

    // check whether the plan is referenced
    if ( ((flags & TWGEventManagerServiceNode.DO_CONFIRM) != TWGEventManagerServiceNode.DO_CONFIRM) && plan.isReferenced() ) {
      return TWGEventManagerServiceNode.RC_PLAN_REFERENCED;
    }

    plan.emptyUseList();

    // unsubscribe from global extended groups that are found in the plans managed by this class
    unsubscribeGroups(key, plan.getIds(EXTENDED_GROUP) );

    // Mark the plan as deleted and save to the data store.
    updateFile(plan, DELETE);

    // remove from the uid table
    GlobalUniqueID uid = plan.getUniqueId();
    if (uid != null) {
      uidTable.remove(uid);
    }

    // Get the TWGRemoteTaskManager
    ServiceNode remoteTaskMgrSvcNode = null;
    try {
      remoteTaskMgrSvcNode = new ServiceNode();
      if (remoteTaskMgrSvcNode != null) {
        String taskstring = "Tivoli|Eventmgr|TWGEventPlanMgmt|" + String.valueOf(key);
        TWGRemoteTaskManager.deleteTask(remoteTaskMgrSvcNode, taskstring);
        remoteTaskMgrSvcNode.Close();
      }
    } catch (ServiceNodeException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager.deletePlan(): exception!", e);
      }
    }

    remoteTaskMgrSvcNode = null;

    // If there are listeners,
    if (!listeners.isEmpty()) {

      // Forward a notification that a plan was deleted.
      notifyDeletePlan(key);
    }
    return 0;
  }

/**
 * This method adds objects to an event action plan.  The receiving method must
 * only add valid managed object id's to the plan
 *
 * @param planKey the unique id of the plan.
 * @param idSets the ids of the managed objects to add.
 * @throws DataStoreException when updating the data store
 * @return the error code.
 */
  public static long addObjectsToPlan(long planKey, IntKeyTable idSets)
      throws DataStoreException {

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.addObjectsToPlan(), key = " +
              planKey);
    }
    TWGEventActionPlanStore plan = (TWGEventActionPlanStore)table.FindObject(planKey);
    if (plan == null) {
      return TWGEventManagerServiceNode.RC_INVALID_KEY;
    }

    IntKeyTable addedIdSets = new IntKeyTable();
    IntKeyTable deletedIdSets = new IntKeyTable();
    int[] types = idSets.GetAllKeys();
    for (int i = 0; i < types.length; i++) {
      // find the opposite id type
      int otherType = -1;
      switch (types[i]) {
        case EXTENDED_GROUP:
          otherType = REGULAR_GROUP;
          break;
        case EXTENDED_MO:
          otherType = REGULAR_MO;
          break;
        case REGULAR_GROUP:
          otherType = EXTENDED_GROUP;
          break;
        case REGULAR_MO:
          otherType = EXTENDED_MO;
          break;
      }
      if (otherType == -1) {
        idSets.RemoveObject(types[i]);
        break;
      }

      LongValueSet idsToAdd = (LongValueSet)idSets.FindObject(types[i]);
      LongValueSet idsInPlan = plan.getIds(types[i]);
      if (idsInPlan != null) {
        LongValueSet duplicates = new LongValueSet();
        LongValueSet idsToDelete = new LongValueSet();
        long[] ids = idsToAdd.GetValues();
        for (int j = 0; j < ids.length; j++) {
          if (TWGRas.isTraceALERTS) {
             TWGRas.debug(128L, "TWGEventActionPlanManager.addObjectsToPlan(), mo id = " +
                 ids[j]);
          }
          if (!idsInPlan.InsertValue(ids[j])) {
            // already in the plan
            duplicates.InsertValue(ids[j]);
          } else {
            if (types[i] == EXTENDED_GROUP) {
              subscribeGroup(planKey, ids[j]);
            }
            // if the in the other IdSet then remove it
            if (plan.getIds(otherType).RemoveValue(ids[j])) {
              if (otherType == EXTENDED_GROUP) {
                unsubscribeGroup(planKey, ids[j]);
              }
              idsToDelete.InsertValue(ids[j]);
            }
          }
        }
        // remove all duplicates from the IdSet returned
        if (duplicates.Length() > 0) {
          idSets.InsertObject(types[i], duplicates);
          idsToAdd.DifferenceSet(duplicates);
        } else {
          idSets.RemoveObject(types[i]);
        }
        if (idsToAdd.Length() > 0) {
          addedIdSets.InsertObject(types[i], idsToAdd);
        }
        if (idsToDelete.Length() > 0) {
          deletedIdSets.InsertObject(otherType, idsToDelete);
        }
      }
    }

    updateFile(plan, NOT_DELETE);

    // If there are listeners,
    if (!listeners.isEmpty() && addedIdSets.Count() > 0) {

      // Forward a notification that the plan changed.
      notifyAddObjects(planKey, addedIdSets, deletedIdSets);
    }

    if (idSets.Count() > 0) {
      return TWGEventManagerServiceNode.RC_DUPLICATE_OBJECT;
    } else {
      return 0L;
    }
  }

/**
 * This method deletes objects from an event action plan.
 *
 * @param planKey the unique id of the plan.
 * @param idSets the ids of the managed objects to delete.
 * @throws DataStoreException when updating the data store
 * @return the error code.
 */
  public static long deleteObjectsFromPlan(long planKey, IntKeyTable idSets)
      throws DataStoreException {

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.deleteObjectsFromPlan(), key = " +
              planKey);
    }
    TWGEventActionPlanStore plan = (TWGEventActionPlanStore)table.FindObject(planKey);
    if (plan == null) {
      return TWGEventManagerServiceNode.RC_INVALID_KEY;
    }

    IntKeyTable deletedIdSets = new IntKeyTable();
    int[] types = idSets.GetAllKeys();
    for (int i = 0; i < types.length; i++) {

      LongValueSet idsToDelete = (LongValueSet)idSets.FindObject(types[i]);
      LongValueSet idsInPlan = plan.getIds(types[i]);
      if (idsInPlan != null) {
        idsInPlan.DifferenceSet(idsToDelete);
        if (types[i] == EXTENDED_GROUP) {
          unsubscribeGroups(planKey, idsToDelete);
        }
        if (idsToDelete.Length() > 0) {
          deletedIdSets.InsertObject(types[i], idsToDelete);
        }
      }
    }

    updateFile(plan, NOT_DELETE);

    // If there are listeners,
    if (!listeners.isEmpty() && deletedIdSets.Count() > 0) {

      // Forward a notification that the plan changed.
      notifyDeleteObjects(planKey, deletedIdSets);
    }

    return 0L;
  }

/**
 * This method subscribes defined groups to this class.  If an event action plan uses a
 * group that is not defined to this class, then the subscribe just remains on that plan.
 */
  private static void subscribeGroups(long planKey, LongValueSet extendedGroupIds) {
    long[] groupIds = extendedGroupIds.GetValues();
    for (int i = 0; i < groupIds.length; i++) {
      subscribeGroup(planKey, groupIds[i]);
    }
  }

/**
 * This method subscribes a defined group to this class.  If an event action plan uses a
 * group that is not defined to this class, then the subscribe just remains on that plan.
 */
  private static void subscribeGroup(long planKey, long groupId) {

    LongValueSet planKeys = (LongValueSet)watchedGroups.FindObject(groupId);
    // if there is a set for this key
    if (planKeys != null) {
      planKeys.InsertValue(planKey);
    } else {
      // add me
      long[] keys = new long[1];
      keys[0] = planKey;
      planKeys = new LongValueSet(keys, 0, keys.length);
      watchedGroups.InsertObject(groupId, planKeys);
      TWGEventGroupManager.subscribe(groupId);
    }
  }

/**
 * This method unsubscribes a group from this class.
 */
  private static void unsubscribeGroups(long planKey, LongValueSet extendedGroupIds) {
    long[] groupIds = extendedGroupIds.GetValues();
    for (int i = 0; i < groupIds.length; i++) {
      unsubscribeGroup(planKey, groupIds[i]);
    }
  }

/**
 * This method unsubscribes a group from this class.
 */
  private static void unsubscribeGroup(long planKey, long groupId) {

    LongValueSet planKeys = (LongValueSet)watchedGroups.FindObject(groupId);
    // if there is a set for this key
    if (planKeys != null) {
      planKeys.RemoveValue(planKey);
      // if there's no more plans watching this then we can unsubscribe
      if (planKeys.Length() == 0) {
        watchedGroups.RemoveObject(groupId);
        TWGEventGroupManager.unsubscribe(groupId);
      }
    }
  }
  /**
   * This method removes an extended group from the event action plans that use it.
   *
   * @param groupId the unique id of the extended group.
   */
  public static void deleteExtendedGroup(long groupId) {
    LongValueSet planKeys = (LongValueSet)watchedGroups.FindObject(groupId);
    // if there is a set for this key
    if (planKeys != null) {
      long[] keys = planKeys.GetValues();
      // Loop through all plans watching the group.
      for (int i = 0; i < keys.length; i++) {
        TWGEventActionPlanStore plan = (TWGEventActionPlanStore)table.FindObject(keys[i]);
        if (plan != null && plan.getIds(EXTENDED_GROUP).RemoveValue(groupId) ) {
          try {
            updateFile(plan, plan.isDeleted() );
          } catch (DataStoreException e) {
            if (TWGRas.isTraceALERTS) {
              TWGRas.debug(128L, "TWGEventActionPlanManager.deleteExtendedGroup(): exception!", e);
            }
          }
        }
      }

      // no plan uses that group any longer
      watchedGroups.RemoveObject(groupId);
    }
  }

/**
 * @param name the name of the event action plan
 * @param ignoreKey the unique id of the event action plan to ignore
 * @param locale the locale to use when comparing the names
 * @return the duplicate or not.
 */
  public static boolean findDuplicateName(String name, long ignoreKey, Locale locale) {
    Object[] objects = table.GetAllObjects();
    // Check each event action plan entry in the table.
    for (int i = 0; i < objects.length; i++) {
      TWGEventActionPlanStore plan = (TWGEventActionPlanStore)objects[i];
      // if this entry has a key matching what I guessed, ignore it
      if (!plan.isDeleted() &&
          plan.getKey() != ignoreKey &&
          plan.getName(locale).equalsIgnoreCase(name)) {
        return true;
      }
    }
    return false;
  }

/**
 * @param name the name of the event action plan
 * @param ignoreId the global unique id of the event action plan to ignore
 * @param locale the locale to use when comparing the names
 * @return the duplicate or not.
 */
  public static boolean findDuplicateName(String name, GlobalUniqueID ignoreId, Locale locale) {
    Object[] objects = table.GetAllObjects();
    // Check each event action plan entry in the table.
    for (int i = 0; i < objects.length; i++) {
      TWGEventActionPlanStore plan = (TWGEventActionPlanStore)objects[i];
      // if this entry has an id matching the ignored one, ignore it
      if (!plan.isDeleted() &&
          !plan.getUniqueId().equals(ignoreId) &&
          plan.getName(locale).equalsIgnoreCase(name)) {
        return true;
      }
    }
    return false;
  }

/**
 * Searches through the event action plans to see if there is a reference to the filter
 * <p>
 * @param filterKey the filter key to search for
 * @return true or false
 */
  public static boolean findFilterReference(long filterKey) {

    Object[] objects = table.GetAllObjects();
    // Check each event action plan entry in the table.
    for (int i = 0; i < objects.length; i++) {
      TWGEventActionPlanStore plan = (TWGEventActionPlanStore)objects[i];
      if (!plan.isDeleted()) {
        TWGEventActionStore[] eventActions = plan.getEventActionStore();
        for (int j = 0; j < eventActions.length; j++) {
          if (filterKey == eventActions[j].getFilterKey()) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Searches through the event action plans to see if there is a reference to the filter
   * that is owned by the event manager.
   * <p>
   * @param filterKey the filter key to search for
   * @return true or false
   */
  public static boolean findLocalOwnedFilterReference(long filterKey) {

    Object[] objects = table.GetAllObjects();
    // Check each event action plan entry in the table.
    for (int i = 0; i < objects.length; i++) {
      TWGEventActionPlanStore plan = (TWGEventActionPlanStore)objects[i];
      if (!plan.isDeleted() && plan.getUseList().Count() == 0) {
        TWGEventActionStore[] eventActions = plan.getEventActionStore();
        for (int j = 0; j < eventActions.length; j++) {
          if (filterKey == eventActions[j].getFilterKey()) {
            return true;
          }
        }
      }
    }
    return false;
  }

/**
 * Searches through the event action plans to see if there is a reference to the action
 * <p>
 * @param actionKey the action key to search for
 * @return true or false
 */
  public static boolean findActionReference(long actionKey) {

    Object[] objects = table.GetAllObjects();
    // Check each event action plan entry in the table.
    for (int i = 0; i < objects.length; i++) {
      TWGEventActionPlanStore plan = (TWGEventActionPlanStore)objects[i];
      if (!plan.isDeleted()) {
        TWGEventActionStore[] eventActions = plan.getEventActionStore();
        for (int j = 0; j < eventActions.length; j++) {
          long[] actionKeys = eventActions[j].getActionKeys();
          for (int k = 0; k < actionKeys.length; k++) {
            if (actionKey == actionKeys[k]) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Searches through the event action plans to see if there is a reference to the action
   * that is owned by the event manager.
   * <p>
   * @param actionKey the action key to search for
   * @return true or false
   */
  public static boolean findLocalOwnedActionReference(long actionKey) {

    Object[] objects = table.GetAllObjects();
    // Check each event action plan entry in the table.
    for (int i = 0; i < objects.length; i++) {
      TWGEventActionPlanStore plan = (TWGEventActionPlanStore)objects[i];
      if (!plan.isDeleted() && plan.getUseList().Count() == 0) {
        TWGEventActionStore[] eventActions = plan.getEventActionStore();
        for (int j = 0; j < eventActions.length; j++) {
          long[] actionKeys = eventActions[j].getActionKeys();
          for (int k = 0; k < actionKeys.length; k++) {
            if (actionKey == actionKeys[k]) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

/**
 * This method calls processEvent for an event.  The method searches
 * all event action plans for that that contain an id in the event
 * group id list.  If one or more event action plans are found, each one is processed.
 * <p>
 * @param event the event
 */
  public static void processEvent(TWGBaseEvent event) {
    Object[] objects = table.GetAllObjects();
    LongKeyTable filters = new LongKeyTable();
    LongKeyTable actions = new LongKeyTable();

    long allSystemsGroupId = TWGEventGroupManager.getAllSystemsGroupId();
    long eventGroupId = event.getGroupId();
    long eventMOId = event.getManagedObjectId();

    for (int i = 0; i < objects.length; i++) {
      TWGEventActionPlanStore plan = (TWGEventActionPlanStore)objects[i];

      // if this is a distributed plan then no action
      if (!plan.isDeleted() && !plan.isDistributed() ) {

        // find out if the groups watched by the plan include the event group id
        boolean match = false;

        // the all systems group matches
        match = plan.matchId(EXTENDED_GROUP, allSystemsGroupId);

        // regular include me if the event group is within
        if (!match) {
          if (eventGroupId != 0) {
            match = plan.matchId(REGULAR_GROUP, allSystemsGroupId);
          }
        }

        if (match && TWGRas.isTraceALERTS) {
          TWGRas.debug(128L, "EAP_TRACE      object match for plan '" +
              plan.getName() + "' GROUP matched allSystemsGroupId");
        }
        // check for the event object contained within the watched ids
        if (!match) {
          // if group include the mo id if it belongs to group id
          if (eventGroupId != 0) {
            match = plan.matchId(REGULAR_GROUP, eventGroupId);
            if (!match) {
              match = plan.matchId(EXTENDED_GROUP, eventGroupId);
            }
            if (match && TWGRas.isTraceALERTS) {
              TWGRas.debug(128L, "EAP_TRACE      object match for plan '" +
                  plan.getName() + "' GROUP matched eventGroupId=" + eventGroupId);
            }
            if (!match) {
              match = plan.matchId(EXTENDED_MO, eventMOId);
            }
          } else {
            // regular include me if the event mo id is within
            match = plan.matchId(REGULAR_MO, eventMOId);
            if (!match) {
              match = plan.matchId(EXTENDED_MO, eventMOId);
            }
            if (!match) {
              // extended group include me if the event mo id is a member of the plan group
              long[] groupIds = plan.getIds(EXTENDED_GROUP).GetValues();
              for (int j = 0; j < groupIds.length && !match; j++) {
                match = TWGEventGroupManager.isMemberOfGroup(groupIds[j], eventMOId);
                if (match && TWGRas.isTraceALERTS) {
                  TWGRas.debug(128L, "EAP_TRACE      object match for plan '" +
                      plan.getName() + "' eventMOId=" + eventMOId +
                      " isMemberOfGroup=" + groupIds[j]);
                }
              }
            }
          }
        }
        if (match) {
          if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L, "EAP_TRACE      action plan '" +
                plan.getName() + "' is a match for the event.");
          }
          // Get the event filters from the current plan.
          // For each filter, there may be multiple actions.
          TWGEventActionStore[] eventActions = plan.getEventActionStore();
          // For each filter/actions making up the plan,
          for (int j = 0; j < eventActions.length; j++) {
            long filterKey = eventActions[j].getFilterKey();
            boolean runAction;
            // Get the filter result in the local filter table.
            Boolean result = (Boolean)filters.FindObject(filterKey);
            if (result == null) {
              // Check if the event matches the filter.
              runAction = TWGEventFilterManager.matchEvent(filterKey, event);
              filters.InsertObject(filterKey, new Boolean(runAction));
            } else {
              runAction = result.booleanValue();
              if (TWGRas.isTraceALERTS) {
                TWGRas.debug(128L, "EAP_TRACE      filter " +
                    (runAction ? "" : "did NOT ") + "match: key = " + filterKey);
              }
            }
            if (runAction && !event.isaFailoverCopy()) {
              long[] keys = eventActions[j].getActionKeys();
              if (TWGRas.isTraceALERTS) {
                String KeyString = "";

                for (int iKey = 0; iKey < keys.length; iKey++) {
                  KeyString = KeyString + keys[iKey] + " ";
                }

                TWGRas.debug(128L, "EAP_TRACE      keys added to list of actions: " + KeyString);
              }

              // things we get to run, add them to the actions list
              for (int k = 0; k < keys.length; k++) {
                Vect invocations = (Vect)actions.FindObject(keys[k]);
                if (invocations == null) {
                  invocations = new Vect();
                  actions.InsertObject(keys[k], invocations);
                }
                invocations.addElement(new TWGActionInvocation(plan.getKey(), filterKey));
              }
            }
          }
        }
      }
    }

    // now fire off all the actions
    if (actions.Count() > 0) {
      long[] keys = actions.GetAllKeys();
      Vect[] invocations = new Vect[keys.length];

      for (int i = 0; i < keys.length; i++) {
        invocations[i] = (Vect)actions.FindObject(keys[i]);
      }
      TWGActionManager.runAction(keys, invocations, event);
    } else if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "EAP_TRACE      no actions to execute ");
    }
  }

/**
 * Adds an updated event action plan to the data file.
 *
 * @param plan the updated version of the event action plan object.
 * @param flag the deleted flag.
 * @throws DataStoreException when updating the data store
 */
  private static void updateFile( TWGEventActionPlanStore plan, boolean flag )
      throws DataStoreException {

    // if the plan is currently deleted and you want to undelete it then,
    // resubscribe to its extended groups, which were unsubscribed
    // when the plan was deleted
    if (plan.isDeleted() && flag == NOT_DELETE ) {
      subscribeGroups(plan.getKey(), plan.getIds(EXTENDED_GROUP));
    }

    // changed the deleted flag to whatever was passed
    plan.setDeleteFlag(flag);

    // Convert to a byte array.
    IntelByteBuffer buffer = plan.toIntelByteBuffer();
    byte[] data = buffer.GetBuffer();

    // Update the data file with the byte array.
    file.update( plan.getKey(), data, data.length );
  }

/**
 *  Returns all undeleted plans in an array.
 * @return the undeleted plans.
 */
  private static TWGEventActionPlanStore[] getUndeletedPlans() {

    // Get the plans in the data store.
    Object[] objects = table.GetAllObjects();
    TWGEventActionPlanStore temp[] = new TWGEventActionPlanStore[objects.length];
    // Loop through all event action plan file entries.
    int cnt = 0, j = 0;
    for (int i = 0; i < objects.length; i++) {
      TWGEventActionPlanStore plan = (TWGEventActionPlanStore)objects[i];

      // If the plan is deleted,
      if (plan.isDeleted()) {
        cnt++;
      } else {
        // Save the event action plan in the array.
        temp[j++] = plan;
      }
    }

    TWGEventActionPlanStore plans[];
    if (cnt == 0) {
      plans = temp;        // Same size.
    } else {
      plans = new TWGEventActionPlanStore[temp.length - cnt];  // Smaller size.
      for (int i = 0; i < plans.length; i++) {
        plans[i] = temp[i];
      }
    }
    return plans;
  }

/**
 * Removes the filter reference from all plans that use it.
 * The filter record from all plans that reference the filter are removed.
 * If the filter plan has a change bit set, then it is saved.
 * <p>
 * @param deletedFilterKey the unique id of the deleted event filter.
 */
  static void deleteFilter( long deletedFilterKey ) {
    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.deleteFilter(), deleted filter key = " + deletedFilterKey);
    }
        // Get all event action plans.
        Object[] objects = table.GetAllObjects();
        // Remember the plans that get replaced.
        Vect replacePlans = new Vect();
        // Check each plan entry in the table.
        for (int i = 0; i < objects.length; i++) {
          boolean changed = false;
          TWGEventActionPlanStore plan = (TWGEventActionPlanStore)objects[i];

          // Check each filter/actions making up the plan,
          TWGEventActionStore[] eventActions = plan.getEventActionStore();

          // search for the filter
          int deleted = 0;
          for (int j = 0; j < eventActions.length; j++) {

            // if it is the deleted filter then remember that and exclude it
            if (eventActions[j].getFilterKey() == deletedFilterKey) {
              eventActions[j] = null;
              deleted++;
            }
          }
          // if there was a delete...
          if (deleted > 0) {
            // make a new array of eventActions
            TWGEventActionStore[] newEventActions = new TWGEventActionStore[eventActions.length - deleted];
            int index = 0;
            // copy all non-null ones to the new array
            for (int j = 0; j < eventActions.length; j++) {
              if (eventActions[j] != null) {
                newEventActions[index++] = eventActions[j];
              }
            }
            plan.setEventActionStore(newEventActions);
            changed = true;
          }

          // save the changes to this plan
          if (changed) {
            // mark the plan as modified
            plan.updateStamp();
            try {
              updateFile(plan, plan.isDeleted());
            } catch (DataStoreException e) {
              if (TWGRas.isTraceALERTS) {
                TWGRas.debug(128L, "TWGEventActionPlanManager.deleteFilter(): exception!", e);
              }
            }
            // remember changed plans
            if (!plan.isDeleted()) {
              replacePlans.addElement(plan);
            }
          }
        }

        // If there are listeners and plans to replace,
        if (!listeners.isEmpty()) {

          // Forward notice to the listeners about updated plans.
          for (int i = 0; i < replacePlans.size(); i++) {
            notifyReplacePlan((TWGEventActionPlanStore)replacePlans.elementAt(i));
          }
        }
  }

/**
 * Removes the action reference from all plans that use it.
 * The action record from all plans that reference the action are removed.
 * If the action plan has a change bit set, then it is saved.
 * <p>
 * @param deletedActionKey the unique id of the deleted action.
 */
  static void deleteAction( long deletedActionKey ) {
    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.deleteAction(), deleted action key = " + deletedActionKey);
    }
    Object[] objects = table.GetAllObjects();
    // Remember the plans that get replaced.
    Vect replacePlans = new Vect();
    // Check each plan entry in the table.
    for (int i = 0; i < objects.length; i++) {
      boolean changed = false;
      TWGEventActionPlanStore plan = (TWGEventActionPlanStore)objects[i];

      // Check each filter/actions making up the plan,
      TWGEventActionStore[] eventActions = plan.getEventActionStore();
      for (int j = 0; j < eventActions.length; j++) {

        // search for the action
        long[] actionKeys = eventActions[j].getActionKeys();

        // search for the action within this filter
        int deleted = 0;
        // if the action is within the list
        for (int k = 0; k < actionKeys.length; k++) {
          // if it is the delete action then remember that
          if (actionKeys[k] == deletedActionKey) {
            actionKeys[k] = 0;
            deleted++;
          }
        }
        // if there was a delete...
        if (deleted > 0) {
          // make a new array of actionKeys
          long[] newActionKeys = new long[actionKeys.length - deleted];
          int index = 0;
          // copy all non-zero ones
          for (int k = 0; k < actionKeys.length; k++) {
            if (actionKeys[k] != 0) {
              newActionKeys[index++] = actionKeys[k];
            }
          }
          eventActions[j].setActionKeys(newActionKeys);
          changed = true;
        }
      }

      // save the changes to this plan
      if (changed) {
        // mark the plan as modified
        plan.updateStamp();
        try {
          updateFile(plan, plan.isDeleted());
        } catch (DataStoreException e) {
          if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L, "TWGEventActionPlanManager.deleteAction(): exception!", e);
          }
        }
        // remember changed plans
        if (!plan.isDeleted()) {
          replacePlans.addElement(plan);
        }
      }

    }
    // If there are listeners and plans to replace,
    if (!listeners.isEmpty()) {

      // Forward notice to the listeners about updated plans.
      for (int i = 0; i < replacePlans.size(); i++) {
        notifyReplacePlan((TWGEventActionPlanStore)replacePlans.elementAt(i));
      }
    }

  }

/**
 * Inner class EnumerateAllPlans enumerates the event action plans in a file.
 */
  private static class EnumerateAllPlans
      implements DataStoreEnumeration {

    private LongKeyTable plans;
    private LongValueSet currentFilterKeys;
    private LongValueSet currentActionKeys;
    private LongValueSet currentGroupIds;
    private LongValueSet currentMObjIds;
    private LongValueSet deleteKeys = new LongValueSet();
    private String planNoBundle = V1_DEFAULT;

    public EnumerateAllPlans(LongKeyTable table) {

      plans = table;
      long[] keys = TWGEventFilterManager.getAllKeys();
      currentFilterKeys = new LongValueSet(keys, 0, keys.length);
      keys = TWGActionManager.getAllKeys();
      currentActionKeys = new LongValueSet(keys, 0, keys.length);
      currentGroupIds = TWGEventGroupManager.getInitGroupIds();
      currentMObjIds = TWGEventGroupManager.getInitManagedObjectIds();
    }

  /**
   * Receive a data element from the DataStore.
   * If the event action plan is marked deleted, then its key is remembered,
   * and operation proceeds with the next record.
   * <p>
   * @param key  the unique id of the data element.
   * @param data the data read from the file.
   * @param length the length of the data element.
   */
    public void element(long key, byte[] data, int length) {

      // Don't process the records 1 to RESERVED_PLAN_SLOTS.
      if (key <= RESERVED_PLAN_SLOTS) {
        return;
      }
      // Convert the byte array to a plan object.
      TWGEventActionPlanStore plan = new TWGEventActionPlanStore(new IntelByteBuffer(data));

      // If the plan is marked deleted, then remember the key
      if (plan.isDeleted()) {
        deleteKeys.InsertValue(key);
      } else {
        // Check each filter/actions making up the plan,
        boolean changed = false;
        TWGEventActionStore[] eventActions = plan.getEventActionStore();

        // search for the filter
        int deletedFilter = 0;

        // remove all actions for filters that are missing
        // remove all actions that are missing
        for (int i = 0; i < eventActions.length; i++) {

          // if this filter is missing
          long filterKey = eventActions[i].getFilterKey();
          if (currentFilterKeys.Find(filterKey) == -1) {
            eventActions[i] = null;
            deletedFilter++;
          } else {

            // search for the action
            long[] actionKeys = eventActions[i].getActionKeys();
            int deletedAction = 0;
            // if the action is within the list
            for (int j = 0; j < actionKeys.length; j++) {

              if (currentActionKeys.Find(actionKeys[j]) == -1) {
                actionKeys[j] = 0;
                deletedAction++;
              }
            }
            // if there was a delete...
            if (deletedAction > 0) {
              // make a new array of actionKeys
              long[] newActionKeys = new long[actionKeys.length - deletedAction];
              // copy all non-zero ones
              int index = 0;
              for (int j = 0; j < actionKeys.length; j++) {
                if (actionKeys[j] != 0) {
                  newActionKeys[index++] = actionKeys[j];
                }
              }
              eventActions[i].setActionKeys(newActionKeys);
              changed = true;
            }
          }
        }
        // if there was a filter deleted...
        if (deletedFilter > 0) {
          // make a new array of filters
          TWGEventActionStore[] newEventActions = new TWGEventActionStore[eventActions.length - deletedFilter];
          int index = 0;
          // copy all non-null ones to the new array
          for (int i = 0; i < eventActions.length; i++) {
            if (eventActions[i] != null) {
              newEventActions[index++] = eventActions[i];
            }
          }
          plan.setEventActionStore(newEventActions);
          changed = true;
        }

        // save the changes to this plan
        if (changed) {
          // mark the plan as modified
          plan.updateStamp();
        }
        // update the id's for this plan to contain entries that only exist

        for (int i = 1; i <= 4; i++) {
          LongValueSet idsInPlan;
          LongValueSet idsExist;

          switch (i) {
            case REGULAR_GROUP:
              idsInPlan = plan.getIds(REGULAR_GROUP);
              idsExist = currentGroupIds;
              break;
            case REGULAR_MO:
              idsInPlan = plan.getIds(EXTENDED_GROUP);
              idsExist = currentGroupIds;
              break;
            case EXTENDED_GROUP:
              idsInPlan = plan.getIds(REGULAR_MO);
              idsExist = currentMObjIds;
              break;
            default: // (case EXTENDED_MO:
              idsInPlan = plan.getIds(EXTENDED_MO);
              idsExist = currentMObjIds;
              break;
          }
          if (idsInPlan.Length() > 0) {
            LongValueSet idsGone = LongValueSet.Difference(idsInPlan, idsExist);
            // if there are ids missing
            if (idsGone.Length() > 0) {
              changed = true;
              idsInPlan.DifferenceSet(idsGone);
            }
          }
        }

        // the V1_DEFAULT plan may have no bundle name; add the bundle name to this plan
        if (planNoBundle != null &&
            plan.isDefault() &&
            plan.getName().equals(planNoBundle) ) {
          if (plan.getBundleName() == null) {
            plan.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
            changed = true;
          }
          planNoBundle = null;
        }

        // if there was anything we corrected
        if (changed) {
          plan.setChangeFlag(true);
        }

        // add a unique id if one is not in the file already
        GlobalUniqueID uid = plan.getUniqueId();
        if (uid == null) {
          plan.addUniqueId();
          uid = plan.getUniqueId();
          plan.setChangeFlag(true);
        }
        uidTable.put(uid, new Long(key));

        // Set the unique id in the plan for subsequent converts and GUI notifications
        plan.setKey(key);

        // Add the plan to the table.
        plans.InsertObject(key, plan);

      }
    }

/**
 * This method returns an array of plan keys that were marked deleted when read from the file.
 * These are the plan keys that should be removed.
 *
 * @return a long[], of plan keys (possibly empty).
 */
    public long[] getDeleteKeys() {

      return deleteKeys.GetValues();
    }
  }

/**
 * This method sends a raw IPC PlanSubscriber object so that it can be notified
 * when the table of event action plan changes.
 *
 * @param ipcPath the ipcPath of the raw IPC client.
 * @param cmdCode the command code to use when sending notices.
 * @return a TWGEventActionPlanStore[] containing non-deleted plans.
 */
  public static TWGEventActionPlanStore[] subscribeToManager( String ipcPath, long cmdCode ) {

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.subscribeToManager(), ipcPath = " + ipcPath);
    }
    // Remove any existing subscription for this IPC path.
    PlanSubscriber oldSub = (PlanSubscriber)subscribers.remove(ipcPath);

    if( oldSub != null ) {
      numBadCmdRc.remove(ipcPath);
      removeTWGEventActionPlanListener( oldSub );
    }

    // Preserve the new subscription request.
    PlanSubscriber newSub = new PlanSubscriber( ipcPath, cmdCode );
    subscribers.put( ipcPath, newSub );
    numBadCmdRc.put( ipcPath, Integer.valueOf(0) );

    // Immediately subscribe to event action plan changes.
    addTWGEventActionPlanListener( newSub );

    // Return the current event action plan table.
    return newSub.getInitPlans();
  }

/**
 * This method adds a listener.
 *
 * @param listener the listener to add to the list.
 */
  public static void addTWGEventActionPlanListener( TWGEventActionPlanListener listener ) {

    // Clone all undeleted plans and clear the use list.
    TWGEventActionPlanStore[] plans = getUndeletedPlans();
    TWGEventActionPlanStore[] outPlans = new TWGEventActionPlanStore[plans.length];
    for (int i = 0; i < plans.length; i++) {
      outPlans[i] = new TWGEventActionPlanStore(plans[i]);
      outPlans[i].emptyUseList();
    }

    listener.addPlans( outPlans );
    listeners.addElement(listener);
  }

/**
 * This method removes the IPC PlanSubscriber object as a listener.
 *
 * @param ipcPath the ipcPath of the raw IPC client for the listener.
 */
  public static void unsubscribeFromManager( String ipcPath ) {

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.unsubscribeFromManager(), ipcPath = " + ipcPath);
    }
    // Remove the listener.
    PlanSubscriber oldSub = (PlanSubscriber)subscribers.remove(ipcPath);
    if( oldSub != null ) {
      numBadCmdRc.remove(ipcPath);
      removeTWGEventActionPlanListener( oldSub );
    }
  }

/**
 * This method removes a listener.
 *
 * @param listener the listener to remove from the list.
 */
  public static void removeTWGEventActionPlanListener( TWGEventActionPlanListener listener ) {
    listeners.removeElement(listener);

  }

/**
 * This method notifies all registered listeners of an add event
 * action plan notification.
 *
 * @param plan the object that contains information and methods relating to an event action plan.
 */
  private static void notifyAddPlan( TWGEventActionPlanStore plan ) {
    // don't need to remote client's use list
    TWGEventActionPlanStore outPlan = new TWGEventActionPlanStore(plan);
    outPlan.emptyUseList();
    Enumeration enumeration = listeners.elements();
    // Walk through the subscriber list.
    while (enumeration.hasMoreElements()) {
      ((TWGEventActionPlanListener)enumeration.nextElement()).addPlan(new TWGEventActionPlanStore(outPlan));
    }
  }

/**
 * This method notifies all registered listeners of a replace event
 * action plan notification.
 *
 * @param plan the object that contains information and methods relating to an event action plan.
 */
  private static void notifyReplacePlan( TWGEventActionPlanStore plan ) {
    // don't need to remote client's use list
    TWGEventActionPlanStore outPlan = new TWGEventActionPlanStore(plan);
    outPlan.emptyUseList();
    Enumeration enumeration = listeners.elements();
    // Walk through the subscriber list.
    while (enumeration.hasMoreElements()) {
      ((TWGEventActionPlanListener)enumeration.nextElement()).replacePlan(new TWGEventActionPlanStore(outPlan));
    }
  }

/**
 * This method notifies all registered listeners of a delete event
 * action plan notification.
 *
 * @param key   the key of the deleted event action plan.
 */
  private static void notifyDeletePlan( long key ) {
    Enumeration enumeration = listeners.elements();
    // Walk through the subscriber list.
    while (enumeration.hasMoreElements()) {
      ((TWGEventActionPlanListener)enumeration.nextElement()).deletePlan(key);
    }
  }

/**
 * This method notifies all registered listeners of an add objects
 * to plan notification.
 *
 * @param key   the key of the event action plan.
 * @param addedSets the id's that were added to the plan.
 * @param deletedSets the id's that were deleted to the plan.
 */
  private static void notifyAddObjects( long key, IntKeyTable addedSets, IntKeyTable deletedSets ) {
    Enumeration enumeration = listeners.elements();
    // Walk through the subscriber list.
    while (enumeration.hasMoreElements()) {
      TWGEventActionPlanListener listener =
          (TWGEventActionPlanListener)enumeration.nextElement();

      // notify deletes first
      int[] types = deletedSets.GetAllKeys();
      for (int i = 0; i < types.length; i++) {
        LongValueSet ids = (LongValueSet)deletedSets.FindObject(types[i]);
        listener.deleteObjects(key, types[i], new LongValueSet(ids));
      }

      // notify adds last
      types = addedSets.GetAllKeys();
      for (int i = 0; i < types.length; i++) {
        LongValueSet ids = (LongValueSet)addedSets.FindObject(types[i]);
        listener.addObjects(key, types[i], new LongValueSet(ids));
      }
    }
  }

/**
 * This method notifies all registered listeners of a delete objects
 * from plan notification.
 *
 * @param key   the key of the event action plan.
 * @param deletedSets the id's that were deleted to the plan.
 */
  private static void notifyDeleteObjects( long key, IntKeyTable deletedSets ) {
    Enumeration enumeration = listeners.elements();
    // Walk through the subscriber list.
    while (enumeration.hasMoreElements()) {
      TWGEventActionPlanListener listener =
          (TWGEventActionPlanListener)enumeration.nextElement();

      // notify deletes
      int[] types = deletedSets.GetAllKeys();
      for (int i = 0; i < types.length; i++) {
        LongValueSet ids = (LongValueSet)deletedSets.FindObject(types[i]);
        listener.deleteObjects(key, types[i], new LongValueSet(ids));
      }
    }
  }

/**
 * Inner class PlanSubscriber wraps a raw IPC subscriber object so it can be
 * used as an event action plan listener.
 */

  private static class PlanSubscriber
      implements TWGEventActionPlanListener, CommandCompleteListener {

    private String ipcPath;
    private long cmdCode;
    private TWGEventActionPlanStore[] initPlans;

    PlanSubscriber( String ipcPath, long cmdCode ) {

      this.ipcPath = ipcPath;
      this.cmdCode = cmdCode;
    }

    TWGEventActionPlanStore[] getInitPlans() {
      return initPlans;
    }

    public void addPlans( TWGEventActionPlanStore[] plans ) {

      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager$PlanSubscriber.addPlans()");
      }
      // The initial set of plans is not sent via a notification.
      // It is returned to the IPC subscribe command.
      initPlans = plans;
    }

    public void addPlan( TWGEventActionPlanStore plan ) {

      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager$PlanSubscriber.addPlan(), key = " +
                     plan.getKey());
      }
      // Send a raw IPC command to the subscriber.
      PlanNotifyCommand cmd = new PlanNotifyCommand( cmdCode, this );
      cmd.SetDestinationAddress( ipcPath );
      cmd.addParmsForAddPlan(plan);
      sendAsynchCommand( cmd );
    }

    public void replacePlan( TWGEventActionPlanStore plan ) {

      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager$PlanSubscriber.replacePlan(), key = " +
                     plan.getKey());
      }
      // Send a raw IPC command to the subscriber.
      PlanNotifyCommand cmd = new PlanNotifyCommand( cmdCode, this );
      cmd.SetDestinationAddress( ipcPath );
      cmd.addParmsForReplacePlan(plan);
      sendAsynchCommand( cmd );
    }

    public void deletePlan( long key ) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager$PlanSubscriber.deletePlan(), key = " +
                     key);
      }
      // Send a raw IPC command to the subscriber.
      PlanNotifyCommand cmd = new PlanNotifyCommand( cmdCode, this );
      cmd.SetDestinationAddress( ipcPath );
      cmd.addParmsForDeletePlan(key);
      sendAsynchCommand( cmd );
    }

    public void addObjects( long key, int idType, LongValueSet ids ) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager$PlanSubscriber.addObjects(), key = " +
                     key);
      }
      // Send a raw IPC command to the subscriber.
      PlanNotifyCommand cmd = new PlanNotifyCommand( cmdCode, this );
      cmd.SetDestinationAddress( ipcPath );
      cmd.addParmsForAddObjects(key, idType, ids);
      sendAsynchCommand( cmd );
    }

    public void deleteObjects( long key, int idType, LongValueSet ids ) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager$PlanSubscriber.deleteObjects(), key = " +
                     key);
      }
      // Send a raw IPC command to the subscriber.
      PlanNotifyCommand cmd = new PlanNotifyCommand( cmdCode, this );
      cmd.SetDestinationAddress( ipcPath );
      cmd.addParmsForDeleteObjects(key, idType, ids);
      sendAsynchCommand( cmd );
    }

    public void CommandComplete(Command cmd) {
      if (cmd.ReturnCode() == 0L) {
        // If the client gets a valid rc, reset the bad rc count.
        Integer numBadRc = (Integer)numBadCmdRc.get(ipcPath);
        if ((numBadRc != null) && (numBadRc.intValue() != 0)) {
          numBadCmdRc.put(ipcPath, Integer.valueOf(0));
        }
      } else {
        if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L, "TWGEventActionPlanManager$PlanSubscriber.CommandComplete(): notify " +
                       cmd.DestinationAddress() + " rc = "+ Long.toHexString(cmd.ReturnCode()));
        }
        // Get the number of bad return codes so far.
        Integer numBadRc = (Integer)TWGEventActionPlanManager.numBadCmdRc.get(ipcPath);
        if (numBadRc == null) {
          return;
        }
        int cnt = numBadRc.intValue();
        cnt++;
        if (cnt < TWGEventActionPlanManager.MAX_FAILED_NOTIFICATION) {
          TWGEventActionPlanManager.numBadCmdRc.put(ipcPath, Integer.valueOf(cnt));
        } else {
          if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L, "TWGEventActionPlanManager$PlanSubscriber.CommandComplete(): notify " +
                         cmd.DestinationAddress() +
                         " failed " + cnt + " times, removed from subscribers");
          }
          TWGEventActionPlanManager.unsubscribeFromManager(ipcPath);
        }
      }
    }
  }


/**
 * Inner class PlanNotifyCommand wraps a raw IPC notify command for plan updates.
 */
  private static class PlanNotifyCommand extends Command {

    PlanNotifyCommand( long cmdCode, CommandCompleteListener listener ) {
      super( cmdCode, listener );
    }

    void addParmsForAddPlan(TWGEventActionPlanStore plan) {
      // Add the method id to signal an add plan notification.
      byte[] buf = new byte[4];
      IntelByteBuffer.WriteLONG(buf, 21, 0);
      AttachInputParm(buf);

      // Add the plan.
      AttachInputParm( plan.toIntelByteBuffer().GetBuffer() );
    }

    void addParmsForReplacePlan(TWGEventActionPlanStore plan) {
      // Add the method id to signal a replace plan notification.
      byte[] buf = new byte[4];
      IntelByteBuffer.WriteLONG(buf, 22, 0);
      AttachInputParm(buf);

      // Add the plan.
      AttachInputParm( plan.toIntelByteBuffer().GetBuffer() );
    }

    void addParmsForDeletePlan(long key) {
      // Add the method id to signal a delete plan notification.
      byte[] buf = new byte[4];
      IntelByteBuffer.WriteLONG(buf, 23, 0);
      AttachInputParm(buf);
      // Add the affected plan key.
      buf = new byte[8];
      IntelByteBuffer.WriteLong64(buf, key, 0);
      AttachInputParm(buf);
    }

    void addParmsForAddObjects( long key, int idType, LongValueSet ids ) {
      // Add the method id to signal an add objects notification.
      byte[] buf = new byte[4];
      IntelByteBuffer.WriteLONG(buf, 24, 0);
      AttachInputParm(buf);
      // Add the affected plan key.
      buf = new byte[8];
      IntelByteBuffer.WriteLong64(buf, key, 0);
      AttachInputParm(buf);
      // Add the objects to add.
      AttachInputParm( TWGEventActionPlan.idsToCommandParm(idType, ids) );
    }

    void addParmsForDeleteObjects( long key, int idType, LongValueSet ids ) {
      // Add the method id to signal a delete objects notification.
      byte[] buf = new byte[4];
      IntelByteBuffer.WriteLONG(buf, 25, 0);
      AttachInputParm(buf);
      // Add the affected plan key.
      buf = new byte[8];
      IntelByteBuffer.WriteLong64(buf, key, 0);
      AttachInputParm(buf);
      // Add the objects to delete.
      AttachInputParm( TWGEventActionPlan.idsToCommandParm(idType, ids) );
    }
  }

/**
 * Sends an asynchronous command.
 */
  private static boolean sendAsynchCommand(Command cmd) {

    boolean rc = false;
    try {
      TWGEventServer.getServiceNode().SendAsynchCommand(cmd);
      rc = true;
    } catch(ServiceNodeClosedException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager.sendAsynchCommand(): exception!", e);
      }
    } catch(ServiceNodeException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager.sendAsynchCommand(): exception!", e);
      }
    } catch(InterruptedException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager.sendAsynchCommand(): exception!", e);
      }
    }
    return rc;
  }

/**
 * Creates the task for an event action plan.
 *
 * @param plankey the key of the event action plan.
 * @return the task object id, or 0 if the task was not created.
 */
public static long createTask(long plankey)
{
  TWGEventActionPlanStore plan = (TWGEventActionPlanStore)table.FindObject(plankey);
  if (plan == null)
  {
    if (TWGRas.isTraceALERTS)
    {
      TWGRas.debug(128L, "TWGEventActionPlanManager.createTask(): unable to find plan, key = " + plankey);
    }
    return 0;
  }
  String hiddenID = plan.getHiddenId();

  // Get the TWGRemoteTaskManager
  ServiceNode remoteTaskMgrSvcNode = null;
  long toid = 0;
  try
  {
    remoteTaskMgrSvcNode = new ServiceNode();
    if (remoteTaskMgrSvcNode != null)
    {
      toid = createTask(plan.getKey(), plan.getName(), plan.getBundleName(), remoteTaskMgrSvcNode, hiddenID);
      remoteTaskMgrSvcNode.Close();
    }
  }
  catch(ServiceNodeException e)
  {
    if (TWGRas.isTraceALERTS)
    {
      TWGRas.debug(128L, "TWGEventActionPlanManager.createTask(): exception!", e);
    }
  }

  remoteTaskMgrSvcNode = null;
  return toid;
}

/**
 * Creates the task for an event action plan using the remote task manager.
 *
 * @return the task object id, or 0 if the task was not created.
 */
public static long createTask(long plankey, String planname, String bundlename, ServiceNode remoteTaskMgrSvcNode, String hiddenID) {

  // Create in Properties the following generic name/value pairs.
  // Within the brackets, {0} is the index that starts at zero.
  Properties properties = new Properties();
  properties.put ("TaskID" ,"Tivoli|Eventmgr|TWGEventPlanMgmt|" + String.valueOf(plankey));

  properties.put ("Title", planname);
  if (bundlename != null)
  {
    properties.put ("ResourceBundle", bundlename);
  }

  TWGEventActionPlanHandle handle = TWGEventActionPlanManager.getPlanHandle(plankey, Locale.getDefault());
  String iconname = "evacpl";
  if (handle.isDistributed())
  {
    iconname = "deap";
  }

  properties.put("Icon.Large",
                 "/com/syrerio/twg/alertmgr/images/" + iconname + "32.gif");
  properties.put("Icon.Large.Selected",
                 "/com/syrerio/twg/alertmgr/images/" + iconname + "32.gif");
  properties.put("Icon.Small",
                 "/com/syrerio/twg/alertmgr/images/" + iconname + "16.gif");
  properties.put("Icon.Small.Selected",
                 "/com/syrerio/twg/alertmgr/images/" + iconname + "16.gif");
  properties.put("Icon.Toolbar",
                 "/com/syrerio/twg/alertmgr/images/" + iconname + "24.gif");

  properties.put("GUI", "class:com.syrerio.twg.alertmgr.TWGEventTaskFrame | parms:TWGEventMgmt-" + (new Long(plankey)).toString());
  properties.put("ServiceNode", "TWGEventServer");

  Object[] msgArg = new Object[1];
  msgArg[0] = new Integer(0);
  properties.put(MessageFormat.format("Client.{0}.Class", msgArg), "com.syrerio.twg.engine.TWGManagedObject");

  if (handle.isDistributed())
  {
    properties.put(MessageFormat.format("Client.{0}.Tasks", msgArg), "Native" + "MO." + "TWGServer");
    properties.put(MessageFormat.format("Client.{0}.Bind", msgArg), "Instance");
  }
  else
  {
    properties.put(MessageFormat.format("Client.{0}.Bind", msgArg), "Class.soft");
  }

  properties.put(MessageFormat.format("Subtask.{0}.ID", msgArg),
                 "TWGEventPlan" + String.valueOf(plankey) + "Subtask");
  properties.put(MessageFormat.format("Subtask.{0}.Context", msgArg),
                 "interactive:true | server:true | client:ignore | targeted:multi");
  properties.put(MessageFormat.format("Subtask.{0}.Actions", msgArg),
                 "drag-drop | drag-drop-multi");

  properties.put ("ParentTaskID", "Tivoli|Eventmgr|TWGEventPlanMgmt");

  msgArg[0] = new Integer(2);
  properties.put(MessageFormat.format("Subtask.{0}.ID", msgArg),
                 "TWGEventPlan" + "~" + String.valueOf(plankey) + "~" + "EAP_WIZARD" );
  properties.put(MessageFormat.format("Subtask.{0}.Context", msgArg),
                 "interactive:true | server:true | client:ignore | targeted:none");
  properties.put(MessageFormat.format("Subtask.{0}.Menu", msgArg),
                 "com.syrerio.twg.alertmgr.TWGEventServerBundle:EAPWizardLauncher,250");
  properties.put(MessageFormat.format("Subtask.{0}.MenuLocation", msgArg),
                 "TaskIcon");

  msgArg[0] = new Integer(1);
  properties.put(MessageFormat.format("Subtask.{0}.ID", msgArg),
                 "TWGEventPlan" + String.valueOf(plankey) + "SHOW_IMPL");
  properties.put(MessageFormat.format("Subtask.{0}.Context", msgArg),
                 "interactive:true | server:true | client:ignore | targeted:none");
  properties.put(MessageFormat.format("Subtask.{0}.Menu", msgArg),
                 "com.syrerio.twg.alertmgr.TWGEventServerBundle:EventmgrShowObjects,251");
  properties.put(MessageFormat.format("Subtask.{0}.MenuLocation", msgArg),
                 "TaskIcon");

  // Request the task from the remote task manager.
  try {
    return TWGRemoteTaskManager.createDefaultTask( remoteTaskMgrSvcNode,
                                                               properties,
                                                               "com.syrerio.twg.alertmgr.TWGEventExtension");
  } catch (TWGTaskCreationException ex) {
    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.createTask(): exception!", ex);
    }
    return 0;
  }
}

/**
 * This method adds a distributed event action plan to the configuration on this server.
 *
 * @param cmd the command.
 */
  static void setDistributedPlans(Command cmd) {

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.setDistributedPlans(), number of records = " +
              cmd.NumOutputParms());
    }
    if (TWGOutput.outputEnabled) {
      System.out.println("TWGEventActionPlanManager.setDistributedPlans(), number of records = " + cmd.NumOutputParms());
    }
    for (int i = 0; i < cmd.NumOutputParms(); i++) {
      DistConfigRecord rec =
          new DistConfigRecord(cmd.OutputParm(i), 0);
      long serverID = rec.getServerUID();
      // disregard any records that belong to this server.
      if (serverID != myServerUID) {
        if (!rec.isDeletedRecord()) {
          addDistConfigRecord(rec);
        } else {
          if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L, "TWGEventActionPlanManager.setDistributedPlans(), delete record, ignored");
          }
          if (TWGOutput.outputEnabled) {
            System.out.println("TWGEventActionPlanManager.setDistributedPlans(), delete record, ignored");
          }
        }
      } else {
        if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L, "TWGEventActionPlanManager.setDistributedPlans(), server ID is mine, ignored");
        }
        if (TWGOutput.outputEnabled) {
          System.out.println("TWGEventActionPlanManager.setDistributedPlans(), server ID is mine, ignored");
        }
      }
    }

    // Send out the current event action plan association table.
    TWGDistEventPolicyConfigRecord rec = createDistEventPolicyConfigRecord();
    if (rec.getNumPolicyComponents() > 0) {
      byte[] data = rec.toIntelByteBuffer().GetBuffer();
      DistConfigMgrAddUpdateDelCmd addCmd =
          new DistConfigMgrAddUpdateDelCmd(0,
          TWGDistEventPolicyConfigRecordDef.DIST_EVENT_POLICY_RECORD_ID,
          data,
          data.length);
      sendAsynchCommand( addCmd );
    }
  }

/**
 * This method updates a distributed event action plan configuration on this server.
 *
 * @param cmd the command.
 */
  static void updateDistributedPlans(Command cmd) {

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.updateDistributedPlans(), number of records = " +
              cmd.NumInputParms());
    }
    if (TWGOutput.outputEnabled) {
      System.out.println("TWGEventActionPlanManager.updateDistributedPlans(), number of records = " + cmd.NumInputParms());
    }
    for (int i = 0; i < cmd.NumInputParms(); i++) {
      DistConfigRecord rec =
          new DistConfigRecord(cmd.InputParm(i), 0);
      long serverID = rec.getServerUID();
      // disregard any records that belong to this server.
      if (serverID != myServerUID) {
        if (!rec.isDeletedRecord()) {
          updateDistConfigRecord(rec);
        } else {
          deleteDistConfigRecord(rec);
        }
      } else {
        if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L, "TWGEventActionPlanManager.updateDistributedPlans(), server ID is mine, ignored");
        }
        if (TWGOutput.outputEnabled) {
          System.out.println("TWGEventActionPlanManager.updateDistributedPlans(), server ID is mine, ignored");
        }
      }
    }

    // Send out the current event action plan association table.
    TWGDistEventPolicyConfigRecord rec = createDistEventPolicyConfigRecord();
    if (rec.getNumPolicyComponents() > 0) {
      byte[] data = rec.toIntelByteBuffer().GetBuffer();
      DistConfigMgrAddUpdateDelCmd addCmd =
          new DistConfigMgrAddUpdateDelCmd(0,
          TWGDistEventPolicyConfigRecordDef.DIST_EVENT_POLICY_RECORD_ID,
          data,
          data.length);
      sendAsynchCommand( addCmd );
    } else {
      // There are no plans.
      byte[] data = new byte[0];
      DistConfigMgrAddUpdateDelCmd addCmd =
          new DistConfigMgrAddUpdateDelCmd(0,
          TWGDistEventPolicyConfigRecordDef.DIST_EVENT_POLICY_RECORD_ID);
      sendAsynchCommand( addCmd );
    }
  }

/**
 * This method deploys the records referred to in a record.
 *
 * @param rec is the DistConfigRecord
 */
  static void addDistConfigRecord(DistConfigRecord rec) {

    long serverID = rec.getServerUID();
    long objectID = rec.getObjectID();

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.addRecord(), server ID = " + serverID +
              ", object ID = " + objectID);
    }
    if (TWGOutput.outputEnabled) {
      System.out.println("TWGEventActionPlanManager.addRecord(), server ID = " + serverID +
                         ", object ID = " + objectID);
    }

    if (rec.getData() == null) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager.addRecord() - DistConfigRecord null data!");
      }
      return;
    }
    // Convert the byte array to a record object.
    TWGEventActionPlanRecord data = new TWGEventActionPlanRecord(new IntelByteBuffer(rec.getData()));
    deployEventActionPlanRecord(data, serverID, objectID, false);
  }

/**
 * This method updates a distributed event action plan configuration on this server.
 *
 * @param rec the DistConfigRecord.
 */
  static void updateDistConfigRecord(DistConfigRecord rec) {

    long serverID = rec.getServerUID();
    long objectID = rec.getObjectID();

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.updateRecord(), server ID = " + serverID +
              ", object ID = " + objectID);
    }
    if (TWGOutput.outputEnabled) {
      System.out.println("TWGEventActionPlanManager.updateRecord(), server ID = " + serverID +
                         ", object ID = " + objectID);
    }

    if (rec.getData() == null) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventActionPlanManager.updateRecord() - DistConfigRecord null data!");
      }
      return;
    }

    // for updates we drop the old and then add the new
    deleteDistConfigRecord(rec);
    addDistConfigRecord(rec);
  }

/**
 * This method deletes the records referred to in a record.
 *
 * @param rec the DistConfigRecord.
 */
  static void deleteDistConfigRecord(DistConfigRecord rec) {

    long serverID = rec.getServerUID();
    long objectID = rec.getObjectID();

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.deleteRecord(), server ID = " + serverID +
              ", object ID = " + objectID);
    }
    if (TWGOutput.outputEnabled) {
      System.out.println("TWGEventActionPlanManager.deleteRecord(), server ID = " + serverID +
                         ", object ID = " + objectID);
    }

    GlobalUniqueID[] filterUpdateIds = null;
    GlobalUniqueID[] actionUpdateIds = null;
    GlobalUniqueID[] planUpdateIds = null;

    if (!rec.isDeletedRecord()) {
      // Convert the byte array to a record object.
      TWGEventActionPlanRecord data = new TWGEventActionPlanRecord(new IntelByteBuffer(rec.getData()));
      TWGEventFilter[] filters = data.getFilters();
      filterUpdateIds = new GlobalUniqueID[filters.length];
      for (int i = 0; i < filters.length; i++) {
        filterUpdateIds[i] = filters[i].getUniqueId();
      }
      TWGAction[] actions = data.getActions();
      actionUpdateIds = new GlobalUniqueID[actions.length];
      for (int i = 0; i < actions.length; i++) {
        actionUpdateIds[i] = actions[i].getUniqueId();
      }
      TWGEventActionPlanStore[] plans = data.getPlans();
      planUpdateIds = new GlobalUniqueID[plans.length];
      for (int i = 0; i < plans.length; i++) {
        planUpdateIds[i] = plans[i].getUniqueId();
      }
    }
    // Delete the plans in the distributed record from this server.
    // If updateIds is not null, then only some may be deleted
    deleteDistributedPlans(serverID, objectID, planUpdateIds);

    // Delete the actions in the distributed record from this server.
    TWGActionManager.deleteDistributedActions(serverID, objectID, actionUpdateIds);

    // Delete the filters in the distributed record from this server.
    TWGEventFilterManager.deleteDistributedFilters(serverID, objectID, filterUpdateIds);
  }

/**
 * Create a TWGDistEventPolicyConfigRecord from this event plan data store
 *
 * @return TWGDistEventPolicyConfigRecord an event action plan association record for export.
 */
  static TWGDistEventPolicyConfigRecord createDistEventPolicyConfigRecord() {

    TWGDistEventPolicyConfigRecord rec = new TWGDistEventPolicyConfigRecord();
    // Get all event action plan objects in the data store.
    Object[] objects = table.GetAllObjects();
    // Loop through all event action plan file entries.
    for (int i = 0; i < objects.length; i++) {
      TWGEventActionPlanStore plan = (TWGEventActionPlanStore)objects[i];
      if (!plan.isDeleted() && plan.getUseList().Count() > 0) {
        rec.addDistEventPolicyConfig(plan.getUniqueId(), plan.getUpdateStamp());
      }
    }
    if (TWGOutput.outputEnabled) {
      rec.print();
    }
    return rec;
  }

/**
 * Exports selected plans to a file.
 *
 * @param fileName the name of file to write to.
 * @param planKeys a long[] containing the keys of the plans to export.
 * @param flags the flags that indicate special behavior.
 * @param writeToServer whether to write the file to the server or to return the contents (1=server, 0=return).
 * @throws DataStoreException encountered when writing to the plan
 * @return a Vector of Command.OutputParms containing a Long return code
 *  and a byte[] containing the file data.
 */
  static Vector exportPlans(String fileName, long[] planKeys, int flags, int writeToServer)
      throws DataStoreException {

    Vector returnValue = new Vector();
    byte[] buf = null;
    FileInputStream fis = null;

    // First build this into the default data path.
    String tempHTMLFileName = TWGEventServer.getDataPath() + "tempplan";

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.exportPlans(), file name = " + fileName);
    }
    // If we're storing it locally, write to the requested path, otherwise
    // just write to the temp file.
    if (writeToServer == TWGEventManagerServiceNode.WRITE_TO_SERVER) {
      // Use the fileName.
    } else {
      // Switch to the temp file name.
      fileName = tempHTMLFileName;
    }

    File aFile = new File( fileName );

    // Check if the file exists and should not be replaced with a new file.
    if ( ((flags & TWGEventManagerServiceNode.DO_CONFIRM) != TWGEventManagerServiceNode.DO_CONFIRM) && aFile.exists() &&
         aFile.isFile() ) {
      returnValue.addElement(new Long(TWGEventManagerServiceNode.RC_FILE_EXISTS));
      return returnValue;
    }

    exportFile(fileName, planKeys);

    // If we didn't write it to the server then read it back into
    // memory and send the whole thing back.
    if (writeToServer != 1) {
      try {
        fis = new FileInputStream(fileName);
        // Read the contents of the file
        buf = new byte[fis.available()];
        fis.read(buf);
        fis.close();

        File f = new File(fileName);
        f.delete();
        fis = null;
      } catch (FileNotFoundException fnfe) {
        if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L, "TWGEventManagerServiceNode.exportPlans() FileNotFoundException thrown");
        }
        fnfe.printStackTrace();
      } catch (IOException ioe) {
        if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L, "TWGEventManagerServiceNode.exportPlans() IOException(22) thrown");
        }
        ioe.printStackTrace();
      }
    }
    if (fis != null) {
      try {
        fis.close();
        File f = new File(fileName);
        f.delete();
        fis = null;
      } catch (IOException e) {
        if (TWGRas.isTraceALERTS) {
           TWGRas.debug(128L, "TWGEventManagerServiceNode.exportPlans() IOException(3) thrown");
        }
        e.printStackTrace();
      }
    }

    // we're OK if we got this far
    returnValue.addElement(new Long(0L));
    if (writeToServer != 1) {
      // Return the file contents in a byte array.
      returnValue.addElement(new TWGByteArray(buf));
    }
    return returnValue;
  }

  /**
   * This method imports an event action plan file and returns its contents
   * and conflicts in the command output parms.
   * <p>
   * @param cmd the TMR command
   * @throws DataStoreException encountered when import the plan from the file
   * @return the error code.
   */
  static long importPlans(Command cmd) throws DataStoreException {

    // get all the input parms from the Command; the first one is not used
    IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
    String fileName = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(1), 0);
    Locale locale = TWGLocale.toLocale(cmd.InputParm(2), 0);
    int location = IntelByteBuffer.ReadLONG(cmd.InputParm(3), 0);

    byte[] bytebuf = null;
    // transform the bytes to file on the target server
    File toFile = null;
    try {
      new File("");
      toFile = File.createTempFile("tmp", null, null);
    }
    catch (IOException ioe)
    {
      TWGRas.debug( 128L, "Unable to create temporary file...");
      ioe.printStackTrace();
    }
    // create a temp file, transfer the bytes to the file on the target machine
    if (location == 0) {
      bytebuf = cmd.InputParm(4);
      try {
        FileOutputStream fos = new FileOutputStream(toFile);
        fos.write(bytebuf);
        fos.close();
      } catch (FileNotFoundException fnfe) {
        TWGRas.debug( 128L, "File not found : " + toFile);
        fnfe.printStackTrace();
      } catch (IOException ioe) {
        TWGRas.debug( 128L, "IOException .");
        ioe.printStackTrace();
      }
      fileName = toFile.getAbsolutePath();
    }

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.importPlans(), file name = " + fileName);
    }
    File aFile = new File( fileName );
    if (( !aFile.exists() ) || ( !aFile.isFile() ) ) {
      return TWGEventManagerServiceNode.RC_NO_FILE_EXISTS;
    }

    TWGEventActionPlanRecord rec = importFile( fileName );

    // create a ViewRecord object
    ViewRecord viewRec = new ViewRecord(rec, locale);

    // done with the temp file
    if (toFile != null) {
      toFile.delete();
    }

    // Add TWGEventActionPlanRecord as the first output parm
    int size = 4 + 2;
    for (int i = 0; i < viewRec.outPlans.length; i++) {
      size += viewRec.outPlans[i].sizeOfEventActionPlan();
    }
    IntelByteBuffer buf = new IntelByteBuffer( size );

    buf.WriteLONG( viewRec.outPlans.length );
    if (viewRec.validAssociation) {
      buf.WriteSHORT(0x01);
    } else {
      buf.WriteSHORT(0);
    }
    for( int planIdx=0; planIdx < viewRec.outPlans.length; planIdx++ ) {
      viewRec.outPlans[planIdx].writeIntelByteBuffer(buf);
    }

    cmd.AttachOutputParm(buf.GetBuffer());
    // Add TWGEventFilterHandleRecord as the second output parm
    size = 4;
    for( int filterIdx=0; filterIdx < viewRec.filterHandles.length; filterIdx++ ) {
      size += viewRec.filterHandles[filterIdx].sizeOfHandle();
    }
    buf = new IntelByteBuffer( size );

    buf.WriteLONG( viewRec.filterHandles.length );
    for( int filterIdx=0; filterIdx < viewRec.filterHandles.length; filterIdx++ ) {
      viewRec.filterHandles[filterIdx].writeIntelByteBuffer(buf);
    }

    cmd.AttachOutputParm(buf.GetBuffer());
    // Add TWGActionHandleRecord as the third output parm
    size = 4;
    for( int actionIdx=0; actionIdx < viewRec.actionHandles.length; actionIdx++ ) {
      size += viewRec.actionHandles[actionIdx].sizeOfTWGActionHandle();
    }
    buf = new IntelByteBuffer( size );
    buf.WriteLONG( viewRec.actionHandles.length );
    for( int actionIdx=0; actionIdx < viewRec.actionHandles.length; actionIdx++ ) {
      viewRec.actionHandles[actionIdx].writeIntelByteBuffer(buf);
    }

    cmd.AttachOutputParm(buf.GetBuffer());
    // Add planConflicts as the fourth output parm
    byte[] bytes = new byte[2 * viewRec.planConflicts.length];
    IntelByteBuffer.WriteSHORTArray( bytes, viewRec.planConflicts, 0 );
    cmd.AttachOutputParm(bytes);

    // Add filterConflicts as the fifth output parm
    bytes = new byte[2 * viewRec.filterConflicts.length];
    IntelByteBuffer.WriteSHORTArray( bytes, viewRec.filterConflicts, 0 );
    cmd.AttachOutputParm(bytes);

    // Add actionConflicts as the sixth output parm
    bytes = new byte[2 * viewRec.actionConflicts.length];
    IntelByteBuffer.WriteSHORTArray( bytes, viewRec.actionConflicts, 0 );
    cmd.AttachOutputParm(bytes);

    // done
    return 0;
  }

/**
 * Imports the plans record from a local file.
 * <p>
 * @param fileName the name of file to read from.
 * @param planKeys the plans to import.
 * @param flags the flags to indicate special behavior.
 * @param buf from sub node
 * @throws DataStoreException encountered when import the plan from the file
 * @return the error code.
 */
  static long importPlans( String fileName, long[] planKeys, int flags, byte buf[] )
      throws DataStoreException  {

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.importPlans(), file name = " + fileName);
    }

    File toFile = null;
    try {
      new File("");
      toFile = File.createTempFile("tmp", null, null);
    } catch (IOException ioe) {
      TWGRas.debug( 128L, "IOException.");
      ioe.printStackTrace();
    }

    // create a temp file, transfer the bytes to the file on the target machine
    if (buf != null) {
      try {
        FileOutputStream fos = new FileOutputStream(toFile);
        fos.write(buf);
        fos.close();
      } catch (FileNotFoundException fnfe) {
        TWGRas.debug( 128L, "File not found : " + toFile);
      } catch (IOException ioe) {
        TWGRas.debug( 128L, "IOException.");
        ioe.printStackTrace();
      }
      fileName = toFile.getAbsolutePath();
    }

    // Check if the file for importing planRecord exists.
    File aFile = new File( fileName );
    if (( !aFile.exists() ) || ( !aFile.isFile() ) ) {
      return TWGEventManagerServiceNode.RC_NO_FILE_EXISTS;
    }

    TWGEventActionPlanRecord rec = importFile( fileName );

    // Backup the existing plans before replacing with the new set.
    backupPlans();

    if (toFile != null) {
      toFile.delete();
    }

    boolean keepAssociation = ( ( (flags & 0x02) == 0x02) &&
                                (rec.getUniqueId().getServerId() == myServerUID));
    if (planKeys.length != rec.getPlans().length) {
      rec = createEventActionPlanRecord(planKeys, rec);
    }
    deployEventActionPlanRecord(rec, 0, 0, keepAssociation);
    return 0;
  }

/**
 * Exports the selected plans record to a local file.
 * <p>
 * @param fileName the name of file to write to.
 * @param planKeys the plans to export.
 * @throws DataStoreException encountered when exporting to the plan
 */
  private static void exportFile(String fileName, long[] planKeys)
      throws DataStoreException {

    // create the export data file.
    DataStore exportFile = new DataStore(fileName,
                           EXPORT_FILE_SIGNATURE,
                           true,
                           false);

    TWGEventActionPlanRecord rec = createEventActionPlanRecord(planKeys, null);
    byte[] data = rec.toIntelByteBuffer().GetBuffer();
    exportFile.addUpdate(RECORD_KEY, data, data.length);
    exportFile.close();
  }

/**
 * Imports the plans record from a local file.
 * <p>
 * @param fileName the name of file to read from.
 * @throws DataStoreException encountered when importing the plan
 * @return TWGEventActionPlanRecord an event action plan record for import.
 */
  private static TWGEventActionPlanRecord importFile(String fileName)
      throws DataStoreException {

    // open the import data file.
    DataStore importFile = new DataStore(fileName,
                           EXPORT_FILE_SIGNATURE,
                           true,
                           true);

    int length = importFile.length(RECORD_KEY);
    byte[] data = new byte[length];
    importFile.read(RECORD_KEY, data, data.length);
    importFile.close();
    return new  TWGEventActionPlanRecord(new IntelByteBuffer(data));
  }

/**
 * Backup the all plans to local data path.
 * <p>
 */
  private static void backupPlans() {
    // if there are event action plans to backup
    if (uidTable.size() > 0) {

      try {
        String backupName = TWGEventServer.getDataPath();
        backupName += "TWGEventPlan.bak";
        exportFile(backupName, table.GetAllKeys());
      } catch (DataStoreException e) {
        if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L, "TWGEventActionPlanManager.importPlans(): unable to create backup file");
        }
      }
    }
  }

/**
 * Deploys the plans using the data in an imported record
 * <p>
 * @param data the record to deploy
 * @param serviceID the ID of the server sending the plan.
 * @param objectID the resource ID assigned to the plan.
 * @param keepAssociation whether to keep the plan association
 */
  static void deployEventActionPlanRecord(TWGEventActionPlanRecord data,
                                          long serviceID, long objectID,
                                          boolean keepAssociation) {

    LongKeyTable filterKeyTable = new LongKeyTable();
    LongKeyTable actionKeyTable = new LongKeyTable();
    String serverName = null;

    if (serviceID != 0) {
      serverName = data.getServerName();
    }

    TWGEventFilter[] filters = data.getFilters();
    for (int i = 0; i < filters.length; i++) {
      TWGEventFilter filter = filters[i];
      if (serverName != null) {
        filter.setName(serverName + ": " + filter.getName(Locale.getDefault()));
        filter.setBundleName(null);
      }
      long inKey = filter.getKey();
      long myKey = TWGEventFilterManager.addFilter(filter, serviceID, objectID);
      if (myKey != 0) {
        filterKeyTable.InsertObject(inKey, new Long(myKey));
      }
    }

    TWGAction[] actions = data.getActions();
    for (int i = 0; i < actions.length; i++) {
      TWGAction action = actions[i];
      if (serverName != null) {
        action.setName(serverName + ": " + action.getName(Locale.getDefault()));
        action.setBundleName(null);
      }
      long inKey = action.getKey();
      long myKey = TWGActionManager.addAction(action, serviceID, objectID);
      if (myKey != 0) {
        actionKeyTable.InsertObject(inKey, new Long(myKey));
      }
    }

    // Try to add the event plans.
    TWGEventActionPlanStore[] plans = data.getPlans();
    for (int i = 0; i < plans.length; i++) {
      TWGEventActionPlanStore plan = plans[i];
      if (serverName != null) {
        plan.setName(serverName + ": " + plan.getName(Locale.getDefault()));
        plan.setBundleName(null);
      }
      // if it is a dist plan then set it to not distributed
      if (serviceID != 0) {
        plan.setDistributedFlag(false);
      }

      boolean changed = false;
      // Check each filter/actions making up the plan,
      TWGEventActionStore[] eventActions = plan.getEventActionStore();

      // remove filters we did not import, added ones are changed to local keys
      int invalidFilter = 0;
      for (int j = 0; j < eventActions.length; j++) {

        // if it is the delete filter then remember that
        long filterKey = eventActions[j].getFilterKey();
        Long aKey = (Long)filterKeyTable.FindObject(filterKey);
        if (aKey == null) {
          eventActions[j] = null;
          invalidFilter++;
        } else {
          // change to our filter key
          filterKey = aKey.longValue();

          // remove actions we did not import, added ones are changed to local keys
          long[] actionKeys = eventActions[j].getActionKeys();

          // search for the action within this filter
          int invalidAction = 0;
          // if the action is within the list
          for (int k = 0; k < actionKeys.length; k++) {
            // if it is the deleted action then remember that
            aKey = (Long)actionKeyTable.FindObject(actionKeys[k]);

            // if we didn't import this key then delete it
            if (aKey == null) {
              actionKeys[k] = 0;
              invalidAction++;
            } else {
              // change to our action key
              actionKeys[k] = aKey.longValue();
            }
          }
          // if there is an invalid action...
          if (invalidAction > 0) {
            // make a new array of actionKeys
            long[] newActionKeys = new long[actionKeys.length - invalidAction];
            // copy all non-zero ones
            int index = 0;
            for (int k = 0; k < actionKeys.length; k++) {
              if (actionKeys[k] != 0) {
                newActionKeys[index++] = actionKeys[k];
              }
            }
            actionKeys = newActionKeys;
            changed = true;
          }

          // set our fixed keys back into the TWGEventActionStore
          eventActions[j].setFilterKey(filterKey);
          eventActions[j].setActionKeys(actionKeys);
        }
      }
      // if there is an invalid filter
      if (invalidFilter > 0) {
        // make a new array of filters
        TWGEventActionStore[] newEventActions = new TWGEventActionStore[eventActions.length - invalidFilter];
        int index = 0;
        // copy all non-null ones to the new array
        for (int j = 0; j < eventActions.length; j++) {
          if (eventActions[j] != null) {
            newEventActions[index++] = eventActions[j];
          }
        }
        plan.setEventActionStore(newEventActions);
        changed = true;
      }

      // save the changes to the plan, now all keys should be correct
      if (changed) {
        // mark the plan as modified
        plan.updateStamp();
      }

      // clear out the IDS if they did not request reference preservation
      if (!keepAssociation) {
        if (serviceID != 0) {
          long allSystemsGroupId = TWGEventGroupManager.getAllSystemsGroupId();
          LongValueSet ids = new LongValueSet();
          ids.InsertValue(allSystemsGroupId);
          plan.setIds(EXTENDED_GROUP, ids);
        } else {
          plan.setIds(EXTENDED_GROUP, new LongValueSet());
        }
        plan.setIds(REGULAR_GROUP, new LongValueSet());
        plan.setIds(REGULAR_MO, new LongValueSet());
        plan.setIds(EXTENDED_MO, new LongValueSet());
      }

      addPlan(plan, serviceID, objectID);
    }
  }

/**
 * Creates an event action plan record for export.
 * <p>
 * @param planKeys the plans to export.
 * @param data optional packaged resources to import
 * @return TWGEventActionPlanRecord an event action plan record
 */
  static TWGEventActionPlanRecord createEventActionPlanRecord(long[] planKeys, TWGEventActionPlanRecord data) {

    LongKeyTable filterTable;
    LongKeyTable actionTable;
    LongKeyTable planTable;

    if (data == null) {
      filterTable = TWGEventFilterManager.getFilterObjects();
      actionTable = TWGActionManager.getActionObjects();
      planTable = getPlanObjects();
    } else {
      filterTable = new LongKeyTable();
      actionTable = new LongKeyTable();
      planTable = new LongKeyTable();

      TWGEventFilter[] filters = data.getFilters();
      for (int i = 0; i< filters.length; i++) {
        filterTable.InsertObject(filters[i].getKey(), filters[i]);
      }
      TWGAction[] actions = data.getActions();
      for (int i = 0; i< actions.length; i++) {
        actionTable.InsertObject(actions[i].getKey(), actions[i]);
      }
      TWGEventActionPlanStore[] plans = data.getPlans();
      for (int i = 0; i< plans.length; i++) {
        planTable.InsertObject(plans[i].getKey(), plans[i]);
      }
    }

    // create a record of all plans the user wants to export
    Vect temp = new Vect(planKeys.length);
    // temp is used to remove null handles
    for (int i = 0; i < planKeys.length; i++) {
      TWGEventActionPlanStore plan =
          (TWGEventActionPlanStore)planTable.FindObject(planKeys[i]);
      if (plan != null) {
        temp.addElement(plan);
      }
    }

    // just copy those one's we got
    TWGEventActionPlanStore[] outPlans = new TWGEventActionPlanStore[temp.size()];
    for (int i = 0; i < outPlans.length; i++) {
      outPlans[i] = (TWGEventActionPlanStore)temp.elementAt(i);
    }

    // create the record with the id and name of the originating server
    TWGEventActionPlanRecord rec = new TWGEventActionPlanRecord(outPlans, filterTable, actionTable);
    if (data == null) {
      rec.setUniqueId( new GlobalUniqueID(3) );
      rec.setServerName(TWGEventServer.getServerName());
    } else {
      rec.setUniqueId( data.getUniqueId());
      rec.setServerName(data.getServerName());
    }

    return rec;
  }

/**
 * Inner class ViewRecord retrieves and formats the imported object representations.
 */
  private static class ViewRecord {

    TWGEventFilterHandle[] filterHandles;
    TWGActionHandle[] actionHandles;
    TWGEventActionPlan[] outPlans;
    boolean validAssociation = false;
    short[] filterConflicts;
    short[] actionConflicts;
    short[] planConflicts;

    ViewRecord(TWGEventActionPlanRecord data, Locale locale) {

      LongKeyTable filterHandleTable = new LongKeyTable();
      LongKeyTable actionHandleTable = new LongKeyTable();

      TWGEventFilter[] filters = data.getFilters();
      filterHandles = new TWGEventFilterHandle[filters.length];
      filterConflicts = new short[filters.length];
      for (int i = 0; i < filters.length; i++) {
        TWGEventFilterHandle filterHandle = new TWGEventFilterHandle(filters[i]);
        filterHandle.setName(filters[i].getName(locale));
        filterHandles[i] = filterHandle;
        filterHandleTable.InsertObject(filterHandle.getKey(), filterHandle);
        filterConflicts[i] = TWGEventFilterManager.checkImportFilter(filters[i], locale);
      }

      TWGAction[] actions = data.getActions();
      actionHandles = new TWGActionHandle[actions.length];
      actionConflicts = new short[actions.length];
      for (int i = 0; i < actions.length; i++) {
        TWGActionHandle actionHandle = new TWGActionHandle(locale, actions[i]);
        actionHandles[i] = actionHandle;
        actionHandleTable.InsertObject(actionHandle.getKey(), actionHandle);
        actionConflicts[i] = TWGActionManager.checkImportAction(actions[i], locale);
      }

      TWGEventActionPlanStore[] plans = data.getPlans();
      outPlans = new TWGEventActionPlan[plans.length];
      planConflicts = new short[plans.length];
      for (int i = 0; i < plans.length; i++) {
        outPlans[i] = makePlan(plans[i], locale, filterHandleTable, actionHandleTable);
        planConflicts[i] = checkImportPlan(plans[i], locale);
      }
      // if it is our data then perform validity checks
      if (data.getUniqueId().getServerId() == myServerUID) {
        for (int i = 0; i < plans.length && !validAssociation; i++) {
          if (plans[i].isReferenced()) {
            validAssociation = true;
          }
        }
      }
    }
  }

//============================
// OEM support via properties files
//============================
  /**
   * Imports the predefined event action plans from property files.
   *
   * Each event action plan import is controlled via a .properties file that defines
   * the import source.
   */
  private static void importOemEventActionPlans() {

    // Get the path to the plan import directory
    String propPath = TWGEventServer.getDataPath() + "import" + File.separator + "EventActionPlans";
    String[] dirlist = SuffixFilenameFilter.findFilenamesWithSuffix(propPath, ".properties");

    // if there are plan imports to do
    if ( dirlist != null && dirlist.length != 0 ) {
      // init summary log of the import action.
      StringBuffer logBuffer = new StringBuffer();
      logBuffer.append("\n");

      // foreach file in the import directory
      for (int i = 0; i < dirlist.length; i++) {
        if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L,
                       "TWGEventActionPlanManager: Processing auto-import property file: " +
                          dirlist[i]);
        }

        String propName = propPath + File.separator + dirlist[i];
        File propFile = new File(propName);
        try {
          // Get the properties used to import plan
          AutoImportProperties props = new AutoImportProperties( propName );
          boolean error = false;
          if ( props.getObjectType() == null ||
               !props.getObjectType().equals("event.action.plan") ) {
            String msg = "Error loading file " + propFile.getAbsolutePath() +
                        ", property " + "object.type" + "=" +
                        "event.action.plan" + " not found";
            if (TWGRas.isTraceALERTS) {
              TWGRas.error(128L,
                            "TWGEventActionPlanManager: " + msg);
            }
            if (TWGOutput.outputEnabled) {
              System.out.println("TWGEventActionPlanManager: " + msg);
            }
            msg =  new Date().toString() + ": " + msg + "\n";
            logBuffer.append(msg);
            error = true;
          }
          if ( props.getFileName() == null || props.getFileName().length() == 0 ) {
            String msg = "Error loading file " + propFile.getAbsolutePath() +
                        ", property " + "import.filename"
                        + " not defined";
            if (TWGRas.isTraceALERTS) {
              TWGRas.error(128L,
                            "TWGEventActionPlanManager: " + msg);
            }
            if (TWGOutput.outputEnabled) {
              System.out.println("TWGEventActionPlanManager: " + msg);
            }
            msg =  new Date().toString() + ": " + msg + "\n";
            logBuffer.append(msg);
            error = true;
          }

          // if the properties were not in error then do the import
          if ( !error ) {
            String msg = new Date().toString() + ": " + "Import event action plans from file " +
                             props.getFileName() + "\n";
            logBuffer.append(msg);
            importPlans(props, logBuffer);
          }
        }
        catch ( IOException e ) {
          String msg = "Error loading file " + propFile.getAbsolutePath() + ", IO exception!";
          if (TWGRas.isTraceALERTS) {
            TWGRas.error(128L,
                          "TWGEventActionPlanManager: " + msg);
          }
          if (TWGOutput.outputEnabled) {
            System.out.println("TWGEventActionPlanManager: " + msg);
          }
          msg =  new Date().toString() + ": " + msg + "\n";
          logBuffer.append(msg);
        }

        // Rename the property file to prevent re-import.
        AutoImportProperties.renamePropertyFile( propName );
      }   // foreach file in this directory

      // write out log file with detailed results
      String logName = "autoimport.log";
      String logPath = null;
      ServiceNode svcNode = TWGEventServer.getServiceNode();
      if (svcNode != null) {
        logPath = TWGEnvironment.getLogDirectory() + File.separator;
      }
      if (logPath != null && logPath.length() > 0) {
        if (logPath.endsWith(File.separator) ) {
          logName = logPath + logName;
        } else {
          logName = logPath + File.separator + logName;
        }
      }
      try {
        FileOutputStream fos = new FileOutputStream( logName,  true );
        OutputStreamWriter osw = new OutputStreamWriter( fos );
        osw.write( logBuffer.toString() );
        osw.flush();
        osw.close();
        fos.close();
      } catch (IOException e) {
        String msg = "TWGEventActionPlanManager: Error writing file " + logName + ", IO exception!";
        if (TWGRas.isTraceALERTS) {
          TWGRas.error(128L, msg);
        }
        if (TWGOutput.outputEnabled) {
          System.out.println(msg);
        }
      }
    } else { // if (dirlist ... )
      if (TWGRas.isTraceALERTS)
        TWGRas.debug(128L, "TWGEventActionPlanManager: No auto-import properties");
      if (TWGOutput.outputEnabled) {
        System.out.println("TWGEventActionPlanManager: No auto-import properties");
      }
    }
  }


  private static void importPlans(AutoImportProperties props, StringBuffer logBuffer) {
    String fileName = props.getFileName();
    Locale locale = Locale.getDefault();

    try {
      TWGEventActionPlanRecord rec = importFile( fileName );

      LongKeyTable filterNames = new LongKeyTable();
      LongKeyTable filterConflicts = new LongKeyTable();
      TWGEventFilter[] filters = rec.getFilters();
      for (int i = 0; i < filters.length; i++) {
        filterNames.InsertObject(filters[i].getKey(), filters[i].getName(locale));
        filterConflicts.InsertObject(filters[i].getKey(), new Short(
            TWGEventFilterManager.checkAutoImportFilter(filters[i])));
      }

      LongKeyTable actionNames = new LongKeyTable();
      LongKeyTable actionConflicts = new LongKeyTable();
      TWGAction[] actions = rec.getActions();
      for (int i = 0; i < actions.length; i++) {
        actionNames.InsertObject(actions[i].getKey(), actions[i].getName(locale));
        actionConflicts.InsertObject(actions[i].getKey(), new Short(
            TWGActionManager.checkAutoImportAction(actions[i])));
      }

      Vect plansToImport = new Vect();
      TWGEventActionPlanStore[] plans = rec.getPlans();
      for (int i = 0; i < plans.length; i++) {
        boolean ignore = false;
        String planName = "Event action plan \"" + plans[i].getName(locale) + "\"";
        short planFlags = checkAutoImportPlan(plans[i]);
        String msg;

        if ( (planFlags & 0x01) == 0x01 ) {
          ignore = true;
          msg = planName +
              " was skipped, the type of the plan is not supported on the system\n";
          logBuffer.append(msg);
        } else if ( ( (planFlags & 0x20) == 0x20) &&
                   ( (planFlags & 0x02) == 0x02)) {
          ignore = true;
          msg = planName +
              " was skipped, a different copy of the plan exists on the system\n";
          logBuffer.append(msg);
        }

        boolean updateFilterAction = false;
        // Are the filters and actions OK?
        TWGEventActionStore[] eventActions = plans[i].getEventActionStore();
        for (int j = 0; j < eventActions.length; j++) {
          long filterKey = eventActions[j].getFilterKey();
          String filterName = (String)filterNames.FindObject(filterKey);
          short filterFlags = 0;
          Short theFlags = (Short)filterConflicts.FindObject(filterKey);
          if (theFlags != null) {
            filterFlags = theFlags.shortValue();
          }

          if ( (filterFlags & 0x01) == 0x01) {
            ignore = true;
            msg = planName + " was skipped, the type of filter \"" + filterName +
                "\" is not supported on the system\n";
            logBuffer.append(msg);
          } else if ( ( (filterFlags & 0x20) == 0x20) &&
                   ( (filterFlags & 0x02) == 0x02)) {
            ignore = true;
            msg = planName + " was skipped, a different copy of filter \"" +
                filterName + "\" exists on the system\n";
            logBuffer.append(msg);
          } else if ( (filterFlags & 0x02) == 0x02) {
            updateFilterAction = true;
          }

          long[] actionKeys = eventActions[j].getActionKeys();
          for (int k = 0; k < actionKeys.length; k++) {

            String actionName = (String)actionNames.FindObject(actionKeys[k]);
            short actionFlags = 0;
            theFlags = (Short)actionConflicts.FindObject(actionKeys[k]);
            if (theFlags != null) {
              actionFlags = theFlags.shortValue();
            }

            if ( (actionFlags & 0x01) == 0x01) {
              ignore = true;
              msg = planName + " was skipped, the type of action \"" + actionName +
                  "\" is not supported on the system\n";
              logBuffer.append(msg);
            } else if ( ( (actionFlags & 0x20) == 0x20) &&
                       ( (actionFlags & 0x02) == 0x02)) {
              ignore = true;
              msg = planName + " was skipped, a different copy of action \"" +
                  actionName + "\" exists on the system\n";
              logBuffer.append(msg);
            } else if ( (actionFlags & 0x02) == 0x02) {
              updateFilterAction = true;
            }
          }
        }

        if (!ignore) {
          // skip a plan that already exists when neither it nor its filters
          // and actions were updated
          if ((planFlags & 0x10) == 0x10
              && (planFlags & 0x02) != 0x02 && !updateFilterAction) {
            ignore = true;
            msg =
                planName + " was skipped, a copy of the plan exists on the system\n";
            logBuffer.append(msg);
          }
        }

        if (!ignore) {
          plansToImport.addElement(plans[i]);
          // get the ids from the old plan if it exists
          TWGEventActionPlanStore existPlan = null;
          if ( (planFlags & 0x10) == 0x10) {
            GlobalUniqueID uid = plans[i].getUniqueId();
            if (uid != null) {
              Long aKey = (Long)uidTable.get(uid);
              if (aKey != null) {
                existPlan = (TWGEventActionPlanStore)
                    table.FindObject(aKey.longValue());
              }
            }
          }
          if (existPlan == null) {
            plans[i].setIds(TWGEventActionPlanManager.EXTENDED_GROUP, new LongValueSet());
            plans[i].setIds(TWGEventActionPlanManager.REGULAR_GROUP, new LongValueSet());
            plans[i].setIds(TWGEventActionPlanManager.REGULAR_MO, new LongValueSet());
            plans[i].setIds(TWGEventActionPlanManager.EXTENDED_MO, new LongValueSet());
            msg =  planName + " was added\n";
          } else {
            plans[i].setIds(TWGEventActionPlanManager.EXTENDED_GROUP,
                            existPlan.getIds(TWGEventActionPlanManager.EXTENDED_GROUP));
            plans[i].setIds(TWGEventActionPlanManager.REGULAR_GROUP,
                            existPlan.getIds(TWGEventActionPlanManager.REGULAR_GROUP));
            plans[i].setIds(TWGEventActionPlanManager.REGULAR_MO,
                            existPlan.getIds(TWGEventActionPlanManager.REGULAR_MO));
            plans[i].setIds(TWGEventActionPlanManager.EXTENDED_MO,
                            existPlan.getIds(TWGEventActionPlanManager.EXTENDED_MO));
            msg =  planName + " was updated\n";
          }
          logBuffer.append(msg);
        }
      }

      if (plansToImport.size() == 0) {
        return;  // nothing to import
      }

      // rebuild the record with only the plans to import
      if (plansToImport.size() != plans.length) {
        long[] planKeys = new long[plansToImport.size()];
        for (int i = 0; i < planKeys.length; i++) {
          planKeys[i] = ( (TWGEventActionPlanStore)plansToImport.elementAt(
              i)).getKey();
        }
        rec = createEventActionPlanRecord(planKeys, rec);
        filters = rec.getFilters();
        actions = rec.getActions();
      }

      for (int i = 0; i < filters.length; i++) {
        short filterFlags = 0;
        Short theFlags = (Short)filterConflicts.FindObject(filters[i].getKey());
        if (theFlags != null) {
          filterFlags = theFlags.shortValue();
        }

        if ( (filterFlags & 0x10) != 0x10) {
          String msg = "Event filter \"" + (String)filterNames.FindObject(filters[i].getKey()) + "\" was added\n";
          logBuffer.append(msg);
        } else if ( (filterFlags & 0x02) == 0x02) {
          String msg = "Event filter \"" + (String)filterNames.FindObject(filters[i].getKey()) + "\" was updated\n";
          logBuffer.append(msg);
        }
      }

      for (int i = 0; i < actions.length; i++) {
        short actionFlags = 0;
        Short theFlags = (Short)actionConflicts.FindObject(actions[i].getKey());
        if (theFlags != null) {
          actionFlags = theFlags.shortValue();
        }

        if ( (actionFlags & 0x10) != 0x10) {
          String msg = "Action \"" + (String)actionNames.FindObject(actions[i].getKey()) + "\" was added\n";
          logBuffer.append(msg);
        } else if ( (actionFlags & 0x02) == 0x02) {
          String msg = "Action \"" + (String)actionNames.FindObject(actions[i].getKey()) + "\" was updated\n";
          logBuffer.append(msg);
        }
      }

      // deploy the plans
      deployEventActionPlanRecord(rec, 0, 0, true);
    } catch (DataStoreException e) {
      String msg =  "Error loading file " +
                   fileName + ", file error";
      if (TWGRas.isTraceALERTS) {
        TWGRas.error(128L,
                      "TWGEventActionPlanManager: " + msg);
      }
      if (TWGOutput.outputEnabled) {
        System.out.println("TWGEventActionPlanManager: " + msg);
      }
      msg =  new Date().toString() + ": " + msg + "\n";
      logBuffer.append(msg);
    }  // catch
  }

/**
 * Validates that the event action plan can be successfully imported.
 * <p>
 * @param inPlan the plan to import
 * @param locale the Locale to check
 * @return a short that indicates validty and conflicts
 */
  static short checkImportPlan(TWGEventActionPlanStore inPlan, Locale locale) {

    short conflict = 0;
    // if it is a distributed plan we support it if we have the right type
    //    support.
    if (inPlan.isDistributed() &&
        getProperties("com.syrerio.twg.alertmgr.TWGDistEventActionPlan") == null) {
      conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_OBJECT_NOT_VALID;
    } else {
      GlobalUniqueID uid = inPlan.getUniqueId();
      if (uid != null) {
        if (findDuplicateName(inPlan.getName(locale), uid, locale) ) {
          conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_DUPLICATE_NAME;
        }
        Long aKey = (Long)uidTable.get(uid);
        if (aKey != null) {
          TWGEventActionPlanStore myPlan = (TWGEventActionPlanStore)
              table.FindObject(aKey.longValue());
          if (myPlan != null && !(inPlan.getUpdateStamp() == myPlan.getUpdateStamp())) {
            conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_DIFFERENT_VERSION;
            if (myPlan.isReadOnly()) {
              conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_READ_ONLY_EXISTS;
            }
          }
        }
      }
    }
    return conflict;
  }

  static short checkAutoImportPlan(TWGEventActionPlanStore inPlan) {

    short conflict = 0;
    // if it is a distributed plan we support it if we have the right type
    //    support.
    if (inPlan.isDistributed() &&
        getProperties("com.syrerio.twg.alertmgr.TWGDistEventActionPlan") == null) {
      conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_OBJECT_NOT_VALID;
    } else {
      GlobalUniqueID uid = inPlan.getUniqueId();
      if (uid != null) {
        Long aKey = (Long)uidTable.get(uid);
        if (aKey != null) {
          TWGEventActionPlanStore myPlan = (TWGEventActionPlanStore)
              table.FindObject(aKey.longValue());
          if (myPlan != null) {
            conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_DUPLICATE_EXISTS;
            if (myPlan.isModified()) {
              conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_MODIFIED_EXISTS;
            }
            if (!(inPlan.getUpdateStamp() == myPlan.getUpdateStamp())) {
              conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_DIFFERENT_VERSION;
            }
          }
        }
      }
    }
    return conflict;
  }

/**
 * This method exports event action plans to XML
 * <p>
 * @param fileName the name of file to write to.
 * @param locale the locale for the text.
 * @param planKeys the array of plan keys.
 * @param flags the flags to indicate special behavior.
 * @return a Document containing the XML.
 */
  static Document exportXML(String fileName, Locale locale, long[] planKeys, int flags) {
    Document doc = writeXML(planKeys, locale);
    if (flags == TWGEventManagerServiceNode.WRITE_TO_SERVER) {
      try {
        DOMTreeBuilder db = new DOMTreeBuilder();
        db.printDOMTreeFile(doc, fileName, locale);
      } catch (Exception e) {
        if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L, "TWGEventActionPlanManager.exportXML() IOException thrown");
        }
        e.printStackTrace();
      }
    }
    return doc;
  }

  public static void convertCodePage(String fromFile, String fromCode, String tobeCode){
    try {
       new File("");
       File toFile = File.createTempFile("tmp", null, null);

      FileInputStream fis = new FileInputStream(fromFile);
      FileOutputStream fos = new FileOutputStream(toFile);

      BufferedReader br = new BufferedReader(new InputStreamReader(fis,fromCode));
      BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos,tobeCode) );
      String line = null;
       while((line = br.readLine())!=null){
          byte[] sjisbytes = line.getBytes(tobeCode);
          String newstring = new String(sjisbytes, tobeCode);
          int starting = newstring.indexOf("UTF-8");
          if (starting != -1){
              newstring = newstring.substring(0,starting) + tobeCode + newstring.substring(starting+5);
          }
          bw.write(newstring);
          bw.flush();
          TWGRas.debug(128L,"writing "+newstring);
       }
      fos.flush();
      bw.close();
      fos.close();
      br.close();
      fis.close();

       File ff = new File(fromFile);
       ff.delete();
       toFile.renameTo(new File(fromFile));
    }
    catch (Exception e) {
      TWGRas.debug( 128L, "TWGEventActionPlanCfg.convertCodePage: exception!", e);
    }
  }


/**
 * This method generates the XML for event action plans.
 * <p>
 * @param ids the array of plan keys.
 * @param locale the locale for the text.
 * @return the Document containing the XML.
 */
  public static Document writeXML (long[] ids, Locale locale){

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventActionPlanManager.writeXML()");
    }
    Document doc=null;
    try {
       doc = (Document) (Class.forName("org.apache.xerces.dom.DocumentImpl")).newInstance();
       ResourceBundle bundle = ResourceBundle.getBundle("com.syrerio.twg.alertmgr.TWGEventmgrConsoleBundle", locale);
       Element evtActPlanMgrElement = doc.createElement("TWGEventActionPlanMgr");

       DateFormat df = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM, locale);
       Date printDate = new Date();
       evtActPlanMgrElement.setAttribute("TimeGenerated", df.format(printDate));
       evtActPlanMgrElement.setAttribute("Title", bundle.getString("EventmgrEventActionPlan"));
      for(int i=0;i<ids.length;i++){
         TWGEventActionPlan plan = getPlan(ids[i], locale);
         Element evtActPlanElement = doc.createElement("TWGEventActionPlan");
         evtActPlanElement.setAttribute("planName",plan.getName());
         evtActPlanElement.setAttribute("Title", bundle.getString("EventmgrEventActionPlan"));

         Vector eventActions = plan.getEventActions();
         for(int j=0;j<eventActions.size();j++){
           TWGEventAction ea = (TWGEventAction) (eventActions.elementAt(j));
           TWGEventFilterHandle fh = ea.getFilterHandle();
           long filterKey = fh.getKey();
           TWGEventFilter filter = TWGEventFilterManager.getFilter(filterKey, locale);

          // Localize the event types of a simple filter

          if (filter instanceof TWGSimpleEventFilter) {
            TWGSimpleEventFilter simpleFilter = (TWGSimpleEventFilter)filter;
            FilterEventType[] types = simpleFilter.getEventTypes();
            if (types != null && types.length > 0) {
              FilterEventType[] displayTypes = new FilterEventType[types.length];
              for (int k = 0; k < types.length; k++) {
                String[] labels = TWGPublishManager.getLocalizedTypeQualifiers(locale, types[k].getQualifiers());
                if (labels == null) {
                  displayTypes[k] = types[k];
                } else {
                  displayTypes[k] = new FilterEventType(labels);
                  displayTypes[k].setDetails(types[k].getDetails());
                }
              }
              simpleFilter.setEventTypes(displayTypes);
            }
          }
           Element evtFilterElement = filter.writeXML(evtActPlanElement, locale);
           Vector actionHandles = ea.getActionHandles();
           for(int k=0;k<actionHandles.size();k++){
             TWGActionHandle ah = (TWGActionHandle) (actionHandles.elementAt(k));
             long actionKey = ah.getKey();
             TWGAction actionObj = TWGActionManager.getAction(actionKey, locale);
             Element actionElement=doc.createElement("TWGAction");
             actionElement.setAttribute("actionName",actionObj.getName());
             actionElement.setAttribute("Title", bundle.getString("EventmgrActionName"));
             for(int m=0;m<actionObj.getNumParms();m++){
               Element actionParmsElement=doc.createElement("TWGActionParms");
               TWGActionParm actionParm = actionObj.getParm(m);
               actionParmsElement.setAttribute("actionParmLabel",actionObj.getParm(m).getLabel(locale));

               String actionParmValue = actionParm.getCapturedValues(locale);
               actionParmsElement.setAttribute("actionParmValue",actionParmValue);
               actionParmsElement.setAttribute("actionParmSubLevel",actionObj.getParm(m).getSubLabel(locale));
               actionElement.appendChild(actionParmsElement);
             }
             actionElement.setAttribute("actionParmLocaleLabel",bundle.getString("EventmgrLanguage"));
             actionElement.setAttribute("actionParmLocale", actionObj.getTargetLocale().getDisplayName());
             actionElement.setAttribute("actionParmTimeZoneLabel",bundle.getString("EventmgrTimeZone"));
             actionElement.setAttribute("actionParmTimeZone", actionObj.getTargetTimeZoneID());
             evtFilterElement.appendChild(actionElement);
           }
           evtActPlanElement.appendChild(evtFilterElement);
         }
        evtActPlanMgrElement.appendChild(evtActPlanElement);
      }  // for(int i=0;i<ids.length;i++)
      doc.appendChild(evtActPlanMgrElement);
    }
        catch(DataStoreException e){
          if (TWGRas.isTraceALERTS) {
            TWGRas.debug( 128L, "TWGEventActionPlanManager.writeXML(): DataStoreException exception! ",e);
          }
          if (TWGOutput.outputEnabled) {
            System.out.println( "TWGEventActionPlanManager.writeXML(): DataStoreException exception " + e.getMessage());
          }
          e.printStackTrace();
        }
    catch(ClassNotFoundException e){
          if (TWGRas.isTraceALERTS) {
            TWGRas.debug( 128L, "TWGEventActionPlanManager:writeXML():ClassNotFoundException! ",e);
          }
          if (TWGOutput.outputEnabled) {
           System.out.println( "TWGEventActionPlanManager:writeXML():ClassNotFoundException " + e.getMessage());
          }
          e.printStackTrace();
    }
     catch(InstantiationException e){
         if (TWGRas.isTraceALERTS)
         {
           TWGRas.debug( 128L, "TWGEventActionPlanManager:writeXML():ClassNotFoundException! ",e);
         }
         if (TWGOutput.outputEnabled)
         {
         System.out.println( "TWGEventActionPlanManager:writeXML():ClassNotFoundException "+e.getMessage());
         }

         e.printStackTrace();
         e.printStackTrace();
         System.out.println("TWGEventActionPlanManager:writeXML:InstantiationException ");
     }
     catch(IllegalAccessException e){
         if (TWGRas.isTraceALERTS){
           TWGRas.debug( 128L, "TWGEventActionPlanManager:writeXML():IllegalAccessException! ",e);
         }
         if (TWGOutput.outputEnabled)
         {
          System.out.println( "TWGEventActionPlanManager:writeXML():IllegalAccessException "+e.getMessage());
         }

         e.printStackTrace();
     }
     catch(NullPointerException e){
         if (TWGRas.isTraceALERTS)
         {
           TWGRas.debug( 128L, "TWGEventActionPlanManager:writeXML():NullPointerException! ",e);
         }
         if (TWGOutput.outputEnabled)
         {
         System.out.println( "TWGEventActionPlanManager:writeXML():NullPointerException "+e.getMessage());
         }
         e.printStackTrace();
     }
    catch (Exception e) {
    if (TWGRas.isTraceALERTS)
    {
      TWGRas.debug( 128L, "TWGEventActionPlanManager:writeXML():Exception! ",e);
    }
    if (TWGOutput.outputEnabled)
    {
      System.out.println( "TWGEventActionPlanManager:writeXML():Exception "+e.getMessage());
    }

       e.printStackTrace();
    }

  return doc;
  }

/**
 * This method exports event action plans to HTML
 * <p>
 * @param fileName the name of file to write to.
 * @param locale the locale for the text.
 * @param planKeys the array of plan keys.
 * @param flags the flags to indicate special behavior.
 * @return a byte[] containing the file data.
 */
static byte[] exportHTML(String fileName, Locale locale, long[] planKeys, int flags){

  byte[] buf = null;
  FileInputStream fis = null;
  // First build this into the data path
  String xmlFileName = TWGEventServer.getDataPath() + "TWGEventAction.xml";
  String tempHTMLFileName = TWGEventServer.getDataPath() + "tempEAP.html";
  Document doc = writeXML(planKeys, locale);

  if (flags != TWGEventManagerServiceNode.WRITE_TO_SERVER) {
    fileName = tempHTMLFileName;
  }

  try{
     DOMTreeBuilder db = new DOMTreeBuilder();
     db.printDOMTreeFile(doc,xmlFileName, locale);

     String xslFile = TWGEventServer.getDataPath() + "TWGEventAction.xsl";
     writeHTML(doc,xslFile,fileName, locale);

     File f = new File(xmlFileName);
     f.delete();

     // If we didn't write it to the server then read it back into
     // memory and send the whole thing back.
     if (flags != TWGEventManagerServiceNode.WRITE_TO_SERVER) {
       fis = new FileInputStream(fileName);

       // Read the contents of the file
       buf = new byte[fis.available()];
       fis.read(buf);
       fis.close();
       f = new File(fileName);
       f.delete();
       fis = null;
     }
    }
    catch (IOException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug( 128L, "TWGEventManagerServiceNode.exportPlansHTML() IOException thrown");
      }
        e.printStackTrace();
    }
    catch (SAXException e) {
        TWGRas.debug( 128L, "TWGEventManagerServiceNode.exportPlansHTML() org.xml.sax.SAXException thrown");
        e.printStackTrace();
    }
    catch (TransformerConfigurationException e) {
        TWGRas.debug( 128L, "TWGEventManagerServiceNode.exportPlansHTML() TransformerConfigurationException thrown");
        e.printStackTrace();
    }
    catch (TransformerException e) {
        TWGRas.debug( 128L, "TWGEventManagerServiceNode.exportPlansHTML() TransformerException thrown");
        e.printStackTrace();
    }
    if (fis != null) {
      try {
        fis.close();
        File f = new File(fileName);
        f.delete();
        fis = null;
      } catch (IOException e) {
        if (TWGRas.isTraceALERTS) {
          TWGRas.debug( 128L, "TWGEventManagerServiceNode.exportPlansHTML() IOException(3) thrown");
        }
        e.printStackTrace();
      }
    }
    return buf;
}

/**
 * This method writes XML to HTML for event action plans.
 * <p>
 * @param doc the Document containing the XML.
 * @param xslFileName the name of file containing the XSL.
 * @param htmlFileName the name of file to write to.
 * @param locale the locale for the text.
 */
  public static void writeHTML (Document doc, String xslFileName, String htmlFileName, Locale locale)
      throws java.io.IOException,
      MalformedURLException,
      org.xml.sax.SAXException,
      TransformerConfigurationException,
      TransformerException {

      FileOutputStream htmlfos = new FileOutputStream(htmlFileName);
      TransformerFactory tFactory = TransformerFactory.newInstance();
      Transformer  transformer = tFactory.newTransformer(   new StreamSource(new File(xslFileName)));
      transformer.transform(new DOMSource(doc), new StreamResult(htmlfos));
      htmlfos.flush();
      htmlfos.close();
      if (Locale.JAPANESE.getLanguage().equals(locale.getLanguage()))
      {
         if (TWGEnvironment.isUNIX())
         {
           convertCodePage(htmlFileName,"UTF8","EUC-JP");
         }
         else
         {
           convertCodePage(htmlFileName,"UTF8","Shift_JIS");
         }
      }
      if (Locale.KOREAN.getLanguage().equals(locale.getLanguage()))
      {
        convertCodePage(htmlFileName,"UTF8","EUC-KR");
      }
      if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage()) &&
          Locale.CHINA.getCountry().equals(locale.getCountry()))
      {
        convertCodePage(htmlFileName,"UTF8","GB2312");
      }
      if (Locale.TRADITIONAL_CHINESE.getLanguage().equals(locale.getLanguage()) &&
          Locale.TAIWAN.getCountry().equals(locale.getCountry()))
      {
        convertCodePage(htmlFileName,"UTF8","Big5");
      }

}
}
