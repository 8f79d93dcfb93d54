package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * The command to be executed on a service node when the service added state of a ManagedObject has changed.
 */
public class ManagedObjectServiceChangeCommand extends Command
{
	// Description of input parms
	//   parm 0:
	//     subcommand   4
	//     moid         8
	//     mofoid       8
	//     flags        1
	//     address flag 1
	//     [address]    *
	//   parm 1:
	//     service name *

	// Offsets
	private static final int SUBCOMMAND_OFFSET=0;
	/**
	 * The offsets follow the parm 0 layout: 4-byte subcommand, then two 8-byte ids, so moid starts
	 * at 4 and mofoid at 12.
	 */
	private static final int MOID_OFFSET=4;
	private static final int MOFOID_OFFSET=12;
	private static final int FLAGS_OFFSET=20;
	private static final int ADDRESS_FLAG_OFFSET=21;
	/**
	 * The address record takes up all bytes from here to the end of parm 0, because buildBlock
	 * writes no length for it.
	 */
	private static final int ADDRESS_OFFSET=22;


	private static final byte[] emptyBytes=new byte[0];

	// package level constructor
	ManagedObjectServiceChangeCommand(String ipcpath,long cmdcode,byte[] cmdBlock,String svcname)
	{
		super(cmdcode); 

		// Parm 0 must be a block from buildBlock, since the static getters read it at fixed
		// offsets.
		AddInputParm(cmdBlock);

		// add input parm 2  -- service name
		AddInputParm(IntelByteBuffer.GetUTF8(svcname));

		// latch onto task address
		SetDestinationAddress(ipcpath);
	}

	//
	// Method invoked when task has completed processing this command executed on the service
	// node
	//
	public void CommandComplete()
	{
		if((TWGRas.isTraceTASK) && (TWGRas.isTraceHigh))
		{
			TWGRas.entryExitH(8192L,"ManagedObjectServiceChangeCommand.CommandComplete: return code "+ReturnCode()+" from "+DestinationAddress()+" for moid "+getMoid(this)+"; svc_added="+isAdded(this)+", svcname="+getServiceName(this));
		}
	}

	// static method to create command
	// also static utility methods for getting information from command
	static final byte[] buildBlock(TWGManagedObject twgmo, boolean svc_added) throws InvalidObjectIDException
	{
		byte[] address=twgmo.getAddressEntryRecord();
		// The block is 22 bytes with no address, or 22 plus the record length; for example a
		// 40-byte record gives 62 bytes.
		int cmdlen=ADDRESS_OFFSET;
		if(address!=null)
		{
			cmdlen=cmdlen+address.length;	// twg address record length
		}

		IntelByteBuffer block=new IntelByteBuffer(cmdlen);

		// subcommand
		block.WriteULONG(26L);

		// moid
		block.WriteLong64(twgmo.ObjectID());

		// mofoid
		block.WriteLong64(twgmo.getMof().ObjectID());

		// flags
		if(svc_added)
		{
			// Readers only test this byte against zero, so any nonzero value reads as "added".
			block.WriteUCHAR(1);
		}
		else
		{
			block.WriteUCHAR(0);
		}

		// address
		if(address!=null)
		{
			// The flag byte must come before the record; getAddressEntryRecord reads the record
			// only when this byte is nonzero.
			block.WriteUCHAR(1);
			block.WriteCHARArray(address);
		}
		else
		{
			block.WriteUCHAR(0);
		}

		// return buffer to caller
		return block.GetBuffer();
	}

	// statics for getting information from command invocation
	public static final long getMoid(Command cmd)
	{
		return(IntelByteBuffer.ReadLong64(cmd.InputParm(0),MOID_OFFSET));
	}

	public static final long getMofoid(Command cmd)
	{
		return(IntelByteBuffer.ReadLong64(cmd.InputParm(0),MOFOID_OFFSET));
	}

	public static final boolean hasAddressEntryRecord(Command cmd)
	{
		short tmp=IntelByteBuffer.ReadUCHAR(cmd.InputParm(0),ADDRESS_FLAG_OFFSET);
		return(tmp!=0);
	}

	public static final boolean isAdded(Command cmd)
	{
		short tmp=IntelByteBuffer.ReadUCHAR(cmd.InputParm(0),FLAGS_OFFSET);
		return(tmp!=0);
	}

	public static final byte[] getAddressEntryRecord(Command cmd)
	{
		short tmp=IntelByteBuffer.ReadUCHAR(cmd.InputParm(0),ADDRESS_FLAG_OFFSET);
		if(tmp!=0)
		{
			// The record length comes from the parm length minus 22, so parm 0 must end right
			// after the record.
			return(IntelByteBuffer.ReadCHARArray(cmd.InputParm(0),ADDRESS_OFFSET,cmd.InputParmLength(0)-ADDRESS_OFFSET));
		}
		else
		{
			return(null);
		}
	}
	
	/**
	 * The service name is parm 1, encoded as UTF-8 by the constructor.
	 */
	public static final String getServiceName(Command cmd)
	{
		return(IntelByteBuffer.ReadUTF8(cmd.InputParm(1),0));
	}
}
