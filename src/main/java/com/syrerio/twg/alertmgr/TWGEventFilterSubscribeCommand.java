/*
 * Sends a subscribe-filter request to the event server with the caller's command code as one
 * 8-byte input parameter, then decodes the reply. Output parameter 0 holds the filter count, and
 * parameters 1 to count hold the serialized filters. The final parameter's length selects the
 * format: empty means current-format filters; otherwise each is read as an early filter and
 * converted.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGEventFilterSubscribeCommand extends Command {

	public TWGEventFilterSubscribeCommand(long cmdCode)
	{
		super(TWGEventManagerServiceNode.EVENTMGR_SUBSCRIBE_FILTER);
		SetDestinationAddress("TWGEventServer");
		byte [] buf = new byte[8];
		IntelByteBuffer.WriteLong64(buf, cmdCode, 0);
		AttachInputParm(buf);
	}

	public int getNumFilters()
	{
		// Returns 0 when the command failed or produced no output.
		if(ReturnCode() == 0L && NumOutputParms() != 0)
		{
			return IntelByteBuffer.ReadLONG(OutputParm(0), 0);
		}
		else
			return 0;
	}

	public TWGEventFilter[] getFilters()
	{
		// A failed command, or a reply without at least a count and a format marker, yields null
		// rather than an empty array.
		if(ReturnCode() != 0L || NumOutputParms() < 2)
			return null;

		int cnt = IntelByteBuffer.ReadLONG(OutputParm(0), 0);

		TWGEventFilter[] filters = new TWGEventFilter[cnt];

		// an empty last parameter means the filters are in the current format;
		// otherwise they are early filters that have to be converted
		if(OutputParmLength(NumOutputParms()-1) == 0)
		{
			for(int i=0; i<cnt; i++)
			{
				filters[i] = TWGEventFilter.newEventFilter(new IntelByteBuffer(OutputParm(i+1)));
			}
		}
		else
		{
			for(int i=0; i<cnt; i++)
			{
				TWGEarlyEventFilter old = new TWGEarlyEventFilter(new IntelByteBuffer(OutputParm(i+1)));
				filters[i] = new TWGSimpleEventFilter(old);
			}
		}

		return filters;
	}
}
