/*
 * Wraps an incoming notice command as an array of DistConfigRecord objects, one per input
 * parameter, each parsed from byte 0 of that parameter. The index-based accessors read from the
 * record at that index and trace the value through TWGRas. The flag queries mask the record's
 * flags word with the bit constants below. Valid indices run from 0 to numRecordsReturned()-1, and
 * any other index throws ArrayIndexOutOfBoundsException.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.log.TWGRas;

public class DistConfigMgrSubscribeNotice
{
	/*
	 * this class supports parsing of incoming notices, so provide access methods
	 * for getting data stored in configuration distribution records.
	 */

	public static final int FLAGS_ISGROUP = 1;
	/**
	 * Single-bit masks, so they combine: a flags word of 5 reports group and deleted, but not
	 * system.
	 */
	public static final int FLAGS_ISSYSTEM = 2;
	public static final int FLAGS_ISDELETED = 4;

	/**
	 * Always equals recs.length once the public constructor has run.
	 */
	private int cnt = 0;
	private DistConfigRecord[] recs = null;

	// no default constructor
	private DistConfigMgrSubscribeNotice()
	{
	}

	public DistConfigMgrSubscribeNotice(Command cmd) 
	{
		TWGRas.entryExit( TWGRas.NETIPC, "DistConfigMgrSubscribeNotice Constructor from Command");

		// A command with no input parameters gives a count of 0 and an empty array.
		cnt = cmd.NumInputParms();
		recs = new DistConfigRecord[cnt];
		for (int i=0; i<cnt; i++)
			recs[i] = new DistConfigRecord(cmd.InputParm(i),0);
	}

	public int numRecordsReturned() 
	{
		TWGRas.entryExit(TWGRas.NETIPC, "DistConfigMgrSubscribeNotice.numRecordsReturned: cnt = "+cnt);
		return cnt;
	}

	public long getObjectID(int index)
	{
		long objectId = recs[index].getObjectID();
		TWGRas.entryExit(TWGRas.NETIPC, "DistConfigMgrSubscribeNotice.getObjectID: objectId = "+objectId);
		return objectId;
	}

	public long getServerUID(int index)
	{
		long serverId = recs[index].getServerUID();
		TWGRas.entryExit(TWGRas.NETIPC, "DistConfigMgrSubscribeNotice.getServerUID: serverId = "+serverId);
		return serverId;
	}

	public String getRecordID(int index)
	{
		String recordId = recs[index].getRecordID();
		TWGRas.entryExit(TWGRas.NETIPC, "DistConfigMgrSubscribeNotice.getRecordID: recordId = "+recordId);
		return recordId;
	}

	public boolean isManagedObjectID(int index)
	{
		// The masked value is nonzero only when bit 2 is set: flags 6 gives 2, so true, and flags
		// 5 gives 0, so false.
		long isSystemFlag = recs[index].getFlags() & FLAGS_ISSYSTEM;
		TWGRas.entryExit(TWGRas.NETIPC, "DistConfigMgrSubscribeNotice.isManagedObjectID: " + (isSystemFlag == 0 ? "false" : "true"));
		if (isSystemFlag == 0)
			return false;
		else
			return true;
	}

	public boolean isGroupID(int index)
	{
		long isGroupFlag = recs[index].getFlags() & FLAGS_ISGROUP;
		TWGRas.entryExit(TWGRas.NETIPC, "DistConfigMgrSubscribeNotice.isGroupID: " + (isGroupFlag == 0 ? "false" : "true"));
		if (isGroupFlag == 0)
			return false;
		else
			return true;
	}

	public boolean isDeletedRecord(int index)
	{
		long isDeletedFlag = recs[index].getFlags() & FLAGS_ISDELETED;
		TWGRas.entryExit(TWGRas.NETIPC, "DistConfigMgrSubscribeNotice.isDeletedID: " + (isDeletedFlag == 0 ? "false" : "true"));
		if (isDeletedFlag == 0)
			return false;
		else
			return true;
	}

	public byte[] getDataHashcode(int index)
	{
		TWGRas.entryExit(TWGRas.NETIPC, "DistConfigMgrSubscribeNotice.getDataHashcode");
		// The record hands back a fresh 16-byte copy, so changing it leaves the stored record
		// unchanged.
		return recs[index].getHashcode();
	}

	public int getDataLength(int index)
	{
		// The length comes from copying the data section, and is 0 when nothing follows the record
		// id.
		int dataLength = recs[index].getDataLength();
		TWGRas.entryExit(TWGRas.NETIPC, "DistConfigMgrSubscribeNotice.getDataLength: dataLength = "+dataLength);
		return dataLength;
	}

	public byte[] getData(int index)
	{
		TWGRas.entryExit(TWGRas.NETIPC, "DistConfigMgrSubscribeNotice.getData");
		// Null, not an empty array, when the record holds no bytes after the record id terminator.
		return recs[index].getData();
	}
	
	public DistConfigRecord getDistConfigRecord(int index)
	{
		TWGRas.entryExit(TWGRas.NETIPC, "DistConfigMgrSubscribeNotice.getDistConfigRecord");
		// Returns the stored record itself, so calling setFlags on it changes what the flag
		// queries here report afterwards.
		return recs[index];
	}
	
}
