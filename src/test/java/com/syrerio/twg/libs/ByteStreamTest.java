/*
 * Three round trips. TWGByteStreamer sizes an IntelByteBuffer from getIntelByteBufferSize, and
 * TWGMonEnumStrings is rebuilt from that buffer by its constructor. Event descriptors are written
 * one after the other into a buffer sized by the sum of their sizeOf, then read back in order as
 * each constructor advances the shared offset. TWGByteArrayOutputStr and TWGByteArrayInputStr
 * write and read ints, longs and UTF strings big-endian.
 */
package com.syrerio.twg.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

import com.syrerio.twg.evtsub.TWGEventDescriptor;
import com.syrerio.twg.monitor.TWGMonEnumStrings;

/**
 * Objects that write themselves into byte buffers are read back by the other side: the monitor's
 * enum strings through TWGByteStreamer, event descriptors packed back to back, and the big-endian
 * stream pair.
 */
public class ByteStreamTest {

	@Test
	public void streamableIsReadBackFromItsBuffer() throws Exception {
		TWGMonEnumStrings es = new TWGMonEnumStrings(Locale.GERMANY);
		es.addEnumStr("3", "drei");
		es.addEnumStr("10", "zehn \u00fc");
		IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(es);
		// The buffer is exactly the declared size, and after writing the offset sits at its end,
		// so size and write agree.
		assertEquals(es.getIntelByteBufferSize(), iBuf.GetBuffer().length);
		assertEquals(iBuf.GetBuffer().length, iBuf.GetOffset());

		TWGMonEnumStrings back = new TWGMonEnumStrings(new IntelByteBuffer(iBuf.GetBuffer()));
		assertEquals(2, back.getEnumStrCount());
		// a numeric data point finds its text by the whole number, formatted "%0.0f"
		assertEquals("drei", back.getEnumStr(3.0));
		assertEquals("zehn \u00fc", back.getEnumStr("10"));
	}

	@Test
	public void recordsPackedBackToBackReadInOrder() {
		TWGEventDescriptor a = new TWGEventDescriptor("Director.Topology", new String[] { "Online", "\u00e9t\u00e9" });
		// A null qualifier list is allowed and still gives a record.
		TWGEventDescriptor b = new TWGEventDescriptor("CIM", null);
		IntelByteBuffer buf = new IntelByteBuffer(a.sizeOf() + b.sizeOf());
		a.writeIntelByteBuffer(buf);
		// writeIntelByteBuffer returns the offset after the record, so after the second write it
		// equals the sum of both sizes.
		assertEquals(a.sizeOf() + b.sizeOf(), b.writeIntelByteBuffer(buf));
		// Rewinds to 0; each constructor then consumes exactly one record, leaving the offset at
		// the total size.
		buf.SetOffset(0);
		TWGEventDescriptor ra = new TWGEventDescriptor(buf);
		TWGEventDescriptor rb = new TWGEventDescriptor(buf);
		assertEquals("Director.Topology", ra.getFamily());
		assertArrayEquals(new String[] { "Online", "\u00e9t\u00e9" }, ra.getQualifiers());
		assertEquals("CIM", rb.getFamily());
		assertEquals(a.sizeOf() + b.sizeOf(), buf.GetOffset());
	}

	@Test
	public void bigEndianStreamPairRoundTrips() {
		TWGByteArrayOutputStr o = new TWGByteArrayOutputStr();
		o.writeInt(2);
		o.writeLong(-3L);
		o.writeUTF("f\u00fcr");
		byte[] b = o.toByteArray();
		// The first 4 bytes are 0, 0, 0, 2, which shows the int is written most significant byte
		// first.
		assertArrayEquals(new byte[] { 0, 0, 0, 2 }, java.util.Arrays.copyOf(b, 4));
		TWGByteArrayInputStr in = new TWGByteArrayInputStr(b);
		assertEquals(2, in.readInt());
		assertEquals(-3L, in.readLong());
		// The int (4 bytes) and the long (8 bytes) have been read, so the remaining bytes are the
		// UTF string.
		assertEquals(b.length - 12, in.available());
		try {
			// readUTF declares UTFDataFormatException; it is rethrown as a failed assertion.
			assertEquals("f\u00fcr", in.readUTF());
		} catch (java.io.UTFDataFormatException e) {
			throw new AssertionError(e);
		}
		assertEquals(0, in.available());
		// At the end of the data, read returns -1 and available returns 0.
		assertEquals(-1, in.read());
	}
}
