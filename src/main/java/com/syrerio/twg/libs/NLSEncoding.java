package com.syrerio.twg.libs;

import java.util.Locale;

/**
 * The character set that text in a locale's language is usually written in, by the names that
 * both Java and MIME headers know.
 */
public final class NLSEncoding
{
	private NLSEncoding()
	{
	}

	public static String getEncoding(Locale loc)
	{
		String lang = (loc != null) ? loc.getLanguage() : "";
		String country = (loc != null) ? loc.getCountry() : "";
		if (lang.equals("ja"))
			return "Shift_JIS";
		if (lang.equals("ko"))
			return "EUC-KR";
		if (lang.equals("zh"))
			return (country.equals("TW") || country.equals("HK")) ? "Big5" : "GB2312";
		if (lang.equals("ru") || lang.equals("uk") || lang.equals("bg") || lang.equals("be")
			|| lang.equals("sr") || lang.equals("mk"))
			return "windows-1251";
		if (lang.equals("pl") || lang.equals("cs") || lang.equals("sk") || lang.equals("hu")
			|| lang.equals("sl") || lang.equals("hr") || lang.equals("ro"))
			return "ISO-8859-2";
		if (lang.equals("el"))
			return "ISO-8859-7";
		if (lang.equals("tr"))
			return "ISO-8859-9";
		if (lang.equals("he") || lang.equals("iw"))
			return "ISO-8859-8";
		if (lang.equals("ar"))
			return "ISO-8859-6";
		if (lang.equals("th"))
			return "TIS-620";
		return "ISO-8859-1";
	}
}
