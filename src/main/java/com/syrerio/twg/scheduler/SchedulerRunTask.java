package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobActivation;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGRemoteTrigger;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.guilibs.RepeatDialog;
import com.syrerio.twg.guilibs.TimeField;
import com.syrerio.twg.guilibs.calendar.TWGCalendarField;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGLogViewer;
import com.syrerio.twg.log.TWGRas;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 ** Runs various tasks.
 **/
class SchedulerRunTask implements Runnable {

    private int op = -1;
    private ArrayList parmsList = null;

    public static final int OP_CREATE_JOB = 1;
    public static final int OP_DELETE_CONTENTINFO_JOB = 2;
    public static final int OP_DELETE_JOB = 3;
    public static final int OP_CANCEL_CONTENTINFO_JOB_ACTIVATION = 4;
    public static final int OP_CANCEL_JOB_ACTIVATION = 5;
    public static final int OP_DELETE_CONTENTINFO_JOB_ACTIVATION = 6;
    public static final int OP_DELETE_JOB_ACTIVATION = 7;
    public static final int OP_DELETE_CONTENTINFO_JOB_ACTIVATIONS = 8;
    public static final int OP_DELETE_JOB_ACTIVATIONS = 9;
    public static final int OP_EXECUTE_JOB = 10;
    public static final int OP_JOB_DELETED = 11;
    public static final int OP_RENAME_CONTENTINFO_JOB = 12;
    public static final int OP_RENAME_JOB = 13;
    public static final int OP_RUN_ACTIVATION = 14;
    public static final int OP_RUN_CONTENTINFO_JOB = 15;
    public static final int OP_RUN_JOB = 16;
    public static final int OP_SAVE_WIZARD_JOB = 17;
    public static final int OP_SET_CONTENTINFO_JOB_ENABLED = 18;
    public static final int OP_SET_JOB_ENABLED = 19;
    public static final int OP_SHOW_ACT_LOG = 20;
    public static final int OP_SHOW_CONTENTINFO_LOG = 21;
    public static final int OP_SHOW_JOB_LOG = 22;
    public static final int OP_SHOW_SCH_ACT_LOG = 23;
    public static final int OP_UPDATE_CALENDAR_DISPLAY = 24;
    public static final int OP_UPDATE_CALENDAR_JOBS = 25;
    public static final int OP_UPDATE_CALENDAR_ACTIVATIONS = 26;
    public static final int OP_REMOVE_ACTIVATION_NODE = 27;

    public SchedulerRunTask(int o, ArrayList list) {
        op = o;
        parmsList = list;
    }

    /**
     * This routine deletes the job with the ID passed to it, including all of
     * that job's activations.
     * @param console              The scheduler console
     * @param jobID                The joid of the job to delete
     **/
    static void deleteJobInteractive(SchedulerConsole console, long jobID) {
        long[] ids = null;
        long[] attached_jobs = null;
        TWGRemoteTrigger remote_trigger = null;

        if (console != null)
            console.show_wait_cursor();

        ids = TWGRemoteTrigger.getAllIdentifiers();
        for (int i = 0; i < ids.length; i++) {
            remote_trigger = TWGRemoteTrigger.find(ids[i]);
            attached_jobs = remote_trigger.getAttachedJobs();
            for (int j = 0; j < attached_jobs.length; j++) {
                // The job is detached from the first trigger that lists it, and the search then
                // ends. A job attached to several triggers stays attached to all but the first one
                // found.
                if(jobID == attached_jobs[j]) {
                    TWGRemoteJobManager.detachJobFromTrigger( jobID, ids[i] );
                    // The size checked here is the trigger's job count from before the detach. A
                    // size of one means this job was the trigger's only job, so the trigger would
                    // be left with no jobs and is deleted.
                    if(attached_jobs.length == 1) /* no other jobs attached,
                                                     junk it */
                        TWGRemoteJobManager.deleteTrigger( ids[i] );

                            /* Leave inner FOR loop and outter FOR loop */
                    i = ids.length;
                    j = attached_jobs.length;
                }
            }
        }

        // The job is deleted even when no trigger referenced it. A job that was never attached
        // still gets removed.
        TWGRemoteJobManager.deleteJob( jobID );
        if (console != null)
            console.show_default_cursor();
    }

    /**
     * This routine deletes the job with the ID passed to it, including all of
     * that job's activations.
     *
     * @param jobID                The joid of the job to delete
     **/
    static void deleteJob(long jobID) {
        long[] ids = null;
        long[] attached_jobs = null;
        TWGRemoteTrigger remote_trigger = null;

        // This is the same trigger scan and delete sequence as deleteJobInteractive, minus the
        // cursor handling, for callers that have no console. If either copy changes, change the
        // other to match.
        ids = TWGRemoteTrigger.getAllIdentifiers();
        for (int i = 0; i < ids.length; i++) {
            remote_trigger = TWGRemoteTrigger.find(ids[i]);
            attached_jobs = remote_trigger.getAttachedJobs();
            for (int j = 0; j < attached_jobs.length; j++) {
                if(jobID == attached_jobs[j]) {
                    TWGRemoteJobManager.detachJobFromTrigger( jobID, ids[i] );
                    // The length is read before the detach call, so a value of one means this job
                    // was the only one attached.
                    if(attached_jobs.length == 1) /* no other jobs attached,
                                                     junk it */
                        TWGRemoteJobManager.deleteTrigger( ids[i] );

                            /* Leave inner FOR loop and outter FOR loop */
                    i = ids.length;
                    j = attached_jobs.length;
                }
            }
        }

        TWGRemoteJobManager.deleteJob( jobID );
    }

    /**
     * This routine cancels a job activation passed to it.
     *
     * @param console              The scheduler console
     * @param jobID                The joid of the job to cancel
     * @param actID                The activation ID of the job to be cancelled
     **/
    void cancelJobActivationInteractive(SchedulerConsole console, long jobID, int actID) {

        if (console != null)
            console.show_wait_cursor();

        cancelJobActivation(jobID, actID);

        if (console != null)
            console.show_default_cursor();
    }

    /**
     * This routine cancels a job activation passed to it.
     *
     * @param jobID                The joid of the job to cancel
     * @param actID                The activation ID of the job to be cancelled
     **/
    void cancelJobActivation(long jobID, int actID) {
        TWGRemoteJobManager.cancelJobActivation(jobID, actID);
    }

    /**
     * This routine deletes the job activation with the activation ID passed to it, along
     * with all information associated with this job activation.
     * @param console              The scheduler console
     * @param current_activation   The activationwhich will be erased
     **/
    static void deleteJobActivationInteractive(SchedulerConsole console, SchedulerData current_activation) {

        if (console != null)
            console.show_wait_cursor();

        deleteJobActivation( current_activation.getID(),
                             current_activation.getObjectData() );

        if (console != null)
            console.show_default_cursor();
    }

    /**
     * This routine deletes the job activation with the activation ID passed to it, along
     * with all information associated with this job activation.
     * @param jobID                The joid of the job
     * @param actID                The activation ID to be deleted
     **/
    static void deleteJobActivation(long jobID, int actID) {
        TWGRemoteJobManager.deleteJobActivation(jobID, actID);
    }

    /**
     * This routine deletes all information for all of the activations associated
     * with the job, less the job itself.
     *
     * @param console              The scheduler console
     * @param jobID                The joid of the job to delete all activations
     **/
    static void deleteJobActivationsInteractive(SchedulerConsole console, long jobID) {

        if (console != null)
            console.show_wait_cursor();

        deleteJobActivations( jobID );

        if (console != null)
            console.show_default_cursor();
    }

    /**
     * This routine deletes all information for all of the activations associated
     * with the job, less the job itself.
     *
     * @param jobID                The joid of the job to delete all activations
     **/
    static void deleteJobActivations(long jobID) {
        TWGRemoteJob remote_job = TWGRemoteJob.find(jobID);
        // This takes the activation identifiers once, before any are deleted. Any activation added
        // during the loop is not removed.
        int[] acts = remote_job.getAllActivationIdentifiers();
        for (int i = 0; i < acts.length; i++) {
            TWGRemoteJobManager.deleteJobActivation( jobID, acts[i] );
        }
    }

    /**
     * This routine re-executes a job against the given objects.
     *
     * @param jobID                The joid of the job to execute
     * @param moids                The moid of the object to run job against
     **/
    static void executeJob(long jobID, LongValueSet moids) {
        TWGRemoteJobManager.reexecute( jobID, moids );
    }

    /**
     * This routine adds the ability to refresh the calendar day.
     *
     * @param day                  The day to refresh
     * @param joid                 The joid associated to delete
     * @param removeActivations    true if activation will be removed
     **/
    static void jobDeleted(SchedulerDay day, long joid, boolean removeActivations) {
        day.removeJob( joid, removeActivations );
        day.refresh();
    }

    /**
     * This routine renames the job.
     *
     * @param console              The scheduler console
     * @param job_name             The job name
     * @param jobID                The joid of the job to rename
     **/
    static void renameJobInteractive(SchedulerConsole console, String job_name, long jobID) {

        if (console != null)
            console.show_wait_cursor();

        renameJob(job_name, jobID);

        if (console != null)
            console.show_default_cursor();
    }

    /**
     * This routine renames the job.
     *
     * @param job_name             The job name
     * @param jobID                The joid of the job to rename
     **/
    static void renameJob(String job_name, long jobID) {
        TWGRemoteJob remote_job = TWGRemoteJob.find(jobID);
        if(remote_job != null) {
            TWGRemoteJobManager.renameJob( remote_job, job_name );
        }
    }

    /**
     * This routine runs the job and shows its activation dialog.
     *
     * @param console              The scheduler console
     * @param mainConsole          TWGMainGUI mainConsole
     * @param jobID                The joid of the job to run
     **/
    static void runJobInteractive(SchedulerConsole console, TWGMainGUI mainConsole, long jobID) {
        if (console != null)
            console.show_wait_cursor();
        // activateJob returns 0 when the activation fails. Any other value is the new activation
        // ID and is passed to the activation dialog.
        int act = TWGRemoteJobManager.activateJob(jobID);
        if (act != 0) {
            SchedulerActivation act_dlg = new SchedulerActivation(mainConsole, jobID, act);
            act_dlg.setVisible(true);

            // The cursor is reset on each branch separately. On failure it is reset before the
            // message is shown, so the wait cursor does not stay up while the message is
            // displayed.
            if (console != null)
                console.show_default_cursor();
        } else {
            if (console != null)
                console.show_default_cursor();
            // This needs a non-null mainConsole, even though console may be null.
            SchedulerActivation.showFailedMessage(mainConsole.getFrame(), jobID);
        }
    }

    /**
     * This routine runs the job against the given objects and groups.
     *
     * @param schact               The class instance for class SchedulerActivation
     * @param mainConsole          TWGMainGUI mainConsole
     * @param jobID                The joid of the job to run
     * @param actID                The activation ID
     * @param moidSet              The SchedulerMoidSet
     * @param foidSet              The SchedulerFoidSet
     * @param callingFunctionName  The callingFunctionName
     **/
    static void runJobMulti(SchedulerActivation schact, TWGMainGUI mainConsole, long jobID, int actID,
                            LongValueSet moidSet, LongValueSet foidSet, String callingFunctionName) {
        // This starts a fresh activation against the given managed objects and groups. The actID
        // passed in is used only for comparison and tracing.
        int newActivationID = TWGRemoteJobManager.activateJob(jobID, moidSet, foidSet);
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.debug(2048L,  new StringBuffer().append(callingFunctionName).append(": actID = ").append(actID).append(", newActivationID = ").append(newActivationID).toString() );
        }
        // A result of 0 means the activation failed. A result equal to actID means the dialog
        // already shows that activation, so nothing is rescheduled. Only a different ID is handed
        // to the dispatch thread for display.
        if (newActivationID == 0) {
            SchedulerActivation.showFailedMessage(schact, jobID);
        } else if (newActivationID != actID) {
            schact.scheduleExecutionOnDispatchThread(jobID, newActivationID);
        }
    }

    /**
     * This routine runs the job.
     *
     * @param mainConsole          TWGMainGUI mainConsole
     * @param jobID                The joid of the job to run
     **/
    static void runJob(TWGMainGUI mainConsole, long jobID) {
        // Unlike runJobInteractive, a failed activation (0) here shows no message and simply does
        // nothing.
        int act = TWGRemoteJobManager.activateJob(jobID);
        if (act != 0) {
            new SchedulerJobActivation(jobID, act);
        }
    }


    static void setJobEnabledInteractive(SchedulerConsole console, long id, boolean enabled) {

        if (console  != null)
            console.show_wait_cursor();

        setJobEnabled(id, enabled);

        if (console  != null)
            console.show_default_cursor();

    }

    static void setJobEnabled(long id, boolean enabled)  {
        TWGRemoteJobManager.setJobEnabled(id, enabled);
    }

    /**
     * Displays the log for the activation.
     * @param console                 The scheduler console
     * @param mainConsole             The mainConsole
     * @param schedulerResourcesBundleName The name of the schedulerResources.
     * @param schedulerResources      ResourceBundle
     * @param dateFormat              The date format
     * @param timeFormat              The time format
     * @param act                     The activation
     **/
    static void showActLogInteractive(SchedulerConsole console, TWGMainGUI mainConsole,
                                      String schedulerResourcesBundleName, ResourceBundle schedulerResources,
                                      DateFormat dateFormat, DateFormat timeFormat, SchedulerData act) {
        Object[] formatArgs = new Object[2];
        String formatStr = NLSUtilities.getNLSString(schedulerResourcesBundleName, schedulerResources, "SchedDateFormat");
        if (console  != null)
            console.show_wait_cursor();
        // This assumes both the job and its activation still exist. A deletion that happens in
        // between leaves a null here, and the next call throws before the cursor is reset.
        TWGRemoteJob remote_job = TWGRemoteJob.find( act.getID() );
        TWGRemoteJobActivation remote_act = remote_job.findActivation( act.getObjectData() );
        String log_name = remote_act.GetLogName();
        // The date and time fill the two arguments of the localized SchedDateFormat pattern. The
        // title then reads "<formatted date/time> <delimiter> <job label>".
        formatArgs[0] = dateFormat.format(remote_act.getDate());
        formatArgs[1] = timeFormat.format(remote_act.getDate());
        TWGLogViewer.showLog(log_name,
                             new StringBuffer().append(MessageFormat.format(formatStr, formatArgs)).append(" ").append(NLSUtilities.getNLSString(schedulerResourcesBundleName, schedulerResources, "SchedTitleDelimiter")).append(" ").append(remote_job.getLabel()).toString(), mainConsole, act.getImage(), 0);
        if (console  != null)
            console.show_default_cursor();
    }

/**
      * Displays the log for the job activation.
      * @param console                 The scheduler console
      * @param mainConsole             The mainConsole
      * @param schedulerResourcesBundleName The name of the schedulerResources.
      * @param schedulerResources      ResourceBundle
      * @param act                     The activation
      * @param system                  The system, or null
      **/
    static void showJobLogInteractive(SchedulerConsole console, TWGMainGUI mainConsole,
                                      String schedulerResourcesBundleName, ResourceBundle schedulerResources,
                                      SchedulerData act, SchedulerData system) {
        if (console  != null)
            console.show_wait_cursor();
        // The activation's parent node is the job. Its ID is used to find the job, and the
        // activation's object data is the activation ID.
        SchedulerData job = (SchedulerData)act.getParent();
        TWGRemoteJob remote_job = TWGRemoteJob.find( job.getID() );
        TWGRemoteJobActivation remote_act = remote_job.findActivation( act.getObjectData() );
        String log_name = remote_act.GetLogName();
        String title = null;
        // Without a system the title is "activation <delimiter> job". With one, the system caption
        // is prepended: "system <delimiter> activation <delimiter> job".
        if (system == null)
            title = new StringBuffer().append(act.getCaption()).append(" ").append(NLSUtilities.getNLSString(schedulerResourcesBundleName, schedulerResources, "SchedTitleDelimiter")).append(" ").append(job.getCaption()).toString();
        else
            title = new StringBuffer().append(system.getCaption()).append(" ").append(NLSUtilities.getNLSString(schedulerResourcesBundleName, schedulerResources, "SchedTitleDelimiter")).append(" ").append(act.getCaption()).append(" ").append(NLSUtilities.getNLSString(schedulerResourcesBundleName, schedulerResources, "SchedTitleDelimiter")).append(" ").append(job.getCaption()).toString();

        int correlator; /* system ID, or 0 when no system is given */
        // The system ID is narrowed from long to int. An ID above Integer.MAX_VALUE would wrap and
        // yield a different correlator.
        if (system != null)
            correlator = (int)system.getID();
        else
            correlator = 0;

        TWGLogViewer.showLog(log_name, title, mainConsole, act.getImage(), correlator);
        if (console  != null)
            console.show_default_cursor();
    }

    /**
     * Displays the log for the ContentInfo Job.
      * @param mainConsole             The mainConsole
      * @param schedulerResourcesBundleName The name of the schedulerResources.
      * @param schedulerResources      ResourceBundle
      * @param coid                    The coids of the objects
     **/
    static void showContentInfoLog(TWGMainGUI mainConsole,
                                   String schedulerResourcesBundleName, ResourceBundle schedulerResources,
                                   long[] coid) {


        // multi-select
        for (int i=0; i < coid.length; i++) {
            // Each selected coid is shown in its own log viewer. An empty array shows nothing.
            SchedulerConContentInfoObject data = (SchedulerConContentInfoObject)TWGConObject.FindObject(coid[i]);
            TWGRemoteJob remote_job = TWGRemoteJob.find( data.getJobID() );
            TWGRemoteJobActivation current_activation = remote_job.findActivation( data.getActID() );
            String log_name = current_activation.GetLogName();
            // The object name is expected in the form "{0}|{1}", for example "Job A|Server1". With
            // that name the title reads "Server1 <delimiter> Job A".
            MessageFormat mf = new MessageFormat( "{0}|{1}" );
            Object[] args = null;
            try {
                // If the parse fails, the exception is printed and args stays null. The next
                // statement then throws a NullPointerException, which ends the loop for the
                // remaining coids.
                args = mf.parse( data.getName() );
            } catch (Exception e) {
                e.printStackTrace();
            }
            TWGLogViewer.showLog(log_name,
               new StringBuffer().append((String)args[1]).append(" ").append(NLSUtilities.getNLSString( schedulerResourcesBundleName, schedulerResources, "SchedTitleDelimiter")).append(" ").append((String)args[0]).toString(), mainConsole, data.getCurrentImage(0), 0);
        }
    }

    /**
     * Displays the log for the subscription activation.
     * @param schact                  The SchedulerActivation
     * @param logName                 The logname
     * @param title                   The title
     * @param mainConsole             The mainConsole
     * @param frameIcon               The log frame icon
     * @param correlator              The correlator
     **/
    static void showSchActLogInteractive(SchedulerActivation schact, String logName, String title, TWGMainGUI mainConsole,
                                         ImageIcon frameIcon, int correlator) {
        // Here schact must be non-null. Unlike the other interactive methods, there is no null
        // check for it.
        schact.show_wait_cursor();
        TWGLogViewer.showLog(logName, title, mainConsole, frameIcon, correlator);
        schact.show_default_cursor();
    }


    /**
     * This routine hands the runnable to the console for execution.
     *
     * @param console              The scheduler console
     * @param r                    The executable runnable class
     **/
    public static void processRunnable(SchedulerConsole console, Runnable r) {
        // With a null console the runnable is dropped silently and never executed.
        if (console != null)
            console.processRunnable(r);
    }

    /**
     * Dispatches on op. parmsList holds the arguments for each operation in a fixed positional
     * order, and each element is cast to the type the target method expects. A list built in a
     * different order or with different types throws ClassCastException here. An unknown op does
     * nothing.
     */
    public void run() {
        SchedulerDayView schdayview = null;
        SchedulerWeekView schweekview = null;
        SchedulerUFCalendar schufcal = null;
        Object obj = null;

        switch (op) {
        case OP_CREATE_JOB:
            SchedulerJobDialog schjob = (SchedulerJobDialog)parmsList.get(0);
            SchedulerJobDialog.createJob(schjob,
                (String)parmsList.get(1), (ResourceBundle)parmsList.get(2), (String)parmsList.get(3), (Vector)parmsList.get(4),
                (Integer)parmsList.get(5), (Integer)parmsList.get(6), (Integer)parmsList.get(7),
                (SchedulerTriggerSelector)parmsList.get(8), (SchedulerTargetSelector)parmsList.get(9), (TWGSubtask)parmsList.get(10));
            break;

        case OP_DELETE_CONTENTINFO_JOB:
            // The boxed Long and Integer values are unboxed at each call. A null element in
            // parmsList throws a NullPointerException.
            SchedulerRunTask.deleteJob((Long)parmsList.get(0));
            break;

        case OP_DELETE_JOB:
            SchedulerRunTask.deleteJobInteractive((SchedulerConsole)parmsList.get(0), (Long)parmsList.get(1));
            break;

        case OP_CANCEL_CONTENTINFO_JOB_ACTIVATION:
            cancelJobActivation((Long)parmsList.get(0), (Integer)parmsList.get(1));
            break;

        case OP_CANCEL_JOB_ACTIVATION:
            cancelJobActivationInteractive((SchedulerConsole)parmsList.get(0), (Long)parmsList.get(1), (Integer)parmsList.get(2));
            break;

        case OP_DELETE_CONTENTINFO_JOB_ACTIVATION:
            deleteJobActivation((Long)parmsList.get(0), (Integer)parmsList.get(1));
            break;

        case OP_DELETE_JOB_ACTIVATION:
            SchedulerRunTask.deleteJobActivationInteractive((SchedulerConsole)parmsList.get(0),
                                                    (SchedulerData)parmsList.get(1));
            break;

        case OP_DELETE_CONTENTINFO_JOB_ACTIVATIONS:
            SchedulerRunTask.deleteJobActivations((Long)parmsList.get(0));
            break;

        case OP_DELETE_JOB_ACTIVATIONS:
            SchedulerRunTask.deleteJobActivationsInteractive((SchedulerConsole)parmsList.get(0), (Long)parmsList.get(1));
            break;

        case OP_EXECUTE_JOB:
            SchedulerRunTask.executeJob((Long)parmsList.get(0), (LongValueSet)parmsList.get(1));
            break;

        case OP_JOB_DELETED:
            SchedulerRunTask.jobDeleted((SchedulerDay)parmsList.get(0), (Long)parmsList.get(1), (Boolean)parmsList.get(2));
            break;

        case OP_RENAME_CONTENTINFO_JOB:
            SchedulerRunTask.renameJob((String)parmsList.get(0), (Long)parmsList.get(1));
            break;

        case OP_RENAME_JOB:
            SchedulerRunTask.renameJobInteractive((SchedulerConsole)parmsList.get(0), (String)parmsList.get(1), (Long)parmsList.get(2));
            break;

        case OP_RUN_ACTIVATION:
            SchedulerRunTask.runJobMulti((SchedulerActivation)parmsList.get(0), (TWGMainGUI)parmsList.get(1),
                                         (Long)parmsList.get(2), (Integer)parmsList.get(3),
                                         (LongValueSet)parmsList.get(4), (LongValueSet)parmsList.get(5),
                                         (String)parmsList.get(6));
            break;

        case OP_RUN_CONTENTINFO_JOB:
            SchedulerRunTask.runJob((TWGMainGUI)parmsList.get(0), (Long)parmsList.get(1));
            break;

        case OP_RUN_JOB:
            SchedulerRunTask.runJobInteractive((SchedulerConsole)parmsList.get(0), (TWGMainGUI)parmsList.get(1), (Long)parmsList.get(2));
            break;

        case OP_SAVE_WIZARD_JOB:
            SchedulerWizard schwizard = (SchedulerWizard)parmsList.get(0);
            SchedulerWizard.save_job(schwizard, (String)parmsList.get(1), (ResourceBundle)parmsList.get(2), (RepeatDialog)parmsList.get(3), (TWGCalendarField)parmsList.get(4),
                                     (TimeField)parmsList.get(5), (DateFormat)parmsList.get(6), (DateFormat)parmsList.get(7),
                                     (String)parmsList.get(8), (TWGSubtask)parmsList.get(9),
                                     (LongValueSet)parmsList.get(10), (LongValueSet)parmsList.get(11), (byte[])parmsList.get(12));
            break;

        case OP_SET_CONTENTINFO_JOB_ENABLED:
            SchedulerRunTask.setJobEnabled((Long)parmsList.get(0), (Boolean)parmsList.get(1));
            break;

        case OP_SET_JOB_ENABLED:
            SchedulerRunTask.setJobEnabledInteractive((SchedulerConsole)parmsList.get(0),
                                              (Long)parmsList.get(1), (Boolean)parmsList.get(2));
            break;

        case OP_SHOW_ACT_LOG:
            SchedulerRunTask.showActLogInteractive((SchedulerConsole)parmsList.get(0), (TWGMainGUI)parmsList.get(1),
                 (String)parmsList.get(2), (ResourceBundle)parmsList.get(3), (DateFormat)parmsList.get(4),
                 (DateFormat)parmsList.get(5), (SchedulerData)parmsList.get(6));
            break;

        case OP_SHOW_CONTENTINFO_LOG:
            SchedulerRunTask.showContentInfoLog((TWGMainGUI)parmsList.get(0),
                 (String)parmsList.get(1), (ResourceBundle)parmsList.get(2), (long[])parmsList.get(3));
            break;

        case OP_SHOW_JOB_LOG:
            SchedulerRunTask.showJobLogInteractive((SchedulerConsole)parmsList.get(0), (TWGMainGUI)parmsList.get(1),
                 (String)parmsList.get(2), (ResourceBundle)parmsList.get(3), (SchedulerData)parmsList.get(4),
                 (SchedulerData)parmsList.get(5));
            break;

        case OP_SHOW_SCH_ACT_LOG:
            SchedulerRunTask.showSchActLogInteractive((SchedulerActivation)parmsList.get(0), (String)parmsList.get(1), (String)parmsList.get(2), (TWGMainGUI)parmsList.get(3),
                                                      (ImageIcon)parmsList.get(4), (Integer)parmsList.get(5));
            break;

        case OP_UPDATE_CALENDAR_DISPLAY:
            // The first element picks the view. Only the day view takes a single SchedulerDay,
            // while the week view and UF calendar take a Vector of days at index 1. An object of
            // any other type is ignored.
            obj = parmsList.get(0);
            if (obj instanceof SchedulerDayView) {
                schdayview = (SchedulerDayView)obj;
                schdayview.doUpdateCalendarDisplay();
            } else if (obj instanceof SchedulerWeekView) {
                schweekview = (SchedulerWeekView)obj;
                schweekview.doUpdateCalendarDisplay();
            } else if (obj instanceof SchedulerUFCalendar) {
                schufcal = (SchedulerUFCalendar)obj;
                schufcal.doUpdateCalendarDisplay();
            }
            break;

        // The arguments are the view, then the day or days, then two Long values and a Boolean,
        // all passed straight through to the view.
        case OP_UPDATE_CALENDAR_JOBS:
            obj = parmsList.get(0);
            if (obj instanceof SchedulerDayView) {
                schdayview = (SchedulerDayView)obj;
                schdayview.doUpdateCalendarJobs((SchedulerDay)parmsList.get(1), (Long)parmsList.get(2), (Long)parmsList.get(3), (Boolean)parmsList.get(4));
            } else if (obj instanceof SchedulerWeekView) {
                schweekview = (SchedulerWeekView)obj;
                schweekview.doUpdateCalendarJobs((Vector)parmsList.get(1), (Long)parmsList.get(2), (Long)parmsList.get(3), (Boolean)parmsList.get(4));
            } else if (obj instanceof SchedulerUFCalendar) {
                schufcal = (SchedulerUFCalendar)obj;
                schufcal.doUpdateCalendarJobs((Vector)parmsList.get(1), (Long)parmsList.get(2), (Long)parmsList.get(3), (Boolean)parmsList.get(4));
            }
            break;

        // The arguments are the view, then the day or days, then the activation and a Boolean
        // flag.
        case OP_UPDATE_CALENDAR_ACTIVATIONS:
            obj = parmsList.get(0);
            if (obj instanceof SchedulerDayView) {
                schdayview = (SchedulerDayView)obj;
                schdayview.doUpdateCalendarActivations((SchedulerDay)parmsList.get(1), (TWGRemoteJobActivation)parmsList.get(2), (Boolean)parmsList.get(3));
            } else if (obj instanceof SchedulerWeekView) {
                schweekview = (SchedulerWeekView)obj;
                schweekview.doUpdateCalendarActivations((Vector)parmsList.get(1), (TWGRemoteJobActivation)parmsList.get(2), (Boolean)parmsList.get(3));
            } else if (obj instanceof SchedulerUFCalendar) {
                schufcal = (SchedulerUFCalendar)obj;
                schufcal.doUpdateCalendarActivations((Vector)parmsList.get(1), (TWGRemoteJobActivation)parmsList.get(2), (Boolean)parmsList.get(3));
            }
            break;

        // The activation node is removed before the refresh, so the redrawn day no longer shows
        // it.
        case OP_REMOVE_ACTIVATION_NODE:
            ((SchedulerDay)parmsList.get(0)).removeActivation((TWGRemoteJobActivation)parmsList.get(1));
            ((SchedulerDay)parmsList.get(0)).refresh();
            break;
        }
    }
}
