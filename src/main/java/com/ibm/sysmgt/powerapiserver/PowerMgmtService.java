/*
 * Runs the server side of the power management API. It registers itself as the object API provider
 * for the power interface, tracks which power providers support each task on every managed object,
 * and starts power tasks on request. Managed object lifecycle and state events are turned into
 * reason bits and sent to power subsystems registered for the object's class or direct superclass.
 * Providers and subsystems register through static methods, and the task provider store,
 * registration maps and event handler are static, so every instance shares them. Remote clients
 * use two extended commands: one subscribes to power events, and one starts a task whose result
 * comes back as a postponed reply.
 */
package com.ibm.sysmgt.powerapiserver;

import com.ibm.sysmgt.nfcm.libs.NFServicePostponed;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIConst;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIInterface;
import com.ibm.sysmgt.nfcm.nfobjectapiserver.NFObjectAPIServer;
import com.ibm.sysmgt.nfcm.nfobjectapiserver.NFObjectAPIServiceHandlerExt;
import com.ibm.sysmgt.nfcm.nfobjectapiserver.NFObjectAPIServiceInterface;
import com.ibm.sysmgt.powerapi.Power;
import com.ibm.sysmgt.powerapi.PowerConst;
import com.ibm.sysmgt.powerapi.PowerException;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectActionListener;
import com.syrerio.twg.engine.TWGManagedObjectLifeCycleListener;
import com.syrerio.twg.engine.TWGManagedObjectStateListener;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Serves both as the object API service that hands out Power objects and as the handler that
 * installs the command listeners. The static methods that read taskProviders need it set first,
 * either by a constructor or by setTaskProviders.
 */
public class PowerMgmtService implements
  NFObjectAPIConst,
  PowerConst,
  NFObjectAPIServiceInterface,
  NFObjectAPIServiceHandlerExt {
  /**
   * Command service handed in by initCmdHandlers; it is null until that call.
   */
  private NFServicePostponed service;
  /**
   * Holds the event subscriptions that the SetListener command adds and removes.
   */
  private PowerSubscriber powerSubscriber;
  /**
   * Maps a managed object class name to a list of PowerUpdateReason entries. Entries are only ever
   * appended, so a subsystem registered twice with matching reasons is called twice.
   */
  private static Map powerSubSystems = new HashMap();
  private MultiLocaleBundle propertiesNlsBundle =
    MultiLocaleBundle.getSharedBundle("com.ibm.sysmgt.powerapiserver.PowerMgmtResources");

  /**
   * Bundle names that getString searches, in registration order, when the service's own bundle
   * cannot supply a task description.
   */
  private static Collection registeredResourceBundles = new ArrayList();
  /**
   * Per managed object map from task ID to the array of provider IDs allowed to run that task,
   * written back through save().
   */
  private static PowerTaskProviders taskProviders = null;
  /**
   * Each construction assigns a new listener, which registers itself with the managed object event
   * sources. An earlier listener stays registered unless terminateListeners is called on it.
   */
  private static myMoListener pwrChangeHandler;

  public PowerMgmtService() throws Exception {
    if (TWGRas.isTracePOWER_API)
      TWGRas.entry(274877906944L, "PowerMgmtService()");

    // create the power subscriber
    powerSubscriber =
      new PowerSubscriber();
    // register the API with the server
    NFObjectAPIServer.registerAPI(
      "com.ibm.sysmgt.powerapi.Power",
      this);

    // Kept across instances: a store set earlier, through setTaskProviders or a previous
    // construction, is reused rather than rebuilt.
    if (taskProviders == null) {
      taskProviders =
        new PowerTaskProviders("firstTime");
    }
    // Setup a listener to handle the power provider RM tasks based on
    // supported/unsupported status change
    pwrChangeHandler = new myMoListener();
    // The first queued Validate runs validateProviders through the change queue rather than
    // inline.
    pwrChangeHandler.queueValidate();
  }
  /**
   * Turns managed object events into update reason bits: 1 for created, 2 for a change with reason
   * 4, 4 for coming online, 8 for going offline and 16 for a change with reason 10.
   */
  class myMoListener implements
    TWGManagedObjectLifeCycleListener, TWGManagedObjectStateListener {
    /**
     * Holds Validate and WorkRequest elements; each element's process method does its work when
     * the queue handles it, not when it is enqueued.
     */
    private QueueBatch changedPower =
      new QueueBatch(
        "Power Change Queue", 1, true, 30000);
    /**
     * Persist IDs that have a WorkRequest pending. Synchronizing on the set itself keeps each
     * object queued at most once until its request is processed.
     */
    private IntValueSet tracker = new IntValueSet();

    // Constructor - setup the listeners
    public myMoListener() {
      TWGManagedObject.RegisterLifeCycleListener(this);
      TWGManagedObject.RegisterStateListener(this);
    }
    public void terminateListeners() {
      TWGManagedObject.UnregisterLifeCycleListener(this);
      TWGManagedObject.UnregisterStateListener(this);
    }
    /**
     * Created objects are sent at once with reason 1, without the access check used for the other
     * reasons.
     */
    public void managedObjectCreated(TWGManagedObject mo) {
      updatePowerSubSystems(
        mo,
        1);
    }
    public void managedObjectDestroyed(TWGManagedObject mo) {
      try {
        if (TWGRas.isTracePOWER_API)
          TWGRas.debug(
            274877906944L,
            "PowerMgmtService.managedObjectDestroyed() for "
              + mo.getName());
        // Drops the object's task provider map; any failure, including an object ID that no longer
        // resolves, is ignored.
        taskProviders.clearTaskProviderMap(mo.ObjectID());
      } catch (Exception ue) {
      }
    }
    public void managedObjectChanged(
      TWGManagedObject mo,
      int reason) {
      // Only change reasons 4 and 10 are acted on, and only reason 4 is skipped for objects with
      // access denied.
      switch (reason) {
        case 4 :
          if (!mo.isAccessDenied()) {
            updatePowerSubSystems(
              mo,
              2);
          }
          break;
        case 10 :
          if (TWGRas.isTracePOWER_API)
            TWGRas.debug(
              274877906944L,
              "PowerMgmtService.managedObjectChanged( "
                + reason
                + " ) for "
                + mo.getName());
          updatePowerSubSystems(
            mo,
            16);
          break;
        default :
          break;
      }
    }
    public void managedObjectStateChange(
      TWGManagedObject mo,
      int oldstate,
      int newstate) {
      // States 4 and 5 both count as online, so moving between them is no transition. For example,
      // old state 4 and new state 5 make wasOnline and online both true, and nothing is sent.
      boolean wasOnline =
        oldstate == 4
          || oldstate == 5;
      boolean online =
        newstate == 4
          || newstate == 5;

      try {
        // validates the managed object; throws if it is no longer valid
        mo.ObjectID();
        // Coming online sends reason 4 and going offline sends reason 8; both skip objects with
        // access denied.
        if (online && !wasOnline && !mo.isAccessDenied()) {
          updatePowerSubSystems(
            mo,
            4);
        }
        if (!online && wasOnline && !mo.isAccessDenied()) {
          updatePowerSubSystems(
            mo,
            8);
        }
      } catch (InvalidObjectIDException ie) {
        if (TWGRas.isTracePOWER_API) {
          TWGRas.debug(
            274877906944L,
            "PowerMgmtService.managedObjectStateChange() - managed object "
              + mo.getName()
              + "invalid!");
          TWGRas.debug(
            274877906944L,
            "  - invalid mo, online = " + online);
        }
      }
    }
    /**
     * Queues a provider validation; unlike queueRequest there is no de-duplication, so each call
     * adds an element.
     */
    public void queueValidate() {
      changedPower.enqueue(new Validate());
    }
    /**
     * Queues an updatePowerTasks call for one object unless one is already pending for its persist
     * ID. Any exception is swallowed.
     */
    public void queueRequest(
      TWGManagedObject mo,
      PowerSubSystem powerSubSystem) {
      try {
        synchronized (tracker) {
          if ((tracker.Find(mo.PersistID())) == -1) {
            tracker.InsertValue(mo.PersistID());
            changedPower.enqueue(new WorkRequest(mo, powerSubSystem));
          }
        }
      } catch (Exception nsme) {
      }
    }
    //define the changedPower queue elements
    class Validate implements QueueElement {
      public Validate() {
      }
      /**
       * Does nothing while no task provider store is set; errors from validation are discarded.
       */
      public final void process(int qType) {
        try {
          if (taskProviders != null) {
            taskProviders.validateProviders();
          }
        } catch (Exception ex) {
        }
      }
    }
    /**
     * Carries the object and the subsystem chosen when it was queued, so the subsystem is not
     * looked up again.
     */
    class WorkRequest implements QueueElement {
      private TWGManagedObject mo;
      private PowerSubSystem ps;
      public WorkRequest(
        TWGManagedObject mo,
        PowerSubSystem ps) {
        this.mo = mo;
        this.ps = ps;
      }
      public final void process(int qType) {
        try {
          boolean present = false;

          synchronized (tracker) {
            // Clearing the tracker entry before the update lets a new event for the same object
            // queue another request while this one runs.
            present = tracker.RemoveValue(mo.PersistID());
          }
          // Skipped when the object is no longer valid or when its entry was already gone from the
          // tracker.
          if (mo.isValid() && present)
            ps.updatePowerTasks(mo);
        } catch (Exception e) {
        }
      }
    }
  }

  // ***************************************************************************
  // We hide the details of registration from power subsystem plugins and offer
  // up two simple methods: registerResourceBundle() - for localized task name
  // support; registerPowerSubSystem() for managed object event support.
  public static void setTaskProviders(PowerTaskProviders taskProviders) {
    PowerMgmtService.taskProviders = taskProviders;
  }
  /**
   * Names are appended with no duplicate check; only getString reads them.
   */
  public static void registerResourceBundle(String bundleName) {
    registeredResourceBundles.add(bundleName);
  }
  public static void registerPowerProvider(
    String task,
    PowerProvider powerProvider,
    int weight) {
    // Registers the provider for one task with PowerProviderPO at the given weight.
    PowerProviderPO.registerProvider(task, powerProvider, weight);
    // Register WOLPowerProviders as PowerSubSystems; they are matched by
    // class name rather than by the implemented interface
    if (powerProvider
      .getClass()
      .getName()
      .endsWith("WOLPowerProvider")
      && powerProvider instanceof PowerSubSystem) {
      // Reasons 17 combine bits 16 and 1. A provider matched here is therefore called for physical
      // platforms on creation and on change reason 10, but not on online, offline or reason 4
      // changes.
      registerPowerSubSystem(
        "com.ibm.sysmgt.platform.PhysicalPlatform",
        (PowerSubSystem) powerProvider,
        17);
    }
  }
  /**
   * Appends a subscription for objects whose class, or direct superclass, has exactly this name.
   * The reasons value is a bit mask of the values produced by myMoListener.
   */
  public static void registerPowerSubSystem(
    String managedObjectType,
    PowerSubSystem powerSubSystem,
    int reasons) {
    Collection list = (Collection) (powerSubSystems.get(managedObjectType));
    if (list == null) {
      list = new ArrayList();
      powerSubSystems.put(managedObjectType, list);
    }
    PowerUpdateReason update =
      new PowerUpdateReason(powerSubSystem, reasons);
    list.add(update);
  }

  /**
   * Only the object's own class and its immediate superclass are looked up, so a subsystem
   * registered for a class two levels up is not called. An object matching both lists is offered
   * to both, subtype first.
   */
  private void updatePowerSubSystems(
    TWGManagedObject managedObject,
    int reason) {
    // Walk through our lists of power subsystems, and calls its updatePowerTasks()
    // if it found the one that is registered to handle this type of managed object
    // and the update reason.
    String managedObjectType = managedObject.getClass().getName();
    String managedObjectSuperType =
      managedObject.getClass().getSuperclass().getName();
    // Process the subtype first
    Collection list =
      (Collection) (powerSubSystems.get(managedObjectType));
    processUpdateList(list, managedObject, reason);
    // Now process the class (superclass)
    list =
      (Collection) (powerSubSystems.get(managedObjectSuperType));
    processUpdateList(list, managedObject, reason);
  }
  private void processUpdateList(
    Collection list,
    TWGManagedObject managedObject,
    int reason) {
    if (list != null) {
      // Iterates over an array copy, so registrations made during a callback do not disturb this
      // loop.
      Object[] objs = list.toArray();
      int i;
      for (i = 0; i < objs.length; i++) {
        if ((objs[i] instanceof PowerUpdateReason) == false) {
          TWGRas.error(
            274877906944L,
            "PowerMgmtService.processUpdateList() "
              + objs[i].getClass().getName()
              + " not a valid PowerUpdateReason object!");
        } else {
          PowerUpdateReason update = (PowerUpdateReason) objs[i];
          // Since reason is a single bit, this tests that the subscriber's mask contains it. For
          // example, mask 17 with reason 16 gives 17 & 16 = 16, a match, while reason 4 gives 0
          // and is skipped.
          if ((update.reasons & reason) == reason) {
            if (TWGRas.isTracePOWER_API) {
              TWGRas.debug(
                274877906944L,
                "PowerMgmtService calling "
                  + update.powerSubSystem.getClass().getName()
                  + ".updatePowerTasks() for "
                  + managedObject.getName());
            }
            // A failing subsystem is logged and the remaining subscribers are still called.
            try {
              update.powerSubSystem.updatePowerTasks(managedObject);
            } catch (Exception e) {
              TWGRas.error(274877906944L,
                "PowerMgmtService.processUpdateList()",
                e);
            }
          }
        }
      }
    }
  }
  /**
   * Recomputes which registered providers may run each known task on the object, using the agent's
   * results. Changed provider lists are stored in the object's task map, and the task is added to
   * or removed from the object when its list becomes non-empty or empty.
   */
  public static void setSupportedTasks(
    TWGManagedObject managedObject,
    PowerProviderAgent agent) {
    if (TWGRas.isTracePOWER_API)
      TWGRas.entry(274877906944L, "PowerMgmtService.setSupportedTasks()");
    try {
      Map taskProviderMap =
        taskProviders.getTaskProviderMap(managedObject.ObjectID());
      if (taskProviderMap == null) {
        taskProviderMap =
          taskProviders.initTaskProviderMap(managedObject.ObjectID());
      }
      boolean mapUpdate = false;

      Set allSupportedTasks = PowerProviderPO.getAllTasks();
      for (Iterator iter = allSupportedTasks.iterator();
        iter.hasNext();
        ) {
        String taskID = (String) iter.next();
        long[] regProvIDs =
          PowerProviderPO.getRegisteredTaskProviders(taskID);
        // Previous provider IDs for this task, as a set for membership tests; a task never stored
        // for this object starts from an empty list.
        LongValueSet existingSet = new LongValueSet();
        long[] existingIDs =
          (long[]) taskProviderMap.get(taskID);
        if (existingIDs == null)
          existingIDs = new long[0];
        existingSet.InsertArray(existingIDs, 0, existingIDs.length);
        // Sized for the case where every registered provider is kept; provLen counts the ones
        // actually kept.
        long[] prov = new long[regProvIDs.length];
        int provLen = 0;

        for (int i = 0; i < regProvIDs.length; i++) {
          PowerProvider powerProvider =
            PowerProviderPO.getPowerProvider(regProvIDs[i]);
          // With agent results, the agent decides. Without them, a provider stays only if it was
          // already listed, so such a provider is never newly added.
          if (agent.hasSupportedTaskResults(powerProvider, taskID)) {
            if (!agent.isSupportedTask(powerProvider, taskID)) {
              if (TWGRas.isTracePOWER_API) {
                TWGRas.debugH(
                  274877906944L,
                  "PowerMgmtService.setSupportedTasks()"
                    + " - excluding "
                    + powerProvider.getClass().getName()
                    + "."
                    + taskID);
              }
              continue;
            } else {
              if (TWGRas.isTracePOWER_API) {
                TWGRas.debugH(
                  274877906944L,
                  "PowerMgmtService.setSupportedTasks()"
                    + " - including "
                    + powerProvider.getClass().getName()
                    + "."
                    + taskID);
              }
            }
          } else {
            if (!existingSet.containsValue(regProvIDs[i])) {
              continue;
            }
          }
          // A provider that is kept but was not listed before marks the map changed even when the
          // list length is the same, for example existing [A] becoming [B].
          prov[provLen] = regProvIDs[i];
          if (!existingSet.containsValue(prov[provLen]))
            mapUpdate = true;
          provLen++;
        }
        // Determine if task list needs update
        if (provLen != existingIDs.length) {
          // Example: existing [A, B], with A reported unsupported and B having no results, gives
          // [B]. The lengths 2 and 1 differ, so the map is rewritten, and the task stays on the
          // object because the list is neither empty nor new.
          mapUpdate = true;

          TWGTask task = TWGTask.getTask(taskID);
          // The task is removed only when the last provider drops out and added only when the
          // first one appears; other size changes leave the object's task list as it is.
          if (provLen == 0) {
            if (TWGRas.isTracePOWER_API) {
              TWGRas.debugH(274877906944L,
                "PowerMgmtService.setSupportedTasks()"
                  + " - removed task "
                  + taskID);
            }
            managedObject.removeTask(task);
          } else if (existingIDs.length == 0) {
            if (TWGRas.isTracePOWER_API) {
              TWGRas.debugH(
                274877906944L,
                "PowerMgmtService.setSupportedTasks()"
                  + " - added task "
                  + taskID);
            }
            managedObject.addTask(task);
          }
        }
        // Stores a trimmed copy of the kept IDs and resets the flag, so each task's change is
        // judged on its own.
        if (mapUpdate) {
          long[] provList = new long[provLen];
          System.arraycopy(prov, 0, provList, 0, provLen);
          taskProviderMap.put(taskID, provList);
          taskProviders.setSaveRequired();
          mapUpdate = false;
        }
      }
      // Save the task provider map and the managed object if changed
      if (taskProviders.isSaveRequired()) {
        // Saving happens once, after all tasks, and only when a map entry or the object's own task
        // list changed.
        taskProviders.save();
      }
      if (managedObject.isSaveRequired()) {
        managedObject.save();
      }
      // Trace-only check that counts the providers now listed for the PowerOn task.
      if (TWGRas.isTracePOWER_API) {
        Collection powerProviders =
          taskProviders.getTaskProviders(
            managedObject,
            "com.ibm.sysmgt.powerapi.PowerOn");
        TWGRas.debugH(274877906944L,
          "*********************************>>>> - # of providers "
            + powerProviders.size());
      }
    } catch (InvalidObjectIDException ie) {
      if (TWGRas.isTracePOWER_API) {
        TWGRas.debug(
          274877906944L,
          "PowerMgmtService.setSupportedTasks() - managed object "
            + managedObject.getName()
            + "invalid!");
      }
    } catch (Exception e) {
      TWGRas.error(
        274877906944L,
        "PowerMgmtService.setSupportedTasks()",
        e);
    }
  }

  /**
   * Returns one entry per task ID in the object's provider map, including tasks whose stored list
   * is empty, with the localized description as the value.
   */
  public Map getAllSupportedTasks(
    TWGManagedObject managedObject,
    Locale locale) throws Exception {

    Map taskProviderMap =
      taskProviders.getTaskProviderMap(managedObject.ObjectID());
    if (taskProviderMap == null) {
      taskProviderMap =
        taskProviders.initTaskProviderMap(managedObject.ObjectID());
    }
    Map taskDescMap = new HashMap();
    Set tasks = taskProviderMap.keySet();
    Iterator tasksIter = tasks.iterator();
    while (tasksIter.hasNext()) {
      String task = (String) tasksIter.next();
      String desc = getString(locale, task);
      taskDescMap.put(task, desc);
    }
    return taskDescMap;
  }
  /**
   * Looks up a task description in the service's own bundle. Only when that lookup throws are the
   * registered bundles tried, in order, stopping at the first non-null result; the task ID itself
   * is used when none has it.
   */
  private String getString(Locale locale, String sname) {
    String desc = null;
    try {
      desc = propertiesNlsBundle.getString(locale, sname);
    } catch (Exception me) {
      // fall back to the registered resource bundles, then to the key itself
      Iterator iter = registeredResourceBundles.iterator();
      while (desc == null && iter.hasNext()) {
        String bundleName = (String) iter.next();
        MultiLocaleBundle bundle =
          MultiLocaleBundle.getSharedBundle(bundleName);
        desc = bundle.getString(locale, sname);
      }
      if (desc == null) {
        desc = sname;
      }
    }

    return desc;
  }

  /**
   * An object ID counts as supported whenever its persist ID resolves to a managed object; no
   * power capability is checked.
   */
  public boolean isSupported(long objectID) {
    boolean supported = true; // supported unless the managed object is missing
    int pid = TWGPersistentObject.toPersistID(objectID);
    TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(pid);
    if (mo == null) {
      supported = false;
    }
    return supported;
  }

  public NFObjectAPIInterface getAPI(
    long ObjectID,
    Locale locale,
    TimeZone timeZone)
    throws NFObjectAPIException {
    Power power = null;
    // Returns null for objects that do not resolve; otherwise it returns a Power object filled by
    // a PowerInitializer bound to this service.
    if (isSupported(ObjectID)) {
      power = new Power(ObjectID);
      PowerInitializer initializer =
        new PowerInitializer(ObjectID, locale, this);
      power.initData(initializer);
    }
    return power;
  }

  //**************************************************************************

  //Command handlers to set power event listeners and to initiate tasks
  public void initCmdHandlers(NFServicePostponed service) {
    this.service = service;
    // Both handlers go on the same service: SetListener manages event subscriptions and InitTask
    // starts a task.
    service.RegisterExtendedCommandListener(
      "com.ibm.sysmgt.powerapi.SetListener",
      new setListener());
    service.RegisterExtendedCommandListener(
      "com.ibm.sysmgt.powerapi.InitTask",
      new initTask());
  }

  private class setListener
    implements CommandReceivedListener, NFObjectAPIConst, PowerConst {

    /**
     * Reads input parameter 1 as the add or remove flag, 2 as the object ID and 3 as the locale;
     * the command's destination address names the subscriber. Removal is by subscriber only, so
     * the object ID and locale are not used when set is false. Always returns true; a failure
     * shows only in the return code, which stays at the error value.
     */
    public boolean CommandReceived(ServiceNode sn, Command cmd) {
      if (TWGRas.isTracePOWER_API)
        TWGRas.entry(274877906944L, "setListener.CommandReceived()");

      // error return code unless the command completes
      cmd.SetReturnCode(4294901763L);
      try {
        //Extract metadata from command
        boolean set =
          ((Boolean) (cmd.GetObjectFromInputParm(1))).booleanValue();
        long objectID =
          ((Long) (cmd.GetObjectFromInputParm(2))).longValue();
        Locale locale = (Locale) (cmd.GetObjectFromInputParm(3));
        String serviceNode = cmd.DestinationAddress();

        // add or remove subscription listener
        if (set) {
          powerSubscriber.addListener(objectID, serviceNode, locale);
        } else {
          powerSubscriber.removeListener(serviceNode);
        }
        // no errors so return success to caller
        cmd.SetReturnCode(0L);
      } catch (Exception e) {
        TWGRas.error(
          274877906944L,
          "setListener.CommandReceived()",
          e);
      }
      return true;
    }
  }
  /**
   * Handles InitTask by postponing the reply. The task listener sends it later, or it is sent at
   * once with the error code when the task cannot be started.
   */
  private class initTask
    implements CommandReceivedListener, NFObjectAPIConst, PowerConst {
    /**
     * One listener instance is shared by every command this handler receives; the command travels
     * as the task token.
     */
    private myPowerTaskListener taskListener = new myPowerTaskListener();
    private ServiceNode sn;

    public initTask() {
    }

    public boolean CommandReceived(ServiceNode sn, Command cmd) {

      if (TWGRas.isTracePOWER_API)
        TWGRas.entry(274877906944L, "initTask.CommandReceived()");

      // error return code unless the command completes
      cmd.SetReturnCode(4294901763L);
      // The listener replies through this field, so it holds the node of the most recent command
      // received.
      this.sn = sn;
      try {
        // the reply is sent once the task result arrives
        cmd.SetReturnCode(-1L);
        // Until a result arrives the return code is -1; the reply is held back so the listener can
        // send it.
        cmd.PostponeReply();

        long objectID =
          ((Long) (cmd.GetObjectFromInputParm(1))).longValue();
        // Input parameter 1 is the object ID and parameter 2 the task ID.
        TWGObject obj = TWGObject.FindObject(objectID);
        // A missing object or one that is not a managed object throws. It is logged, and the
        // postponed reply is then sent with the error return code.
        if (obj == null || (obj instanceof TWGManagedObject) == false) {
          throw new Exception("TWGManagedObject not found!");
        }
        TWGManagedObject managedObject = (TWGManagedObject) obj;
        String taskID = (String) cmd.GetObjectFromInputParm(2);
        // The command itself is passed as the token, which myPowerTaskListener casts back to send
        // the reply.
        PowerMgmtService.initTask(managedObject, taskID, taskListener, cmd);
      } catch (Exception e) {
        TWGRas.error(
          274877906944L,
          "initTask.CommandReceived()",
          e);
        // Overwrites the -1 set above so the immediate reply carries the error code.
        cmd.SetReturnCode(4294901763L);
        try {
          sn.SendPostponedReply(cmd);
        } catch (Exception re) {
          TWGRas.error(
            274877906944L,
            "initTask.CommandReceived()",
            re);
        }
      }
      return true;
    }
    /**
     * Completes the postponed reply: the base class handles the notification first, and then the
     * task result becomes the command's return code.
     */
    class myPowerTaskListener extends PowerTaskListener {
      public void actionResultNofication(
        TWGManagedObject managedObject,
        Object taskIDObject,
        int taskResult) {
        super.actionResultNofication(managedObject, taskIDObject, taskResult);
        try {
          // return cmd as the reply
          Command cmd = (Command) taskIDObject;
          cmd.SetReturnCode(taskResult);
          sn.SendPostponedReply(cmd);
        } catch (Exception e) {
          TWGRas.error(
            274877906944L,
            "myPowerTaskListener.actionResultNofication()",
            e);
        }
      }
    }
  }

  /**
   * Looks up the providers allowed to run the task on this object, wraps them in a PowerTaskImpl
   * with the caller's listener and token, and starts it through notifyResults(1).
   */
  public static void initTask(
    TWGManagedObject managedObject,
    String taskID,
    TWGManagedObjectActionListener listener,
    Object token)
    throws PowerException, InvalidObjectIDException {
    if (TWGRas.isTracePOWER_API)
      TWGRas.entry(274877906944L, "PowerMgmtService.initTask( " + taskID + " )");
    // Check with task providers to get a list of task
    // providers registered for this managed object
    Collection powerProviders =
      taskProviders.getTaskProviders(managedObject, taskID);
    if (TWGRas.isTracePOWER_API)
      TWGRas.debugH(
        274877906944L,
        "PowerMgmtService.initTask() - # of providers " + powerProviders.size());

		PowerTaskImpl task =
			new PowerTaskImpl(
					managedObject,
					taskID,
					listener,
					token,
					powerProviders);
    if (TWGRas.isTracePOWER_API){
      TWGRas.debugH(274877906944L,"PowerTaskImpl.notifyResults( " + taskID + " ) - with " + powerProviders.size() + " providers");
		}
    task.notifyResults(1);
	}

	// Initiate single task on multiple managed objects
	public static void initTask(
		TWGManagedObject[] managedObject,
		String taskID,
		TWGManagedObjectActionListener listener,
		Object token)
		throws PowerException, InvalidObjectIDException {
		// The token must be a TWGTaskActivation, because it is cast to log each object. The same
		// token and listener are reused for every object, and an exception from one object ends
		// the loop before the rest.
		for (int i = 0; i < managedObject.length; i++) {
		  // log the task on the task activation
      ((TWGTaskActivation) token).logMessage (null,
             "initTask("+managedObject[i].getName()+","+taskID+")",
             100);
			initTask(managedObject[i],
						 taskID,
						 listener,
						 token);
		}
	}
}
