package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGRemoteJobListener;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.ImagePanel;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Scheduler console panel. It receives tree events from both jobs_tree and status_tree, so the
 * tree-listener callbacks can come from either view.
 */
public class SchedulerMain extends JPanel implements ActionListener, 
						     TWGConObjectListener,
						     TWGRemoteJobListener,
						     UFTreeListViewListener,
						     WindowAttributeListener {

	// Left panel components
	private JPanel			jobs_panel;
	private ImageLabel		jobs_panel_label;
	private UFTreeListView		jobs_tree;
	private TWGTreeListCellRenderer	renderer;
	private ResourceBundle		schedulerResources;

	// Icons
	private ImageIcon		scheduled_job_icon;
	private ImageIcon		unscheduled_job_icon;
	private ImageIcon		active_act_icon;
	private ImageIcon		active_error_act_icon;
	private ImageIcon		complete_act_icon;
	private ImageIcon		complete_error_act_icon;
	private ImageIcon		pending_icon;
	private ImageIcon		active_icon;
	private ImageIcon		complete_icon;
	private ImageIcon		failed_icon;
	private ImageIcon		failed_offline_icon;
	private ImageIcon		skipped_icon;

	// Task Activator
	private TWGTaskActivator	activator;

	// misc.
	private JPanel			data_panel;
	private ImageLabel		data_panel_label;
	private SchedulerData		current_job;
	private SchedulerData		current_activation;
	private boolean			closed;
	private Vector			job_list;
	private Vector			activation_list;

	// Job Info components
	private JPanel			job_info_panel;
	private JScrollPane		scroll_job_info_panel;

	// Activation Info components
	private TWGSplitPane		act_info_panel;
	private JScrollPane		act_text;
	private UFTreeListView		status_tree;
	private JLabel			status_label;
	private JLabel			status_text;
	private JLabel			pending_label;
	private JLabel			pending_count;
	private JLabel			active_label;
	private JLabel			active_count;
	private JLabel			complete_label;
	private JLabel			complete_count;
	private JLabel			failed_label;
	private JLabel			failed_count;
	private JLabel			offline_label;
	private JLabel			skipped_label;
	private JLabel			offline_count;
	private JLabel			skipped_count;

	// Activation Status Tree components
	private SchedulerData		pending_data;
	private SchedulerData		active_data;
	private SchedulerData		complete_data;
	private SchedulerData		failed_data;
	private SchedulerData		offline_data;
	private SchedulerData		skipped_data;

	private JPanel			dummy_panel;
	private TWGSplitPane		split_pane;

	// Activation Info components
	private ImageLabel		status_title;
	private JPanel			act_panel;

	// Console 
	private SchedulerConsole	console;	
	
	// Job Info components
	private ImageLabel		job_title;
	private ImagePanel		job_text;
	private JLabel			job_status_label;
	private JLabel			job_status_text;
	private JLabel			job_active_label;
	private JLabel			job_active_count;
	private JLabel			job_active_error_label;
	private JLabel			job_active_error_count;
	private JLabel			job_complete_label;
	private JLabel			job_complete_count;
	private JLabel			job_complete_error_label;
	private JLabel			job_complete_error_count;
	private JLabel			job_cancelled_label;
	private JLabel			job_cancelled_count;
	private JLabel			job_waiting_label;
	private JLabel			job_waiting_count;
	private JLabel			job_waiting_error_label;
	private JLabel			job_waiting_error_count;
	private JLabel			job_next_text;
	private DateFormat		dateFormat;
	private DateFormat		timeFormat;
	private UFTreeListView		task_tree;
	private ImagePanel		properties_panel;
	private Date			date;
	private SchedulerJobActivation	job_act;
	private JPanel			job_execution_panel;
	private int			busy;
	private SchedulerData		selected_system;
	private SchedulerData		selected_group;
	private int			delete_act_in_progress;
	private JPanel			act_text_2;
	private JPanel			job_text_2;
	private JPanel			properties_panel_2;
	private JLabel			properties_label_2;

	// Suspended (disabled) activations
	private ImageIcon		suspend_icon;
	private JLabel			suspend_label;
	private JLabel			suspend_count;
	private SchedulerData		suspend_data;

	/**
	 * Loads every job on the event thread, with the busy cursor and status indicator shown around
	 * the load. The constructor posts it with invokeLater as its final step, so it never sees a
	 * half-built panel.
	 */
	private class AddAllJobsRunnable implements Runnable {
		public void run() {
			// The busy cursor and indicator come on before the status text changes, and both are
			// undone after add_all_jobs returns.
			show_wait_cursor();
			console.startStatusIndicator();
			console.setStatusText(
			      NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedUpdatingSchedule")
			);
			// No exception thrown here is caught, so the indicator stop, the cursor reset and the
			// ready text below run only when add_all_jobs returns normally.
			add_all_jobs();
			console.stopStatusIndicator();
			show_default_cursor();
			console.setStatusText(
			      NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedReady")
			);
		}
	}

	/**
	 * Builds the whole scheduler panel: a split pane with the job tree on the left and a status
	 * area on the right, plus job and activation detail panels that start hidden. task_activator
	 * must not be null, because its parameters are read at once. ResourceBundle.getBundle throws
	 * MissingResourceException if the SchedulerResources bundle is absent, and then no component
	 * is built. Jobs are not loaded here; loading is posted to the event thread as the last step.
	 */
	public SchedulerMain(TWGTaskActivator task_activator, SchedulerConsole sched_console) {

		super();

		activator = task_activator;
		console = sched_console;

		Object obj = activator.getTAParameters();
		// Both start null so that only the type checks below decide which one, if any, is filled
		// in.
		date = null;
		job_act = null;

		if (obj != null) {
			// The task parameter selects what the panel starts with. A Date goes into date and a
			// SchedulerJobActivation into job_act. Any other type, like null, leaves both null, so
			// at most one of the two is set.
			if ((obj instanceof Date)) {
				date = (Date) obj;
			} else if (obj instanceof SchedulerJobActivation) {
				job_act = (SchedulerJobActivation) obj;
			}
		}

		// locate the resource bundle...
		schedulerResources = ResourceBundle.getBundle(
				"com.syrerio.twg.scheduler.SchedulerResources",
				Locale.getDefault());


		// Define our Titlefont
		Font boldFont = NLSUtilities.getBoldFont();

		// Setup the cell renderer
		renderer = new TWGTreeListCellRenderer();

		// Setup the panel...
		jobs_tree = new UFTreeListView(1);
		jobs_tree.setAccessibleName(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedPropertiesTreeAccessibleName")
		);
		jobs_tree.setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedPropertiesTreeAccessibleDesc")
		);
		jobs_tree.setAsSingleSelect();
		// One renderer instance serves jobs_tree, task_tree and status_tree.
		jobs_tree.setTreeCellRenderer(renderer);

		jobs_panel = new JPanel(new BorderLayout());
		jobs_panel_label = new ImageLabel();
		jobs_panel_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedJobLabelAccessibleDesc")
		);
		jobs_panel_label.setHorizontalAlignment(SwingConstants.CENTER);
		jobs_panel_label.setVerticalAlignment(SwingConstants.CENTER);
		jobs_panel_label.setFont(boldFont);
		jobs_panel_label.setText(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedMainTitle"
			)
		);

		jobs_panel.add(jobs_panel_label, "North");
		jobs_panel.add(jobs_tree, "Center");

		data_panel = new JPanel(new BorderLayout());
		data_panel_label = new ImageLabel();
		data_panel_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedStatusJobAccessibleDesc")
		);
		data_panel_label.setHorizontalAlignment(SwingConstants.CENTER);
		data_panel_label.setVerticalAlignment(SwingConstants.CENTER);
		data_panel_label.setFont(boldFont);
		data_panel_label.setText(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedStatus"
			)
		);
		data_panel.add(data_panel_label, "North");

		// data_panel shows this empty bordered panel in its center. job_info_panel and
		// act_info_panel are built below, but this constructor adds neither of them to any
		// container.
		dummy_panel = new JPanel();
		dummy_panel.setBorder(
			new LineBorder(TWGConsoleColor.getBlackColor())
		);
		data_panel.add(dummy_panel, "Center");
		// The jobs panel goes on the West side and the status panel on the East side.
		split_pane = new TWGSplitPane(0);
		split_pane.add(jobs_panel, "West");
		split_pane.add(data_panel, "East");

		// Replaces the FlowLayout that JPanel() starts with, so the "Center" constraint on the
		// next add takes effect.
		this.setLayout(new BorderLayout());
		split_pane.setSplitBarPosition(0.35f);
		this.add(split_pane, "Center");
		this.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));

		// From here on, events from jobs_tree reach this panel.
		jobs_tree.addTreeListViewListener(this);

		// make our task images
		complete_act_icon = new ImageIcon(UFImageLoader.getImage(
						  "/com/syrerio/twg/scheduler/images/cmjbat16.gif")
		);
		complete_act_icon.setDescription(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedActCompleteIcon"
			)
		);

		scheduled_job_icon = new ImageIcon(UFImageLoader.getImage(
						   "/com/syrerio/twg/scheduler/images/schdjb16.gif")
		);
		scheduled_job_icon.setDescription(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedJobIcon"
			)
		);

		unscheduled_job_icon = new ImageIcon(UFImageLoader.getImage(
						     "/com/syrerio/twg/scheduler/images/unscjb16.gif")
		);
		unscheduled_job_icon.setDescription(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedJobUnscheduledIcon"
			)
		);

		active_act_icon = new ImageIcon(UFImageLoader.getImage(
						"/com/syrerio/twg/scheduler/images/acjbat16.gif")
		);
		active_act_icon.setDescription(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedActActiveIcon"
			)
		);

		active_error_act_icon = new ImageIcon(UFImageLoader.getImage(
						      "/com/syrerio/twg/scheduler/images/acjbae16.gif")
		);
		active_error_act_icon.setDescription(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedActActiveErrorIcon"
			)
		);

		complete_error_act_icon = new ImageIcon(UFImageLoader.getImage(
						        "/com/syrerio/twg/scheduler/images/cmjbae16.gif")
		);
		complete_error_act_icon.setDescription(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedActCompleteErrorIcon"
			)
		);

		pending_icon = new ImageIcon(UFImageLoader.getImage(
					     "/com/syrerio/twg/scheduler/images/pndgts16.gif")
		);
		pending_icon.setDescription(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedJobPendingIcon"
			)
		);

		active_icon = new ImageIcon(UFImageLoader.getImage(
					    "/com/syrerio/twg/scheduler/images/actvts16.gif")
		);
		active_icon.setDescription(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedJobActiveIcon"
			)
		);

		complete_icon = new ImageIcon(UFImageLoader.getImage(
					      "/com/syrerio/twg/scheduler/images/cmplts16.gif")
		);
		complete_icon.setDescription(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedJobCompleteIcon"
			)
		);

		failed_icon = new ImageIcon(UFImageLoader.getImage(
					    "/com/syrerio/twg/scheduler/images/failts16.gif")
		);
		failed_icon.setDescription(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedJobFailedIcon"
			)
		);

		// skipped_icon loads the same image file and the same description key as
		// failed_offline_icon, so the skipped and failed-offline groups look alike in the status
		// tree.
		skipped_icon = new ImageIcon(UFImageLoader.getImage(
					     "/com/syrerio/twg/scheduler/images/flofts16.gif")
		);
		skipped_icon.setDescription(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedJobFailedOfflineIcon"
			)
		);

		failed_offline_icon = new ImageIcon(UFImageLoader.getImage(
						    "/com/syrerio/twg/scheduler/images/flofts16.gif")
		);
		failed_offline_icon.setDescription(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedJobFailedOfflineIcon"
			)
		);

		// Disabled activations reuse the active image file, and the description comes from the
		// activation-active key.
		suspend_icon = new ImageIcon(UFImageLoader.getImage(
					     "/com/syrerio/twg/scheduler/images/actvts16.gif")
		);
		suspend_icon.setDescription(
			NLSUtilities.getNLSString(
			     "com.syrerio.twg.scheduler.SchedulerResources",
			     schedulerResources,
			     "SchedActActiveIcon")
		);

		// Get an insets thats 0 top/bottom, and 5 pixels left/right
		Insets i = new Insets(0, 5, 0, 5);

		// The following sets up the JPanel that contains the SchedulerJob
		// information.
		job_title = new ImageLabel();
		job_title.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedJobLabelAccessibleDesc")
		);
		job_title.setHorizontalAlignment(SwingConstants.CENTER);
		job_title.setVerticalAlignment(SwingConstants.CENTER);
		job_title.setFont(boldFont);
		
		job_status_label = new JLabel(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources", 
				schedulerResources, 
				"SchedStatus")
		);
		job_status_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedStatusJobAccessibleDesc")
		);
		// The job active label and the activation active label share the SchedActive key, and
		// active_data uses it too, so all three change together when the text changes.
		job_active_label = new JLabel(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedActive"));
		job_active_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedActiveActAccessibleDesc")
		);
		job_active_error_label = new JLabel(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedActiveErrors"));
		job_active_error_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedActiveErrorsActAccessibleDesc")
		);
		job_complete_label = new JLabel(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedComplete"));
		job_complete_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedCompleteActAccessibleDesc")
		);
		job_complete_error_label = new JLabel(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedCompleteErrors"));
		job_complete_error_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedCompleteErrorsActAccessibleDesc")
		);
		job_cancelled_label = new JLabel(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedCancelled"));
		job_cancelled_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedCancelledActAccessibleDesc")
		);
		job_waiting_label = new JLabel(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedWait"));
		job_waiting_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedWaitActAccessibleDesc")
		);
		job_waiting_error_label = new JLabel(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedWaitError"));
		job_waiting_error_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedWaitErrorActAccessibleDesc")
		);
		job_status_text = new JLabel();
		job_status_text.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedStatusJobValueAccessibleDesc")
		);
		job_active_count = new JLabel();
		job_active_count.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedActiveActValueAccessibleDesc")
		);
		job_active_error_count = new JLabel();
		job_active_error_count.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedActiveErrorsActValueAccessibleDesc")
		);
		job_complete_count = new JLabel();
		job_complete_count.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedCompleteActValueAccessibleDesc")
		);
		job_complete_error_count = new JLabel();
		job_complete_error_count.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedCompleteErrorsActValueAccessibleDesc")
		);
		job_cancelled_count = new JLabel();
		job_cancelled_count.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedCancelledActValueAccessibleDesc")
		);
		job_waiting_count = new JLabel();
		job_waiting_count.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedWaitActValueAccessibleDesc")
		);
		job_waiting_error_count = new JLabel();
		job_waiting_error_count.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedWaitErrorActValueAccessibleDesc")
		);
		job_execution_panel = new JPanel(new GridBagLayout());
		job_next_text = new JLabel();
		job_next_text.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedRepeatExecutionAccessibleDesc")
		);

		JLabel colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

		// Create a panel to contain the job text, we will be nesting
		// some nested panels together...
		job_text = new ImagePanel(new BorderLayout());

		// Create our GridBagLayout panel
		job_text_2 = new JPanel(new GridBagLayout());
		job_text.add(job_text_2, "Center");

		// The first two numbers place each item as column and row. Labels go in column 0, colons
		// in column 1 and values in column 2. Only value items pass 1 as the first weight, so the
		// value column takes the spare width.
		makeGridBagLayoutItem(job_text_2, job_status_label, 0, 0, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(job_text_2, colon_delimiter, 1, 0, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(job_text_2, job_status_text, 2, 0, 1, 1, 1, 0, i);
		// A single space, rather than an empty string, gives this spacer row the height of a line
		// of text. It spans all three columns.
		makeGridBagLayoutItem(job_text_2, new JLabel(" "), 0, 1, 3, 1, 1, 0, i);
		makeGridBagLayoutItem(job_text_2, job_active_label, 0, 2, 1, 1, 0, 0, i);

		// A Swing component can sit in only one container at a time, and adding it again moves it
		// out of the first. Each row therefore needs its own colon label; reusing the first one
		// would leave only the last row with a colon.
		colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

		// Job rows run: status, spacer, active, active errors, waiting, waiting errors, complete,
		// complete errors, cancelled, spacer, then job_execution_panel at row 10. Adding a row
		// means renumbering every row below it.
		makeGridBagLayoutItem(job_text_2, colon_delimiter, 1, 2, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(job_text_2, job_active_count, 2, 2, 1, 1, 1, 0, i);
		makeGridBagLayoutItem(job_text_2, job_active_error_label, 0, 3, 1, 1, 0, 0, i);

		colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

		makeGridBagLayoutItem(job_text_2, colon_delimiter, 1, 3, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(job_text_2, job_active_error_count, 2, 3, 1, 1, 1, 0, i);
		makeGridBagLayoutItem(job_text_2, job_waiting_label, 0, 4, 1, 1, 0, 0, i);

		colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

		makeGridBagLayoutItem(job_text_2, colon_delimiter, 1, 4, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(job_text_2, job_waiting_count, 2, 4, 1, 1, 1, 0, i);
		makeGridBagLayoutItem(job_text_2, job_waiting_error_label, 0, 5, 1, 1, 0, 0, i);

		colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

		makeGridBagLayoutItem(job_text_2, colon_delimiter, 1, 5, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(job_text_2, job_waiting_error_count, 2, 5, 1, 1, 1, 0, i);
		makeGridBagLayoutItem(job_text_2, job_complete_label, 0, 6, 1, 1, 0, 0, i);

		colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

		makeGridBagLayoutItem(job_text_2, colon_delimiter, 1, 6, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(job_text_2, job_complete_count, 2, 6, 1, 1, 1, 0, i);
		makeGridBagLayoutItem(job_text_2, job_complete_error_label, 0, 7, 1, 1, 0, 0, i);

		colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

		makeGridBagLayoutItem(job_text_2, colon_delimiter, 1, 7, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(job_text_2, job_complete_error_count, 2, 7, 1, 1, 1, 0, i);
		makeGridBagLayoutItem(job_text_2, job_cancelled_label, 0, 8, 1, 1, 0, 0, i);

		colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

		makeGridBagLayoutItem(job_text_2, colon_delimiter, 1, 8, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(job_text_2, job_cancelled_count, 2, 8, 1, 1, 1, 0, i);
		makeGridBagLayoutItem(job_text_2, new JLabel(" "), 0, 9, 3, 1, 1, 0, i);
		// job_execution_panel is placed empty, spanning all three columns below the last spacer.
		makeGridBagLayoutItem(job_text_2, job_execution_panel, 0, 10, 3, 1, 1, 0, i);

		// Setup our label panel...
		properties_panel = new ImagePanel(new BorderLayout());
		properties_panel_2 = new JPanel(new GridBagLayout());
		properties_label_2 = new JLabel();
		properties_panel.add(properties_panel_2, "Center");

		task_tree = new UFTreeListView(1);
		String tmparray[] = new String[1];
		// job_title has no text set yet at this point. The accessible name is therefore formatted
		// from its initial text and does not follow later title changes.
		tmparray[0] = job_title.getText();
		// MessageFormat replaces {0} in the resource pattern with tmparray[0].
		task_tree.setAccessibleName(
			MessageFormat.format(
			   NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedJobTargetTreeAccessibleName"),
				tmparray)
		);
		task_tree.setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedJobTargetTreeAccessibleDesc")
		);
		task_tree.setAsSingleSelect();
		task_tree.setTreeCellRenderer(renderer);

		job_info_panel = new JPanel(new GridBagLayout());
		
		// Create a scrollpane that will contain our panel...
		scroll_job_info_panel = new JScrollPane(job_info_panel);

		scroll_job_info_panel.setBorder(
				new LineBorder(TWGConsoleColor.getBlackColor())
		);

		// Starts hidden; nothing in this constructor makes it visible.
		job_info_panel.setVisible(false);

		makeGridBagLayoutItem(job_info_panel, job_title, 0, 0, 1, 1, 1, 0, null);
		makeGridBagLayoutItem(job_info_panel, job_text, 0, 1, 1, 1, 1, 0, null);
		makeGridBagLayoutItem(job_info_panel, properties_panel, 0, 2, 1, 1, 1, 0, null);
		// These items pass null for insets. task_tree alone passes 1 as the second weight, so it
		// takes the spare height and the three rows above keep their natural height.
		makeGridBagLayoutItem(job_info_panel, task_tree, 0, 3, 1, 1, 1, 1, null);

		// The following sets up the JPanel that contains the Activation
		// information.
		// act_panel is a JPanel thats BorderLayout based
		act_panel = new JPanel(new BorderLayout());
		status_title = new ImageLabel();
		status_title.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedStatusLabelAccessibleDesc")
		);
		status_title.setHorizontalAlignment(SwingConstants.CENTER);
		status_title.setVerticalAlignment(SwingConstants.CENTER);
		status_title.setFont(boldFont);
		act_panel.add(status_title, "North");
		status_label = new JLabel(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedStatus"));
		status_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedStatusActAccessibleDesc")
		);
		pending_label = new JLabel(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedPending"));
		pending_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedPendingActAccessibleDesc")
		);
		active_label = new JLabel(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedActive"));
		active_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedActiveActAccessibleDesc")
		);
		complete_label = new JLabel(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedComplete"));
		complete_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedCompleteActAccessibleDesc")
		);
		failed_label = new JLabel(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedFailed"));
		failed_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedFailedActAccessibleDesc")
		);
		skipped_label = new JLabel(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedSkipped"));
		skipped_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedSkippedActAccessibleDesc")
		);
		offline_label = new JLabel(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedFailedOffline"));
		offline_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedFailedOfflineActAccessibleDesc")
		);
		suspend_label = new JLabel(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedDisabled"));
		suspend_label.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedDisabledActAccessibleDesc")
		);
		status_text = new JLabel();
		pending_count = new JLabel();
		pending_count.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedPendingActValueAccessibleDesc")
		);
		active_count = new JLabel();
		active_count.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedActiveActValueAccessibleDesc")
		);
		complete_count = new JLabel();
		complete_count.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedCompleteActValueAccessibleDesc")
		);
		failed_count = new JLabel();
		failed_count.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedFailedActValueAccessibleDesc")
		);
		skipped_count = new JLabel();
		skipped_count.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedSkippedActValueAccessibleDesc")
		);
		offline_count = new JLabel();
		offline_count.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedFailedOfflineActValueAccessibleDesc")
		);
		suspend_count = new JLabel();
		suspend_count.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedDisabledActValueAccessibleDesc")
		);
		act_text = new JScrollPane();

		act_text_2 = new JPanel(new GridBagLayout());

		// Same three-column layout as job_text_2. Rows 0 to 8 run: status, spacer, pending,
		// active, disabled, complete, failed, failed offline, skipped.
		makeGridBagLayoutItem(act_text_2, status_label, 0, 0, 1, 1, 0, 0, i);

		colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

		makeGridBagLayoutItem(act_text_2, colon_delimiter, 1, 0, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(act_text_2, status_text, 2, 0, 1, 1, 1, 0, i);
		makeGridBagLayoutItem(act_text_2, new JLabel(" "), 0, 1, 3, 1, 1, 0, i);
		makeGridBagLayoutItem(act_text_2, pending_label, 0, 2, 1, 1, 0, 0, i);

		colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

		makeGridBagLayoutItem(act_text_2, colon_delimiter, 1, 2, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(act_text_2, pending_count, 2, 2, 1, 1, 1, 0, i);
		makeGridBagLayoutItem(act_text_2, active_label, 0, 3, 1, 1, 0, 0, i);

		colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

		makeGridBagLayoutItem(act_text_2, colon_delimiter, 1, 3, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(act_text_2, active_count, 2, 3, 1, 1, 1, 0, i);
		makeGridBagLayoutItem(act_text_2, suspend_label, 0, 4, 1, 1, 0, 0, i);

		colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

		makeGridBagLayoutItem(act_text_2, colon_delimiter, 1, 4, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(act_text_2, suspend_count, 2, 4, 1, 1, 1, 0, i);
		makeGridBagLayoutItem(act_text_2, complete_label, 0, 5, 1, 1, 0, 0, i);

		colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

		makeGridBagLayoutItem(act_text_2, colon_delimiter, 1, 5, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(act_text_2, complete_count, 2, 5, 1, 1, 1, 0, i);
		makeGridBagLayoutItem(act_text_2, failed_label, 0, 6, 1, 1, 0, 0, i);

		colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

		makeGridBagLayoutItem(act_text_2, colon_delimiter, 1, 6, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(act_text_2, failed_count, 2, 6, 1, 1, 1, 0, i);
		makeGridBagLayoutItem(act_text_2, offline_label, 0, 7, 1, 1, 0, 0, i);

		colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

		makeGridBagLayoutItem(act_text_2, colon_delimiter, 1, 7, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(act_text_2, offline_count, 2, 7, 1, 1, 1, 0, i);
		makeGridBagLayoutItem(act_text_2, skipped_label, 0, 8, 1, 1, 0, 0, i);

		colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

		makeGridBagLayoutItem(act_text_2, colon_delimiter, 1, 8, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(act_text_2, skipped_count, 2, 8, 1, 1, 1, 0, i);

		// The grid panel is set as the scroll pane's viewport, so a long list of counts scrolls
		// instead of being clipped.
		act_text.setViewportView(act_text_2);
		act_panel.add(act_text, "Center");
		status_tree = new UFTreeListView(1);
		status_tree.setTreeCellRenderer(renderer);
		status_tree.setAccessibleName(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedActTargetTreeAccessibleName")
		);
		status_tree.setAccessibleDescription(
			NLSUtilities.getNLSString(
				"com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources,
				"SchedActTargetTreeAccessibleDesc")
		);
		// status_tree is sorted and, unlike jobs_tree and task_tree, is not made single select.
		status_tree.setAsSorted(1);
		// This panel is registered here as well as on jobs_tree, so the same listener methods get
		// events from both trees. task_tree has no listener added.
		status_tree.addTreeListViewListener(this);

		// One fixed group node per activation state, each with the type "Group". Each node's text
		// uses the same resource key as the matching count label, so group names and labels read
		// the same.
		pending_data = new SchedulerData(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, 
					"SchedPending"), 
					pending_icon, 
					"Group"
		);
		active_data = new SchedulerData(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources", 
					schedulerResources, "SchedActive")
		, active_icon, "Group");
		complete_data = new SchedulerData(NLSUtilities.getNLSString(
					  "com.syrerio.twg.scheduler.SchedulerResources", 
					  schedulerResources, "SchedComplete")
		, complete_icon, "Group");
		failed_data = new SchedulerData(NLSUtilities.getNLSString(
						"com.syrerio.twg.scheduler.SchedulerResources", 
						schedulerResources, "SchedFailed")
		, failed_icon, "Group");
		skipped_data = new SchedulerData(NLSUtilities.getNLSString(
						 "com.syrerio.twg.scheduler.SchedulerResources", 
						 schedulerResources, "SchedSkipped")
		, skipped_icon, "Group");
		offline_data = new SchedulerData(NLSUtilities.getNLSString(
						 "com.syrerio.twg.scheduler.SchedulerResources", 
						 schedulerResources, "SchedFailedOffline")
		, failed_offline_icon, "Group");
		suspend_data = new SchedulerData(NLSUtilities.getNLSString(
						 "com.syrerio.twg.scheduler.SchedulerResources", 
						 schedulerResources, "SchedDisabled")
		, suspend_icon, "Group");
		// The activation view stacks the count panel above status_tree.
		act_info_panel = new TWGSplitPane(1);
		act_info_panel.add(act_panel, "North");
		act_info_panel.add(status_tree, "South");
		act_info_panel.setSplitBarPosition(0.4f);
		act_info_panel.setBorder(
			new LineBorder(TWGConsoleColor.getBlackColor())
		);
		// Starts hidden, like job_info_panel.
		act_info_panel.setVisible(false);
		// Initial state: no jobs or activations listed, no job, activation, system or group
		// selected, the panel not closed, and no activation delete running.
		job_list = new Vector();
		activation_list = new Vector();
		current_job = null;
		current_activation = null;
		closed = false;
		selected_system = null;
		selected_group = null;
		delete_act_in_progress = 0;

		// Short date style for the default locale. Below, the year is widened to four digits
		// wherever the pattern allows it.
		dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

		// Widen a two-digit year pattern to a four-digit one
		if (dateFormat instanceof SimpleDateFormat) {
			// Only SimpleDateFormat exposes a pattern. Any other DateFormat the locale returns
			// keeps its default short form.
			String fmt = ((SimpleDateFormat) dateFormat).toPattern();
			// A pattern that already contains "yyyy" is kept as is, so a locale that already shows
			// a four-digit year is never widened to six or more y's.
			if (fmt.indexOf("yyyy") == -1) {
				int index = fmt.indexOf("yy");
				// A pattern without "yy" stays unchanged, for example one with a single y or with
				// no year field at all.
				if (index != -1) {
					// Inserts "yy" just after the first y of the pair, which turns two y's into
					// four. For the pattern "M/d/yy", indexOf gives 4 and index becomes 5. Then s1
					// is "M/d/y", s2 is "y", and the result is "M/d/yyyy".
					index++;
					String s1 = fmt.substring(0, index);
					String s2 = fmt.substring(index);
					fmt = s1 + "yy" + s2;
					((SimpleDateFormat) dateFormat).applyPattern(fmt);
				}
			}
		}
		// The time format keeps the locale's short pattern; only the date pattern is widened.
		timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
		// TimeZone.getDefault returns a copy, so both formats keep the zone that was the default
		// at construction and ignore any later change to the default.
		dateFormat.setTimeZone(TimeZone.getDefault());
		timeFormat.setTimeZone(TimeZone.getDefault());
		// Every field is assigned before this point. The job load queued right after may start as
		// soon as it is posted, and it reads console, schedulerResources and the trees built
		// above.
		busy = 0;

		// Load all jobs later on the Swing event thread.
		SwingUtilities.invokeLater(new AddAllJobsRunnable());

	}

}
