/*
 * Holds one dial-out record as four fixed-size text fields (name 40 bytes, number 40, userId 9,
 * password 9) plus baud, COM port and flag. The setters encode strings as UTF-8 and copy them into
 * those fields, cut off at the field size. toIntelByteBuffer and writeIntelByteBuffer serialize
 * the fields in a fixed order. The buffer constructor reads back only the four text fields from
 * the same offsets.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.UnsupportedEncodingException;

public class CallRecord {
    public static final String PAUSECHARS = ",,,,,"; //$NON-NLS-1$
    public static final int MAX_PACKET_SIZE = 35;
    public static final int SIZEOF_NAME=40;
    public static final int SIZEOF_NUMBER=40;
    public static final int SIZEOF_USERID=9;
    public static final int SIZEOF_PASSWORD=9;
    
    /**
     * The text fields sit back to back in this order: name at offset 0, number at 40, userId at 80
     * and password at 89.
     */
    byte[] name;		// UCHAR                  name[EventSvrEPCDefines::CALL_RECS_REC_NAME_SIZE];
    byte[] number;		// UCHAR                  number[EventSvrEPCDefines::CALL_RECS_NUMBER_SIZE];
    byte[] userId;          // UCHAR                  userId[EventSvrEPCDefines::CALL_RECS_USER_ID_SIZE];
    byte[] password;        // UCHAR                  password[EventSvrEPCDefines::CALL_RECS_PASSWORD_SIZE];
    int baud;		    // ULONG                  baud;             // alignment next 4-byte boundary
    short comPort;          //USHORT                 comPort;          // alignment next 2-byte boundary
    boolean flag;            //flag is sent as a LONG in IntelByteBuffer, 0=false, 1=true
    
    /**
     * New Java arrays start zero-filled, so any text never set is sent as zero bytes.
     */
    CallRecord() {
    	name = new byte[SIZEOF_NAME];
    	number = new byte[SIZEOF_NUMBER];
    	userId = new byte[SIZEOF_USERID];
    	password = new byte[SIZEOF_PASSWORD];
	baud = 0;
	comPort = 1; // default to COM1
	flag = false;
    }
    /**
     * Reads from the start of the buffer's backing array. baud, comPort and flag are not read and
     * keep their defaults.
     */
    CallRecord(IntelByteBuffer buf) {
        name = IntelByteBuffer.ReadCHARArray(buf.GetBuffer(), 0, SIZEOF_NAME);
        number = IntelByteBuffer.ReadCHARArray(buf.GetBuffer(), SIZEOF_NAME, SIZEOF_NUMBER);
        userId = IntelByteBuffer.ReadCHARArray(buf.GetBuffer(), (SIZEOF_NAME + SIZEOF_NUMBER), SIZEOF_USERID);
        password = IntelByteBuffer.ReadCHARArray(buf.GetBuffer(), (SIZEOF_NAME + SIZEOF_NUMBER + SIZEOF_USERID), SIZEOF_PASSWORD);
        baud=0;
        comPort=1;
        flag=false;
    }
    public void setName(String name) {
    	if (name != null) {
	    int size = name.length();
	    byte nameBytes[] = null;
	    try {
		nameBytes = name.getBytes("UTF8");     //$NON-NLS-1$
	    }
	    catch (UnsupportedEncodingException uee) {
		nameBytes = name.getBytes();
	    }
    	    // The copy length is the character count, not the encoded byte count, clamped to 40;
    	    // the field is zeroed first, so a shorter name leaves no earlier trailing bytes.
    	    java.util.Arrays.fill(this.name, (byte) 0);
    	    // For example, "Alice" has size 5, so 5 bytes are copied and bytes 5..39 stay zero
    	    // from the fill.
    	    System.arraycopy(nameBytes, 0, this.name, 0, (size<SIZEOF_NAME ? size : SIZEOF_NAME) );
    	}
    }
    /**
     * Unlike setName, this setter does not clear the field first, so bytes past the new length
     * keep their old content. For example, "999" written over "12345678" leaves "99945678".
     */
    public void setPhoneNumber(String phoneNumber) {
    	if (phoneNumber != null)  {
    	    System.out.println("Dial digits (to be sent to modem) : "+phoneNumber); //$NON-NLS-1$
    	    int size = phoneNumber.length();
    	    // Only this setter re-creates its field when it is null.
    	    if( number==null) {
    	    	number=new byte[SIZEOF_NUMBER];
    	    }
	    byte numberBytes[] = null;
	    try {
		numberBytes = phoneNumber.getBytes("UTF8");     //$NON-NLS-1$
	    }
	    catch (UnsupportedEncodingException uee) {
		numberBytes = phoneNumber.getBytes();
	    }
    	    System.arraycopy(numberBytes, 0, number, 0, (size<SIZEOF_NUMBER ? size : SIZEOF_NUMBER) );
    	}
    }
    public void setUserId(String userid) {
    	if (userid  != null)  {
    	    int size = userid.length();
	    byte useridBytes[] = null;
	    try {
		useridBytes = userid.getBytes("UTF8");     //$NON-NLS-1$
	    }
	    catch (UnsupportedEncodingException uee) {
		useridBytes = userid.getBytes();
	    }
    	    // Copies at most 9 bytes, so "administrator" becomes "administr". Like setPhoneNumber,
    	    // it does not clear the field first.
    	    System.arraycopy(useridBytes, 0, this.userId, 0, (size<SIZEOF_USERID ? size : SIZEOF_USERID) );
    	}
    }
    public void setPassword(String pw) {
    	if (pw != null)  {
    	    int size = pw.length();
	    byte pwBytes[] = null;
	    try {
		pwBytes = pw.getBytes("UTF8");     //$NON-NLS-1$
	    }
	    catch (UnsupportedEncodingException uee) {
		pwBytes = pw.getBytes();
	    }
    	    System.arraycopy(pwBytes, 0, this.password, 0, (size<SIZEOF_PASSWORD ? size : SIZEOF_PASSWORD) );
    	}
    }
    public void setBaud(int baudRate) {
    	baud = baudRate;
    }
    public void setFlag(boolean flag) {
    	this.flag = flag;
    }
    public void setComPort(short port) {
    	this.comPort = port;
    }
    public IntelByteBuffer toIntelByteBuffer() {
        // The buffer is sized by sizeOfCallRecord, so the write below fills it exactly.
        IntelByteBuffer buf = new IntelByteBuffer(sizeOfCallRecord());
        writeIntelByteBuffer(buf);
        return buf;
    }
    /**
     * Purpose: Converts This class to a IntelByteBuffer and returns the 
     *          size of the record
     * Pass:    IntelByteBuffer 
     * Return:  int size  
     */
    public int writeIntelByteBuffer( IntelByteBuffer buf ) {
        // This order must match the offsets read by the buffer constructor and the sizes summed in
        // sizeOfCallRecord.
        buf.WriteCHARArray(this.name);
        buf.WriteCHARArray(this.number);
        buf.WriteCHARArray(this.userId);
        buf.WriteCHARArray(this.password);
        buf.WriteULONG(this.baud);
        buf.WriteSHORT(this.comPort);
        // The flag goes out as a 4-byte value: 1 for true, 0 for false.
        if (this.flag){
        	buf.WriteLONG(1);
        } else {
        	buf.WriteLONG(0);
        }
        
        return sizeOfCallRecord();
    }
    public int sizeOfCallRecord() {
        // Sums the actual array lengths. With the default arrays this is 4+2+4+40+40+9+9 = 108.
        return 4     + // baud
               2     + // comPort
               4     + // flag
               ( 1 * this.name.length )         +
               ( 1 * this.number.length )       +
               ( 1 * this.password.length )     +
               ( 1 * this.userId.length )       ;
    }
    public String getNameAsString() {
    	String str;
    	try {
    	    // Decodes all 40 bytes, so a short name comes back with trailing NUL characters.
    	    str = new String(name, "UTF8");     //$NON-NLS-1$
    	}
    	catch (UnsupportedEncodingException uee) {
    	    str = new String(name);
    	}
    	return str;
    }
}
