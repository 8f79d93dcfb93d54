package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;

import java.util.Date;

/**
 * Encapsulates information about a particular activation of a remote job.
 */
public class TWGRemoteJobActivation
{
	private TWGRemoteJob job;
	private Date date;
	private int status;
	private LongKeyTable Clients;
	private String LogName;
	private int ID;
	private byte[] jobActData;

	TWGRemoteJobActivation( TWGRemoteJob job, byte[] data, int offset )
	{
		this.job = job;
		IntelByteBuffer buf = new IntelByteBuffer( data, offset );
		ID = buf.ReadLONG();
		date = new Date( buf.ReadLong64() );
		LogName = buf.ReadCompUnicode();
		status = buf.ReadLONG();

		int Count = buf.ReadLONG();
		Clients = new LongKeyTable();
		for( int x = 0; x != Count; x++ )
		{
			long Moid = buf.ReadLong64();
			int Stat  = buf.ReadLONG();
			Clients.InsertObject( Moid, new Integer( Stat ) );
		}

		// read the job activation data
		Count = buf.ReadLONG();
		if( Count != 0 )
			jobActData = buf.ReadCHARArray( Count );

	}

	public void updateDelta( byte[] Updates, TWGRemoteJobListener Owner )
	{
		IntelByteBuffer buf = new IntelByteBuffer( Updates );
		int Type = buf.ReadLONG();
		switch (Type)
		{
			case 1:		// Status change within activation
				// '1' DELTA
				// LONG for new status
				status = buf.ReadLONG();
				if( Owner != null )
					Owner.jobActivationUpdated( this, status );
				break;
			case 2:		// Status change within activation for managed node.
				// '2' DELTA
				// int64 moid
				// LONG status code
				long Moid = buf.ReadLong64();
				int Stat = buf.ReadLONG();
				Clients.RemoveObject( Moid );
				Clients.InsertObject( Moid, new Integer( Stat ) );
				if( Owner != null )
					Owner.jobActivationClientUpdated( this, Moid, Stat );
				break;
			case 3:		// Added new managed node to be run on.
				// '3' DELTA
				// int64 moid
				// LONG status code
				Moid = buf.ReadLong64();
				Stat = buf.ReadLONG();
				Clients.InsertObject( Moid, new Integer( Stat ) );
				if( Owner != null )
					Owner.jobActivationClientUpdated( this, Moid, Stat );
				break;
		}
	}

	public TWGRemoteJob getJob() { return job; }
	public int getID() { return ID; }
	public Date getDate() { return date; }
	public int getStatus() { return status; }
	public String GetLogName() { return LogName; }
	public int GetClientCount() { return Clients.Count(); }
	public long[] GetClientMoids() { return Clients.GetAllKeys(); }
	public int GetClientStatus( long Moid )
	{
		Integer status = (Integer)Clients.FindObject( Moid );
		if( status == null )
			status = new Integer(-1);
		return status.intValue();
	}
	/**
	 * Returns the job activation group data for this job activation.
	 */
	public byte[] getJobActData() { return jobActData; }
}
