package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobActivation;
import com.syrerio.twg.engine.TWGRemoteJobListener;
import com.syrerio.twg.engine.TWGRemoteTrigger;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGInputDialog;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Scheduler panel that lists jobs with their activations in jobs_tree and systems in status_tree,
 * kept current from remote job events. job_list and activation_list mirror the job and activation
 * nodes added to jobs_tree.
 */
public class SchedulerMain extends JPanel implements ActionListener,
            									 TWGConObjectListener,
            									 TWGRemoteJobListener,
            									 UFTreeListViewListener,
            									 WindowAttributeListener {

   private UFTreeListView jobs_tree;
   private ResourceBundle schedulerResources = null;
   private ImageIcon scheduled_job_icon;
   private ImageIcon unscheduled_job_icon;
   private ImageIcon active_act_icon;

   private TWGTaskActivator activator = null;
   private SchedulerData current_job = null;
   private SchedulerData current_activation = null;
   private Vector job_list;
   private Vector activation_list;
   private UFTreeListView status_tree;
   private SchedulerConsole console;
   private DateFormat dateFormat;
   private DateFormat timeFormat;
   /**
    * Day filter for the job list. When null, no date check is made before a job is added.
    */
   private Date date = null;
   /**
    * Activation to select automatically once its creation event arrives; null when none is
    * pending.
    */
   private SchedulerJobActivation job_act = null;
   private SchedulerData selected_system;
   private long jobid;

   /**
    * Button and menu item actions are processed here
    * @param e java.awt.event.ActionEvent
    */
   public synchronized void actionPerformed(ActionEvent e) {
      String cmd = e.getActionCommand();
      // Repaints the panel at once so it is redrawn before a modal dialog or a long step holds the
      // event thread.
      paintImmediately(getBounds());
      if (cmd.equals("build_job")) { //$NON-NLS-1$
         show_wait_cursor();
         SchedulerJobDialog dlg = new SchedulerJobDialog(activator.getMainConsole(), null);
         dlg.setVisible(true);
         show_default_cursor();
      } else if (cmd.equals("modify_job")) { //$NON-NLS-1$
         show_wait_cursor();
         SchedulerData data = null;
         data = current_job;
         // Job commands fall back to the job that owns the selected activation when no job node is
         // selected. With neither selected, the command does nothing.
         if (current_job == null && current_activation != null)
            data = (SchedulerData)current_activation.getParent();
         if (data != null) {
            SchedulerJobDialog dlg = new SchedulerJobDialog(activator.getMainConsole(), data);
            dlg.setVisible(true);
         }
         show_default_cursor();
      } else if (cmd.equals("delete_job")) { //$NON-NLS-1$
         SchedulerData data = null;
         data = current_job;
         if (current_job == null && current_activation != null)
            data = (SchedulerData)current_activation.getParent();
         if (data != null) {
            int option = 0;
            if (activator.getMainConsole().getGUIAttributes().isDeletePromptingSet(3)) {
               option = TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedDeleteJobConfirm"), NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedDeleteJob"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            }
            // YES_OPTION is 0, which is also the starting value of option, so when delete
            // prompting is off the job is deleted without asking. A No answer or a closed dialog
            // clears data and skips the task.
            if (option != JOptionPane.YES_OPTION)
               data = null;
         }
         if (data != null) {
            ArrayList parms = new ArrayList();
            parms.add(console);
            parms.add(new Long(data.getID()));
            SchedulerRunTask.processRunnable(console, new SchedulerRunTask(3, parms));
         }
      } else if (cmd.equals("delete_act")) { //$NON-NLS-1$
         if (current_activation != null) {
            int option = 0;
            if (activator.getMainConsole().getGUIAttributes().isDeletePromptingSet(3)) {
               option = TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedDeleteHistoryConfirm"), NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedDeleteHistory"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            }
            // option stays 0 (YES_OPTION) when prompting is off, so the activation is removed
            // without a dialog.
            if (option == JOptionPane.YES_OPTION) {
               ArrayList parms = new ArrayList();
               parms.add(console);
               parms.add(current_activation);
               SchedulerRunTask.processRunnable(console, new SchedulerRunTask(7, parms));
            }
         }
      } else if (cmd.equals("delete_job_acts")) { //$NON-NLS-1$
         SchedulerData data = null;
         data = current_job;
         if (current_job == null && current_activation != null)
            data = (SchedulerData)current_activation.getParent();
         if (data != null) {
            int option = 0;
            if (activator.getMainConsole().getGUIAttributes().isDeletePromptingSet(3)) {
               option = TWGOptionPane.showConfirmDialog(this,
                                                        NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                                                                                  schedulerResources,
                                                                                  "SchedDeleteAllHistoryConfirm"),
                                                        NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                                                                                  schedulerResources,
                                                                                  "SchedDeleteActivations"),
                                                        JOptionPane.YES_NO_OPTION,
                                                        JOptionPane.WARNING_MESSAGE);
            }
            // option stays 0 (YES_OPTION) when prompting is off, so the job's activations are
            // removed without a dialog.
            if (option != JOptionPane.YES_OPTION)
               data = null;
         }
         if (data != null) {
            ArrayList parms = new ArrayList();
            parms.add(console);
            parms.add(new Long(data.getID()));
            SchedulerRunTask.processRunnable(console, new SchedulerRunTask(9, parms));
         }
      } else if (cmd.equals("cancel")) { //$NON-NLS-1$
         if (current_activation != null) {
            ArrayList parms = new ArrayList();
            parms.add(console);
            parms.add(new Long(current_activation.getID()));
            // The object data of an activation node is the activation id, passed along with the
            // job id.
            parms.add(new Integer(current_activation.getObjectData()));
            SchedulerRunTask.processRunnable(console, new SchedulerRunTask(5,
                                                                           parms));

         }
      } else if (cmd.equals("view_log")) { //$NON-NLS-1$
         if (current_activation != null) {
            ArrayList parms = new ArrayList();
            parms.add(console); 		       // 0
            parms.add(activator.getMainConsole());		       // 1
            parms.add("com.syrerio.twg.scheduler.SchedulerResources"); // 2
            parms.add(schedulerResources);     // 3
            parms.add(current_activation); // 4
            // Slot 5 is null here, while view_system_log passes the selected system node in the
            // same slot. The other slots are identical.
            parms.add(null); 				   // 5
            SchedulerRunTask.processRunnable(console, new SchedulerRunTask(22, parms));
         }
      } else if (cmd.equals("view_system_log")) { //$NON-NLS-1$
         if (current_activation != null && selected_system != null) {
            ArrayList parms = new ArrayList();
            parms.add(console); 		       // 0
            parms.add(activator.getMainConsole());		       // 1
            parms.add("com.syrerio.twg.scheduler.SchedulerResources"); // 2
            parms.add(schedulerResources);     // 3
            parms.add(current_activation); // 4
            parms.add(selected_system); 	   // 5
            SchedulerRunTask.processRunnable(console, new SchedulerRunTask(22, parms));
         }
      } else if (cmd.equals("run_job")) { //$NON-NLS-1$
         SchedulerData data = null;
         data = current_job;
         if (current_job == null && current_activation != null)
            data = (SchedulerData)current_activation.getParent();
         if (data != null) {
            ArrayList parms = new ArrayList();
            parms.add(console);
            parms.add(activator.getMainConsole());
            parms.add(new Long(data.getID()));
            SchedulerRunTask.processRunnable(console, new SchedulerRunTask(16, parms));
         }
      } else if (cmd.equals("enable_job")) { //$NON-NLS-1$
         SchedulerData data = null;
         data = current_job;
         if (current_job == null && current_activation != null)
            data = (SchedulerData)current_activation.getParent();
         if (data != null) {
            ArrayList parms = new ArrayList();
            parms.add(console);
            parms.add(new Long(data.getID()));
            parms.add(Boolean.TRUE);
            SchedulerRunTask.processRunnable(console, new SchedulerRunTask(19, parms));
         }
      } else if (cmd.equals("disable_job")) { //$NON-NLS-1$
         SchedulerData data = null;
         data = current_job;
         if (current_job == null && current_activation != null)
            data = (SchedulerData)current_activation.getParent();
         if (data != null) {
            ArrayList parms = new ArrayList();
            parms.add(console);
            parms.add(new Long(data.getID()));
            parms.add(Boolean.FALSE);
            SchedulerRunTask.processRunnable(console, new SchedulerRunTask(19, parms));
         }
      } else if (cmd.equals("rename_job")) { //$NON-NLS-1$
         SchedulerData data = null;
         data = current_job;
         if (current_job == null && current_activation != null)
            data = (SchedulerData)current_activation.getParent();
         if (data != null) {
            String job_name = TWGInputDialog.showInputDialog(console,
                                     NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedJobRenameTitle"),
                                     NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedJobRenameText"),
                                     null);
            // Cancelled or empty input sends no rename.
            if (job_name != null && job_name.length() > 0) {
               ArrayList parms = new ArrayList();
               parms.add(console);
               parms.add(job_name);
               parms.add(new Long(data.getID()));
               SchedulerRunTask.processRunnable(console, new SchedulerRunTask(13, parms));
            }
         }
      } else if (cmd.equals("open_act")) { //$NON-NLS-1$
         if (current_activation != null) {
            show_wait_cursor();
		    SchedulerActivation act_dlg = new SchedulerActivation(activator.getMainConsole(),
			                                                      current_activation.getID(), current_activation.getObjectData());
            act_dlg.setVisible(true);
            show_default_cursor();
         }
      } else if (cmd.equals("find_system")) { //$NON-NLS-1$
         status_tree.findLabeledObject(console,
                                       NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedFindTitle"),
                                       new TWGFindParameters());
      } else if (cmd.equals("find_job")) { //$NON-NLS-1$
         jobs_tree.findLabeledObject(console,
                                     NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedFindTitle"),
                                     new TWGFindParameters());
      } else if (cmd.equals("exec")) { //$NON-NLS-1$
         LongValueSet moids = new LongValueSet();
         DefaultMutableTreeNode[] nodes = status_tree.getSelectedNodes();
         for (int i=0; i<nodes.length; i++) {
            SchedulerData node = (SchedulerData)nodes[i];
            // A group contributes the ids of its direct children and a system contributes its own
            // id. Any other node type is skipped.
            if (node.getDataType() == "Group") {
               for (int j=0; j<node.getChildCount(); j++)
                  moids.InsertValue(((SchedulerData)node.getChildAt(j)).getID());
            } else if (node.getDataType() == "System")
               moids.InsertValue(((SchedulerData)nodes[i]).getID());
         }
         ArrayList parms = new ArrayList();
         // The job identified by jobid is run against the collected system ids.
         parms.add(new Long(jobid));
         parms.add(moids);
         SchedulerRunTask.processRunnable(console, new SchedulerRunTask(10, parms));
      } else if (cmd.equals("csv")) { //$NON-NLS-1$
         DefaultMutableTreeNode[] nodes = status_tree.getSelectedNodes();
         exportCSV(nodes);
      } else if (cmd.equals("html")) { //$NON-NLS-1$
         DefaultMutableTreeNode[] nodes = status_tree.getSelectedNodes();
         exportHTML(nodes);
      } else if (cmd.equals("csv_all")) { //$NON-NLS-1$
         exportCSV(null);
      } else if (cmd.equals("html_all")) { //$NON-NLS-1$
         exportHTML(null);
      } else
       TWGRas.error(2048L, "SchedulerMain.actionPerformed: invalid command: "+cmd); //$NON-NLS-1$
   }

   /**
    * This event is received when a new remote trigger is created.
    * @param trigger The trigger.
    */
   public void triggerCreated(TWGRemoteTrigger trigger) { }

   /**
    * This event is received when a remote trigger has been updated.
    * @param trigger The trigger.
    */
   public void triggerUpdated(TWGRemoteTrigger trigger) {
      // Trigger changes refresh the details only while a job node is selected.
      if (current_job != null)
         showJobData();
   }

   /**
    * This event is received when a remote trigger has been deleted.
    * @param troid The object id of the deleted trigger.
    */
   public void triggerDeleted(long troid) { }

   /**
    * This event is received when a remote job is created.
    * @param job The created job
    */
   public void jobCreated(TWGRemoteJob job) {
      // Make sure job doesn't already exist
      Enumeration e = job_list.elements();
      SchedulerData data = null;
      // This is a linear search that stops at the first node with the same job id, so a job
      // already listed is not added twice.
      while (data == null && e.hasMoreElements()) {
         data = (SchedulerData)e.nextElement();
         if (data.getID() != job.getIdentifier())
            data = null;
      }
      if (data == null) {
         // A null date means no day filter. Otherwise checkDateForJob decides whether the job is
         // listed.
         if (date == null || checkDateForJob(job)) {
			 SchedulerData new_job = new SchedulerData(job.getLabel(), scheduled_job_icon, job.getIdentifier(), "Job");
			 if (!job.isEnabled())
				new_job.setImage(unscheduled_job_icon);
			 // Only user-deletable jobs with a non-empty label are listed here. Other jobs appear
			 // only through jobActivationCreated.
			 if (job.isUserDeletable()) {
				if (new_job.getCaption() != null && new_job.getCaption().length() > 0) {
				   jobs_tree.addNode(jobs_tree.getRoot(), new_job);
				   jobs_tree.refresh();
				   job_list.addElement((Object)new_job);
				}
			 }
         }
      }
   }

   /**
    * This event is received when a remote job is deleted.
    * @param joid The id of the deleted job.
    */
   public void jobDeleted(long joid) {
      // Locate job
      Enumeration e = job_list.elements();
      SchedulerData data = null;
      while (data == null && e.hasMoreElements()) {
         data = (SchedulerData)e.nextElement();
         if (data.getID() != joid)
            data = null;
      }
      if (data != null) {
         if (data == current_job) {
         }
         // Delete the current activation if it belongs to this job
         Vector vect = new Vector();
         e = activation_list.elements();
         while (e.hasMoreElements()) {
            SchedulerData act = (SchedulerData)e.nextElement();
            // Activation nodes carry their job's id, so this matches activations of the deleted
            // job. Only the one that is currently selected is collected and removed.
            if (act.getID() == joid)
               if (act == current_activation)
                  vect.addElement(act);
         }
         SchedulerData[] nodes = new SchedulerData[vect.size()];
         int i=0;
         e = vect.elements();
         while (e.hasMoreElements()) {
            SchedulerData act = (SchedulerData)e.nextElement();
            nodes[i] = act;
            i++;
            activation_list.removeElement(act);
         }
         // Activation nodes are removed from under the job node before the job node itself is
         // taken off the root.
         jobs_tree.removeNodes(data, nodes);
         jobs_tree.refresh();
         // Delete job
         nodes = new SchedulerData[1];
         nodes[0] = data;
         job_list.removeElement((Object)data);
         jobs_tree.removeNodes(jobs_tree.getRoot(), nodes);
         jobs_tree.refresh();
      }
   }

   /**
    * This event is received when a job is attached to a trigger.
    * @param joid job id
    * @param troid trigger id
    */
   public void jobAttachedToTrigger(long joid, long troid) { }

   /**
    * This event is received when a job is detached from a trigger.
    * @param joid job id
    * @param troid trigger id
    */
   public void jobDetachedFromTrigger(long joid, long troid) {}

   /**
    * This event is received when a job activation is created. This indicates
    * that some job has run.
    * @param act The new job activation.
    */
   public synchronized void jobActivationCreated(TWGRemoteJobActivation act) {
      // Synchronized like actionPerformed, so a menu command never sees activation_list or the
      // selection halfway through an update here.
      SchedulerData data = null;
      // Check to make sure the activation isn't a duplicate
      Enumeration e = activation_list.elements();
      data = null;
      while (data == null && e.hasMoreElements()) {
         data = (SchedulerData)e.nextElement();
         // An activation is a duplicate only when both the job id and the activation id match an
         // existing node, so two runs of one job are kept as separate entries.
         if (data.getID() != act.getJob().getIdentifier() || data.getObjectData() != act.getID())
            data = null;
      }
      // If it is not a duplicate, add it
      if (data == null) {
         // Make sure job is already listed
         e = job_list.elements();
         data = null;
         while (data == null && e.hasMoreElements()) {
            data = (SchedulerData)e.nextElement();
            if (data.getID() != act.getJob().getIdentifier())
               data = null;
         }
         // With a day filter set, a job not yet listed is added only if this activation falls on
         // the same calendar day as date. The comparison uses day of month, month and year in the
         // default time zone. For a filter of 5 March, a run at 23:59 on 5 March is shown and a
         // run at 00:01 on 6 March is not.
         if (data == null && date != null) {
            Date act_date = act.getDate();
            Calendar tCal = Calendar.getInstance();
            tCal.setTime(date);
            Calendar actCal = Calendar.getInstance();
            actCal.setTime(act_date);
            if (tCal.get(Calendar.DATE)==actCal.get(Calendar.DATE) &&
                tCal.get(Calendar.MONTH)==actCal.get(Calendar.MONTH) &&
                tCal.get(Calendar.YEAR)==actCal.get(Calendar.YEAR)) {
               data = new SchedulerData(act.getJob().getLabel(), scheduled_job_icon, act.getJob().getIdentifier(), "Job");
               if (!act.getJob().isEnabled())
                  data.setImage(unscheduled_job_icon);
               jobs_tree.addNode(jobs_tree.getRoot(), data);
               jobs_tree.refresh();
               job_list.addElement((Object)data);
            }
         }
         // Without a day filter, jobs that are not user deletable are listed here on their first
         // activation, because jobCreated never adds them. A user-deletable job that is not
         // already listed gets no node here.
         if (data == null && date == null && !act.getJob().isUserDeletable()) {
            data = new SchedulerData(act.getJob().getLabel(), scheduled_job_icon, act.getJob().getIdentifier(), "Job");
            TWGConTask conTask = (TWGConTask)(TWGConObject.FindObject(act.getJob().getTaskIdentifier()));
            if (conTask != null)
               data.setImage(conTask.getImage(2));
            jobs_tree.addNode(jobs_tree.getRoot(), data);
            jobs_tree.refresh();
            job_list.addElement((Object)data);
         }
         // data is still null when the owning job is neither listed nor added above, and the
         // activation is then ignored.
         if (data != null) {
            Object[] formatArgs = new Object[2];
            String formatStr = NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                                      schedulerResources,
                                      "SchedDateFormat");  //$NON-NLS-1$
            formatArgs[0] = dateFormat.format(act.getDate());
            formatArgs[1] = timeFormat.format(act.getDate());
            // Activation nodes store the job id as their ID and the activation id as object data.
            // The duplicate check, cancel and open_act all rely on this pair. The label fills
            // SchedDateFormat with {0} as the date and {1} as the time.
            SchedulerData new_activation = new SchedulerData(MessageFormat.format(formatStr, formatArgs),
                                                             active_act_icon,
                                                             act.getJob().getIdentifier(),
                                                             "Activation",
                                                             act.getID());
            jobs_tree.addNode(data, new_activation);
            jobs_tree.refresh();
            jobs_tree.expandNode(data);
            activation_list.addElement((Object)new_activation);
            jobs_tree.repaint();
            // job_act names one activation to select when it arrives. It is cleared after the
            // match so later activations leave the selection alone.
            if (job_act != null && job_act.getJobID() == act.getJob().getIdentifier() &&
                                   job_act.getJobActivationID() == act.getID()) {
               jobs_tree.selectNode(new_activation);
               current_activation = new_activation;
               showActivationData();
               update_console_menu();
               job_act = null;
            }
         }
      }
      // This runs even for duplicate activations, so the selected job's details refresh whenever
      // that job reports a run.
      if (current_job != null && current_job.getID() == act.getJob().getIdentifier())
         showJobData();
   }

}
