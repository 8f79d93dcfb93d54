package com.syrerio.twg.rcserver;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * <P>The device-independent screen description an agent sends first (RCCONST_INITDI): the
 * notification header, the screen size, the pointer bitmap size and the 16-colour palette as
 * blue, green, red bytes per colour.</P>
 */
public class DEVIND_INIT_BUFFER extends TYP_RC_NOTIF {
	protected static final int PALETTE_ENTRIES = 16;
	public int usWidth;
	public int usHeight;
	public int pointerWidth;
	public int pointerHeight;
	/** Blue, green and red (0..255) of each palette entry in turn. */
	public int[] ColorPalette = new int[PALETTE_ENTRIES * 3];

	protected DEVIND_INIT_BUFFER(byte[] b, int offset) {
		super(b, offset);
		int p = offset + SIZEOF_TYP_RC_NOTIF;
		this.usWidth = IntelByteBuffer.ReadUSHORT(b, p);
		this.usHeight = IntelByteBuffer.ReadUSHORT(b, p + 2);
		this.pointerWidth = IntelByteBuffer.ReadUSHORT(b, p + 4);
		this.pointerHeight = IntelByteBuffer.ReadUSHORT(b, p + 6);
		for (int i = 0; i < ColorPalette.length; i++)
			ColorPalette[i] = IntelByteBuffer.ReadUCHAR(b, p + 8 + i);
	}
}
