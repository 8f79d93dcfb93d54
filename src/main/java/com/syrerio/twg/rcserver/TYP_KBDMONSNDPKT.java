/*
 * Keeps a nine-byte keyboard packet copied from a caller's buffer; setShiftState overwrites bytes
 * 5–6 and, when either Ctrl is down, remaps key byte 2.
 */
package com.syrerio.twg.rcserver;

public class TYP_KBDMONSNDPKT {
	
	public byte[] byteArray;
	
	public TYP_KBDMONSNDPKT(byte[] buffer){
		byteArray = new byte[9];
		System.arraycopy(buffer,0,byteArray,0,9);	
	}
	
	public void setShiftState(RC_SNDSHIFTSTATE shiftState){
		byte[] shiftBytes = shiftState.toByteArray();
		System.arraycopy(shiftBytes,0,byteArray,5,2);
		if (shiftState.rc_sndeitherctldown){	//either CTRL is down
			//remap the key code
			if (byteArray[2]==77) byteArray[2] = 116;
			if (byteArray[2]==75) byteArray[2] = 115;
		}
	}
	
	
	public byte[] toByteArray(){
		// Returns the internal array itself, so later setShiftState calls change bytes a caller
		// already holds.
		return byteArray;
	}

}
