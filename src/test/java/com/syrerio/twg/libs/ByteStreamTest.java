package com.syrerio.twg.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

import com.syrerio.twg.evtsub.TWGEventDescriptor;
import com.syrerio.twg.monitor.TWGMonAttributePath;
import com.syrerio.twg.monitor.TWGMonEnumStrings;
import com.syrerio.twg.monitor.TWGMonRspFindNodesAsync;
import com.syrerio.twg.monitor.TWGMonRspGetAttrAlias;
import com.syrerio.twg.monitor.TWGMonThreshold;
import com.syrerio.twg.monitor.TWGMonThresholdId;
import com.syrerio.twg.monitor.BsmnSubSys.TWGMonBsmnThreshold;

/**
 * Objects that write themselves into byte buffers are read back by the other side: the monitor's
 * enum strings through TWGByteStreamer, its string threshold as a managed system reads it, its
 * last find-nodes reply and its alias reply, event descriptors packed back to back, and the
 * big-endian stream pair.
 */
public class ByteStreamTest {

	@Test
	public void streamableIsReadBackFromItsBuffer() throws Exception {
		TWGMonEnumStrings es = new TWGMonEnumStrings(Locale.GERMANY);
		es.addEnumStr("3", "drei");
		es.addEnumStr("10", "zehn \u00fc");
		IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(es);
		assertEquals(es.getIntelByteBufferSize(), iBuf.GetBuffer().length);
		assertEquals(iBuf.GetBuffer().length, iBuf.GetOffset());

		TWGMonEnumStrings back = new TWGMonEnumStrings(new IntelByteBuffer(iBuf.GetBuffer()));
		assertEquals(2, back.getEnumStrCount());
		// a numeric data point finds its text by the whole number, formatted "%0.0f"
		assertEquals("drei", back.getEnumStr(3.0));
		assertEquals("zehn \u00fc", back.getEnumStr("10"));
	}

	@Test
	public void stringThresholdSentToASystemIsReadBackWhole() {
		TWGMonThreshold t = new TWGMonThreshold();
		t.setThreshId(new TWGMonThresholdId(3, 4L));
		t.setDataType(TWGMonThreshold.STRING_THRESHOLD);
		t.setErrorStrings(new StringValueSet(new String[] { "down" }, 0, 1));
		t.setNormalStrings(new StringValueSet(new String[] { "up" }, 0, 1));
		t.setQueueDepth(7);
		IntelByteBuffer iBuf = new TWGMonBsmnThreshold(t, 5L, new byte[8]).getIntelByteBuffer();
		assertEquals(iBuf.GetBuffer().length, iBuf.ReadLONG(0));

		TWGMonThreshold back = new TWGMonBsmnThreshold(new IntelByteBuffer(iBuf.GetBuffer())).getMonThreshold();
		assertEquals("down", back.getErrorStringByIndex(0));
		assertEquals("up", back.getNormalStringByIndex(0));
		assertEquals(7, back.getQueueDepth());
	}

	@Test
	public void findNodesReplyWithoutNodesIsReadBack() throws Exception {
		TWGMonRspFindNodesAsync back = new TWGMonRspFindNodesAsync(new IntelByteBuffer(
			TWGByteStreamer.getIntelByteBufferFor(new TWGMonRspFindNodesAsync(true, 12)).GetBuffer()));
		assertEquals(12, back.getCorrelator());
		assertEquals(true, back.isLast());
		assertEquals(0, back.getNodeList().getNodeCount());
	}

	@Test
	public void aliasReplyIsReadBackWithItsLocales() throws Exception {
		TWGMonRspGetAttrAlias rsp = new TWGMonRspGetAttrAlias();
		rsp.setResponseInfo(new TWGMonAttributePath(new String[] { "Favorites", "Busy" }),
			new TWGMonAttributePath(new String[] { "Probe", "Disk" }),
			new TWGMonAttributePath[] { new TWGMonAttributePath(new String[] { "Favoriten", "Platte" }) },
			new Locale[] { Locale.GERMANY }, true);
		TWGMonRspGetAttrAlias back = new TWGMonRspGetAttrAlias(new IntelByteBuffer(
			TWGByteStreamer.getIntelByteBufferFor(rsp).GetBuffer()));
		assertEquals("[Probe][Disk]", back.getRealPath().toString());
		assertEquals(Locale.GERMANY, back.getAliasPathLocales()[0]);
		assertEquals("[Favoriten][Platte]", back.getAliasByLocalePaths()[0].toString());
		assertEquals(true, back.getTree());
	}

	@Test
	public void recordsPackedBackToBackReadInOrder() {
		TWGEventDescriptor a = new TWGEventDescriptor("Director.Topology", new String[] { "Online", "\u00e9t\u00e9" });
		TWGEventDescriptor b = new TWGEventDescriptor("CIM", null);
		IntelByteBuffer buf = new IntelByteBuffer(a.sizeOf() + b.sizeOf());
		a.writeIntelByteBuffer(buf);
		assertEquals(a.sizeOf() + b.sizeOf(), b.writeIntelByteBuffer(buf));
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
		assertArrayEquals(new byte[] { 0, 0, 0, 2 }, java.util.Arrays.copyOf(b, 4));
		TWGByteArrayInputStr in = new TWGByteArrayInputStr(b);
		assertEquals(2, in.readInt());
		assertEquals(-3L, in.readLong());
		assertEquals(b.length - 12, in.available());
		try {
			assertEquals("f\u00fcr", in.readUTF());
		} catch (java.io.UTFDataFormatException e) {
			throw new AssertionError(e);
		}
		assertEquals(0, in.available());
		assertEquals(-1, in.read());
	}
}
