package com.syrerio.twg.libs;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream over a byte array, without the locking of java.io.ByteArrayInputStream.
 * Only read(byte[]) declares IOException, as InputStream's does; the others never throw.
 */
public class ByteArrayInputStr extends InputStream
{
	protected byte[] buf;
	protected int pos;
	protected int mark;
	protected int count;

	public ByteArrayInputStr(byte[] buf)
	{
		this(buf, 0, buf.length);
	}

	/** Reads len bytes of buf starting at offset. */
	public ByteArrayInputStr(byte[] buf, int offset, int length)
	{
		this.buf = buf;
		this.pos = offset;
		this.mark = offset;
		this.count = Math.min(offset + length, buf.length);
	}

	/** @return the next byte (0 to 255), or -1 at the end */
	public int read()
	{
		return (pos < count) ? (buf[pos++] & 0xFF) : -1;
	}

	public int read(byte[] b) throws IOException
	{
		return read(b, 0, b.length);
	}

	/** @return the number of bytes read, or -1 at the end */
	public int read(byte[] b, int off, int len)
	{
		if (pos >= count)
			return (len == 0) ? 0 : -1;
		int n = Math.min(len, count - pos);
		System.arraycopy(buf, pos, b, off, n);
		pos += n;
		return n;
	}

	public long skip(long n)
	{
		long k = Math.max(0, Math.min(n, count - pos));
		pos += (int) k;
		return k;
	}

	public int available()
	{
		return count - pos;
	}

	public boolean markSupported()
	{
		return true;
	}

	public void mark(int readLimit)
	{
		mark = pos;
	}

	public void reset()
	{
		pos = mark;
	}

	public void close()
	{
	}
}
