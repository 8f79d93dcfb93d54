package com.syrerio.twg.rcserver;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * <P>This class manages the TYP_RC_RESP data type.</P>
 *
 */
class TYP_RC_RESP extends TYP_RC_DATABUFR {
  /**
   * Six-byte header plus one response-type byte at offset 6.
   */
  public static final int SIZEOF_TYP_RC_RESP = 7;

  public short rc_resptype;
    /**
     * Construct a new <tt>TYP_RC_RESP</tt> object.
     *
     */
    public TYP_RC_RESP() {
        super();
        this.rc_buflngth = SIZEOF_TYP_RC_RESP;
        this.rc_datatype = TYP_RC_DATABUFR.DATATYPE_RESPONSE;
    }
	/**
	 * Construct a new <tt>TYP_RC_RESP</tt> object from a 
     * byte array with an offset.
	 *
	 * @param   b		byte[] containing the TYP_RC_RESP
     * @param	offset	int offset within byte[] (buf_ph) to read from
	 */
	public TYP_RC_RESP(byte[] b, int offset) {
		super(b, offset);
		// Reads continue right after the header.
		IntelByteBuffer b_bufr =
                new IntelByteBuffer(b, offset + SIZEOF_TYP_RC_DATABUFR);
		this.rc_resptype = b_bufr.ReadUCHAR();
	}
	
    
    /**
     * Get this object's size in bytes.
     * 
     * @return int size
    */
    public int size() {
        return SIZEOF_TYP_RC_RESP;
    }

	/**
	 * Convert this object to a byte array.
	 * 
	 * @return byte[] buffer The byte array that represents this object
	 */	
	public byte[] toByteArray() {
		byte[] b = super.toByteArray();
        // The writer starts at the header's end so it does not overwrite it.
        IntelByteBuffer b_bufr =
                new IntelByteBuffer(b, SIZEOF_TYP_RC_DATABUFR);
		b_bufr.WriteUCHAR(this.rc_resptype);
		return b;
	}	
}
