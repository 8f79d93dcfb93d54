package com.syrerio.twg.libs;

/**
 * The encoding that keeps text with characters beyond what a database column can hold: each
 * character above the upper limit, and each '{', becomes '{' and four hexadecimal digits of its
 * UTF-16 value, so "a\u00e9" becomes "a{00E9" with the limit 0x7F. The database code marks text
 * encoded this way with a leading '}'.
 */
public final class TWGCharacterEncoding
{
	private static final char ESCAPE = '{';
	private static final int ESCAPE_LENGTH = 5;
	private static final char MARK = '}';

	private static char upperLimit = 0x7F;

	private TWGCharacterEncoding()
	{
	}

	/** Sets the highest character that is kept as it is. */
	public static void setUpperLimit(char limit)
	{
		upperLimit = limit;
	}

	/**
	 * @return whether the text holds a character above the upper limit, or starts with the mark of
	 *         encoded text and so would be taken for encoded text
	 */
	public static boolean needsToBeEncoded(String s)
	{
		if (s == null)
			return false;
		if (s.length() > 0 && s.charAt(0) == MARK)
			return true;
		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) > upperLimit)
				return true;
		return false;
	}

	public static String getTWGEncodedStringFrom(String s)
	{
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c > upperLimit || c == ESCAPE) {
				String hex = Integer.toHexString(c).toUpperCase();
				sb.append(ESCAPE).append("0000", hex.length(), 4).append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Drops an escape cut off by truncating encoded text, so "ab{00" becomes "ab".
	 */
	public static String fixTWGEncoding(String s)
	{
		int esc = s.lastIndexOf(ESCAPE);
		if (esc >= 0 && s.length() - esc < ESCAPE_LENGTH)
			return s.substring(0, esc);
		return s;
	}
}
