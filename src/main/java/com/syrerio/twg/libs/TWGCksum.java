package com.syrerio.twg.libs;

/**
 * The POSIX cksum checksum (CRC-32 with polynomial 0x04C11DB7, most significant bit first, over
 * the data followed by its length), gathered over any number of add calls.
 */
public class TWGCksum
{
	private static final int[] TABLE = new int[256];

	static {
		for (int i = 0; i < 256; i++) {
			int c = i << 24;
			for (int k = 0; k < 8; k++)
				c = (c & 0x80000000) != 0 ? (c << 1) ^ 0x04C11DB7 : c << 1;
			TABLE[i] = c;
		}
	}

	private int crc;
	private long length;

	public TWGCksum()
	{
	}

	/** Adds the first len bytes of buf. */
	public void add(byte[] buf, int len)
	{
		for (int i = 0; i < len; i++)
			crc = (crc << 8) ^ TABLE[((crc >>> 24) ^ buf[i]) & 0xFF];
		length += len;
	}

	/** @return the checksum of what was added so far, as 4 bytes, least significant first */
	public byte[] cksum_ptr()
	{
		int c = crc;
		for (long n = length; n != 0; n >>>= 8)
			c = (c << 8) ^ TABLE[((c >>> 24) ^ (int) n) & 0xFF];
		c = ~c;
		return new byte[] { (byte) c, (byte) (c >> 8), (byte) (c >> 16), (byte) (c >> 24) };
	}
}
