package com.syrerio.twg.rcserver;

/**
 * <P>The header of a pointer notification (RCCONST_POINTERDI): the notification header and the
 * cursor type (1 for a system pointer, whose id is the next byte; else a pointer bitmap
 * follows).</P>
 */
public class BRM_HEADER_POINTER extends TYP_RC_NOTIF {
	/**
	 * Seven-byte notification header plus the cursor-type byte.
	 */
	protected static final int SIZEOF_BRM_HEADER_POINTER = 8;
	public byte byteBrmCursorType;

	protected BRM_HEADER_POINTER() {
		super();
		this.rc_buflngth = SIZEOF_BRM_HEADER_POINTER;
		this.rc_notiftyp = 2; // RCServer.RCCONST_POINTERDI
	}

	protected BRM_HEADER_POINTER(byte[] b, int offset) {
		super(b, offset);
		this.byteBrmCursorType = b[offset + SIZEOF_TYP_RC_NOTIF];
	}

	protected int size() {
		return SIZEOF_BRM_HEADER_POINTER;
	}

	protected byte[] toByteArray() {
		byte[] b = super.toByteArray();
		b[SIZEOF_TYP_RC_NOTIF] = this.byteBrmCursorType;
		return b;
	}
}
