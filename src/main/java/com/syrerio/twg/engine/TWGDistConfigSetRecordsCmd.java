/*
 * Builds a command with code 8231, sent to "TWGServer", that updates or deletes config records in
 * one batch. Input parameters start with the user and host name (both null in the no-argument
 * constructor). One encoded record follows for each add call, in call order. After execution, the
 * first output parameter holds one status byte per request, indexed in that same order.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;

import java.io.NotSerializableException;

public class TWGDistConfigSetRecordsCmd
  extends Command
{
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_IOERROR = 1;
	public static final int RESULT_BADOBJID = 2;

	public TWGDistConfigSetRecordsCmd()
	{
		super(8231L);
		SetDestinationAddress("TWGServer");

		// the user and hostname parms are always sent first; here they are
		// null place-holders
		try
		{
			this.AddObjectAsInputParm(null);	// String user
			this.AddObjectAsInputParm(null);	// String hostname
		}
		catch (NotSerializableException e)
		{
			System.out.println(
				"TWGDistConfigSetRecordsCmd.CTOR: NotSerializableException using null: "
					+ e);
		}
	}

	public TWGDistConfigSetRecordsCmd(String user, String hostname)
	{
		super(8231L);
		SetDestinationAddress("TWGServer");

		// the user and hostname parms are always sent first
		try
		{
			this.AddObjectAsInputParm(user);	// String user
			this.AddObjectAsInputParm(hostname);	// String hostname
		}
		catch (NotSerializableException e)
		{
			System.out.println(
				"TWGDistConfigSetRecordsCmd.CTOR: NotSerializableException: " + e);
		}
	}

	/**
	 * A delete request is a record with no data: its header shows data offset and length 0, and
	 * its hash bytes are zero.
	 */
	public void addRecordDeleteRequest(String rec_id, long obj_id)
	{
		TWGDistConfigRecord rec =
			new TWGDistConfigRecord(rec_id, obj_id, false, null, 0, 0);
		AttachInputParm(rec.getByteEncoded());
	}

	public void addRecordUpdateRequest(
		String rec_id,
		long obj_id,
		byte[] databuf,
		int dataoff,
		int datalen)
	{
		// The data slice is copied and hashed into the record, so the encoded update request
		// carries its MD5 hashcode.
		TWGDistConfigRecord rec =
			new TWGDistConfigRecord(rec_id, obj_id, false, databuf, dataoff, datalen);
		AttachInputParm(rec.getByteEncoded());
	}

	public void addRecordUpdateRequest(String rec_id, long obj_id, byte[] databuf)
	{
		addRecordUpdateRequest(rec_id, obj_id, databuf, 0, databuf.length);
	}

	/**
	 * n is the request's position among the added records; a missing output or a status array too
	 * short for n yields RESULT_BADOBJID. Bytes are signed, so status values above 127 come back
	 * negative.
	 */
	public int getRequestStatus(int n)
	{
		byte[] r = OutputParm(0);
		if (r != null && r.length > n)
		{ return r[n]; }
		else
		{ return RESULT_BADOBJID; }
	}
}
