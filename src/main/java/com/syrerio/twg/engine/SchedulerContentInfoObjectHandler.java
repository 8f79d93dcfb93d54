/*
 * Keeps content info objects in step with scheduler jobs and their activations: one object per
 * job, one per activation, plus a jobs primary and an activations primary that carry the union of
 * the managed object ids involved. Nothing is built until activateContentInfo is called with true.
 * That call loads the image set and date formats, walks every existing job and its activation
 * history, and fills conHolder, the two count tables and the two primaries. After that, the job
 * listener callbacks registered in the constructor create, rename, restate and delete the objects.
 * An id's count in jobMonitor or actMonitor tracks how many objects hold it, so the id leaves its
 * primary set when that count falls to zero.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Scheduler Content Info Updates
 * 
 * SchedulerContentInfoObjectHandler extends TWGContentInfoObjectHandler
 *                                     implements TWGJobListener
 */
public class SchedulerContentInfoObjectHandler extends TWGContentInfoObjectHandler implements TWGJobListener
{
	/**
	 * Resource bundle name given to every content info object built here, and to the image set
	 * when it has none.
	 */
	private final static String NLS_BUNDLE = "com.syrerio.twg.scheduler.SchedulerResources";

	/**
	 * Bean id for job-level objects and the jobs primary; it is read when objects are built, so it
	 * must be set through setJobBeanID before activateContentInfo runs.
	 */
	private long jbeansID = 0;
	
	/**
	 * Bean id for activation objects and the activations primary; like jbeansID, it is read at
	 * build time.
	 */
	private long abeansID = 0;
	
	/**
	 * Maps a job id to its ConHolderObject; filled by activateContentInfo, jobCreate and
	 * jobActivationCreate, and emptied per job by jobDelete.
	 */
	private LongKeyTable conHolder = new LongKeyTable();

	/**
	 * Image set shared by every content info object built here; found on the first activation.
	 */
	private TWGImageSet imgSet = null;
	
	/**
	 * Short date and time formats used only in activation names; both stay null until the first
	 * activation.
	 */
	private DateFormat dateFormat, timeFormat;
	
	/**
	 * Stays true until activateContentInfo(true) runs; every listener callback returns at once
	 * while it is true, so earlier job events are not tracked.
	 */
	private boolean neverRun = true;

	/**
	 * MessageFormat pattern for the date and time part of an activation name: date D and time T
	 * give "D at T".
	 */
	private String formatStr = "{0} at {1}";

    /**
     * Last instance constructed; getInstance hands it out.
     */
    private static SchedulerContentInfoObjectHandler thisobj = null;

	/**
	 * Primary objects are built at the end of the first activation and stay null until then.
	 */
	private TWGContentInfoObject actPrimary;
	private TWGContentInfoObject jobPrimary;

	// Reference counts of managed object ids per primary content info object
	private LongKeyTable actMonitor = new LongKeyTable();
	/**
	 * Counts job-level objects per id, while actMonitor counts activation objects, where one id is
	 * counted once for each activation holding it.
	 */
	private LongKeyTable jobMonitor = new LongKeyTable();
	
	/**
	 * Dual ContentInfoObject Holder Pair
	 * 
	 */
	private static class ConHolderObject
	{
		/**
		 * Activation objects keyed by activation id; it starts empty, so a holder made by
		 * jobCreate has no activations until events add them.
		 */
		IntKeyTable acts = new IntKeyTable();
		/**
		 * Job-level object; stays null when the holder was made by jobActivationCreate for a job
		 * it had not seen.
		 */
		SchedulerJobsContentInfoObject job; 
	}
	
	/**
	 * SchedulerContentInfoObjectHandler
	 * 
	 */
	public SchedulerContentInfoObjectHandler()
	{
		super();
        // Each new instance overwrites the static handle.
        thisobj = this;
        // Register us with the job listener
        TWGJob.addJobListener(this);        
	}

	/**
	 * Returns the most recently constructed handler, or null if none has been built.
	 */
	public static SchedulerContentInfoObjectHandler getInstance()
	{
		return thisobj;
	}
    
    // obtain a name for this job
    private static String getJobName(TWGJob job)
    {
        // The label is the default name; for a job the user cannot delete, the task's title in the
        // default locale replaces it when the task is found.
        String jobName = job.getLabel();
        if(!job.isUserDeletable())
        {
            TWGTask task = TWGTask.getTask(job.getTaskIdentifier());
            if(task!=null)
                jobName = task.getTitle(Locale.getDefault());
        }
        return jobName;
    }

    /**
     * Set the jobs beanid to content info parent
     * 
     * @param id long
     */
    public void setJobBeanID(long id) {
        jbeansID = id;
    }

    /**
     * Set the activations beanid to content info parent
     * 
     * @param id long
     */
    public void setActBeanID(long id) {
        abeansID = id;
    }

    /**
     * Initialize Scheduler Content Info
     * 
     * @param acid long
     * 
     * @see com.syrerio.twg.engine.TWGContentInfoObjectHandler#initializeContent(long)
     */
    public void initializeContent(long acid)
    {
    }

    /**
     * Activate Scheduler Jobs Content Info
     * 
     * <p>
     * On the first activation, loads the scheduler image set, sets up the
     * date and time formats and creates the content info objects for all
     * jobs and their activations.
     * </p>
     * 
     * @param viewActive boolean
     * 
     * @see com.syrerio.twg.engine.TWGContentInfoObjectHandler#activateContentInfo(boolean)
     */
    public void activateContentInfo(boolean viewActive)
    {
		// Runs once, on the first call with viewActive true; later calls and calls with false do
		// nothing.
		if (viewActive && neverRun)
		{
			// Set that we have run
			neverRun = false;

			// Get Scheduler Images
			String[] imgs = {"/com/syrerio/twg/scheduler/images/acjbat16.gif",
					"/com/syrerio/twg/scheduler/images/acjbat32.gif", "/com/syrerio/twg/scheduler/images/acjbae16.gif",
					"/com/syrerio/twg/scheduler/images/acjbae32.gif", "/com/syrerio/twg/scheduler/images/cmjbat16.gif",
					"/com/syrerio/twg/scheduler/images/cmjbat32.gif", "/com/syrerio/twg/scheduler/images/cmjbae16.gif",
					"/com/syrerio/twg/scheduler/images/cmjbae32.gif", "/com/syrerio/twg/scheduler/images/schdjb16.gif",
					"/com/syrerio/twg/scheduler/images/schdjb32.gif"};
			try
			{
				// Looks up the image set for the ten icons; if its bundle is unset, it gets
				// NLS_BUNDLE and is saved, and a save failure is logged while setup goes on.
				imgSet = TWGImageSet.FindImageSet(imgs, NLS_BUNDLE);
				String rb = imgSet.getResourceBundle();
				if (rb == null)
				{
					imgSet.setResourceBundle(NLS_BUNDLE);
					imgSet.save();
				}
			}
			catch (TWGPersistentObjectSaveException tposx)
			{
				TWGRas.error(2048L, "SchedulerContextInfoObjectHandler.activateContentInfo: error creating image set", tposx);
			}

			// Short date format, widened to a four digit year
			dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
			// Widens a two-digit year: for pattern "M/d/yy", "yy" is found at 4, the index becomes
			// 5, s1 is "M/d/y" and s2 is "y", giving "M/d/yyyy"; a pattern that already has "yyyy"
			// or has no "yy" is left as is.
			if (dateFormat instanceof SimpleDateFormat)
			{
				String fmt = ((SimpleDateFormat) dateFormat).toPattern();
				if (fmt.indexOf("yyyy") == -1)
				{
					int index = fmt.indexOf("yy");
					if (index != -1)
					{
						index++;
						String s1 = fmt.substring(0, index);
						String s2 = fmt.substring(index);
						fmt = s1 + "yy" + s2;
						((SimpleDateFormat) dateFormat).applyPattern(fmt);
					}
				}
			}
			timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
			// Both formats use the JVM default time zone.
			dateFormat.setTimeZone(TimeZone.getDefault());
			timeFormat.setTimeZone(TimeZone.getDefault());

			// Create Jobs & Activations Content Info Objects

			LongValueSet oidset = new LongValueSet();
            // joboidset and actoidset collect the union over all jobs and activations, and become
            // the id sets of the two primaries.
            LongValueSet joboidset = new LongValueSet();
            LongValueSet actoidset = new LongValueSet();

			try
			{
				long[] jids = TWGJob.getAllIdentifiers();
				for (int i = 0; i < jids.length; i++)
				{
                    // A fresh set per job holds that job's managed object and filter ids, and is
                    // the set passed to the job object and its activation objects.
                    oidset = new LongValueSet();
					TWGJob job = TWGJob.find(jids[i]);
					if (job == null) continue;

                    oidset.InsertSet(job.getManagedObjectIdentifiers());
                    oidset.InsertSet(job.getFilterIdentifiers());
                    joboidset.InsertSet(oidset);              
                    
                    long[] oids = oidset.GetValues();
                    Integer count;
                    
                    // Update jobMonitor
                    for(int j=0; j<oids.length; j++)
                    {
                        // Every id of every job adds one, so an id used by two jobs ends at 2.
                        count = (Integer) jobMonitor.FindObject(oids[j]);
                        if(count == null) 
                            count = new Integer(1);
                        else
                            count = new Integer(count.intValue()+1);
                        jobMonitor.InsertObject(oids[j],count);
                    }
                    
                    String jobName = getJobName(job);
					SchedulerJobsContentInfoObject sjobj =
                        new SchedulerJobsContentInfoObject(jobName, NLS_BUNDLE, jbeansID, oidset);
					// Job-level objects get state 200 and activation id 0 in their info.
					sjobj.setImageSet(imgSet.PersistID()); 
					sjobj.setState(200);
					sjobj.setInfo(jids[i],0);
					
					// Get the activation History
					IntKeyTable actconholder = new IntKeyTable();
					IntKeyTable acts = job.getActivationHistory();
					int ids[] = acts.GetAllKeys();
					for (int j = 0; j < ids.length; j++)
					{
						// Create the Activation ContentInfo Object
						TWGJobActivation act = (TWGJobActivation) acts.FindObject(ids[j]);
                        // For a job the user cannot delete, each activation's own moids are added
                        // to the per-job oidset, so later activations of that job carry them too;
                        // other jobs keep the job's ids unchanged.
                        if(!job.isUserDeletable())
                        {
                            oidset.InsertArray(act.GetMoids(), 0, act.GetMoids().length);
                            actoidset.InsertSet(oidset);
                        }
                        else
                            actoidset.InsertSet(oidset);

                        oids = oidset.GetValues();

                        // Update activationMonitor
                        for(int k=0; k<oids.length; k++)
                        {
                            // Each activation counts each of its ids once, so an id held by three
                            // activations reaches 3.
                            count = (Integer) actMonitor.FindObject(oids[k]);
                            if(count == null) 
                                count = new Integer(1);
                            else
                                count = new Integer(count.intValue()+1);
                            actMonitor.InsertObject(oids[k],count);
                        }

						Date act_date = act.GetDate();
						Object[] formatArgs = new Object[2];
						// An activation name is the job name, a "|", then formatStr filled in,
						// e.g. "Backup|D at T"; jobRename depends on this split.
						formatArgs[0] = dateFormat.format(act_date);
						formatArgs[1] = timeFormat.format(act_date);
						SchedulerJobsContentInfoObject saobj =
						    new SchedulerJobsContentInfoObject(jobName + "|" + MessageFormat.format(formatStr, formatArgs),
										 NLS_BUNDLE,
										 abeansID,
										 oidset);
						saobj.setImageSet(imgSet.PersistID());
						saobj.setState(act.GetStatus());
						saobj.setInfo(jids[i],act.GetID());
						// The finished table becomes the holder's acts, paired with the job object
						// below.
						actconholder.InsertObject(ids[j], saobj);
					}

					// Save Job Object
					ConHolderObject co = new ConHolderObject();
					co.acts = actconholder;
					co.job = sjobj;
					conHolder.InsertObject(job.getIdentifier(), co);
				}
                                
                // Primaries are built from the unions only after the whole loop; an
                // InvalidObjectIDException anywhere in it is logged and skips them.
                jobPrimary = new TWGContentInfoObject("SchedMainTitle",NLS_BUNDLE,jbeansID,joboidset);
                jobPrimary.setAsPrimaryContentInfo(true); 
                actPrimary = new TWGContentInfoObject("SchedActivations",NLS_BUNDLE,abeansID,actoidset);
                actPrimary.setAsPrimaryContentInfo(true);                
            }
            catch(InvalidObjectIDException idx)
            {
                TWGRas.error(2048L, "SchedulerContextInfoObjectHandler.activateContentInfo: invalid object id", idx);
            }
        }
	}
    
	/**
	 * Update Content Info
	 * 
	 * @see com.syrerio.twg.engine.TWGContentInfoObjectHandler#updateContentInfo()
	 */
	public void updateContentInfo()
	{
	}
    
	/**
	 * Get Content Info
	 * 
	 * @param oid long
	 * 
	 * @see com.syrerio.twg.engine.TWGContentInfoObjectHandler#getContentInfo(long)
	 */
	public void getContentInfo(long oid)
	{
	}
    
	/**
	 * New TWGJob Created
	 * 
	 * @param job TWGJob
	 * 
	 * @see com.syrerio.twg.engine.TWGJobListener#jobCreate(TWGJob job)
	 */
	public void jobCreate(TWGJob job)
	{
		// Ignored until the first activation has run.
		if(neverRun) return;
		
		// Create Jobs & Activations Content Info Objects

        LongValueSet oidset = new LongValueSet();

        try
        {
            // Takes the same ids as activateContentInfo does for existing jobs.
            oidset.InsertSet(job.getManagedObjectIdentifiers());
            oidset.InsertSet(job.getFilterIdentifiers());
        
            long[] oids = oidset.GetValues();
            
            Integer count;
            LongValueSet newOids = new LongValueSet();
            
            // Update jobMonitor and primary associated objects
            for(int i=0; i<oids.length; i++)
            {
               // An id whose count starts at 1 is held by no other job object, so it is collected
               // in newOids; only these are unioned into the jobs primary, since counted ids are
               // already there.
               count = (Integer) jobMonitor.FindObject(oids[i]);
               if(count == null) 
               {
                   count = new Integer(1);
                   newOids.InsertValue(oids[i]);
            
               }
               else
                    count = new Integer(count.intValue()+1);
                jobMonitor.InsertObject(oids[i],count);
            }
            if(newOids.Length()!=0)
                jobPrimary.setAssociatedObjectIDs(LongValueSet.Union(jobPrimary.getAssociatedObjectIDs(),newOids));
            
            String jobName = getJobName(job);
            SchedulerJobsContentInfoObject sjobj =
            new SchedulerJobsContentInfoObject(jobName, NLS_BUNDLE, jbeansID, oidset);
            sjobj.setImageSet(imgSet.PersistID()); 
            sjobj.setState(200);
            // Same fixed state and activation id 0 as job objects built at activation.
            sjobj.setInfo(job.getIdentifier(),0);
            
            // Save Job Object
            ConHolderObject co = new ConHolderObject();
            // The new holder has an empty activation table, filled later by jobActivationCreate.
            co.job = sjobj;
            conHolder.InsertObject(job.getIdentifier(), co);
        }
        catch(Exception e)
        {
            // Any exception is logged and swallowed; counts updated before it are kept.
            TWGRas.error(2048L, "SchedulerContextInfoObjectHandler.jobCreate: error processing job "+job.getLabel(), e);
		}    	
	}
    
	/**
	 * TWGJob Delete
	 * 
	 * @param joid long
	 * 
	 * @see com.syrerio.twg.engine.TWGJobListener#jobDelete(long)
	 */
	public void jobDelete(long joid)
	{
		// Ignored until the first activation has run.
		if(neverRun) return;
		
		// The holder is removed first, so a repeated delete for the same id finds nothing and does
		// nothing.
		ConHolderObject co = (ConHolderObject) conHolder.RemoveObject(joid);
        if(co!=null)
        {
            // A holder without a job object is treated as holding no job ids.
            LongValueSet joboidSet = co.job != null ? co.job.getAssociatedObjectIDs() : new LongValueSet();
            LongValueSet primaryoidSet = jobPrimary.getAssociatedObjectIDs();
            // Only ids still in the jobs primary are decremented: an id at count 2 drops to 1 and
            // stays, while one at 1 leaves jobMonitor and the primary.
            LongValueSet intersect = LongValueSet.Intersect(joboidSet,primaryoidSet);
            LongValueSet deloidSet = new LongValueSet();
    
            long oids[] = intersect.GetValues();
            Integer count;
    
            for(int i=0; i<oids.length; i++)
           {
            	count = (Integer) jobMonitor.FindObject(oids[i]);
            	count = new Integer(count.intValue()-1);
                if(count.intValue()<1)
                {
                    deloidSet.InsertValue(oids[i]);
                    jobMonitor.RemoveObject(oids[i]);
                }
                else
                    jobMonitor.InsertObject(oids[i],count);
            }

            jobPrimary.setAssociatedObjectIDs(LongValueSet.Difference(primaryoidSet,deloidSet));
            
            // The job object is deleted only after its ids are read.
            if(co.job!=null) co.job.Delete();
            
            // Each activation object is then removed and deleted, with its ids decremented in
            // actMonitor the same way; deloidSet gathers across all activations and the primary is
            // updated once at the end.
            int ids[] = co.acts.GetAllKeys();
            // Switch to the activations primary ids
            primaryoidSet = actPrimary.getAssociatedObjectIDs();
            // Reset variables
            deloidSet = new LongValueSet();
    
            for (int j = 0; j < ids.length; j++)
            {                
                TWGContentInfoObject obj = (TWGContentInfoObject) co.acts.RemoveObject(ids[j]);
                LongValueSet actoidSet = obj.getAssociatedObjectIDs();
                intersect = LongValueSet.Intersect(actoidSet,primaryoidSet);
    
                oids = intersect.GetValues();
    
                for(int i=0; i<oids.length; i++)
                {
                  count = (Integer) actMonitor.FindObject(oids[i]);
                  count = new Integer(count.intValue()-1);
                    if(count.intValue()<1)
                    {
                        deloidSet.InsertValue(oids[i]);
                        actMonitor.RemoveObject(oids[i]);
                    }
                    else
                        actMonitor.InsertObject(oids[i],count);
                }
                obj.Delete();
    
            }
            actPrimary.setAssociatedObjectIDs(LongValueSet.Difference(primaryoidSet,deloidSet));
        }
	}

	/**
	 * TWGJob Rename
	 * 
	 * @param job TWGJob
	 * @param label String
	 * 
	 * @see com.syrerio.twg.engine.TWGJobListener#jobRename(TWGJob job, String label)
	 */
	public void jobRename(TWGJob job, String label)
	{
		// Ignored until the first activation has run.
		if(neverRun) return;
		
        ConHolderObject co = (ConHolderObject) conHolder.FindObject(job.getIdentifier());
        if(co!=null)
        {
            // The job object takes the label as given, even for jobs whose name came from a task
            // title.
            if(co.job!=null) co.job.setName(label);
            int ids[] = co.acts.GetAllKeys();
            
            for (int j = 0; j < ids.length; j++)
            {
                // Each activation name is parsed back into the job part and the date and time
                // part; the job part is swapped for the label and the name reformatted, and a name
                // that fails to parse is logged and left alone.
                MessageFormat mf = new MessageFormat("{0}|{1}");
                try
                {
                Object[] args = mf.parse(((SchedulerJobsContentInfoObject)co.acts.FindObject(ids[j])).getName());
                args[0] = label;
                ((SchedulerJobsContentInfoObject)co.acts.FindObject(ids[j])).setName(mf.format(args));
                }
                catch(Exception e)
                {
                    TWGRas.error(2048L, "SchedulerContextInfoObjectHandler.jobRename: error processing job "+job.getLabel(), e);
                }
            }
        }
	}

	/**
	 * Enable/Disable Job
	 * 
	 * @param job TWGJob
	 * @param flag boolean
	 * 
	 * @see com.syrerio.twg.engine.TWGJobListener#jobEnable(TWGJob job, boolean flag)
	 */
	public void jobEnable(TWGJob job, boolean flag)
	{
	}

	/**
	 * TWGJob TWGTask Delete
	 * 
	 * @param job TWGJob
	 * @param flag boolean
	 * 
	 * @see com.syrerio.twg.engine.TWGJobListener#jobTaskDelete(TWGJob job, boolean flag)
	 */
	public void jobTaskDelete(TWGJob job, boolean flag)
	{
	}

	/**
	 * New TWGJob Activation Created
	 * 
	 * @param jact TWGJobActivation
	 * 
	 * @see com.syrerio.twg.engine.TWGJobListener#jobActivationCreate(TWGJobActivation jact)
	 */
	public void jobActivationCreate(TWGJobActivation jact)
	{
		// Ignored until the first activation has run.
		if(neverRun) return;
		
		// Create Jobs & Activations Content Info Objects
		LongValueSet oidset = new LongValueSet();
        
        TWGJob job = jact.getJob();
        
        // A job with no holder, such as one never seen by jobCreate, gets a holder whose job
        // object stays null.
        ConHolderObject co = (ConHolderObject) conHolder.FindObject(job.getIdentifier());
        if(co==null)
        {
            co = new ConHolderObject();
            conHolder.InsertObject(job.getIdentifier(),co);
        }
        
        oidset.InsertSet(job.getManagedObjectIdentifiers());
        oidset.InsertSet(job.getFilterIdentifiers());

        // Handle case where subscribers ids have not been updated
        // From the activation immediately after job is created.
        if(oidset.Length()==0)
        {
            try
            {
                Thread.currentThread();
                Thread.sleep(2000);
            }
            catch(InterruptedException e)
            {
                // ignore
            }
            oidset.InsertArray(jact.GetMoids(), 0, jact.GetMoids().length);
        }
                
        long[] oids = oidset.GetValues();    
        
        Integer count;
        LongValueSet newOids = new LongValueSet();
        
        // Update actMonitor
        for(int j=0; j<oids.length; j++)
        {
            // Same counting as jobCreate, but in actMonitor; ids new to every activation are
            // unioned into the activations primary.
            count = (Integer) actMonitor.FindObject(oids[j]);
            if(count == null) 
            {
                count = new Integer(1);
                newOids.InsertValue(oids[j]);
            }
            else
                count = new Integer(count.intValue()+1);
            actMonitor.InsertObject(oids[j],count);
        }
        
        if(newOids.Length()!=0)
            actPrimary.setAssociatedObjectIDs(LongValueSet.Union(actPrimary.getAssociatedObjectIDs(),newOids));
        
        String jobName = getJobName(job);
        Date act_date = jact.GetDate();
        Object[] formatArgs = new Object[2];
        formatArgs[0] = dateFormat.format(act_date);
        formatArgs[1] = timeFormat.format(act_date);
        try
        {
            // The name is built the same way as at first activation, so jobRename can parse it.
            SchedulerJobsContentInfoObject saobj =
                new SchedulerJobsContentInfoObject(jobName + "|" + MessageFormat.format(formatStr, formatArgs),
                            NLS_BUNDLE,
                            abeansID,
                            oidset);
            saobj.setImageSet(imgSet.PersistID());
            saobj.setState(jact.GetStatus());
            saobj.setInfo(job.getIdentifier(),jact.GetID());
        
            // Keyed by activation id, which the update and delete callbacks use to find it.
            co.acts.InsertObject(jact.GetID(), saobj);
        }
        catch(Exception e)
        {
            // Any exception is logged; counts and the primary updated before it are kept.
            TWGRas.error(2048L, "SchedulerContextInfoObjectHandler.jobActivationCreate: error processing activation for job "+jact.getJob().getLabel(), e);
        }        
	}

	/**
	 * TWGJob Activation Updated
	 * 
	 * @param act TWGJobActivation
	 * @param status int
	 * 
	 * @see com.syrerio.twg.engine.TWGJobListener#jobActivationUpdate(TWGJobActivation act, int status)
	 */
	public void jobActivationUpdate(TWGJobActivation act, int status)
	{
		// Ignored until the first activation has run.
		if(neverRun) return;
        
        TWGJob job = act.getJob();
        
        ConHolderObject co = (ConHolderObject) conHolder.FindObject(job.getIdentifier());
        if(co!=null) 
        {
            SchedulerJobsContentInfoObject sjcio = (SchedulerJobsContentInfoObject ) co.acts.FindObject(act.GetID());
            if(sjcio!=null)
            {
                // The state is written only when it differs from the reported status.
                if(sjcio.getState() != status)
                {
                    sjcio.setState(status);
                }
            }
        }
	}

	/**
	 * TWGJob Activation Client Update
	 * 
	 * @param act TWGJobActivation
	 * @param moid long
	 * @param status int
	 * 
	 * @see com.syrerio.twg.engine.TWGJobListener#jobActivationClientUpdate(TWGJobActivation act, long moid, int status)
	 */
	public void jobActivationClientUpdate(TWGJobActivation act, long moid, int status)
	{
		// Ignored until the first activation has run.
		if(neverRun) return;
        TWGJob job = act.getJob();
        
        // Stays null when there is no holder or no object for this activation; the else branch
        // then finds nothing to update.
        LongValueSet currentOidSet = null;
        
        ConHolderObject co = (ConHolderObject) conHolder.FindObject(job.getIdentifier()); 
        if(co!=null)
        {
            SchedulerJobsContentInfoObject sjcio = (SchedulerJobsContentInfoObject ) co.acts.FindObject(act.GetID());
            if(sjcio!=null)
                currentOidSet = sjcio.getAssociatedObjectIDs();
        }
        // When the client moid is new to this activation, the object is replaced rather than
        // edited.
        if(currentOidSet != null && !currentOidSet.containsValue(moid))
        {
            TWGContentInfoObject obj = (TWGContentInfoObject) co.acts.RemoveObject(act.GetID());
            
            if(obj!=null)
            {
                // The old object is deleted, and the moid alone is counted once more; the other
                // ids keep their counts because the new object holds them again.
                obj.Delete();
                
                Integer count = (Integer) actMonitor.FindObject(moid);
                if(count == null) 
                    count = new Integer(1);
                else
                    count = new Integer(count.intValue()+1);
                actMonitor.InsertObject(moid,count);
                
                // The deleted object's id set is extended in place with the moid, unioned whole
                // into the primary, and handed to the new object.
                currentOidSet.InsertValue(moid);
                actPrimary.setAssociatedObjectIDs(LongValueSet.Union(actPrimary.getAssociatedObjectIDs(),currentOidSet));
                
                String jobName = getJobName(job);
                Date act_date = act.GetDate();
                Object[] formatArgs = new Object[2];
                formatArgs[0] = dateFormat.format(act_date);
                formatArgs[1] = timeFormat.format(act_date);
                try
                {
                    SchedulerJobsContentInfoObject saobj =
                    new SchedulerJobsContentInfoObject(jobName + "|" + MessageFormat.format(formatStr, formatArgs),
                                NLS_BUNDLE,
                                abeansID,
                                currentOidSet);
                    saobj.setImageSet(imgSet.PersistID());
                    saobj.setState(act.GetStatus());
                    saobj.setInfo(job.getIdentifier(),act.GetID());
                
                    // The rebuilt object keeps the same name format, status and info, and replaces
                    // the old one under the same activation id.
                    co.acts.InsertObject(act.GetID(), saobj);
                }
                catch(Exception e)
                {
                   TWGRas.error(2048L, "SchedulerContentInfoObjectHandler.jobActivationClientUpdate: error processing activation for job "+act.getJob().getLabel(), e);
                }
            }
        }
        else
        {
            // Otherwise the state is synced: it is compared with the status argument, and when
            // they differ the activation's current status is stored.
            if(co!=null)
            {
                SchedulerJobsContentInfoObject sjcio = (SchedulerJobsContentInfoObject ) co.acts.FindObject(act.GetID());
                if(sjcio!=null)
                {
                    if(sjcio.getState() != status)
                    {
                        sjcio.setState(act.GetStatus());
                    }
                }
            }
        }
	}

	/**
	 * Delete TWGJob Activation Model View
	 * 
	 * @param joid long
	 * @param jactoid int
	 * 
	 * @see com.syrerio.twg.engine.TWGJobListener#jobActivationDelete(long joid, int jactoid)
	 */
	public void jobActivationDelete(long joid, int jactoid)
	{
		// Ignored until the first activation has run.
		if(neverRun) return;
        ConHolderObject co = (ConHolderObject) conHolder.FindObject(joid);
        
        if (co != null)
        {
            // The object is removed first, so a repeated delete for the same activation does
            // nothing.
            TWGContentInfoObject obj = (TWGContentInfoObject) co.acts.RemoveObject(jactoid);
            if (obj != null)
            {
                LongValueSet actoidSet = obj.getAssociatedObjectIDs();
                LongValueSet primaryoidSet = actPrimary.getAssociatedObjectIDs();
                // Ids still in the activations primary are decremented: one at count 1 leaves
                // actMonitor and the primary, while one at 3 drops to 2 and stays.
                LongValueSet intersect = LongValueSet.Intersect(actoidSet,primaryoidSet);
                LongValueSet deloidSet = new LongValueSet();
        
                long oids[] = intersect.GetValues();
                Integer count;
        
                for(int i=0; i<oids.length; i++)
                {
                  count = (Integer) actMonitor.FindObject(oids[i]);
                  count = new Integer(count.intValue()-1);
                    if(count.intValue()<1)
                    {
                        deloidSet.InsertValue(oids[i]);
                        actMonitor.RemoveObject(oids[i]);
                    }
                    else
                        actMonitor.InsertObject(oids[i],count);
                }
                actPrimary.setAssociatedObjectIDs(LongValueSet.Difference(primaryoidSet,deloidSet));
        
                // The object is deleted only after its ids have been released.
                obj.Delete();	
            }
        }
	}
}
// end of class SchedulerContentInfoObjectHandler
