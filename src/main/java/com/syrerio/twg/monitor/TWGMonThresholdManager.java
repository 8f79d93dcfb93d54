package com.syrerio.twg.monitor;

import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGEventCommand;
import com.syrerio.twg.alertmgr.TWGEventDetail;
import com.syrerio.twg.alertmgr.TWGPublishCommand;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The threshold engine of the monitor server. It keeps one TWGMonThresholdStateRecord per
 * threshold (persisted in TWGMonThreshold.dat), turns console commands into work on the
 * TWGMonThresholdManagerQueue, installs and removes thresholds on each target through the owning
 * subsystem, and turns the threshold events that the subsystems report into alerts for the event
 * server and into the alert state of each target.
 */
public class TWGMonThresholdManager
{
	private static final int THRESHOLD_FILE_SIGNATURE = -334513663;
	private static final String THRESHOLD_FILENAME = "TWGMonThreshold.dat";

	/** Component id of the resource monitor in the correlators of its threshold alerts. */
	private static final int CORRELATOR_PREFIX = 512;

	/** Task id prefix of the threshold plan tasks. */
	private static final String PLAN_TASK_PREFIX = "Tivoli|TWGMonitors|ThreshTask|";

	private static TWGMonServer monServer = null;
	private static ServiceNode serviceNode = null;
	private static DataStore dataStore = null;

	// State records by record id (the threshold id)
	private static LongKeyTable stateRecords = new LongKeyTable();
	private static int lastThreshID = 0;

	TWGMonThresholdManager(TWGMonServer serv) throws TWGMonThresholdManagerException
	{
		if (serv == null)
			throw new TWGMonThresholdManagerException("TWGMonThresholdManager: no monitor server");
		monServer = serv;
	}

	/**
	 * Opens the persistent store, restores the state records and queues their pending work. The
	 * queues only start processing once the server enables them.
	 */
	public void start() throws TWGMonThresholdManagerException
	{
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.entryH(512L, "TWGMonThresholdManager.start");
		serviceNode = monServer.getHelperServiceNode();
		if (serviceNode == null)
			throw new TWGMonThresholdManagerException("Error getting access to the Monitor Server Helper Service Node.");
		final Vector restored = new Vector();
		final LongValueSet badKeys = new LongValueSet();
		try {
			dataStore = new DataStore(TWGEnvironment.getDataDirectory() + File.separator + THRESHOLD_FILENAME,
									  THRESHOLD_FILE_SIGNATURE, true, false);
			dataStore.enumerate(new DataStoreEnumeration() {
				public void element(long key, byte[] data, int length) {
					try {
						restored.addElement(new TWGMonThresholdStateRecord(new IntelByteBuffer(data)));
					} catch (Exception e) {
						TWGRas.error(512L, "TWGMonThresholdManager.start: unreadable threshold record " + key, e);
						badKeys.InsertValue(key);
					}
				}
			});
			if (badKeys.Length() > 0)
				dataStore.remove(badKeys.GetValues());
		} catch (DataStoreException dsx) {
			TWGRas.error(512L, "TWGMonThresholdManager.start: Error opening the threshold data store", dsx);
			throw new TWGMonThresholdManagerException("Error opening/creating persistent threshold data store.");
		}
		for (int i = 0; i < restored.size(); i++) {
			TWGMonThresholdStateRecord rec = (TWGMonThresholdStateRecord) restored.elementAt(i);
			addStateRecord(rec);
			rec.restoredFromStorage();
			enqueueThresholdWorkRequest(TWGMonThresholdStateRecord.CMD_RESTORED_FROM_STORAGE, rec);
		}
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.exitH(512L, "TWGMonThresholdManager.start: restored " + restored.size() + " thresholds");
	}

	// ------------------------------------------------------------------ services for the records

	static TWGMonServer getMonServer()
	{
		return monServer;
	}

	static DataStore getDataStore()
	{
		return dataStore;
	}

	static ServiceNode getServiceNode()
	{
		return serviceNode;
	}

	/** The component id the correlators of threshold alerts carry. */
	static int getCorPrefix()
	{
		return CORRELATOR_PREFIX;
	}

	private static synchronized void addStateRecord(TWGMonThresholdStateRecord rec)
	{
		stateRecords.InsertObject(rec.getRecID(), rec);
		if (rec.getRecID() > lastThreshID)
			lastThreshID = rec.getRecID();
	}

	static synchronized void removeStateRecord(TWGMonThresholdStateRecord rec)
	{
		if (stateRecords.FindObject(rec.getRecID()) == rec)
			stateRecords.RemoveObject(rec.getRecID());
	}

	static synchronized TWGMonThresholdStateRecord findStateRecord(int recID)
	{
		return (TWGMonThresholdStateRecord) stateRecords.FindObject(recID);
	}

	private static synchronized TWGMonThresholdStateRecord[] allStateRecords()
	{
		Object[] objs = stateRecords.GetAllObjects();
		TWGMonThresholdStateRecord[] recs = new TWGMonThresholdStateRecord[objs.length];
		System.arraycopy(objs, 0, recs, 0, objs.length);
		return recs;
	}

	private static synchronized int nextThreshID()
	{
		return ++lastThreshID;
	}

	/**
	 * True if a threshold on the path targets the system: through one of the groups when groups
	 * are given, else through a system or task policy.
	 */
	static boolean isThresholdApplied(long moid, TWGMonAttributePath path, LongValueSet groups)
	{
		TWGMonThresholdStateRecord[] recs = allStateRecords();
		for (int i = 0; i < recs.length; i++) {
			TWGMonThresholdStateRecord rec = recs[i];
			if (rec.getCommand() == TWGMonThresholdStateRecord.CMD_DELETE || !rec.getAttributePath().equals(path)
				|| !rec.containsTarget((int) moid))
				continue;
			if (groups == null ? !rec.isGroupPolicySpace() : rec.isGroupPolicySpace() && intersects(rec.getPolicyGroupSet(), groups))
				return true;
		}
		return false;
	}

	/** True if a threshold on the path is in alert on the system. */
	static boolean isAlerting(long moid, TWGMonAttributePath path)
	{
		TWGMonThresholdStateRecord[] recs = allStateRecords();
		for (int i = 0; i < recs.length; i++) {
			if (!recs[i].getAttributePath().equals(path))
				continue;
			TWGMonThresholdTargetState target = recs[i].getTarget((int) moid);
			if (target != null && target.getLastAlertType() != 16)
				return true;
		}
		return false;
	}

	static void enqueueThresholdWorkRequest(byte command, TWGMonThresholdStateRecord rec)
	{
		new TWGMonThresholdManagerQueue(command, rec).enqueueThresholdWork();
	}

	static void sendPublishCommand(TWGPublishCommand command)
	{
		sendAsynch(command);
	}

	static void sendPublishCommand(TWGPublishDetail detail)
	{
		sendAsynch(new TWGPublishCommand(detail));
	}

	private static void sendAsynch(Command command)
	{
		try {
			serviceNode.SendAsynchCommand(command);
		} catch (Exception e) {
			TWGRas.error(512L, "TWGMonThresholdManager.sendAsynch: Error sending command " + command.CommandCode(), e);
		}
	}

	// ------------------------------------------------------------------ console commands

	/**
	 * Defines a new threshold: gives it an id, builds its state record and target policy,
	 * persists it and queues the create work.
	 */
	static void processCreateThresholdCmd(TWGMonCmdCreateThreshold cmd, TWGMonRspCreateThreshold rsp)
	{
		TWGMonThreshold threshold = cmd.getThreshold();
		if (threshold == null) {
			rsp.setRC(TWGMonRC.NULL_THRESHOLD);
			return;
		}
		if (threshold.getThreshName() == null || threshold.getThreshName().length() == 0) {
			rsp.setRC(TWGMonRC.MISSING_THRESHOLD_NAME);
			return;
		}
		int id = nextThreshID();
		threshold.setThreshId(new TWGMonThresholdId(id, System.currentTimeMillis()));
		threshold.setEnabled(cmd.getCreateEnabled());
		byte command = cmd.getCreateEnabled() ? TWGMonThresholdStateRecord.CMD_CREATE
											  : TWGMonThresholdStateRecord.CMD_CREATE_DISABLED;
		TWGMonThresholdStateRecord rec = new TWGMonThresholdStateRecord(id, command, threshold);
		TWGMonThresholdTargetPolicy policy = null;
		switch (cmd.getPolicyType()) {
			case TWGMonCmdCreateThreshold.SYSTEM_POLICY: {
				LongValueSet systems = cmd.getTargetSystems() != null ? cmd.getTargetSystems() : cmd.getTargetMoidSet();
				if (systems != null && systems.Length() == 1)
					policy = new SystemBasedPolicy(rec, systems.GetValue(0));
				else if (systems != null && systems.Length() > 1)
					policy = new TaskBasedPolicy(rec, 0, new LongValueSet(), new IntValueSet(systems));
				break;
			}
			case TWGMonCmdCreateThreshold.GROUP_POLICY: {
				LongValueSet groups = cmd.getTargetGroups();
				if (groups != null && groups.Length() > 0)
					policy = new GroupBasedPolicy(rec, groups.GetValue(0));
				break;
			}
			case TWGMonCmdCreateThreshold.TASK_POLICY: {
				LongValueSet groups = cmd.getTargetGroups() != null ? cmd.getTargetGroups() : new LongValueSet();
				LongValueSet systems = cmd.getTargetSystems() != null ? cmd.getTargetSystems() : new LongValueSet();
				policy = new TaskBasedPolicy(rec, cmd.getTaskId(), groups, new IntValueSet(systems));
				break;
			}
			default:
				break;
		}
		if (policy == null) {
			rsp.setRC(TWGMonRC.MISSING_POLICY_SPACE);
			return;
		}
		rec.setTargetPolicy(policy);
		addStateRecord(rec);
		synchronized (rec) {
			rec.flush();
		}
		enqueueThresholdWorkRequest(command, rec);
		rsp.setThreshold(threshold);
		rsp.setRC(TWGMonRC.SUCCESS);
	}

	static void processDeleteThresholdCmd(TWGMonCmdDeleteThreshold cmd, TWGMonRspDeleteThreshold rsp)
	{
		enqueueForThreshold(cmd.getThresholdID(), TWGMonThresholdStateRecord.CMD_DELETE, rsp);
	}

	static void processEnableThresholdCmd(TWGMonCmdEnableThreshold cmd, TWGMonRspEnableThreshold rsp)
	{
		enqueueForThreshold(cmd.getThresholdID(), TWGMonThresholdStateRecord.CMD_ENABLE, rsp);
	}

	static void processDisableThresholdCmd(TWGMonCmdDisableThreshold cmd, TWGMonRspDisableThreshold rsp)
	{
		enqueueForThreshold(cmd.getThresholdID(), TWGMonThresholdStateRecord.CMD_DISABLE, rsp);
	}

	/** Queues the work for an existing threshold; THRESHOLD_NOT_FOUND if there is none. */
	private static void enqueueForThreshold(TWGMonThresholdId id, byte command, TWGMonRsp rsp)
	{
		TWGMonThresholdStateRecord rec = findStateRecord(id);
		if (rec == null) {
			rsp.setRC(TWGMonRC.THRESHOLD_NOT_FOUND);
			return;
		}
		enqueueThresholdWorkRequest(command, rec);
		rsp.setRC(TWGMonRC.SUCCESS);
	}

	private static TWGMonThresholdStateRecord findStateRecord(TWGMonThresholdId id)
	{
		if (id == null)
			return null;
		TWGMonThresholdStateRecord rec = findStateRecord(id.getThreshID());
		if (rec != null && rec.getCommand() == TWGMonThresholdStateRecord.CMD_DELETE)
			return null;
		return rec;
	}

	/**
	 * Replaces the definition of an existing threshold (same id) and reinstalls it on the targets
	 * where it is enabled.
	 */
	static void processUpdateThresholdCmd(TWGMonCmdUpdateThreshold cmd, TWGMonRspUpdateThreshold rsp)
	{
		TWGMonThreshold threshold = cmd.getThreshold();
		if (threshold == null) {
			rsp.setRC(TWGMonRC.NULL_THRESHOLD);
			return;
		}
		TWGMonThresholdStateRecord rec = findStateRecord(threshold.getThreshIDClass());
		if (rec == null) {
			rsp.setRC(TWGMonRC.THRESHOLD_NOT_FOUND);
			return;
		}
		synchronized (rec) {
			rec.setThreshold(threshold);
			byte command = threshold.getEnabled() ? TWGMonThresholdStateRecord.CMD_ENABLE
												  : TWGMonThresholdStateRecord.CMD_DISABLE;
			rec.setCommand(command);
			Object[] targets = rec.getTargetSet().GetAllObjects();
			for (int i = 0; i < targets.length; i++) {
				TWGMonThresholdTargetState target = (TWGMonThresholdTargetState) targets[i];
				if (target.getCommand() != TWGMonThresholdStateRecord.CMD_DELETE)
					target.setCommandAndState(command, TWGMonThresholdStateRecord.CMD_STATE_NOT_COMPLETE);
			}
			rec.publishAlertTypeStrings();
			rec.flush();
			rec.enqueueAllTargetStateWork();
		}
		rsp.setRC(TWGMonRC.SUCCESS);
	}

	/**
	 * Lists the thresholds of the policy spaces asked for, narrowed by path, groups, systems or
	 * task.
	 */
	static void processGetThresholdCmd(TWGMonCmdGetThreshold cmd, TWGMonRspGetThreshold rsp)
	{
		int spaces = cmd.getPolicySpaceToInclude();
		TWGMonAttributePath atPath = cmd.getAtPath();
		LongValueSet groups = cmd.getGroupIDSet();
		LongValueSet systems = cmd.getManagedObjectIDSet();
		Vector found = new Vector();
		TWGMonThresholdStateRecord[] recs = allStateRecords();
		for (int i = 0; i < recs.length; i++) {
			TWGMonThresholdStateRecord rec = recs[i];
			if (rec.getCommand() == TWGMonThresholdStateRecord.CMD_DELETE || rec.getTargetPolicy() == null)
				continue;
			TWGMonAttributePath path = rec.getAttributePath();
			if (atPath != null && atPath.getPathLevels() > 0
				&& !(cmd.getWantsExactPathMatch() ? path.equals(atPath) : path.hasRootPath(atPath)))
				continue;
			boolean match = false;
			if (rec.isGroupPolicySpace() && (spaces & TWGMonCmdGetThreshold.GROUP_POLICY_SPACE) != 0)
				match = groups == null || intersects(rec.getPolicyGroupSet(), groups);
			else if (rec.isSystemPolicySpace() && (spaces & TWGMonCmdGetThreshold.SYSTEM_POLICY_SPACE) != 0)
				match = systems == null || intersects(rec.getPolicySystemSet(), systems);
			else if (rec.isTaskPolicySpace() && (spaces & TWGMonCmdGetThreshold.TASK_POLICY_SPACE) != 0)
				match = cmd.getTaskID() == 0
						|| ((TaskBasedPolicy) rec.getTargetPolicy()).getPolicyTaskId() == cmd.getTaskID();
			if (match)
				found.addElement(rec);
		}
		int n = found.size();
		TWGMonThreshold[] thresholds = new TWGMonThreshold[n];
		TWGMonEnumStrings[] enums = new TWGMonEnumStrings[n];
		boolean[] isGroup = new boolean[n];
		long[] groupSet = new long[n];
		long[] taskIds = new long[n];
		LongValueSet[] moidSets = new LongValueSet[n];
		LongValueSet[] groupSets = new LongValueSet[n];
		Locale locale = cmd.getResponseLocale() != null ? cmd.getResponseLocale() : monServer.getDefaultLocale();
		for (int i = 0; i < n; i++) {
			TWGMonThresholdStateRecord rec = (TWGMonThresholdStateRecord) found.elementAt(i);
			thresholds[i] = rec.getThreshold();
			if (thresholds[i].isEnumerated()) {
				TWGMonSubSys subSys = monServer.resolveSubSysForRealPath(rec.getAttributePath());
				if (subSys != null)
					enums[i] = subSys.getEnumStringsByLocale(rec.getAttributePath(), locale);
			}
			isGroup[i] = rec.isGroupPolicySpace();
			IntValueSet policyGroups = rec.getPolicyGroupSet();
			groupSet[i] = policyGroups.Length() > 0 ? policyGroups.GetValue(0) : 0;
			taskIds[i] = rec.isTaskPolicySpace() ? ((TaskBasedPolicy) rec.getTargetPolicy()).getPolicyTaskId() : 0;
			moidSets[i] = new LongValueSet(rec.getPolicySystemSet());
			groupSets[i] = new LongValueSet(policyGroups);
		}
		rsp.setThresholdSet(thresholds);
		rsp.setEnumStringsSet(enums);
		rsp.setPolicySet(isGroup);
		rsp.setGroupSet(groupSet);
		rsp.setTaskIdSet(taskIds);
		rsp.setMoidSetSet(moidSets);
		rsp.setGroupSetSet(groupSets);
		rsp.setRC(TWGMonRC.SUCCESS);
	}

	private static boolean intersects(IntValueSet ids, LongValueSet wanted)
	{
		for (int i = 0; i < ids.Length(); i++)
			if (wanted.containsValue(ids.GetValue(i)))
				return true;
		return false;
	}

	/** Lists the paths of the thresholds that are alerting on the given systems. */
	static void processGetAlertPathsCmd(TWGMonCmdGetAlertPaths cmd, TWGMonRspGetAlertPaths rsp)
	{
		LongValueSet systems = cmd.getSystemList();
		Locale locale = cmd.getResponseLocale() != null ? cmd.getResponseLocale() : monServer.getDefaultLocale();
		MonitoredPathList pathList = new MonitoredPathList();
		TWGMonThresholdStateRecord[] recs = allStateRecords();
		for (int i = 0; i < recs.length; i++) {
			if (systems != null && recs[i].isAlertingForSystems(systems)) {
				TWGMonThreshold t = recs[i].getThreshold();
				pathList.addMonitoredPath(t.getProgramaticPath(), t.getDisplayablePath(), locale, t.getDataType());
			}
		}
		rsp.setPathList(pathList);
		rsp.setRC(TWGMonRC.SUCCESS);
	}

	/** Sends a subsystem specific command to each target system and returns the last answer. */
	static void processIndepCmd(TWGMonCmdIndepCmd cmd, TWGMonRspIndepCmd rsp)
	{
		TWGMonIndepCmd indep = cmd.getCommand();
		LongValueSet moids = cmd.getTargetMoidSet();
		if (indep == null || moids == null || moids.Length() == 0) {
			rsp.setRC(TWGMonRC.INVALID_DATA);
			return;
		}
		TWGMonIndepCmd result = indep;
		for (int i = 0; i < moids.Length(); i++)
			result = monServer.subSysSendIndepCmd(indep.getProgramaticPath(), indep, moids.GetValue(i));
		if (result == null) {
			// No answer: the caller gets its own command back with a general error.
			result = indep;
			result.setRC(TWGMonRC.GENERAL_ERROR);
		}
		rsp.setCommand(result);
		rsp.setRC(result.getRC());
	}

	/** Writes one threshold as a properties file. */
	static void processExportThresholdAsProperty(TWGMonCmdExportThresholdAsProperty cmd,
												 TWGMonRspExportThresholdAsProperty rsp)
	{
		TWGMonThresholdStateRecord rec = findStateRecord(cmd.getThresholdId());
		if (rec == null) {
			rsp.setRC(TWGMonRC.THRESHOLD_NOT_FOUND);
			return;
		}
		TWGMonThreshold t = rec.getThreshold();
		Properties props = new Properties();
		props.setProperty("Name", t.getThreshName());
		props.setProperty("Text", t.getText() != null ? t.getText() : "");
		props.setProperty("ProgramaticPath", t.getProgramaticPath().toString());
		props.setProperty("DisplayablePath", t.getDisplayablePath().toString());
		props.setProperty("Locale", t.getLocaleAsString());
		props.setProperty("Enabled", String.valueOf(t.getEnabled()));
		props.setProperty("DataType", String.valueOf(t.getDataType()));
		props.setProperty("SendDelay", String.valueOf(t.getSendDelay()));
		props.setProperty("ResendDelay", String.valueOf(t.getResendDelay()));
		props.setProperty("QueueDepth", String.valueOf(t.getQueueDepth()));
		props.setProperty("ChangeBased", String.valueOf(t.getChangeBased()));
		if (t.isNumeric()) {
			props.setProperty("HighError", String.valueOf(t.getHighError()));
			props.setProperty("HighWarning", String.valueOf(t.getHighWarning()));
			props.setProperty("LowWarning", String.valueOf(t.getLowWarning()));
			props.setProperty("LowError", String.valueOf(t.getLowError()));
		} else {
			props.setProperty("ErrorStrings", String.valueOf(t.getErrorStrings()));
			props.setProperty("WarningStrings", String.valueOf(t.getWarningStrings()));
			props.setProperty("NormalStrings", String.valueOf(t.getNormalStrings()));
		}
		try {
			FileOutputStream out = new FileOutputStream(cmd.getFileName());
			try {
				props.store(out, t.getThreshName());
			} finally {
				out.close();
			}
			rsp.setInfo(cmd.getFileName());
			rsp.setRC(TWGMonRC.SUCCESS);
		} catch (IOException e) {
			TWGRas.error(512L, "TWGMonThresholdManager.processExportThresholdAsProperty: cannot write " + cmd.getFileName(), e);
			rsp.setInfo(e.getMessage());
			rsp.setRC(TWGMonRC.UNABLE_TO_WRITE_FILE);
		}
	}

	// ------------------------------------------------------------------ threshold plans

	private static TWGMonThresholdStateRecord[] planRecords(long taskId)
	{
		Vector v = new Vector();
		TWGMonThresholdStateRecord[] recs = allStateRecords();
		for (int i = 0; i < recs.length; i++)
			if (recs[i].isTaskPolicySpace() && recs[i].getCommand() != TWGMonThresholdStateRecord.CMD_DELETE
				&& ((TaskBasedPolicy) recs[i].getTargetPolicy()).getPolicyTaskId() == taskId)
				v.addElement(recs[i]);
		TWGMonThresholdStateRecord[] result = new TWGMonThresholdStateRecord[v.size()];
		v.copyInto(result);
		return result;
	}

	/** Adds the groups and systems to every threshold of the plan task. */
	static boolean processApplyThresholdPlan(long taskId, LongValueSet groups, LongValueSet systems)
	{
		return changePlanTargets(taskId, groups, systems, true);
	}

	/** Takes the groups and systems out of every threshold of the plan task. */
	static boolean processRemoveThresholdPlan(long taskId, LongValueSet groups, LongValueSet systems)
	{
		return changePlanTargets(taskId, groups, systems, false);
	}

	private static boolean changePlanTargets(long taskId, LongValueSet groups, LongValueSet systems, boolean add)
	{
		TWGMonThresholdStateRecord[] recs = planRecords(taskId);
		for (int i = 0; i < recs.length; i++) {
			TaskBasedPolicy policy = (TaskBasedPolicy) recs[i].getTargetPolicy();
			synchronized (recs[i]) {
				if (groups != null && groups.Length() > 0) {
					if (add)
						policy.addGroups(groups);
					else
						policy.removeGroups(groups);
				}
				if (systems != null && systems.Length() > 0) {
					if (add)
						policy.addSystems(new IntValueSet(systems));
					else
						policy.removeSystems(new IntValueSet(systems));
				}
				recs[i].setSaveRequired();
				recs[i].flush();
			}
		}
		return recs.length > 0;
	}

	/** Deletes every threshold of a plan task that no longer exists. */
	static void processDeleteThresholdPlan(long taskId)
	{
		TWGMonThresholdStateRecord[] recs = planRecords(taskId);
		for (int i = 0; i < recs.length; i++)
			enqueueThresholdWorkRequest(TWGMonThresholdStateRecord.CMD_DELETE, recs[i]);
	}

	private static TWGMonThresholdPlanTaskData readPlanTaskData(long taskId)
	{
		byte[] data = TWGRemoteTaskManager.getTaskData(serviceNode, taskId);
		if (data == null || data.length == 0)
			return null;
		return new TWGMonThresholdPlanTaskData(new IntelByteBuffer(data));
	}

	/** Writes a plan task with its thresholds and policies to a plan file. */
	static void processExportThresholdPlan(TWGMonCmdExportThresholdPlan cmd, TWGMonRspExportThresholdPlan rsp)
	{
		TWGMonThresholdPlanTaskData taskData = readPlanTaskData(cmd.getTaskId());
		if (taskData == null) {
			rsp.setRC(TWGMonRC.INVALID_DATA);
			return;
		}
		TWGMonThresholdStateRecord[] recs = planRecords(cmd.getTaskId());
		Vector thresholds = new Vector();
		Vector policies = new Vector();
		for (int i = 0; i < recs.length; i++) {
			thresholds.addElement(recs[i].getThreshold());
			policies.addElement(recs[i].getTargetPolicy());
		}
		File file = new File(cmd.getFilePath(), cmd.getFileName());
		try {
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			try {
				raf.setLength(0);
				new TWGMonThresholdPlanFile(serverName(), taskData, thresholds, policies).writeData(raf);
			} finally {
				raf.close();
			}
			rsp.setInfo(file.getPath());
			rsp.setRC(TWGMonRC.SUCCESS);
		} catch (IOException e) {
			TWGRas.error(512L, "TWGMonThresholdManager.processExportThresholdPlan: cannot write " + file, e);
			rsp.setInfo(e.getMessage());
			rsp.setRC(TWGMonRC.UNABLE_TO_WRITE_FILE);
		}
	}

	private static String serverName()
	{
		try {
			return java.net.InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			return "localhost";
		}
	}

	private static TWGMonThresholdPlanFile readPlanFile(String path, String name) throws IOException,
		TWGMonThresholdManagerException
	{
		RandomAccessFile raf = new RandomAccessFile(new File(path, name), "r");
		try {
			return new TWGMonThresholdPlanFile(raf);
		} finally {
			raf.close();
		}
	}

	/** Finds the plan task with the given unique id, or -1. */
	private static long findPlanTask(GlobalUniqueID guid)
	{
		LongKeyTable tasks = TWGRemoteTaskManager.getTasks(serviceNode);
		long[] toids = tasks != null ? tasks.GetAllKeys() : new long[0];
		for (int i = 0; i < toids.length; i++) {
			Object id = tasks.FindObject(toids[i]);
			if (id instanceof String && !((String) id).startsWith(PLAN_TASK_PREFIX))
				continue;
			TWGMonThresholdPlanTaskData data = readPlanTaskData(toids[i]);
			if (data != null && data.getGlobalUniqueId() != null && data.getGlobalUniqueId().equals(guid))
				return toids[i];
		}
		return -1;
	}

	/** Reads a plan file and tells whether its plan already exists on this server. */
	static void processImportThresholdPlanCheck(TWGMonCmdImportThresholdPlanCheck cmd,
												TWGMonRspImportThresholdPlanCheck rsp)
	{
		TWGMonThresholdPlanFile file;
		try {
			file = readPlanFile(cmd.getFilePath(), cmd.getFileName());
		} catch (Exception e) {
			TWGRas.error(512L, "TWGMonThresholdManager.processImportThresholdPlanCheck: cannot read plan file", e);
			rsp.setRC(TWGMonRC.UNABLE_TO_READ_FILE);
			return;
		}
		TWGMonThresholdPlanTaskData taskData = file.getTaskData();
		if (taskData == null) {
			rsp.setRC(TWGMonRC.UNSUPPORTED_FILE_VERSION);
			return;
		}
		rsp.setImportServerName(file.getServerName());
		rsp.setImportFileCreatedDate(file.getFileCreatedDate());
		rsp.setResponseCount(1);
		rsp.setImportTaskName(0, taskData.getTaskName());
		rsp.setImportGUID(0, taskData.getGlobalUniqueId());
		rsp.setImportLastUpdate(0, taskData.getLastUpdate());
		long toid = findPlanTask(taskData.getGlobalUniqueId());
		rsp.setMatchFound(0, toid != -1);
		if (toid != -1) {
			TWGMonThresholdPlanTaskData match = readPlanTaskData(toid);
			rsp.setMatchToid(0, toid);
			rsp.setMatchModified(0, match.getModified());
			rsp.setMatchLastUpdate(0, match.getLastUpdate());
		}
		rsp.setRC(TWGMonRC.SUCCESS);
	}

	/** Creates the new plans and replaces the thresholds of the updated ones from a plan file. */
	static void processImportThresholdPlan(TWGMonCmdImportThresholdPlan cmd, TWGMonRspImportThresholdPlan rsp)
	{
		TWGMonThresholdPlanFile file;
		try {
			file = readPlanFile(cmd.getFilePath(), cmd.getFileName());
		} catch (Exception e) {
			TWGRas.error(512L, "TWGMonThresholdManager.processImportThresholdPlan: cannot read plan file", e);
			rsp.setRC(TWGMonRC.UNABLE_TO_READ_FILE);
			return;
		}
		Vector thresholds = file.getSelectedThreshSet();
		if (thresholds == null) {
			rsp.setRC(TWGMonRC.UNSUPPORTED_FILE_VERSION);
			return;
		}
		TWGMonThresholdPlanFactory factory = new TWGMonThresholdPlanFactory(serviceNode, false,
																			TWGMonThresholdPlanFactory.MONITOR_VM);
		rsp.setNewResponseCount(cmd.getNewCount());
		for (int i = 0; i < cmd.getNewCount(); i++)
			rsp.setNewPlanResult(i, factory.subtaskCreate(cmd.getNewTaskName(i), cmd.getNewGUID(i), thresholds));
		rsp.setUpdateResponseCount(cmd.getUpdateCount());
		for (int i = 0; i < cmd.getUpdateCount(); i++) {
			long toid = cmd.getUpdateTaskId(i);
			TWGMonThresholdStateRecord[] old = planRecords(toid);
			for (int j = 0; j < old.length; j++)
				enqueueThresholdWorkRequest(TWGMonThresholdStateRecord.CMD_DELETE, old[j]);
			for (int j = 0; j < thresholds.size(); j++) {
				TWGMonThreshold t = (TWGMonThreshold) ((TWGMonThreshold) thresholds.elementAt(j)).clone();
				t.setThreshId(null);
				TWGMonCmdCreateThreshold create = new TWGMonCmdCreateThreshold(t);
				create.setTaskId(toid);
				create.setPolicyType(TWGMonCmdCreateThreshold.TASK_POLICY);
				create.setCreateEnabled(true);
				processCreateThresholdCmd(create, new TWGMonRspCreateThreshold());
			}
			TWGMonThresholdPlanTaskData data = file.getTaskData();
			data.setModified(false);
			data.setGlobalUniqueId(cmd.getUpdateGUID(i));
			IntelByteBuffer buf = new IntelByteBuffer(data.getIntelByteBufferSize());
			data.writeIntelByteBuffer(buf);
			boolean ok = TWGRemoteTaskManager.setTaskData(serviceNode, toid, buf.GetBuffer());
			rsp.setUpdatePlanResult(i, ok ? TWGMonThresholdPlanFactory.CREATED : TWGMonThresholdPlanFactory.CREATION_ERROR);
		}
		rsp.setRC(TWGMonRC.SUCCESS);
	}

	// ------------------------------------------------------------------ managed object changes

	/** A system that came online gets the threshold work that is still pending for it. */
	static void remoteMOStateChanged(long moid, int newState)
	{
		if (newState == 4 || newState == 5)
			new TWGMonThresholdManagerQueue((int) moid).enqueueTargetResynch();
	}

	/** A destroyed system is dropped from the policies of all thresholds. */
	static void remoteMOLifeCycleChanged(long moid, int status)
	{
		if (status != 2)
			return;
		TWGMonThresholdStateRecord[] recs = allStateRecords();
		for (int i = 0; i < recs.length; i++)
			recs[i].notifyMoidDestroyed((int) moid);
	}

	// ------------------------------------------------------------------ threshold-level work

	static void workcmdConsoleCreate(byte command, TWGMonThresholdStateRecord rec)
	{
		synchronized (rec) {
			rec.publishAlertTypeStrings();
			rec.establishPolicy();
			rec.flush();
		}
	}

	static void workcmdConsoleCreateDisabled(byte command, TWGMonThresholdStateRecord rec)
	{
		synchronized (rec) {
			rec.getThreshold().setEnabled(false);
			rec.setCommand(TWGMonThresholdStateRecord.CMD_DISABLE);
			rec.publishAlertTypeStrings();
			rec.establishPolicy();
			rec.flush();
		}
	}

	static void workcmdConsoleDelete(byte command, TWGMonThresholdStateRecord rec)
	{
		synchronized (rec) {
			if (rec.getCommand() == TWGMonThresholdStateRecord.CMD_DELETE)
				return;
			rec.setCommand(TWGMonThresholdStateRecord.CMD_DELETE);
			// the record keeps its (released) policy: it is saved with it until it is destroyed
			TWGMonThresholdTargetPolicy policy = rec.getTargetPolicy();
			if (policy != null)
				policy.destroy();
			rec.delete();
		}
	}

	static void workcmdConsoleEnable(byte command, TWGMonThresholdStateRecord rec)
	{
		changeAllTargets(rec, TWGMonThresholdStateRecord.CMD_ENABLE, true);
	}

	static void workcmdConsoleDisable(byte command, TWGMonThresholdStateRecord rec)
	{
		changeAllTargets(rec, TWGMonThresholdStateRecord.CMD_DISABLE, false);
	}

	private static void changeAllTargets(TWGMonThresholdStateRecord rec, byte command, boolean enabled)
	{
		synchronized (rec) {
			if (rec.getCommand() == TWGMonThresholdStateRecord.CMD_DELETE)
				return;
			rec.getThreshold().setEnabled(enabled);
			rec.setCommand(command);
			Object[] targets = rec.getTargetSet().GetAllObjects();
			for (int i = 0; i < targets.length; i++) {
				TWGMonThresholdTargetState target = (TWGMonThresholdTargetState) targets[i];
				if (target.getCommand() != TWGMonThresholdStateRecord.CMD_DELETE)
					target.setCommandAndState(command, TWGMonThresholdStateRecord.CMD_STATE_NOT_COMPLETE);
			}
			rec.updateCommandState();
			rec.flush();
			rec.enqueueAllTargetStateWork();
		}
	}

	static void workcmdConsoleIndepCmd(byte command, TWGMonThresholdStateRecord rec)
	{
		synchronized (rec) {
			Object[] targets = rec.getTargetSet().GetAllObjects();
			for (int i = 0; i < targets.length; i++) {
				TWGMonThresholdTargetState target = (TWGMonThresholdTargetState) targets[i];
				if (target.getCommand() != TWGMonThresholdStateRecord.CMD_DELETE)
					TWGMonThresholdStateRecord.enqueueTargetWorkRequest(command, rec, target);
			}
		}
	}

	/** Restored records continue their deletion, or republish and push their pending work. */
	static void workcmdRestoredFromStorage(byte command, TWGMonThresholdStateRecord rec)
	{
		synchronized (rec) {
			if (rec.getCommand() == TWGMonThresholdStateRecord.CMD_DELETE) {
				rec.delete();
				return;
			}
			rec.publishAlertTypeStrings();
			rec.flush();
			rec.enqueueAllTargetStateWork();
		}
	}

	// ------------------------------------------------------------------ target-level work

	private static boolean isStale(TWGMonThresholdStateRecord rec, TWGMonThresholdTargetState target, byte command)
	{
		// the target was taken out of the record, or a newer command replaced this one
		return target.getThreshold() != rec || target.getCommand() != command
			|| target.getState() == TWGMonThresholdStateRecord.CMD_STATE_COMPLETE;
	}

	static void workcmdTargetCreate(byte command, byte workType, TWGMonThresholdStateRecord rec,
									TWGMonThresholdTargetState target)
	{
		installOnTarget(command, rec, target);
	}

	static void workcmdTargetEnable(byte command, byte workType, TWGMonThresholdStateRecord rec,
									TWGMonThresholdTargetState target)
	{
		installOnTarget(command, rec, target);
	}

	private static void installOnTarget(byte command, TWGMonThresholdStateRecord rec, TWGMonThresholdTargetState target)
	{
		synchronized (rec) {
			if (isStale(rec, target, command))
				return;
			TWGMonThreshold threshold = rec.getThreshold();
			int rc = monServer.subSysSetThreshold(threshold.getProgramaticPath(), threshold, target.getMoid());
			target.setLastFuncRC(rc);
			if (rc == 0) {
				target.setInstalledFlag(true);
				target.setState(TWGMonThresholdStateRecord.CMD_STATE_COMPLETE);
			} else if (rc == TWGMonRC.INVALID_MOID || rc == TWGMonRC.LICENSE_FAILURE) {
				// the system is gone or may not be monitored: nothing more can be done for it
				target.setState(TWGMonThresholdStateRecord.CMD_STATE_COMPLETE);
			}
			rec.updateCommandState();
			rec.flush();
		}
	}

	static void workcmdTargetDelete(byte command, byte workType, TWGMonThresholdStateRecord rec,
									TWGMonThresholdTargetState target)
	{
		synchronized (rec) {
			if (isStale(rec, target, command))
				return;
			if (removeFromTarget(rec, target)) {
				target.setState(TWGMonThresholdStateRecord.CMD_STATE_COMPLETE);
				target.setLastAlertType((byte) 16);
				rec.deleteTargetState(target.getMoid());
			}
			if (rec.getCommand() == TWGMonThresholdStateRecord.CMD_DELETE) {
				rec.destroyIfComplete();
			} else {
				rec.updateCommandState();
				rec.flush();
			}
		}
	}

	static void workcmdTargetDisable(byte command, byte workType, TWGMonThresholdStateRecord rec,
									 TWGMonThresholdTargetState target)
	{
		synchronized (rec) {
			if (isStale(rec, target, command))
				return;
			if (removeFromTarget(rec, target)) {
				target.setState(TWGMonThresholdStateRecord.CMD_STATE_COMPLETE);
				target.setLastAlertType((byte) 16);
			}
			rec.updateCommandState();
			rec.flush();
		}
	}

	/** Takes the threshold off the target system; true once it is no longer installed there. */
	private static boolean removeFromTarget(TWGMonThresholdStateRecord rec, TWGMonThresholdTargetState target)
	{
		if (!target.installed() || monServer.getStateInfoForMO(target.getMoid()) == -1) {
			target.setInstalledFlag(false);
			return true;
		}
		TWGMonThreshold threshold = rec.getThreshold();
		int rc = monServer.subSysDeleteThresholdID(threshold.getProgramaticPath(), threshold.getThreshIDClass(),
												   target.getMoid());
		target.setLastFuncRC(rc);
		if (rc == 0 || rc == TWGMonRC.THRESHOLD_NOT_FOUND || rc == TWGMonRC.INVALID_MOID) {
			target.setInstalledFlag(false);
			return true;
		}
		return false;
	}

	static void workcmdTargetIndepCmd(byte command, byte workType, TWGMonThresholdStateRecord rec,
									  TWGMonThresholdTargetState target)
	{
		synchronized (rec) {
			if (target.getThreshold() != rec)
				return;
			TWGMonIndepCmd result = monServer.subSysSendIndepCmd(rec.getAttributePath(), rec.getIndepCmd(),
																 target.getMoid());
			target.setLastFuncRC(result != null ? result.getRC() : TWGMonRC.GENERAL_ERROR);
			rec.flush();
		}
	}

	/** Queues again the unfinished work of every threshold on the system. */
	static void workcmdTargetResynch(int moid)
	{
		TWGMonThresholdStateRecord[] recs = allStateRecords();
		for (int i = 0; i < recs.length; i++) {
			synchronized (recs[i]) {
				TWGMonThresholdTargetState target = recs[i].getTarget(moid);
				if (target != null && target.getState() == TWGMonThresholdStateRecord.CMD_STATE_NOT_COMPLETE)
					TWGMonThresholdStateRecord.enqueueTargetWorkRequest(target.getCommand(), recs[i], target);
			}
		}
	}

	// ------------------------------------------------------------------ events from the subsystems

	/**
	 * A subsystem saw a monitored value cross (or return from) a threshold on a system: the
	 * target's alert state moves, and an alert or its resolution goes to the event server.
	 *
	 * @return 0, or THRESHOLD_NOT_FOUND when no such threshold is installed on the system
	 */
	int processThresholdEvent(TWGMonThresholdEvent event)
	{
		if (!event.isValid())
			return TWGMonRC.INVALID_DATA;
		TWGMonThresholdStateRecord rec = findStateRecord(event.getThreshID());
		if (rec == null || rec.getThreshold().getThreshCTAD() != event.getThreshCTAD())
			return TWGMonRC.THRESHOLD_NOT_FOUND;
		TWGBaseEvent alert;
		synchronized (rec) {
			TWGMonThresholdTargetState target = rec.getTarget((int) event.getManagedObjID());
			if (target == null || !target.installed())
				return TWGMonRC.THRESHOLD_NOT_FOUND;
			byte alertType = (byte) (event.getAlertType() & 0x3f);
			// a change-based threshold's event (CHANGED_THRESHOLD) stands alone, whatever its severity
			boolean resolution = (alertType & TWGMonThreshold.NORMAL_STATE_THRESHOLD) != 0
				&& (alertType & TWGMonThreshold.CHANGED_THRESHOLD) == 0;
			if (resolution && target.getLastAlertType() == 16 && target.getEventCor() == null)
				return TWGMonRC.SUCCESS;	// nothing was raised, so there is nothing to resolve
			target.updateEventCorrelator(event);
			alert = buildEvent(rec, event, alertType, target, resolution);
			rec.flush();
		}
		try {
			serviceNode.SendAsynchCommand(new TWGEventCommand(alert));
		} catch (Exception e) {
			TWGRas.error(512L, "TWGMonThresholdManager.processThresholdEvent: Error sending the event", e);
		}
		return TWGMonRC.SUCCESS;
	}

	private static TWGBaseEvent buildEvent(TWGMonThresholdStateRecord rec, TWGMonThresholdEvent event, byte alertType,
										   TWGMonThresholdTargetState target, boolean resolution)
	{
		TWGMonThreshold t = rec.getThreshold();
		boolean numeric = t.isNumeric();
		String key = "threshold.event.template." + (numeric ? "numeric." : "string.");
		String limit = "";
		if ((alertType & TWGMonThreshold.CHANGED_THRESHOLD) != 0) {
			key += "changed";
		} else if (numeric) {
			switch (alertType & 0x1f) {
				case 1: key += "high.error"; limit = String.valueOf(t.getHighError()); break;
				case 2: key += "low.error"; limit = String.valueOf(t.getLowError()); break;
				case 4: key += "high.warning"; limit = String.valueOf(t.getHighWarning()); break;
				case 8: key += "low.warning"; limit = String.valueOf(t.getLowWarning()); break;
				default: key += "normal"; break;
			}
		} else {
			key += (alertType & TWGMonThreshold.ERROR_THRESHOLD) != 0 ? "error"
				 : (alertType & TWGMonThreshold.WARNING_THRESHOLD) != 0 ? "warning" : "normal";
		}
		String value = numeric ? String.valueOf(event.getActualValue()) : event.getValueString();
		Locale locale = t.getLocale() != null ? t.getLocale() : monServer.getDefaultLocale();
		TWGString[] subVars = new TWGString[] {
			new TWGString(t.getThreshName()),
			new TWGString(t.getDisplayablePath().toString()),
			new TWGString(limit),
			new TWGString(event.getDuration() + " s"),
			new TWGString(value != null ? value : "") };
		String template = key;
		try {
			ResourceBundle bundle = monServer.getMultiLocaleBundle().GetBundleForLocale(locale);
			template = bundle.getString(key);
		} catch (MissingResourceException e) {
			TWGRas.error(512L, "TWGMonThresholdManager.buildEvent: no text for " + key, e);
		}
		String[] qualifiers = rec.appendAlertTypeString(t.getProgramaticPath().replicate(), alertType, false).getPathText();
		TWGBaseEvent alert = new TWGBaseEvent("Director", qualifiers, event.getAlertSeverity(), event.getManagedObjID(),
											  senderId(), MessageFormat.format(template, (Object[]) subVars),
											  locale, subVars, target.getEventCor(), resolution ? 1 : 0);
		alert.setTextKeywordAndBundleName(key, monServer.getResourceBundleName());
		if (numeric) {
			alert.addEventDetail(new TWGEventDetail("ThresholdValue", limit));
			alert.addEventDetail(new TWGEventDetail("ActualValueNumeric", value));
		} else {
			alert.addEventDetail(new TWGEventDetail("ActualValueString", value));
		}
		if (event.getEventTime() != 0)
			alert.setDate(event.getEventTimeMSecs());
		return alert;
	}

	/** The unique id of this system, the sender of the events. */
	private static byte[] senderId()
	{
		try {
			return ServiceNode.LocalUniqueID();
		} catch (Exception e) {
			TWGRas.error(512L, "TWGMonThresholdManager.senderId: no local unique id", e);
			return null;
		}
	}

	/** Events of subsystem-defined (non threshold) alerts go to the event server as they are. */
	int processNFThresholdEvent(TWGMonNFThresholdEvent event)
	{
		if (!event.isValid())
			return TWGMonRC.INVALID_DATA;
		TWGMonAttributePath path = event.getSymPath() != null ? event.getSymPath() : new TWGMonAttributePath();
		Locale locale = event.getLocale() != null ? event.getLocale() : monServer.getDefaultLocale();
		Object[] parms = event.getParmStrings() != null ? event.getParmStrings().getValue() : new Object[0];
		String text = event.getText() != null ? event.getText() : event.getTemplateText();
		return sendOtherEvent(path, event.getAlertSeverity(), event.getMOID(), text, locale, parms);
	}

	int processIndepThresholdEvent(TWGMonIndepThresholdEvent event)
	{
		if (!event.isValid())
			return TWGMonRC.INVALID_DATA;
		TWGMonAttributePath path = event.getSymPath() != null ? event.getSymPath() : new TWGMonAttributePath();
		Locale locale = event.getLocale() != null ? event.getLocale() : monServer.getDefaultLocale();
		Object[] parms = event.getParmStrings() != null ? event.getParmStrings().getValue() : new Object[0];
		String text = event.getTemplateText();
		try {
			if (event.getResBundle() != null && event.getBundleKey() != null)
				text = ResourceBundle.getBundle(event.getResBundle(), locale).getString(event.getBundleKey());
		} catch (MissingResourceException e) {
			TWGRas.error(512L, "TWGMonThresholdManager.processIndepThresholdEvent: no text for " + event.getBundleKey(), e);
		}
		return sendOtherEvent(path, event.getAlertSeverity(), event.getMOID(), text, locale, parms);
	}

	private static int sendOtherEvent(TWGMonAttributePath path, short severity, long moid, String text, Locale locale,
									  Object[] parms)
	{
		TWGString[] subVars = new TWGString[parms.length];
		for (int i = 0; i < parms.length; i++)
			subVars[i] = new TWGString(String.valueOf(parms[i]));
		TWGBaseEvent alert = new TWGBaseEvent("Director", path.getPathText(), severity, moid, senderId(),
											  text != null ? MessageFormat.format(text, (Object[]) subVars) : "",
											  locale, subVars, null, severity == 4 ? 1 : 0);
		try {
			serviceNode.SendAsynchCommand(new TWGEventCommand(alert));
		} catch (Exception e) {
			TWGRas.error(512L, "TWGMonThresholdManager.sendOtherEvent: Error sending the event", e);
			return TWGMonRC.GENERAL_ERROR;
		}
		return TWGMonRC.SUCCESS;
	}
}
