package com.syrerio.twg.rcserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * The remote-control screen notifications an agent sends are read at the offsets of its layout:
 * a seven-byte header (the notification type in byte 6), then the fields in Intel byte order.
 */
public class RCStructTest {

	@Test
	public void screenStructsReadTheAgentsLayout() {
		byte[] b = new byte[7 + 8 + 48];
		b[6] = 0; // RCCONST_INITDI
		IntelByteBuffer.WriteUSHORT(b, 1024, 7);
		IntelByteBuffer.WriteUSHORT(b, 768, 9);
		IntelByteBuffer.WriteUSHORT(b, 32, 11);
		IntelByteBuffer.WriteUSHORT(b, 32, 13);
		int[] palette = new int[48];
		for (int i = 0; i < palette.length; i++) {
			palette[i] = 255 - i;
			IntelByteBuffer.WriteUCHAR(b, palette[i], 15 + i);
		}
		DEVIND_INIT_BUFFER init = new DEVIND_INIT_BUFFER(b, 0);
		assertEquals(1024, init.usWidth);
		assertEquals(768, init.usHeight);
		assertEquals(32, init.pointerHeight);
		assertArrayEquals(palette, init.ColorPalette);
		assertEquals(0, init.rc_notiftyp);

		// the protocol machine reads the rectangles 9 bytes after the header's start
		byte[] msg = new byte[9 + 14];
		IntelByteBuffer.WriteUSHORT(msg, 3, 7);
		IntelByteBuffer.WriteUSHORT(msg, 10, 10);
		IntelByteBuffer.WriteUSHORT(msg, 20, 12);
		IntelByteBuffer.WriteUSHORT(msg, 65535, 14);
		IntelByteBuffer.WriteUSHORT(msg, 40, 16);
		msg[18] = 1;
		IntelByteBuffer.WriteLONG(msg, 70000, 19);
		assertEquals(3, new BRM_HEADER_RECTS(msg, 0).usBrmNumberOfRect);
		BRM_HEADER_TYPE_SINGLE r = new BRM_HEADER_TYPE_SINGLE(msg, 9);
		assertEquals(10, r.usXLeft);
		assertEquals(20, r.usYBottom);
		assertEquals(65535, r.usXRight);
		assertEquals(40, r.usYTop);
		assertEquals(1, r.bCompression);
		assertEquals(70000, r.usRectLength);

		byte[] p = new byte[8];
		p[6] = 2; // RCCONST_POINTERDI
		p[7] = 1;
		assertEquals(1, new BRM_HEADER_POINTER(p, 0).byteBrmCursorType);
		assertEquals(2, new BRM_HEADER_POINTER(p, 0).rc_notiftyp);
	}
}
