package com.syrerio.twg.rcserver;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * <P>The header of one screen rectangle in a rectangles notification, followed by its 4-bit
 * pixels: the type byte, the left, bottom, right and top pixel coordinates (inclusive), the
 * compression (1 for run-length encoded) and the length of the pixel data.</P>
 */
public class BRM_HEADER_TYPE_SINGLE {
	public byte bType;
	public int usXLeft;
	public int usYBottom;
	public int usXRight;
	public int usYTop;
	public byte bCompression;
	public int usRectLength;

	protected BRM_HEADER_TYPE_SINGLE(byte[] b, int offset) {
		this.bType = b[offset];
		this.usXLeft = IntelByteBuffer.ReadUSHORT(b, offset + 1);
		this.usYBottom = IntelByteBuffer.ReadUSHORT(b, offset + 3);
		this.usXRight = IntelByteBuffer.ReadUSHORT(b, offset + 5);
		this.usYTop = IntelByteBuffer.ReadUSHORT(b, offset + 7);
		this.bCompression = b[offset + 9];
		this.usRectLength = IntelByteBuffer.ReadLONG(b, offset + 10);
	}
}
