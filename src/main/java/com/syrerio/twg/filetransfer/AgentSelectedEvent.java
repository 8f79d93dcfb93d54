package com.syrerio.twg.filetransfer;

import com.syrerio.uif.core.UFEvent;
import com.syrerio.uif.core.UFEventListener;

/**
 * Carries the chosen managed object ID and its IPC path to AgentSelectionListeners.
 */
public class AgentSelectedEvent extends UFEvent
{
	private long ivMoid = 0;
	private String ivIPCPath = null;	
	/**
	 * @param     source: the Object this event originated from
	 * @param     moid: the managed object id of the newly selected object
	 * @param     ipcPath: the IPC path of the newly selected object
	 */ 
	public AgentSelectedEvent (Object source, long moid, String ipcPath)
	{
		super(source);
		ivMoid = moid;
		// ipcPath may be null when the address could not be resolved.
		ivIPCPath = ipcPath;
	}

	public long getObjectID()
	{
		return ivMoid;
	}

	public String getIPCPath()
	{
		return ivIPCPath;
	}

	/**
	 * listener must be an AgentSelectionListener, or the cast throws ClassCastException.
	 */
	public void deliver(UFEventListener listener)
	{
		((AgentSelectionListener)listener).agentSelected(this);
	}
}
