/*
 * Asks the event server for its displayed time zone and returns the id read as a zero-terminated
 * ASCII string from output parm 0, or null on a nonzero return code or no output.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Get the server's displayed TimeZone
 */

public class TWGGetServerTimeZoneCommand extends Command
{
	/**
	 * Create TWGGetServerTimeZoneCommand
	 */

	public TWGGetServerTimeZoneCommand()
	{
		super(TWGEventManagerServiceNode.EVENTMGR_GET_SERVER_TIME_ZONE);

		this.SetDestinationAddress("TWGEventServer");
	}
	
	public String getTimeZoneId()
	{
		if( this.ReturnCode() != 0 || this.NumOutputParms() == 0)
			return null;

		 return IntelByteBuffer.ReadASCIIZ(this.OutputParm(0), 0);
	}
}
