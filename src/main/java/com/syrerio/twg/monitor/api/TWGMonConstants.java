package com.syrerio.twg.monitor.api;

/**
 * Defines some monitor-specific constants, such as command codes, return codes
 * and data types. Also defines values for the TWGMon* node attributes
 */

public interface TWGMonConstants {
    /**
     * Defines the root path under which we will register all of our monitor data points.
     */
    public static final String MY_ROOT_NAME = "Director Agent";

    /**
     * The command codes used in the method list for specific commands
     */
    public static final int TWG_NC_GET_MON_ATTR_NODE_LIST = 256;
    /**
     * The codes are not in numeric order in this list; 258 is declared below with the release and
     * recording commands, and 262 is unassigned.
     */
    public static final int TWG_NC_GET_MONITOR_HANDLE = 257;
    public static final int TWG_NC_GET_MON_ATTR_METADATA = 259;
    public static final int TWG_NC_GET_MON_ATTR_DATA = 260;
    public static final int TWG_NC_SET_THRESHOLD = 261;
    public static final int TWG_NC_GET_THRESHOLD_IDS = 263;
    public static final int TWG_NC_DELETE_THRESHOLD_ID = 264;

    public static final int TWG_NC_RELEASE_MONITOR_HANDLE = 258;
    public static final int TWG_NC_START_RECORDING = 265;
    public static final int TWG_NC_STOP_RECORDING = 266;
    public static final int TWG_NC_GET_RECORDED_DATA = 267;

    public static final int TWG_NC_GET_CLIENT_INFO = 268;

    /**
     * The command code for independent commands
     */
    public static final int TWG_NC_INDEPENDENT_CMD = 269;

    /**
     * The command codes for the asynchronous threshold notifications
     */
    public static final int TWG_NC_INDEP_THRESHOLD_EVENT = 509;
    /**
     * Event notification codes sit apart from the command range 256 to 269.
     */
    public static final int TWG_NC_NF_THRESHOLD_EVENT = 510;
    public static final int TWG_NC_THRESHOLD_EVENT = 511;

    /**
     * Define return codes
     */
    public static final int RC_OK = 0;
    /**
     * Return codes are sequential from RC_OK (0); TWGMonData uses RC_INVALID_DATA (9) to mark an
     * object with no value.
     */
    public static final int RC_INVALID_CMD = 1;
    public static final int RC_INVALID_PARMS = 2;
    public static final int RC_INVALID_INPUT = 3;
    public static final int RC_INVALID_VERSION = 4;
    public static final int RC_MEMORY_FAILURE = 5;
    public static final int RC_INVALID_OUTPUT = 6;
    public static final int RC_INVALID_PATH = 7;
    public static final int RC_INVALID_HANDLE = 8;
    public static final int RC_INVALID_DATA = 9;
    public static final int RC_INVALID_TYPE = 10;
    public static final int RC_INVALID_TRANSPORT = 11;
    public static final int RC_NODE_UNAVAILABLE = 12;
    public static final int RC_INVALID_ID = 13;

    /**
     * The 'data type' values for the TWGMon monitoring data store fields
     */
    public static final int INVALID_NODEDATA = 0;
    /**
     * These values can be combined: TWGMonData.getDataType ORs them, so 3 means both numeric and
     * string values are present.
     */
    public static final int DOUBLE_NODEDATA = 1;
    public static final int STRING_NODEDATA = 2;

    /*
     * The threshold types
     */
    public final static byte INVALID_THRESHOLD = 0;
    /**
     * Threshold.Make switches on these values and treats anything other than 1 as a string
     * threshold.
     */
    public final static byte NUMERIC_THRESHOLD = 1;
    public final static byte STRING_THRESHOLD = 2;

    /*
     * Flag for an invalid attribute handle.
     */
    public static final int INVALID_HANDLE = -1;

     /*
      * Flags for status data validity.
      */
	public static final int NO_DATA_VALUE_AVAILABLE		= 0x00000000;
    /**
     * The availability flags use the high byte so they do not overlap the low data type values;
     * BOTH is 0x03000000.
     */
    public static final int DOUBLE_VALUE_AVAILABLE		= 0x01000000;
    public static final int STRING_VALUE_AVAILABLE		= 0x02000000;
    public static final int BOTH_VALUE_AVAILABLE		= DOUBLE_VALUE_AVAILABLE | STRING_VALUE_AVAILABLE;
}
