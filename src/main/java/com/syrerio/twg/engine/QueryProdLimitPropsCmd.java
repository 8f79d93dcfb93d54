/*
 * Builds a server command that sends one rule prefix and reads back key/value properties, one per
 * output parameter. Each output parameter holds two consecutive compressed-Unicode strings, the
 * key first and the value right after it.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class QueryProdLimitPropsCmd extends Command
{

	public QueryProdLimitPropsCmd(String rulePrefix)
	{
		super(8229L);
		byte parm[] = new byte[IntelByteBuffer.GetCompUnicodeLength(rulePrefix)];
		IntelByteBuffer.WriteCompUnicode(parm, rulePrefix, 0);
		AttachInputParm(parm);
		SetDestinationAddress("TWGServer");
	}

	public int getNumPropertiesReturned()
	{
		return NumOutputParms();
	}

	public String getPropertyKey(int index)
	{
		byte parm[] = OutputParm(index);
		if (parm != null)
			return IntelByteBuffer.ReadCompUnicode(parm, 0);
		else
			return null;
	}

	public String getPropertyValue(int index)
	{
		byte parm[] = OutputParm(index);
		if (parm != null)
		{
			// The key must be skipped to find the offset where the value string starts.
			int off = IntelByteBuffer.SkipCompUnicode(parm, 0);
			return IntelByteBuffer.ReadCompUnicode(parm, off);
		} else
		{
			return null;
		}
	}
}
