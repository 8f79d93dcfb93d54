/*
 * Shared constants for the BSMN/NC client-server exchange: command codes, return codes, node data
 * kinds, threshold kinds, a handle sentinel and data flags. The attribute path class compares path
 * level 0 against the root name. The data class maps its value flags onto the node data kinds and
 * stores return codes such as RC_INVALID_DATA.
 */
package com.syrerio.twg.monitor.BsmnSubSys;

/**
 * Class Description
 * <p>
 * Constants used in the NC subsystem client/server communication.
 */

public class TWGMonBsmnConstants
{
    public static final String MY_ROOT_NAME = "Director Agent";
 
    /**
     * Request command codes sit in 0x0100-0x010F; the event codes below use the top of the 0x01xx
     * range.
     */
    public static final int TWG_NC_GET_MON_ATTR_NODE_LIST = 0x0100;
    public static final int TWG_NC_GET_MONITOR_HANDLE = 0x0101;
    public static final int TWG_NC_RELEASE_MONITOR_HANDLE = 0x0102;
    public static final int TWG_NC_GET_MON_ATTR_METADATA = 0x0103;
    public static final int TWG_NC_GET_MON_ATTR_DATA = 0x0104;
    public static final int TWG_NC_SET_THRESHOLD = 0x0105;
    public static final int TWG_NC_GET_THRESHOLD_IDS = 0x0107;
    public static final int TWG_NC_DELETE_THRESHOLD_ID = 0x0108;
    public static final int TWG_NC_START_RECORDING = 0x0109;
    public static final int TWG_NC_STOP_RECORDING = 0x010A;
    public static final int TWG_NC_GET_RECORDED_DATA = 0x010B;
    public static final int TWG_NC_GET_CLIENT_INFO = 0x010C;
    public static final int TWG_NC_INDEPENDENT_CMD = 0x010D;
    public static final int TWG_NC_GET_DEFAULT_THRESHOLDS = 0x010F;
    public static final int TWG_NC_INDEP_THRESHOLD_EVENT = 0x01FD;
    public static final int TWG_NC_NF_THRESHOLD_EVENT = 0x01FE;
    public static final int TWG_NC_THRESHOLD_EVENT = 0x01FF;


    /**
     * Return codes. TWGMonBsmnData turns an RC_OK buffer whose flags map to no data kind into
     * RC_INVALID_DATA.
     */
    public static final int RC_OK = 0;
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
    public static final int RC_INSTRUMENTATION_FAILURE = 14;

    /**
     * Bits combined by TWGMonBsmnData.getFlags. A value with both a number and a string yields 0x3
     * (DOUBLE_NODEDATA | STRING_NODEDATA).
     */
    public static final int INVALID_NODEDATA = 0x00000000;
    public static final int DOUBLE_NODEDATA = 0x00000001;
    public static final int STRING_NODEDATA = 0x00000002;


    public static final byte INVALID_THRESHOLD = 0x00;
    public static final byte NUMERIC_THRESHOLD = 0x01;
    public static final byte STRING_THRESHOLD = 0x02;
    public static final byte ENUMERATED_THRESHOLD = 0x08;

    public static final int INVALID_HANDLE = -1;

    /* NC_MON_DATA flags */
    public static final int RAW_VALUE_ONLY_DATA_FLAG = 0x01000000;
    public static final int FORMATTED_STRING_ONLY_DATA_FLAG = 0x02000000;
    /**
     * These flags use the high byte and equal TWGMonBsmnData's value flags; 0x01000000 |
     * 0x02000000 gives 0x03000000 for both.
     */
    public static final int BOTH_VALUE_AND_STRING_DATA_FLAG = 0x03000000;

}
