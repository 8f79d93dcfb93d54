/*
 * Builds and runs a small frame for quickly scheduling a subtask as a job: the user types a job
 * name and picks a start date and time. OK checks for a duplicate name and valid input, then hands
 * the settings to save_job, which creates a trigger, creates a job, attaches one to the other and
 * removes what it made if a later step fails. Advanced instead opens SchedulerJobDialog with the
 * name and start time filled in. Date and time changes are copied into a RepeatDialog, and its
 * start date gates the OK button. For newer servers a daemon thread keeps a server-clock label
 * current.
 */
package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.guilibs.RepeatDialog;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TimeField;
import com.syrerio.twg.guilibs.calendar.TWGCalendarField;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The frame registers itself as the listener for its own buttons, the calendar field, the time
 * field and the job-name document, and dispose removes each of these registrations.
 */
public class SchedulerWizard extends UFFrame implements ActionListener, PropertyChangeListener, javax.swing.event.DocumentListener, javax.swing.event.ChangeListener
{
    private static final String SCHEDULER_RESOURCE_BUNDLE_NAME = "com.syrerio.twg.scheduler.SchedulerResources";

    private ResourceBundle schedulerResources;
    private TWGMainGUI main_console;
    private TWGSubtask subtask;
    /**
     * Only one of moid_set and foid_set is assigned by the constructor; the other stays null, and
     * both are passed along as they are.
     */
    private LongValueSet moid_set;
    private LongValueSet foid_set;
    /**
     * Passed unchanged to createJob in save_job or to SchedulerJobDialog via setJobActData; it may
     * be null when the four-argument constructor is used.
     */
    private byte[] job_act_data;
    private ImageIcon scheduler_icon;
    private TWGDialogPanel date_time_panel;
    private TimeField time_field;
    private JLabel time_label;
    private JLabel date_label;
    private TWGCalendarField date_field;
    private TWGButtonPanel button_panel;
    private JButton ok_button;
    private JButton advanced_button;
    private JButton cancel_button;
    private JButton help_button;
    private RepeatDialog repeat_dialog;

    private java.text.DateFormat dateFormat;
    private java.text.DateFormat timeFormat;

    private JLabel wizard_text;
    private JLabel job_label;
    private JTextField job_name;

    private TWGDialogPanel wizard_text_panel;
    private TWGDialogPanel job_name_panel;

    private TWGDialogPanel borderpanel;
    private TWGDialogPanel panel;

    private boolean time_bad;
    private boolean date_bad;

    private TWGHelpContext ivHelp;

    private SchedulerTriggerSelector parent;

    /**
     * Decides whether the server date panel is built and whether MinuteThread runs; without it
     * server_date stays null and only the name check gates OK.
     */
    private boolean isServerVersion2;

    /**
     * Written by MinuteThread and read on the UI side by checkAllInput; it stays null until the
     * thread's first fetch.
     */
    private java.util.Date server_date;
    private JLabel server_explaination_label;
    private JLabel server_date_label;
    private JLabel server_date_field;
    private TWGDialogPanel server_date_panel;
    private MinuteThread servertimeupdater;

    private static final String schedulerIcon       = "/com/syrerio/twg/scheduler/images/sched16.gif";

    /**
     * Filled on the first construction and then reused by every later instance, because it is
     * static.
     */
    static Class jMenuClass;


    /**
     * Works similar to SchedulerJobDialog, but this is a wizard for
     * creating a preset Trigger context, which can be further customized.
     * @param console main console
     * @param subtask subtask which contains the tasks we will schedule
     * @param moid object ids, used when foid is null
     * @param foid alternative id set, used instead of moid when not null
     */
    public SchedulerWizard(TWGMainGUI console, TWGSubtask subtask, LongValueSet moid, LongValueSet foid)
    {
        // Delegates with null activation data.
        this(console, subtask, moid, foid, null);
    }


    /**
     * Works similar to SchedulerJobDialog, but this is a wizard for
     * creating a preset Trigger context, which can be further customized.
     * @param console main console
     * @param subtask subtask which contains the tasks we will schedule
     * @param moid object ids, used when foid is null
     * @param foid alternative id set, used instead of moid when not null
     * @param data job activation data passed on to the created job
     */
    public SchedulerWizard(TWGMainGUI console, TWGSubtask subtask, LongValueSet moid, LongValueSet foid, byte [] data)
    {
        main_console = console;
        this.subtask = subtask;

        // A non-null foid wins, and moid is then ignored completely.
        if (foid != null)
            foid_set = foid;
        else
            moid_set = moid;

        job_act_data = data;

        com.syrerio.twg.engine.TWGRemoteJobManager.initialize();

        // grab our resources
        schedulerResources = ResourceBundle.getBundle(SCHEDULER_RESOURCE_BUNDLE_NAME, Locale.getDefault());
        scheduler_icon = new ImageIcon(UFImageLoader.getImage(schedulerIcon));
        // set the title of the dialog

        this.setIconImage(scheduler_icon.getImage());
        this.setTitle(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedBuildJobTitle"));

        // create the different panels.
        wizard_text = new JLabel(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedWizard"));
        wizard_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedWizardAccessibleDesc"));

        panel = new TWGDialogPanel(new GridBagLayout());

        borderpanel = new TWGDialogPanel(new BorderLayout());
        borderpanel.setBorder(new EmptyBorder(10,10,10,10));
        borderpanel.add(panel, BorderLayout.CENTER);

        job_label = new JLabel(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedJobLabel"));
        job_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedJobLabelAccessibleDesc"));

        // copy the accesible name and description from the wizard text
        panel.getAccessibleContext().setAccessibleName(wizard_text.getAccessibleContext().getAccessibleName());
        panel.getAccessibleContext().setAccessibleDescription(wizard_text.getAccessibleContext().getAccessibleDescription());

        job_name = new JTextField();
        job_name.getAccessibleContext().setAccessibleName(job_label.getText());
        job_name.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedJobTextAccessibleDesc"));

        // Every edit to the job name calls checkAllInput through the three DocumentListener
        // methods, so the OK button follows the text as it is typed.
        job_name.getDocument().addDocumentListener(this);

        date_label = new JLabel(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDate"));
        date_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedWizardDateAccessibleDesc"));

        // Starts on today's date in the default locale and time zone; the Calendar is reused below
        // for the time.
        date_field = new TWGCalendarField(false, false, Locale.getDefault(), TimeZone.getDefault());
        Calendar cal = Calendar.getInstance();
        date_field.setDate(cal.getTime());
        date_field.addPropertyChangeListener(this);

        time_label = new JLabel(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedTime"));
        time_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedTimeAccessibleDesc"));

        time_field = new TimeField(15);
        // 5 * 60 * 1000 = 300000 ms, so the time field starts five minutes ahead; at 14:10 it
        // shows 14:15. Only the hour and minute are copied into the field.
        cal.setTime(new Date(System.currentTimeMillis() + (5 * (60 * 1000))));
        time_field.setSelectedTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        time_field.addChangeListener(this);
        // Gives the time field the same preferred size as the calendar field so the two line up;
        // updateComponentPaneUI repeats this after a look-and-feel change.
        time_field.setPreferredSize(date_field.getPreferredSize());

        //Lay out the panels.
        Insets insets = new Insets(5,5,5,5);

        wizard_text_panel = new TWGDialogPanel(new GridBagLayout());
        wizard_text_panel.getAccessibleContext().setAccessibleName(panel.getAccessibleContext().getAccessibleName());
        wizard_text_panel.getAccessibleContext().setAccessibleDescription(panel.getAccessibleContext().getAccessibleDescription());

        job_name_panel = new TWGDialogPanel(new GridBagLayout());
        job_name_panel.getAccessibleContext().setAccessibleName(panel.getAccessibleContext().getAccessibleName());
        job_name_panel.getAccessibleContext().setAccessibleDescription(panel.getAccessibleContext().getAccessibleDescription());

        date_time_panel = new TWGDialogPanel(new GridBagLayout());
        date_time_panel.getAccessibleContext().setAccessibleName(panel.getAccessibleContext().getAccessibleName());
        date_time_panel.getAccessibleContext().setAccessibleDescription(panel.getAccessibleContext().getAccessibleDescription());

        makeGridBagLayoutItem(wizard_text_panel, wizard_text, 0, 0, 1, 1, 0.0, 0.0, insets);

        makeGridBagLayoutItem(job_name_panel, job_label, 0, 0, 1, 1, 0.0, 0.0, insets);
        makeGridBagLayoutItem(job_name_panel, job_name, 1, 0, 1, 1, 1.0, 0.0, insets);

        // The empty labels in columns 0, 3 and 6 each have weightx 1.0, so any extra width is
        // split equally among the three gaps, which keeps the date and time pairs spread and
        // centred.
        makeGridBagLayoutItem(date_time_panel, new JLabel(), 0, 0, 1, 1, 1.0, 0.0, insets);
        makeGridBagLayoutItem(date_time_panel, date_label, 1, 0, 1, 1, 0.0, 0.0, insets);
        makeGridBagLayoutItem(date_time_panel, date_field, 2, 0, 1, 1, 0.0, 0.0, insets);
        makeGridBagLayoutItem(date_time_panel, new JLabel(), 3, 0, 1, 1, 1.0, 0.0, insets);
        makeGridBagLayoutItem(date_time_panel, time_label, 4, 0, 1, 1, 0.0, 0.0, insets);
        makeGridBagLayoutItem(date_time_panel, time_field, 5, 0, 1, 1, 0.0, 0.0, insets);
        makeGridBagLayoutItem(date_time_panel, new JLabel(), 6, 0, 1, 1, 1.0, 0.0, insets);

        // Rows 0 and 6 have weighty 1.0 and share any extra height, which centres the content
        // vertically. The weight-0 spacers in rows 2 and 4 add only their insets, a 10-pixel gap
        // each.
        makeGridBagLayoutItem(panel, new JLabel(), 0, 0, 1, 1, 1.0, 1.0, insets);
        makeGridBagLayoutItem(panel, wizard_text_panel, 0, 1, 1, 1, 1.0, 0.0, insets);
        makeGridBagLayoutItem(panel, new JLabel(), 0, 2, 1, 1, 1.0, 0.0, insets);
        makeGridBagLayoutItem(panel, job_name_panel, 0, 3, 1, 1, 1.0, 0.0, insets);
        makeGridBagLayoutItem(panel, new JLabel(), 0, 4, 1, 1, 1.0, 0.0, insets);
        makeGridBagLayoutItem(panel, date_time_panel, 0, 5, 1, 1, 1.0, 0.0, insets);
        makeGridBagLayoutItem(panel, new JLabel(), 0, 6, 1, 1, 1.0, 1.0, insets);

        // Integer division drops the low five decimal digits: a version of 200000000 gives 2000
        // and passes, while 199999999 gives 1999 and fails.
        isServerVersion2 = ((TWGConVersion.getServerVersion() / 100000) >= 2000);

        if (isServerVersion2)
        {
            server_date_panel = new TWGDialogPanel(new GridBagLayout());

            server_explaination_label = new JLabel(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedExServer"));
            server_explaination_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedExServerAccessibleDesc"));

            server_date_label = new JLabel(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedServerDate"));
            server_date_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedServerDateAccessibleDesc"));

            server_date_field = new JLabel("");
            server_date_field.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedServerDateFieldAccessibleDesc"));

            // The label spans two columns and the value three, and the explanation spans all five
            // on the row below. Row 7 gets weighty 1 and shares the leftover height with rows 0
            // and 6.
            makeGridBagLayoutItem(server_date_panel, server_date_label,           0, 4, 2, 1, 0.00, 0.00, insets);
            makeGridBagLayoutItem(server_date_panel, server_date_field,           2, 4, 3, 1, 0.00, 0.00, insets);
            makeGridBagLayoutItem(server_date_panel, server_explaination_label,   0, 5, 5, 1, 0.00, 0.00, insets);

            // add them to the base wizard
            makeGridBagLayoutItem(panel, server_date_panel, 0, 7, 1, 1, 1, 1, insets);
        }

        ok_button = new JButton(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedOk"));
        ok_button.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedOkAccessibleDesc"));
        ok_button.setActionCommand("ok");
        ok_button.addActionListener(this);
        // Disabled until checkAllInput finds a non-empty job name.
        ok_button.setEnabled(false);

        advanced_button = new JButton(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedAdvanced"));
        advanced_button.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedAdvancedAccessibleDesc"));
        advanced_button.setActionCommand("advanced");
        advanced_button.addActionListener(this);

        cancel_button = new JButton(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedCancel"));
        cancel_button.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedWizardCancelAccessibleDesc"));
        cancel_button.setActionCommand("cancel");
        cancel_button.addActionListener(this);

        help_button = new JButton(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedHelp"));
        help_button.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedHelpAccessibleDesc"));

        JButton buttons [] = { ok_button, advanced_button, cancel_button, help_button };
        button_panel = new TWGButtonPanel(buttons, (byte) 0, (byte) 0);
        button_panel.setBorder(new EmptyBorder(0,10,10,10));

        // Resolves javax.swing.JMenu only once and caches it in the static field; a missing class
        // surfaces as NoClassDefFoundError from classForName.
        button_panel.setClassToImitate(jMenuClass != null ? jMenuClass : (jMenuClass = classForName("javax.swing.JMenu")));

        // Finish.
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(borderpanel, BorderLayout.CENTER);
        getContentPane().add(button_panel, BorderLayout.SOUTH);

        // make sure we handle pressing ALT-F4 for close
        panel.registerKeyboardAction(new InvokeClose(), KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        button_panel.registerKeyboardAction(new InvokeClose(), KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);

        ivHelp = new TWGHelpContext(main_console, "com.syrerio.twg.scheduler.SchedulerHelp");
        ivHelp.addHelp(panel, "Scheduler.Wizard");
        ivHelp.addHelp(button_panel, "Scheduler.Wizard");
        ivHelp.addHelp(help_button, "Scheduler.Wizard");

        // pass in the date and time.
        repeat_dialog = new RepeatDialog(this, date_field.getDate(), time_field.getHours(), time_field.getMinutes());

        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        if (dateFormat instanceof SimpleDateFormat)
        {
            // A pattern with exactly 2 'y's prints a 2 digit year.
            // Widen it to 4 'y's so the full year is shown.
            String fmt = ((SimpleDateFormat)dateFormat).toPattern();

            // Only a pattern that has "yy" but no "yyyy" is changed. Example "M/d/yy": indexOf
            // gives 4, index becomes 5, s1 = "M/d/y", s2 = "y", and s1 + "yy" + s2 = "M/d/yyyy".
            if (fmt.indexOf("yyyy") == -1 && fmt.indexOf("yy") != -1)
            {
                int index = fmt.indexOf("yy");

                index += 1;
                String s1 = fmt.substring(0,index);
                String s2 = fmt.substring(index);

                fmt = s1+ "yy" + s2;

                ((SimpleDateFormat)dateFormat).applyPattern(fmt);
            }

        }

        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

        // Both formatters use the local default zone, so the trigger name in save_job shows local
        // date and time.
        dateFormat.setTimeZone(TimeZone.getDefault());
        timeFormat.setTimeZone(TimeZone.getDefault());

        center();
        job_name.requestFocus();

        if (isServerVersion2)
        {
            // The thread only exists for newer servers; dispose stops it through TouchOfDeath.
            servertimeupdater = new MinuteThread(server_date_field);
            servertimeupdater.start();
        }
    }

    /**
     * When the look-n-feel is updated, the preferred size of the time field may
     * have changed. Thus, we have to reset the preferred sizes, etc.
     */
    public void updateComponentPaneUI()
    {
        // pack runs first and the size is copied afterwards, so the copied size reflects the date
        // field under the new look and feel.
        super.updateComponentPaneUI();
        pack();
        // The guard covers the times when either field is null, which holds before the constructor
        // assigns them and again after dispose clears them.
        if (time_field != null && date_field != null)
            time_field.setPreferredSize(date_field.getPreferredSize());
    }

    private void makeGridBagLayoutItem(Container cont, Component comp, int x, int y, int w, int h, double weightx, double weighty, Insets insets)
    {
        // The container must already use a GridBagLayout, or this cast throws ClassCastException.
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
        // A null insets keeps the GridBagConstraints default of zero on all sides.
        if (insets != null)
            c.insets = insets;
        cont.add(comp);
        gbl.setConstraints(comp, c);
    }

    /**
     * Static and driven entirely by its arguments; it reads no fields of dlg and only uses it as
     * the dialog parent, for the cursor and for the final dispose. Its parameter order matches the
     * list built in actionPerformed.
     */
    public static void save_job( SchedulerWizard dlg,
                                 String resource_name,
                                 ResourceBundle resource_bundle,
                                 RepeatDialog repeat,
                                 TWGCalendarField date_field,
                                 TimeField time_field,
                                 DateFormat date_format,
                                 DateFormat time_format,
                                 String job_name,
                                 TWGSubtask subtask,
                                 LongValueSet moids, LongValueSet foids, byte [] act_data)
    {

            long trigger_id = 0;
            long job_id = 0;
            Object formatArgs[];
            formatArgs = new Object[2];

            // The wait cursor stays until the end of the method, through both remote calls and the
            // message dialog.
            dlg.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            repeat.toString();

            // combine the selected date with the selected time
            java.util.Date start_date = date_field.getDate();

            // Only hour and minute are overwritten; the date part, seconds and milliseconds stay
            // as date_field returned them.
            java.util.Calendar tCal = Calendar.getInstance();
            tCal.setTime(start_date);
            tCal.set(Calendar.HOUR_OF_DAY, time_field.getHours());
            tCal.set(Calendar.MINUTE, time_field.getMinutes());
            start_date = tCal.getTime();

            // get the correct string for a Trigger based on what the type is
            String trigger_name = NLSUtilities.getNLSString(resource_name, resource_bundle, "SchedDateFormat");

            // the trigger_name is the formatted start date and time,
            // followed by the repeat type
            formatArgs[0] = date_format.format(start_date);
            formatArgs[1] = time_format.format(start_date);
            // The resource pattern receives the formatted date as argument 0 and the formatted
            // time as argument 1.
            trigger_name = MessageFormat.format(trigger_name, formatArgs);

            // add extra stuff
            switch (repeat.getRepeatType())
            {
            case 1:
                trigger_name += " "+NLSUtilities.getNLSString(resource_name, resource_bundle, "SchedHourly");
                break;
            case 2:
                trigger_name += " "+NLSUtilities.getNLSString(resource_name, resource_bundle, "SchedDaily");
                break;
            case 3:
                trigger_name += " "+NLSUtilities.getNLSString(resource_name, resource_bundle, "SchedWeekly");
                break;
            case 4:
            case 5:
                trigger_name += " "+NLSUtilities.getNLSString(resource_name, resource_bundle, "SchedMonthly");
                break;
            case 6:
                trigger_name += " "+NLSUtilities.getNLSString(resource_name, resource_bundle, "SchedYearly");
                break;
            case 7:
                trigger_name += " "+NLSUtilities.getNLSString(resource_name, resource_bundle, "SchedCustom");
                break;
            default:
                break;
            }

            // A result of 0 is treated as failure everywhere below, and that skips job creation.
            trigger_id = TWGRemoteJobManager.createTrigger(trigger_name, repeat.getBytes());

            if (trigger_id != 0)
                job_id = TWGRemoteJobManager.createJob(job_name, subtask, moids, foids, 0, 5, 9999, act_data);

            if (job_id != 0)
            {
                // A non-zero rc counts as failure: the new job is deleted and job_id is reset to
                // 0, so the cleanup below also removes the trigger.
                long rc = TWGRemoteJobManager.attachJobToTrigger(job_id, trigger_id);

                if (rc != 0)
                {
                    // for some reason, we couldn't attach the Job to the Trigger.
                    // Delete the job.
                    TWGRemoteJobManager.deleteJob(job_id);
                    job_id = 0;
                }
            }

            // Covers all three failures (trigger, job or attach) and deletes the trigger only if
            // it was actually created, so nothing half-built is left on the server.
            if (job_id == 0)
            {
                // something wrong happened...
                if (trigger_id != 0)
                    TWGRemoteJobManager.deleteTrigger(trigger_id);

                TWGOptionPane.showMessageDialog(dlg, NLSUtilities.getNLSString(resource_name, resource_bundle, "SchedJobSaveError"),
                                                NLSUtilities.getNLSString(resource_name, resource_bundle, "SchedJobSaveConfirmation"), JOptionPane.WARNING_MESSAGE);
            }

            if (job_id != 0)
                TWGOptionPane.showMessageDialog(dlg, NLSUtilities.getNLSString(resource_name, resource_bundle, "SchedJobSaveOk"),
                                                NLSUtilities.getNLSString(resource_name, resource_bundle, "SchedJobSaveConfirmation"), JOptionPane.INFORMATION_MESSAGE);

            // Reached on success and failure alike, so the wizard always closes after a save
            // attempt and the user sees only the warning or the confirmation.
            dlg.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            dlg.dispose();

    }

    /**
     * Invoked if we have pressed an action button
     * @param e event which triggered
     */
    public void actionPerformed(ActionEvent e)
    {
        // Each command block is tested separately; a command matching none of the three does
        // nothing.
        String cmd = e.getActionCommand();

        // is this an OK command?
        if (cmd == "ok")
        {
            // check to make sure no Job with this name exists
            String new_job_name = job_name.getText();
            // Compares the new name with every existing job's label, case-sensitively, and stops
            // at the first match because the loop also tests ok.
            long ids [] = TWGRemoteJob.getAllIdentifiers();

            boolean ok = true;

            for (int x=0; x<ids.length && ok; x++)
            {
                // get the Job
                TWGRemoteJob remote_job = TWGRemoteJob.find(ids[x]);

                if (new_job_name.equals(remote_job.getLabel()))
                    ok = false;
            }

            // A duplicate name only asks the user; answering yes lets the save go ahead with the
            // same name.
            if (ok == false)
            {
                // tell the user that this ID already exists
                int option_val = TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDuplicateJobName"),
                                                                 NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedJobSaveConfirmation"),
                                                                 JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                // did the user say ok?
                if (option_val == JOptionPane.YES_OPTION)
                    ok = true;
            }

            // Because each check also requires ok, only the first failing check shows a message,
            // and the wizard stays open so the user can correct it.
            if (ok && time_field.isTimeValid() == false)
            {
                ok = false;
                TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedInvalidTime"),
                                                NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedBuildJobTitle"), JOptionPane.ERROR_MESSAGE);
            }

            if (ok && date_field.getDate() == null)

            {
                ok = false;

                TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedInvalidDate"),
                                                NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedBuildJobTitle"), JOptionPane.ERROR_MESSAGE);
            }


            if (ok)
            {
                // The thirteen values go in the same order as save_job's parameters, ending with
                // the id sets and activation data. The frame itself comes first, so save_job's
                // final dispose closes this wizard.
                ArrayList parms = new ArrayList();

                parms.add(this);
                parms.add(SCHEDULER_RESOURCE_BUNDLE_NAME);
                parms.add(schedulerResources);
                parms.add(repeat_dialog);
                parms.add(date_field);
                parms.add(time_field);
                parms.add(dateFormat);
                parms.add(timeFormat);
                parms.add(job_name.getText());
                parms.add(subtask);
                parms.add(moid_set);
                parms.add(foid_set);
                parms.add(job_act_data);

                // add a request back to save
                main_console.processRunnable(new SchedulerRunTask(17, parms));
            }
        }

        // Unlike OK, this path does not check for duplicate job names; it validates time and date
        // only.
        if (cmd == "advanced")
        {
            boolean ok = true;

            if (ok && time_field.isTimeValid() == false)
            {
                ok = false;
                TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedInvalidTime"),
                                                NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedBuildJobTitle"), JOptionPane.ERROR_MESSAGE);
            }

            if (ok && date_field.getDate() == null)
            {
                ok = false;
                TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedInvalidDate"),
                                                NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedBuildJobTitle"), JOptionPane.ERROR_MESSAGE);
            }

            if (ok)
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                // combine the selected date with the selected time
                java.util.Date start_date = date_field.getDate();

                java.util.Calendar tCal = Calendar.getInstance();
                tCal.setTime(start_date);
                tCal.set(Calendar.HOUR_OF_DAY, time_field.getHours());
                tCal.set(Calendar.MINUTE, time_field.getMinutes());
                start_date = tCal.getTime();

                // construct our data object to pass in
                SchedulerWizardData wizard_data = new SchedulerWizardData(job_name.getText(), start_date);

                // create the job dialog with this data
                SchedulerJobDialog dlg = new SchedulerJobDialog(main_console, subtask, moid_set, foid_set, wizard_data);

                // The activation data is set before setVisible so the job dialog has it from the
                // start.
                dlg.setJobActData(job_act_data);
                dlg.setVisible(true);

                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                // we are done with ourselves
                dispose();
            }
        }

        if (cmd == "cancel")
            // time to go
            dispose();
   }


    /**
     * Fired whenever the time fields are canged.
     */
    public void stateChanged(ChangeEvent e)  { changeDateTime(); }

    /**
     * Fired whenever the date field is changed.
     */
    public void propertyChange(PropertyChangeEvent e) { changeDateTime(); }

    /**
     * handles date/time change.
     */
    private void changeDateTime()
    {
        // Called from both the time field's ChangeListener and the calendar's
        // PropertyChangeListener.
        java.util.Date date = date_field.getDate();

        if (date != null && time_field.isTimeValid())
        {
            // combine the selected date with the selected time
            java.util.Date start_date = date;

            java.util.Calendar tCal = Calendar.getInstance();
            tCal.setTime(start_date);
            tCal.set(Calendar.HOUR_OF_DAY, time_field.getHours());
            tCal.set(Calendar.MINUTE, time_field.getMinutes());
            start_date = tCal.getTime();

            // While either the date or the time is invalid, the repeat dialog keeps its previous
            // start date.
            repeat_dialog.setStartDate(start_date);
        }

        // Runs even when the date or time is invalid, so OK reflects the latest name and the last
        // valid start date.
        checkAllInput();
    }


    /**
     * Enables OK only when a job name is given and the start time
     * is not before the known server time.
     */
    private void checkAllInput()
    {
        String new_text = job_name.getText();

        // The server check applies only once server_date is set. For example, with the server at
        // 10:00 and a start of 09:59 on the same day, OK is disabled. The comparison is to the
        // minute the thread last stored, not the live clock.
        if (new_text == null || new_text.length() == 0 || (server_date != null && repeat_dialog.getStartDate().before(server_date) == true))
            ok_button.setEnabled(false);
        else
            ok_button.setEnabled(true);
    }

    /**
     * Public cursor helpers for code outside this class; nothing in this class calls them.
     */
    public void show_wait_cursor()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void show_default_cursor()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }


    //  Any change to the job name re-checks the input

    public void changedUpdate(javax.swing.event.DocumentEvent e) { checkAllInput(); }
    /**
     * Inserts and removals both go through changedUpdate, so all three document events lead to
     * checkAllInput.
     */
    public void insertUpdate(javax.swing.event.DocumentEvent e) { changedUpdate(e); }
    public void removeUpdate(javax.swing.event.DocumentEvent e) { changedUpdate(e); }

    /**
     * Help and listener registrations are removed before the fields are nulled, since each removal
     * call needs the component reference.
     */
    public void dispose()
    {
        ivHelp.removeHelp(panel);
        ivHelp.removeHelp(button_panel);
        ivHelp.removeHelp(help_button);

        job_name.getDocument().removeDocumentListener(this);
        date_field.removePropertyChangeListener(this);
        time_field.removeChangeListener(this);
        ok_button.removeActionListener(this);
        advanced_button.removeActionListener(this);
        cancel_button.removeActionListener(this);

        schedulerResources = null;
        main_console = null;
        subtask = null;
        moid_set = null;
        foid_set= null;
        scheduler_icon = null;
        date_time_panel = null;
        time_field.dispose();
        time_field = null;
        time_label = null;
        date_label = null;
        date_field.dispose();
        date_field = null;
        button_panel = null;
        ok_button = null;
        advanced_button = null;
        cancel_button = null;
        help_button = null;
        repeat_dialog = null;
        dateFormat = null;
        timeFormat = null;
        wizard_text = null;
        job_label = null;
        job_name = null;
        wizard_text_panel = null;
        job_name_panel = null;
        panel = null;

        // Only stops the loop on its next pass; the thread can stay asleep for up to 30 seconds
        // and then exits when it sees stay_alive false.
        if (servertimeupdater != null)
        {
            servertimeupdater.TouchOfDeath();
            servertimeupdater = null;
        }

        server_date = null;
        server_explaination_label = null;
        server_date_label = null;
        server_date_field = null;
        server_date_panel = null;

        // The superclass dispose runs last, after every reference held by this class has been
        // cleared.
        super.dispose();

    }

    /**
     * invoked when we want to close the program (ALT-F4 in Windows)
     */
    public void windowClosing(WindowEvent event)
    {
        // Window closing takes the same path as Cancel and ALT-F4.
        dispose();
    }

    // classForName(className) works as Class.forName(className) with catching
    // ClassNotFoundException
    static Class classForName(String className) throws NoClassDefFoundError
    {
        // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, keeping
        // the original as its cause.
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException x)
        {
            NoClassDefFoundError ee = new NoClassDefFoundError();
            ee.initCause(x);
            throw ee;
        }
    }

    /**
     * Keyboard action bound to ALT-F4 in the constructor; it just calls the outer dispose.
     */
    class InvokeClose extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            dispose();
        }
    }

    /**
     * Keeps the server date label current by applying a fixed offset to the local clock, and
     * writes the shared server_date that checkAllInput reads. It uses its own full-date,
     * short-time formatter, separate from the outer dateFormat field.
     */
    class MinuteThread extends Thread
    {
        private boolean stay_alive = true;
        private JLabel sdf;
        private java.text.DateFormat dateFormat = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.FULL,java.text.DateFormat.SHORT);

        MinuteThread(JLabel sdf)
        {
            super();
            this.sdf = sdf;
            // As a daemon the thread does not keep the JVM running if the frame is never disposed.
            setDaemon(true);
        }

        /**
         * Sets only a flag; the running loop notices it at the top of its next pass.
         */
        public void TouchOfDeath()
        {
            stay_alive = false;
        }

        public void run()
        {
            // The server is asked once; after that only the local clock is read.
            server_date = TWGRemoteJobManager.getServerDate();

            // If the server is 90 s ahead, delta is 90000, so a local 12:00:00 shows as server
            // time 12:01:30 on every later pass.
            long delta = server_date.getTime() - System.currentTimeMillis();

            // keep the shown server time current, using the offset to local time
            while (server_date != null)
            {
                if (stay_alive == false)
                    break;

                // Updates the same Date object in place, so checkAllInput sees the new value
                // without server_date being reassigned.
                server_date.setTime(System.currentTimeMillis() + delta);
                sdf.setText(dateFormat.format(server_date));

                try
                {
                    // Refreshes every 30 s. An interrupt only cuts the sleep short, and the loop
                    // continues until stay_alive is false.
                    java.lang.Thread.sleep(30000);
                }
                catch (InterruptedException ix)
                {
                }
            }
        }
    }
}
