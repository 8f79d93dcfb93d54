/*
 * Builds command 8205 for TWGServer, asking for the members of one filter given either by OID or
 * by name. Once the command has run, getMemberManagedObjectIDs reads the answer from the first
 * output parm.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

public class ResolveFilterMembersCommand extends Command
{

	public ResolveFilterMembersCommand(long filterOID)
	{
		super(8205L);
		SetDestinationAddress("TWGServer");
		byte parm[] = new byte[8];
		IntelByteBuffer.WriteLong64(parm, filterOID, 0);
		AttachInputParm(parm);
	}

	public ResolveFilterMembersCommand(String filterName)
	{
		super(8205L);
		SetDestinationAddress("TWGServer");
		byte parm[] = new byte[8 + IntelByteBuffer.GetCompUnicodeLength(filterName)];
		int off = 0;
		// A zero OID fills the leading 8-byte slot, and the name follows it in compressed Unicode.
		off = IntelByteBuffer.WriteLong64(parm, 0L, off);
		off = IntelByteBuffer.WriteCompUnicode(parm, filterName, off);
		AttachInputParm(parm);
	}

	/**
	 * Returns null when the server sends back an empty first output parm.
	 * The server writes the members as an IntValueSet.
	 */
	public LongValueSet getMemberManagedObjectIDs()
	{
		if (OutputParmLength(0) > 0)
			return new LongValueSet(IntelByteBuffer.ReadIntValueSet(OutputParm(0), 0));
		else
			return null;
	}
}
