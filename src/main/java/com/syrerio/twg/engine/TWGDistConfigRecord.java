/*
 * Combines a config record's identity and flags with a data payload. When the payload is set
 * through the public constructors, the array constructors or replaceRecordData, its MD5 hashcode
 * is recomputed. The package constructor that decodes an encoded buffer instead takes both the
 * hashcode and the payload from the buffer. getByteEncoded writes them back in the same layout.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGDistConfigRecord
  extends TWGDistConfigRecordHashcode
{
	private byte[] rec;

	public TWGDistConfigRecord(
		String rec_id,
		long oid,
		boolean is_grp,
		byte[] buf,
		int buf_off,
		int buf_len)
	{
		super(rec_id, oid, is_grp);
		if (buf != null)
		{
			// Copies the slice, so later changes to buf do not reach the record, and recomputes
			// the hashcode.
			replaceRecordData(buf, buf_off, buf_len);
		}
		else
		{
			rec = null;
		}
	}

	public TWGDistConfigRecord(
		String rec_id,
		long oid,
		int flgs,
		byte[] buf,
		int buf_off,
		int buf_len)
	{
		super(rec_id, oid, flgs);
		if (buf != null)
		{
			replaceRecordData(buf, buf_off, buf_len);
		}
		else
		{
			rec = null;
		}
	}

	/**
	 * Keeps buf itself without copying; buf must be non-null because its length is used for the
	 * hash.
	 */
	TWGDistConfigRecord(String rec_id, long oid, boolean is_grp, byte[] buf)
	{
		super(rec_id, oid, is_grp);
		rec = buf;
		computeRecordHashcode(rec, 0, rec.length);
	}

	TWGDistConfigRecord(String rec_id, long oid, int flgs, byte[] buf)
	{
		super(rec_id, oid, flgs);
		rec = buf;
		computeRecordHashcode(rec, 0, rec.length);
	}

	TWGDistConfigRecord(byte[] buf, int bufoff)
	{
		super(buf, bufoff);
		// The data offset in the header is relative to the record start, so bufoff is added; a
		// data length of 0 leaves rec null.
		int off = IntelByteBuffer.ReadUSHORT(buf, bufoff + REC_OFFDATA_OFF) + bufoff;
		int datalen = IntelByteBuffer.ReadLONG(buf, bufoff + REC_LENDATA_OFF);
		if (datalen == 0)
			rec = null;
		else
			rec = IntelByteBuffer.ReadCHARArray(buf, off, datalen);
	}

	/**
	 * Requires record data; rec is null when the record was built with no buffer or decoded with a
	 * zero data length.
	 */
	public int getRecordLength()
	{
		return rec.length;
	}

	public byte[] getRecordData()
	{
		return rec;
	}

	public void replaceRecordData(byte[] buf, int buf_off, int buf_len)
	{
		rec = new byte[buf_len];
		System.arraycopy(buf, buf_off, rec, 0, buf_len);
		computeRecordHashcode(rec, 0, rec.length);
	}

	public byte[] getByteEncoded()
	{
		return getByteEncoded(rec, 0, (rec != null) ? rec.length : 0);
	}
}
