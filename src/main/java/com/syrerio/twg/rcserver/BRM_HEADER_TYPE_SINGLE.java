package com.syrerio.twg.rcserver;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * <P>The header of one screen rectangle in a rectangles notification, followed by its 4-bit
 * pixels: the type byte, the left, bottom, right and top pixel coordinates (inclusive), the
 * compression (1 for run-length encoded) and the length of the pixel data.</P>
 */
public class BRM_HEADER_TYPE_SINGLE {
	/**
	 * One type byte, four two-byte coordinates, one compression byte, a four-byte length.
	 */
	protected static final int SIZEOF_BRM_HEADER_TYPE_SINGLE = 14;
	public byte bType;
	public int usXLeft;
	public int usYBottom;
	public int usXRight;
	public int usYTop;
	public byte bCompression;
	public int usRectLength;

	protected BRM_HEADER_TYPE_SINGLE() {
	}

	protected BRM_HEADER_TYPE_SINGLE(byte[] b, int offset) {
		this.bType = b[offset];
		this.usXLeft = IntelByteBuffer.ReadUSHORT(b, offset + 1);
		this.usYBottom = IntelByteBuffer.ReadUSHORT(b, offset + 3);
		this.usXRight = IntelByteBuffer.ReadUSHORT(b, offset + 5);
		this.usYTop = IntelByteBuffer.ReadUSHORT(b, offset + 7);
		this.bCompression = b[offset + 9];
		this.usRectLength = IntelByteBuffer.ReadLONG(b, offset + 10);
	}

	protected int size() {
		return SIZEOF_BRM_HEADER_TYPE_SINGLE;
	}

	protected byte[] toByteArray() {
		byte[] b = new byte[SIZEOF_BRM_HEADER_TYPE_SINGLE];
		b[0] = this.bType;
		IntelByteBuffer.WriteUSHORT(b, this.usXLeft, 1);
		IntelByteBuffer.WriteUSHORT(b, this.usYBottom, 3);
		IntelByteBuffer.WriteUSHORT(b, this.usXRight, 5);
		IntelByteBuffer.WriteUSHORT(b, this.usYTop, 7);
		b[9] = this.bCompression;
		IntelByteBuffer.WriteLONG(b, this.usRectLength, 10);
		return b;
	}
}
