/*
 * Builds the list-attributes request, which is sent with command code 7 and whose answer
 * DMIInterface.CallBack decodes as code 8 through DMIListAttrRspCmd. The first constructor stores
 * the query fields, and Pack serialises them into one input parameter. The Command constructor
 * only checks the version of a received command.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class DMIListAttrCmd extends DMICommand {

	static final int VERSION = 1;

	boolean Next;
	int MaxCount;
	boolean GetPragma;
	boolean GetDescription;
	int CompID;
	int GroupID;
	int AttrID;

	public DMIListAttrCmd(boolean Next, int MaxCount, boolean GetPragma,
			              boolean GetDescription, int CompID, int GroupID,
			              int AttrID) {

		super(7L);

		this.Next = Next;
		this.MaxCount = MaxCount;
		this.GetPragma = GetPragma;
		this.GetDescription = GetDescription;
		this.CompID = CompID;
		this.GroupID = GroupID;
		this.AttrID = AttrID;

	}

	public DMIListAttrCmd(Command cmd) {

		super(cmd);
		
		if (Valid) {
	
			byte[] buf = InputParm(1);
			
			IntelByteBuffer Walk = new IntelByteBuffer(buf);
			
			// Only the version is read back, so the query fields keep their default values.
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

		// The buffer is sized exactly: 4 + 3 + 4 × 4 = 23 bytes. A field added to the writes below
		// must be counted here too, written in the same order.
		int len = 4;  // Version
		len  = len + 1 + 1 + 1;  // Booleans
		len = len + 4;	// MaxCount
		len = len + 4;	// CompID
		len = len + 4;	// GroupID
		len = len + 4;	// AttribID

		byte[] buf = new byte[len];
		
		IntelByteBuffer Write = new IntelByteBuffer(buf);
		
		Write.WriteLONG(VERSION);

		// Each flag takes one byte, 1 for true and 0 for false.
		if (Next) {
			Write.WriteCHAR((byte)1);
		}
		else {
			Write.WriteCHAR((byte)0);
		}
		
		if (GetPragma) {
			Write.WriteCHAR((byte)1);
		}
		else {
			Write.WriteCHAR((byte)0);
		}
		
		if (GetDescription) {
			Write.WriteCHAR((byte)1);
		}
		else {
			Write.WriteCHAR((byte)0);
		}
		
		// The four LONGs follow the three flag bytes, in the order the size was tallied.
		Write.WriteLONG(MaxCount);
		Write.WriteLONG(CompID);
		Write.WriteLONG(GroupID);
		Write.WriteLONG(AttrID);
		
		AddInputParm(buf);

	}
}
