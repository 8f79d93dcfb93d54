/*
 * Builds a modify-action command for the event server, sent as two input parameters. The first
 * parameter is the 64-bit key. The second holds a column id, a type tag and the new value.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGModifyActionCommand extends Command
{
	public TWGModifyActionCommand(long Key, int column, boolean newvalue)
	{
		super (TWGEventManagerServiceNode.EVENTMGR_MODIFY_ACTION);
		SetDestinationAddress("TWGEventServer");
		// The key alone fills this 8-byte buffer, written at offset 0.
		byte [] indata = new byte[8];
		IntelByteBuffer.WriteLong64(indata, Key, 0);
		AttachInputParm(indata);
		
		// column id, value type tag (1), then the boolean value as 0/1
		indata = new byte[12];
		// The 12 bytes hold three 4-byte values at offsets 0, 4 and 8, so the boolean starts at
		// offset 8.
		IntelByteBuffer.WriteLONG(indata, column, 0);
		IntelByteBuffer.WriteLONG(indata, 1, 4);
		
		if ( newvalue == true )
			IntelByteBuffer.WriteLONG(indata, 1, 8);
		else
			IntelByteBuffer.WriteLONG(indata, 0, 8);
		AttachInputParm(indata);
    }
	
	/**
	 * Being private, this string variant can only be built from inside this class.
	 */
	private TWGModifyActionCommand(long Key, int column, String newvalue)
	{
		super (TWGEventManagerServiceNode.EVENTMGR_MODIFY_ACTION);
		SetDestinationAddress("TWGEventServer");
		
		byte [] indata = new byte[8];
		IntelByteBuffer.WriteLong64(indata, Key, 0);
		AttachInputParm(indata);
		// column id, value type tag (2), then the string value
		int size = 8 + IntelByteBuffer.GetCompUnicodeLength(newvalue);
		// The first 8 bytes hold column and tag, so the string is sized and written from offset 8.
		indata = new byte[size];
		IntelByteBuffer.WriteLONG(indata, column, 0);
		IntelByteBuffer.WriteLONG(indata, 2, 4);
		IntelByteBuffer.WriteCompUnicode(indata, newvalue, 8);
		AttachInputParm(indata);

	}
}
