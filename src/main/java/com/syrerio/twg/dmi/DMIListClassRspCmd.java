/*
 * Decodes a list-class-names response. After the version check on parameter 1, each later
 * parameter is read as a LONG followed by a UTF-8 string and becomes one DMIClassInfo, so 4
 * parameters give a 2-entry List.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class DMIListClassRspCmd extends DMICommand {

	static final int VERSION = 1;

	DMIClassInfo[] List = null;
	
	public DMIListClassRspCmd(Command cmd) {

		super(cmd);

		if (Valid) {

			byte[] buf = InputParm(1);
			
			IntelByteBuffer Walk = new IntelByteBuffer(buf);

			long Version = Walk.ReadLONG();
			
			// On a version mismatch List stays null, so GetList returns null.
			if (Version != VERSION) {
				
				Valid = false;
			}
			else {

				Valid = true;

				int Count = NumInputParms();

				List = new DMIClassInfo[Count - 2];

				int x = 2;

				while (x != Count) {
					
					buf = InputParm(x);
					
					Walk = new IntelByteBuffer(buf);

					List[x - 2] = new DMIClassInfo(Walk.ReadLONG(),
												   Walk.ReadUTF8());
					x++;

				}
			}
		}
		
	}

	public DMIClassInfo[] GetList() {
		
		return List;
		
	}

}
