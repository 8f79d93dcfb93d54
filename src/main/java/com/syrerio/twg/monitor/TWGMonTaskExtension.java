/*
 * Extension hooks that register the monitor tasks and their view and status objects at startup.
 * InitClassInstances first registers the main monitor task from its properties resource, then,
 * only if that task ID exists, three child tasks, each created only when its ID is absent.
 * Creation failures are collected and reported as one TWGExtensionInitException after every
 * attempt. On success it rewrites persisted tasks that name the old server class to the new one,
 * then makes sure the content info bean and the monitor status group exist. The other hooks only
 * print a trace line.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGContentInfoBeans;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGManagedObjectStatusGroup;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

public class TWGMonTaskExtension extends TWGExtension implements TWGMonConstants {

    public TWGMonTaskExtension()
    {


        TWGOutput.println("TWGMonTaskExtension()");
    }

    public void InitClassRegistration() throws TWGExtensionInitException
    {
        TWGOutput.println("TWGMonTaskExtension.InitClassRegistration()");
    }

    public void InitClassInstances() throws TWGExtensionInitException
    {

        if(TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, "Entering TWGMonTaskExtension.InitClassInstances");
        TWGOutput.println("TWGMonTaskExtension.InitClassInstances()");
        // Set by any failed task creation below, so every registration is still attempted before
        // the single exception is thrown.
        boolean err = false;
        // Skipping IDs that already exist lets this run on each startup without creating the task
        // again.
        if(!TWGTask.isTaskID("Tivoli|TWGMonitors"))
            try
            {
                TWGOutput.println("Registering Main Monitor Task");
                if(TWGRas.isDebugEnabled(512L))
                    TWGRas.debug(512L, "TWGMonTaskExtension.InitClassInstances: Registering Main Monitor Task");
                // The new object is not kept; the check on the next if relies on building it
                // having made the task ID known.
                new TWGDefaultTask("com/syrerio/twg/monitor/TWGMonTask.properties");
            }
            catch(TWGTaskCreationException e)
            {
                // A failure is logged to trace and console and flagged in err; execution goes on
                // to the child tasks check.
                TWGRas.error(512L, "TWGMonTaskExtension.InitClassInstances: Error - Main task creation exception", e);
                TWGOutput.println("Task creation exception!!!");
                e.printStackTrace();
                err = true;
            } //catch
        // A second check rather than an else, because the main task may have been created just
        // above; if its creation failed, none of the child tasks are registered.
        if(TWGTask.isTaskID("Tivoli|TWGMonitors"))
        {
            TWGOutput.println("Registering Monitor Child Tasks");
            // Each child task has its own check and try block, so one failed creation does not
            // stop the others.
            if(!TWGTask.isTaskID("Tivoli|TWGMonThreshold"))
                try
                {
                    TWGOutput.println("Registering All Thresholds Monitor Child Task");
                    if(TWGRas.isDebugEnabled(512L))
                        TWGRas.debug(512L, "TWGMonTaskExtension.InitClassInstances: Registering All Thresholds Monitor Child Task");
                    new TWGDefaultTask("com/syrerio/twg/monitor/TWGMonThresholdTask.properties");
                }
                catch(TWGTaskCreationException e)
                {
                    TWGRas.error(512L, "TWGMonTaskExtension.InitClassInstances: Error - Threshold task creation exception", e);
                    TWGOutput.println("Task creation exception!!!");
                    e.printStackTrace();
                    err = true;
                } //catch
            // Same pattern as the threshold child task, for the recordings task resource.
            if(!TWGTask.isTaskID("Tivoli|TWGMonRecording"))
                try
                {
                    TWGOutput.println("Registering All Recordings Monitor Child Task");
                    if(TWGRas.isDebugEnabled(512L))
                        TWGRas.debug(512L, "TWGMonTaskExtension.InitClassInstances: Registering All Recordings Monitor Child Task");
                    new TWGDefaultTask("com/syrerio/twg/monitor/TWGMonRecordingTask.properties");
                }
                catch(TWGTaskCreationException e)
                {
                    TWGRas.error(512L, "TWGMonTaskExtension.InitClassInstances: Error - Recording task creation exception", e);
                    TWGOutput.println("Task creation exception!!!");
                    e.printStackTrace();
                    err = true;
                } //catch
            // Same pattern again for the import task, whose ID sits under the main task ID.
            if(!TWGTask.isTaskID("Tivoli|TWGMonitors|ImportThresholdPlan"))
                try
                {
                    TWGOutput.println("Registering Import Threshold Plan  Child Task");
                    if(TWGRas.isDebugEnabled(512L))
                        TWGRas.debug(512L, "TWGMonTaskExtension.InitClassInstances: Registering All Recordings Monitor Child Task");
                    new TWGDefaultTask("com/syrerio/twg/monitor/TWGMonImportTask.properties");
                }
                catch(TWGTaskCreationException e)
                {
                    TWGRas.error(512L, "TWGMonTaskExtension.InitClassInstances: Error - Import task creation exception", e);
                    TWGOutput.println("Task creation exception!!!");
                    e.printStackTrace();
                    err = true;
                } //catch
        } //if
        // Thrown only after all creations were tried; the server-name rewrite, content info bean
        // and status group steps below are then skipped.
        if(err)
            throw new TWGExtensionInitException("error creating TWGDefaultTask(s)");
        TWGOutput.println("TWGMonTaskExtension.InitClassInstances: Loop through tasks looking to change monitor server name to new value");
        if(TWGRas.isDebugEnabledH(512L))
            TWGRas.debugH(512L, "TWGMonTaskExtension.InitClassInstances: Loop through tasks looking to change monitor server name to new value");
        // Any task whose stored server name equals oldClassName exactly is switched to
        // newClassName.
        String oldClassName = "com.syrerio.twg.monitor.TWGMonMain";
        String newClassName = "com.syrerio.twg.monitor.TWGMonServer";
        // Walks all TWGTask objects; the do/while(true) loop below works as a while over
        // hasMoreElements and leaves only through the break.
        Enumeration e = TWGTask.AllObjects(TWGTask.class);
        do
        {
            if(!e.hasMoreElements())
                break;
            TWGTask tempObj = (TWGTask)e.nextElement();
            String servName = tempObj.getServerName();
            // Tasks with a null server name are passed over with no log line; only non-null,
            // non-matching names reach the skip message.
            if(servName != null)
                if(servName.equals(oldClassName))
                {
                    // The name is changed in memory before save, so if save fails the change is
                    // logged as an error but still holds for this run and the loop continues.
                    tempObj.setServerName(newClassName);
                    try
                    {
                        tempObj.save();
                    }
                    catch(TWGPersistentObjectSaveException pose)
                    {
                        TWGRas.error(512L, "TWGMonTaskExtension.InitClassInstances: exception caught ", pose);
                    } //catch
                    TWGOutput.println("TWGMonTaskExtension.InitClassInstances: changing monitor server class name");
                    if(TWGRas.isDebugEnabledH(512L))
                        TWGRas.debugH(512L, "TWGMonTaskExtension.InitClassInstances: changing monitor server class name");
                } //if
                else
                {
                    TWGOutput.println((new StringBuffer()).append("TWGMonTaskExtension.InitClassInstances: skiping task with server name ").append(servName).toString());
                    if(TWGRas.isDebugEnabledH(512L))
                        TWGRas.debugH(512L, (new StringBuffer()).append("TWGMonTaskExtension.InitClassInstances: skiping task with server name ").append(servName).toString());
                }
        } while(true);
        // Runs only once task registration has fully succeeded, since the throw above ends the
        // method first.
        makeContentInfoBean();
        initializeStatusGroup();

        if(TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonTaskExtension.InitClassInstances");
    }


    //---------------------------------------------------------------------
    // Used to make a view for monitors
    //---------------------------------------------------------------------
    private void
    makeContentInfoBean()
    {
        TWGOutput.println("TWGMonTaskExtension.InitClassInstances: Begin creating Task View Content Info Bean");

        // The bean is looked up by this ID first, so it is created only when none exists yet.
        String uid = "com.syrerio.twg.monitor.contentinfo";
        TWGContentInfoBeans cib = TWGContentInfoBeans.getContentInfoBeans(uid);
        if (cib == null)  {
            try {
                // A save failure while creating the bean is printed and swallowed; startup is not
                // stopped by it.
                cib = new TWGContentInfoBeans(uid, 100,
                    "com.syrerio.twg.monitor.TWGMonitorResources",
                    "TaskAssocView.menu",
                    "com.syrerio.twg.monitor.ContentInfoAdapter",
                    "com.syrerio.twg.monitor.TaskViewMgr");
            }
            catch (TWGPersistentObjectSaveException e) {
                TWGOutput.println("Error creating and saving monitor content info bean: " + e);
            }
        }

        TWGOutput.println("TWGMonTaskExtension.InitClassInstances: Task View Content Info Bean code block completed.");
    }

    
 
	
	/**
	 * Creates the monitor status group once, with a single alertStatus definition tied to the main
	 * monitor task and its AlertConsoleTask.
	 */
	private void initializeStatusGroup() {
        TWGManagedObjectStatusGroup group = TWGManagedObjectStatusGroup.findStatusGroup("Monitor.status");
        // An existing group is left as is, including its status definitions, so nothing below runs
        // on later startups.
        if (group != null) {
            return;
        }
        String[] images = {
        	"/com/syrerio/twg/monitor/images/thrshe16.gif",
        	"/com/syrerio/twg/monitor/images/thrshs32.gif"
        };
        try {
            group = new TWGManagedObjectStatusGroup ("Monitor.status",
                          new TWGNLSString("statusGroup.label",
                                           "com.syrerio.twg.monitor.TWGMonitorResources"),
                          new TWGNLSString("statusGroup.hover",
                                           "com.syrerio.twg.monitor.TWGMonitorResources"),
                          null);
            // The image set is looked up by the two image paths; if it has no resource bundle, it
            // is given the monitor bundle and saved before it is attached to the status
            // definition.
            TWGImageSet imgset = TWGImageSet.FindImageSet(images, "com.syrerio.twg.monitor.TWGMonitorResources");
            String rb = imgset.getResourceBundle();
			if (rb == null) {
				imgset.setResourceBundle("com.syrerio.twg.monitor.TWGMonitorResources");
				imgset.save();
			}
            // The definition's label and hover text are resource keys in the same monitor bundle;
            // the task ID and AlertConsoleTask name tie the status to that task.
            group.addStatusDefinition("alertStatus",
                          new TWGNLSString("alertStatus.label",
                          		  "com.syrerio.twg.monitor.TWGMonitorResources"),
                          new TWGNLSString("alertStatus.hover",
                          		  "com.syrerio.twg.monitor.TWGMonitorResources"),
                          2,
                          "Tivoli|TWGMonitors",
                          "AlertConsoleTask",
                          imgset);
            // Saved only after the definition is added; an exception from any earlier step in this
            // block skips this save.
            group.save();
        }
        catch (TWGPersistentObjectSaveException e) {
            // Both exception types are only printed; InitClassInstances still completes without
            // throwing.
            TWGOutput.println("Error creating monitor status group" + e);
        }
        catch (DuplicateObjectIDException e) {
            TWGOutput.println("Error creating monitor status group" + e);
        }

    }

    /**
     * Prints a trace line and returns; as written it raises no exception.
     */
    public void InitCompletion() throws TWGExtensionInitException
    {


        TWGOutput.println("TWGMonTaskExtension.InitCompletion()");
        boolean err = false;
        if(err)
            throw new TWGExtensionInitException();
        else
            return;
    }

    /**
     * Prints a trace line and returns without throwing.
     */
    public void TermBegin() throws TWGExtensionTermException
    {


        TWGOutput.println("TWGMonTaskExtension.TermBegin()");
        boolean err = false;
        if(err)
            throw new TWGExtensionTermException();
        else
            return;
    }

    /**
     * Prints a trace line and returns without throwing.
     */
    public void TermComplete() throws TWGExtensionTermException
    {


        TWGOutput.println("TWGMonTaskExtension.TermComplete()");
        boolean err = false;
        if(err)
            throw new TWGExtensionTermException();
        else
            return;
    }
}
