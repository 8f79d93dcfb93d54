package com.syrerio.twg.scheduler;

import java.util.Date;

/**
 * Used to pass information from the calendar to the job wizard
 */
public class SchedulerWizardData {
    private String job_name;
    private Date start_date;
    
    /**
     * SchedulerWizardData constructor.
     */
    public SchedulerWizardData(String name, Date date) {
	// The name and date are kept as given. Either may be null.
	job_name = name;
	start_date = date;
    }
    
    /**
     * Get the name for the job
     */
    public String getName() {
	return job_name;
    }
    
    /**
     * Get the start date for the job
     */
    public Date getDate() {
	return start_date;
    }
}
