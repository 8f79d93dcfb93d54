/*
 * Builds the right-click menu for scheduler rows in the content panel and carries out the chosen
 * command. Each row is found from its content-object id, and an activation id of 0 marks a job row
 * while any other value marks one activation of that job. getPopupMenu picks the items and enables
 * them from the job's state, tagging each with a command string. actionPerformed matches those
 * strings and, for each selected id, queues either a numbered SchedulerRunTask with a parameter
 * list or a RunOpenWindow through the main GUI. The constructor must run before getInstance
 * returns anything but null.
 */
package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGContentInfoEventHandler;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobActivation;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.guilibs.TWGInputDialog;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Unchecked warnings are suppressed because every task parameter list below is a raw ArrayList
 * holding mixed types.
 */
@SuppressWarnings("unchecked")
public class SchedulerContentInfoEventHandler extends TWGContentInfoEventHandler
{

   /**
    * The bundle name goes to every NLSUtilities.getNLSString call together with the loaded bundle,
    * and is also handed to the view_log task.
    */
   private static final String SCHEDULER_RESOURCE_BUNDLE_NAME = "com.syrerio.twg.scheduler.SchedulerResources";

   private TWGMainGUI ivMainGUI = null;

   /**
    * Holds the most recently constructed handler, so each new construction replaces the one
    * getInstance returns.
    */
   static SchedulerContentInfoEventHandler thisobj = null;

   private ResourceBundle schedulerResources;

   public SchedulerContentInfoEventHandler(TWGMainGUI gui)
   {
      // The job manager is initialized before anything else, because getPopupMenu and openWindow
      // both look jobs up through it.
      TWGRemoteJobManager.initialize();
      // The bundle is loaded once for the default locale at construction, so a later change of
      // default locale is not picked up.
      schedulerResources = ResourceBundle.getBundle(SCHEDULER_RESOURCE_BUNDLE_NAME, Locale
            .getDefault());
      ivMainGUI = gui;
      thisobj = this;
   }

   public static SchedulerContentInfoEventHandler getInstance()
   {
      return thisobj;
   }

   // Method to handle right clicks on items in the content panel
   public JPopupMenu getPopupMenu(long coid)
   {

      // The cast assumes every object in this panel is a SchedulerConContentInfoObject; its job id
      // and activation id drive every choice below.
      SchedulerConContentInfoObject source = (SchedulerConContentInfoObject) TWGConObject
            .FindObject(coid);

      TWGRemoteJob remote_job = TWGRemoteJobManager.getJob(source.getJobID());
      // The activation ids are used only to grey out the delete-all-activations item when the job
      // has none.
      int[] acts = remote_job.getAllActivationIdentifiers();
      JPopupMenu popup = new JPopupMenu();
      JMenuItem mi = null;

      // The run-history item appears only on activation rows.
      if (source.getActID() != 0)
      {
         mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
               schedulerResources, "SchedOpenRunHistory"));
         mi.getAccessibleContext().setAccessibleDescription(
               NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                     "SchedOpenRunHistoryActAccessibleDesc"));
         mi.setActionCommand("open_act");
         popup.add(mi);
      }

      mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedModify"));
      mi.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                  "SchedModifyJobAccessibleDesc"));
      mi.setActionCommand("modify_job");
      popup.add(mi);
      // Modify and Run are both greyed out when the job is not user deletable or its task is
      // already deleted.
      if (!remote_job.isUserDeletable() || remote_job.isTaskDeleted())
         mi.setEnabled(false);

      mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedRun"));
      mi.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                  "SchedRunJobAccessibleDesc"));
      mi.setActionCommand("run_job");
      popup.add(mi);
      if (!remote_job.isUserDeletable() || remote_job.isTaskDeleted())
         mi.setEnabled(false);

      mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedEnable"));
      mi.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                  "SchedEnableJobAccessibleDesc"));
      mi.setActionCommand("enable_job");
      popup.add(mi);
      // Enable and Disable are mutually exclusive. For a deletable job that is enabled, Enable is
      // greyed and Disable is active, and the reverse holds for a disabled job. Both are greyed
      // when the job is not user deletable.
      if (!remote_job.isUserDeletable() || remote_job.isEnabled())
         mi.setEnabled(false);

      mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedDisable"));
      mi.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                  "SchedDisableJobAccessibleDesc"));
      mi.setActionCommand("disable_job");
      popup.add(mi);
      if (!remote_job.isUserDeletable() || !remote_job.isEnabled())
         mi.setEnabled(false);

      mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedRename"));
      mi.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                  "SchedRenameJobAccessibleDesc"));
      mi.setActionCommand("rename_job");
      popup.add(mi);
      // Rename and Delete depend only on whether the job is user deletable.
      if (!remote_job.isUserDeletable())
         mi.setEnabled(false);

      mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedDeleteJob"));
      mi.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                  "SchedDeleteJobAccessibleDesc"));
      mi.setActionCommand("delete_job");
      popup.add(mi);
      if (!remote_job.isUserDeletable())
         mi.setEnabled(false);

      // Job rows get the delete-all-activations item instead of the activation-specific items in
      // the else branch.
      if (source.getActID() == 0)
      {
         mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
               schedulerResources, "SchedDeleteActivations"));
         mi.getAccessibleContext().setAccessibleDescription(
               NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                     "SchedDeleteActivationsJobAccessibleDesc"));
         mi.setActionCommand("delete_job_acts");
         popup.add(mi);
         if (acts.length == 0)
            mi.setEnabled(false);
      }

      else
      // activation
      {
         // The activation is found on the job for the row's activation id, and its status decides
         // whether Cancel is available.
         TWGRemoteJobActivation remote_act = remote_job.findActivation(source.getActID());
         mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
               schedulerResources, "SchedViewLog"));
         mi.getAccessibleContext().setAccessibleDescription(
               NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                     "SchedViewLogJobAccessibleDesc"));
         mi.setActionCommand("view_log");
         popup.add(mi);

         mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
               schedulerResources, "SchedCancel"));
         mi.setActionCommand("cancel");
         mi.getAccessibleContext().setAccessibleDescription(
               NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                     "SchedCancelJobAccessibleDesc"));
         popup.add(mi);

         int status = remote_act.getStatus();
         // Cancel is greyed for these three status values and stays enabled for every other
         // status.
         if ((status == -1)
               || (status == -3)
               || (status == -2))
            mi.setEnabled(false);

         // Delete-history is always enabled on activation rows.
         mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
               schedulerResources, "SchedDeleteHistory"));
         mi.getAccessibleContext().setAccessibleDescription(
               NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                     "SchedDeleteHistoryActAccessibleDesc"));
         mi.setActionCommand("delete_act");
         popup.add(mi);
      }

      return popup;
   }

   //
   // Actionlistener for the popup
   //

   public void actionPerformed(ActionEvent evt, long[] coid)
   {
      // The command string must match one set in getPopupMenu. Every branch except view_log
      // handles each id in coid separately, and a command that matches none is only logged.
      String cmd = evt.getActionCommand();

      // open a new activation (context sensitive - modify job or display activation log)
      if (cmd.equals("modify_job"))
      {
         // modify_job and open_act queue the same runnable. The window that opens is chosen in
         // openWindow by the row's activation id, not by which command was picked.
         for (int i = 0; i < coid.length; i++)
            ivMainGUI.processRunnable(new RunOpenWindow(this,
                  (SchedulerConContentInfoObject) TWGConObject.FindObject(coid[i])));
      }

      else if (cmd.equals("open_act"))
      {
         for (int i = 0; i < coid.length; i++)
            ivMainGUI.processRunnable(new RunOpenWindow(this,
                  (SchedulerConContentInfoObject) TWGConObject.FindObject(coid[i])));
      }

      else if (cmd.equals("delete_job")) // delete the job
      {
         // Ids that no longer resolve are skipped. With 0 taken as yes and as the default when no
         // prompt is shown, any other answer clears data so that row is left alone. Selecting
         // three jobs can therefore raise three separate prompts.
         for (int i = 0; i < coid.length; i++)
         {
            SchedulerConContentInfoObject data = (SchedulerConContentInfoObject) TWGConObject
                  .FindObject(coid[i]);
            if (data != null)
            {
               int option = 0;
               if (ivMainGUI.getGUIAttributes().isDeletePromptingSet(3))
               {
                  option = TWGOptionPane.showConfirmDialog(ivMainGUI.getView(), NLSUtilities
                        .getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                              "SchedDeleteJobConfirm"), NLSUtilities.getNLSString(
                        SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDeleteJob"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
               }
               if (option != 0)
                  data = null;
            }
            if (data != null)
            {
               // Task 2 takes one parameter: the job id as a Long.
               ArrayList parms = new ArrayList();
               parms.add(new Long(data.getJobID()));
               ivMainGUI.processRunnable(new SchedulerRunTask(
                     2, parms));
            }
         }
      }

      else if (cmd.equals("delete_act")) // delete an activation
      {
         for (int i = 0; i < coid.length; i++)
         {
            SchedulerConContentInfoObject data = (SchedulerConContentInfoObject) TWGConObject
                  .FindObject(coid[i]);
            if (data != null)
            {
               // The activation is deleted only while both the job and the activation can still be
               // found, and each row is confirmed separately as in delete_job.
               TWGRemoteJob remote_job = TWGRemoteJob.find(data.getJobID());
               if (remote_job != null)
               {
                  TWGRemoteJobActivation current_activation = remote_job.findActivation(data
                        .getActID());
                  if (current_activation != null)
                  {
                     int option = 0;
                     if (ivMainGUI.getGUIAttributes()
                           .isDeletePromptingSet(3))
                     {
                        option = TWGOptionPane.showConfirmDialog(ivMainGUI.getView(), NLSUtilities
                              .getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                    "SchedDeleteHistoryConfirm"), NLSUtilities.getNLSString(
                              SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                              "SchedDeleteHistory"), JOptionPane.YES_NO_OPTION,
                              JOptionPane.WARNING_MESSAGE);
                     }
                     if (option == 0)
                     {
                        // Task 6 takes the job id as a Long, then the activation id as an Integer.
                        ArrayList parms = new ArrayList();
                        parms.add(new Long(data.getJobID()));
                        parms.add(new Integer(data.getActID()));
                        ivMainGUI.processRunnable(new SchedulerRunTask(
                              6, parms));
                     }
                  }
               }
            }
         }
      }

      else if (cmd.equals("delete_job_acts")) // delete all activations of a job
      {
         for (int i = 0; i < coid.length; i++)
         {
            SchedulerConContentInfoObject data = (SchedulerConContentInfoObject) TWGConObject
                  .FindObject(coid[i]);
            if (data != null)
            {
               TWGRemoteJob current_job = TWGRemoteJob.find(data.getJobID());
               current_job.findActivation(data.getActID());

               // Confirmation follows the same rule as delete_job. When a row goes ahead, task 8
               // receives only the job id.
               int option = 0;
               if (ivMainGUI.getGUIAttributes().isDeletePromptingSet(3))
               {
                  option = TWGOptionPane.showConfirmDialog(ivMainGUI.getView(), NLSUtilities
                        .getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                              "SchedDeleteAllHistoryConfirm"), NLSUtilities.getNLSString(
                        SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDeleteActivations"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
               }
               if (option != 0)
                  data = null;
            }
            if (data != null)
            {
               ArrayList parms = new ArrayList();
               parms.add(new Long(data.getJobID()));
               ivMainGUI.processRunnable(new SchedulerRunTask(
                     8, parms));
            }
         }
      }

      else if (cmd.equals("cancel")) // cancel the activation
      {
         // Cancel has no confirmation and no status check here; the enabled state set in
         // getPopupMenu is the only guard.
         for (int i = 0; i < coid.length; i++)
         {
            SchedulerConContentInfoObject data = (SchedulerConContentInfoObject) TWGConObject
                  .FindObject(coid[i]);
            if (data != null)
            {
               ArrayList parms = new ArrayList();
               parms.add(new Long(data.getJobID()));
               parms.add(new Integer(data.getActID()));
               ivMainGUI.processRunnable(new SchedulerRunTask(4, parms));
            }
         }
      }

      else if (cmd.equals("view_log")) // view an activation log
      {
         // Unlike the other commands, the whole coid array goes into a single task, after the GUI,
         // the bundle name and the bundle, in that order.
         ArrayList parms = new ArrayList();
         parms.add(ivMainGUI);
         parms.add(SCHEDULER_RESOURCE_BUNDLE_NAME);
         parms.add(schedulerResources);
         parms.add(coid);
         ivMainGUI.processRunnable(new SchedulerRunTask(
               21, parms));
      }

      else if (cmd.equals("run_job")) // run job
      {

         for (int i = 0; i < coid.length; i++)
         {
            SchedulerConContentInfoObject data = (SchedulerConContentInfoObject) TWGConObject
                  .FindObject(coid[i]);
            if (data != null)
            {
               // Task 15 takes the GUI first, then the job id.
               ArrayList parms = new ArrayList();
               parms.add(ivMainGUI);
               parms.add(new Long(data.getJobID()));
               ivMainGUI.processRunnable(new SchedulerRunTask(15, parms));
            }
         }
      }

      else if (cmd.equals("enable_job")) // enable job
      {

         for (int i = 0; i < coid.length; i++)
         {
            SchedulerConContentInfoObject data = (SchedulerConContentInfoObject) TWGConObject
                  .FindObject(coid[i]);
            if (data != null)
            {
               // Enable and disable share task 18 and differ only in the Boolean that follows the
               // job id: TRUE here, FALSE below.
               ArrayList parms = new ArrayList();
               parms.add(new Long(data.getJobID()));
               parms.add(Boolean.TRUE);
               ivMainGUI.processRunnable(new SchedulerRunTask(18, parms));
            }
         }
      }

      else if (cmd.equals("disable_job")) // disable job
      {
         for (int i = 0; i < coid.length; i++)
         {
            SchedulerConContentInfoObject data = (SchedulerConContentInfoObject) TWGConObject
                  .FindObject(coid[i]);
            if (data != null)
            {
               ArrayList parms = new ArrayList();
               parms.add(new Long(data.getJobID()));
               parms.add(Boolean.FALSE);
               ivMainGUI.processRunnable(new SchedulerRunTask(18, parms));
            }
         }
      }

      else if (cmd.equals("rename_job")) // rename job
      {
         for (int i = 0; i < coid.length; i++)
         {
            SchedulerConContentInfoObject data = (SchedulerConContentInfoObject) TWGConObject
                  .FindObject(coid[i]);
            if (data != null)
            {
               // One name is asked for per selected row.
               String job_name = TWGInputDialog.showInputDialog((UFFrame) UFFrame
                     .getTopLevelParent(ivMainGUI.getView()), NLSUtilities.getNLSString(
                     SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedJobRenameTitle"),
                     NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                           "SchedJobRenameText"), null);
               // A cancelled dialog (null) or an empty name skips the row. The text is not
               // trimmed, so a name of spaces is passed on.
               if (job_name != null && job_name.length() > 0)
               {
                  // For task 12 the new name comes first and the job id second, the reverse of
                  // most other tasks.
                  ArrayList parms = new ArrayList();
                  parms.add(job_name);
                  parms.add(new Long(data.getJobID()));
                  ivMainGUI.processRunnable(new SchedulerRunTask(12, parms));
               }
            }
         }
      }

      else
      {
         // An unknown command is logged and has no other effect.
         TWGRas.error(2048L, "SchedulerContentInfoEventHandler.actionPerformed: invalid command: "
               + cmd);
      }
   }

   //
   // Method to handle a double click
   //
   public void doubleClickRequest(SchedulerConContentInfoObject source)
   {
      // A double click opens the window directly on the calling thread, rather than going through
      // processRunnable as the popup commands do.
      openWindow(source);
   }

   /**
    * Always opens the job dialog, looking the job up with TWGRemoteJob.find rather than through
    * the job manager.
    */
   void openJobWindow(SchedulerConContentInfoObject source)
   {
      long jobid = source.getJobID();
      TWGRemoteJob rjob = TWGRemoteJob.find(jobid);
      SchedulerData jobdata = new SchedulerData(rjob.getLabel(), null, jobid, null);
      UFFrame dlg = new SchedulerJobDialog(ivMainGUI, jobdata);
      dlg.setVisible(true);
   }

   void openWindow(SchedulerConContentInfoObject source)
   {
      long jobid = source.getJobID();
      int actid = source.getActID();

      // The job label is read here, so the job must still be known to the manager.
      TWGRemoteJob rjob = TWGRemoteJobManager.getJob(source.getJobID());

      SchedulerData jobdata = new SchedulerData(rjob.getLabel(), null, jobid, null);

      UFFrame dlg = null;

      // For example, job 42 with activation id 0 opens the job dialog, while job 42 with
      // activation id 3 opens the activation window for that pair.
      if (actid == 0)
         dlg = new SchedulerJobDialog(ivMainGUI, jobdata);
      else
         dlg = new SchedulerActivation(ivMainGUI, jobid, actid);
      dlg.setVisible(true);
   }

   /**
    * Wraps openWindow so it can be passed to processRunnable, keeping the handler and the row
    * captured when the command was chosen.
    */
   private class RunOpenWindow implements Runnable
   {

      SchedulerContentInfoEventHandler ciEventHandler = null;
      SchedulerConContentInfoObject source = null;

      RunOpenWindow(SchedulerContentInfoEventHandler ch, SchedulerConContentInfoObject src)
      {
         ciEventHandler = ch;
         source = src;
      }

      public void run()
      {
         ciEventHandler.openWindow(source);
      }
   }

}
