package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;

import java.util.Locale;
import java.util.MissingResourceException;

public class TWGKeyedNlsString
{
	/**
	 * Setters ignore null, so a field keeps its previous value; with the constructors shown it
	 * stays null.
	 */
	String id = null;
	String keyword = null;
	String bundle = null;

	/**
	 * Creates the object with a null key, keyword, and bundle
	 */
	public TWGKeyedNlsString() {}

	/**
	 * Creates the object with the specified key, keyword, and bundle
	 */
	public TWGKeyedNlsString(String id, String keyword, String bundle)
	{
		setId(id);
		setKeyword(keyword);
		setBundle(bundle);
	}

	/**
	 * Creates the object with the specified key and keyword. The bundle is null.
	 */
	public TWGKeyedNlsString(String key, String v)
	{
		setId(key);
		setKeyword(v);
	}

	/**
	 * Copy constructor
	 */
	public TWGKeyedNlsString(TWGKeyedNlsString kns)
	{
		if (kns != null) {
			setId(kns.getId());
			setKeyword(kns.getKeyword());
			setBundle(kns.getBundle());
		}
	}

	/**
	 * Returns the id of this keyed nls string
	 */
	public String getId()
	{
		return id;
	}

	public String getKey()
	{
		return id;
	}

	/**
	 * Returns the keyword of this keyed nls string
	 */
	public String getKeyword()
	{
		return keyword;
	}

	/**
	 * Returns the bundle name of this keyed nls string
	 */
	public String getBundle()
	{
		return bundle;
	}

	/**
	 * Falls back to the raw keyword when there is no bundle or the key is missing from it.
	 */
	public String getText(Locale locale)
	{
		if (bundle != null)	{
			try {
				MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle(bundle);
				return mlb.getString(locale, keyword);
			}
			catch (MissingResourceException mre) {
			}
		}
		return keyword;
	}
	
	public String getText()
	{
		return keyword;
	}

	private void setId(String id)
	{
		if (id != null) this.id = id;
	}
	
	private void setKeyword(String k)
	{
		if (k != null) keyword = k;
	}
	
	private void setBundle(String b)
	{
		if (b != null) bundle = b;
	}

	/**
	 * Creates a new TWGKeyedNlsString containing the key of this one,
	 * but with its value localized for the specified locale.
	 */
	public TWGKeyedNlsString getLocalized(Locale locale)
	{
		// The copy has no bundle, so its getText always returns the localized string.
		return new TWGKeyedNlsString(getKey(), getText(locale));
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("{");
		sb.append(id);
		sb.append("=" + keyword);
		sb.append("," + bundle);
		sb.append("}");
		
		return sb.toString();
	}

	/** get the size of the header of the KeyedNLSString in the IntelByteBuffer
	 *
	 * @return the size in bytes
	 */
	private static int sizeOfHdr()
	{
		// The header is five 4-byte values: total length, append offset, and the id, keyword and
		// bundle offsets.
		return (5 * 4);
	}

	/**
	 * get the size of this object when it is written to a buffer
	 *
	 * @return the size in bytes
	 */
	public int sizeOf()
	{
		return sizeOfTWGKeyedNlsString();
	}

	/**
	 * get the size of this object when it is written to a buffer
	 *
	 * @return the size in bytes
	 */
	public int sizeOfTWGKeyedNlsString()
	{
		int cnt = sizeOfHdr();

		// Empty strings add no bytes here, yet writeIntelByteBuffer still writes any non-null
		// string, so this size and the written data differ when a field is empty.
		if(id!=null && id.length()>0)
			cnt += IntelByteBuffer.GetCompUnicodeLength(id);
		
		if(keyword!=null && keyword.length()>0)
			cnt += IntelByteBuffer.GetCompUnicodeLength(keyword);
			
		if(bundle!=null && bundle.length()>0)
			cnt += IntelByteBuffer.GetCompUnicodeLength(bundle);

		return cnt;
	}

	/**
	 * Allocate an IntelByteBuffer for the appropriate size and
	 * write them into it.
	 */
	public IntelByteBuffer toIntelByteBuffer()
	{
		int overallLen = sizeOf();
		IntelByteBuffer buf = new IntelByteBuffer(overallLen);
		writeIntelByteBuffer(buf);
		return buf;
	}
	
	/**
	 * Write the KeyedNLSString data fields to a buffer
	 *
 	 * @param buf a preallocated buffer
	 *
	 * @return start offset into the buffer after the fields are written,
	 *	relative to the current start offset.
	 *	This is a convenience feature of this implementation.
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf)
	{
		// Rebases the buffer at the current offset, then advances the offset past the written
		// data, so several objects can be written in sequence.
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + savedOffset);
		buf.SetOffset(0);

		int bytesWritten = writeIntelByteBuffer(buf, 0);
		buf.SetStart(savedStart);
		int newOffset = savedOffset + bytesWritten;
		buf.SetOffset(newOffset);
		return newOffset;
	}
	
	/**
	 * Write the KeyedNLSString data fields to a buffer
	 *
 	 * @param buf a preallocated buffer
	 * @param off the offset into the existing buffer
	 *
	 * @return size of the written buffer
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
	{
		// save and restore buffer settings
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		// Offsets written in the header are relative to this object's own start, not to the whole
		// buffer.
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = sizeOfTWGKeyedNlsString();	// the size of the data to be written
		int appendOff = sizeOfHdr();	// the offset for appending data

		buf.WriteLONG(overallLen);
		buf.WriteLONG(appendOff);

		// A field offset of 0 marks a null field; a real field is never at 0 because the 20-byte
		// header comes first.
		if (id != null)	{
			buf.WriteLONG(appendOff);
			appendOff = buf.WriteCompUnicode(id, appendOff);
		}
		else
			buf.WriteLONG(0);

		if (keyword != null) {
			buf.WriteLONG(appendOff);
			appendOff = buf.WriteCompUnicode(keyword, appendOff);
		}
		else
			buf.WriteLONG(0);

		if (bundle != null) {
			buf.WriteLONG(appendOff);
			appendOff = buf.WriteCompUnicode(bundle, appendOff);
		}
		else
			buf.WriteLONG(0);

		// The buffer's start and offset are restored, so this form does not advance the caller's
		// position.
		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);

		return overallLen;
	}
	
	/**
	 * Construct a KeyedNLSString from an IntelByteBuffer.
	 * Construct the object from the current start offset in the buffer.
	 *
	 * @param buf the preallocated buffer with appended data
	 */
	public TWGKeyedNlsString(IntelByteBuffer buf)
	{
		int offset = buf.GetOffset();
		// Advances the buffer offset by the stored total length so the next object can be read
		// right after this one.
		int bytesRead = readTWGKeyedNlsString(buf, offset);
		buf.SetOffset(offset+bytesRead);
	}

	/**
	 * Construct a KeyedNLSString from an IntelByteBuffer.
	 * Construct the object from the specified offset in the buffer.
	 *
	 * @param buf a preallocated buffer with appended data
	 * @param off the offset into the buffer
	 */
	public TWGKeyedNlsString(IntelByteBuffer buf, int off)
	{
		readTWGKeyedNlsString(buf, off);
	}
	
	/**
	 * Read the KeyedNLSString data fields from a buffer and
	 * initialize this object.
	 *
	 * @param buf a preallocated buffer with appended data
	 * @param off the offset into the buffer
	 *
	 * @return size number of bytes that have been read from the buffer
	 *         starting at the specified offset
	 */
	public int readTWGKeyedNlsString(IntelByteBuffer buf, int off)
	{
		// save and restore buffer settings
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		// The stored total length is returned as-is, so a bad length moves the caller's read
		// position by that bad amount.
		int overallLen = buf.ReadLONG();
		// skip the append offset
		buf.ReadLONG();
		int offId = buf.ReadLONG();
		int offKeyword = buf.ReadLONG();
		int offBundle = buf.ReadLONG();

		// read in the id
		if (offId > 0)
			id = buf.ReadCompUnicode(offId);
		
		// read in the keyword
		if (offKeyword > 0)
			keyword = buf.ReadCompUnicode(offKeyword);
		
		if (offBundle > 0)
			bundle = buf.ReadCompUnicode(offBundle);

		// reset start offset in buffer
		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);

		return overallLen;
	}
}
