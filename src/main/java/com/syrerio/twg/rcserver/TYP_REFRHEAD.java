package com.syrerio.twg.rcserver;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * <P>This class manages the TYP_REFRHEAD data type.</P>
 *
 */
class TYP_REFRHEAD extends TYP_RC_DATABUFR {
	/**
	 * Header plus 1 + 11×2 + 1 = 24 body bytes, giving 30.
	 */
	public static final int SIZEOF_TYP_REFRHEAD = 30;

	public short rc_refrnum; 
	public int rc_refrlen;
	public int rc_refratt;
	public int rc_codepage;  
	public int rc_screen_rows;
	public int rc_screen_cols;
	public int rc_vioreq_trow;
	public int rc_vioreq_lcol;
	public int rc_curset_strt;
	public int rc_screen_stop;
	public int rc_screen_wide;
	public int rc_screen_attr;
	public short rc_format_mode;

	/**
	 * Construct a new <tt>TYP_REFRHEAD</tt> object.
	 *
	 */
	public TYP_REFRHEAD() {
		super();
		this.rc_buflngth = SIZEOF_TYP_REFRHEAD;
        this.rc_datatype = DATATYPE_FS_FIRSTBUFFER;
	}
	/**
	 * Construct a new <tt>TYP_REFRHEAD</tt> object from a 
     * byte array with an offset.
	 *
	 * @param   b		byte[] containing the TYP_REFRHEAD
     * @param	offset	int offset within byte[] (buf_ph) to read from
	 */
	public TYP_REFRHEAD(byte[] b, int offset) {
		super(b, offset);
		// Field order must match toByteArray exactly: one byte, eleven little-endian 16-bit
		// values, then one byte.
		IntelByteBuffer b_bufr =
                new IntelByteBuffer(b, offset + SIZEOF_TYP_RC_DATABUFR);
        this.rc_refrnum = b_bufr.ReadUCHAR();
        this.rc_refrlen = b_bufr.ReadUSHORT();
        this.rc_refratt = b_bufr.ReadUSHORT();

        this.rc_codepage = b_bufr.ReadUSHORT();
        this.rc_screen_rows = b_bufr.ReadUSHORT();
        this.rc_screen_cols = b_bufr.ReadUSHORT();

        this.rc_vioreq_trow = b_bufr.ReadUSHORT();
        this.rc_vioreq_lcol = b_bufr.ReadUSHORT();
        this.rc_curset_strt = b_bufr.ReadUSHORT();

        this.rc_screen_stop = b_bufr.ReadUSHORT();
        this.rc_screen_wide = b_bufr.ReadUSHORT();
        this.rc_screen_attr = b_bufr.ReadUSHORT();

        this.rc_format_mode = b_bufr.ReadUCHAR();
	}
	
    
    /**
     * Get this object's size in bytes.
     * 
     * @return int size
    */
    public int size() {
        return SIZEOF_TYP_REFRHEAD;
    }

	/**
	 * Convert this object to a byte array.
	 * 
	 * @return byte[] buffer The byte array that represents this object
	 */	
	public byte[] toByteArray() {
		byte[] b = super.toByteArray();
        // Writes the body in the same order the byte-array constructor reads it.
        IntelByteBuffer b_bufr =
                new IntelByteBuffer(b, SIZEOF_TYP_RC_DATABUFR);

        b_bufr.WriteUCHAR(this.rc_refrnum);
        b_bufr.WriteUSHORT(this.rc_refrlen);
        b_bufr.WriteUSHORT(this.rc_refratt);

        b_bufr.WriteUSHORT(this.rc_codepage);
        b_bufr.WriteUSHORT(this.rc_screen_rows);
        b_bufr.WriteUSHORT(this.rc_screen_cols);

        b_bufr.WriteUSHORT(this.rc_vioreq_trow);
        b_bufr.WriteUSHORT(this.rc_vioreq_lcol);
        b_bufr.WriteUSHORT(this.rc_curset_strt);

        b_bufr.WriteUSHORT(this.rc_screen_stop);
        b_bufr.WriteUSHORT(this.rc_screen_wide);
        b_bufr.WriteUSHORT(this.rc_screen_attr);

        b_bufr.WriteUCHAR(this.rc_format_mode);
		return b;
	}	
}
