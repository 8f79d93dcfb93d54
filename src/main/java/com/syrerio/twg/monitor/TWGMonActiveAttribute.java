package com.syrerio.twg.monitor;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.QueueTimer;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One attribute (a path on one system) that the monitor server is watching. Its object id is the
 * handle the consoles use. While consoles watch it or a recording runs, a timer asks the owning
 * subsystem for its value; the subsystem answers through the data sink methods, and the
 * attribute then marks itself updated in the collector of each watching console.
 */
public class TWGMonActiveAttribute extends TWGMonObject
	implements TWGMonAttributeDataSink, TWGMonAttributeMetaDataSink, TWGMonRecordingDataSink, QueueElement
{
	/** How often the value of a watched attribute is asked for. */
	static final long UPDATE_INTERVAL = 5000L;
	/** Recorded data is fetched every this many updates. */
	private static final int RECORD_FETCH_TICKS = 12;

	// active attributes by "moid:path"
	private static Hashtable attributes = new Hashtable();
	private static QueueTimer updateTimer = new QueueTimer("MonActiveAttribute");

	private final long moid;
	private final TWGMonAttributePath path;
	private final TWGMonServer server;
	private final TWGMonSubSys subSys;
	private final String handle;
	private final String key;
	private Vector collectors = new Vector();
	private int monitorCount = 0;
	private TWGMonRecordedInfo recInfo = null;
	/** A stopped recording whose last points are still to come. */
	private TWGMonRecordedInfo stopped = null;
	private TWGMonCurrentData currentData = new TWGMonCurrentData(TWGMonRC.INVALID_DATA);
	private TWGMonMetaData metaData = null;
	private boolean scheduled = false;
	private int ticks = 0;

	private TWGMonActiveAttribute(long moid, TWGMonAttributePath path, TWGMonServer server, TWGMonSubSys subSys,
								  String handle, String key)
	{
		super();
		this.moid = moid;
		this.path = path;
		this.server = server;
		this.subSys = subSys;
		this.handle = handle;
		this.key = key;
	}

	private static String keyFor(long moid, TWGMonAttributePath path)
	{
		return moid + ":" + path.toString();
	}

	/**
	 * Returns the handle of the active attribute for the path on the system, acquiring a
	 * subsystem handle for it first if no one watches it yet.
	 *
	 * @return the handle, or 0 when the system can't be monitored or no subsystem owns the path
	 */
	public static long monitorAttribute(long moid, int systemState, TWGMonAttributePath path, TWGMonServer server)
	{
		if (path == null || systemState == -1 || systemState == 6)
			return 0;
		String key = keyFor(moid, path);
		synchronized (attributes) {
			TWGMonActiveAttribute attr = (TWGMonActiveAttribute) attributes.get(key);
			if (attr == null) {
				TWGMonAttributePath realPath = server.getAliasManager().resolvePathFor(path, moid);
				TWGMonSubSys subSys = server.resolveSubSysForRealPath(realPath);
				if (subSys == null)
					return 0;
				String[] handles = new String[1];
				int[] results = new int[1];
				int rc = subSys.acquireHandle(realPath, new long[] { moid }, handles, results);
				if (rc != 0 || (results[0] != 0 && results[0] != TWGMonRC.GOT_HANDLE) || handles[0] == null) {
					if (TWGRas.isDebugEnabled(512L))
						TWGRas.debug(512L, "TWGMonActiveAttribute.monitorAttribute: no handle for " + key + " rc=" + rc + "/" + results[0]);
					return 0;
				}
				attr = new TWGMonActiveAttribute(moid, path, server, subSys, handles[0], key);
				attributes.put(key, attr);
			}
			try {
				return attr.ObjectID();
			} catch (InvalidObjectIDException e) {
				return 0;
			}
		}
	}

	private static TWGMonActiveAttribute find(long handle)
	{
		TWGMonObject obj = TWGMonObject.FindObject(handle);
		return (obj instanceof TWGMonActiveAttribute) ? (TWGMonActiveAttribute) obj : null;
	}

	/** Starts monitoring each handle for the collector; one return code per handle. */
	public static int[] startMonitors(long[] handles, TWGMonUpdateCollector collector)
	{
		int[] rcs = new int[handles.length];
		for (int i = 0; i < handles.length; i++) {
			TWGMonActiveAttribute attr = find(handles[i]);
			rcs[i] = (attr == null) ? TWGMonRC.INVALID_HANDLE : attr.startMonitor(collector);
		}
		return rcs;
	}

	/** Stops monitoring each handle for the collector; one return code per handle. */
	public static int[] stopMonitors(long[] handles, TWGMonUpdateCollector collector)
	{
		int[] rcs = new int[handles.length];
		for (int i = 0; i < handles.length; i++) {
			TWGMonActiveAttribute attr = find(handles[i]);
			rcs[i] = (attr == null) ? TWGMonRC.INVALID_HANDLE : attr.stopMonitor(collector);
		}
		return rcs;
	}

	public static int startRecording(long handle, TWGMonRecordedInfo recInfo)
	{
		TWGMonActiveAttribute attr = find(handle);
		return (attr == null) ? TWGMonRC.INVALID_HANDLE : attr.startRecording(recInfo);
	}

	public static int stopRecording(long handle)
	{
		TWGMonActiveAttribute attr = find(handle);
		return (attr == null) ? TWGMonRC.INVALID_HANDLE : attr.stopRecording();
	}

	private static TWGMonActiveAttribute[] attributesOf(long moid)
	{
		Vector v = new Vector();
		synchronized (attributes) {
			for (Enumeration e = attributes.elements(); e.hasMoreElements();) {
				TWGMonActiveAttribute attr = (TWGMonActiveAttribute) e.nextElement();
				if (attr.moid == moid)
					v.addElement(attr);
			}
		}
		TWGMonActiveAttribute[] result = new TWGMonActiveAttribute[v.size()];
		v.copyInto(result);
		return result;
	}

	/**
	 * A system went offline or came back: offline attributes show the source as offline, online
	 * ones restart their monitors on the system.
	 */
	public static void notifyStateChange(long moid, int newState, int oldState)
	{
		boolean online = newState == 4 || newState == 5;
		boolean wasOnline = oldState == 4 || oldState == 5;
		if (online == wasOnline)
			return;
		TWGMonActiveAttribute[] attrs = attributesOf(moid);
		for (int i = 0; i < attrs.length; i++) {
			if (online)
				attrs[i].restart();
			else
				attrs[i].updateCurrentData(new TWGMonCurrentData(TWGMonRC.SOURCE_OFFLINE));
		}
	}

	/** A destroyed system ends the attributes on it. */
	public static void notifyLifeCycleChange(long moid, int status)
	{
		if (status != 2)
			return;
		TWGMonActiveAttribute[] attrs = attributesOf(moid);
		for (int i = 0; i < attrs.length; i++) {
			attrs[i].updateCurrentData(new TWGMonCurrentData(TWGMonRC.INVALID_MOID));
			attrs[i].release();
		}
	}

	/** A threshold on the path of the system went into or out of alert: consoles see it. */
	public static void notifyThresholdStateChange(long moid, TWGMonAttributePath path, boolean alerting)
	{
		TWGMonActiveAttribute attr;
		synchronized (attributes) {
			attr = (TWGMonActiveAttribute) attributes.get(keyFor(moid, path));
		}
		if (attr != null)
			attr.markUpdated();
	}

	/** Stops every attribute's timer and forgets all attributes (server shutdown). */
	public static void shutdownAll()
	{
		TWGMonActiveAttribute[] all;
		synchronized (attributes) {
			all = new TWGMonActiveAttribute[attributes.size()];
			attributes.values().toArray(all);
		}
		for (int i = 0; i < all.length; i++) {
			updateTimer.remove(all[i]);
			all[i].release();
		}
	}

	// ------------------------------------------------------------------ instance

	private synchronized int startMonitor(TWGMonUpdateCollector collector)
	{
		if (monitorCount == 0) {
			int[] results = new int[1];
			int rc = subSys.startMonitor(new String[] { handle }, results);
			if (rc != 0 || results[0] != 0)
				return rc != 0 ? rc : results[0];
		}
		monitorCount++;
		if (collector != null && !collectors.contains(collector))
			collectors.addElement(collector);
		schedule(true);
		return TWGMonRC.SUCCESS;
	}

	private int stopMonitor(TWGMonUpdateCollector collector)
	{
		boolean releaseNow = false;
		synchronized (this) {
			if (monitorCount == 0)
				return TWGMonRC.ALREADY_STOPPED;
			if (collector != null) {
				collectors.removeElement(collector);
				collector.removeUpdatedAttribute(this);
				collector.removeUpdatedAttributeMetaDataInfo(this);
			}
			if (--monitorCount == 0) {
				subSys.stopMonitor(new String[] { handle }, new int[1]);
				releaseNow = recInfo == null && stopped == null;
			}
		}
		if (releaseNow)
			release();
		return TWGMonRC.SUCCESS;
	}

	private synchronized int startRecording(TWGMonRecordedInfo info)
	{
		if (recInfo != null && recInfo.isRecording())
			return TWGMonRC.ALREADY_STARTED;
		long[] startTimes = new long[1];
		int[] results = new int[1];
		int rc = subSys.startRecording(new String[] { handle }, startTimes, results);
		if (rc != 0 || results[0] != 0)
			return rc != 0 ? rc : results[0];
		long start = startTimes[0] != 0 ? startTimes[0] : System.currentTimeMillis();
		if (info.getStartTime() == 0)
			info.setStartTime(start);
		// the recording's sample rate is the attribute's data rate
		subSys.getMetaData(new String[] { handle }, new TWGMonAttributePath[] { path }, new TWGMonAttributeMetaDataSink[] { this });
		if (metaData != null)
			info.setDataRate(metaData.getDataRate());
		info.setNextTime(start);
		info.setIsRecording(true);
		recInfo = info;
		schedule(false);
		return TWGMonRC.SUCCESS;
	}

	private int stopRecording()
	{
		synchronized (this) {
			if (recInfo == null)
				return TWGMonRC.ALREADY_STOPPED;
			subSys.stopRecording(new String[] { handle }, new int[1]);
			recInfo.setIsRecording(false);
			// the points since the last fetch come once more; the handle is released after them
			stopped = recInfo;
			recInfo = null;
			subSys.getRecordedData(new String[] { handle }, new TWGMonRecordingDataSink[] { this }, new long[] { stopped.getNextTime() });
		}
		return TWGMonRC.SUCCESS;
	}

	private synchronized void restart()
	{
		if (monitorCount > 0) {
			subSys.startMonitor(new String[] { handle }, new int[1]);
			schedule(true);
		}
	}

	/** Drops the attribute: the subsystem handle is released and the handle becomes invalid. */
	private void release()
	{
		synchronized (attributes) {
			if (attributes.get(key) == this)
				attributes.remove(key);
		}
		updateTimer.remove(this);
		synchronized (this) {
			scheduled = false;
		}
		subSys.releaseHandle(new String[] { handle }, new int[1]);
		Delete();
	}

	private synchronized void schedule(boolean now)
	{
		if (now)
			requestData();
		if (!scheduled) {
			scheduled = true;
			updateTimer.enqueue(this, UPDATE_INTERVAL, false);
		}
	}

	private void requestData()
	{
		subSys.getAttributeData(new String[] { handle }, new TWGMonAttributeDataSink[] { this });
	}

	/** Timer tick: fetch the value while watched, the recorded data while recording. */
	public void process(int qType)
	{
		TWGMonRecordedInfo rec;
		synchronized (this) {
			scheduled = false;
			if (!isValid() || (monitorCount == 0 && recInfo == null))
				return;
			rec = recInfo;
			ticks++;
		}
		if (monitorCount > 0)
			requestData();
		if (rec != null && ticks % RECORD_FETCH_TICKS == 0)
			subSys.getRecordedData(new String[] { handle }, new TWGMonRecordingDataSink[] { this },
								   new long[] { rec.getNextTime() });
		synchronized (this) {
			if (!scheduled && isValid()) {
				scheduled = true;
				updateTimer.enqueue(this, UPDATE_INTERVAL, false);
			}
		}
	}

	private void markUpdated()
	{
		Object[] cs;
		synchronized (this) {
			cs = collectors.toArray();
		}
		for (int i = 0; i < cs.length; i++)
			((TWGMonUpdateCollector) cs[i]).addUpdatedAttribute(this);
	}

	public void updateCurrentData(TWGMonCurrentData cData)
	{
		synchronized (this) {
			currentData = cData;
		}
		markUpdated();
	}

	public void updateMetaData(TWGMonMetaData mData)
	{
		Object[] cs;
		synchronized (this) {
			metaData = mData;
			cs = collectors.toArray();
		}
		for (int i = 0; i < cs.length; i++)
			((TWGMonUpdateCollector) cs[i]).addUpdatedAttributeMetaDataInfo(this);
	}

	/** Recorded points go to the recording manager, which ends the recording when it is due. */
	public void updateRecordedData(TWGMonRecordedData recData)
	{
		TWGMonRecordedInfo rec;
		boolean releaseNow = false;
		synchronized (this) {
			rec = recInfo;
			if (rec == null && stopped != null) {
				rec = stopped;
				stopped = null;
				releaseNow = monitorCount == 0;
			}
		}
		if (rec == null)
			return;
		long[] times = recData.getAllKeys();
		long last = rec.getNextTime();
		for (int i = 0; i < times.length; i++)
			if (times[i] >= last)
				last = times[i] + 1;
		rec.setNextTime(last);
		recData.setRecInfo(rec);
		server.getRecordingManager().processNewRecordedData(recData);
		if (releaseNow)
			release();
	}

	/** The last value the subsystem reported. */
	public synchronized TWGMonCurrentData getCurrentData(String localeStr)
	{
		return currentData;
	}


	/** True if a threshold of a system or task policy watches this path on this system. */
	public boolean getSystemThresholdApplied()
	{
		return TWGMonThresholdManager.isThresholdApplied(moid, path, null);
	}

	/** True if a threshold of one of the groups watches this path on this system. */
	public boolean getGroupThresholdApplied(LongValueSet groups)
	{
		return groups != null && groups.Length() > 0 && TWGMonThresholdManager.isThresholdApplied(moid, path, groups);
	}

	/** True while a threshold on this path of this system is in alert. */
	public boolean getThresholdStateInfo()
	{
		return TWGMonThresholdManager.isAlerting(moid, path);
	}

	public synchronized boolean getRecordingActive()
	{
		return recInfo != null && recInfo.isRecording();
	}
}
