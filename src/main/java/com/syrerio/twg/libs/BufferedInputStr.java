/*
 * Serves reads from a private buffer that fill() refills from the wrapped stream whenever pos
 * reaches count; read, skip and available share those two indexes. Reads as large as the buffer
 * bypass it.
 */
package com.syrerio.twg.libs;

import java.io.IOException;
import java.io.InputStream;

/**
 * A buffering input stream without the locking of java.io.BufferedInputStream.
 */
public class BufferedInputStr extends InputStream
{
	private InputStream in;
	private byte[] buf;
	private int pos;
	private int count;

	public BufferedInputStr(InputStream in)
	{
		this(in, 8192);
	}

	public BufferedInputStr(InputStream in, int size)
	{
		this.in = in;
		// A requested size of 0 or less still gives a 1-byte buffer, so fill() can make progress.
		this.buf = new byte[Math.max(size, 1)];
	}

	/** @return false at the end of the underlying stream */
	private boolean fill() throws IOException
	{
		pos = 0;
		count = 0;
		// A return of 0 from the wrapped stream also counts as the end.
		int n = in.read(buf, 0, buf.length);
		if (n > 0)
			count = n;
		return n > 0;
	}

	public int read() throws IOException
	{
		if (pos >= count && !fill())
			return -1;
		return buf[pos++] & 0xFF;
	}

	public int read(byte[] b, int off, int len) throws IOException
	{
		if (len == 0)
			return 0;
		if (pos >= count) {
			// a large read goes straight through
			if (len >= buf.length)
				return in.read(b, off, len);
			if (!fill())
				return -1;
		}
		int n = Math.min(len, count - pos);
		System.arraycopy(buf, pos, b, off, n);
		pos += n;
		return n;
	}

	public long skip(long n) throws IOException
	{
		if (n <= 0)
			return 0;
		int buffered = count - pos;
		// Skips only buffered bytes when any remain: with 3 buffered, skip(10) returns 3.
		if (buffered > 0) {
			long k = Math.min(n, buffered);
			pos += (int) k;
			return k;
		}
		return in.skip(n);
	}

	public int available() throws IOException
	{
		return (count - pos) + in.available();
	}

	public void close() throws IOException
	{
		if (in != null) {
			in.close();
			in = null;
		}
	}
}
