/*
 * Shared constant pool for the agent monitoring API. Classes that implement this interface, such
 * as the data wrapper, use the return codes, node-data kinds, value-availability masks and
 * process-monitor command codes as plain names. Fields declared in an interface are implicitly
 * public, static and final, so the fields not marked final also cannot be reassigned.
 */
package com.syrerio.twg.monitor.AgentApi;

public interface TWGMonConstants {

	    public static  String MY_ROOT_NAME = "Director Agent";
	    
		public static  int RC_OK = 0;
		public static  int RC_INVALID_CMD = 1;
		public static  int RC_INVALID_PARMS = 2;
		public static  int RC_INVALID_INPUT = 3;
		public static  int RC_INVALID_VERSION = 4;
		public static  int RC_MEMORY_FAILURE = 5;
		public static  int RC_INVALID_OUTPUT = 6;
		public static  int RC_INVALID_PATH = 7;
		public static  int RC_INVALID_HANDLE = 8;
		public static  int RC_INVALID_DATA = 9;
		public static  int RC_INVALID_TYPE = 10;
		public static  int RC_INVALID_TRANSPORT = 11;
		public static  int RC_NODE_UNAVAILABLE = 12;
		public static  int RC_INVALID_ID = 13;
		
		public static  int INVALID_NODEDATA = 0;
		public static  int DOUBLE_NODEDATA = 1;
		public static  int STRING_NODEDATA = 2;
		
		public final static int INVALID_HANDLE = -1; /* handle was invalid */
		
		public final static int NO_DATA_VALUE_AVAILABLE = 0x0; // No values available
		/**
		 * The availability masks sit above the low 24 bits, and the mask for both values is the
		 * bitwise OR of the other two: 0x1000000 | 0x2000000 = 0x3000000.
		 */
		public final static int DOUBLE_VALUE_AVAILABLE  = 0x1000000; // # valueSetByteMask for dvalue
		public final static int STRING_VALUE_AVAILABLE  = 0x2000000; // # valueSetByteMask for svalue
		public final static int BOTH_VALUE_AVAILABLE    = 0x3000000; // # valueSetByteMask for both 
		
		// Process monitor command codes
		public final static int ADD_PROCESS_MONITOR = 0x102;
		public final static int SUB_DELETE = 0x101;
		public final static int SUB_LIST_ALL_2 = 0x114;
		
		public final static String MONPROC = "MONPROC";
		public final static String PROC_MON_DLL = "1093223018";
}
