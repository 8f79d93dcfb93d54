/*
 * Asks TWGInv to start an on-demand inventory of the managed object whose identifier travels as an
 * 8-byte input parm 0; the receiver recovers it with getMOID.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

public class TWGInventoryDemandStartCommand extends Command {

	/**
	 * 0x444401  Inventory Demand Start command
	 *
	 * Input parameter is the key.
	 * Returns RC_IN_PROGRESS   - while in progress
	 *         RC_UNKNOWN_MOID  - if the identifier is unknown
	 */
	 public static final int INVENTORY_DEMAND_START_CMD = 0x444401;
	 // use these return codes
	 public static final int RC_IN_PROGRESS  = 0;
	 public static final int RC_UNKNOWN_MOID = 1;

	private static final int MOID_OFFSET = 0;

	public TWGInventoryDemandStartCommand(long moid, CommandCompleteListener ln)
	{
		super(INVENTORY_DEMAND_START_CMD, ln);
		SetDestinationAddress("TWGInv");
		byte[] buf = new byte[8];
		IntelByteBuffer.WriteLong64(buf, moid, MOID_OFFSET);
		AttachInputParm(buf);
	}

	/**
	 * Same request, with no completion listener.
	 */
	public TWGInventoryDemandStartCommand(long moid)
	{
		this(moid, null);
	}

	/**
	 * Returns 0 when the command code differs or reading the parm throws NullPointerException.
	 */
	public static long getMOID(Command cmd)
	{
		long moid = 0;
		if (cmd.CommandCode() == INVENTORY_DEMAND_START_CMD) {
			try {
				byte[] buf = cmd.InputParm(0);
				moid = IntelByteBuffer.ReadLong64(buf, MOID_OFFSET);
				} catch (NullPointerException e) {
                TWGRas.error(4L, "Null pointer exception parsing inventory demand start command", e);
			}
		}
		return moid;
	}
}
