package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.RemoteTaskActivatorListener;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.engine.TWGJob;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskMenuList;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * I am a a TWGActionHandler implementation that will launch
 * a TWGTask when an alert is received.
 */
public class TaskLauncher implements TWGRefreshableEventHandler {
  /** The index of the task to be launched */
  public static final int TASK_NAME = 0;
  /** The name of the service node used to communicate task activation status info */
  private static final String SERVICE_NODE_NAME = "NITAction";
  /** The fully qualified class name */
  public static final String CLASS_NAME = "com.syrerio.twg.alertmgr.TaskLauncher";
  /** The begin bracket used to output the task name */
  public static final String BB = "[";
  /** The end bracket used to output the task name */
  public static final String EB = "]";
  /** The name of the bundle containing localized resources */
  private static final String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle";

  /** The TWGServiceNode to communicate task activation status info with TWGTaskManager */
  private static ServiceNode NitServiceNode = null;

  /** The list of launchable tasks */
  private static Hashtable launchableTasks = null;

  private static RemoteActivatorListener ral = null;

  /**
   * This method should return true is successful
   *
   * @param ai a TWGActionInfo object that can be used to set
   * up the action UI.
   */
  public boolean GetInfo( TWGActionInfo ai ) {
    /* Assume success until something goes wrong */
    boolean result = true;
    if (TWGRas.isTraceALERTS)
      TWGRas.debug( 128L, "Console user's persistent object id = " + ai.getConsoleUserId() + " locale = " + ai.getConsoleLocale());

    /* Retrieve the list of tasks; translate the names into the user's locale */
    Hashtable userAccessibleTasks = getNonInteractiveSubtasks( ai.getConsoleLocale(), ai.getConsoleUserId() );
    launchableTasks = getNonInteractiveSubtasks( Locale.US, 0 );

    /* Create the list of available non-interactive tasks */
    String[] taskList = createTaskList( userAccessibleTasks );

    // Set the action title
    ai.setTitle( "TASK_LAUNCHER_ACTION_TITLE", BUNDLE_NAME);

    // Add the dialog parameters
    ai.addParm(new TWGActionParmDropDown( TASK_NAME, "TASK_LAUNCHER_LABEL_TASK_NAME", BUNDLE_NAME, null, null, taskList, null, 0));

    /* The task list may change, set the persistent flag */
    ai.setPersistent();
    ai.setExtendedLogging();
    ai.disableTesting();


    // return the success code
    return result;
  }

  /**
   * I create a list from the hash table argument
   */
  private String[] createTaskList( Hashtable table ) {

    /** The list of tasks used to populate the drop down */
    String[] taskList = null;

    /*
     * If the hash table of tasks facing the console user is empty
     * warn the user with a no tasks available message
     */
    int numTasks = table.size();
    if ( numTasks > 0 ) {

      /* Construct the list of tasks from the returned hash table */
      taskList = new String[numTasks];
      int i = 0;
      for ( Enumeration e = table.elements(); e.hasMoreElements(); ) {
        NITask niTask = (NITask) e.nextElement();
        taskList[i] = niTask.getName();
        i++;
      }

    } else {
      /* Create a list of one items and set the no tasks available message */
      taskList = new String[1];
      taskList[0] = "<no tasks available>";
    }

    /* Return the task list */
    return taskList;
  }

  /**
   * This method will be called each time the UI portion
   * of the action invoked and refreshes the drop down so that it
   * contains the latest available list of tasks.
   * The ActionInfo object will contain the same values as the action was originally invoked with.
   *
   * @param ai a TWGActionInfo the says what the task and subtask values were
   * @return true if a task was selected, otherwise false
   */
  public boolean RefreshInfo( TWGActionInfo ai ) {
    System.out.println("RefreshInfo ENTRY");
    /** The return code */
    boolean changed = true;

    /* Retrieve the list of tasks; translate the names into the user's locale */
    Hashtable newUserAccessibleTasks = getNonInteractiveSubtasks( ai.getConsoleLocale(), ai.getConsoleUserId() );
    launchableTasks = getNonInteractiveSubtasks( Locale.US, 0 );

    /* Retrieve the drop down object containing the list of available task names */
    TWGActionParmDropDown parmDD = (TWGActionParmDropDown) ai.getParm( TASK_NAME );

    String selectedTaskName = parmDD.getItem( parmDD.getSelected() );

    if ( selectedTaskName != null ) {
      /* Update the drop down contents with the latest list of tasks */
      NITask selectedTask = (NITask) newUserAccessibleTasks.get( selectedTaskName );
      if ( selectedTask == null ) {
        /* look for the task among all launchable tasks in the console locale */
        Hashtable table = launchableTasks;
        if ( Locale.US.toString().compareTo( ai.getConsoleLocale().toString() ) != 0 ) {
          table = getNonInteractiveSubtasks( ai.getConsoleLocale(), 0 );
        }
        selectedTask = (NITask) table.get( selectedTaskName );
        if ( selectedTask != null ) {
          newUserAccessibleTasks.put( selectedTaskName, selectedTask );
        }
        table = null;
      }
      String[] taskList = createTaskList( newUserAccessibleTasks );
      parmDD.setListOfItems( taskList );
      if ( selectedTask != null ) {
        parmDD.setSelected( itemIndex( selectedTask.getName(), taskList ) );
      } else {
        parmDD.setSelectedItems( null );
      }
    } else {
      /* Task name should not be null - regardless of platform or locale */
      changed = false;
    }
    System.out.println("RefreshInfo EXIT");
    ai.setPersistent();
    ai.setExtendedLogging();
    return changed;
  }

  /**
   * I return the index of the specified item in the given list.
   */
  private int itemIndex( String item, String[] list ) {

    /* Continue only if both arguments are non-null */
    if ( item != null && list != null ) {

      /* Look for a match of our item with something in the list */
      for ( int i = 0; i < list.length; i++ ) {
        if ( item.equals( list[i] ) ) {
          /* We found it so return it's index */
          return i;
        }
      }

    }

    /*
     * We should NEVER get this far - if we do then a programming error occurred
     * since were looking for an item thats not in the list.  We return item 0 as
     * a default item in the event of the above programming error.
     */
    if (TWGRas.isTraceALERTS){
      String msg = "TaskLauncher ERROR; " + item  + " not found";
      TWGRas.debug(128L, msg );
    }
    return 0;
  }

  /**
   * I will return the list of non-interactive tasks as
   * seen by the console user
   */
  private Hashtable getNonInteractiveSubtasks( Locale locale, long userId ) {

    /** The task name to TWGNonInteractiveTask redirection table returned to the caller */
    Hashtable nonInteractiveSubtasks = new Hashtable();
    /* Set to true if we create the service node */
    boolean destroyServiceNode = false;

    /*
     * If the service node has not yet been created then create it
     */
    if ( NitServiceNode == null ) {
      createServiceNode();
      destroyServiceNode = true;
    }

    /**
     * The list of privileges of the console user; stays null (no
     * restrictions) when no console user is given
     */
    StringValueSet priviledges = null;
    if ( userId != 0 ) {

      /* Get the console user's task privileges */
      String[] attributes = new String[] { "User.privset" };
      TWGGetAttributeCommand getAttrCmd = new TWGGetAttributeCommand( userId, attributes );
      getAttrCmd.SetDestinationAddress("TWGServer");
      try {
        NitServiceNode.SendCommand( getAttrCmd );
      }
      catch ( Exception e ) {/* Ignore */}
      if ( getAttrCmd.ReturnCode() == 0L ) {
        /* Create the console users privilege set */
        TWGStringArray sa = (TWGStringArray) getAttrCmd.getAttributeValue( userId, "User.privset" );
        priviledges = new StringValueSet( sa.getValue(), 0, sa.getLength() );
      } else {
        if (TWGRas.isTraceALERTS)
          TWGRas.debug(128L, "Get list of task priviledges failed; rc = " + Long.toHexString( getAttrCmd.ReturnCode() ) );
        /* No privileges known: the restricted sub-tasks are not offered */
        priviledges = new StringValueSet();
      }
    }

    /*
     * Get the TOIDs, task and sub-task IDs, task and sub-task
     * names then add a redirection entry to the map for the
     * current non-interactive task
     */

    // Get all the currently defined tasks
    long[] taskIds = TWGTask.getAllTaskIdentifiers();

    // Loop through master list of tasks, looking for tasks - sub-tasks
    // that the logged on user has rights to access...
    for ( int i = 0; i < taskIds.length; i++ ) {
      TWGTask task = TWGTask.getTask( taskIds[i] );
      if ( !task.isTaskDeleted() && !task.isDisabled()) {
        processNISubtasks( task, priviledges, nonInteractiveSubtasks, taskIds[i], locale );
      }
    }

    // Return the hash table
    return nonInteractiveSubtasks;
  }

  /**
   * I process the non-interactive subtasks owned by the given task
   */
  private void processNISubtasks( TWGTask task, StringValueSet priviledges, Hashtable nonInteractiveSubtasks, long toid, Locale locale ) {
    /* Enumerate the sub-tasks */
    Enumeration e = task.getAllSubtasks();
    while ( e.hasMoreElements() ) {
      TWGSubtask subtask = (TWGSubtask) e.nextElement();
      if ( isSubtaskExecutable(subtask) && isPrivledged( priviledges, task.getID(), subtask.getID() ) ) {
        printSubtask( subtask, nonInteractiveSubtasks, toid, locale );
      }
    }
  }

  /**
   * We need to screen out anything that's:
   *  1.  interactive
   *  2.  not able to be scheduled.
   *  @param subtask - the subtask to evaluate.
   *  @return true if the subtask can be executed in a non-interactive mode (otherwise
   *          the method returns false).
   */
  public static boolean isSubtaskExecutable(TWGSubtask subtask){
     if (subtask.isInteractive()) return false;
     if (!subtask.isScheduled()) return false;
     return true;
  }


  /**
   * I add the task and sub-task to the given table under its bracketed name.
   */
  private void printSubtask( TWGSubtask subtask, Hashtable nonInteractiveSubtasks, long toid, Locale locale ) {
    /**
     * A task name with the following format:
     *
     * [Process Manager][Runnable Tasks][Game Server]
     */
    StringBuffer niTaskName = new StringBuffer();

    TWGTask task = subtask.getTask();
    TWGTask parent = task.getParent();
    String taskTitle = task.getTitle( locale );
    if (taskTitle == null || taskTitle.length() == 0) return;

    StringBuffer category = new StringBuffer();
    while (parent != null) {
       String taskCategory = parent.getTitle(locale);
       if (taskCategory != null) {
         category.insert(0, BB + taskCategory + EB);
       }
       parent = parent.getParent();
    }
    if (category.length() > 0) {
      niTaskName.append(category.toString());
    }

    niTaskName.append(BB + taskTitle + EB );

    // resource bundle for task title
    String taskBundleNm = task.getResourceBundle();
    if ( taskBundleNm == null || taskBundleNm.length() == 0) {
      // if resource bundle is missing, we skip this task
      TWGRas.error(128L, "Resource Bundle missing for task : " + niTaskName);
      return;
    }
    if (TWGRas.isTraceALERTS)
      TWGRas.debug(128L, "Retrieving taskbundle : " + taskBundleNm + " for task : " + niTaskName);
    ResourceBundle bundle = getBundle(taskBundleNm, locale );
    if (bundle != null) {
       // append the localized menu texts of the sub-task
       TWGTaskMenuList menuList = subtask.getMenu();
       int menuCount = 0;
       if (menuList.getKeyAt(0) != null) {
         menuCount = menuList.getNestedCount();

         for ( int i=0; i < menuCount ; i++ )
          {
              String text;
              try {
                text = com.syrerio.twg.cli.CLIUtilities.getMenuText(bundle, menuList.getKeyAt(i), locale);
              } catch (MissingResourceException e) {
                 // fall back to the marked key
                 text = "*" + menuList.getKeyAt(i) + "*";
              }
              if (text != null) {
                 if (niTaskName.toString().indexOf(text)==-1) { // skip if already in task title
                 if  (text.indexOf('{') == -1) { // skip texts holding message format placeholders
                    niTaskName.append(BB + text + EB);
                 }
                 }
              }
          }
       }
    } // end bundle != null
    NITask nit = new NITask(toid, task.getID(), subtask.getID(), niTaskName.toString());
    nonInteractiveSubtasks.put( niTaskName.toString(), nit );
  }


  /** The resource bundle manager */
  private ResourceBundle getBundle( String cls, Locale locale ) {
    ResourceBundle resBundle = null;

    try {
       resBundle = ResourceBundle.getBundle(cls, locale);
    } catch(Exception ex) {
       // fall back to the english version if the bundle
       // can not be found for the current locale
       try {
         resBundle = ResourceBundle.getBundle(cls, Locale.US);
       } catch (MissingResourceException mre) {
         resBundle = null;
       }
    }

    return resBundle;
  }


  /**
   * I will return the fully qualified task name
   */
  private void getFullyQualifiedTaskName( TWGConTask task, StringBuffer buf ) {
    TWGConTask parentTask = task.getParent();
    if ( parentTask != null ) {
      getFullyQualifiedTaskName( parentTask, buf );
    }
    buf.append( BB + task.getName() + EB );
  }

  /**
   * Verify non interactive tasks and its corresponding sub tasks have the sufficient priviledges
   * to run on the managed objects of the given event
   */
  private static boolean isPrivledged( StringValueSet privList, String taskID, String subtaskID ) {
    /*
     * We compare the sub-task ID to a currently supported set of tasks...
     * if the sub-task is one that the console user is subject to then we
     * check the priviledges of the console user
     */
    if (taskID != null && subtaskID != null && privList != null) {
       if ( subtaskID.equals( "TWGShutdownManagedObject" ) ) {
         if ( privList.Find( "engine.shutdownMOs" ) == -1 ) {
           /* User is not priviledged to run the TWGShutdownManagedObject task */
           return false;
         }
       } else if ( subtaskID.equals( "TWGRebootManagedObject" ) ) {
         if ( privList.Find( "engine.restartMOs" ) == -1 ) {
           /* User is not priviledged to run the TWGRebootManagedObject task */
           return false;
         }
       } else if ( subtaskID.equals( "TWGWakeOnLANManagedObject" ) ) {
         if ( privList.Find( "engine.wakeupMOs" ) == -1 ) {
           /* User is not priviledged to run the TWGWakeOnLANManagedObject task */
           return false;
         }
       } else if ( subtaskID.equals( "TWGPowerdownManagedObject" ) ) {
         if ( privList.Find( "engine.powerdownMOs" ) == -1 ) {
           /* User is not priviledged to run the TWGPowerdownManagedObject task */
           return false;
         }
       }
    }
    return true;
  }

  /**
   * This method is called when an event is received for which this action is
   * to be taken; it runs the selected task on the event's managed object.
   *
   * @param te The TWGEvent that is being processed
   * @param info a TWGActionInfo object that holds the action parameters
   *           and the log key
   *
   * @return true if the selected task was found and launched
   */
  public boolean ProcessEvent( TWGEvent te, TWGActionInfo info ) {

    /** The return value */
    boolean result = false;

    /* The event must refer to a managed object */
    if ( te.getManagedObjectId() == 0 ) {
      long logEntryKey = info.getLogKey();
      if ( logEntryKey != 0 ) {
        TWGActionEndInfo endInfo = new TWGActionEndInfo( logEntryKey, -3L, "TASK_LAUNCHER_MOID_INVALID", BUNDLE_NAME);
        TWGActionLogManager.actionComplete(endInfo);
      }

    } else {
      TWGActionParmDropDown parmDD = (TWGActionParmDropDown) info.getParm( TASK_NAME );
      int indexSelectedTask = parmDD.getSelected();

      String selectedTaskName = parmDD.getItem( indexSelectedTask );

      /* We always assume there is at least one task in the list */
      if ( selectedTaskName != null ) {

        /* Get the task by name */
        NITask selectedTask = launchableTasks == null ? null : (NITask) launchableTasks.get( selectedTaskName );
        if ( selectedTask == null ) {
          Hashtable table = getNonInteractiveSubtasks( info.getConsoleLocale(), 0 );
          selectedTask = (NITask) table.get( selectedTaskName );
        }

        if ( selectedTask != null ) {
          /* Extract the required task and sub-task information */
          long toid = selectedTask.getToid();
          String taskId = selectedTask.getTaskID();
          String subtaskId = selectedTask.getSubtaskID();

          long logKey = info.getLogKey();

          /* Get the ALERT's moid as a LongValueSet */
          LongValueSet moids = new LongValueSet(1);
          moids.InsertValue(te.getManagedObjectId());

          TWGSubtask subTask=null;
          LongValueSet moid=null;
            TWGTask twgt = TWGTask.getTask(taskId);
            subTask = twgt.getSubtask(subtaskId);

         /* Re-run the sub-task's job on the event's managed object */
         long jobID = subTask.getJobID();
         TWGJob job = TWGJob.find(jobID);
         String msg = "Sending task activation request: toid = " + toid + " task id = " + taskId +
                                " sub-task id = " + subtaskId  + " on moid " + moids + " jobid " + jobID;
         TWGRas.debug(128L, msg);
         job.reexecute(moids);
         long logEntryKey = info.getLogKey();
         long status = -1L;
         String keyword = "TASK_LAUNCHER_TASK_EXECUTION_COMPLETE";

         TWGActionLogManager.actionComplete(new TWGActionEndInfo(logEntryKey, status, keyword, BUNDLE_NAME));

          /*
           * We always return true since the task was found in the
           * list of NI tasks; this masks any possible errors such
           * as user does not have sufficient rights for the task.
           */
          result = true;

        } else {
          long logEntryKey = info.getLogKey();
          if ( logEntryKey != 0 ) {
             String[] parms = new String[1];
             parms[0] = selectedTaskName;
             TWGActionEndInfo endInfo = new TWGActionEndInfo( logEntryKey, -3L,
                                                              "TASK_LAUNCHER_TASK_NOT_FOUND", BUNDLE_NAME, parms );
             TWGActionLogManager.actionComplete(endInfo);
          }
        }

      } else {
        /* If user selected no tasks update the action log with a non-success value */
        long logEntryKey = info.getLogKey();
        if ( logEntryKey != 0 ) {
          TWGActionEndInfo endInfo = new TWGActionEndInfo( logEntryKey, -3L, "TASK_LAUNCHER_NO_TASK_SELECTED", BUNDLE_NAME);
          TWGActionLogManager.actionComplete(endInfo);
        }

      }
    }

    /* Return the completion status */
    return result;
  }

  /**
   * This method validates a single action parameter.
   *
   * @param ap a single TWGActionParm object to be validated.
   * @return return null if everything is ok or a TWGMessage describing the error
   */
  public TWGMessage ValidateParm( TWGActionParm ap ) {
    int index = ap.getIndex();
    switch (index) {
      case TASK_NAME:
        TWGActionParmDropDown parmDD = (TWGActionParmDropDown)ap;
        int indexSelectedTask = parmDD.getSelected();
        if ( indexSelectedTask == -1 ) {
          return new TWGMessage( "VALIDATE_INPUT_REQUIRED", BUNDLE_NAME );
        }
        break;
      default:
        return null;
    }
    return null;
  }

  /**
   * This method is called when the action is first loaded. It creates the
   * service node and registers it as a task activator listener.
   *
   * @return always true
   */
  public boolean Init() {
    createServiceNode();
    ral = new RemoteActivatorListener();
    TWGRemoteTaskManager.addActivatorListener( NitServiceNode, 12288L);
    return true;
  }

  /**
   * This method is called when the action is to be unloaded. It removes
   * the activator listener and closes the service node.
   *
   * @return always true
   */
  public boolean Term() {
    TWGRemoteTaskManager.removeActivatorListener( SERVICE_NODE_NAME );
    closeServiceNode();
    return true;
  }

  /**
   * I will create a service node which is listener for task activation status
   * information sent from TWGTaskManager.
   */
  private void createServiceNode() {
    try {
      NitServiceNode = new ServiceNode( SERVICE_NODE_NAME );
      if ( NitServiceNode != null ) {

        if (TWGRas.isTraceALERTS){
          String msg = "Service node: " + SERVICE_NODE_NAME + " created successfully";
          TWGRas.debug( 128L, msg );
        }

      } else {
        if (TWGRas.isTraceALERTS){
          String msg = "Service node: " + SERVICE_NODE_NAME + " was not created";
          TWGRas.debug( 128L, msg );
        }
      }

    } catch ( ServiceNodeException sne ) {
      if (TWGRas.isTraceALERTS){
        String msg = "Service node: " + SERVICE_NODE_NAME + " could not be created";
        TWGRas.debug( 128L, msg );
        TWGRas.debug( 128L, sne.getMessage() );
      }
    }
  }

  /**
   * I will close the service node
   */
  private void closeServiceNode() {
    if ( NitServiceNode != null ) {
      try {
        NitServiceNode.Close();
        NitServiceNode = null;

        if (TWGRas.isTraceALERTS){
          String msg = "Service node: " + SERVICE_NODE_NAME + " closed successfully";
          TWGRas.debug( 128L, msg );
        }

      } catch ( ServiceNodeException sne ) {
        if (TWGRas.isTraceALERTS){
          String msg = "Service node: " + SERVICE_NODE_NAME + " could not be closed";
          TWGRas.debug( 128L, msg );
          TWGRas.debug( 128L, sne.getMessage() );
        }
      }
    }
  }


  /**
   * I an implementation of the Remote Task Activation listener interface.
   */
  class RemoteActivatorListener implements RemoteTaskActivatorListener {

    /**
     * Invoked by the listener to report to the application that a requested task actiation has completed.
     */
    public void taskActivationComplete( long rc, long logKey, long remoteID, String taskID, long toid, String subtaskID, LongValueSet moid, LongValueSet foid) {

      if (TWGRas.isTraceALERTS){
        String msg = "RemoteActivatorListener.taskActivationComplete(), logkey = " + logKey + " command return code = " + Long.toHexString( rc );
        TWGRas.debug( 128L, msg );
      }
      if ( logKey != 0 ) {
        switch ( (int) rc ) {
          case 0:
            break;
          case 1:
            TWGActionLogManager.actionComplete(new TWGActionEndInfo( logKey, -2L, "TASK_LAUNCHER_TASK_ACTIVATION_FAILED", BUNDLE_NAME));
            break;
          default:
            TWGActionLogManager.actionComplete(new TWGActionEndInfo( logKey, -3L, "TASK_LAUNCHER_TASK_NOT_FOUND", BUNDLE_NAME));
            break;
        }
      }
    }


    /**
     * Invoked by the listener to report to the application that a requested task execution has ended.
     */
    public void taskActivationEnded( int rc, long logKey) {

      if (TWGRas.isTraceALERTS){
        String msg = "RemoteActivatorListener.taskActivationEnded(), logkey = " + logKey + " command return code = " + Long.toHexString( rc );
        TWGRas.debug( 128L, msg );
      }
      if ( logKey != 0 ) {
        long status = -1L;
        String keyword;
        switch ( rc ) {
          case -2:
            keyword = "TASK_LAUNCHER_TASK_EXECUTION_COMPLETE_WITH_ERRORS";
            status = -2L;
            break;
          default:
            keyword = "TASK_LAUNCHER_TASK_EXECUTION_COMPLETE";
            status = -1L;
            break;
        }
        TWGActionLogManager.actionComplete(new TWGActionEndInfo( logKey, status, keyword, BUNDLE_NAME));
      }
    }

  }


  /**
   * I am the container for a single non-interactive task
   */
  class NITask {

    /** The absolute object id of the task */
    private long toid;
    /** The non-interactive task */
    private String taskID;
    /** The non-interactive sub-task */
    private String subtaskID;
    /** The non-interactive name */
    private String name;


    /**
     * Construct a NITask
     */
    NITask( long toid, String taskid, String subtaskid, String nam ) {
      this.toid = toid;
      taskID = taskid;
      subtaskID = subtaskid;
      name = nam;
    }

    /**
     * I will return the task's toid
     */
    public long getToid() {
      return toid;
    }

    /**
     * I will return the task's taskID
     */
    public String getTaskID() {
      return taskID;
    }

    /**
     * I will return the task's subtaskID
     */
    public String getSubtaskID() {
      return subtaskID;
    }

    /**
     * I will return the task name
     */
    public String getName() {
      return name;
    }

    /**
     * I will return my textual representation
     */
    public String toString() {
      StringBuffer sb = new StringBuffer( "NAME: " );
      sb.append( name );
      sb.append( " TASKID: ");
      sb.append(taskID );
      sb.append( " SUB-TASKID: " );
      sb.append( subtaskID );
      sb.append( " TOID: " );
      sb.append( toid );
      return sb.toString();
    }
  }
}
