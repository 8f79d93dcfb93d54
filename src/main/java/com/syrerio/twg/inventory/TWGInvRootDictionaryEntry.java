/*
 * Holds one root dictionary entry and converts it to and from a byte record. The record is a
 * 12-byte fixed part (header length, flags, name offset, dictionary id, global revision level)
 * followed by the UTF-8 name at the stored offset. One constructor parses such a record through
 * IntelByteBuffer. The other builds an entry with the name right after the fixed part, and
 * getBuffer writes the current fields back out.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

//=========================================================================================================
public class TWGInvRootDictionaryEntry
{
	// Field offsets for the fixed fields within the header
	// All header fields are the same length on all platforms.
	private static final int HEADERLENGTH_OFFSET		= 0;
	private static final int FLAGS_OFFSET				= 1;
	/**
	 * Fields take one byte at 0 and 1, two bytes at 2 and four bytes at 4 and 8, so the fixed part
	 * ends at 12.
	 */
	private static final int NAME_OFFSET				= 2;
	private static final int ID_OFFSET					= 4;
	private static final int REV_OFFSET					= 8;

	private short   headerLength;
	private short   flags;
	private int		offDictionaryName;
	/**
	 * Unlike flags, name and revision level, the id has no setter.
	 */
	private final long	  dictionaryId;
	private long	globalRevLevel;
	private String	dictionaryName;

//	=============================================================================
	public TWGInvRootDictionaryEntry(byte[] buf)
	{
		headerLength		= IntelByteBuffer.ReadUCHAR (buf, HEADERLENGTH_OFFSET);
		flags				= IntelByteBuffer.ReadUCHAR (buf, FLAGS_OFFSET);
		offDictionaryName	= IntelByteBuffer.ReadUSHORT(buf, NAME_OFFSET);
		dictionaryId		= IntelByteBuffer.ReadULONG (buf, ID_OFFSET);
		globalRevLevel		= IntelByteBuffer.ReadULONG (buf, REV_OFFSET);
		// The name is read wherever the stored offset points, so a record with a longer header
		// still parses.
		dictionaryName		= IntelByteBuffer.ReadUTF8  (buf, offDictionaryName);
		if (TWGOutput.outputEnabled)
		{
			System.out.println("id="+Long.toHexString(dictionaryId));
			System.out.println("rev level="+globalRevLevel);
			System.out.println("name="+dictionaryName);
		}
	}
//	=============================================================================
	public TWGInvRootDictionaryEntry(short f, long dictId, long globRevLev, String name)
	{
		headerLength = 12;
		flags = f;
		// The name starts right after the 12 fixed bytes; for a 3-byte name getBuffer allocates 12
		// + 3 + 1 = 16 bytes.
		offDictionaryName = headerLength;
		dictionaryId = dictId;
		globalRevLevel = globRevLev;
		dictionaryName = name;
	}
//	=============================================================================
	public void setGlobalRevLevel(long grl)
	{
		globalRevLevel = grl;
	}
//	=============================================================================
	public void setDescription(String desc)
	{
		// Replaces the name getBuffer writes; the offset stays, and the buffer size is recomputed
		// from the new name on each call.
		dictionaryName = desc;
	}
//	=============================================================================
	public void setFlags(short f)
	{
		flags = f;
	}
//	=============================================================================
	public short getHeaderLength()
	{
		return headerLength;
	}
//	=============================================================================
	public short getFlags()
	{
		return flags;
	}
//	=============================================================================
	public int getDictionaryNameOffset()
	{
		return offDictionaryName;
	}
//	=============================================================================
	public long getDictionaryId()
	{
		return dictionaryId;
	}
//	=============================================================================
	public String getDictionaryIdAsHexString()
	{
		// No leading zeros, so 0x1F gives "1f"; a negative id gives 16 hex digits.
		return Long.toHexString(dictionaryId);
	}
//	=============================================================================
	public long getGlobalRevLevel()
	{
		return globalRevLevel;
	}

//	=============================================================================
	public String getDictionaryName()
	{
		return dictionaryName;
	}
//	=============================================================================
	public byte[] getBuffer()
	{
		int bufLength   = 0;
		int offset      = 0;

		// 12 header bytes (or the stored name offset if larger), plus the encoded name, plus one byte, presumably for a terminator.
		bufLength = Math.max(12, offDictionaryName) + IntelByteBuffer.GetUTF8Length(dictionaryName) + 1;

		byte [] buf = new byte[bufLength];

		// Each field goes to its fixed offset, so every returned offset but the last is discarded.
		offset = IntelByteBuffer.WriteUCHAR (buf, headerLength, HEADERLENGTH_OFFSET);
		offset = IntelByteBuffer.WriteUCHAR (buf, flags, FLAGS_OFFSET);
		offset = IntelByteBuffer.WriteUSHORT(buf, offDictionaryName, NAME_OFFSET);
		offset = IntelByteBuffer.WriteULONG (buf, dictionaryId, ID_OFFSET);
		offset = IntelByteBuffer.WriteULONG (buf, globalRevLevel, REV_OFFSET);
		// offset is whatever the last ULONG write returns, compared against the stored name
		// offset. On a mismatch the error is logged, but the name is still written at
		// offDictionaryName. bufLength is sized to hold the name at that offset.
		if (offset == offDictionaryName)
			offset = IntelByteBuffer.WriteUTF8  (buf, dictionaryName, offset);
		else
		{
			TWGRas.error(16L, 
			"header_len != offset while writing dictionary name for root entry");
			offset = IntelByteBuffer.WriteUTF8  (buf, dictionaryName, offDictionaryName);
		}

		return buf;
	}
}
