package com.syrerio.twg.monitor.RmonSubSys;

/** 
 * Error return codes for the SNMP class.
 */
public interface SnmpAdapterConstants
{
    /* Controlled vocabulary for adapter results and corresponding meaning */
    public static final byte SUCCESS = (byte) 0;
    /**
     * Adapter result codes (SUCCESS, TIMEOUT, PDU_* and others) share one byte space with the type
     * codes; keep the values distinct.
     */
    public static final byte PROGRAM_LIMIT = (byte) 1;
    public static final byte PROGRAM_ERROR = (byte) 2;

    // true if answer come back with no error in "errorStatus" 
    public static final byte PDU_SUCCESS = (byte) 0;

    // true if answer use of stack without adversity
    public static final byte STACK_SUCCESS = (byte) 1;

    public static final byte STRING = (byte) 10;
    public static final byte OCTET = (byte) 11;
    public static final byte INT = (byte) 12;
    public static final byte UINT = (byte) 13;
    public static final byte GAUGE = (byte) 14;
    public static final byte ULONG = (byte) 15;
    public static final byte OID = (byte) 16;
    public static final byte UNKNOWN = (byte) 19;
    /**
     * 2^32, one more than the largest unsigned 32-bit value.
     */
    public static final long INT_SIZE = 0X00000000100000000L;
    public static final int TIMETICKS_PER_SEC = 100;

    public static final byte TIMEOUT = (byte) 20;
    public static final byte INITIALIZING = (byte) 21;
    public static final byte NULL_RESPONSE_PDU = (byte) 22;
    public static final byte PDU_MAKE_ERROR = (byte) 23;
    public static final byte PDU_ERROR = (byte) 24;
    public static final byte PDU_FAILURE = (byte) 25;
    public static final byte NULL_DATA = (byte) 26;
    public static final byte OID_ERROR = (byte) 27;
    public static final byte DEVICE_ERROR = (byte) 28;
    public static final byte PDU_INVALID = (byte) 29;
    public static final byte PDU_EMPTY = (byte) 30;

    /* Default timeout (1/100 s) and retry count set on a device */
    public static final int WAIT_TIME = 500;
    public static final int RETRIES = 4;

}
