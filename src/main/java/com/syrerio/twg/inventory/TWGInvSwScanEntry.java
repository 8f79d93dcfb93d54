/*
 * Turns one raw dictionary record into public fields: a fixed header supplies the lengths, type,
 * flags, revision level, application type and the offsets of up to five UTF-8 strings, and each
 * string is read only when its offset is nonzero.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Represents a product entry (a record in the software manager dictionary).
 *
 */
public final class TWGInvSwScanEntry
{
    /**
     * The first byte of the record; TWGInvSwScanDictionary copies the product description from
     * this offset onward, prod_desc_len bytes long.
     */
    public short header_len;
    public short prod_desc_type;
    public int flags;
    public int prod_desc_len;
    public String vendor_name;
    public String product_name;
    public String description;
    public String version;
    public String revision;
    public long rev_level;
    public int app_type;
	
	/**
	 * Fields are read at fixed offsets 0 through 21, so buf must hold at least 22 bytes.
	 */
	public TWGInvSwScanEntry(byte[] buf)
	{
        // Record was read from the sw inv dictionary file ...
        header_len = IntelByteBuffer.ReadUCHAR(buf,0);
        prod_desc_type = IntelByteBuffer.ReadUCHAR(buf,1);
        flags = IntelByteBuffer.ReadUSHORT(buf,2);
        prod_desc_len = IntelByteBuffer.ReadUSHORT(buf,4);
        int  off_vendor_name =  IntelByteBuffer.ReadUSHORT(buf,6);
        int  off_product_name = IntelByteBuffer.ReadUSHORT(buf, 8);
        int  off_description =  IntelByteBuffer.ReadUSHORT(buf, 10);
        int  off_version =      IntelByteBuffer.ReadUSHORT(buf, 12);
        int  off_revision =     IntelByteBuffer.ReadUSHORT(buf, 14);
        rev_level = IntelByteBuffer.ReadULONG(buf, 16);
        app_type = IntelByteBuffer.ReadUSHORT(buf, 20);
        // A zero offset marks an absent string, so that field stays null.
        if (off_vendor_name != 0)
            vendor_name = IntelByteBuffer.ReadUTF8(buf,off_vendor_name);
        if (off_product_name != 0)
            product_name = IntelByteBuffer.ReadUTF8(buf,off_product_name);
        if (off_description != 0)
            description = IntelByteBuffer.ReadUTF8(buf,off_description);
        if (off_version != 0)
            version = IntelByteBuffer.ReadUTF8(buf,off_version);
        if (off_revision != 0)
            revision = IntelByteBuffer.ReadUTF8(buf,off_revision);		
	}
}
