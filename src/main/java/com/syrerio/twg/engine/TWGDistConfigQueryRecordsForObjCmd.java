/*
 * Builds a command with code 8232, sent to "TWGServer", that queries config records for exactly
 * one object. Unlike the set-based query, the object ID is sent as a raw 8-byte value rather than
 * an encoded set. Input order is object ID, then record IDs. Results come back as one record per
 * output parameter.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;

public class TWGDistConfigQueryRecordsForObjCmd
  extends Command
{
	public TWGDistConfigQueryRecordsForObjCmd(String rec_id, long obj_id)
	{
		super(8232L);
		SetDestinationAddress("TWGServer");

		addObjectID(obj_id);

		StringValueSet rec_ids = new StringValueSet();
		rec_ids.InsertValue(rec_id);
		addRecordIDs(rec_ids);
	}

	public TWGDistConfigQueryRecordsForObjCmd(StringValueSet rec_ids, long obj_id)
	{
		super(8232L);
		SetDestinationAddress("TWGServer");

		addObjectID(obj_id);
		addRecordIDs(rec_ids);
	}

	private void addObjectID(long obj_id)
	{
		// WriteLong64 fills exactly these 8 bytes at offset 0.
		byte[] buf = new byte[8];
		IntelByteBuffer.WriteLong64(buf, obj_id, 0);
		AttachInputParm(buf);
	}

	private void addRecordIDs(StringValueSet rec_ids)
	{
		int len = IntelByteBuffer.GetStringValueSetLength(rec_ids);
		byte[] buf = new byte[len];
		IntelByteBuffer.WriteStringValueSet(buf, rec_ids, 0);
		AttachInputParm(buf);
	}

	public int getRecordCount()
	{
		return NumOutputParms();
	}

	public TWGDistConfigRecord getRecord(int n)
	{
		// Decodes the same way as the set-based query: null when output parameter n is absent.
		byte[] r = OutputParm(n);
		if (r != null) return new TWGDistConfigRecord(r, 0);
		return null;
	}
}
