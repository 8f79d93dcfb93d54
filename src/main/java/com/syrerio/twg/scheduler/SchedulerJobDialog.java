/*
 * Builds a frame with four notebook pages (trigger, task, targets, options) from either an
 * existing remote job or a subtask being launched, and keeps Save enabled only while those pages
 * hold a valid setting. On Save or Save As, actionPerformed checks the job, settles its name, and
 * packs the pages' settings into a list in the same order as createJob's parameters after the
 * dialog. It then hands that list to the console as a SchedulerRunTask create-job operation.
 * createJob creates the trigger, the job and their link on the server, undoes partial work on
 * failure, and reads replaced_job and job_act_data from the dialog. The dialog closes only after a
 * successful save.
 */
package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.GetAllAllowedMOIDCommand;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.guilibs.TWGInputDialog;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * The scheduled job notebook: when the job runs (Date/Time), what it runs (Task), on which
 * systems or group (Targets), and its options. A new job is saved under a name the user gives;
 * saving an existing job replaces it by the new definition, Save As keeps it and saves a copy.
 */
public class SchedulerJobDialog extends UFFrame implements ActionListener
{
    private static final String SCHEDULER_RESOURCE_BUNDLE_NAME = "com.syrerio.twg.scheduler.SchedulerResources";
    private static final String schedulerIcon = "/com/syrerio/twg/scheduler/images/sched16.gif";

    private ResourceBundle schedulerResources;
    private TWGMainGUI main_console;
    /**
     * The job this dialog opened; null for a new job, and reset to null when the remote job cannot
     * be found, so Save never replaces anything then.
     */
    private SchedulerData job_data;
    private String job_name;
    /**
     * Passed unchanged to the server when the job is created; stays null unless setJobActData is
     * called first.
     */
    private byte[] job_act_data;
    /**
     * Null means the user is not group-limited; an empty set means limited with nothing found,
     * which findAllowedMOIDs also returns when the lookup fails.
     */
    private LongValueSet allowed_moids;

    private SchedulerTriggerSelector trigger_selector;
    private SchedulerTaskSelector task_selector;
    private SchedulerTargetSelector target_selector;
    private SchedulerJobProperties job_properties;

    private JButton save_button;
    private JButton save_as_button;
    private JButton cancel_button;
    private JButton help_button;
    private JTextField status;
    /**
     * Counts nested start/stop calls so that the wait cursor stays until the last busy operation
     * ends.
     */
    private int busy_count;
    private TWGHelpContext ivHelp;

    /**
     * Opens an existing job, or a new empty one when job is null.
     *
     * @param console the main console
     * @param job     the job (a "Job" SchedulerData), or null
     */
    public SchedulerJobDialog(TWGMainGUI console, SchedulerData job)
    {
        main_console = console;
        job_data = job;

        TWGSubtask subtask = null;
        Vector tasks = new Vector();
        LongValueSet moids = null;
        LongValueSet foids = null;
        // An ID that finds no remote job falls through to the else branch and opens an empty new
        // job.
        TWGRemoteJob remote_job = (job != null) ? TWGRemoteJob.find(job.getID()) : null;

        if (remote_job != null)
        {
            job_name = remote_job.getLabel();
            long[] toids = remote_job.getTaskIdentifiers();
            String[] sids = remote_job.getSubtaskIdentifiers();
            // Pairs task and subtask IDs by index and stops at the shorter array, e.g. 3 task IDs
            // with 2 subtask IDs gives 2 lookups; pairs whose task or subtask is not found are
            // skipped.
            for (int i = 0; toids != null && i < toids.length && i < sids.length; i++)
            {
                Object obj = TWGConTask.FindObject(toids[i]);
                if (obj instanceof TWGConTask)
                {
                    TWGSubtask st = ((TWGConTask) obj).getSubtask(sids[i]);
                    if (st != null)
                        tasks.addElement(st);
                }
            }
            // The first subtask found becomes the primary one the task page shows; with none found
            // the primary stays null.
            if (tasks.size() > 0)
                subtask = (TWGSubtask) tasks.elementAt(0);
            moids = remote_job.getManagedObjectIdentifiers();
            foids = remote_job.getFilterIdentifiers();
        }
        else
        {
            // Clearing this makes the dialog treat the job as new, so Save As stays disabled and
            // Save prompts for a name.
            job_data = null;
        }
        build(subtask, tasks, moids, foids);
    }

    /**
     * A new job for a task being launched, with the name and start the scheduler wizard was
     * given.
     */
    public SchedulerJobDialog(TWGMainGUI console, TWGSubtask subtask, LongValueSet moid, LongValueSet foid, SchedulerWizardData data)
    {
        main_console = console;
        if (data != null)
            job_name = data.getName();
        build(subtask, vectorOf(subtask), moid, foid);
        // Done after build because build is what creates trigger_selector.
        if (data != null && data.getDate() != null)
            trigger_selector.set_start_date(data.getDate());
    }

    /**
     * A new job for a task, starting on the given date.
     */
    public SchedulerJobDialog(TWGMainGUI console, TWGSubtask subtask, LongValueSet moid, LongValueSet foid, Date start_date)
    {
        main_console = console;
        build(subtask, vectorOf(subtask), moid, foid);
        if (start_date != null)
            trigger_selector.set_start_date(start_date);
    }

    /**
     * Returns an empty vector for a null subtask, so the task page always gets a list.
     */
    private static Vector vectorOf(TWGSubtask subtask)
    {
        Vector v = new Vector();
        if (subtask != null)
            v.addElement(subtask);
        return v;
    }

    private void build(TWGSubtask subtask, Vector tasks, LongValueSet moids, LongValueSet foids)
    {
        // The manager is initialized before the allowed systems are looked up and before any page
        // is created.
        TWGRemoteJobManager.initialize();
        allowed_moids = findAllowedMOIDs();
        schedulerResources = ResourceBundle.getBundle(SCHEDULER_RESOURCE_BUNDLE_NAME, Locale.getDefault());
        setIconImage(new ImageIcon(UFImageLoader.getImage(schedulerIcon)).getImage());
        setTitle(job_name == null ? nls("SchedJobTitle") : nls("SchedJobTitle") + " - " + job_name);

        // job_properties must exist before target_selector, which receives it; every page except
        // the options page also receives this dialog.
        job_properties = new SchedulerJobProperties(main_console, job_data);
        trigger_selector = new SchedulerTriggerSelector(main_console, job_data, this);
        task_selector = new SchedulerTaskSelector(main_console, subtask, tasks, this);
        target_selector = new SchedulerTargetSelector(main_console, moids, foids, this, job_properties);

        JTabbedPane notebook = new JTabbedPane();
        notebook.getAccessibleContext().setAccessibleName(nls("SchedJobDlgNbkAccessibleName"));
        notebook.getAccessibleContext().setAccessibleDescription(nls("SchedJobDlgNbkAccessibleDesc"));
        notebook.addTab(nls("SchedDateTime"), trigger_selector);
        notebook.addTab(nls("SchedTask"), task_selector);
        notebook.addTab(nls("SchedTargets"), target_selector);
        notebook.addTab(nls("SchedOptions"), job_properties);

        save_button = button("SchedSave", "save");
        save_as_button = button("SchedSaveAs", "save_as");
        save_as_button.getAccessibleContext().setAccessibleDescription(nls("SchedSaveAsAccessibleDesc"));
        // Save As only makes sense for a job that already exists; check_if_save_valid later
        // applies the same rule together with validity.
        save_as_button.setEnabled(job_data != null);
        cancel_button = button("SchedCancel", "cancel");
        cancel_button.getAccessibleContext().setAccessibleDescription(nls("SchedCancelBtnAccessibleDesc"));
        help_button = button("SchedHelp", "help");

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(save_button);
        buttons.add(save_as_button);
        buttons.add(cancel_button);
        buttons.add(help_button);

        status = new JTextField(nls("SchedReady"));
        status.setEditable(false);

        JPanel south = new JPanel(new BorderLayout());
        south.add(buttons, BorderLayout.NORTH);
        south.add(status, BorderLayout.SOUTH);

        JPanel main = new JPanel(new BorderLayout());
        main.setBorder(new EmptyBorder(10, 10, 10, 10));
        main.add(notebook, BorderLayout.CENTER);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(main, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);

        ivHelp = new TWGHelpContext(main_console, "com.syrerio.twg.scheduler.SchedulerHelp");
        ivHelp.addHelp(notebook, "Scheduler.Job");
        ivHelp.addHelp(help_button, "Scheduler.Job");

        pack();
        center();
        // Runs once the buttons exist; any earlier call from a page during construction returns
        // early at the guard below.
        check_if_save_valid();
    }

    /**
     * The systems a group-limited user may target, null for a user who is not limited.
     */
    private static LongValueSet findAllowedMOIDs()
    {
        // Users who are not group-limited get null, meaning no restriction, without asking the
        // server.
        if (!TWGConUser.getCurrent().isGroupLimited())
            return null;
        try
        {
            GetAllAllowedMOIDCommand cmd = new GetAllAllowedMOIDCommand();
            TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(cmd);
            // A non-zero return code, like an exception, falls through to the empty set.
            if (cmd.ReturnCode() == 0)
                return cmd.getAllowedManagedObjectIDs();
        }
        catch (Exception e)
        {
        }
        return new LongValueSet();
    }

    private JButton button(String key, String command)
    {
        JButton b = new JButton(nls(key));
        b.setActionCommand(command);
        b.addActionListener(this);
        return b;
    }

    private String nls(String key)
    {
        return NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, key);
    }

    /** @param data the activation data the job passes to its tasks */
    public void setJobActData(byte[] data)
    {
        job_act_data = data;
    }

    /** @return the current date and time of the server */
    public Date getServerDate()
    {
        return TWGRemoteJobManager.getServerDate();
    }

    /**
     * @return the systems a group-limited user may target, null for a user who is not limited
     */
    public LongValueSet getAllowedMOIDs()
    {
        return allowed_moids;
    }

    /** @return the status line of the dialog */
    public JTextField status_field()
    {
        return status;
    }

    public synchronized void startStatusIndicator()
    {
        busy_count++;
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public synchronized void stopStatusIndicator()
    {
        // Extra stop calls cannot drive the count below zero.
        if (busy_count > 0)
            busy_count--;
        if (busy_count == 0)
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Enables Save while every page holds a valid setting.
     */
    public void check_if_save_valid()
    {
        // Returns early while build has not yet created these fields, and after dispose has
        // cleared the pages.
        if (save_button == null || trigger_selector == null || target_selector == null)
            return;
        // At least one subtask is needed, either the primary one or one in the list.
        boolean ok = trigger_selector.is_save_valid() && target_selector.is_save_valid()
            && (task_selector.getSubtask() != null || task_selector.getSubtaskList().size() > 0);
        save_button.setEnabled(ok);
        if (save_as_button != null)
            save_as_button.setEnabled(ok && job_data != null);
    }

    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();

        if (cmd.equals("cancel"))
        {
            dispose();
            return;
        }
        // Any other command, such as help, does nothing here.
        if (!cmd.equals("save") && !cmd.equals("save_as"))
            return;

        // Validation runs before any name prompt, so an invalid job never asks for a name.
        String message = checkJob();
        if (message != null)
        {
            TWGOptionPane.showMessageDialog(this, nls(message), getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }

        String name = job_name;
        // Decided before the prompt: only a plain Save of an opened job replaces it; Save As
        // always keeps the original.
        boolean replace = cmd.equals("save") && job_data != null;
        // A name from the wizard or the opened job is reused on Save without a prompt; Save As
        // always prompts, prefilled with the current name. A cancelled or blank answer aborts the
        // save, and the name is trimmed.
        if (name == null || name.length() == 0 || cmd.equals("save_as"))
        {
            name = TWGInputDialog.showInputDialog(this, nls("SchedJobSaveTitle"), nls("SchedJobSaveText"), name);
            if (name == null || name.trim().length() == 0)
                return;
            name = name.trim();
        }

        // The order must match createJob's parameters after the dialog: bundle name, bundle, name,
        // subtask list, three option values as Integers, trigger page, target page, primary
        // subtask.
        ArrayList parms = new ArrayList();
        parms.add(this);
        parms.add(SCHEDULER_RESOURCE_BUNDLE_NAME);
        parms.add(schedulerResources);
        parms.add(name);
        parms.add(task_selector.getSubtaskList());
        parms.add(new Integer(job_properties.getFlags()));
        parms.add(new Integer(job_properties.getStatusLimit()));
        parms.add(new Integer(job_properties.getStatusOldTime()));
        parms.add(trigger_selector);
        parms.add(target_selector);
        parms.add(task_selector.getSubtask());

        // the job replaced by a save is the one this dialog opened
        replaced_job = replace ? job_data.getID() : 0;
        // replaced_job is set just above because createJob reads it from this dialog, not from the
        // parameter list.
        main_console.processRunnable(new SchedulerRunTask(SchedulerRunTask.OP_CREATE_JOB, parms));
    }

    /** The job that createJob deletes once the new definition is saved, 0 for none. */
    private long replaced_job;

    /**
     * @return the resource key of the reason why the job cannot be saved, or null if it can
     */
    String checkJob()
    {
        // The checks run in order and the first failure's key is returned, so only one message is
        // shown.
        if (!trigger_selector.is_save_valid())
            return "SchedInvalidTrigger";
        if (!trigger_selector.is_end_date_valid())
            return "SchedInvalidEndDate";
        // Hourly repetition cannot be combined with options flag bit 0x100.
        if (trigger_selector.repeatHourly() && (job_properties.getFlags() & 0x100) != 0)
            return "SchedBothTZandHourlySelected";
        TWGSubtask subtask = task_selector.getSubtask();
        if (subtask == null && task_selector.getSubtaskList().size() == 0)
            return "SchedMissingTask";
        // An interactive primary subtask is reported with the same key as a missing task.
        if (subtask != null && subtask.isInteractive())
            return "SchedMissingTask";
        LongValueSet systems = target_selector.getTargetSystemList();
        LongValueSet groups = target_selector.getTargetFilterList();
        // Systems and groups are counted together, e.g. 2 systems and 1 group give 3; a null list
        // counts as 0.
        int count = (systems == null ? 0 : systems.Length()) + (groups == null ? 0 : groups.Length());
        // Target rules apply only to the primary subtask; a job with only a subtask list skips
        // them.
        if (subtask != null)
        {
            if (subtask.isTargeted() && count == 0)
                return "SchedMissingTargets";
            if (!subtask.isTargeted() && count > 0)
                return "SchedNonTargeted";
            // A task that is single- but not multi-targeted takes exactly one system: 2 systems
            // give 3-free count 2 and fail, and 1 group with no system also fails even though the
            // count is 1.
            if (subtask.isSingleTargeted() && !subtask.isMultiTargeted()
                && (count > 1 || (groups != null && groups.Length() > 0)))
                return "SchedMultiTargetInvalid";
        }
        return null;
    }

    /**
     * Saves a job as the Save request of the dialog asks (run by SchedulerRunTask): creates
     * the trigger when a date and time is set, then the job, then attaches them. What was
     * created is removed again if a step fails. A save over an existing job then deletes the
     * old job. The dialog is closed when the job is saved.
     */
    public static void createJob(SchedulerJobDialog dlg, String resource_name, ResourceBundle resource_bundle,
                                 String job_name, Vector tasks, Integer flags, Integer max_acts, Integer max_days,
                                 SchedulerTriggerSelector trigger, SchedulerTargetSelector targets, TWGSubtask subtask)
    {
        dlg.startStatusIndicator();

        long trigger_id = 0;
        long job_id = 0;
        // A job with no trigger selected is saved without one and never runs on its own, which the
        // success message notes below.
        boolean scheduled = trigger.getSelectedTrigger() != null;

        if (scheduled)
            trigger_id = trigger.save_trigger();

        // The job is created only if no trigger was needed or the trigger was saved; a failed
        // trigger save leaves job_id 0.
        if (!scheduled || trigger_id != 0)
        {
            // The list form is used only for more than one task; a single task goes through the
            // primary subtask.
            if (tasks != null && tasks.size() > 1)
                job_id = TWGRemoteJobManager.createJob(job_name, tasks, targets.getTargetSystemList(), targets.getTargetFilterList(),
                                                       flags.intValue(), max_acts.intValue(), max_days.intValue(), dlg.job_act_data);
            else
                job_id = TWGRemoteJobManager.createJob(job_name, subtask, targets.getTargetSystemList(), targets.getTargetFilterList(),
                                                       flags.intValue(), max_acts.intValue(), max_days.intValue(), dlg.job_act_data);
        }

        // A non-zero result from the attach call counts as failure, so the new job is deleted and
        // the trigger is removed below.
        if (job_id != 0 && trigger_id != 0 && TWGRemoteJobManager.attachJobToTrigger(job_id, trigger_id) != 0)
        {
            TWGRemoteJobManager.deleteJob(job_id);
            job_id = 0;
        }

        dlg.stopStatusIndicator();

        // On any failure the trigger, if one was created, is deleted too, so nothing half-made is
        // left on the server.
        if (job_id == 0)
        {
            if (trigger_id != 0)
                TWGRemoteJobManager.deleteTrigger(trigger_id);
            TWGOptionPane.showMessageDialog(dlg, NLSUtilities.getNLSString(resource_name, resource_bundle, "SchedJobSaveError"),
                                            NLSUtilities.getNLSString(resource_name, resource_bundle, "SchedJobSaveConfirmation"),
                                            JOptionPane.WARNING_MESSAGE);
            return;
        }

        // The old job is deleted only after the new definition is fully saved, so a failed save
        // leaves the original intact.
        if (dlg.replaced_job != 0)
            SchedulerRunTask.deleteJobInteractive(null, dlg.replaced_job);

        String msg = NLSUtilities.getNLSString(resource_name, resource_bundle, "SchedJobSaveOk");
        if (!scheduled)
            msg = msg + "\n" + NLSUtilities.getNLSString(resource_name, resource_bundle, "SchedNoAutoExecution");
        TWGOptionPane.showMessageDialog(dlg, msg,
                                        NLSUtilities.getNLSString(resource_name, resource_bundle, "SchedJobSaveConfirmation"),
                                        JOptionPane.INFORMATION_MESSAGE);
        // The dialog stays open after a failure so the user can correct the job and try again.
        dlg.dispose();
    }

    /**
     * Each page's cleanup runs at most once: the pages are nulled afterwards, so a second dispose
     * skips them and check_if_save_valid returns early.
     */
    public void dispose()
    {
        if (ivHelp != null)
            ivHelp.removeHelp(help_button);
        if (trigger_selector != null)
            trigger_selector.cleanup();
        if (task_selector != null)
            task_selector.cleanup();
        if (target_selector != null)
            target_selector.cleanup();
        if (job_properties != null)
            job_properties.cleanup();
        trigger_selector = null;
        task_selector = null;
        target_selector = null;
        job_properties = null;
        super.dispose();
    }

    /**
     * Closing the window goes through the same cleanup as Cancel.
     */
    public void windowClosing(WindowEvent event)
    {
        dispose();
    }
}
