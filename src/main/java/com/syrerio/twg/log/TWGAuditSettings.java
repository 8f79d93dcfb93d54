package com.syrerio.twg.log;

import java.io.Serializable;

/**
 * The settings of an audit log, as the console shows and changes them (commands to the
 * "AUDIT" service node) and as {@link TWGAuditManager} keeps them.
 */
public class TWGAuditSettings implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Name of the audit log these settings are for. */
	public String key;

	/** Whether records are written. */
	public boolean enabled;

	/**
	 * File name of the log: a bare name lies in the log folder; "%g" stands for the number of
	 * the file when there are several (else ".<number>" is added).
	 */
	public String fileName;

	/** Size of a log file, in megabytes, past which the next file is started. */
	public int auditLogSize;

	/** Number of log files kept. */
	public int numberOfFiles;

	/** The categories audited, one bit each (see {@link TWGAuditManager#convertMask}). */
	public long categoryMask;

	/** The agents the settings are also meant for, or null. */
	public String[] agents;

	public TWGAuditSettings(String key, boolean enabled, String fileName, int auditLogSize,
		int numberOfFiles, long categoryMask, String[] agents)
	{
		this.key = key;
		this.enabled = enabled;
		this.fileName = fileName;
		this.auditLogSize = auditLogSize;
		this.numberOfFiles = numberOfFiles;
		this.categoryMask = categoryMask;
		this.agents = agents;
	}

	public String toString()
	{
		return "TWGAuditSettings[key=" + key + ", enabled=" + enabled + ", fileName=" + fileName
			+ ", auditLogSize=" + auditLogSize + ", numberOfFiles=" + numberOfFiles
			+ ", categoryMask=0x" + Long.toHexString(categoryMask) + "]";
	}
}
