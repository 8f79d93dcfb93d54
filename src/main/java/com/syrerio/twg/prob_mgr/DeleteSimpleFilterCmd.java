/*
 * Encodes the IDs of the simple filters to delete into a single input parameter for TWGServer, and
 * reports success when the return code is 0.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.TWGServerCommand;
import com.syrerio.twg.libs.IntelByteBuffer;

//-------------------------------------------------------------------------------
//	Delete a simple problem filter from the server
//-------------------------------------------------------------------------------
public class DeleteSimpleFilterCmd extends TWGServerCommand
{
	public DeleteSimpleFilterCmd( long[] ids )
	{
		super( "ProbMgr.DeleteSimpleFilter" );
		SetDestinationAddress( "TWGServer" );

		// The buffer is sized as a 4-byte count plus 8 bytes per ID, so two IDs give 20 bytes. A
		// null array throws here.
		byte[] buf = new byte[4+ids.length*8];
		IntelByteBuffer.WriteLONG( buf, ids.length, 0 );
		IntelByteBuffer.WriteLong64Array( buf, ids, 4 );
		AttachInputParm( buf );
	}

	public boolean wasSuccessful()
	{	return ReturnCode() == 0L;	}
}
