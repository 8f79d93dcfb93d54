/*
 * Holds the fields of a 28-byte start response record and converts them to and from bytes. The
 * byte-array constructor lets the base class parse the leading 6 bytes, then reads the body fields
 * in a fixed order through an IntelByteBuffer. toByteArray takes the base class's buffer and
 * writes the same fields back in the same order, starting at byte 6. The read and write sequences
 * must therefore be edited together.
 */
package com.syrerio.twg.rcserver;

import com.syrerio.twg.libs.IntelByteBuffer;

class TYP_RESPONSE_START extends TYP_RC_DATABUFR {

	/**
	 * Worked from the body layout: 6 header bytes + 6 single-byte fields + 8 layout bytes + 5 type
	 * bytes + 1 length byte + 2 target-type bytes = 28.
	 */
	static public final int SIZEOF_TYP_RESPONSE_START       = 28;

	public byte  	ResponseType;
	public byte		ResultCode;
	public byte		StartupState;
	public boolean	AccessBits_AllowReboot;
	public boolean	AccessBits_AllowStartFS;
	public boolean	AccessBits_AllowTargetSndFile;
	public boolean	AccessBits_AllowTargetRcvFile;
	public boolean	AccessBits_AllowTargetActive;
	public boolean	AccessBits_AllowControllingActive;
	public boolean	AccessBits_AllowControllingMonitor;
	public boolean	AccessBits_AB_reserved1;
	public byte     AccessBits_AB_reserved2;
	public byte    	Environment_bMouseButtons;
	public byte     Environment_pTgtKeybLayout[];
	public byte     Environment_pTgtKeybType[];
	public byte 	TargetType_bLength;
	public int  	TargetType_usTargetType;

	/**
	 * Builds a record for sending, with datatype 2, response type 20 and five of the eight access
	 * flags granted. The send-file, receive-file and reserved1 flags stay false. Both keyboard
	 * arrays are allocated here, zero-filled, because toByteArray indexes them unconditionally and
	 * would fail on null.
	 */
	public TYP_RESPONSE_START() {
		super();
		rc_buflngth = SIZEOF_TYP_RESPONSE_START;
        rc_datatype = 2;
		ResponseType=20;
		AccessBits_AllowReboot=true;
		AccessBits_AllowStartFS=true;
		AccessBits_AllowTargetActive=true;
		AccessBits_AllowControllingActive=true;
		AccessBits_AllowControllingMonitor=true;
		Environment_pTgtKeybLayout= new byte[8];
		Environment_pTgtKeybType= new byte[5];
	}

	/**
	 * Parses a record that starts at offset in byar. The base constructor runs first and reads the
	 * header, including rc_buflngth, which the keyboard-type check below depends on.
	 */
	public TYP_RESPONSE_START(byte[] byar, int offset) {
		// parse super object
		super(byar, offset);

		// parse this object
		int bp = offset + 6;
		// The body begins 6 bytes past the record start, directly after the base header.
		IntelByteBuffer switch_dvt = new IntelByteBuffer(byar, bp);

		ResponseType = (byte) switch_dvt.ReadUCHAR();

		ResultCode = (byte) switch_dvt.ReadUCHAR();

		StartupState = (byte) switch_dvt.ReadUCHAR();

		// Each bit sets only its flag to true; a clear bit leaves the field at Java's default of
		// false. Example: 0x13 sets AllowReboot (bit 0), AllowStartFS (bit 1) and
		// AllowTargetActive (bit 4).
		int access_bits = switch_dvt.ReadUCHAR();
		if ((access_bits & (1)) > 0) 	AccessBits_AllowReboot = true;
		if ((access_bits & (1<<1)) > 0) AccessBits_AllowStartFS = true;
		if ((access_bits & (1<<2)) > 0) AccessBits_AllowTargetSndFile = true;
		if ((access_bits & (1<<3)) > 0) AccessBits_AllowTargetRcvFile = true;
		if ((access_bits & (1<<4)) > 0) AccessBits_AllowTargetActive = true;
		if ((access_bits & (1<<5)) > 0) AccessBits_AllowControllingActive = true;
		if ((access_bits & (1<<6)) > 0) AccessBits_AllowControllingMonitor = true;
		if ((access_bits & (1<<7)) > 0) AccessBits_AB_reserved1 = true;

		AccessBits_AB_reserved2 = (byte) switch_dvt.ReadUCHAR();

		Environment_bMouseButtons = (byte) switch_dvt.ReadUCHAR();

		Environment_pTgtKeybLayout = new byte[8];
		Environment_pTgtKeybLayout[0] = (byte) switch_dvt.ReadUCHAR();
		Environment_pTgtKeybLayout[1] = (byte) switch_dvt.ReadUCHAR();
		Environment_pTgtKeybLayout[2] = (byte) switch_dvt.ReadUCHAR();
		Environment_pTgtKeybLayout[3] = (byte) switch_dvt.ReadUCHAR();
		Environment_pTgtKeybLayout[4] = (byte) switch_dvt.ReadUCHAR();
		Environment_pTgtKeybLayout[5] = (byte) switch_dvt.ReadUCHAR();
		Environment_pTgtKeybLayout[6] = (byte) switch_dvt.ReadUCHAR();
		Environment_pTgtKeybLayout[7] = (byte) switch_dvt.ReadUCHAR();

		Environment_pTgtKeybType = new byte[5];
		// The five keyboard-type bytes are read only when the record is longer than 23 bytes. A
		// 23-byte record is the full 28 bytes less these 5, so the length byte and target type
		// that follow are read from where the type bytes would otherwise sit. The array then stays
		// all zero.
		if (rc_buflngth > 23) {
			Environment_pTgtKeybType[0] = (byte) switch_dvt.ReadUCHAR();
			Environment_pTgtKeybType[1] = (byte) switch_dvt.ReadUCHAR();
			Environment_pTgtKeybType[2] = (byte) switch_dvt.ReadUCHAR();
			Environment_pTgtKeybType[3] = (byte) switch_dvt.ReadUCHAR();
			Environment_pTgtKeybType[4] = (byte) switch_dvt.ReadUCHAR();
		}

		TargetType_bLength = (byte) switch_dvt.ReadUCHAR();

		TargetType_usTargetType = switch_dvt.ReadUSHORT();
	}

	/**
	 * Always reports the full 28 bytes, even for a parsed record whose rc_buflngth is 23 or less.
	 */
	public int size() {
		return SIZEOF_TYP_RESPONSE_START;
	}

	/**
	 * Serializes into the array returned by the base class and writes the same layout as the
	 * parser. All five keyboard-type bytes are always written, so the output has the long form.
	 */
	public byte[] toByteArray() {
		// dump out the super object
		byte[] byar = super.toByteArray();

		// dump out this object
		int bp = 6;
		IntelByteBuffer switch_dvt = new IntelByteBuffer(byar, bp);

		// The cast binds to the field before the mask, so the result is an int from 0 to 255. A
		// byte of -1 is written as 255.
		switch_dvt.WriteUCHAR( (short)  ResponseType & 0xff );

		switch_dvt.WriteUCHAR( (short)  ResultCode & 0xff );

		switch_dvt.WriteUCHAR( (short)  StartupState & 0xff );

		// The bit values 1 through 128 match the shifts 0 through 7 used when parsing, so a parse
		// followed by a write keeps the flags.
		int access_bits = 0;
		if (AccessBits_AllowReboot == true) { access_bits |= 1; }
		if (AccessBits_AllowStartFS == true) { access_bits |= 2; }
		if (AccessBits_AllowTargetSndFile == true) { access_bits |= 4; }
		if (AccessBits_AllowTargetRcvFile == true) { access_bits |= 8; }
		if (AccessBits_AllowTargetActive == true) { access_bits |= 16; }
		if (AccessBits_AllowControllingActive == true) { access_bits |= 32; }
		if (AccessBits_AllowControllingMonitor == true) { access_bits |= 64; }
		if (AccessBits_AB_reserved1 == true) { access_bits |= 128; }
		switch_dvt.WriteUCHAR( access_bits );

		switch_dvt.WriteUCHAR( (short)  AccessBits_AB_reserved2 & 0xff );

		switch_dvt.WriteUCHAR( (short)  Environment_bMouseButtons & 0xff );

		switch_dvt.WriteUCHAR( (short)  Environment_pTgtKeybLayout[0] & 0xff );
		switch_dvt.WriteUCHAR( (short)  Environment_pTgtKeybLayout[1] & 0xff );
		switch_dvt.WriteUCHAR( (short)  Environment_pTgtKeybLayout[2] & 0xff );
		switch_dvt.WriteUCHAR( (short)  Environment_pTgtKeybLayout[3] & 0xff );
		switch_dvt.WriteUCHAR( (short)  Environment_pTgtKeybLayout[4] & 0xff );
		switch_dvt.WriteUCHAR( (short)  Environment_pTgtKeybLayout[5] & 0xff );
		switch_dvt.WriteUCHAR( (short)  Environment_pTgtKeybLayout[6] & 0xff );
		switch_dvt.WriteUCHAR( (short)  Environment_pTgtKeybLayout[7] & 0xff );

		switch_dvt.WriteUCHAR( (short)  Environment_pTgtKeybType[0] & 0xff );
		switch_dvt.WriteUCHAR( (short)  Environment_pTgtKeybType[1] & 0xff );
		switch_dvt.WriteUCHAR( (short)  Environment_pTgtKeybType[2] & 0xff );
		switch_dvt.WriteUCHAR( (short)  Environment_pTgtKeybType[3] & 0xff );
		switch_dvt.WriteUCHAR( (short)  Environment_pTgtKeybType[4] & 0xff );

		switch_dvt.WriteUCHAR( (short)  TargetType_bLength & 0xff );

		switch_dvt.WriteUSHORT( TargetType_usTargetType );

		// Returns the base class's array filled in place, not a copy.
		return byar;
	}

}
