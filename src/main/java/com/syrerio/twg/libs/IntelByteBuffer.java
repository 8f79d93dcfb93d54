package com.syrerio.twg.libs;

import java.nio.charset.StandardCharsets;

/**
 * Reads and writes values in Intel (little-endian) byte order.
 * <p>
 * The static methods work on a plain byte array at an explicit offset; each Write returns the offset
 * just past what it wrote, each Skip the offset just past the value it skips.
 * <p>
 * An instance wraps a byte array with a start (the base of all relative offsets) and a current
 * offset from that start. The methods without an offset argument read or write at start + offset
 * and advance the offset; the methods with an offset argument work at start + that offset, leave the
 * current offset alone and (for writes) return the offset past the value. An instance grows its
 * array when a write would run past its end.
 * <p>
 * Formats:
 * <ul>
 * <li>CHAR/UCHAR 1 byte, SHORT/USHORT 2, LONG/ULONG 4, Long64 8, Float 4 and Double 8 (IEEE),
 *     Unicode one 2-byte UTF-16 unit;</li>
 * <li>ASCIIZ: one byte per character (ISO 8859-1) and a 0 byte;</li>
 * <li>UTF8: the UTF-8 bytes and a 0 byte;</li>
 * <li>CompUnicode: see {@link CompUnicodeString};</li>
 * <li>value sets: a LONG count, then each value (LONG, Long64 or CompUnicode);</li>
 * <li>length encoded arrays: each value in 7-bit groups, low group first, the high bit of a byte
 *     set when another byte follows (the element count is kept by the caller).</li>
 * </ul>
 */
public class IntelByteBuffer
{
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private byte[] buffer;
	private int base;
	private int start;
	private int offset;

	/** A zero-filled buffer of the given size. */
	public IntelByteBuffer(int size)
	{
		this(new byte[size], 0);
	}

	/** Wraps the array; start and offset are 0. */
	public IntelByteBuffer(byte[] buf)
	{
		this(buf, 0);
	}

	/** Wraps the array with the given start; the offset is 0. */
	public IntelByteBuffer(byte[] buf, int start)
	{
		this.buffer = (buf != null) ? buf : new byte[0];
		this.base = start;
		this.start = start;
		this.offset = 0;
	}

	// ------------------------------------------------------------------ position

	public byte[] GetBuffer()
	{
		return buffer;
	}

	/** Replaces the array; start and offset go back to 0. */
	public void SetBuffer(byte[] buf)
	{
		buffer = (buf != null) ? buf : new byte[0];
		base = 0;
		start = 0;
		offset = 0;
	}

	/** Changes the size of the array, keeping its contents as far as they fit. */
	public void ResizeBuffer(int size)
	{
		byte[] b = new byte[size];
		System.arraycopy(buffer, 0, b, 0, Math.min(size, buffer.length));
		buffer = b;
	}

	public int GetStart()
	{
		return start;
	}

	public void SetStart(int start)
	{
		this.start = start;
	}

	/** Sets the start to the given offset from the start the buffer was made with, and the offset to 0. */
	public void ResetStart(int off)
	{
		start = base + off;
		offset = 0;
	}

	/** Moves the start forward by n bytes and sets the offset to 0. */
	public void StepStart(int n)
	{
		start += n;
		offset = 0;
	}

	public int GetOffset()
	{
		return offset;
	}

	public void SetOffset(int offset)
	{
		this.offset = offset;
	}

	/** Moves the offset forward by n bytes. */
	public void StepOffset(int n)
	{
		offset += n;
	}

	/** Makes room for n bytes at the relative offset off and returns their absolute index. */
	private int room(int off, int n)
	{
		int pos = start + off;
		if (pos + n > buffer.length)
			ResizeBuffer(pos + n);
		return pos;
	}

	/** Absolute index of the relative offset off. */
	private int at(int off)
	{
		return start + off;
	}

	/** Takes n bytes at the current offset and returns their absolute index. */
	private int take(int n)
	{
		int pos = start + offset;
		offset += n;
		return pos;
	}

	/** Makes room for n bytes at the current offset, advances past them and returns their absolute index. */
	private int put(int n)
	{
		int pos = room(offset, n);
		offset += n;
		return pos;
	}

	// ------------------------------------------------------------------ static: numbers

	public static byte ReadCHAR(byte[] buf, int off)
	{
		return buf[off];
	}

	public static short ReadUCHAR(byte[] buf, int off)
	{
		return (short) (buf[off] & 0xFF);
	}

	public static short ReadSHORT(byte[] buf, int off)
	{
		return (short) ((buf[off] & 0xFF) | (buf[off + 1] << 8));
	}

	public static int ReadUSHORT(byte[] buf, int off)
	{
		return ReadSHORT(buf, off) & 0xFFFF;
	}

	public static int ReadLONG(byte[] buf, int off)
	{
		return (buf[off] & 0xFF) | ((buf[off + 1] & 0xFF) << 8) | ((buf[off + 2] & 0xFF) << 16) | (buf[off + 3] << 24);
	}

	public static long ReadULONG(byte[] buf, int off)
	{
		return ReadLONG(buf, off) & 0xFFFFFFFFL;
	}

	public static long ReadLong64(byte[] buf, int off)
	{
		return (ReadLONG(buf, off) & 0xFFFFFFFFL) | ((long) ReadLONG(buf, off + 4) << 32);
	}

	public static float ReadFloat(byte[] buf, int off)
	{
		return Float.intBitsToFloat(ReadLONG(buf, off));
	}

	public static double ReadDouble(byte[] buf, int off)
	{
		return Double.longBitsToDouble(ReadLong64(buf, off));
	}

	public static char ReadUnicode(byte[] buf, int off)
	{
		return (char) ReadUSHORT(buf, off);
	}

	public static int WriteCHAR(byte[] buf, int value, int off)
	{
		buf[off] = (byte) value;
		return off + 1;
	}

	public static int WriteUCHAR(byte[] buf, int value, int off)
	{
		return WriteCHAR(buf, value, off);
	}

	public static int WriteSHORT(byte[] buf, int value, int off)
	{
		buf[off] = (byte) value;
		buf[off + 1] = (byte) (value >> 8);
		return off + 2;
	}

	public static int WriteUSHORT(byte[] buf, int value, int off)
	{
		return WriteSHORT(buf, value, off);
	}

	public static int WriteLONG(byte[] buf, int value, int off)
	{
		buf[off] = (byte) value;
		buf[off + 1] = (byte) (value >> 8);
		buf[off + 2] = (byte) (value >> 16);
		buf[off + 3] = (byte) (value >> 24);
		return off + 4;
	}

	public static int WriteULONG(byte[] buf, long value, int off)
	{
		return WriteLONG(buf, (int) value, off);
	}

	public static int WriteLong64(byte[] buf, long value, int off)
	{
		WriteLONG(buf, (int) value, off);
		return WriteLONG(buf, (int) (value >>> 32), off + 4);
	}

	public static int WriteFloat(byte[] buf, float value, int off)
	{
		return WriteLONG(buf, Float.floatToIntBits(value), off);
	}

	public static int WriteDouble(byte[] buf, double value, int off)
	{
		return WriteLong64(buf, Double.doubleToLongBits(value), off);
	}

	public static int WriteUnicode(byte[] buf, char value, int off)
	{
		return WriteSHORT(buf, value, off);
	}

	// ------------------------------------------------------------------ static: arrays

	public static byte[] ReadCHARArray(byte[] buf, int off, int len)
	{
		byte[] b = new byte[len];
		System.arraycopy(buf, off, b, 0, len);
		return b;
	}

	public static int WriteCHARArray(byte[] buf, byte[] values, int off)
	{
		return WriteCHARArray(buf, values, 0, values.length, off);
	}

	/** Writes len bytes of values, starting at values[from], at buf[off]. */
	public static int WriteCHARArray(byte[] buf, byte[] values, int from, int len, int off)
	{
		System.arraycopy(values, from, buf, off, len);
		return off + len;
	}

	public static short[] ReadSHORTArray(byte[] buf, int off, int cnt)
	{
		short[] v = new short[cnt];
		for (int i = 0; i < cnt; i++)
			v[i] = ReadSHORT(buf, off + 2 * i);
		return v;
	}

	public static int WriteSHORTArray(byte[] buf, short[] values, int off)
	{
		for (int i = 0; i < values.length; i++)
			off = WriteSHORT(buf, values[i], off);
		return off;
	}

	public static int[] ReadLONGArray(byte[] buf, int off, int cnt)
	{
		int[] v = new int[cnt];
		for (int i = 0; i < cnt; i++)
			v[i] = ReadLONG(buf, off + 4 * i);
		return v;
	}

	public static int WriteLONGArray(byte[] buf, int[] values, int off)
	{
		for (int i = 0; i < values.length; i++)
			off = WriteLONG(buf, values[i], off);
		return off;
	}

	public static long[] ReadULONGArray(byte[] buf, int off, int cnt)
	{
		long[] v = new long[cnt];
		for (int i = 0; i < cnt; i++)
			v[i] = ReadULONG(buf, off + 4 * i);
		return v;
	}

	public static int WriteULONGArray(byte[] buf, long[] values, int off)
	{
		for (int i = 0; i < values.length; i++)
			off = WriteULONG(buf, values[i], off);
		return off;
	}

	public static long[] ReadLong64Array(byte[] buf, int off, int cnt)
	{
		long[] v = new long[cnt];
		for (int i = 0; i < cnt; i++)
			v[i] = ReadLong64(buf, off + 8 * i);
		return v;
	}

	public static int WriteLong64Array(byte[] buf, long[] values, int off)
	{
		return WriteLong64Array(buf, values, 0, values.length, off);
	}

	/** Writes cnt values, starting at values[from], at buf[off]. */
	public static int WriteLong64Array(byte[] buf, long[] values, int from, int cnt, int off)
	{
		for (int i = from; i < from + cnt; i++)
			off = WriteLong64(buf, values[i], off);
		return off;
	}

	public static char[] ReadUnicodeArray(byte[] buf, int off, int cnt)
	{
		char[] v = new char[cnt];
		for (int i = 0; i < cnt; i++)
			v[i] = ReadUnicode(buf, off + 2 * i);
		return v;
	}

	public static int WriteUnicodeArray(byte[] buf, char[] values, int off)
	{
		for (int i = 0; i < values.length; i++)
			off = WriteUnicode(buf, values[i], off);
		return off;
	}

	/** Bytes the values take when each is written in 7-bit groups. */
	public static int GetLengthEncodedLONGArrayLength(int[] values, int from, int cnt)
	{
		int len = 0;
		for (int i = from; i < from + cnt; i++)
			len += encodedLength(values[i] & 0xFFFFFFFFL);
		return len;
	}

	/** Bytes the values take when each is written in 7-bit groups. */
	public static int GetLengthEncodedLong64ArrayLength(long[] values, int from, int cnt)
	{
		int len = 0;
		for (int i = from; i < from + cnt; i++)
			len += encodedLength(values[i]);
		return len;
	}

	private static int encodedLength(long v)
	{
		int n = 1;
		while ((v >>>= 7) != 0)
			n++;
		return n;
	}

	// ------------------------------------------------------------------ static: strings

	/** Bytes the string takes as ASCIIZ: one per character and the terminator. */
	public static int GetASCIIZLength(String s)
	{
		return (s == null ? 0 : s.length()) + 1;
	}

	public static int WriteASCIIZ(byte[] buf, String s, int off)
	{
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				buf[off++] = (byte) (c < 256 ? c : '?');
			}
		}
		buf[off] = 0;
		return off + 1;
	}

	/** Reads up to the terminator (or the end of the array). */
	public static String ReadASCIIZ(byte[] buf, int off)
	{
		int end = zeroAt(buf, off);
		return new String(buf, off, end - off, StandardCharsets.ISO_8859_1);
	}

	public static int SkipASCIIZ(byte[] buf, int off)
	{
		return Math.min(zeroAt(buf, off) + 1, buf.length);
	}

	/** The UTF-8 form and its terminator, as WriteUTF8 writes it. */
	public static byte[] GetUTF8(String s)
	{
		byte[] b = new byte[GetUTF8Length(s)];
		WriteUTF8(b, s, 0);
		return b;
	}

	/** Bytes the string takes as UTF8: its UTF-8 bytes and the terminator. */
	public static int GetUTF8Length(String s)
	{
		return utf8(s).length + 1;
	}

	public static int WriteUTF8(byte[] buf, String s, int off)
	{
		byte[] b = utf8(s);
		System.arraycopy(b, 0, buf, off, b.length);
		off += b.length;
		buf[off] = 0;
		return off + 1;
	}

	/** Reads up to the terminator (or the end of the array). */
	public static String ReadUTF8(byte[] buf, int off)
	{
		int end = zeroAt(buf, off);
		return new String(buf, off, end - off, StandardCharsets.UTF_8);
	}

	public static int SkipUTF8(byte[] buf, int off)
	{
		return Math.min(zeroAt(buf, off) + 1, buf.length);
	}

	private static byte[] utf8(String s)
	{
		if (s == null)
			return new byte[0];
		int nul = s.indexOf('\0');
		// a NUL would end the string early on reading: the string ends there
		return (nul < 0 ? s : s.substring(0, nul)).getBytes(StandardCharsets.UTF_8);
	}

	private static int zeroAt(byte[] buf, int off)
	{
		int end = off;
		while (end < buf.length && buf[end] != 0)
			end++;
		return end;
	}

	public static int GetCompUnicodeLength(String s)
	{
		return CompUnicodeString.GetEncodedLength(s);
	}

	public static int WriteCompUnicode(byte[] buf, String s, int off)
	{
		return CompUnicodeString.encode(buf, s, off);
	}

	public static String ReadCompUnicode(byte[] buf, int off)
	{
		return CompUnicodeString.decode(buf, off);
	}

	public static int SkipCompUnicode(byte[] buf, int off)
	{
		return CompUnicodeString.skip(buf, off);
	}

	/** The bytes as hexadecimal digits, two per byte, high digit first. */
	public static String BytesToString(byte[] buf)
	{
		return BytesToString(buf, 0, buf.length);
	}

	public static String BytesToString(byte[] buf, int off, int len)
	{
		StringBuilder sb = new StringBuilder(len * 2);
		for (int i = off; i < off + len; i++)
			sb.append(HEX[(buf[i] >> 4) & 0xF]).append(HEX[buf[i] & 0xF]);
		return sb.toString();
	}

	/** Prints a hex dump of the array to standard output. */
	public static void printBytes(byte[] buf)
	{
		printBytes(buf, 0, buf.length);
	}

	/** Prints a hex dump of len bytes at off to standard output, 16 bytes a line. */
	public static void printBytes(byte[] buf, int off, int len)
	{
		int end = Math.min(off + len, buf.length);
		for (int line = off; line < end; line += 16) {
			StringBuilder hex = new StringBuilder();
			StringBuilder txt = new StringBuilder();
			for (int i = line; i < line + 16; i++) {
				if (i < end) {
					hex.append(HEX[(buf[i] >> 4) & 0xF]).append(HEX[buf[i] & 0xF]).append(' ');
					txt.append(buf[i] >= 0x20 && buf[i] < 0x7F ? (char) buf[i] : '.');
				} else {
					hex.append("   ");
				}
			}
			String pos = Integer.toHexString(line - off);
			System.out.println("0000".substring(Math.min(4, pos.length())) + pos + "  " + hex + " " + txt);
		}
	}

	// ------------------------------------------------------------------ static: value sets

	public static int GetLongValueSetLength(LongValueSet set)
	{
		return 4 + 8 * (set == null ? 0 : set.Length());
	}

	public static int WriteLongValueSet(byte[] buf, LongValueSet set, int off)
	{
		int n = (set == null) ? 0 : set.Length();
		off = WriteLONG(buf, n, off);
		for (int i = 0; i < n; i++)
			off = WriteLong64(buf, set.GetValue(i), off);
		return off;
	}

	public static LongValueSet ReadLongValueSet(byte[] buf, int off)
	{
		int n = ReadLONG(buf, off);
		long[] v = ReadLong64Array(buf, off + 4, n);
		return new LongValueSet(v, 0, n);
	}

	public static int GetIntValueSetLength(IntValueSet set)
	{
		return 4 + 4 * (set == null ? 0 : set.Length());
	}

	public static int WriteIntValueSet(byte[] buf, IntValueSet set, int off)
	{
		int n = (set == null) ? 0 : set.Length();
		off = WriteLONG(buf, n, off);
		for (int i = 0; i < n; i++)
			off = WriteLONG(buf, set.GetValue(i), off);
		return off;
	}

	public static IntValueSet ReadIntValueSet(byte[] buf, int off)
	{
		int n = ReadLONG(buf, off);
		int[] v = ReadLONGArray(buf, off + 4, n);
		return new IntValueSet(v, 0, n);
	}

	public static int GetStringValueSetLength(StringValueSet set)
	{
		int len = 4;
		int n = (set == null) ? 0 : set.Length();
		for (int i = 0; i < n; i++)
			len += GetCompUnicodeLength(set.GetValue(i));
		return len;
	}

	public static int WriteStringValueSet(byte[] buf, StringValueSet set, int off)
	{
		int n = (set == null) ? 0 : set.Length();
		off = WriteLONG(buf, n, off);
		for (int i = 0; i < n; i++)
			off = WriteCompUnicode(buf, set.GetValue(i), off);
		return off;
	}

	public static StringValueSet ReadStringValueSet(byte[] buf, int off)
	{
		int n = ReadLONG(buf, off);
		off += 4;
		String[] v = new String[n];
		for (int i = 0; i < n; i++) {
			v[i] = ReadCompUnicode(buf, off);
			off = SkipCompUnicode(buf, off);
		}
		return new StringValueSet(v, 0, n);
	}

	// ------------------------------------------------------------------ instance: reads

	public byte ReadCHAR()
	{
		return ReadCHAR(buffer, take(1));
	}

	public byte ReadCHAR(int off)
	{
		return ReadCHAR(buffer, at(off));
	}

	public short ReadUCHAR()
	{
		return ReadUCHAR(buffer, take(1));
	}

	public short ReadUCHAR(int off)
	{
		return ReadUCHAR(buffer, at(off));
	}

	public short ReadSHORT()
	{
		return ReadSHORT(buffer, take(2));
	}

	public int ReadUSHORT()
	{
		return ReadUSHORT(buffer, take(2));
	}

	public int ReadUSHORT(int off)
	{
		return ReadUSHORT(buffer, at(off));
	}

	public int ReadLONG()
	{
		return ReadLONG(buffer, take(4));
	}

	public int ReadLONG(int off)
	{
		return ReadLONG(buffer, at(off));
	}

	public long ReadULONG()
	{
		return ReadULONG(buffer, take(4));
	}

	public long ReadULONG(int off)
	{
		return ReadULONG(buffer, at(off));
	}

	public long ReadLong64()
	{
		return ReadLong64(buffer, take(8));
	}

	public long ReadLong64(int off)
	{
		return ReadLong64(buffer, at(off));
	}

	public float ReadFloat()
	{
		return ReadFloat(buffer, take(4));
	}

	public double ReadDouble()
	{
		return ReadDouble(buffer, take(8));
	}

	public char ReadUnicode()
	{
		return ReadUnicode(buffer, take(2));
	}

	public byte[] ReadCHARArray(int len)
	{
		return ReadCHARArray(buffer, take(len), len);
	}

	public byte[] ReadCHARArray(int off, int len)
	{
		return ReadCHARArray(buffer, at(off), len);
	}

	public int[] ReadUCHARArray(int off, int cnt)
	{
		int[] v = new int[cnt];
		for (int i = 0; i < cnt; i++)
			v[i] = ReadUCHAR(buffer, at(off) + i);
		return v;
	}

	public int[] ReadLONGArray(int cnt)
	{
		return ReadLONGArray(buffer, take(4 * cnt), cnt);
	}

	public int[] ReadLONGArray(int off, int cnt)
	{
		return ReadLONGArray(buffer, at(off), cnt);
	}

	public long[] ReadULONGArray(int cnt)
	{
		return ReadULONGArray(buffer, take(4 * cnt), cnt);
	}

	public long[] ReadULONGArray(int off, int cnt)
	{
		return ReadULONGArray(buffer, at(off), cnt);
	}

	public long[] ReadLong64Array(int cnt)
	{
		return ReadLong64Array(buffer, take(8 * cnt), cnt);
	}

	public char[] ReadUnicodeArray(int cnt)
	{
		return ReadUnicodeArray(buffer, take(2 * cnt), cnt);
	}

	public char[] ReadUnicodeArray(int off, int cnt)
	{
		return ReadUnicodeArray(buffer, at(off), cnt);
	}

	/** Reads cnt values written by WriteLONGArrayLengthEncoded. */
	public int[] ReadLONGLengthEncodedArray(int cnt)
	{
		int[] v = new int[cnt];
		for (int i = 0; i < cnt; i++)
			v[i] = (int) readEncoded();
		return v;
	}

	/** Reads cnt values written by WriteLong64ArrayLengthEncoded. */
	public long[] ReadLong64LengthEncodedArray(int cnt)
	{
		long[] v = new long[cnt];
		for (int i = 0; i < cnt; i++)
			v[i] = readEncoded();
		return v;
	}

	private long readEncoded()
	{
		long v = 0;
		int shift = 0;
		int b;
		do {
			b = buffer[take(1)];
			v |= (long) (b & 0x7F) << shift;
			shift += 7;
		} while ((b & 0x80) != 0 && shift < 64);
		return v;
	}

	public String ReadASCIIZ()
	{
		int pos = start + offset;
		String s = ReadASCIIZ(buffer, pos);
		offset = SkipASCIIZ(buffer, pos) - start;
		return s;
	}

	public String ReadASCIIZ(int off)
	{
		return ReadASCIIZ(buffer, at(off));
	}

	public String ReadUTF8()
	{
		int pos = start + offset;
		String s = ReadUTF8(buffer, pos);
		offset = SkipUTF8(buffer, pos) - start;
		return s;
	}

	public void SkipUTF8()
	{
		offset = SkipUTF8(buffer, start + offset) - start;
	}

	public String ReadCompUnicode()
	{
		int pos = start + offset;
		String s = ReadCompUnicode(buffer, pos);
		offset = SkipCompUnicode(buffer, pos) - start;
		return s;
	}

	public String ReadCompUnicode(int off)
	{
		return ReadCompUnicode(buffer, at(off));
	}

	public void SkipCompUnicode()
	{
		offset = SkipCompUnicode(buffer, start + offset) - start;
	}

	public LongValueSet ReadLongValueSet()
	{
		LongValueSet set = ReadLongValueSet(buffer, start + offset);
		offset += GetLongValueSetLength(set);
		return set;
	}

	public LongValueSet ReadLongValueSet(int off)
	{
		return ReadLongValueSet(buffer, at(off));
	}

	public IntValueSet ReadIntValueSet()
	{
		IntValueSet set = ReadIntValueSet(buffer, start + offset);
		offset += GetIntValueSetLength(set);
		return set;
	}

	public StringValueSet ReadStringValueSet()
	{
		int pos = start + offset;
		int n = ReadLONG(buffer, pos);
		int end = pos + 4;
		for (int i = 0; i < n; i++)
			end = SkipCompUnicode(buffer, end);
		StringValueSet set = ReadStringValueSet(buffer, pos);
		offset = end - start;
		return set;
	}

	// ------------------------------------------------------------------ instance: writes

	public int WriteCHAR(int value)
	{
		int pos = put(1);
		WriteCHAR(buffer, value, pos);
		return offset;
	}

	public int WriteCHAR(int value, int off)
	{
		int pos = room(off, 1);
		WriteCHAR(buffer, value, pos);
		return off + 1;
	}

	public int WriteUCHAR(int value)
	{
		return WriteCHAR(value);
	}

	public int WriteSHORT(int value)
	{
		int pos = put(2);
		WriteSHORT(buffer, value, pos);
		return offset;
	}

	public int WriteSHORT(int value, int off)
	{
		int pos = room(off, 2);
		WriteSHORT(buffer, value, pos);
		return off + 2;
	}

	public int WriteUSHORT(int value)
	{
		return WriteSHORT(value);
	}

	public int WriteUSHORT(int value, int off)
	{
		return WriteSHORT(value, off);
	}

	public int WriteLONG(long value)
	{
		int pos = put(4);
		WriteLONG(buffer, (int) value, pos);
		return offset;
	}

	public int WriteLONG(long value, int off)
	{
		int pos = room(off, 4);
		WriteLONG(buffer, (int) value, pos);
		return off + 4;
	}

	public int WriteULONG(long value)
	{
		return WriteLONG((int) value);
	}

	public int WriteULONG(long value, int off)
	{
		return WriteLONG((int) value, off);
	}

	public int WriteLong64(long value)
	{
		int pos = put(8);
		WriteLong64(buffer, value, pos);
		return offset;
	}

	public int WriteLong64(long value, int off)
	{
		int pos = room(off, 8);
		WriteLong64(buffer, value, pos);
		return off + 8;
	}

	public int WriteFloat(float value)
	{
		return WriteLONG(Float.floatToIntBits(value));
	}

	public int WriteFloat(float value, int off)
	{
		return WriteLONG(Float.floatToIntBits(value), off);
	}

	public int WriteDouble(double value)
	{
		return WriteLong64(Double.doubleToLongBits(value));
	}

	public int WriteDouble(double value, int off)
	{
		return WriteLong64(Double.doubleToLongBits(value), off);
	}

	public int WriteUnicode(char value)
	{
		return WriteSHORT(value);
	}

	public int WriteUnicode(char value, int off)
	{
		return WriteSHORT(value, off);
	}

	public int WriteUnicodeArray(char[] values)
	{
		int pos = put(2 * values.length);
		WriteUnicodeArray(buffer, values, pos);
		return offset;
	}

	public int WriteCHARArray(byte[] values)
	{
		return WriteCHARArray(values, 0, values.length);
	}

	public int WriteCHARArray(byte[] values, int off)
	{
		int pos = room(off, values.length);
		WriteCHARArray(buffer, values, 0, values.length, pos);
		return off + values.length;
	}

	/** Writes len bytes of values, starting at values[from], at the current offset. */
	public int WriteCHARArray(byte[] values, int from, int len)
	{
		int pos = put(len);
		WriteCHARArray(buffer, values, from, len, pos);
		return offset;
	}

	public int WriteLONGArray(int[] values)
	{
		int pos = put(4 * values.length);
		WriteLONGArray(buffer, values, pos);
		return offset;
	}

	public int WriteLong64Array(long[] values)
	{
		int pos = put(8 * values.length);
		WriteLong64Array(buffer, values, pos);
		return offset;
	}

	/** Writes each value in 7-bit groups; see GetLengthEncodedLONGArrayLength. */
	public int WriteLONGArrayLengthEncoded(int[] values)
	{
		for (int i = 0; i < values.length; i++)
			writeEncoded(values[i] & 0xFFFFFFFFL);
		return offset;
	}

	/** Writes each value in 7-bit groups; see GetLengthEncodedLong64ArrayLength. */
	public int WriteLong64ArrayLengthEncoded(long[] values)
	{
		for (int i = 0; i < values.length; i++)
			writeEncoded(values[i]);
		return offset;
	}

	private void writeEncoded(long v)
	{
		do {
			int b = (int) (v & 0x7F);
			v >>>= 7;
			int pos = put(1);
			buffer[pos] = (byte) (v != 0 ? b | 0x80 : b);
		} while (v != 0);
	}

	public int WriteASCIIZ(String s)
	{
		int pos = put(GetASCIIZLength(s));
		WriteASCIIZ(buffer, s, pos);
		return offset;
	}

	public int WriteASCIIZ(String s, int off)
	{
		int n = GetASCIIZLength(s);
		int pos = room(off, n);
		WriteASCIIZ(buffer, s, pos);
		return off + n;
	}

	public int WriteUTF8(String s)
	{
		int pos = put(GetUTF8Length(s));
		WriteUTF8(buffer, s, pos);
		return offset;
	}

	public int WriteCompUnicode(String s)
	{
		int pos = put(GetCompUnicodeLength(s));
		WriteCompUnicode(buffer, s, pos);
		return offset;
	}

	public int WriteCompUnicode(String s, int off)
	{
		int n = GetCompUnicodeLength(s);
		int pos = room(off, n);
		WriteCompUnicode(buffer, s, pos);
		return off + n;
	}

	public int WriteLongValueSet(LongValueSet set)
	{
		int pos = put(GetLongValueSetLength(set));
		WriteLongValueSet(buffer, set, pos);
		return offset;
	}

	public int WriteLongValueSet(LongValueSet set, int off)
	{
		int n = GetLongValueSetLength(set);
		int pos = room(off, n);
		WriteLongValueSet(buffer, set, pos);
		return off + n;
	}

	public int WriteIntValueSet(IntValueSet set)
	{
		int pos = put(GetIntValueSetLength(set));
		WriteIntValueSet(buffer, set, pos);
		return offset;
	}

	public int WriteStringValueSet(StringValueSet set)
	{
		int pos = put(GetStringValueSetLength(set));
		WriteStringValueSet(buffer, set, pos);
		return offset;
	}
}
