/*
 * Defines the six-byte header that starts each packet, plus the numeric codes carried in its
 * fields and in subclass fields. The byte-array constructor reads a two-byte length followed by
 * four one-byte fields (checksum, ident, sequence, data type), and toByteArray writes them back at
 * the same offsets. Subclasses extend the header by calling super, overriding size() and placing
 * their own fields right after SIZEOF_TYP_RC_DATABUFR.
 */
package com.syrerio.twg.rcserver;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * <P>This class manages the TYP_RC_DATABUFR data type.</P>
 *
 */

public class TYP_RC_DATABUFR {
    /**
     * Six is the two-byte length plus four one-byte fields, matching offsets 0 to 5 in
     * toByteArray.
     */
    static final int  SIZEOF_TYP_RC_DATABUFR = 6;

    /**
     * Value the default constructor puts in rc_ident; it equals RCCONST_LASTDIR and
     * RCCONST_MAXDATTP, which belong to the data-type group below.
     */
    static final short RCCONST_OKIDENT     = 18;
    /**
     * Data-type codes for rc_datatype; the shown subclasses set DATATYPE_NOTIFY, DATATYPE_RESPONSE
     * and DATATYPE_FS_FIRSTBUFFER.
     */
    static final short DATATYPE_NOTIFY     = 1;
    static final short DATATYPE_RESPONSE     = 2;
    static final short DATATYPE_KEYBOARD_MOUSE     = 3;
    static final short  RCCONST_DOSERR     = 4;
    static final short  RCCONST_FILSPEC     = 5;
    static final short  RCCONST_FILDATA     = 6;
    static final short  RCCONST_SCRLREQ     = 7;
    static final short DATATYPE_FS_CHAINBUFFER     = 8;
    static final short  RCCONST_DSPBUF     = 9;
    static final short DATATYPE_FS_FIRSTBUFFER     = 10;
    static final short  RCCONST_GATEDIR     = 11;
    static final short  RCCONST_GATENAMES     = 12;
    static final short  RCCONST_GATERESP     = 13;
    static final short DATATYPE_SECURITY     = 14;
    static final short DATATYPE_PM     = 15;
    static final short  RCCONST_ADMRESP         = 16;
    static final short  RCCONST_NEXTDIR         = 17;
    static final short  RCCONST_LASTDIR         = 18;
    /**
     * Equals the highest code in the 1–18 run; the codes 35–37 below lie above it.
     */
    static final short  RCCONST_MAXDATTP            = 18;

    static final short DATATYPE_WINDOWS          = 35;
    static final short DATATYPE_DI          = 36;
    static final short DATATYPE_CLIPBOARD          = 37;

    /**
     * Response-code group; several names share a value (10 is RCCONST_REQERROR,
     * RESPONSE_STARTFS_FAILED and RESPONSE_REBOOT_FAILED), so a received 10 cannot be told apart
     * by value alone.
     */
    static final byte RCCONST_RECVBUFR     = 1;
    static final byte RCCONST_RECDISP     = 2;
    static final byte RCCONST_RECDATA     = 3;
    static final byte RCCONST_RECSUSP     = 4;
 	static final byte RESPONSE_SUSPEND     = RCCONST_RECSUSP;
    static final byte RCCONST_RECRES     = 5;
    static final byte  RCCONST_SENDERR     = 6;
    static final byte  RCCONST_RECSCRLL     = 7;
    static final byte  RCCONST_NOSCANS     = 8;
    static final byte  RCCONST_RECREFR     = 9;
    static final byte  RCCONST_REQERROR     = 10;
	static final byte RESPONSE_STARTFS_FAILED = 10;
	static final byte RESPONSE_REBOOT_FAILED = 10;
    static final byte RCCONST_CMDOK     = 11;
    static final byte RESPONSE_STARTFS_SUCCEEDED = 11;
    static final byte RCCONST_RECMONIT     = 12;

    /**
     * Gateway result codes reuse 1–17, so they only make sense once the packet kind is known.
     */
    static final byte  RCCONST_GATEOK     = 1;
    static final byte  RCCONST_NODEBUSY     = 2;
    static final byte  RCCONST_NONODE     = 3;
    static final byte  RCCONST_DUPNAME     = 4;
    static final byte  RCCONST_GATEERR     = 5;
    static final byte  RCCONST_ACCESS_DENIED     = 6;
    static final byte  RCCONST_NODIR             = 7;
    static final byte  RCCONST_TVERSION          = 8;
    static final byte  RCCONST_TDROP             = 9;
    static final byte  RCCONST_AUTHREJECT        = 10;
    static final byte  RCCONST_GATENOTSECURE     = 11;
    static final byte  RCCONST_GATESECURE        = 12;
    static final byte  RCCONST_NOAUTH            = 13;
    static final byte  RCCONST_INVPWD            = 14;
    static final byte  RCCONST_INVNAME            = 15;
    static final byte  RCCONST_NOMOREDIR        = 16;
    static final byte  RCCONST_INVTGTSEC        = 17;
    

    static final byte RESPONSE_START = 20;
    static final byte RESPONSE_ACTIVE = 21;
    static final byte RESPONSE_MONITOR = 22;
    static final byte RESPONSE_STARTFS_SESSION = 24;
    static final byte  RESPONSE_CLOSETARGET = 25;
	static final byte RESPONSE_WINSTARTING = 27;
	static final byte RESPONSE_WINSTARTED = 28;

    /**
     * Notification group; TYP_NOTIFY_START uses NOTIFY_START as its rc_notiftyp, and several pairs
     * of names share one value.
     */
    static final byte RCCONST_ACTIVE     = 2;
    static final byte NOTIFY_START             = 2;
    static final byte RCCONST_SUSP             = 3;
    static final byte NOTIFY_SUSPEND             = 3;
    static final byte RCCONST_PROCXFER             = 4;
    static final byte RCCONST_TERMIN             = 5;
    static final byte NOTIFY_TERMINATE             = RCCONST_TERMIN;
    static final byte RCCONST_RESUME             = 6;
    static final byte RCCONST_SENDSCAN             = 7;
    static final byte RCCONST_BEEPSCAN             = 8;
    static final byte RCCONST_SENDDIR             = 9;
    static final byte RCCONST_SENDNAMES         = 10;
    static final byte RCCONST_SESSNAME         = 11;
    static final byte RCCONST_CHGNAME         = 12;
    static final byte NOTIFY_REBOOT         = 13;
    static final byte RCCONST_REBOOT         = NOTIFY_REBOOT;
    static final byte NOTIFY_START_FS_SESSION    = 14;
	static final byte RCCONST_STARTCMD         = NOTIFY_START_FS_SESSION;
	static final byte RCCONST_REFRESHDIR         = 15;
    static final byte RCCONST_QVERSION         = 16;
    static final byte NOTIFY_ACTIVE         = 17;
    static final byte RCCONST_PPCHANGE         = NOTIFY_ACTIVE;
    static final byte NOTIFY_MONITOR         = 18;
    static final byte NOTIFY_BUSY         = 19;

    /**
     * These file-transfer values overlap other groups (5 is also RCCONST_TERMIN, 20 also
     * RESPONSE_START), so the surrounding type decides which meaning applies.
     */
    static final byte NOTIFY_FILEXFER_START = 5;

    static final byte RESPONSE_START_FILEXFER = 20;
    static final byte RESPONSE_DATA_FILEXFER = 6;

    static final byte CANCEL_FILEXFER = 21;

    static final byte NOTIFY_FILEXFER_END = 22;
    static final byte NOTIFY_CLOSETARGET = 23;

    static final byte RESPONSE_END_FILEXFER = 24;

	static final byte NO_HOOKS_SUPPORTED = 0;
	static final byte HOOKS_SUPPORTED = 1;
	static final byte COMPR_RLE4 = 2;
	static final byte ONEPLANE_ONEBIT = 0;
	static final byte ONEPLANE_FOURBIT = 1;

    /**
     * Total packet length in bytes; a header built by the default constructor leaves it 0, while
     * each shown subclass sets it to its own size constant.
     */
    int	rc_buflngth;
    /**
     * The four one-byte fields are kept in shorts and read and written through the one-byte
     * helpers.
     */
    short	rc_crcvalue;
    short	rc_ident;
    short	rc_sequence;
    short	rc_datatype;

/**
 * Default constructor for a a New object
 */
    TYP_RC_DATABUFR() {
        // Only the ident is preset; length, checksum, sequence and data type start at 0 unless a
        // subclass sets them.
        rc_ident = RCCONST_OKIDENT; 
    }
/**
 * Constructor that creates a TYP_RC_DATABUFR from the byte[] at the specified offset
 * @param    b Byte array to copy data from to create a TYP_RC_DATABUFR
 * @param    offset Offset into the data buffer to read the TYP_RC_DATABUFR from
 */
    TYP_RC_DATABUFR(byte[] b, int offset) {
        // Reads offsets offset..offset+5, so the caller must supply at least six bytes from
        // offset.
        rc_buflngth = IntelByteBuffer.ReadUSHORT(b,offset); 
        rc_crcvalue = IntelByteBuffer.ReadUCHAR(b, offset+2); 
        rc_ident = IntelByteBuffer.ReadUCHAR(b, offset + 2 + 1); 
        rc_sequence = IntelByteBuffer.ReadUCHAR(b, offset + 2 + 2); 
        rc_datatype = IntelByteBuffer.ReadUCHAR(b, offset + 2 + 3); 
    }

    /**
     * Returns the size of a TYP_RC_DATABUFR
     */
    int size() {
        return SIZEOF_TYP_RC_DATABUFR;
    }

    /**
     * Returns a byte[] that represents the TYP_RC_DATABUFR object
     */
    byte[] toByteArray() {
        // size() dispatches to a subclass override, so a subclass gets an array large enough for
        // its own fields; this method fills only the first six bytes.
        byte[] b = new byte[this.size()];
        // The write helpers take the value before the offset, the reverse of the read helpers'
        // argument order.
        IntelByteBuffer.WriteUSHORT(b, rc_buflngth, 0);
        IntelByteBuffer.WriteUCHAR(b, rc_crcvalue, 2);
        IntelByteBuffer.WriteUCHAR(b, rc_ident, 3);
        IntelByteBuffer.WriteUCHAR(b, rc_sequence, 4);
        IntelByteBuffer.WriteUCHAR(b, rc_datatype, 5);
        return b;
    }
}
