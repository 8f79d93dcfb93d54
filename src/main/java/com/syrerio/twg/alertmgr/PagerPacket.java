/*
 * Builds the fixed-size packet that NumericalPager attaches to its paging command and serialises
 * it into an IntelByteBuffer. The constructor allocates zero-filled name, number, user ID and
 * password arrays, and the setters copy UTF-8 bytes into them. toIntelByteBuffer sizes a buffer
 * with sizeOfPagerPacket and fills it through writeIntelByteBuffer in a fixed field order.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.UnsupportedEncodingException;

public class PagerPacket {
/*
 * Pager command packet object
 * -----------------------------------------------------------------------------
 */
	public static final int FIRST_ALERT = 0x7F;
	public static final int NETFINITY_ALERT = 0x80;
	public static final int ALPHA_ALERT = 0x81;
	public static final int NUMERIC_ALERT = 0x82;
	public static final int BOSSMAN_EVENT = 0x83;
	public static final int ALPHA_TEXT = 0x84;
	public static final int LAST_ALERT = 0x85;
	
	/**
	 * NumericalPager appends this after the dial digits, and its length (5) is reserved in the
	 * dial digit limit.
	 */
	public static final String PAUSECHARS = ",,,,,";
	
	/**
	 * NumericalPager uses this only as the length below which the pause string and message are
	 * appended; the number field itself is SIZEOF_NUMBER bytes.
	 */
	public static final int MAX_PACKET_SIZE = 35;
	
	public static final int SIZEOF_NAME = 40;
	public static final int SIZEOF_NUMBER = 40;
	public static final int SIZEOF_USERID = 9;
	public static final int SIZEOF_PASSWORD = 9;	
	
	int subCommandType;               /* sub command type */
	byte[] name;                    /* name of called person */
	byte[] number;                   /* person's pager number */
	byte[] userId;                    /* userId */
	byte[] password;                  /* userId password */
	int baud;                          /* modem baud communication rate*/
	short comPort;                       /* com port number */
	boolean flag;                       /* flag */

	/**
	 * The arrays start zero-filled and comPort defaults to 1, so a text field that is never set is
	 * written as zero bytes.
	 */
	PagerPacket(int type) {
		subCommandType = type;
		name = new byte[SIZEOF_NAME];
		number = new byte[SIZEOF_NUMBER];
		userId = new byte[SIZEOF_USERID];
		password = new byte[SIZEOF_PASSWORD];
		baud = 0;
		comPort = 1;
		flag = false;
	}
	
	/**
	 * Copies at most SIZEOF_NAME bytes of the UTF-8 form. The count is the string's character
	 * length, so multibyte text is cut short, and bytes past the copied length keep their earlier
	 * contents. Null leaves the field unchanged.
	 */
	public void setName(String name) { 
		if (name != null) {
			int size = name.length();
			byte[] nameBytes = null;
	 		try {
	 			nameBytes = name.getBytes("UTF8");
	 		} catch (UnsupportedEncodingException uee) {
	 			nameBytes = name.getBytes();
	 		}
			System.arraycopy(nameBytes,0,this.name,0,(size < SIZEOF_NAME ? size : SIZEOF_NAME));
		}
 	}

	public void setPhoneNumber(String phoneNumber) { 
		if (phoneNumber != null) {
			System.out.println("Dial digits (to be sent to modem) : " + phoneNumber);
			int size = phoneNumber.length();
			if (number == null)
				number = new byte[SIZEOF_NUMBER];
			byte[] numberBytes = null;
	 		try {
	 			numberBytes = phoneNumber.getBytes("UTF8");
	 		} catch (UnsupportedEncodingException uee) {
	 			numberBytes = phoneNumber.getBytes();
	 		}
			// Copies at most 40 bytes; a longer string is truncated without any error.
			System.arraycopy(numberBytes,0,this.number,0,(size < SIZEOF_NUMBER ? size : SIZEOF_NUMBER));
		}
 	}

	public void setUserId(String userid) { 
		if (userid != null) {
			int size = userid.length();
			byte[] useridBytes = null;
	 		try {
	 			useridBytes = userid.getBytes("UTF8");
	 		} catch (UnsupportedEncodingException uee) {
	 			useridBytes = userid.getBytes();
	 		}
			// Copies at most 9 bytes, using the same character-length count as setName.
			System.arraycopy(useridBytes,0,this.userId,0,(size < SIZEOF_USERID ? size : SIZEOF_USERID));
		}
 	}

	public void setPassword(String password) { 
		if (password != null) {
			int size = password.length();
			byte[] passwordBytes = null;
	 		try {
	 			passwordBytes = password.getBytes("UTF8");
	 		} catch (UnsupportedEncodingException uee) {
	 			passwordBytes = password.getBytes();
	 		}
			System.arraycopy(passwordBytes,0,this.password,0,(size < SIZEOF_PASSWORD ? size : SIZEOF_PASSWORD));
		}
 	}

 	public void setBaud(int baudRate) {
 		baud = baudRate;
 	}

 	public void setFlag(boolean flag) {
 		this.flag = flag;
 	}

 	public void setComPort(short port) {
 		comPort = port;
 	}
 	
 	/**
 	 * The buffer is created at exactly sizeOfPagerPacket bytes, so the write order and the size
 	 * formula must stay in step.
 	 */
 	public IntelByteBuffer toIntelByteBuffer() {
        IntelByteBuffer buf = new IntelByteBuffer(sizeOfPagerPacket());
        writeIntelByteBuffer(buf);
        return buf;
 	}
 	
 	/**
 	 * The field order is type, name, number, userId, password, baud, comPort, flag, with flag
 	 * written as 1 or 0. It returns the computed size, not a count of bytes written.
 	 */
 	public int writeIntelByteBuffer(IntelByteBuffer buf) {
        buf.WriteUSHORT(subCommandType);
        buf.WriteCHARArray(name);
        buf.WriteCHARArray(number);
        buf.WriteCHARArray(userId);
        buf.WriteCHARArray(password);
        buf.WriteULONG(baud);
        buf.WriteSHORT(comPort);
        if (flag) {
	        buf.WriteLONG(1);
		} else {
			buf.WriteLONG(0);
		}
        return sizeOfPagerPacket();
 	}
 	
 	/**
 	 * Adds 2 for the type, the lengths of the four arrays, and 10 for baud, comPort and flag: 2 +
 	 * 40 + 40 + 9 + 9 + 10 = 110 bytes.
 	 */
 	public int sizeOfPagerPacket() {
 		return 2 
 		      + (1*name.length)
 		      + (1*number.length)
 		      + (1*password.length)
    	      + (1*userId.length)
 		      + 10;
 	}
}
