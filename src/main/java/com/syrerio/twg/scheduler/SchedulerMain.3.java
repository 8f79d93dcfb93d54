package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobActivation;
import com.syrerio.twg.engine.TWGRemoteJobListener;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.engine.TWGTaskMenuList;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.ImagePanel;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The main scheduler panel, showing the scheduled jobs with their activations.
 */
public class SchedulerMain extends JPanel implements ActionListener, TWGConObjectListener, TWGRemoteJobListener, UFTreeListViewListener, WindowAttributeListener
{

	/** The panel which displays all of the scheduled jobs */
	private JPanel jobs_panel;
	
	/** The label associated with the above panel */
	private ImageLabel jobs_panel_label;
	
	/** The tree the holds all the jobs and their activations */
	private UFTreeListView jobs_tree;

	/** The tree renderer */
	private TWGTreeListCellRenderer renderer;
	
	/** the localised strings for Scheduler panel */
	private ResourceBundle schedulerResources;
	
	/** The image displayed when a single job is added to the tree */
	private ImageIcon scheduled_job_icon;
	
	/** The image displayed when a single job is added to the tree, but the job is disabled */
	private ImageIcon unscheduled_job_icon;
	
	/** An image used to indicate that a job activation is active */
	private ImageIcon active_act_icon;
	
	/** An image used to indicate that a job activation is active, but had trouble fully starting */
	private ImageIcon active_error_act_icon;
	
	/** An image used to indicate that a job activation has completed */
	private ImageIcon complete_act_icon;
	
	/** An image used to indicate that a job activation has completed, but had trouble completing */
	private ImageIcon complete_error_act_icon;
	
	private ImageIcon pending_icon;
	
	private ImageIcon active_icon;
	
	private ImageIcon complete_icon;
	
	private ImageIcon failed_icon;
	
	private ImageIcon failed_offline_icon;
	
	private ImageIcon skipped_icon;
	
	private TWGTaskActivator activator;
	
	private JPanel data_panel;
	
	private ImageLabel data_panel_label;
	
	private SchedulerData current_job;
	
	private SchedulerData current_activation;
	
	/**
	 * This is set by cleanup and is never reset in the code shown.
	 */
	private boolean closed;
	
	/**
	 * These are the job nodes added to jobs_tree by add_all_jobs, in the order they were added.
	 */
	private Vector job_list;
	
	/**
	 * These are the activation nodes added to jobs_tree, in the order they were added.
	 */
	private Vector activation_list;
	
	private Vector system_list;
	
	//
	// Job Info
	//
	
	private JPanel job_info_panel;
	
	private JScrollPane scroll_job_info_panel;
	
	private TWGSplitPane act_info_panel;
	
	private JScrollPane act_text;
	
	private UFTreeListView status_tree;
	
	private JLabel status_label;
	
	private JLabel status_text;
	
	private JLabel pending_label;
	
	private JLabel pending_count;
	
	private JLabel active_label;
	
	private JLabel active_count;
	
	private JLabel complete_label;
	
	private JLabel complete_count;
	
	private JLabel failed_label;
	
	private JLabel failed_count;
	
	private JLabel offline_label;
	
	private JLabel skipped_label;
	
	private JLabel offline_count;
	
	private JLabel skipped_count;
	
	private SchedulerData pending_data;
	
	private SchedulerData active_data;
	
	private SchedulerData complete_data;
	
	private SchedulerData failed_data;
	
	private SchedulerData offline_data;
	
	private SchedulerData skipped_data;
	
	private JPanel dummy_panel;
	
	private TWGSplitPane split_pane;
	
	private ImageLabel status_title;

	private JPanel act_panel;
	
	/** The master parent console */
	private SchedulerConsole console;
	
	private ImageLabel job_title;
	
	private ImagePanel job_text;
	
	private JLabel job_status_label;
	
	private JLabel job_status_text;
	
	private JLabel job_active_label;
	
	private JLabel job_active_count;
	
	private JLabel job_active_error_label;
	
	private JLabel job_active_error_count;
	
	private JLabel job_complete_label;
	
	private JLabel job_complete_count;
	
	private JLabel job_complete_error_label;
	
	private JLabel job_complete_error_count;
	
	private JLabel job_cancelled_label;
	
	private JLabel job_cancelled_count;
	
	private JLabel job_waiting_label;
	
	private JLabel job_waiting_count;
	
	private JLabel job_waiting_error_label;
	
	private JLabel job_waiting_error_count;
	
	private JLabel job_next_text;
	
	private DateFormat dateFormat;
	
	private DateFormat timeFormat;
	
	private UFTreeListView task_tree;
	
    /** The properties' display panel */
    private ImagePanel properties_panel;

    /** The selected Date of the Scheduler window */
    private Date date;

	/**
	 * This is the activation to select after the next load, matched by job id and activation id.
	 * It is cleared once it has been selected.
	 */
	private SchedulerJobActivation job_act;

	private JPanel job_execution_panel;
	
	/** The system that has been chosen */
	private SchedulerData selected_system;
	
	/** The group that has been chosen */
	private SchedulerData selected_group;
	
	private JPanel act_text_2;
	
	private JPanel job_text_2;
	
	private JPanel properties_panel_2;
	
	private JLabel properties_label_2;
	
	private JLabel suspend_label;
	
	private JLabel suspend_count;
	
	/**
	 * Returns an image based on what status state the activation is currently in.
	 *
	 * @param state - the current status of the activation, e.g. complete, in error, etc.
	 * @return ImageIcon - An image representing the activation's current state
	 */
	protected ImageIcon getImageForActivation(int state)
	{

		// States 2 and 6 get the active-with-error icon, and -1 and -2 get the two completed
		// icons. Every other value, including ones not listed here, falls through to the plain
		// active icon.
		if ((state == 2) || (state == 6))
		{
			return active_error_act_icon;
		}
		else if (state == -1)
		{
			// Return the icon for a completed activation
			return complete_act_icon;
		}
		else if (state == -2)
		{
			// Return the icon for an activation that completed in error
			return complete_error_act_icon;
		}
		else
		{
			// Return the icon for an active activation
			return active_act_icon;
		}

	}
	
	/**
	 * Clean up an objects references
	 *
	 * @return void
	 */
	public void cleanup()
	{

		// The closed flag makes cleanup run only once. Later calls return without touching
		// listeners or fields.
		if (!closed)
		{
			closed = true;
			// Unregister UIC notification listener

			TWGRemoteJobManager.removeListener(this);
			// Listeners are removed before the fields are nulled, so no notification can reach
			// this panel after its state has been cleared.
			TWGConObject.DeregisterListener(this);
			// Remove tree listener
			if (jobs_tree != null)
			{
				jobs_tree.removeTreeListViewListener(this);
				// The tree listener is removed before the reference is dropped. Once jobs_tree is
				// null, the listener could no longer be removed.
				jobs_tree = null;
			}

			if (status_tree != null)
			{
				status_tree.removeTreeListViewListener(this);
				status_tree = null;
			}
			
			jobs_panel = null;
			renderer = null;
			schedulerResources = null;
			scheduled_job_icon = null;
			unscheduled_job_icon = null;
			active_act_icon = null;
			active_error_act_icon = null;
			complete_act_icon = null;
			complete_error_act_icon = null;
			pending_icon = null;
			active_icon = null;
			complete_icon = null;
			failed_icon = null;
			skipped_icon = null;
			failed_offline_icon = null;
			activator = null;
			data_panel = null;
			current_job = null;
			current_activation = null;

			job_list = null;
			activation_list = null;
			system_list = null;
			
			job_info_panel = null;
			scroll_job_info_panel = null;
			act_info_panel = null;
			act_text = null;
			act_text_2 = null;
			status_label = null;
			status_text = null;
			pending_label = null;
			pending_count = null;
			active_label = null;
			active_count = null;
			complete_label = null;
			complete_count = null;
			failed_label = null;
			failed_count = null;
			offline_label = null;
			skipped_label = null;
			skipped_count = null;
			offline_count = null;
			pending_data = null;
			active_data = null;
			complete_data = null;
			failed_data = null;
			skipped_data = null;
			offline_data = null;
			dummy_panel = null;
			split_pane = null;
			status_title = null;
			act_panel = null;
			console = null;
			job_title = null;
			job_text = null;
			job_text_2 = null;
			job_status_label = null;
			job_status_text = null;
			job_active_label = null;
			job_active_count = null;
			job_active_error_label = null;
			job_active_error_count = null;
			job_complete_label = null;
			job_complete_count = null;
			job_complete_error_label = null;
			job_complete_error_count = null;
			job_cancelled_label = null;
			job_cancelled_count = null;
			job_waiting_label = null;
			job_waiting_count = null;
			job_waiting_error_label = null;
			job_waiting_error_count = null;
			job_next_text = null;
			dateFormat = null;
			timeFormat = null;
			task_tree = null;
			properties_panel = null;
			properties_panel_2 = null;
			date = null;
			job_act = null;
			job_execution_panel = null;
			selected_system = null;
			selected_group = null;

		}
		
	}

	/**
	 * Gets all of the jobs that have scheduling data.
	 *
	 * @return void
	 */
	public synchronized void add_all_jobs()
	{
		SchedulerData hilite = null;
		Object[] args = new Object[2];
		// The pattern is filled with the formatted date as argument 0 and the formatted time as
		// argument 1.
		String date_format = NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedDateFormat");

		// Register UIC notification listener
		TWGRemoteJobManager.addListener(this);
		TWGConObject.RegisterListener(this);

		// Request the job identifiers
		long[] ids = TWGRemoteJob.getAllIdentifiers();
		for (int i = 0; i < ids.length; i++)
		{
			// For each job request the job
			TWGRemoteJob remote_job = TWGRemoteJob.find(ids[i]);

			// The node starts with the scheduled icon. A disabled job or a task icon may replace
			// it below.
			SchedulerData job = new SchedulerData(remote_job.getLabel(), scheduled_job_icon, ids[i], "Job");
			if (!remote_job.isEnabled())
			{
				// If the job is not enabled, use a gray icon 
				job.setImage(unscheduled_job_icon);
			}

			// Request the Job's activation IDs
			int[] acts = remote_job.getAllActivationIdentifiers();

			// Jobs that the user cannot delete and that have activations use their task's icon
			if (!remote_job.isUserDeletable())
			{

				// Only jobs that have at least one activation take their task's icon. If the task
				// is not found, the icon already chosen is kept.
				if (acts.length > 0)
				{
					TWGConTask conTask = (TWGConTask)TWGConObject.FindObject(remote_job.getTaskIdentifier());

					if (conTask != null)
					{
						job.setImage(conTask.getImage(2));
					}

				}

			}
			
			// Counts this job's activations that pass the date filter. The job node is added to
			// the tree only when the first one passes, so a job with no matching activation gets
			// no node from this loop.
			int add_count = 0;
			for (int j = 0; j < acts.length; j++)
			{
				// Request the activation
				TWGRemoteJobActivation remote_act = remote_job.findActivation(acts[j]);

				// Set a flag for whether or not this activation will be added to the tree
				boolean do_add = true;

				// Get the activation's date
				Date act_date = remote_act.getDate();

				// A null date means no filtering, so every activation is added. Otherwise the
				// activation must fall on the same day, month and year as date in the default time
				// zone, and time of day is ignored.
				if (date != null)
				{
					Calendar tCal = Calendar.getInstance();
					tCal.setTime(date);
					
					Calendar actCal = Calendar.getInstance();
					actCal.setTime(act_date);

					if ((tCal.get(Calendar.DATE) == actCal.get(Calendar.DATE)) && (tCal.get(Calendar.MONTH) == actCal.get(Calendar.MONTH)) && (tCal.get(Calendar.YEAR) == actCal.get(Calendar.YEAR)))
					{
						do_add = true;
					}
					else
					{
						do_add = false;
					}

				}
				
				if (do_add)
				{
					// The job node must be in the tree before addNode(job, activation_node) can
					// attach a child to it.
					if (add_count == 0)
					{
						// If this is the first activation that will be added to the tree, then add
						// the job as well
						jobs_tree.addNode(jobs_tree.getRoot(), job);
						job_list.addElement(job);
					}

					args[0] = dateFormat.format(act_date);
					args[1] = timeFormat.format(act_date);

					// Each activation node carries both the job id and the activation id, so it
					// can later be matched back to its job.
					SchedulerData activation_node = new SchedulerData(MessageFormat.format(date_format, args), getImageForActivation(remote_act.getStatus()), ids[i], "Activation", acts[j]);

					// Add the activation
					jobs_tree.addNode(job, activation_node);

					activation_list.addElement(activation_node);

					add_count++;

					if (job_act != null)
					{

						// Both ids must match, because activation ids are only compared within one
						// job here.
						if ((ids[i] == job_act.getJobID()) && (acts[j] == job_act.getJobActivationID()))
						{
							// Remember the requested activation so it can be selected once the tree is loaded
							hilite = activation_node;
						}

					}

				}

			}

			// If this job has no activations, but it is a removable job, then add it to the tree
			if ((add_count == 0) && (date == null ? true : checkDateForJob(remote_job)) && remote_job.isUserDeletable())
			{
				// Do not add the job if there is no label to show for it.
				String job_label = job.getCaption();

				// A job with a null or empty caption is never added through the no-activation
				// path.
				if (job_label != null)
				{

					if (job_label.length() > 0)
					{
						// The date of the job is valid for the job to be added, or this is an unrestricted add
						jobs_tree.addNode(jobs_tree.getRoot(), job);
						job_list.addElement(job);
					}

				}

			}

		}

		// redraw the tree
		jobs_tree.refresh();
		jobs_tree.expandAll();
		
		// If one of the added activations was requested, then select its node
		// after loading all of the tree's data
		if (hilite != null)
		{
			// Selection happens after refresh and expandAll so the node is loaded and visible.
			jobs_tree.selectNode(hilite);
			current_activation = hilite;
			showActivationData();
			update_console_menu();
			// Clearing job_act applies the requested selection only once. Later reloads do not
			// reselect it.
			job_act = null;
		}

	}
	
	public void windowAttributesChanged(WindowAttributeEvent event)
	{
		updateWithNewAttributes(event.getWindowAttributes());
	}
	
	public void updateWithNewAttributes(WindowAttributes windowAttributes)
	{
		// Only components listed in these arrays get the new colours. A new visible component must
		// be added here to follow window attribute changes.
		JComponent[] consoles = {jobs_tree, status_tree, act_text, job_text, task_tree, properties_panel};
		ImageLabel[] labels = {status_title, job_title, jobs_panel_label, data_panel_label};
		JComponent[] panels1 = {properties_panel_2, properties_label_2, job_text_2, act_text_2, status_label, status_text,
			pending_label, pending_count, active_label, active_count, complete_label, complete_count,
			failed_label, failed_count, skipped_label, offline_count, offline_label, skipped_count,
			suspend_label, suspend_count, job_status_label, job_status_text, job_active_label,
			job_active_count, job_active_error_label, job_active_error_count,
			job_complete_label, job_complete_count, job_complete_error_label,
			job_complete_error_count, job_cancelled_label, job_cancelled_count,
			job_execution_panel, job_waiting_label, job_waiting_count,
			job_waiting_error_label, job_waiting_error_count, job_next_text,
			dummy_panel};
		
		windowAttributes.applyColors(consoles, labels, panels1);
		
		// The layout is redone after the colour change so the new attributes appear without
		// waiting for another event.
		invalidate();
		validate();
		repaint();
	}
	
	private void addSubtaskTree(SchedulerData task, TWGSubtask subtask)
	{
		TWGTaskMenuList menu_list = subtask.getMenu();

		// Check how many scheduled, non-interactive subtasks this same task has
		Enumeration e = subtask.getConTask().getAllSubtasks();
		int count = 0;
		
		while (e.hasMoreElements())
		{
			TWGSubtask subtaskcheck = (TWGSubtask)e.nextElement();
			
			if (!subtaskcheck.isInteractive() && subtaskcheck.isScheduled())
			{
			
				count++;
				
				// Only whether there is more than one matching subtask matters, so counting stops
				// at 2.
				if (count > 1)
				{
					break;
				}
				
			}

		}
		
	    int menu_count;
	    
	    // Menu nodes are skipped when the menu has no first key, or when the task has fewer than
	    // two scheduled non-interactive subtasks.
	    if ((menu_list.getKeyAt(0) == null) || (count < 2))
	    {
	    	// There is only one subtask, therefore an entry in the menu for the subtask is redundant
	        menu_count = 0;
	    }
	    else
	    {
	    	// There is more than one subtask, so each subtasks requires a menu entry
	        menu_count = menu_list.getNestedCount();
	    }

	    // Each menu entry is nested under the previous one. The result is a single chain of depth
	    // menu_count below the task, not siblings.
	    SchedulerData parent = task;

	    for (int i = 0; i < menu_count; i++)
	    {
	        String subtask_text = menu_list.getKeyAt(i);
	        // Group nodes reuse the task's image and id, so a selection anywhere in the chain
	        // resolves to the same task.
	        SchedulerData subtask_data = new SchedulerData(subtask_text, task.getImage(), task.getID(), "TaskGroup");
	        task_tree.addNode(parent, subtask_data);
	        parent = subtask_data;
	    }
	}
	
	/**
	 * This reloads the jobs tree between a wait cursor with a status indicator and the return to
	 * the default cursor with a ready message.
	 */
	private class AddAllJobsRunnable implements Runnable
	{
		public void run()
		{

			// Display a wait cursor
			show_wait_cursor();

			// show the animating status indicator
			console.startStatusIndicator();

			// Display a "Updating Schedule..." status message 
			console.setStatusText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedUpdatingSchedule"));

			// Populate the jobs tree with their data
			add_all_jobs();

			// Indicate that work has completed
			console.stopStatusIndicator();

			// Display the default cursor
			show_default_cursor();

			// Display a "Ready" status message 
			console.setStatusText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedReady"));

		}

	}
	
}
