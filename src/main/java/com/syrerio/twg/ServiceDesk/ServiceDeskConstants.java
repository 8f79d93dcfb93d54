/*
 * Names the service node and slot prefixes and gives message ids in blocks keyed by their high hex
 * digit: readiness 0x1000, data migration controls 0x2000, inventory results 0x3000, problem
 * migration 0x4000, problem events 0x5000, task operations 0x6000, results and availability
 * 0x7000, and errors 0x8000.
 */
package com.syrerio.twg.ServiceDesk;

public class ServiceDeskConstants
{
    public static final String SERVICE_NODE               = "ITDSD";
    public static final String SLOT_PREFIX              = "ServiceDesk.";
    public static final String NOTE_PREFIX              = "ProbReport.Notes.";

	public static final String EMPTY_OBJECTS_SUPPORTED  = "";
	public static final String ALL_OBJECTS_SUPPORTED    = "*";

    /*
     * Query slot prefix and group
     */
    public static final String SD_QUERY_PREFIX            = "__$$SD_QUERY__.";
    public static final String SD_QUERY_GROUP             = "SD_QUERY";

    /*
     * Indicates that the service node is ready to receive operation requests.
     */
    public static final int SERVICE_NODE_READY            = 0x1000;

    /*
     * Control message id codes
     */
    public static final int START_DATA_MIGRATION                = 0x2000;
    public static final int STOP_DATA_MIGRATION                 = 0x2001;
    /**
     * Ids in a block follow declaration order rather than meaning, so PAUSE and RESTART come after
     * DEFINE_INVENTORY_QUERY; a new code takes the next free value in its block.
     */
    public static final int DEFINE_INVENTORY_QUERY              = 0x2002;
    public static final int PAUSE_DATA_MIGRATION                = 0x2003;
    public static final int RESTART_DATA_MIGRATION              = 0x2004;
    public static final int GET_MAPPED_COLUMN_VALUE             = 0x2005;
    public static final int IS_COLUMN_MAPPED                    = 0x2006;

    /**
     * Inventory result ids have their own 0x3000 block, apart from the 0x2000 controls that start
     * and stop migration.
     */
    public static final int INVENTORY_RESULTS                   = 0x3000;
    public static final int DELETE_INVENTORY_RESULTS            = 0x3001;

    public static final int START_PROBLEM_MIGRATION             = 0x4000;
    public static final int STOP_PROBLEM_MIGRATION              = 0x4001;
    public static final int PAUSE_PROBLEM_MIGRATION             = 0x4002;
    public static final int RESTART_PROBLEM_MIGRATION           = 0x4003;

    public static final int PROBLEM_CREATED                     = 0x5000;
    public static final int PROBLEM_UPDATED                     = 0x5001;
    public static final int PROBLEM_DELETED                     = 0x5002;

    /**
     * This block starts at 0x6001, leaving 0x6000 unassigned.
     */
    public static final int GET_SOFTWARE_PACKAGES               = 0x6001;
    public static final int DISTRIBUTE_SOFTWARE_PACKAGE         = 0x6002;
    public static final int EXECUTE_SYSTEM_COMMAND              = 0x6003;

    /* Task availability */
    public static final int TASK_AVAILABILITY                   = 0x7001;

    /**
     * System command codes form their own sequence from 0 to 3 and do not follow the hex block
     * scheme of the message ids.
     */
    public static final int SYSTEM_COMMAND_RESTART              = 0;
    public static final int SYSTEM_COMMAND_SHUTDOWN             = 1;
    public static final int SYSTEM_COMMAND_POWERDOWN            = 2;
    public static final int SYSTEM_COMMAND_WAKE_ON_LAN          = 3;


    /*
     * Internal results messages
     */
    public static final int EXECUTION_RESULT                    = 0x7000;

    /*
     * Error messages
     */
    public static final int ERROR_INVALID_PACKAGE_NAME          = 0x8000;
    /**
     * Error ids run in one unbroken sequence from 0x8000 to 0x8005; TASK_AVAILABILITY at 0x7001
     * shares its block with EXECUTION_RESULT at 0x7000.
     */
    public static final int ERROR_JOB_ACTIVATION_FAILED         = 0x8001;
    public static final int ERROR_DATABASE                      = 0x8002;
    public static final int ERROR_USER_AUTHORIZATION            = 0x8003;
    public static final int ERROR_INVALID_MOID                  = 0x8004;
    public static final int ERROR_UNSUPPORTED_MESSAGE           = 0x8005;
}
