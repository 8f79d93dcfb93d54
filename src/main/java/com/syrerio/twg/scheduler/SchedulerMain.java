/*
 * Swing panel for a job scheduler: a left tree lists remote jobs and their activations, and the
 * right side shows a job's details, an activation's per-system status, or a blank panel. The
 * constructor builds every widget and queues add_all_jobs on the event thread; add_all_jobs
 * registers this panel as job and object listener and fills the jobs tree. The task-activator
 * parameter can limit the view to one calendar day or name an activation to select once it is
 * loaded. Tree events set current_job, current_activation, selected_system and selected_group,
 * which drive showJobData, showActivationData, the popup menus and update_console_menu;
 * actionPerformed turns menu commands into dialogs or SchedulerRunTask requests. Remote-job and
 * object notifications keep job_list, activation_list, system_list, the status counters and both
 * trees in step, and cleanup deregisters the listeners and drops the references.
 */
package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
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
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.engine.TWGTaskMenuList;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.ImagePanel;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGInputDialog;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.inventory.CSVWriter;
import com.syrerio.twg.inventory.HTMLWriter;
import com.syrerio.twg.itech.TWGHTMLTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGLogViewer;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Main panel of the scheduler.
 */
public class SchedulerMain extends JPanel implements ActionListener, TWGConObjectListener, TWGRemoteJobListener, UFTreeListViewListener, WindowAttributeListener {

      /**
       * Bundle name; every NLSUtilities lookup in this class passes the same name as a literal
       * string, together with the schedulerResources bundle loaded in the constructor.
       */
      private static final String SCHEDULER_RESOURCE_BUNDLE_NAME = "com.syrerio.twg.scheduler.SchedulerResources";
      
      private JPanel jobs_panel;
      private ImageLabel jobs_panel_label;
      /**
       * Left-hand tree: children of the root are Job nodes, each holding its Activation nodes.
       * add_all_jobs builds it, and the remote-job callbacks add, rename, re-icon and remove nodes
       * afterwards.
       */
      private UFTreeListView jobs_tree;
      /**
       * One renderer instance is shared by jobs_tree, task_tree and status_tree.
       */
      private TWGTreeListCellRenderer renderer;
   /**
    * Loaded in the constructor for the default locale and passed to every NLS lookup; cleanup sets
    * it back to null.
    */
   private ResourceBundle schedulerResources = null;
      /**
       * Job icons: enabled jobs use scheduled_job_icon and disabled ones unscheduled_job_icon,
       * both at load time and in jobEnabled.
       */
      private ImageIcon scheduled_job_icon;
      private ImageIcon unscheduled_job_icon;
      /**
       * Activation icons, picked by getImageForActivation from the activation's status value.
       */
      private ImageIcon active_act_icon;
      private ImageIcon active_error_act_icon;
      private ImageIcon complete_act_icon;
      private ImageIcon complete_error_act_icon;

      /**
       * Icons of the status-group nodes in status_tree, one per group created in the constructor.
       */
      private ImageIcon pending_icon;
      private ImageIcon active_icon;
      private ImageIcon complete_icon;
      private ImageIcon failed_icon;
      private ImageIcon failed_offline_icon;
      private ImageIcon skipped_icon;
      private WindowAttributes attributes;
      /**
       * Classpath paths of the scheduler's GIF images; the constructor passes the same paths to
       * UFImageLoader as literal strings.
       */
      private final static String SCHED_JOB_ICON = "/com/syrerio/twg/scheduler/images/schdjb16.gif";
      private final static String UNSCHED_JOB_ICON = "/com/syrerio/twg/scheduler/images/unscjb16.gif";
      private final static String ACTIVE_ACT_ICON = "/com/syrerio/twg/scheduler/images/acjbat16.gif";
      private final static String ERROR_ACT_ICON = "/com/syrerio/twg/scheduler/images/acjbae16.gif";
      private final static String COMPLETE_ACT_ICON = "/com/syrerio/twg/scheduler/images/cmjbat16.gif";
      private final static String COMPLETE_ERROR_ACT_ICON = "/com/syrerio/twg/scheduler/images/cmjbae16.gif";
      private final static String PENDING_ICON = "/com/syrerio/twg/scheduler/images/pndgts16.gif";
      private final static String ACTIVE_ICON = "/com/syrerio/twg/scheduler/images/actvts16.gif";
      private final static String COMPLETE_ICON = "/com/syrerio/twg/scheduler/images/cmplts16.gif";
      private final static String FAILED_ICON = "/com/syrerio/twg/scheduler/images/failts16.gif";
      private final static String FAILED_OFFLINE_ICON = "/com/syrerio/twg/scheduler/images/flofts16.gif";
      private final static String SUSPEND_ICON = "/com/syrerio/twg/scheduler/images/actvts16.gif"; // same image as the active icon
      /**
       * Export type values; getExportFile is called with the same numbers as literals, 1 for CSV
       * and 2 for HTML.
       */
      private final static int CSV = 1;
      private final static int HTML = 2;

   /**
    * Gives the constructor its optional parameter and supplies the main console used as owner of
    * dialogs, log viewers and run requests.
    */
   private TWGTaskActivator activator = null;
      private JPanel data_panel;
      private ImageLabel data_panel_label;
   /**
    * Job node whose details are on the right; set by selecting or right-clicking a Job node and
    * cleared when an activation is selected. Job commands fall back to current_activation's parent
    * when this is null.
    */
   private SchedulerData current_job = null;
   /**
    * Activation node shown in the status view; activation commands and the update callbacks act
    * only when an event's job ID and activation ID both match it.
    */
   private SchedulerData current_activation = null;
      /**
       * Set once by cleanup so that a second call finds it true and does nothing.
       */
      private boolean closed;
      /**
       * Every Job node placed in jobs_tree; the job callbacks find a job's node by scanning this
       * list for a matching ID.
       */
      private Vector job_list;
      /**
       * Every Activation node placed in jobs_tree; entries are matched on both the job ID (getID)
       * and the activation ID (getObjectData).
       */
      private Vector activation_list;

    /**
     * Rebuilt by showActivationData for each activation shown; addManagedObject appends every
     * placed System node, and the client and object notification handlers search it by
     * managed-object ID.
     */
    private Vector system_list = null; // List of managed objects
      private JPanel job_info_panel;
      private JScrollPane scroll_job_info_panel;
      private TWGSplitPane act_info_panel;
      private JScrollPane act_text;
      private UFTreeListView status_tree;
      private JLabel status_label;
      private JLabel status_text;
      /**
       * Number of System nodes under each status group of status_tree; a group node is attached
       * when its counter goes from 0 to 1 and detached when it falls back to 0.
       */
      private int pending_value = 0;
      /**
       * Also reused by showJobData as its count of active activations, so switching between the
       * job and activation views overwrites it.
       */
      private int active_value = 0;
      private int complete_value = 0;
      private int failed_value = 0;
      private int skipped_value = 0;
      private int offline_value = 0;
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
      /**
       * Status-group nodes of status_tree, created once in the constructor with data type Group
       * and attached to or detached from the root as their counters change.
       */
      private SchedulerData pending_data;
      private SchedulerData active_data;
      private SchedulerData complete_data;
      private SchedulerData failed_data;
      private SchedulerData offline_data;
      private SchedulerData skipped_data;
      /**
       * Blank placeholder put in data_panel's center when neither a job nor an activation is
       * selected.
       */
      private JPanel dummy_panel;
      private TWGSplitPane split_pane;
      private ImageLabel status_title;
      private JPanel act_panel;
      /**
       * Owning console: it shows the busy state and status text, holds the menu items that
       * update_console_menu enables, and receives every SchedulerRunTask request.
       */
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
      /**
       * Per-state activation counts for the job view; showJobData zeroes and refills them on every
       * call.
       */
      private int active_error_value = 0;
      private int complete_error_value = 0;
      private int cancelled_value = 0;
      private int waiting_value = 0;
      private int waiting_error_value = 0;
      /**
       * Shows the next execution when there is no day filter; hidden and replaced by per-execution
       * rows when a date is set.
       */
      private JLabel job_next_text;
      /**
       * Short date and time formats for the default locale and time zone; the constructor widens
       * the date format to a four-digit year.
       */
      private DateFormat dateFormat;
      private DateFormat timeFormat;
      private UFTreeListView task_tree;
      private ImagePanel properties_panel;
   /**
    * Day filter from the activator parameter; when non-null, only activations on that calendar day
    * and jobs whose triggers fire that day are listed, using checkDateForJob.
    */
   private Date date = null;
   /**
    * Activation requested through the activator parameter; it is selected when add_all_jobs or
    * jobActivationCreated meets it, then set to null so it is selected only once.
    */
   private SchedulerJobActivation job_act = null;
      private JPanel job_execution_panel;
      /**
       * Nesting depth of show_wait_cursor calls; the console stays busy until show_default_cursor
       * brings it below 1.
       */
      private int busy;
      /**
       * Selection in status_tree: a System node with a positive ID goes to selected_system, any
       * other node to selected_group; both decide which system menu items update_console_menu
       * enables.
       */
      private SchedulerData selected_system;
      private SchedulerData selected_group;
      /**
       * Activation ID that showJobData skips while jobActivationDeleted refreshes the job view; 0
       * the rest of the time.
       */
      private int delete_act_in_progress;
      private JPanel act_text_2;
      private JPanel job_text_2;
      private JPanel properties_panel_2;
      private JLabel properties_label_2;
      /**
       * Object IDs gathered between BeginNotificationSet and EndNotificationSet;
       * EndNotificationSet sets both sets back to null.
       */
      private LongValueSet modified_objects;
      private LongValueSet deleted_objects;

      /**
       * Status group for clients reported active whose managed object's state is 2 or 3; see
       * addManagedObject.
       */
      private ImageIcon suspend_icon;
      private int suspend_value;
      private JLabel suspend_label;
      private JLabel suspend_count;
      private SchedulerData suspend_data;

    /**
     * Full path of the last export file; getExportFile opens its next dialog in that file's
     * directory and drive.
     */
    private String _fdLocation=null;
      /**
       * Job of the activation last shown by showActivationData; the status-tree run commands and
       * their popup enabling read it.
       */
      private long jobid; // The job id

	/**
	 * Runs add_all_jobs between a wait cursor, the status indicator and the updating and ready
	 * status texts, so the console shows progress while the tree is filled.
	 */
	private class AddAllJobsRunnable implements Runnable {
		public void run() {
			show_wait_cursor();
			console.startStatusIndicator();
			console.setStatusText(
			      NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedUpdatingSchedule")
			);
			// add_all_jobs is synchronized on this panel, so it cannot run at the same time as
			// actionPerformed or jobActivationCreated.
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
	 * Builds every component, loads icons and formats, and queues AddAllJobsRunnable; no remote
	 * job is read here, so both trees start empty until the queued load runs.
	 */
	public SchedulerMain(TWGTaskActivator task_activator, SchedulerConsole sched_console) {

		super();

		activator = task_activator;
		console = sched_console;

		// The activator parameter picks the mode: a Date limits the view to that day, a
		// SchedulerJobActivation names an activation to select once it is loaded, and null or any
		// other object leaves both fields null.
		Object obj = activator.getTAParameters();
		date = null;
		job_act = null;

		if (obj != null) {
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
		// Only one job or activation can be selected at a time, so current_job and
		// current_activation always refer to a single node.
		jobs_tree.setAsSingleSelect();
		jobs_tree.setTreeCellRenderer(renderer);

		// Left side: the bold title label above jobs_tree.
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

		// Right side: data_panel's center is switched among dummy_panel, scroll_job_info_panel and
		// act_info_panel as the selection changes.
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

		dummy_panel = new JPanel();
		dummy_panel.setBorder(
			new LineBorder(TWGConsoleColor.getBlackColor())
		);
		data_panel.add(dummy_panel, "Center");
		split_pane = new TWGSplitPane(0);
		split_pane.add(jobs_panel, "West");
		split_pane.add(data_panel, "East");

		this.setLayout(new BorderLayout());
		split_pane.setSplitBarPosition(0.35f);
		this.add(split_pane, "Center");
		this.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));

		// Only jobs_tree listens at this point; status_tree is registered further down, and
		// task_tree gets no listener.
		jobs_tree.addTreeListViewListener(this);

		// make our task images
		complete_act_icon = new ImageIcon(UFImageLoader.getImage(
						  "/com/syrerio/twg/scheduler/images/cmjbat16.gif")
		);
		// Each icon gets a localized description from the bundle, which becomes the image's
		// accessible text.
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
		// Job view title; showJobData sets it to the job caption and jobRenamed updates it.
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
		// Emptied and refilled by showJobData with either the next-execution line or one row per
		// execution on the filtered day.
		job_execution_panel = new JPanel(new GridBagLayout());
		job_next_text = new JLabel();
		job_next_text.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
			      "com.syrerio.twg.scheduler.SchedulerResources",
			      schedulerResources,
			      "SchedRepeatExecutionAccessibleDesc")
		);

		// A fresh delimiter label is made for every row because a Swing component can sit in only
		// one container position; adding the same label again would move it.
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
		// job_text wraps the grid panel job_text_2, which has three columns: caption, delimiter
		// and value.
		job_text.add(job_text_2, "Center");

		// Row 0 is the job status, row 1 a blank spacer across all three columns, rows 2 to 8 the
		// activation counts, row 9 another spacer and row 10 the execution panel.
		makeGridBagLayoutItem(job_text_2, job_status_label, 0, 0, 1, 1, 0, 0, i);
		makeGridBagLayoutItem(job_text_2, colon_delimiter, 1, 0, 1, 1, 0, 0, i);
		// The value column gets weightx 1 so it takes any spare width, while caption and delimiter
		// keep their preferred sizes.
		makeGridBagLayoutItem(job_text_2, job_status_text, 2, 0, 1, 1, 1, 0, i);
		makeGridBagLayoutItem(job_text_2, new JLabel(" "), 0, 1, 3, 1, 1, 0, i);
		makeGridBagLayoutItem(job_text_2, job_active_label, 0, 2, 1, 1, 0, 0, i);

		colon_delimiter = new JLabel(NLSUtilities.getNLSString(
					"com.syrerio.twg.scheduler.SchedulerResources",
					schedulerResources, "SchedTitleDelimiter")
		);
		colon_delimiter.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
			     schedulerResources, "SchedTitleDelimiterAccessibleDesc")
		);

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
		makeGridBagLayoutItem(job_text_2, job_execution_panel, 0, 10, 3, 1, 1, 0, i);

		// Setup our label panel...
		properties_panel = new ImagePanel(new BorderLayout());
		// Filled by showJobData with one row per job property that applies; hidden when none do.
		properties_panel_2 = new JPanel(new GridBagLayout());
		properties_label_2 = new JLabel();
		properties_panel.add(properties_panel_2, "Center");

		// Tree of the job's tasks under their parent task groups; showJobData clears and rebuilds
		// it on each call.
		task_tree = new UFTreeListView(1);
		String tmparray[] = new String[1];
		tmparray[0] = job_title.getText();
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

		// Column holding title, counts grid, properties and task tree, shown through a scroll
		// pane.
		job_info_panel = new JPanel(new GridBagLayout());
		
		// Create a scrollpane that will contain our panel...
		scroll_job_info_panel = new JScrollPane(job_info_panel);

		scroll_job_info_panel.setBorder(
				new LineBorder(TWGConsoleColor.getBlackColor())
		);

		// Hidden until showJobData runs.
		job_info_panel.setVisible(false);

		// All four rows get weightx 1; only task_tree on row 3 gets weighty 1, so it takes any
		// extra height.
		makeGridBagLayoutItem(job_info_panel, job_title, 0, 0, 1, 1, 1, 0, null);
		makeGridBagLayoutItem(job_info_panel, job_text, 0, 1, 1, 1, 1, 0, null);
		makeGridBagLayoutItem(job_info_panel, properties_panel, 0, 2, 1, 1, 1, 0, null);
		// Row 2 is where showJobData re-adds properties_panel when the job has at least one
		// property line.
		makeGridBagLayoutItem(job_info_panel, task_tree, 0, 3, 1, 1, 1, 1, null);

		// The following sets up the JPanel that contains the Activation
		// information.
		// act_panel is a JPanel thats BorderLayout based
		act_panel = new JPanel(new BorderLayout());
		// Activation view title, set to the activation caption and the job caption.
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
		// Scroll pane around act_text_2, the grid of client status counts.
		act_text = new JScrollPane();

		act_text_2 = new JPanel(new GridBagLayout());

		// Rows: status, spacer, pending, active, suspend (SchedDisabled text), complete, failed,
		// offline, skipped, each with caption, delimiter and count.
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

		act_text.setViewportView(act_text_2);
		act_panel.add(act_text, "Center");
		// Systems of the shown activation, grouped under one status node per status; sorted, and
		// listened to by this panel for selection, popup and open events.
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
		status_tree.setAsSorted(1);
		status_tree.addTreeListViewListener(this);

		// Group nodes carry the data type Group, which the popup builder, the exec command and the
		// exports test to tell them from System nodes.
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
		// Counts grid above, status tree below, with the split bar at 0.4.
		act_info_panel = new TWGSplitPane(1);
		act_info_panel.add(act_panel, "North");
		act_info_panel.add(status_tree, "South");
		act_info_panel.setSplitBarPosition(0.4f);
		act_info_panel.setBorder(
			new LineBorder(TWGConsoleColor.getBlackColor())
		);
		// Hidden until an activation is shown.
		act_info_panel.setVisible(false);
		// Both lists start empty; add_all_jobs and the callbacks fill them in step with jobs_tree.
		job_list = new Vector();
		activation_list = new Vector();
		current_job = null;
		current_activation = null;
		closed = false;
		selected_system = null;
		selected_group = null;
		delete_act_in_progress = 0;

		// Short date format of the default locale, adjusted below when its pattern has a two-digit
		// year.
		dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

		// Widen a two-digit year pattern to a four-digit one
		if (dateFormat instanceof SimpleDateFormat) {
			String fmt = ((SimpleDateFormat) dateFormat).toPattern();
			// Example: pattern M/d/yy has yy at index 4; after index++ the split gives M/d/y and
			// y, and inserting yy yields M/d/yyyy. Patterns already holding yyyy, or with no yy at
			// all, are left unchanged.
			if (fmt.indexOf("yyyy") == -1) {
				int index = fmt.indexOf("yy");
				if (index != -1) {
					index++;
					String s1 = fmt.substring(0, index);
					String s2 = fmt.substring(index);
					fmt = s1 + "yy" + s2;
					((SimpleDateFormat) dateFormat).applyPattern(fmt);
				}
			}
		}
		timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
		// Both formats use the default time zone, so activation and trigger dates show in local
		// time.
		dateFormat.setTimeZone(TimeZone.getDefault());
		timeFormat.setTimeZone(TimeZone.getDefault());
		// No wait cursor is pending yet.
		busy = 0;

		// Load all jobs later on the Swing event thread.
		SwingUtilities.invokeLater(new AddAllJobsRunnable());

	}

	
	/**
	 * Returns an image based on what status state the activation is currently in.
	 *
	 * @param state - the current status of the activation, e.g. complete, in error, etc.
	 * @return ImageIcon - An image representing the activation's current state
	 */
	protected ImageIcon getImageForActivation(int state)
	{

		// States 2 and 6 get the active-with-error icon, -1 the complete icon and -2 the
		// complete-with-error icon; every other value, including -3 which showJobData counts as
		// cancelled, gets the plain active icon.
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

		// closed makes the body run once; any later call returns at once.
		if (!closed)
		{
			closed = true;
			// Unregister UIC notification listener

			TWGRemoteJobManager.removeListener(this);
			// Both listener registrations made in add_all_jobs are undone here, so the remote job
			// manager and the object layer stop calling this panel.
			TWGConObject.DeregisterListener(this);
			// Remove tree listener
			if (jobs_tree != null)
			{
				// The panel listens to jobs_tree and status_tree; each is detached before its
				// reference is dropped.
				jobs_tree.removeTreeListViewListener(this);
				jobs_tree = null;
			}

			if (status_tree != null)
			{
				status_tree.removeTreeListViewListener(this);
				status_tree = null;
			}
			
			// Everything after this only drops references; no component is removed from the panel.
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
		// Remembers the activation named by job_act so it is selected only after the whole tree is
		// built.
		SchedulerData hilite = null;
		Object[] args = new Object[2];
		// Pattern for activation captions; argument 0 is the formatted date and argument 1 the
		// formatted time.
		String date_format = NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedDateFormat");

		// Register UIC notification listener
		TWGRemoteJobManager.addListener(this);
		// Registered here, not in the constructor, so notifications start once loading runs;
		// cleanup removes both registrations.
		TWGConObject.RegisterListener(this);

		// Request the job identifiers
		long[] ids = TWGRemoteJob.getAllIdentifiers();
		// Each job ID gives one Job node, which reaches the tree only when it has an activation to
		// show or passes the checks after the activation loop.
		for (int i = 0; i < ids.length; i++)
		{
			// For each job request the job
			TWGRemoteJob remote_job = TWGRemoteJob.find(ids[i]);

			// The Job node keeps the job ID; disabled jobs switch to the gray icon.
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

				// Non-deletable jobs with at least one activation take their task's image; when
				// the task is not found the job keeps its job icon.
				if (acts.length > 0)
				{
					TWGConTask conTask = (TWGConTask)TWGConObject.FindObject(remote_job.getTaskIdentifier());

					if (conTask != null)
					{
						job.setImage(conTask.getImage(2));
					}

				}

			}
			
			// Counts activations placed under this job; the Job node is added to the tree and
			// job_list just before the first one.
			int add_count = 0;
			for (int j = 0; j < acts.length; j++)
			{
				// Request the activation
				TWGRemoteJobActivation remote_act = remote_job.findActivation(acts[j]);

				// Set a flag for whether or not this activation will be added to the tree
				boolean do_add = true;

				// Get the activation's date
				Date act_date = remote_act.getDate();

				// With a day filter an activation is kept only if its day, month and year equal
				// those of date in the default calendar; the time of day is ignored. Example:
				// filter 5 March 00:00 keeps an activation at 5 March 23:30 and drops one at 6
				// March 00:10.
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
					if (add_count == 0)
					{
						// If this is the first activation that will be added to the tree, then add
						// the job as well
						jobs_tree.addNode(jobs_tree.getRoot(), job);
						job_list.addElement(job);
					}

					// args is reused for every activation; MessageFormat reads it immediately, so
					// overwriting it on the next pass is harmless.
					args[0] = dateFormat.format(act_date);
					args[1] = timeFormat.format(act_date);

					// Activation node: caption from date_format, icon from the status, the job ID
					// as ID, and the activation ID as object data; that pair is how every later
					// lookup finds it.
					SchedulerData activation_node = new SchedulerData(MessageFormat.format(date_format, args), getImageForActivation(remote_act.getStatus()), ids[i], "Activation", acts[j]);

					// Add the activation
					jobs_tree.addNode(job, activation_node);

					activation_list.addElement(activation_node);

					add_count++;

					if (job_act != null)
					{

						// Matches the requested activation on both job ID and activation ID.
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
		// Expanded so every activation is visible once loading ends.
		jobs_tree.expandAll();
		
		// If one of the added activations was requested, then select its node
		// after loading all of the tree's data
		if (hilite != null)
		{
			// The activation view and the console menu are updated directly here, and job_act is
			// cleared so jobActivationCreated does not select the same activation again.
			jobs_tree.selectNode(hilite);
			current_activation = hilite;
			showActivationData();
			update_console_menu();
			job_act = null;
		}

	}

	
	/**
	 * Reapplies colors whenever the window's attributes change.
	 */
	public void windowAttributesChanged(WindowAttributeEvent event)
	{
		updateWithNewAttributes(event.getWindowAttributes());
	}

	
	/**
	 * Passes the trees and text panes, the title labels, and the plain labels and panels as three
	 * groups to applyColors, then revalidates and repaints the panel.
	 */
	public void updateWithNewAttributes(WindowAttributes windowAttributes)
	{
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
		
		invalidate();
		validate();
		repaint();
	}

	
	/**
	 * Adds under a task node in task_tree a chain of nested nodes for the subtask's menu path, but
	 * only when the task has at least two scheduled, non-interactive subtasks.
	 */
	private void addSubtaskTree(SchedulerData task, TWGSubtask subtask)
	{
		TWGTaskMenuList menu_list = subtask.getMenu();

		// Check how many scheduled, non-interactive subtasks this same task has
		Enumeration e = subtask.getConTask().getAllSubtasks();
		// Counting stops at 2, because below only fewer than two versus two or more matters.
		int count = 0;
		
		while (e.hasMoreElements())
		{
			TWGSubtask subtaskcheck = (TWGSubtask)e.nextElement();
			
			if (!subtaskcheck.isInteractive() && subtaskcheck.isScheduled())
			{
			
				count++;
				
				if (count > 1)
				{
					break;
				}
				
			}

		}
		
	    int menu_count;
	    
	    // Example: a task with one scheduled non-interactive subtask gets no extra nodes; with two
	    // or more and a menu whose nested count is 2, keys 0 and 1 become the chain task, key 0,
	    // key 1. An empty first menu key also yields no nodes.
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

	    SchedulerData parent = task;

	    for (int i = 0; i < menu_count; i++)
	    {
	        String subtask_text = menu_list.getKeyAt(i);
	        // Each menu node reuses the task's image and ID and has type TaskGroup.
	        SchedulerData subtask_data = new SchedulerData(subtask_text, task.getImage(), task.getID(), "TaskGroup");
	        task_tree.addNode(parent, subtask_data);
	        // Each new node becomes the parent of the next, so the keys nest one inside the other
	        // rather than sitting side by side.
	        parent = subtask_data;
	    }
	}

	/**
	 * Switches the right side to the job view and fills it from the remote job: enabled state,
	 * activation counts by status, next or same-day executions, property lines and the task tree.
	 * current_job must be set; the trigger and activation callbacks call it again whenever the
	 * shown job changes.
	 */
	protected void showJobData() 
	{
		Insets insets = new Insets(0, 5, 0, 5);

		job_info_panel.setVisible(true);
		scroll_job_info_panel.setVisible(true);
		act_info_panel.setVisible(false);
		dummy_panel.setVisible(false);
		// BorderLayout lays out only the latest CENTER component, so the other candidates are also
		// hidden explicitly above.
		data_panel.add(scroll_job_info_panel, BorderLayout.CENTER);

		// Paired with show_default_cursor at the end of the method.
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

		// All job counters start from zero on each call; active_value is shared with the
		// activation view.
		active_value = active_error_value = complete_value = complete_error_value = 
			cancelled_value = waiting_value = waiting_error_value = 0;
			
		int[] acts = remote_job.getAllActivationIdentifiers();

		for ( int i = 0; i < acts.length; i++) 
		{
			TWGRemoteJobActivation remote_act = remote_job.findActivation(acts[i]);

			if (remote_act != null) 
			{
				// An activation whose ID equals delete_act_in_progress is left out, so counts
				// refreshed from jobActivationDeleted exclude the one being removed.
				if (remote_act.getID() == delete_act_in_progress) remote_act = null;
			}

			if (date != null && remote_act != null) 
			{
				Date act_date = remote_act.getDate();

				Calendar tCal = Calendar.getInstance();
				tCal.setTime(date);
				Calendar actCal = Calendar.getInstance();
				actCal.setTime(act_date);

				// Same calendar-day test as add_all_jobs; activations on other days are not
				// counted when a filter is set.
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

				// Status values feed the counters as -3 cancelled, -2 complete with errors, -1
				// complete, 1 active, 2 active with errors, 5 waiting and 6 waiting with errors;
				// any other value is not counted.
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

		// Finds the first trigger that lists this job among its attached jobs and takes its next
		// date.
		long[] ids = TWGRemoteTrigger.getAllIdentifiers();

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
					// Setting both indices to their limits ends both loops after the first match,
					// the same effect as a labeled break.
					i = ids.length;
					j = attached_jobs.length;
				}
			}
		}

		// The panel is emptied first because every call adds fresh rows to it.
		job_execution_panel.removeAll();

		//Next execution or all executions on date *date*

		if (date == null)
		{
			job_next_text.setVisible(true);

			// Without a day filter the panel holds a single line: the next execution, or the
			// no-next-execution text when no trigger or next date was found.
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
				// Repeat type 0 is shown as the single next date; other types ask the job manager
				// for the trigger's dates between date and 23:59 of the same day. With no attached
				// trigger nothing is listed.
				if (rc.getRepeatType() == 0)
				{ 
					dates = new Date[1];
					dates[0] = next_date;
				}
				else
				{
					Calendar tCal = Calendar.getInstance();
					tCal.setTime(date);

					// Seconds and milliseconds of last_date keep the values from date; only hour
					// and minute are set.
					tCal.set(Calendar.HOUR_OF_DAY, 23);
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
						// One row per execution; y = i stacks them in date order as returned.
						makeGridBagLayoutItem(job_execution_panel, exec, 0, i, 1, 1, 1.0, 0.0, null);
					}
					dates = null;
				}
			}

		}

		//Properties and task data

		properties_panel_2.removeAll();

		// Hidden first and shown again only if at least one property line is added below.
		properties_panel.setVisible(false);
		scroll_job_info_panel.remove(properties_panel);

		// Row index for the next property line; also decides whether the panel is shown at all.
		int property_count = 0;

		int flags = remote_job.getFlags();
		max_act = remote_job.getMaximumActivations();
		old_act = remote_job.getMaximumActivationAge();

		// Flag bits 1, 2, 4, 8, 0x10 and 0x20 each add one line, with texts SchedOnline,
		// SchedGroupAdd, SchedCompleteAlert, SchedFailureAlert, SchedClientCompleteAlert and
		// SchedClientFailureAlert; the two history lines come between bit 2 and bit 4. Example:
		// flags 0x05, max_act 100 and old_act 9999 give SchedOnline at row 0 and
		// SchedCompleteAlert at row 1.
		if ((flags & 1) != 0) 
		{
			// A new label is made per line, so several can sit in the grid together; the field
			// keeps only the latest one.
			properties_label_2 = new JLabel();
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
			properties_label_2 = new JLabel();
			properties_label_2.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedGroupAdd"));
			properties_label_2.setToolTipText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
				schedulerResources, "SchedGroupAdd"));
			makeGridBagLayoutItem(properties_panel_2, properties_label_2, 0, property_count, 1, 1,
				1.0, 0.0, insets);

			++property_count;
		}

		// Text is SchedHistory1, the number and SchedHistory2 joined by spaces; e.g. max_act 20
		// shows a line with 20, while 100 or more shows none.
		if (max_act < 100)
		{
			properties_label_2 = new JLabel();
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

		// A maximum activation age of 365 days or less gets a line; more (9999) shows nothing.
		if (old_act <= 365)
		{
			// Same pattern with SchedHistory3 and SchedHistory4; e.g. old_act 30 shows a line with
			// 30, old_act 366 shows none.
			properties_label_2 = new JLabel();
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
			properties_label_2 = new JLabel();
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
			properties_label_2 = new JLabel();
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
			properties_label_2 = new JLabel();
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
			properties_label_2 = new JLabel();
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

		// The panel goes back into row 2 of job_info_panel only when at least one line was added.
		if (property_count > 0)
		{
			properties_panel.setVisible(true);
			makeGridBagLayoutItem(job_info_panel, properties_panel, 0, 2, 1, 1, 1.0, 0.0, null);
		}

		// The task tree is rebuilt from scratch on every call.
		task_tree.removeAllNodes(task_tree.getRoot());

		// The two arrays are read in parallel: entry n of each belongs to task n, up to
		// getTaskCount.
		long[] task_ids = remote_job.getTaskIdentifiers();
		String[] subtask_ids = remote_job.getSubtaskIdentifiers();

		for (int taskcount = 0; taskcount < remote_job.getTaskCount(); taskcount++) 
		{
			// Tasks that cannot be found locally are skipped.
			TWGConTask con_task = (TWGConTask)TWGConObject.FindObject(task_ids[taskcount]);
			if (con_task != null) 
			{
				Vector parent_vector = new Vector();

				TWGConTask parent_task = con_task.getParent();
				
				// Walks up from the task's parent, collecting ancestors nearest first; an ancestor
				// without a name is captioned with its ID instead.
				while (parent_task != null) 
				{
					SchedulerData parent_data = 
						new SchedulerData(parent_task.getName(), 
							parent_task.getImage(2), 
							parent_task.ObjectID(), "TaskGroup");

					if (parent_data.getCaption() == null || parent_data.getCaption().length() == 0) 
					{
						parent_data.setCaption(parent_task.getID());
					}

					parent_vector.add(parent_data);

					parent_task = parent_task.getParent();
				}

				SchedulerData previous_parent = null;

				// Ancestors are added root first by reading the vector backwards. Example: task T
				// with parent P and grandparent G gives [P, G]; G goes under the root, P under G,
				// and T later under P.
				if (parent_vector.size() > 0) 
				{
					previous_parent = (SchedulerData)parent_vector.elementAt(parent_vector.size() - 1);
					task_tree.addNode(task_tree.getRoot(), previous_parent);
					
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

				// The subtask chain is built only for tasks with no parent group.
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

		task_tree.refresh();
		task_tree.expandAll();

		show_default_cursor();

		// updateUI reapplies the look-and-feel font to the labels created above.
		updateUI();
	}


	/**
	 * Puts a System node under the status group for its client status and raises that group's
	 * counter, attaching the group node when its counter was 0. Status 0 or 6 goes to pending, 1
	 * to active or suspend, 2 to complete, 3 or 5 to failed, 7 to skipped and 4 to offline; any
	 * other value places nothing and records nothing. Callers refresh the tree and count labels
	 * themselves.
	 */
	protected void addManagedObject( SchedulerData mo, int status )
	{
		if (status == 0 || 
			status == 6) 
		{
			//Pending

			if (pending_value == 0) 
			{
				status_tree.addNode(status_tree.getRoot(), pending_data);
			}

			status_tree.addNode(pending_data, mo);
			++pending_value;
			// Every placed node is also recorded in system_list so later updates can find it by
			// ID.
			system_list.addElement(mo);
		}

		if (status == 1) 
		{
			//Active
			//Check if suspended

			TWGConManagedObject cmo = (TWGConManagedObject)TWGConObject.FindObject(mo.getID());
			// Active clients are split further by the managed object's own state: 2 or 3 puts them
			// under suspend_data, any other state under active_data.
			int mo_state = cmo.getState();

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

    /**
     * Shows the status of the current activation and its systems.
     */
    protected void showActivationData() {
	// Hides the job view and the blank panel and puts act_info_panel in data_panel's center.
	scroll_job_info_panel.setVisible(false);
	act_info_panel.setVisible(true);
	dummy_panel.setVisible(false);
	data_panel.add(act_info_panel, "Center");
	// All counters start from zero because the status tree is rebuilt from scratch below.
	pending_value = 0;
	active_value = 0;
	complete_value = 0;
	failed_value = 0;
	skipped_value = 0;
	offline_value = 0;
        suspend_value = 0;
	show_wait_cursor();
	// A new system_list replaces the old one, so nodes of the previously shown activation are no
	// longer found by the update handlers.
	system_list = new Vector();
	status_tree.removeAllNodes(status_tree.getRoot());
	// The activation's parent in jobs_tree is its Job node; its ID identifies the remote job and
	// is kept in jobid for the run commands.
	SchedulerData job = (SchedulerData)current_activation.getParent();
	jobid = job.getID();
	TWGRemoteJob remote_job = TWGRemoteJob.find(job.getID());
	TWGRemoteJobActivation remote_act = remote_job.findActivation(current_activation.getObjectData());
	status_title.setText(current_activation.getCaption() + " : " + job.getCaption());
	int status = remote_act.getStatus();
	// Status text: -2 complete with errors, -1 complete, -3 cancelled, 5 or 6 waiting; every other
	// value is shown as active.
	switch (status) {
	case -2:
	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
							  schedulerResources, 
							  "SchedCompleteErrors"));
	    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
												 schedulerResources, 
												 "SchedCompleteErrorsJobValueAccessibleDesc"));
	    break;
	case -1:
	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
							  schedulerResources, 
							  "SchedComplete"));
	    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
												 schedulerResources, 
												 "SchedCompleteJobValueAccessibleDesc"));
	    break;
	case -3:
	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
							  schedulerResources, 
							  "SchedCancelled"));
	    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
												 schedulerResources, 
												 "SchedCancelledJobValueAccessibleDesc"));
	    break;
	case 5:
	case 6:
	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
							  schedulerResources, 
							  "SchedWait"));
	    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
												 schedulerResources, 
												 "SchedWaitJobValueAccessibleDesc"));

	    break;
	default:
	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
							  schedulerResources, 
							  "SchedActive"));
	    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
												 schedulerResources, 
												 "SchedStatusJobValueAccessibleDesc"));
	    break;
	}
	// Each client ID that resolves to a managed object becomes a System node placed by its
	// per-client status; other objects are skipped.
	long[] moids = remote_act.GetClientMoids();
	for (int i = 0; i < moids.length; i++) {
	    TWGConObject c = TWGConObject.FindObject(moids[i]);
	    if (c instanceof TWGConManagedObject) {
		TWGConManagedObject mo = (TWGConManagedObject)c;
		SchedulerData data = new SchedulerData(mo.getName(), 
					     mo.getCurrentImage(1),
					     mo.ObjectID(),
                                             "System");
		// The activation's status is no longer needed, so the variable is reused for each client's
		// status.
		status = remote_act.GetClientStatus(moids[i]);
		addManagedObject(data, status);
	    }
	}
	status_tree.refresh();
	pending_count.setText(Integer.toString(pending_value));
	active_count.setText(Integer.toString(active_value));
	complete_count.setText(Integer.toString(complete_value));
	failed_count.setText(Integer.toString(failed_value));
	skipped_count.setText(Integer.toString(skipped_value));
	offline_count.setText(Integer.toString(offline_value));
        suspend_count.setText(Integer.toString(suspend_value));
	// When the job's subtask is found and is not targeted, every count reads SchedNA instead of a
	// number.
	long task_id = remote_job.getTaskIdentifier();
	TWGConTask conTask = (TWGConTask)TWGConObject.FindObject(task_id);
	if (conTask != null) {
	    TWGSubtask subtask = conTask.getSubtask(remote_job.getSubtaskIdentifier());
	    if (subtask != null && !subtask.isTargeted()) {
		pending_count.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
								schedulerResources, 
								"SchedNA"));
		active_count.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
							       schedulerResources, 
							       "SchedNA"));
		complete_count.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
									 schedulerResources, 
									 "SchedNA"));
		failed_count.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
							       schedulerResources, 
							       "SchedNA"));
		skipped_count.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
									schedulerResources, 
									"SchedNA"));
		offline_count.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
								schedulerResources, 
								"SchedNA"));
		suspend_count.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
								schedulerResources, 
								"SchedNA"));
	    }
	}
	show_default_cursor();
	updateUI();
    }

    /**
     * View the log of a job activation.
     */
    public void show_log(SchedulerData act) {
	// Opens the activation's log titled with activation caption, SchedTitleDelimiter and job
	// caption; show_system_log passes the system's ID where this passes 0.
	show_wait_cursor();
	SchedulerData job = (SchedulerData)act.getParent();
	TWGRemoteJob remote_job = TWGRemoteJob.find(job.getID());
	TWGRemoteJobActivation remote_act = remote_job.findActivation(act.getObjectData());
	String log_name = remote_act.GetLogName();
	TWGLogViewer.showLog(log_name, act.getCaption() + " " + 
			     NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
						       schedulerResources, 
						       "SchedTitleDelimiter") + 
			     " " + job.getCaption(),
			     activator.getMainConsole(), act.getImage(), 0);
	show_default_cursor();
    }

    
    /**
     * View a system's log for a job activation.
     */
    public void show_system_log(SchedulerData act, SchedulerData system) {
	show_wait_cursor();
	SchedulerData job = (SchedulerData)act.getParent();
	TWGRemoteJob remote_job = TWGRemoteJob.find(job.getID());
	TWGRemoteJobActivation remote_act = remote_job.findActivation(act.getObjectData());
	String log_name = remote_act.GetLogName();
	// Same log as show_log, titled system, activation and job; the system ID is narrowed to int
	// for the viewer.
	TWGLogViewer.showLog(log_name, system.getCaption() + " " + 
			     NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
						       schedulerResources, 
						       "SchedTitleDelimiter") + 
			     " " + act.getCaption() + " " +
			     NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
						       schedulerResources, 
						       "SchedTitleDelimiter") + 
			     " " + job.getCaption(),
			     activator.getMainConsole(), act.getImage(), (int)system.getID());
	show_default_cursor();
    }

  /*
   * Reacts to events from the jobs tree and the status tree and builds the
   * context popup menus for systems, groups, jobs and activations.
   */
  public void ufTreeListViewEvent(UFTreeListViewEvent evt) {
    // popup stays null unless a branch below builds a menu; only a non-null menu is shown.
    JPopupMenu popup = null;
    Object evt_object = evt.getTopic();

    switch ((int) evt.getType()) {
    // Selection: in status_tree a System node with a positive ID becomes selected_system and
    // anything else selected_group; in jobs_tree a Job node shows the job view and clears the
    // status selection, while an Activation node shows the activation view.
    case 1:
      if (evt_object instanceof SchedulerData) {
        SchedulerData data_object = (SchedulerData) evt_object;

        if (evt.getSource() == status_tree) {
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
          if (data_object.getDataType() == "Job") {
            current_job = data_object;
            // current_activation is cleared so job commands act on this job rather than an
            // activation's parent.
            current_activation = null;

            showJobData();

            selected_system = null;
            selected_group = null;
            update_console_menu();
          }

          if (data_object.getDataType() == "Activation") {
            current_job = null;
            current_activation = data_object;
            showActivationData();
            update_console_menu();
          }
        }
      }
      break;
    // Popup request: builds a menu for the node at the event and shows it at the event point in
    // the tree it came from.
    case 2:
      if (evt.getSource() == status_tree) {
        if (evt_object instanceof SchedulerData) {
          SchedulerData data_object = (SchedulerData) evt_object;

          if (data_object.getDataType() == "System" &&
              data_object.getID() > 0) {
            // The node is selected first so the export and exec commands, which read status_tree's
            // selection, include it.
            status_tree.selectNode(data_object);

            DefaultMutableTreeNode[] nodes = status_tree.getSelectedNodes();

            popup = new JPopupMenu();

            // View system log is offered only when exactly one node is selected.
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

            // Run is disabled when the shown activation's job reports a deleted task; jobid comes
            // from showActivationData.
            TWGRemoteJob remote_job = TWGRemoteJob.find(jobid);

            if (remote_job != null && remote_job.isTaskDeleted()) {
              mi.setEnabled(false);
            }
          }

          if (data_object.getDataType() == "Group") {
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

        // With no node at the event, only Find is offered.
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
        if (evt_object != null) {
          if (evt_object instanceof SchedulerData) {
            SchedulerData data_object = (SchedulerData) evt_object;

            if (data_object.getDataType() == "Job") {
              TWGRemoteJob remote_job =
                TWGRemoteJob.find(data_object.getID());
              // Activation IDs are read only to decide whether delete-all-activations is enabled.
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

              // Modify is off for non-deletable jobs and for jobs whose task was deleted.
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

              // Run additionally needs console.areAllTargetsAllowed to accept the job.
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

              // Only the item that changes the job's current state is active, and neither is for
              // non-deletable jobs.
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

              // Deleting all activations needs at least one activation and is not offered in the
              // day-filtered view.
              if (acts.length == 0 ||
                  date != null) {
                mi.setEnabled(false);
              }

              // The popup's node becomes current_job so the chosen command acts on it, while the
              // right side keeps showing what it showed.
              current_job = data_object;
            }

            if (data_object.getDataType() == "Activation") {
              TWGRemoteJob remote_job =
                TWGRemoteJob.find(data_object.getID());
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

              // Cancel is off once the status is -1, -2 or -3, the values shown as complete,
              // complete with errors and cancelled.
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

              // The popup's activation becomes current_activation for the chosen command without
              // refreshing the view.
              current_activation = data_object;
            }
          }
        }
        else {
          // With no node: offer building a new job and Find.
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
    // Open request: a System node opens its log through SchedulerRunTask with the same six
    // parameters as view_system_log; a Job node opens the job dialog and an Activation node the
    // activation dialog.
    case 3:
      if (evt_object instanceof SchedulerData) {
        SchedulerData data_object = (SchedulerData) evt_object;

        if (evt.getSource() == status_tree) {
          if (data_object.getDataType() == "System" &&
              data_object.getID() > 0) {
            status_tree.selectNode(data_object);

            // The receiving task reads these by position: console, main console, bundle name,
            // bundle, activation node, system node.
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
    // Clears selection state: in status_tree only system and group; in jobs_tree also job and
    // activation, and the blank panel goes back in place.
    case 10:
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

   /**
    * Button and menu item actions are processed here
    * @param e java.awt.event.ActionEvent
    */
   public synchronized void actionPerformed(ActionEvent e) {
      // Dispatches on the command string set on each menu item; an unknown command is only logged.
      String cmd = e.getActionCommand();
      // Repaints at once so the screen is current before a dialog or request starts.
      paintImmediately(getBounds());
      if (cmd.equals("build_job")) { //$NON-NLS-1$
         show_wait_cursor();
         SchedulerJobDialog dlg = new SchedulerJobDialog(activator.getMainConsole(), null);
         dlg.setVisible(true);
         show_default_cursor();
      } else if (cmd.equals("modify_job")) { //$NON-NLS-1$
         show_wait_cursor();
         SchedulerData data = null;
         // Job commands use current_job, or the parent Job node of current_activation when no job
         // is selected; with neither, nothing happens.
         data = current_job;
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
            // Without delete prompting option stays 0, which equals JOptionPane.YES_OPTION, so the
            // delete goes ahead unasked; with prompting, any answer but Yes cancels.
            if (activator.getMainConsole().getGUIAttributes().isDeletePromptingSet(3)) {
               option = TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedDeleteJobConfirm"), NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedDeleteJob"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            }
            if (option != JOptionPane.YES_OPTION)
               data = null;
         }
         if (data != null) {
            ArrayList parms = new ArrayList();
            parms.add(console);
            // The job ID goes boxed as a Long; the request runs through
            // SchedulerRunTask.processRunnable with the console.
            parms.add(new Long(data.getID()));
            SchedulerRunTask.processRunnable(console, new SchedulerRunTask(3, parms));
         }
      } else if (cmd.equals("delete_act")) { //$NON-NLS-1$
         if (current_activation != null) {
            int option = 0;
            if (activator.getMainConsole().getGUIAttributes().isDeletePromptingSet(3)) {
               option = TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedDeleteHistoryConfirm"), NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedDeleteHistory"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            }
            if (option == JOptionPane.YES_OPTION) {
               ArrayList parms = new ArrayList();
               parms.add(console);
               // Here the whole activation node is passed rather than its IDs.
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
            // Job ID as Long and activation ID as Integer together identify the activation to
            // cancel.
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
            // Slot 5 is null here, where view_system_log passes the selected system node.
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
            // Enable and disable share one request kind, told apart by the Boolean in slot 2.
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
            // A cancelled or empty input leaves the job name unchanged.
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
         // Collects managed-object IDs from status_tree's selection: every child of a selected
         // Group node and each selected System node; the job run is jobid, the job of the shown
         // activation.
         LongValueSet moids = new LongValueSet();
         DefaultMutableTreeNode[] nodes = status_tree.getSelectedNodes();
         for (int i=0; i<nodes.length; i++) {
            SchedulerData node = (SchedulerData)nodes[i];
            if (node.getDataType() == "Group") {
               for (int j=0; j<node.getChildCount(); j++)
                  moids.InsertValue(((SchedulerData)node.getChildAt(j)).getID());
            } else if (node.getDataType() == "System")
               moids.InsertValue(((SchedulerData)nodes[i]).getID());
         }
         ArrayList parms = new ArrayList();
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
         // The _all variants pass null, which exports every status group under the root.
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
      // A changed trigger can move the next execution, so an open job view is rebuilt.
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
      // Scans job_list for an existing node with this job ID so a job already listed is not added
      // twice.
      SchedulerData data = null;
      while (data == null && e.hasMoreElements()) {
         data = (SchedulerData)e.nextElement();
         if (data.getID() != job.getIdentifier())
            data = null;
      }
      if (data == null) {
         // With a day filter, a new job is shown only if checkDateForJob finds one of its triggers
         // firing that day.
         if (date == null || checkDateForJob(job)) {
			 SchedulerData new_job = new SchedulerData(job.getLabel(), scheduled_job_icon, job.getIdentifier(), "Job");
			 if (!job.isEnabled())
				new_job.setImage(unscheduled_job_icon);
			 // Only deletable jobs with a non-empty label are added here; non-deletable jobs
			 // appear through jobActivationCreated when an activation arrives.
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
      // Looks up the deleted job's node; an unknown ID changes nothing.
      SchedulerData data = null;
      while (data == null && e.hasMoreElements()) {
         data = (SchedulerData)e.nextElement();
         if (data.getID() != joid)
            data = null;
      }
      if (data != null) {
         // shown records whether the right side displays this job or its activation, so it can be
         // blanked.
         boolean shown = (data == current_job);
         if (data == current_job) {
            current_job = null;
         }
         // Delete the current activation if it belongs to this job
         Vector vect = new Vector();
         // Collects the current activation only if it belongs to this job; that node leaves
         // activation_list and current_activation is cleared.
         e = activation_list.elements();
         while (e.hasMoreElements()) {
            SchedulerData act = (SchedulerData)e.nextElement();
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
            current_activation = null;
            shown = true;
         }
         if (shown) {
            update_console_menu();
            scroll_job_info_panel.setVisible(false);
            act_info_panel.setVisible(false);
            dummy_panel.setVisible(true);
            data_panel.add(dummy_panel, "Center");
            data_panel.repaint();
         }
         // The collected activation nodes are removed from the job node, then the job node from
         // the root and from job_list.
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
      // Shares the panel's lock with add_all_jobs and actionPerformed, so it cannot run while the
      // tree is being loaded.
      SchedulerData data = null;
      // Check to make sure the activation isn't a duplicate
      Enumeration e = activation_list.elements();
      data = null;
      while (data == null && e.hasMoreElements()) {
         data = (SchedulerData)e.nextElement();
         // A node with both the same job ID and activation ID means the activation is already
         // listed, so nothing is added.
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
         // A job not yet listed is added when the day filter is on and the activation falls on
         // that day.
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
         // Without a filter, an unlisted non-deletable job is added with its task's image,
         // matching how add_all_jobs shows such jobs.
         if (data == null && date == null && !act.getJob().isUserDeletable()) {
            data = new SchedulerData(act.getJob().getLabel(), scheduled_job_icon, act.getJob().getIdentifier(), "Job");
            TWGConTask conTask = (TWGConTask)(TWGConObject.FindObject(act.getJob().getTaskIdentifier()));
            if (conTask != null)
               data.setImage(conTask.getImage(2));
            jobs_tree.addNode(jobs_tree.getRoot(), data);
            jobs_tree.refresh();
            job_list.addElement((Object)data);
         }
         if (data != null) {
            Object[] formatArgs = new Object[2];
            String formatStr = NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources",
                                      schedulerResources,
                                      "SchedDateFormat");  //$NON-NLS-1$
            formatArgs[0] = dateFormat.format(act.getDate());
            formatArgs[1] = timeFormat.format(act.getDate());
            // New activations start with active_act_icon; jobActivationUpdated changes it when the
            // status changes.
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
            // If this is the requested activation, it is selected and shown, and job_act is
            // cleared.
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
      // An open job view is recomputed so its counts include the new activation.
      if (current_job != null && current_job.getID() == act.getJob().getIdentifier())
         showJobData();
   }

	/**
	 * Event triggered when activation is updated
	 * Action a) Update the activation's icon in the navigation tree and, if the activation is being shown, its status text
	 *        b) If an Activation related Job details is being shown get the updated details of the Job 
	 */
    public void jobActivationUpdated(TWGRemoteJobActivation act, int status) {
        // Finds the node by job ID and activation ID; without a match only the open views are
        // updated.
        Enumeration e = activation_list.elements();
        SchedulerData data = null;
        
        while (data == null && e.hasMoreElements()) {
            data = (SchedulerData)e.nextElement();
            if (data.getID() != act.getJob().getIdentifier())
                data = null;
            else if (data.getObjectData() != act.getID())
                data = null;
        }
        if (data != null) {
            // found activation
            data.setImage(getImageForActivation(status));
            // The icon follows the new status through getImageForActivation; a repaint suffices
            // because the node itself was changed.
            jobs_tree.repaint();
        }
        
        // update the status text if this activation
        // is showing.
        if (current_activation != null &&
            current_activation.getID() == act.getJob().getIdentifier() && 
            current_activation.getObjectData() == act.getID()) {
            // Same status-to-text mapping as showActivationData, but with the Act accessible
            // descriptions.
            switch (status) {
            	case -3:
            	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedCancelled"));
                    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedCancelledActAccessibleDesc"));
            	break;
            	case -2:
            	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedCompleteErrors"));
                    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedCompleteErrorsActAccessibleDesc"));
            	break;
            	case -1:
            	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedComplete"));
                    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedCompleteActAccessibleDesc"));
            	break;
            	case 5:
            	case 6:
            	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedWait"));
                    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedWaitActAccessibleDesc"));
            	break;
            	default:
            	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedActive"));
                    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedActiveActAccessibleDesc"));
            	break;
            }
            status_text.repaint();
            // The menu is rebuilt because Cancel depends on the status.
            update_console_menu();
        }           
           
        if (current_job != null && current_job.getID() == act.getJob().getIdentifier()) {
            showJobData();
        }
    }

  
   /** 
    * Event triggered when activation clients get updates
    * 
    * It check if the activation of the updated client is being shown
    * It finds whether an entry of that client exists in the status tree;
    * if yes removes it from its status node and then re-enters it
    * under the node for its new status. 
    */ 
    public void jobActivationClientUpdated(TWGRemoteJobActivation act, long moid, int status) {
        // Only the activation on screen is updated; clients of other activations are ignored.
        if (current_activation != null &&
            current_activation.getID() == act.getJob().getIdentifier() && 
            current_activation.getObjectData() == act.getID()) {
            Enumeration e = system_list.elements();
            SchedulerData data = null;
            while (data == null && e.hasMoreElements()) {
                data = (SchedulerData)e.nextElement();
                if (data.getID() != moid) data = null;
            }
            // A client not yet in system_list is added under its status group and the counts are
            // shown again.
            if (data == null) { 
                // the client is not in the status tree yet, add it
                TWGConObject c = TWGConObject.FindObject(moid);
                if (c instanceof TWGConManagedObject) {
                	TWGConManagedObject mo = (TWGConManagedObject)c;
                	data = new SchedulerData(mo.getName(), mo.getCurrentImage(0x01), mo.ObjectID(), "System");
                	addManagedObject(data, status);
                
                	status_tree.refresh();
                
                	pending_count.setText(Integer.toString(pending_value));
                	active_count.setText(Integer.toString(active_value));
                	complete_count.setText(Integer.toString(complete_value));
                	failed_count.setText(Integer.toString(failed_value));
                	skipped_count.setText(Integer.toString(skipped_value));
                	offline_count.setText(Integer.toString(offline_value));             	
                	act_info_panel.repaint();  
                }
            }          
            else {
            	// remove the client from its old status node; an emptied status node is removed too
            	SchedulerData parent_data = (SchedulerData)data.getParent();
            	// nodes is reused as the one-element argument for each removal below.
            	SchedulerData[] nodes = new SchedulerData[1];
            	nodes[0] = data;
            	status_tree.removeNodes(parent_data, nodes);
            	status_tree.refresh();
            	if (parent_data == pending_data) {
            		pending_value--;
            		if (pending_value == 0) {
            			nodes[0] = pending_data;
            			status_tree.removeNodes(status_tree.getRoot(), nodes);
            			status_tree.refresh();
            		}
            	}
            	else if (parent_data == active_data) {
            		active_value--;
            		if (active_value == 0) {
            			nodes[0] = active_data;
            			status_tree.removeNodes(status_tree.getRoot(), nodes);
            			status_tree.refresh();
            		}
            	}
            	else if (parent_data == complete_data) {
            		complete_value--;
            		if (complete_value == 0) {
            			nodes[0] = complete_data;
            			status_tree.removeNodes(status_tree.getRoot(), nodes);
            			status_tree.refresh();
            		}
            	}
            	else if (parent_data == failed_data) {
            		failed_value--;
            		if (failed_value == 0) {
            			nodes[0] = failed_data;
            			status_tree.removeNodes(status_tree.getRoot(), nodes);
            			status_tree.refresh();
            		}
            	}
            	else if (parent_data == skipped_data) {
            		skipped_value--;
            		if (skipped_value == 0) {
            			nodes[0] = skipped_data;
            			status_tree.removeNodes(status_tree.getRoot(), nodes);
            			status_tree.refresh();
            		}
            	}
            	else if (parent_data == offline_data) {
            		offline_value--;
            		if (offline_value == 0) {
            			nodes[0] = offline_data;
            			status_tree.removeNodes(status_tree.getRoot(), nodes);
            			status_tree.refresh();
            		}
            	}
            	else if (parent_data == suspend_data) {
            		suspend_value--;
            		if (suspend_value == 0) {
            			nodes[0] = suspend_data;
            			status_tree.removeNodes(status_tree.getRoot(), nodes);
            			status_tree.refresh();
            		}
            	}

            	// Add its new status node
            	addManagedObject(data, status);
        	
            	status_tree.refresh();

            	pending_count.setText(Integer.toString(pending_value));
            	active_count.setText(Integer.toString(active_value));
            	complete_count.setText(Integer.toString(complete_value));
            	failed_count.setText(Integer.toString(failed_value));
            	skipped_count.setText(Integer.toString(skipped_value));
            	offline_count.setText(Integer.toString(offline_value));
            	suspend_count.setText(Integer.toString(suspend_value));             
            	act_info_panel.repaint();
            }
        }
    }

    
    /**
     * Event triggered when activation client is added
     * No action is taken for this event
     */
    public void jobActivationClientAdded(TWGRemoteJobActivation act, long moid) {
    }

    /**
     * Event triggered when activation is deleted.
     * 
     * a) Search for the Activation Data in the activation list
     * b) If the same Activation is being displayed clear the Activation Data panel and reset it.
     * c) Remove Activation from the list and from the navigation tree
     * d) Update the navigation tree
     * e) If the Job is left without Activations and does not match the selected date, or is not user deletable, remove that Job from the tree and the list
     * f) If the Job is being displayed refresh its data
     */
    public void jobActivationDeleted(TWGRemoteJobActivation act) {
        // Finds the node by job ID and activation ID; an unknown activation changes nothing.
        Enumeration e = activation_list.elements();
        SchedulerData data = null;
        while (data == null && e.hasMoreElements()) {
            data = (SchedulerData)e.nextElement();
            if (data.getID() != act.getJob().getIdentifier())
                data = null;
            else if (data.getObjectData() != act.getID())
                data = null;
        }
        if (data != null) {

            // found activation
            if (data == current_activation) {

                // The activation on screen is gone, so the menu is rebuilt and the blank panel put
                // back.
                current_activation = null;
        
                update_console_menu();
                // display blank job pane
                scroll_job_info_panel.setVisible(false);
                act_info_panel.setVisible(false);
                dummy_panel.setVisible(true);
                data_panel.add(dummy_panel, "Center");
                data_panel.repaint();
            }
                
            // Removed from the list before the tree so later lookups cannot find it.
            activation_list.removeElement(data);
            
            SchedulerData parent_job = (SchedulerData)data.getParent();
            SchedulerData[] nodes = new SchedulerData[1];
            nodes[0] = data;
            jobs_tree.removeNodes(parent_job, nodes);
            jobs_tree.refresh();
            
            // With a day filter, a job left with no activations stays only if one of its triggers
            // still fires that day.
            if (date != null && parent_job.getChildCount() == 0 && !checkDateForJob(act.getJob())) {
                nodes[0] = parent_job;
                jobs_tree.removeNodes(jobs_tree.getRoot(), nodes);
                jobs_tree.refresh();
                current_job = null;
                
                scroll_job_info_panel.setVisible(false);
                act_info_panel.setVisible(false);
                dummy_panel.setVisible(true);
                data_panel.add(dummy_panel, "Center");
                data_panel.repaint();                

                job_list.removeElement(parent_job);
            }
            else if (!act.getJob().isUserDeletable() && parent_job.getChildCount() == 0) {
                nodes[0] = parent_job;
                jobs_tree.removeNodes(jobs_tree.getRoot(), nodes);
                jobs_tree.refresh();
                current_job = null;
                
                scroll_job_info_panel.setVisible(false);
                act_info_panel.setVisible(false);
                dummy_panel.setVisible(true);
                data_panel.add(dummy_panel, "Center");
                data_panel.repaint();                 
                
                job_list.removeElement(parent_job);
           }

            // An open parent job is recounted with this activation excluded through
            // delete_act_in_progress; a removed job already set current_job to null, so this then
            // does nothing.
            if (parent_job == current_job) {
                delete_act_in_progress = act.getID();
                showJobData();
                delete_act_in_progress = 0;
                update_console_menu();
            }
        }

    }

  
    /**
     * Utility function provided to adjust the constraints for various panels
     */ 
     private void makeGridBagLayoutItem(Container cont, Component comp, int x, int y, int w, int h, double weightx, double weighty, Insets i) {
    	 // cont must use a GridBagLayout; any other layout makes this cast throw
    	 // ClassCastException.
    	 GridBagLayout gbl = (GridBagLayout)cont.getLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = w;
        c.gridheight = h;
        c.weightx = weightx;
        c.weighty = weighty;
        // A null insets leaves GridBagConstraints' default of zero padding.
        if (i != null) c.insets = i;
        cont.add(comp);
        // Constraints are set after adding; GridBagLayout applies them at the next layout pass.
        gbl.setConstraints(comp, c);
    }  

    /**
     * Turns every scheduler menu item off, then on again from current_job, current_activation,
     * selected_group and selected_system; called after each selection change and status update.
     */
    public void update_console_menu() {
        TWGRemoteJob remote_job = null;
        TWGRemoteJobActivation remote_act = null;
          
        // disable all items
        if (console.selected_job != null)
            console.selected_job.setEnabled(false);
        console.selected_job_properties.setEnabled(false);
        console.selected_job_execute.setEnabled(false);
        console.selected_job_enable.setEnabled(false);
        console.selected_job_disable.setEnabled(false);
        console.selected_job_rename.setEnabled(false);
        console.selected_job_delete.setEnabled(false);
        console.selected_job_delete_acts.setEnabled(false);
        if (console.export != null)
            console.export.setEnabled(false);
        console.export_csv.setEnabled(false);
        console.export_html.setEnabled(false);
        if (console.selected_act != null)
            console.selected_act.setEnabled(false);
        console.selected_act_open.setEnabled(false);
        console.selected_act_log.setEnabled(false);
        console.selected_act_cancel.setEnabled(false);
        console.selected_act_reexecute.setEnabled(false);
        console.selected_act_delete.setEnabled(false);
        console.selected_system_exec.setEnabled(false);
        console.selected_system_log.setEnabled(false);
          
        // enable all items based on current selection
        if (current_job != null) {
            remote_job = TWGRemoteJob.find(current_job.getID());
            // Activation IDs decide only whether delete-all-activations is enabled.
            int[] acts = remote_job.getAllActivationIdentifiers();
            
            // enable job stuff if user deletable
            if (remote_job.isUserDeletable()) {
                console.selected_job.setEnabled(true);
                console.selected_job_properties.setEnabled(true);
                // Execute needs a task that still exists and all targets allowed.
                if (!remote_job.isTaskDeleted() && console.areAllTargetsAllowed(remote_job))
                    console.selected_job_execute.setEnabled(true);
                console.selected_job_delete.setEnabled(true);
                console.selected_job_rename.setEnabled(true);
                if (remote_job.isEnabled()) 
                    console.selected_job_disable.setEnabled(true);
                else
                    console.selected_job_enable.setEnabled(true);
            }
            // Delete-all-activations is enabled even for non-deletable jobs, but only with
            // activations and no day filter.
            if (acts.length > 0 && date == null) {
                console.selected_job.setEnabled(true);
                console.selected_job_delete_acts.setEnabled(true);
            }
        }

        if (current_activation != null) {
            // An activation node's ID is its job's ID, so the remote job is found from it.
            remote_job = TWGRemoteJob.find(current_activation.getID());
            remote_act = remote_job.findActivation(current_activation.getObjectData());
            console.export.setEnabled(true);
            console.export_csv.setEnabled(true);
            console.export_html.setEnabled(true);
            console.selected_act.setEnabled(true);
            console.selected_act_open.setEnabled(true);
            console.selected_act_delete.setEnabled(true);
            console.selected_act_log.setEnabled(true);
            if (remote_job.isUserDeletable()) {
                console.selected_job.setEnabled(true);
                console.selected_job_properties.setEnabled(true);
                if (!remote_job.isTaskDeleted() && console.areAllTargetsAllowed(remote_job)) {
                    console.selected_job_execute.setEnabled(true);
                    console.selected_act.setEnabled(true);
                    console.selected_act_reexecute.setEnabled(true);
                }
                console.selected_job_delete.setEnabled(true);
                console.selected_job_rename.setEnabled(true);
                if (remote_job.isEnabled()) 
                    console.selected_job_disable.setEnabled(true);
                else
                    console.selected_job_enable.setEnabled(true);
            }
            // Cancel stays off for statuses -1, -3 and -2.
            int status = remote_act.getStatus();
            // activations that are complete, cancelled or failed cannot be cancelled
            if (status != -1 && 
                status != -3 &&
                status != -2)
                console.selected_act_cancel.setEnabled(true);
        }

        // Running on systems needs remote_job, which is set only when a job or an activation is
        // selected.
        if (selected_group != null) {
            if (remote_job != null && !remote_job.isTaskDeleted()) {
                console.selected_system_exec.setEnabled(true);
            }
        }
          
        if (selected_system != null) {
            if (remote_job != null && !remote_job.isTaskDeleted()) {
                console.selected_system_exec.setEnabled(true);
            }
            // View system log needs only a selected system.
            console.selected_system_log.setEnabled(true);
        }
    }

      
    /**
     * This function is used to check whether the date of any trigger the Job is attached to matches the selected date
     */   
     protected boolean checkDateForJob(TWGRemoteJob remote_job) {
        // Returns true when some trigger attached to the job fires on the day of date.
        // Precondition: date is non-null; every caller checks that first.
        TWGRemoteTrigger remote_trigger;
        Date next_date = null;
        
          Calendar tCal = Calendar.getInstance();
          tCal.setTime(date);
          // last_date is 23:59 on the filtered day, with seconds taken from date.
          tCal.set(Calendar.HOUR_OF_DAY, 23);
          tCal.set(Calendar.MINUTE, 59);
          Date last_date = tCal.getTime();
                                   
        boolean ok = false;
        long triggers[] = TWGRemoteTrigger.getAllIdentifiers();
          
          // Stops at the first trigger that passes every test; a trigger failing a later test sets
          // ok back to false and the search goes on.
          for (int i = 0;!ok && i < triggers.length; i++) {
              remote_trigger = TWGRemoteTrigger.find(triggers[i]);
              
              if (remote_trigger != null) {
                long attached_jobs[] = remote_trigger.getAttachedJobs();
                 for (int j = 0; j < attached_jobs.length; j++) {
                         if (attached_jobs[j] == remote_job.getIdentifier())
                        ok = true;
                 } 
              }
            
            // The next firing must exist and not fall after 23:59 of the day. Example: a next
            // firing on 6 March 08:00 fails for filter 5 March.
            if (ok) {
                next_date = remote_trigger.getNextDate();
                if (next_date == null)
                    ok = false;
                else if (next_date.after(last_date))
                    ok = false;
            }
            
            // A trigger whose end date is before date is rejected.
            if (ok) {
                Date end_date = remote_trigger.getEndDate();
                if (end_date != null && end_date.before(date))
                    ok = false;
            }
            
            // Repeat type 1 passes on the checks above; type 0 needs its next date on the same
            // day; any other type needs at least one firing between date and last_date from the
            // job manager.
            if (ok && remote_trigger.getRepeatType() != 1) {            
                if (remote_trigger.getRepeatType() == 0) {
                    tCal = Calendar.getInstance();
                    tCal.setTime(date);
                    
                    Calendar actCal = Calendar.getInstance();
                    actCal.setTime(next_date);
                    
                    if (tCal.get(Calendar.DAY_OF_MONTH) != actCal.get(Calendar.DAY_OF_MONTH) ||
                        tCal.get(Calendar.MONTH) != actCal.get(Calendar.MONTH) ||
                        tCal.get(Calendar.YEAR) != actCal.get(Calendar.YEAR)) {
                        ok = false;
                    }
                } else {
                    Date[] trigger_dates = TWGRemoteJobManager.getTriggerDates(triggers[i], date, last_date, 0x01);
                    if (trigger_dates == null || trigger_dates.length == 0)
                        ok = false;
                }
            }
          }
        
        return ok;
    }

  
     public void show_wait_cursor() {
    	 // Each call must be matched by show_default_cursor. Example: showJobData inside an outer
    	 // wait-cursor block raises busy to 2; its own show_default_cursor lowers it to 1, and the
    	 // console stays busy until the outer call brings it to 0.
    	 busy = busy + 1;
    	 console.setBusy(true);
     }

    
     public void show_default_cursor() {
    	 busy = busy - 1;
    	 // Any value below 1, including a negative one after an unmatched call, clears the busy
    	 // state.
    	 if (busy < 1) {
    		 console.setBusy(false);
    	 }
     }

     
    public void jobRenamed(TWGRemoteJob job, String label) {
        // Finds the job's node, changes its caption and tells the tree the node changed; open
        // titles for this job or its activation are updated too.
        Enumeration e = job_list.elements();
        SchedulerData data = null;
        
        while (data == null && e.hasMoreElements()) {
            data = (SchedulerData)e.nextElement();
            if (data.getID() != job.getIdentifier()) data = null;
        }
        
        if (data != null) {
            // update job name
            data.setCaption(label);
            jobs_tree.nodeChanged(data);
            jobs_tree.repaint();

            if (data == current_job) {
                job_title.setText(label);
                job_title.repaint();
            }
            
            if (current_activation != null && 
                current_activation.getID() == data.getID()) {
                status_title.setText(current_activation.getCaption() +
                                     " " +
                                     NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
                                                               schedulerResources,
                                                               "SchedTitleDelimiter") +
                                     " " +
                                     label);
                status_title.repaint();
            }
        }
    }

    public void jobEnabled(TWGRemoteJob job, boolean flag) {
        Enumeration e = job_list.elements();
        SchedulerData data = null;
        
        while (data == null && e.hasMoreElements()) {
            data = (SchedulerData)e.nextElement();
            if (data.getID() != job.getIdentifier()) data = null;
        }
        
        if (data != null) {
            // The icon follows the enabled state read from the job, not the flag argument.
            if (job.isEnabled()) {
                data.setImage(scheduled_job_icon);
            } else {
                data.setImage(unscheduled_job_icon);
            }
            jobs_tree.repaint();
            
            if (data == current_job) {
                if (job.isEnabled()) {
                    job_status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedEnabled"));
                } else {
                    job_status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedDisabled"));
                }
                // Enable and disable menu items depend on the new state.
                update_console_menu();
            }

            if (current_activation != null && data.getID() == current_activation.getID()) {
                update_console_menu();
            }
        }
    }

    // TWGRemoteJobListener interface
    // Notifications received from Remote Job
    public void jobTaskDeleted(TWGRemoteJob job, boolean all) {
        // Nothing as yet
    }

    
    // TWGConObjectListener interface
    public void BeginNotificationSet() {
        // Start collecting the object IDs of this notification set; they are
        // processed together in EndNotificationSet.
        modified_objects = new LongValueSet(16);
        deleted_objects = new LongValueSet(16);
    }

    public void DeleteObjectNotify(long oid) {
        // Needs BeginNotificationSet to have created the set first.
        deleted_objects.InsertValue(oid);
    }

    public void CreateObjectNotify(TWGConObject obj) {
        // We don't need to be concerned with this for now
    }

    public void ModifiedObjectNotify(TWGConObject obj) {
        // Only managed objects are collected, since only they appear as System nodes.
        if ( obj instanceof TWGConManagedObject )
            modified_objects.InsertValue(obj.ObjectID());
    }

    public void EndNotificationSet() {
        // Modified objects matter only while an activation is shown.
        if ( modified_objects.Length() > 0 && current_activation != null ) {
            for ( int i = 0; i < modified_objects.Length(); i++ ) {
                long oid = modified_objects.GetValue(i);
                TWGConObject c = TWGConObject.FindObject(oid);
                if ( c instanceof TWGConManagedObject ) {
                    TWGConManagedObject mo = (TWGConManagedObject) c;
                    if (system_list != null && mo != null) {
                        Enumeration e = system_list.elements();
                        SchedulerData data = null;
                        while (data == null && e.hasMoreElements()) {
                            data = (SchedulerData) e.nextElement();
                            if (data.getID() != oid)
                                data = null;
                            else {
                                // The node takes the object's current image, then is re-placed so
                                // its group can change.
                                data.setImage(mo.getCurrentImage(1));

                                // node parent
                                SchedulerData parent_data = (SchedulerData) data.getParent();
                                SchedulerData[] nodes = new SchedulerData[1];
                                nodes[0] = data;

                                status_tree.removeNodes(parent_data,(DefaultMutableTreeNode[]) nodes);
                                status_tree.refresh();

                                // new_status rebuilds the client status from the old group:
                                // pending 0, active and suspend 1, complete 2, failed 3, skipped
                                // 7, offline 4. Re-adding with 1 re-reads the object's state, so a
                                // system can move between active and suspend; other groups put it
                                // back where it was.
                                int new_status = 0;

                                // Update the status count
                                // Remove or add child
                                if (parent_data == pending_data) {
                                    pending_value--;
                                    if (pending_value == 0) {
                                        nodes[0] = pending_data;
                                        status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                        status_tree.refresh();
                                    }
                                }
                                if (parent_data == active_data) {
                                    new_status = 1;
                                    active_value--;
                                    if (active_value == 0) {
                                        nodes[0] = active_data;
                                        status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                        status_tree.refresh();
                                    }
                                }
                                if (parent_data == complete_data) {
                                    new_status = 2;
                                    complete_value--;
                                    if (complete_value == 0) {
                                        nodes[0] = complete_data;
                                        status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                        status_tree.refresh();
                                    }
                                }
                                if (parent_data == failed_data) {
                                    new_status = 3;
                                    failed_value--;
                                    if (failed_value == 0) {
                                        nodes[0] = failed_data;
                                        status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                        status_tree.refresh();
                                    }
                                }
                                if (parent_data == skipped_data) {
                                    new_status = 7;
                                    skipped_value--;
                                    if (skipped_value == 0) {
                                        nodes[0] = skipped_data;
                                        status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                        status_tree.refresh();
                                    }
                                }
                                if (parent_data == offline_data) {
                                    new_status = 4;
                                    offline_value--;
                                    if (offline_value == 0) {
                                        nodes[0] = offline_data;
                                        status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                        status_tree.refresh();
                                    }
                                }
                                if (parent_data == suspend_data) {
                                    new_status = 1;
                                    suspend_value--;
                                    if (suspend_value == 0) {
                                        nodes[0] = suspend_data;
                                        status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                        status_tree.refresh();
                                    }
                                }

                                // Re-placed through addManagedObject, which also raises the target
                                // group's counter.
                                addManagedObject(data,new_status);
                                status_tree.refresh();

                                // Update Text
                                pending_count.setText(Long.toString(pending_value));
                                active_count.setText(Long.toString(active_value));
                                complete_count.setText(Long.toString(complete_value));
                                failed_count.setText(Long.toString(failed_value));
                                skipped_count.setText(Long.toString(skipped_value));
                                offline_count.setText(Long.toString(offline_value));
                                suspend_count.setText(Long.toString(suspend_value));

                                act_info_panel.repaint();
                            }
                        }
                    }
                }
            }
        }

        // Deleted objects are removed from status_tree and their group counters lowered, but not
        // placed anywhere again.
        if ( deleted_objects.Length() > 0 ) {  
            for ( int i = 0; i < deleted_objects.Length(); i++ ) {
                long oid = deleted_objects.GetValue(i);
                if (system_list != null) {
                    Enumeration e = system_list.elements();
                    SchedulerData data = null;
                    while (data == null && e.hasMoreElements()) {
                        data = (SchedulerData) e.nextElement();
                        if (data.getID() != oid)
                            data = null;
                        else {
                            // node parent
                            SchedulerData parent_data=(SchedulerData)data.getParent();
                            SchedulerData[] nodes=new SchedulerData[1];
                            nodes[0] = data;

                            status_tree.removeNodes(parent_data,(DefaultMutableTreeNode[]) nodes);
                            status_tree.refresh();

                            int new_status = 0;
                        
                            // Update the status count
                            // Remove or add child
                            if (parent_data == pending_data) {
                                pending_value--;
                                if (pending_value == 0) {
                                    nodes[0] = pending_data;
                                    status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                    status_tree.refresh();
                                }
                            }
                            if (parent_data == active_data) {
                                new_status = 1;
                                active_value--;
                                if (active_value == 0) {
                                    nodes[0] = active_data;
                                    status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                    status_tree.refresh();
                                }
                            }
                            if (parent_data == complete_data) {
                                new_status = 2;
                                complete_value--;
                                if (complete_value == 0) {
                                    nodes[0] = complete_data;
                                    status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                    status_tree.refresh();
                                }
                            }
                            if (parent_data == failed_data) {
                                new_status = 3;
                                failed_value--;
                                if (failed_value == 0) {
                                    nodes[0] = failed_data;
                                    status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                    status_tree.refresh();
                                }
                            }
                            if (parent_data == offline_data) {
                                new_status = 4;
                                offline_value--;
                                if (offline_value == 0) {
                                    nodes[0] = offline_data;
                                    status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                    status_tree.refresh();
                                }
                            }
                            if (parent_data == skipped_data) {
                                new_status = 7;
                                skipped_value--;
                                if (skipped_value == 0) {
                                    nodes[0] = skipped_data;
                                    status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                    status_tree.refresh();
                                }
                            }
                            if (parent_data == suspend_data) {
                                new_status = 1;
                                suspend_value--;
                                if (suspend_value == 0) {
                                    nodes[0] = suspend_data;
                                    status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                    status_tree.refresh();
                                }
                            }

                            // Update Text
                            pending_count.setText(Long.toString(pending_value));
                            active_count.setText(Long.toString(active_value));
                            complete_count.setText(Long.toString(complete_value));
                            failed_count.setText(Long.toString(failed_value));
                            offline_count.setText(Long.toString(offline_value));
                            skipped_count.setText(Long.toString(skipped_value));
                            suspend_count.setText(Long.toString(suspend_value));

                            act_info_panel.repaint();
                        }
                    }
                }
            }
        }

        // Zero out the collections
        modified_objects = null;
        // DeleteObjectNotify and ModifiedObjectNotify need a new BeginNotificationSet before they
        // are called again.
        deleted_objects = null;
    }

    /*#
     *      Summary:                Export to HTML based on list given
     *      Input Parameters:       list of nodes to export
     *      Output Parameters:      void
     *      Description:            Export the list of given nodes to HTML
    #*/
    public void exportHTML(DefaultMutableTreeNode nodes[]) {
        // Asks for a file first; a cancelled dialog ends the export before anything is written.
        File exportfile = getExportFile(2); // 2 = HTML

        if (exportfile == null) {
            return;
        }

        Vector header = new Vector();
        header.addElement(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources,"SchedMoid"));
        header.addElement(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources,"SchedStatus"));

        String f[] = { exportfile.getAbsolutePath() } ;
        Vector data = new Vector();
        // Rows are collected in data first and written as one table after the loop.
        try{
            HTMLWriter exportMe = new HTMLWriter(exportfile.getAbsolutePath(), "UTF-8");
            
//          if nodes == null then all activations will be exported
            if (nodes == null) {
                // null means export everything: every status group under the root.
                nodes=new DefaultMutableTreeNode[status_tree.getRoot().getChildCount()];
            
                for (int i = 0;i < nodes.length; i++) {
                    nodes[i] = (DefaultMutableTreeNode) status_tree.getRoot().getChildAt(i);
                }
            }
            
            for (int i = 0; i < nodes.length; i++) { // for each of the activations
                // A selected System node writes one row of its caption and its group's caption,
                // unless its group is also selected, because the group branch writes all its
                // children. Example: selecting the failed group and one of its systems writes each
                // failed system once.
                if (((SchedulerData) nodes[i]).getDataType() != "Group") { //-- avoid the status node
                    TreeNode parent = nodes[i].getParent();
                    boolean alreadywritten = false;
                    for (int j = 0; j < nodes.length; j++) {  // don't write duplicate line for the same activation
                        if (parent == nodes[j]) {
                            alreadywritten=true;
                            break;
                        }
                    }

                    if (alreadywritten == false) { // if this line wasn't already written write it
                        Vector newline = new Vector();
                        newline.addElement(((SchedulerData)nodes[i]).getCaption()); //-- mo
                        newline.addElement(((SchedulerData)parent).getCaption()); //-- status
                        data.addElement(newline);
                    }
                }
                else {
                    for (int j = 0; j < nodes[i].getChildCount(); j++) {
                        Vector newline = new Vector();
                        SchedulerData node = (SchedulerData)nodes[i].getChildAt(j);
                        newline.addElement(node.getCaption()); //-- mo
                        newline.addElement(((SchedulerData)nodes[i]).getCaption()); //-- status
                        data.addElement(newline);
                    }
                }
            }
//          write a line to the file from the vector
            exportMe.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
            exportMe.write("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><title></title></head><body>");
            // With no rows the file still gets the HTML wrapper but no table.
            if (data.size() > 0 )
                exportMe.write(TWGHTMLTable.writeHTMLTable(header, null, data, TWGHTMLTable.ROWS));
            exportMe.write("</body></html>");
            exportMe.closeOutputStream();
            String mf = NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "exportHTMLCompleteText");
            // The success message is formatted with the file path.
            TWGOptionPane.showMessageDialog(this, MessageFormat.format(mf, f), NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "exportHTMLCompleteTitle"), 1);
            exportMe = null;
        } catch (IOException ioe) {
            // A write error is logged and reported to the user with the file path.
            TWGRas.error(2048L,"SchedulerMain.exportHTML(): export file write error ",ioe);
            String mf = NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "exportHTMLErrorText");
            TWGOptionPane.showMessageDialog(this, MessageFormat.format(mf, f), NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "exportHTMLErrorTitle"), 2);
        }
    } // End exportHTML

    
    /*#
     *      Summary:                Export to CSV text based on list given
     *      Input Parameters:       list of nodes to export
     *      Output Parameters:      void
     *      Description:            Export the list of given nodes to CSV text
    #*/
    public void exportCSV(DefaultMutableTreeNode nodes[]) {
        // Same selection rules as exportHTML, but the header and each row are written line by line
        // as they are found.
        File exportfile = getExportFile(1); // 1 = CSV

        if (exportfile == null) {
            return;
        }

        Vector header = new Vector();
        header.addElement(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources,"SchedMoid"));
        header.addElement(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources,"SchedStatus"));

        String f[] = { exportfile.getAbsolutePath() } ;
        try{
            CSVWriter exportMe = new CSVWriter(exportfile.getAbsolutePath());
            exportMe.writeVectorAsLine(header);
            
            // if nodes == null then all nodes will be exported
            if (nodes == null) {
                nodes=new DefaultMutableTreeNode[status_tree.getRoot().getChildCount()];
            
                for (int i = 0;i < nodes.length; i++) {
                    nodes[i] = (DefaultMutableTreeNode) status_tree.getRoot().getChildAt(i);
                }
            }
            
            for (int i = 0; i < nodes.length; i++) { // for each of the activation
                if (((SchedulerData) nodes[i]).getDataType() != "Group") { //-- avoid the status node
                    TreeNode parent = nodes[i].getParent();
                    boolean alreadywritten = false;
                    for (int j = 0; j < nodes.length; j++) {  // don't write duplicate line for the same activation
                        if (parent == nodes[j]) {
                            alreadywritten=true;
                            break;
                        }
                    }

                    if (alreadywritten == false) { // if this line wasn't already written write it
                        Vector newline = new Vector();
                        newline.addElement(((SchedulerData)nodes[i]).getCaption()); //-- mo
                        newline.addElement(((SchedulerData)parent).getCaption()); //-- status
                        exportMe.writeVectorAsLine(newline);
                    }
                }
                else {
                    for (int j = 0; j < nodes[i].getChildCount(); j++) {
                        Vector newline = new Vector();
                        SchedulerData node = (SchedulerData)nodes[i].getChildAt(j);
                        newline.addElement(node.getCaption()); //-- mo
                        newline.addElement(((SchedulerData)nodes[i]).getCaption()); //-- status
                        exportMe.writeVectorAsLine(newline);
                    }
                }
            }
            exportMe.closeOutputStream();
            String mf = NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "exportCSVCompleteText");
            TWGOptionPane.showMessageDialog(this, MessageFormat.format(mf, f), NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "exportCSVCompleteTitle"), 1);
            exportMe = null;
        } catch (IOException ioe) {
            TWGRas.error(2048L,"SchedulerMain.exportCSV(): export file write error ",ioe);
            String mf = NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "exportCSVErrorText");
            TWGOptionPane.showMessageDialog(this, MessageFormat.format(mf, f), NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "exportCSVErrorTitle"), 2);
        }
    } // end ExportCSV function

    /*#
     *      summary:                       Gets the export file name.
     *      parameters:            type of export csv, htm(l)
     *      return:                 The full path to a file
     *      description:           get the export filename by popping a filedialog box
    #*/
    private File getExportFile(int type) {
        TWGFileDialog fd;
        File file = null;
        String path=null;
        String filename=null;

        // The dialog title depends on type: 1 gives the CSV title, any other value the HTML title.
        fd=new TWGFileDialog(console,
            ((type==1)?NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources,"exportCSVFileDialogTitle"):NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources,"exportHTMLFileDialogTitle")),
                2);

        fd.setInitialFileSource(0);
        // Reopens in the directory of the last export. Example: C:/out/run.csv becomes
        // C:\out\run.csv; the colon at index 1 gives drive C and directory \out\.
        String f=((_fdLocation!=null)?_fdLocation:"");
        if (f.length() > 0) {
            f = f.replace('/','\\'); // replace forward slashes with back slashes
            if (f.indexOf(':') == 1) { // check if there is a drive colon for windows
                fd.setInitialDrive(f.charAt(0)); // take the 1st character for the drive letter
                fd.setInitialDirectory(f.substring(2,f.lastIndexOf('\\')+1));
                                    // take from after the drive letter to the last backslash
            }
            else {
                // Without a drive, the directory runs up to and including the last backslash; with
                // no backslash it is empty.
                fd.setInitialDirectory(f.substring(0,f.lastIndexOf('\\')+1));
                                    // take from beginning of string to the last backslash
            }
        }
        fd.setLocationChangeable(false);
        fd.setFilenameEditable(true);

        switch (type) {
        case 1:                     // CSV
            fd.addFileFilter("*.csv");
            fd.setInitialFileFilter("*.csv");
            fd.setVisible(true);
            path=fd.getDirectory();
            filename=fd.getFile();
            if (TWGRas.isTraceSCHEDULER) {
                TWGRas.debug(2048L,"SchedulerMain.getExportFile(CSV).path = "+path);
                TWGRas.debug(2048L,"SchedulerMain.getExportFile(CSV).file = "+filename);
            }

            boolean write = true;
            if ((filename != null)&&(path != null)) {  
                // A name not ending in .csv or .CSV gets .csv appended; e.g. report becomes
                // report.csv.
                if (! (filename.endsWith(".CSV") || filename.endsWith(".csv"))) {
                    filename=filename+".csv";
                }
            }
            break;
        case 2:                     // HTML
            fd.addFileFilter("*.htm?");
            fd.setInitialFileFilter("*.htm?");
            fd.setVisible(true);
            path=fd.getDirectory();
            filename=fd.getFile();
            if (TWGRas.isTraceSCHEDULER) {
                TWGRas.debug(2048L,"SchedulerMain.getExportFile(HTML).path = "+path);
                TWGRas.debug(2048L,"SchedulerMain.getExportFile(HTML).file = "+filename);
            }

            write = true;
            if ((filename != null)&&(path != null)) {  
                // Names ending in .htm, .html or their upper-case forms are kept; others get
                // .html.
                if (!(filename.endsWith(".HTM") ||
                        filename.endsWith(".htm") || 
                        filename.endsWith(".HTML") ||
                        filename.endsWith(".html"))) {
                    filename=filename+".html";
                }
            }
            break;
        }
        if (path != null && filename != null) {
            file=new File(path,filename);
            // The chosen path is remembered for the next dialog.
            _fdLocation=file.toString();
        }

        // null when the dialog returned no directory or file name.
        return ((path==null||filename==null)?null:file);
    } // End getExportFile function

    /*#
     *      Summary            Updates the Look and Feel of the product
     *      Input Parameters:  none
     *      Output Parameters: none
     *      Description       Updates the Look and Feel of the product
    #*/
    public void updateUI() {
        // JPanel's constructor calls updateUI before this class's fields are set; that works here
        // because the code below only walks child components, and there are none yet.
        super.updateUI();
        // A new JLabel carries the current look and feel's default label font.
        Font f = new JLabel().getFont(); // get the Look and Feel font
        updateComponents(this, f); // change the font on the components
        invalidate();
        validate();
        repaint();
    } // End of updateUI function

    /*#
     *      Summary            Updates the Look and Feel of the components within a container
     *      Input Parameters:  
     *                1.       cont = Container of component
     *                2.       f    = Font to apply
     *      Output Parameters: none
     *      Description       Updates the Look and Feel of the components within a container
    #*/
    private void updateComponents(Container cont, Font f) {
        Component c = null;
        // Recurses depth-first, so every nested component gets the new font.
        for (int i = 0; i < cont.getComponentCount(); i++) {
            c = cont.getComponent(i);
            updateComponent(c,f);
            if (c instanceof Container)
                updateComponents((Container)c, f);
        }
    } // end updateComponents function

    /*#
     *      Summary            Updates the Look and Feel of the component
     *      Input Parameters:  
     *                1.       c    = Component to update
     *                2.       f    = Font to apply
     *      Output Parameters: none
     *      Description       Updates the Look and Feel of the component
    #*/
    private void updateComponent(Component c, Font f) {
        // Bold components get the bold form of the new font and all others the plain form, so
        // title labels stay bold.
        if (c.getFont().getStyle() == Font.BOLD)
            c.setFont(NLSUtilities.getBoldFont(f));
        else
            c.setFont(NLSUtilities.getPlainFont(f));
    } // end updateComponent function

}
