/*
 * Keeps the server's event filters in a DataStore file, in a key-ordered in-memory table that
 * mirrors it, and in a map from each filter's global unique id to its record key, and pushes every
 * change to registered listeners. initialize must run before anything else: it registers the
 * filter types, opens the file, then either seeds a new file or loads and migrates an existing
 * one, creates default and adapter filters, and reads extension files. Add, replace and delete
 * each change the table and the file and then notify listeners. IPC subscribers are listeners that
 * forward each change as an asynchronous command and are dropped after repeated failures. A remote
 * task is also created, renamed or deleted alongside each filter.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.engine.License;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringList;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.SuffixFilenameFilter;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Every field, method and nested class here is static, so callers use the class directly and never
 * through an instance.
 */
public class TWGEventFilterManager
{
  // the filter class, resource bundle name, icon name, and title key
  // are loaded from an extension file located in the "extensions"
  // subdirectory. The extension files must adhere to the following
  // naming convention: <filter family>.TWGEventFilterExt
  //
  public final static String EVENT_FILTER_CLASS = "event.filter.classname";
  public final static String EVENT_FILTER_GUI_CLASS = "event.filter.guiclassname";
  public final static String EVENT_FILTER_ICON = "event.filter.iconname";
  public final static String EVENT_FILTER_BUNDLE = "event.filter.bundlename";
  public final static String EVENT_FILTER_TITLE_KEY = "event.filter.titlekey";
  public final static String EVENT_FILTER_GUI_TITLE_KEY = "event.filter.guititlekey";
  /**
   * When an accepted extension file defines this key, discoverOemEventFilters passes its value to
   * createAdapterFilters, which loads that class and runs its createFilters method.
   */
  public final static String EVENT_FILTER_ADAPTER = "event.filter.adapter";

  /**
   * These names become the names of the filters built by addDefaultFilters. EnumerateAllFilters
   * compares version-one records against them by exact, case-sensitive string equality.
   */
  public final static String DEFAULT_FILTER_ALL_EVENTS = "DEF_FILTER_ALL_EVENTS";
  public final static String DEFAULT_FILTER_FATAL_EVENTS = "DEF_FILTER_FATAL_EVENTS";
  public final static String DEFAULT_FILTER_CRITICAL_EVENTS = "DEF_FILTER_CRITICAL_EVENTS";
  public final static String DEFAULT_FILTER_MINOR_EVENTS = "DEF_FILTER_MINOR_EVENTS";
  public final static String DEFAULT_FILTER_WARNING_EVENTS = "DEF_FILTER_WARNING_EVENTS";
  public final static String DEFAULT_FILTER_HARMLESS_EVENTS = "DEF_FILTER_HARMLESS_EVENTS";
  public final static String DEFAULT_FILTER_UNKNOWN_EVENTS = "DEF_FILTER_UNKNOWN_EVENTS";
  /**
   * Used only when the licensing attribute checked in addDefaultFilters is "1". It is not in
   * V1_DEFAULTS, so version-one records with this name never get a bundle name added.
   */
  public final static String DEFAULT_FILTER_TEC_EVENTS = "DEF_FILTER_TEC_EVENTS";

  /**
   * Names whose version-one default records get the server bundle name when they are loaded. There
   * are seven entries: every default name except the TEC one.
   */
  private final static String[] V1_DEFAULTS = {DEFAULT_FILTER_ALL_EVENTS,
					       DEFAULT_FILTER_FATAL_EVENTS,
					       DEFAULT_FILTER_CRITICAL_EVENTS,
					       DEFAULT_FILTER_MINOR_EVENTS,
					       DEFAULT_FILTER_WARNING_EVENTS,
					       DEFAULT_FILTER_HARMLESS_EVENTS,
					       DEFAULT_FILTER_UNKNOWN_EVENTS};

  // keys 0-15 are reserved
  //
  private final static int RESERVED_FILTER_SLOTS = 15;

  /**
   * Key of the record that holds the 4-byte file format version read by readFileVersion.
   */
  private final static long VERSION_KEY = 1;

  final static int VERSION_ONE = 1;
  final static int VERSION_TWO = 2;

  /**
   * Format written into new files. If an existing file holds a different version, initialize
   * rewrites the version record to this value.
   */
  private final static int version = VERSION_TWO;

  // array of keys of the reserved records
  //
  private final static long[] reservedKeys = {VERSION_KEY};

  /**
   * Passed to the DataStore constructor as the signature of the filter file.
   */
  private final static int EVENT_FILTER_FILE_SIGNATURE = 923425323;

  /**
   * FilterSubscriber unsubscribes an IPC path once this many notifications in a row have completed
   * with a nonzero return code.
   */
  private final static int MAX_FAILED_NOTIFICATION = 3;

  /**
   * Values for the delete flag that updateFile writes into a filter before it rewrites the record.
   */
  private final static boolean DELETE = true;
  private final static boolean NOT_DELETE = false;

  // the file that contains all the filters
  //
  private static DataStore file;

  // the hash table that contains all the filters and
  // the vector of filter listeners
  //
  private static LongKeyTable table = new LongKeyTable();
  /**
   * Holds TWGEventFilterListener objects, which are notified in the order they were added.
   */
  private static Vector listeners = new Vector();

  // IPC event filter subscribers
  private static Hashtable subscribers = new Hashtable();
  /**
   * Maps an IPC path to its count of consecutive failed notifications, stored as an Integer. An
   * entry exists only while that path is subscribed, and CommandComplete treats a missing entry as
   * a stale completion.
   */
  private static Hashtable numBadCmdRc = new Hashtable();

  // the hash table of all event filter managers keyed by class name
  //
  private static Hashtable properties = new Hashtable();

  // the global unique id to key relationship table
  //
  private static Hashtable uidTable = new Hashtable();

  /**
   * Returns false only when the filter store throws DataStoreException; any other exception
   * reaches the caller. When TWGEnvironment.isTKSPresent() is true, no default filters are
   * created, existing records are not loaded into the table, and no adapter filters are made.
   */
  public static boolean initialize(String fileName, StringValueSet enabledFilterSet)
  {
    try {
      // load the built-in default event filter properties
      loadProperties(enabledFilterSet);

      // run the EAP upgrade
      UpgradeEAP.upgrade();

      // Load CIM event types for published events
      PublishCIMEventTypes.initialize();

      // open the filter definition file
      //
      file = new DataStore(fileName, EVENT_FILTER_FILE_SIGNATURE, true, false);

      // add reserved records if necessary
      //
      if (file.isNew()) {

	  // version record
	  byte[] buf = new byte[4];
	  IntelByteBuffer.WriteLONG(buf, version, 0);
	  file.addUpdate(VERSION_KEY, buf, buf.length);

	  buf = new byte[0];
	  for (int i = reservedKeys.length + 1; i <= RESERVED_FILTER_SLOTS; i++) {
	      file.addUpdate(i, buf, 0);
	  }
	  // Don't add default filters if TKS is present
	  if (!TWGEnvironment.isTKSPresent()) {
	      addDefaultFilters();
	  }

      } else if(!TWGEnvironment.isTKSPresent()) {

	  // build the filter table
	  //
	  EnumerateAllFilters enumerator = new EnumerateAllFilters(table);
	  // The enumerator fills both table and uidTable, and it records which keys to remove and
	  // which to rewrite, so that the file is not changed while it is being enumerated.
	  file.enumerate(enumerator);

	  // remove deleted filters
	  //
	  long[] keys = enumerator.getDeleteKeys();
	  // Records that carry the delete flag from an earlier run are removed from the file only at
	  // this point, after enumeration has finished.
	  if (keys.length > 0) {
	      file.remove(keys);
	  }

	  // update old filters
	  //
	  keys = enumerator.getUpdateKeys();
	  // These keys belong to records converted from version one or given a new unique id;
	  // rewriting them stores the filters in the current format.
	  for (int i = 0; i < keys.length; i++) {
	      TWGEventFilter filterTmp =
		  (TWGEventFilter)table.FindObject(keys[i]);
	      updateFile(filterTmp, NOT_DELETE);
	  }

	  // The version record is rewritten only when the file's version differs from the current one;
	  // for example, a version-one file gets 2 written here.
	  if (enumerator.updateVersion()) {
	      // version record
	      byte[] buf = new byte[4];
	      IntelByteBuffer.WriteLONG(buf, version, 0);
	      file.update(VERSION_KEY, buf, buf.length);
	  }
      }

      if(!TWGEnvironment.isTKSPresent()) {

	  // Create the default filters of the built-in adapters.
	  //

	  String defEventFilterClass = (new TWGSimpleEventFilter("")).getDefaultFilterAdapter();
	  // Each built-in filter class is built with an empty name only to get its adapter class name.
	  // createAdapterFilters logs its own failures, so one missing adapter does not stop the ones
	  // after it.
	  createAdapterFilters(defEventFilterClass);

	  defEventFilterClass =  (new TWGExclusionEventFilter("")).getDefaultFilterAdapter();
	  createAdapterFilters(defEventFilterClass);

	  defEventFilterClass = (new TWGThresholdEventFilter("")).getDefaultFilterAdapter();
	  createAdapterFilters(defEventFilterClass);

	  defEventFilterClass = (new TWGDuplicationEventFilter("")).getDefaultFilterAdapter();
	  createAdapterFilters(defEventFilterClass);
      }

      // discover event filter extensions
      //
      discoverOemEventFilters();

      if (TWGRas.isTraceALERTS) {
	  TWGRas.debug(128L, "TWGEventFilterManager: Initialization complete");
      }

      if (TWGOutput.outputEnabled)
	  System.out.println("TWGEventFilterManager: Initialization complete");

      return true;

    } catch (DataStoreException e) {

      if (TWGRas.isTraceALERTS) {
	  TWGRas.debug(128L, "TWGEventFilterManager.initialize(): exception!", e);
      }

      if (TWGOutput.outputEnabled)
	  System.out.println("TWGEventFilterManager.initialize(): exception! " + e.getMessage());

      e.printStackTrace();
      return false;
    }
  }

  /**
   * Closes the filter file. Any failure, including a Throwable that is not a DataStoreException,
   * is logged and not rethrown.
   */
  static void shutdown()
  {
    try {

      if (file != null) {
	  file.close();
      }

    } catch (DataStoreException e) {

      if (TWGRas.isTraceALERTS) {
	  TWGRas.debug(128L, "TWGEventFilterManager.shutdown(): exception!", e);
      }

      if (TWGOutput.outputEnabled)
	  System.out.println("TWGEventFilterManager.shutdown(): exception! " + e.getMessage());

    } catch (Throwable t) {

      if (TWGRas.isTraceALERTS) {
	  TWGRas.debug(128L, "TWGEventFilterManager.shutdown(): exception!", t);
      }

      if (TWGOutput.outputEnabled)
	  System.out.println("TWGEventFilterManager.shutdown(): exception! " + t.getMessage());
    }
  }

  /**
   * Each severity default pairs its name with one severity value: fatal 0, critical 1, minor 2,
   * warning 3, harmless 4, unknown 5. The all-events filter sets no severities. Every filter is
   * added with a null locale, so addNewFilter skips the duplicate-name check and only assigns a
   * unique id before storing it.
   */
  private static void addDefaultFilters() throws DataStoreException
  {
    TWGSimpleEventFilter filter;

    // use local timezone for default filters
    //
    String timeZone = TimeZone.getDefault().getID();

    filter = new TWGSimpleEventFilter(DEFAULT_FILTER_ALL_EVENTS);
    filter.setDefaultFlag(true);
    filter.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
    filter.setServerTimeZone(timeZone);
    filter.setReadOnly();
    addNewFilter(filter, null);

    filter = new TWGSimpleEventFilter(DEFAULT_FILTER_FATAL_EVENTS);
    filter.setDefaultFlag(true);
    filter.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
    filter.setServerTimeZone(timeZone);
    short[] severities0 = {0};
    filter.setSeverities(severities0);
    filter.setReadOnly();
    addNewFilter(filter, null);

    filter = new TWGSimpleEventFilter(DEFAULT_FILTER_CRITICAL_EVENTS);
    filter.setDefaultFlag(true);
    filter.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
    filter.setServerTimeZone(timeZone);
    short[] severities1 = {1};
    filter.setSeverities(severities1);
    filter.setReadOnly();
    addNewFilter(filter, null);

    filter = new TWGSimpleEventFilter(DEFAULT_FILTER_MINOR_EVENTS);
    filter.setDefaultFlag(true);
    filter.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
    filter.setServerTimeZone(timeZone);
    short[] severities2 = {2};
    filter.setSeverities(severities2);
    filter.setReadOnly();
    addNewFilter(filter, null);

    filter = new TWGSimpleEventFilter(DEFAULT_FILTER_WARNING_EVENTS);
    filter.setDefaultFlag(true);
    filter.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
    filter.setServerTimeZone(timeZone);
    short[] severities3 = {3};
    filter.setSeverities(severities3);
    filter.setReadOnly();
    addNewFilter(filter, null);

    filter = new TWGSimpleEventFilter(DEFAULT_FILTER_HARMLESS_EVENTS);
    filter.setDefaultFlag(true);
    filter.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
    filter.setServerTimeZone(timeZone);
    short[] severities4 = {4};
    filter.setSeverities(severities4);
    filter.setReadOnly();
    addNewFilter(filter, null);

    filter = new TWGSimpleEventFilter(DEFAULT_FILTER_UNKNOWN_EVENTS);
    filter.setDefaultFlag(true);
    filter.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
    filter.setServerTimeZone(timeZone);
    short[] severities5 = {5};
    filter.setSeverities(severities5);
    filter.setReadOnly();
    addNewFilter(filter, null);

    // TEC filter only when the TEC event observer is licensed
    String propTECEnabled =
	  License.getProductFunctionalityAttribute("Application.TECEventObserver.Enabled", "0");

    if ((propTECEnabled != null) && (propTECEnabled.trim()).equals("1") ) {

	  if (TWGRas.isTraceALERTS) {
	      TWGRas.debug(128L,
			   "TWGEventFilterManager.addDefaultFilters: creating TEC Filter");
	  }

	  // Unlike the filters above it, this filter is not marked read-only. It matches on one event
	  // type whose qualifier list is just "TEC".
	  filter = new TWGSimpleEventFilter(DEFAULT_FILTER_TEC_EVENTS);
	  filter.setDefaultFlag(true);
	  filter.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
	  filter.setServerTimeZone(timeZone);
	  String[] strings1 = new String[1];
	  strings1[0] = new String("TEC");
	  FilterEventType[] eventTypes = new FilterEventType[1];
	  eventTypes[0] = new FilterEventType(strings1);
	  filter.setEventTypes(eventTypes);
	  addNewFilter(filter, null);
      }
  }

  /**
   * Loads the class by name and accepts it only if TWGEventFilterAdapter is among its directly
   * declared interfaces, as returned by getInterfaces(), so an interface inherited from a
   * superclass does not count. It then builds an instance with the public no-argument constructor
   * and calls its public no-argument createFilters method by reflection. The checked reflection
   * exceptions are logged, and unchecked ones reach the caller.
   */
  private static void createAdapterFilters(String adapterClassName) {
      TWGRas.debug(128L,"In createAdapterFilters...");
      try {
	  Class adapterClass = null;
	  adapterClass = Class.forName(adapterClassName);
	  boolean good = false;

	  Class [] classes = adapterClass.getInterfaces();
	  for (int i = 0; i < classes.length && !good ; i++ ) {
	      if (classes[i].getName().equals("com.syrerio.twg.alertmgr.TWGEventFilterAdapter"))
		  good = true;
	  }

	  if (!good) {
	      String errMsg = "TWGEventFilterManager: Error , TWGEventFilterAdapter interface not " +
		  "implemented in class " + adapterClass;
	      if (TWGRas.isTraceALERTS) {
		  TWGRas.error(128L,errMsg);
	      }
	      if (TWGOutput.outputEnabled) {
		  System.out.println(errMsg);
	      }
	      return;
	  }

	  // A null parameter array here means no parameters, both for the constructor lookup and for
	  // the newInstance call.
	  Constructor filterConstructor = adapterClass.getConstructor(null);
	  Object filterObject = filterConstructor.newInstance(null);

	  Class [] parmTypes = null;
	  Method defaultFilterCreator = adapterClass.getMethod("createFilters",parmTypes);
	  defaultFilterCreator.invoke(filterObject,null);

      } catch(ClassNotFoundException e) {
	  if (TWGRas.isTraceALERTS) {
	      TWGRas.debug(128L, "TWGEventFilterManager: Adapter class not found : " +
			   adapterClassName);
	  }

	  if (TWGOutput.outputEnabled)
	      System.out.println("TWGEventFilterManager: Adapter class not found : " +
				 adapterClassName);
      } catch(NoSuchMethodException e) {
	  if (TWGRas.isTraceALERTS) {
	      TWGRas.debug(128L, "TWGEventFilterManager: method createFilters not found in : " +
			   adapterClassName);
	  }

	  if (TWGOutput.outputEnabled)
	      System.out.println("TWGEventFilterManager: method createFilters not found in : " +
				 adapterClassName);
      } catch(IllegalAccessException e) {
	  if (TWGRas.isTraceALERTS) {
	      TWGRas.debug(128L, "TWGEventFilterManager: illegal access exception : " +
			   adapterClassName);
	  }

	  if (TWGOutput.outputEnabled)
	      System.out.println("TWGEventFilterManager: illegal access exception : " +
				 adapterClassName);
      } catch(InvocationTargetException e)   {
	  if (TWGRas.isTraceALERTS) {
	      TWGRas.debug(128L, "TWGEventFilterManager: invocationTargetException : " +
			   adapterClassName+"xx>><<xx"+e.getMessage());
	  }

	  if (TWGOutput.outputEnabled) {
	      System.out.println("TWGEventFilterManager: invocationTargetException : " +
				 adapterClassName);
	  }

		e.printStackTrace(System.out);
      } catch(InstantiationException e) {
	  if (TWGRas.isTraceALERTS) {
	      TWGRas.debug(128L, "TWGEventFilterManager: instantiationException : " +
			   adapterClassName);
	  }

	  if (TWGOutput.outputEnabled)
	      System.out.println("TWGEventFilterManager: instantiationException : " +
				 adapterClassName);
      }
  }

  /**
   * The simple filter type is always registered. The exclusion, threshold and duplication types
   * are registered only when their class name is in enabledFilterSet, where Find returns -1 for a
   * missing name. The constructor arguments, in order, are the filter class, dialog class, icon
   * base name, bundle, title key and builder title key.
   */
  private static void loadProperties(StringValueSet enabledFilterSet)
  {
    TWGEventManageProperties prop;

    // simple filter properties
    String className = "com.syrerio.twg.alertmgr.TWGSimpleEventFilter";
    prop =
      new TWGEventManageProperties(className,
				   "com.syrerio.twg.alertmgr.TWGEventFilterDialog",
				   "com.syrerio.twg.alertmgr.images.filter",
				   "com.syrerio.twg.alertmgr.TWGEventServerBundle",
				   "EventmgrSimpleEventFilter",
				   "EventmgrSimpleEventFilterBuilder");

    properties.put(className, prop);

    // exclusion filter properties
    className = "com.syrerio.twg.alertmgr.TWGExclusionEventFilter";
    if (enabledFilterSet.Find(className) != -1) {
      prop =
	new TWGEventManageProperties(className,
				     "com.syrerio.twg.alertmgr.TWGExclusionEventFilterDialog",
				     "com.syrerio.twg.alertmgr.images.exfltr",
				     "com.syrerio.twg.alertmgr.TWGEventServerBundle",
				     "EventmgrExclusionEventFilter",
				     "EventmgrExclusionEventFilterBuilder");
      properties.put(className, prop);
    }

    // threshold filter properties
    className = "com.syrerio.twg.alertmgr.TWGThresholdEventFilter";
    if (enabledFilterSet.Find(className) != -1) {
      prop =
	new TWGEventManageProperties(className,
				     "com.syrerio.twg.alertmgr.TWGThresholdEventFilterDialog",
				     "com.syrerio.twg.alertmgr.images.thfltr",
				     "com.syrerio.twg.alertmgr.TWGEventServerBundle",
				     "EventmgrThresholdEventFilter",
				     "EventmgrThresholdEventFilterBuilder");
      properties.put(className, prop);
    }

    // duplication filter properties
    className = "com.syrerio.twg.alertmgr.TWGDuplicationEventFilter";
    if (enabledFilterSet.Find(className) != -1) {
      prop =
	new TWGEventManageProperties(className,
				     "com.syrerio.twg.alertmgr.TWGDuplicationEventFilterDialog",
				     "com.syrerio.twg.alertmgr.images.dpfltr",
				     "com.syrerio.twg.alertmgr.TWGEventServerBundle",
				     "EventmgrDuplicationEventFilter",
				     "EventmgrDuplicationEventFilterBuilder");
      properties.put(className, prop);
    }
  }

  /**
   * Returns copies with the titles resolved for the locale, so the registered entries keep their
   * keys. The order follows the Hashtable enumeration, not the order in which the types were
   * registered.
   */
  public static TWGEventManageProperties[] getProperties(Locale locale)
  {
    TWGEventManageProperties[] props = new TWGEventManageProperties[properties.size()];
    TWGEventManageProperties prop;

    Enumeration enumeration = properties.elements();
    for (int i = 0; enumeration.hasMoreElements() && i < props.length; ) {
      prop = new TWGEventManageProperties((TWGEventManageProperties)enumeration.nextElement());
      prop.setTitle(prop.getTitle(locale));
      prop.setGuiTitle(prop.getGuiTitle(locale));
      props[i++] = prop;
    }

    return props;
  }

  /**
   * Returns null when the class name was never registered, which addFilter and the import checks
   * treat as an unknown filter type.
   */
  public static TWGEventManageProperties getProperties(String className)
  {
    return (TWGEventManageProperties)properties.get(className);
  }

  /**
   * The keys of deleted filters are included, because deleted filters stay in the table.
   */
  public static long[] getAllKeys()
  {
    return table.GetAllKeys();
  }

  /**
   * Returns clones rather than the stored objects, each with its use list emptied, so the server's
   * record of who uses a filter is not handed out. Deleted filters are left out.
   */
  static LongKeyTable getFilterObjects()
  {
       LongKeyTable outFilters = new LongKeyTable();

       Object[] objects = table.GetAllObjects();
       for (int i = 0; i < objects.length; i++) {
   	  TWGEventFilter filter = (TWGEventFilter)objects[i];

          if (!filter.isDeleted()) {
   	      TWGEventFilter outFilter= (TWGEventFilter)filter.clone();
       	      outFilter.emptyUseList();
       	      outFilters.InsertObject(outFilter.getKey(), outFilter);
          }
       }

       return outFilters;
  }

  /**
   * Returns null for an unknown key or a deleted filter; otherwise returns a clone with an empty
   * use list.
   */
  static TWGEventFilter getFilterObject(long key)
  {
        TWGEventFilter outFilter;
        TWGEventFilter filter = (TWGEventFilter)table.FindObject(key);

        if (filter != null && !filter.isDeleted()) {
            outFilter= (TWGEventFilter)filter.clone();
            outFilter.emptyUseList();
        } else
            return null;

        return outFilter;
   }

  /**
   * Handles are built from the stored filters that are not deleted, each carrying its name
   * resolved for the locale.
   */
  public static Vector getFilterHandles(Locale locale)
  {
    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventFilterManager.getFilterHandles()");
    }

    TWGEventFilter[] filters = getUndeletedFilters();

    Vector handles = new Vector(filters.length);
    for (int i = 0; i < filters.length; i++) {
        handles.addElement(makeFilterHandle(filters[i], locale));
    }

    return handles;
  }

  /**
   * Keys that are unknown or belong to deleted filters are skipped, so the result can be shorter
   * than keys.
   */
  public static Vector getFilterHandles(long[] keys, Locale locale)
  {
      TWGEventFilterHandle handle;

      if (TWGRas.isTraceALERTS) {
	  TWGRas.debug(128L, "TWGEventFilterManager.getFilterHandles(), number of keys = " + keys.length);
      }

      Vector handles = new Vector(keys.length);
      for (int i = 0; i < keys.length; i++) {
	  handle = getFilterHandle(keys[i], locale);
	  if (handle != null) {
	      handles.addElement(handle);
	  }
      }

      return handles;
  }

  /**
   * Returns null when the key is unknown or the filter is deleted.
   */
  public static TWGEventFilterHandle getFilterHandle(long key, Locale locale)
  {
    TWGEventFilterHandle handle;

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventFilterManager.getFilterHandle(), key = " + key);
    }

    TWGEventFilter filter = (TWGEventFilter)table.FindObject(key);

    if (filter != null && !filter.isDeleted()) {
	handle = makeFilterHandle(filter, locale);

    } else {
	handle = null;
    }

    return handle;
  }

  private static TWGEventFilterHandle makeFilterHandle(TWGEventFilter filter, Locale locale)
  {
    TWGEventFilterHandle handle = new TWGEventFilterHandle(filter);
    handle.setName(filter.getName(locale));
    return handle;
  }

  /**
   * Unlike the handle methods, this also returns a deleted filter: updateFile clears the delete
   * flag on the stored object and rewrites its record, so the filter is live again in both the
   * table and the file. Returns null only for an unknown key.
   */
  public static TWGEventFilter getFilter(long key, Locale locale) throws DataStoreException
  {
    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventFilterManager.getFilter(), key = " + key);
    }

    TWGEventFilter filter = (TWGEventFilter)table.FindObject(key);
    TWGEventFilter outFilter;

    if (filter != null) {
	if (filter.isDeleted()) {
	    updateFile(filter, NOT_DELETE);
	}
	outFilter = makeFilter(filter, locale);

    } else {
	outFilter = null;
    }

    return outFilter;
  }

  /**
   * Returns a clone whose name is resolved for the locale and whose bundle name is null.
   * replaceFilter reads a null bundle name with a non-null stored one as an edit made from the
   * console.
   */
  private static TWGEventFilter makeFilter(TWGEventFilter filter, Locale locale)
  {
    // make a clone without the server use list
    TWGEventFilter outFilter = (TWGEventFilter)filter.clone();

    outFilter.setName(filter.getName(locale));
    outFilter.setBundleName(null);
    outFilter.emptyUseList();

    // see if we have to set the titles for the event details
    if (filter instanceof TWGSimpleEventFilter) {
      TWGSimpleEventFilter simpleOutFilter = (TWGSimpleEventFilter)outFilter;

      FilterEventType[] types = simpleOutFilter.getEventTypes();

      TWGRas.debug(128L, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + filter.getBundleName());

      // For each event type that has details, the first qualifier is the family and the rest are
      // passed on. For example, qualifiers {"A","B","C"} give family "A" and qualifiers {"B","C"}.
      // A label of null leaves the detail's existing label in place.
      for (int i = 0; i < types.length; i++) {

          if (types[i].getNumDetails() > 0) {
              String[] typeArray = types[i].getQualifiers();

              // An event type with details but no qualifiers ends the method early, so the event
              // types after it get no labels.
              if (typeArray.length <= 0) {
                  TWGRas.debug(128L, "Invalid Filter : " + filter);
                  return outFilter;
              }

              String family = typeArray[0];
              String[] qualifiers = new String[typeArray.length - 1];
              System.arraycopy(typeArray, 1, qualifiers, 0, qualifiers.length);

              for (int j = 0; j < types[i].getNumDetails(); j++) {
                  FilterDetail detail = types[i].getDetail(j);
                  String label = TWGPublishManager.getDetailLabel(locale, family, qualifiers, detail.getId());
                  if (label != null) {
                      detail.setLabel(label);
                  }
              }
          }
      }
    }

    return outFilter;
  }

  /**
   * Adds or merges a filter sent by another server and returns its key, or 0 when the type is
   * unregistered or the store fails. A nonzero serverId makes the filter read-only and records
   * serverId and objectId as a user. If the unique id is already known, the incoming filter takes
   * the existing key and use list, and it replaces the stored filter only when a new user was
   * added or the update stamps differ.
   */
  static long addFilter(TWGEventFilter inFilter, long serverId, long objectId)
  {
     long key = 0;
     Long aKey = null;
     TWGEventFilter myFilter;
     long rc;

     if (getProperties(inFilter.getObjectClassName()) == null) {
         if (TWGRas.isTraceALERTS) {
             TWGRas.debug(128L, "TWGEventFilterManager: unable to add filter, name = " + inFilter.getName() +
                          ", filter properties not found");
         }
         return 0;
     }

     GlobalUniqueID uid = inFilter.getUniqueId();
     if (uid != null) {
         aKey = (Long)uidTable.get(uid);
     }

     try {
         if (serverId != 0) {
	     inFilter.setReadOnly();
         }
	 // The incoming copy is marked as not modified before it is stored, so checkAutoImportFilter
	 // does not report it as modified locally.
	 inFilter.setNotModified();

	 if (aKey == null) {
	     if (serverId != 0) {
	         inFilter.addUser(serverId, objectId);
	     }
	     rc = addFilter(inFilter);
	     // addFilter(TWGEventFilter) returns 0 on success, and only then is the key taken from the
	     // filter.
	     if (rc == 0) {
		 key = inFilter.getKey();
	     }
	 } else {
	     key = aKey.longValue();
	     myFilter = (TWGEventFilter)table.FindObject(key);
	     inFilter.setKey(key);
	     inFilter.setUseList(myFilter.getUseList());
	     if ((serverId != 0 && inFilter.addUser(serverId, objectId)) ||
		 inFilter.getUpdateStamp() != myFilter.getUpdateStamp()) {
		 // A null locale skips the duplicate-name check and the update-stamp increment, so the
		 // stamp from the other server is kept.
		 replaceFilter(inFilter, null, 1);
	     }
	 }

     } catch (DataStoreException e) {
         if (TWGRas.isTraceALERTS) {
             TWGRas.debug(128L, "TWGEventFilterManager: unable to add filter, name = " + inFilter.getName());
         }
     }

     return key;
  }

  /**
   * The duplicate-name check runs only when a locale is given; a duplicate returns
   * RC_DUPLICATE_NAME. Otherwise the filter gets a fresh unique id and is stored, returning 0.
   */
  public static long addNewFilter(TWGEventFilter newFilter, Locale locale)
      throws DataStoreException
  {
    TWGRas.debug(128L, "Checking for duplicates."+locale + newFilter.getName(locale));
    if (locale != null && findDuplicateName(newFilter.getName(locale), 0, locale))  {

        TWGRas.debug(128L, "Found duplicate. ");
	return TWGEventManagerServiceNode.RC_DUPLICATE_NAME;
    }

    newFilter.addUniqueId();
    return addFilter(newFilter);
  }

  /**
   * Stores a new record, then puts the filter in the table and the unique-id map, creates a task
   * and notifies listeners. A DataStoreException from the store reaches the caller before any of
   * that state changes. The method always returns 0.
   */
  public static long addFilter(TWGEventFilter filter) throws DataStoreException
  {
    // save filter to the repository file
    //
    filter.setKey(0);
    byte[] data = filter.toIntelByteBuffer().GetBuffer();
    long key = file.add(data, data.length);

    if (TWGRas.isTraceALERTS) {
	TWGRas.debug(128L, "TWGEventFilterManager.addFilter(), key = " + key);
    }

    // save filter to internal table
    //
    filter.setKey(key);
    table.InsertObject(key, filter);

    // add a mapping from global unique id to key
    //
    GlobalUniqueID uid = filter.getUniqueId();
    if (uid != null) {
        uidTable.put(uid, new Long(key));
    }
    
    // create a filter task object for this event filter
    //
    if (filter.getClass().getName().equals("com.syrerio.twg.alertmgr.TWGSimpleEventFilter"))
    {
      createTask(key);
    }

    // notify listeners that a new filter has been added
    //
    if (!listeners.isEmpty()) {
	notifyAddFilter(filter);
    }

    return 0;
  }

  /**
   * Returns RC_INVALID_KEY for an unknown key, RC_DUPLICATE_NAME for a clash with another filter's
   * localized name, RC_FILTER_REFERENCED when an action plan uses the filter and mode lacks the
   * DO_CONFIRM bits, and otherwise 0. newFilter itself, not a copy, becomes the stored object.
   */
  public static long replaceFilter(TWGEventFilter newFilter, Locale locale, int mode)
      throws DataStoreException
  {
    if (TWGRas.isTraceALERTS) {
	TWGRas.debug(128L, "TWGEventFilterManager.replaceFilter(), key = " + newFilter.getKey());
    }

    long key = newFilter.getKey();
    TWGEventFilter filter = (TWGEventFilter)table.FindObject(key);
    if (filter == null)
        return TWGEventManagerServiceNode.RC_INVALID_KEY;

    // Do not allow duplicate names
    if (locale != null && findDuplicateName(newFilter.getName(locale), key, locale))
	return TWGEventManagerServiceNode.RC_DUPLICATE_NAME;

    // only check usage if not importing actionplan filter
    if ((mode & TWGEventManagerServiceNode.DO_CONFIRM) != TWGEventManagerServiceNode.DO_CONFIRM && TWGEventActionPlanManager.findFilterReference(key))
	return TWGEventManagerServiceNode.RC_FILTER_REFERENCED;

    // increment update stamp when a locale is given
    if (locale != null) {
        newFilter.updateStamp();
    }

    // record new name if changed
    String newName = null;

    // With a locale, the new name is compared with the old name resolved for that locale. Without
    // one, the raw names are compared. A change is later pushed to the remote task title.
    if ((locale != null && !newFilter.getName().equals(filter.getName(locale))) ||
	(locale == null && !newFilter.getName().equals(filter.getName()))) {
	newName = newFilter.getName();
    }

    // reset bundle name if renamed in console
    if (locale != null && newFilter.getBundleName() == null &&
	filter.getBundleName() != null) {
	if (newFilter.getName().equals(filter.getName(locale))) {
	    newFilter.setName(filter.getName());
	    newFilter.setBundleName(filter.getBundleName());

	} else if (newFilter.isDefault()) {
	    newFilter.setDefaultFlag(false);
	}
    }

    // preserve use list if new one is empty
    if (newFilter.getUseList().Count() == 0 && filter.getUseList().Count() > 0) {
	newFilter.setUseList(filter.getUseList());
    }

    // add to hash, update file, send change notifications
    filter = newFilter;
    table.InsertObject(key, filter);
    updateFile(filter, NOT_DELETE);

    if (newName != null) {
      ServiceNode remoteTaskMgrSvcNode = null;
      try {
	remoteTaskMgrSvcNode = new ServiceNode();
	if(remoteTaskMgrSvcNode != null) {
	  // The task id is built from the filter key in the same form that createTask and deleteFilter
	  // use, so the title change reaches that filter's task. getToid returns -1 when no such task
	  // exists.
	  String taskstring= "Tivoli|Eventmgr|TWGEventLog|" + String.valueOf(key);
	  long toid = TWGRemoteTaskManager.getToid(remoteTaskMgrSvcNode, taskstring );
	  if (toid != -1)
	    TWGRemoteTaskManager.setTaskTitle(remoteTaskMgrSvcNode, toid,newName);
          remoteTaskMgrSvcNode.Close();
        }
      } catch (ServiceNodeException e) {
         if (TWGRas.isTraceALERTS) {
	     TWGRas.debug(128L, "TWGEventFilterManager.replaceFilter(): exception!", e);
         }
      }

      remoteTaskMgrSvcNode = null;
    }

    if (!listeners.isEmpty()) {
      notifyReplaceFilter(filter);
    }

    return 0;
  }

  /**
   * Empties the use list of every filter that has users. Each such filter is then deleted with
   * mode 1, unless an action plan owned locally refers to it. If a filter is kept, its emptied
   * list is written to the file only if some later update rewrites its record.
   */
  static void deleteDistributedFilters()
  {
    TWGEventFilter filter;

    Object[] objects = table.GetAllObjects();
    for (int i = 0; i < objects.length; i++) {
	filter = (TWGEventFilter)objects[i];
	if (filter.getUseList().Count() > 0) {
	    filter.emptyUseList();
	    try {
	        if (!TWGEventActionPlanManager.findLocalOwnedFilterReference(filter.getKey())) {
		   deleteFilter(filter.getKey(), 1);
	        }
	    } catch (DataStoreException e) {
	        if (TWGRas.isTraceALERTS) {
                    TWGRas.debug(128L, "TWGEventFilterManager: unable to delete filter, name = " + filter.getName());
		}
	    }
      }
    }
  }

  /**
   * Removes the given server and object as a user of each filter, and deletes the filters left
   * with no users unless a locally owned action plan refers to them. Filters whose unique ids are
   * in updateIds are left out, so a filter being re-imported keeps this user.
   */
  static void deleteDistributedFilters(long serverId, long objectId, GlobalUniqueID[] updateIds)
  {
    TWGEventFilter filter;
    LongValueSet updateKeys = null;

    // convert global unique ids of filters being updated/imported into keys
    //
    if (updateIds != null) {

        // Unique ids with no mapping are skipped. For example, three ids with two known give a
        // keys array of length 3 with cnt 2, and the set holds only the first two keys. updateKeys
        // stays null when none are known.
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

    Object[] objects = table.GetAllObjects();
    for (int i = 0; i < objects.length; i++) {

        filter = (TWGEventFilter)objects[i];
        // The order of the conditions matters: removeUser runs only for filters that are not
        // deleted and are not in the update set, and the count is checked only after a user was
        // actually removed.
        if (!filter.isDeleted() &&
	    (updateKeys == null || updateKeys.Find(filter.getKey()) == -1) &&
	    filter.removeUser(serverId, objectId) &&
	    filter.getUseList().Count() == 0) {

	    try {
	        if (!TWGEventActionPlanManager.findLocalOwnedFilterReference(filter.getKey())) {
		    deleteFilter(filter.getKey(), 1);
                }
	    } catch (DataStoreException e) {
                if (TWGRas.isTraceALERTS) {
                    TWGRas.debug(128L, "TWGEventFilterManager: unable to delete filter, name = " + filter.getName());
	        }
	    }
      }
    }
  }

  /**
   * Deletion is soft. The record is rewritten with its delete flag set, and the object stays in
   * the table flagged until the next initialize removes the record. Returns RC_INVALID_KEY for an
   * unknown key and RC_FILTER_REFERENCED when an action plan uses the filter and mode lacks the
   * DO_CONFIRM bits. A second request for a deleted filter returns 0 without notifying anyone
   * again.
   */
  public static long deleteFilter(long key, int mode)  throws DataStoreException
  {
    if (TWGRas.isTraceALERTS) {
	TWGRas.debug(128L, "TWGEventFilterManager.deleteFilter(), key = " + key);
    }

    TWGEventFilter filter = (TWGEventFilter)table.FindObject(key);
    if (filter == null)
        return TWGEventManagerServiceNode.RC_INVALID_KEY;

    // ignore duplicate requests
    if (filter.isDeleted()) {
        return 0;
    }

    // only check usage if not importing actionplan filter
    if ((mode & TWGEventManagerServiceNode.DO_CONFIRM) != TWGEventManagerServiceNode.DO_CONFIRM && TWGEventActionPlanManager.findFilterReference(key)) {
	return TWGEventManagerServiceNode.RC_FILTER_REFERENCED;
    }

    // clear use list and update file and notify listeners
    filter.emptyUseList();
    updateFile(filter, DELETE);

    // remove any UID mapping
    GlobalUniqueID uid = filter.getUniqueId();
    if (uid != null) {
        uidTable.remove(uid);
    }

    // delete any associated Filter Task Objects for this filter
    //
    ServiceNode remoteTaskMgrSvcNode = null;
    try {
      remoteTaskMgrSvcNode = new ServiceNode();
      if(remoteTaskMgrSvcNode != null) {
        String taskstring= "Tivoli|Eventmgr|TWGEventLog|" + String.valueOf(key);
        TWGRemoteTaskManager.deleteTask(remoteTaskMgrSvcNode, taskstring );
        remoteTaskMgrSvcNode.Close();
      }
    } catch (ServiceNodeException e) {
       if (TWGRas.isTraceALERTS) {
	   TWGRas.debug(128L, "TWGEventFilterManager.deleteFilter(): exception!", e);
       }
    }

    remoteTaskMgrSvcNode = null;

    if (!listeners.isEmpty()) {
	notifyDeleteFilter(key);
    }

    // After the listeners, the action plan manager is told that the key is gone.
    TWGEventActionPlanManager.deleteFilter(key);

    return 0;
  }

  /**
   * Compares names resolved for the locale, ignoring case, and skips deleted filters and the
   * filter whose key is ignoreKey. replaceFilter passes the key being replaced, so a filter does
   * not clash with itself; addNewFilter passes 0.
   */
  public static boolean findDuplicateName(String name, long ignoreKey, Locale locale)
  {
    TWGEventFilter filter;
    Object[] objects = table.GetAllObjects();
    for (int i = 0; i < objects.length; i++) {
        filter = (TWGEventFilter)objects[i];
 	TWGRas.debug(128L, "In LOOP : " + filter.getName(locale) + ">>" + name);
	if (!filter.isDeleted() && filter.getKey() != ignoreKey &&
	    filter.getName(locale).equalsIgnoreCase(name)) {
	    TWGRas.debug(128L, "Returning true..");
	    return true;
	}
    }
    TWGRas.debug(128L, "Returning false..");
    return false;
  }

  /**
   * Treats name as a resource key and looks it up in each filter's own bundle for the locale. If
   * that fails for any reason, including a null bundle name, for which ResourceBundle.getBundle
   * throws, the raw name is used. Returns the first filter that is not deleted, is not ignoreKey
   * and has a matching localized name, ignoring case, or null if none matches.
   */
  public static TWGEventFilter getFilter(String name, long ignoreKey, Locale locale){
    TWGEventFilter filter;
    TWGEventFilter returned_filter = null;
    Object[] objects = table.GetAllObjects();
    for (int i = 0; i < objects.length; i++) {
        filter = (TWGEventFilter)objects[i];
        String filterbundle = filter.getBundleName(); 
        String nameString = null;
        ResourceBundle resBundle = null;
        try {
          resBundle = ResourceBundle.getBundle(filterbundle, locale);
          nameString = resBundle.getString(name);
        }
        catch (Exception e) {
          nameString = name;
        }

	if (!filter.isDeleted() && filter.getKey() != ignoreKey &&
	    filter.getName(locale).equalsIgnoreCase(nameString)) {
		return filter;
		}
	}

    return returned_filter;
  }


  /**
   * checkImportFilter uses this to find a name clash with any other filter while skipping the
   * stored copy that has the incoming filter's unique id.
   */
  public static boolean findDuplicateName(String name, GlobalUniqueID ignoreId, Locale locale)
  {
    TWGEventFilter filter;

    Object[] objects = table.GetAllObjects();
    for (int i = 0; i < objects.length; i++) {
        filter = (TWGEventFilter)objects[i];
	// A filter without a unique id is never the ignored one; the enumerator and addNewFilter give
	// ids to the filters they create.
	if (!filter.isDeleted() &&
	    (filter.getUniqueId() == null || !filter.getUniqueId().equals(ignoreId)) &&
	    filter.getName(locale).equalsIgnoreCase(name)) {
	    return true;
        }
    }

    return false;
  }

  /**
   * The bookkeeping for uninstalled event types runs before the filter is checked, so it happens
   * even for an unknown or deleted key, which always gives false.
   */
  public static boolean matchEvent(long key, TWGPartialEvent event)
  {
    TWGEventFilter filter = (TWGEventFilter)table.FindObject(key);
    
    // event types marked as uninstalled get their bundle name updated
    String type = event.getType();
    if ( TWGPublishManager.getFromUninstalledHash(type))
    {   
        TWGPublishManager.removeFromUninstalledHash(type);
        TWGPublishManager.updateBundleName(type);
    }
    if (filter != null && !filter.isDeleted()) {
	return filter.matchEvent_(event);
    }

    return false;
  }

  /**
   * The flag is set on the object itself, so the in-memory filter and its record agree. The whole
   * record at the filter's key is then rewritten.
   */
  private static void updateFile(TWGEventFilter filter, boolean flag) throws DataStoreException
  {
    // update/delete a filter in the repository file
    //
    filter.setDeleteFlag(flag);
    byte[] data = filter.toIntelByteBuffer().GetBuffer();
    file.update(filter.getKey(), data, data.length);
  }

  /**
   * Returns the stored objects, not clones. Filters that are not deleted fill the front of temp,
   * and when some are deleted, only that front part is copied. For example, 5 filters with 2
   * deleted give a result of length 3.
   */
  private static TWGEventFilter[] getUndeletedFilters()
  {
    Object[] objects = table.GetAllObjects();
    TWGEventFilter[] temp = new TWGEventFilter[objects.length];
    int cnt = 0;
    int j = 0;

    for (int i = 0; i < objects.length; i++) {
        TWGEventFilter filter = (TWGEventFilter)objects[i];
        if (filter.isDeleted()) {
	    cnt++;
        } else {
            temp[j++] = filter;
        }
    }

    TWGEventFilter[] filters;
    if (cnt == 0) {
        filters = temp;
    } else {
        filters = new TWGEventFilter[temp.length - cnt];
        for (int i = 0; i < filters.length; i++) {
	    filters[i] = temp[i];
        }
    }

    return filters;
  }

  /**
   * Adds the type of each event type that has more than one qualifier, taken from every stored
   * simple filter, deleted or not.
   */
  static void getEventTypes(StringList typeList)
  {
    Object[] objects = table.GetAllObjects();
    for (int i = 0; i < objects.length; i++) {
	TWGEventFilter filter = (TWGEventFilter)objects[i];
	if (filter instanceof TWGSimpleEventFilter) {
	    TWGSimpleEventFilter simpleFilter = (TWGSimpleEventFilter)filter;
	    FilterEventType[] types = simpleFilter.getEventTypes();
	    if (types != null) {
	        for (int j = 0; j < types.length; j++) {
	            String[] qualifiers = types[j].getQualifiers();
	            if (qualifiers != null && qualifiers.length > 1) {
	                typeList.InsertString(types[j].getType());
		    }
	        }
	    }
	}
    }
  }

  /**
   * An empty version record is read as VERSION_ONE; otherwise the 4-byte value stored under
   * VERSION_KEY is returned.
   */
  static int readFileVersion(DataStore file) throws DataStoreException
  {
      if (file.length(VERSION_KEY) == 0) {
	  return VERSION_ONE;  // old file version

      } else {
	  byte[] buf = new byte[4];
	  file.read(VERSION_KEY, buf, buf.length);
	  return IntelByteBuffer.ReadLONG(buf, 0);
      }
  }

  // for table build
  //
  private static class EnumerateAllFilters implements DataStoreEnumeration
  {
      private LongKeyTable filters;
      private LongValueSet deleteKeys = new LongValueSet();
      private LongValueSet updateKeys = new LongValueSet();

      /**
       * Holds the default names not yet matched. Each name is removed on its first match, so only
       * one record per default name gets the bundle name added.
       */
      private Vect filterNoBundle = new Vect(V1_DEFAULTS.length);
      private int inVersion;


      public EnumerateAllFilters(LongKeyTable table) throws DataStoreException
      {
	  filters = table;

	  for (int i = 0; i < V1_DEFAULTS.length; i++) {
	      filterNoBundle.addElement(V1_DEFAULTS[i]);
	  }

	  // read the file version
	  inVersion = readFileVersion(file);
      }

      /**
       * Version-one records are read as TWGEarlyEventFilter and converted to simple filters. Newer
       * records are built by TWGEventFilter.newEventFilter, and a record it cannot parse is
       * skipped: it stays in the file but not in the table. Records with the delete flag are only
       * queued for removal.
       */
      public void element(long key, byte[] data, int length)
      {
	  if (key > RESERVED_FILTER_SLOTS) {
	      TWGEventFilter filter;

	      if (inVersion < VERSION_TWO) {
		  if (TWGEarlyEventFilter.filterDeleted(data)) {
		      deleteKeys.InsertValue(key);
		      return;
		  }
		  TWGEarlyEventFilter old = new TWGEarlyEventFilter(new IntelByteBuffer(data));
		  filter = new TWGSimpleEventFilter(old);

	      } else {
		  if (TWGEventFilter.filterDeleted(data)) {
		      deleteKeys.InsertValue(key);
		      return;
		  }

		  filter = TWGEventFilter.newEventFilter(new IntelByteBuffer(data));
		  if (filter == null) {
		      if (TWGRas.isTraceALERTS) {
			  TWGRas.debug(128L, "TWGEventFilterManager.enumerate: unable to create filter, key = " + key);
		      }
		      if (TWGOutput.outputEnabled)
			  System.out.println("TWGEventFilterManager.enumerate: unable to create filter, key = " + key);
		      return;  // skip bad filters
		  }
	      }

	      if (inVersion < VERSION_TWO) {
		  // retrofit old default filters with bundle name
		  //
		  if (!filterNoBundle.isEmpty() && filter.isDefault()) {
		      for (int i = 0; i < filterNoBundle.size(); i++) {
			  if (filter.getName().equals((String)(filterNoBundle.elementAt(i)))) {
			      if (filter.getBundleName() == null) {
				  filter.setBundleName("com.syrerio.twg.alertmgr.TWGEventServerBundle");
			      }
			      filterNoBundle.removeElementAt(i);
			      break;
			  }
		      }
		  }

		  // changes in V2 should be persisted in file

		  updateKeys.InsertValue(key);
	      }

	      // add a missing unique id
	      //
	      GlobalUniqueID uid = filter.getUniqueId();
	      // A filter without a unique id gets one, and its record is queued for rewriting so the
	      // new id persists.
	      if (uid == null) {
		  filter.addUniqueId();
		  uid = filter.getUniqueId();
		  updateKeys.InsertValue(key);
	      }

	      // add a mapping from global unique id to key
	      //
	      uidTable.put(uid, new Long(key));

	      filter.setKey(key);
	      filters.InsertObject(key, filter);
	  }
      }

      public long[] getDeleteKeys()
      {
	  return deleteKeys.GetValues();
      }

      public long[] getUpdateKeys()
      {
	  return updateKeys.GetValues();
      }

      public boolean updateVersion()
      {
	  // True whenever the file's version is not the current version, in either direction.
	  return inVersion != version;
      }
  }

  // IPC event filter subscription management
  //
  public static TWGEventFilter[] subscribeToManager(String ipcPath, long cmdCode)
  {
      if (TWGRas.isTraceALERTS) {
	  TWGRas.debug(128L, "TWGEventFilterManager.subscribeToManager(), ipcPath = " + ipcPath);
      }

      // remove subscriber if already registered
      FilterSubscriber oldSub = (FilterSubscriber)subscribers.remove(ipcPath);
      if (oldSub != null) {
	 numBadCmdRc.remove(ipcPath);
         removeTWGEventFilterListener(oldSub);
      }

      // add a new subscriber instance
      FilterSubscriber newSub = new FilterSubscriber(ipcPath, cmdCode);
      subscribers.put(ipcPath, newSub);
      numBadCmdRc.put(ipcPath, new Integer(0));
      addTWGEventFilterListener(newSub);
      return newSub.getInitFilters();
  }

  /**
   * The listener first receives clones of all filters that are not deleted, each with its use list
   * emptied, and only then is added to the listeners vector.
   */
  public static void addTWGEventFilterListener(TWGEventFilterListener listener)
  {
    // the listener receives a copy of all the filters
    TWGEventFilter[] filters = getUndeletedFilters();
    TWGEventFilter[] outFilters = new TWGEventFilter[filters.length];
    for (int i = 0; i < filters.length; i++) {
        outFilters[i] = (TWGEventFilter)filters[i].clone();
        outFilters[i].emptyUseList();
    }
    listener.addFilters(outFilters);

    // add listener to the filtermgr's vector
    listeners.addElement(listener);
  }

  /**
   * Does nothing when the path is not subscribed. CommandComplete also calls this once a path has
   * failed too many times.
   */
  public static void unsubscribeFromManager(String ipcPath)
  {
      if (TWGRas.isTraceALERTS) {
	  TWGRas.debug(128L, "TWGEventFilterManager.unsubscribeFromManager(), ipcPath = " + ipcPath);
      }

      // remove existing subscriber instance

      FilterSubscriber oldSub = (FilterSubscriber)subscribers.remove(ipcPath);
      if (oldSub != null) {
	  numBadCmdRc.remove(ipcPath);
          removeTWGEventFilterListener(oldSub);
      }
  }

  public static void removeTWGEventFilterListener(TWGEventFilterListener listener)
  {
    listeners.removeElement(listener);
  }

  /**
   * One clone with an empty use list is made, and then each listener receives its own clone of it,
   * so no two listeners share an object.
   */
  private static void notifyAddFilter(TWGEventFilter filter)
  {
      Enumeration enumeration;

      // the listeners receive a copy of the filter
      TWGEventFilter outFilter = (TWGEventFilter)filter.clone();
      outFilter.emptyUseList();

      enumeration = listeners.elements();
      while (enumeration.hasMoreElements()) {
	  ((TWGEventFilterListener)enumeration.nextElement()).addFilter((TWGEventFilter)outFilter.clone());
      }
  }

  private static void notifyReplaceFilter(TWGEventFilter filter)
  {
      Enumeration enumeration;

      // the listener receives a copy of the filter
      TWGEventFilter outFilter = (TWGEventFilter)filter.clone();
      outFilter.emptyUseList();

      enumeration = listeners.elements();
      while (enumeration.hasMoreElements()) {
	  ((TWGEventFilterListener)enumeration.nextElement()).replaceFilter((TWGEventFilter)outFilter.clone());
      }
  }

  /**
   * Listeners receive only the key of the deleted filter.
   */
  private static void notifyDeleteFilter(long key)
  {
      Enumeration enumeration;

      enumeration = listeners.elements();
      while (enumeration.hasMoreElements()) {
	  ((TWGEventFilterListener)enumeration.nextElement()).deleteFilter(key);
      }
  }

  /**
   * Turns listener callbacks into IPC commands with the code cmdCode sent to ipcPath, and is also
   * the completion listener for those commands, so each result updates the path's failure count.
   */
  private static class FilterSubscriber implements TWGEventFilterListener, CommandCompleteListener
  {
      private String ipcPath;
      private long cmdCode;
      private TWGEventFilter[] initFilters;

      FilterSubscriber(String ipcPath, long cmdCode)
      {
	  this.ipcPath = ipcPath;
	  this.cmdCode = cmdCode;
      }

      TWGEventFilter[] getInitFilters()
      {
	  return initFilters;
      }

      public void addFilters(TWGEventFilter[] filters)
      {
	  if (TWGRas.isTraceALERTS) {
	      TWGRas.debug(128L, "TWGEventFilterManager$FilterSubscriber.addFilters()");
	  }

	  // filter list is saved to be returned to the subscriber
	  initFilters = filters;
      }

      public void addFilter(TWGEventFilter filter)
      {
	  if (TWGRas.isTraceALERTS) {
	      TWGRas.debug(128L, "TWGEventFilterManager$FilterSubscriber.addFilter(), key = " + filter.getKey());
	  }

	  // the handler receives a copy of the filter
	  FilterNotifyCommand cmd = new FilterNotifyCommand(cmdCode, this);
	  cmd.SetDestinationAddress(ipcPath);
	  cmd.addParmsForAddFilter(filter);
	  // The result of sendAsynchCommand is not used here; the failure count changes only in
	  // CommandComplete.
	  sendAsynchCommand(cmd);
      }

      public void replaceFilter(TWGEventFilter filter)
      {
	  if (TWGRas.isTraceALERTS) {
	      TWGRas.debug(128L, "TWGEventFilterManager$FilterSubscriber.replaceFilter(), key = " + filter.getKey());
	  }

	  // the handler receives a copy of the filter
	  FilterNotifyCommand cmd = new FilterNotifyCommand(cmdCode, this);
	  cmd.SetDestinationAddress(ipcPath);
	  cmd.addParmsForReplaceFilter(filter);
	  sendAsynchCommand(cmd);
      }

      public void deleteFilter(long key)
      {
	  if (TWGRas.isTraceALERTS) {
	      TWGRas.debug(128L, "TWGEventFilterManager$FilterSubscriber.deleteFilter(), key = " + key);
	  }

	  FilterNotifyCommand cmd = new FilterNotifyCommand(cmdCode, this);
	  cmd.SetDestinationAddress(ipcPath);
	  cmd.addParmsForDeleteFilter(key);
	  sendAsynchCommand(cmd);
      }

      /**
       * A zero return code resets the path's count to 0, writing only when it was nonzero. A
       * nonzero code increments it: counts go 0, 1, 2, and the third failure in a row gives 3,
       * which is not below MAX_FAILED_NOTIFICATION, so the path is unsubscribed. A missing count
       * means the path was already removed, and the completion is ignored.
       */
      public void CommandComplete(Command cmd)
      {
	  if (cmd.ReturnCode() == 0) {
	      // reset non-responsive count
	      Integer numBadRc = (Integer)numBadCmdRc.get(ipcPath);
	      if (numBadRc == null || numBadRc.intValue() == 0) {
		  // ignore bogus command complete
	      } else {
		  numBadCmdRc.put(ipcPath, new Integer(0));
	      }

	  } else {
	      // increment non-responsive count
	      if (TWGRas.isTraceALERTS) {
		  TWGRas.debug(128L, "TWGEventFilterManager$FilterSubscriber.CommandComplete(): notify " + cmd.DestinationAddress() + " rc = " + Long.toHexString(cmd.ReturnCode()));
	      }

	      Integer numBadRc = (Integer)numBadCmdRc.get(ipcPath);
	      if (numBadRc == null) {
		  // ignore bogus command complete
		  return;
	      }

	      int cnt = numBadRc.intValue() + 1;
	      if (cnt < MAX_FAILED_NOTIFICATION) {
		  numBadCmdRc.put(ipcPath, new Integer(cnt));
	      } else {

		  if (TWGRas.isTraceALERTS) {
		      TWGRas.debug(128L, "TWGEventFilterManager$FilterSubscriber.CommandComplete(): notify " + cmd.DestinationAddress() + " failed " + cnt + " times, removed from subscribers");
		  }
		  unsubscribeFromManager(ipcPath);
	      }
	  }
      }
  }

  /**
   * Each command carries a 4-byte operation number as its first parameter: 1 for add, 2 for
   * replace, 3 for delete. The second parameter is the serialized filter, or for delete the key as
   * 8 bytes.
   */
  private static class FilterNotifyCommand extends Command
  {
      FilterNotifyCommand(long cmdCode, CommandCompleteListener listener)
      {
	  super(cmdCode, listener);
      }

      void addParmsForAddFilter(TWGEventFilter filter)
      {
	  // Parameter 1 is eventFeaturePropertyNumber = 1
	  // Parameter 2 is eventFilter
	  byte[] buf = new byte[4];
	  IntelByteBuffer.WriteLONG(buf, 1, 0);
	  AttachInputParm(buf);
	  AttachInputParm(filter.toIntelByteBuffer().GetBuffer());
      }

      void addParmsForReplaceFilter(TWGEventFilter filter)
      {
	  // Parameter 1 is eventFeaturePropertyNumber = 2
	  // Parameter 2 is eventFilter
	  byte[] buf = new byte[4];
	  IntelByteBuffer.WriteLONG(buf, 2, 0);
	  AttachInputParm(buf);
	  AttachInputParm(filter.toIntelByteBuffer().GetBuffer());
      }

      void addParmsForDeleteFilter(long key)
      {
	  // Parameter 1 is eventFeaturePropertyNumber = 3
	  // Parameter 2 is eventFilterKey
	  byte[] buf = new byte[4];
	  IntelByteBuffer.WriteLONG(buf, 3, 0);
	  AttachInputParm(buf);

	  buf = new byte[8];
	  IntelByteBuffer.WriteLong64(buf, key, 0);
	  AttachInputParm(buf);
      }
  }

  /**
   * Sends through the event server's service node. Returns false, after tracing, when the node is
   * closed, the node reports an error or the send is interrupted.
   */
  private static boolean sendAsynchCommand(Command cmd)
  {
      boolean rc = false;

      try {
        TWGEventServer.getServiceNode().SendAsynchCommand(cmd);
	rc = true;
      } catch (ServiceNodeClosedException e) {
	if (TWGRas.isTraceALERTS)
	{
	  TWGRas.debug(128L, "TWGEventFilterManager.sendAsynchCommand(): exception!", e);
	}
      }
      catch (ServiceNodeException e)
      {
	if (TWGRas.isTraceALERTS)
	{
	  TWGRas.debug(128L, "TWGEventFilterManager.sendAsynchCommand(): exception!", e);
	}
      }
      catch (InterruptedException e)
      {
	if (TWGRas.isTraceALERTS)
	{
	  TWGRas.debug(128L, "TWGEventFilterManager.sendAsynchCommand(): exception!", e);
	}
      }
      return rc;
  }

  // Task support
  //

  public static long createTask(long filterkey)
  {
    ServiceNode remoteTaskMgrSvcNode = null;
    long toid = 0;
    TWGEventFilter filter = (TWGEventFilter)table.FindObject(filterkey);
    if (filter == null) {
        if (TWGRas.isTraceALERTS)
        {
          TWGRas.debug(128L, "TWGEventFilterManager.createTask(): unable to find filter, key = " + filterkey);
        }
        return 0;
    }

    try {
      remoteTaskMgrSvcNode = new ServiceNode();
      if(remoteTaskMgrSvcNode != null) {
        toid = createTask(filter.getKey(), filter.getName(), filter.getBundleName(), remoteTaskMgrSvcNode);
        remoteTaskMgrSvcNode.Close();
      }
    } catch (ServiceNodeException e) {
       if (TWGRas.isTraceALERTS) {
	   TWGRas.debug(128L, "TWGEventFilterManager.createTask(): exception!", e);
       }
    }

    remoteTaskMgrSvcNode = null;
    return toid;
  }

  /**
   * Builds the task properties for one filter and returns the id from createDefaultTask, or 0 when
   * task creation fails. The task id is built from the filter key, the same form that
   * replaceFilter and deleteFilter use to find this task. The indexed keys come out as
   * "Client.0.Class" and similar.
   */
  public static long createTask(long filterkey, String filtername, String bundlename, ServiceNode remoteTaskMgrSvcNode)
  {
    Properties properties = new Properties();
    properties.put("TaskID",   "Tivoli|Eventmgr|TWGEventLog|" + String.valueOf(filterkey));
    properties.put("Title",    filtername);
    if (bundlename != null)
      properties.put("ResourceBundle",    bundlename);
    properties.put("helpTopicsMapping","com.syrerio.twg.alertmgr.TWGEventmgrHelp");

    // A registered icon base name replaces the default one. For example,
    // "com.syrerio.twg.alertmgr.images.filter" becomes "/com/syrerio/twg/alertmgr/images/filter",
    // and the sizes below add "32.gif" or "16.gif" to it.
    String iconname = "/com/syrerio/twg/alertmgr.filter";
    TWGEventFilter filter = (TWGEventFilter)table.FindObject(filterkey);
    TWGEventManageProperties eventFilterProperties = getProperties(filter.getObjectClassName());
    if (eventFilterProperties != null)
       {
      iconname = eventFilterProperties.getIconName();
      iconname = "/" + iconname.replace('.', '/');
       }

    properties.put("Icon.Large",       iconname + "32.gif");
    properties.put("Icon.Large.Selected",  iconname + "32.gif");
    properties.put("Icon.Small",       iconname + "16.gif");
    properties.put("Icon.Small.Selected",  iconname + "16.gif");
    properties.put("Icon.Toolbar",     iconname + "32.gif");
    properties.put("GUI",      "class:com.syrerio.twg.alertmgr.TWGEventTaskFrame | parms:TWGEventLog-" + new Long(filterkey).toString() );
    properties.put("ServiceNode", "TWGEventServer");
    properties.put(MessageFormat.format("Client.{0}.Class",   new Object[] { new Integer(0) }), "com.syrerio.twg.engine.TWGManagedObject");
    properties.put(MessageFormat.format("Client.{0}.Bind",   new Object[] { new Integer(0) }),   "Class.soft");
    properties.put(MessageFormat.format("Subtask.{0}.ID", new Object[] { new Integer(0) }),  "TWGEventLog" + filterkey + "Subtask");
    properties.put(MessageFormat.format("Subtask.{0}.Context", new Object[] { new Integer(0) }), "interactive:true | server:true | client:ignore | targeted:multi");
    properties.put(MessageFormat.format("Subtask.{0}.Actions", new Object[] { new Integer(0) }), "double-click | drag-drop | drag-drop-multi");
    properties.put("ParentTaskID",   "Tivoli|Eventmgr|TWGEventLog");

    try {
      return   TWGRemoteTaskManager.createDefaultTask(remoteTaskMgrSvcNode, properties,    "com.syrerio.twg.alertmgr.TWGEventExtension");
    }
    catch(TWGTaskCreationException ex) {
      if (TWGRas.isTraceALERTS) {
	  TWGRas.debug(128L, "TWGEventFilterManager.createTask(): exception!", ex);
      }
      return 0;
    }
  }

  private static void discoverOemEventFilters()
  {
      // Looks in the "extensions" directory for files ending in ".TWGEventFilterExt". With none
      // found, it logs this and returns.
      String[] dirlist = SuffixFilenameFilter.findFilenamesWithSuffix("extensions", ".TWGEventFilterExt");

      if (dirlist==null || dirlist.length == 0) {

        if(TWGRas.isTraceALERTS) {
	    TWGRas.debug(128L, "TWGEventFilterManager: No event filter extensions");
	}

	if (TWGOutput.outputEnabled)
	    System.out.println("TWGEventFilterManager: No event filter extensions");

        return;
      }

      for (int i = 0; i < dirlist.length; i++)
      {
	// indicate which file we are working on
	if(TWGRas.isTraceALERTS)
	  TWGRas.debug(128L, "TWGEventFilterManager: Processing event filter extension file: " + dirlist[i]);

        // Each file is handled on its own. An IOException is logged and the loop goes on to the
        // next file.
        File propFile = new File("extensions", dirlist[i]);
        try
        {
          // open the extension file
          FileInputStream fis = new FileInputStream( propFile );

          // load the properties file
          Properties props = new Properties();
          props.load(fis);
          fis.close();

          String className = props.getProperty(EVENT_FILTER_CLASS);
          String guiClassName = props.getProperty(EVENT_FILTER_GUI_CLASS);
          String iconName = props.getProperty(EVENT_FILTER_ICON);
          String bundleName = props.getProperty(EVENT_FILTER_BUNDLE);
          String titleKey = props.getProperty(EVENT_FILTER_TITLE_KEY);
          String guiTitleKey = props.getProperty(EVENT_FILTER_GUI_TITLE_KEY);
          String adapterClass = props.getProperty(EVENT_FILTER_ADAPTER);
          String msg;

          // A class that is already registered, built in or from an earlier file, is skipped, so
          // the first registration of a class name is kept.
          if ((className != null) && (properties.get(className) != null)) {
            continue;
          }

          boolean error = false;
          if (className == null)
          {
            msg = "TWGEventFilterManager: Error loading file "+propFile.getAbsolutePath()+", property "+
                    EVENT_FILTER_CLASS+" not defined";
            if (TWGRas.isTraceALERTS) {
                TWGRas.error(128L,msg);
            }
            if (TWGOutput.outputEnabled) {
                System.out.println(msg);
            }
            error = true;
          } else {
             // Every check runs even after one fails, so all problems with a class are logged
             // together. Cloneable must be among the class's directly declared interfaces. The
             // constructor taking IntelByteBuffer and the size, toIntelByteBuffer and
             // matchEvent(TWGPartialEvent) methods are looked up as public members, which
             // getMethod also finds when they are inherited.
             try
             {
                 boolean good = false;
                 Class cls = Class.forName(className);
                 Class[] interfaces = cls.getInterfaces();
                 for (int j = 0; j < interfaces.length && !good ; j++ )
                 {
                     if (interfaces[j].getName().equals("java.lang.Cloneable"))
                         good = true;
                 }
                 if (!good) {
                     msg = "TWGEventFilterManager: Error loading file "+propFile.getAbsolutePath()+
                             ", Cloneable interface not implemented in class "+className;
                     if (TWGRas.isTraceALERTS) {
                        TWGRas.error(128L,msg);
                     }
                     if (TWGOutput.outputEnabled) {
                        System.out.println(msg);
                     }
                 }
                 try
                 {
                     Class parmTypes[] = { Class.forName("com.syrerio.twg.libs.IntelByteBuffer") };
                     cls.getConstructor(parmTypes);
                 } catch (NoSuchMethodException e) {
                     msg = "TWGEventFilterManager: Error loading file "+propFile.getAbsolutePath()+
                             ", constructor that takes IntelByteBuffer not declared in class "+className;
                     if (TWGRas.isTraceALERTS) {
                        TWGRas.error(128L,msg);
                     }
                     if (TWGOutput.outputEnabled) {
                         System.out.println(msg);
                     }
                     good = false;
                 }
                 try
                 {
                     Class parmTypes[] = { };
                     cls.getMethod("size", parmTypes);
                 } catch (NoSuchMethodException e) {
                     msg = "TWGEventFilterManager: Error loading file "+propFile.getAbsolutePath()+
                             ", size() method not declared in class "+className;
                     if (TWGRas.isTraceALERTS) {
                        TWGRas.error(128L,msg);
                     }
                     if (TWGOutput.outputEnabled) {
                         System.out.println(msg);
                     }
                     good = false;
                 }
                 try
                 {
                     Class parmTypes[] = { };
                     cls.getMethod("toIntelByteBuffer", parmTypes);
                 } catch (NoSuchMethodException e) {
                     msg = "TWGEventFilterManager: Error loading file "+propFile.getAbsolutePath()+
                             ", toIntelByteBuffer() method not declared in class "+className;
                     if (TWGRas.isTraceALERTS) {
                        TWGRas.error(128L,msg);
                     }
                     if (TWGOutput.outputEnabled) {
                         System.out.println(msg);
                     }
                     good = false;
                 }
                 try
                 {
                     Class parmTypes[] = { Class.forName("com.syrerio.twg.alertmgr.TWGPartialEvent") };
                     cls.getMethod("matchEvent", parmTypes);
                 } catch (NoSuchMethodException e) {
                     msg = "TWGEventFilterManager: Error loading file "+propFile.getAbsolutePath()+
                             ", matchEvent(event) method not declared in class "+className;
                     if (TWGRas.isTraceALERTS) {
                        TWGRas.error(128L,msg);
                     }
                     if (TWGOutput.outputEnabled) {
                         System.out.println(msg);
                     }
                     good = false;
                 }
                 if (!good) {
                     error = true;
                 }

             } catch (ClassNotFoundException e) {
                msg = "TWGEventFilterManager: Error loading file "+propFile.getAbsolutePath()+", class "+
                        className+" not found";
                if (TWGRas.isTraceALERTS) {
                    TWGRas.error(128L,msg);
                }
                if (TWGOutput.outputEnabled) {
                    System.out.println(msg);
                }
                error = true;
             }

          }

          // The GUI class and title key are required; the icon, bundle and GUI title key may be
          // null.
          if (guiClassName == null)
          {
            msg = "TWGEventFilterManager: Error loading file "+propFile.getAbsolutePath()+", property "+
                    EVENT_FILTER_GUI_CLASS+" not defined";
            if (TWGRas.isTraceALERTS) {
                TWGRas.error(128L,msg);
            }
            if (TWGOutput.outputEnabled) {
                System.out.println(msg);
            }
            error = true;
          }
          if (titleKey == null)
          {
            msg = "TWGEventFilterManager: Error loading file "+propFile.getAbsolutePath()+", property "+
                    EVENT_FILTER_TITLE_KEY+" not defined";
            if (TWGRas.isTraceALERTS) {
                TWGRas.error(128L,msg);
            }
            if (TWGOutput.outputEnabled) {
                System.out.println(msg);
            }
            error = true;
          }

          // Only an extension with no errors is registered, and its adapter, if named, runs after
          // registration so that the filters it creates find their type in properties.
          if (!error) {
              TWGEventManageProperties prop = new TWGEventManageProperties(className, guiClassName,
                      iconName, bundleName, titleKey, guiTitleKey);
              properties.put(className, prop);
              if (adapterClass != null ) {
                  createAdapterFilters(adapterClass);
              }
          }
        }catch(IOException ioe) {
           String errMsg = "TWGEventFilterManager: Error loading file " +
                    propFile.getAbsolutePath() + ", IO exception!";

           if (TWGRas.isTraceALERTS) {
                TWGRas.error(128L, errMsg);
           }

           if (TWGOutput.outputEnabled) {
             System.out.println(errMsg);
           }
        }
      }
  }

  // autoImport methods
  //

  static short checkImportFilter(TWGEventFilter inFilter, Locale locale)
  {
      short conflict = 0;
      TWGEventFilter myFilter;
      Long aKey;

      if (getProperties(inFilter.getObjectClassName()) == null) {
	  conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_OBJECT_NOT_VALID;

      } else {
          GlobalUniqueID uid = inFilter.getUniqueId();
          if (uid != null) {
	      if (findDuplicateName(inFilter.getName(locale), uid, locale)) {
		  conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_DUPLICATE_NAME;
	      }
              aKey = (Long)uidTable.get(uid);
	      if (aKey != null) {
		  myFilter = (TWGEventFilter)table.FindObject(aKey.longValue());
		  if (myFilter != null) {
		      if (inFilter.getUpdateStamp() != myFilter.getUpdateStamp()) {
			  conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_DIFFERENT_VERSION;
		          if (myFilter.isReadOnly()) {
			      conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_READ_ONLY_EXISTS;
		          }
		      }
		  }
	      }
	  }
      }

      return conflict;
  }

  /**
   * Unlike checkImportFilter, this does not check names. A stored filter with the same unique id
   * always sets IMPORT_FLAGS_DUPLICATE_EXISTS, and adds the modified bit and the different-version
   * bit when they apply. For example, an unmodified match with the same stamp gives just
   * IMPORT_FLAGS_DUPLICATE_EXISTS.
   */
  static short checkAutoImportFilter(TWGEventFilter inFilter)
  {
      short conflict = 0;
      TWGEventFilter myFilter;
      Long aKey;

      if (getProperties(inFilter.getObjectClassName()) == null) {
	  conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_OBJECT_NOT_VALID;

      } else {
          GlobalUniqueID uid = inFilter.getUniqueId();
          if (uid != null) {
              aKey = (Long)uidTable.get(uid);
	      if (aKey != null) {
		  myFilter = (TWGEventFilter)table.FindObject(aKey.longValue());
		  if (myFilter != null) {
		      conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_DUPLICATE_EXISTS;
		      if (myFilter.isModified()) {
			  conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_MODIFIED_EXISTS;
		      }
		      if (inFilter.getUpdateStamp() != myFilter.getUpdateStamp()) {
			  conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_DIFFERENT_VERSION;
		      }
	          }
	      }
          }
      }

      return conflict;

  }

}
