package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * This command allows the user to disable a thershold that has already been previously enabled.
 *
 */

public class TWGMonCmdDisableThreshold extends TWGMonCmd implements Serializable, TWGByteStreamable
{

	/**
	 * Keeps Java serialization compatible across builds of this class; change it only when the
	 * serialized form changes incompatibly.
	 */
	static final long			serialVersionUID	= 4796962091535639446L;
	private static final int 	CURRENT_BYTESTREAM_VERSION = 1;

	/** version to help in backward compatibility */
	private int version = CURRENT_BYTESTREAM_VERSION;

	/** The ThresholdId of the threshold to disable */
	private TWGMonThresholdId threshID = null;

	/**
	 ****************************************************************************
	 * Standard ctor, creates class.
	 * @param threshID the threshold id of the threshold to disable
	 ****************************************************************************
	 */
	public TWGMonCmdDisableThreshold (TWGMonThresholdId threshID)
	{
		super ();
		this.threshID = threshID;
	}

	/**
	 ****************************************************************************
	 * Ctor to unstream this class.  Need the buffer, the offset (set automatically) and the
	 * calling class.  This one is for the BB case
	 *
	 * @param  iBuf              Buffer to read class from
	 *
	 ******************************************************************************
	 */
	public TWGMonCmdDisableThreshold(IntelByteBuffer iBuf)
	 throws TWGByteStreamException
	{
		super (iBuf);
		// The leading 4-byte length counts from the start of that length field, so adding it to
		// the offset before the read gives the end of this class's block.
		int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
		this.version = iBuf.ReadLONG();
		// Any version at or above 1 is read with the version 1 layout; fields a newer writer
		// appended are skipped by the offset jump below.
		if (this.version >= 1)
		{
			this.threshID = new TWGMonThresholdId(iBuf);
			// We ignore the length of the attribute path as it in the future the
			//  class instance may be longer, so we want to skip over the
			// size we previously knew about.
			iBuf.SetOffset(finalOffset);
		}
		else
		{
			String message =
				"TWGMonCmdDisableThreshold: " +
               	"Unsupported version = " + version +
               	" Expecting version = " + CURRENT_BYTESTREAM_VERSION;
			TWGRas.error(512L, message);
			throw new TWGByteStreamException(message);
		}
	}

	/**
	 *********************************************************************************
	 * This method returns the number of bytes that this class is taking up within
	 * a Byte Buffer
	 *********************************************************************************
	 */
	public int getIntelByteBufferSize()
	{
		// Must match writeIntelByteBuffer field for field, or callers that size the buffer from
		// this value will under- or over-allocate.
		int offset = 0;
		offset += super.getIntelByteBufferSize();
		offset += 4; // for TWGByteStreamable size
		offset +=4; // for Version
		offset += threshID.getIntelByteBufferSize();
		return offset;
	}

	/**
	 *********************************************************************************
	 * This method streams the current class to the buffer passed in.
	 *
	 * @param  iBuf  Intel Byte Buffer
	 *
	 *********************************************************************************
	 */
	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
	{
		super.writeIntelByteBuffer(iBuf);
		// Remembers where the length field goes so it can be filled in once the real size is
		// known.
		int initOffset = iBuf.GetOffset();
		// leave room for the streams size
		iBuf.SetOffset(initOffset + 4);
		iBuf.WriteLONG(this.version);
		threshID.writeIntelByteBuffer(iBuf);
		int finalOffset = iBuf.GetOffset();
		// Back-patches the length at initOffset; it covers the length field itself, so with a
		// 4-byte version and a 10-byte id it would be 18.
		iBuf.WriteLONG(finalOffset - initOffset, initOffset);
		return (iBuf);
	}

	/**
	 *********************************************************************************
	 * This method returns the threshold identifier
	 *********************************************************************************
	 */
	public TWGMonThresholdId getThresholdID() {
		return threshID;
	}
}
