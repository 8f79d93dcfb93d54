/*
 * Decodes a multi-row get response from a received Command. After a version check on parameter 1,
 * each following pair of input parameters, a key buffer and an attribute buffer, becomes one
 * DMI_MultiRow. GetValue hands the resulting array to the caller.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class DMIGetMultiAttrRspCmd extends DMICommand {

	static final int VERSION = 1;

	DMI_MultiRow[] Value = null;

	public DMIGetMultiAttrRspCmd(Command cmd, DMI_MultiRow[] Rows) {
		
		super(cmd);
		
		if (Valid) {

			byte[] buf = InputParm(1);
			IntelByteBuffer Walk = new IntelByteBuffer(buf);
		
			long Version = Walk.ReadLONG();																	// Version
	
			// A version other than VERSION leaves Value null, so GetValue returns null.
			if (Version != VERSION) {
				
				Valid = false;
			}
			else {

				Valid = true;
				
				// Parameters 0 and 1 are skipped. With 6 parameters Count is 2, so pairs (2,3) and
				// (4,5) are read, and an odd trailing parameter is dropped by the integer
				// division.
				int Count = (NumInputParms() - 2) / 2;
		
				Value = new DMI_MultiRow[Count];
				// Calculate the positions
				
				int KeyRead = 2;
				int AttrRead = 3;
				
				for (int x = 0; x != Count; x++) {
					
					
					byte[] KeyListbuf = InputParm(KeyRead);
					IntelByteBuffer KeyWalk = new IntelByteBuffer(KeyListbuf);	
					
					byte[] Attrbuf = InputParm(AttrRead);
					IntelByteBuffer AttrWalk = new IntelByteBuffer(Attrbuf);	
					
					Value[x] = new DMI_MultiRow(KeyWalk, AttrWalk);

					// Both indices step by 2 so the key and attribute buffers stay paired.
					KeyRead += 2;
					AttrRead += 2;

					
				}
								
			}
			
		}

	}
	
	public DMI_MultiRow[] GetValue() {
		
		return Value;
		
	}

}
