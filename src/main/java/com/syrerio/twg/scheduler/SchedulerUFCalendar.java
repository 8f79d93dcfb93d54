package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobActivation;
import com.syrerio.twg.engine.TWGRemoteJobListener;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGRemoteTrigger;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.calendar.TWGCalendar;
import com.syrerio.twg.libs.LongValueSet;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Controls the Swing SchedulerCalendarDay components which display scheduler information in a calendar form.
 * Reads scheduler jobs and their activations from the central server and sets the
 * job information for each day.
 */
public class SchedulerUFCalendar extends TWGCalendar implements TWGRemoteJobListener {
    /** Scheduler Resource Bundle name to get international strings */
    private static final String SCHEDULER_RESOURCE_BUNDLE_NAME =
        "com.syrerio.twg.scheduler.SchedulerResources";

    /** Resource bundle for the scheduler */
    private ResourceBundle schedulerResources;

	/** Boolean set if we have registered ourselves with TWGRemoteJobManager as job listener */
	private boolean registered;

	private boolean threadrunning = false;

    /** Vector of SchedulerDay controls attached to the Scheduler UFCalendar */
    private Vector days;

    /** LongValueSet of TWGRemoteJob OID's */
    private LongValueSet jobs;

    /** LongValueSet of TWGRemoteTrigger OID's */
    private LongValueSet triggers;

    /** Pointer to main GUI */
    private SchedulerConsole console;

    /** Pointer to task activator */
    private TWGTaskActivator activator;

	/** boolean determining if we are currently updating the display */
	private boolean busy = false;

    /** Pointer to the calendar */
    private SchedulerCalendar calendar;

    /** Last Date used to repopulate the calendar */
	private Date last_update_date;

    /**
     * boolean used by all threads to decide when to quit doing the currently running thread.
     */
    private boolean cancel_update;

    /**
     * Scheduler UFCalendar constructor.
     */
    public SchedulerUFCalendar() {
        super(false);

        // The calendar registers as a job listener on construction. cleanup must be called to
        // unregister it, or the manager keeps it reachable.
        schedulerResources = ResourceBundle.getBundle(SCHEDULER_RESOURCE_BUNDLE_NAME,Locale.getDefault());
		TWGRemoteJobManager.addListener(this);
		registered = true;
		init_sets();
		// the month shown first gets its jobs and activations as a month chosen later does
		updateCalendarDisplay();
    }

    /**
     * Sets the pointer to the console.
     */
    public void set_console(SchedulerConsole frame) {
	console = frame;

	// If an update is already running when the console arrives, the wait cursor is shown so the
	// console reflects the busy state.
	if (busy) {
	    console.show_wait_cursor();
        }

	if (days != null) {
	    synchronized (days) {
		Enumeration e = days.elements();
		while (e.hasMoreElements()) {
		    SchedulerDay day = (SchedulerDay)e.nextElement();
		    day.setConsole(console);
	        }
	    }
	}
    }

    /**
     * Sets the pointer to the task activator.
     */
    public void set_activator(TWGTaskActivator task_activator) {
	activator = task_activator;

	if (days != null) {
	    synchronized (days) {
		Enumeration e = days.elements();
		while (e.hasMoreElements()) {
		    SchedulerDay day = (SchedulerDay)e.nextElement();
		    day.setMainGUI(activator.getMainConsole());
	        }
	    }
	}
    }

    /**
     * Sets the pointer to the calendar.
     */
    public void set_calendar(SchedulerCalendar cal) {
	calendar = cal;

	if (days != null) {
	    synchronized (days) {
		Enumeration e = days.elements();
		while (e.hasMoreElements()) {
		    SchedulerDay day = (SchedulerDay)e.nextElement();
		    day.setCalendar(calendar);
                }
	    }
	}
    }

    /**
     * Initializes the LongValueSet of job and trigger OID's
     */
    public void init_sets() {
		// Each set is filled only when it is still null. Afterwards it is kept current by the
		// listener callbacks rather than by reloading.
		if (jobs == null) {
	    	jobs = new LongValueSet(64);

	    	long [] ids = TWGRemoteJob.getAllIdentifiers();

	    	for (int i = 0; i < ids.length; i++) {
		    	jobs.InsertValue(ids[i]);
	        }
		}

		if (triggers == null) {
	    	triggers = new LongValueSet(64);

	    	long [] ids = TWGRemoteTrigger.getAllIdentifiers();

	    	for (int i = 0; i < ids.length; i++) {
		    	triggers.InsertValue(ids[i]);
            }
		}
    }

    /**
     * Disconnects this object so that it can released by Garbage Collection
     */
    public void cleanup() {
	// The listener is removed before the days are cleaned up, so no callback can arrive for days
	// that are being torn down.
	super.pCleanUp();

		// Do this first so that we don't get any updates during the cleanup process
		if (registered) {
			TWGRemoteJobManager.removeListener(this);
			registered = false;
		}

	if (days != null) {
	    synchronized (days) {
		Enumeration e = days.elements();
		while (e.hasMoreElements()) {
		    SchedulerDay day = (SchedulerDay)e.nextElement();
		    day.cleanup();
	        }
		days.removeAllElements();
	    }
	}

	// The sets are emptied rather than nulled. init_sets will not refill them, since it only fills
	// a set that is null.
	jobs.reset();
	triggers.reset();

	schedulerResources = null;
	console = null;
	activator = null;
	calendar = null;
    }

    /**
     * Creates a SchedulerDay and registers it with the calendar.
     */
    protected JComponent createDayButton() {
		SchedulerDay day = new SchedulerDay();

		// The vector is created lazily because the superclass constructor may ask for day buttons
		// before this class's fields are initialized.
		if (days == null) {
	    	days = new Vector();
		}

		synchronized (days) {
		    days.addElement(day);
		}

		// The console, activator and calendar may be set before or after days are created. Both
		// paths propagate them: the setters cover days that already exist, and this code covers
		// new ones.
		if (activator != null) {
    	    day.setMainGUI(activator.getMainConsole());
		}

		if (console != null) {
    	    day.setConsole(console);
		}

		if (calendar != null) {
    	    day.setCalendar(calendar);
		}

		day.setTreeBackground(getBackground());

		return day;
    }

    /**
     * Resets all SchedulerDay components.
     * <p>This method should never be called from the Swing Event Dispatch Thread.
     */
    protected void resetDays(Vector selected_days) {
		// busy is only tracked while a console exists, since it exists only to restore the cursor
		// when the console is attached later.
		if (console != null) {
			busy = true;
	    	console.show_wait_cursor();
		}

		synchronized (selected_days) {

	    	Enumeration e = selected_days.elements();
		// In addition to the loop test against the cancel_update flag.
	    	while (e.hasMoreElements() && (cancel_update == false)) {
				SchedulerDay day = (SchedulerDay)e.nextElement();

				day.reset();
	        }
		}

		if (console != null) {
			busy = false;

	    	console.show_default_cursor();
		}
    }

    /**
     * Called to update all of the activations. Determines if this is called during the AWT Event Thread.
     * If it is, it schedules a new thread to update the activations. Otherwise, it actually does the
     * update since it already in the thread is ran in.
     */
    protected void updateCalendarActivations(Vector selected_days, TWGRemoteJobActivation deleted_act, boolean reset_days)
    {
		// Server lookups are slow. On the event thread the work is packaged as run task 26 for the
		// console to run elsewhere, so the GUI stays responsive. The list order (this, days,
		// deleted activation, reset flag) is the order the task reads them in.
		if ((SwingUtilities.isEventDispatchThread()) == true) {
			ArrayList parms = new ArrayList();

			parms.add(this);
			parms.add(selected_days);
			parms.add(deleted_act);
			parms.add(new Boolean(reset_days));

			// Task 26: update calendar activations
			SchedulerRunTask srt = new SchedulerRunTask(26,
						parms);
	    	console.processRunnable(srt);
		}
		else { doUpdateCalendarActivations(selected_days, deleted_act, reset_days); }
    }

    /**
     * Retreives all minion activations for this day and sets them for each day in the Vector of
	 * SchedulerDays. Updates only those days specified.
	 * <p>This method should never be called from the Swing Event Dispatch Thread.
     */
    protected void doUpdateCalendarActivations(Vector selected_days, TWGRemoteJobActivation deleted_act, boolean reset_days) {
		if (console != null) {
			busy = true;

	    	console.show_wait_cursor();
		}

		// The sets are filled lazily from the server on first use, and again after cleanup has
		// reset them.
		init_sets();

		if (reset_days) {
			synchronized (selected_days) {
		    	Enumeration e = selected_days.elements();

				// In addition to the loop test against the cancel_update flag.
		    	while (e.hasMoreElements() && (cancel_update == false)) {
					SchedulerDay day = (SchedulerDay)e.nextElement();
					day.reset();
		        }
			}
		}

		// Every loop also checks cancel_update so that a newer display update can stop this one
		// early.
		for (int i = 0; ((i < jobs.Length()) && (cancel_update == false)); i++) {
	    	long oid = jobs.GetValue(i);
            TWGRemoteJob remote_job = TWGRemoteJob.find(oid);

	    	if (remote_job != null) {
				int [] acts = remote_job.getAllActivationIdentifiers();

				for (int j = 0; ((j < acts.length) && (cancel_update == false)); j++) {
					TWGRemoteJobActivation remote_act = remote_job.findActivation(acts[j]);

					Date date = null;

					if (remote_act != null) {
						date = remote_act.getDate();

						// The deleted activation may still be returned by the job, so it is
						// matched on both its own id and its job's identifier and then skipped.
						// Activation ids alone are only unique within a job.
						if (deleted_act != null) {
							// Make sure this is not the deleted activation
							if((deleted_act.getID() == remote_act.getID()) && (deleted_act.getJob().getIdentifier() == remote_act.getJob().getIdentifier())){
								remote_act = null;
							}
						}
					}

					if (remote_act != null) {
						synchronized (selected_days) {
							Enumeration e = selected_days.elements();
							// In addition to the loop test against the cancel_update flag.
							while (e.hasMoreElements() && (cancel_update == false)) {
								SchedulerDay day = (SchedulerDay)e.nextElement();

								// Matching is done on day, month and year in the default time
								// zone, so any time within the displayed day counts as a match.
								Calendar actCal = Calendar.getInstance();
								actCal.setTime(date);

								if ((day.getDayOfMonth() == actCal.get(Calendar.DAY_OF_MONTH)) &&
									(day.getMonth() == actCal.get(Calendar.MONTH)) &&
									(day.getYear() == actCal.get(Calendar.YEAR))) {
									day.addActivation(remote_act);
								}
							}
						}
					}
				}
	    	}
	    }

		if (cancel_update == false) {
			synchronized (selected_days) {
		    	Enumeration e = selected_days.elements();
				// In addition to the loop test against the cancel_update flag.
		    	while (e.hasMoreElements() && (cancel_update == false)) {
					SchedulerDay day = (SchedulerDay)e.nextElement();

					day.refresh();
				}
			}
		}

		if (console != null) {
		    busy = false;
	    	console.show_default_cursor();
		}
    }

    /**
     * Called to update all of the jobs.
     * <p>Determines if this is called during the AWT Event Thread.
     * If it is, it schedules a new thread to update the activations.
     * Otherwise, it actually does the update since it already in the thread it is to run in.
     */
    protected void updateCalendarJobs(Vector selected_days, long trigger_id, long job_id, boolean reset_days) {
		// Run task 25 receives this, days, trigger id, job id and reset flag in that order. The
		// ids are boxed as Long because the list holds objects.
		if ((SwingUtilities.isEventDispatchThread()) == true) {
			ArrayList parms = new ArrayList();

			parms.add(this);
			parms.add(selected_days);
			parms.add(new Long(trigger_id));
			parms.add(new Long(job_id));
			parms.add(new Boolean(reset_days));

			// Task 25: update calendar jobs
	    	SchedulerRunTask srt = new SchedulerRunTask(25,
						parms);
			console.processRunnable(srt);
		}
		else { doUpdateCalendarJobs(selected_days, trigger_id, job_id, reset_days); }
    }

    /**
     * Retreives all jobs for the day displayed and sets them for each day in the Vector of
	 * SchedulerDays.
	 * <p>Only displays a trigger for one day if the trigger definition is valid.
	 * <p>This method should never be called from the Swing Event Dispatch Thread.
     */
    protected void doUpdateCalendarJobs(Vector selected_days, long trigger_id, long job_id, boolean reset_days) {
		if (console != null) {
			busy = true;

	    	console.show_wait_cursor();
		}

		// A cancelled run returns here before busy and the wait cursor are reset, leaving cleanup
		// to whichever run superseded it.
		if (cancel_update == true) { return; }



		init_sets();

		TWGRemoteJob remote_job = null;
		Date now = TWGRemoteJobManager.getServerDate();
		Date first_date = null;
		Date last_date = null;
		SchedulerDay day = null;
		Date next_date = null;
		Date end_date = null;
		long[] attached_jobs = null;

		synchronized (selected_days) {
			Enumeration e = selected_days.elements();

			// In addition to the loop test against the cancel_update flag.
		    while (e.hasMoreElements() && (cancel_update == false)) {
				day = (SchedulerDay)e.nextElement();

				// First, get today's beginning date / time (12:00:00AM) in millis
				if (first_date == null) {
					// Set the start date / time to get all triggered jobs for today
					Calendar tCal = Calendar.getInstance();
					tCal.set(day.getYear(), day.getMonth(), day.getDayOfMonth(), 0, 0, 0);

					first_date = tCal.getTime();
				}

		    	if (reset_days) {
			    	day.reset();
		    	}
			}
		}

		// After the loop, day holds the last element, so the range ends at 23:59 of the last
		// displayed day. Seconds are not set and keep the current value from Calendar.getInstance.
		if (day != null) {
			Calendar tCal = Calendar.getInstance();

		    tCal.set(day.getYear(), day.getMonth(), day.getDayOfMonth());
			tCal.set(Calendar.MINUTE, 59);
			tCal.set(Calendar.HOUR_OF_DAY, 23);

			last_date = tCal.getTime();
		}

		// If the first day is before now then start from now
		if (first_date.before(now)) {
	    	first_date = now;
		}

		// All displayed days lie in the past, so there are no triggers to show
		if (last_date.before(now)) {
			if (console != null) {
			    busy = false;
				console.show_default_cursor();
		    }

			return;
		}

		for (int i = 0; ((i < triggers.Length()) && (cancel_update == false)); i++) {
	    	long oid = triggers.GetValue(i);

	    	TWGRemoteTrigger remote_trigger;

		// A nonzero trigger_id limits the pass to that one trigger. Zero means every known
		// trigger.
		if ((trigger_id != 0) && (trigger_id != oid)) {
		    remote_trigger = null;
		} else {
		    remote_trigger = TWGRemoteTrigger.find(oid);
	    	}

			if (remote_trigger != null && (cancel_update == false)) {
				// Trigger must be attached to job
				attached_jobs = remote_trigger.getAttachedJobs();

				if (attached_jobs.length == 0) {
				    remote_trigger = null;
		    	}

		    	// We are adding just a single job
		    	if (job_id != 0) {
		    		boolean foundit = false;

		    		for (int k = 0; ((k < attached_jobs.length) && (cancel_update == false)); k++) {
						if (attached_jobs[k] == job_id) {
					    	foundit = true;
						}
		    		}

		    		if (foundit == false) {
						remote_trigger = null;
		    		}
		    	}
			}

			// Trigger must have a valid date
	    	if (remote_trigger != null && (cancel_update == false)) {
				 next_date = remote_trigger.getNextDate();

				 if (next_date == null) {
					remote_trigger = null;
				 }
				 else if (next_date.after(last_date)) {
			    	remote_trigger = null;
				}
		    }

		    // Trigger must have an end date after first date
	    	if (remote_trigger != null && (cancel_update == false)) {
		    	end_date = remote_trigger.getEndDate();

				if (end_date != null) {
			    	// A trigger whose end date precedes the window start has no occurrence inside
			    	// it. A null end date means it never ends.
			    	if (end_date.before(first_date)) {
						remote_trigger = null;
			    	}
				}
			}

		    if (remote_trigger != null && (cancel_update == false)) {
		    	// Repeat type 0: the trigger fires only once
		    	if (remote_trigger.getRepeatType() == 0) {
			    	synchronized (selected_days) {
						Enumeration e = selected_days.elements();
						// In addition to the loop test against the cancel_update flag.
			    		while (e.hasMoreElements() && (cancel_update == false)) {
			    			day = (SchedulerDay)e.nextElement();

				    		Calendar actCal = Calendar.getInstance();
				    		actCal.setTime(next_date);

				    		if ((day.getDayOfMonth() == actCal.get(Calendar.DAY_OF_MONTH)) &&
							    	(day.getMonth() == actCal.get(Calendar.MONTH)) &&
							    	(day.getYear() == actCal.get(Calendar.YEAR))) {
								 	for (int k = 0; ((k < attached_jobs.length) && (cancel_update == false)); k++) {
										if ((job_id == 0) || (job_id == attached_jobs[k])) {
									    	remote_job = TWGRemoteJob.find(attached_jobs[k]);
									    	day.addJob(remote_job, next_date);
									    }
				    				}
			    				}
				    	}
					}
		    	} else {
			    	// Repeating triggers have their occurrences inside the window computed by the
			    	// manager. 1100 is passed as a limit argument alongside the window bounds.
			    	Date[] trigger_dates = TWGRemoteJobManager.getTriggerDates(oid,first_date,last_date,1100);

					if ( (trigger_dates != null) && (trigger_dates.length > 0) && (cancel_update == false)) {
						int j = 0;

			    		Date test_date = trigger_dates[0];

			    		synchronized (selected_days) {
							Enumeration e = selected_days.elements();

							// In addition to the loop test against the cancel_update flag.
			    			while (e.hasMoreElements() && (test_date != null) && (cancel_update == false)) {
								day = (SchedulerDay)e.nextElement();

								Calendar actCal = Calendar.getInstance();
								actCal.setTime(test_date);

								while ((test_date != null)				 &&
								   (day.getDayOfMonth() == actCal.get(Calendar.DAY_OF_MONTH)) &&
								   (day.getMonth() == actCal.get(Calendar.MONTH)) &&
								   (day.getYear() == actCal.get(Calendar.YEAR)) &&
								   (cancel_update == false)) {

									for (int k = 0; ((k < attached_jobs.length) && (cancel_update == false)); k++) {
										if ((job_id == 0) || (job_id == attached_jobs[k])) {
											remote_job = TWGRemoteJob.find(attached_jobs[k]);

											if (remote_job != null) {
												day.addJob(remote_job, test_date);
											}
										}
									}

								    // j advances through trigger_dates. Once it passes the end,
								    // test_date becomes null, which ends both loops.
								    j++;

								    if (j < trigger_dates.length) {
									    test_date = trigger_dates[j];

									    actCal.setTime(test_date);
								    } else { test_date = null; }
								}
			    			}
			    		}
					}
				}
			}
	     }

		 if (cancel_update == false) {
		 	synchronized (selected_days) {
				Enumeration e = selected_days.elements();
				// In addition to the loop test against the cancel_update flag.
				while (e.hasMoreElements() && (cancel_update == false)) {
					day = (SchedulerDay)e.nextElement();

					day.refresh();
				}
			}
		}

		if (console != null) {
		    busy = false;

	    	console.show_default_cursor();
		}
    }

    /**
     * Called to update the calendar after a new day has been chosen. Determines if this is called during
     * the AWT Event Thread. If it is, it schedules a new thread to update the calendar. Otherwise, it
     * actually does the update since it already in the thread the update should be ran in.
     */
    protected void updateCalendarDisplay() {
		// Run task 24 only needs this calendar, so the list holds a single element.
		if ((SwingUtilities.isEventDispatchThread()) == true) {
			ArrayList parms = new ArrayList();

			parms.add(this);

			// Task 24: update calendar display
	    	SchedulerRunTask srt = new SchedulerRunTask(24,
						parms);
			console.processRunnable(srt);
		}
		else { doUpdateCalendarDisplay(); }
    }

    /**
     * Updates the calendar day list used to display the days in the calendar
	 * <p>This method should never be called from the Swing Event Dispatch Thread.
     */
    protected void doUpdateCalendarDisplay() {
		/*
			If the synchronized block is being gone through (someone has already sent a run update)
			then it means that a newer one has been sent. Since these actions must be done in the
			same order, the newer one will wait and go through the synchronized block after the older
			one does. To stop the older thread from running while the newer is waiting still, the flag
			cancel_update is set. This is checked at critical points in the code.
		*/
		cancel_update = true;

		// Setting cancel_update before taking the monitor tells an older update that may still
		// hold it to stop at its next check. Only after acquiring the monitor does this run clear
		// the flag, so a later request can cancel it in turn.
		synchronized (this) {
			cancel_update = false;

			// The first element is read without a hasMoreElements check, so days must already be
			// populated by createDayButton before a display update runs.
			Enumeration e = days.elements();
			SchedulerDay day = (SchedulerDay)e.nextElement();

			Calendar tCal = Calendar.getInstance();
			tCal.set(day.getYear(), day.getMonth(), day.getDayOfMonth());

			Date first_date = tCal.getTime();

			// The first displayed day identifies the view. If it is unchanged, the days already
			// hold the right data and the whole reload is skipped.
			if ((last_update_date == null) || (last_update_date.getTime() != first_date.getTime())) {
				// Remember the first displayed day so the same view is not repopulated again
				last_update_date = first_date;

				resetDays(days);

				if (console != null) {
					console.setStatusText(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
								"SchedUpdatingCalendar"));
					console.startStatusIndicator();
				}

				// A NullPointerException from either update is swallowed so that the status
				// indicator below is still stopped and the status text reset.
				try {
					// Activations are loaded before jobs, and neither call resets the days because
					// resetDays has just cleared them. Resetting again would discard what the
					// first call added.
					updateCalendarActivations(days, null, false);
					updateCalendarJobs(days, 0, 0, false);
				} catch (NullPointerException x) {
					// We'll just keep going so that our internal Job/Trigger/Activation arrays are properly updated
				}

				if (console != null) {
					console.stopStatusIndicator();
					console.setStatusText(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
								"SchedReady"));
				}
			}

			// If we were canceled then clear the last update date so the next update repopulates the days
			if (cancel_update) {
				last_update_date = null;
			}
		}
    }

    /**
     * Updates the SchedulerDay controls with the day, month and year.
     */
    protected void updateDayButton(JComponent day_button, int day_of_month, int month, int year) {
	SchedulerDay day = (SchedulerDay)day_button;

	day.setDayOfMonth(day_of_month);
	day.setMonth(month);
	day.setYear(year);
    }

    /**
     * Adds a trigger OID to the LongValueSet.
     * <p>Called when a new trigger is created.
     */
    public synchronized void triggerCreated(TWGRemoteTrigger trigger) {
	// A trigger that is already present is not inserted a second time, so repeated create events
	// are harmless.
	if (triggers.Find(trigger.getID()) == -1) {
	    triggers.InsertValue(trigger.getID());
        }
    }

    /**
     * Updates the calendar with jobs attached to the trigger.
     * <p>Called when the attributes or job attachments are changed for a trigger.
     */
    public synchronized void triggerUpdated(TWGRemoteTrigger trigger) {
	// For each attached job, its old entries are removed from every day before the trigger is
	// re-evaluated for that job, so moved dates are not duplicated.
	long [] attached_jobs = trigger.getAttachedJobs();

	for (int i = 0; i < attached_jobs.length; i++) {
	    synchronized (days) {
		Enumeration e = days.elements();
		while (e.hasMoreElements()) {
		    SchedulerDay day = (SchedulerDay)e.nextElement();

		    day.removeJob(attached_jobs[i], false);
	        }
	    }

	    updateCalendarJobs(days, trigger.getID(), attached_jobs[i], false);
        }
    }

    /** Removes the trigger from the LongValueSet.
     * <p>Called when a trigger has been deleted.
     */
    public synchronized void triggerDeleted(long troid) {
		// Only ids that are present are removed. An unknown id is ignored.
		if (triggers.Find(troid) != -1) {
	    	triggers.RemoveValue(troid);
		}
    }

    /**
     * Inserts the job value into the LongValueSet
     * <p>Called when a job is created.
     */
    public synchronized void jobCreated(TWGRemoteJob job) {
		if (jobs.Find(job.getIdentifier()) == -1) {
	    	jobs.InsertValue(job.getIdentifier());
		}
    }

    /**
     * Updates the job name in the calendar days.
     * <p>Called when the job has been updated.
     */
    public synchronized void jobRenamed(TWGRemoteJob job, String label) {
		synchronized (days) {
	    Enumeration e = days.elements();
	    	while (e.hasMoreElements()) {
				SchedulerDay day = (SchedulerDay)e.nextElement();

				day.updateJobName(job);
		    }
		}
    }

    /**
     * Updates the calendar if the job has been enabled.
     * <p>Called when a job has been enabled/disabled
     */
    public synchronized void jobEnabled(TWGRemoteJob job, boolean flag) {
		if (flag) {
	    	// Enabling re-adds the job from all of its triggers, limited to that one job through
	    	// job_id.
	    	updateCalendarJobs(days, 0, job.getIdentifier(), false);
		}
		else {
	    	// Remove the job display items from the calendar and refresh
	    	synchronized (days) {
				Enumeration e = days.elements();
				while (e.hasMoreElements()) {
		    		SchedulerDay day = (SchedulerDay)e.nextElement();

		    		day.removeJob(job.getIdentifier(), false);
		    		day.refresh();
				}
	    	}
		}
    }

	/**
	 * Not handled by the calendar.
	 */
	public void jobTaskDeleted(TWGRemoteJob job, boolean flag) {
	}

    /**
     * Removes the job from the LongValueSet and calendar display.
     * <p>Called when the job has been deleted.
     */
    public synchronized void jobDeleted(long joid) {
		synchronized (days) {
	    	Enumeration e = days.elements();
	    	while (e.hasMoreElements()) {
				SchedulerDay day = (SchedulerDay)e.nextElement();

				// Task 11 receives the day, the job id and TRUE, in that order. The removal is
				// handed to the console for each day instead of being run inline.
				ArrayList parms = new ArrayList();
				parms.add(day);
				parms.add(new Long(joid));
				parms.add(Boolean.TRUE);

				// Task 11: remove the job from the day
		    	console.processRunnable(new SchedulerRunTask(11, parms));
			}
		}

		// The id is dropped from the set only after the removals are queued, so later updates no
		// longer look the job up.
		if (jobs.Find(joid) != -1) {
	    	jobs.RemoveValue(joid);
		}
    }

    /**
     * Updates the calendar when a new job has been attached to a trigger.
     * <p>Called when a job is attached to a trigger.
     */
    public synchronized void jobAttachedToTrigger(long joid, long troid) {
		updateCalendarJobs(days, troid, joid, false);
    }

    /**
     * Removes all jobs no longer attached to the trigger.
     * <p>Called when a job is detached from a trigger.
     */
    public void jobDetachedFromTrigger(long joid, long troid) {
		synchronized (days) {
	    	Enumeration e = days.elements();
	    	while (e.hasMoreElements()) {
				SchedulerDay day = (SchedulerDay)e.nextElement();

				// Remove the job from the day
				day.removeJob(joid, false);
				day.refresh();
		    }
		}
    }

	/**
	* Adds the activation to the day if it doesn't exist.
	*/
	public void jobActivationCreated(TWGRemoteJobActivation act) {
		// Just call the Job Activation Updated method since we want
		// to process this the exact same way
		jobActivationUpdated(act, 0);
	}

	/**
	* Updates the activations for the day.
	*/
	public synchronized void jobActivationUpdated(TWGRemoteJobActivation act, int status) {
		// An activation is only shown on the day matching its date in the default time zone. Days
		// outside the display are ignored.
		Date date = act.getDate();

		synchronized (days) {
			Enumeration e = days.elements();
			while (e.hasMoreElements()) {
				SchedulerDay day = (SchedulerDay)e.nextElement();

				Calendar actCal = Calendar.getInstance();
				actCal.setTime(date);

				if ((day.getDayOfMonth() == actCal.get(Calendar.DAY_OF_MONTH)) &&
					(day.getMonth() == actCal.get(Calendar.MONTH)) &&
					(day.getYear() == actCal.get(Calendar.YEAR))) {
					day.updateActivation(act, status);

					day.refresh();
				}
			}
		}
	}

	/**
	* called when a client for an activation has been updated.  We don't care about this
	*/
	public void jobActivationClientUpdated(TWGRemoteJobActivation act, long moid, int status) {
	}

	/**
	* called when a client has been added to an activation.  We don't care about this.
	*/
	public void jobActivationClientAdded(TWGRemoteJobActivation act, long moid) {
	}

	/**
	 * Removes the activation from the day.
	 */
	public synchronized void jobActivationDeleted(TWGRemoteJobActivation act) {
		Date date = act.getDate();

		synchronized (days) {
	    	Enumeration e = days.elements();
	    	while (e.hasMoreElements()) {
				SchedulerDay day = (SchedulerDay)e.nextElement();

				Calendar actCal = Calendar.getInstance();
				actCal.setTime(date);

				if ((day.getDayOfMonth() == actCal.get(Calendar.DAY_OF_MONTH)) &&
		    		(day.getMonth() == actCal.get(Calendar.MONTH)) &&
		    		(day.getYear() == actCal.get(Calendar.YEAR))) {
		    		// Task 27 receives the day and the activation. It is queued with invokeLater,
		    		// so the removal runs on the Swing event thread.
		    		ArrayList parms = new ArrayList();
		    		parms.add(day);
		    		parms.add(act);

			    	// Task 27: remove the activation from the day
			    	SwingUtilities.invokeLater(new SchedulerRunTask(27,
						parms));
				}
	    	}
		}
    }

    /**
     * Sets the background color for the panel and trees if any.
     */
    public void setBackground(Color bc) {
	super.setBackground(bc);

	if (days != null) {
	    synchronized (days) {
		Enumeration e = days.elements();
		while (e.hasMoreElements()) {
		    SchedulerDay day = (SchedulerDay)e.nextElement();

		    day.setTreeBackground(bc);
	        }
	    }
	}
    }

    /**
     * Tell all of the days to select the given node
     */
	public void select_node(SchedulerData data) {

	    synchronized (days) {
			Enumeration e = days.elements();

			while (e.hasMoreElements()) {
				SchedulerDay day = (SchedulerDay)e.nextElement();

				day.select_node(data);
	        }
	    }
	}

	/**
	* updates the calendar so that the day indicator is refreshed.
	*/
	public void updateToday() {
		synchronized (days) {
			Enumeration e = days.elements();

			while (e.hasMoreElements()) {
				SchedulerDay day = (SchedulerDay)e.nextElement();

				// this should get the today label to update
				if (day.isEnabled() == true) {
					// Enabled days are set enabled again and repainted so that the today marker
					// follows the current date. Disabled days are left as they are.
					day.setEnabled(true);
					day.repaint();
				}
			}
		}
	}
}
