/*
 * Sets up a rules engine extension in three startup stages, and the host framework calls each
 * stage as a separate method. The constructor reads a product license attribute into aim_enabled.
 * InitClassRegistration registers two DistConfig record classes by name, and InitClassInstances
 * then instantiates those same classes. InitClassInstances and InitCompletion check for each task,
 * record, content info bean and filter before creating and saving it, so running startup again
 * does not add duplicates. The engine task and the task filter are made only when the license flag
 * is set. Any failure is logged and rethrown as TWGExtensionInitException, which stops the
 * remaining steps of that stage.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.License;
import com.syrerio.twg.engine.TWGContentInfoBeans;
import com.syrerio.twg.engine.TWGDistConfigRecordDef;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGFilter;
import com.syrerio.twg.engine.TWGFilterConstants;
import com.syrerio.twg.engine.TWGFilterException;
import com.syrerio.twg.engine.TWGFilterInitException;
import com.syrerio.twg.engine.TWGFilterParms;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

public class TECRulesExtension extends TWGExtension implements RulesEngineConstants {
  /**
   * Both flags are settled here, before any Init method reads them. The field initializers run
   * after super() and before this body, so the itd_enabled declared below as false is already
   * overwritten with true by the time any other method runs.
   */
  public TECRulesExtension() {

    super();
    TWGRas.entry(268435456L,
                 "TECRulesExtension.ctor");

    //
    // Always treated as running on the Director framework.
    //
    itd_enabled = true;
    if (itd_enabled) {

      TWGRas.debug(268435456L,
                   "TECRulesExtension.ctor: running on our Director framework");

      //
      // See if the rules engine has been enabled in the product license.
      //
      String prop = License.getProductFunctionalityAttribute("Application.TECRulesEngine.Enabled",
                                                             "0");
      if ((prop != null) && (prop.trim().equals("1"))) {
        TWGRas.debug(268435456L,
                     "TECRulesExtension.ctor: found "
                       + "Application.TECRulesEngine.Enabled=1");
        // If this line is not reached, aim_enabled keeps its field default of false, and
        // InitClassInstances and InitCompletion skip the engine task and the task filter.
        aim_enabled = true;
      }
      else {
        TWGRas.debug(268435456L,
                     "TECRulesExtension.ctor: found "
                       + "Application.TECRulesEngine.Enabled!=1");
      }
    }
    else
      TWGRas.debug(268435456L,
                   "TECRulesExtension.ctor: not running on our Director framework");

    TWGRas.exit(268435456L,
                "TECRulesExtension.ctor");
  }

  public void InitClassRegistration()
    throws TWGExtensionInitException {

    // The variable is declared outside the try so the catch can name the class that failed. If the
    // server record class cannot be found, the message names ServerDistConfigRecordDef and the
    // client class is never attempted.
    String className = null;

    TWGRas.entry(268435456L,
                 "TECRulesExtension.InitClassRegistration");

    if (itd_enabled) {

      TWGRas.debug(268435456L,
                   "TECRulesExtension.InitClassRegistration: registering our DistConfig records");


      try {
        className = "com.syrerio.tec.aim.server.ServerDistConfigRecordDef";

        // These names must match the classes that InitClassInstances constructs, so that the
        // records it saves belong to registered classes.
        RegisterClass(className);

        className = "com.syrerio.tec.aim.server.ClientDistConfigRecordDef";

        RegisterClass(className);
      }
      catch (ClassNotFoundException exception) {
        TWGRas.error(268435456L,
                     "TECRulesExtension.InitClassRegistration: exception!",
                     exception);
        throw new TWGExtensionInitException("unable to register class \""
                                              + className + "\"");
      }
    }
    else
      TWGRas.debug(268435456L,
                   "TECRulesExtension.InitClassRegistration: did not register our DistConfig records");

    TWGRas.exit(268435456L,
                "TECRulesExtension.InitClassRegistration");
  }

  public void InitClassInstances()
    throws TWGExtensionInitException {

    String[] moClasses =
      new String[]{"com.syrerio.twg.engine.TWGNativeManagedObject"};
    String errmsg = "";
    ConfigTask configTask = null;
    StatusTask statusTask = null;
    RulesEngineTask engineTask = null;
    RuleBasesTask rulesTask = null;
    RemoveConfigTask removeTask = null;
    TWGDistConfigRecordDef rec = null;

    TWGRas.entry(268435456L,
                 "TECRulesExtension.InitClassInstances");

    if (itd_enabled) {

      TWGRas.debug(268435456L,
                   "TECRulesExtension.InitClassInstances: running on our Director framework");

      //
      // Create the rules engine task if the license allows it.
      //
      if (aim_enabled) {
        // If a task with this ID already exists, nothing is built or saved, so repeated startup
        // does not create a second one. Because of the enclosing license check, an unlicensed
        // install never gets this task, while the four tasks below are created either way.
        if (!TWGTask.isTaskID("Tivoli|TEC|RulesEngine")) {

          TWGRas.debug(268435456L,
                       "TECRulesExtension.InitClassInstances: "
                         + "creating RulesEngineTask");
          try {

            engineTask = new RulesEngineTask(false);
            // Building the task and saving it are handled separately. A constructor failure and a
            // save failure each produce their own message, and either one ends InitClassInstances
            // before the later tasks and records are made.
            engineTask.save();
          }
          catch (TWGTaskCreationException exception) {
            TWGRas.error(268435456L,
                         "TECRulesExtension.InitClassInstances: exception!",
                         exception);
            throw new TWGExtensionInitException("unable to create rules engine task");
          }
          catch (TWGPersistentObjectSaveException exception) {
            TWGRas.error(268435456L,
                         "TECRulesExtension.InitClassInstances: exception!",
                         exception);
            throw new TWGExtensionInitException("unable to save rules engine task");
          }
        }
      }

      // This task is not guarded by the license flag, so it is created even when aim_enabled is
      // false.
      if (!TWGTask.isTaskID("Tivoli|TEC|Configuration")) {

        TWGRas.debug(268435456L,
                     "TECRulesExtension.InitClassInstances: "
                       + "creating ConfigTask");
        try {

          configTask = new ConfigTask(false);
          configTask.save();
        }
        catch (TWGTaskCreationException exception) {

          TWGRas.error(268435456L,
                       "TECRulesExtension.InitClassInstances: exception!",
                       exception);
          throw new TWGExtensionInitException("TECRulesExtension.InitClassInstances: "
                                                + "unable to create config task");
        }
        catch (TWGPersistentObjectSaveException exception) {

          TWGRas.error(268435456L,
                       "TECRulesExtension.InitClassInstances: exception!",
                       exception);
          throw new TWGExtensionInitException("TECRulesExtension.InitClassInstances: "
                                                + "unable to save config task");
        }
      }

      //
      // Create the rule base selector task.
      //
      if (!TWGTask.isTaskID("Tivoli|TEC|RuleBaseSelector")) {

        TWGRas.debug(268435456L,
                     "TECRulesExtension.InitClassInstances: "
                       + "creating RuleBasesTask");
        try {

          rulesTask = new RuleBasesTask(false);
          rulesTask.save();
        }
        catch (TWGTaskCreationException exception) {

          TWGRas.debug(268435456L,
                       "TECRulesExtension.InitClassInstances: exception!",
                       exception);
          throw new TWGExtensionInitException("unable to create"
                                                + " rule base selector task");
        }
        catch (TWGPersistentObjectSaveException exception) {

          TWGRas.debug(268435456L,
                       "TECRulesExtension.InitClassInstances: exception!",
                       exception);
          throw new TWGExtensionInitException("unable to save"
                                                + " rule base selector task");
        }
      }

      //
      // Create the rule base status task.
      //
      if (!TWGTask.isTaskID("Tivoli|TEC|RuleBaseStatus")) {

        TWGRas.debug(268435456L,
                     "TECRulesExtension.InitClassInstances: "
                       + "creating StatusTask");
        try {

          statusTask = new StatusTask(false);
          statusTask.save();
        }
        catch (TWGTaskCreationException exception) {

          TWGRas.error(268435456L,
                       "TECRulesExtension.InitClassInstances: exception!",
                       exception);
          throw new TWGExtensionInitException("unable to create"
                                                + " StatusTask");
        }
        catch (TWGPersistentObjectSaveException exception) {

          TWGRas.error(268435456L,
                       "TECRulesExtension.InitClassInstances: exception!",
                       exception);
          throw new TWGExtensionInitException("unable to save"
                                                + " engine StatusTask");
        }
      }

      //
      // Create the Remove Configuration task.
      //
      if (!TWGTask.isTaskID("Tivoli|TEC|RemoveConfiguration")) {

        TWGRas.debug(268435456L,
                     "TECRulesExtension.InitClassInstances: "
                       + "creating RemoveConfigTask");
        try {

          removeTask = new RemoveConfigTask(false);
          removeTask.save();
        }
        catch (TWGTaskCreationException exception) {

          TWGRas.error(268435456L,
                       "TECRulesExtension.InitClassInstances: exception!",
                       exception);
          throw new TWGExtensionInitException("unable to create"
                                                + " RemoveConfigTask");
        }
        catch (TWGPersistentObjectSaveException exception) {

          TWGRas.error(268435456L,
                       "TECRulesExtension.InitClassInstances: exception!",
                       exception);
          throw new TWGExtensionInitException("unable to save"
                                                + " engine RemoveConfigTask");
        }
      }

      //
      // Create the server side distribution configuration record.
      //
      rec = TWGDistConfigRecordDef.findByIDString("TECRuleBaseServerSide");
      // The record is looked up by its ID string, and a new one is built and saved only when none
      // is found. An existing record is left exactly as it is.
      if (rec == null) {

        TWGRas.debug(268435456L,
                     "TECRulesExtension.InitClassInstances: "
                       + "creating DistConfig SERVER_SIDE record");
        try {

          // This class is the one registered by name in InitClassRegistration.
          rec = new com.syrerio.tec.aim.server.ServerDistConfigRecordDef();
          rec.save();

          TWGRas.debug(268435456L,
                       "TECRulesExtension.InitClassInstances: "
                         + "ServerDistConfigRecordDef persistent object id="
                         + rec.ObjectID());
        }
        catch (TWGPersistentObjectSaveException e) {
          errmsg = "TECRulesExtension.InitClassInstances: "
                     + "caught TWGPersistentObjectSavedException creating "
                     + "ServerDistConfigRecordDef";
          TWGRas.error(268435456L,
                       errmsg,
                       e);
          throw new TWGExtensionInitException(errmsg);
        }
        catch (DuplicateObjectIDException e) {
          errmsg = "TECRulesExtension.InitClassInstances: "
                     + "caught DuplicateObjectIDException creating "
                     + "ServerDistConfigRecordDef";
          TWGRas.error(268435456L,
                       errmsg,
                       e);
          throw new TWGExtensionInitException(errmsg);
        }
        catch (Throwable e) {
          errmsg = "TECRulesExtension.InitClassInstances: "
                     + "caught Throwable creating "
                     + "ServerDistConfigRecordDef";
          TWGRas.error(268435456L,
                       errmsg,
                       e);
          throw new TWGExtensionInitException(errmsg);
        }
      }

      //
      // Create the client side distribution configuration record.
      //
      rec = TWGDistConfigRecordDef.findByIDString("TECRuleBaseClientSide");
      // This follows the same find-or-create pattern as the server record above, using the client
      // record ID string and class.
      if (rec == null) {

        TWGRas.debug(268435456L,
                     "TECRulesExtension.InitClassInstances: "
                       + "creating DistConfig CLIENT_SIDE record");
        try {

          rec = new com.syrerio.tec.aim.server.ClientDistConfigRecordDef();
          rec.save();

          TWGRas.debug(268435456L,
                       "TECRulesExtension.InitClassInstances: "
                         + "ClientDistConfigRecordDef persistent object id="
                         + rec.ObjectID());
        }
        catch (TWGPersistentObjectSaveException e) {
          errmsg = "TMEExtension.InitClassInstances: "
                     + "TWGPersistentObjectSavedException creating DistConfig "
                     + "CLIENT_SIDE record";
          TWGRas.error(268435456L,
                       errmsg,
                       e);
          throw new TWGExtensionInitException(errmsg);
        }
        catch (DuplicateObjectIDException e) {
          errmsg = "TMEExtension.InitClassInstances: "
                     + "DuplicateObjectIDException creating DistConfig "
                     + "CLIENT_SIDE record";
          TWGRas.error(268435456L,
                       errmsg,
                       e);
          throw new TWGExtensionInitException(errmsg);
        }
        catch (Throwable e) {
          errmsg = "TMEExtension.InitClassInstances: "
                     + "caught Throwable creating DistConfig CLIENT_SIDE "
                     + "record";
          TWGRas.error(268435456L,
                       errmsg,
                       e);
          throw new TWGExtensionInitException(errmsg);
        }
      }
    }
    else
      TWGRas.debug(268435456L,
                   "TECRulesExtension.InitClassInstances: not running on our Director framework");

    TWGRas.exit(268435456L,
                "TECRulesExtension.InitClassInstances");
  }

  public void InitCompletion()
    throws TWGExtensionInitException {

    TWGContentInfoBeans cib = null;
    TWGFilter filter = null;
    String errmsg = "";

    TWGRas.entry(268435456L,
                 "TECRulesExtension.InitCompletion");

    if (itd_enabled) {

      TWGRas.debug(268435456L,
                   "TECRulesExtension.InitCompletion: running on our Director framework");

      try {

        // The bean is registered under a fixed content name only when none exists. The bundle
        // class, the resource key and the two handler class names are stored with it as plain
        // strings.
        if (TWGContentInfoBeans.getContentInfoBeans("tivoli.tec.rulebase.content")
              == null) {
          TWGRas.debug(268435456L,
                       "TECRulesExtension.InitCompletion: "
                         + "creating server content info bean");
          cib = new TWGContentInfoBeans("tivoli.tec.rulebase.content",
                                        180,
                                        "com.syrerio.tec.aim.common.TECRulesBundle",
                                        "TEC_CONSOLE_TASK_NAME",
                                        "com.syrerio.tec.aim.server.RuleBaseContentInfoObjectHandler",
                                        "com.syrerio.tec.aim.console.RuleBaseContentInfoEventHandler");
          // Only a save failure is caught here. It is rethrown, so the filter step below does not
          // run.
          cib.save();
        } // End if server content handler is not registered
      }
      catch (TWGPersistentObjectSaveException posx) {

        TWGRas.error(268435456L,
                     "TECRulesExtension.InitCompletion: exception!",
                     posx);
        throw new TWGExtensionInitException("TECRulesExtension.InitCompletion: "
                                              + "error registering content info bean");
      }

      // This matches the license check in InitClassInstances, so the filter is created only when
      // the engine task can exist.
      if (aim_enabled) {

        //
        // Set up a filter for the rules engine tasks.
        //
        try {

          filter = TWGFilter.findByIDString("com.syrerio.tec.aim.server.TECRulesExtension");

          if (filter == null) {

            TWGRas.debug(268435456L,
                         "TECRulesExtension.InitCompletion: "
                           + "creating filter");
            // The set holds four of the task IDs created in InitClassInstances; the remove
            // configuration task is not among them.
            StringValueSet taskIds = new StringValueSet();
            taskIds.InsertValue("Tivoli|TEC|RulesEngine");
            taskIds.InsertValue("Tivoli|TEC|Configuration");
            taskIds.InsertValue("Tivoli|TEC|RuleBaseStatus");
            taskIds.InsertValue("Tivoli|TEC|RuleBaseSelector");
            // The filter name is passed as a resource key, and the bundle class set on the next
            // line goes with it. The same key and bundle pair is passed to setName below.
            TWGFilterParms parms = new TWGFilterParms("TEC_RULES_ENGINE_FILTER_NAME",
                                                      taskIds,
                                                      TWGFilterConstants.TASK_FILTER_MUST_HAVE_ALL);
            parms.setBundleName("com.syrerio.tec.aim.common.TECRulesBundle");
            filter = new TWGFilter(parms);
            filter.setIDString("com.syrerio.tec.aim.server.TECRulesExtension");
            filter.setName("TEC_RULES_ENGINE_FILTER_NAME",
                           "com.syrerio.tec.aim.common.TECRulesBundle");
            // The filter cannot be deleted from the console and is read-only, but it stays visible
            // there.
            filter.setConsoleDeletable(false);
            filter.setReadOnly(true);
            filter.setConsoleHidden(false);
            filter.save();

            // PersistID is called only when tracing is on, and it has its own try. If it fails,
            // the error is logged and printed, but initialization carries on, because the filter
            // has already been saved.
            if (TWGRas.isDebugEnabled(268435456L)) {
              try {
                TWGRas.debug(268435456L,
                             "TECRulesExtension.InitCompletion: "
                               + "new filter=com.syrerio.tec.aim.server.TECRulesExtension created with Persistent id="
                               + filter.PersistID());
              }
              catch (Exception e) {
                TWGRas.error(268435456L,
                             "TECRulesExtension.InitCompletion: exception!",
                             e);
                System.out.println(e.getMessage());
              }
            } // End if trace enabled
          } // End if filter not created yet
        }
        catch (TWGFilterInitException e) {
          errmsg = "TECRulesExtension.InitCompletion: "
                     + "TWGFilterInitException initializing inventory filters";
          TWGRas.error(268435456L,
                       errmsg,
                       e);
          throw new TWGExtensionInitException(errmsg);
        }
        catch (TWGFilterException e) {
          errmsg = "TECRulesExtension.InitCompletion: "
                     + "TWGFilterException initializing inventory filters";
          TWGRas.error(268435456L,
                       errmsg,
                       e);
          throw new TWGExtensionInitException(errmsg);
        }
        catch (TWGPersistentObjectSaveException e) {
          errmsg = "TECRulesExtension.InitCompletion: "
                     + "TWGPersistentObjectSavedException saving inventory filters";
          TWGRas.error(268435456L,
                       errmsg,
                       e);
          throw new TWGExtensionInitException(errmsg);
        }

      } // End if licensed for the engine
    }
    else
      TWGRas.debug(268435456L,
                   "TECRulesExtension.InitCompletion: not running on our Director framework");

    TWGRas.exit(268435456L,
                "TECRulesExtension.InitCompletion");
  }

  /**
   * This method only traces entry and exit. Nothing created during initialization is removed at
   * termination.
   */
  public void TermBegin()
    throws TWGExtensionTermException {
    TWGRas.entry(268435456L,
                 "TECRulesExtension.TermBegin");
    TWGRas.exit(268435456L,
                "TECRulesExtension.TermBegin");
  }

  public void TermComplete()
    throws TWGExtensionTermException {
    TWGRas.entry(268435456L,
                 "TECRulesExtension.TermComplete");
    TWGRas.exit(268435456L,
                "TECRulesExtension.TermComplete");
  }

  //
  // Private data.
  //
  private boolean itd_enabled = false;
  /**
   * This is true only when the license attribute is exactly "1" after trimming. The constructor
   * writes it, and InitClassInstances and InitCompletion read it.
   */
  private boolean aim_enabled = false;
}
