/*
 * Keeps the server's list of event actions: a registry of action handlers, persisted action
 * records in a DataStore, and an in-memory mirror of those records keyed by store key. All state
 * is static and initialize must run first, because it opens the store and creates the action table
 * that every other method reads. Parent actions stand for handlers and child actions are
 * customizations that point at a parent key. Each change is written to the store, put in the table
 * and then pushed to registered listeners; remote subscribers get these as asynchronous commands
 * and are dropped after repeated failures. Deletion only marks a record, and the record is
 * physically removed on the next initialize.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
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
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

/**
 * <p>
 * <tt>TWGActionManager</tt> is responsible for maintaining
 * a list of the <tt>TWGAction</tt> objects.
 * <p>
 * When this class is initialized, user created Actions
 * are read from the action data store and built into a
 * table for easy reference and access.
 * It also discovers and registers all event actions that implement
 * the TWGEventHandler interface to make them
 * available for creating custom Actions.
 * <p>
 *  <tt>TWGActionManager</tt> is also responsible for executing
 * and testing <tt>TWGAction</tt>s and maintaining a list of
 * subscribers that are notified of action changes.
 *
 * @see com.syrerio.twg.alertmgr.TWGAction
 */

public class TWGActionManager
{
  /**
   * Name used only as an identifier string; it does not appear in any lookup in this class.
   */
  private final static String SERVICE_NODE_NAME = "TWGActionManager";
  /**
   * Passed to the DataStore constructor together with the file name when the action store is
   * opened in initialize.
   */
  private final static int ACTION_FILE_SIGNATURE = 923425324;
    /* force at least 15 keys for reserved IDs */
  private final static int RESERVED_ACTION_SLOTS = 15;
  public  final static String RAS_HEADER = "TWGActionManager: ";
  /**
   * Relative folder placed between the language directory and the handler's help file name; with
   * '/' as separator it is "tivoli/events/".
   */
  public  final static String HELP_PATH = new StringBuffer().append("tivoli"+File.separator+"events"+File.separator).toString();
  /**
   * Number of notification failures in a row after which CommandComplete unsubscribes the remote
   * path.
   */
  private final static int MAX_FAILED_NOTIFICATION = 3;
  
  // Extension keywords
  public  final static String EVENT_ACTION_CLASS = "event.action.classname";
  public  final static String EVENT_ACTION_BUNDLE = "event.action.bundlename";
  public  final static String EVENT_ACTION_HELP = "event.action.helpfilename";
  public  final static String EVENT_ACTION_ICON = "event.action.iconname";

  /** 
   * Return code indicating a successful complete invocation.
   */
  public final static int SUCCESS = 0;
  /** 
   * Return code indicating an invalid attribute ID.
   */
  public final static int INVALID_ATTRIB_ID = -1;
  /** 
   * Return code indicating an invalid attribute new value.
   */
  public final static int INVALID_ATTRIB_PARM = -2;
  /** 
   * Return code indicating an invalid action key.
   */
  public final static int INVALID_KEY = -3;
  /** 
   * Return code indicating an invalid data type.
   */
  public final static int INVALID_DATA_TYPE = -4;

  /** 
   * Modify action logging attribute ID.
   */
  public final static int ACTION_ATTRIB_ID_LOGGING = 1;
  /** 
   * Boolean attribute data type.
   */
  public final static int DATA_BOOLEAN = 0x0001;
  public final static int DATA_BOOLEAN_TRUE  = 0x00000001;
  public final static int DATA_BOOLEAN_FALSE = 0x00000000;
  /** 
   * String attribute data type.
   */
  public final static int DATA_STRING = 0x0002;

  /**
   * Registered TWGActionHandler objects, in registration order; LocateActionHandler scans this
   * list and stops at the first match, so order decides which handler wins when several match.
   */
  private static Vector actionHandlers = new Vector();
  /**
   * Action DataStore opened by initialize and closed by shutdown; every add, replace, modify and
   * delete writes through it before the table is updated.
   */
  private static DataStore file;
  /**
   * Store key to TWGAction mirror of the DataStore; logically deleted actions stay here until the
   * next initialize removes them physically.
   */
  private static LongKeyTable actionTable;
  /**
   * Install root given to initialize; getActionHelp builds help file paths under it.
   */
  private static String systemPath = null;
  /**
   * TWGActionListener objects that get add, replace and delete notices; the mutating methods skip
   * building notice copies when this is empty.
   */
  private static Vector listeners = new Vector();
  /**
   * ipcPath to ActionSubscriber, so a path has at most one subscriber and resubscribing replaces
   * the old one.
   */
  private static Hashtable subscribers = new Hashtable();
  /**
   * ipcPath to Integer count of failed notifications in a row; an entry exists only while the path
   * is subscribed, which CommandComplete relies on.
   */
  private static Hashtable numBadCmdRc = new Hashtable();
  /**
   * GlobalUniqueID to Long store key, used to match actions from other servers or imports against
   * local copies by unique ID rather than by key.
   */
  private static Hashtable uidTable = new Hashtable();

  public static native void DiscoverNetFinityHandlers(String scpath);

  /**
   * Returns false only when the DataStore throws; that includes failures inside addNewAction and
   * deleteAction during restart checks, which leave the work done so far in place.
   */
  static public boolean initialize(String fileName,
                                   String extDir,
                                   String sysPath,
                                   StringValueSet disabledActionSet)
  {
    // Stored before anything else because getActionHelp reads it later.
    systemPath = sysPath;
    // With TKS present no built-in or extension handlers are registered here; handlers then come
    // only from addAction through AddActionHandler.
    if (!TWGEnvironment.isTKSPresent())
    {
      // Register Event Handlers
      // Don't create event handlers that have been disabled by the disabledActionSet
      if (!(disabledActionSet.Find("com.syrerio.twg.alertmgr.EventLogger")!=-1))
        actionHandlers.addElement(new TWGActionHandler("com.syrerio.twg.alertmgr.EventLogger", new EventLogger(), null, "com.syrerio.twg.alertmgr.images.adevlg", false));

      // The two pager handlers also require getOSType() to return 1; on any other value they are
      // not registered even if not disabled.
      if (!(disabledActionSet.Find("com.syrerio.twg.alertmgr.NumericalPager")!=-1))
        if (TWGEnvironment.getOSType() == 1)
          actionHandlers.addElement(new TWGActionHandler("com.syrerio.twg.alertmgr.NumericalPager", new NumericalPager(), "dlg_cstmz_actn_num_pager.html", "com.syrerio.twg.alertmgr.images.numpgr", false));

      if (!(disabledActionSet.Find("com.syrerio.twg.alertmgr.AlphaNumericPager")!=-1))
        if (TWGEnvironment.getOSType() == 1)
          actionHandlers.addElement(new TWGActionHandler("com.syrerio.twg.alertmgr.AlphaNumericPager", new AlphaNumericPager(),"dlg_cstmz_actn_alpha_pager.html", "com.syrerio.twg.alertmgr.images.anumpg", false));

      if (!(disabledActionSet.Find("com.syrerio.twg.alertmgr.TickerTape")!=-1))
        actionHandlers.addElement(new TWGActionHandler("com.syrerio.twg.alertmgr.TickerTape", new TickerTape(), "dlg_cstmz_actn_add_msg_tt.html", "com.syrerio.twg.alertmgr.images.eatktp", false));

      if (!(disabledActionSet.Find("com.syrerio.twg.alertmgr.LocalCommand")!=-1))
        actionHandlers.addElement(new TWGActionHandler("com.syrerio.twg.alertmgr.LocalCommand", new LocalCommand(), "dlg_cstmz_actn_strt_prgrm_dirserv.html", "com.syrerio.twg.alertmgr.images.xcmbs", false));

      if (!(disabledActionSet.Find("com.syrerio.twg.alertmgr.RemoteCommand")!=-1))
        actionHandlers.addElement(new TWGActionHandler("com.syrerio.twg.alertmgr.RemoteCommand", new RemoteCommand(), "dlg_cstmz_actn_strt_prgrm_anysys.html", "com.syrerio.twg.alertmgr.images.rcevwk", false));

      if (!(disabledActionSet.Find("com.syrerio.twg.alertmgr.TaskLauncher")!=-1))
        {
          // TaskLauncher is the only built-in handler tagged with an interface name, which
          // getAction and other callers compare against.
          TWGActionHandler actionHandler = new TWGActionHandler("com.syrerio.twg.alertmgr.TaskLauncher", new TaskLauncher(), "dlg_cstmz_actn_strt_tsk_evntsys.html", "com.syrerio.twg.alertmgr.images.rcevwk", false);
          actionHandler.setInterfaceName("com.syrerio.twg.alertmgr.TWGRefreshableEventHandler");
          actionHandlers.addElement(actionHandler);
        }

      // Extension handlers are appended after the built-ins, so a built-in handler that matches
      // the same action is found first by LocateActionHandler.
      DiscoverOemEventHandlers(extDir, disabledActionSet);
    }

    try
    {
      // The action table is created only after the store opens; if the constructor throws,
      // actionTable stays null and later calls will fail.
      file = new DataStore(fileName,  ACTION_FILE_SIGNATURE, true, false);
      actionTable = new LongKeyTable();

      // New store: reserve the initial slots and save all the actionHandlers.
      if (file.isNew())
      {
        // Keys 1 to RESERVED_ACTION_SLOTS get empty records so later add calls get keys above
        // them; EnumerateAllActions skips these keys when reading back.
        byte blank[] = new byte[0];
        for (int i=1; i <= RESERVED_ACTION_SLOTS; i++)
          file.addUpdate(i, blank, 0);

        if (!actionHandlers.isEmpty())
          for (int i=0; i < actionHandlers.size(); i++)
          {
            TWGActionHandler ah = (TWGActionHandler)actionHandlers.elementAt(i);
            // Each handler is stored as a parent action through addNewAction, which gives it a
            // unique ID and enters it into uidTable; no restart checks run on a new store.
            addNewAction(ah);
            if (TWGOutput.outputEnabled)
              ah.print();
          }
      }
      else if (!TWGEnvironment.isTKSPresent()) // on restarts, actions turn up missing if their handler disappeared
      {
        // Loads every stored record above the reserved slots into actionTable; when TKS is present
        // and the store already exists, this branch does not run and actionTable stays empty.
        EnumerateAllActions enumerator = new EnumerateAllActions(actionTable);
        file.enumerate(enumerator);

        if (TWGRas.isTraceALERTS)
          TWGRas.debug(128L, RAS_HEADER + "Restart processing");
        
        // The key list is taken once before any removal, so later loops must null-check
        // FindObject, since physically removed keys no longer resolve.
        long keys[] = actionTable.GetAllKeys();
        TWGAction action;                
        
        // Handle Parents first
        
        if (TWGRas.isTraceALERTS)
          TWGRas.debug(128L, RAS_HEADER + "Verify each parent action still exists");
        if (TWGOutput.outputEnabled)
          System.out.println(RAS_HEADER + "Verify each parent action still exists");

        // Parents are checked before children on purpose: a parent that gets removed or marked
        // deleted here makes its children fail the parent test in the next loop.
        for (int i = 0; i < keys.length; i++)
          {
            action = (TWGAction) actionTable.FindObject(keys[i]);
            if (action != null)
              if (action.isaParent())
              {
                // If this action was already logically deleted, go ahead
                // and do a physical delete to clean up the file.
                if (action.isLogicallyDeleted())
                {
                  if (TWGRas.isTraceALERTS)
                    TWGRas.debug(128L, RAS_HEADER + "Parent Action " + keys[i] + ": '" +
                                 action.getName() +"' was physically deleted");
                  if (TWGOutput.outputEnabled)
                    System.out.println(RAS_HEADER + "Parent Action " + keys[i] + ": '" +
                                       action.getName() +"' was physically deleted");
                  // A parent that was already marked deleted at the previous run is now removed
                  // from both the store and the table; its children then find no parent and are
                  // marked deleted in turn.
                  file.remove(keys[i]);
                  actionTable.RemoveObject(keys[i]);
                }
                else
                {
                  // If the Parent has no registered action handler,
                  // mark it as logically deleted.

                  boolean found = false;

                  // A parent matches a handler through TWGAction.equals; the loop stops at the
                  // first match.
                  for (int j = 0; j < actionHandlers.size() && !found; j++)
                  {
                    TWGActionHandler actionHandler = (TWGActionHandler)actionHandlers.elementAt(j);
                    if (action.equals(actionHandler))
                    {
                      // if found, update in case the event handler has had a
                      // change since we last started
                      found = true;
                      // Icon, help file and bundle are refreshed only in memory here; they are not
                      // written back to the store in this loop.
                      action.setIconName(actionHandler.getIconName());
                      action.setHelpFile(actionHandler.getHelpFile());
                      action.setBundleName(actionHandler.getBundleName());
                    }
                  }

                  // A parent whose handler is no longer registered (uninstalled, disabled or
                  // failed prerequisites) is marked deleted now and removed physically on the next
                  // start.
                  if (!found)
                  {
                    if (TWGRas.isTraceALERTS)
                      TWGRas.debug(128L, RAS_HEADER + "Parent Action " + keys[i] + ": '" +
                                   action.getName() +"' was logically deleted");
                    if (TWGOutput.outputEnabled)
                      System.out.println(RAS_HEADER + "Parent Action " + keys[i] + ": '" +
                                         action.getName() +"' was logically deleted");
                    deleteAction(keys[i]);
                  }
                  else
                  {
                    if (TWGRas.isTraceALERTS)
                      TWGRas.debug(128L, RAS_HEADER + "Parent Action " + keys[i] + ": '" +
                                   action.getName() +"' was found");
                    if (TWGOutput.outputEnabled)
                      System.out.println(RAS_HEADER + "Parent Action " + keys[i] + ": '" +
                                         action.getName() +"' was found");
                  }
                }
              }
          }
        
        if (TWGRas.isTraceALERTS)
          TWGRas.debug(128L, RAS_HEADER + "Parent processing complete");
        if (TWGOutput.outputEnabled)
          System.out.println(RAS_HEADER + "Parent processing complete");

        // Make sure all child Customized Actions can also be found.
        // If the parent is gone, mark the child Customized Action as
        // logically deleted or physically delete it if that has
        // already been done.
        
        if (TWGRas.isTraceALERTS)
          TWGRas.debug(128L, RAS_HEADER + "Verify each child action still has a parent");
        if (TWGOutput.outputEnabled)
          System.out.println(RAS_HEADER + "Verify each child action still has a parent");

        // Second pass over the same key snapshot; entries removed in the parent pass resolve to
        // null and are skipped.
        for (int i = 0; i < keys.length; i++)
          {
            action = (TWGAction) actionTable.FindObject(keys[i]);
            if (action != null)
            {
              if (action.isaChild())
              {
                  // If this action was already logically deleted, go ahead
                  // and do a physical delete to clean up the file.
                  if (action.isLogicallyDeleted())
                  {
                    if (TWGRas.isTraceALERTS)
                      TWGRas.debug(128L, RAS_HEADER + "Child Action " + keys[i] + ": '" +
                                   action.getName() +"' was physically deleted");
                    if (TWGOutput.outputEnabled)
                      System.out.println(RAS_HEADER + "Child Action " + keys[i] + ": '" +
                                         action.getName() +"' was physically deleted");
                    // A child marked deleted at the previous run is removed for good, from the
                    // store and then from the table.
                    file.remove(keys[i]);
                    actionTable.RemoveObject(keys[i]);
                  }
                  else
                  {
                    long parentKey = action.getParentKey();              
                    TWGAction parentAction = (TWGAction) actionTable.FindObject(parentKey);
                    // Taken only when the parent exists in the table and is not marked deleted;
                    // both a missing parent and a deleted parent lead to the else branch, which
                    // marks the child deleted.
                    if (parentAction != null && (parentAction == null || !parentAction.isLogicallyDeleted()))
                      {
                        if (TWGRas.isTraceALERTS)
                          TWGRas.debug(128L, RAS_HEADER + "Child Action " + keys[i] + ": '" +
                                       action.getName() +"' parent = " + action.getParentKey() +" was found");
                        if (TWGOutput.outputEnabled)
                          System.out.println(RAS_HEADER + "Child Action " + keys[i] + ": '" +
                                             action.getName() +"' parent = " + action.getParentKey() + " was found");

                        // Let extended event handlers recreate the customized action
                        
                        TWGActionHandler actionHandler = LocateActionHandler(action);
			// Extended handlers keep their own copy of each customization, so on every start
			// Create is called again with the child's stored parameters and its key as the
			// customization key.
			if (actionHandler != null) {
			    if (actionHandler.getInterfaceName().equals("com.syrerio.twg.alertmgr.TWGExtendedEventHandler")) {

                        // Update from the provided parms
                        TWGActionInfo ai = new TWGActionInfo();
                        ai.setTargetLocale(action.getTargetLocale());
                        ai.setTargetTimeZoneID(action.getTargetTimeZoneID());
                        ai.setCustomizationKey(action.getKey());
                        ai.setTitle(action.getName(), action.getBundleName());
                            int numParms = action.getNumParms();
                        for (int k = 0; k < numParms; k++)
                        {
                          ai.addParm(action.getParm(k));
                        }
                        
                        actionHandler.Create(ai);
                      }
			}
                      }
                    else
                    {
                      if (TWGRas.isTraceALERTS)
                        TWGRas.debug(128L, RAS_HEADER + "Child Action " + keys[i] + ": '" +
                                     action.getName() +"' logically deleted. Parent = " + action.getParentKey() + 
                                     " was not found");
                      if (TWGOutput.outputEnabled)
                        System.out.println(RAS_HEADER + "Child Action " + keys[i] + ": '" +
                                         action.getName() +"' logically deleted. Parent = " + action.getParentKey() + 
                                         " was not found");
                      deleteAction(keys[i]);
                    }
                  }
                }
            }
          }
        
        if (TWGRas.isTraceALERTS)
          TWGRas.debug(128L, RAS_HEADER + "Child processing complete");
        if (TWGOutput.outputEnabled)
          System.out.println(RAS_HEADER + "Child processing complete");

        // Add every action handler that has no stored parent action yet
        if (TWGRas.isTraceALERTS)
          TWGRas.debug(128L, RAS_HEADER + "Check for new actions");
        if (TWGOutput.outputEnabled)
          System.out.println(RAS_HEADER + "Check for new actions");

        // Any registered handler that no stored parent equals is stored as a new parent; this
        // covers handlers added since the last run.
        if (!actionHandlers.isEmpty())
          for (int i=0; i < actionHandlers.size(); i++)
          {
            TWGActionHandler actionHandler = (TWGActionHandler) actionHandlers.elementAt(i);
            boolean found = false;
            // Uses the original key snapshot; parents marked deleted above are still in the table
            // and still count as found, so their handler is not added again.
            for (int j = 0; j < keys.length && !found; j++)
              {
                action = (TWGAction) actionTable.FindObject(keys[j]);
                if (action != null && action.equals(actionHandler))
                  found = true;
              }
            if (!found)
            {
              addNewAction(actionHandler);
              if (TWGRas.isTraceALERTS)
                TWGRas.debug(128L, RAS_HEADER + "Action " + actionHandler.getKey() +
                             ": '" + actionHandler.getName() +"' is a newly discovered action");
              if (TWGOutput.outputEnabled)
                System.out.println(RAS_HEADER + "Action " + actionHandler.getKey() +
                             ": '" + actionHandler.getName() +"' is a newly discovered action");
            }
          }
        
        if (TWGRas.isTraceALERTS)
          TWGRas.debug(128L, RAS_HEADER + "New action processing complete");
        if (TWGOutput.outputEnabled)
          System.out.println(RAS_HEADER + "New action processing complete");

	// finally, fill the uid table, assigning and saving a unique ID where missing
	
        Object[] objects = actionTable.GetAllObjects();
        // Older records may lack a unique ID; one is created and the record rewritten so uidTable
        // can map every remaining action.
        for (int i = 0; i < objects.length; i++) {
	    action = (TWGAction)objects[i];
	    GlobalUniqueID uid = action.getUniqueId();
	    if (uid == null) {
		action.addUniqueId();
		uid = action.getUniqueId();
		byte data[] = action.toIntelByteBuffer().GetBuffer();
		file.update(action.getKey(), data, data.length);
	    }
	    // Logically deleted entries still in the table are mapped here too, since the loop covers
	    // every object left in actionTable.
	    uidTable.put(uid, new Long(action.getKey()));
	}
      }
    }

    catch (DataStoreException e)
    {
      if (TWGRas.isTraceALERTS)
        TWGRas.debug(128L, RAS_HEADER + e.getMessage());
      e.printStackTrace();

      // The stack trace is printed whatever the trace settings, and the caller must treat the
      // manager as not initialized.
      return false;
    }

    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, RAS_HEADER + "Initialization complete");
    if (TWGOutput.outputEnabled) 
      System.out.println(TWGActionManager.RAS_HEADER + "Initialization complete");
    return true;
  }
  
  // Closes the action data store.
  static void shutdown()
  {
    // Both DataStoreException and any other Throwable are only traced, so shutdown never throws to
    // its caller.
    try {
      if (file != null)
        file.close();
    } catch (DataStoreException e) {
      if (TWGRas.isTraceALERTS)
	TWGRas.debug(128L, "TWGActionManager.shutdown(): exception!", e);
      if (TWGOutput.outputEnabled)
	System.out.println("TWGActionManager.shutdown(): exception! " + e.getMessage());
    } catch (Throwable t) {
      if (TWGRas.isTraceALERTS)
	TWGRas.debug(128L, "TWGActionManager.shutdown(): exception!", t);
      if (TWGOutput.outputEnabled)
	System.out.println("TWGActionManager.shutdown(): exception! " + t.getMessage());
    }
  }

  static public long [] getAllKeys()
  {
    // Includes keys of actions that are marked deleted but not yet removed.
    return actionTable.GetAllKeys();
  }

  static LongKeyTable getActionObjects()
  {
    // Returns new TWGAction objects built from the stored ones, leaving out deleted actions, so
    // callers do not get the table's own entries.
    LongKeyTable outActions = new LongKeyTable();
    Object[] objects = actionTable.GetAllObjects();
    for (int i = 0; i < objects.length; i++) {
	TWGAction action = (TWGAction)objects[i];
	if (!action.isLogicallyDeleted()) {
	    TWGAction outAction = new TWGAction(action);
	    // Use lists are cleared on the returned copies so callers never see which servers use an
	    // action.
	    outAction.emptyUseList();
	    outActions.InsertObject(outAction.getKey(), outAction);
	}
    }	    
    return outActions;
  }

  // mask bit 1 selects parent actions, bit 2 selects child actions
  public static Vector getActionHandles(int mask, Locale locale)
  {
    Vector handles = new Vector();
    Object[] objects = actionTable.GetAllObjects();
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, RAS_HEADER + "Get Action handles; Mask = " +
                   mask);

    for (int i = 0; i < objects.length; i++) {
	TWGAction action = (TWGAction)objects[i];
        
	if (action != null) {
	    if (TWGRas.isTraceALERTS) {
		TWGRas.debug(128L, RAS_HEADER + "\tAction " + action.getKey() + ": '"
			     + action.getName(Locale.US) + "',  parent = " + action.getParentKey());
	    }
	    
	    if (!action.isLogicallyDeleted()) {
                long parentKey = action.getParentKey();              
		// Example: mask 3 returns all live parents and children, mask 1 only parents, mask 0 an
		// empty Vector; bits above the second are ignored.
		if ((mask & 1) == 1 && action.isaParent() ||
		    (mask & 2) == 2 && action.isaChild())
                {
		    TWGActionHandle handle = new TWGActionHandle(locale, action);
		    handles.addElement(handle);
                }
	    }
	}
    }
    return handles;
  }

  public static Vector getChildActionHandles(long parentKey, Locale locale)
  {
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, RAS_HEADER + "Get Child Action handles; Parent key = " +
                   parentKey);

    Vector handles = new Vector();
    Object[] actions = actionTable.GetAllObjects();
    for (int i = 0; i < actions.length; i++) {
      TWGAction action = (TWGAction)actions[i];
      if (!action.isLogicallyDeleted()) {
          // Only direct children match; a child whose parent key points at another child is not
          // returned for the top parent.
          if (action.isaChild() && action.getParentKey() == parentKey)
          {
              TWGActionHandle handle = new TWGActionHandle(locale, action);
              handles.addElement(handle);
          }
      }
    }
    return handles;
  }

  public static Vector getActionHandles( long [] requestedKeys, Locale locale)
  {
    Vector handles = new Vector();
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, RAS_HEADER + "Get Action handles");

    // Result order follows the requested keys; unknown and deleted keys are dropped without an
    // error, so the result can be shorter than the input.
    for (int i = 0; i < requestedKeys.length; i++) {
      TWGAction action = (TWGAction) actionTable.FindObject(requestedKeys[i]);
      if (action != null && !action.isLogicallyDeleted()) {
	TWGActionHandle handle = new TWGActionHandle(locale, action);
        
	handles.addElement(handle);
      }
    }
    return handles;
  }

    
  public static TWGAction getAction(long key, Locale locale) throws DataStoreException
  {
      // User ID 0 is passed to the handler's GetInfo when no console user is known.
      return getAction(key, locale, 0);
  }
    
  public static TWGAction getAction(long key, Locale locale, long userId) throws DataStoreException
  {
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, RAS_HEADER + "Get Action " + key +
		   " for locale = " + locale.toString() + " user = " + userId);
    // Deleted actions are not filtered here, so a key of a marked-deleted action still returns an
    // action.
    TWGAction action = (TWGAction) actionTable.FindObject(key);

    if (action != null)
    {
      // Action found - update from parms
      TWGAction localeSpecificAction = new TWGAction(action);

      // The hidden ID is set on the copy explicitly after construction, so the copy carries the
      // same hidden ID as the stored action.
      localeSpecificAction.setHiddenId(action.getHiddenId());
      TWGActionHandler actionHandler = LocateActionHandler(action);
      if (actionHandler != null)
      {
	// Name is resolved for the requested locale and the bundle cleared, so the returned name is
	// plain display text; replaceAction later uses this to restore the bundle-based name.
	localeSpecificAction.setName(action.getName(locale));
	localeSpecificAction.setBundleName(null);
	localeSpecificAction.emptyUseList();

	// For a parent the handler's current default parameters replace the stored ones; for a child
	// they are added, after which refreshable handlers may overwrite values.
	if (action.isaParent())
	  {
	    // if it is a parent, simply get the default info
	    TWGActionInfo info = actionHandler.GetInfo(userId, locale);
	    int numParms = info.getNumParms();
	    for (int i = 0; i < numParms; i++)
	      localeSpecificAction.replaceActionParm(info.getParm(i));
	  }
	else
	  {
	      // GetInfo is called for children as well, so handler parameters not already stored can
	      // appear on the returned copy.
	      TWGActionInfo ainfo = actionHandler.GetInfo(userId, locale);
	      int anumParms = ainfo.getNumParms();
	      for (int i = 0; i < anumParms; i++)
		  localeSpecificAction.addActionParm(ainfo.getParm(i));
              
	      boolean implementsRefreshableEventHandler = false;
	    
	    Class cls = null;
	    try
	    {
              // If the class cannot be loaded, cls stays null and no refresh happens; the stored
              // parameters are returned unchanged.
              cls = Class.forName(action.getClassName());
	    }
	    catch (ClassNotFoundException cnfx)
	    {
	    }
	    
	    if (cls != null)
	    {
              // getInterfaces lists only interfaces the class declares itself, so one that
              // inherits TWGRefreshableEventHandler from a superclass is not refreshed.
              Class[] listOfInterfaces = cls.getInterfaces();
              for (int i=0; i < listOfInterfaces.length; i++)
              {
		if (listOfInterfaces[i].getName().equals("com.syrerio.twg.alertmgr.TWGRefreshableEventHandler"))
		{
		  implementsRefreshableEventHandler = true;
		  break;
		}
              }
	    }
	    
	    // The refresh info is built from the stored parameters, not from the copy, so RefreshInfo
	    // sees what was saved, with the console user and the stored locale and time zone.
	    if (implementsRefreshableEventHandler)	// only refresh RefreshableEH's
	    {
	      // Put the parms from the database into the new TWGActionInfo object
	      // to be returned to the Custom Action editor
	      TWGActionInfo info = new TWGActionInfo();

                // Make sure the locale string gets set up correctly
              info.setConsoleUserId(userId);
	      info.setTargetLocale(action.getTargetLocale());
              info.setTargetTimeZoneID(action.getTargetTimeZoneID());
	      info.setTitle(action.getName(), action.getBundleName());
	      int numParms = action.getNumParms();
	      for (int i = 0; i < numParms; i++)
		info.addParm(action.getParm(i));
	      
	      // Call RefreshInfo for the event handler specific looking info
	      boolean modified = actionHandler.RefreshInfo(info);
	      
	      // If any changes occurred, replace the changed parms with the new
	      // parms to be displayed to the console user
	      if (modified)
	      {
		// Copy parms updated by the event handler to the TWGActionInfo
		// object that will be returned to the Custom Action Editor
                numParms = action.getNumParms();
		for (int i = 0; i < numParms; i++)
		  localeSpecificAction.replaceActionParm(info.getParm(i));
	      }
            }
	  }
      }

      // update parm localizations:
      int numParms = action.getNumParms();
      // List box parameters hold their entries in a neutral form; each is replaced by the list for
      // the requested locale so the editor shows localized choices.
      for (int i = 0; i < numParms; i++) {
          TWGActionParm neutralParm = action.getParm(i);
          TWGActionParm lsParm = localeSpecificAction.getParm(i);
          if (neutralParm != null && lsParm != null) {
              // any parms that subclass from ListBox or KeyedListBox require updating
              String superclassName = neutralParm.getClass().getSuperclass().getName();
              // getSuperclass gives only the immediate parent class, so only direct subclasses of
              // the two list box types are localized here.
              if (superclassName.equals("com.syrerio.twg.alertmgr.TWGActionParmListBox"))
                  ((TWGActionParmListBox)lsParm).setListOfItems(((TWGActionParmListBox)lsParm).getListOfItems(locale));
              else if (superclassName.equals("com.syrerio.twg.alertmgr.TWGActionParmKeyedListBox"))
                  ((TWGActionParmKeyedListBox)lsParm).setListOfItems(((TWGActionParmKeyedListBox)lsParm).getLocalizedListOfItems(locale));
          }
      }

      return localeSpecificAction;
    }
    else
      return null;
  }

  // Adds or updates an action distributed by another server. Returns the key of the
  // matching parent action for parents, the key of the added/updated child otherwise,
  // or 0 if no parent action matches.
  static long addAction(TWGAction inAction, long serverId, long objectId)
  {
      // Matching is done against live parent actions only, using TWGAction.equals; the loop stops
      // at the first match.
      long parentKey = 0;
      Object[] objects = actionTable.GetAllObjects();
      // search for parent action w/o comparing signatures yet
      for (int i = 0; i < objects.length && parentKey == 0; i++) {
	  TWGAction action = (TWGAction)objects[i];
	  if (!action.isLogicallyDeleted()) {
	      if (action.isaParent() && action.equals(inAction)) {
		  parentKey = action.getKey();
	      }
	  }
      }
      if (parentKey == 0) {
	  if (TWGRas.isTraceALERTS)
	      TWGRas.debug(128L, RAS_HEADER + "unable to add action, name = "
			   + inAction.getName() + ", parent action not found");
	  return 0;
      }

      // if programatically adding a customized parent then it probably already exists so just return it
      // allow something to be returned so that any children can be added/replaced
      if (serverId == 0 && inAction.isaParent())
	  return parentKey;
      
      // From here the incoming action is matched by unique ID; an action with no unique ID always
      // takes the add path.
      long key = 0;
      Long aKey = null;
      GlobalUniqueID uid = inAction.getUniqueId();
      if (uid != null)
	  aKey = (Long)uidTable.get(uid);
      
      try {
	  // Actions received from another server become read-only locally; local imports with server
	  // ID 0 keep their state.
	  if (serverId != 0)
	      inAction.setReadOnly();
	  inAction.setNotModified();
	  
	  // The child is linked to the local parent's key, since the parent key from the other server
	  // has no meaning here.
	  if (inAction.isaChild())
	      inAction.setParentKey(parentKey);
	  
	  // action doesn't exist - add it
	  if (aKey == null) {
	      // The server and object IDs enter the new action's use list so deleteDistributedActions
	      // can later tell when no server uses it.
	      if (serverId != 0)
		  inAction.addUser(serverId, objectId);
	      key = addAction(inAction);
	  } 
	  else {
	      // existing action found - reuse its key and use list
	      key = aKey;
	      TWGAction myAction = (TWGAction)actionTable.FindObject(key);
	      inAction.setKey(key);
	      // The stored use list is carried over before addUser so existing users are kept and the
	      // new one is added to the same list.
	      inAction.setUseList(myAction.getUseList());
	      
	      // write if a user was added or the update stamp differs
	      if ((serverId != 0 && inAction.addUser(serverId, objectId)) || inAction.getUpdateStamp() != myAction.getUpdateStamp())
		  replaceAction(inAction, null);
	  }
      } catch (DataStoreException e) {
	  if (TWGRas.isTraceALERTS)
	      TWGRas.debug(128L, RAS_HEADER + "unable to add action, name = "
			   + inAction.getName());
      }
      // Returns 0 if the add failed in the store; after a failed replace it still returns the
      // existing key.
      return key;
  }

    public static long addNewAction(TWGAction newAction) throws DataStoreException
    {
	// A fresh unique ID is always assigned, so the new action is never matched to any action known
	// from elsewhere.
	newAction.addUniqueId();
	newAction.setNotReadOnly();
	return addAction(newAction);
    }

  // it always writes to DataStore
  public static long addAction(TWGAction action) throws DataStoreException
  {
    // The key is cleared before serializing because the store assigns the real key;
    // EnumerateAllActions sets the key from the store when loading, not from the record.
    action.setKey(0);
    byte data[] = action.toIntelByteBuffer().GetBuffer();

    // file.add picks the next free key, which is above the reserved slots because those were
    // filled when the store was created.
    long key = file.add(data, data.length);
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, RAS_HEADER + "Add Action, key = " + key);
    action.setKey(key);
    actionTable.InsertObject(key, action);
    
    // Extended handlers create their own copy of a new customization at once, keyed by the new
    // store key.
    if (action.isaChild())
    {
      // Let extended event handlers create the customized action

      TWGActionHandler actionHandler = LocateActionHandler(action);
      if (actionHandler != null) {
	  if (actionHandler.getInterfaceName().equals("com.syrerio.twg.alertmgr.TWGExtendedEventHandler")) {
	      // Update from the provided parms
	      TWGActionInfo ai = new TWGActionInfo();
	      ai.setTargetLocale(action.getTargetLocale());
	      ai.setTargetTimeZoneID(action.getTargetTimeZoneID());
	      ai.setCustomizationKey(action.getKey());
	      ai.setTitle(action.getName(), action.getBundleName());
	      int numParms = action.getNumParms();
	      for (int i = 0; i < numParms; i++)
		  ai.addParm(action.getParm(i));
	      
	      actionHandler.Create(ai);
	  }
      }
    }
    else
    {
        // With TKS present no handlers are registered at start, so storing a parent is what
        // registers its handler, found by class name.
        if (TWGEnvironment.isTKSPresent())
            {
                Properties eprop = new Properties();
                eprop.put(EVENT_ACTION_CLASS,action.getClassName());
                if (!AddActionHandler(eprop,null))
                    return 0;
            }
    }

    // add to uidTable
    GlobalUniqueID uid = action.getUniqueId();
    // Actions without a unique ID are kept and stored but cannot be matched by addAction or
    // deleteDistributedActions.
    if (uid != null)
	uidTable.put(uid, new Long(key));
    if (!listeners.isEmpty())
      notifyAddAction(action);
    return key;
  }

  // it always writes to DataStore; a non-null locale marks a user-initiated change
  public static void replaceAction(TWGAction inputAction,
				   Locale   locale) throws DataStoreException
  {
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, RAS_HEADER + "Replace Action, key = " +
                   inputAction.getKey());

    // Keys that are not in the table are ignored without an error or store write.
    long key = inputAction.getKey();
    TWGAction action = (TWGAction)actionTable.FindObject(key);
    if (action != null) {
	// The update stamp is bumped only for locale-bearing (user) calls; addAction for distributed
	// actions passes null so the sender's stamp is kept.
	if (locale != null)
	    inputAction.updateStamp();
	
	// if client is localized then set the english name and bundlename to the old values
	if (locale != null && inputAction.getBundleName() == null 
	    && action.getBundleName() != null && inputAction.getName().equals(action.getName(locale))) {
	    
	    // Example: the stored name is a bundle keyword and the client sends back its localized
	    // text with no bundle; the name is unchanged, so the keyword and bundle are restored
	    // instead of storing the translated text.
	    inputAction.setName(action.getName());
	    inputAction.setBundleName(action.getBundleName());
	}
	
	// preserve the use list if the new action does not specify it
	if (inputAction.getUseList().Count() == 0 && action.getUseList().Count() > 0)
	    inputAction.setUseList(action.getUseList());
	
	// From here the incoming object becomes the stored one; the old table entry is replaced, not
	// merged.
	action = inputAction;
	
	TWGActionHandler actionHandler = LocateActionHandler(action);
	if (actionHandler != null) {
	    if (actionHandler.getInterfaceName().equals("com.syrerio.twg.alertmgr.TWGExtendedEventHandler")) {
		TWGActionInfo ai = new TWGActionInfo();
		ai.setTargetLocale(action.getTargetLocale());
		ai.setTargetTimeZoneID(action.getTargetTimeZoneID());
		ai.setCustomizationKey(action.getKey());
		ai.setTitle(action.getName(), action.getBundleName());
		int numParms = action.getNumParms();
		for (int i = 0; i < numParms; i++)
		    ai.addParm(action.getParm(i));
		
		actionHandler.Create(ai);
	    }
	}

	// The extended handler's Create runs before the store write, so a failed write can leave the
	// handler's copy updated while the store is not.
	byte data[] = action.toIntelByteBuffer().GetBuffer();
	file.update(key, data, data.length);
	actionTable.InsertObject(key, action);

	if (!listeners.isEmpty())
	    notifyReplaceAction(action);
    }
  }

  // will actually modify DataStore
  public static int modifyAction(long key, int attribId, Object newVal) throws DataStoreException
  {
      if (TWGRas.isTraceALERTS)
	  TWGRas.debug(128L, RAS_HEADER + "Modify Action, key = " + key);
      // Only the logging flag can be modified
      TWGAction action = (TWGAction) actionTable.FindObject(key);
      // Returns INVALID_KEY for unknown keys and INVALID_ATTRIB_ID for any attribute other than
      // logging; only SUCCESS writes to the store.
      if (action != null)
      {
	  switch (attribId)
	  {
	      // Modify and enable/disable logging
	  case ACTION_ATTRIB_ID_LOGGING:
	      {
		  // newVal must be a Boolean for the logging attribute; any other type throws
		  // ClassCastException instead of returning INVALID_DATA_TYPE.
		  boolean logFlag = ((Boolean)newVal).booleanValue();
		  if (logFlag)
		      action.enableLogging();
		  else
		      action.disableLogging();
		  
		  action.updateStamp();
		  byte data[] = action.toIntelByteBuffer().GetBuffer();
		  file.update(key, data, data.length);
		  actionTable.InsertObject(key, action);
		  if (!listeners.isEmpty())
		      notifyReplaceAction(action);
		  return TWGActionManager.SUCCESS;
	      }
	  // No store write or notice happens for an unknown attribute.
	  default:
	      return TWGActionManager.INVALID_ATTRIB_ID;
	  }
      }
      else
	  return INVALID_KEY;
  }

  /**
   * Clears the use list of every action any server uses and deletes it unless an event action plan
   * owned locally still refers to it.
   */
  static void deleteDistributedActions() {
      Object[] objects = actionTable.GetAllObjects();
      for (int i = 0; i < objects.length; i++) {
	  TWGAction action = (TWGAction)objects[i];
	  // The emptied use list is written to the store only when deleteAction runs for that action.
	  if (action.getUseList().Count() > 0) {
	      action.emptyUseList();
	      try {
		  if (!TWGEventActionPlanManager.findLocalOwnedActionReference(action.getKey()))
		      deleteAction(action.getKey());
	      } catch (DataStoreException e) {
		  if (TWGRas.isTraceALERTS)
		      TWGRas.debug(128L, RAS_HEADER + "unable to delete action, name = "
				   + action.getName());
	      }
	  }
      }
  }
    /**
     * Removes the given server and object from each action's use list and deletes actions no
     * longer used by anyone or any local plan; actions whose unique IDs are in updateIds are left
     * alone.
     */
    static void deleteDistributedActions(long serverId, long objectId, GlobalUniqueID [] updateIds) {
	LongValueSet updateKeys = null;
	if (updateIds != null) {
	    // Only IDs already known locally become keys; example: 3 IDs of which 2 are known give a
	    // set of 2 keys from the first 2 slots of a length 3 array.
	    int cnt = 0;
	    long []keys = new long[updateIds.length];
	    for (int i = 0; i < updateIds.length; i++) {
		Long aKey = (Long)uidTable.get(updateIds[i]);
		if (aKey != null)
		    keys[cnt++] = aKey.longValue();
	    }
	    if (cnt > 0)
		updateKeys = new LongValueSet(keys, 0, cnt);
	}
	
	// Marked-deleted actions are skipped, so their use lists stay unchanged.
	Object[] objects = actionTable.GetAllObjects();
	for (int i = 0; i < objects.length; i++) {
	    TWGAction action = (TWGAction)objects[i];
	    if (!action.isLogicallyDeleted()) {
		// don't remove a used action if it is in the update list
		if ((updateKeys == null || updateKeys.Find(action.getKey()) == -1)
		    && action.removeUser(serverId, objectId) && action.getUseList().Count() == 0) {
		    // removeUser must return true and leave an empty list before a delete is tried;
		    // actions in the update set never reach removeUser.
		    try {
			if (!TWGEventActionPlanManager.findLocalOwnedActionReference(action.getKey()))
			    deleteAction(action.getKey());
		    } catch (DataStoreException e) {
			if (TWGRas.isTraceALERTS)
			    TWGRas.debug(128L, RAS_HEADER + "unable to delete action, name = "
				     + action.getName());
		    }
		}
	    }
	}
    }

  // Logically deletes the action, calls Destroy for extended event handlers
  // and writes the change to the DataStore
  public static void deleteAction(long key) throws DataStoreException
  {
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, RAS_HEADER + "Delete Action, key = " + key);

    // Deleting an unknown key does nothing; deleting an already deleted action repeats the write,
    // Destroy and notices.
    TWGAction action = (TWGAction) actionTable.FindObject(key);

    if (action != null)
    {
        // Make sure the item gets deleted from the use lists
	action.emptyUseList();

        // Mark the Action as deleted and save it
	action.setLogicallyDeleted();
	// The record stays in the store with the deleted mark; initialize removes it physically at the
	// next start.
	byte data[] = action.toIntelByteBuffer().GetBuffer();
	file.update(key,data,data.length);

	actionTable.InsertObject(key,action);
        
        // Let extended event handlers destroy the customized action
        TWGActionHandler actionHandler = LocateActionHandler(action);
	// Extended handlers get Destroy with the same fields and parameters that Create received,
	// keyed by the action key.
	if (actionHandler != null) {
	    if (actionHandler.getInterfaceName().equals("com.syrerio.twg.alertmgr.TWGExtendedEventHandler")) {
		TWGActionInfo ai = new TWGActionInfo();
		ai.setTargetLocale(action.getTargetLocale());
		ai.setTargetTimeZoneID(action.getTargetTimeZoneID());
		ai.setCustomizationKey(action.getKey());
		ai.setTitle(action.getName(), action.getBundleName());
		int numParms = action.getNumParms();
		for (int i = 0; i < numParms; i++)
		    ai.addParm(action.getParm(i));
		
		actionHandler.Destroy(ai);
	    }
	}

	// Removing the unique ID stops addAction from matching the deleted action, so a later copy
	// with the same ID is added as a new action.
	GlobalUniqueID uid = action.getUniqueId();
	if (uid != null)
	    uidTable.remove(uid);
	
	// Listeners are told before the action is removed from event action plans.
	if (!listeners.isEmpty())
	    notifyDeleteAction(key);
	// remove the action from the event action plans
	TWGEventActionPlanManager.deleteAction(key);
    }
  }

  /**
   * Returns null when the key is unknown, the action has no help file, no path variant opens or
   * reading fails.
   */
  public static String getActionHelp(long key, Locale locale)
  {
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, RAS_HEADER + "Get Action Help " + key +
		   " for locale " + locale.toString() );

    TWGAction action = (TWGAction) actionTable.FindObject(key);
    if (action != null && action.getHelpFile() != null)
    {
      boolean retry = true;
      // Try the full locale directory first, then strip trailing "_xx"
      // parts, and finally the directory without a language
      String langDir = locale.toString();
      FileInputStream fis = null;

      // Example: locale en_US tries doc/en_US, then doc/en, then doc with no language folder, and
      // stops after that last try.
      while ((fis == null) && (retry))
      {
        // Each path is systemPath + "classes" + separator + "doc" + separator, then the optional
        // language folder, then HELP_PATH and the help file name.
        StringBuffer helpFile = new StringBuffer(new StringBuffer().append(systemPath).append("classes" + File.separator ).toString());
        helpFile.append("doc" + File.separator);

        // If langDir is empty, DONT retry the helpfile, its not going to be there.
        if (!langDir.equals(""))
          helpFile.append(new StringBuffer().append(langDir + File.separator ).toString());
        else
          retry = false;

        helpFile.append(new StringBuffer().append(HELP_PATH).append(action.getHelpFile()).toString());
        try 
        {
          fis = new FileInputStream(helpFile.toString());
          if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L, RAS_HEADER + "Help file : " + helpFile.toString() + " opened" );
        }
        catch (IOException ioe)
        {
          int endIndex = langDir.lastIndexOf("_");
          // Each "_suffix" is removed in turn; when none is left the language folder is cleared,
          // which makes the next pass the last one.
          if (endIndex > -1)
           {
            langDir = langDir.substring(0,endIndex);
            continue;
           }
          //Last chance, look in the provided directory.
          langDir = "";
        }
      }

      // The stream is closed only after a full read; a read error returns null without closing it.
      if (fis != null)
      {
        StringBuffer outbuf = new StringBuffer();
        // The file is read in 512-byte chunks and each chunk is decoded on its own, then appended.
        byte[] inbuf = new byte[512];
	inbuf[0] = 0;
        int bytesRead = 0;
        String helptext;

        String encoding = new String("8859_1");
        // SJIS is used only for the Japanese language or when the locale string is exactly "jp".
        // All other locales decode the file as ISO-8859-1.
        if (locale.getLanguage().equals("ja") || locale.toString().equals("jp"))
          encoding = "SJIS";

	try
          {
            // If the chosen encoding is not supported, the chunk is decoded with the platform
            // default instead.
            for (bytesRead = fis.read(inbuf); bytesRead != -1; bytesRead = fis.read(inbuf))
            {
	      try {helptext = new String(inbuf, 0, bytesRead, encoding);}
	      catch (UnsupportedEncodingException uee)
	      {
                if (TWGRas.isTraceALERTS)
                    TWGRas.debug(128L, RAS_HEADER + "help file encoding exception " + uee.getMessage() );
	        helptext = new String(inbuf, 0, bytesRead);
	      }
              outbuf.append(helptext);
            }
            fis.close();
            return outbuf.toString();
          }
	  catch (IOException ioe)
	  {
            if (TWGRas.isTraceALERTS)
              TWGRas.debug(128L, RAS_HEADER + "Error reading/closing help " +
			   "file " + action.getHelpFile() );
	    return null;
	  }
      }
      else
      {
        if (TWGRas.isTraceALERTS)
          TWGRas.debug(128L, RAS_HEADER + "Help file " + action.getHelpFile() +
		       " could not be found");
      }
    }
    return null;
  }

  /**
   * Returns ActionParmMessage entries for parameters the handler rejects, each with the parameter
   * index; an empty Vector means none were rejected or no parent or handler was found.
   */
  public static Vector validateActionParms(TWGAction inputAction )
  {
    Vector badParms = new Vector();
    TWGMessage errorMsg = null;
    TWGActionParm parm;
    TWGActionHandler actionHandler;

    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, RAS_HEADER + "Validate Action Parms");

    // validate the parms for the customized action
    long parentKey = inputAction.getParentKey();
    // The lookup uses the parent key of the action being checked, not its own key.
    TWGAction action = (TWGAction) actionTable.FindObject(parentKey);

    if (action != null)
    {
      // If the found action is itself a child, its own parent is used, so handler and parameter
      // count come from the top parent.
      if (action.isaChild())
        action = (TWGAction) actionTable.FindObject(action.getParentKey());

      actionHandler = LocateActionHandler(action);
      if (actionHandler != null)
      {
        int numParms = action.getNumParms();
        // The count comes from the resolved parent while parameters are read from the input action
        // by the same index.
        for (int j = 0; j < numParms; j++)
	{
          parm = inputAction.getParm(j);
          errorMsg = actionHandler.ValidateActionParm(parm);
          if (errorMsg != null)
            badParms.addElement(new ActionParmMessage(j,errorMsg));
        }
      }
    }
    return badParms;
  }
  
  /**
   * True when a non-zero key is in the table, including actions marked deleted; 0 is always false.
   */
  public static boolean validateParentKey(long parentKey)
  {
  if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, RAS_HEADER + "Validate Action Key");
  
  if (parentKey != 0)
  {
    TWGAction parentAction = (TWGAction) actionTable.FindObject(parentKey);
    if (parentAction != null)
      return true;
  }
  else if (TWGRas.isTraceALERTS)
    TWGRas.debug(128L, RAS_HEADER + "Validate Action Key; parent key 0");
  return false;
  }
  
  /**
   * Returns false when any live action other than ignoreKey has the same localized name, compared
   * ignoring case; true means the name is free.
   */
  public static boolean validateActionName(String name, long ignoreKey, Locale locale)
  {
    Object[] objects = actionTable.GetAllObjects();

    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, RAS_HEADER + "Validate Action Name");
    
    for (int i = 0; i < objects.length; i++) {
	TWGAction action = (TWGAction)objects[i];
	// Deleted actions are skipped, so a name can be reused once its old action is marked deleted.
	if (action != null && action.getKey() != ignoreKey &&
	    !action.isLogicallyDeleted()
	    && action.getName(locale).equalsIgnoreCase(name)) {
	    return false;
	}
    }
    return true;
  }
    
    /**
     * Same check as the key version but the action with ignoreId as unique ID is the one skipped;
     * used when a caller has a unique ID but no local key.
     */
    public static boolean validateActionName(String name, GlobalUniqueID ignoreId, Locale locale)
    {
	Object[] objects = actionTable.GetAllObjects();
	
	if (TWGRas.isTraceALERTS)
	    TWGRas.debug(128L, RAS_HEADER + "Validate Action Name");
	
	for (int i = 0; i < objects.length; i++) {
	    TWGAction action = (TWGAction)objects[i];
	    if (action != null && !action.getUniqueId().equals(ignoreId) &&
		!action.isLogicallyDeleted() && action.getName(locale).equalsIgnoreCase(name))
		return false;
	}
	return true;
    }

    /**
     * DataStore callback used by initialize to build actionTable from the records in the store.
     */
    private static class EnumerateAllActions implements DataStoreEnumeration
    {
	private LongKeyTable actions;

	public EnumerateAllActions(LongKeyTable table)
	{
	    actions = table;
	}

	/**
	 * Called by the DataStore for each stored record; the key given here becomes the action's key.
	 */
	public void element(long key, byte data[], int length)
        {
	    // Skip over the initial action records
	    if (key > RESERVED_ACTION_SLOTS)
	      {
		// Records at or below RESERVED_ACTION_SLOTS are the blank slots and never reach this
		// parsing.
		IntelByteBuffer buf = new IntelByteBuffer(data);
		buf.ReadLONG(4);
		TWGAction action = new TWGAction(buf);
		action.setKey(key);
		actions.InsertObject(key, action);
	      }
        }
    }

  /**
   * Runs each action without per-action invocation data.
   */
  static public void runAction(long [] listOfActionKeys, TWGBaseEvent inEvent)
  {
      runAction(listOfActionKeys, null, inEvent);
  }
  
  /**
   * listOfInvocations, when given, is indexed in step with listOfActionKeys, so entry i belongs to
   * key i.
   */
  static public void runAction(long [] listOfActionKeys, Vect[] listOfInvocations, TWGBaseEvent inEvent)
  {

    for (int i = 0; i < listOfActionKeys.length; i++)
    {
      // Unknown keys and deleted actions are skipped without a log entry.
      TWGAction action = (TWGAction) actionTable.FindObject(listOfActionKeys[i]);
      if (action != null && !action.isLogicallyDeleted()) {
        TWGActionHandler actionHandler = LocateActionHandler(action);
        if (actionHandler != null) {
	    if (TWGRas.isTraceALERTS) {
		TWGRas.debug(128L, "EAP_TRACE      executing action " +
			     action.getKey() + " name=" + action.getName() + " class=" + action.getClassName());
	    }
            // The info is built fresh for each action so parameters from one action never reach
            // another.
            TWGActionInfo ai = new TWGActionInfo();
	    ai.setTargetLocale(action.getTargetLocale());
	    // use the requested key as customization key
	    ai.setCustomizationKey(listOfActionKeys[i]); 
            ai.setTargetTimeZoneID(action.getTargetTimeZoneID());
            ai.setTitle(action.getName(), action.getBundleName());
	    int numParms = action.getNumParms();
            for (int j = 0; j < numParms; j++) {
		ai.addParm(action.getParm(j));
		if (TWGRas.isTraceALERTS)
		    TWGRas.debug(128L, "EAP_TRACE      Action " + action.getKey() + " " + action.getParm(j).traceString());
            }
            // localize the event for the action's target locale
            TWGEvent event = TWGPublishManager.toLocalizedEvent(action.getTargetLocale(), inEvent);
	    // logKey stays 0 when logging is off, which is what the later check uses to skip
	    // launchComplete.
	    long logKey = 0;
	    if (action.isLogging()) {
		TWGActionLogEntry entry = new TWGActionLogEntry(action.getKey(), action.getName(Locale.getDefault()), event);
		if (listOfInvocations != null)
		    entry.setInvocations(listOfInvocations[i]);
		logKey = TWGActionLogManager.logAction(entry);
		ai.setLogKey(logKey);
	    }
            // The handler runs synchronously here; its boolean result goes to the action log when
            // one was created.
            boolean result = actionHandler.ProcessEvent(event, ai);
	    if (logKey != 0) {
		TWGActionLogManager.launchComplete(logKey, result);
	    }
        }
      }
    }
  }

  // Returns the registered action handler matching the action, or null.
  static TWGActionHandler LocateActionHandler(TWGAction action)
  {
    // First match wins, so when several handlers equal an action the earliest registered one is
    // returned.
    if (!actionHandlers.isEmpty()) {
      for (int i = 0; i < actionHandlers.size(); i++) {
        TWGActionHandler actionHandler = (TWGActionHandler) actionHandlers.elementAt(i);
        if (action.equals(actionHandler))
          return actionHandler;
      }
    }
    return null;
  }

/**
 * Runs the action against a generated test event.
 * @param actionKey the key of the action to test
 * @return the result of the action handler, or false if the action could not be run
 */
    static public boolean testAction(long actionKey)
    {
        // Returns false at once for unknown actions and for those not both runnable and testable.
        TWGAction action = (TWGAction)actionTable.FindObject(actionKey);
        if (action != null && action.isRunnable() && action.isTestable()) {
            if (TWGRas.isTraceALERTS)
                TWGRas.debug(128L, RAS_HEADER + "testAction: " + action.getName());
            
            // build up a fake event:
            byte [] uniqueId = null;
            String systemName = null;
            // If the local unique ID or system name cannot be read, the test gives up and returns
            // false.
            try {
                uniqueId = ServiceNode.LocalUniqueID();
                systemName = ServiceNode.LocalSystemName();
            } catch (Exception e) {
                return false;
            }
            Locale locale = Locale.getDefault();
            MultiLocaleBundle bundle;                   
            String text = null;
            // A missing bundle or keyword leaves text null; the event still carries the keyword
            // and bundle name set below.
            try {
                bundle = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.alertmgr.TWGEventServerBundle");
                if (bundle != null)
                    text = bundle.getString(locale, "BOSSMAN_TEST_ACTION_TEXT");
            } catch (MissingResourceException mre) { }
            
            String [] subVars = new String[1];
            subVars[0] = action.getName(locale);
            String [] qualifiers = new String[2];
            qualifiers[0] = "Test";
            qualifiers[1] = "Action";
            // The event names the local system as source and uses the action's localized name as
            // its one substitution value.
            TWGBaseEvent baseEvent = new TWGBaseEvent("Director",
                            qualifiers,
                            (short)4,
                            (long)0,
                            uniqueId,
                            text,
                            locale,
                            subVars,
                            null, 0);
            
            baseEvent.setManagedObjectName(systemName);
            baseEvent.setManagedObjectUniqueId(uniqueId);
            baseEvent.setTextKeywordAndBundleName("BOSSMAN_TEST_ACTION_TEXT", "com.syrerio.twg.alertmgr.TWGEventServerBundle");
            TWGActionHandler actionHandler = LocateActionHandler(action);
            if (actionHandler != null) {
                TWGActionInfo ai = new TWGActionInfo();
                ai.setTargetLocale(action.getTargetLocale());
                ai.setTargetTimeZoneID(action.getTargetTimeZoneID());
                ai.setCustomizationKey(actionKey);
                ai.setTitle(action.getName(), action.getBundleName());
                int numParms = action.getNumParms();
                for (int j = 0; j < numParms; j++)
                    ai.addParm(action.getParm(j));

		// Logging and completion follow the same steps as runAction, so test runs appear in the
		// action log when logging is on.
		long logKey = 0;
		TWGEvent event = TWGPublishManager.toLocalizedEvent(action.getTargetLocale(), baseEvent);
		if (action.isLogging()) {
		    logKey = TWGActionLogManager.logAction(new TWGActionLogEntry(action.getKey(), action.getName(Locale.getDefault()), event));
		    ai.setLogKey(logKey);
		}
                boolean result = actionHandler.ProcessEvent(event, ai);
		if (logKey != 0) {
		    TWGActionLogManager.launchComplete(logKey, result);
		}
                return result;
            }
        }
        return false;
    }

  /**
   * Reads property files chosen by TWGEventHandlerFilter in extDir and registers each class they
   * name that implements a known handler interface and passes prerequisiteCheck.
   */
  private static void DiscoverOemEventHandlers(String extDir, StringValueSet disabledActionSet)
  {
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, RAS_HEADER + "Searching path " + extDir +
		   " for EventHandler extension files");
    if (TWGOutput.outputEnabled)
      System.out.println(RAS_HEADER + "Searching path " + extDir +
		         " for EventHandler extension files");

    // A null or non-directory extDir only traces and returns, so initialize goes on with the
    // built-in handlers.
    if (extDir == null)
    {
      if (TWGRas.isTraceALERTS)
        TWGRas.debug(128L, RAS_HEADER + "Error: TWGEnvironment.getExtensionsDirectory()" +
                     " property not found");
      if (TWGOutput.outputEnabled)
        System.out.println(RAS_HEADER + "Error: TWGEnvironment.getExtensionsDirectory()" +
                           " property not found");
      return;
    }

    File fn = new File(extDir);
    if (!fn.isDirectory())
    {
      if (TWGRas.isTraceALERTS)
        TWGRas.debug(128L, RAS_HEADER + "Error: " + extDir +
                     " is not valid directory");
      if (TWGOutput.outputEnabled)
        System.out.println(RAS_HEADER + "Error: " + extDir +
                           " is not valid directory");
      return;
    }

    // Files are handled in the order File.list returns them, which sets their order in
    // actionHandlers.
    String[] dirlist = fn.list(new TWGEventHandlerFilter());
    for (int i = 0; i < dirlist.length; i++)
    {
      if (TWGRas.isTraceALERTS)
        TWGRas.debug(128L, RAS_HEADER + "Processing Event Handler extension file: " +
                     dirlist[i]);

      File f = new File(extDir, dirlist[i]);
      FileInputStream fis;
      Properties eprop = null;

      try
      {
        fis = new FileInputStream(f);
        eprop = new Properties();
        eprop.load(fis);
        fis.close();
      }
      catch (java.io.IOException iox)
      {
        if (TWGRas.isTraceALERTS)
          TWGRas.debug(128L, RAS_HEADER + "Error loading extension property file - " + f.getName());
        if (TWGOutput.outputEnabled)
          System.out.println(RAS_HEADER + "Error loading extension property file - " + f.getName());
      }

      // eprop stays null when loading failed; a file without the class property is traced and
      // skipped.
      if (eprop != null)
      {
        String className = eprop.getProperty(EVENT_ACTION_CLASS);
        String bundleName = eprop.getProperty(EVENT_ACTION_BUNDLE);
        String helpFile = eprop.getProperty(EVENT_ACTION_HELP);
        String iconName = eprop.getProperty(EVENT_ACTION_ICON);

        if (className != null)
        {
          // Don't create event handlers that have been disabled by the disabledActionSet
          if (!(disabledActionSet.Find(className)!=-1))
          {
            try
            {
              // The class must be on the class path and have a public no-argument constructor, or
              // one of the caught exceptions skips it.
              Class cls = Class.forName(className);
              Class[] listOfInterfaces = cls.getInterfaces();
              boolean implementsEventHandler = false;
              String interfaceName = null;
              // When a class declares more than one of these interfaces, the last one in its
              // declared order sets interfaceName.
              for (int j=0; j < listOfInterfaces.length; j++)
              {
                if (listOfInterfaces[j].getName().equals("com.syrerio.twg.alertmgr.TWGExtendedEventHandler"))
                {
                  implementsEventHandler = true;
		  interfaceName = "com.syrerio.twg.alertmgr.TWGExtendedEventHandler";
                }
		else if (listOfInterfaces[j].getName().equals("com.syrerio.twg.alertmgr.TWGRefreshableEventHandler"))
		  {
		    implementsEventHandler = true;
		    interfaceName = "com.syrerio.twg.alertmgr.TWGRefreshableEventHandler";
		  }
                else if (listOfInterfaces[j].getName().equals("com.syrerio.twg.alertmgr.TWGEventHandler"))
                {
                  implementsEventHandler = true;
		  interfaceName = "com.syrerio.twg.alertmgr.TWGEventHandler";
                }
              }
              if (implementsEventHandler)
              {
                Object handler = cls.newInstance();
                if (TWGRas.isTraceALERTS)
                  TWGRas.debug(128L, RAS_HEADER + "Instance of class " +
			       className + " created");
                System.out.println(className + " implements" +
				   " Extended Event Handler");
                // Classes that fail prerequisiteCheck are instantiated but never registered.
                if (TWGActionHandler.prerequisiteCheck((TWGEventHandler)handler))
		{
                  TWGActionHandler actionHandler = new TWGActionHandler(className,(TWGEventHandler)handler,helpFile, iconName, false);
	 	  actionHandler.setInterfaceName(interfaceName);
                  actionHandlers.addElement(actionHandler);
	        }

              }
            }
            catch (ClassNotFoundException cnfx)
            {
              if (TWGRas.isTraceALERTS)
                TWGRas.debug(128L, RAS_HEADER + "Error loading class " +
			     className + ": " + cnfx.toString());
              if (TWGOutput.outputEnabled)
                System.out.println(RAS_HEADER + "Error loading class " + className + ": " + cnfx.toString());
            }
	    catch (InstantiationException instx)
	    {
		if (TWGRas.isTraceALERTS)
		    TWGRas.debug(128L, RAS_HEADER + "Error loading class " + className + ": " + instx.toString());
		if (TWGOutput.outputEnabled)
		    System.out.println(RAS_HEADER + "Error loading class " + className + ": " + instx.toString());
	    }
	    catch (IllegalAccessException iax)
	    {
		if (TWGRas.isTraceALERTS)
		    TWGRas.debug(128L, RAS_HEADER + "Error loading extension " + className + ": " + iax.toString());
		if (TWGOutput.outputEnabled)
		    System.out.println(RAS_HEADER + "Error loading extension " + className + ": " + iax.toString());
	    }

          }
        }
        else
        {
          if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L, RAS_HEADER + "Error loading event handler described in file - " +
                         f.getName());
          if (TWGOutput.outputEnabled)
            System.out.println(RAS_HEADER + "Error loading event handler described in file - " + f.getName());
        }
      }
    }
  }
  
  /**
   * Registers one handler from properties; returns true only when a handler is added, false for
   * null input, a missing class property, a disabled or unloadable class, or a failed
   * prerequisite.
   */
  private static boolean AddActionHandler(Properties eprop, StringValueSet disabledActionSet)
  {
      if (eprop != null) 
          {
              String className = eprop.getProperty(EVENT_ACTION_CLASS);
              String bundleName = eprop.getProperty(EVENT_ACTION_BUNDLE);
              String helpFile = eprop.getProperty(EVENT_ACTION_HELP);
              String iconName = eprop.getProperty(EVENT_ACTION_ICON);
              
              // A null disabledActionSet means nothing is disabled; addAction relies on this.
              if (className != null)
                  {
                      // Don't create event handlers that have been disabled by the disabledActionSet
                      if (disabledActionSet == null || !(disabledActionSet.Find(className)!=-1))
                          {
                              try
                                  {
                                      Class cls = Class.forName(className);
                                      Class[] listOfInterfaces = cls.getInterfaces();
                                      boolean implementsEventHandler = false;
                                      String interfaceName = null;
                                      for (int j=0; j < listOfInterfaces.length; j++)
                                          {
                                              if (listOfInterfaces[j].getName().equals("com.syrerio.twg.alertmgr.TWGExtendedEventHandler"))
                                                  {
                                                      implementsEventHandler = true;
                                                      interfaceName = "com.syrerio.twg.alertmgr.TWGExtendedEventHandler";
                                                  }
                                              else if (listOfInterfaces[j].getName().equals("com.syrerio.twg.alertmgr.TWGRefreshableEventHandler"))
                                                  {
                                                      implementsEventHandler = true;
                                                      interfaceName = "com.syrerio.twg.alertmgr.TWGRefreshableEventHandler";
                                                  }
                                              else if (listOfInterfaces[j].getName().equals("com.syrerio.twg.alertmgr.TWGEventHandler"))
                                                  {
                                                      implementsEventHandler = true;
                                                      interfaceName = "com.syrerio.twg.alertmgr.TWGEventHandler";
                                                  }
                                          }
                                      if (implementsEventHandler)
                                          {
                                              Object handler = cls.newInstance();
                                              if (TWGRas.isTraceALERTS)
                                                  TWGRas.debug(128L, RAS_HEADER + "Instance of class " +
                                                               className + " created");
                                              TWGOutput.println(className + " implements" +
                                                                " Extended Event Handler");
                                              // The instance is cast to TWGEventHandler, which
                                              // each of the three accepted interfaces must extend
                                              // for the cast to hold.
                                              if (TWGActionHandler.prerequisiteCheck((TWGEventHandler)handler))
                                                  {
                                                      TWGActionHandler actionHandler = new TWGActionHandler(className,(TWGEventHandler)handler,helpFile, iconName, false);
                                                      actionHandler.setInterfaceName(interfaceName);
                                                      actionHandlers.addElement(actionHandler);
                                                      return true;   
                                                  }
                                              
                                          }
                                  }
                              catch (ClassNotFoundException cnfx)
                                  {
                                      if (TWGRas.isTraceALERTS)
                                          TWGRas.debug(128L, RAS_HEADER + "Error loading class " +
                                                       className + ": " + cnfx.toString());
                                      if (TWGOutput.outputEnabled)
                                          System.out.println(RAS_HEADER + "Error loading class " + className + ": " + cnfx.toString());
                                  }
                              catch (InstantiationException instx)
                                  {
                                      if (TWGRas.isTraceALERTS)
                                          TWGRas.debug(128L, RAS_HEADER + "Error loading class " + className + ": " + instx.toString());
                                      if (TWGOutput.outputEnabled)
                                          System.out.println(RAS_HEADER + "Error loading class " + className + ": " + instx.toString());
                                  }
                              catch (IllegalAccessException iax)
                                  {
                                      if (TWGRas.isTraceALERTS)
                                          TWGRas.debug(128L, RAS_HEADER + "Error loading extension " + className + ": " + iax.toString());
                                      if (TWGOutput.outputEnabled)
                                          System.out.println(RAS_HEADER + "Error loading extension " + className + ": " + iax.toString());
                                  }
                              
                          }
                  }
          }
      return false;
  }

    // subscription routines
    // returns the initial set of actions for the new subscriber
    static public TWGAction[] subscribeToManager(String ipcPath, long cmdCode) {
	if (TWGRas.isTraceALERTS)
	    TWGRas.debug(128L, "TWGActionManager.subscribeToManager(), ipcPath = " + ipcPath);
	
	// An earlier subscription for the same path is removed with its failure count and listener, so
	// each path has one live subscriber.
	ActionSubscriber oldSub = (ActionSubscriber)subscribers.remove(ipcPath);
	if (oldSub != null) {
	    numBadCmdRc.remove(ipcPath);
	    removeTWGActionListener(oldSub);
	}
	// The failure counter must exist before the listener is added, since CommandComplete ignores
	// results for paths without an entry.
	ActionSubscriber newSub = new ActionSubscriber(ipcPath, cmdCode);
	subscribers.put(ipcPath, newSub);
	numBadCmdRc.put(ipcPath, new Integer(0));
	// addTWGActionListener seeds the subscriber through addActions, which is why getInitActions
	// has data on the next line.
	addTWGActionListener(newSub);
	return newSub.getInitActions();
    }
    
    /**
     * The listener first gets a snapshot of all live actions and is only then added to the list,
     * so it does not get change notices before that snapshot.
     */
    static public void addTWGActionListener(TWGActionListener listener) {
	// seed the listener
	Object[] objects = actionTable.GetAllObjects();
	// Vect is sized to all objects, but deleted ones are filtered out, so the final count can be
	// smaller.
	Vect actions = new Vect(objects.length);
	for (int i = 0; i < objects.length; i++) {
	    if (!((TWGAction)objects[i]).isLogicallyDeleted())
		actions.addElement(objects[i]);
	}
	
	// Each snapshot entry is a new TWGAction with an empty use list, matching what later notices
	// send.
	TWGAction[] outActions = new TWGAction[actions.size()];
	for (int i = 0; i < outActions.length; i++) {
	    outActions[i] = new TWGAction((TWGAction)actions.elementAt(i));
	    outActions[i].emptyUseList();
	}
	listener.addActions(outActions);
	listeners.addElement(listener);
    }
    
    /**
     * Safe to call for unknown paths: nothing is found and nothing changes.
     */
    static public void unsubscribeFromManager(String ipcPath) {
	if (TWGRas.isTraceALERTS)
	    TWGRas.debug(128L, "TWGActionManager.unsubscribeFromManager(), ipcPath = " + ipcPath);
	
	ActionSubscriber oldSub = (ActionSubscriber)subscribers.remove(ipcPath);
	if (oldSub != null) {
	    numBadCmdRc.remove(ipcPath);
	    removeTWGActionListener(oldSub);
	}
    }
    
    /**
     * Removing a listener that is not registered has no effect.
     */
    static public void removeTWGActionListener(TWGActionListener listener) {
	listeners.removeElement(listener);
    }
    
    // remove user lists before notifying
    static private void notifyAddAction(TWGAction action) {
	// Each listener gets its own new TWGAction built from one stripped copy, so no two listeners
	// share an object.
	TWGAction outAction = new TWGAction(action);
	outAction.emptyUseList();
	Enumeration enumeration = listeners.elements();
	
	while (enumeration.hasMoreElements())
	    ((TWGActionListener)enumeration.nextElement()).addAction(new TWGAction(outAction));
    }
    
    // remove user lists before notifying
    static private void notifyReplaceAction(TWGAction action) {
	TWGAction outAction = new TWGAction(action);
	outAction.emptyUseList();
	Enumeration enumeration = listeners.elements();
	
	while (enumeration.hasMoreElements())
	    ((TWGActionListener)enumeration.nextElement()).replaceAction(new TWGAction(outAction));
    }
    
    /**
     * Delete notices carry only the key, since the action data is no longer needed by listeners.
     */
    static private void notifyDeleteAction(long key) {
	Enumeration enumeration = listeners.elements();
	
	while (enumeration.hasMoreElements())
	    ((TWGActionListener)enumeration.nextElement()).deleteAction(key);
    }
    
    // subscriber class
    private static class ActionSubscriber implements TWGActionListener, CommandCompleteListener {
	/**
	 * Remote path that each notice command is addressed to; it is also the key into subscribers
	 * and numBadCmdRc.
	 */
	private String ipcPath;
	private long cmdCode;
	/**
	 * Set by addActions during addTWGActionListener and read once by subscribeToManager.
	 */
	private TWGAction[] initActions;
	
	ActionSubscriber(String ipcPath, long cmdCode) {
	    this.ipcPath = ipcPath;
	    this.cmdCode = cmdCode;
	}
	
	TWGAction[] getInitActions() {
	    return initActions;
	}
	
	public void addActions(TWGAction[] actions) {
	    if (TWGRas.isTraceALERTS)
		TWGRas.debug(128L, "TWGActionManager$ActionSubscriber.addActions()");
	    initActions = actions;
	}
	
	public void addAction(TWGAction action)
	{
	    if (TWGRas.isTraceALERTS)
		TWGRas.debug(128L, "TWGActionManager$ActionSubscriber.addAction(), key = " + action.getKey());
	    // Each notice is sent as its own command with this subscriber as completion listener, so
	    // every result reaches CommandComplete.
	    ActionNotifyCommand cmd = new ActionNotifyCommand(cmdCode, this);
	    cmd.SetDestinationAddress(ipcPath);
	    cmd.addParmsForAddAction(action);
	    sendAsynchCommand(cmd);
	}
	
	public void replaceAction(TWGAction action)
	{
	    if (TWGRas.isTraceALERTS)
		TWGRas.debug(128L, "TWGActionManager$ActionSubscriber.replaceAction(), key = " + action.getKey());
	    ActionNotifyCommand cmd = new ActionNotifyCommand(cmdCode, this);
	    cmd.SetDestinationAddress(ipcPath);
	    cmd.addParmsForReplaceAction(action);
	    sendAsynchCommand(cmd);
	}
	
	public void deleteAction(long key)
	{
	    if (TWGRas.isTraceALERTS)
		TWGRas.debug(128L, "TWGActionManager$ActionSubscriber.deleteAction(), key = " + key);
	    ActionNotifyCommand cmd = new ActionNotifyCommand(cmdCode, this);
	    cmd.SetDestinationAddress(ipcPath);
	    cmd.addParmsForDeleteAction(key);
	    sendAsynchCommand(cmd);
	}
	
	/**
	 * Example: three failed replies in a row raise the count 1, 2, 3, and at 3 the path is
	 * unsubscribed; a success in between resets it to 0.
	 */
	public void CommandComplete(Command cmd)
	{
	    // On success nothing is written when the count is already 0 or the path is no longer
	    // subscribed.
	    if (cmd.ReturnCode() == 0) {
		Integer numBadRc = (Integer)numBadCmdRc.get(ipcPath);
		if (numBadRc == null || numBadRc.intValue() == 0)
		    return;
		numBadCmdRc.put(ipcPath, new Integer(0));
	    } else {
		if (TWGRas.isTraceALERTS)
		    TWGRas.debug(128L, "TWGActionManager$ActionSubscriber.CommandComplete(): notify "
				 + cmd.DestinationAddress() + " rc = " + Long.toHexString(cmd.ReturnCode()));
		// A missing entry means the path was already unsubscribed, so late failures are ignored.
		Integer numBadRc = (Integer)numBadCmdRc.get(ipcPath);
		if (numBadRc == null)
		    return;
		int cnt = numBadRc.intValue();
		cnt++;
		if (cnt < MAX_FAILED_NOTIFICATION)
		    numBadCmdRc.put(ipcPath, new Integer(cnt));
		else {
		    if (TWGRas.isTraceALERTS)
			TWGRas.debug(128L, "TWGActionManager$ActionSubscriber.CommandComplete(): notify "
				     + cmd.DestinationAddress() + " failed " + cnt + " times, removed from subscribers");
		    unsubscribeFromManager(ipcPath);
		}
	    }
	}
    }
    
    /**
     * Notice command whose first parameter is a 4-byte code saying add, replace or delete and
     * whose second is the data.
     */
    private static class ActionNotifyCommand extends Command {
	ActionNotifyCommand(long cmdCode, CommandCompleteListener listener) {
	    super(cmdCode, listener);
	}
	
	void addParmsForAddAction(TWGAction action) {
	    // The codes written are 11 for add, 12 for replace and 13 for delete; add and replace then
	    // attach the serialized action.
	    byte buf[] = new byte[4]; // fill w/ args
	    IntelByteBuffer.WriteLONG(buf, 11, 0);
	    AttachInputParm(buf);
	    AttachInputParm(action.toIntelByteBuffer().GetBuffer());
	}
	
	void addParmsForReplaceAction(TWGAction action) {
	    byte buf[] = new byte[4]; // fill w/ args
	    IntelByteBuffer.WriteLONG(buf, 12, 0);
	    AttachInputParm(buf);
	    AttachInputParm(action.toIntelByteBuffer().GetBuffer());
	}
	
	void addParmsForDeleteAction(long key) {
	    byte buf[] = new byte[4]; // fill w/ args
	    IntelByteBuffer.WriteLONG(buf, 13, 0);
	    AttachInputParm(buf);
	    // Delete sends the key as an 8-byte value instead of an action.
	    buf = new byte[8]; // fill w/ args
	    IntelByteBuffer.WriteLong64(buf, key, 0);
	    AttachInputParm(buf);
	}
    }
    
    // sends the command asynchronously; failures are only traced
    private static boolean sendAsynchCommand(Command cmd) {
	// Returns true only when the send call did not throw; the notice methods here ignore the
	// result.
	boolean rc = false;
	try {
	    TWGEventServer.getServiceNode().SendAsynchCommand(cmd);
	    rc = true;
	} catch (ServiceNodeClosedException e) {
	    if (TWGRas.isTraceALERTS)
		TWGRas.debug(128L, "TWGActionManager.sendAsynchCommand(): exception!", e);
	} catch (ServiceNodeException e) {
	    if (TWGRas.isTraceALERTS)
		TWGRas.debug(128L, "TWGActionManager.sendAsynchCommand(): exception!", e);
	} catch (InterruptedException e) {
	    if (TWGRas.isTraceALERTS)
		TWGRas.debug(128L, "TWGActionManager.sendAsynchCommand(): exception!", e);
	}
	return rc;
    }
    
    // conflict checks for imported actions, returned as bit flags
    static short checkImportAction(TWGAction inAction, Locale locale) {
	// Returns 0 when there is no conflict; for example a child whose name is taken and whose local
	// copy has another stamp and is read-only returns DUPLICATE_NAME, DIFFERENT_VERSION and
	// READ_ONLY_EXISTS together.
	short conflict = 0;
	
	// no local handler for the action
	if (LocateActionHandler(inAction) == null)
	    conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_OBJECT_NOT_VALID;
	else if (inAction.isaChild()) {
	    // Parents with a known handler and children without a unique ID get no checks past the
	    // handler test and return 0.
	    GlobalUniqueID uid = inAction.getUniqueId();
	    if (uid != null) {
		// conflict if the name is already used by another action
		if (!validateActionName(inAction.getName(locale), uid, locale))
		    conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_DUPLICATE_NAME;
		
		// look for old info for same UID
		Long aKey = (Long)uidTable.get(uid);
		if (aKey != null) {
		    TWGAction myAction = (TWGAction)actionTable.FindObject(aKey);
		    // READ_ONLY_EXISTS is set only together with DIFFERENT_VERSION, so a read-only copy
		    // with the same stamp is not flagged.
		    if (myAction != null && inAction.getUpdateStamp() != myAction.getUpdateStamp()) {
			conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_DIFFERENT_VERSION;
			if (myAction.isReadOnly())
			    conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_READ_ONLY_EXISTS;
		    }
		}
	    }
	}
	return conflict;
    }
    
    /**
     * Same bit flags as checkImportAction but for automatic import: a parent with a known handler
     * always gets DUPLICATE_EXISTS and is never replaced.
     */
    static short checkAutoImportAction(TWGAction inAction) {
	short conflict = 0;
	
	// no local handler for the action
	if (LocateActionHandler(inAction) == null)
	    conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_OBJECT_NOT_VALID;
	else if (inAction.isaParent()) {
	    // it is a conflict to even try to replace a parent (cannot modify or add)
	    conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_DUPLICATE_EXISTS;
	} else {
	    // A child with no unique ID, or with one unknown here, returns 0 and may be added.
	    GlobalUniqueID uid = inAction.getUniqueId();
	    if (uid != null) {
		// look for old info for same UID
		Long aKey = (Long)uidTable.get(uid);
		if (aKey != null) {
		    TWGAction myAction = (TWGAction)actionTable.FindObject(aKey);
		    // Any local copy gives DUPLICATE_EXISTS; MODIFIED_EXISTS and DIFFERENT_VERSION are
		    // added on their own, so a local copy that is unmodified and has the same stamp gets
		    // only DUPLICATE_EXISTS.
		    if (myAction != null) {
			// the action already exists locally, so flag UID conflict
			conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_DUPLICATE_EXISTS;
			// flag locally modified action
			if (myAction.isModified())
			    conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_MODIFIED_EXISTS;
			// flag update stamp mismatch
			if (inAction.getUpdateStamp() != myAction.getUpdateStamp())
			    conflict |= TWGEventManagerServiceNode.IMPORT_FLAGS_DIFFERENT_VERSION;
		    }
		}
	    }
	}
	return conflict;
    }
}
