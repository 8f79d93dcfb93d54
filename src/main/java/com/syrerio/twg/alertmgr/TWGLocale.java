package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

/**
 * Converts locales to and from the text form that the event server keeps in its data stores and
 * sends in command parameters ("language_COUNTRY_variant", as <code>Locale.toString()</code>
 * gives it).
 */
public class TWGLocale
{
	private TWGLocale()
	{
	}

	/**
	 * Returns the text form of the locale; an empty string for a null locale.
	 */
	public static String toString(Locale locale)
	{
		if (locale == null)
			return "";
		return locale.toString();
	}

	/**
	 * Builds the locale from its text form ("en", "en_US", "ja_JP_JP"; a '-' may stand for '_').
	 * A null or empty text gives the default locale.
	 */
	public static Locale toLocale(String text)
	{
		if (text == null)
			return Locale.getDefault();
		text = text.trim().replace('-', '_');
		if (text.length() == 0)
			return Locale.getDefault();

		String language = text;
		String country = "";
		String variant = "";
		int i = text.indexOf('_');
		if (i >= 0)
		{
			language = text.substring(0, i);
			String rest = text.substring(i + 1);
			int j = rest.indexOf('_');
			if (j >= 0)
			{
				country = rest.substring(0, j);
				variant = rest.substring(j + 1);
			}
			else
			{
				country = rest;
			}
		}
		return new Locale(language, country, variant);
	}

	/**
	 * Returns the locale as a command parameter: its text form as a zero-terminated ASCII string.
	 */
	public static byte[] toByteBuffer(Locale locale)
	{
		String text = toString(locale);
		byte[] buf = new byte[IntelByteBuffer.GetASCIIZLength(text)];
		IntelByteBuffer.WriteASCIIZ(buf, text, 0);
		return buf;
	}

	/**
	 * Reads a locale written by {@link #toByteBuffer(Locale)} at the offset of the buffer. A
	 * missing buffer gives the default locale.
	 */
	public static Locale toLocale(byte[] buf, int off)
	{
		if (buf == null || off >= buf.length)
			return Locale.getDefault();
		return toLocale(IntelByteBuffer.ReadASCIIZ(buf, off));
	}
}
