package com.syrerio.twg.libs;

/**
 * A 16-byte globally unique identifier, kept in the Intel layout: the first three fields
 * (4, 2 and 2 bytes) little-endian, the last eight bytes in order. Its text form is
 * "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx".
 */
public class GUID
{
	private final byte[] bytes;

	/** @param bytes the 16 bytes in the Intel layout (copied) */
	public GUID(byte[] bytes)
	{
		if (bytes.length != 16)
			throw new IllegalArgumentException("a GUID has 16 bytes, not " + bytes.length);
		this.bytes = bytes.clone();
	}

	/**
	 * Parses the text form; the dashes may be left out.
	 * @throws IllegalArgumentException if the text is not 32 hexadecimal digits
	 */
	public GUID(String text)
	{
		String hex = text.trim();
		if (hex.startsWith("{") && hex.endsWith("}"))
			hex = hex.substring(1, hex.length() - 1);
		hex = hex.replace("-", "");
		if (hex.length() != 32)
			throw new IllegalArgumentException("not a GUID: " + text);
		byte[] b = new byte[16];
		for (int i = 0; i < 16; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0)
				throw new IllegalArgumentException("not a GUID: " + text);
			b[i] = (byte) ((hi << 4) | lo);
		}
		bytes = swapFields(b);
	}

	/** @return a copy of the 16 bytes in the Intel layout */
	public byte[] getByteArray()
	{
		return bytes.clone();
	}

	/** @return the text form, the first three fields read little-endian */
	public String toString()
	{
		return format(swapFields(bytes));
	}

	/** @return the text form of the bytes in their stored order, all fields read big-endian */
	public String toAlternateString()
	{
		return format(bytes);
	}

	public boolean equals(Object o)
	{
		return (o instanceof GUID) && java.util.Arrays.equals(bytes, ((GUID) o).bytes);
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(bytes);
	}

	/** Reverses the byte order of the first three fields (its own inverse). */
	private static byte[] swapFields(byte[] b)
	{
		byte[] s = b.clone();
		s[0] = b[3]; s[1] = b[2]; s[2] = b[1]; s[3] = b[0];
		s[4] = b[5]; s[5] = b[4];
		s[6] = b[7]; s[7] = b[6];
		return s;
	}

	private static String format(byte[] b)
	{
		String hex = IntelByteBuffer.BytesToString(b).toLowerCase();
		return hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-"
			+ hex.substring(16, 20) + "-" + hex.substring(20);
	}
}
