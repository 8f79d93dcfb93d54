package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.nio.charset.StandardCharsets;

/**
 * Owns a private copy of one record buffer; all accessors read fixed offsets, so the buffer must
 * be at least 45 bytes.
 */
public class DistConfigRecord
{
	/*
	Layout (byte offsets):
		 0: ULONG ObjectId
		 4: ULONG Flags
		 8: __int64 ServerUID
		28: hash code of the object data (16 bytes)
		44: RecordId, zero terminated
		followed by the record data up to the end of the buffer
	*/
	byte[] rec;
	
	public DistConfigRecord(byte[] buf, int offset)
	{
		// Copies from offset to the end of buf, so a record must be the last thing in the buffer
		// it comes from.
		int len = buf.length - offset;
		rec = new byte[len];
		System.arraycopy(buf, offset, rec, 0, len);
	}

	// get accessors
	
	public String getRecordID()
	{
		return IntelByteBuffer.ReadUTF8(rec,44);
	}

	public long getObjectID()
	{
		return IntelByteBuffer.ReadULONG(rec,0);
	}

	public long getFlags()
	{
		return IntelByteBuffer.ReadULONG(rec,4);
	}
	
	public void setFlags(long flags)
	{
		IntelByteBuffer.WriteULONG(rec,flags,4);
	}
	
	public long getServerUID()
	{
		return IntelByteBuffer.ReadLong64(rec,8);
	}
	
	public byte[] getHashcode()
	{
		byte[] hc = new byte[16];
		System.arraycopy(rec, 28, hc, 0, 16);
		return hc;
	}

	public byte[] getData()
	{
		int datalen, hdr_len;
		String rec_id;
		byte[] data = null;

		rec_id = getRecordID();
		// Header ends after the terminator of the record id, measured in UTF-8 bytes.
		hdr_len = 44 + rec_id.getBytes(StandardCharsets.UTF_8).length + 1;
		// Zero or negative means no data and getData returns null.
		datalen = rec.length - hdr_len;
		if (datalen > 0)
		{
			data = new byte[datalen];
			System.arraycopy(rec, hdr_len, data, 0, datalen);
		}
		return data;
	}

	public int getDataLength()
	{
		// Builds a full copy of the data just to measure it.
		byte[] data = getData();
		if (data != null) return data.length;
		else return 0;
	}

	public boolean isDeletedRecord()
	{
		// Bit 4 is the deleted flag and bit 1 the group flag, the same values as FLAGS_ISDELETED
		// and FLAGS_ISGROUP.
		int flags = (int)getFlags();
		return ((flags & 4) == 4);
	}
	
	public boolean isGroupObjectID()
	{
		int flags = (int)getFlags();
		return ((flags & 1) == 1);
	}
}
