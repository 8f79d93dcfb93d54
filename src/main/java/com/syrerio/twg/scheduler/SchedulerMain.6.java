package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobActivation;
import com.syrerio.twg.engine.TWGRemoteJobListener;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A single panel listens to both the jobs tree and the status tree. Handlers tell the trees apart
 * by the event source.
 */
public class SchedulerMain extends JPanel implements ActionListener,
  TWGConObjectListener, TWGRemoteJobListener, UFTreeListViewListener,
  WindowAttributeListener {

  private UFTreeListView jobs_tree;
  private ResourceBundle schedulerResources;
  private TWGTaskActivator activator;
  private JPanel data_panel;
  /**
   * After a selection in the jobs tree, at most one of current_job and current_activation is
   * non-null.
   */
  private SchedulerData current_job;
  private SchedulerData current_activation;
  private JScrollPane scroll_job_info_panel;
  private TWGSplitPane act_info_panel;
  private UFTreeListView status_tree;
  private JPanel dummy_panel;
  private SchedulerConsole console;
  private Date date;
  /**
   * selected_system and selected_group are set only from the status tree. A Job selection and a
   * clear in either tree reset them.
   */
  private SchedulerData selected_system;
  private SchedulerData selected_group;
  private long jobid;

  /*
   * Reacts to events from the jobs tree and the status tree and builds the
   * context popup menus for systems, groups, jobs and activations.
   */
  public void ufTreeListViewEvent(UFTreeListViewEvent evt) {
    JPopupMenu popup = null;
    Object evt_object = evt.getTopic();

    // The event type is narrowed to int. Types other than the four handled here are ignored.
    switch ((int) evt.getType()) {
    case 1:
      if (evt_object instanceof SchedulerData) {
        SchedulerData data_object = (SchedulerData) evt_object;

        if (evt.getSource() == status_tree) {
          // A System node counts as a system only when its ID is positive. Any other node clicked
          // in the status tree, including a System with ID zero or below, is stored as
          // selected_group.
          if (data_object.getDataType() == "System" &&
              data_object.getID() > 0) {
            selected_system = data_object;
          }
          else {
            selected_group = data_object;
          }

          update_console_menu();
        }
        else {
          // Selecting a Job clears the activation and the status tree selections. Only Job and
          // Activation nodes change the detail view, and other node types are ignored.
          if (data_object.getDataType() == "Job") {
            current_job = data_object;
            current_activation = null;

            showJobData();

            selected_system = null;
            selected_group = null;
            update_console_menu();
          }

          // Selecting an Activation clears current_job but keeps any system or group chosen in the
          // status tree.
          if (data_object.getDataType() == "Activation") {
            current_job = null;
            current_activation = data_object;
            showActivationData();
            update_console_menu();
          }
        }
      }
      break;
    case 2:
      // In the status tree a popup is built only for a positive-ID System, a Group, or empty
      // space. Anything else leaves popup null, so no menu is shown.
      if (evt.getSource() == status_tree) {
        if (evt_object instanceof SchedulerData) {
          SchedulerData data_object = (SchedulerData) evt_object;

          if (data_object.getDataType() == "System" &&
              data_object.getID() > 0) {
            // The clicked node is selected before the selection is read. A right click therefore
            // always acts on that node, and the system log item appears only when it is the single
            // selected node.
            status_tree.selectNode(data_object);

            DefaultMutableTreeNode[] nodes = status_tree.getSelectedNodes();

            popup = new JPopupMenu();

            if (nodes.length == 1) {
              JMenuItem mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedViewSystemLog"));
              mi.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedViewSystemLogAccessibleDesc"));
              mi.setActionCommand("view_system_log");
              mi.addActionListener(this);
              popup.add(mi);
            }

            JMenuItem mi = new JMenuItem(
                  NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "exportCSV")
            );
            mi.getAccessibleContext().setAccessibleDescription(
              NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "exportCSVAccessibleDesc"));
            mi.setActionCommand("csv");
            mi.addActionListener(this);
            popup.add(mi);

            mi = new JMenuItem(
                  NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "exportHTML")
            );
            mi.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "exportHTMLAccessibleDesc"));
            mi.setActionCommand("html");
            mi.addActionListener(this);
            popup.add(mi);

            mi = new JMenuItem(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedRun"));
            mi.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedRunJobAccessibleDesc"));
            mi.setActionCommand("exec");
            mi.addActionListener(this);
            popup.add(mi);

            // Run is looked up through the jobid field, not the clicked node's ID. If find returns
            // null, Run stays enabled. It is disabled only when a job is found and its task is
            // deleted.
            TWGRemoteJob remote_job = TWGRemoteJob.find(jobid);

            if (remote_job != null && remote_job.isTaskDeleted()) {
              mi.setEnabled(false);
            }
          }

          if (data_object.getDataType() == "Group") {
            // A Group gets the same export and Run items as a system, but never the system log
            // item.
            status_tree.selectNode(data_object);

            popup = new JPopupMenu();
            JMenuItem mi = new JMenuItem(
              NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                schedulerResources,
                "exportCSV")
            );
            mi.getAccessibleContext().setAccessibleDescription(
              NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "exportCSVAccessibleDesc"));
            mi.setActionCommand("csv");
            mi.addActionListener(this);
            popup.add(mi);

            mi = new JMenuItem(
                  NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "exportHTML")
            );
            mi.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "exportHTMLAccessibleDesc"));
            mi.setActionCommand("html");
            mi.addActionListener(this);
            popup.add(mi);

            mi = new JMenuItem(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedRun"));
            mi.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedRunJobAccessibleDesc"));
            mi.setActionCommand("exec");
            mi.addActionListener(this);
            popup.add(mi);

            TWGRemoteJob remote_job = TWGRemoteJob.find(jobid);

            if (remote_job != null && remote_job.isTaskDeleted()) {
              mi.setEnabled(false);
            }
          }
        }

        // A null topic opens a menu with the find item only.
        if (evt_object == null) {
          popup = new JPopupMenu();
          JMenuItem mi = new JMenuItem(
              NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                schedulerResources,
                "SchedFind"));
          mi.getAccessibleContext().setAccessibleDescription(
              NLSUtilities.getNLSString(
                  "com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedFindAccessibleDesc"));
          mi.setActionCommand("find_system");
          mi.addActionListener(this);
          popup.add(mi);
        }

        if (popup != null) {
          popup.show(status_tree, evt.getPoint().x, evt.getPoint().y);
        }
      }
      else {
        // In the jobs tree only Job and Activation nodes, or empty space, produce a menu. Other
        // topics leave popup null.
        if (evt_object != null) {
          if (evt_object instanceof SchedulerData) {
            SchedulerData data_object = (SchedulerData) evt_object;

            if (data_object.getDataType() == "Job") {
              TWGRemoteJob remote_job =
                TWGRemoteJob.find(data_object.getID());
              // Relies on find returning a job for every Job node's ID. The activation identifiers
              // are fetched here only to decide whether delete activations is enabled.
              int[] acts = remote_job.getAllActivationIdentifiers();

              popup = new JPopupMenu();
              JMenuItem mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedModify"));
              mi.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedModifyJobAccessibleDesc"));
              mi.setActionCommand("modify_job");
              mi.addActionListener(this);
              popup.add(mi);

              // Modify is offered only for a user deletable job whose task has not been deleted.
              if (!remote_job.isUserDeletable() ||
                  remote_job.isTaskDeleted()) {
                mi.setEnabled(false);
              }

              mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedRun"));
              mi.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedRunJobAccessibleDesc"));
              mi.setActionCommand("run_job");
              mi.addActionListener(this);
              popup.add(mi);

              // Run needs everything Modify needs, plus console approval of all of the job's
              // targets.
              if (!remote_job.isUserDeletable() ||
                  remote_job.isTaskDeleted() ||
                  !console.areAllTargetsAllowed(remote_job)) {
                mi.setEnabled(false);
              }

              mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedEnable"));
              mi.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedEnableJobAccessibleDesc"));
              mi.setActionCommand("enable_job");
              mi.addActionListener(this);
              popup.add(mi);

              // Enable and Disable are mutually exclusive through isEnabled. A job that is not
              // user deletable gets neither.
              if (!remote_job.isUserDeletable() ||
                  remote_job.isEnabled()) {
                mi.setEnabled(false);
              }

              mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedDisable"));
              mi.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedDisableJobAccessibleDesc"));
              mi.setActionCommand("disable_job");
              mi.addActionListener(this);
              popup.add(mi);

              if (!remote_job.isUserDeletable() ||
                  !remote_job.isEnabled()) {
                mi.setEnabled(false);
              }

              mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedRename"));
              mi.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedRenameJobAccessibleDesc"));
              mi.setActionCommand("rename_job");
              mi.addActionListener(this);
              popup.add(mi);

              if (!remote_job.isUserDeletable()) {
                mi.setEnabled(false);
              }

              mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedDeleteJob"));
              mi.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedDeleteJobAccessibleDesc"));
              mi.setActionCommand("delete_job");
              mi.addActionListener(this);
              popup.add(mi);

              if (!remote_job.isUserDeletable()) {
                mi.setEnabled(false);
              }

              mi = new JMenuItem(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedDeleteActivations"));
              mi.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedDeleteActivationsJobAccessibleDesc"));
              mi.setActionCommand("delete_job_acts");
              mi.addActionListener(this);
              popup.add(mi);

              // Delete activations needs at least one activation identifier and a null date field.
              // Either condition alone disables it.
              if (acts.length == 0 ||
                  date != null) {
                mi.setEnabled(false);
              }

              // The right-clicked job becomes current_job. current_activation is left as it was.
              current_job = data_object;
            }

            if (data_object.getDataType() == "Activation") {
              TWGRemoteJob remote_job =
                TWGRemoteJob.find(data_object.getID());
              // The activation is found inside its job by the node's object data. The job itself
              // is found by the node's ID, so both must still exist for the menu to build.
              TWGRemoteJobActivation remote_act =
                remote_job.findActivation(data_object.getObjectData());
              int status = remote_act.getStatus();

              popup = new JPopupMenu();
              JMenuItem mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedOpenRunHistory"));
              mi.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedOpenRunHistoryActAccessibleDesc"));
              mi.setActionCommand("open_act");
              mi.addActionListener(this);
              popup.add(mi);

              mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedModify"));
              mi.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedModifyJobAccessibleDesc"));
              mi.setActionCommand("modify_job");
              mi.addActionListener(this);
              popup.add(mi);

              if (!remote_job.isUserDeletable() ||
                  remote_job.isTaskDeleted()) {
                mi.setEnabled(false);
              }

              mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedViewLog"));
              mi.getAccessibleContext().setAccessibleDescription(
              NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedViewLogJobAccessibleDesc"));
              mi.setActionCommand("view_log");
              mi.addActionListener(this);
              popup.add(mi);

              mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedCancel"));
              mi.getAccessibleContext().setAccessibleDescription(
              NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedCancelJobAccessibleDesc"));
              mi.setActionCommand("cancel");
              mi.addActionListener(this);
              popup.add(mi);

              // Cancel is turned off for the three negative status values listed here. Every other
              // status leaves it enabled.
              if (status == -1 ||
                  status == -3 ||
                  status == -2) {
                mi.setEnabled(false);
              }

              mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedReexecute"));
              mi.getAccessibleContext().setAccessibleDescription(
              NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedReexecuteJobAccessibleDesc"));
              // Reexecute sends the same run_job command as Run on a job node and follows the same
              // enable rule.
              mi.setActionCommand("run_job");
              mi.addActionListener(this);
              popup.add(mi);

              if (!remote_job.isUserDeletable() ||
                  remote_job.isTaskDeleted() ||
                  !console.areAllTargetsAllowed(remote_job)) {
                mi.setEnabled(false);
              }

              mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedEnable"));
              mi.getAccessibleContext().setAccessibleDescription(
              NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedEnableJobAccessibleDesc"));
              mi.setActionCommand("enable_job");
              mi.addActionListener(this);
              popup.add(mi);

              if (!remote_job.isUserDeletable() ||
                  remote_job.isEnabled()) {
                mi.setEnabled(false);
              }

              mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedDisable"));
              mi.getAccessibleContext().setAccessibleDescription(
              NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedDisableJobAccessibleDesc"));
              mi.setActionCommand("disable_job");
              mi.addActionListener(this);
              popup.add(mi);

              if (!remote_job.isUserDeletable() ||
                  !remote_job.isEnabled()) {
                mi.setEnabled(false);
              }

              mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedRename"));
              mi.getAccessibleContext().setAccessibleDescription(
              NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedRenameJobAccessibleDesc"));
              mi.setActionCommand("rename_job");
              mi.addActionListener(this);
              popup.add(mi);

              if (!remote_job.isUserDeletable()) {
                mi.setEnabled(false);
              }

              mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedDeleteHistory"));
              mi.getAccessibleContext().setAccessibleDescription(
              NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedDeleteHistoryActAccessibleDesc"));
              // Delete history has no enable condition and is always active.
              mi.setActionCommand("delete_act");
              mi.addActionListener(this);
              popup.add(mi);

              mi = new JMenuItem(
                NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedDeleteJob"));
              mi.getAccessibleContext().setAccessibleDescription(
              NLSUtilities.getNLSString(
                    "com.syrerio.twg.scheduler.SchedulerResources",
                    schedulerResources,
                    "SchedDeleteJobAccessibleDesc"));
              mi.setActionCommand("delete_job");
              mi.addActionListener(this);
              popup.add(mi);

              if (!remote_job.isUserDeletable()) {
                mi.setEnabled(false);
              }

              // The right-clicked activation becomes current_activation. current_job is left as it
              // was.
              current_activation = data_object;
            }
          }
        }
        else {
          // Empty space in the jobs tree offers building a new job and finding one.
          popup = new JPopupMenu();
          JMenuItem mi = new JMenuItem(
            NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
              schedulerResources,
              "SchedBuildJob"));
          mi.getAccessibleContext().setAccessibleDescription(
              NLSUtilities.getNLSString(
                  "com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedBuildJobAccessibleDesc"));
          mi.setActionCommand("build_job");
          mi.addActionListener(this);
          popup.add(mi);

          mi = new JMenuItem(
              NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                schedulerResources,
                "SchedFind"));
          mi.getAccessibleContext().setAccessibleDescription(
              NLSUtilities.getNLSString(
                  "com.syrerio.twg.scheduler.SchedulerResources",
                  schedulerResources,
                  "SchedFindAccessibleDesc"));
          mi.setActionCommand("find_job");
          mi.addActionListener(this);
          popup.add(mi);
        }

        if (popup != null) {
          popup.show(jobs_tree, evt.getPoint().x, evt.getPoint().y);
        }
      }

      break;
    case 3:
      if (evt_object instanceof SchedulerData) {
        SchedulerData data_object = (SchedulerData) evt_object;

        if (evt.getSource() == status_tree) {
          // As with selection, only a System with a positive ID starts a run task. Double-acting
          // on a group does nothing.
          if (data_object.getDataType() == "System" &&
              data_object.getID() > 0) {
            status_tree.selectNode(data_object);

            // The run task receives, in this order: the scheduler console, the main console, the
            // bundle name, the bundle, the current activation (possibly null) and the clicked
            // system node.
            ArrayList parms = new ArrayList<>();
            parms.add(console);
            parms.add(activator.getMainConsole());
            parms.add("com.syrerio.twg.scheduler.SchedulerResources");
            parms.add(schedulerResources);
            parms.add(current_activation);
            parms.add(data_object);
            SchedulerRunTask.processRunnable(console,
              new SchedulerRunTask(22, parms));
          }
        }
        else {
          if (data_object.getDataType() == "Job") {
            // The wait cursor covers building the dialog. The default cursor comes back once
            // setVisible returns.
            show_wait_cursor();
            SchedulerJobDialog dlg =
              new SchedulerJobDialog(activator.getMainConsole(), data_object);
            dlg.setVisible(true);
            show_default_cursor();
          }

          if (data_object.getDataType() == "Activation") {
            show_wait_cursor();
            SchedulerActivation act_dlg =
              new SchedulerActivation(activator.getMainConsole(),
                data_object.getID(), data_object.getObjectData());
            act_dlg.setVisible(true);
            show_default_cursor();
          }
        }
      }
      break;
    case 10:
      // In the status tree this clears only the system and group choice. In the jobs tree it also
      // drops the current job and activation and swaps the detail area back to the placeholder.
      if (evt.getSource() == status_tree) {
        selected_system = null;
        selected_group = null;
        update_console_menu();
      }
      else {
        current_job = null;
        current_activation = null;
        selected_system = null;
        selected_group = null;
        update_console_menu();
        // Both detail views are hidden before the placeholder is put at Center, so none of them
        // stays visible alongside it.
        scroll_job_info_panel.setVisible(false);
        act_info_panel.setVisible(false);
        dummy_panel.setVisible(true);
        data_panel.add(dummy_panel, "Center");
        data_panel.repaint();
      }

      break;
    default:
      break;
    }
  }
}
