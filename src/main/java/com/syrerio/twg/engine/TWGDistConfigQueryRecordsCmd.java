/*
 * Builds a command with code 8230, sent to "TWGServer", that asks for distributed config records
 * by record ID and object ID and then reads the returned records back. Each constructor turns its
 * arguments into one LongValueSet of object IDs and one StringValueSet of record IDs. It attaches
 * them as two input parameters, always object IDs first and record IDs second. After the command
 * runs, each output parameter holds one encoded record, which getRecord decodes.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;

public class TWGDistConfigQueryRecordsCmd
  extends Command
{
	public TWGDistConfigQueryRecordsCmd(String rec_id)
	{
		super(8230L);
		SetDestinationAddress("TWGServer");

		// With no object ID given, the set holds the single value 0.
		LongValueSet obj_ids = new LongValueSet();
		obj_ids.InsertValue(0L);
		addObjectIDs(obj_ids);

		StringValueSet rec_ids = new StringValueSet();
		rec_ids.InsertValue(rec_id);
		addRecordIDs(rec_ids);
	}

	public TWGDistConfigQueryRecordsCmd(String rec_id, long obj_id)
	{
		super(8230L);
		SetDestinationAddress("TWGServer");

		LongValueSet obj_ids = new LongValueSet();
		obj_ids.InsertValue(obj_id);
		addObjectIDs(obj_ids);

		StringValueSet rec_ids = new StringValueSet();
		rec_ids.InsertValue(rec_id);
		addRecordIDs(rec_ids);
	}

	public TWGDistConfigQueryRecordsCmd(StringValueSet rec_ids, long obj_id)
	{
		super(8230L);
		SetDestinationAddress("TWGServer");

		LongValueSet obj_ids = new LongValueSet();
		obj_ids.InsertValue(obj_id);
		addObjectIDs(obj_ids);
		addRecordIDs(rec_ids);
	}

	public TWGDistConfigQueryRecordsCmd(String rec_id, LongValueSet obj_ids)
	{
		super(8230L);
		SetDestinationAddress("TWGServer");

		addObjectIDs(obj_ids);

		StringValueSet rec_ids = new StringValueSet();
		rec_ids.InsertValue(rec_id);
		addRecordIDs(rec_ids);
	}

	public TWGDistConfigQueryRecordsCmd(StringValueSet rec_ids, LongValueSet obj_ids)
	{
		super(8230L);
		SetDestinationAddress("TWGServer");

		addObjectIDs(obj_ids);
		addRecordIDs(rec_ids);
	}

	/**
	 * GetLongValueSetLength sizes the buffer so that WriteLongValueSet at offset 0 fills it, and
	 * the whole buffer becomes one input parameter.
	 */
	private void addObjectIDs(LongValueSet obj_ids)
	{
		int len = IntelByteBuffer.GetLongValueSetLength(obj_ids);
		byte[] buf = new byte[len];
		IntelByteBuffer.WriteLongValueSet(buf, obj_ids, 0);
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

	/**
	 * Returns null when output parameter n has no data; otherwise decodes a record that starts at
	 * offset 0 of that parameter.
	 */
	public TWGDistConfigRecord getRecord(int n)
	{
		byte[] r = OutputParm(n);
		if (r != null) return new TWGDistConfigRecord(r, 0);
		return null;
	}
}
