package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.LongValueSet;

import java.awt.Frame;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Asks the user what to do with a task that is being launched: execute it now, schedule it
 * (when the task can be scheduled), or cancel.
 */
public class SchedulerDialog
{
    private static final String SCHEDULER_RESOURCE_BUNDLE_NAME =
        "com.syrerio.twg.scheduler.SchedulerResources";

    /** The choices, as bits of the dialog mode and as results. */
    public static final int CANCEL = 1;
    public static final int EXECUTE = 2;
    public static final int SCHEDULE = 4;

    private SchedulerDialog()
    {
    }

    /**
     * Shows the dialog.
     * With SCHEDULE in the mode the user chooses between Schedule, Execute Now and Cancel;
     * without it the user confirms the execution of the task on its targets (Yes or No).
     *
     * @param parent  the frame the dialog belongs to
     * @param subtask the subtask being launched
     * @param moids   the target systems, or null
     * @param foids   the target groups, or null
     * @param mode    the choices offered: CANCEL, EXECUTE and SCHEDULE bits
     * @return EXECUTE, SCHEDULE or CANCEL
     */
    public static int showConfirmDialog(Frame parent, TWGSubtask subtask, LongValueSet moids, LongValueSet foids, int mode)
    {
        ResourceBundle res = ResourceBundle.getBundle(SCHEDULER_RESOURCE_BUNDLE_NAME, Locale.getDefault());
        String title = NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, res, "SchedTaskConfirmTitle");

        if ((mode & SCHEDULE) != 0)
        {
            String schedule = NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, res, "SchedSchedule");
            String execute = NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, res, "SchedRun");
            String cancel = NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, res, "SchedCancel");
            Object[] options = { schedule, execute, cancel };

            int choice = TWGOptionPane.showOptionDialog(parent,
                NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, res, "SchedTaskQuestion"),
                title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, schedule,
                title, NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, res, "SchedTaskQuestionAccessibleDesc"));
            if (choice == 0)
                return SCHEDULE;
            if (choice == 1 && (mode & EXECUTE) != 0)
                return EXECUTE;
            return CANCEL;
        }

        String yes = NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, res, "SchedYes");
        String no = NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, res, "SchedNo");
        Object[] options = { yes, no };

        int choice = TWGOptionPane.showOptionDialog(parent, buildConfirmMessage(res, subtask, moids, foids),
            title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, yes,
            title, NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, res, "SchedTaskConfirmAccessibleDesc"));
        if (choice == 0 && (mode & EXECUTE) != 0)
            return EXECUTE;
        return CANCEL;
    }

    /**
     * The confirmation text: the task name, then the target group or systems, one per line.
     */
    static String buildConfirmMessage(ResourceBundle res, TWGSubtask subtask, LongValueSet moids, LongValueSet foids)
    {
        String taskName = "";
        TWGConTask task = subtask.getConTask();
        if (task != null)
            taskName = task.getName();

        StringBuffer msg = new StringBuffer(MessageFormat.format(
            NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, res, "SchedTaskConfirm"), new Object[] { taskName }));

        LongValueSet targets = null;
        String key = null;
        if (foids != null && foids.Length() > 0)
        {
            targets = foids;
            key = "SchedTaskConfirmGroup";
        }
        else if (moids != null && moids.Length() > 0)
        {
            targets = moids;
            key = (moids.Length() == 1) ? "SchedTaskConfirmSystem" : "SchedTaskConfirmSystems";
        }

        if (targets == null)
        {
            msg.append('?');
            return msg.toString();
        }
        msg.append(' ').append(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, res, key));
        TWGMainGUI gui = TWGMainGUI.getMainConsole();
        for (int i = 0; i < targets.Length(); i++)
        {
            long oid = targets.GetValue(i);
            String name = (gui != null) ? gui.getObjectText(oid) : null;
            msg.append('\n').append((name == null || name.length() == 0) ? String.valueOf(oid) : name);
        }
        return msg.toString();
    }
}
