package com.syrerio.twg.rcserver;

/**
 * <P>The header of a pointer notification (RCCONST_POINTERDI): the notification header and the
 * cursor type (1 for a system pointer, whose id is the next byte; else a pointer bitmap
 * follows).</P>
 */
public class BRM_HEADER_POINTER extends TYP_RC_NOTIF {
	public byte byteBrmCursorType;

	protected BRM_HEADER_POINTER(byte[] b, int offset) {
		super(b, offset);
		this.byteBrmCursorType = b[offset + SIZEOF_TYP_RC_NOTIF];
	}
}
