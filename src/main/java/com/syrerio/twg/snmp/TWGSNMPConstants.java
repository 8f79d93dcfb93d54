/*
 * Gives each integer command code of the SNMP task a readable name through a fixed array indexed
 * by code, so messages can show both name and number.
 */
package com.syrerio.twg.snmp;

/**
 * Names of the SNMP task's command codes, for its trace and error messages.
 */
public class TWGSNMPConstants {

	/**
	 * Indexed directly by command code, so its 42 slots cover codes 0 through 41; codes never
	 * assigned below stay null, which showCommand reports as UNKNOWN.
	 */
	private static final String[] COMMAND_NAMES = new String[42];

	static {
		COMMAND_NAMES[1] = "BROWSE";
		COMMAND_NAMES[2] = "SPECIAL_BROWSE";
		COMMAND_NAMES[4] = "GET_DEVICE_DATA";
		COMMAND_NAMES[5] = "SET_DEVICE_DATA";
		COMMAND_NAMES[6] = "COMPILE_MIB";
		COMMAND_NAMES[8] = "GET_DISCOVERY_DATA";
		COMMAND_NAMES[9] = "SET_DISCOVERY_DATA";
		COMMAND_NAMES[10] = "LOAD_MIB_ITEM";
		COMMAND_NAMES[11] = "COMPILE_MIB_NO_CALLBACK";
		COMMAND_NAMES[14] = "CREATE_DEVICE";
		COMMAND_NAMES[15] = "GET_CAPABILITIES";
		COMMAND_NAMES[20] = "GET";
		COMMAND_NAMES[21] = "GET_NEXT";
		COMMAND_NAMES[22] = "SET";
		COMMAND_NAMES[23] = "REMOTE_GET";
		COMMAND_NAMES[24] = "REMOTE_GET_NEXT";
		COMMAND_NAMES[25] = "REMOTE_GET_BULK";
		COMMAND_NAMES[26] = "REMOTE_SET";
		COMMAND_NAMES[27] = "REMOTE_INFORM";
		COMMAND_NAMES[28] = "REMOTE_TRAP_V1";
		COMMAND_NAMES[29] = "REMOTE_TRAP_V2";
		COMMAND_NAMES[30] = "LOAD_TYPE";
		COMMAND_NAMES[31] = "LOAD_TRAP";
		COMMAND_NAMES[32] = "BROWSE_WALK";
		COMMAND_NAMES[34] = "GET_DEFAULT_VERSION";
		COMMAND_NAMES[35] = "SET_DEFAULT_VERSION";
		COMMAND_NAMES[36] = "FORMAT_OID";
		COMMAND_NAMES[37] = "GET_PROFILE_DATA";
		COMMAND_NAMES[38] = "UPDATE_LOADED_MIBS";
		COMMAND_NAMES[39] = "GET_LOADED_MIBS";
		COMMAND_NAMES[40] = "UPDATE_LOADED_MIBS";
		COMMAND_NAMES[41] = "GET_AVAILABLE_MIBS";
	}

	/**
	 * The name of an SNMP task command code with the code, e.g. "GET(20)"; unknown codes give
	 * "UNKNOWN(n)".
	 */
	public static String showCommand(int commandCode) {
		String name = null;
		// The bounds check keeps negative codes and codes of 42 or more from indexing outside the
		// array; like the unassigned gaps (e.g. 3), they leave name null.
		if (commandCode >= 0 && commandCode < COMMAND_NAMES.length)
			name = COMMAND_NAMES[commandCode];
		// Example: 21 gives "GET_NEXT(21)", 3 gives "UNKNOWN(3)", -1 gives "UNKNOWN(-1)".
		return ((name == null) ? "UNKNOWN" : name) + "(" + commandCode + ")";
	}
}
