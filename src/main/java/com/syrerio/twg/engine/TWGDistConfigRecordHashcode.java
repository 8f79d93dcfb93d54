/*
 * Holds a config record's identity (record ID, object ID, flag bits) and its 16-byte MD5 hashcode,
 * and converts them to and from a binary layout: a 36-byte header followed by the UTF-8 record ID
 * and optional data. The hash covers the record ID, the low four bytes of the object ID (or four
 * zeros when agent-owned) and the data bytes, so records can be compared without their payload.
 * All instances share one MessageDigest, created on first use and locked for each hash. Subclasses
 * append payload data through the package-level getByteEncoded.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TWGDistConfigRecordHashcode
{
	private String record_id;
	private int flags;
	private long obj_id;
	private byte[] hashcode;
	/**
	 * computeHashcode synchronizes on this shared digest so that the reset, update and digest
	 * steps of one hash do not interleave with another.
	 */
	private static MessageDigest md5;

	public final static int FLAGS_ISGROUP = 0x00000001;
	public final static int FLAGS_ISAGENTOWNED = 0x00000002;
	public final static int FLAGS_ISDELETED = 0x00000004;

	/**
	 * Header layout: 4-byte overall length at 0, object ID at 4, flags at 8, 2-byte record-ID
	 * offset at 12, 2-byte data offset at 14, 4-byte data length at 16, 16-byte hash at 20; 20 +
	 * 16 = 36 = REC_HEADERLEN.
	 */
	public final static int REC_OVERALLLEN_OFF = 0;
	public final static int REC_OBJECTID_OFF = 4;
	public final static int REC_FLAGS_OFF = 8;
	public final static int REC_OFFRECID_OFF = 12;
	public final static int REC_OFFDATA_OFF = 14;
	public final static int REC_LENDATA_OFF = 16;
	public final static int REC_HASHCODE_OFF = 20;
	public final static int REC_HEADERLEN = 36;

	public TWGDistConfigRecordHashcode(String rec_id, long oid, boolean is_grp)
	{
		this(rec_id, oid, is_grp ? FLAGS_ISGROUP : 0);
	}

	public TWGDistConfigRecordHashcode(String rec_id, long oid, boolean is_grp, boolean is_agt_owned)
	{
		this(rec_id, oid, (is_grp ? FLAGS_ISGROUP : 0) | (is_agt_owned ? FLAGS_ISAGENTOWNED : 0));
	}

	public TWGDistConfigRecordHashcode(String rec_id, long oid, int flgs)
	{
		record_id = rec_id;
		obj_id = oid;
		flags = flgs;
		hashcode = null;
	}

	/**
	 * Offsets in the header are relative to the record start, so recoff is added before the record
	 * ID is read; the hash is read from header bytes 20 to 35.
	 */
	public TWGDistConfigRecordHashcode(byte[] rec, int recoff)
	{
		int off = IntelByteBuffer.ReadUSHORT(rec, recoff + REC_OFFRECID_OFF) + recoff;
		record_id = IntelByteBuffer.ReadUTF8(rec, off);
		obj_id = IntelByteBuffer.ReadULONG(rec, recoff + REC_OBJECTID_OFF);
		flags = IntelByteBuffer.ReadLONG(rec, recoff + REC_FLAGS_OFF);
		hashcode = IntelByteBuffer.ReadCHARArray(rec, recoff + REC_HASHCODE_OFF, 16);
	}

	public String getRecordID()
	{
		return record_id;
	}

	public long getObjectID()
	{
		return obj_id;
	}

	public void setObjectID(long oid)
	{
		obj_id = oid;
	}

	public boolean isGroupID()
	{
		return ((flags & FLAGS_ISGROUP) == FLAGS_ISGROUP);
	}

	public boolean isAgentOwned()
	{
		return ((flags & FLAGS_ISAGENTOWNED) == FLAGS_ISAGENTOWNED);
	}

	public boolean isDeleted()
	{
		return ((flags & FLAGS_ISDELETED) == FLAGS_ISDELETED);
	}

	public byte[] getHashcode()
	{
		return hashcode;
	}

	/**
	 * Copies the first 16 bytes, so hash must hold at least 16; null clears the hashcode.
	 */
	public void setHashcode(byte[] hash)
	{
		if (hash != null)
		{
			hashcode = new byte[16];
			System.arraycopy(hash, 0, hashcode, 0, 16);
		}
		else
			hashcode = null;
	}

	public void computeRecordHashcode(byte[] buf, int off, int len)
	{
		hashcode =
			computeHashcode(record_id, buf, off, len, getObjectID(), isAgentOwned());
	}

	/**
	 * Returns null when MD5 is unavailable. Only the low 32 bits of obj_id are hashed, least
	 * significant byte first; for example, 0x0102 feeds bytes 02 01 00 00. Agent-owned records
	 * feed four zero bytes instead, so their hash does not depend on the object ID.
	 */
	static public byte[] computeHashcode(
		String rec_id,
		byte[] buf,
		int off,
		int len,
		long obj_id,
		boolean is_agent_owned)
	{
		if (md5 == null)
		{
			try
			{
				md5 = MessageDigest.getInstance("MD5");
			}
			catch (NoSuchAlgorithmException nsax)
			{
				return null;
			}
		}

		byte[] dig;
		synchronized (md5)
		{
			md5.reset();
			try
			{
				byte[] id = rec_id.getBytes("UTF8");
				md5.update(id, 0, id.length);
			}
			catch (UnsupportedEncodingException ucx)
			{
			}
			if (is_agent_owned == false)
			{
				md5.update((byte) (0xff & obj_id));
				md5.update((byte) (0xff & (obj_id >> 8)));
				md5.update((byte) (0xff & (obj_id >> 16)));
				md5.update((byte) (0xff & (obj_id >> 24)));
			}
			else
			{
				md5.update((byte) 0);
				md5.update((byte) 0);
				md5.update((byte) 0);
				md5.update((byte) 0);
			}
			md5.update(buf, off, len);
			dig = md5.digest();
		}

		return dig;
	}

	public byte[] getDataRecord()
	{
		return TWGDistConfigRecordDef.getRecordDataForHashcodeRecord(this);
	}

	public byte[] getByteEncoded()
	{
		return getByteEncoded(null, 0, 0);
	}

	byte[] getByteEncoded(byte[] databuf, int dataoff, int datalen)
	{
		// Size is the 36-byte header plus the encoded record ID plus the data. For example, an ID
		// that encodes to 10 bytes plus 100 data bytes gives 146. The ID starts right after the
		// header, and the data starts right after the ID.
		int len = REC_HEADERLEN;
		len += IntelByteBuffer.GetUTF8Length(record_id);
		len += datalen;

		byte[] rec = new byte[len];
		IntelByteBuffer.WriteLONG(rec, len, REC_OVERALLLEN_OFF);
		IntelByteBuffer.WriteULONG(rec, obj_id, REC_OBJECTID_OFF);
		IntelByteBuffer.WriteLONG(rec, flags, REC_FLAGS_OFF);
		IntelByteBuffer.WriteUSHORT(rec, REC_HEADERLEN, REC_OFFRECID_OFF);
		int off = IntelByteBuffer.WriteUTF8(rec, record_id, REC_HEADERLEN);
		// With no data, both the data offset and the data length are written as 0, which the
		// decoding constructor reads as "no data".
		if (datalen != 0)
		{
			IntelByteBuffer.WriteUSHORT(rec, off, REC_OFFDATA_OFF);
			IntelByteBuffer.WriteLONG(rec, datalen, REC_LENDATA_OFF);
			System.arraycopy(databuf, dataoff, rec, off, datalen);
		}
		else
		{
			IntelByteBuffer.WriteUSHORT(rec, 0, REC_OFFDATA_OFF);
			IntelByteBuffer.WriteLONG(rec, 0, REC_LENDATA_OFF);
		}
		// Without a hashcode, the 16 hash bytes stay zero from array creation.
		if (hashcode != null)
		{ System.arraycopy(hashcode, 0, rec, REC_HASHCODE_OFF, 16); }

		return rec;
	}
}
