/*
 * Builds a request to the event server for partial logged-action entries, using a locale plus
 * either a max count, a time interval and serial numbers, or serial numbers alone. After the
 * command runs, getNumActions and getActions both read the entry count from output parm 0.
 * getActions then builds one TWGPartialActionLogEntry from each later output parm.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.Vect;

import java.util.Locale;

/**
 * This command retrieves basic fields from the log of actions for the given time interval
 */

public class TWGGetPartialLoggedActionsCommand extends Command
{
	/**
	 * Attaches four input parms in this order: locale, max as a 4-byte value, timeInterval as a
	 * 4-byte value, then the serial numbers packed at 8 bytes each.
	 */
	public TWGGetPartialLoggedActionsCommand(Locale locale, int max, int timeInterval, long[] serialnums)
	{
		super(TWGEventManagerServiceNode.EVENTMGR_GET_PARTIAL_LOGGED_ACTIONS);

		this.SetDestinationAddress("TWGEventServer");

		// timeout of 3 minutes

		this.SetTimeOut(180000);

	 	this.AttachInputParm(TWGLocale.toByteBuffer(locale));

		byte[] ba = new byte[4];
		
		IntelByteBuffer.WriteLONG(ba, max, 0);
		this.AttachInputParm(ba);

		ba = new byte[4];
    
		IntelByteBuffer.WriteLONG(ba, timeInterval, 0);

		this.AttachInputParm(ba);
		
		if(serialnums == null)
		{
			// A null array still sends a zero-length parm, so this constructor always attaches
			// four parms.
			ba = new byte[0];
		}
		else
		{
			ba = new byte[8 * serialnums.length];
			
			IntelByteBuffer.WriteLong64Array(ba, serialnums, 0);
		}

		this.AttachInputParm(ba);
	}	
	
	/**
	 * Attaches only two parms, the locale and the packed serial numbers. serialnums must be
	 * non-null because its length sizes the buffer.
	 */
	public TWGGetPartialLoggedActionsCommand(Locale locale, long[] serialnums)
	{
		super(TWGEventManagerServiceNode.EVENTMGR_GET_PARTIAL_LOGGED_ACTIONS);

		this.SetDestinationAddress("TWGEventServer");

		// timeout of 3 minutes

		this.SetTimeOut(180000);

	 	this.AttachInputParm(TWGLocale.toByteBuffer(locale));

		byte[] ba = new byte[8 * serialnums.length];
			
		IntelByteBuffer.WriteLong64Array(ba, serialnums, 0);

		this.AttachInputParm(ba);
	}	

	/**
	 * Return the number of logged actions returned
	 */
	public int getNumActions()
	{
		if(this.ReturnCode() != 0 || this.NumOutputParms() == 0)
			return 0;
		
		IntelByteBuffer buff = new IntelByteBuffer(this.OutputParm(0));

		return buff.ReadLONG();
	}
	
	/**
	 * Returns the TWGPartialActionLogEntries in this Vector
	 */
	public Vect getActions()
	{
		if(this.ReturnCode() != 0 || this.NumOutputParms() < 2)
		{			
			return null;
		}

		IntelByteBuffer buff = new IntelByteBuffer(this.OutputParm(0));

		int cnt = buff.ReadLONG();

		Vect actions = new Vect(cnt);

		// Counts down from parm cnt to parm 1, so the Vect holds entries in reverse parm order;
		// with cnt 3 it adds parms 3, 2, 1.
		for(int i=cnt; i>0; i--)
		{
			buff = new IntelByteBuffer(this.OutputParm(i));

			actions.addElement(new TWGPartialActionLogEntry(buff));
		}

		return actions;
	}
}
