package com.syrerio.twg.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * IntelByteBuffer: little-endian numbers, the string forms (lengths that callers size buffers
 * with, terminators), value sets and length-encoded arrays, and the start/offset rules of an
 * instance.
 */
public class IntelByteBufferTest {

	@Test
	public void numbersAreLittleEndianAndUnsignedReadsWiden() {
		byte[] b = new byte[8];
		assertEquals(4, IntelByteBuffer.WriteLONG(b, 0x12345678, 0));
		assertArrayEquals(new byte[] { 0x78, 0x56, 0x34, 0x12, 0, 0, 0, 0 }, b);
		IntelByteBuffer.WriteLONG(b, -2, 0);
		assertEquals(-2, IntelByteBuffer.ReadLONG(b, 0));
		assertEquals(0xFFFFFFFEL, IntelByteBuffer.ReadULONG(b, 0));
		assertEquals(0xFFFE, IntelByteBuffer.ReadUSHORT(b, 0));
		assertEquals(-2, IntelByteBuffer.ReadSHORT(b, 0));
		assertEquals(0xFE, IntelByteBuffer.ReadUCHAR(b, 0));
		assertEquals(8, IntelByteBuffer.WriteLong64(b, 0x0102030405060708L, 0));
		assertEquals(0x08, b[0]);
		assertEquals(0x0102030405060708L, IntelByteBuffer.ReadLong64(b, 0));
		IntelByteBuffer.WriteDouble(b, -1.5e300, 0);
		assertEquals(-1.5e300, IntelByteBuffer.ReadDouble(b, 0), 0);
		IntelByteBuffer.WriteFloat(b, 3.25f, 4);
		assertEquals(3.25f, IntelByteBuffer.ReadFloat(b, 4), 0);
	}

	@Test
	public void stringsFindTheirOwnEndAndFillTheirLength() {
		String[] samples = { "", "abc", "h\u00e9llo \u4e16\u754c", null };
		for (String s : samples) {
			String expect = (s == null) ? "" : s;
			byte[] c = new byte[IntelByteBuffer.GetCompUnicodeLength(s) + 1];
			assertEquals(c.length - 1, IntelByteBuffer.WriteCompUnicode(c, s, 0));
			assertEquals(expect, IntelByteBuffer.ReadCompUnicode(c, 0));
			assertEquals(c.length - 1, IntelByteBuffer.SkipCompUnicode(c, 0));
			byte[] u = IntelByteBuffer.GetUTF8(s);
			assertEquals(IntelByteBuffer.GetUTF8Length(s), u.length);
			assertEquals(expect, IntelByteBuffer.ReadUTF8(u, 0));
			assertEquals(u.length, IntelByteBuffer.SkipUTF8(u, 0));
		}
		// one byte a character and a terminator, as the IPC code sizes its buffers
		assertEquals(8, IntelByteBuffer.GetASCIIZLength("ProcMgr"));
		byte[] a = new byte[8 + 4];
		int off = IntelByteBuffer.WriteASCIIZ(a, "ProcMgr", 0);
		IntelByteBuffer.WriteASCIIZ(a, "x", off);
		assertEquals("ProcMgr", IntelByteBuffer.ReadASCIIZ(a, 0));
		assertEquals("x", IntelByteBuffer.ReadASCIIZ(a, IntelByteBuffer.SkipASCIIZ(a, 0)));
		// compressed Unicode never holds a zero byte before its end, even for a NUL character
		assertEquals(5, IntelByteBuffer.GetCompUnicodeLength("a\0b"));
		byte[] z = new byte[5];
		IntelByteBuffer.WriteCompUnicode(z, "a\0b", 0);
		assertEquals("a\0b", IntelByteBuffer.ReadCompUnicode(z, 0));
		assertEquals("0AFF10", IntelByteBuffer.BytesToString(new byte[] { 10, -1, 16 }));
	}

	@Test
	public void valueSetsAndEncodedArraysRoundTrip() {
		LongValueSet ls = new LongValueSet(new long[] { 5, -1, 1L << 40 });
		IntValueSet is = new IntValueSet(new int[] { 7, 3 }, 0, 2);
		StringValueSet ss = new StringValueSet(new String[] { "b", "\u00e4" }, 0, 2);
		int len = IntelByteBuffer.GetLongValueSetLength(ls) + IntelByteBuffer.GetIntValueSetLength(is)
			+ IntelByteBuffer.GetStringValueSetLength(ss);
		IntelByteBuffer buf = new IntelByteBuffer(len);
		buf.WriteLongValueSet(ls);
		buf.WriteIntValueSet(is);
		buf.WriteStringValueSet(ss);
		assertEquals(len, buf.GetOffset());
		assertEquals(len, buf.GetBuffer().length);
		buf.SetOffset(0);
		assertArrayEquals(ls.GetValues(), buf.ReadLongValueSet().GetValues());
		assertArrayEquals(is.GetValues(), buf.ReadIntValueSet().GetValues());
		StringValueSet back = buf.ReadStringValueSet();
		assertEquals(ss.Length(), back.Length());
		assertEquals(ss.GetValue(1), back.GetValue(1));
		assertEquals(len, buf.GetOffset());
		assertEquals(0, IntelByteBuffer.ReadLongValueSet(new byte[4], 0).Length());

		int[] ints = { 0, 127, 128, -1, 300000 };
		long[] longs = { 1L << 62, -5, 3 };
		int n = IntelByteBuffer.GetLengthEncodedLONGArrayLength(ints, 0, ints.length)
			+ IntelByteBuffer.GetLengthEncodedLong64ArrayLength(longs, 0, longs.length);
		assertEquals(1 + 1 + 2 + 5 + 3 + 9 + 10 + 1, n);
		IntelByteBuffer e = new IntelByteBuffer(n);
		e.WriteLONGArrayLengthEncoded(ints);
		e.WriteLong64ArrayLengthEncoded(longs);
		assertEquals(n, e.GetOffset());
		e.SetOffset(0);
		assertArrayEquals(ints, e.ReadLONGLengthEncodedArray(ints.length));
		assertArrayEquals(longs, e.ReadLong64LengthEncodedArray(longs.length));
	}

	@Test
	public void positionsAreRelativeToTheStart() {
		byte[] data = new byte[32];
		IntelByteBuffer buf = new IntelByteBuffer(data, 4);
		buf.WriteLONG(11);
		// a write at an explicit offset returns the offset after it and leaves the cursor alone
		assertEquals(12, buf.WriteLONG(22, 8));
		assertEquals(4, buf.GetOffset());
		assertEquals(11, IntelByteBuffer.ReadLONG(data, 4));
		assertEquals(22, IntelByteBuffer.ReadLONG(data, 12));
		assertEquals(22, buf.ReadLONG(8));
		// the record-walking callers: step the start past a record, then read it at offset 0
		buf.StepStart(8);
		assertEquals(12, buf.GetStart());
		assertEquals(22, buf.ReadLONG());
		// ResetStart counts from the start the buffer was made with
		buf.ResetStart(0);
		assertEquals(4, buf.GetStart());
		assertEquals(11, buf.ReadLONG());
		buf.StepOffset(4);
		assertEquals(22, buf.ReadLONG());
		// sequential writes past the end grow the array to what was written
		IntelByteBuffer grow = new IntelByteBuffer(0);
		grow.WriteCompUnicode("ab");
		grow.WriteLong64(-1);
		assertEquals(3 + 8, grow.GetBuffer().length);
		grow.SetOffset(0);
		assertEquals("ab", grow.ReadCompUnicode());
		assertEquals(-1, grow.ReadLong64());
	}
}
