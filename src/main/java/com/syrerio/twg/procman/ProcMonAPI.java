package com.syrerio.twg.procman;

import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.engine.BaseOEMProductInfo;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGEventRouter;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonAttributePath;
import com.syrerio.twg.monitor.TWGMonCmd;
import com.syrerio.twg.monitor.TWGMonCmdIndepCmd;
import com.syrerio.twg.monitor.TWGMonIndepCmd;
import com.syrerio.twg.monitor.TWGMonRC;

import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Set;

public class ProcMonAPI {

    /**
     * Access to the system is denied, so we cannot configure anything
     * on this machine.
     */
    public static final int ACCESS_DENIED = -10;

    /**
     * Sending the process monitor configuration to the system failed.
     */
    public static final int APPLY_FAILED = -9;

    /**
     * system is not a native managed object, so we cannot configure anything
     * on this machine.
     */
    public static final int SYS_TYPE_INVALID = -8;

    /**
     * system addressed not found, so we can't configure it.
     */
    public static final int SYS_NOT_FOUND = -7;

    /**
     * The task has no task data
     */
    public static final int NO_DATA = -6;

    /**
     * The task being applied is not of type ProcMon
     */
    public static final int NOT_PROCMON_TASK = -5;

    /**
     * TaskID is null or cannot be retrieved
     */
    public static final int INVAILID_TASKID = -4;

    /**
     * A resource required was not retrievable/correctly formatted
     */
    public static final int RESOURCE_ERROR = -3;

    /**
     * Could not create task
     */
    public static final int TASK_CREATION_FAILED = -2;

    /**
     * Problems with resource bundle resources (*.properties)
     */
    public static final int MISSING_RESOURCES = -1;

    /**
     * Success
     */
    public static final int SUCCESS = 0;

    /**
     * Publish version
     */
    public static final int PUBLISH_VERSION = 1;

    /**
     * Creates the process monitor and sets its thresholds.
     * 
     * @param processName
     *            The process to monitor for down or fail to start
     * @param moids
     *            The endpoints to set the threshold on
     * @param sn
     *            The service node to use to add the monitor
     * @param start
     *            TRUE to monitor for alert START
     * @param stop
     *            TRUE to monitor for alert STOP
     * @param failToStart
     *            TRUE to monitor for alert FAIL
     * @param timeOut
     *            the timeout period allowed before alerting
     */
    public static void createProcessMonitorAndThresholds(String processName,
            LongValueSet moids, ServiceNode sn, boolean start, boolean stop,
            boolean failToStart, int timeOut) {
        addCreateProcessMonitorAndThresholds(processName, moids, sn, start,
                stop, failToStart, timeOut, 275);
    }

    /**
     * Adds the process to an existing monitor and sets its thresholds.
     * 
     * @param processName
     *            The process to monitor for down or fail to start
     * @param moids
     *            The endpoints to set the threshold on
     * @param sn
     *            The service node to use to add the monitor
     * @param start
     *            TRUE to monitor for alert START
     * @param stop
     *            TRUE to monitor for alert STOP
     * @param failToStart
     *            TRUE to monitor for alert FAIL
     * @param timeOut
     *            the timeout period allowed before alerting
     */
    public static void addProcessMonitorAndThresholds(String processName,
            LongValueSet moids, ServiceNode sn, boolean start, boolean stop,
            boolean failToStart, int timeOut) {
        addCreateProcessMonitorAndThresholds(processName, moids, sn, start,
                stop, failToStart, timeOut, 258);
    }

    /**
     * Shared body of the create and add entry points: packs one ProcMonPacket, sends it to the
     * monitor server for every moid, then sets that packet's thresholds on each moid. An empty
     * moid set or a publishType other than 275 or 258 returns without sending anything.
     */
    public static void addCreateProcessMonitorAndThresholds(
            String processName, LongValueSet moids, ServiceNode sn,
            boolean start, boolean stop, boolean failToStart, int timeOut,
            int publishType) {
        if (TWGRas.isDebugEnabled(32L)) {
            TWGRas.entry(32L,
                    "ProcMonAPI.addCreateProcessMonitorAndThrehsolds Enter");
        }
        if (moids.Length() == 0) {
            if (TWGRas.isDebugEnabled(32L)) {
                TWGRas.debug(32L,
                        "--- moids.Length == 0, return");
            }
            return;
        }
        if (publishType != 275
                && publishType != 258) {
            TWGRas.error(32L, "ProcMonAPI."
                    + "addCreateProcessMonitorAndThrehsolds: "
                    + "called with an invalid addType");
            return;
        }
        if (TWGRas.isDebugEnabled(32L)) {
            TWGRas.debug(32L,
                    "--- We have moids!, # = " + moids.Length());
        }
        // now lets normalize the case of the process (NT)
        processName = processName.toUpperCase();
        ProcMonPacket proMonPacket = new ProcMonPacket();
        proMonPacket.setExecutable(processName);
        proMonPacket.setStartAlert(start);
        proMonPacket.setStopAlert(stop);
        proMonPacket.setFailAlert(failToStart);
        proMonPacket.setTimeout(timeOut);
        proMonPacket.setNewAgentAlert(true);
        IntelByteBuffer tmpBuf = null;
        // Type 275 carries a ULONG type, a ULONG packet count of 1 and then the packet, 8 + size
        // bytes; type 258 carries only the type and the packet, 4 + size bytes. The buffer is
        // sized exactly, so any header change must change the size too.
        if (publishType == 275) {
            // only 1 packet.
            tmpBuf = new IntelByteBuffer(8 + proMonPacket.getSize());
            tmpBuf.WriteULONG(publishType);
            tmpBuf.WriteULONG(1L);
        } else if (publishType == 258) {
            tmpBuf = new IntelByteBuffer(4 + proMonPacket.getSize());
            tmpBuf.WriteULONG(publishType);
        }
        proMonPacket.pack(tmpBuf);
        //
        // Now send the data to the monitor server so that the
        // monitor is actually setup
        //
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas
                    .debug(
                            32L,
                            "ProcMonAPI.addCreateProcessMonitorAndThresholds() - moids = "
                                    + moids.toString());
        }
        //
        // OK, gotta make a TWGMonIndepCmd cmd packet so that we can set the
        // run time data so that the thresholds can be setup for the monitor
        // that we just set/created using the monitor command.
        TWGMonIndepCmd twgMonIndepCmd = new TWGMonIndepCmd();
        twgMonIndepCmd.setDataArray(tmpBuf.GetBuffer());
        TWGMonAttributePath tempPath = new TWGMonAttributePath();
        tempPath.addLevelToPath("Director Agent");
        tempPath.addLevelToPath("MONPROC");
        // The same three-level path is used by the apply and delete commands and as the event
        // qualifiers, so all of them must change together.
        tempPath.addLevelToPath("1093223018");
        twgMonIndepCmd.setProgramaticPath(tempPath);
        // now the the TWGMonIndep cmd has been set up, we create a
        // TWGMonCmdIndepCmd.
        TWGMonCmdIndepCmd monCmdIndCmd = new TWGMonCmdIndepCmd();
        monCmdIndCmd.setCommand(twgMonIndepCmd);
        monCmdIndCmd.setTargetMoidSet(moids);
        //
        // Get the command object
        // Set the destination address and send the command
        Command cmd = new Command(18L);
        cmd.SetDestinationAddress("TWGMon");
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas
                    .debug(
                            32L,
                            "ProcMonAPI.addCreateProcessMonitorAndThresholds() - Sending cmd to moniotr server to add monitors");
        }
        try {
            cmd.AddObjectAsInputParm(monCmdIndCmd);
            // The caller's ServiceNode is left open on purpose; on any send exception the method
            // returns before any thresholds are set.
            sn.SendCommand(cmd);
            // do not close, allow reuse outside of method
        } catch (NotSerializableException ex) {
            TWGRas
                    .error(
                            32L,
                            "ProcMonAPI.addCreateProcessMonitorAndThresholds() - Error, NotSerializableException",
                            ex);
            return;
        } catch (ServiceNodeClosedException ex) {
            TWGRas
                    .error(
                            32L,
                            "ProcMonAPI.addCreateProcessMonitorAndThresholds() - Error, ServiceNodeClosedException",
                            ex);
            return;
        } catch (ServiceNodeException ex) {
            TWGRas
                    .error(
                            32L,
                            "ProcMonAPI.addCreateProcessMonitorAndThresholds() - Error, ServiceNodeException",
                            ex);
            return;
        } catch (InterruptedException ex) {
            TWGRas
                    .error(
                            32L,
                            "ProcMonAPI.addCreateProcessMonitorAndThresholds() - Error, InterruptedException",
                            ex);
            return;
        }
        // The return code is only traced; thresholds are set even when the command reports a
        // failure.
        long rc = cmd.ReturnCode();
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas
                    .debug(
                            32L,
                            "ProcMonAPI.addCreateProcessMonitorAndThresholds() - cmd complete, rc = "
                                    + rc);
        }
        // setup the thresholds
        ProcMonThreshold threshold = new ProcMonThreshold();
        for (int i = 0; i < moids.Length(); i++) {
            long moid = moids.GetValue(i);
            if (TWGRas.isTracePROCESS_MGR) {
                TWGRas.debug(32L,
                            "ProcMonAPI.addCreateProcessMonitorAndThresholds() - setting threshold for moid = "
                                    + moid);
            }
            threshold.setMoid(moid);
            threshold.setThresholds(proMonPacket);
        }
        threshold.shutdown();
        if (TWGRas.isDebugEnabled(32L)) {
            TWGRas.exit(32L,
                        "ProcMonAPI.addCreateProcessMonitorAndThrehsolds Exit");
        }
    }

    /**
     * Creates a Task to apply process monitors to endpoints/servers.
     * 
     * @param taskName
     *            The name of the task
     * @param pkts
     *            The data that details what processes to monitor.
     * @return One of the types in this interface.
     */
    public static int createProcessMonitorTask(String taskName,
            ProcMonPacket[] pkts) {
        // get the properties file for the task
        Properties prop = new Properties();
        TWGTask newTask;
        
        try {
            InputStream is = TWGEnvironment
                    .getResourceAsStream("com/syrerio/twg/procman/DynaTask.properties");
            prop.load(is);
        } catch (IOException e) {
            TWGRas.error(32L,
                    "ProcMonAPI.createProcessMonitorTask() ", e);
            return RESOURCE_ERROR;
        }
        String[] args = new String[1];
        args[0] = taskName;
        String title = prop.getProperty("Title");
        // The Title property is a MessageFormat pattern whose {0} becomes the task name.
        title = MessageFormat.format(title, args);
        prop.put("Title", title);
        // TaskID gets {0} replaced by "ProcMon" plus the current millisecond time, so two tasks
        // made within the same millisecond get the same ID.
        args[0] = new StringBuffer("ProcMon").append(String.valueOf(System
                .currentTimeMillis())).toString();
        title = prop.getProperty("TaskID");
        title = MessageFormat.format(title, args);
        prop.put("TaskID", title);
        // getAllProcessMonitorTasks finds tasks by this parent ID, so the two must stay equal.
        prop.put("ParentTaskID", "Tivoli|ProcMan|Mon");

        try {
            newTask = new TWGDefaultTask(prop,
                    "com.syrerio.twg.procman.TWGProcManExtension");
        } catch (TWGTaskCreationException e) {
            TWGRas.error(32L,
                    "ProcMonAPI.createProcessMonitorTask() ", e);
            return TASK_CREATION_FAILED;
        } catch (MissingResourceException e) {
            TWGRas.error(32L,
                    "ProcMonAPI.createProcessMonitorTask() ", e);
            return MISSING_RESOURCES;
        }
        // Set up your task data
        IntelByteBuffer buf = new IntelByteBuffer(8);
        buf.WriteULONG(274L);
        // The count is the number of non-null entries, since null entries pack nothing;
        // applyProcessMonitorTask reads that many packets back.
        int pktCount = 0;
        for (int i = 0; i < pkts.length; i++) {
            if (pkts[i] != null)
                pktCount++;
        }
        buf.WriteULONG(pktCount);
        for (int i = 0; i < pkts.length; i++) {
            if (pkts[i] == null)
                continue;
            // The buffer starts at 8 bytes for the header and grows by each packet's size just
            // before packing it.
            buf.ResizeBuffer(buf.GetBuffer().length + pkts[i].getSize());
            pkts[i].pack(buf);
        }
        try {
            newTask.setTaskData(buf.GetBuffer());
            newTask.save();
        } catch (TWGPersistentObjectSaveException e) {
            TWGRas.error(32L,
                    "ProcMonAPI.createProcessMonitorTask() ", e);
            return TASK_CREATION_FAILED;
        }
        for (int i = 0; i < pkts.length; i++) {
            if (pkts[i] == null)
                continue;
            publishProcessMonitorEvent(pkts[i].getExecutable());
        }
        
        return SUCCESS;
    }

    /**
     * Publishes the start, stop and fail-to-start events for a monitored
     * process.
     * 
     * @param executable
     *            The process to be monitored
     */
    public static void publishProcessMonitorEvent(String executable) {
        String normalizedPN = normalizeProcessName(executable);
        try {
            String[] qualifiers = new String[5];
            qualifiers[0] = "Director Agent";
            qualifiers[1] = "MONPROC";
            qualifiers[2] = "1093223018";
            // Qualifier 3 selects the alert kind: 2304 start, 2305 stop, 2306 fail-to-start; the
            // replacements key PMAlertSTART, PMAlertSTOP and PMAlertFAIL to match.
            qualifiers[3] = "0000002304";
            // The qualifier uses the upper-cased name while replacement 4 keeps the normalized
            // case.
            qualifiers[4] = normalizedPN.toUpperCase();
            String[] replacements = new String[5];
            replacements[0] = BaseOEMProductInfo.formatMessage(Locale
                    .getDefault(), TWGProcManServer.getBundleString("PMMonAttrPath"),
                    1);
            replacements[1] = "PMDllCooked";
            replacements[2] = "PMIndepName";
            replacements[3] = "PMAlertSTART";
            replacements[4] = normalizedPN;
            TWGPublishEventType event = new TWGPublishEventType(
                    "Director", qualifiers, 1,
                    replacements, "com.syrerio.twg.procman.ProcManResources", 0x11);
            TWGEventRouter.enqueuePublish(event);
        } catch (TWGPublishException e) {
            TWGRas.error(32L,
                    "ProcMonAPI.ppublishProcessMonitorEvent() ", e);
        }
        // publish stop message
        try {
            String[] qualifiers = new String[5];
            qualifiers[0] = "Director Agent";
            qualifiers[1] = "MONPROC";
            qualifiers[2] = "1093223018";
            qualifiers[3] = "0000002305";
            qualifiers[4] = normalizedPN.toUpperCase();
            String[] replacements = new String[5];
            replacements[0] = BaseOEMProductInfo.formatMessage(Locale
                    .getDefault(), TWGProcManServer.getBundleString("PMMonAttrPath"),
                    1);
            replacements[1] = "PMDllCooked";
            replacements[2] = "PMIndepName";
            replacements[3] = "PMAlertSTOP";
            replacements[4] = normalizedPN;
            TWGPublishEventType event = new TWGPublishEventType(
                    "Director", qualifiers, 1,
                    replacements, "com.syrerio.twg.procman.ProcManResources", 0x11);
            TWGEventRouter.enqueuePublish(event);
        } catch (TWGPublishException e) {
            TWGRas.error(32L,
                    "ProcMonAPI.publishProcessMonitorEvent() ", e);
        }
        // publish fail-to-start message
        try {
            String[] qualifiers = new String[5];
            qualifiers[0] = "Director Agent";
            qualifiers[1] = "MONPROC";
            qualifiers[2] = "1093223018";
            qualifiers[3] = "0000002306";
            qualifiers[4] = normalizedPN.toUpperCase();
            String[] replacements = new String[5];
            replacements[0] = BaseOEMProductInfo.formatMessage(Locale
                    .getDefault(), TWGProcManServer.getBundleString("PMMonAttrPath"),
                    1);
            replacements[1] = "PMDllCooked";
            replacements[2] = "PMIndepName";
            replacements[3] = "PMAlertFAIL";
            replacements[4] = normalizedPN;
            TWGPublishEventType event = new TWGPublishEventType(
                    "Director", qualifiers, 1,
                    replacements, "com.syrerio.twg.procman.ProcManResources", 0x11);
            TWGEventRouter.enqueuePublish(event);
        } catch (TWGPublishException e) {
            TWGRas.error(32L,
                    "ProcMonAPI.publishProcessMonitorEvent() ", e);
        }
    }

    /**
     * applyProcessMonitorTask sends the task's process monitor data to the
     * given systems and sets the thresholds of its ProcMonPackets on them.
     * 
     * @param toid
     *            The process monitor task to apply
     * @param moids
     *            The systems to modify
     * @return A list of same size as moids, with values matching the interface
     */
    public static int[] applyProcessMonitorTask(long toid, long[] moids) {
        int[] rtn = new int[moids.length];

        // make sure we have a task
        TWGTask taskObj = TWGTask.getTask(toid);
        if (taskObj == null) {
            Arrays.fill(rtn, INVAILID_TASKID);
            return rtn;
        }

        // make sure it is PM task
        if (!taskObj.getID().startsWith("PMMON_")) {
            Arrays.fill(rtn, NOT_PROCMON_TASK);
            return rtn;
        }

        byte[] dataBuf = taskObj.getTaskData();
        if (dataBuf == null) {
            Arrays.fill(rtn, NO_DATA);
            return rtn;
        }
        // make independent command packet to send to the monitor server.
        // This will need to be sent to each endpoint.
        TWGMonIndepCmd twgMonIndepCmd = new TWGMonIndepCmd();
        twgMonIndepCmd.setDataArray(dataBuf);
        TWGMonAttributePath tempPath = new TWGMonAttributePath();
        tempPath.addLevelToPath("Director Agent");
        tempPath.addLevelToPath("MONPROC");
        tempPath.addLevelToPath("1093223018");
        twgMonIndepCmd.setProgramaticPath(tempPath);
        TWGMonCmdIndepCmd twgCmd = new TWGMonCmdIndepCmd();
        twgCmd.setCommand(twgMonIndepCmd);
        // send to each system moid
        LongValueSet clientList = new LongValueSet(1);
        for (int i = 0; i < moids.length; i++) {
            TWGObject targetObj = TWGObject.FindObject(moids[i]);
            if (targetObj == null) {
                rtn[i] = SYS_NOT_FOUND;
                continue;
            }
            if (!(targetObj instanceof TWGNativeManagedObject)) {
                // we do not have the necessary attributes, so can't config it.
                rtn[i] = SYS_TYPE_INVALID;
                continue;
            }
            TWGManagedObject moidObj = (TWGManagedObject) targetObj;
            if (moidObj.isAccessDenied()) {
                rtn[i] = ACCESS_DENIED;
                continue;
            }
            // now we have the system the packet is meant to target, lets send
            // the command to it, one target at a time
            clientList.reset();
            clientList.InsertValue(moids[i]);
            twgCmd.setTargetMoidSet(clientList);
            // Passing null makes sendMonitorCommand open and close its own ServiceNode for every
            // target.
            long cmdRC = sendMonitorCommand(null, twgCmd);
            if (cmdRC == 0L) {
                rtn[i] = SUCCESS;
            } else {
                TWGRas
                        .debug(
                                32L,
                                "ProcMonAPI.-->Add procmon to system "
                                        + moids[i] + " failed " + cmdRC
                                        + " -- " + TWGMonRC.rcToText((int)cmdRC));
                rtn[i] = APPLY_FAILED;
                continue;
            }
        }

        // use the packet list and send the data to that process on a per
        // endpoint basis.
        IntelByteBuffer bb = new IntelByteBuffer(dataBuf);
        // Task data layout: ULONG type, ULONG packet count, then that many packed packets, as
        // written by createProcessMonitorTask.
        bb.ReadULONG(); // type - skip it
        long count = bb.ReadULONG();
        ProcMonThreshold threshold = new ProcMonThreshold();
        for (int j = 0; j < count; j++) {
            ProcMonPacket pkte = new ProcMonPacket(bb);
            for (int k = 0; k < moids.length; k++) {
                if (rtn[k] == SUCCESS) {
                    threshold.setMoid(moids[k]);
                    threshold.setThresholds(pkte);
                }
            }
        }
        threshold.shutdown();
        return rtn;
    }

    /**
     * Sends op code 257 with the upper-cased process name to every moid and then deletes all
     * thresholds for that name on each moid. An empty moid set returns without sending.
     */
    public static void deleteProcessMonitorAndThresholds(String processName,
            LongValueSet moids, ServiceNode sn) {
        if (TWGRas.isDebugEnabled(32L)) {
            TWGRas
                    .entry(
                            32L,
                            "ProcMonAPI.deleteProcessMonitorAndThrehsolds Enter");
        }
        if (moids.Length() == 0) {
            if (TWGRas.isDebugEnabled(32L)) {
                TWGRas.debug(32L, "--- moids.Length == 0, return");
            }
            return;
        }
        if (TWGRas.isDebugEnabled(32L)) {
            TWGRas.debug(32L, "--- We have moids!, # = " + moids.Length());
        }
        // now lets normalize the case of the process (NT)
        processName = processName.toUpperCase();
        long processNameSize = CompUnicodeString.GetEncodedLength(processName);
        // One byte is added to the encoded length, presumably for a terminator; the buffer is 8
        // header bytes plus this size, e.g. 12 encoded bytes give 13 and a 21-byte buffer.
        processNameSize++;
        IntelByteBuffer tmpBuf = new IntelByteBuffer(8 + (int) processNameSize);
        tmpBuf.WriteULONG(257L);
        tmpBuf.WriteULONG(processNameSize);
        tmpBuf.WriteCompUnicode(processName);
        if (TWGRas.isDebugEnabled(32L)) {
            TWGRas.debug(32L, "--- moids to delete = " + moids.toString());
        }
        //
        // OK, gotta make a TWGMonIndepCmd cmd packet so that we can set the run
        // time data so that the thresholds can be deleted.
        // the data we create has the format of:
        // 0 - ULONG - reason op code = 257
        // 4 - ULONG - process name size
        // 8 - String - the process name to delete
        TWGMonIndepCmd twgMonIndepCmd = new TWGMonIndepCmd();
        twgMonIndepCmd.setDataArray(tmpBuf.GetBuffer());
        TWGMonAttributePath tempPath = new TWGMonAttributePath();
        tempPath.addLevelToPath("Director Agent");
        tempPath.addLevelToPath("MONPROC");
        tempPath.addLevelToPath("1093223018");
        twgMonIndepCmd.setProgramaticPath(tempPath);
        //
        // now the the TWGMonIndep cmd has been set up, we create a
        // TWGMonCmdIndepCmd.
        TWGMonCmdIndepCmd monCmdIndCmd = new TWGMonCmdIndepCmd();
        monCmdIndCmd.setCommand(twgMonIndepCmd);
        monCmdIndCmd.setTargetMoidSet(moids);
        //
        // Set the destination address and send the command
        Command cmd = new Command(18L);
        cmd.SetDestinationAddress("TWGMon");
        if (TWGRas.isDebugEnabled(32L)) {
            TWGRas.debug(32L,
                        "--- sending cmd to monitor server to add monitors");
        }
        try {
            cmd.AddObjectAsInputParm(monCmdIndCmd);
            sn.SendCommand(cmd);
            // do not close, allow reuse outside of method
        } catch (NotSerializableException ex) {
            TWGRas
                    .error(
                            32L,
                            "ProcMonAPI.deleteProcessMonitorAndThresholds() - Error, NotSerializableException",
                            ex);
            return;
        } catch (ServiceNodeClosedException ex) {
            TWGRas
                    .error(
                            32L,
                            "ProcMonAPI.deleteProcessMonitorAndThresholds() - Error, ServiceNodeClosedException",
                            ex);
            return;
        } catch (ServiceNodeException ex) {
            TWGRas
                    .error(
                            32L,
                            "ProcMonAPI.deleteProcessMonitorAndThresholds() - Error, ServiceNodeException",
                            ex);
            return;
        } catch (InterruptedException ex) {
            TWGRas
                    .error(
                            32L,
                            "ProcMonAPI.deleteProcessMonitorAndThresholds() - Error, InterruptedException",
                            ex);
            return;
        }
        long rc = cmd.ReturnCode();
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas
                    .debug(
                            32L,
                            "ProcMonAPI.deleteProcessMonitorAndThresholds() - cmd complete, rc = "
                                    + rc);
        }
        // delete the thresholds
        ProcMonThreshold threshold = new ProcMonThreshold();
        for (int i = 0; i < moids.Length(); i++) {
            long moid = moids.GetValue(i);
            if (TWGRas.isTracePROCESS_MGR) {
                TWGRas.debug(32L,
                            "ProcMonAPI.deleteProcessMonitorAndThresholds() - Deleting thresholds for moid = "
                                    + moid + " process name = " 
                                    + processName);
            }
            threshold.setMoid(moid);
            // Runs even when the command's return code is nonzero, since rc is only traced.
            threshold.deleteAllThresholds(processName);
        }
        threshold.shutdown();
        if (TWGRas.isDebugEnabled(32L)) {
            TWGRas
                    .exit(32L,
                            "ProcMonAPI.deleteProcessMonitorAndThrehsolds Exit");
        }
    }

    /**
     * Returns a set of all Task that are in the Process Monitor collection
     * 
     * @return a set containing TWGTask objects that represent process monitor
     *         distribution packages.
     */
    public static Set getAllProcessMonitorTasks() {
        Set taskSet = new HashSet();
        // get all tasks in existance
        long[] uidList = TWGTask.getAllTaskIdentifiers();
        TWGTask currentTask = null;
        for (int i = 0; i < uidList.length; i++) {
            currentTask = TWGTask.getTask(uidList[i]);
            if (currentTask == null || currentTask.isTaskDeleted()
                    || currentTask.isDisabled())
                continue;
            TWGTask twgTask = currentTask.getParent();
            if (twgTask != null && twgTask.getID().equals("Tivoli|ProcMan|Mon")) {
                taskSet.add(currentTask);
            }
        }
        return taskSet;
    }

    /**
     * Creates a ServiceNode if needed, and the command that will be sent to the
     * monitor server. After sending to the twgmon server, it returns the rc.
     * 
     * @param sn
     *            The ServiceNode to use. If null, we will do it here.
     * @param monCmd
     *            The TWGMonCmd to send.
     * @return The RC returned from sending the command, or 1 if
     *         an exception occurs.
     */
    static long sendMonitorCommand(ServiceNode sn, TWGMonCmd monCmd) {
        Command cmd = new Command(18L);
        cmd.SetDestinationAddress("TWGMon");
        try {
            if (sn == null)
                sn = new ServiceNode();
            cmd.AddObjectAsInputParm(monCmd);
            sn.SendCommand(cmd);
            sn.Close();
        } catch (NotSerializableException ex) {
            ex.printStackTrace();
            TWGRas.error(32L, "ProcMonFacility.sendMonitorCommand",
                    ex);
            return 1L;
        } catch (ServiceNodeClosedException ex) {
            ex.printStackTrace();
            TWGRas.error(32L, "ProcMonFacility.sendMonitorCommand",
                    ex);
            return 1L;
        } catch (ServiceNodeException ex) {
            ex.printStackTrace();
            TWGRas.error(32L, "ProcMonFacility.sendMonitorCommand",
                    ex);
            return 1L;
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            TWGRas.error(32L, "ProcMonFacility.sendMonitorCommand",
                    ex);
            return 1L;
        }
        return cmd.ReturnCode();
    }
    
    /**
     * Reduces a path to its last element: yen signs become backslashes, then trailing separators
     * are trimmed and the text after the last separator is kept. A forward-slash path is reduced
     * only when it starts with "/", "./" or "../"; e.g. "C:\dir\app.exe\\" gives "app.exe", while
     * "dir/app" is returned unchanged.
     */
    static String normalizeProcessName (String executable) {
        String processName = new String (executable);
        int idx = -1;
        
        // convert yen to backslash
        processName = processName.replace('\u00A5', '\\');
        
        // if first char is '\' make '/' just to simplify the code      
        if(processName.startsWith("\\")) {
            // A leading backslash turns every backslash into a slash, so such a path is handled by
            // the Unix branch.
            processName = processName.replace('\\', '/');
        }
        
        // check if it's a windows style path
        idx = processName.indexOf('\\');
        if(idx >= 0) { 
            // remove multiple slash at the end
            idx = processName.lastIndexOf('\\');
            while(idx >= 0 &&
                  idx == processName.length()-1) {
                
                processName = processName.substring(0, idx); // remove last char
                idx = processName.lastIndexOf('\\');
            }
            // take the last element after backslash
            if(idx >= 0 &&
               idx < processName.length()-1) {
               processName = processName.substring(idx+1);
            }
            
        } else {
           // check if it's a unix path
            idx = processName.indexOf('/');
            if(idx >= 0 && 
               (processName.startsWith("/") ||
               processName.startsWith("./") ||
               processName.startsWith("../")   ) ) { 
                // remove multiple slash at the end
                idx = processName.lastIndexOf('/');
                while(idx >= 0 &&
                    idx == processName.length()-1) {
                    
                    processName = processName.substring(0, idx); // remove last char
                    idx = processName.lastIndexOf('/');
                }
                // take the last element after slash
                if(idx >= 0 &&
                idx < processName.length()-1) {
                processName = processName.substring(idx+1);
                }
            }
        }
             
        return processName;
    }

}
