/*
 * Constants shared by the power API client and server: command and subcommand names, task
 * identifiers, task result codes, event reasons and managed-object state flags. Power, PowerData
 * and PowerInitializer implement this interface so they can use the names unqualified.
 */
package com.ibm.sysmgt.powerapi;

public interface PowerConst {

	/**
	 * Event reason that makes firePowerEvent refresh the cached task table; getReasonStr reads any
	 * other reason as STR_POWERINIT.
	 */
	public static final	int		POWERCHANGE = 1;

	/**
	 * Interface fields are implicitly public, static and final, even where public is left out.
	 */
	static final String STR_POWERCHANGE = "POWER CHANGE";
	static final String STR_POWERINIT = "POWER INITIAL";

	public static final String POWERAPI = "com.ibm.sysmgt.powerapi.Power";
	public static final String POWERAPI_SERVICE = "com.ibm.sysmgt.powerapiserver.PowerMgmtService";

	/**
	 * Subcommand names, sent as the first input parameter of each command that Power builds.
	 */
	public static final String POWER_SET_LISTENER_SUBCMD	= "com.ibm.sysmgt.powerapi.SetListener";
	public static final String POWER_INITTASK_SUBCMD		= "com.ibm.sysmgt.powerapi.InitTask";

	public static final String POWER_TASK_POWERMGMT			= "com.ibm.sysmgt.powerapi.PowerMgmt";
	public static final String POWER_TASK_SHUTDOWN			= "com.ibm.sysmgt.powerapi.ShutDown";
	public static final String POWER_TASK_SHUTDOWN_N_POWEROFF = "com.ibm.sysmgt.powerapi.ShutDownAndPowerOff";
	public static final String POWER_TASK_POWERON			= "com.ibm.sysmgt.powerapi.PowerOn";
	public static final String POWER_TASK_RESTART			= "com.ibm.sysmgt.powerapi.Restart";
	public static final String POWER_TASK_RESTARTNOW		= "com.ibm.sysmgt.powerapi.RestartNow";
	public static final String POWER_TASK_POWEROFFNOW		= "com.ibm.sysmgt.powerapi.PowerOffNow";
	public static final String POWER_TASK_POWERONHOLD       = "com.ibm.sysmgt.powerapi.PowerOnHold";
	public static final String POWER_TASK_POWERONRELEASE    = "com.ibm.sysmgt.powerapi.PowerOnRelease";
	
	public static final String POWER_TASK_SUSPEND			= "com.ibm.sysmgt.powerapi.Suspend";
	public static final String POWER_TASK_RESUME			= "com.ibm.sysmgt.powerapi.Resume";

	public static final String POWER_TASK_TEST				= "com.ibm.sysmgt.powerapi.Test";

	/**
	 * Task result codes; initTask uses POWER_TASK_FAILED when it wraps an unexpected exception.
	 */
	public static final int		POWER_TASK_SUCCESSFULL			= 0;
	public static final int		POWER_TASK_NOT_SUPPORTED		= 1;
	public static final int		POWER_TASK_MO_OFFLINE			= 2;
	public static final int		POWER_TASK_MO_NOT_ACCESSABLE	= 3;
	public static final int		POWER_TASK_NOT_AUTHORIZED		= 4;
	public static final int		POWER_TASK_FAILED				= 5;

	public static final String POWER_EVENT_CMD = "com.ibm.sysmgt.powerapi.Event";

	/**
	 * Each flag has its own bit, so several can be combined with bitwise OR.
	 */
	public static	final	int		MO_CREATE = 0x1;
	public static	final	int		MO_UNLOCK = 0x2;
	public static	final	int		MO_ONLINE_UNLOCKED = 0x4;
	public static	final	int		MO_OFFLINE_UNLOCKED = 0x8;
	public static	final	int		MO_POWERCHANGE = 0x10;

}
