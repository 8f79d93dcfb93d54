package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.Format;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Locale;

/**
 * Description: Object containing Enum Strings for a TWGMonValue
 */

public class TWGMonEnumStrings
	implements TWGByteStreamable, Serializable
{
	/**
	 * Enum ID to display string map for one locale, streamable as a 4-byte size, a 4-byte version,
	 * a 4-byte count, the locale string, and then ID/string pairs.
	 */
	static final long serialVersionUID = 5490182814522804258L;

	private final int CURRENT_ENUMSTRINGS_VERSION = 1;
	private int version = CURRENT_ENUMSTRINGS_VERSION;

	private Locale locale = null;
	private StringSortSet enumSet = null;
	private boolean valid = true;

	/**
	 * Constructor:
	 * @param eSet StringSortSet
	 * @param eLocale Locale
	 */
	public TWGMonEnumStrings(StringSortSet eSet, Locale eLocale)
	{
		// The trace call dereferences eSet and eLocale, so they must be non-null when debug
		// tracing is on.
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.entryExitH(512L,
				"TWGMonEnumStrings.constructor: " +	"called with eSet=" + eSet.toString() + ", eLocale=" + eLocale.toString());
		this.enumSet = eSet;
		this.locale = eLocale;
	}

	/**
	 * Constructor:
	 * @param eLocale Locale
	 */
	public TWGMonEnumStrings(Locale eLocale)
	{
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.entryExitH(512L,
			"TWGMonEnumStrings.constructor: called with eLocale=" + eLocale.toString());
		this.enumSet = new StringSortSet();
		this.locale = eLocale;
	}

	/**
	 * Constructor:
	 * @param iBuf IntelByteBuffer
	 * @throws TWGByteStreamException
	 */
	public TWGMonEnumStrings(IntelByteBuffer iBuf)
		throws TWGByteStreamException
	{
		this.enumSet = new StringSortSet();

		// Lets just set the offset of the buffer to the end of
		// this object, this way it can be grow while still maintaining
		// compatibility.
		int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

		this.version = iBuf.ReadLONG();
		// Any version of 1 or more is read with the version 1 layout; lower versions throw after
		// logging.
		if( this.version >= 1 )
		{
			int elementCount = iBuf.ReadLONG();

			// read in Locale
			String localeStr = iBuf.ReadCompUnicode();
			locale = TWGMonLocale.getLocaleFromString(localeStr);

			for (int index = 0; index < elementCount; index++)
			{
				String enumId = iBuf.ReadCompUnicode();
				String enumString = iBuf.ReadCompUnicode();
				this.enumSet.AddUpdate(enumId, enumString);
			} // end For (int index=0;index<elementCount;index++)
			this.valid = true;

			// Now set offset to the end of the record as read by the IntelByteBuffer
			iBuf.SetOffset(finalOffset);
			return;
		}
		String message = "TWGMonEnumStrings: Unsupported version = " + this.version +
			" Expecting version = " + CURRENT_ENUMSTRINGS_VERSION;
		TWGRas.error(512L, message );
		this.valid = false;
		throw new TWGByteStreamException( message );
	}

	/////////////////////////////////////////////////////
	// TWGByteStreamable
	/////////////////////////////////////////////////////
	/**
	 * TWGByteStreamable interface: getIntelByteBufferSize
	 * @return int
	 */
	public int getIntelByteBufferSize()
	{
		// Must match writeIntelByteBuffer exactly: 12 fixed bytes, plus the locale, plus each ID
		// and string pair.
		int offset = 0;

		// Calculate IntelByteBuffer size
		offset += 4;	// size of this record (IntelByteBuffer)
		offset += 4;	// enum strings version
		offset += 4;	// elementCount

		// locale
		String localeStr = TWGMonLocale.getStringFromLocale(this.locale);
		offset += IntelByteBuffer.GetCompUnicodeLength(localeStr);

		// for enums that are in the set
		for (int index = 0; index < this.enumSet.Length(); index++)
		{
			String enumId = this.enumSet.GetValue(index);
			String enumString = (String) this.enumSet.GetObject(index);

			offset += IntelByteBuffer.GetCompUnicodeLength(enumId);
			offset += IntelByteBuffer.GetCompUnicodeLength(enumString);
		} // end for (int index=0;index<this.enumSet.Length();index++)

		return offset;
	}

	/**
	 * TWGByteStreamable interface: writeIntelByteBuffer
	 * @param iBuf IntelByteBuffer
	 * @return IntelByteBuffer
	 */
	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
	{
		// get current position in iBuf, offset should be set to where
		// we begin
		int initOffset = iBuf.GetOffset();

		// We reserve space for the size at the begginning of the IntelByteBuffer
		iBuf.SetOffset(initOffset + 4);

		// Write version of record implemented.
		iBuf.WriteLONG(this.version);

		// How many enums do we have.
		iBuf.WriteLONG(this.enumSet.Length());

		// write Locale
		String localeStr = TWGMonLocale.getStringFromLocale(this.locale);
		iBuf.WriteCompUnicode(localeStr);

		// Write out the enum values that are in the set
		for (int index = 0; index < this.enumSet.Length(); index++)
		{
			String enumId = this.enumSet.GetValue(index);
			String enumString = (String) this.enumSet.GetObject(index);

			iBuf.WriteCompUnicode(enumId);
			iBuf.WriteCompUnicode(enumString);
		} // end for (int index=0;index<this.enumSet.Length();index++)

		// Write out the size of the object at the beginning space
		// we reserved.
		int finalOffset = iBuf.GetOffset();
		iBuf.WriteLONG((finalOffset - initOffset), initOffset);

		return iBuf;
	}

	/////////////////////////////////////////
	// instance methods
	/////////////////////////////////////////

	public void addEnumStr(String key, String value)
	{
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.entryExitH(512L,
				"TWGMonEnumStrings.addEnumStr: " + "called with key=" + key + ", value=" + value);

		this.enumSet.AddUpdate(key, value);
	}

	public String getEnumStr(String key)
	{
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.entryH(512L,
				"TWGMonEnumStrings.getEnumStr: " + "called with key=" + key);
		String value = "";
		int iVal = this.enumSet.Find(key);
		// A missing key or an index failure returns null, while a found key returns its stored
		// string.
		if (iVal >= 0)
		{
			try
			{
				value = (String) enumSet.GetObject(iVal);
			}
			catch (ArrayIndexOutOfBoundsException aie)
			{
				if (TWGRas.isDebugEnabledH(512L))
					TWGRas.debugH(512L,
						"TWGMonEnumStrings.getEnumStr: " + "caught ArrayIndexOutOfBoundsException=" + aie);
				value = null;
			}
		}
		else
		{
			value = null;
		}
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.exitH(512L,
				"TWGMonEnumStrings.getEnumStr: " + "returning value=" + value);
		return value;
	}

	public String getEnumStr(double dKey)
	{
		// Formats the number without decimals so it matches the IDs stored as text, so 3.0 becomes
		// "3".
		String key = (new Format("%0.0f")).form(dKey);

		return getEnumStr(key);
	}

	public StringSortSet getEnumStringSet()
	{
		return this.enumSet;
	}

	/**
	 * This is false when either the stored locale or the argument is null.
	 */
	public boolean matchesLocale(String localeStr)
	{
		if (locale != null && localeStr != null)
		{
			return localeStr.equals(TWGMonLocale.getStringFromLocale(locale));
		}
		return false;
	}

	public int getEnumStrCount()
	{
		return this.enumSet.Length();
	}
}
