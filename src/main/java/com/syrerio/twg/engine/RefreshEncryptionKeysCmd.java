/*
 * Sends a set of object IDs to TWGServer as command 8259 and reads back one integer result per ID.
 * After the command runs, the first getResultByOID call parses the output parms into a map keyed
 * by ID, and later lookups reuse that map.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.util.HashMap;

public class RefreshEncryptionKeysCmd extends Command
{

	public RefreshEncryptionKeysCmd(LongValueSet targets)
	{
		super(8259L);
		results = null;
		set = targets;
		byte parm[] = new byte[IntelByteBuffer.GetLongValueSetLength(targets)];
		IntelByteBuffer.WriteLongValueSet(parm, targets, 0);
		AttachInputParm(parm);
		SetDestinationAddress("TWGServer");
		// The timeout grows with the number of targets: 3 targets give 15000 + 3 * 5000 = 30000.
		SetTimeOut(BASE_CMD_TIMEOUT + targets.Length() * TIMEOUT_PER_MOID);
	}

	public int getResultByOID(long oid)
	{
		if (ReturnCode() == 0L && processCommandResults())
		{
			Integer rc = (Integer)results.get(new Long(oid));
			if (rc != null)
				return rc.intValue();
		}
		TWGRas.debug(4L, (new StringBuffer())
				.append("RefreshEncryptionKeysCmd.getResultByOID Failed to get result.  rc=")
				.append(ReturnCode()).toString());
		// Reached for a nonzero return code, when there are no output parms, or when the ID is
		// missing from the results.
		return 5;
	}

	public LongValueSet getTargets()
	{
		return set;
	}

	private boolean processCommandResults()
	{
		if (results != null)
			return true;
		// With no output parms the map stays null, so each later call tries the parse again.
		if (NumOutputParms() > 0)
		{
			results = new HashMap(NumOutputParms());
			for (int idx = 0; idx < NumOutputParms(); idx++)
			{
				try
				{
					// Each parm holds a 64-bit ID followed by a 32-bit result; a parm that fails
					// to read is only logged, so its ID is left out of the map.
					IntelByteBuffer outBuf = new IntelByteBuffer(OutputParm(idx));
					long oid = outBuf.ReadLong64();
					int result = outBuf.ReadLONG();
					results.put(new Long(oid), new Integer(result));
				} catch (Exception e)
				{
					TWGRas
							.debug(4L,
									"RefreshEncryptionKeysCmd.processCommandResults Bad output parm value.",
									e);
				}
			}

			return true;
		} else
		{
			TWGRas
					.debug(4L,
							"RefreshEncryptionKeysCmd.processCommandResults No results.  Returning FALSE");
			return false;
		}
	}

	private static final int BASE_CMD_TIMEOUT = 15000;
	private static final int TIMEOUT_PER_MOID = 5000;
	private LongValueSet set;
	private HashMap results;
}
