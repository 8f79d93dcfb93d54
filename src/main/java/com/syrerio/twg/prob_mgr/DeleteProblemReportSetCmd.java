/*
 * Sends "ProbMgr.DeleteProblemSet" to TWGServer with one parameter: a 4-byte count followed by
 * each ID as 8 bytes. Only a return code of 0 counts as success.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.TWGServerCommand;
import com.syrerio.twg.libs.IntelByteBuffer;

public class DeleteProblemReportSetCmd extends TWGServerCommand
{
	public DeleteProblemReportSetCmd( long[] ids )
	{
		super( "ProbMgr.DeleteProblemSet" );
		SetDestinationAddress( "TWGServer" );

		byte[] buf = new byte[4+ids.length*8];
		IntelByteBuffer.WriteLONG( buf, ids.length, 0 );
		IntelByteBuffer.WriteLong64Array( buf, ids, 4 );
		AttachInputParm( buf );
	}

	public boolean wasSuccessful()
	{	return ReturnCode() == 0L;	}
}
