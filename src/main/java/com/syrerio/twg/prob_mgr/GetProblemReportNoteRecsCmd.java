/*
 * Requests a window of a problem's annotation records and decodes the reply. Output parameter 0 is
 * a header holding the record count and three log offsets, and output parameter 1+n holds record
 * n. Each getter checks the length or the parameter count first, so a missing field yields 0, -1,
 * an empty string or an empty array instead of an exception.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.TWGServerCommand;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGDataValue;

//-------------------------------------------------------------------------------
//	Command to retrieve annotation log records
//-------------------------------------------------------------------------------
public class GetProblemReportNoteRecsCmd extends TWGServerCommand
{
	String id;

	public GetProblemReportNoteRecsCmd( long prob_oid, long init_off, long max_size )
	{
		super( "ProbMgr.GetNotes" );
		SetDestinationAddress( "TWGServer" );

		byte[] p;
		int off=0;
		// The request carries three 8-byte values in order: problem object ID, starting log offset
		// and maximum size.
		p = new byte[24];
		off = IntelByteBuffer.WriteLong64( p, prob_oid, off );
		off = IntelByteBuffer.WriteLong64( p, init_off, off );
		off = IntelByteBuffer.WriteLong64( p, max_size, off );
		AttachInputParm( p );
	}

	public int numAnnotationRecords()
	{
		if ( OutputParmLength( 0 ) >= 4 )
			return IntelByteBuffer.ReadLONG( OutputParm( 0 ), 0 );
		return 0;
	}

	/**
	 * Header layout: the count sits at 0 (4 bytes), then the 8-byte offsets sit at 4, 12 and 20.
	 * Each getter requires the header to reach the end of its field, for example 12 bytes for the
	 * offset at 4.
	 */
	public long getFirstRecordOffset()
	{
		if ( OutputParmLength( 0 ) >= 12 )
			return IntelByteBuffer.ReadLong64( OutputParm( 0 ), 4 );
		return -1;
	}

	public long getNextAvailableRecordOffset()
	{
		if ( OutputParmLength( 0 ) >= 20 )
			return IntelByteBuffer.ReadLong64( OutputParm( 0 ), 12 );
		return -1;
	}

	public long getLogEndOffset()
	{
		if ( OutputParmLength( 0 ) >= 28 )
			return IntelByteBuffer.ReadLong64( OutputParm( 0 ), 20 );
		return -1;
	}

	/**
	 * Record n lives in output parameter 1+n, and its type is the 4-byte value at offset 20.
	 */
	public int getAnnotationRecordType( int n )
	{
		if ( 1+n < NumOutputParms() )
			return IntelByteBuffer.ReadLONG( OutputParm( 1+n ), 20 );
		return -1;
	}

	/**
	 * Within a record, the timestamp is the 8-byte value at offset 12.
	 */
	public long getAnnotationRecordTimestamp( int n )
	{
		if ( 1+n < NumOutputParms() )
			return IntelByteBuffer.ReadLong64( OutputParm( 1+n ), 12 );
		return -1;
	}

	public String getAnnotationRecordUserID( int n )
	{
		String val = "";
		if ( 1+n < NumOutputParms() )
		{
			int off;
			// Offset 24 holds where the user ID string starts within the record; a value of 0
			// means the record has no user ID, so the empty string is returned.
			if ( (off=IntelByteBuffer.ReadLONG( OutputParm( 1+n ), 24 )) != 0 )
				val = IntelByteBuffer.ReadCompUnicode( OutputParm( 1+n ), off );
		}
		return val;
	}
	
	public DataValue[] getAnnotationRecordData( int n )
	{
		DataValue[] val;
		if ( 1+n < NumOutputParms() )
		{
			byte[] p = OutputParm( 1+n );
			// Offset 28 holds the entry count and offset 32 the position of the first entry. Each
			// entry starts with a 4-byte total length and a 1-byte type, with its value at off+5.
			// The loop advances by the stored length, so an entry at offset 40 with length 13 puts
			// the next one at 53.
			int cnt = IntelByteBuffer.ReadLONG( p, 28 ), off = IntelByteBuffer.ReadLONG( p, 32 );
			val = new DataValue[cnt];
			for ( int i=0; i < cnt; i++ )
			{
				int len = IntelByteBuffer.ReadLONG( p, off );
				int type = IntelByteBuffer.ReadUCHAR( p, off+4 );
				val[i] = TWGDataValue.makeAndInitInstanceByType( type, p, off+5 );
				off += len;
			}
		}
		else
		{
			val = new DataValue[0];
		}
		return val;
	}

	//----------------------------------------------------------------------------
	//	Command result methods
	//----------------------------------------------------------------------------
	public boolean wasSuccessful()
	{	return ReturnCode() == 0L;	}

	/**
	 * Return code 100 is the one failure this command tells apart, for a problem ID the server
	 * rejects.
	 */
	public boolean failedInvalidProblemID()
	{	return ReturnCode() == 100L;	}
}
