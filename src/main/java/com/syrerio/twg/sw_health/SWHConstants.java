/*
 * Identifiers shared by console and server: the task ID to activate, the command codes sent, the
 * return codes the console checks, and a log file extension.
 */
package com.syrerio.twg.sw_health;

public interface SWHConstants 
{
	public static final String TASK_ID = "Tivoli|SoftwareHealth|SWHTask";
	
	// command types
	public static final int PERFORM_CHECK = 0x100;
	public static final int GET_LOG = 0x101;
	
	// return codes
	public static final int COMMAND_SUCCESS = 0;
	public static final int COMMAND_FAILURE = 1;
	public static final int NO_UPDATE_NECESSARY = 2;
	
	// extension of log file
	public static final String LOG_EXTENSION = ".swh_log";
}
