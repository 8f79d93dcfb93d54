package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.UnsupportedEncodingException;

/**
 * The command to be executed on a service node when the overall state of a ManagedObject has changed.
 */
public class ManagedObjectStateChangeCommand extends Command
{
	// Description of input parms
	//   parm 0:
	//     subcommand   4
	//     moid         8
	//     mofoid       8
	//     old_state    4
	//     new_state    4
	//     address flag 1
	//     [address]    *
	//   parm 1:
	//     moname       *

	// Offsets
	private static final int SUBCOMMAND_OFFSET=0;
	private static final int MOID_OFFSET=4;
	private static final int MOFOID_OFFSET=12;
	private static final int OLD_STATE_OFFSET=20;
	private static final int NEW_STATE_OFFSET=24;
	/**
	 * Two 4-byte states follow the ids, so the address flag sits at 28 and the record starts at
	 * 29, one byte further on than in the service-change layout.
	 */
	private static final int ADDRESS_FLAG_OFFSET=28;
	private static final int ADDRESS_OFFSET=29;


	private static final byte[] emptyBytes=new byte[0];

	// package level constructor
    ManagedObjectStateChangeCommand(TWGDefaultTask task,byte[] cmdBlock,TWGManagedObject mo)
    {
        super(task.getCommandCode()); 
        
        AddInputParm(cmdBlock);
        
        // add input parm 2 -- managed object name
        byte[] name=emptyBytes;
        try
        {
            // If the encoding is not available, the name stays as the zero-length array, so parm 1
            // is still present and getName reads it.
            name=mo.getName().getBytes("UTF8");
        }
        catch(UnsupportedEncodingException uee)
        {
            // ignored, empty name is sent
        }
        // Parm 1 must always be attached, because getName reads InputParm(1) with no check.
        AttachInputParm(name);

        // latch onto task address
        SetDestinationAddress(task.getServiceNode());
    }

	//
	// Method invoked when task has completed processing this command executed on the service
	// node
	//
	public void CommandComplete()
	{
		if((TWGRas.isTraceTASK) && (TWGRas.isTraceHigh))
		{
			TWGRas.entryExitH(8192L,"ManagedObjectStateChangeCommand.CommandComplete: return code "+ReturnCode()+" from "+DestinationAddress()+" for moid "+getMoid(this)+"; oldstate="+getOldState(this)+", newState="+getNewState(this));
		}
	}

	// static method to create command
	// also static utility methods for getting information from command
	static final byte[] buildBlock(int oldState,int newState,TWGManagedObject twgmo) throws InvalidObjectIDException
	{
		byte[] address=twgmo.getAddressEntryRecord();
		// With no address record the block is exactly 29 bytes.
		int cmdlen=ADDRESS_OFFSET;
		if(address!=null)
		{
			cmdlen=cmdlen+address.length;	// twg address record length
		}

		IntelByteBuffer block=new IntelByteBuffer(cmdlen);

		// subcommand
		block.WriteULONG(4L);

		// moid
		block.WriteLong64(twgmo.ObjectID());

		// mofoid
		block.WriteLong64(twgmo.getMof().ObjectID());

		// old state
		block.WriteULONG(oldState);

		// new state
		block.WriteULONG(newState);

		// address
		if(address!=null)
		{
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
	public static final int getOldState(Command cmd)
	{
		// The state is written as an unsigned 32-bit value and narrowed back to int, so negative
		// states come back unchanged.
		return((int)IntelByteBuffer.ReadULONG(cmd.InputParm(0),OLD_STATE_OFFSET));
	}

	public static final int getNewState(Command cmd)
	{
		return((int)IntelByteBuffer.ReadULONG(cmd.InputParm(0),NEW_STATE_OFFSET));
	}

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

	public static final byte[] getAddressEntryRecord(Command cmd)
	{
		short tmp=IntelByteBuffer.ReadUCHAR(cmd.InputParm(0),ADDRESS_FLAG_OFFSET);
		if(tmp!=0)
		{
			// The record length is whatever follows offset 29 in parm 0; for example a 50-byte
			// parm gives a 21-byte record.
			return(IntelByteBuffer.ReadCHARArray(cmd.InputParm(0),ADDRESS_OFFSET,cmd.InputParmLength(0)-ADDRESS_OFFSET));
		}
		else
		{
			return(null);
		}
	}

	public static final String getName(Command cmd)
	{ 
		String name="";
		try
		{
			// Decoding uses the same UTF8 name the constructor used for encoding.
			name=new String(cmd.InputParm(1),"UTF8");
		}
		catch(UnsupportedEncodingException uee)
		{
			// ignored, empty name is returned
		}
		return name;
	}
}
