package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobActivation;
import com.syrerio.twg.engine.TWGRemoteJobListener;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.log.TWGLogViewer;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A visual bean.
 */
public class SchedulerMain extends JPanel implements ActionListener,
							     TWGConObjectListener, 
							     TWGRemoteJobListener,
                                                             UFTreeListViewListener, 
							     WindowAttributeListener {
    // Resources for translation.
    private ResourceBundle schedulerResources; 

    // Activator of this task; gives access to the main console.
    private TWGTaskActivator activator;

    // Panel holding the displayed data.
    private JPanel data_panel;

    // The currently highlighted item, if any.
    private SchedulerData current_activation;

    // A list of all targets in the current subtask.
    private Vector system_list;

    // Panel for activation info.
    private JScrollPane scroll_job_info_panel;
    private TWGSplitPane act_info_panel;

    // Activation info panel widgets.
    private UFTreeListView status_tree;
    private JLabel status_text;

    private int pending_value;
    private int active_value;
    private int complete_value;
    private int failed_value;
    private int skipped_value;
    private int offline_value;
    private JLabel pending_count;
    private JLabel active_count;
    private JLabel complete_count;
    private JLabel failed_count;
    private JLabel offline_count;
    private JLabel skipped_count;
    private JPanel dummy_panel;
    private ImageLabel status_title;

    private int suspend_value;
    private JLabel suspend_count;

    private long jobid;

    /**
     * Shows the status of the current activation and its systems.
     */
    protected void showActivationData() {
	// Swaps the right-hand view: the job info scroll pane and the placeholder are hidden, and the
	// activation panel is added under the "Center" constraint.
	scroll_job_info_panel.setVisible(false);
	act_info_panel.setVisible(true);
	dummy_panel.setVisible(false);
	data_panel.add(act_info_panel, "Center");
	// The counters are fields that outlive a call, so they are reset to zero here. Otherwise the
	// figures from a previously shown activation would be carried into this one.
	pending_value = 0;
	active_value = 0;
	complete_value = 0;
	failed_value = 0;
	skipped_value = 0;
	offline_value = 0;
        suspend_value = 0;
	show_wait_cursor();
	// The system list and tree are rebuilt from scratch on every call, so no entries from the last
	// activation remain.
	system_list = new Vector();
	status_tree.removeAllNodes(status_tree.getRoot());
	// The activation's parent is always the job node, and its ID is the key for the remote job
	// lookup.
	SchedulerData job = (SchedulerData)current_activation.getParent();
	jobid = job.getID();
	TWGRemoteJob remote_job = TWGRemoteJob.find(job.getID());
	TWGRemoteJobActivation remote_act = remote_job.findActivation(current_activation.getObjectData());
	status_title.setText(current_activation.getCaption() + " : " + job.getCaption());
	int status = remote_act.getStatus();
	// Each status code picks a resource key for both the text and its accessible description.
	// Codes 5 and 6 share the wait text, and any code not listed shows the active text.
	switch (status) {
	case -2:
	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
							  schedulerResources, 
							  "SchedCompleteErrors"));
	    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
												 schedulerResources, 
												 "SchedCompleteErrorsJobValueAccessibleDesc"));
	    break;
	case -1:
	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
							  schedulerResources, 
							  "SchedComplete"));
	    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
												 schedulerResources, 
												 "SchedCompleteJobValueAccessibleDesc"));
	    break;
	case -3:
	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
							  schedulerResources, 
							  "SchedCancelled"));
	    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
												 schedulerResources, 
												 "SchedCancelledJobValueAccessibleDesc"));
	    break;
	case 5:
	case 6:
	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
							  schedulerResources, 
							  "SchedWait"));
	    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
												 schedulerResources, 
												 "SchedWaitJobValueAccessibleDesc"));

	    break;
	default:
	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
							  schedulerResources, 
							  "SchedActive"));
	    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
												 schedulerResources, 
												 "SchedStatusJobValueAccessibleDesc"));
	    break;
	}
	// Targets are walked by their managed-object IDs. An ID whose object is not a
	// TWGConManagedObject, including one that is not found (instanceof is false for null), is
	// skipped and so adds to no count.
	long[] moids = remote_act.GetClientMoids();
	for (int i = 0; i < moids.length; i++) {
	    TWGConObject c = TWGConObject.FindObject(moids[i]);
	    if (c instanceof TWGConManagedObject) {
		TWGConManagedObject mo = (TWGConManagedObject)c;
		SchedulerData data = new SchedulerData(mo.getName(), 
					     mo.getCurrentImage(1),
					     mo.ObjectID(),
                                             "System");
		// The activation-level status is no longer needed, so this variable now holds each
		// target's own status.
		status = remote_act.GetClientStatus(moids[i]);
		addManagedObject(data, status);
	    }
	}
	// The tree is refreshed once, after all targets are added, rather than once per node.
	status_tree.refresh();
	// The numeric counts are written first. The block below may overwrite them with "not
	// applicable", so this order must be kept.
	pending_count.setText(Integer.toString(pending_value));
	active_count.setText(Integer.toString(active_value));
	complete_count.setText(Integer.toString(complete_value));
	failed_count.setText(Integer.toString(failed_value));
	skipped_count.setText(Integer.toString(skipped_value));
	offline_count.setText(Integer.toString(offline_value));
        suspend_count.setText(Integer.toString(suspend_value));
	long task_id = remote_job.getTaskIdentifier();
	TWGConTask conTask = (TWGConTask)TWGConObject.FindObject(task_id);
	// The numbers stay visible when the task or subtask cannot be found. Only a subtask that
	// exists and is not targeted switches every count to the NA text.
	if (conTask != null) {
	    TWGSubtask subtask = conTask.getSubtask(remote_job.getSubtaskIdentifier());
	    if (subtask != null && !subtask.isTargeted()) {
		pending_count.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
								schedulerResources, 
								"SchedNA"));
		active_count.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
							       schedulerResources, 
							       "SchedNA"));
		complete_count.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
									 schedulerResources, 
									 "SchedNA"));
		failed_count.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
							       schedulerResources, 
							       "SchedNA"));
		skipped_count.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
									schedulerResources, 
									"SchedNA"));
		offline_count.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
								schedulerResources, 
								"SchedNA"));
		suspend_count.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
								schedulerResources, 
								"SchedNA"));
	    }
	}
	show_default_cursor();
	// The panel children changed above, so the component tree is updated to pick up the new
	// layout.
	updateUI();
    }

    /**
     * View the log of a job activation.
     */
    public void show_log(SchedulerData act) {
	show_wait_cursor();
	SchedulerData job = (SchedulerData)act.getParent();
	TWGRemoteJob remote_job = TWGRemoteJob.find(job.getID());
	TWGRemoteJobActivation remote_act = remote_job.findActivation(act.getObjectData());
	String log_name = remote_act.GetLogName();
	// The title has the form "activation delimiter job", for example "Run1 - Backup" when the
	// delimiter text is "-". The last argument, 0, marks a log that is not for a single system.
	TWGLogViewer.showLog(log_name, act.getCaption() + " " + 
			     NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
						       schedulerResources, 
						       "SchedTitleDelimiter") + 
			     " " + job.getCaption(),
			     activator.getMainConsole(), act.getImage(), 0);
	show_default_cursor();
    }
    
    /**
     * View a system's log for a job activation.
     */
    public void show_system_log(SchedulerData act, SchedulerData system) {
	show_wait_cursor();
	SchedulerData job = (SchedulerData)act.getParent();
	TWGRemoteJob remote_job = TWGRemoteJob.find(job.getID());
	TWGRemoteJobActivation remote_act = remote_job.findActivation(act.getObjectData());
	String log_name = remote_act.GetLogName();
	// The title has the form "system delimiter activation delimiter job". The system's ID is
	// passed so the viewer can show that one system's part of the log.
	TWGLogViewer.showLog(log_name, system.getCaption() + " " + 
			     NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
						       schedulerResources, 
						       "SchedTitleDelimiter") + 
			     " " + act.getCaption() + " " +
			     NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
						       schedulerResources, 
						       "SchedTitleDelimiter") + 
			     " " + job.getCaption(),
			     activator.getMainConsole(), act.getImage(), (int)system.getID());
	show_default_cursor();
    }

}
