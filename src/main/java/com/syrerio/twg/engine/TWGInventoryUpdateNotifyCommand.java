/*
 * Builds a command addressed to TWGServer whose first input parameter is the encoded set of
 * changed managed object IDs, followed by one parameter per table class name when names are given.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Command sent to the server to report that the inventory of the given managed objects changed
 */
public class TWGInventoryUpdateNotifyCommand extends Command
{
	public TWGInventoryUpdateNotifyCommand(IntValueSet mo_ids)
	{
		// A null table list means only the ID parameter is attached.
		this(mo_ids, null);
	}

	public TWGInventoryUpdateNotifyCommand(IntValueSet mo_ids, String[] table_classnames)
	{
		super(8204L);

		byte[] buf;
		int i;

		SetDestinationAddress("TWGServer");
		
		buf = new byte[IntelByteBuffer.GetIntValueSetLength(mo_ids)];
		IntelByteBuffer.WriteIntValueSet(buf, mo_ids, 0);
		AttachInputParm(buf);

		if( table_classnames != null)
		{
			// An empty array attaches one zero-length parameter, whereas null attaches none.
			if( table_classnames.length == 0)
				AttachInputParm(new byte[0]);
			else
			{
				for(i=0; i<table_classnames.length; i++)
				{
					// Each name gets its own exactly sized buffer, written from offset 0.
					byte[] table_bytes = new byte[IntelByteBuffer.GetCompUnicodeLength(table_classnames[i])];
					IntelByteBuffer.WriteCompUnicode(table_bytes, table_classnames[i], 0);
					AttachInputParm(table_bytes);
				}
			}
		}
	}
}
