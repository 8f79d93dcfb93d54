/*
 * Fetches a table from the event server that maps integer keys to Boolean flags. It is built from
 * a count in output parm 0 and key/value pairs in output parm 1.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGGetSupportDataCommand extends Command
{
	public TWGGetSupportDataCommand()
	{
		super(TWGEventManagerServiceNode.EVENTMGR_GET_SUPPORT_DATA);

		this.SetDestinationAddress("TWGEventServer");
	}

	public IntKeyTable getSupportData()
	{
		// Exactly two output parms are required; any other number returns null.
		if(this.ReturnCode() != 0 || this.NumOutputParms() != 2)
			return null;

		IntelByteBuffer opb = new IntelByteBuffer(this.OutputParm(0));

		int cnt = opb.ReadLONG();

		IntKeyTable supportTable = new IntKeyTable();

		opb = new IntelByteBuffer(this.OutputParm(1));
		
		for(int i = 0; i < cnt; i++)
		{
			int key = opb.ReadLONG();
			// Each entry is two 4-byte values: for example, key 5 followed by 0 stores FALSE, and
			// any nonzero second value stores TRUE.
			if(opb.ReadLONG() == 0)
			{
				
				supportTable.InsertObject(key, Boolean.FALSE);
			}
			else
			{
				supportTable.InsertObject(key, Boolean.TRUE);
			}
		}

		return supportTable;
	}
}
