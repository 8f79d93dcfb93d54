package com.syrerio.twg.rcserver;

/**
 * <P>This class manages the TYP_NOTIFY_START data type.</P>
 *
 */
class TYP_NOTIFY_START extends TYP_RC_NOTIF {
	/**
	 * Seven bytes of TYP_RC_NOTIF header followed by three single-byte fields; the remaining bytes
	 * are left as zero.
	 */
	public static final int SIZEOF_TYP_NOTIFY_START = 10;
	public byte bDDHook;
	public byte bCompression;
	public byte bStartBits;
	
	/**
	 * Construct a new <tt>TYP_NOTIFY_START</tt> object.
	 *
	 */
	public TYP_NOTIFY_START() {
		super();
        this.rc_buflngth = SIZEOF_TYP_NOTIFY_START;
        this.rc_notiftyp = NOTIFY_START;
	}

	/**
	 * Construct a new <tt>TYP_NOTIFY_START</tt> object from a 
     * byte array with an offset.
	 *
	 * @param   b		byte[] containing the TYP_NOTIFY_START
	 * @param	offset	int offset within byte[] (buf_ph) to read from
	 */
	public TYP_NOTIFY_START(byte[] b, int offset) {
		super(b, offset);
	    // The three fields follow the notification header directly, at offsets 7, 8 and 9 from
	    // offset.
	    this.bDDHook = b[offset+SIZEOF_TYP_RC_NOTIF];
	    this.bCompression = b[offset+SIZEOF_TYP_RC_NOTIF+1];
	    this.bStartBits = b[offset+SIZEOF_TYP_RC_NOTIF+2];
	}

   /**
     * Get this object's size in bytes.
     * 
     * @return int size
    */
    public int size() {
        return SIZEOF_TYP_NOTIFY_START;
    }

	/**
	 * Convert this object to a byte array.
	 * 
	 * @return byte[] buffer The byte array that represents this object
	 */
	public byte[] toByteArray() {
		// The inherited array is already SIZEOF_TYP_NOTIFY_START long because size() is
		// overridden, so indices 7 to 9 fit.
		byte[] b = super.toByteArray();
		b[SIZEOF_TYP_RC_NOTIF] = this.bDDHook;
        b[SIZEOF_TYP_RC_NOTIF+1] = this.bCompression;
        b[SIZEOF_TYP_RC_NOTIF+2] = this.bStartBits;
		return b;
	}	
}
