package com.syrerio.twg.rcserver;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * <P>The header of a rectangles notification (RCCONST_RECTSDI): the notification header and the
 * number of BRM_HEADER_TYPE_SINGLE rectangles that follow it.</P>
 */
public class BRM_HEADER_RECTS extends TYP_RC_NOTIF {
	public int usBrmNumberOfRect;

	protected BRM_HEADER_RECTS(byte[] b, int offset) {
		super(b, offset);
		this.usBrmNumberOfRect = IntelByteBuffer.ReadUSHORT(b, offset + SIZEOF_TYP_RC_NOTIF);
	}
}
