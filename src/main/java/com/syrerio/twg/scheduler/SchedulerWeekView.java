/*
 * Shows one week of a scheduler as seven SchedulerDay columns under a date field with
 * previous-week and next-week buttons. Changing the date or pressing a button runs fillGUI, which
 * works out the first day of the week for the locale, labels each column, and then loads job
 * activations and upcoming trigger occurrences into the days. The constructor seeds sets of job
 * and trigger IDs, and the remote job manager callbacks keep those sets and the day contents up to
 * date. The update methods check whether they run on the event dispatch thread: there they pass a
 * numbered SchedulerRunTask to the console, and elsewhere they do the work directly. The
 * cancel_update flag and this object's monitor let a newer display refresh stop one that is still
 * running.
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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Display a SchedulerCalendar for days.
 *
 */

public class SchedulerWeekView extends SchedulerSelection
  implements PropertyChangeListener, TWGRemoteJobListener,ActionListener,WindowAttributeListener
 {
    private static final String SCHEDULER_RESOURCE_BUNDLE_NAME =
        "com.syrerio.twg.scheduler.SchedulerResources";

    /**
     * Bundle for every label and message in this view; cleanup sets it to null.
     */
    private ResourceBundle schedulerResources;
    /**
     * Keeps cleanup from removing this view from TWGRemoteJobManager more than once.
     */
    private boolean registered;

    /**
     * The seven SchedulerDay columns, in the order createDayButton appended them, so element i is
     * column i in fillGUI. Null before the first day is created and after cleanup, which is why
     * most methods check it first.
     */
    private Vector days;
    /**
     * IDs of all known jobs, seeded by init_sets and kept current by jobCreated and jobDeleted.
     */
    private LongValueSet jobs;
    /**
     * IDs of all known triggers, seeded by init_sets and kept current by triggerCreated and
     * triggerDeleted.
     */
    private LongValueSet triggers;

    private TWGDialogPanel button_panel;
    private TWGDialogPanel date_panel;
    private JLabel date_label;
    private TWGCalendarField date_field;
    private JButton up;
    private JButton down;

    private SchedulerConsole console;
    private TWGTaskActivator   activator;
    /**
     * True while an update shows the wait cursor, so set_console can show that cursor on a console
     * swapped in mid-update.
     */
    private boolean busy = false;
    /**
     * Stored by set_calendar and cleared by cleanup; the days themselves are given this view as
     * their calendar.
     */
    private SchedulerCalendar calendar;
    /**
     * First day of the week that doUpdateCalendarDisplay last loaded, used to skip reloading the
     * same week; null forces the next call to reload.
     */
    private Date last_update_date;
    /**
     * Every loop in the update methods tests this flag, so setting it makes a running update stop
     * early.
     */
    private boolean cancel_update;

/**
 * SchedulerWeekView constructor
 *
 * @param task_activator    the task_activator
 * @param sched_console     the sched_console
 */

    public SchedulerWeekView(TWGTaskActivator task_activator, SchedulerConsole sched_console)
    {
        // The fields are assigned before createGUI so that createDayButton can hand the
        // activator's main console and the scheduler console to each new day.
        super(task_activator, sched_console);
        this.activator = task_activator;
        console = sched_console;
        schedulerResources = ResourceBundle.getBundle
            (SCHEDULER_RESOURCE_BUNDLE_NAME, Locale.getDefault());

        // Seeds the job and trigger ID sets before fillGUI loads the first week, because that load
        // walks both sets.
        init_sets();
    
        // Registers for job, trigger and activation events; cleanup unregisters while registered
        // is true.
        TWGRemoteJobManager.addListener(this);
        registered = true;

        // The GUI must exist before fillGUI, which reads date_field and the days Vector filled by
        // createDayPanel.
        createGUI();
        fillGUI();
    }

    private void
    createGUI()
    {
        // Two rows: row 0 holds the date selector with zero weight, so it stays at its preferred
        // height; row 1 holds the day columns with weight 100, so they take all extra space.
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        GridBagConstraints gbc = new GridBagConstraints();
        TWGDialogPanel pnlDS = new TWGDialogPanel(new BorderLayout());
        pnlDS.setBorder(new CompoundBorder(new EtchedBorder(),
                new EmptyBorder(0,0,0,0)));
        pnlDS.setName("pnlDS");
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;

        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTH;

        gbl.setConstraints(pnlDS, gbc);

        add(pnlDS);

        createDateSelector(pnlDS);

        JPanel pnlDays = new JPanel();
        pnlDays.setBorder(new CompoundBorder(new EtchedBorder(),
                new EmptyBorder(0,0,0,0)));
        pnlDays.setName("pnlDays");
        // One row with as many equal-width columns as components are added, which is seven from
        // createDayPanel.
        pnlDays.setLayout(new GridLayout(1, 0));
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;

        gbc.weightx = 100.0;
        gbc.weighty = 100.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.SOUTH;

        gbl.setConstraints(pnlDays, gbc);

        add(pnlDays);

        createDayPanel(pnlDays);
        // Applies the console's current colors now, and the listener added next reapplies them on
        // each change until cleanup removes it.
        updateWithNewAttributes(
                     TWGMainGUI.getMainConsole().getWindowAttributes());
        TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
    }

    private void
    createDateSelector(JPanel ds)
    {
        date_label =
            new JLabel(NLSUtilities.getNLSString
                (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                        "SchedDate"));
        // Both buttons below use a 15 by 15 scaled arrow image, and the icon description also
        // becomes the button's accessible name so screen readers can announce it.
        date_field = new TWGCalendarField(false, false, 
        Locale.getDefault(), TimeZone.getDefault());

        Image image = UFImageLoader.getImage(
                            "/com/syrerio/twg/guilibs/images/calendar-rightarrow.gif");
        image = image.getScaledInstance(15, 15, Image.SCALE_SMOOTH);
        ImageIcon icon = new ImageIcon(image);
        icon.setDescription(NLSUtilities.getNLSString
                (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                "nextWeekIconDesc"));
        up = new JButton(icon);
        up.getAccessibleContext().setAccessibleName(icon.getDescription());

        image = UFImageLoader.getImage(
                                "/com/syrerio/twg/guilibs/images/calendar-leftarrow.gif");
        image = image.getScaledInstance(15, 15, Image.SCALE_SMOOTH);
        icon = new ImageIcon(image);
        icon.setDescription(NLSUtilities.getNLSString
                (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                "prevWeekIconDesc"));
        down = new JButton(icon);
        down.getAccessibleContext().setAccessibleName(icon.getDescription());

        // These action command strings are the ones actionPerformed tests, so a change here must
        // be made there as well.
        up.setActionCommand("increment_week");
        up.addActionListener(this);
        down.setActionCommand("decrement_week");
        down.addActionListener(this);

        // The view opens on the week that contains the current date.
        date_field.setDate(Calendar.getInstance().getTime());
        date_field.setConstrainDate(null);
        // Any property change reported by the date field refills the whole week through
        // propertyChange.
        date_field.addPropertyChangeListener(this);

        date_panel = new TWGDialogPanel(new FlowLayout(FlowLayout.CENTER));
        date_panel.add(date_label);
        date_panel.add(date_field);

        // The previous-week button is added first, so it sits to the left of the next-week button.
        button_panel = new TWGDialogPanel(new GridLayout(1, 0));
        button_panel.add(down);
        button_panel.add(up);

        ds.add(date_panel, BorderLayout.CENTER);
        ds.add(button_panel, BorderLayout.LINE_END);
    }

    private void
    createDayPanel(JPanel dayPNL)
    {
        // Seven columns, one per weekday; fillGUI and doUpdateCalendarDisplay index days from 0 to
        // 6 on this basis.
        for (int i = 0; i < 7; i++) {
            JComponent button = createDayButton();
            dayPNL.add(button);
        }
    }

    public void
    propertyChange(PropertyChangeEvent e)
    {
        // Reacts to any property change from the date field without checking which property
        // changed.
        fillGUI();
    }

    public void 
    actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();
        Date currdate = date_field.getDate();
        // With no valid date in the field, fillGUI is called only to show the invalid-date
        // message, and the date is not shifted.
        if (currdate == null
            && (cmd.equals("decrement_week") || cmd.equals("increment_week"))) {
            fillGUI();
            return;
        }

        if (cmd.equals("decrement_week")) {
            // Moves the date by a fixed 604,800,000 milliseconds, which is seven 24-hour days; the
            // product fits in an int.
            currdate.setTime(currdate.getTime() - (7 * 24 * 60 * 60 * 1000 ));
        } else if (cmd.equals("increment_week")) {
            currdate.setTime(currdate.getTime() + (7 * 24 * 60 * 60 * 1000 ));
        } else {
            // Commands other than the two week buttons are passed to SchedulerSelection, and the
            // week is then refilled from the field's date.
            super.actionPerformed(e);
        }

        date_field.setDate(currdate);
        
        fillGUI();
    }

/**
 * Fill in the days
 *
 */
    
    public void
    fillGUI()
    {
        // A null date means the field holds no valid date; the user sees a message and the columns
        // keep their previous contents.
        Date currdate = date_field.getDate();
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getDefault(), Locale.getDefault());
        if (currdate == null) {
            TWGOptionPane.showMessageDialog
                (console,
                 NLSUtilities.getNLSString
                    (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                            "SchedInvalidDate"),
                 console.getTitle(),
            0);
            return;
        }
        cal.setTime(currdate);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so dayofweek counts days since Sunday.
        // startdate is the day of the month of that Sunday and can be zero or negative; for
        // Wednesday the 3rd, dayofweek is 3 and startdate is 3 - 3 = 0.
        int dayofweek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        int startdate = (cal.get(Calendar.DATE)) - (dayofweek);
        // When the locale starts its week on Monday, the first column moves one day later, or six
        // days earlier when the date is a Sunday, which then ends the week. In the
        // Wednesday-the-3rd example, 0 becomes 1, which is Monday the 1st.
        if (cal.getFirstDayOfWeek() == Calendar.MONDAY) {
            startdate++;
            if (dayofweek == 0) {
                startdate -= 7;
            }
        }

        // A startdate below 1 means the week begins in the previous month, so the calendar steps
        // back one month, from January to December of the year before. The day of the month is at
        // most 7 here, so it fits in any month.
        if ( startdate < 1 ) {
            // the week starts in the previous month
            if(cal.get(Calendar.MONTH) == Calendar.JANUARY) {
                // go to the last month of the last year
                cal.set(Calendar.YEAR, (cal.get(Calendar.YEAR))-1);
                cal.set(Calendar.MONTH, Calendar.DECEMBER); 
            } else {
                cal.set(Calendar.MONTH, cal.get(Calendar.MONTH)-1 );
            }
        }
        // iRC is the number of days in the month the calendar now holds, which is the previous
        // month whenever the week begins there. February uses the calendar's leap-year rule.
        int iRC = 0;
        /*
         * Determine the maximum day in the month...
         */
        switch (cal.get(Calendar.MONTH)) {
        case Calendar.FEBRUARY:
            boolean lyear = cal.isLeapYear(cal.get(Calendar.YEAR ));
            if (lyear) {
                    iRC = 29;
            } else {
                    iRC = 28;
            }
            break;
        case Calendar.APRIL:
        case Calendar.JUNE:
        case Calendar.SEPTEMBER:
        case Calendar.NOVEMBER:
            iRC = 30;
            break;
        default:
            iRC = 31;
            break;
        }
        // now set the first day of the week within the month.
        if ( startdate < 1 ) {
         // Turns the offset into a real date in the previous month. In a Sunday-first locale,
         // Wednesday March 3 of a non-leap year gives startdate 0, and 0 + 28 is Sunday February
         // 28.
         startdate += iRC;
        }
        cal.set(Calendar.DATE, startdate);
        // Each pass fills one column and advances startdate by one. When it passes the end of the
        // month, the calendar moves to the next month, or to January of the next year, and
        // counting restarts at 1. Continuing the example, February 29 exceeds 28 and becomes March
        // 1. Only one rollover can happen in seven days, so iRC does not need to be recomputed.
        for (int i = 0; i < 7; i++) {
            if (startdate > iRC) {
                // go to next month
                    if (cal.get(Calendar.MONTH) == Calendar.DECEMBER) {
                        // roll over to next year
                         cal.set(Calendar.YEAR, (cal.get(Calendar.YEAR))+1);
                         cal.set(Calendar.MONTH, Calendar.JANUARY);
                    } else {
                            // go to the next month
                            cal.set(Calendar.MONTH, (cal.get(Calendar.MONTH))+1);
                    }
                startdate = 1;
                cal.set(Calendar.DATE, startdate);
            }
            SchedulerDay day = (SchedulerDay) days.elementAt(i);
            // Clears the day's old entries before it is moved to a new date; this is why the
            // updates below pass reset_days as false.
            day.reset();
            // The month is the zero-based Calendar month of the column's own date, which may
            // differ from the month in the date field.
            updateDayButton(day, startdate, cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
            String dayname = null;
            // The column order follows the locale's first day of the week, so the name for column
            // i comes from one of two orders that start on Monday or on Sunday.
            if (cal.getFirstDayOfWeek() == Calendar.MONDAY) {
                switch (i) {
                case 0:
                    dayname = NLSUtilities.getNLSString
                        (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                "Monday");
                    break;
                case 1:
                    dayname = NLSUtilities.getNLSString
                        (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                "Tuesday");
                    break;
                case 2:
                    dayname = NLSUtilities.getNLSString
                        (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                "Wednesday");
                    break;
                case 3:
                    dayname = NLSUtilities.getNLSString
                        (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                "Thursday");
                    break;
                case 4:
                    dayname = NLSUtilities.getNLSString
                        (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                "Friday");
                    break;
                case 5:
                    dayname = NLSUtilities.getNLSString
                        (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                "Saturday");
                    break;
                case 6:
                    dayname = NLSUtilities.getNLSString
                        (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                "Sunday");
                    break;
                default:
                    break;
                }
            } else {
                switch (i) {
                case 0:
                    dayname = NLSUtilities.getNLSString
                        (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                "Sunday");
                    break;
                case 1:
                    dayname = NLSUtilities.getNLSString
                        (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                "Monday");
                    break;
                case 2:
                    dayname = NLSUtilities.getNLSString
                        (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                "Tuesday");
                    break;
                case 3:
                    dayname = NLSUtilities.getNLSString
                        (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                "Wednesday");
                    break;
                case 4:
                    dayname = NLSUtilities.getNLSString
                        (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                "Thursday");
                    break;
                case 5:
                    dayname = NLSUtilities.getNLSString
                        (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                "Friday");
                    break;
                case 6:
                    dayname = NLSUtilities.getNLSString
                        (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                "Saturday");
                    break;
                default:
                    break;
                }
            }
            // A column label is the localized day name and the day of the month, such as the
            // Monday name followed by 1.
            day.setLabel(dayname + " " + startdate);
            day.setEnabled(true);
            startdate++;
        }

        // After all seven days have their new dates, the activations and then the trigger
        // occurrences for the week are loaded; a trigger ID and job ID of 0 mean all triggers and
        // jobs.
        updateCalendarActivations(days, null, false);
        updateCalendarJobs(days, 0, 0, false);
    }

/**
 * Set the console.
 *
 * @param frame The console to set as.
 */

    public void
    set_console(SchedulerConsole frame)
    {
        // Nothing is stored when the days are gone, so a console set after cleanup is ignored.
        if (days == null)
            return;

        console = frame;

        // If an update is running, the new console shows the wait cursor too; the update restores
        // the default cursor on whichever console is current when it ends.
        if (busy)
            console.show_wait_cursor();

        if (days != null) {
            Enumeration e = days.elements();

            while (e.hasMoreElements()) {
                SchedulerDay day = (SchedulerDay) e.nextElement();

                day.setConsole(console);
            }
        }
    }

/**
 * Set the activator.
 *
 * @param task_activator The activator to set as.
 */

    public void
    set_activator(TWGTaskActivator task_activator)
    {
        // The activator is stored even when there are no days yet, so createDayButton can use it
        // later.
        activator = task_activator;

        if (days == null)
            return;

        Enumeration e = days.elements();

        while (e.hasMoreElements()) {
            SchedulerDay day = (SchedulerDay) e.nextElement();

            day.setMainGUI(activator.getMainConsole());
        }
    }

/**
 * Set the calendar.
 *
 * @param cal   The calendar to set as.
 */

    public void
    set_calendar(SchedulerCalendar cal)
    {
        // The days are pointed back at this view and not at cal, so their calendar callbacks come
        // here.
        calendar = cal;

        if (days == null)
            return;

        Enumeration e = days.elements();

        while (e.hasMoreElements()) {
            SchedulerDay day = (SchedulerDay) e.nextElement();

            day.setCalendar(this);
        }
    }

/**
 * Initialize sets of jobs and triggers.
 *
 */

    public void
    init_sets()
    {
        // Each set is built only when it is null, from every identifier TWGRemoteJob or
        // TWGRemoteTrigger currently reports. After that, only the listener callbacks change it,
        // and the update methods can call this on every run at little cost.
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
        // Listeners are removed first so that no job or trigger event reaches this view while its
        // days and fields are being released.
        TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
        if (registered) {
            TWGRemoteJobManager.removeListener(this);
            registered = false;
        }

        if (days != null) {
            Enumeration e = days.elements();

            while (e.hasMoreElements()) {
                SchedulerDay day = (SchedulerDay) e.nextElement();

                day.cleanup();
            }

            // After this point days is null, and most public methods return at once.
            days.removeAllElements();
            days = null;
        }

        jobs = null;
        triggers = null;
        schedulerResources = null;
        console = null;
        activator = null;
        calendar = null;

        super.cleanup();
    }

    protected JComponent
    createDayButton()
    {
        SchedulerDay day = new SchedulerDay();

        // The Vector is created on first use because days are added while createGUI is still
        // running inside the constructor.
        if (days == null)
            days = new Vector();

        days.addElement(day);

        // The main GUI and console are set only if they are already known; set_activator and
        // set_console fill them in later for days created earlier.
        if (activator != null)
            day.setMainGUI(activator.getMainConsole());

        if (console != null)
            day.setConsole(console);

        day.setCalendar(this);
        day.setTreeBackground(this.getBackground());

        return day;
    }

    protected void
    resetDays(Vector selected_days)
    {
        // Clears every given day under the wait cursor, and stops early if cancel_update is set.
        if (selected_days == null)
            return;

        if (console != null) {
            busy = true;
            console.show_wait_cursor();
        }

        Enumeration e = selected_days.elements();

        while (e.hasMoreElements() && !cancel_update) {
            SchedulerDay day = (SchedulerDay) e.nextElement();

            day.reset();
        }

        if (console != null) {
            busy = false;
            console.show_default_cursor();
        }
    }

    protected void
    updateCalendarActivations(Vector selected_days, TWGRemoteJobActivation deleted_act, 
            boolean reset_days)
    {		

        // On the event dispatch thread, the arguments are packed in call order with this view
        // first and handed to the console as SchedulerRunTask 26; this requires console to be set.
        // On any other thread the update runs at once.
        if (SwingUtilities.isEventDispatchThread())
        {
            ArrayList parms = new ArrayList();

            parms.add(this);
            parms.add(selected_days);
            parms.add(deleted_act);
            parms.add(new Boolean(reset_days));

            console.processRunnable(new SchedulerRunTask(26, parms));
        }
        else
        {
            doUpdateCalendarActivations(selected_days, deleted_act, reset_days);
        }
    }


    protected void doUpdateCalendarActivations(Vector selected_days, TWGRemoteJobActivation deleted_act, 
            boolean reset_days)
    {
        // A null selected_days skips the reset and the cursor change.
        if (selected_days != null) {
            if (console != null) {
                busy = true;
                console.show_wait_cursor();
            }

            // Rebuilds the ID sets if cleanup or any other cause left them null.
            init_sets();

            if (reset_days) {
                Enumeration e = selected_days.elements();

                while (e.hasMoreElements() && !cancel_update) {
                    SchedulerDay day = (SchedulerDay) e.nextElement();

                    day.reset();
                }
            }
        }

        // For each known job, every activation is placed on the day whose day, month and year
        // match its date in the default time zone.
        for (int i = 0; i < jobs.Length() && !cancel_update; i++) {
            long oid = jobs.GetValue(i);
            TWGRemoteJob remote_job = TWGRemoteJob.find(oid);
            if (remote_job != null) {
                int acts[] = remote_job.getAllActivationIdentifiers();

                for (int j = 0; j < acts.length && !cancel_update; j++) {
                    TWGRemoteJobActivation remote_act =
                        remote_job.findActivation(acts[j]);
                    Date date = null;

                    if (remote_act != null) {
                        date = remote_act.getDate();

                        // Skips the activation being deleted, which is identified by both its
                        // activation ID and its job identifier, so it is not added back while its
                        // deletion is being processed.
                        if (deleted_act != null) {
                            if (deleted_act.getID()
                                == remote_act.getID()) {
                                if (deleted_act.getJob().getIdentifier()
                                    == remote_act.getJob().getIdentifier()) {
                                    remote_act = null;
                                }
                            }
                        }
                    }

                    if (remote_act != null && selected_days != null) {
                        Enumeration e = selected_days.elements();

                        while (e.hasMoreElements() && !cancel_update) {
                            SchedulerDay day = (SchedulerDay) e.nextElement();
                            Calendar actCal = Calendar.getInstance();
                            actCal.setTime( date );

                            if (day.getDayOfMonth() == actCal.get(Calendar.DATE) &&
                                        day.getMonth() == actCal.get(Calendar.MONTH) &&
                                        day.getYear() == actCal.get(Calendar.YEAR)) {
                                day.addActivation(remote_act);
                            }
                        }
                    }
                }
            }
        }

        // The days are redrawn only once all activations are in place, and only if no cancel came
        // in.
        if (!cancel_update && selected_days != null) {
            Enumeration e = selected_days.elements();

            while (e.hasMoreElements() && !cancel_update) {
                SchedulerDay day = (SchedulerDay) e.nextElement();

                day.refresh();
            }
        }

        if (console != null) {
            busy = false;
            console.show_default_cursor();
        }
    }

    protected void
    updateCalendarJobs(Vector selected_days, long trigger_id, long job_id,
            boolean reset_days)
    {
/*
 * On the event dispatch thread the update is handed to the console
 * through processRunnable instead of being run directly.
 */
        if (SwingUtilities.isEventDispatchThread())
        {
            ArrayList parms = new ArrayList();

            parms.add(this);
            parms.add(selected_days);
            parms.add(new Long(trigger_id));
            parms.add(new Long(job_id));
            parms.add(new Boolean(reset_days));

            console.processRunnable(new SchedulerRunTask(25, parms));
        }
        else
        {
            doUpdateCalendarJobs(selected_days, trigger_id, job_id, reset_days);
        }
    }

    protected void
    doUpdateCalendarJobs(Vector selected_days, long trigger_id, long job_id,
            boolean reset_days)
    {
        // selected_days is taken to be in date order: the first element gives the start of the
        // range and the last gives its end.
        if (selected_days == null)
            return;

        if (console != null) {
            busy = true;
            console.show_wait_cursor();
        }

        init_sets();

        Date now = null;

        now = TWGRemoteJobManager.getServerDate();

        Date first_date = null;
        Date last_date = null;
        SchedulerDay day = null;

        Date next_date = null;
        Date end_date = null;
        long attached_jobs[] = null;

        Enumeration e = selected_days.elements();

        while (e.hasMoreElements() && !cancel_update) {
            day = (SchedulerDay) e.nextElement();

            // The range starts at midnight of the first day.
            if (first_date == null) {
                Calendar tCal = Calendar.getInstance();
                tCal.set(day.getYear(), day.getMonth(), day.getDayOfMonth(), 0, 0, 0);

                first_date = tCal.getTime();
            }

            if (reset_days) {
                day.reset();
            }
        }

        // The range ends at 23:59 of the last day.
        if ( day != null ) {
            Calendar tCal = Calendar.getInstance();
            tCal.set(day.getYear(), day.getMonth(), day.getDayOfMonth());
            tCal.set(Calendar.MINUTE,59);
            tCal.set(Calendar.HOUR_OF_DAY,23);

            last_date = tCal.getTime();
        }

        // Only future occurrences are shown, so the start moves up to the server's current time,
        // and a week that is wholly past loads nothing.
        if (first_date.before(now))
            first_date = now;

        if (last_date.before(now))
        {
            if (console != null) {
                busy = false;
                console.show_default_cursor();
            }
            return;
        }

        // Each trigger is dropped if any test fails: it must match trigger_id when that is
        // nonzero, have attached jobs, include job_id when that is nonzero, have a next date no
        // later than the range end, and have no end date before the range start.
        for (int i = 0; i < triggers.Length() && !cancel_update; i++) {
            long oid = triggers.GetValue(i);
            TWGRemoteTrigger remote_trigger = null;

            if (trigger_id == 0 || trigger_id == oid)
                remote_trigger = TWGRemoteTrigger.find(oid);

            if (remote_trigger != null && !cancel_update) {
                attached_jobs = remote_trigger.getAttachedJobs();

                if (attached_jobs.length == 0)
                    remote_trigger = null;

                if (job_id != 0) {
                    boolean found_job = false;

                    for (int k = 0; k < attached_jobs.length && !cancel_update; k++) {
                        if (attached_jobs[k] == job_id) {
                            found_job = true;
                        }
                    }

                    if (!found_job) {
                        remote_trigger = null;
                    }
                }
            }

            if (remote_trigger != null && !cancel_update) {
                next_date = remote_trigger.getNextDate();

                if (next_date == null)
                    remote_trigger = null;
                else if (next_date.after(last_date))
                    remote_trigger = null;
            }

            if (remote_trigger != null && !cancel_update) {
                end_date = remote_trigger.getEndDate();

                if (end_date != null && end_date.before(first_date))
                    remote_trigger = null;
            }

            if (remote_trigger != null && !cancel_update) {
                // repeat type 0: the trigger fires only once
                if (remote_trigger.getRepeatType() == 0)
                {
                    e = selected_days.elements();

                    while (e.hasMoreElements() && !cancel_update) {
                        day = (SchedulerDay) e.nextElement();
                        Calendar actCal = Calendar.getInstance();
                        actCal.setTime( next_date );

                        if (day.getDayOfMonth() == actCal.get(Calendar.DATE) &&
                                day.getMonth() == actCal.get(Calendar.MONTH) &&
                                day.getYear() == actCal.get(Calendar.YEAR)) {
                            for (int k = 0; k < attached_jobs.length && !cancel_update; k++) {
                                if (job_id == 0 || job_id == attached_jobs[k]) {
                                    TWGRemoteJob remote_job =
                                        TWGRemoteJob.find(attached_jobs[k]);

                                    day.addJob(remote_job, next_date);
                                }
                            }
                        }
                    }
                } else {
                    // For a repeating trigger, the trigger manager supplies its fire dates between
                    // first_date and last_date.
                    Date[] trigger_dates =
                     TWGRemoteJobManager.getTriggerDates(oid,first_date,last_date,1100);

                    if ( trigger_dates != null && trigger_dates.length > 0 
                                                       && !cancel_update)
                    {
                        // Walks the dates and days together as a merge. Each day takes every
                        // consecutive date that falls on it before the walk moves to the next day,
                        // so dates must be ascending and in the same order as the days. For
                        // example, with Sunday to Saturday and dates Mon 9:00, Mon 17:00 and Thu
                        // 9:00, Sunday takes none, Monday takes two, and Thursday takes the last,
                        // which ends the walk.
                        int index = 0;
                        Date test_date = trigger_dates[index];

                        e = selected_days.elements();

                        while (e.hasMoreElements() && test_date != null 
                                     && !cancel_update) {
                            day = (SchedulerDay) e.nextElement();
                            Calendar actCal = Calendar.getInstance();
                            actCal.setTime( test_date );

                            while (test_date != null && day.getDayOfMonth() == actCal.get(Calendar.DATE) &&
                                    day.getMonth() == actCal.get(Calendar.MONTH) &&
                                    day.getYear() == actCal.get(Calendar.YEAR) &&
                                    !cancel_update) {
                                for (int k = 0; k < attached_jobs.length && !cancel_update; k++) {
                                    if (job_id == 0 || job_id == attached_jobs[k]) {
                                        TWGRemoteJob remote_job =
                                            TWGRemoteJob.find(attached_jobs[k]);

                                        // An attached job that can no longer be found is skipped.
                                        if (remote_job != null)
                                            day.addJob(remote_job, test_date);
                                    }
                                }

                                index++;

                                if (index < trigger_dates.length) {
                                    test_date = trigger_dates[index];
                                    actCal.setTime( test_date );
                                } else {
                                    test_date = null;
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!cancel_update) {
            e = selected_days.elements();

            while (e.hasMoreElements() && !cancel_update) {
                day = (SchedulerDay) e.nextElement();

                day.refresh();
            }
        }
        if (console != null) {
            busy = false;
            console.show_default_cursor();
        }
    }

    protected void
    updateCalendarDisplay()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            ArrayList parms = new ArrayList();

            parms.add(this);

            // Code 24 names the full display refresh, and it needs only this view as its argument.
            console.processRunnable(new SchedulerRunTask(24, parms));
        }
        else
        {
            doUpdateCalendarDisplay();
        }
    }

    protected void
    doUpdateCalendarDisplay()
    {
        // Set before waiting for the monitor, so a refresh already running in another thread
        // leaves its loops early and releases the lock. The flag is then cleared for this run.
        cancel_update = true;

        synchronized(this) {
            cancel_update = false;

            // The first column's date identifies the week; the Vector must not be empty here.
            Enumeration e = days.elements();
            SchedulerDay day = (SchedulerDay) e.nextElement();
            Calendar tCal = Calendar.getInstance();
            tCal.set(day.getYear(), day.getMonth(), day.getDayOfMonth());

            Date first_date = tCal.getTime();

            // A full reload happens only when the week's first date differs from the one loaded
            // last: the days are cleared, the status text and indicator are shown, and activations
            // and occurrences are loaded.
            if (last_update_date == null
                || !(last_update_date.getTime() == first_date.getTime())) {
                last_update_date = first_date;

                resetDays(days);

                if (console != null) {
                    console.setStatusText(NLSUtilities.getNLSString
                            (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                    "SchedUpdatingCalendar"));
                    console.startStatusIndicator();
                }

                // A NullPointerException from either load is ignored, so the status indicator is
                // still stopped and the ready text shown.
                try {
                        updateCalendarActivations(days, null, false);
                        updateCalendarJobs(days, 0, 0, false);
                } catch (NullPointerException x) { }

                if (console != null) {
                    console.stopStatusIndicator();
                    console.setStatusText(NLSUtilities.getNLSString
                            (SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
                                    "SchedReady"));
                }
            }

            // If a later refresh cancelled this one, the remembered week is cleared so the next
            // refresh reloads it in full.
            if (cancel_update)
                last_update_date = null;
        }
    }

    protected void
    updateDayButton(JComponent day_button, int day_of_month, int month, int year)
    {
        // The day must be a SchedulerDay. Its day, month and year are all set before evaluateDays
        // runs, so it evaluates a complete date.
        SchedulerDay day = (SchedulerDay) day_button;

        day.setDayOfMonth(day_of_month);
        day.setMonth(month);
        day.setYear(year);
        day.evaluateDays();
    }

    public synchronized void
    triggerCreated(TWGRemoteTrigger trigger)
    {
        // Find returns -1 when the ID is absent, so a repeated creation event does not add a
        // duplicate.
        if (triggers.Find(trigger.getID()) == -1)
            triggers.InsertValue(trigger.getID());
    }

    public synchronized void
    triggerUpdated(TWGRemoteTrigger trigger)
    {
        // For each job attached to the changed trigger, that job's entries are removed from all
        // days and then rebuilt for just this trigger and job pair.
        long attached_jobs[] = trigger.getAttachedJobs();

        for (int i = 0; i < attached_jobs.length; i++) {
            if (days == null)
                return;

            Enumeration e = days.elements();

            while (e.hasMoreElements()) {
                SchedulerDay day = (SchedulerDay) e.nextElement();

                day.removeJob(attached_jobs[i], false);
            }

            updateCalendarJobs(days, trigger.getID(), attached_jobs[i], false);
        }
    }

    public synchronized void
    triggerDeleted(long troid)
    {
        // Only the ID set changes; the days keep what they show until their next update.
        if (triggers.Find(troid) != -1)
            triggers.RemoveValue(troid);
    }

    public synchronized void
    jobCreated(TWGRemoteJob job)
    {
        if (jobs.Find(job.getIdentifier()) == -1)
            jobs.InsertValue(job.getIdentifier());
    }

    public synchronized void
    jobRenamed(TWGRemoteJob job, String label)
    {
        if (days == null)
            return;

        Enumeration e = days.elements();

        while (e.hasMoreElements()) {
            SchedulerDay day = (SchedulerDay) e.nextElement();

            day.updateJobName(job);
        }
    }

    public synchronized void
    jobEnabled(TWGRemoteJob job, boolean flag)
    {
        if (flag) {
            // Enabling reloads the job's occurrences from every trigger, since trigger ID 0 means
            // all triggers. Disabling removes its entries from the days at once.
            updateCalendarJobs(days, 0, job.getIdentifier(), false);
        } else {
            if (days == null)
                return;

            Enumeration e = days.elements();

            while (e.hasMoreElements()) {
                SchedulerDay day = (SchedulerDay) e.nextElement();

                day.removeJob(job.getIdentifier(), false);
                day.refresh();
            }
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
        if (days == null)
            return;

        Enumeration e = days.elements();

        while (e.hasMoreElements()) {
            SchedulerDay day = (SchedulerDay) e.nextElement();

            // The job's entries leave the days first, and then its ID leaves the set so later
            // updates no longer look it up.
            day.removeJob(joid, true);
            day.refresh();
        }

        if (jobs.Find(joid) != -1)
            jobs.RemoveValue(joid);
    }

    public synchronized void
    jobAttachedToTrigger(long joid, long troid)
    {
        // Rebuilds occurrences only for this one job and trigger pair.
        updateCalendarJobs(days, troid, joid, false);
    }

    public void
    jobDetachedFromTrigger(long joid, long troid)
    {
        // All of the job's entries are removed from every day, and nothing is recomputed here.
        if (days == null)
            return;

        Enumeration e = days.elements();

        while (e.hasMoreElements()) {
            SchedulerDay day = (SchedulerDay) e.nextElement();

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
        if (days == null)
            return;

        // The activation goes only to the day matching its date in the default time zone; if no
        // column matches, nothing changes.
        Date date = act.getDate();
        Enumeration e = days.elements();

        while (e.hasMoreElements()) {
            SchedulerDay day = (SchedulerDay) e.nextElement();
            Calendar actCal = Calendar.getInstance();
            actCal.setTime( date );

            if (day.getDayOfMonth() == actCal.get(Calendar.DATE) &&
                    day.getMonth() == actCal.get(Calendar.MONTH) &&
                    day.getYear() == actCal.get(Calendar.YEAR)) {

                day.updateActivation(act, status);
                day.refresh();
            }
        }
    }

    public void
    jobActivationClientUpdated(TWGRemoteJobActivation act, long moid,
            int status)
    {
        // Intentionally left blank
    }

    public void
    jobActivationClientAdded(TWGRemoteJobActivation act, long moid)
    {
        // Intentionally left blank
    }

    public synchronized void
    jobActivationDeleted(TWGRemoteJobActivation act)
    {
        if (days == null)
            return;

        // The same date match as in jobActivationUpdated finds the day to remove the activation
        // from.
        Date date = act.getDate();
        Enumeration e = days.elements();

        while (e.hasMoreElements()) {
            SchedulerDay day = (SchedulerDay) e.nextElement();
            Calendar actCal = Calendar.getInstance();
            actCal.setTime( date );

            if (day.getDayOfMonth() == actCal.get(Calendar.DATE) &&
                    day.getMonth() == actCal.get(Calendar.MONTH) &&
                    day.getYear() == actCal.get(Calendar.YEAR)) {
                day.removeActivation(act);
                day.refresh();
            }
        }
    }

    public void
    setBackground(Color bc)
    {
        super.setBackground(bc);

        // The new background is passed on to each day's tree. Days may not exist yet, or may
        // already be released.
        if (days != null) {
            Enumeration e = days.elements();

            while (e.hasMoreElements()) {
                SchedulerDay day = (SchedulerDay) e.nextElement();

                day.setTreeBackground(bc);
            }
        }
    }

    public void
    select_node(SchedulerData data)
    {
        if (days == null)
            return;

        Enumeration e = days.elements();

        while (e.hasMoreElements()) {
            SchedulerDay day = (SchedulerDay) e.nextElement();

            // Each day gets the same data to select, and the days decide whether it applies to
            // them.
            day.select_node(data);
        }
    }

    public void
    updateToday()
    {
        if (days == null)
            return;

        Enumeration e = days.elements();

        while (e.hasMoreElements()) {
            SchedulerDay day = (SchedulerDay) e.nextElement();

            // Enabled days have their enabled state set again and are repainted so they redraw;
            // disabled days are left as they are.
            if (day.isEnabled()) {
                day.setEnabled(true);
                day.repaint();
            }
        }
    }
    
    public void windowAttributesChanged(WindowAttributeEvent event) {
        updateWithNewAttributes(event.getWindowAttributes());
    }

    public void updateWithNewAttributes(WindowAttributes windowAttributes)
    {
        // Only this view is colored as a console component; the label and panel arrays are empty.
        JComponent[] consoles = {this};
        ImageLabel[] labels = {};
        JComponent[] panels = {};

        windowAttributes.applyColors(consoles, labels, panels);

        // Lays the view out again after the color change and repaints it.
        this.invalidate();
        this.validate();
        this.repaint();
    }
}
