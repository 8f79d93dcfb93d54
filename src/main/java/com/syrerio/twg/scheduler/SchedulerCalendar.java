/*
 * Hosts the scheduler's calendar view and runs the commands its menu items send. The constructor
 * starts a background thread that builds the SchedulerUFCalendar, then stays in a loop that wakes
 * every minute to refresh the "today" marking. cleanup sets the closed flag, wakes that thread and
 * waits for it before releasing every reference. job_selected and act_selected keep at most one of
 * current_job and current_activation non-null and then recompute which console menu items are
 * enabled. actionPerformed maps each command string to a dialog or to a numbered SchedulerRunTask
 * request, whose parameter list always begins with the console.
 */
package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobActivation;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGInputDialog;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.log.TWGLogViewer;
import com.syrerio.twg.log.TWGRas;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * JPanel class for SchedulerCalendar.
 *   <p>
 */

public class
SchedulerCalendar extends SchedulerSelection
implements WindowAttributeListener, ActionListener, Runnable {
  /**
   * Used both to load schedulerResources and as the bundle name argument of every
   * NLSUtilities.getNLSString lookup in this class.
   */
  private final static String SCHEDULER_RESOURCE_BUNDLE_NAME = "com.syrerio.twg.scheduler.SchedulerResources";

  /* Resources for GUI components */
  private ResourceBundle schedulerResources;
  /* Instance variables of class */

  private WindowAttributes
  attributes;

  /**
   * Source of the main console for dialogs and deletion prompts, and handed to the calendar once
   * it is built.
   */
  private TWGTaskActivator
  activator;

  /**
   * Set to true only by cleanup; the background loop checks it after every wait, and the exception
   * handler in run checks it too.
   */
  private boolean			// true if calendar was closed
  closed;

  private SchedulerConsole		// parent console so that it can
  console;				// be passed to other requests

  /**
   * Stays null until the background thread builds it, so cleanup only waits for that thread when
   * this is non-null.
   */
  private SchedulerUFCalendar
  calendar;

  private SchedulerData
  current_job;				// currently selected job
					// or null if no job is selected

  private SchedulerData
  current_activation;				// currently selected activation
					// or null if no activation is
					// selected.
					// NOTE: current_job and
					// current_activation are mutually
					// exclusive (i.e., only 1 will
					// be valid at any one time)

  private DateFormat
  dateFormat,
  timeFormat;

/**
 * Constructor for SchedulerCalendar.
 *  <p>
 * This sets up the calendar panel and starts building the calendar.
 *  <p>
 * @param task_activator is the primary TWGTaskActivator object.
 */

  public

  SchedulerCalendar(TWGTaskActivator task_activator,
                    SchedulerConsole sched_console)
  {
    // Fields are set before the thread starts at the end of the constructor, because run reads
    // console, activator and schedulerResources.
    super(task_activator, sched_console);
    activator = task_activator;
    console = sched_console;
    schedulerResources = ResourceBundle.getBundle(SCHEDULER_RESOURCE_BUNDLE_NAME,
						  Locale.getDefault());
    setLayout( new BorderLayout() );
    calendar = (SchedulerUFCalendar)null;

    this.closed = false;

    this.current_job = (SchedulerData)null;
    this.current_activation = (SchedulerData)null;

    /* Retrieve date and time formats for the current locale (and timezone) */

    dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

    /*********************************************************************/
    /* Expand a two-digit year in the date pattern to four digits.       */
    /*********************************************************************/

    if (dateFormat instanceof SimpleDateFormat)
      {
	// Only a pattern with no four-letter year is changed; a pattern that already has "yyyy" is
	// kept as it is.
	String fmt = ((SimpleDateFormat)dateFormat).toPattern();
	if (fmt.indexOf("yyyy") == -1)
	  {
	    int index = fmt.indexOf("yy");
	    if (index != -1)
	      {
	        // Moving the index one past the first 'y' and inserting "yy" there doubles the year
	        // field; for "M/d/yy", index 4 becomes 5, s1 is "M/d/y", s2 is "y", and the new
	        // pattern is "M/d/yyyy".
	        index++;
		String s1 = fmt.substring(0, index);
		String s2 = fmt.substring(index);
		fmt = s1 + "yy" + s2;
		((SimpleDateFormat)dateFormat).applyPattern(fmt);
	      }
	  }
      }

    // The time format keeps the locale's short style unchanged.
    timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

    // Both formatters use the default time zone, so show_log prints activation dates in local
    // time.
    dateFormat.setTimeZone( TimeZone.getDefault() );
    timeFormat.setTimeZone( TimeZone.getDefault() );

    // The wait cursor and the status indicator started here are turned off by run once the
    // calendar has been added.
    show_wait_cursor();
    console.setStatusText(
        NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, 
				  schedulerResources,
				  "SchedUpdatingCalendar"));
    console.startStatusIndicator();
    // The calendar is built on its own thread, and that thread stays alive in the date-watch loop
    // until cleanup.
    new Thread(this).start();
  }

  /********************************************************************/
  /* Method to run the creation of the SchedulerUFCalendar in another */
  /* thread.                                                          */
  /*								      */
  /* Also, update the "today" date for the calendar pane if the date  */
  /* changes.							      */
  /********************************************************************/

  public void
  run()
  {
  try
  {
    // Any NullPointerException from here on is caught below, including one caused by cleanup
    // clearing fields while this thread is still running.
    calendar = new SchedulerUFCalendar();
    this.add(calendar, "Center");
    console.setStatusText(
        NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
				  schedulerResources,
				  "SchedReady"));
    console.stopStatusIndicator();
    show_default_cursor();
    // The calendar gets the console, the activator and this panel, so its selections can call back
    // into job_selected and act_selected.
    calendar.set_console(console);
    calendar.set_activator(activator);
    calendar.set_calendar(this);
    // The panel is laid out again so that the calendar, added after construction, is shown.
    this.invalidate();
    this.validate();
    this.repaint();

    // The reference day is taken once; the loop compares the current day against it and moves it
    // forward when the day changes.
    Date today = new Date();

    // Holding this object's monitor makes wait and notifyAll legal here; wait gives up the monitor
    // so that cleanup can enter its own block and notify.
    synchronized (this)
      {
        while (!closed)
          {
            try
              {
                /*****************************************************/
                /* check the date every minute so that the "today"   */
                /* background follows a change of date               */
                /*****************************************************/

		this.wait(60000);
              }
            catch (InterruptedException x){}
	    // A wake-up from cleanup, or a timeout after closing, ends the loop without touching the
	    // calendar.
	    if (!closed)
	      {
		Calendar tCal = Calendar.getInstance();
		tCal.setTime(new Date());
		Calendar actCal = Calendar.getInstance();
		actCal.setTime(today);

		// Day, month and year are compared separately, so a change of time within the same date
		// does not count; for example, 23:59 and 00:00 of the next day give different DATE values
		// and lead to an update.
		if (tCal.get(Calendar.DATE) == actCal.get(Calendar.DATE) &&
		    tCal.get(Calendar.MONTH) == actCal.get(Calendar.MONTH) &&
		    tCal.get(Calendar.YEAR) == actCal.get(Calendar.YEAR))
		   continue;

		/********************************************************/
		/* The "today" days are different - recompute today for */
		/* each month in the calendar pane...			*/
		/********************************************************/

		today = tCal.getTime();
		// Only a change of date reaches this call; otherwise the loop goes back to waiting.
		calendar.updateToday();
	      }
          }
	// Wakes cleanup, which is blocked in its own wait, as soon as this loop has ended, rather than
	// letting it time out.
	this.notifyAll();

      }
  }
  catch (NullPointerException npx)
  {
    // Once the panel is closed a NullPointerException is expected and dropped; it is printed only
    // while the panel is still open.
    if (!closed)
      npx.printStackTrace();

  }
  }
/**
 * Cleanup the SchedulerCalendar.
 *  <p>
 * The respective uninitilaize methods are called by this method.
 *  <p>
 */

  public void
  cleanup() {

    // The closed check lets cleanup run once; any later call does nothing.
    if (!closed)
      {
	closed = true;

	if (calendar != (SchedulerUFCalendar)null)
	  {
	    // notifyAll ends the background wait so the loop sees closed and exits; the following wait
	    // lasts until that thread's notifyAll, with 60 seconds as the limit.
	    synchronized (this)
	      {
		this.notifyAll();
		try { this.wait(60000); } catch(InterruptedException x){}
	      }
	    // The calendar is cleaned up only after the background thread has left its loop or the
	    // wait has timed out.
	    calendar.cleanup();
	    calendar = (SchedulerUFCalendar)null;
	  }

        schedulerResources = null;
        attributes = (WindowAttributes)null;
        activator = (TWGTaskActivator)null;
        console = (SchedulerConsole)null;

        current_job = (SchedulerData)null;
        current_activation = (SchedulerData)null;

        dateFormat = (DateFormat)null;
        timeFormat = (DateFormat)null;

        // The superclass cleanup runs last, after this class has dropped its own references.
        super.cleanup();
      }
  }

/**
 * Changes the calendar's attributes.
 *  <p>
 */

  public void
  windowAttributesChanged(WindowAttributeEvent event)
  {
    // Called with the new attributes whenever the window attributes change.
    updateWithNewAttributes(event.getWindowAttributes());
  }

/**
 * Updates window attributes.
 *  <p>
 */

  public void
  updateWithNewAttributes(WindowAttributes windowAttributes)
  {
    // Only this panel is recolored; the empty arrays mean there are no labels or sub-panels to
    // color.
    JComponent[] consoles = { this };
    ImageLabel[] labels = new ImageLabel[0];
    JComponent[] panels = new JComponent[0];
    windowAttributes.applyColors(consoles, labels, panels);

    this.invalidate();
    this.validate();
    this.repaint();
  }

/**
 * Method to display the job log.
 *  <p>
 */

  public void
  show_log(SchedulerData act)
  {
    // formatArgs[0] takes the formatted date and formatArgs[1] the formatted time, both put into
    // the localized "SchedDateFormat" pattern by MessageFormat.
    Object[] formatArgs = new Object[2];
    String formatStr = NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, 
						 schedulerResources,
						 "SchedDateFormat");
    show_wait_cursor();

    // The data's ID gives the job and its object data gives the activation within that job; the
    // log title is the formatted date and time, the localized delimiter, and the job label.
    TWGRemoteJob remote_job = TWGRemoteJob.find(act.getID());
    TWGRemoteJobActivation remote_act =
	remote_job.findActivation(act.getObjectData());
    String log_name = remote_act.GetLogName();
    formatArgs[0] = dateFormat.format(remote_act.getDate());
    formatArgs[1] = timeFormat.format(remote_act.getDate());

    TWGLogViewer.showLog(log_name,
			 MessageFormat.format(formatStr, formatArgs) +
			 " " +
			 NLSUtilities.getNLSString(
			  SCHEDULER_RESOURCE_BUNDLE_NAME,
			  schedulerResources,
			  "SchedTitleDelimiter") +
			 " " +
			 remote_job.getLabel(),
			 activator.getMainConsole(),
			 act.getImage(),
			 0);

    show_default_cursor();
  }

/**
 * Handle the button presses.
 *  <p>
 */

  public void
  actionPerformed(ActionEvent e) {

    // An unknown command falls through to the last branch and is logged as an error.
    String cmd = e.getActionCommand();

    if (cmd.equals("modify_job")) {
      show_wait_cursor();
        // Job commands act on the selected job or, if an activation is selected instead, on its
        // data, whose ID also names the job; with nothing selected, nothing happens.
        SchedulerData data = current_job;
	if (current_job == (SchedulerData) null &&
	    current_activation != (SchedulerData) null)
	data = current_activation;

	if (data != (SchedulerData) null)
	  {
    	    SchedulerJobDialog dlg =
	        new SchedulerJobDialog(activator.getMainConsole(), data);
    	    dlg.setVisible(true);
	  }
      show_default_cursor();

    } else if (cmd.equals("delete_job")) {

      SchedulerData data = current_job;
      if (current_job == (SchedulerData) null && 
	  current_activation != (SchedulerData) null)
	data = current_activation;

      if (data != (SchedulerData) null)
	{
	  // The default is YES, so when delete prompting is off the deletion goes ahead without a
	  // dialog.
	  int option = JOptionPane.YES_OPTION;
	  if (activator.getMainConsole().getGUIAttributes().
	      isDeletePromptingSet(3))
	    option = TWGOptionPane.showConfirmDialog(this,
             NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, 
				       schedulerResources,
				       "SchedDeleteJobConfirm"),
             NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, 
				       schedulerResources,
				       "SchedDeleteJob"),
             JOptionPane.YES_NO_OPTION,
	     JOptionPane.WARNING_MESSAGE);

	  // Any answer other than YES clears data, so the request below is skipped.
	  if (option != JOptionPane.YES_OPTION)
	    data = (SchedulerData) null;
	}	

      if (data != (SchedulerData)null)
        {
    	  // The request carries the console and the job ID as a Long, with request code 3.
    	  ArrayList parms = new ArrayList();
	  parms.add(console);
	  parms.add(new Long(data.getID()));
    	  SchedulerRunTask.processRunnable(console,
          	    new SchedulerRunTask(3, parms));
	}

    } else if (cmd.equals("delete_act")) {

      // Only an activation can be deleted here, and the SchedulerData object itself is passed
      // rather than an ID.
      if (current_activation != (SchedulerData)null)
	{
          int option = JOptionPane.YES_OPTION;

	  if (activator.getMainConsole().getGUIAttributes().
	      isDeletePromptingSet(3))
	    option = TWGOptionPane.showConfirmDialog(this,
             NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, 
				       schedulerResources,
				       "SchedDeleteHistoryConfirm"),
             NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, 
				       schedulerResources,
				       "SchedDeleteHistory"),
             JOptionPane.YES_NO_OPTION,
	     JOptionPane.WARNING_MESSAGE);

	  if (option == JOptionPane.YES_OPTION)
	    {
    	      ArrayList parms = new ArrayList();
	      parms.add(console);
	      parms.add(current_activation);
    	      SchedulerRunTask.processRunnable(console,
          	 new SchedulerRunTask(7,
			parms));
	    }
	}

    } else if (cmd.equals("delete_job_acts")) {

      SchedulerData data = current_job;
      if (current_job == (SchedulerData) null && 
	  current_activation != (SchedulerData) null)
	data = current_activation;

      if (data != (SchedulerData) null)
	{
	  int option = JOptionPane.YES_OPTION;
	  if (activator.getMainConsole().getGUIAttributes().
	      isDeletePromptingSet(3))
	    option = TWGOptionPane.showConfirmDialog(this,
             NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, 
				       schedulerResources,
				       "SchedDeleteAllHistoryConfirm"),
             NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, 
				       schedulerResources,
				       "SchedDeleteActivations"),
             JOptionPane.YES_NO_OPTION,
	     JOptionPane.WARNING_MESSAGE);

	  if (option != JOptionPane.YES_OPTION)
	    data = (SchedulerData) null;
	}	

      if (data != (SchedulerData)null)
        {
    	  ArrayList parms = new ArrayList();
	  parms.add(console);
	  parms.add(new Long(data.getID()));
    	  SchedulerRunTask.processRunnable(console,
          	    new SchedulerRunTask(9, parms));
	}

    } else if (cmd.equals("cancel")) {

      // Cancel sends the job ID and the activation's object data, so the task can find the exact
      // activation.
      if (current_activation != (SchedulerData)null)
        {
    	  ArrayList parms = new ArrayList();
	  parms.add(console);
	  parms.add(new Long(current_activation.getID()));
	  parms.add(new Integer(current_activation.getObjectData()));
    	  SchedulerRunTask.processRunnable(console,
          	    new SchedulerRunTask(5, parms));
	}

    } else if (cmd.equals("view_log")) {

      // Unlike show_log, which runs on the caller's thread, the log is opened through a request
      // that also receives the resources and formatters it needs to build the title.
      if (current_activation != (SchedulerData)null)
        {
	  ArrayList parms = new ArrayList();
	  parms.add(console);
          parms.add(activator.getMainConsole());
          parms.add(SCHEDULER_RESOURCE_BUNDLE_NAME);
          parms.add(schedulerResources);
          parms.add(dateFormat);
          parms.add(timeFormat);
	  parms.add(current_activation);
    	  SchedulerRunTask.processRunnable(console,
          	    new SchedulerRunTask(20,
					 parms));
	}

    } else if (cmd.equals("run_job")) {

      SchedulerData data = current_job;
      if (current_job == (SchedulerData) null && 
	  current_activation != (SchedulerData) null)
	data = current_activation;
      // The main console is included for this request, unlike the enable and disable requests.
      if (data != (SchedulerData) null)
	{
    	  ArrayList parms = new ArrayList();
	  parms.add(console);
          parms.add(activator.getMainConsole());
	  parms.add(new Long(data.getID()));
    	  SchedulerRunTask.processRunnable(console,
          	    new SchedulerRunTask(16, parms));
	}

    } else if (cmd.equals("enable_job")) {

      SchedulerData data = current_job;
      if (current_job == (SchedulerData) null && 
	  current_activation != (SchedulerData) null)
	data = current_activation;
      if (data != (SchedulerData) null)
	{
    	  ArrayList parms = new ArrayList();
	  parms.add(console);
	  parms.add(new Long(data.getID()));
	  // Enable and disable share request code 19 and differ only in this Boolean.
	  parms.add(Boolean.TRUE);
    	  SchedulerRunTask.processRunnable(console,
          	    new SchedulerRunTask(19, parms));
	}

    } else if (cmd.equals("disable_job")) {

      SchedulerData data = current_job;
      if (current_job == (SchedulerData) null && 
	  current_activation != (SchedulerData) null)
	data = current_activation;
      if (data != (SchedulerData) null)
	{
    	  ArrayList parms = new ArrayList();
	  parms.add(console);
	  parms.add(new Long(data.getID()));
	  parms.add(Boolean.FALSE);
    	  SchedulerRunTask.processRunnable(console,
          	    new SchedulerRunTask(19, parms));
	}

    } else if (cmd.equals("rename_job")) {

      SchedulerData data = current_job;
      if (current_job == (SchedulerData) null && 
	  current_activation != (SchedulerData) null)
	data = current_activation;

      if (data != (SchedulerData) null)
	{
	  // A cancelled dialog (null) or an empty name sends no rename request.
	  String job_name = TWGInputDialog.showInputDialog(console,
            NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, 
				      schedulerResources,
				      "SchedJobRenameTitle"),
            NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, 
				      schedulerResources,
				      "SchedJobRenameText"),
	    null); 

	  if (job_name != null && job_name.length() > 0)
	    {
	      ArrayList parms = new ArrayList();
	      parms.add(console);
          parms.add(job_name);
	      parms.add(new Long(data.getID()));
	      SchedulerRunTask.processRunnable(console,
              new SchedulerRunTask(13, parms));
	    }
	}

    } else if (cmd.equals("open_act")) {

      // The activation dialog is opened directly with the job ID and the activation's object data,
      // with the wait cursor shown while it is built.
      if (current_activation != (SchedulerData)null)
        {
	  show_wait_cursor();
          SchedulerActivation act_dlg =
	    new SchedulerActivation(activator.getMainConsole(), 
					current_activation.getID(),
	    				current_activation.getObjectData());
	  act_dlg.setVisible(true);
	  show_default_cursor();
	}

    } else {

      // Commands with no matching branch are logged and otherwise ignored.
      TWGRas.error(2048L,
		   "SchedulerCalendar.actionPerformed: invalid command: " +
		   cmd);

    }

  }

/**
 * Sets the enables / disabled status of the console menu items.
 *  <p>
 */

  public void
  update_console_menu()
  {
    // Every item is disabled first, so only the checks below enable items for the current
    // selection; with nothing selected, all of them stay disabled.
    if (console.selected_job != null)
      console.selected_job.setEnabled(false);
    console.selected_job_properties.setEnabled(false);
    console.selected_job_execute.setEnabled(false);
    console.selected_job_enable.setEnabled(false);
    console.selected_job_disable.setEnabled(false);
    console.selected_job_rename.setEnabled(false);
    console.selected_job_delete.setEnabled(false);
    console.selected_job_delete_acts.setEnabled(false);
    if (console.export != null) console.export.setEnabled(false);
    console.export_csv.setEnabled(false);
    console.export_html.setEnabled(false);

    if (console.selected_act != null)
      console.selected_act.setEnabled(false);
    console.selected_act_open.setEnabled(false);
    console.selected_act_log.setEnabled(false);
    console.selected_act_cancel.setEnabled(false);
    console.selected_act_reexecute.setEnabled(false);
    console.selected_act_delete.setEnabled(false);
    console.selected_system_log.setEnabled(false);

    // A user-deletable job enables properties, delete and rename, plus exactly one of enable or
    // disable that matches its current state; execute also needs the task not to be deleted and
    // all targets to be allowed.
    if (current_job != (SchedulerData)null)
      {
	TWGRemoteJob remote_job = TWGRemoteJob.find(current_job.getID());
	int[] acts = remote_job.getAllActivationIdentifiers();

	if (remote_job.isUserDeletable())
	  {
	    console.selected_job.setEnabled(true);
	    console.selected_job_properties.setEnabled(true);
	    if (!remote_job.isTaskDeleted() && 
		console.areAllTargetsAllowed(remote_job))
	    console.selected_job_execute.setEnabled(true);
	    console.selected_job_delete.setEnabled(true);
	    console.selected_job_rename.setEnabled(true);
	    if (remote_job.isEnabled())
	      console.selected_job_disable.setEnabled(true);
	    else
	      console.selected_job_enable.setEnabled(true);
	  }

	// An existing activation history enables the job menu and "delete activations" even when the
	// job itself is not user-deletable.
	if (acts.length > 0)
	  {
	    console.selected_job.setEnabled(true);
	    console.selected_job_delete_acts.setEnabled(true);
	  }
      }

    // For a selected activation, open, delete and view log are always enabled, and re-execute is
    // enabled under the same conditions as execute.
    if (current_activation != (SchedulerData)null)
      {
	TWGRemoteJob remote_job = TWGRemoteJob.find(current_activation.getID());
	TWGRemoteJobActivation remote_act =
		remote_job.findActivation(current_activation.getObjectData());
	int status = remote_act.getStatus();

	console.selected_act.setEnabled(true);
	console.selected_act_open.setEnabled(true);
	console.selected_act_delete.setEnabled(true);
        console.selected_act_log.setEnabled(true);

	if (remote_job.isUserDeletable())
	  {
	    console.selected_job.setEnabled(true);
	    console.selected_job_properties.setEnabled(true);
	    if (!remote_job.isTaskDeleted() && 
		console.areAllTargetsAllowed(remote_job))
	      {
	        console.selected_job_execute.setEnabled(true);
	        console.selected_act_reexecute.setEnabled(true);
	      }
	    console.selected_job_delete.setEnabled(true);
	    console.selected_job_rename.setEnabled(true);
	    if (remote_job.isEnabled())
	      console.selected_job_disable.setEnabled(true);
	    else
	      console.selected_job_enable.setEnabled(true);
	  }

	// Cancel stays disabled for the status values -1, -2 and -3 and is enabled for any other
	// status.
	if (status != -1 &&
	    status != -3 &&
            status != -2)
          console.selected_act_cancel.setEnabled(true);
      }

  }

/**
 * This method is called when the acual operation is started in order to change the
 * cursor to the wait cursor.
 *  <p>
 */

  public void
  show_wait_cursor() {
    // The cursor is changed through the console's busy state, not on this panel.
    console.setBusy(true);
  }

/**
 * This method is called when the acual operation is finished, and the cursor
 * should be restored.
 *  <p>
 */

  public void
  show_default_cursor() {
    console.setBusy(false);
  }

/**
 * This method is called when a job in the calendar is selected.
 *  <p>
 */

  public void
  job_selected(SchedulerData job)
  {
    // The node is highlighted first; clearing current_activation keeps the two selections
    // exclusive before the menu is recomputed.
    calendar.select_node(job);
    current_job = job;
    current_activation = (SchedulerData)null;
    update_console_menu();
  }

/**
 * This method is called when an activation in the calendar is selected.
 *  <p>
 */

  public void
  act_selected(SchedulerData act)
  {
    // This mirrors job_selected, with the activation held as the only selection.
    calendar.select_node(act);
    current_job = (SchedulerData)null;
    current_activation = act;
    update_console_menu();
  }

}
