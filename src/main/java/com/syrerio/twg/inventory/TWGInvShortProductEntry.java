/*
 * Holds one product dictionary entry in short form: tag, product type, a stored length and the
 * name. The entry converts to and from a compact byte record. One constructor parses a full SID
 * record at offsets fixed in code. The other parses the compact record that getBuffer writes, so
 * those two round-trip.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGInvShortProductEntry
{
	/**
	 * Compact layout: tag from byte 0, type byte at 4, two-byte length at 5, and name from 7, so
	 * the tag spans four bytes.
	 */
	private static final int TAG_OFFSET = 0;
	private static final int TYPE_OFFSET = 4;
	private static final int LEN_OFFSET = 5;
	private static final int NAME_OFFSET = 7;
	
	private long tag;
	private int productType;
	private int offsetForProductName;
	
	private String productName = null;
	
	/**
	 * In the full-record constructor this is the caller's record length; in compact form it is
	 * carried at LEN_OFFSET and is not the compact buffer's own size.
	 */
	private int overallBufLength;

	/**
	 * The tag and length come from the caller, not the buffer; the type is read at byte 20 and the
	 * name at the offset stored at byte 8.
	 */
	public TWGInvShortProductEntry(byte[] buf, long tag, int len)
	{
		this.tag = tag;
		overallBufLength = len;

		// don't pull the overall length out as it should match
		productType = IntelByteBuffer.ReadUCHAR(buf, 20);
		offsetForProductName = IntelByteBuffer.ReadUSHORT(buf, 8);
		productName = IntelByteBuffer.ReadUTF8(buf, offsetForProductName);
	}
	
	public TWGInvShortProductEntry(byte[] buf)
	{
		tag = IntelByteBuffer.ReadULONG(buf, TAG_OFFSET);
		productType = IntelByteBuffer.ReadUCHAR(buf, TYPE_OFFSET);
		overallBufLength = IntelByteBuffer.ReadUSHORT(buf, LEN_OFFSET);
		productName = IntelByteBuffer.ReadUTF8(buf, NAME_OFFSET);
	}
	
	public byte[] getBuffer()
	{
		// For example, if GetUTF8Length reports 10 for the name, the buffer is 7 + 10 = 17 bytes.
		int len = NAME_OFFSET + IntelByteBuffer.GetUTF8Length(productName);
		int offset = 0;
		byte[] buf = new byte[len];
		
		offset = IntelByteBuffer.WriteULONG(buf, tag, TAG_OFFSET);
		offset = IntelByteBuffer.WriteUCHAR(buf, productType, TYPE_OFFSET);
		offset = IntelByteBuffer.WriteUSHORT(buf, overallBufLength, LEN_OFFSET);
		offset = IntelByteBuffer.WriteUTF8(buf, productName, NAME_OFFSET);
		
		return buf;
	}
  
  public String getName()
	{
  	return this.productName;
	}
	
	public long getTagId()
	{
		return this.tag;
	}
	
	public int getProductType()
	{
		return this.productType;
	}
	
	public int getLength()
	{
		return this.overallBufLength;
	}
}
