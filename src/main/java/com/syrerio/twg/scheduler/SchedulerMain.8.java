package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobActivation;
import com.syrerio.twg.engine.TWGRemoteJobListener;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGRemoteTrigger;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class is the main GUI class for the Scheduler Console and allows user to view the data for all Jobs and Activations.
 * It keeps the job tree, the activation status tree and the console menu in step with
 * remote job and activation events.
 * 
 * It implement UFTreeListViewListener to handle node tree change events 
 * WindowAttributeListener to handle window events 
**/

public class SchedulerMain extends JPanel implements ActionListener, TWGConObjectListener, 
TWGRemoteJobListener, UFTreeListViewListener, WindowAttributeListener {
	
	/**
	 * UFTreeListView for tree nodes
	 */
    private UFTreeListView jobs_tree;
    
    /**
     * Message Resource Bundle
     */
    private ResourceBundle schedulerResources;	
    
     /**
	 * Image for scheduled Jobs
	 */
	private ImageIcon scheduled_job_icon;    
	/**
	 * Image for Unscheduled Jobs
	 */    
	private ImageIcon unscheduled_job_icon;

	/**
	 * JPanel used to hold the job or activation details
	 */
    private JPanel data_panel;
    
    /**
	 * Scheduler Data which is selected from the navigation tree which is a job
	 */
	private SchedulerData current_job;
		
	/**
	 * Scheduler Data which is selected from the navigation tree which is an Activation
	 */
	private SchedulerData current_activation;
	
	/**
	 * List of Job Data 
	 */
	private Vector job_list;
	
	/**
	 * List of Activation Data 
	 */
	private Vector activation_list;
	
	/**
	 * List of System Data 
	 */
	private Vector system_list;
	
	/**
	 * Scroll Panel for showing the Job Properties
	 */
	private JScrollPane scroll_job_info_panel;
	/**
	 * Split pane for showing the Activation System Properties
	 */
	private TWGSplitPane act_info_panel;
    
    /**
	 * UFTreeListView for status tree nodes
	 */
    private UFTreeListView status_tree;
    
    /**
     * Label for status of activations
     */
    private JLabel status_text;
    
    /**
     * Numbers of Pending Activations
     */
    private int pending_value;
    
    /**
     * Numbers of Active Activations
     */
    private int active_value;
    
    /**
     * Numbers of Completed and Successfull Activations
     */
    private int complete_value;
    
    /**
     * Numbers of Failed/cancelled Activations
     */    
    private int failed_value;
    
    /**
     * Numbers of Skipped activations
     */
    private int skipped_value;
    
    /**
     * Numbers of Offline Activations
     */        
    private int offline_value;
        
    /**
     * No of pending activations label which will be updated/modified once value changed 
     */
    private JLabel pending_count;
    
    /**
     * No of active activations label which will be updated/modified once value changed 
     */
    private JLabel active_count;
    
    /**
     * No of completed/successful activations label which will be updated/modified once value changed 
     */    
    private JLabel complete_count;
    
    /**
     * No of failed activations label which will be updated/modified once value changed 
     */
    private JLabel failed_count;
    
    /**
     * No of offline activations label which will be updated/modified once value changed 
     */    
    private JLabel offline_count;
    
    /**
     * No of skipped activations label which will be updated/modified once value changed 
     */
    private JLabel skipped_count;
    
    /**
     * Status group nodes of status_tree. A client's parent node is compared against these to
     * choose the counter to change.
     */
    private SchedulerData pending_data;
    
    private SchedulerData active_data;
    
    private SchedulerData complete_data;
    
    private SchedulerData failed_data;
    
    private SchedulerData offline_data;
    
    private SchedulerData skipped_data;
    
    /**
     * Blank panel shown in data_panel when no job or activation is displayed.
     */
    private JPanel dummy_panel;
    
    /**
     * Title of the shown activation: caption, delimiter and job label.
     */
    private ImageLabel status_title;
    
    private SchedulerConsole console;
    
    /**
	 * ImageLabel for Job Title   
	 */
	private ImageLabel job_title;
	
	/**
	 * Job Status Text 
	 */
	private JLabel job_status_text;
	
	/**
	 * Selected date filter. A null value means no filter. When it is set, a job left without
	 * activations stays in the tree only if checkDateForJob accepts it.
	 */
	private Date date;
	
	/**
     * Variable for Busy state of Scheduler GUI
     */
    private int busy;
    
    /**
     * Selected System to trace the Selected System to get its Action
     */
    private SchedulerData selected_system;
  
    /**
     * Selected Group to trace the Selected Group to get its Action
     */    
    private SchedulerData selected_group;
 	
 	/**
 	 * Identifier of the activation whose deletion is being processed
 	 */
   	private int delete_act_in_progress;
   	
   	private int suspend_value;
		
	private JLabel suspend_count;
	
	private SchedulerData suspend_data;	

	/**
	 * Event triggered when activation is updated
	 * Action a) Update the activation's icon in the navigation tree and, if the activation is being shown, its status text
	 *        b) If an Activation related Job details is being shown get the updated details of the Job 
	 */
    public void jobActivationUpdated(TWGRemoteJobActivation act, int status) {
        Enumeration e = activation_list.elements();
        SchedulerData data = null;
        
        // Activation entries hold the job identifier in getID and the activation identifier in
        // getObjectData. Both must match, and the first match ends the search.
        while (data == null && e.hasMoreElements()) {
            data = (SchedulerData)e.nextElement();
            if (data.getID() != act.getJob().getIdentifier())
                data = null;
            else if (data.getObjectData() != act.getID())
                data = null;
        }
        // An activation not in activation_list is ignored for the tree, but the status text and
        // job data below are still refreshed.
        if (data != null) {
            // found activation
            data.setImage(getImageForActivation(status));
            jobs_tree.repaint();
        }
        
        // update the status text if this activation
        // is showing.
        if (current_activation != null &&
            current_activation.getID() == act.getJob().getIdentifier() && 
            current_activation.getObjectData() == act.getID()) {
            // Statuses -3, -2 and -1 show the cancelled, completed with errors and completed
            // texts. 5 and 6 show the wait text, and any other status shows the active text.
            switch (status) {
            	case -3:
            	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedCancelled"));
                    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedCancelledActAccessibleDesc"));
            	break;
            	case -2:
            	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedCompleteErrors"));
                    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedCompleteErrorsActAccessibleDesc"));
            	break;
            	case -1:
            	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedComplete"));
                    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedCompleteActAccessibleDesc"));
            	break;
            	case 5:
            	case 6:
            	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedWait"));
                    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedWaitActAccessibleDesc"));
            	break;
            	default:
            	    status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedActive"));
                    status_text.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedActiveActAccessibleDesc"));
            	break;
            }
            status_text.repaint();
            // Enabling Cancel depends on the activation status, so the menu is rebuilt after the
            // status changes.
            update_console_menu();
        }           
           
        if (current_job != null && current_job.getID() == act.getJob().getIdentifier()) {
            // The shown job's details include its activations, so they are reloaded on any
            // activation update of that job.
            showJobData();
        }
    }
  
   /** 
    * Event triggered when activation clients get updates
    * 
    * It check if the activation of the updated client is being shown
    * It finds whether an entry of that client exists in the status tree;
    * if yes removes it from its status node and then re-enters it
    * under the node for its new status. 
    */ 
    public void jobActivationClientUpdated(TWGRemoteJobActivation act, long moid, int status) {
        // The status tree only holds clients of the activation being shown. Updates for other
        // activations are dropped.
        if (current_activation != null &&
            current_activation.getID() == act.getJob().getIdentifier() && 
            current_activation.getObjectData() == act.getID()) {
            Enumeration e = system_list.elements();
            SchedulerData data = null;
            while (data == null && e.hasMoreElements()) {
                data = (SchedulerData)e.nextElement();
                if (data.getID() != moid) data = null;
            }
            if (data == null) { 
                // the client is not in the status tree yet, add it
                TWGConObject c = TWGConObject.FindObject(moid);
                // Only managed objects are added. Any other result leaves the tree and counters
                // unchanged.
                if (c instanceof TWGConManagedObject) {
                	TWGConManagedObject mo = (TWGConManagedObject)c;
                	data = new SchedulerData(mo.getName(), mo.getCurrentImage(0x01), mo.ObjectID(), "System");
                	addManagedObject(data, status);
                
                	status_tree.refresh();
                
                	pending_count.setText(Integer.toString(pending_value));
                	active_count.setText(Integer.toString(active_value));
                	complete_count.setText(Integer.toString(complete_value));
                	failed_count.setText(Integer.toString(failed_value));
                	skipped_count.setText(Integer.toString(skipped_value));
                	offline_count.setText(Integer.toString(offline_value));             	
                	act_info_panel.repaint();  
                }
            }          
            else {
            	// remove the client from its old status node; an emptied status node is removed too
            	SchedulerData parent_data = (SchedulerData)data.getParent();
            	// The one-element array is reused: first to remove the client from its status
            	// node, then to remove that node itself from the root once it is emptied.
            	SchedulerData[] nodes = new SchedulerData[1];
            	nodes[0] = data;
            	status_tree.removeNodes(parent_data, nodes);
            	status_tree.refresh();
            	// The parent node identifies which counter to decrement. Each status node is
            	// removed from the root as soon as its count reaches zero. Removal happens before
            	// addManagedObject, so a client reported again with the same status is still
            	// counted once. Example: pending 1, client updated to pending again gives 0, the
            	// node is dropped, then the client is added back.
            	if (parent_data == pending_data) {
            		pending_value--;
            		if (pending_value == 0) {
            			nodes[0] = pending_data;
            			status_tree.removeNodes(status_tree.getRoot(), nodes);
            			status_tree.refresh();
            		}
            	}
            	else if (parent_data == active_data) {
            		active_value--;
            		if (active_value == 0) {
            			nodes[0] = active_data;
            			status_tree.removeNodes(status_tree.getRoot(), nodes);
            			status_tree.refresh();
            		}
            	}
            	else if (parent_data == complete_data) {
            		complete_value--;
            		if (complete_value == 0) {
            			nodes[0] = complete_data;
            			status_tree.removeNodes(status_tree.getRoot(), nodes);
            			status_tree.refresh();
            		}
            	}
            	else if (parent_data == failed_data) {
            		failed_value--;
            		if (failed_value == 0) {
            			nodes[0] = failed_data;
            			status_tree.removeNodes(status_tree.getRoot(), nodes);
            			status_tree.refresh();
            		}
            	}
            	else if (parent_data == skipped_data) {
            		skipped_value--;
            		if (skipped_value == 0) {
            			nodes[0] = skipped_data;
            			status_tree.removeNodes(status_tree.getRoot(), nodes);
            			status_tree.refresh();
            		}
            	}
            	else if (parent_data == offline_data) {
            		offline_value--;
            		if (offline_value == 0) {
            			nodes[0] = offline_data;
            			status_tree.removeNodes(status_tree.getRoot(), nodes);
            			status_tree.refresh();
            		}
            	}
            	else if (parent_data == suspend_data) {
            		suspend_value--;
            		if (suspend_value == 0) {
            			nodes[0] = suspend_data;
            			status_tree.removeNodes(status_tree.getRoot(), nodes);
            			status_tree.refresh();
            		}
            	}

            	// Add its new status node
            	addManagedObject(data, status);
        	
            	status_tree.refresh();

            	pending_count.setText(Integer.toString(pending_value));
            	active_count.setText(Integer.toString(active_value));
            	complete_count.setText(Integer.toString(complete_value));
            	failed_count.setText(Integer.toString(failed_value));
            	skipped_count.setText(Integer.toString(skipped_value));
            	offline_count.setText(Integer.toString(offline_value));
            	suspend_count.setText(Integer.toString(suspend_value));             
            	act_info_panel.repaint();
            }
        }
    }
    
    /**
     * Event triggered when activation client is added
     * No action is taken for this event
     */
    public void jobActivationClientAdded(TWGRemoteJobActivation act, long moid) {
    }

    /**
     * Event triggered when activation is deleted.
     * 
     * a) Search for the Activation Data in the activation list
     * b) If the same Activation is being displayed clear the Activation Data panel and reset it.
     * c) Remove Activation from the list and from the navigation tree
     * d) Update the navigation tree
     * e) If the Job is left without Activations and does not match the selected date, or is not user deletable, remove that Job from the tree and the list
     * f) If the Job is being displayed refresh its data
     */
    public void jobActivationDeleted(TWGRemoteJobActivation act) {
        Enumeration e = activation_list.elements();
        SchedulerData data = null;
        while (data == null && e.hasMoreElements()) {
            data = (SchedulerData)e.nextElement();
            if (data.getID() != act.getJob().getIdentifier())
                data = null;
            else if (data.getObjectData() != act.getID())
                data = null;
        }
        if (data != null) {

            // found activation
            if (data == current_activation) {

                current_activation = null;
        
                update_console_menu();
                // display blank job pane
                scroll_job_info_panel.setVisible(false);
                act_info_panel.setVisible(false);
                dummy_panel.setVisible(true);
                // The blank panel takes the Center slot of data_panel in place of the job and
                // activation panes.
                data_panel.add(dummy_panel, "Center");
                data_panel.repaint();
            }
                
            activation_list.removeElement(data);
            
            SchedulerData parent_job = (SchedulerData)data.getParent();
            SchedulerData[] nodes = new SchedulerData[1];
            nodes[0] = data;
            jobs_tree.removeNodes(parent_job, nodes);
            jobs_tree.refresh();
            
            // checkDateForJob calls setTime(date), so the date != null test must come first. With
            // no date filter, a job is kept here even when its last activation is gone.
            if (date != null && parent_job.getChildCount() == 0 && !checkDateForJob(act.getJob())) {
                nodes[0] = parent_job;
                jobs_tree.removeNodes(jobs_tree.getRoot(), nodes);
                jobs_tree.refresh();
                current_job = null;
                
                scroll_job_info_panel.setVisible(false);
                act_info_panel.setVisible(false);
                dummy_panel.setVisible(true);
                data_panel.add(dummy_panel, "Center");
                data_panel.repaint();                

                job_list.removeElement(parent_job);
            }
            else if (!act.getJob().isUserDeletable() && parent_job.getChildCount() == 0) {
                nodes[0] = parent_job;
                jobs_tree.removeNodes(jobs_tree.getRoot(), nodes);
                jobs_tree.refresh();
                current_job = null;
                
                scroll_job_info_panel.setVisible(false);
                act_info_panel.setVisible(false);
                dummy_panel.setVisible(true);
                data_panel.add(dummy_panel, "Center");
                data_panel.repaint();                 
                
                job_list.removeElement(parent_job);
           }

            // Both removal branches above set current_job to null, so a job just dropped from the
            // tree is never shown again here.
            if (parent_job == current_job) {
                // delete_act_in_progress is non-zero only for the duration of showJobData, then
                // reset to 0.
                delete_act_in_progress = act.getID();
                showJobData();
                delete_act_in_progress = 0;
                update_console_menu();
            }
        }

    }
  
    /**
     * Utility function provided to adjust the constraints for various panels
     */ 
     private void makeGridBagLayoutItem(Container cont, Component comp, int x, int y, int w, int h, double weightx, double weighty, Insets i) {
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
        if (i != null) c.insets = i;
        cont.add(comp);
        // Constraints are set after add. GridBagLayout reads them at layout time, so the order
        // does not matter. Null insets keep the default of no insets.
        gbl.setConstraints(comp, c);
    }  

    public void update_console_menu() {
        TWGRemoteJob remote_job = null;
        TWGRemoteJobActivation remote_act = null;
          
        // disable all items
        if (console.selected_job != null)
            console.selected_job.setEnabled(false);
        console.selected_job_properties.setEnabled(false);
        console.selected_job_execute.setEnabled(false);
        console.selected_job_enable.setEnabled(false);
        console.selected_job_disable.setEnabled(false);
        console.selected_job_rename.setEnabled(false);
        console.selected_job_delete.setEnabled(false);
        console.selected_job_delete_acts.setEnabled(false);
        if (console.export != null)
            console.export.setEnabled(false);
        console.export_csv.setEnabled(false);
        console.export_html.setEnabled(false);
        if (console.selected_act != null)
            console.selected_act.setEnabled(false);
        console.selected_act_open.setEnabled(false);
        console.selected_act_log.setEnabled(false);
        console.selected_act_cancel.setEnabled(false);
        console.selected_act_reexecute.setEnabled(false);
        console.selected_act_delete.setEnabled(false);
        console.selected_system_exec.setEnabled(false);
        console.selected_system_log.setEnabled(false);
          
        // enable all items based on current selection
        if (current_job != null) {
            remote_job = TWGRemoteJob.find(current_job.getID());
            int[] acts = remote_job.getAllActivationIdentifiers();
            
            // enable job stuff if user deletable
            if (remote_job.isUserDeletable()) {
                console.selected_job.setEnabled(true);
                console.selected_job_properties.setEnabled(true);
                if (!remote_job.isTaskDeleted() && console.areAllTargetsAllowed(remote_job))
                    console.selected_job_execute.setEnabled(true);
                console.selected_job_delete.setEnabled(true);
                console.selected_job_rename.setEnabled(true);
                if (remote_job.isEnabled()) 
                    console.selected_job_disable.setEnabled(true);
                else
                    console.selected_job_enable.setEnabled(true);
            }
            // Deleting activations needs at least one activation and no date filter.
            if (acts.length > 0 && date == null) {
                console.selected_job.setEnabled(true);
                console.selected_job_delete_acts.setEnabled(true);
            }
        }

        // This block replaces remote_job with the activation's job. The group and system checks
        // below therefore use that job when an activation is selected.
        if (current_activation != null) {
            remote_job = TWGRemoteJob.find(current_activation.getID());
            remote_act = remote_job.findActivation(current_activation.getObjectData());
            console.export.setEnabled(true);
            console.export_csv.setEnabled(true);
            console.export_html.setEnabled(true);
            console.selected_act.setEnabled(true);
            console.selected_act_open.setEnabled(true);
            console.selected_act_delete.setEnabled(true);
            console.selected_act_log.setEnabled(true);
            if (remote_job.isUserDeletable()) {
                console.selected_job.setEnabled(true);
                console.selected_job_properties.setEnabled(true);
                if (!remote_job.isTaskDeleted() && console.areAllTargetsAllowed(remote_job)) {
                    console.selected_job_execute.setEnabled(true);
                    console.selected_act.setEnabled(true);
                    console.selected_act_reexecute.setEnabled(true);
                }
                console.selected_job_delete.setEnabled(true);
                console.selected_job_rename.setEnabled(true);
                if (remote_job.isEnabled()) 
                    console.selected_job_disable.setEnabled(true);
                else
                    console.selected_job_enable.setEnabled(true);
            }
            int status = remote_act.getStatus();
            // activations that are complete, cancelled or failed cannot be cancelled
            if (status != -1 && 
                status != -3 &&
                status != -2)
                console.selected_act_cancel.setEnabled(true);
        }

        // Executing on a system or group also requires that one of the blocks above found a job
        // whose task is not deleted.
        if (selected_group != null) {
            if (remote_job != null && !remote_job.isTaskDeleted()) {
                console.selected_system_exec.setEnabled(true);
            }
        }
          
        if (selected_system != null) {
            if (remote_job != null && !remote_job.isTaskDeleted()) {
                console.selected_system_exec.setEnabled(true);
            }
            console.selected_system_log.setEnabled(true);
        }
    }
      
    /**
     * This function is used to check whether the date of any trigger the Job is attached to matches the selected date
     */   
     protected boolean checkDateForJob(TWGRemoteJob remote_job) {
        TWGRemoteTrigger remote_trigger;
        Date next_date = null;
        
          Calendar tCal = Calendar.getInstance();
          // last_date is the selected day at 23:59, with seconds and milliseconds kept from date.
          // Example: a date of 10:15:30 gives 23:59:30 on the same day.
          tCal.setTime(date);
          tCal.set(Calendar.HOUR_OF_DAY, 23);
          tCal.set(Calendar.MINUTE, 59);
          Date last_date = tCal.getTime();
                                   
        boolean ok = false;
        long triggers[] = TWGRemoteTrigger.getAllIdentifiers();
          
          // Stops at the first trigger that passes every check. A trigger that fails a later check
          // resets ok to false, and the search goes on with the next trigger.
          for (int i = 0;!ok && i < triggers.length; i++) {
              remote_trigger = TWGRemoteTrigger.find(triggers[i]);
              
              if (remote_trigger != null) {
                long attached_jobs[] = remote_trigger.getAttachedJobs();
                 for (int j = 0; j < attached_jobs.length; j++) {
                         if (attached_jobs[j] == remote_job.getIdentifier())
                        ok = true;
                 } 
              }
            
            // A null trigger leaves ok false, so remote_trigger is never dereferenced here when it
            // is null.
            if (ok) {
                next_date = remote_trigger.getNextDate();
                if (next_date == null)
                    ok = false;
                else if (next_date.after(last_date))
                    ok = false;
            }
            
            if (ok) {
                Date end_date = remote_trigger.getEndDate();
                if (end_date != null && end_date.before(date))
                    ok = false;
            }
            
            // Repeat type 1 is accepted with no further date check. Type 0 needs its next date to
            // fall on the same calendar day as date. Any other type asks the manager for trigger
            // dates between date and last_date.
            if (ok && remote_trigger.getRepeatType() != 1) {            
                if (remote_trigger.getRepeatType() == 0) {
                    tCal = Calendar.getInstance();
                    tCal.setTime(date);
                    
                    Calendar actCal = Calendar.getInstance();
                    actCal.setTime(next_date);
                    
                    if (tCal.get(Calendar.DAY_OF_MONTH) != actCal.get(Calendar.DAY_OF_MONTH) ||
                        tCal.get(Calendar.MONTH) != actCal.get(Calendar.MONTH) ||
                        tCal.get(Calendar.YEAR) != actCal.get(Calendar.YEAR)) {
                        ok = false;
                    }
                } else {
                    // The window starts at the time of day held in date, not at midnight. Example:
                    // date at 10:15 gives the range 10:15 to 23:59.
                    Date[] trigger_dates = TWGRemoteJobManager.getTriggerDates(triggers[i], date, last_date, 0x01);
                    if (trigger_dates == null || trigger_dates.length == 0)
                        ok = false;
                }
            }
          }
        
        return ok;
    }
  
     public void show_wait_cursor() {
    	 // busy counts nested wait requests. The console is cleared only when the count drops
    	 // below 1, so each call needs a matching show_default_cursor. Example: two waits and one
    	 // default leave the console busy.
    	 busy = busy + 1;
    	 console.setBusy(true);
     }
    
     public void show_default_cursor() {
    	 busy = busy - 1;
    	 if (busy < 1) {
    		 console.setBusy(false);
    	 }
     }
     
    public void jobRenamed(TWGRemoteJob job, String label) {
        Enumeration e = job_list.elements();
        SchedulerData data = null;
        
        while (data == null && e.hasMoreElements()) {
            data = (SchedulerData)e.nextElement();
            if (data.getID() != job.getIdentifier()) data = null;
        }
        
        if (data != null) {
            // update job name
            data.setCaption(label);
            // nodeChanged is needed for the tree to pick up the new caption. A repaint alone is
            // not enough.
            jobs_tree.nodeChanged(data);
            jobs_tree.repaint();

            if (data == current_job) {
                job_title.setText(label);
                job_title.repaint();
            }
            
            // The activation title is built as activation caption, delimiter, then job label, so
            // it is rebuilt with the new label.
            if (current_activation != null && 
                current_activation.getID() == data.getID()) {
                status_title.setText(current_activation.getCaption() +
                                     " " +
                                     NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", 
                                                               schedulerResources,
                                                               "SchedTitleDelimiter") +
                                     " " +
                                     label);
                status_title.repaint();
            }
        }
    }

    public void jobEnabled(TWGRemoteJob job, boolean flag) {
        Enumeration e = job_list.elements();
        SchedulerData data = null;
        
        while (data == null && e.hasMoreElements()) {
            data = (SchedulerData)e.nextElement();
            if (data.getID() != job.getIdentifier()) data = null;
        }
        
        if (data != null) {
            // The icon follows job.isEnabled(), not the flag argument.
            if (job.isEnabled()) {
                data.setImage(scheduled_job_icon);
            } else {
                data.setImage(unscheduled_job_icon);
            }
            jobs_tree.repaint();
            
            if (data == current_job) {
                if (job.isEnabled()) {
                    job_status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedEnabled"));
                } else {
                    job_status_text.setText(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "SchedDisabled"));
                }
                // The Enable and Disable items depend on isEnabled, so the menu is rebuilt when
                // the job is shown, or when one of its activations is shown.
                update_console_menu();
            }

            if (current_activation != null && data.getID() == current_activation.getID()) {
                update_console_menu();
            }
        }
    }
}
