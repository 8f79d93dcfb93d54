/*
 * Holds sixteen keyboard shift, lock and modifier flags and packs them into a 2-byte array, one
 * bit per flag. The first eight fields fill byte 0 and the last eight fill byte 1, each from bit
 * 0x01 upward in declaration order.
 */
package com.syrerio.twg.rcserver;

public class RC_SNDSHIFTSTATE
  
    {
public boolean rc_sndrightshiftdown;
public boolean rc_sndleftshiftdown;
public boolean rc_sndeitherctldown;
public boolean rc_sndeitheraltdown;
public boolean rc_sndscrolllockon;
public boolean rc_sndnumlockon;
public boolean rc_sndcapslockon;
public boolean rc_sndinserton;
public boolean rc_sndleftctldown;
public boolean rc_sndleftaltdown;
public boolean rc_sndrightctldown;
public boolean rc_sndrightaltdown;
public boolean rc_sndscrolllockdown;
public boolean rc_sndnumlockdown;
public boolean rc_sndcapslockdown;
public boolean rc_sndsysreqdown;
  
  /**
   * Resets every flag to false, so the next toByteArray returns two zero bytes.
   */
  public void  clearBits() {
	  	rc_sndrightshiftdown  = false;
	    rc_sndleftshiftdown = false;
	    rc_sndeitherctldown = false;
	    rc_sndeitheraltdown = false;
	    rc_sndscrolllockon = false;
	    rc_sndnumlockon = false;
	    rc_sndcapslockon = false;
	    rc_sndinserton = false;
	    rc_sndleftctldown = false;
	    rc_sndleftaltdown = false;
	    rc_sndrightctldown = false;
	    rc_sndrightaltdown = false;
	    rc_sndscrolllockdown = false;
	    rc_sndnumlockdown = false;
	    rc_sndcapslockdown = false;
	    rc_sndsysreqdown = false;

  	  }
  
  /**
   * The compound |= narrows back to byte, so a set 0x80 bit makes the byte negative: with only
   * rc_sndinserton set, byte 0 is -128. With right shift and caps lock on, byte 0 is 0x01 | 0x40 =
   * 0x41, and with left ctl down, byte 1 is 0x01.
   */
  public byte[] toByteArray() {
	 byte[] byteArray = new byte [2];
	 byteArray[0] = 0;
	 if(rc_sndrightshiftdown)        byteArray[0] |= 0x01;
	 if(rc_sndleftshiftdown)         byteArray[0] |= 0x02;
	 if(rc_sndeitherctldown)         byteArray[0] |= 0x04;
	 if(rc_sndeitheraltdown)         byteArray[0] |= 0x08;
	 if(rc_sndscrolllockon)          byteArray[0] |= 0x10;
	 if(rc_sndnumlockon)             byteArray[0] |= 0x20;
	 if(rc_sndcapslockon)            byteArray[0] |= 0x40;
	 if(rc_sndinserton)              byteArray[0] |= 0x80;
	 byteArray[1] = 0;
	 if(rc_sndleftctldown)           byteArray[1] |= 0x01;
	 if(rc_sndleftaltdown)           byteArray[1] |= 0x02;
	 if(rc_sndrightctldown)          byteArray[1] |= 0x04;
	 if(rc_sndrightaltdown)          byteArray[1] |= 0x08;
	 if(rc_sndscrolllockdown)        byteArray[1] |= 0x10;
	 if(rc_sndnumlockdown)           byteArray[1] |= 0x20;
	 if(rc_sndcapslockdown)          byteArray[1] |= 0x40;
	 if(rc_sndsysreqdown)            byteArray[1] |= 0x80;
	 return byteArray;
  }
}
