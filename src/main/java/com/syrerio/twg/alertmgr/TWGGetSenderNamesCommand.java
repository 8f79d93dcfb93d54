/*
 * Asks the event server for sender names. The reply is read as a count in output parm 0 and, when
 * that count is nonzero, that many names packed in output parm 1.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGGetSenderNamesCommand extends Command
{
	public TWGGetSenderNamesCommand()
	{
		super(TWGEventManagerServiceNode.EVENTMGR_GET_SENDER_NAMES);

		this.SetDestinationAddress("TWGEventServer");
	}	
	
	/**
	 * Return the number of sender names returned by the server
	 */
	public int getNumNames()
	{
		if(this.ReturnCode() != 0 || this.NumOutputParms() == 0)
		{
			return 0;
		}
		IntelByteBuffer buff = new IntelByteBuffer(this.OutputParm(0));

		return buff.ReadLONG();
	}
	
	/**
	 * Returns the array of String names
	 */
	public String[] getNames()
	{
		// Both parms are required here, so with only one parm this returns null even though
		// getNumNames can still report a count.
		if(this.ReturnCode() != 0 || this.NumOutputParms() < 2)
		{			
			return null;
		}

		IntelByteBuffer buff = new IntelByteBuffer(this.OutputParm(0));

		int cnt = buff.ReadLONG();

		String[] names = null;

		// A count of zero returns null rather than an empty array, the same result as a failed
		// call.
		if(cnt != 0)
		{
			names = new String[cnt];

			buff = new IntelByteBuffer(this.OutputParm(1));

			for(int i = 0; i < cnt; i++)
			{
				names[i] = buff.ReadCompUnicode();
			}
		}

		return names;
	}
}
