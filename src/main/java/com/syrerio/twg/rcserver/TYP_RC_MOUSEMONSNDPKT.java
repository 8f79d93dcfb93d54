/*
 * Builds a nine-byte mouse packet from public fields: bytes 0–2 are fixed at 0xff, 0, 0, byte 3
 * holds event bits, byte 4 is zero, and bytes 5–8 carry either a four-byte wheel delta or two
 * two-byte positions.
 */
package com.syrerio.twg.rcserver;

public class TYP_RC_MOUSEMONSNDPKT{

	public int rc_sndhorizontalpos;
	public int rc_sndverticalpos;
	public int rc_sndwheeldelta;

	public boolean RC_SNDMOUSEEVENTMASK_rc_sndbutton1eventwithmotion;
	public boolean RC_SNDMOUSEEVENTMASK_rc_sndbutton2eventwithmotion;
	public boolean RC_SNDMOUSEEVENTMASK_rc_sndbutton3eventwithmotion;
	public boolean RC_SNDMOUSEEVENTMASK_rc_sndmotionevent;
	public boolean RC_SNDMOUSEEVENTMASK_rc_sndbutton1eventnomotion;
	public boolean RC_SNDMOUSEEVENTMASK_rc_sndbutton2eventnomotion;
	public boolean RC_SNDMOUSEEVENTMASK_rc_sndbutton3eventnomotion;
	public boolean RC_SNDMOUSEEVENTMASK_rc_sndwheelmotion;

	


	public byte[] toByteArray(){ //mouse event structure
		byte[] byteArray = new byte[9];

		byteArray[0] = (byte)0xff;
		byteArray[1] = (byte)0x00;
		byteArray[2] = (byte)0x00;
		// The wheel flag overrides the others: byte 3 becomes only 0x80 and both positions are
		// left out.
		if (RC_SNDMOUSEEVENTMASK_rc_sndwheelmotion){
			byteArray[3] = (byte)0x80; //wheel event
			byteArray[4] = (byte)0x00;
			// Low byte first; a delta of -120 (0xFFFFFF88) becomes 88 ff ff ff.
			byteArray[5] = (byte)(rc_sndwheeldelta & 0xff);
			byteArray[6] = (byte)((rc_sndwheeldelta>>8) & 0xff);
			byteArray[7] = (byte)((rc_sndwheeldelta>>16) & 0xff);
			byteArray[8] = (byte)((rc_sndwheeldelta>>24) & 0xff);	

		}else{
			byteArray[3] = (byte)0x00;
			// Each flag sets its own bit from 0x01 to 0x40, so flags combine; motion plus button 1
			// with motion gives 0x03.
			if (RC_SNDMOUSEEVENTMASK_rc_sndmotionevent) byteArray[3] |= 0x01;
			if (RC_SNDMOUSEEVENTMASK_rc_sndbutton1eventwithmotion) byteArray[3] |= 0x02;
			if (RC_SNDMOUSEEVENTMASK_rc_sndbutton1eventnomotion) byteArray[3] |= 0x04;
			if (RC_SNDMOUSEEVENTMASK_rc_sndbutton2eventwithmotion) byteArray[3] |= 0x08;
			if (RC_SNDMOUSEEVENTMASK_rc_sndbutton2eventnomotion) byteArray[3] |= 0x10;
			if (RC_SNDMOUSEEVENTMASK_rc_sndbutton3eventwithmotion) byteArray[3] |= 0x20;
			if (RC_SNDMOUSEEVENTMASK_rc_sndbutton3eventnomotion) byteArray[3] |= 0x40;
			byteArray[4] = (byte)0x00;
			// Each position keeps only its low 16 bits, low byte first; 300 (0x12C) becomes 2c 01.
			byteArray[5] = (byte)(rc_sndhorizontalpos & 0xff);
			byteArray[6] = (byte)((rc_sndhorizontalpos>>8) & 0xff);
			byteArray[7] = (byte)(rc_sndverticalpos & 0xff);
			byteArray[8] = (byte)((rc_sndverticalpos>>8) & 0xff);
		}

		return byteArray;
	}
		

}
