package com.syrerio.twg.scheduler;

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
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.LongValueSet;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Main panel of the scheduler.
 */
public class SchedulerMain extends JPanel implements ActionListener, TWGConObjectListener, TWGRemoteJobListener, UFTreeListViewListener, WindowAttributeListener {

      /**
       * The base name repeats this package's qualified name, so the bundle's properties or class
       * files must live in this same package on the classpath.
       */
      private static final String SCHEDULER_RESOURCE_BUNDLE_NAME = "com.syrerio.twg.scheduler.SchedulerResources";
      
      private JPanel jobs_panel;
      private ImageLabel jobs_panel_label;
      private UFTreeListView jobs_tree;
      private TWGTreeListCellRenderer renderer;
      private ResourceBundle schedulerResources;
      private ImageIcon scheduled_job_icon;
      private ImageIcon unscheduled_job_icon;
      private ImageIcon active_act_icon;
      private ImageIcon active_error_act_icon;
      private ImageIcon complete_act_icon;
      private ImageIcon complete_error_act_icon;

      private ImageIcon pending_icon;
      private ImageIcon active_icon;
      private ImageIcon complete_icon;
      private ImageIcon failed_icon;
      private ImageIcon failed_offline_icon;
      private ImageIcon skipped_icon;
      private WindowAttributes attributes;
      /**
       * Every image path below points into this package's images folder, so moving or renaming the
       * package means updating each path by hand.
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
      /**
       * Both constants hold the same path, so editing one of them does not change the other.
       */
      private final static String SUSPEND_ICON = "/com/syrerio/twg/scheduler/images/actvts16.gif"; // same image as the active icon
      /**
       * These codes must stay distinct: CSV is 1 and HTML is 2, so a new format needs a value
       * neither uses.
       */
      private final static int CSV = 1;
      private final static int HTML = 2;

      private TWGTaskActivator activator;
      private JPanel data_panel;
      private ImageLabel data_panel_label;
      private SchedulerData current_job;
      private SchedulerData current_activation;
      private boolean closed;
      private Vector job_list;
      private Vector activation_list;
      private Vector system_list;
      private JPanel job_info_panel;
      private JScrollPane scroll_job_info_panel;
      private TWGSplitPane act_info_panel;
      private JScrollPane act_text;
      private UFTreeListView status_tree;
      private JLabel status_label;
      private JLabel status_text;
      /**
       * The status counters start at zero here. The int fields declared later without an
       * initializer, such as suspend_value, busy and delete_act_in_progress, also start at zero by
       * Java's field defaults.
       */
      private int pending_value = 0;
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
       * These job-level counters also start explicitly at zero, in the same way as the status
       * counters above.
       */
      private int active_error_value = 0;
      private int complete_error_value = 0;
      private int cancelled_value = 0;
      private int waiting_value = 0;
      private int waiting_error_value = 0;
      private JLabel job_next_text;
      private DateFormat dateFormat;
      private DateFormat timeFormat;
      private UFTreeListView task_tree;
      private ImagePanel properties_panel;
      private Date date;
      private SchedulerJobActivation job_act;
      private JPanel job_execution_panel;
      private int busy;
      private SchedulerData selected_system;
      private SchedulerData selected_group;
      private int delete_act_in_progress;
      private JPanel act_text_2;
      private JPanel job_text_2;
      private JPanel properties_panel_2;
      private JLabel properties_label_2;
      private LongValueSet modified_objects;
      private LongValueSet deleted_objects;

      private ImageIcon suspend_icon;
      /**
       * This field has no initializer, so it starts at 0 like the explicitly zeroed counters.
       */
      private int suspend_value;
      private JLabel suspend_label;
      private JLabel suspend_count;
      private SchedulerData suspend_data;
      private String _fdLocation;
      private long jobid; // The job id

}
