/*
 * Builds and runs the scheduler's console window. The window has a menu bar and either a four-tab
 * notebook (calendar, week, day and main pages) or, when the task is launched with a Date
 * parameter, a single main page for that date. pInit loads the resource bundles, reads the launch
 * parameter and, for group-limited users, fetches the allowed managed-object IDs; buildView then
 * creates the menus and pages from that state, so pInit must run first. Menu commands reach
 * actionPerformed, which handles exit and job creation itself and forwards every other command to
 * the page held in selected_page. A worker thread started by the constructor runs Runnables queued
 * through processRunnable, and pCleanUp stops it and unhooks every listener exactly once.
 */
package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.GetAllAllowedMOIDCommand;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ObjectQueue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as the listener for every menu item and for tab switches, so the single selected_page field
 * decides where forwarded commands and menu refreshes go.
 */
public class SchedulerConsole extends TWGTaskFrame implements ActionListener, ChangeListener
{
    private final static String SCHEDULER_RESOURCE_BUNDLE_NAME = "com.syrerio.twg.scheduler.SchedulerResources";
    /**
     * Null when the bundle cannot be loaded for the default locale; pInit then returns false and
     * the console is not built.
     */
    private ResourceBundle schedulerResources;

    /**
     * May stay null if loading fails, because pInit tolerates a missing general bundle, unlike the
     * scheduler bundle; every lookup passes the bundle name alongside it.
     */
    private ResourceBundle generalResources = null;
    private final static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

    /**
     * Together with busy, this tracks startup: busy counts status-indicator starts not yet
     * stopped, and starting stays true until busy first drops back to zero.
     */
    private boolean starting = true;
    private int busy = 0;
 
    private JMenuBar menu;

    private JMenu file;
    private JMenuItem file_new_job;
    private JMenuItem file_exit;
    private JMenu selected;
    /**
     * These Selected-menu fields are public, unlike the File and Help items, and are all created
     * disabled; nothing in this class enables them.
     */
    public JMenu selected_job;
    public JMenuItem selected_job_properties;
    public JMenuItem selected_job_execute;
    public JMenuItem selected_job_enable;
    public JMenuItem selected_job_disable;
    public JMenuItem selected_job_rename;
    public JMenuItem selected_job_delete;
    public JMenuItem selected_job_delete_acts;
    public JMenu selected_act;
    public JMenuItem selected_act_open;
    public JMenuItem selected_act_log;
    public JMenuItem selected_act_cancel;
    public JMenuItem selected_act_reexecute;
    public JMenuItem selected_act_delete;
    public JMenuItem selected_system_log;
    public JMenuItem selected_system_exec;
    public JMenu export;
    public JMenuItem export_csv;
    public JMenuItem export_html;
    private JMenu help;
    private JMenuItem help_about;
    private JMenuItem help_index;
    private JTabbedPane notebook;
    private SchedulerMain main;
    private TWGTaskActivator activator;
    private SchedulerCalendar calendar;
    private SchedulerWeekView weekview;
    private SchedulerDayView dayview;
    /**
     * Receives forwarded menu commands, cursor changes and menu refreshes; it is compared by
     * reference against main, calendar, weekview and dayview.
     */
    private Component selected_page;

    /**
     * Launch parameter set by pInit; a non-null value selects the single-date layout in buildView
     * and supplies the title's date.
     */
    private Date date;
    /**
     * Null for users who are not group-limited, otherwise the fetched IDs, or an empty set when
     * fetching fails.
     */
    private LongValueSet allowed_moids;

    private SchedulerProcessRunnablesThread processRunnablesThread = null;
    /**
     * Filled by processRunnable from any thread and drained by the worker thread, which sets it to
     * null when it stops.
     */
    private ObjectQueue runnablesQ = new ObjectQueue();
    
    /**
     * Static, so TWGRemoteJobManager.initialize runs under one lock across every SchedulerConsole
     * instance in the process.
     */
    private static Object mutex = new Object();
            
    /**
     * Lets pCleanUp's body run only once, and tells the worker thread not to print
     * NullPointerExceptions thrown while fields are being cleared.
     */
    private boolean cleaningup = false;

    /**
     * Builds the File, Selected and Help menus. Each menu and submenu gets an accessible
     * description made by formatting the general MenuAccessibleDesc template with its own label as
     * argument {0}. Leaf items use their own description strings, and every item with an action
     * command reports to actionPerformed on this console.
     */
    protected void make_console_menu()
    {
	// One-element argument array reused for every MessageFormat call; slot 0 is overwritten with
	// the current label before each use.
	String[] tmpArray = new String[1];
	String accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "MenuAccessibleDesc");

        menu = new JMenuBar();
        setJMenuBar(menu);

        file = new JMenu(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedFile"));
	tmpArray[0] = file.getText();
	file.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
        menu.add(file);

        file_new_job = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedBuildJob"));
	file_new_job.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedBuildJobAccessibleDesc"));
        file_new_job.setActionCommand("build_job");
        file_new_job.addActionListener(this);
        file.add(file_new_job);

        file_exit = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedExit"));
	file_exit.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "ExitMenuItemAccessibleDesc"));
        file_exit.setActionCommand("exit");
        file_exit.addActionListener(this);
        file.add(file_exit);

        selected = new JMenu(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedSelected"));
	tmpArray[0] = selected.getText();
	selected.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
        menu.add(selected);

        selected_job = new JMenu(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedJob"));
	tmpArray[0] = selected_job.getText();
	selected_job.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
        selected.add(selected_job);
        // Submenus and items under Selected all start disabled.
        selected_job.setEnabled(false);

        selected_job_properties = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedModify"));
	selected_job_properties.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedModifyJobAccessibleDesc"));
        selected_job_properties.setActionCommand("modify_job");
        selected_job_properties.addActionListener(this);
        selected_job.add(selected_job_properties);
        selected_job_properties.setEnabled(false);

        selected_job_execute = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedRun"));
	selected_job_execute.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedRunJobAccessibleDesc"));
        selected_job_execute.setActionCommand("run_job");
        selected_job_execute.addActionListener(this);
        selected_job.add(selected_job_execute);
        selected_job_execute.setEnabled(false);

        selected_job_enable = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedEnable"));
	selected_job_enable.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedEnableJobAccessibleDesc"));
        selected_job_enable.setActionCommand("enable_job");
        selected_job_enable.addActionListener(this);
        selected_job.add(selected_job_enable);
        selected_job_enable.setEnabled(false);

        selected_job_disable = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDisable"));
	selected_job_disable.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDisableJobAccessibleDesc"));
        selected_job_disable.setActionCommand("disable_job");
        selected_job_disable.addActionListener(this);
        selected_job.add(selected_job_disable);
        selected_job_disable.setEnabled(false);

        selected_job_rename = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedRename"));
	selected_job_rename.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedRenameJobAccessibleDesc"));
        selected_job_rename.setActionCommand("rename_job");
        selected_job_rename.addActionListener(this);
        selected_job.add(selected_job_rename);
        selected_job_rename.setEnabled(false);

        selected_job_delete = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDeleteJob"));
	selected_job_delete.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDeleteJobAccessibleDesc"));
        selected_job_delete.setActionCommand("delete_job");
        selected_job_delete.addActionListener(this);
        selected_job.add(selected_job_delete);
        selected_job_delete.setEnabled(false);

        selected_job_delete_acts = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDeleteActivations"));
	selected_job_delete_acts.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDeleteActivationsJobAccessibleDesc"));
        selected_job_delete_acts.setActionCommand("delete_job_acts");
        selected_job_delete_acts.addActionListener(this);
        selected_job.add(selected_job_delete_acts);
        selected_job_delete_acts.setEnabled(false);

        selected_act = new JMenu(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedHistory"));
	tmpArray[0] = selected_act.getText();
	selected_act.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
        selected.add(selected_act);
        selected_act.setEnabled(false);

        selected_act_open = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedOpenRunHistory"));
	selected_act_open.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedOpenRunHistoryActAccessibleDesc"));
        selected_act_open.setActionCommand("open_act");
        selected_act_open.addActionListener(this);
        selected_act.add(selected_act_open);
        selected_act_open.setEnabled(false);

        selected_act_log = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedViewLog"));
	selected_act_log.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedViewLogJobAccessibleDesc"));
        selected_act_log.setActionCommand("view_log");
        selected_act_log.addActionListener(this);
        selected_act.add(selected_act_log);
        selected_act_log.setEnabled(false);

        selected_act_cancel = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedCancel"));
	selected_act_cancel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedCancelJobAccessibleDesc"));
        selected_act_cancel.setActionCommand("cancel");
        selected_act_cancel.addActionListener(this);
        selected_act.add(selected_act_cancel);
        selected_act_cancel.setEnabled(false);

        selected_act_reexecute = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedReexecute"));
	selected_act_reexecute.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedReexecuteJobAccessibleDesc"));
        // Re-execute sends the same run_job command as the job's Run item, so the active page
        // receives an identical string for both.
        selected_act_reexecute.setActionCommand("run_job");
        selected_act_reexecute.addActionListener(this);
        selected_act.add(selected_act_reexecute);
        selected_act_reexecute.setEnabled(false);

        selected_act_delete = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDeleteHistory"));
	selected_act_delete.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDeleteHistoryActAccessibleDesc"));
        selected_act_delete.setActionCommand("delete_act");
        selected_act_delete.addActionListener(this);
        selected_act.add(selected_act_delete);
        selected_act_delete.setEnabled(false);

        // Reuses the Run label and description strings but has its own exec command, and sits
        // directly under Selected rather than in the Job submenu.
        selected_system_exec = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedRun"));
	selected_system_exec.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedRunJobAccessibleDesc"));
        selected_system_exec.setActionCommand("exec");
        selected_system_exec.addActionListener(this);
        selected.add(selected_system_exec);
        selected_system_exec.setEnabled(false);

        selected_system_log = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedViewSystemLog"));
	selected_system_log.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedViewSystemLogAccessibleDesc"));
        selected_system_log.setActionCommand("view_system_log");
        selected_system_log.addActionListener(this);
        selected.add(selected_system_log);
        selected_system_log.setEnabled(false);

        export = new JMenu(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedExport"));
	tmpArray[0] = export.getText();
	export.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
        selected.add(export);
        export.setEnabled(false);

        export_csv = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportCSV"));
	export_csv.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportCSVAccessibleDesc"));
        export_csv.setActionCommand("csv_all");
        export_csv.addActionListener(this);
        export.add(export_csv);
        export_csv.setEnabled(false);

        export_html = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportHTML"));
	export_html.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "exportHTMLAccessibleDesc"));
        export_html.setActionCommand("html_all");
        export_html.addActionListener(this);
        export.add(export_html);
        export_html.setEnabled(false);

        // The Help items get no action listener; buildView registers them with the help context
        // instead, and pCleanUp removes them from it.
        help = new JMenu(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedHelp"));
	tmpArray[0] = help.getText();
	help.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
        menu.add(help);

        help_about = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedTitle"));
	tmpArray[0] = help_about.getText();
	help_about.getAccessibleContext().setAccessibleDescription(java.text.MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpContentMenuAccessibleDesc"), tmpArray));
        help.add(help_about);

        help_index = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedIndex"));
	help_index.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpIndexAccessibleDesc"));
        help.add(help_index);
    }

    /**
     * Initializes the remote job manager under the shared static lock, then starts the worker
     * thread at once, so Runnables queued before or during buildView are still processed.
     */
    public SchedulerConsole()
    {
     super(true);

     synchronized(mutex)
     {
      TWGRemoteJobManager.initialize();
     }

     processRunnablesThread = new SchedulerProcessRunnablesThread();
     processRunnablesThread.start();
    }

    /**
     * Relies on pInit having set activator, date and the resource bundles. Without a date, it
     * builds the notebook with tabs in the order calendar, week, day, main, then returns the
     * notebook wrapped in a scroll pane. With a date, it titles the frame with that date and
     * returns the main page alone.
     */
    public Container buildView()
    {
	make_console_menu();

        if (date == null)
        {
         notebook = new SchedulerConsoleTabbedPane();
	 notebook.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedConsoleNotebookAccessibleName"));
	 notebook.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedConsoleNotebookAccessibleDesc"));
         setTitle(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedTitle"));

         main = new SchedulerMain(activator, this);
         calendar = new SchedulerCalendar(activator, this);
         // Matches the first tab added, which JTabbedPane selects by default, so forwarding works
         // before any tab-change event arrives.
         selected_page = calendar;
         weekview = new SchedulerWeekView(activator, this);
         dayview = new SchedulerDayView(activator, this);

         notebook.addTab(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedCalendarTitle"), null, calendar);
                                           
         notebook.addTab(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedCalendarWeekTitle"), null, weekview);
                                           
         notebook.addTab(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedCalendarDayTitle"), null, dayview);
                                           
         notebook.addTab(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedMainTitle"), null, main);

         // Only main and calendar receive the initial window attributes and a registration for
         // later attribute changes.
         main.updateWithNewAttributes(activator.getMainConsole().getWindowAttributes());
         calendar.updateWithNewAttributes(activator.getMainConsole().getWindowAttributes());

         activator.getMainConsole().addWindowAttributeChangeListener(main);
         activator.getMainConsole().addWindowAttributeChangeListener(calendar);

         // Registered after all tabs are added, so the selection change that happens when the
         // first tab is added never reaches stateChanged while the page fields are still being
         // filled.
         notebook.addChangeListener(this);

         getHelpContext().addHelp(help_about, "Scheduler.Console");
         getHelpContext().addHelp(notebook, "Scheduler.Console");
	 getHelpContext().addHelp(help_index, "Director.index");

        return new JScrollPane(notebook);
        }
        else
        {
         // Uses the locale's short date pattern, widened below to a four-digit year for the title.
         DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

         if (dateFormat instanceof SimpleDateFormat) 
         {
          String fmt = ((SimpleDateFormat)dateFormat).toPattern();

          // Changes only patterns that have yy but not yyyy: the index of the first yy is moved on
          // by one, and two more y letters are inserted there.
          if (fmt.indexOf("yyyy") == -1)
          {
           int index = fmt.indexOf("yy");

           if (index != -1)
           {
            index++;

            // For M/d/yy, index 4 becomes 5, giving "M/d/y" + "yy" + "y", which is M/d/yyyy.
            String s1 = fmt.substring(0, index);
            String s2 = fmt.substring(index);

            fmt = s1 + "yy" + s2;

            ((SimpleDateFormat)dateFormat).applyPattern(fmt);
           }
          }
         }

        dateFormat.setTimeZone(TimeZone.getDefault());
        setTitle(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedTitle") + ": " +
                 dateFormat.format(date));

        main = new SchedulerMain(activator, this);
        // No notebook exists in this layout, so stateChanged never fires and main stays the target
        // of every forwarded command.
        selected_page = main;
        main.updateWithNewAttributes(activator.getMainConsole().getWindowAttributes());
        activator.getMainConsole().addWindowAttributeChangeListener(main);

        getHelpContext().addHelp(help_about, "Scheduler.Console");
        getHelpContext().addHelp(notebook, "Scheduler.Console");
	getHelpContext().addHelp(help_index, "Director.index");

        return main;
        }
    }

    /**
     * Returns false only when the scheduler bundle is missing. It reads the task's parameter into
     * date, ignoring anything that is not a Date, and fills allowed_moids for group-limited users.
     */
    public boolean pInit()
    {
        activator = getTaskActivator();

        try
        {
         schedulerResources = ResourceBundle.getBundle(SCHEDULER_RESOURCE_BUNDLE_NAME, Locale.getDefault());
        } 
        catch(MissingResourceException mrx)
        {
         schedulerResources = null;
        }

        try
        {
         generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
        }
        catch(MissingResourceException mrx)
        {
         generalResources = null;
        }

        if (schedulerResources == null) return false;

        // Sets the frame icon from the task's image at index 2.
        setIconImage(activator.getTask().getImage(2).getImage());

        Object obj = activator.getTAParameters();

        // Reset first, so a null or non-Date parameter leaves the full notebook layout selected.
        date = null;
        if (obj != null)
        {
         if (obj instanceof Date)
         {
          date = (Date)obj;
         }
        }

        // Stays null for users who are not group-limited; areAllTargetsAllowed returns before
        // reading it for them.
        allowed_moids = null;
        if (TWGConUser.getCurrent().isGroupLimited())
        {
         try
         {
          GetAllAllowedMOIDCommand cmd = new GetAllAllowedMOIDCommand();

          TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(cmd);
          // A nonzero return code, or any exception while sending, yields an empty set, so a
          // group-limited user then has no allowed managed objects.
          if (cmd.ReturnCode() == 0)
          {
           allowed_moids = cmd.getAllowedManagedObjectIDs();
          }
          else
          {
           allowed_moids = new LongValueSet();
          }
         }
         catch (Exception e)
         {
          allowed_moids = new LongValueSet();
         }
        }

        return true;
    }

    /**
     * Always true for users who are not group-limited. For a job with filter identifiers, only the
     * first one is checked, and the job passes when FindObject resolves it. Otherwise, the
     * Difference of the job's managed-object IDs against allowed_moids must have length zero; any
     * leftover ID rejects the job.
     */
    public boolean areAllTargetsAllowed(TWGRemoteJob remote_job)
    {
        if (!TWGConUser.getCurrent().isGroupLimited()) return true;

        LongValueSet foid = remote_job.getFilterIdentifiers();

        if (foid != null && foid.Length() > 0)
        {
         TWGConObject filter = TWGConObject.FindObject(foid.GetValue(0));

         if (filter == null) return false;
        }
        else
        {
         LongValueSet moid = remote_job.getManagedObjectIdentifiers();
         LongValueSet diff = LongValueSet.Difference(moid, allowed_moids);

         if (diff.Length() > 0) return false;
        }

        return true;
    }

    /**
     * The cleaningup guard makes repeated calls do nothing after the first. The method stops the
     * worker first, then removes the notebook and page listeners and calls each page's cleanup.
     * Last, it detaches every menu item and drops the references.
     */
    public void pCleanUp()
    {
     if (!cleaningup)
     {
      cleaningup = true;

        if (processRunnablesThread != null)
        {
         // stopProcessing only sets a flag: the worker exits after its current dequeue returns,
         // and a Runnable already running keeps going while the fields below are cleared.
         processRunnablesThread.stopProcessing();
         processRunnablesThread = null;
        }

        if (notebook != null)
        {
         getHelpContext().removeHelp(notebook);
         notebook.removeChangeListener(this);
         notebook = null;
        }
    
        if (calendar != null)
        {
         activator.getMainConsole().removeWindowAttributeChangeListener(calendar);
         calendar.cleanup();
         calendar = null;
        }
    
        if (weekview != null)
        {
         activator.getMainConsole().removeWindowAttributeChangeListener(weekview);
         weekview.cleanup();
         weekview = null;
        }

        if (dayview != null)
        {
         activator.getMainConsole().removeWindowAttributeChangeListener(dayview);
         dayview.cleanup();
         dayview = null;
        }
    
        if (main != null)
        {
         activator.getMainConsole().removeWindowAttributeChangeListener(main);
         main.cleanup();
         main = null;
        }

        schedulerResources = null;
 
        menu = null;

        file = null;
        if (file_new_job != null)
        {
         file_new_job.removeActionListener(this);
         file_new_job = null;
        }
        if (file_exit != null)
        {
         file_exit.removeActionListener(this);
         file_exit = null;
        }
        selected = null;
        selected_job = null;
        if (selected_job_properties != null)
        {
         selected_job_properties.removeActionListener(this);
         selected_job_properties = null;
        }
        if (selected_job_execute != null)
        {
         selected_job_execute.removeActionListener(this);
         selected_job_execute = null;
        }
        if (selected_job_enable != null)
        {
         selected_job_enable.removeActionListener(this);
         selected_job_enable = null;
        }
        if (selected_job_disable != null)
        {
         selected_job_disable.removeActionListener(this);
         selected_job_disable = null;
        }
        if (selected_job_rename != null)
        {
         selected_job_rename.removeActionListener(this);
         selected_job_rename = null;
        }
        if (selected_job_delete != null)
        {
         selected_job_delete.removeActionListener(this);
         selected_job_delete = null;
        }
        if (selected_job_delete_acts != null)
        {
         selected_job_delete_acts.removeActionListener(this);
         selected_job_delete_acts = null;
        }
        export = null;
        if (export_csv != null)
        {
         export_csv.removeActionListener(this);
         export_csv = null;
        }
        if (export_html != null)
        {
         export_html.removeActionListener(this);
         export_html = null;
        }
        selected_act = null;
        if (selected_act_open != null)
        {
         selected_act_open.removeActionListener(this);
         selected_act_open = null;
        }
        if (selected_act_log != null)
        {
         selected_act_log.removeActionListener(this);
         selected_act_log = null;
        }
        if (selected_act_cancel != null)
        {
         selected_act_cancel.removeActionListener(this);
         selected_act_cancel = null;
        }
        if (selected_act_reexecute != null)
        {
         selected_act_reexecute.removeActionListener(this);
         selected_act_reexecute = null;
        }
        if (selected_act_delete != null)
        {
         selected_act_delete.removeActionListener(this);
         selected_act_delete = null;
        }
        if (selected_system_log != null)
        {
         selected_system_log.removeActionListener(this);
         selected_system_log = null;
        }
        if (selected_system_exec != null)
        {
         selected_system_exec.removeActionListener(this);
         selected_system_exec = null;
        }
        help = null;
        if (help_about != null)
        {
         // The Help items have no action listener to remove, so they are taken out of the help
         // context instead.
         getHelpContext().removeHelp(help_about);
         help_about = null;
        }
        if (help_index != null)
        {
         getHelpContext().removeHelp(help_index);
         help_index = null;
        }
        activator = null;
        selected_page = null;
        
        date = null;
     }
    }

    /**
     * Closes this console through the inherited consoleCancel when the server-side task ends.
     */
    public void serverTaskEnded()
    {
     consoleCancel();
    } 

    public void addNotify()
    {
     super.addNotify();
    }

    /**
     * Handles exit and build_job here and marks them done. Every other command goes to the page
     * matching selected_page; if none matches, for example after cleanup, the command is dropped.
     */
    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();
        boolean done = false;

	// Repaints the menu bar and notebook synchronously, so the closed menu is drawn before a
	// command that may take time, such as opening the job dialog below.
	menu.paintImmediately(menu.getBounds());
	// the single-date view has no notebook
	if (notebook != null)
	{
	 notebook.paintImmediately(notebook.getBounds());
	}

        if (cmd == "exit")
        {
         done = true;
         consoleCancel();
        }
 
        // Separate if rather than else, but exit and build_job are different strings, so at most
        // one branch runs.
        if (cmd == "build_job")
        {
          show_wait_cursor();

          // The active page shows the wait cursor while the dialog is created and shown, and the
          // default cursor is restored afterwards.
          SchedulerJobDialog dlg = new SchedulerJobDialog(activator.getMainConsole(), null);

          dlg.setVisible(true);

          show_default_cursor();

         done = true;
        }

        if (!done)
        {
         if (selected_page == main)
         {
          main.actionPerformed(e);
         }
         else
         {
          if (selected_page == calendar)
          {
           calendar.actionPerformed(e);
          }
          else
          {
           if (selected_page == weekview)
           {
            weekview.actionPerformed(e);
           }
           else if (selected_page == dayview)
           {
            dayview.actionPerformed(e);
           }
          }
         }
        }
    }

    public void stateChanged(ChangeEvent e)
    {
     // Fired only by the notebook, so notebook is non-null here. Events that leave the same page
     // selected are ignored. Any page other than main, calendar or weekview is treated as dayview,
     // whose menu refresh runs.
     Component page = notebook.getSelectedComponent();

     if (page != selected_page)
     {
      selected_page = page;
      if (selected_page == main)
      {
       main.update_console_menu();
      }
      else
      {
       if (selected_page == calendar)
       {
        calendar.update_console_menu();
       }
       else
       {
        if (selected_page == weekview)
        {
         weekview.update_console_menu();
        }
        else
        {
         dayview.update_console_menu();
        }
       }
      }
     }
    }

    /**
     * Only the main and calendar pages get the wait cursor; with the week or day page selected,
     * nothing happens.
     */
    public void show_wait_cursor()
    {
        if (selected_page == main && main != null)
        {
         main.show_wait_cursor();
        }
        else
        {
         if (selected_page == calendar && calendar != null)
         {
          calendar.show_wait_cursor();
         }
        }
    }

    /**
     * Pairs with startStatusIndicator. The first time busy returns to zero, startup ends and the
     * notebook, if present, takes focus; later returns to zero do nothing because starting is then
     * false.
     */
    public void stopStatusIndicator()
    {
     super.stopStatusIndicator();

     busy--;
     if (starting == true && busy == 0)
     {
      starting = false;
      if (notebook != null)
      {
       notebook.requestFocus();
      }
     }
    }

    public void startStatusIndicator()
    {
     // Counted before the superclass starts the indicator, so the count already includes this
     // start.
     busy++;
     super.startStatusIndicator();
    }

    public void show_default_cursor()
    {
        if (selected_page == main && main != null)
        {
         main.show_default_cursor();
        }
        else
        {
         if (selected_page == calendar && calendar != null)
         {
          calendar.show_default_cursor();
         }
        }
    }

    /**
     * Picks the size from the plain font's line height. Above 30 gives 775x850, above 20 gives
     * 675x750, and otherwise 525x600. A new Dimension is returned each call, so callers may change
     * it, as the tabbed pane's getMinimumSize does.
     */
    public Dimension getFrameSize()
    {
     Dimension dim = new Dimension(525, 600);

     // A throwaway JLabel supplies FontMetrics for the plain font; nothing is displayed.
     FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities.getPlainFont());
     if (fm.getHeight() > 30)
     {
      dim = new Dimension(775, 850);
     }
     else
     {
      if (fm.getHeight() > 20)
      {
       dim = new Dimension(675, 750);
      }
     }

     return dim;
    }

    /**
     * May be called from any thread; the Runnable runs later on the worker thread, not on the
     * caller's thread.
     */
    public void processRunnable(Runnable obj)
    {
     runnablesQ.enqueue(obj);
    }

    /**
     * Notebook sized from the frame: 100 less in each direction, and a further 50 or 20 off the
     * height for larger fonts. With a font height of 25, 675x750 becomes 575x650 and then 575x630.
     */
    class SchedulerConsoleTabbedPane extends JTabbedPane
    {
     public SchedulerConsoleTabbedPane()
     {
      super();
     }

     public Dimension getMinimumSize()
     {
      FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities.getPlainFont());

      Dimension dim = getFrameSize();
      if (dim != null)
      {
       dim.width  -= 100;
       dim.height -= 100;

       if (fm.getHeight() > 30)
       {
        dim.height -= 50;
       }
       else
       {
        if (fm.getHeight() > 20)
        {
         dim.height -= 20;
        }
       }
      }

      return dim;
     }

     /**
      * Preferred size equals the minimum, so the notebook asks for exactly the size computed
      * above.
      */
     public Dimension getPreferredSize()
     {
      return getMinimumSize();
     }
    }

    /**
     * Worker thread that runs queued Runnables one at a time, away from the caller's thread, until
     * stopProcessing or an interrupt sets its flag.
     */
    class SchedulerProcessRunnablesThread extends Thread
    {
     /**
      * Set by stopProcessing or by an interrupt, and checked once per loop pass, right after each
      * dequeue.
      */
     private boolean stoprunning = false;

     public SchedulerProcessRunnablesThread()
     {
      super();

      setName("SchedulerConsole.SchedulerProcessRunnablesThread");
     }

     public void stopProcessing()
     {
      stoprunning = true;
     }

     public void run()
     {
      Object qitem;
      
      while (true)
      {
       try
       {
        // Each pass dequeues with an argument of 3000 and then checks stoprunning. An item
        // dequeued on the pass that sees the flag is discarded rather than run.
        qitem = runnablesQ.dequeue(3000);

        if (stoprunning)
        {
         // Dequeues remaining entries without running them, then drops the queue and ends the
         // thread.
         for (int i = 0; i < runnablesQ.getQueueLength(); i++)
         {
          qitem = runnablesQ.dequeue();
         }

         runnablesQ = null;
         return;
        }

        if (qitem instanceof Runnable)
        {
         try
         {
          ((Runnable)qitem).run();
         }
         catch (NullPointerException x)
         {
          // NullPointerExceptions are printed only when not cleaning up, since pCleanUp nulls
          // fields that queued work may still use.
          if (!cleaningup)
          {
           x.printStackTrace();
          }
         }
         catch (Exception x)
         {
          // Other exceptions are always printed; in both cases the loop continues with the next
          // item.
          x.printStackTrace();
         }
        }
       }
       catch (InterruptedException e)
       {
        // An interrupt does not end the loop directly; it sets stoprunning, which the next pass
        // acts on once its dequeue returns.
        stoprunning = true;
       }
      }
     }
    }
}
