/*
 * Shows one scheduler day: a date field with previous-day and next-day buttons above a
 * SchedulerDay that lists the activations that ran on that date and the jobs whose triggers will
 * still fire on it. Any change of date goes through fillGUI, which resets the day and then asks
 * for activations and then jobs. On the event dispatch thread with a console present, each request
 * is queued on the console as a SchedulerRunTask; otherwise it runs directly in the calling
 * thread. Cached sets of job and trigger identifiers are filled once by init_sets and kept current
 * by the remote job manager callbacks, which also patch the shown day in place. cleanup
 * unregisters both listeners and drops the references.
 */
package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobActivation;
import com.syrerio.twg.engine.TWGRemoteJobListener;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGRemoteTrigger;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.guilibs.calendar.TWGCalendarField;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Display a SchedulerCalendar for one day: the jobs that will run on the day and the
 * activations (executions) that ran on it.
 *
 */

public class SchedulerDayView extends SchedulerSelection
  implements PropertyChangeListener, TWGRemoteJobListener, WindowAttributeListener
 {
    /**
     * Base name used both to load schedulerResources and as the first argument of every
     * NLSUtilities lookup in this class.
     */
    private static final String SCHEDULER_RESOURCE_BUNDLE_NAME =
        "com.syrerio.twg.scheduler.SchedulerResources";

    private ResourceBundle schedulerResources;
    /**
     * Set once the view has registered with TWGRemoteJobManager, and cleared in cleanup so that
     * the listener is removed only once.
     */
    private boolean registered;

    private SchedulerDay day;
    /**
     * Identifiers of all known jobs. It is built lazily by init_sets, kept current by jobCreated
     * and jobDeleted, and walked by doUpdateCalendarActivations.
     */
    private LongValueSet jobs;
    /**
     * Identifiers of all known triggers. It is built lazily by init_sets, kept current by
     * triggerCreated and triggerDeleted, and walked by doUpdateCalendarJobs.
     */
    private LongValueSet triggers;

    private TWGCalendarField date_field;
    private JButton up;
    private JButton down;

    private SchedulerConsole console;
    private TWGTaskActivator activator;
    /**
     * Midnight of the day last loaded by doUpdateCalendarDisplay. A matching day is not reloaded,
     * and the value is set back to null when a load was cancelled.
     */
    private Date last_update_date;
    /**
     * Checked by the loops in both doUpdate methods so that a running update stops early and skips
     * its refresh.
     */
    private boolean cancel_update;

/**
 * SchedulerDayView constructor
 *
 * @param task_activator    the task_activator
 * @param sched_console     the sched_console
 */

    public SchedulerDayView(TWGTaskActivator task_activator, SchedulerConsole sched_console)
    {
        super(task_activator, sched_console);
        this.activator = task_activator;
        console = sched_console;
        schedulerResources = ResourceBundle.getBundle
            (SCHEDULER_RESOURCE_BUNDLE_NAME, Locale.getDefault());

        // The sets are built before the listener is registered, because the callbacks read them.
        init_sets();

        TWGRemoteJobManager.addListener(this);
        registered = true;

        // createGUI must run first, since fillGUI reads date_field and day.
        createGUI();
        fillGUI();
    }

    private void
    createGUI()
    {
        setLayout(new BorderLayout());

        TWGDialogPanel pnlDS = new TWGDialogPanel(new BorderLayout());
        pnlDS.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(0,0,0,0)));
        pnlDS.setName("pnlDS");

        JLabel date_label = new JLabel(NLSUtilities.getNLSString
            (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDate"));
        date_field = new TWGCalendarField(false, false, Locale.getDefault(), TimeZone.getDefault());

        // up moves forward one day (right arrow), and down moves back one day (left arrow).
        up = createArrowButton("/com/syrerio/twg/guilibs/images/calendar-rightarrow.gif", "nextDayIconDesc");
        down = createArrowButton("/com/syrerio/twg/guilibs/images/calendar-leftarrow.gif", "prevDayIconDesc");
        up.setActionCommand("increment_day");
        up.addActionListener(this);
        down.setActionCommand("decrement_day");
        down.addActionListener(this);

        // The field starts on today. The property listener is added after setDate, so this first
        // setDate does not trigger fillGUI; the constructor calls fillGUI itself.
        date_field.setDate(Calendar.getInstance().getTime());
        date_field.setConstrainDate(null);
        date_field.addPropertyChangeListener(this);

        TWGDialogPanel date_panel = new TWGDialogPanel(new FlowLayout(FlowLayout.CENTER));
        date_panel.add(date_label);
        date_panel.add(date_field);

        TWGDialogPanel button_panel = new TWGDialogPanel(new GridLayout(1, 0));
        button_panel.add(down);
        button_panel.add(up);

        pnlDS.add(date_panel, BorderLayout.CENTER);
        pnlDS.add(button_panel, BorderLayout.LINE_END);
        add(pnlDS, BorderLayout.NORTH);

        day = new SchedulerDay();
        if (activator != null)
            day.setMainGUI(activator.getMainConsole());
        if (console != null)
            day.setConsole(console);
        // The day gets this view as its calendar, next to the main GUI and the console when those
        // are present.
        day.setCalendar(this);
        day.setTreeBackground(this.getBackground());
        day.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(0,0,0,0)));
        add(day, BorderLayout.CENTER);

        // Applies the current window colors now and follows later changes through
        // windowAttributesChanged; cleanup removes this listener.
        updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
        TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
    }

    /**
     * Loads the image, scales it to 15 by 15 pixels, and uses the localized text for descKey both
     * as the icon description and as the button's accessible name.
     */
    private JButton
    createArrowButton(String imageName, String descKey)
    {
        Image image = UFImageLoader.getImage(imageName);
        image = image.getScaledInstance(15, 15, Image.SCALE_SMOOTH);
        ImageIcon icon = new ImageIcon(image);
        icon.setDescription(NLSUtilities.getNLSString
            (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, descKey));
        JButton button = new JButton(icon);
        button.getAccessibleContext().setAccessibleName(icon.getDescription());
        return button;
    }

    /**
     * Every property change from the date field reloads the day, whatever property name the event
     * carries.
     */
    public void
    propertyChange(PropertyChangeEvent e)
    {
        fillGUI();
    }

    /**
     * The two arrow commands move the date in the field by one day and reload. Any other command,
     * or an arrow command while the field holds no valid date, is passed to the superclass.
     */
    public void
    actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();
        Date currdate = date_field.getDate();

        if (currdate != null && cmd.equals("decrement_day")) {
            currdate = addDays(currdate, -1);
        } else if (currdate != null && cmd.equals("increment_day")) {
            currdate = addDays(currdate, 1);
        } else {
            // Menu commands of the console go to the selection pane.
            super.actionPerformed(e);
            return;
        }

        date_field.setDate(currdate);

        fillGUI();
    }

    /**
     * Moves a date by whole calendar days, keeping the time of day across daylight saving
     * changes.
     */
    static Date
    addDays(Date date, int days)
    {
        // Calendar.add rolls over month and year, so adding -1 day to the first of a month gives
        // the last day of the month before.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

/**
 * Show the day of the date in the date field.
 *
 */

    public void
    fillGUI()
    {
        // An unreadable date shows a message and returns, leaving the day's current contents
        // untouched.
        Date currdate = date_field.getDate();
        if (currdate == null) {
            TWGOptionPane.showMessageDialog
                (console,
                 NLSUtilities.getNLSString
                    (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedInvalidDate"),
                 console.getTitle(),
            0);
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(currdate);

        // The day is reset first, so both updates below pass reset_day as false. Activations are
        // loaded before jobs.
        day.reset();
        day.setDayOfMonth(cal.get(Calendar.DATE));
        day.setMonth(cal.get(Calendar.MONTH));
        day.setYear(cal.get(Calendar.YEAR));
        day.evaluateDays();
        // The label uses the full date style of the default locale.
        day.setLabel(DateFormat.getDateInstance(DateFormat.FULL).format(currdate));
        day.setEnabled(true);

        updateCalendarActivations(day, null, false);
        updateCalendarJobs(day, 0, 0, false);
    }


/**
 * Initialize sets of jobs and triggers.
 *
 */

    public void
    init_sets()
    {
        // Each set is built only while it is null, so it is filled once per view; later changes
        // arrive through the listener callbacks.
        if (jobs == null) {
            jobs = new LongValueSet(64);
            long ids[] = TWGRemoteJob.getAllIdentifiers();
            for (int i = 0; i < ids.length; i++)
                jobs.InsertValue(ids[i]);
        }

        if (triggers == null) {
            triggers = new LongValueSet(64);
            long ids[] = TWGRemoteTrigger.getAllIdentifiers();
            for (int i = 0; i < ids.length; i++)
                triggers.InsertValue(ids[i]);
        }
    }

/**
 * Perform cleanup
 *
 */

    public void
    cleanup()
    {
        // The window attribute listener is always removed, while the job manager listener is
        // removed only when registered is still true.
        TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
        if (registered) {
            TWGRemoteJobManager.removeListener(this);
            registered = false;
        }

        // Setting day to null makes the callbacks that check day return without doing anything.
        if (day != null) {
            day.cleanup();
            day = null;
        }

        jobs = null;
        triggers = null;
        schedulerResources = null;
        console = null;
        activator = null;

        super.cleanup();
    }

    /**
     * Midnight at the start of a day and the last millisecond of it.
     *
     * @return the first and the last instant of the day
     */
    static Date[]
    dayBounds(int year, int month, int day_of_month)
    {
        Calendar tCal = Calendar.getInstance();
        // clear() zeroes the milliseconds and other fields, so first is exactly midnight. month is
        // the zero-based Calendar month.
        tCal.clear();
        tCal.set(year, month, day_of_month, 0, 0, 0);
        Date first = tCal.getTime();
        // Adding one calendar day and subtracting 1 ms gives 23:59:59.999, which stays correct on
        // days that are 23 or 25 hours long.
        tCal.add(Calendar.DATE, 1);
        Date last = new Date(tCal.getTime().getTime() - 1);
        return new Date[] { first, last };
    }

    /**
     * @return true if the date falls on the given day of the default calendar
     */
    static boolean
    isOnDay(Date date, int year, int month, int day_of_month)
    {
        // Compares the date in the default time zone with the given fields; month is zero-based,
        // as Calendar.MONTH is.
        Calendar actCal = Calendar.getInstance();
        actCal.setTime(date);
        return actCal.get(Calendar.DATE) == day_of_month
            && actCal.get(Calendar.MONTH) == month
            && actCal.get(Calendar.YEAR) == year;
    }

    /**
     * The dates of a trigger that the day shows: those on the day that are not before now.
     *
     * @param dates the trigger's firing dates
     * @param now   the current time of the server
     * @return the dates to show, in the given order
     */
    static Vector
    datesForDay(Date[] dates, Date now, int year, int month, int day_of_month)
    {
        // A null array gives an empty vector, and null entries are skipped. A date equal to now is
        // kept, because only dates before now are dropped.
        Vector shown = new Vector();
        if (dates == null)
            return shown;
        for (int i = 0; i < dates.length; i++) {
            if (dates[i] != null && !dates[i].before(now) && isOnDay(dates[i], year, month, day_of_month))
                shown.addElement(dates[i]);
        }
        return shown;
    }

    protected void
    updateCalendarActivations(SchedulerDay selected_day, TWGRemoteJobActivation deleted_act, boolean reset_day)
    {
        // On the event dispatch thread with a console, the work is queued through
        // console.processRunnable, with the parameters listed as this, the day, the deleted
        // activation and the reset flag. Otherwise it runs directly in the calling thread.
        if (SwingUtilities.isEventDispatchThread() && console != null)
        {
            ArrayList parms = new ArrayList();

            parms.add(this);
            parms.add(selected_day);
            parms.add(deleted_act);
            parms.add(new Boolean(reset_day));

            console.processRunnable(new SchedulerRunTask(26, parms));
        }
        else
        {
            doUpdateCalendarActivations(selected_day, deleted_act, reset_day);
        }
    }

    /**
     * Adds to the day the activations of every job that ran on it, leaving out the one being
     * deleted.
     */
    protected void
    doUpdateCalendarActivations(SchedulerDay selected_day, TWGRemoteJobActivation deleted_act, boolean reset_day)
    {
        // A null day returns before the cursor is changed.
        if (selected_day == null)
            return;
        if (console != null)
            console.show_wait_cursor();

        init_sets();

        if (reset_day)
            selected_day.reset();

        // cancel_update is checked in both loops so that a cancel stops the scan quickly. A
        // cancelled scan leaves its partial additions unrefreshed.
        for (int i = 0; i < jobs.Length() && !cancel_update; i++) {
            TWGRemoteJob remote_job = TWGRemoteJob.find(jobs.GetValue(i));
            if (remote_job == null)
                continue;
            int acts[] = remote_job.getAllActivationIdentifiers();

            for (int j = 0; j < acts.length && !cancel_update; j++) {
                TWGRemoteJobActivation remote_act = remote_job.findActivation(acts[j]);
                if (remote_act == null)
                    continue;
                // An activation is skipped as the deleted one only when both its ID and its job's
                // identifier match those of deleted_act.
                if (deleted_act != null && deleted_act.getID() == remote_act.getID()
                    && deleted_act.getJob().getIdentifier() == remote_act.getJob().getIdentifier())
                    continue;
                if (isOnDay(remote_act.getDate(), selected_day.getYear(), selected_day.getMonth(),
                            selected_day.getDayOfMonth()))
                    selected_day.addActivation(remote_act);
            }
        }

        if (!cancel_update)
            selected_day.refresh();

        if (console != null)
            console.show_default_cursor();
    }

    protected void
    updateCalendarJobs(SchedulerDay selected_day, long trigger_id, long job_id, boolean reset_day)
    {
        // Same queueing as updateCalendarActivations, with the parameters this, the day, the
        // trigger id, the job id and the reset flag.
        if (SwingUtilities.isEventDispatchThread() && console != null)
        {
            ArrayList parms = new ArrayList();

            parms.add(this);
            parms.add(selected_day);
            parms.add(new Long(trigger_id));
            parms.add(new Long(job_id));
            parms.add(new Boolean(reset_day));

            console.processRunnable(new SchedulerRunTask(25, parms));
        }
        else
        {
            doUpdateCalendarJobs(selected_day, trigger_id, job_id, reset_day);
        }
    }

    /**
     * Adds to the day the jobs that its triggers will run on it from now on. A trigger_id or
     * job_id of 0 means any trigger or job.
     */
    protected void
    doUpdateCalendarJobs(SchedulerDay selected_day, long trigger_id, long job_id, boolean reset_day)
    {
        if (selected_day == null)
            return;

        init_sets();

        if (reset_day)
            selected_day.reset();

        // "Now" comes from the server clock, so past and future are judged as the server sees
        // them.
        Date now = TWGRemoteJobManager.getServerDate();
        Date[] bounds = dayBounds(selected_day.getYear(), selected_day.getMonth(), selected_day.getDayOfMonth());
        // Scanning starts at the later of midnight and now. At 14:00 on the shown day, first_date
        // is 14:00; for a later day it is midnight.
        Date first_date = bounds[0].before(now) ? now : bounds[0];
        Date last_date = bounds[1];

        // The day is over: nothing will run on it any more.
        if (last_date.before(now))
            return;

        // A past day returns above, before the wait cursor is shown, so the cursor is left alone.
        if (console != null)
            console.show_wait_cursor();

        for (int i = 0; i < triggers.Length() && !cancel_update; i++) {
            long oid = triggers.GetValue(i);
            // A nonzero trigger_id restricts the scan to that one trigger.
            if (trigger_id != 0 && trigger_id != oid)
                continue;
            TWGRemoteTrigger remote_trigger = TWGRemoteTrigger.find(oid);
            if (remote_trigger == null)
                continue;

            long attached_jobs[] = remote_trigger.getAttachedJobs();
            Date next_date = remote_trigger.getNextDate();
            Date end_date = remote_trigger.getEndDate();
            // Skips triggers with no attached jobs, with no next date, whose next date falls after
            // the day, or that end before first_date.
            if (attached_jobs.length == 0 || next_date == null || next_date.after(last_date)
                || (end_date != null && end_date.before(first_date)))
                continue;

            Date[] trigger_dates;
            // A repeat type of 0 uses only the next date; any other type asks the job manager for
            // the trigger's dates between first_date and last_date.
            if (remote_trigger.getRepeatType() == 0)
                trigger_dates = new Date[] { next_date };
            else
                trigger_dates = TWGRemoteJobManager.getTriggerDates(oid, first_date, last_date, 1100);

            // datesForDay gets first_date as "now", so it drops a single next date that lies
            // outside the day as well as any date before first_date.
            Vector shown = datesForDay(trigger_dates, first_date, selected_day.getYear(),
                                       selected_day.getMonth(), selected_day.getDayOfMonth());
            // Each shown date is paired with each attached job that matches job_id. With job_id 0,
            // a trigger firing at 09:00 and 17:00 with two jobs gives four addJob calls.
            for (int d = 0; d < shown.size() && !cancel_update; d++) {
                for (int k = 0; k < attached_jobs.length; k++) {
                    if (job_id == 0 || job_id == attached_jobs[k]) {
                        TWGRemoteJob remote_job = TWGRemoteJob.find(attached_jobs[k]);
                        if (remote_job != null)
                            selected_day.addJob(remote_job, (Date) shown.elementAt(d));
                    }
                }
            }
        }

        if (!cancel_update)
            selected_day.refresh();

        if (console != null)
            console.show_default_cursor();
    }


    /**
     * Reloads the day unless it is the day last loaded. A display update that is running is
     * asked to stop first.
     */
    protected void
    doUpdateCalendarDisplay()
    {
        // The flag is set before taking the lock, so an update that holds the lock sees it and
        // stops. Once the lock is held, the flag is cleared for this run.
        cancel_update = true;

        synchronized(this) {
            cancel_update = false;
            if (day == null)
                return;

            // Loads are keyed by the day's midnight, so repeated calls for the same day do
            // nothing.
            Date first_date = dayBounds(day.getYear(), day.getMonth(), day.getDayOfMonth())[0];

            if (last_update_date == null || last_update_date.getTime() != first_date.getTime()) {
                last_update_date = first_date;

                // The day is reset once here, and both loads below add to it with reset_day false.
                day.reset();

                if (console != null) {
                    console.setStatusText(NLSUtilities.getNLSString
                        (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedUpdatingCalendar"));
                    console.startStatusIndicator();
                }

                doUpdateCalendarActivations(day, null, false);
                doUpdateCalendarJobs(day, 0, 0, false);

                if (console != null) {
                    console.stopStatusIndicator();
                    console.setStatusText(NLSUtilities.getNLSString
                        (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedReady"));
                }
            }

            // If another call cancelled this load, the key is forgotten so that the next call
            // reloads the day in full.
            if (cancel_update)
                last_update_date = null;
        }
    }

    public synchronized void
    triggerCreated(TWGRemoteTrigger trigger)
    {
        // The trigger is added only if it is absent; the shown day is not changed here.
        if (triggers.Find(trigger.getID()) == -1)
            triggers.InsertValue(trigger.getID());
    }

    public synchronized void
    triggerUpdated(TWGRemoteTrigger trigger)
    {
        if (day == null)
            return;
        // For each job of the trigger, its entries are removed from the day and then added again
        // for this trigger and job alone.
        long attached_jobs[] = trigger.getAttachedJobs();

        for (int i = 0; i < attached_jobs.length; i++) {
            day.removeJob(attached_jobs[i], false);
            updateCalendarJobs(day, trigger.getID(), attached_jobs[i], false);
        }
    }

    public synchronized void
    triggerDeleted(long troid)
    {
        // Only the set changes; entries already on the day stay until the day is next reloaded.
        if (triggers.Find(troid) != -1)
            triggers.RemoveValue(troid);
    }

    public synchronized void
    jobCreated(TWGRemoteJob job)
    {
        // The job is added only if it is absent; it appears on the day once a trigger scan finds
        // it.
        if (jobs.Find(job.getIdentifier()) == -1)
            jobs.InsertValue(job.getIdentifier());
    }

    public synchronized void
    jobRenamed(TWGRemoteJob job, String label)
    {
        if (day != null)
            day.updateJobName(job);
    }

    public synchronized void
    jobEnabled(TWGRemoteJob job, boolean flag)
    {
        if (day == null)
            return;
        // Enabling adds the job's entries from every trigger; disabling removes its entries and
        // refreshes the day at once.
        if (flag) {
            updateCalendarJobs(day, 0, job.getIdentifier(), false);
        } else {
            day.removeJob(job.getIdentifier(), false);
            day.refresh();
        }
    }

    public void
    jobTaskDeleted(TWGRemoteJob job, boolean flag)
    {
        // Intentionally left blank
    }

    public synchronized void
    jobDeleted(long joid)
    {
        if (day != null) {
            // The day is updated before the identifier leaves the set.
            day.removeJob(joid, true);
            day.refresh();
        }
        if (jobs.Find(joid) != -1)
            jobs.RemoveValue(joid);
    }

    public synchronized void
    jobAttachedToTrigger(long joid, long troid)
    {
        // Only this job and trigger pair is scanned again.
        if (day != null)
            updateCalendarJobs(day, troid, joid, false);
    }

    public void
    jobDetachedFromTrigger(long joid, long troid)
    {
        if (day != null) {
            // Every entry of the job is removed from the day, whichever trigger produced it, since
            // removeJob is given only the job identifier.
            day.removeJob(joid, false);
            day.refresh();
        }
    }

    public void
    jobActivationCreated(TWGRemoteJobActivation act)
    {
        // A new activation is handled as an update with status 0.
        jobActivationUpdated(act, 0);
    }

    public synchronized void
    jobActivationUpdated(TWGRemoteJobActivation act, int status)
    {
        // Only activations dated on the shown day are applied.
        if (day != null && isOnDay(act.getDate(), day.getYear(), day.getMonth(), day.getDayOfMonth())) {
            day.updateActivation(act, status);
            day.refresh();
        }
    }

    public void
    jobActivationClientUpdated(TWGRemoteJobActivation act, long moid, int status)
    {
        // Intentionally left blank
    }

    public synchronized void
    jobActivationDeleted(TWGRemoteJobActivation act)
    {
        // Activations dated on other days are ignored, since the day never held them.
        if (day != null && isOnDay(act.getDate(), day.getYear(), day.getMonth(), day.getDayOfMonth())) {
            day.removeActivation(act);
            day.refresh();
        }
    }

    public void
    setBackground(Color bc)
    {
        super.setBackground(bc);
        // Keeps the day's tree background the same as this view's background.
        if (day != null)
            day.setTreeBackground(bc);
    }

    public void windowAttributesChanged(WindowAttributeEvent event) {
        updateWithNewAttributes(event.getWindowAttributes());
    }

    public void updateWithNewAttributes(WindowAttributes windowAttributes)
    {
        // Only this component is passed as a console; the label and panel arrays are empty.
        JComponent[] consoles = {this};
        ImageLabel[] labels = {};
        JComponent[] panels = {};

        windowAttributes.applyColors(consoles, labels, panels);

        // Invalidating, validating and repainting makes the new colors show at once.
        this.invalidate();
        this.validate();
        this.repaint();
    }
}
