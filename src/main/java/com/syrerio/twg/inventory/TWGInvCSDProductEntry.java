/*
 * Holds a product-table entry that carries an extra CSD block: a 4-byte extension, a 10-byte
 * component ID and a 16-bit system level ID. The block is parsed from a raw buffer right after the
 * parent header when prod_desc_type is 1; otherwise the values are reset to undefined. getBuffer
 * rebuilds the parent's buffer with the block spliced in after the header and shifts each stored
 * string offset by the block size. The accessors expose the CSD values only for description type
 * 1.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGOutput;

public class TWGInvCSDProductEntry extends TWGInvProductEntry
{
	public static final String UNDEFINED_STRING = "*";
	public static final int UNDEFINED_SYS_ID = 0xffff;
	public static final String CSD_FILENAME = "SYSLEVEL.";
	/**
	 * Block size is 4 extension bytes, 10 component ID bytes and 2 system level ID bytes.
	 */
	public static final int CSD_LENGTH = 16;

	String		ext;
	String		comp_id;
	int			sys_id;

	public TWGInvCSDProductEntry(long tag, byte[] buf)
	{
		this(buf);
		prod_id = tag;
	}

	public TWGInvCSDProductEntry(byte[] buf)
	{
		super(buf);
		if (prod_desc_type == 1)
		{
			// Only 3 characters are read, but the extension field spans 4 bytes, since the
			// component ID starts at header_len + 4 and the system level ID at header_len + 14.
			byte[] temp = IntelByteBuffer.ReadCHARArray(buf, header_len, 3);

			if (temp.length > 0)
				ext = IntelByteBuffer.ReadASCIIZ(temp, 0);
			else
				ext = UNDEFINED_STRING;

			// Any value starting with '*' means undefined and is normalized to exactly "*".
			if (ext.startsWith(UNDEFINED_STRING) || ext == "")
				ext = UNDEFINED_STRING;

			temp = IntelByteBuffer.ReadCHARArray(buf, header_len + 4, 10);
			if (temp.length > 0)
				comp_id = IntelByteBuffer.ReadASCIIZ(temp, 0);
			else
				comp_id = UNDEFINED_STRING;

			if (comp_id.startsWith(UNDEFINED_STRING) || comp_id == "")
				comp_id = UNDEFINED_STRING;

			sys_id = IntelByteBuffer.ReadUSHORT(buf, header_len + 14);
		}
		else
			reset();
	}

	public TWGInvCSDProductEntry(int apptype, String vn, String pn,
						String rev, String ver, String desc)
	{
		super(apptype, vn, pn, rev, ver, desc);
		prod_desc_type = 1;
		matchingFileTable = null;
		reset();
	}

	public TWGInvCSDProductEntry(int apptype, String vn, String pn,
							String rev, String ver, String desc,
							String ext, String cid, int sid)
	{
		this(apptype, vn, pn, rev, ver, desc);
		this.ext = ext;
		this.comp_id = cid;
		this.sys_id = sid;
		// Prints only when TWGOutput.outputEnabled is set.
		print();
	}

	private void print()
	{
		if (TWGOutput.outputEnabled)
		{
		System.out.println("CSD extension=" + ext);
		System.out.println("component ID=" + comp_id);
		System.out.println("sys level ID=" + sys_id);
		}
	}

	public void reset()
	{
		ext = UNDEFINED_STRING;
		comp_id = UNDEFINED_STRING;
		sys_id = UNDEFINED_SYS_ID;
	}

	/**
	* Builds the product table buffer with the CSD fields inserted after the header.
	*
	*/
	public byte[] getBuffer()
	{
		byte[] buf = super.getBuffer();
		if (buf != null && prod_desc_type == 1)
		{
			byte[] produc_buf = new byte[buf.length - header_len];
			// For example, a 40-byte parent buffer with header_len 28 gives 56 bytes: the header
			// at 0 to 27, the CSD block at 28 to 43 and the rest of the parent data at 44 to 55.
			byte[] csd_buf = new byte[buf.length + CSD_LENGTH];
			System.arraycopy(buf, 0, csd_buf, 0, header_len);
			System.arraycopy(buf, header_len, csd_buf,
						header_len + CSD_LENGTH, buf.length - header_len);
			// calculate the vendor_name offset
			if (off_vendor_name > 0)
				IntelByteBuffer.WriteUSHORT(csd_buf, off_vendor_name + CSD_LENGTH,
						6);

			// calculate the product_name offset
			if (off_product_name > 0)
				IntelByteBuffer.WriteUSHORT(csd_buf, off_product_name + CSD_LENGTH,
						8);
			else
				return null;	// not a valid buffer

			if (off_description > 0)
				IntelByteBuffer.WriteUSHORT(csd_buf, off_description + CSD_LENGTH,
						10);

			if (off_version > 0)
				IntelByteBuffer.WriteUSHORT(csd_buf, off_version + CSD_LENGTH,
						12);

			if (off_revision > 0)
				IntelByteBuffer.WriteUSHORT(csd_buf, off_revision + CSD_LENGTH,
						14);

			if (off_nvdm_chg_obj > 0)
				IntelByteBuffer.WriteUSHORT(csd_buf, off_nvdm_chg_obj + CSD_LENGTH,
						22);

			if (off_nvdm_loc_token > 0)
				IntelByteBuffer.WriteUSHORT(csd_buf, off_nvdm_loc_token + CSD_LENGTH,
						24);

			if (off_app_keyword > 0)
				IntelByteBuffer.WriteUSHORT(csd_buf, off_app_keyword + CSD_LENGTH,
						26);

			// CSD fields go into the space reserved right after the header
			int tempOff = header_len;

			byte[] e = new byte[4];
			// The extension must fit in 4 bytes and the component ID in 10; shorter values are
			// zero-padded, and an empty value becomes "*".
			int l = ext.length();
			if (l > 0)
			{
									System.arraycopy(ext.getBytes(), 0,
																			e, 0, l);
				for (int i = l; i < 4; i++) e[i] = 0;
			}
			else
			{
				e[0] = '*';
				for (int i = 1; i < 4; i++) e[i] = 0;
			}

			// Each write returns the next free offset, so the fields land back to back.
			tempOff = IntelByteBuffer.WriteCHARArray(csd_buf, e, tempOff);

			byte[] cid = new byte[10];
			l = comp_id.length();
			if (l > 0)
			{
				System.arraycopy(comp_id.getBytes(), 0, cid, 0, l);
				for (int i = l; i < 10; i++) cid[i] = 0;
			}
			else
			{
				cid[0] = '*';
				for (int i = 1; i < 10; i++) cid[i] = 0;
			}
			tempOff = IntelByteBuffer.WriteCHARArray(csd_buf, cid, tempOff);
			tempOff = IntelByteBuffer.WriteUSHORT(csd_buf, sys_id, tempOff);

			return csd_buf;
		}

		return buf;
	}

	protected int figureDescriptionLength()
	{
		return CSD_LENGTH;
	}

	public String getFilename()
	{
		// For example, extension "A01" gives "SYSLEVEL.A01".
		return CSD_FILENAME + ext;
	}

	public String getExtension()
	{
		if (prod_desc_type == 1)
			return ext;
		else
			return null;
	}

	public void setExtension(String x)
	{
		if (prod_desc_type == 1)
			ext = x;
	}

	public String getComponentID()
	{
		if (prod_desc_type == 1)
			return comp_id;
		else
			return null;
	}

	public void setComponentID(String x)
	{
		if (prod_desc_type == 1)
			comp_id = x;
	}

	public int getSysID()
	{
		if (prod_desc_type == 1)
			return sys_id;
		else
			return UNDEFINED_SYS_ID;
	}

	public String getSysIDasHex()
	{
		if (prod_desc_type == 1)
			return Integer.toHexString(sys_id);
		else
			return Integer.toHexString(UNDEFINED_SYS_ID);
	}

	public void setSysID(int s)
	{
		if (prod_desc_type == 1)
			sys_id = s;
	}

	public void setSysID(String s)
	{
		try
		{
			if (prod_desc_type == 1)
				sys_id = Integer.parseInt(s, 16);
		}
		catch(NumberFormatException x)
		{
			x.printStackTrace();
		}
	}
}
