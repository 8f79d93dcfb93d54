package com.syrerio.twg.libs;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A translatable string (data value type 17): the key of a string and the name of the resource
 * bundle that holds it, written as two compressed Unicode strings (key, then bundle). The text is
 * looked up for a locale when it is shown; without a bundle, or when the bundle or key can't be
 * found, the key itself is the text.
 */
public class TWGNLSString extends DataValue
{
	/** Bundle of the texts of the data values themselves. */
	static final String DATAVALUE_BUNDLE = "com.syrerio.twg.libs.TWGDataValueNLS";

	private String stringID;
	private String nlsBundle;

	public TWGNLSString()
	{
	}

	public TWGNLSString(String stringID, String nlsBundle)
	{
		this.stringID = stringID;
		this.nlsBundle = nlsBundle;
	}

	public void setValue(String stringID, String nlsBundle)
	{
		this.stringID = stringID;
		this.nlsBundle = nlsBundle;
	}

	public String getStringID()
	{
		return stringID;
	}

	public String getNLSBundle()
	{
		return nlsBundle;
	}

	public int getDataValueType()
	{
		return 17;
	}

	public int writeDataValueLength()
	{
		return IntelByteBuffer.GetCompUnicodeLength(stringID) + IntelByteBuffer.GetCompUnicodeLength(nlsBundle);
	}

	public int writeDataValue(byte[] buf, int off)
	{
		off = IntelByteBuffer.WriteCompUnicode(buf, stringID, off);
		return IntelByteBuffer.WriteCompUnicode(buf, nlsBundle, off);
	}

	public int readDataValue(byte[] buf, int off)
	{
		stringID = IntelByteBuffer.ReadCompUnicode(buf, off);
		off = IntelByteBuffer.SkipCompUnicode(buf, off);
		nlsBundle = IntelByteBuffer.ReadCompUnicode(buf, off);
		if (nlsBundle.length() == 0)
			nlsBundle = null;
		return IntelByteBuffer.SkipCompUnicode(buf, off);
	}

	/** @return the text for the locale */
	public String toString(Locale loc)
	{
		return lookup(nlsBundle, stringID, loc);
	}

	public String toNLSString(Locale loc)
	{
		return toString(loc);
	}

	/** @return the text for the default locale */
	public String toString()
	{
		return toString(Locale.getDefault());
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof TWGNLSString))
			return false;
		TWGNLSString s = (TWGNLSString) o;
		return String.valueOf(stringID).equals(String.valueOf(s.stringID))
			&& String.valueOf(nlsBundle).equals(String.valueOf(s.nlsBundle));
	}

	public int hashCode()
	{
		return String.valueOf(stringID).hashCode();
	}

	/** The string of the bundle for the key and locale; the key itself when there is none. */
	static String lookup(String bundle, String key, Locale loc)
	{
		if (key == null)
			return "";
		if (bundle == null || bundle.length() == 0)
			return key;
		try {
			return ResourceBundle.getBundle(bundle, (loc != null) ? loc : Locale.getDefault()).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
