package com.syrerio.twg.rcserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The remote-control screen notifications read back what they write.
 */
public class RCStructTest {

	@Test
	public void screenStructsRoundTrip() {
		DEVIND_INIT_BUFFER init = new DEVIND_INIT_BUFFER();
		init.usWidth = 1024;
		init.usHeight = 768;
		init.pointerWidth = 32;
		init.pointerHeight = 32;
		for (int i = 0; i < init.ColorPalette.length; i++)
			init.ColorPalette[i] = 255 - i;
		byte[] b = init.toByteArray();
		assertEquals(init.size(), b.length);
		DEVIND_INIT_BUFFER back = new DEVIND_INIT_BUFFER(b, 0);
		assertEquals(1024, back.usWidth);
		assertEquals(768, back.usHeight);
		assertEquals(32, back.pointerHeight);
		assertArrayEquals(init.ColorPalette, back.ColorPalette);
		assertEquals(0, back.rc_notiftyp);

		BRM_HEADER_RECTS rects = new BRM_HEADER_RECTS();
		rects.usBrmNumberOfRect = 3;
		BRM_HEADER_TYPE_SINGLE r = new BRM_HEADER_TYPE_SINGLE();
		r.usXLeft = 10;
		r.usYBottom = 20;
		r.usXRight = 65535;
		r.usYTop = 40;
		r.bCompression = 1;
		r.usRectLength = 70000;
		byte[] msg = new byte[rects.size() + r.size()];
		System.arraycopy(rects.toByteArray(), 0, msg, 0, rects.size());
		System.arraycopy(r.toByteArray(), 0, msg, rects.size(), r.size());
		// the protocol machine reads the rectangles 9 bytes after the header's start
		assertEquals(3, new BRM_HEADER_RECTS(msg, 0).usBrmNumberOfRect);
		BRM_HEADER_TYPE_SINGLE r2 = new BRM_HEADER_TYPE_SINGLE(msg, 9);
		assertEquals(10, r2.usXLeft);
		assertEquals(20, r2.usYBottom);
		assertEquals(65535, r2.usXRight);
		assertEquals(40, r2.usYTop);
		assertEquals(1, r2.bCompression);
		assertEquals(70000, r2.usRectLength);

		BRM_HEADER_POINTER ptr = new BRM_HEADER_POINTER();
		ptr.byteBrmCursorType = 1;
		byte[] p = ptr.toByteArray();
		assertEquals(1, new BRM_HEADER_POINTER(p, 0).byteBrmCursorType);
		assertEquals(2, new BRM_HEADER_POINTER(p, 0).rc_notiftyp);
	}
}
