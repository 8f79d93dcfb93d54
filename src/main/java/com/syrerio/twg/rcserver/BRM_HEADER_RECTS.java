package com.syrerio.twg.rcserver;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * <P>The header of a rectangles notification (RCCONST_RECTSDI): the notification header and the
 * number of BRM_HEADER_TYPE_SINGLE rectangles that follow it.</P>
 */
public class BRM_HEADER_RECTS extends TYP_RC_NOTIF {
	/**
	 * Seven-byte notification header plus the two-byte rectangle count.
	 */
	protected static final int SIZEOF_BRM_HEADER_RECTS = 9;
	public int usBrmNumberOfRect;

	protected BRM_HEADER_RECTS() {
		super();
		this.rc_buflngth = SIZEOF_BRM_HEADER_RECTS;
		this.rc_notiftyp = 1; // RCServer.RCCONST_RECTSDI
	}

	protected BRM_HEADER_RECTS(byte[] b, int offset) {
		super(b, offset);
		this.usBrmNumberOfRect = IntelByteBuffer.ReadUSHORT(b, offset + SIZEOF_TYP_RC_NOTIF);
	}

	protected int size() {
		return SIZEOF_BRM_HEADER_RECTS;
	}

	protected byte[] toByteArray() {
		byte[] b = super.toByteArray();
		IntelByteBuffer.WriteUSHORT(b, this.usBrmNumberOfRect, SIZEOF_TYP_RC_NOTIF);
		return b;
	}
}
