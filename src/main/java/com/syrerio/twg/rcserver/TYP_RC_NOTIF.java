package com.syrerio.twg.rcserver;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * <P>This class manages the TYP_RC_NOTIF data type.</P>
 *
 */
public class TYP_RC_NOTIF extends TYP_RC_DATABUFR {
	/**
	 * Six-byte header plus one notification-type byte.
	 */
	protected static final int SIZEOF_TYP_RC_NOTIF = 7;
	protected short rc_notiftyp;

	/**
	 * Construct a new <tt>TYP_RC_NOTIF</tt> object.
	 *
	 */
	protected TYP_RC_NOTIF() {
		super();
		this.rc_buflngth = SIZEOF_TYP_RC_NOTIF;
		this.rc_datatype = DATATYPE_NOTIFY;
	}
	/**
	 * Construct a new <tt>TYP_RC_NOTIF</tt> object from a 
     * byte array with an offset.
	 *
	 * @param   b		byte[] containing the TYP_RC_NOTIF
     * @param	offset	int offset within byte[] (buf_ph) to read from
	 */
	protected TYP_RC_NOTIF(byte[] b, int offset) {
		super(b, offset);
		// The notification type is the byte right after the header.
		this.rc_notiftyp = IntelByteBuffer.ReadUCHAR(b, offset+TYP_RC_DATABUFR.SIZEOF_TYP_RC_DATABUFR);
	}
	
    
    /**
     * Get this object's size in bytes.
     * 
     * @return int size
    */
    protected int size() {
        return SIZEOF_TYP_RC_NOTIF;
    }

	/**
	 * Convert this object to a byte array.
	 * 
	 * @return byte[] buffer The byte array that represents this object
	 */	
	protected byte[] toByteArray() {
		// Since subclasses override size(), this array is as long as the whole subclass record.
		byte[] b = super.toByteArray();
		IntelByteBuffer.WriteUCHAR(b,this.rc_notiftyp, SIZEOF_TYP_RC_DATABUFR);
		return b;
	}	
  
}
