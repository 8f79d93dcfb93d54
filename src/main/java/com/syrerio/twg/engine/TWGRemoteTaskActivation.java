/*
 * Decodes a task-activation command into one activation: a local activation number, the engine's
 * ids, task and user names and optional data. The activation also keeps the service node it
 * arrived on. The constructor gives the new local number to TaskActivationCommand.setActivatedID
 * together with the command. It parses the first input parameter and builds a TWGRemoteTaskClients
 * when the command carries a moid set; that client table then uses this activation's engine id and
 * service node for its own commands. The TWGLog is opened lazily on the first logMessage when a
 * log name is set. deactivate(int) closes the log after calling TWGRemoteTaskManager.deactivate.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGLog;
import com.syrerio.twg.log.TWGRas;

public class TWGRemoteTaskActivation {
	/**
	 * Shared counter for local activation numbers; it is only changed by the pre-increment in the
	 * constructor, so getTotal returns the last number handed out.
	 */
	private static long nextID = 0;

	long rmtActID;
	long engActID;
	long toid;
	String taskID;
	String subtaskID;
	String logName;
	String user;
	String hostname;
	TWGLog log = null;
	TWGRemoteTaskClients clients = null;
	LongValueSet moid;
	LongValueSet foid;
	byte[] taskActData = null;

	ServiceNode sn;

	TWGRemoteTaskActivation(ServiceNode sn, Command cmd) {
		if(TWGRas.isTraceTASK) {
			TWGRas.entry(8192L, "TWGRemoteTaskActivation." +
					"<init>");
		}

		this.sn = sn;

		IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(0));

		// Pre-increment means the first activation gets 1 and no activation is numbered 0.
		rmtActID = ++nextID;

		TaskActivationCommand.setActivatedID(cmd, rmtActID);

		// Fields start at offset 4 and are read in a fixed order: two 64-bit ids, then five UTF-8
		// strings; changing the order of the reads would assign every value to the wrong field.
		buf.SetOffset(4);

		engActID = buf.ReadLong64();
		toid = buf.ReadLong64();
		subtaskID = buf.ReadUTF8();
		taskID = buf.ReadUTF8();
		logName = buf.ReadUTF8();
		user = buf.ReadUTF8();
		hostname = buf.ReadUTF8();

		// The trailing data is optional and is read only if bytes remain after hostname, as a
		// 32-bit length followed by that many bytes; for example, if the offset after hostname
		// equals the parameter length, taskActData stays null.
		if(buf.GetOffset() < cmd.InputParmLength(0)) {
			int len = buf.ReadLONG();
			taskActData = buf.ReadCHARArray(len);
		}

		if(TWGRas.isTraceTASK) {
			TWGRas.debug(8192L,
					"TWGRemoteTaskActivation.<init>" +
							": rmtActID = " + rmtActID +
							", engActID = " + engActID +
							", toid = " + toid +
							", taskID = " + taskID +
							", subtaskID = " + subtaskID +
							", logName = " + logName +
							", user = " + user +
							", hostname = " + hostname +
							", taskActData = " + (taskActData != null ?
							IntelByteBuffer.BytesToString(taskActData) : "null"));
		}

		// clients is built only when the moid set is non-null, so getClients returns null
		// otherwise and deactivate(long, int) needs a moid set to have been present.
		moid = TaskActivationCommand.getMoid(cmd);
		foid = TaskActivationCommand.getFoid(cmd);
		if(moid != null) {
			clients = new TWGRemoteTaskClients(cmd, this);
		}

		if(TWGRas.isTraceTASK) {
			TWGRas.exit(8192L, "TWGRemoteTaskActivation." +
					"<init>");
		}
	}


	/**
	 * Method GetServiceNode
	 *
	 *
	 */
	public ServiceNode getServiceNode()
	//------------------------------------
	{
		return (sn);
	}


	/**
	 * Method GetTotal
	 *
	 *
	 */
	public static long getTotal()
	//---------------------------
	{
		return nextID;
	}


	/**
	 * Method GetRmtActID
	 *
	 *
	 */
	public long getRmtActID()
	//-----------------------
	{
		return (rmtActID);
	}


	/**
	 * Method GetEngActID
	 *
	 *
	 */
	public long getEngActID()
	//-----------------------
	{
		return (engActID);
	}


	/**
	 * Method GetToid
	 *
	 *
	 */
	public long getToid()
	//-------------------
	{
		return (toid);
	}


	/**
	 * Method GetTaskID
	 *
	 *
	 */
	public String getTaskID()
	//-----------------------
	{
		return (taskID);
	}


	/**
	 * Method GetSubtaskID
	 *
	 *
	 */
	public String getSubtaskID()
	//--------------------------
	{
		return (subtaskID);
	}


	/**
	 * Method GetUser
	 *
	 *
	 */
	public String getUser()
	//----------------------
	{
		return (user);
	}


	/**
	 * Method GetHostname
	 *
	 *
	 */
	public String getHostname()
	//--------------------------
	{
		return (hostname);
	}


	/**
	 * Method GetLogName
	 *
	 *
	 */
	public String getLogName()
	//-------------------------
	{
		return (logName);
	}


	/**
	 * Method GetLog
	 *
	 *
	 */
	public TWGLog getLog()
	//---------------------
	{
		return (log);
	}


	/**
	 * Method GetClients
	 *
	 *
	 */
	public TWGRemoteTaskClients getClients()
	//---------------------------------------
	{
		return (clients);
	}


	/**
	 * Method GetMoid
	 *
	 *
	 */
	public LongValueSet getMoid()
	//---------------------------
	{
		return (moid);
	}


	/**
	 * Method GetFoid
	 *
	 *
	 */
	public LongValueSet getFoid()
	//---------------------------
	{
		return (foid);
	}


	/**
	 * Method GetTaskActData
	 *
	 *
	 */
	public byte[] getTaskActData()
	//-----------------------------
	{
		return (taskActData);
	}


	/**
	 * Method DeActivate
	 *
	 *
	 */
	public void deactivate(int status)
	//-------------------------------------
	{
		// The manager is notified before the log is closed; clearing log lets a later logMessage
		// open a fresh TWGLog if logName is still set.
		TWGRemoteTaskManager.deactivate(this, status);

		if(log != null) {
			log.close();
			log = null;
		}
	}


	/**
	 * Method DeActivate
	 *
	 *
	 */
	public void deactivate(long moid, int status)
	//-------------------------------------------
	{
		// Stops one client by moid through the client table; an unknown moid is ignored there.
		getClients().stopClient(moid, status);
	}


	/**
	 * Method DeActivate
	 *
	 *
	 */
	public void deactivate()
	//----------------------
	{
		// -1 is the status passed when the caller gives none.
		deactivate(-1);
	}


	/**
	 * Method SetLogName
	 *
	 *
	 */
	public void setLogName(String logName)
	//-------------------------------------
	{
		// Only fills a missing or empty name, so the first non-empty name, from the command or
		// from an earlier call, is kept.
		if(this.logName == null || this.logName.length() == 0) {
			this.logName = logName;
		}
	}


	/**
	 * Method LogMessage
	 *
	 *
	 */
	public void logMessage(String bundleName,
			String messageKey,
			int level,
			int correlator)
	//---------------------------------------
	{
		// Opens the log on first use; with no log name nothing is written and no error is raised.
		if(log == null) {
			if(logName != null && logName.length() != 0) {
				log = new TWGLog(logName);
			}
		}

		if(log != null) {
			log.writeNLS(bundleName,
					messageKey,
					level,
					correlator);
		}
	}


	/**
	 * Method LogMessage
	 *
	 *
	 */
	public void logMessage(String bundleName,
			String messageKey,
			int level,
			TWGRemoteManagedObject rmo)
	//-----------------------------------------
	{
		// The cast keeps only the low 32 bits of the moid: a moid of 0x100000005 becomes
		// correlator 5.
		logMessage(bundleName, messageKey, level, (int) rmo.getMoid());
	}


	/**
	 * Method LogMessage
	 *
	 *
	 */
	public void logMessage(String bundleName,
			String messageKey,
			int level)
	//-----------------------------------------
	{
		logMessage(bundleName, messageKey, level, 0);
	}


	/**
	 * Method LogMessage
	 *
	 *
	 */
	public void logMessage(String message,
			int level)
	//----------------------------
	{
		logMessage(message, level, 0);
	}

	/**
	 * Method LogMessage
	 *
	 *
	 */
	public void logMessage(String message,
			int level,
			TWGRemoteManagedObject rmo)
	//----------------------------------
	{
		logMessage(message, level, (int) rmo.getMoid());
	}


	/**
	 * Method LogMessage
	 *
	 *
	 */
	public void logMessage(String message,
			int level,
			int correlator)
	//----------------------------------
	{
		if(log == null) {
			if(logName != null && logName.length() != 0) {
				log = new TWGLog(logName);
			}
		}

		if(log != null) {
			log.write(message, 1L,
					level, correlator);
		}
	}


}
