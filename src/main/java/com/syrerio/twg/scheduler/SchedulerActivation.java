/*
 * Shows the execution history window for one activation of a scheduled job: a summary with the
 * overall status and per-group counts above a sorted tree that files each target system under a
 * group header chosen by its client status. The constructor builds menus and components, registers
 * with the remote job manager and the object change notifier, then calls showActivationData to
 * fill the tree from the activation found by job ID and activation number. Job events and object
 * change sets bracketed by BeginNotificationSet and EndNotificationSet move system nodes between
 * groups through addManagedObject, keeping the seven counters in step with the tree. The view-log
 * and exec commands are packed into SchedulerRunTask objects and queued for a background thread so
 * the event thread is not blocked, while CSV and HTML export write the selected or all groups to a
 * file chosen through getExportFile. pCleanUp undoes the registrations and stops the background
 * thread.
 */
package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConFilter;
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
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGFileValidator;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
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
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.log.TWGLogViewer;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * The frame is its own listener for console colours, tree events, menu actions, object changes and
 * remote job events. Its Runnable run() is queued only by jobActivationDeleted through
 * SwingUtilities.invokeLater, so the deletion message is shown on the event thread.
 */
public class SchedulerActivation extends UFFrame implements WindowAttributeListener, UFTreeListViewListener, ActionListener,
      TWGConObjectListener, Runnable, TWGRemoteJobListener {
   /**
    * Bundle name passed alongside the loaded bundle to every NLSUtilities lookup; the static
    * showFailedMessage helpers load the bundle themselves because they run without an instance.
    */
   private static final String SCHEDULER_RESOURCE_BUNDLE_NAME = "com.syrerio.twg.scheduler.SchedulerResources";
   private ResourceBundle schedulerResources;
   private ResourceBundle generalResources = null;
   private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
   private TWGMainGUI main_console;
   /**
    * Job identifier and activation number this window shows. Every job event handler compares an
    * incoming job and activation against both before acting, so events for other jobs or other
    * activations of the same job are ignored.
    */
   private long job;
   private int act;
   /**
    * Frame icon, set with setIconImage in the constructor.
    */
   private ImageIcon scheduler_icon;
   /**
    * Group header images, one per group, handed to the SchedulerData header nodes; suspend_icon
    * serves the suspend group.
    */
   private ImageIcon pending_icon;
   private ImageIcon active_icon;
   private ImageIcon complete_icon;
   private ImageIcon failed_icon;
   private ImageIcon failed_offline_icon;
   private ImageIcon skipped_icon;
   /**
    * Bottom status bar holding an indicator and a bold text field that shows the SchedReady string
    * once construction is done.
    */
   private TWGStatusPanel status_panel;
   private TWGStatusIndicator animation_panel;
   private TWGStatusField status_text_panel;
   private JMenuBar menu;
   private JMenu export;
   private JMenuItem export_csv;
   private JMenuItem export_html;
   private JMenu file;
   private JMenuItem file_log;
   private JMenuItem file_exit;
   private JMenu selected;
   private JMenuItem selected_log;
   private JMenuItem selected_exec;
   private JMenu help;
   private JMenuItem help_about;
   private JMenuItem help_index;
   /**
    * Set once the window has been torn down through windowClosing or the exit command.
    * windowClosing checks it so pCleanUp runs once for those paths, and the background thread
    * reads it to decide whether a NullPointerException from a task is printed.
    */
   private boolean closed;
   private TWGTreeListCellRenderer renderer;
   private WindowAttributes attributes;
   /**
    * Split pane with the summary panel above and the status tree below; it also carries the Alt+F4
    * binding and the Scheduler.Execution help topic.
    */
   private TWGSplitPane act_info_panel;
   private JScrollPane act_text;
   private UFTreeListView status_tree;

   private JLabel status_label;
   private JLabel status_text;
   /**
    * Number of systems under each group header. A header node is added to the tree when its
    * counter is zero before an insert and removed when a decrement brings it back to zero, so a
    * group with no systems does not show; suspend_value plays the same role for the suspend group.
    */
   private long pending_value, active_value, complete_value, failed_value, offline_value, skipped_value;
   private JLabel pending_label, pending_count;
   private JLabel active_label, active_count;
   private JLabel complete_label, complete_count;
   private JLabel failed_label, failed_count;
   private JLabel offline_label;
   private JLabel skipped_label;
   private JLabel offline_count;
   private JLabel skipped_count;

   /**
    * Group header nodes, each created once with the data type "Group" and no identifier. Systems
    * are added as their children, and the update code compares a system's parent with these fields
    * by identity to find which counter to change.
    */
   private SchedulerData pending_data, active_data, complete_data, failed_data, offline_data, skipped_data;
   private ImageLabel status_title;
   private JPanel act_panel;
   /**
    * Short locale date format, widened to a four-digit year in the constructor, and the short time
    * format; together they render the activation date in the window title.
    */
   private DateFormat dateFormat;
   private DateFormat timeFormat;
   private TWGRemoteJob remote_job;
   private TWGRemoteJobActivation remote_act;
   /**
    * Every system node filed through addManagedObject, used as the lookup table when a client
    * update or object change names a managed object ID. It is null until showActivationData finds
    * the activation, and the handlers that search it return or skip while it is null.
    */
   private Vector system_list;
   /**
    * Last overall activation status seen, taken from getStatus in showActivationData or from the
    * status passed to jobActivationUpdated.
    */
   private int status;
   /**
    * Window icons for log viewers, picked by getImageForActivation from the overall activation
    * status.
    */
   private ImageIcon active_act_icon;
   private ImageIcon active_error_act_icon;
   private ImageIcon complete_act_icon;
   private ImageIcon complete_error_act_icon;
   /**
    * System node last selected in the tree, or null when a group or nothing is selected; the
    * view_system_log command and show_system_log need it non-null.
    */
   private SchedulerData selected_system;
   private TWGHelpContext ivHelp;
   /**
    * GridBagLayout panel holding the status and count rows; it sits inside the act_text scroll
    * pane, which sits inside act_text_2_panel.
    */
   private JPanel act_text_2;
   private JPanel act_text_2_panel;
   /**
    * Object IDs collected between BeginNotificationSet and EndNotificationSet. EndNotificationSet
    * applies them to the tree and then sets both fields to null, so the notify methods rely on a
    * BeginNotificationSet call coming first in each batch.
    */
   private LongValueSet modified_objects;
   private LongValueSet deleted_objects;
   private ImageIcon suspend_icon;
   private long suspend_value;
   private JLabel suspend_label, suspend_count;
   private SchedulerData suspend_data;
   /**
    * Full path of the last export file chosen; getExportFile opens the next dialog in that file's
    * directory and drive.
    */
   private String _fdLocation;
   /**
    * Formatted activation date and time followed by the job label, shown after the window title
    * and used as the caption of log windows opened from here.
    */
   private String subTitle;
   /**
    * True when the job's task has been deleted; the selection and popup code uses it to keep the
    * exec items disabled.
    */
   private boolean disable_exec;
   // queue that holds Runnable objects created on the GUI event processing thread
   // that need to be executed off the event processing thread
   private ObjectQueue runnablesQ = new ObjectQueue();
   // thread that pulls Runnables off of runnablesQ and executes them
   private SchedulerActivationProcessRunnablesThread processRunnablesThread = null;

   /**
    * Export type selectors passed to getExportFile, which uses them to pick the dialog title, the
    * file filter and the default extension.
    */
   private static final int CSV = 1;
   private static final int HTML = 2;
   private static final String schedulerIcon = "/com/syrerio/twg/scheduler/images/sched16.gif";
   private static final String pendingIcon = "/com/syrerio/twg/scheduler/images/pndgts16.gif";
   private static final String activeIcon = "/com/syrerio/twg/scheduler/images/actvts16.gif";
   private static final String completeIcon = "/com/syrerio/twg/scheduler/images/cmplts16.gif";
   private static final String failedIcon = "/com/syrerio/twg/scheduler/images/failts16.gif";
   private static final String failedOfflineIcon = "/com/syrerio/twg/scheduler/images/flofts16.gif";
   /**
    * Same image path as failedOfflineIcon, so the skipped and failed-offline group headers share
    * an icon.
    */
   private static final String skippedIcon = "/com/syrerio/twg/scheduler/images/flofts16.gif";
   private static final String activeActIcon = "/com/syrerio/twg/scheduler/images/acjbat16.gif";
   private static final String errorActIcon = "/com/syrerio/twg/scheduler/images/acjbae16.gif";
   private static final String completeActIcon = "/com/syrerio/twg/scheduler/images/cmjbat16.gif";
   private static final String completeErrorActIcon = "/com/syrerio/twg/scheduler/images/cmjbae16.gif";
   /**
    * Same image path as activeIcon, so the suspend and active group headers share an icon.
    */
   private static final String suspendIcon = "/com/syrerio/twg/scheduler/images/actvts16.gif";

   /**
    * After the superclass refreshes the look, pack recomputes preferred sizes and the size is then
    * reset from getFrameSize, so the window keeps the font-based size instead of the packed one.
    */
   @Override
protected void updateComponentPaneUI() {
      super.updateComponentPaneUI();

      pack();
      setSize(getFrameSize());
   }

   /**
    * Picks a square window size from the pixel height of the plain font: above 30 gives 700 by
    * 700, above 20 gives 650 by 650, otherwise 500 by 500. For example a font height of 25 fails
    * the first test and passes the second, giving 650 by 650.
    */
   public Dimension getFrameSize() {
      FontMetrics fm = new JLabel().getFontMetrics(NLSUtilities.getPlainFont());
      Dimension dim = new Dimension(500, 500);
      if (fm.getHeight() > 30) {
         dim = new Dimension(700, 700);
      } else if (fm.getHeight() > 20) {
         dim = new Dimension(650, 650);
      }
      return dim;
   }

   /**
    * Shows the localized failure message in a dialog titled by the subtask name, falling back to
    * its task's name when the subtask has none. A filter set takes precedence: the name of its
    * first entry is appended when that ID resolves to a TWGConFilter. Only when no filter set is
    * given and exactly one managed object ID is given is that object's name appended. A subtask
    * named Inventory with a filter named Servers gives the title "Inventory: Servers".
    */
   public static void showFailedMessage(JFrame frame, TWGSubtask subtask, LongValueSet moid, LongValueSet foid) {
      // Loaded here without a try block, so unlike the constructor a missing bundle throws
      // MissingResourceException to the caller.
      ResourceBundle schedulerResources = ResourceBundle.getBundle(SCHEDULER_RESOURCE_BUNDLE_NAME, Locale.getDefault());

      String title = subtask.getName();
      if (title == null)
         title = subtask.getConTask().getName();

      if (foid != null) {
         TWGConObject object = TWGConObject.FindObject(foid.GetValue(0));
         if (object != null && object instanceof TWGConFilter) {
            TWGConFilter filter = (TWGConFilter) object;
            title = title + ": " + filter.getName();
         }
      } else if (moid != null && moid.Length() == 1) {
         TWGConObject object = TWGConObject.FindObject(moid.GetValue(0));
         if (object != null && object instanceof TWGConManagedObject) {
            TWGConManagedObject mo = (TWGConManagedObject) object;
            title = title + ": " + mo.getName();
         }
      }

      TWGOptionPane.showMessageDialog(frame, NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedActFailedMessage"), title, 2);
   }

   /**
    * Variant for callers holding only a job ID: the message and the title both come from fixed
    * keys in the scheduler bundle.
    */
   public static void showFailedMessage(JFrame frame, long joid) {
      ResourceBundle schedulerResources = ResourceBundle.getBundle(SCHEDULER_RESOURCE_BUNDLE_NAME, Locale.getDefault());
      TWGOptionPane.showMessageDialog(frame, NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedActFailedMessage"), NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedActFailedTitle"), 2);
   }

   /**
    * Builds the whole window for the given job and activation. The order matters: bundles load
    * before any text is fetched, the background thread starts before any command can queue work,
    * components exist before updateWithNewAttributes colours them and before showActivationData
    * writes into them, and the change sets exist before the object listener is registered.
    */
   public SchedulerActivation(TWGMainGUI console, long job_id, int act_id) {
      super();

      main_console = console;
      job = job_id;
      act = act_id;
      selected_system = null;

      // A missing bundle leaves the field null; every lookup still passes the bundle name to
      // NLSUtilities alongside it.
      try {
         schedulerResources = ResourceBundle.getBundle(SCHEDULER_RESOURCE_BUNDLE_NAME, Locale.getDefault());
      } catch (MissingResourceException mrx) {
         schedulerResources = null;
      }

      try {
         generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
      } catch (MissingResourceException mrx) {
         generalResources = null;
      }

      // create and start processRunnables thread
      processRunnablesThread = new SchedulerActivationProcessRunnablesThread();
      // Started before the menus exist, so the queue is already being served by the time any
      // command calls processRunnable.
      processRunnablesThread.start();

      // The frame icon comes first; the group header and activation images follow, each loaded
      // once and shared by every node and log window.
      scheduler_icon = new ImageIcon(UFImageLoader.getImage(SchedulerActivation.schedulerIcon));
      setIconImage(scheduler_icon.getImage());

      pending_icon = new ImageIcon(UFImageLoader.getImage(SchedulerActivation.pendingIcon));
      active_icon = new ImageIcon(UFImageLoader.getImage(SchedulerActivation.activeIcon));
      complete_icon = new ImageIcon(UFImageLoader.getImage(SchedulerActivation.completeIcon));
      failed_icon = new ImageIcon(UFImageLoader.getImage(SchedulerActivation.failedIcon));
      failed_offline_icon = new ImageIcon(UFImageLoader.getImage(SchedulerActivation.failedOfflineIcon));
      skipped_icon = new ImageIcon(UFImageLoader.getImage(SchedulerActivation.skippedIcon));
      active_act_icon = new ImageIcon(UFImageLoader.getImage(SchedulerActivation.activeActIcon));
      active_error_act_icon = new ImageIcon(UFImageLoader.getImage(SchedulerActivation.errorActIcon));
      complete_error_act_icon = new ImageIcon(UFImageLoader.getImage(SchedulerActivation.completeErrorActIcon));
      complete_act_icon = new ImageIcon(UFImageLoader.getImage(SchedulerActivation.completeActIcon));
      suspend_icon = new ImageIcon(UFImageLoader.getImage(SchedulerActivation.suspendIcon));
      
      // Initialized before this window adds itself as a job listener further down and before
      // showActivationData looks up the job.
      TWGRemoteJobManager.initialize();
      
      // Built before the help context is attached, because help_about and help_index must exist
      // when addHelp is called on them.
      make_menu();
      
      Font boldFont = NLSUtilities.getBoldFont();
      renderer = new TWGTreeListCellRenderer();
      // Shared left and right padding of 5 for every cell of the summary grid.
      Insets i = new Insets(0, 5, 0, 5);

      // The summary panel puts the bold, centred title label on top and the scrolled count grid in
      // the centre.
      act_panel = new JPanel(new BorderLayout());
      status_title = new ImageLabel();
      status_title.setHorizontalAlignment(SwingConstants.CENTER);
      status_title.setAlignmentX((float) 0.5);
      status_title.setFont(boldFont);
      act_panel.add(status_title, BorderLayout.NORTH);

      // Each label gets its text and an accessible description from paired keys; the value labels
      // created below start empty and are filled by showActivationData and the update handlers.
      status_label = new JLabel(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
            "SchedStatus"));
      status_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedStatusActAccessibleDesc"));
      pending_label = new JLabel(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
            "SchedPending"));
      pending_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedPendingActAccessibleDesc"));
      active_label = new JLabel(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
            "SchedActive"));
      active_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedActiveActAccessibleDesc"));
      complete_label = new JLabel(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
            "SchedComplete"));
      complete_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedCompleteActAccessibleDesc"));
      failed_label = new JLabel(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
            "SchedFailed"));
      failed_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedFailedActAccessibleDesc"));
      offline_label = new JLabel(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
            "SchedFailedOffline"));
      offline_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedFailedOfflineActAccessibleDesc"));
      skipped_label = new JLabel(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
            "SchedSkipped"));
      skipped_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedSkippedActAccessibleDesc"));
      suspend_label = new JLabel(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedDisabled"));
      suspend_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedDisabledActAccessibleDesc"));

      status_text = new JLabel();

      pending_count = new JLabel();
      pending_count.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedPendingActValueAccessibleDesc"));
      active_count = new JLabel();
      active_count.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedActiveActValueAccessibleDesc"));
      complete_count = new JLabel();
      complete_count.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedCompleteActValueAccessibleDesc"));
      failed_count = new JLabel();
      failed_count.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedFailedActValueAccessibleDesc"));
      offline_count = new JLabel();
      offline_count.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedFailedOfflineActValueAccessibleDesc"));
      skipped_count = new JLabel();
      skipped_count.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedSkippedActValueAccessibleDesc"));
      suspend_count = new JLabel();
      suspend_count.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedDisabledActValueAccessibleDesc"));

      // Summary grid: column 0 holds a label, column 1 a delimiter and column 2 the value. Only
      // column 2 has a horizontal weight of 1, so extra width goes to the values. Row 0 is the
      // overall status, and rows 2 to 8 are the pending, active, suspend, complete, failed,
      // offline and skipped counts in that order.
      act_text_2 = new JPanel(new GridBagLayout());

      makeGridBagLayoutItem(act_text_2, status_label, 0, 0, 1, 1, 0.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, new JLabel(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedTitleDelimiter")), 1, 0, 1, 1, 0.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, status_text, 2, 0, 1, 1, 1.0, 0.0, i);

      // Blank spacer spanning all three columns between the overall status and the counts.
      makeGridBagLayoutItem(act_text_2, new JLabel(" "), 0, 1, 3, 1, 1.0, 0.0, i);

      makeGridBagLayoutItem(act_text_2, pending_label, 0, 2, 1, 1, 0.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, new JLabel(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedTitleDelimiter")), 1, 2, 1, 1, 0.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, pending_count, 2, 2, 1, 1, 1.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, active_label, 0, 3, 1, 1, 0.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, new JLabel(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedTitleDelimiter")), 1, 3, 1, 1, 0.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, active_count, 2, 3, 1, 1, 1.0, 0.0, i);

      makeGridBagLayoutItem(act_text_2, suspend_label, 0, 4, 1, 1, 0.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, new JLabel(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedTitleDelimiter")), 1, 4, 1, 1, 0.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, suspend_count, 2, 4, 1, 1, 1.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, complete_label, 0, 5, 1, 1, 0.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, new JLabel(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedTitleDelimiter")), 1, 5, 1, 1, 0.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, complete_count, 2, 5, 1, 1, 1.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, failed_label, 0, 6, 1, 1, 0.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, new JLabel(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedTitleDelimiter")), 1, 6, 1, 1, 0.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, failed_count, 2, 6, 1, 1, 1.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, offline_label, 0, 7, 1, 1, 0.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, new JLabel(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedTitleDelimiter")), 1, 7, 1, 1, 0.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, offline_count, 2, 7, 1, 1, 1.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, skipped_label, 0, 8, 1, 1, 0.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, new JLabel(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedTitleDelimiter")), 1, 8, 1, 1, 0.0, 0.0, i);
      makeGridBagLayoutItem(act_text_2, skipped_count, 2, 8, 1, 1, 1.0, 0.0, i);

      // The grid is wrapped in a borderless scroll pane so the counts stay reachable when the
      // split bar leaves the summary too little height.
      act_text = new JScrollPane(act_text_2);

      act_text.setBorder(null);
      act_text_2_panel = new JPanel(new BorderLayout());
      act_text_2_panel.add(act_text, BorderLayout.CENTER);
      act_panel.add(act_text_2_panel, BorderLayout.CENTER);
      // Tree of group headers and systems; its selection, popup, double-click and deselection
      // events arrive in ufTreeListViewEvent through the listener registered here.
      status_tree = new UFTreeListView(1);
      status_tree.setAccessibleName(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
            "SchedActTargetTreeAccessibleName"));
      status_tree.setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedActTargetTreeAccessibleDesc"));
      status_tree.setTreeCellRenderer(renderer);
      status_tree.setAsSorted(1);
      status_tree.addTreeListViewListener(this);

      // Group headers use the same localized captions as the summary labels; that caption is what
      // both exports write in the second column for each system.
      pending_data = new SchedulerData(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedPending"), pending_icon, "Group");
      active_data = new SchedulerData(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedActive"), active_icon, "Group");
      complete_data = new SchedulerData(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedComplete"), complete_icon, "Group");
      failed_data = new SchedulerData(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedFailed"), failed_icon, "Group");
      offline_data = new SchedulerData(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedFailedOffline"), failed_offline_icon, "Group");
      skipped_data = new SchedulerData(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedSkipped"), skipped_icon, "Group");
      suspend_data = new SchedulerData(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedDisabled"), suspend_icon, "Group");

      // The summary goes above and the tree below, with the split bar position set to 0.45.
      act_info_panel = new TWGSplitPane(1);
      act_info_panel.add(act_panel, BorderLayout.NORTH);
      act_info_panel.add(status_tree, BorderLayout.SOUTH);
      act_info_panel.setSplitBarPosition((float) 0.45);

      // Get the short date format used in this locale.
      dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
      // Widens a two-digit year to four digits. The pattern is split just after the first 'y' and
      // "yy" is inserted there, so "M/d/yy" (first "yy" at index 4) becomes "M/d/y" + "yy" + "y" =
      // "M/d/yyyy". Patterns without "yy" are left alone, and a format that is not a
      // SimpleDateFormat is used as returned.
      if (dateFormat instanceof SimpleDateFormat) {
         String fmt = ((SimpleDateFormat) dateFormat).toPattern();
         if (fmt.indexOf("yyyy") == -1) {
            // The format does not contain the four-digit year. First find the
            // substring including the two-digit year or just abort if none is
            // found.
            int index = fmt.indexOf("yy");
            if (index != -1) {
               // Then copy this string and add two more place-holders for the year.
               StringBuffer sb = new StringBuffer();
               String s1 = fmt.substring(0, index + 1);
               String s2 = fmt.substring(index + 1);
               sb.append(s1);
               sb.append("yy");
               sb.append(s2);
               // Finally make it the date format.
               fmt = sb.toString();
               ((SimpleDateFormat) dateFormat).applyPattern(fmt);
            }
         }
      }

      // Short time format shown next to the date; both formats take the default time zone so the
      // activation time appears in local time.
      timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

      dateFormat.setTimeZone(TimeZone.getDefault());
      timeFormat.setTimeZone(TimeZone.getDefault());

      // Registered before showActivationData runs, so an activation that appears later is picked
      // up by jobActivationCreated.
      TWGRemoteJobManager.addListener(this);

      animation_panel = new TWGStatusIndicator();
      status_text_panel = new TWGStatusField(0);
      status_text_panel.setFont(boldFont);
      status_text_panel.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
            schedulerResources, "SchedReady"));
      status_panel = new TWGStatusPanel();
      status_panel.add(animation_panel);
      status_panel.add(status_text_panel);

      // Applies the console's current colours now and registers for later changes, which arrive
      // through windowAttributesChanged; pCleanUp removes the registration.
      updateWithNewAttributes(console.getWindowAttributes());
      main_console.addWindowAttributeChangeListener(this);

      getContentPane().setLayout(new BorderLayout());

      getContentPane().add(act_info_panel, BorderLayout.CENTER);
      getContentPane().add(status_panel, BorderLayout.SOUTH);

      // Centres the frame at the font-based size rather than a packed size.
      Dimension size = getFrameSize();
      center(size.width, size.height);

      // Help topics are attached to the split pane and both help menu items; pCleanUp removes the
      // same three.
      ivHelp = new TWGHelpContext(main_console, "com.syrerio.twg.scheduler.SchedulerHelp");

      ivHelp.addHelp(act_info_panel, "Scheduler.Execution");
      ivHelp.addHelp(help_about, "Scheduler.Execution");
      ivHelp.addHelp(help_index, "Director.index");
      // Alt+F4 closes the window
      act_info_panel.registerKeyboardAction(new InvokeClose(), KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK),
            JComponent.WHEN_IN_FOCUSED_WINDOW);

      // create the change sets
      modified_objects = new LongValueSet(16);
      deleted_objects = new LongValueSet(16);

      // Registered only after both change sets exist, so a ModifiedObjectNotify or
      // DeleteObjectNotify arriving before the first BeginNotificationSet still has a set to write
      // into.
      TWGConObject.RegisterListener(this);

      // Fills the title, counts and tree, or sets the waiting title when the job or activation is
      // not yet known.
      showActivationData();

      makeManaged();

      // Cleared last; windowClosing, the exit command and the background thread read it.
      closed = false;
   } // Constructor

   /**
    * Builds the File, Selected, Export and Help menus. Each menu's accessible description comes
    * from formatting the general MenuAccessibleDesc template with the menu's own text, and every
    * command item routes to actionPerformed through its action command string.
    */
   public void make_menu() {
      String tmpArray[] = new String[1];
      // Template from the general bundle in which {0} stands for a menu's visible text.
      String accessibleDescTemplate = NLSUtilities.getNLSString(SchedulerActivation.generalResourcesBundleName, generalResources,
            "MenuAccessibleDesc");

      menu = new JMenuBar();
      setJMenuBar(menu);

      file = new JMenu(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME, 
    		  schedulerResources, "SchedFile"));

	  // tmpArray is reused: its single slot is overwritten with each menu's text just before that
	  // menu's description is formatted.
	  tmpArray[0] = file.getText();
      file.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray)); 
      menu.add(file);
      file_log = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedViewLog"));
      file_log.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedViewLogJobAccessibleDesc"));
      file_log.setActionCommand("view_log");
      file_log.addActionListener(this);
      file.add(file_log);
      file_exit = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedExit"));
      file_exit.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.generalResourcesBundleName,
            generalResources, "ExitMenuItemAccessibleDesc"));
      file_exit.setActionCommand("exit");
      file_exit.addActionListener(this);
      file.add(file_exit);
      selected = new JMenu(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedSelected"));
      tmpArray[0] = selected.getText();
      selected.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray)); 
      menu.add(selected);
      selected_exec = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedRun"));
      selected_exec.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedRunJobAccessibleDesc"));
      selected_exec.setActionCommand("exec");
      selected_exec.addActionListener(this);
      selected.add(selected_exec);
      // Both Selected items stay disabled until a tree selection enables them in
      // ufTreeListViewEvent.
      selected_exec.setEnabled(false); // set at creation
      selected_log = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedViewSystemLog"));
      selected_log.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedViewSystemLogAccessibleDesc"));
      selected_log.setActionCommand("view_system_log");
      selected_log.addActionListener(this);
      selected.add(selected_log);
      selected_log.setEnabled(false);
      export = new JMenu(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME, 
    		  schedulerResources, "SchedExport"));
	  tmpArray[0] = export.getText();
      export.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray)); 
      menu.add(export);
      export_csv = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportCSV"));
      export_csv.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportCSVAccessibleDesc"));
      export_csv.setActionCommand("csv_all");
      export_csv.addActionListener(this);
      export.add(export_csv);
      export_html = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportHTML"));
      export_html.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportHTMLAccessibleDesc"));
      export_html.setActionCommand("html_all");
      export_html.addActionListener(this);
      export.add(export_html);

      // help_about and help_index are not given an action listener here; the constructor attaches
      // help topics to them.
      help = new JMenu(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedHelp"));
	  tmpArray[0] = help.getText();
      help.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray)); 
      menu.add(help);
      help_about = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedExecutionHistory"));
	  tmpArray[0] = help_about.getText();
      help_about.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(SchedulerActivation.generalResourcesBundleName,
            generalResources, "HelpContentMenuAccessibleDesc"), tmpArray));
      help.add(help_about);
      help_index = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedIndex"));
	  help_index.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.generalResourcesBundleName,
            generalResources, "HelpIndexAccessibleDesc"));
      help.add(help_index);

   }

   /**
    * Tears the window down: stops the background thread, detaches this frame from the object
    * notifier, the job manager, the console attributes, the tree and every menu item, removes the
    * help topics, ends managed state and disposes. It is reached from windowClosing, the exit
    * command and Alt+F4; only the first two set closed.
    */
   public void pCleanUp() {
      // The thread is only flagged here; it notices the flag after its current task ends or its
      // current dequeue wait of up to 3000 milliseconds runs out.
      if (processRunnablesThread != null) {
         processRunnablesThread.stopProcessing();
      }
      TWGConObject.DeregisterListener(this);
      TWGRemoteJobManager.removeListener(this);
      main_console.removeWindowAttributeChangeListener(this);
      status_tree.removeTreeListViewListener(this);
      file_log.removeActionListener(this);
      file_exit.removeActionListener(this);
      selected_exec.removeActionListener(this);
      selected_log.removeActionListener(this);
      export_csv.removeActionListener(this);
      export_html.removeActionListener(this);
      // Pairs with the makeManaged call at the end of construction.
      makeUnmanaged();
      ivHelp.removeHelp(act_info_panel);
      ivHelp.removeHelp(help_about);
      ivHelp.removeHelp(help_index);
      dispose();
   }

   /**
    * The closed flag makes a second closing event, or one after the exit command, do nothing.
    */
   public void windowClosing(WindowEvent e) {
      if(!closed){
         closed = true;
         pCleanUp();
      }
   }

   /**
    * Called by the console for colour changes once the constructor has registered this frame.
    */
   public void windowAttributesChanged(WindowAttributeEvent event) {
      updateWithNewAttributes(event.getWindowAttributes());
   }

   /**
    * Colours the summary panels, the tree, the title label and every summary label from the given
    * attributes, with the status bar field handled separately through applyStatusColors, then
    * revalidates and repaints so the new colours show at once.
    */
   public void updateWithNewAttributes(WindowAttributes windowAttributes) {
      JComponent[] panels = { act_text_2_panel, status_tree };
      ImageLabel[] labels = { status_title };
      JComponent[] others = { act_text_2, status_label, status_text, pending_label, pending_count, active_label, active_count, complete_label, complete_count, failed_label, failed_count, offline_label, offline_count, skipped_label, skipped_count, suspend_label, suspend_count, act_text };

      windowAttributes.applyColors(panels, labels, others);
      JComponent[] fields = { status_text_panel };
      windowAttributes.applyStatusColors(fields);

      invalidate();
      validate();
      repaint();
   }

   /**
    * Files a system node under the group for its client status and increments that group's
    * counter, adding the group header first if the counter was zero. Status 0 or 6 goes to
    * pending, 2 to complete, 3 or 5 to failed, 4 to offline and 7 to skipped; status 1 goes to
    * suspend when the managed object's own state is 2 or 3 and to active otherwise. Any other
    * status adds nothing. Callers refresh the tree and the count labels afterwards.
    */
   protected void addManagedObject(SchedulerData mo, int mo_status) {
      if (mo_status == 0 || mo_status == 6) {
         if (pending_value == 0)
            status_tree.addNode(status_tree.getRoot(), pending_data);
         status_tree.addNode(pending_data, mo);
         pending_value++;
         system_list.addElement(mo);
      }
      if (mo_status == 1) {
         // Looks up the live managed object, so the active or suspend choice depends on the
         // object's state at the time of the call; EndNotificationSet relies on this to move a
         // system between those two groups.
         TWGConManagedObject cmo = (TWGConManagedObject) TWGConObject.FindObject(mo.getID());
         int mo_state = cmo.getState();

         // determine if suspended too
         if (mo_state != 2 && mo_state != 3) {
            // The header is added only while the counter is still zero, that is before the first
            // system of the group is filed.
            if (active_value == 0)
               status_tree.addNode(status_tree.getRoot(), active_data);
            status_tree.addNode(active_data, mo);
            active_value++;
         } else {
            if (suspend_value == 0)
               status_tree.addNode(status_tree.getRoot(), suspend_data);
            status_tree.addNode(suspend_data, mo);
            suspend_value++;
         }
         system_list.addElement(mo);
      }
      if (mo_status == 2) {
         if (complete_value == 0)
            status_tree.addNode(status_tree.getRoot(), complete_data);
         status_tree.addNode(complete_data, mo);
         complete_value++;
         system_list.addElement(mo);
      }
      if (mo_status == 3 || mo_status == 5) {
         if (failed_value == 0)
            status_tree.addNode(status_tree.getRoot(), failed_data);
         status_tree.addNode(failed_data, mo);
         failed_value++;
         system_list.addElement(mo);
      }
      if (mo_status == 4) {
         if (offline_value == 0)
            status_tree.addNode(status_tree.getRoot(), offline_data);
         status_tree.addNode(offline_data, mo);
         offline_value++;
         system_list.addElement(mo);
      }
      if (mo_status == 7) {
         if (skipped_value == 0)
            status_tree.addNode(status_tree.getRoot(), skipped_data);
         status_tree.addNode(skipped_data, mo);
         skipped_value++;
         system_list.addElement(mo);
      }
   }

   /**
    * Resolves the job and activation, sets the window title, resets the seven counters and
    * system_list, sets the overall status text, then files one tree node per client managed
    * object. If either lookup fails it only sets the waiting title and returns, leaving counts and
    * tree as they were; jobActivationCreated calls it again once the matching activation exists.
    */
   protected void showActivationData() {
      remote_job = TWGRemoteJob.find(job);
      if (remote_job == null) {
         subTitle = NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
               "SchedWaitForAct");
         setTitle(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
               "SchedHistory")
               + ": " + subTitle);
         return;
      }
      remote_act = remote_job.findActivation(act);
      if (remote_act == null) {
         subTitle = NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
               "SchedWaitForAct");
         setTitle(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
               "SchedHistory")
               + ": " + subTitle);
         return;
      }

      Object formatArgs[] = new Object[2];
      String formatStr = NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
            "SchedDateFormat");

      // Both parts come from the same activation date, as {0} and {1} of the SchedDateFormat
      // pattern.
      formatArgs[0] = dateFormat.format(remote_act.getDate());
      formatArgs[1] = timeFormat.format(remote_act.getDate());

      // The job label follows the formatted date and time after ": ", and the same text becomes
      // both the window subtitle and the log window caption.
      subTitle = MessageFormat.format(formatStr, formatArgs) + ": " + remote_job.getLabel();
      setTitle(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
            "SchedHistory")
            + ": " + subTitle);

      pending_value = 0;
      active_value = 0;
      complete_value = 0;
      failed_value = 0;
      offline_value = 0;
      skipped_value = 0;
      suspend_value = 0;

      // A fresh list replaces any earlier one together with the counters.
      system_list = new Vector();

      status = remote_act.getStatus();

      // Overall status text: -3, -2 and -1 select the SchedCancelled, SchedCompleteErrors and
      // SchedComplete strings, 5 and 6 the SchedWait string, and any other value the SchedActive
      // string; each case also sets a matching accessible description.
      switch (status) {
         case -3:
            status_text.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                  schedulerResources, "SchedCancelled"));
            status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                  schedulerResources, "SchedCancelledJobValueAccessibleDesc"));
            break;
         case -2:
            status_text.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                  schedulerResources, "SchedCompleteErrors"));
            status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                  schedulerResources, "SchedCompleteErrorsJobValueAccessibleDesc"));
            break;
         case -1:
            status_text.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                  schedulerResources, "SchedComplete"));
            status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                  schedulerResources, "SchedCompleteJobValueAccessibleDesc"));
            break;
         case 5:
         case 6:
            status_text.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                  schedulerResources, "SchedWait"));
            status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                  schedulerResources, "SchedWaitJobValueAccessibleDesc"));
            break;
         default:
            status_text.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                  schedulerResources, "SchedActive"));
            status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                  schedulerResources, "SchedStatusJobValueAccessibleDesc"));
      }

      // Client IDs that do not resolve to a TWGConManagedObject are skipped, so they join no group
      // and add to no count.
      long moids[] = remote_act.GetClientMoids();
      for (int i = 0; i < moids.length; i++) {
         TWGConObject c = TWGConObject.FindObject(moids[i]);
         if (c instanceof TWGConManagedObject) {
            TWGConManagedObject mo = (TWGConManagedObject) c;
            // Each system node carries the object's name, its current image, its object ID and the
            // type "System"; the ID is what every later lookup in system_list matches on.
            SchedulerData data = new SchedulerData(mo.getName(), mo.getCurrentImage(1),
                  mo.ObjectID(), "System");
            addManagedObject(data, remote_act.GetClientStatus(moids[i]));
         }
      }

      // One refresh after all inserts rather than one per system.
      status_tree.refresh();

      // Counts are written as plain numbers first and overwritten below when the subtask is
      // untargeted.
      pending_count.setText(Long.toString(pending_value));
      active_count.setText(Long.toString(active_value));
      complete_count.setText(Long.toString(complete_value));
      failed_count.setText(Long.toString(failed_value));
      offline_count.setText(Long.toString(offline_value));
      skipped_count.setText(Long.toString(skipped_value));
      suspend_count.setText(Long.toString(suspend_value));

      // look up the task instance
      long task_id = remote_job.getTaskIdentifier();
      // FindObject can return null here, and the targeting check below is then skipped, leaving
      // the numeric counts shown.
      TWGConTask conTask = (TWGConTask) TWGConObject.FindObject(task_id);

      // the counts do not apply to subtasks that are not targeted
      if (conTask != null) {
         TWGSubtask subtask = conTask.getSubtask(remote_job.getSubtaskIdentifier());
         if (subtask != null) {
            // For an untargeted subtask every count label shows the SchedNA string, while the
            // counters and the tree still hold the systems.
            if (subtask.isTargeted() == false) {
               pending_count.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                     schedulerResources, "SchedNA"));
               active_count.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                     schedulerResources, "SchedNA"));
               complete_count.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                     schedulerResources, "SchedNA"));
               failed_count.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                     schedulerResources, "SchedNA"));
               offline_count.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                     schedulerResources, "SchedNA"));
               skipped_count.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                     schedulerResources, "SchedNA"));
               suspend_count.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                     schedulerResources, "SchedNA"));

            }
         }
      }

      // Read once per rebuild; jobTaskDeleted can set it true later without a rebuild.
      disable_exec = remote_job.isTaskDeleted();

      invalidate();
      validate();
      repaint();
   }

   /**
    * Picks the log window icon from an overall status: 2 or 6 give the active-with-error image, -1
    * the complete image, -2 the complete-with-error image, and any other value, for example -3 or
    * 5, the plain active image.
    */
   protected ImageIcon getImageForActivation(int status) {
      if (status == 2 || status == 6) {
         return active_error_act_icon;
      }
      if (status == -1)
         return complete_act_icon;

      if (status == -2)
         return complete_error_act_icon;

      return active_act_icon;

   }

   /**
    * Opens the activation's log directly on the calling thread with a wait cursor meanwhile,
    * passing 0 in the position where show_system_log passes the selected system's ID. It does
    * nothing before the activation has been found.
    */
   public void show_log() {
      if (remote_act != null) {
         show_wait_cursor();
         String log_name = remote_act.GetLogName();

         TWGLogViewer.showLog(log_name, subTitle, main_console,
               getImageForActivation(remote_act.getStatus()), 0);
         show_default_cursor();
      }
   }

   /**
    * Same as show_log but captioned with the selected system's name before the subtitle and
    * passing that system's ID; it needs both the activation and a selected system. A double-click
    * on a system calls it directly.
    */
   public void show_system_log() {
      if (remote_act != null && selected_system != null) {
         show_wait_cursor();
         String log_name = remote_act.GetLogName();

         TWGLogViewer.showLog(log_name, selected_system.getCaption() + " : " + subTitle, main_console,
               getImageForActivation(remote_act.getStatus()), (int) selected_system.getID());
         show_default_cursor();
      }
   }

   // this is where UFTreeList row selection, double clicking and right clicking is processed
   public void ufTreeListViewEvent(UFTreeListViewEvent evt) {
      // Stays null unless one of the branches below builds a menu, which is then shown at the
      // event point.
      JPopupMenu popup = null;
      Object evt_object = evt.getTopic();

      switch ((int) evt.getType()) {
         case 1: // selected
            if (evt_object != null && evt_object instanceof SchedulerData) {
               SchedulerData data_object = (SchedulerData) evt_object;
               // getDataType is compared with ==, by reference, so it matches only when the stored
               // type is the same String instance as the literal; the nodes in this file are built
               // from these literals. A positive ID marks a real system node.
               if (data_object.getDataType() == "System" && data_object.getID() > 0) {
                  selected_system = data_object;
                  selected_log.setEnabled(true);
                  selected_exec.setEnabled(!disable_exec);
               } else {
                  selected_system = null;
                  selected_log.setEnabled(false);
                  selected_exec.setEnabled(!disable_exec);
               }
            }
            break;

         case 2: // popup menu
            if (evt_object != null) {
               if (evt_object instanceof SchedulerData) {
                  SchedulerData data_object = (SchedulerData) evt_object;

                  // A right-clicked system is selected first so the commands act on it. The system
                  // log entry is added only when exactly one node is selected afterwards, while
                  // export and exec are always offered, exec being disabled once the task is
                  // deleted.
                  if (data_object.getDataType() == "System" && data_object.getID() > 0) {
                     status_tree.selectNode(data_object);

                     DefaultMutableTreeNode[] nodes = status_tree.getSelectedNodes();

                     popup = new JPopupMenu();

                     if (nodes.length == 1) {
                        JMenuItem mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                              schedulerResources, "SchedViewSystemLog"));
                        mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                              schedulerResources, "SchedViewSystemLogAccessibleDesc"));
                        mi.setActionCommand("view_system_log");
                        mi.addActionListener(this);
                        popup.add(mi);
                     }
                     JMenuItem mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                           schedulerResources, "exportCSV"));
                     mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                           schedulerResources, "exportCSVAccessibleDesc"));
                     mi.setActionCommand("csv");
                     mi.addActionListener(this);
                     popup.add(mi);
                     mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                           "exportHTML"));
                     mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                           schedulerResources, "exportHTMLAccessibleDesc"));
                     mi.setActionCommand("html");
                     mi.addActionListener(this);
                     popup.add(mi);
                     mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                           "SchedRun"));
                     mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                           schedulerResources, "SchedRunJobAccessibleDesc"));
                     mi.setActionCommand("exec");
                     mi.addActionListener(this);
                     popup.add(mi);
                     mi.setEnabled(!disable_exec);
                  }
                  // A group header gets export and exec entries but no log entry, and is selected
                  // first so export and exec cover its systems.
                  if (data_object.getDataType() == "Group") {
                     status_tree.selectNode(data_object);

                     popup = new JPopupMenu();

                     JMenuItem mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                           schedulerResources, "exportCSV"));
                     mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                           schedulerResources, "exportCSVAccessibleDesc"));
                     mi.setActionCommand("csv");
                     mi.addActionListener(this);
                     popup.add(mi);
                     mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                           "exportHTML"));
                     mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                           schedulerResources, "exportHTMLAccessibleDesc"));
                     mi.setActionCommand("html");
                     mi.addActionListener(this);
                     popup.add(mi);
                     mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                           "SchedRun"));
                     mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                           schedulerResources, "SchedRunJobAccessibleDesc"));
                     mi.setActionCommand("exec");
                     mi.addActionListener(this);
                     popup.add(mi);
                     mi.setEnabled(!disable_exec);
                  }
               }
            } else { // no object under the pointer, offer the find menu
               popup = new JPopupMenu();

               JMenuItem mi = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                     schedulerResources, "SchedFind"));
               mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                     schedulerResources, "SchedFindAccessibleDesc"));
               mi.setActionCommand("find");
               mi.addActionListener(this);
               popup.add(mi);
            }

            // if there is a popup menu to show, show it
            // possibilities are : no object in tree, or a valid tree object clicked
            if (popup != null) {
               // Shown relative to the tree at the position where the click happened.
               popup.show(status_tree, evt.getPoint().x, evt.getPoint().y);
            }
            break;
         case 3: // double click
            if (evt_object != null && evt_object instanceof SchedulerData) {
               SchedulerData data_object = (SchedulerData) evt_object;
               // Only real system nodes open a log on double-click; group headers do nothing.
               if (data_object.getDataType() == "System" && data_object.getID() > 0) {
                  status_tree.selectNode(data_object);
                  show_system_log();
               }
            }
            break;
         case 10: // deselected
            // Unlike a group selection, a deselection disables exec as well as the system log
            // item.
            selected_system = null;
            selected_log.setEnabled(false);
            selected_exec.setEnabled(false);
            break;
         default:
      }
   }

   /**
    * Trigger events, job creation, attachment and enabling are listener callbacks that this window
    * ignores.
    */
   public void triggerCreated(TWGRemoteTrigger trigger) {
      return;
   }

   public void triggerUpdated(TWGRemoteTrigger trigger) {
      return;
   }

   public void triggerDeleted(long troid) {
      return;
   }

   public void jobCreated(TWGRemoteJob job) {
      return;
   }

   /**
    * When this window's job is deleted, the user is told and the frame disposed directly on the
    * calling thread, without the invokeLater step that jobActivationDeleted uses.
    */
   public void jobDeleted(long joid) {
      if (job == joid) {
         TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
               schedulerResources, "SchedHistoryDeleted"), NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
               schedulerResources, "SchedHistoryDeletedTitle"), 1);
         dispose();
      }
   }

   public void jobAttachedToTrigger(long joid, long troid) {
      return;
   }

   public void jobDetachedFromTrigger(long joid, long troid) {
      return;
   }

   /**
    * Rebuilds the view when the activation this window was waiting for appears; synchronized so
    * two creation events cannot run the rebuild on this frame at once.
    */
   public synchronized void jobActivationCreated(TWGRemoteJobActivation new_act) {
      if (job == new_act.getJob().getIdentifier() && act == new_act.getID()) {
         showActivationData();

      }
   }

   /**
    * Updates only the overall status text, using the same mapping as showActivationData; the
    * accessible description is left unchanged, and counts move through jobActivationClientUpdated.
    * The null check skips events while status_text does not exist.
    */
   public void jobActivationUpdated(TWGRemoteJobActivation new_act, int new_status) {
      if (status_text != null) {
         if (job == new_act.getJob().getIdentifier() && act == new_act.getID()) {
            status = new_status;
            switch (status) {
               case -3:
                  status_text.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                        schedulerResources, "SchedCancelled"));
                  break;
               case -2:
                  status_text.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                        schedulerResources, "SchedCompleteErrors"));
                  break;
               case -1:
                  status_text.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                        schedulerResources, "SchedComplete"));
                  break;
               case 5:
               case 6:
                  status_text.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                        schedulerResources, "SchedWait"));
                  break;
               default:
                  status_text.setText(NLSUtilities.getNLSString(SchedulerActivation.SCHEDULER_RESOURCE_BUNDLE_NAME,
                        schedulerResources, "SchedActive"));
            }
            status_text.repaint();
         }
      }
   }

   /**
    * Moves one system to the group for its new client status. A node missing from system_list is
    * created and filed if its ID resolves to a managed object. A known node is removed from its
    * group, that counter is decremented with the header removed at zero, and addManagedObject
    * files it again. A system alone under pending that moves to status 2 takes pending from 1 to
    * 0, removing its header, and complete from 0 to 1, adding its header.
    */
   public void jobActivationClientUpdated(TWGRemoteJobActivation new_act, long moid, int new_status) {
      // Before showActivationData has found the activation there is no list to search, so updates
      // are dropped.
      if (system_list == null)
         return;

      if (job == new_act.getJob().getIdentifier() && act == new_act.getID()) {
         Enumeration e = system_list.elements();
         SchedulerData data = null;

         // Stops at the first node whose ID equals moid; a non-matching node is reset to null so
         // the search goes on.
         while (data == null && e.hasMoreElements()) {
            data = (SchedulerData) e.nextElement();
            if (data.getID() != moid)
               data = null;
         }

         // A system not yet in the list is added only when its ID resolves to a managed object;
         // otherwise the update changes nothing.
         if (data == null) {
            TWGConObject c = TWGConObject.FindObject(moid);
            if (c instanceof TWGConManagedObject) {
               TWGConManagedObject mo = (TWGConManagedObject) c;
               data = new SchedulerData(mo.getName(), mo.getCurrentImage(1),
                     mo.ObjectID(), "System");

               addManagedObject(data, new_status);

               status_tree.refresh();

               pending_count.setText(Long.toString(pending_value));
               active_count.setText(Long.toString(active_value));
               complete_count.setText(Long.toString(complete_value));
               failed_count.setText(Long.toString(failed_value));
               offline_count.setText(Long.toString(offline_value));
               skipped_count.setText(Long.toString(skipped_value));
               suspend_count.setText(Long.toString(suspend_value));

               act_info_panel.repaint();
            }
         } else {
            // getParent gives the group header the node is filed under, which is compared by
            // identity with the group fields to choose the counter.
            SchedulerData parent_data = (SchedulerData) data.getParent();
            SchedulerData[] nodes = new SchedulerData[1];
            nodes[0] = data;

            // The system node leaves its group before the counters change, so a header removed at
            // zero is already empty.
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
            if (parent_data == active_data) {
               active_value--;
               if (active_value == 0) {
                  nodes[0] = active_data;
                  status_tree.removeNodes(status_tree.getRoot(), nodes);
                  status_tree.refresh();
               }
            }
            if (parent_data == complete_data) {
               complete_value--;
               if (complete_value == 0) {
                  nodes[0] = complete_data;
                  status_tree.removeNodes(status_tree.getRoot(), nodes);
                  status_tree.refresh();
               }
            }
            if (parent_data == failed_data) {
               failed_value--;
               if (failed_value == 0) {
                  nodes[0] = failed_data;
                  status_tree.removeNodes(status_tree.getRoot(), nodes);
                  status_tree.refresh();
               }
            }
            if (parent_data == offline_data) {
               offline_value--;
               if (offline_value == 0) {
                  nodes[0] = offline_data;
                  status_tree.removeNodes(status_tree.getRoot(), nodes);
                  status_tree.refresh();
               }
            }
            if (parent_data == skipped_data) {
               skipped_value--;
               if (skipped_value == 0) {
                  nodes[0] = skipped_data;
                  status_tree.removeNodes(status_tree.getRoot(), nodes);
                  status_tree.refresh();
               }
            }
            if (parent_data == suspend_data) {
               suspend_value--;
               if (suspend_value == 0) {
                  nodes[0] = suspend_data;
                  status_tree.removeNodes(status_tree.getRoot(), nodes);
                  status_tree.refresh();
               }
            }

            // The same node object is filed under the group for new_status, which may be the group
            // it just left.
            addManagedObject(data, new_status);

            status_tree.refresh();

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

   public void jobActivationClientAdded(TWGRemoteJobActivation new_act, long moid) {
      return;
   }

   // job activation has been deleted, tell the user and dispose
   public void jobActivationDeleted(TWGRemoteJobActivation new_act) {
      // Both the job ID and the activation number must match this window's before the deletion is
      // reported.
      if (job == new_act.getJob().getIdentifier() && act == new_act.getID()) {
         // run() is called later on the event queue to show the message and dispose the window
         SwingUtilities.invokeLater(this);
      }
   }


   /**
    * For the runnable interface, put up a dialog stating the job activation has been deleted and
    * then dispose.
    */
   public void run()
   {
      // Runs on the event thread after jobActivationDeleted queues this frame; the message is
      // shown before the frame is disposed.
      TWGOptionPane.showMessageDialog(this,
									  NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
																schedulerResources,
																"SchedHistoryDeleted"),
									  NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
																schedulerResources,
																"SchedHistoryDeletedTitle"),
									  1);
      dispose();
   }
   
   /**
    * Adds comp to cont and then sets its constraints on the container's layout, which must be a
    * GridBagLayout or the cast fails. Cells anchor north-west and fill both ways; a null Insets
    * keeps the GridBagConstraints default.
    */
   private void makeGridBagLayoutItem(Container cont, Component comp, int x, int y, int w, int h, double weightx, double weighty, Insets i) {
      GridBagLayout gbl = (GridBagLayout) cont.getLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.BOTH;
      c.gridx = x;
      c.gridy = y;
      c.gridwidth = w;
      c.gridheight = h;
      c.weightx = weightx;
      c.weighty = weighty;
      if (i != null)
         c.insets = i;
      cont.add(comp);
      gbl.setConstraints(comp, c);
   }

   /**
    * Dispatches menu and popup commands. The strings are compared by reference, so commands must
    * come from the same literals used with setActionCommand. The log and exec commands are packed
    * into SchedulerRunTask objects and queued for the background thread; export runs on the event
    * thread with the selected nodes, or with null for every group when it comes from the Export
    * menu.
    */
   public void actionPerformed(ActionEvent e) {
      String cmd = e.getActionCommand();

      // exit sets closed before pCleanUp, so a windowClosing event that follows finds the flag set
      // and does nothing.
      if (cmd == "exit") {
         closed = true;
         pCleanUp();
      }
      
      // the log is displayed on a separate thread so that the event queue is not blocked
      if (cmd == "view_log" && remote_act != null) {
         // create a parmater list with everything needed to call showLog
         ArrayList parms = new ArrayList();
         // The list holds this frame followed by the same values show_log passes to
         // TWGLogViewer.showLog: log name, caption, console, icon and 0.
         parms.add(this); parms.add(remote_act.GetLogName()); parms.add(subTitle); parms.add(main_console);
         parms.add(getImageForActivation(remote_act.getStatus())); parms.add(new Integer(0));
         // ok, the run task can now be created and queued for processing, the processing thread will call task.run() later
         processRunnable(new SchedulerRunTask(23, parms));
      }
      
      if (cmd == "view_system_log" && remote_act != null && selected_system != null) {
         // create a parmater list with everything needed to call showLog for the selected system
         ArrayList parms = new ArrayList();
         // Same layout as view_log, but the caption carries the selected system's name and the
         // last value is that system's ID.
         parms.add(this); parms.add(remote_act.GetLogName()); parms.add(selected_system.getCaption() + " : " + subTitle); parms.add(main_console);
         parms.add(getImageForActivation(remote_act.getStatus())); parms.add(new Integer((int) selected_system.getID()));
         // ok, the run task can now be created and queued for processing, the processing thread will call task.run() later
         processRunnable(new SchedulerRunTask(23, parms));
      }
      
      if (cmd == "find") {
         // Searches the tree for a labelled node, with this frame as the dialog parent and fresh
         // default find parameters.
         status_tree.findLabeledObject(this, NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
               schedulerResources, "SchedFindTitle"), new TWGFindParameters());
      }
      if (cmd == "exec") {
         LongValueSet moids = new LongValueSet();
         // Collects the system IDs to run: a selected group contributes every child's ID, a
         // selected system its own ID.
         DefaultMutableTreeNode[] nodes = status_tree.getSelectedNodes();

         for (int i = 0; i < nodes.length; i++) {
            SchedulerData node = (SchedulerData) nodes[i];
            if (node.getDataType() == "Group") {
               for (int j = 0; j < node.getChildCount(); j++) {
                  moids.InsertValue(((SchedulerData) node.getChildAt(j)).getID());
               }
            } else if (node.getDataType() == "System") {
               moids.InsertValue(((SchedulerData) nodes[i]).getID());
            }
         }
         
         // the execution is queued for the processing thread so that the event thread is not blocked
         ArrayList parms = new ArrayList();
         // The list carries this frame, the console, the job ID, the activation number, the target
         // IDs, a null slot and a caller name string, in that order.
         parms.add(this); parms.add(main_console); parms.add(new Long(job)); parms.add(new Integer(act)); 
         parms.add(moids); parms.add(null); parms.add("SchedulerActivation.actionPerformed");
         processRunnable(new SchedulerRunTask(14, parms));
      }
      
      if(cmd == "csv") {
         // Only the current tree selection is exported; the popup selects the clicked node before
         // showing these commands.
         DefaultMutableTreeNode[] nodes = status_tree.getSelectedNodes();
         exportCSV(nodes);
      }
      
      if(cmd == "html"){
         DefaultMutableTreeNode[] nodes = status_tree.getSelectedNodes();
         exportHTML(nodes);
      }
      
      // A null node array makes the export methods take every top-level group, so the whole tree
      // is written.
      if(cmd == "csv_all") {
         exportCSV(null);
      }

      if(cmd == "html_all") {
         exportHTML(null);
      }

   }

   /**
    * Used around the direct log calls in show_log and show_system_log.
    */
   public void show_wait_cursor() {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
   }

   public void show_default_cursor() {
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }

   /**
    * For this window's job, refreshes remote_act from the renamed job and rebuilds the title from
    * the date, time and new label.
    */
   public void jobRenamed(TWGRemoteJob remote_job, String label) {
      if (remote_job.getIdentifier() == job) {
         remote_act = remote_job.findActivation(act);
         if (remote_act != null) {
            Object formatArgs[] = new Object[2];
            String formatStr = NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDateFormat");
            formatArgs[0] = dateFormat.format(remote_act.getDate());
            formatArgs[1] = timeFormat.format(remote_act.getDate());
            setTitle(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
                  schedulerResources, "SchedHistory") + ": " + MessageFormat.format(formatStr, formatArgs) + " : " + remote_job.getLabel());
         }
      }

   }

   public void jobEnabled(TWGRemoteJob remote_job, boolean flag) {
      return;
   }

   /**
    * Marks the task deleted so later selection changes and popups keep exec disabled.
    */
   public void jobTaskDeleted(TWGRemoteJob remote_job, boolean flag) {
      if (remote_job.getIdentifier() == job) {
         disable_exec = true;
      }
   }

   /**
    * Bound to Alt+F4 in the constructor; it calls pCleanUp directly without setting closed.
    */
   class InvokeClose extends AbstractAction {
      public void actionPerformed(ActionEvent e) {
         pCleanUp();
      }
   }

   /**
    * Called before a set of notifications; starts new change sets.
    */
   public void BeginNotificationSet() {
      // Fresh sets replace whatever an earlier batch left, so each batch starts empty.
      modified_objects = new LongValueSet(16);
      deleted_objects = new LongValueSet(16);
   }

   /**
    * Listener is notified of every OID being deleted.
    */
   public void DeleteObjectNotify(long oid) {
      // Deletions are only recorded here; the tree changes in EndNotificationSet.
      deleted_objects.InsertValue(oid);
   }

   /**
    * Listener is notified of every OID being created.
    */
   public void CreateObjectNotify(TWGConObject obj) {
      return;
   }

   /**
    * Listener is notified of every OID being modified.
    */
   public void ModifiedObjectNotify(TWGConObject obj) {
      // Only managed objects are recorded, since system nodes are only ever built from
      // TWGConManagedObject instances.
      if (obj instanceof TWGConManagedObject)
         modified_objects.InsertValue(obj.ObjectID());
   }

   /**
    * Called after a set of notifications; updates the tree from the change sets and releases them.
    */
   public void EndNotificationSet() {
      // Each modified managed object that has a system node gets its icon refreshed and is
      // re-filed: it leaves its group, the group is mapped back to a status (pending 0, active 1,
      // complete 2, failed 3, offline 4, skipped 7, suspend 1) and addManagedObject files it
      // again. An active system whose state becomes 2 maps to 1 and addManagedObject then places
      // it under suspend.
      if (modified_objects.Length() > 0) {
         for (int i = 0; i < modified_objects.Length(); i++) {
            long oid = modified_objects.GetValue(i);
            TWGConObject c = TWGConObject.FindObject(oid);
            if (c instanceof TWGConManagedObject) {
               TWGConManagedObject mo = (TWGConManagedObject) c;

               if (system_list != null && mo != null) {

                  Enumeration e = system_list.elements();
                  SchedulerData data = null;

                  // Only the first node with a matching ID is handled; continue skips the rest of
                  // the body for nodes that do not match.
                  while (data == null && e.hasMoreElements()) {
                     data = (SchedulerData) e.nextElement();
                     if (data.getID() != oid) {
                        data = null;
                        continue;
                     }

                     // The icon follows the managed object's current image even when its group
                     // does not change.
                     data.setImage(mo.getCurrentImage(1));

                     SchedulerData parent_data = (SchedulerData) data.getParent();
                     SchedulerData[] nodes = new SchedulerData[1];
                     nodes[0] = data;

                     status_tree.removeNodes(parent_data, nodes);
                     status_tree.refresh();

                     // Starts at 0, so a system taken from the pending group is filed as pending
                     // again.
                     int new_status = 0;

                     if (parent_data == pending_data) {
                        pending_value--;
                        if (pending_value == 0) {
                           nodes[0] = pending_data;
                           status_tree.removeNodes(status_tree.getRoot(), nodes);
                           status_tree.refresh();
                        }
                     }
                     if (parent_data == active_data) {
                        new_status = 1;
                        active_value--;
                        if (active_value == 0) {
                           nodes[0] = active_data;
                           status_tree.removeNodes(status_tree.getRoot(), nodes);
                           status_tree.refresh();
                        }
                     }
                     if (parent_data == complete_data) {
                        new_status = 2;
                        complete_value--;
                        if (complete_value == 0) {
                           nodes[0] = complete_data;
                           status_tree.removeNodes(status_tree.getRoot(), nodes);
                           status_tree.refresh();
                        }
                     }
                     if (parent_data == failed_data) {
                        new_status = 3;
                        failed_value--;
                        if (failed_value == 0) {
                           nodes[0] = failed_data;
                           status_tree.removeNodes(status_tree.getRoot(), nodes);
                           status_tree.refresh();
                        }
                     }
                     if (parent_data == offline_data) {
                        new_status = 4;
                        offline_value--;
                        if (offline_value == 0) {
                           nodes[0] = offline_data;
                           status_tree.removeNodes(status_tree.getRoot(), nodes);
                           status_tree.refresh();
                        }
                     }
                     if (parent_data == skipped_data) {
                        new_status = 7;
                        skipped_value--;
                        if (skipped_value == 0) {
                           nodes[0] = skipped_data;
                           status_tree.removeNodes(status_tree.getRoot(), nodes);
                           status_tree.refresh();
                        }
                     }
                     // Suspend maps to 1 like active, so addManagedObject decides between the two
                     // from the object's current state.
                     if (parent_data == suspend_data) {
                        new_status = 1;
                        suspend_value--;
                        if (suspend_value == 0) {
                           nodes[0] = suspend_data;
                           status_tree.removeNodes(status_tree.getRoot(), nodes);
                           status_tree.refresh();
                        }
                     }

                     addManagedObject(data, new_status);

                     status_tree.refresh();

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

      // Each deleted object with a system node leaves its group: the node is removed, the group's
      // counter drops with an emptied header removed, and the count labels are rewritten. The node
      // is not filed under any other group.
      if (deleted_objects.Length() > 0) {
         for (int i = 0; i < deleted_objects.Length(); i++) {
            long oid = deleted_objects.GetValue(i);
            if (system_list != null) {
               Enumeration e = system_list.elements();
               SchedulerData data = null;

               while (data == null && e.hasMoreElements()) {
                  data = (SchedulerData) e.nextElement();
                  if (data.getID() != oid) {
                     data = null;
                     continue;
                  }

                  SchedulerData parent_data = (SchedulerData) data.getParent();
                  SchedulerData[] nodes = new SchedulerData[1];
                  nodes[0] = data;

                  status_tree.removeNodes(parent_data, nodes);
                  status_tree.refresh();

                  int new_status = 0;

                  if (parent_data == pending_data) {
                     pending_value--;
                     if (pending_value == 0) {
                        nodes[0] = pending_data;
                        status_tree.removeNodes(status_tree.getRoot(), nodes);
                        status_tree.refresh();
                     }
                  }
                  if (parent_data == active_data) {
                     new_status = 1;
                     active_value--;
                     if (active_value == 0) {
                        nodes[0] = active_data;
                        status_tree.removeNodes(status_tree.getRoot(), nodes);
                        status_tree.refresh();
                     }
                  }
                  if (parent_data == complete_data) {
                     new_status = 2;
                     complete_value--;
                     if (complete_value == 0) {
                        nodes[0] = complete_data;
                        status_tree.removeNodes(status_tree.getRoot(), nodes);
                        status_tree.refresh();
                     }
                  }
                  if (parent_data == failed_data) {
                     new_status = 3;
                     failed_value--;
                     if (failed_value == 0) {
                        nodes[0] = failed_data;
                        status_tree.removeNodes(status_tree.getRoot(), nodes);
                        status_tree.refresh();
                     }
                  }
                  if (parent_data == offline_data) {
                     new_status = 4;
                     offline_value--;
                     if (offline_value == 0) {
                        nodes[0] = offline_data;
                        status_tree.removeNodes(status_tree.getRoot(), nodes);
                        status_tree.refresh();
                     }
                  }
                  if (parent_data == skipped_data) {
                     new_status = 7;
                     skipped_value--;
                     if (skipped_value == 0) {
                        nodes[0] = skipped_data;
                        status_tree.removeNodes(status_tree.getRoot(), nodes);
                        status_tree.refresh();
                     }
                  }
                  if (parent_data == suspend_data) {
                     new_status = 1;
                     suspend_value--;
                     if (suspend_value == 0) {
                        nodes[0] = suspend_data;
                        status_tree.removeNodes(status_tree.getRoot(), nodes);
                        status_tree.refresh();
                     }
                  }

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

      // Both sets are released; the next batch must start with BeginNotificationSet.
      modified_objects = null;
      deleted_objects = null;
   }

   /**
    * write execution history to html
    */
   public void exportHTML(DefaultMutableTreeNode[] nodes){
      // When getExportFile yields no file nothing is written and no message is shown.
      File exportFile = getExportFile(HTML);

      if(exportFile == null){
         return;
      }
      
      // Two columns: the system caption and the caption of the group it is filed under.
      Vector header = new Vector();
      header.addElement(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedMoid"));
      header.addElement(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedStatus"));
      
      // Argument array for the completion or error message, giving the chosen path as {0}.
      String f[] = {
            exportFile.getAbsolutePath()
      };
      
      try {
    	 // Written as UTF-8, matching the charset declared in the meta tag below.
    	 HTMLWriter exportMe = new HTMLWriter(exportFile.getAbsolutePath(), "UTF-8");
    	 
         // if nodes, we're exporting selected nodes only
         if (nodes == null) {
            // With no selection given, every root child is taken; these are the group headers, so
            // every system is exported.
            nodes = new DefaultMutableTreeNode[status_tree.getRoot().getChildCount()];
            for (int i = 0; i < nodes.length; i++) {
               nodes[i] = (DefaultMutableTreeNode) status_tree.getRoot().getChildAt(i);
            }
         }
         
         // expand the selected nodes into leaf nodes for export
         Vector u = new Vector();
         for (int i = 0; i < nodes.length; i++) {
            // A group expands to one row per child system, each paired with the group caption.
            if (((SchedulerData) nodes[i]).getDataType() == "Group") {
               for (int j = 0; j < nodes[i].getChildCount(); j++) {
                  Vector newline = new Vector();
                  SchedulerData node = (SchedulerData) nodes[i].getChildAt(j);
                  newline.addElement(node.getCaption());
                  newline.addElement(((SchedulerData) nodes[i]).getCaption());
                  u.addElement(newline);
               }
            } else { // system node
               // make sure parent not already exported, no deep dups allowed
               TreeNode parent = nodes[i].getParent();
               // A system whose group is also in the array is skipped, since the group's expansion
               // already wrote it. Selecting the pending header and one of its systems gives that
               // system one row, not two.
               boolean alreadyWritten = false;
               for (int j = 0; j < nodes.length && !alreadyWritten; j++) {
                  if (parent == nodes[j]) {
                     alreadyWritten = true;
                  }
               }
               if (!alreadyWritten) {
                  Vector newline = new Vector();
                  newline.addElement(((SchedulerData) nodes[i]).getCaption());
                  newline.addElement(((SchedulerData) parent).getCaption());
                  u.addElement(newline);
               }
            }
         }
         // Rows are gathered first and the table written in one call between a fixed doctype and
         // the closing body.
         exportMe.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
         exportMe.write("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><title></title></head><body>");
         exportMe.write(TWGHTMLTable.writeHTMLTable(header, null, u, TWGHTMLTable.ROWS));
         exportMe.write("</body></html>");
         exportMe.closeOutputStream();
         String mf = NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportHTMLCompleteText");
         TWGOptionPane.showMessageDialog(this,
                 MessageFormat.format(mf, f),
                 NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportHTMLCompleteTitle"),
                 1);	
         exportMe = null;
      }catch(IOException ioe){
         // A write failure is traced and reported to the user with the chosen path.
         TWGRas.error(2048L, "SchedulerActivattion.exportHTML: export file write error ", ioe);
         String mf = NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportHTMLErrorText");
         TWGOptionPane.showMessageDialog(this, 
        		 MessageFormat.format(mf, f),
                 NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportHTMLErrorTitle"),
                 2);
      }
      
   }

   /**
    * Same selection and expansion rules as exportHTML, but the header and each row are written to
    * the file as soon as they are built.
    */
   public void exportCSV(DefaultMutableTreeNode[] nodes){
      File exportFile = getExportFile(CSV);

      if(exportFile == null){
         return;
      }
      Vector header = new Vector();
      header.addElement(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedMoid"));
      header.addElement(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedStatus"));
      
      String f[] = {
            exportFile.getAbsolutePath()
      };
      
      try {
         // Opened on the absolute path; no encoding is passed, unlike the HTML writer.
         CSVWriter exportMe = new CSVWriter(exportFile.getAbsolutePath());
         exportMe.writeVectorAsLine(header);


         // if nodes, we're exporting selected nodes only
         if (nodes == null) {
            nodes = new DefaultMutableTreeNode[status_tree.getRoot().getChildCount()];
            for (int i = 0; i < nodes.length; i++) {
               nodes[i] = (DefaultMutableTreeNode) status_tree.getRoot().getChildAt(i);
            }
         }
         
         // expand the selected nodes into leaf nodes for export
         for (int i = 0; i < nodes.length; i++) {
            if (((SchedulerData) nodes[i]).getDataType() == "Group") {
               for (int j = 0; j < nodes[i].getChildCount(); j++) {
                  Vector newline = new Vector();
                  SchedulerData node = (SchedulerData) nodes[i].getChildAt(j);
                  newline.addElement(node.getCaption());
                  newline.addElement(((SchedulerData) nodes[i]).getCaption());
                  exportMe.writeVectorAsLine(newline);
               }
            } else { // system node
               // make sure parent not already exported, no deep dups allowed
               TreeNode parent = nodes[i].getParent();
               boolean alreadyWritten = false;
               for (int j = 0; j < nodes.length && !alreadyWritten; j++) {
                  if (parent == nodes[j]) {
                     alreadyWritten = true;
                  }
               }
               if (!alreadyWritten) {
                  Vector newline = new Vector();
                  newline.addElement(((SchedulerData) nodes[i]).getCaption());
                  newline.addElement(((SchedulerData) parent).getCaption());
                  exportMe.writeVectorAsLine(newline);
               }
            }
         }

         exportMe.closeOutputStream();
         String mf = NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportCSVCompleteText");
         TWGOptionPane.showMessageDialog(this,
                 MessageFormat.format(mf, f),
                 NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportCSVCompleteTitle"),
                 1);	
         exportMe = null;
      }catch(IOException ioe){
         TWGRas.error(2048L, "SchedulerActivation.exportCSV: export file write error ", ioe);
         String mf = NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportCSVErrorText");
         TWGOptionPane.showMessageDialog(this, 
        		 MessageFormat.format(mf, f),
                 NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportCSVErrorTitle"),
                 2);
      }
   }

   /**
    * Shared method to select file for export and validate we want to overwrite it if
    * it exists.
    */
   private File getExportFile(int type) {
      boolean write = false;
      File file = null;
      String path = null;
      String filename = null;

      // The dialog title depends on the type; any type other than CSV gets the HTML title.
      TWGFileDialog fd = new TWGFileDialog(
            this,
            type == CSV ?
            		NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportCSVFileDialogTitle")
            		: NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportHTMLFileDialogTitle"),
            2);

      fd.setInitialFileSource(0);
      // The validator asks before an existing file is overwritten.
      fd.setFileValidator(new ExistingFileValidator(fd.getContentPane(), schedulerResources));

      // Starts from the last exported file's path, or from nothing on the first export.
      String f = (_fdLocation != null) ? _fdLocation : "";

      // set the initial directory from current location
      if(f.length() > 0){
         // Slashes become backslashes so the path can be split at its last backslash.
         // "C:/out/a.csv" becomes "C:\out\a.csv"; the colon at index 1 makes 'C' the drive and the
         // characters from index 2 through the last backslash, "\out\", the directory. Without a
         // drive letter, "/out/a.csv" gives the directory "\out\".
         f = f.replace('/', '\\');

         if(f.indexOf(':') == 1){ // f[0] is a drive letter
            fd.setInitialDrive(f.charAt(0));
            fd.setInitialDirectory(f.substring(2, f.lastIndexOf('\\') + 1));
         }
         else { // no drive letter
            fd.setInitialDirectory(f.substring(0, f.lastIndexOf('\\') + 1));
         }
      }

      fd.setLocationChangeable(false);
      fd.setFilenameEditable(true);

      // Each case sets its filter, shows the dialog and reads the chosen directory and name,
      // either of which can be null.
      switch(type) {
         case CSV:
            fd.addFileFilter("*.csv");
            fd.setInitialFileFilter("*.csv");
            fd.setVisible(true);
            path = fd.getDirectory();
            filename = fd.getFile();

            // The chosen path and name are traced only when scheduler tracing is on.
            if(TWGRas.isTraceSCHEDULER){
               TWGRas.debug(2048L, "SchedulerActivation.getExportFile: CSV path = " + path);
               TWGRas.debug(2048L, "SchedulerActivation.getExportFile: CSV file = " + filename);
            }

            write = true;
            if (filename != null && path != null) {
               // A name not ending in .csv or .CSV gets .csv appended, so "report" becomes
               // "report.csv".
               if (!filename.endsWith(".CSV") && !filename.endsWith(".csv")) {
                  filename += ".csv";
               }
            }
            break;
         case HTML:
            fd.addFileFilter("*.htm?");
            fd.setInitialFileFilter("*.htm?");
            fd.setVisible(true);
            path = fd.getDirectory();
            filename = fd.getFile();

            if(TWGRas.isTraceSCHEDULER){
               TWGRas.debug(2048L, "SchedulerActivation.getExportFile: HTML path = " + path);
               TWGRas.debug(2048L, "SchedulerActivation.getExportFile: HTML file = " + filename);
            }

            write = true;
            if (filename != null && path != null) {
               // Names ending in .htm, .HTM, .html or .HTML are kept; anything else, such as
               // "page", becomes "page.html".
               if (!filename.endsWith(".HTM") && !filename.endsWith(".htm") && !filename.endsWith(".HTML")
                     && !filename.endsWith(".html")) {
                  filename += ".html";
               }
            }
            break;
      }
      // Either value being null gives null; otherwise the chosen file is remembered in _fdLocation
      // for the next dialog.
      if (path != null && filename != null) {
         file = new File(path, filename);
         _fdLocation = file.toString();
         return file;
      }
      return null;
   }


   /**
    * Add the given target to the runnables queue for processing by the thread that processes 
    * these runnable tasks in the background. This method simply queues the runnable and returns.
    */
   public void processRunnable(Runnable obj) {
      // Returns at once; the background thread takes the task on its next dequeue.
      runnablesQ.enqueue(obj);
   }

   /**
    * Background thread used to execute runnable objects that are put into runnablesQ,
    * so that they are not executed on the event queue.
    */
   class SchedulerActivationProcessRunnablesThread extends Thread {
    // flag indicates if SchedulerActivationProcessRunnablesThread
      // should stop processing
      private boolean stoprunning = false;

      /** Constructs a new SchedulerActivationProcessRunnablesThread */
      public SchedulerActivationProcessRunnablesThread() {
         setName("SchedulerActivation.SchedulerActivationProcessRunnablesThread");
      }

      /**
       * Stops this <code>SchedulerActivationProcessRunnablesThread</code>.
       */
      public void stopProcessing() {
         // Only sets the flag; run sees it after its current wait or task.
         stoprunning = true;
      }

      /**
       * Add the given target to the runnables queue for processing by the thread that processes these
       * runnable tasks in the background. This method simply queues the runnable and returns.
       */
      public void processRunnable(Runnable obj) {
         // Same queue as the outer processRunnable, so either entry point feeds this thread.
         runnablesQ.enqueue(obj);
      }

      /**
       * Discards queued items without running them, then drops the queue reference.
       */
      private void clearQueue() throws InterruptedException {
         Object qitem = null;

         // loop through the queue and remove what is in it
         for(int i = 0; i < runnablesQ.getQueueLength(); i++){
            // grab an item off the Q
            qitem = runnablesQ.dequeue();
         }

         runnablesQ = null;
      }

      /**
       * Runs the thread. 
       */
      public void run() {
         // Runs queued tasks one at a time off the event thread. The stop flag is checked before
         // each wait and after each task, and dequeue waits at most 3000 milliseconds, so an idle
         // thread notices a stop request within that time. An interrupt also stops it after the
         // queue is drained.
         while (!stoprunning) {
            try {
               // wait for runnables to be added to the Q
               // but only wait 3 seconds so that we can check the stoprunning flag
               //
               if (stoprunning == true) {
                  // cleanup code
                  clearQueue();
                  return;
               }

               // May return nothing when the wait times out; the instanceof test skips anything
               // that is not a Runnable, including null.
               Object qitem = runnablesQ.dequeue(3000);
               if (qitem instanceof Runnable) {
                  try {
                     ((Runnable) qitem).run();
                  }
                  catch (java.lang.NullPointerException x) {
                     // a runnable may fail this way once the window has been closed;
                     // only report it while the window is still open
                     if (!closed) {
                        x.printStackTrace();
                     }
                  } catch(Exception x) {
                     // Any other exception is printed and the loop carries on, so one failing task
                     // does not stop later ones.
                     x.printStackTrace();
                  }
               }
               if (stoprunning == true) {
                  // cleanup code
                  clearQueue();
                  return;
               }
            } catch (java.lang.InterruptedException x) {
               // An interrupt ends the loop; a second interrupt while draining is ignored.
               stoprunning = true;
               try {
                  clearQueue();
               } catch (java.lang.InterruptedException y) {}
               return;
            }
         }
      }
   }

   /**************************************************************************** 
    * <code>ExistingFileValidator</code> is a <code>TWGFileValidator</code> that 
    * prompts to confirm overwriting an existing file.    
    ****************************************************************************/
   private static class ExistingFileValidator implements TWGFileValidator {
      /**
       * Parent component for the overwrite prompt and bundle for its text.
       */
      private Container pane = null;
      private ResourceBundle bundle = null;

      /**
       * Constructs a new <code>ExistingFileValidator</code>.
       * @param pane the <code>Container</code> used as the parent component for any dialogs.
       * @param bundle the <code>ResourceBundle</code> used for localizing strings.
       */
      public ExistingFileValidator(Container pane, ResourceBundle bundle) {
         this.pane = pane;
         this.bundle = bundle;
      }

      /**
       * Indicates whether to accept a file. If the specified file already exists, this method
       * prompts to confirm overwriting the file.       
       * @param eventSource the <code>Object</code> that generated the event specified by the 
       * associated <code>TWGFileValidatorEvent</code>.
       * @param directoryName a <code>String</code> containing the directory name.
       * @param filename a <code>String</code> containing the file name.
       * @return <code>true</code> if the file should be accepted. <code>false</code> otherwise.
       */  
      public boolean validateFile(Object eventSource, String directoryName, String filename) {
         // Only an existing file triggers the prompt; a new name is always accepted.
         File file = new File(directoryName, filename);

         if (file.exists()) {
            int answer = TWGOptionPane.showConfirmDialog(pane, NLSUtilities.getNLSString(bundle, "exportFileExists"),
                  NLSUtilities.getNLSString(bundle, "exportFileExistsTitle"), 0, 2);

            // An answer of 1 rejects the file; any other answer accepts it.
            if (answer == 1) {
               return false;
            }
         }
         return true;
      }
   }

   /**************************************************************************** 
    * Opens a new activation window for the given job and activation on the
    * AWT dispatch thread.
    */
   void scheduleExecutionOnDispatchThread(long jobID, int actID) {
      // Queues a new SchedulerActivation window for the given IDs on the event thread, built with
      // this window's console.
      SwingUtilities.invokeLater(new Execute(main_console, jobID, actID));
   }
   
   /**************************************************************************** 
    * Runnable that opens an activation window on the AWT dispatch thread.
    */
   private static class Execute implements Runnable {
      /**
       * Copied in the constructor so run, on the event thread, can build the window.
       */
      private TWGMainGUI console = null;
      private long job_id = 0l;
      private int act_id = 0;

      Execute(TWGMainGUI c, long job, int act) {
         super();
         console = c;
         job_id = job;
         act_id = act;
         return;
      }

      public void run() {
         // The console frame is marked busy while the constructor builds the window and loads the
         // activation, and cleared once the window is shown.
         console.getFrame().setBusy(true);
         SchedulerActivation act = new SchedulerActivation(console, job_id, act_id);
         act.setVisible(true);
         console.getFrame().setBusy(false);
         return;
      }
   }

   
}
