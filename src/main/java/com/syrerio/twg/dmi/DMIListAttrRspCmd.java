package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class DMIListAttrRspCmd extends DMICommand {

	static final int VERSION = 1;

	DMIAttribute[] List = null;

	public DMIListAttrRspCmd(Command cmd) {

		super(cmd);

		if (Valid) {

			byte[] buf = InputParm(1);
			
			IntelByteBuffer Walk = new IntelByteBuffer(buf);

			long Version = Walk.ReadLONG();
			
			if (Version != VERSION) {
				
				Valid = false;
			}
			else {

				Valid = true;

				int Count = NumInputParms();

				// Parameter x fills slot x − 2, so 5 parameters give 3 attributes.
				List = new DMIAttribute[Count - 2];

				int x = 2;

				while (x != Count) {
					
					buf = InputParm(x);
					Walk = new IntelByteBuffer(buf);

					// Fields are read in the order the sender wrote them, and each read advances
					// Walk.
					int AttribID = Walk.ReadLONG();
					String Name = Walk.ReadUTF8();
					String Pragma = Walk.ReadUTF8();
					String Description = Walk.ReadUTF8();
					byte Storage = Walk.ReadCHAR();
					byte Access = Walk.ReadCHAR();
					byte Type = Walk.ReadCHAR();
					int MaxSize = Walk.ReadLONG();
					int EnumListSize = Walk.ReadLONG();

					// Each enum entry holds at least a LONG value
					if (EnumListSize < 0 || EnumListSize > buf.length / 4) {

						// A negative or oversized count, such as 11 entries in a 40-byte buffer,
						// discards every attribute read so far and marks the response invalid.
						Valid = false;
						List = null;
						break;
					}

					DMIEnumValues[] EnumList = new DMIEnumValues[EnumListSize];

					for (int y = 0; y != EnumListSize; y++) {
					
						EnumList[y] = new DMIEnumValues(Walk.ReadLONG(),
														Walk.ReadUTF8());
					}

					List[x - 2] = new DMIAttribute(AttribID, Name, Pragma,
												   Description, Storage,
												   Access, Type, MaxSize,
												   EnumList);
					x++;
				}
			}
		}
		
	}

	public DMIAttribute[] GetList() {
		
		return List;
		
	}

}
