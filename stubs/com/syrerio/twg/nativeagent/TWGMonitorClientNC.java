/*
 * Plain stand-in of the native agent's "TWGMonitorClientNC" service (the resource monitors of a
 * managed system), which is not in this tree, written from its Java caller TWGMonBsmnSubSys. It
 * keeps a small attribute tree of this machine's values, read from /proc and the file system when
 * asked, a handle table, the thresholds the servers set, which it checks against new values, and
 * in-memory recordings; it answers with the tree's own TWGMonBsmn* records.
 */
package com.syrerio.twg.nativeagent;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonAttributePath;
import com.syrerio.twg.monitor.TWGMonIndepCmd;
import com.syrerio.twg.monitor.TWGMonThreshold;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnAttributePath;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnConstants;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnData;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnHandle;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnIndepCmd;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnMetaData;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnParmList;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnRecordCmd;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnThreshold;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnThresholdEvent;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnThresholdId;
import com.syrerio.twg.procman.ProcMonPacket;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Plain stand-in of the native agent's "TWGMonitorClientNC" service. The attribute tree (below the
 * root "Director Agent", which is never sent) holds CPU utilization, load and process count from
 * /proc/stat and /proc/loadavg, memory used and available from /proc/meminfo and the space left on
 * the root file system; each monitored program has a leaf MONPROC/1093223018/code/PROGRAM under
 * each of PROC_CODES, whose value counts its starts, stops and failures to start. Every
 * SAMPLE_INTERVAL the programs are checked in /proc and the attributes with thresholds or
 * recordings are read: a threshold whose state changes (a change-based one: whose value changes)
 * sends the threshold event (511) to the node that set it, and a recording keeps the value with
 * its time.
 */
public class TWGMonitorClientNC extends ServiceNode
{
	/** How often thresholds are checked and recordings take a point (the data rate reported). */
	static final int SAMPLE_INTERVAL = 5000;
	/** Points a recording keeps. */
	static final int RECORDING_CAP = 720;

	/** The leaves of the tree, each a path below the root, with its units. */
	private static final Map<List<String>, String> ATTRIBUTES = new LinkedHashMap<List<String>, String>();
	static {
		ATTRIBUTES.put(Arrays.asList("CPU Monitors", "CPU Utilization"), "%");
		ATTRIBUTES.put(Arrays.asList("CPU Monitors", "Load Average"), "");
		ATTRIBUTES.put(Arrays.asList("CPU Monitors", "Process Count"), "");
		ATTRIBUTES.put(Arrays.asList("Memory Monitors", "Memory Usage"), "MB");
		ATTRIBUTES.put(Arrays.asList("Memory Monitors", "Available Memory"), "MB");
		ATTRIBUTES.put(Arrays.asList("Disk Monitors", "Drive Space Remaining"), "MB");
	}
	/** The codes of a monitored program's leaves (MONPROC/1093223018/code/PROGRAM): started, stopped, failed to start. */
	static final String[] PROC_CODES = { "0000002304", "0000002305", "0000002306" };

	/** A threshold a server set on an attribute, with its state on this system. */
	private static class Watch
	{
		List<String> path;
		TWGMonBsmnThreshold thresh;
		String server;
		byte state = TWGMonThreshold.NORMAL_STATE_THRESHOLD;
		byte reported = TWGMonThreshold.NORMAL_STATE_THRESHOLD;
		long since = System.currentTimeMillis();
		/** A change-based threshold's value when it last sent its event (or was set). */
		double last;
	}

	private final Map<Integer, List<String>> handles = new HashMap<Integer, List<String>>();
	private final Map<Integer, List<TWGMonBsmnData>> recordings = new HashMap<Integer, List<TWGMonBsmnData>>();
	/** The handles whose recordings run (a stopped recording keeps its points). */
	private final Set<Integer> recording = new HashSet<Integer>();
	private final List<Watch> watches = new ArrayList<Watch>();
	/** The process monitors (MONPROC) this system keeps, as their callers pack them, in the order they were set. */
	private final List<ProcMonPacket> procMonitors = new ArrayList<ProcMonPacket>();
	/** When each process monitor (by its key) was set: a fail alert's timeout counts from then. */
	private final Map<Integer, Long> procMonitorSet = new HashMap<Integer, Long>();
	/** The value of each process monitor leaf: how often its program started, stopped or failed to start. */
	private final Map<List<String>, Integer> procEvents = new HashMap<List<String>, Integer>();
	/** The processes of each monitored program at the last check. */
	private Map<String, Set<String>> procPids = new HashMap<String, Set<String>>();
	/** The monitors (by key) whose timeout has passed, with the time they were set then. */
	private final Map<Integer, Long> procTimedOut = new HashMap<Integer, Long>();
	private int nextHandle = 1;
	private long[] lastCpu;
	private double lastUtilization;

	public TWGMonitorClientNC() throws ServiceNodeException
	{
		super("TWGMonitorClientNC", true);
		SetPeriodicCallback(SAMPLE_INTERVAL);
	}

	public boolean CommandReceived(Command cmd)
	{
		cmd.SetReturnCode(0L);
		switch ((int) cmd.CommandCode()) {
			case TWGMonBsmnConstants.TWG_NC_GET_MON_ATTR_NODE_LIST:
				listNodes(cmd);
				break;
			case TWGMonBsmnConstants.TWG_NC_GET_MONITOR_HANDLE:
			case TWGMonBsmnConstants.TWG_NC_RELEASE_MONITOR_HANDLE:
			case TWGMonBsmnConstants.TWG_NC_GET_MON_ATTR_METADATA:
			case TWGMonBsmnConstants.TWG_NC_GET_MON_ATTR_DATA:
				handleCommand(cmd);
				break;
			case TWGMonBsmnConstants.TWG_NC_SET_THRESHOLD:
			case TWGMonBsmnConstants.TWG_NC_GET_THRESHOLD_IDS:
			case TWGMonBsmnConstants.TWG_NC_DELETE_THRESHOLD_ID:
				thresholdCommand(cmd);
				break;
			case TWGMonBsmnConstants.TWG_NC_START_RECORDING:
			case TWGMonBsmnConstants.TWG_NC_STOP_RECORDING:
			case TWGMonBsmnConstants.TWG_NC_GET_RECORDED_DATA:
				recordCommand(cmd);
				break;
			case TWGMonBsmnConstants.TWG_NC_INDEPENDENT_CMD:
				procMonCommand(cmd);
				break;
			default:
				// default thresholds: none here
				cmd.AddOutputParm(withRC(new TWGMonBsmnParmList(0).getIntelByteBuffer(), TWGMonBsmnConstants.RC_INVALID_CMD));
				break;
		}
		return true;
	}

	/** 256: the children of a path, as attribute-node records. */
	private void listNodes(Command cmd)
	{
		TWGMonBsmnAttributePath request = new TWGMonBsmnAttributePath(false, new IntelByteBuffer(cmd.InputParm(0)));
		List<String> parent = levels(request.getPath());
		Map<String, Boolean> children = new LinkedHashMap<String, Boolean>();
		for (List<String> leaf : ATTRIBUTES.keySet())
			if (leaf.size() > parent.size() && leaf.subList(0, parent.size()).equals(parent))
				children.put(leaf.get(parent.size()), leaf.size() == parent.size() + 1);
		String locale = request.getLocaleString();
		cmd.AddOutputParm(new TWGMonBsmnParmList(children.size()).getIntelByteBuffer().GetBuffer());
		for (Map.Entry<String, Boolean> child : children.entrySet()) {
			String name = child.getKey();
			int nameLength = IntelByteBuffer.GetCompUnicodeLength(name);
			// NC_ATTR_NODE_INFO: length, version, a 6-byte locale slot, type, monitor type, the offsets of the names
			IntelByteBuffer node = new IntelByteBuffer(21 + 2 * nameLength);
			node.WriteLONG(21 + 2 * nameLength);
			node.WriteCHAR(1);
			node.WriteCompUnicode(locale.length() > 5 ? "en" : locale, 5);
			node.SetOffset(11);
			node.WriteCHAR(child.getValue() ? 1 : 0);
			node.WriteCHAR(child.getValue() ? TWGMonBsmnConstants.NUMERIC_THRESHOLD : 0);
			node.WriteLONG(21);
			node.WriteLONG(21 + nameLength);
			node.WriteCompUnicode(name);
			node.WriteCompUnicode(name);
			cmd.AddOutputParm(node.GetBuffer());
		}
	}

	/** 257-260: handles of attribute paths, their release, metadata and current values. */
	private synchronized void handleCommand(Command cmd)
	{
		int count = new TWGMonBsmnParmList(new IntelByteBuffer(cmd.InputParm(0))).getItemCount();
		cmd.AddOutputParm(new TWGMonBsmnParmList(count).getIntelByteBuffer().GetBuffer());
		for (int i = 1; i <= count; i++) {
			IntelByteBuffer in = new IntelByteBuffer(cmd.InputParm(i));
			if (cmd.CommandCode() == TWGMonBsmnConstants.TWG_NC_GET_MONITOR_HANDLE) {
				List<String> path = levels(new TWGMonBsmnAttributePath(false, in).getPath());
				TWGMonBsmnHandle handle = new TWGMonBsmnHandle(nextHandle);
				if (ATTRIBUTES.containsKey(path))
					handles.put(Integer.valueOf(nextHandle++), path);
				else
					handle.setRC(TWGMonBsmnConstants.RC_INVALID_PATH);
				cmd.AddOutputParm(handle.getIntelByteBuffer().GetBuffer());
				continue;
			}
			Integer id = Integer.valueOf(new TWGMonBsmnHandle(in).getHandleAsInt());
			List<String> path = handles.get(id);
			if (cmd.CommandCode() == TWGMonBsmnConstants.TWG_NC_RELEASE_MONITOR_HANDLE) {
				TWGMonBsmnHandle handle = new TWGMonBsmnHandle(id.intValue());
				if (handles.remove(id) == null)
					handle.setRC(TWGMonBsmnConstants.RC_INVALID_HANDLE);
				recordings.remove(id);
				recording.remove(id);
				cmd.AddOutputParm(handle.getIntelByteBuffer().GetBuffer());
			} else if (cmd.CommandCode() == TWGMonBsmnConstants.TWG_NC_GET_MON_ATTR_METADATA) {
				TWGMonBsmnMetaData meta = new TWGMonBsmnMetaData(path == null ? TWGMonBsmnConstants.RC_INVALID_HANDLE : 0);
				if (path != null) {
					meta.setDataType(TWGMonBsmnConstants.NUMERIC_THRESHOLD);
					meta.setBasePulse(SAMPLE_INTERVAL);
					meta.setIsRecording(recording.contains(id));
					meta.setMaxRecordedPoints(RECORDING_CAP);
					int thresholds = 0;
					for (Watch w : watches)
						if (w.path.equals(path))
							thresholds++;
					meta.setThresholdCount(thresholds);
					meta.setUnitsLabel(ATTRIBUTES.get(path));
					meta.setFormatStr("%.1f");
				}
				cmd.AddOutputParm(meta.getIntelByteBuffer().GetBuffer());
			} else {
				cmd.AddOutputParm(read(path).getIntelByteBuffer().GetBuffer());
			}
		}
	}

	/** 261, 263, 264: thresholds set, listed and deleted by a server (its unique id and threshold id). */
	private synchronized void thresholdCommand(Command cmd)
	{
		List<String> path = levels(new TWGMonBsmnAttributePath(false, new IntelByteBuffer(cmd.InputParm(0))).getPath());
		IntelByteBuffer in = new IntelByteBuffer(cmd.InputParm(1));
		if (cmd.CommandCode() == TWGMonBsmnConstants.TWG_NC_SET_THRESHOLD) {
			TWGMonBsmnThreshold thresh = new TWGMonBsmnThreshold(in);
			TWGMonThreshold t = thresh.getMonThreshold();
			IntelByteBuffer reply = new TWGMonBsmnThresholdId(t.getThreshID(), t.getThreshCTAD(), thresh.getServerUID())
				.getIntelByteBuffer();
			if (!ATTRIBUTES.containsKey(path) && !procLeaves().contains(path)) {
				cmd.AddOutputParm(withRC(reply, TWGMonBsmnConstants.RC_INVALID_PATH));
				return;
			}
			// the alert types after the record's fixed header: the record keeps only the limits' bits
			byte alerts = in.ReadCHAR(46);
			t.setChangeBased((alerts & TWGMonThreshold.CHANGED_THRESHOLD) != 0);
			t.setChangeBasedSeverity((byte) (alerts & TWGMonThreshold.VALID_THRESHOLD_STATES));
			remove(thresh.getServerUID(), t.getThreshID());
			Watch w = new Watch();
			w.path = path;
			w.thresh = thresh;
			w.server = cmd.DestinationAddress();
			checkPrograms(System.currentTimeMillis());
			w.last = read(path).getNumericValue();
			watches.add(w);
			cmd.AddOutputParm(reply.GetBuffer());
			TWGRas.debug(512L, "TWGMonitorClientNC: threshold " + t.getThreshID() + " set on " + path + " for " + w.server);
		} else if (cmd.CommandCode() == TWGMonBsmnConstants.TWG_NC_DELETE_THRESHOLD_ID) {
			TWGMonBsmnThresholdId id = new TWGMonBsmnThresholdId(in);
			IntelByteBuffer reply = id.getIntelByteBuffer();
			cmd.AddOutputParm(remove(id.getServerUID(), id.getThreshID()) ? reply.GetBuffer()
				: withRC(reply, TWGMonBsmnConstants.RC_INVALID_ID));
		} else {
			byte[] server = new TWGMonBsmnThresholdId(in).getServerUID();
			List<byte[]> ids = new ArrayList<byte[]>();
			for (Watch w : watches)
				if (w.path.equals(path) && Arrays.equals(w.thresh.getServerUID(), server))
					ids.add(new TWGMonBsmnThresholdId(w.thresh.getMonThreshold().getThreshID(),
						w.thresh.getMonThreshold().getThreshCTAD(), server).getIntelByteBuffer().GetBuffer());
			cmd.AddOutputParm(new TWGMonBsmnParmList(ids.size()).getIntelByteBuffer().GetBuffer());
			for (byte[] id : ids)
				cmd.AddOutputParm(id);
		}
	}

	private boolean remove(byte[] server, int threshID)
	{
		for (Iterator<Watch> i = watches.iterator(); i.hasNext();) {
			Watch w = i.next();
			if (w.thresh.getMonThreshold().getThreshID() == threshID && Arrays.equals(w.thresh.getServerUID(), server)) {
				i.remove();
				return true;
			}
		}
		return false;
	}

	/**
	 * 269: the process monitors' (MONPROC) independent commands, each a subcommand and its data in
	 * the request's record, answered in the same record: 256 and 276 list (count, rows), 257 delete
	 * a program (name length, name), 258 add a row (none for a blank one), 273 the PIDs of the
	 * monitored programs' processes (count, PIDs), 274 replace all and 275 update (count, rows).
	 * Rows as ProcMonPacket packs them; a program's new row takes the place of its old one.
	 */
	private synchronized void procMonCommand(Command cmd)
	{
		byte[] data = new TWGMonBsmnIndepCmd(new IntelByteBuffer(cmd.InputParm(1))).getDataArray();
		IntelByteBuffer in = new IntelByteBuffer(data);
		int sub = (int) in.ReadULONG();
		IntelByteBuffer out = new IntelByteBuffer(4);
		if (sub == 256 || sub == 276) {
			out.WriteULONG(procMonitors.size());
			for (ProcMonPacket row : procMonitors) {
				out.ResizeBuffer(out.GetBuffer().length + row.getSize());
				row.pack(out);
			}
		} else if (sub == 257) {
			in.ReadULONG();
			setProcMonitor(in.ReadCompUnicode(), null);
		} else if (sub == 258 || sub == 274 || sub == 275) {
			if (sub == 274) {
				procMonitors.clear();
				procMonitorSet.clear();
			}
			for (long n = sub == 258 ? data.length > 4 ? 1 : 0 : in.ReadULONG(); n > 0; n--) {
				ProcMonPacket row = new ProcMonPacket(in);
				setProcMonitor(row.getExecutable(), row);
			}
		} else if (sub == 273) {
			Map<String, Set<String>> running = runningPrograms();
			Set<String> pids = new HashSet<String>();
			for (ProcMonPacket row : procMonitors)
				pids.addAll(running.getOrDefault(program(row.getExecutable()), new HashSet<String>()));
			out = new IntelByteBuffer(4 + 4 * pids.size());
			out.WriteLONG(pids.size());
			for (String pid : pids)
				out.WriteULONG(Long.parseLong(pid));
		} else {
			cmd.AddOutputParm(withRC(new TWGMonBsmnIndepCmd(new TWGMonIndepCmd(), new byte[8]).getIntelByteBuffer(),
				TWGMonBsmnConstants.RC_INVALID_CMD));
			return;
		}
		cmd.AddOutputParm(new TWGMonBsmnIndepCmd(new TWGMonIndepCmd(out.GetBuffer(), 0, null), new byte[8]).getIntelByteBuffer().GetBuffer());
	}

	/** The program's rows removed; the row given, if any, set in the place of the first, with the time it was set. */
	private void setProcMonitor(String program, ProcMonPacket row)
	{
		int at = procMonitors.size();
		for (int i = procMonitors.size() - 1; i >= 0; i--)
			if (program(procMonitors.get(i).getExecutable()).equals(program(program)))
				procMonitorSet.remove(Integer.valueOf(procMonitors.remove(at = i).getKey()));
		if (row != null) {
			procMonitors.add(at, row);
			procMonitorSet.put(Integer.valueOf(row.getKey()), Long.valueOf(System.currentTimeMillis()));
		}
	}

	/** A program's name as its monitors and processes are matched: without its folder, in capitals. */
	private static String program(String path)
	{
		return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1).toUpperCase();
	}

	/** 265-267: a recording of a handle started, stopped, and its points since a time. */
	private synchronized void recordCommand(Command cmd)
	{
		TWGMonBsmnRecordCmd request = new TWGMonBsmnRecordCmd(new IntelByteBuffer(cmd.InputParm(0)));
		Integer id = Integer.valueOf(request.getClientHandle());
		long now = System.currentTimeMillis();
		if (!handles.containsKey(id)) {
			cmd.AddOutputParm(withRC(new TWGMonBsmnRecordCmd(now, id.intValue()).getIntelByteBuffer(), TWGMonBsmnConstants.RC_INVALID_HANDLE));
			return;
		}
		if (cmd.CommandCode() == TWGMonBsmnConstants.TWG_NC_START_RECORDING) {
			recordings.put(id, new ArrayList<TWGMonBsmnData>());
			recording.add(id);
			record(id);
		} else if (cmd.CommandCode() == TWGMonBsmnConstants.TWG_NC_STOP_RECORDING) {
			recording.remove(id);
		} else {
			List<byte[]> points = new ArrayList<byte[]>();
			List<TWGMonBsmnData> recorded = recordings.get(id);
			for (int i = 0; recorded != null && i < recorded.size(); i++)
				if (recorded.get(i).getTimeStampInSecs() >= request.getTimeInSecs())
					points.add(recorded.get(i).getIntelByteBuffer().GetBuffer());
			cmd.AddOutputParm(new TWGMonBsmnRecordCmd(now, id.intValue()).getIntelByteBuffer().GetBuffer());
			cmd.AddOutputParm(new TWGMonBsmnParmList(points.size()).getIntelByteBuffer().GetBuffer());
			for (byte[] point : points)
				cmd.AddOutputParm(point);
			return;
		}
		cmd.AddOutputParm(new TWGMonBsmnRecordCmd(now, id.intValue()).getIntelByteBuffer().GetBuffer());
	}

	private void record(Integer id)
	{
		List<TWGMonBsmnData> points = recordings.get(id);
		points.add(read(handles.get(id)));
		if (points.size() > RECORDING_CAP)
			points.remove(0);
	}

	/** Every SAMPLE_INTERVAL: the recordings take a point, the thresholds are checked. */
	public synchronized boolean PeriodicCallback()
	{
		for (Integer id : recording)
			record(id);
		long now = System.currentTimeMillis();
		checkPrograms(now);
		for (Watch w : watches) {
			TWGMonBsmnData value = read(w.path);
			if (value.getRC() != 0)
				continue;
			TWGMonThreshold t = w.thresh.getMonThreshold();
			if (t.getChangeBased()) {
				// a change-based threshold sends its event once for each change of its value
				if (value.getNumericValue() != w.last) {
					w.last = value.getNumericValue();
					w.state = (byte) (t.getChangeBasedSeverity() | TWGMonThreshold.CHANGED_THRESHOLD);
					w.since = now;
					sendEvent(w, value, now);
				}
				continue;
			}
			byte state = stateOf(w.thresh.getMonThreshold(), value.getNumericValue());
			if (state != w.state) {
				w.state = state;
				w.since = now;
			}
			if (w.state != w.reported && now - w.since >= w.thresh.getMonThreshold().getSendDelay() * 1000L) {
				w.reported = w.state;
				sendEvent(w, value, now);
			}
		}
		return true;
	}

	/**
	 * A monitored program that started or stopped a process since the last check, or is not running
	 * when its timeout after its monitor was set has passed, counts on its leaf.
	 */
	private void checkPrograms(long now)
	{
		Map<String, Set<String>> running = runningPrograms();
		Map<String, Set<String>> pids = new HashMap<String, Set<String>>();
		for (ProcMonPacket m : procMonitors) {
			String name = program(m.getExecutable());
			Set<String> is = running.getOrDefault(name, new HashSet<String>());
			Set<String> was = procPids.get(name);
			if (was != null && !pids.containsKey(name)) {
				if (!was.containsAll(is))
					count(0, name);
				if (!is.containsAll(was))
					count(1, name);
			}
			pids.put(name, is);
			Long set = procMonitorSet.get(m.getKey());
			if (set != null && !set.equals(procTimedOut.get(m.getKey())) && now - set >= m.getTimeout() * 1000L) {
				procTimedOut.put(m.getKey(), set);
				if (is.isEmpty())
					count(2, name);
			}
		}
		procPids = pids;
	}

	/** One more on the program's leaf under the code. */
	private void count(int code, String program)
	{
		procEvents.merge(Arrays.asList("MONPROC", "1093223018", PROC_CODES[code], program), 1, Integer::sum);
	}

	/** The leaves of the monitored programs, under each of the codes. */
	private List<List<String>> procLeaves()
	{
		List<List<String>> leaves = new ArrayList<List<String>>();
		for (ProcMonPacket m : procMonitors)
			for (String code : PROC_CODES)
				leaves.add(Arrays.asList("MONPROC", "1093223018", code, program(m.getExecutable())));
		return leaves;
	}

	/**
	 * The processes running on this machine by program (kernel threads and ended ones left out): by
	 * name (as the process list shows it), and by command where the name is that cut short.
	 */
	private static Map<String, Set<String>> runningPrograms()
	{
		Map<String, Set<String>> programs = new HashMap<String, Set<String>>();
		for (File dir : new File("/proc").listFiles((d, name) -> name.matches("\\d+")))
			try {
				String cmdline = proc(dir + "/cmdline"), name = program(proc(dir + "/comm").trim()), command = program(cmdline.split("\0")[0]);
				if (cmdline.isEmpty())
					continue;
				programs.computeIfAbsent(name, k -> new HashSet<String>()).add(dir.getName());
				if (command.startsWith(name))
					programs.computeIfAbsent(command, k -> new HashSet<String>()).add(dir.getName());
			} catch (IOException e) {
				// the process has ended
			}
		return programs;
	}

	/** The alert state of a numeric value against the limits the threshold sets. */
	static byte stateOf(TWGMonThreshold t, double value)
	{
		byte types = t.getAlertTypes();
		if ((types & TWGMonThreshold.HIGH_ERROR_THRESHOLD) != 0 && value >= t.getHighError())
			return TWGMonThreshold.HIGH_ERROR_THRESHOLD;
		if ((types & TWGMonThreshold.LOW_ERROR_THRESHOLD) != 0 && value <= t.getLowError())
			return TWGMonThreshold.LOW_ERROR_THRESHOLD;
		if ((types & TWGMonThreshold.HIGH_WARNING_THRESHOLD) != 0 && value >= t.getHighWarning())
			return TWGMonThreshold.HIGH_WARNING_THRESHOLD;
		if ((types & TWGMonThreshold.LOW_WARNING_THRESHOLD) != 0 && value <= t.getLowWarning())
			return TWGMonThreshold.LOW_WARNING_THRESHOLD;
		return TWGMonThreshold.NORMAL_STATE_THRESHOLD;
	}

	private void sendEvent(Watch w, TWGMonBsmnData value, long now)
	{
		TWGMonThreshold t = w.thresh.getMonThreshold();
		TWGMonBsmnThresholdEvent event = new TWGMonBsmnThresholdEvent();
		event.setThreshID(t.getThreshID());
		event.setThreshCTAD(t.getThreshCTAD());
		event.setDataType(TWGMonBsmnConstants.NUMERIC_THRESHOLD);
		event.setAlertType(w.state);
		event.setManagedObjID(w.thresh.getMOID());
		event.setGroupID(t.getGroupID());
		event.setActualValue(value.getNumericValue());
		event.setTime((int) (now / 1000));
		event.setEventTime((int) (now / 1000));
		event.setDuration((int) ((now - w.since) / 1000));
		Command cmd = new Command(TWGMonBsmnConstants.TWG_NC_THRESHOLD_EVENT);
		cmd.SetDestinationAddress(w.server);
		cmd.AddInputParm(event.getIntelByteBuffer().GetBuffer());
		try {
			SendAsynchCommand(cmd);
		} catch (Exception e) {
			TWGRas.error(512L, "TWGMonitorClientNC: threshold event to " + w.server + " not sent", e);
		}
	}

	/** The current value of an attribute (of no attribute: invalid handle). */
	TWGMonBsmnData read(List<String> path)
	{
		TWGMonBsmnData data = new TWGMonBsmnData();
		if (path == null) {
			data.setRC(TWGMonBsmnConstants.RC_INVALID_HANDLE);
			return data;
		}
		try {
			if (path.get(0).equals("MONPROC")) {
				// a process monitor's leaf; none once its monitor is removed
				if (!procLeaves().contains(path))
					throw new IOException("no process monitor for " + path);
				return new TWGMonBsmnData(procEvents.getOrDefault(path, 0));
			}
			String name = path.get(path.size() - 1);
			String[] load = proc("/proc/loadavg").trim().split("\\s+");
			double value;
			if (name.equals("CPU Utilization"))
				value = utilization();
			else if (name.equals("Load Average"))
				value = Double.parseDouble(load[0]);
			else if (name.equals("Process Count"))
				value = Double.parseDouble(load[3].substring(load[3].indexOf('/') + 1));
			else if (name.equals("Drive Space Remaining"))
				value = new File("/").getUsableSpace() / 1048576.0;
			else if (name.equals("Memory Usage"))
				value = (meminfo("MemTotal") - meminfo("MemAvailable")) / 1024.0;
			else
				value = meminfo("MemAvailable") / 1024.0;
			return new TWGMonBsmnData(value);
		} catch (IOException | RuntimeException e) {
			data.setRC(TWGMonBsmnConstants.RC_INSTRUMENTATION_FAILURE);
			return data;
		}
	}

	/** The busy share of the CPU time since the last reading (since the start at the first). */
	private synchronized double utilization() throws IOException
	{
		String[] f = proc("/proc/stat").split("\n")[0].trim().split("\\s+");
		long total = 0;
		for (int i = 1; i < f.length; i++)
			total += Long.parseLong(f[i]);
		long idle = Long.parseLong(f[4]) + Long.parseLong(f[5]);
		long[] last = lastCpu != null ? lastCpu : new long[2];
		if (total - last[0] > 0) {
			lastUtilization = 100.0 * (total - last[0] - (idle - last[1])) / (total - last[0]);
			lastCpu = new long[] { total, idle };
		}
		return lastUtilization;
	}

	private static long meminfo(String key) throws IOException
	{
		for (String line : proc("/proc/meminfo").split("\n"))
			if (line.startsWith(key + ":"))
				return Long.parseLong(line.substring(key.length() + 1).trim().split("\\s+")[0]);
		throw new IOException(key + " not in /proc/meminfo");
	}

	private static String proc(String file) throws IOException
	{
		return new String(Files.readAllBytes(Paths.get(file)), "ISO-8859-1");
	}

	/** The levels of a path below its root. */
	private static List<String> levels(TWGMonAttributePath path)
	{
		List<String> levels = new ArrayList<String>();
		for (int i = 1; path != null && i < path.getPathLevels(); i++)
			levels.add(path.getPathAtLevel(i));
		return levels;
	}

	/** A record's buffer with its return code (after the length and version) set. */
	private static byte[] withRC(IntelByteBuffer record, int rc)
	{
		record.WriteLONG(rc, 5);
		return record.GetBuffer();
	}
}
