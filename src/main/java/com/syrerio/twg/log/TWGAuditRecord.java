package com.syrerio.twg.log;

import java.io.Serializable;
import java.util.Date;

/**
 * One record of the audit log: what happened (the record type and its parameters), who asked
 * for it from which system, and the systems it was done on. Records made on an agent are sent
 * to the server's "AUDIT" service node, which fills in the user and requesting system from the
 * console of the record's server service node.
 */
public class TWGAuditRecord implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int type;
	private String user;
	private String requestingSystem;
	private String[] requestedSystems;
	private String[] parms;
	private String serverServiceNode;
	private long time;

	/**
	 * @param type the record type (the text of the record is AUDIT_<var>type</var> of the audit
	 *        resources)
	 * @param user the user who asked for the action, or null
	 * @param requestingSystem the system the request came from, or null
	 * @param requestedSystems the systems the action was done on, or null
	 * @param parms the parameters of the record text, or null
	 */
	public TWGAuditRecord(int type, String user, String requestingSystem, String[] requestedSystems,
		String[] parms)
	{
		this.type = type;
		this.user = user;
		this.requestingSystem = requestingSystem;
		this.requestedSystems = requestedSystems;
		this.parms = parms;
		this.time = System.currentTimeMillis();
	}

	int getType()
	{
		return type;
	}

	String getUser()
	{
		return user;
	}

	String getRequestingSystem()
	{
		return requestingSystem;
	}

	String[] getRequestedSystems()
	{
		return requestedSystems;
	}

	String[] getParms()
	{
		return parms;
	}

	Date getTime()
	{
		return new Date(time);
	}

	/**
	 * Returns the name of the console service node on the server the request came through, or
	 * null when the record names none.
	 */
	public String getServerServiceNode()
	{
		return serverServiceNode;
	}

	public void setUser(String user)
	{
		this.user = user;
	}

	public void setRequestingSystem(String requestingSystem)
	{
		this.requestingSystem = requestingSystem;
	}

	public void setRequestedSystems(String[] requestedSystems)
	{
		this.requestedSystems = requestedSystems;
	}
}
