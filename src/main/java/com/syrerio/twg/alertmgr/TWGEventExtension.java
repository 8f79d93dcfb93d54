/*
 * Registers the alert manager's task and distributed config record classes with the engine, then
 * creates at startup whatever persistent objects are still missing: four tasks, two distributed
 * config records, a config panel bean and one or two content info beans. Each creation step first
 * looks the object up and skips it when it is found, so repeated startups leave existing objects
 * alone. A failure on a task or bean throws TWGExtensionInitException and stops the rest of
 * initialization. A failure on a config record is only printed. The completion and termination
 * hooks do nothing but trace.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.License;
import com.syrerio.twg.engine.TWGConfigPanelBeans;
import com.syrerio.twg.engine.TWGContentInfoBeans;
import com.syrerio.twg.engine.TWGDistConfigRecordDef;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

/********************************************************************
    Purpose:					Event Extension class
*/

public class TWGEventExtension extends TWGExtension
{
    // persistent object handler defs
    private static String TASK_CLASS_NAME_EVENT_LOG =
        "com.syrerio.twg.alertmgr.TWGEventLogTask";
    /**
     * These class-name strings are what InitClassRegistration hands to RegisterClass; a name that
     * cannot be resolved ends registration with a TWGExtensionInitException that quotes it.
     */
    private static String TASK_CLASS_NAME_EVENT_PLAN_CONFIGURATION = 
        "com.syrerio.twg.alertmgr.TWGEventPlanConfigurationTask";
    private static String TASK_CLASS_NAME_EVENT_PLAN_MANAGEMENT = 
        "com.syrerio.twg.alertmgr.TWGEventPlanManagementTask";
    /**
     * The event server task has no ID constant here; InitClassInstances tests for it with the
     * literal ID "Tivoli|Event|Server".
     */
    private static String TASK_CLASS_NAME_EVENT_SERVER = 
        "com.syrerio.twg.alertmgr.TWGEventServerTask";

    // persistent object defs
    private static String TASK_ID_EVENT_LOG = "Tivoli|Eventmgr|TWGEventLog";
    /**
     * Task IDs are passed to TWGTask.isTaskID, and a task is built and saved only when its ID is
     * not yet known.
     */
    private static String TASK_ID_EVENT_PLAN_CONFIGURATION = "Tivoli|Eventmgr|TWGEventPlanCfg";
    private static String TASK_ID_EVENT_PLAN_MANAGEMENT = "Tivoli|Eventmgr|TWGEventPlanMgmt";

        //    Constants for the Event Server Config Bean, containing Config
    // panel beans for the event server and event mapping policies
    private static final String CONFIG_PANEL_BEAN = "tivoli.alertmgr.config";

        //     get the content info bean information	Event Action Plan content manager
    private static final String EAP_CONTENT_INFO_BEAN = "tivoli.alertmgr.eap";

        //     get the content info bean information	Dist Event Action Plan content manager
    private static final String DEAP_CONTENT_INFO_BEAN = "tivoli.alertmgr.deap";

	/**
	 * Constructor for TWGEventExtension
	 */
	public TWGEventExtension()
    {
        // No setup happens here beyond a trace call; all registration and object creation is done
        // by the Init methods.
        TWGRas.entryExit(128L,"TWGEventExtension.TWGEventExtension");
        return;
    }

	/**
	 * See TWGExtension for method description.
	 * @exception com.syrerio.twg.engine.TWGExtensionInitException init exception
	 */
	public void InitClassRegistration()
    throws TWGExtensionInitException
    {
        // Declared outside the try so the catch block can still name whichever class was being
        // registered when the failure hit.
        String class_name = null;
        TWGRas.entry(128L,"TWGEventExtension.InitClassRegistration");
        // register all handled persistent object classes
        try {
            class_name = TASK_CLASS_NAME_EVENT_LOG;
            RegisterClass(class_name);
            class_name = TASK_CLASS_NAME_EVENT_PLAN_CONFIGURATION;
            RegisterClass(class_name);
            class_name = TASK_CLASS_NAME_EVENT_PLAN_MANAGEMENT;
            RegisterClass(class_name);
            class_name = TASK_CLASS_NAME_EVENT_SERVER;
            RegisterClass(class_name);
			// The record definition names come from class literals rather than strings, so they
			// always match the compiled classes.
			class_name = TWGDistEventActionPlanConfigRecordDef.class.getName();
            RegisterClass(class_name);
			class_name = TWGDistEventPolicyConfigRecordDef.class.getName();
            RegisterClass(class_name);
        }
        catch (ClassNotFoundException exception) {       
            // The original exception reaches only the debug trace; the thrown
            // TWGExtensionInitException carries just the message with the class name.
            TWGRas.debug(128L,"TWGEventExtension.InitClassRegistration: exception!",exception);
            throw new TWGExtensionInitException("unable to register class "+
                               '"' + class_name + '"');
        }

        TWGRas.exit(128L,"TWGEventExtension.InitClassRegistration");
        return;
    }

	/**
	 * See TWGExtension for method description.
	 * @exception com.syrerio.twg.engine.TWGExtensionInitException init exception
	 */
	public void InitClassInstances() throws TWGExtensionInitException
    {
        // Order of work: event server task, the two distributed config records, event log task,
        // plan management task, plan configuration task, config panel bean, event action plan
        // content bean, then the licence-gated distributed plan bean.
        TWGRas.entry(128L,"TWGEventExtension.InitClassInstances");
        // declare local points
        TWGEventLogTask event_log_task_ptr = null;
        TWGEventPlanConfigurationTask event_plan_configuration_task_ptr = null;
        TWGEventPlanManagementTask event_plan_management_task_ptr = null;
        TWGEventServerTask event_server_task_ptr = null;
		
        // create the event_server task (if needed)
        if ( TWGTask.isTaskID("Tivoli|Event|Server") == false) {
            // Construction and save are both inside the try, so a failure in either aborts the
            // whole method before any later object is created.
            try {                
                event_server_task_ptr = new TWGEventServerTask(false);
                event_server_task_ptr.save();
            }
            catch (TWGTaskCreationException exception) {       
                TWGRas.debug(128L,"TWGEventExtension.InitClassInstances: exception!",exception);
                throw new TWGExtensionInitException("unable to create event server task");
            }
            catch (TWGPersistentObjectSaveException exception) {       
                TWGRas.debug(128L,"TWGEventExtension.InitClassInstances: exception!",exception);
                throw new TWGExtensionInitException("unable to save event server task");
            }            
        }

		//	initialize the distributed eap
		TWGDistConfigRecordDef record = TWGDistConfigRecordDef.findByIDString("DistEventActionPlan");
		// A null lookup result means no record exists yet under the ID string
		// "DistEventActionPlan", so one is created and saved.
		if(record == null) //	record not found
		{
			TWGOutput.println("Dist Event Action Plan record not found; define it");
            // Errors while creating this record are printed and swallowed, and the method carries
            // on. The record then stays absent, so the next startup's lookup finds null and tries
            // again.
            try {
				// Create the Record
                record = new TWGDistEventActionPlanConfigRecordDef();

				// Save it
                record.save();
                // ObjectID is read only after save succeeds, so the printed ID belongs to the
                // stored record.
                TWGOutput.println("Dist Event Action Plan persistent object id = " + record.ObjectID());
            } catch (InvalidObjectIDException x) {
                TWGOutput.println("!!!! Invalid Object ID Exception: Subscription !!!!");
            } catch (TWGPersistentObjectSaveException posx) {
                TWGOutput.println("!!!! Persistent object save Exception: Dist Event Action Plan !!!!");
            } catch (DuplicateObjectIDException doidx) {
                TWGOutput.println("!!!! Duplicate Object ID Exception: Dist Event Action Plan !!!!");
            }

		}

		//	initialize the distributed policy
		record = TWGDistConfigRecordDef.findByIDString(TWGDistEventPolicyConfigRecordDef.DIST_EVENT_POLICY_RECORD_ID);
		// This lookup takes its ID from the record class's own constant, whereas the plan record
		// above uses a literal string; both follow the same create-if-null pattern.
		if(record == null) //	record not found
		{
			TWGOutput.println("Distributed Event Policy record not found; define it");
            try {
				// Create the Record
                record = new TWGDistEventPolicyConfigRecordDef();

				// Save it
                record.save();
                TWGOutput.println("Dist Event Policy Config object id = " + record.ObjectID());
            } catch (InvalidObjectIDException x) {
                TWGOutput.println("!!!! Invalid Object ID Exception: Dist Event Policy Config!!!!");
            } catch (TWGPersistentObjectSaveException posx) {
                TWGOutput.println("!!!! Persistent object save Exception: Dist Event Policy Config !!!!");
            } catch (DuplicateObjectIDException doidx) {
                TWGOutput.println("!!!! Duplicate Object ID Exception: Dist Event Policy Config !!!!");
            }

		}

        // create the event_log task (if needed)
        if ( TWGTask.isTaskID(TASK_ID_EVENT_LOG) == false) {
            // Each task check is independent: an existing task is skipped, and only the first one
            // that fails to build or save stops the method.
            try {
                event_log_task_ptr = new TWGEventLogTask(false);
                event_log_task_ptr.save();
            }
            catch (TWGTaskCreationException exception) {       
                TWGRas.debug(128L,"TWGEventExtension.InitClassInstances: exception!",exception);
                throw new TWGExtensionInitException("unable to create event log task");
            }
            catch (TWGPersistentObjectSaveException exception) {       
                TWGRas.debug(128L,"TWGEventExtension.InitClassInstances: exception!",exception);
                throw new TWGExtensionInitException("unable to save event log task");
            }            
        }

        // create the plan management task (if needed)
        if ( TWGTask.isTaskID(TASK_ID_EVENT_PLAN_MANAGEMENT) == false) {
            try {
                event_plan_management_task_ptr = new TWGEventPlanManagementTask(false);
                event_plan_management_task_ptr.save();
            }
            catch (TWGTaskCreationException exception) {       
                TWGRas.debug(128L,"TWGEventExtension.InitClassInstances: exception!",exception);
                throw new TWGExtensionInitException("unable to create plan management task");
            }
            catch (TWGPersistentObjectSaveException exception) {       
                TWGRas.debug(128L,"TWGEventExtension.InitClassInstances: exception!",exception);
                throw new TWGExtensionInitException("unable to save plan management task");
            }            
        }

        // create the event_plan_configuration task (if needed)
        if ( TWGTask.isTaskID(TASK_ID_EVENT_PLAN_CONFIGURATION) == false) {
            try {
                event_plan_configuration_task_ptr = new TWGEventPlanConfigurationTask(false);
                event_plan_configuration_task_ptr.save();
            }
            catch (TWGTaskCreationException exception) {       
                TWGRas.debug(128L,"TWGEventExtension.InitClassInstances: exception!",exception);
                throw new TWGExtensionInitException("unable to create plan configuration task");
            }
            catch (TWGPersistentObjectSaveException exception) {       
                TWGRas.debug(128L,"TWGEventExtension.InitClassInstances: exception!",exception);
                throw new TWGExtensionInitException("unable to save plan configuration task");
            }            
        }

 // register the config panel beans
 try {
 // The panel bean is built only when none is registered under CONFIG_PANEL_BEAN; the check and the
 // constructor share one try because either may raise the save exception.
 if ( TWGConfigPanelBeans.getConfigPanelBeans(CONFIG_PANEL_BEAN) == null)
    {
       // Config panel beans token list, corresponding to tab names
       String[] TAB_ID =
       {
          "EVENT_SERVER_PREF_TAB"
       };

       // Config panel beans list, corresponding to each token in TAB_ID
       String[] BEAN_NAME =
       {
          "com.syrerio.twg.alertmgr.TWGEventServerPrefGui",
       };
       // TAB_ID and BEAN_NAME are parallel arrays: entry i of BEAN_NAME is the panel class for tab
       // token i. Here there is one tab and one panel. The value 240 is the weight passed to the
       // bean.
       int weight_value = 240;
       // The new bean is not kept in a variable; only its construction is needed here.
       new TWGConfigPanelBeans(CONFIG_PANEL_BEAN,
                        weight_value,
                        "com.syrerio.twg.alertmgr.TWGEventServerBundle",
                        TAB_ID,
                        BEAN_NAME);
    }
    }
    catch (TWGPersistentObjectSaveException posx)
    {
       throw new TWGExtensionInitException("error registering ImageSet");
    }
            //     register the content info bean
    try
    {
        // Same create-if-absent pattern as the panel bean, keyed by EAP_CONTENT_INFO_BEAN with
        // weight 240. The object handler is named by string, the event handler by class literal.
        if ( TWGContentInfoBeans.getContentInfoBeans(EAP_CONTENT_INFO_BEAN) == null)
        {
            int weight_value = 240;

            // Set up the content info beans
            new TWGContentInfoBeans(
                EAP_CONTENT_INFO_BEAN,
                weight_value,
                "com.syrerio.twg.alertmgr.TWGEventServerBundle",
                "EVENT_ACTION_PLANS",
                "com.syrerio.twg.alertmgr.TWGEAPContentInfoObjectHandler",
                TWGEventmgrContentInfoEventHandler.class.getName());
        }
    }
    catch (TWGPersistentObjectSaveException posx)
    {
        throw new TWGExtensionInitException("error registering eap content info bean");
    }

		//	given the dist event action plan is enabled, register the content info
	String tmpStr = "";
	// Scans licence attributes "event_action_plan_enable.1", ".2", and so on until one equals the
	// distributed plan class name or one comes back as the empty default. For example, if .1 holds
	// another value and .2 matches, the loop ends at index 2 with a match. If .1 is absent, the
	// scan breaks at once.
	int index = 1;
	while(!tmpStr.equals("com.syrerio.twg.alertmgr.TWGDistEventActionPlan"))	//	while not enabled
	{
		String lookup = "event_action_plan_enable." + index;
		tmpStr = License.getProductFunctionalityAttribute(lookup, "");
		if(tmpStr.equals(""))	//	not found
		{
			break;
		}
		index++;
	}
	
	// Rechecking tmpStr tells a matching attribute apart from the break on a missing one; only a
	// match leads to registering the distributed bean.
	if(tmpStr.equals("com.syrerio.twg.alertmgr.TWGDistEventActionPlan"))	//	eventactionplan enabled
	{
			//	"register" the dist event action plan content manager
		//	register the content info bean
		try
		{
			// Registered only under the licence check above, with weight 242, and otherwise built
			// like the event action plan bean.
			if ( TWGContentInfoBeans.getContentInfoBeans(DEAP_CONTENT_INFO_BEAN) == null)
			{
				int weight_value = 242;

				// Set up the content info beans for the dist event action plans button
				new TWGContentInfoBeans(
					DEAP_CONTENT_INFO_BEAN,
					weight_value,
					"com.syrerio.twg.alertmgr.TWGEventServerBundle",
					"DIST_EVENT_ACTION_PLANS",
					"com.syrerio.twg.alertmgr.TWGDEAPContentInfoObjectHandler",
					TWGEventmgrContentInfoEventHandler.class.getName());
			}
		}
		catch (TWGPersistentObjectSaveException posx)
		{
			throw new TWGExtensionInitException("error registering Deap content info bean");
		}
	}

        // Reached only when no step threw; the record failures above do not prevent it.
        TWGRas.exit(128L,"TWGEventExtension.InitClassInstances");
        return;
    }

	/**
	 * See TWGExtension for method description.
	 * @exception com.syrerio.twg.engine.TWGExtensionInitException init exception
	 */
	public void InitCompletion() throws TWGExtensionInitException
    {
        // No work is needed once instances exist; only entry and exit are traced.
        TWGRas.entry(128L,"TWGEventExtension.InitCompletion");
        TWGRas.exit(128L,"TWGEventExtension.InitCompletion");
        return;
    }

	/**
	 * See TWGExtension for method description.
	 * @exception com.syrerio.twg.engine.TWGExtensionTermException term exception
	 */
	public void TermBegin() throws TWGExtensionTermException
    {
        // Termination needs no cleanup here; only entry and exit are traced.
        TWGRas.entry(128L,"TWGEventExtension.TermBegin");
        TWGRas.exit(128L,"TWGEventExtension.TermBegin");
        return;
    }

	/**
	 * See TWGExtension for method description.
	 * @exception com.syrerio.twg.engine.TWGExtensionTermException term exception
	 */
	public void TermComplete()
    throws TWGExtensionTermException
    {
        // Nothing is released at termination; only entry and exit are traced.
        TWGRas.entry(128L,"TWGEventExtension.TermComplete");
        TWGRas.exit(128L,"TWGEventExtension.TermComplete");
        return;
    }
}
