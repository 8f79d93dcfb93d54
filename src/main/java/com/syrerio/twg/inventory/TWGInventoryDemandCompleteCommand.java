package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * One 12-byte input parm holds the moid at bytes 0-7 and the status at bytes 8-11, both
 * little-endian.
 */
public class TWGInventoryDemandCompleteCommand extends Command {

	/**
	 * 0x444402  Inventory Demand Complete command
	 *
	 * Input parameters are the key and status
	 * Status is one of the following return codes:
	 * 0x000 = Success
	 * 0x001 = Failure
	 * 0x002 = Authentication Failure
	 * 0x003 = Communication Error
	 * 0x004 = Hardware Fault
	 * 0x005 = Software Fault
	 * 0x006 = Unknown system
	 * 0x007 = Timeout waiting for Response
	 * 0x008 = No Data/Not Found
	 * 0x009 = Inventory Demand in progress
	 */
	public static final int INVENTORY_DEMAND_COMPLETE_CMD = 0x444402;
	// use these to determine the Status attached to this command
	public static final int RC_SUCCESS = 0;
	public static final int RC_GENERAL_FAILURE = 1;
	public static final int RC_AUTH_FAILURE = 2;
	public static final int RC_COMM_ERROR = 3;
	public static final int RC_HARDWARE_FAILURE = 4;
	public static final int RC_SOFTWARE_FAILURE = 5;
	public static final int RC_UNKNOWN_SYSTEM = 6;
	public static final int RC_TIMEOUT = 7;
	public static final int RC_NO_DATA = 8;
	public static final int RC_IN_PROGRESS = 9;

	private static final int MOID_OFFSET = 0;
	private static final int STATUS_OFFSET = 8;

	public TWGInventoryDemandCompleteCommand(long moid, int status)
	{
		// No destination address is set here, unlike the other inventory commands.
		super(INVENTORY_DEMAND_COMPLETE_CMD);
		byte[] buf = new byte[12];
		IntelByteBuffer.WriteLong64(buf, moid, MOID_OFFSET);
		IntelByteBuffer.WriteLONG(buf, status, STATUS_OFFSET);
		AttachInputParm(buf);
	}
	/**
	 * Does not check the command code; it reads parm 0 of any command and returns 0 if the parm is
	 * absent.
	 */
	public static long getMOID(Command cmd)
	{
		long moid = 0;
		try {
			byte[] buf = cmd.InputParm(0);
			moid = IntelByteBuffer.ReadLong64(buf, MOID_OFFSET);
		}catch (NullPointerException e) {
			TWGRas.error(4L, "Null pointer exception parsing inventory demand complete command", e);
		}
		return moid;
	}
	/**
	 * On a missing parm this returns 0, which reads as RC_SUCCESS.
	 */
	public static int getStatus(Command cmd)
	{
		int status = 0;
		try {
			byte[] buf = cmd.InputParm(0);
			status = IntelByteBuffer.ReadLONG(buf, STATUS_OFFSET);
		}catch (NullPointerException e) {
			TWGRas.error(4L, "Null pointer exception parsing inventory demand complete command", e);
		}
		return status;
	}
}
