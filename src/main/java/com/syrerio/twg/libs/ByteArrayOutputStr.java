package com.syrerio.twg.libs;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * An output stream into a growing byte array, without the locking of
 * java.io.ByteArrayOutputStream. Only write(byte[]) declares IOException, as OutputStream's
 * does; the others never throw.
 */
public class ByteArrayOutputStr extends OutputStream
{
	protected byte[] buf;
	protected int count;

	public ByteArrayOutputStr()
	{
		this(32);
	}

	public ByteArrayOutputStr(int size)
	{
		buf = new byte[Math.max(size, 1)];
	}

	private void ensure(int n)
	{
		if (count + n > buf.length)
			buf = Arrays.copyOf(buf, Math.max(buf.length * 2, count + n));
	}

	public void write(int b)
	{
		ensure(1);
		buf[count++] = (byte) b;
	}

	public void write(byte[] b) throws IOException
	{
		write(b, 0, b.length);
	}

	public void write(byte[] b, int off, int len)
	{
		ensure(len);
		System.arraycopy(b, off, buf, count, len);
		count += len;
	}

	/** Empties the stream, keeping its array. */
	public void reset()
	{
		count = 0;
	}

	public int size()
	{
		return count;
	}

	/** @return a copy of the bytes written */
	public byte[] toByteArray()
	{
		return Arrays.copyOf(buf, count);
	}

	public void close()
	{
	}
}
