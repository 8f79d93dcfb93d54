package com.syrerio.twg.libs;

/**
 * The compressed Unicode string format: each UTF-16 unit takes one byte when it is in 0x01..0x7F,
 * two bytes (110xxxxx 10xxxxxx) up to 0x7FF and for 0, three bytes (1110xxxx 10xxxxxx 10xxxxxx)
 * above; a 0 byte ends the string. No unit is written as a 0 byte, so the string finds its own end.
 * A null string is written as the empty one.
 */
public final class CompUnicodeString
{
	private CompUnicodeString()
	{
	}

	/** Bytes the string takes, its terminator included. */
	public static int GetEncodedLength(String s)
	{
		int len = 1;
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c >= 0x01 && c <= 0x7F)
					len += 1;
				else if (c <= 0x7FF)
					len += 2;
				else
					len += 3;
			}
		}
		return len;
	}

	/** Writes the string at buf[off] and returns the offset past its terminator. */
	static int encode(byte[] buf, String s, int off)
	{
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c >= 0x01 && c <= 0x7F) {
					buf[off++] = (byte) c;
				} else if (c <= 0x7FF) {
					buf[off++] = (byte) (0xC0 | (c >> 6));
					buf[off++] = (byte) (0x80 | (c & 0x3F));
				} else {
					buf[off++] = (byte) (0xE0 | (c >> 12));
					buf[off++] = (byte) (0x80 | ((c >> 6) & 0x3F));
					buf[off++] = (byte) (0x80 | (c & 0x3F));
				}
			}
		}
		buf[off] = 0;
		return off + 1;
	}

	/** Reads the string at buf[off], up to its terminator or the end of the array. */
	static String decode(byte[] buf, int off)
	{
		StringBuilder sb = new StringBuilder();
		int i = off;
		while (i < buf.length && buf[i] != 0) {
			int b = buf[i] & 0xFF;
			if (b < 0x80) {
				sb.append((char) b);
				i++;
			} else if ((b & 0xE0) == 0xC0 && i + 1 < buf.length) {
				sb.append((char) (((b & 0x1F) << 6) | (buf[i + 1] & 0x3F)));
				i += 2;
			} else if ((b & 0xF0) == 0xE0 && i + 2 < buf.length) {
				sb.append((char) (((b & 0x0F) << 12) | ((buf[i + 1] & 0x3F) << 6) | (buf[i + 2] & 0x3F)));
				i += 3;
			} else {
				// a byte that starts no unit stands for itself
				sb.append((char) b);
				i++;
			}
		}
		return sb.toString();
	}

	/** The offset past the terminator of the string at buf[off]. */
	static int skip(byte[] buf, int off)
	{
		int i = off;
		while (i < buf.length && buf[i] != 0)
			i++;
		return Math.min(i + 1, buf.length);
	}

	/** Whether the string encoded at buf[off] equals s (a null s equals the empty string). */
	public static boolean isEqual(String s, byte[] buf, int off)
	{
		return decode(buf, off).equals(s == null ? "" : s);
	}
}
