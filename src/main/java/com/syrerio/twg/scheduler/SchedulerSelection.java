/*
 * Turns menu commands on the selected scheduled job or activation into dialogs or background
 * scheduler requests, and keeps the console's menu items enabled to match that selection.
 * job_selected and act_selected each store one selection, clear the other, and then refresh the
 * menu through update_console_menu. actionPerformed reads the stored selection, using the
 * activation when no job is held, and for most commands packs the console plus IDs into an
 * ArrayList handed to SchedulerRunTask.processRunnable with a numeric code. The work that opens a
 * dialog or the log viewer is wrapped in the wait and default cursor calls, which toggle the
 * console's busy state, and the date and time formats built once in the constructor are reused by
 * view_log and show_log.
 */
package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobActivation;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.ImagePanel;
import com.syrerio.twg.guilibs.TWGInputDialog;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.log.TWGLogViewer;
import com.syrerio.twg.log.TWGRas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * This class defines the context sensitive menu items for the SchedulerConsole
 * tree and list views.
 */

public abstract class SchedulerSelection extends ImagePanel implements ActionListener
  {

  /**
   * Passed together with the loaded bundle to every NLSUtilities lookup, and also handed as a
   * parameter to the log view request.
   */
  private final static String SCHEDULER_RESOURCE_BUNDLE_NAME = 
    "com.syrerio.twg.scheduler.SchedulerResources";

  /**
   * Loaded once in the constructor for the default locale; every localized title and message in
   * this class is looked up from it.
   */
  private ResourceBundle schedulerResources;
  private WindowAttributes attributes;
  // The activator
  private TWGTaskActivator activator;
  /**
   * Starts false and is set only by cleanup; it decides whether a NullPointerException caught in
   * update_console_menu is printed or silently dropped.
   */
  private boolean closed;
  // The console
  private SchedulerConsole console;
  private boolean first_show;
  private boolean show_page;
  /**
   * The selected job, or null when an activation or nothing is selected; never non-null at the
   * same time as current_activation after a selection call.
   */
  private SchedulerData current_job;
  /**
   * For an activation, getID gives the owning job's ID and getObjectData the activation's ID
   * within that job, as the findActivation lookups below show.
   */
  private SchedulerData current_activation;
  /**
   * Locale short date pattern widened to a four-digit year; shared with show_log and passed to the
   * log view request together with timeFormat.
   */
  private DateFormat dateFormat;
  private DateFormat timeFormat;


  /**
   * Constructor.
   * 
   * @param task_activator task activator
   * @param sched_console Scheduler console
   */
  public SchedulerSelection(final TWGTaskActivator task_activator,
                            final SchedulerConsole sched_console)
    {
      
    this.activator = task_activator;
    this.console = sched_console;

    // Get the current Scheduler resources for the current locale. 
    this.schedulerResources = ResourceBundle.getBundle(SCHEDULER_RESOURCE_BUNDLE_NAME,
                                                       Locale.getDefault());

    current_job = null;
    current_activation = null;
    // Both formats use the default locale's SHORT style, so their patterns depend on the platform
    // locale.
    dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    // Widen a two-digit year pattern to a four-digit one
    if (dateFormat instanceof SimpleDateFormat)
      {
        String fmt = ((SimpleDateFormat)dateFormat).toPattern();
        // Patterns that already hold four y's are left as they are; a pattern with a single y has
        // no "yy" and is also untouched.
        if (fmt.indexOf("yyyy") == -1)
          {
            int index = fmt.indexOf("yy");
            if (index != -1)
              {
                // The split point is placed just after the first y so two more can be inserted
                // there; for "M/d/yy" index goes from 4 to 5, s1 is "M/d/y", s2 is "y", and the
                // result is "M/d/yyyy".
                index++;
                String s1 = fmt.substring(0, index);
                String s2 = fmt.substring(index);
                fmt = new StringBuffer().append(s1).append("yy").append(s2).toString();
                
                ((SimpleDateFormat)dateFormat).applyPattern(fmt);
              }
            
          }

      }
    timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    // Both formats render the activation dates in the JVM default time zone.
    dateFormat.setTimeZone(TimeZone.getDefault());
    timeFormat.setTimeZone(TimeZone.getDefault());
    
  }


  /**
   * Performs some function before the selection pane goes away.
   */
  public void cleanup()
    {
    // Repeated calls have no further effect once the flag is set.
    if (! closed)
      {
      
      closed = true;
      }
    }


  /**
   * Response to an action from the menu.
   * 
   * @param e event object
   */
  public void actionPerformed(final ActionEvent e)
    {
    
    // The action command string is the only dispatch key; any command not matched below is
    // reported through TWGRas.error.
    String cmd = e.getActionCommand();

    if (cmd.equals("modify_job"))
      {
      // Show job modify dialog. 
      show_wait_cursor();

      //use the act data if both are not null.
      SchedulerData data = current_job;
      // An activation's getID is its job's ID, so job-level commands work the same whether the job
      // or one of its activations is selected.
      if ((current_job == null) && (current_activation != null))
        data= current_activation;

      if (data != null)
        {
        // The modify dialog receives the whole SchedulerData, not just its ID.
        SchedulerJobDialog dlg = new SchedulerJobDialog(activator.getMainConsole(), data);

        dlg.setVisible(true);
        }
      
      show_default_cursor();
    }
      else if (cmd.equals("delete_job"))
        {
        SchedulerData data = current_job;
      
        //use the act data if both are not null
        if ((current_job == null) && (current_activation != null))
          data = current_activation;
      
        if (data != null)
          {
          int option = 0;
      
          // The confirmation is shown only when this prompting option is set; otherwise option
          // stays 0 and the deletion goes ahead without asking.
          if (activator.getMainConsole().getGUIAttributes().isDeletePromptingSet(3))
           {
           option = TWGOptionPane.showConfirmDialog(
                    this, 
                    NLSUtilities.getNLSString(
                    SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDeleteJobConfirm"),
                    NLSUtilities.getNLSString(
                    SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDeleteJob"),
                    0,
                    2);
           }
          
          // Any answer other than 0 clears data, which makes the check below skip the request.
          if (option != 0)
            data = null;
           
          }
      
        if (data != null)
          {
          ArrayList parms = new ArrayList();

          parms.add(console);
          // The delete request gets the console and the job ID boxed as a Long, in that order.
          parms.add(new Long(data.getID()));

          SchedulerRunTask.processRunnable(console, 
                                           new SchedulerRunTask(3, parms));
          }

        }
      else if (cmd.equals("delete_act")) {
        if (current_activation != null) {
          int option = 0;

          if (activator.getMainConsole().getGUIAttributes().isDeletePromptingSet(3))
           option = TWGOptionPane.showConfirmDialog(
                     this, 
                     NLSUtilities.getNLSString(
                     SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDeleteHistoryConfirm"),
                     NLSUtilities.getNLSString(
                     SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDeleteHistory"),
                     0,
                     2);
          
          // Same confirmation rule as job deletion, but here the request carries the activation's
          // SchedulerData itself rather than its ID.
          if (option == 0)
            {
            ArrayList parms = new ArrayList();

            parms.add(console);
            parms.add(current_activation);
            
            SchedulerRunTask.processRunnable(console, 
                                             new SchedulerRunTask(7, parms));
            }
          }
          
        }
      else if (cmd.equals("delete_job_acts"))
        {
        SchedulerData data = current_job;
      
        // Use act data if both are not null. 
        if ((current_job == null) && (current_activation != null))
          data = current_activation;
      
        if (data != null)
          {
          int option = 0;
          
          if (activator.getMainConsole().getGUIAttributes().isDeletePromptingSet(3))
           {
           option = TWGOptionPane.showConfirmDialog(
                    this, 
                    NLSUtilities.getNLSString(
                    SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDeleteAllHistoryConfirm"),
                    NLSUtilities.getNLSString(
                    SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDeleteActivations"),
                    0,
                    2);
           }
            // Verify that the user wishes to delete history for this job. 
          if (option != 0)
            data = null;
          }
        
        if (data != null)
          {
            ArrayList parms = new ArrayList();

            parms.add(console);
            // The delete-all-history request is keyed by the job ID, so choosing it from an
            // activation covers every activation of that job.
            parms.add(new Long(data.getID()));
            
            SchedulerRunTask.processRunnable(console, 
                                             new SchedulerRunTask(9,
                                                                  parms));
          }
        }
      else if (cmd.equals("cancel")) {
        if (current_activation != null) {
          ArrayList parms = new ArrayList();

          parms.add(console);
          parms.add(new Long(current_activation.getID()));
          // Cancelling needs both IDs: the job ID as a Long and the activation ID as an Integer.
          parms.add(new Integer(current_activation.getObjectData()));
          
          SchedulerRunTask.processRunnable(console,
                                           new SchedulerRunTask(5, parms));
        }
      } 
      else if (cmd.equals("view_log"))
        {
        
        // Show job history log for selected activation. 
        if (current_activation != null)
          {
          // The log view request takes seven positional entries in this fixed order, ending with
          // the selected activation.
          ArrayList parms = new ArrayList();

          parms.add(console);
          parms.add(activator.getMainConsole());
          parms.add(SCHEDULER_RESOURCE_BUNDLE_NAME);
          parms.add(schedulerResources);
          parms.add(dateFormat);
          parms.add(timeFormat);
          parms.add(current_activation);
          
          SchedulerRunTask.processRunnable(console, 
                                           new SchedulerRunTask(20, parms));
          }
        }
        else if (cmd.equals("run_job"))
          {
          SchedulerData data = current_job;
      
          //use the act data if both are not null.
          if ((current_job == null) && (current_activation != null))
            data= current_activation;
      
          if (data != null)
            {
            // Run the task. 
            ArrayList parms = new ArrayList();
            
            parms.add(console);
            parms.add(activator.getMainConsole());
            parms.add(new Long(data.getID()));
            
            SchedulerRunTask.processRunnable(console,
                                             new SchedulerRunTask(16, parms));
            }
      
      }
        else if (cmd.equals("enable_job"))
          {
          SchedulerData data = current_job;
          
          //use the act data if both are not null.
          if ((current_job == null) && (current_activation != null))
            data = current_activation;

          if (data != null)
            {
            // Enable scheduled task. 
            ArrayList parms = new ArrayList();

            parms.add(console);
            parms.add(new Long(data.getID()));
            // Enable and disable send the same request code and differ only in this third Boolean
            // entry.
            parms.add(Boolean.TRUE);

            SchedulerRunTask.processRunnable(console, 
                                             new SchedulerRunTask(19, parms));
            }
          
          }
        else if (cmd.equals("disable_job"))
          {
          SchedulerData data = current_job;
          
          //use the act data if both are not null.
          if ((current_job == null) && (current_activation != null))
            data = current_activation;

          if (data != null)
            {
            // Disable scheduled task. 
            ArrayList parms = new ArrayList();

            parms.add(console);
            parms.add(new Long(data.getID()));
            parms.add(Boolean.FALSE);

            SchedulerRunTask.processRunnable(console, 
                                             new SchedulerRunTask(19, parms));
            }
          
          }
        else if (cmd.equals("rename_job"))
          {
          SchedulerData data = current_job;
          
          // Use act data if both are not null. 
          if ((current_job == null) && (current_activation != null))
            data = current_activation;
  
          if (data != null)
            {
            // Show dialog for new name. 
            String job_name;
            job_name = TWGInputDialog.showInputDialog(
                       console, 
                       NLSUtilities.getNLSString(
                       SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedJobRenameTitle"),
                       NLSUtilities.getNLSString(
                       SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedJobRenameText"),
                       null);
            
            // A cancelled dialog (null) or an empty name sends nothing; a name of only spaces is
            // not filtered out.
            if ((job_name != null) && (job_name.length() > 0))
              {
              ArrayList parms = new ArrayList();

              parms.add(console);
              // Unlike the other requests, the new name comes before the job ID in the parameter
              // list.
              parms.add(job_name);
              parms.add(new Long(data.getID()));
              
              SchedulerRunTask.processRunnable(console, 
                                               new SchedulerRunTask(13, parms));
              }
            }
          
          }
        else if (cmd.equals("open_act"))
          {
          // Show Activation properties dialog. 
          if (current_activation != null)
            {
            SchedulerActivation act_dlg;

            show_wait_cursor();
            // The properties dialog is built from the job ID and activation ID rather than from
            // the SchedulerData.
            act_dlg = new SchedulerActivation(
                      activator.getMainConsole(), 
                      current_activation.getID(), 
                      current_activation.getObjectData());
            
            act_dlg.setVisible(true);
            show_default_cursor();
            }
          
          }
        else
          TWGRas.error(2048L,
                       "SchedulerSelection.actionPerformed: invalid command: " + cmd);

    }


  /**
   * Updates the menu item state.
   */
  public void update_console_menu()
    {
    
    // Update menu items based on selected item. 
    if (console != null)
      {
        
      // Every item is disabled first and then re-enabled only as the current selection allows, so
      // nothing stays enabled from a previous selection; with no selection everything ends up
      // disabled.
      try
        {
          
        console.selected_job.setEnabled(false);
        console.selected_job_properties.setEnabled(false);
        

        console.selected_job_execute.setEnabled(false);

        console.selected_job_enable.setEnabled(false);
        console.selected_job_disable.setEnabled(false);
        console.selected_job_rename.setEnabled(false);
        console.selected_job_delete.setEnabled(false);
        console.selected_job_delete_acts.setEnabled(false);
        console.export.setEnabled(false);
        console.export_csv.setEnabled(false);  
        console.export_html.setEnabled(false);

        console.selected_act.setEnabled(false);
        console.selected_act_open.setEnabled(false);
        console.selected_act_log.setEnabled(false);
        console.selected_act_cancel.setEnabled(false);
        console.selected_act_reexecute.setEnabled(false);
        console.selected_act_delete.setEnabled(false);
        
        console.selected_system_log.setEnabled(false);
        
        if (current_job != null)
          {
          // The activation list is read before the deletable check, so history items can be
          // enabled even for a job the user cannot delete.
          TWGRemoteJob remote_job = TWGRemoteJob.find(current_job.getID());
          int[] acts = remote_job.getAllActivationIdentifiers();
        
          // Job editing items need a user-deletable job; execution further needs the task not
          // deleted and all its targets allowed by the console.
          if(remote_job.isUserDeletable())
            {
              
              console.selected_job.setEnabled(true);
              console.selected_job_properties.setEnabled(true);
            
              if (! remote_job.isTaskDeleted())
                if (console.areAllTargetsAllowed(remote_job))
                  console.selected_job_execute.setEnabled(true);
          
              
              console.selected_job_delete.setEnabled(true);
              console.selected_job_rename.setEnabled(true);
            
              // Exactly one of enable and disable is offered, the one that would change the job's
              // current state.
              if (remote_job.isEnabled())
                console.selected_job_disable.setEnabled(true);
              else
                console.selected_job_enable.setEnabled(true);
              
                
            
            }
            
          // Any activation history makes the job menu and the delete-history item available.
          if (acts.length > 0)
            {
              console.selected_job.setEnabled(true);
              console.selected_job_delete_acts.setEnabled(true);
            }  
          
          
          }

        if (current_activation != null) 
          {
          // The activation is resolved in two steps: the job by its ID, then the activation within
          // it by getObjectData.
          TWGRemoteJob remote_job = TWGRemoteJob.find(current_activation.getID());
          TWGRemoteJobActivation remote_act = remote_job.findActivation(current_activation.getObjectData());
          int status = remote_act.getStatus();

          // Open, delete and log are offered for every selected activation whatever its job or
          // status.
          console.selected_act.setEnabled(true);
          console.selected_act_open.setEnabled(true);
          console.selected_act_delete.setEnabled(true);
        
          console.selected_act_log.setEnabled(true);
          if(remote_job.isUserDeletable())
            {
            console.selected_job.setEnabled(true);
            console.selected_job_properties.setEnabled(true);
          
              
              if (! remote_job.isTaskDeleted())
                {
                if (console.areAllTargetsAllowed(remote_job))
                  {
                  console.selected_job_execute.setEnabled(true);
                  // Re-executing an activation is tied to exactly the same conditions as executing
                  // its job.
                  console.selected_act_reexecute.setEnabled(true);
                  }
                }
            
            console.selected_job_delete.setEnabled(true);
            console.selected_job_rename.setEnabled(true);
          
            if (remote_job.isEnabled())
              console.selected_job_disable.setEnabled(true);
            else
              console.selected_job_enable.setEnabled(true);
            
              
          
            }
            
          // Only activations that have not finished can be cancelled. 
          if (status != -1 &&
              status != -3 &&
              status != -2)
            console.selected_act_cancel.setEnabled(true);

          }

        }
        catch (NullPointerException npx)
          {
          
          // Swallow exception if shutting down. 

          if (! closed)
            npx.printStackTrace();
          
          }       
      
    }

  }


  /** 
   * Shows the hourglass.
   */
  public void show_wait_cursor()
    {
      // Sets the console busy; each caller pairs it with show_default_cursor once its dialog or
      // lookup has finished.
      console.setBusy(true);
    }


  /** 
   * Shows the default cursor.
   */
  public void show_default_cursor()
    {
      console.setBusy(false);
    }


  /**
   * A job was selected.
   * 
   * @param job selected job
   */
  public void job_selected(SchedulerData job)
    {
    
    // Clearing the activation makes job commands act on this job and turns off the activation
    // items when the menu is refreshed.
    current_job = job;
    current_activation = null;
    update_console_menu();
    
    }


  /**
   * An activation was selected.
   * 
   * @param act selected activation
   */
  public void act_selected(SchedulerData act)
    {
    
    // Clearing the job makes job-level commands fall back to this activation's owning job.
    current_job = null;
    current_activation = act;
    update_console_menu();
    
    }


  /**
   * Shows the log from a file.
   * 
   * @param act selected activation
   */
  public void show_log(SchedulerData act)
    {
      // The SchedDateFormat message takes two arguments: {0} is the formatted date and {1} the
      // formatted time of the activation.
      Object formatArgs[] = new Object[2];
      String formatStr = NLSUtilities.getNLSString(
                                SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources,
                                "SchedDateFormat");

    // Display log in Viewer. 
    show_wait_cursor();

    // Get the activation for the log names. 

    TWGRemoteJob remote_job = TWGRemoteJob.find(act.getID());
    TWGRemoteJobActivation remote_act = 
      remote_job.findActivation(act.getObjectData());

    // The log file name comes from the activation record and is passed unchanged to the viewer.
    String log_name = remote_act.GetLogName();

    formatArgs[0] = dateFormat.format(remote_act.getDate());
    formatArgs[1] = timeFormat.format(remote_act.getDate());

    // The viewer title is the formatted date and time, a space, the localized delimiter, a space,
    // and the job label; the activation's image is passed on as well.
    TWGLogViewer.showLog(log_name,
                         new StringBuffer().append(MessageFormat.format(formatStr, formatArgs)).append(" ").append(
                              NLSUtilities.getNLSString(
                                    SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources,
                                    "SchedTitleDelimiter")).append(" ").append(remote_job.getLabel()).toString(), 
                         activator.getMainConsole(),
                         act.getImage(),
                         0);

    show_default_cursor();
    
  }


  }
