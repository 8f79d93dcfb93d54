package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

/**
 *  Command sent to the TWG server to start a full discovery.
 */
public class TWGStartFullDiscoverCommand
	extends Command
{
	/**
	 * Constructs a new TWGStartFullDiscoverCommand to be sent to a TWG Server.
	 */
	public TWGStartFullDiscoverCommand()
	{
		super(8203L);
		this.SetDestinationAddress("TWGServer");
	}
	
	/**
	 *  Constructs a new TWGStartFullDiscoverCommand to be sent to a TWG Server, with the
	 *  given set of MOF OIDs attached as input parameter.
	 */
	public TWGStartFullDiscoverCommand(LongValueSet mof_oids)
	{
		super(8203L);
		this.SetDestinationAddress("TWGServer");
		
		byte[] buf = new byte[IntelByteBuffer.GetLongValueSetLength(mof_oids)];
		IntelByteBuffer.WriteLongValueSet(buf, mof_oids, 0);
		
		this.AttachInputParm(buf);
	}
}
