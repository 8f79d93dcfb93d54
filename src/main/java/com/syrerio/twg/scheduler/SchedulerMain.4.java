package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobActivation;
import com.syrerio.twg.engine.TWGRemoteJobListener;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGRemoteTrigger;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.ImagePanel;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class SchedulerMain extends JPanel 
	implements ActionListener, TWGConObjectListener, TWGRemoteJobListener, UFTreeListViewListener,
								WindowAttributeListener
{
	private ResourceBundle schedulerResources;

	private JPanel data_panel;
	private SchedulerData current_job;

	private Vector system_list;

	private JPanel job_info_panel;
	private JScrollPane scroll_job_info_panel;
	private TWGSplitPane act_info_panel;

	private UFTreeListView status_tree;

	private int pending_value, active_value, complete_value, failed_value, skipped_value, offline_value;

	private SchedulerData pending_data;
	private SchedulerData active_data;
	private SchedulerData complete_data;
	private SchedulerData failed_data;
	private SchedulerData offline_data;
	private SchedulerData skipped_data;

	//GUI fields for the job information screen

	private JPanel dummy_panel;
	private ImageLabel job_title;
	private JLabel job_status_text, 
		job_active_count, job_active_error_count, job_complete_count, 
		job_complete_error_count, job_cancelled_count, job_waiting_count, job_waiting_error_count,
		job_next_text;
	private int active_error_value, complete_error_value, cancelled_value, waiting_value, waiting_error_value;
	private DateFormat dateFormat, timeFormat;
	private UFTreeListView task_tree;
	private ImagePanel properties_panel;
	private Date date;

	private JPanel job_execution_panel;
	private int delete_act_in_progress;

	private JPanel properties_panel_2;
	private JLabel properties_label_2;
	private int suspend_value;
	private SchedulerData suspend_data;

	protected void showJobData() 
	{
		// The 5-pixel left and right insets apply only to the property lines.
		Insets insets = new Insets(0, 5, 0, 5);

		job_info_panel.setVisible(true);
		scroll_job_info_panel.setVisible(true);
		act_info_panel.setVisible(false);
		dummy_panel.setVisible(false);
		// Adding at CENTER replaces whatever component data_panel had there before.
		data_panel.add(scroll_job_info_panel, BorderLayout.CENTER);

		// The wait cursor stays until show_default_cursor at the end of the method.
		show_wait_cursor();

		job_title.setText(current_job.getCaption());

		int old_act, max_act;
		TWGRemoteJob remote_job;

		remote_job = TWGRemoteJob.find(current_job.getID());

		if (remote_job.isEnabled())
		{
			job_status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedEnabled"));
		}
		else
		{
			job_status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedDisabled"));
		}

		// active_value is also the counter addManagedObject checks to decide whether the Active
		// node is already in status_tree. Here it is reset and reused to count activations for the
		// job screen.
		active_value = active_error_value = complete_value = complete_error_value = 
			cancelled_value = waiting_value = waiting_error_value = 0;
			
		int[] acts = remote_job.getAllActivationIdentifiers();

		for ( int i = 0; i < acts.length; i++) 
		{
			TWGRemoteJobActivation remote_act = remote_job.findActivation(acts[i]);

			if (remote_act != null) 
			{
				// The activation being deleted is left out, so the counts do not include an
				// activation that is about to disappear.
				if (remote_act.getID() == delete_act_in_progress) remote_act = null;
			}

			if (date != null && remote_act != null) 
			{
				Date act_date = remote_act.getDate();

				Calendar tCal = Calendar.getInstance();
				tCal.setTime(date);
				Calendar actCal = Calendar.getInstance();
				actCal.setTime(act_date);

				// When a date is selected, only activations on the same calendar day count. Day,
				// month and year are compared in the default time zone, so the time of day is
				// ignored.
				if (tCal.get(Calendar.DAY_OF_MONTH) != actCal.get(Calendar.DAY_OF_MONTH) ||
					tCal.get(Calendar.MONTH) != actCal.get(Calendar.MONTH) ||
					tCal.get(Calendar.YEAR) != actCal.get(Calendar.YEAR))
				{
					remote_act = null;
				}
			}

			if (remote_act != null) 
			{
				int status = remote_act.getStatus();

				// The statuses listed here feed the seven counters. Any other status is read and
				// counted nowhere.
				switch(status)
				{
					case -3:
						++cancelled_value;
						break;
					case -2:
						++complete_error_value;
						break;
					case -1:
						++complete_value;
						break;
					case 1:
						++active_value;
						break;
					case 2:
						++active_error_value;
						break;
					case 5:
						++waiting_value;
						break;
					case 6:
						++waiting_error_value;
						break;
					default:
						break;
				}
			}
		}

		job_active_count.setText(Integer.toString(active_value));
		job_active_error_count.setText(Integer.toString(active_error_value));
		job_waiting_count.setText(Integer.toString(waiting_value));
		job_waiting_error_count.setText(Integer.toString(waiting_error_value));
		job_complete_count.setText(Integer.toString(complete_value));
		job_complete_error_count.setText(Integer.toString(complete_error_value));
		job_cancelled_count.setText(Integer.toString(cancelled_value));

		TWGRemoteTrigger rc = null;
		Date next_date = null;

		long[] ids = TWGRemoteTrigger.getAllIdentifiers();

		// If no trigger lists this job, rc and next_date stay null. The screen then shows the
		// no-next-execution text, or no execution rows when a date is set.
		for (int i = 0; i < ids.length; i++) 
		{
			TWGRemoteTrigger trigger = TWGRemoteTrigger.find(ids[i]);

			long[] attached_jobs = trigger.getAttachedJobs();
			
			for ( int j = 0; j < attached_jobs.length; j++) 
			{
				if (current_job.getID() == attached_jobs[j]) 
				{
					rc = trigger;
					next_date = rc.getNextDate();
					// Setting both indexes to their bounds leaves both loops. Only the first
					// trigger found with this job attached supplies rc and next_date.
					i = ids.length;
					j = attached_jobs.length;
				}
			}
		}

		// Execution rows are rebuilt on every call. Clearing the panel first keeps rows from an
		// earlier job from piling up.
		job_execution_panel.removeAll();

		//Next execution or all executions on date *date*

		if (date == null)
		{
			job_next_text.setVisible(true);

			makeGridBagLayoutItem(job_execution_panel, job_next_text, 0, 0, 1, 1, 1.0, 0.0, null);

			if (next_date == null) 
			{
				job_next_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedNoNextExecution"));
			}
			else
			{
				Object[] formatArgs = new Object[2];
				String formatStr = NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedNextExecutionDate");

				formatArgs[0] = dateFormat.format(next_date);
				formatArgs[1] = timeFormat.format(next_date);

				job_next_text.setText(MessageFormat.format(formatStr, formatArgs));
			}
		}
		else
		{
			job_next_text.setVisible(false);
			if (rc != null)
			{
				Date[] dates = null;
				// For repeat type 0, the only execution listed is the trigger's next date.
				if (rc.getRepeatType() == 0)
				{ 
					dates = new Date[1];
					dates[0] = next_date;
				}
				else
				{
					Calendar tCal = Calendar.getInstance();
					tCal.setTime(date);

					tCal.set(Calendar.HOUR, 23);
					tCal.set(Calendar.MINUTE, 59);
					Date last_date = tCal.getTime();
					dates = TWGRemoteJobManager.getTriggerDates(rc.getID(), date, last_date, 30);
				}

				if (dates != null)
				{
					Object[] formatArgs = new Object[2];
					String formatStr = NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
						schedulerResources, "SchedExecution");

					for (int i = 0; i < dates.length; i++)
					{
						formatArgs[0] = dateFormat.format(dates[i]);
						formatArgs[1] = timeFormat.format(dates[i]);

						JLabel exec = new JLabel(MessageFormat.format(formatStr, formatArgs));
						exec.setHorizontalAlignment(SwingConstants.LEFT);
						// Each execution gets its own grid row i, so rows stack in date order as
						// returned.
						makeGridBagLayoutItem(job_execution_panel, exec, 0, i, 1, 1, 1.0, 0.0, null);
					}
					dates = null;
				}
			}

		}

		//Properties and task data

		properties_panel_2.removeAll();

		// The properties panel is hidden and detached here. It comes back at row 2 of
		// job_info_panel only if at least one property line is added below.
		properties_panel.setVisible(false);
		scroll_job_info_panel.remove(properties_panel);

		// property_count is both the number of property lines shown and the next free grid row in
		// properties_panel_2.
		int property_count = 0;

		int flags = remote_job.getFlags();
		max_act = remote_job.getMaximumActivations();
		old_act = remote_job.getMaximumActivationAge();

		// Each flag bit (1, 2, 4, 8, 0x10, 0x20) adds one line with its own resource text, in this
		// fixed order.
		if ((flags & 1) != 0) 
		{
			properties_label_2.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedOnline"));
			properties_label_2.setToolTipText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedOnline"));
			makeGridBagLayoutItem(properties_panel_2, properties_label_2, 0, property_count, 1, 1,
				1.0, 0.0, insets);
			++property_count;
		}
		
		if ((flags & 2) != 0) 
		{
			properties_label_2.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedGroupAdd"));
			properties_label_2.setToolTipText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedGroupAdd"));
			makeGridBagLayoutItem(properties_panel_2, properties_label_2, 0, property_count, 1, 1,
				1.0, 0.0, insets);

			++property_count;
		}

		// Only a maximum activation count below 100 gets a history line. For example, 25 shows the
		// SchedHistory1 text, then 25, then the SchedHistory2 text.
		if (max_act < 100)
		{
			properties_label_2.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedHistory1")
				+ " " + Integer.toString(max_act) + " " +
				NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedHistory2"));
			properties_label_2.setToolTipText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedHistory1")
				+ " " + Integer.toString(max_act) + " " +
				NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedHistory2"));

			properties_label_2.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedHistory1JobAccessibleDesc"));

			makeGridBagLayoutItem(properties_panel_2, properties_label_2, 0, property_count, 1, 1,
				1.0, 0.0, insets);

			++property_count;
		}

		// Likewise, a maximum activation age below 100 gets a line; 100 or more shows nothing.
		if (old_act < 100)
		{
			properties_label_2.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedHistory3")
				+ " " + Integer.toString(old_act) + " " +
				NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedHistory4"));

			properties_label_2.setToolTipText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedHistory3")
				+ " " + Integer.toString(old_act) + " " +
				NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedHistory4"));

			properties_label_2.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedHistory3JobAccessibleDesc"));

			makeGridBagLayoutItem(properties_panel_2, properties_label_2, 0, property_count, 1, 1,
				1.0, 0.0, insets);

			++property_count;
		}

		if ((flags & 4) != 0) 
		{
			properties_label_2.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedCompleteAlert"));
			properties_label_2.setToolTipText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedCompleteAlert"));
			properties_label_2.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedCompleteAlertAccessibleDesc"));

			makeGridBagLayoutItem(properties_panel_2, properties_label_2, 0, property_count, 1, 1,
				1.0, 0.0, insets);

			++property_count;
		}

		if ((flags & 8) != 0) 
		{
			properties_label_2.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedFailureAlert"));
			properties_label_2.setToolTipText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedFailureAlert"));
			properties_label_2.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedFailureAlertAccessibleDesc"));

			makeGridBagLayoutItem(properties_panel_2, properties_label_2, 0, property_count, 1, 1,
				1.0, 0.0, insets);

			++property_count;
		}

		if ((flags & 0x10) != 0) 
		{
			properties_label_2.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedClientCompleteAlert"));
			properties_label_2.setToolTipText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedClientCompleteAlert"));
			properties_label_2.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedClientCompleteAlertAccessibleDesc"));

			makeGridBagLayoutItem(properties_panel_2, properties_label_2, 0, property_count, 1, 1,
				1.0, 0.0, insets);

			++property_count;
		}

		if ((flags & 0x20) != 0) 
		{
			properties_label_2.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedClientFailureAlert"));
			properties_label_2.setToolTipText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedClientFailureAlert"));
			properties_label_2.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedClientFailureAlertAccessibleDesc"));

			makeGridBagLayoutItem(properties_panel_2, properties_label_2, 0, property_count, 1, 1,
				1.0, 0.0, insets);

			++property_count;
		}

		if (property_count > 0)
		{
			properties_panel.setVisible(true);
			makeGridBagLayoutItem(job_info_panel, properties_panel, 0, 2, 1, 1, 1.0, 0.0, null);
		}

		// The task tree is emptied first so tasks from the previously shown job do not remain.
		task_tree.removeAllNodes(task_tree.getRoot());

		long[] task_ids = remote_job.getTaskIdentifiers();
		String[] subtask_ids = remote_job.getSubtaskIdentifiers();

		// The loop bound comes from getTaskCount, so task_ids and subtask_ids must have at least
		// that many entries.
		for (int taskcount = 0; taskcount < remote_job.getTaskCount(); taskcount++) 
		{
			TWGConTask con_task = (TWGConTask)TWGConObject.FindObject(task_ids[taskcount]);
			if (con_task != null) 
			{
				// Ancestors are collected nearest first. For task T under group B under group A,
				// the vector is [B, A].
				Vector parent_vector = new Vector();

				TWGConTask parent_task = con_task.getParent();
				
				while (parent_task != null) 
				{
					SchedulerData parent_data = 
						new SchedulerData(parent_task.getName(), 
							parent_task.getImage(2), 
							parent_task.ObjectID(), "TaskGroup");

					// A group with a null or empty name is captioned with its ID so its tree node
					// is not blank.
					if (parent_data.getCaption() == null || parent_data.getCaption().length() == 0) 
					{
						parent_data.setCaption(parent_task.getID());
					}

					parent_vector.add(parent_data);

					parent_task = parent_task.getParent();
				}

				SchedulerData previous_parent = null;

				if (parent_vector.size() > 0) 
				{
					previous_parent = (SchedulerData)parent_vector.elementAt(parent_vector.size() - 1);
					task_tree.addNode(task_tree.getRoot(), previous_parent);
					
					// The vector is walked backwards so the outermost group hangs off the root. In
					// the [B, A] example, A goes under the root, then B under A, and T under B.
					for (int i2 = parent_vector.size() - 2; i2 >= 0; i2--) 
					{
						SchedulerData selected_data = (SchedulerData)parent_vector.elementAt(i2);
						task_tree.addNode(previous_parent, selected_data);
						previous_parent = selected_data;
					}
				}

				SchedulerData data =
					new SchedulerData(con_task.getName(), con_task.getImage(2), 
						con_task.ObjectID(), "Task");

				// Subtask nodes are added only for tasks with no parent group. Tasks inside a
				// group get a single node.
				if (previous_parent == null) 
				{
					task_tree.addNode(task_tree.getRoot(), data);
					TWGSubtask subtask = con_task.getSubtask(subtask_ids[taskcount]);
				
					if (subtask != null) 
					{
						addSubtaskTree(data, subtask);
					}
				}
				else 
				{
					task_tree.addNode(previous_parent, data);
				}	
			}
		}

		// The tree is refreshed once, after all nodes are added, and then fully expanded.
		task_tree.refresh();
		task_tree.expandAll();

		show_default_cursor();

		updateUI();
	}


	/**
	 * Files a managed object under the status_tree category for its status and records it in
	 * system_list. A status outside 0 to 7 is neither filed nor recorded.
	 */
	protected void addManagedObject( SchedulerData mo, int status )
	{
		// Statuses 0 and 6 both go under Pending.
		if (status == 0 || 
			status == 6) 
		{
			//Pending

			if (pending_value == 0) 
			{
				// A category node is attached to the root only when its first member arrives, so
				// empty categories never appear. The matching counter must start at 0 for this to
				// hold.
				status_tree.addNode(status_tree.getRoot(), pending_data);
			}

			status_tree.addNode(pending_data, mo);
			++pending_value;
			system_list.addElement(mo);
		}

		if (status == 1) 
		{
			//Active
			//Check if suspended

			TWGConManagedObject cmo = (TWGConManagedObject)TWGConObject.FindObject(mo.getID());
			int mo_state = cmo.getState();

			// A status 1 object whose own state is 2 or 3 is filed as Suspended, not Active. It is
			// counted in suspend_value and still added to system_list.
			if (mo_state == 2 || 
				mo_state == 3) 
			{
				//Suspended

				if (suspend_value == 0) 
				{
					status_tree.addNode(status_tree.getRoot(), suspend_data);
				}

				status_tree.addNode(suspend_data, mo);
				++suspend_value;
			}
			else
			{
				if (active_value == 0) 
				{
					status_tree.addNode(status_tree.getRoot(), active_data);
				}

				status_tree.addNode(active_data, mo);
				++active_value;
			}

			system_list.addElement(mo);
		}
		if (status == 2) 
		{
			//Completed successfully

			if (complete_value == 0) 
			{
				status_tree.addNode(status_tree.getRoot(), complete_data);
			}
			
			status_tree.addNode(complete_data, mo);
			++complete_value;
			system_list.addElement(mo);
		}

		// Statuses 3 and 5 both go under the failed category.
		if (status == 3 || 
			status == 5) 
		{
			//Completed with error
			
			if (failed_value == 0) 
			{
				status_tree.addNode(status_tree.getRoot(), failed_data);
			}

			status_tree.addNode(failed_data, mo);
			++failed_value;
			system_list.addElement(mo);
		}

		if (status == 7) 
		{
			//Skipped
			
			if (skipped_value == 0) 
			{
				status_tree.addNode(status_tree.getRoot(), skipped_data);
			}

			status_tree.addNode(skipped_data, mo);
			++skipped_value;
			system_list.addElement(mo);
		}

		if (status == 4) 
		{
			//Offline

			if (offline_value == 0) 
			{
				status_tree.addNode(status_tree.getRoot(), offline_data);
			}

			status_tree.addNode(offline_data, mo);
			++offline_value;
			system_list.addElement(mo);
		}
	}
}
