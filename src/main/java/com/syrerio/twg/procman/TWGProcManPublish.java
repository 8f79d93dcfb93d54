/*
 * Publishes, when run, the monitor event types for each process that the Mon-Proc task's subtasks
 * watch, so that start, stop and fail-to-start events for those processes are known to the event
 * router. run walks all task objects, keeps the children of the Mon-Proc task, decodes each
 * child's task data into ProcMonPacket entries and passes each packet to publish, which enqueues
 * three event types per process. The other TWGTaskServer callbacks only trace. The qualifier paths
 * built here match the programmatic paths ProcMonThreshold builds for its thresholds, so published
 * events and created thresholds refer to the same monitor attributes.
 */
package com.syrerio.twg.procman;

import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.engine.BaseOEMProductInfo;
import com.syrerio.twg.engine.TWGEventRouter;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Locale;

/**
 * Task server that publishes the event types of the Mon-Proc
 * process monitors.
 */
public class
    TWGProcManPublish 
    implements TWGTaskServer
{
    /**
     * The publish version number.
     */
    private static final int PUBLISH_VERSION = 1;

    /**
     * The class name of tasks that are associated with the Mon-Proc task.
     */
    private static final String TASK_CLASS_NAME = "com.syrerio.twg.engine.TWGTask";

    /**
     * The task identifier of the Mon-Proc task that we are publishing events
     * for.
     */
    private static final String TASK_IDENTIFIER = "Tivoli|ProcMan|Mon";


    /**
     * Simple constructor.
     */
    public
    TWGProcManPublish()
    {
        TWGRas.entryExit(32L,
                         "TWGProcManPublish.TWGProcManPublish");
    }

    /**
     * Finalize method
     */
    public void
    finalize()
    throws Throwable
    {
        // Only traces; nothing is released here.
        TWGRas.entryExit(32L,
                         "TWGProcManPublish.finalize");
        return;
    }


    //
    // TWGTaskServer interface methods
    //
    
    /**
     * Called when the server is activated.
     */
    public boolean
    serverActivate(TWGTask task)
    {
        TWGRas.entryExit(32L,
                         "TWGProcManPublish.serverActivate");
        // Always reports success, because this server has no state to prepare.
        return true;
    }


    /**
     * Called when this task was activated.
     * <p>
     * Publishes the event types of every Mon-Proc subtask.
     */
    public void 
    run()
    {
        TWGRas.entry(32L,
                     "TWGProcManPublish.run");
        try {
            // Loading the engine task class by name lets AllObjects enumerate every task instance;
            // the outer catch handles only the ClassNotFoundException from this lookup.
            Enumeration objects =
                TWGObject.AllObjects(Class.forName(TASK_CLASS_NAME));

            while (objects.hasMoreElements()) {
                TWGTask task = (TWGTask)objects.nextElement();
                TWGTask parentTask = task.getParent();
                
                // Only direct children of the Mon-Proc task carry packet data; the Mon-Proc task
                // itself and unrelated tasks are skipped, and a task with no parent is passed
                // over.
                if ((parentTask != null) &&
                    (parentTask.getID().equals(TASK_IDENTIFIER)))
                {
                    // A task with no data publishes nothing.
                    byte[] task_data = task.getTaskData();

                    // publish the data from this task instance
                    if (task_data != null) {
                        try {
                            IntelByteBuffer iBuff = new IntelByteBuffer(task_data);
                            // Task data layout: a version ULONG that is read only to move past it,
                            // a packet count ULONG, then that many packets read one after another
                            // from the same buffer; for example, a count of 2 gives two
                            // ProcMonPacket reads, each starting where the previous one ended.
                            iBuff.ReadULONG(); // version
                            long packetCount = iBuff.ReadULONG();
                            for (long i = 0; i < packetCount; i++)
                            {
                                ProcMonPacket packet = new ProcMonPacket(iBuff);
                                publish(packet);
                            }
                        }
                        catch (IndexOutOfBoundsException ioobe) {
                            // Truncated data stops this task's loop; packets decoded before the
                            // error were already published, and the raw bytes are logged as text.
                            TWGRas.error(32L,
                                         "TWGProcManPublish.run Invalid ProcMonPacket task data: " + IntelByteBuffer.BytesToString(task_data, 0, task_data.length),
                                         ioobe);
                        }
                    }
                }
            }
        }
        catch(ClassNotFoundException exception) {
            // A missing task class ends run before any task is examined.
            TWGRas.error(32L,
                         "TWGProcManPublish.run: exception!",
                         exception);
        }
        TWGRas.exit(32L,
                    "TWGProcManPublish.run");
        return;
    }

    //
    // Private methods that actually do the publishing
    //

    /**
     * Called to publish the data from a ProcMonPacket.
     *
     * @param packet the publish packet to publish
     */
    private void 
    publish(ProcMonPacket packet)
    {
        TWGRas.entry(32L,
                     "TWGProcManPublish.publish");

        // normalize the process name
        String executable = packet.getExecutable();
        // The normalized name is uppercased in the qualifiers, like the threshold paths in
        // ProcMonThreshold, and kept unchanged as the last attribute name.
        String processName = ProcMonAPI.normalizeProcessName(executable);
        TWGRas.debug(32L, 
                     "TWGProcManPublish.publish: " +
                     "process name = \"" + processName + "\"");

        // Each of the three event types is built in its own try, so a TWGPublishException for one
        // does not stop the other two from being enqueued.
        try {
            // The fourth qualifier selects the event: 0000002304 goes with PMAlertSTART here and
            // with the start threshold in ProcMonThreshold.
            String qualifiers[] = { "Director Agent",
                                    "MONPROC",
                                    "1093223018",
                                    "0000002304",
                                    processName.toUpperCase() };
            // attributeNames runs parallel to qualifiers, one name per level; the first is the
            // localized product path text and the last is the process name.
            String attributeNames[] = {
                BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                 TWGProcManServer.getBundleString("PMMonAttrPath"),
                                                 1),
                "PMDllCooked",
                "PMIndepName",
                "PMAlertSTART",
                processName
            };
            
            TWGPublishEventType publish = 
                new TWGPublishEventType("Director",
                                        qualifiers,
                                        PUBLISH_VERSION,
                                        attributeNames,
                                        "com.syrerio.twg.procman.ProcManResources",
                                        17);

            // Passes the event type to the router's publish queue.
            TWGEventRouter.enqueuePublish(publish);
        }
        catch (TWGPublishException exception) {
            TWGRas.error(32L,
                         "TWGProcManPublish.publish: exception!",
                         exception);
        }

        try {
            // Same layout as the start event, with the stop code and PMAlertSTOP.
            String qualifiers[] = { "Director Agent",
                                    "MONPROC",
                                    "1093223018",
                                    "0000002305",
                                    processName.toUpperCase() };
            String attributeNames[] = {
                BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                 TWGProcManServer.getBundleString("PMMonAttrPath"),
                                                 1),
                "PMDllCooked",
                "PMIndepName",
                "PMAlertSTOP",
                processName
            };
            
            TWGPublishEventType publish = 
                new TWGPublishEventType("Director",
                                        qualifiers,
                                        PUBLISH_VERSION,
                                        attributeNames,
                                        "com.syrerio.twg.procman.ProcManResources",
                                        17);

            TWGEventRouter.enqueuePublish(publish);
        }
        catch (TWGPublishException exception) {
            TWGRas.error(32L,
                         "TWGProcManPublish.publish: exception!",
                         exception);
        }

        try {
            // Same layout again, with the fail-to-start code and PMAlertFAIL.
            String qualifiers[] = { "Director Agent",
                                    "MONPROC",
                                    "1093223018",
                                    "0000002306",
                                    processName.toUpperCase() };

            String attributeNames[] = {
                BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                 TWGProcManServer.getBundleString("PMMonAttrPath"),
                                                 1),
                "PMDllCooked",
                "PMIndepName",
                "PMAlertFAIL",
                processName
            };
            
            TWGPublishEventType publish = 
                new TWGPublishEventType("Director",
                                        qualifiers,
                                        PUBLISH_VERSION,
                                        attributeNames,
                                        "com.syrerio.twg.procman.ProcManResources",
                                        17);

            TWGEventRouter.enqueuePublish(publish);
        }
        catch (TWGPublishException exception) {
            TWGRas.error(32L,
                         "TWGProcManPublish.publish: exception!",
                         exception);
        }
        TWGRas.exit(32L,
                    "TWGProcManPublish.publish");
    }





    /**
     * Called when the server is deactivated.
     */
    public void
    serverDeactivate()
    {
        // Nothing to release on deactivation.
        TWGRas.entryExit(32L,
                         "TWGProcManPublish.serverDeactivate");
        return;
    }


    /**
     * Called when a subtask is activated.
     */
    public int
    subtaskActivate(TWGTaskActivation activation)
    {
        TWGRas.entryExit(32L,
                         "TWGProcManPublish.subtaskActivate");
        // Subtask activation does no work and always returns 0.
        return 0;
    }


    /**
     * Called when a subtask is deactivated.
     *
     * @param act
     */
    public void
    subtaskDeactivate(TWGTaskActivation act)
    {
        TWGRas.entryExit(32L,
                         "TWGProcManPublish.subtaskDeactivate");
        return;
    }
}
