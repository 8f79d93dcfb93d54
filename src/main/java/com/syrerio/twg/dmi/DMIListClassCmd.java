/*
 * Builds the list-class-names request, which is sent with command code 9 and answered as code 10
 * through DMIListClassRspCmd. Pack writes the version, MaxCount and CompID as one input parameter.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class DMIListClassCmd extends DMICommand {

	static final int VERSION = 1;

	int MaxCount;
	int CompID;

	public DMIListClassCmd(int MaxCount, int CompID) {

		super(9L);
		this.MaxCount = MaxCount;
		this.CompID = CompID;

	}
	
	public DMIListClassCmd(Command cmd) {
		
		super(cmd);
		
		if (Valid) {
	
			byte[] buf = InputParm(1);
			
			IntelByteBuffer Walk = new IntelByteBuffer(buf);
			
			// A received command is only version-checked, and MaxCount and CompID are not read
			// back.
			long Version = Walk.ReadLONG();
			if (Version != VERSION) {
				
				Valid = false;
			}
			else {
	
				Valid = true;
			}
		}
		
	}

	void Pack(int Correlator, String Language) {

		super.Pack(Correlator, Language);

		// Three LONGs give a fixed 12-byte buffer, which must stay in step with the writes below.
		int len = 4; 		// Version
		len = len + 4;		// MaxCount
		len = len + 4;		// CompID

		byte[] buf = new byte[len];
		
		IntelByteBuffer Write = new IntelByteBuffer(buf);
		
		Write.WriteLONG(VERSION);
		Write.WriteLONG(MaxCount);
		Write.WriteLONG(CompID);

		AddInputParm(buf);
		
	}
}
