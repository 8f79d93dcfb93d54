/*
 * Builds the list-components-by-class request, which is sent with command code 11. The constructor
 * stores the query, including a class name and an optional key list of attribute values. Pack
 * first measures these values, then writes them into one input parameter. The Command constructor
 * only checks the version of a received command.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class DMIListCompByClassCmd extends DMICommand {

	static final int VERSION = 1;

	boolean Next;
	int MaxCount;
	boolean GetPragma;
	boolean GetDescription;
	int CompID;
	String Class = null;
	DMIAttributeValue KeyList[] = null;

	public DMIListCompByClassCmd(boolean Next, int MaxCount,
			                     boolean GetPragma, boolean GetDescription,
			                     int CompID, String Class,
			                     DMIAttributeValue[] KeyList) {

		super(11L);

		this.Next = Next;
		this.MaxCount = MaxCount;
		this.GetPragma = GetPragma;
		this.GetDescription = GetDescription;
		this.CompID = CompID;
		this.Class = Class;
		this.KeyList = KeyList;

	}

	public DMIListCompByClassCmd(Command cmd) {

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
			}
		}
		
	}

	void Pack(int Correlator, String Language) {

		super.Pack(Correlator, Language);

		int len = 4; // Version
		
		len  = len + 1 + 1 + 1;  // Booleans
		
		len = len + 4;	// MaxCount
		len = len + 4;	// CompID
		// The class name's length comes from GetUTF8Length so it matches the bytes WriteUTF8 emits
		// below.
		len = len + IntelByteBuffer.GetUTF8Length(Class);   // Class
		len = len + 4;	// KeyList count
		
		int Count = 0;			// KeyListCount
		
		// A null key list is sent as a count of 0 with no entries.
		if (KeyList != null) {
			
			Count = KeyList.length;
			
		}
		
		// Each key adds its own Length(), which must equal the bytes its Encode writes, or the
		// buffer is over- or under-filled. With no keys and a class name of L encoded bytes, the
		// buffer is 19 + L bytes.
		for (int y = 0; y != Count; y++) {
			
			len = len + KeyList[y].Length();
			
		}

		byte[] buf = new byte[len];
	
		IntelByteBuffer Write = new IntelByteBuffer(buf);
	
		Write.WriteLONG(VERSION);
	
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
		Write.WriteLONG(MaxCount);
		Write.WriteLONG(CompID);
		Write.WriteUTF8(Class);
		// The key count is written ahead of the encoded keys, matching the order of the length
		// tally above.
		Write.WriteLONG(Count);

		for (int x = 0; x != Count; x++) {
			
			KeyList[x].Encode(Write);
			
		}
		
		AddInputParm(buf);

	}
}
