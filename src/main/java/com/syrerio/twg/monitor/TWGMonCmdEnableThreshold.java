package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * This command allows the user to request the MonitoringEngine to allow a threshold
 *  to be active.
 *
 */

public class TWGMonCmdEnableThreshold extends TWGMonCmd implements Serializable, TWGByteStreamable
{

	static final long			serialVersionUID	= -4552512009825803675L;

	/**
	 *  Version of this bytestreamable class.  Assume version 1 of the stream
	 */
	private static final int 	CURRENT_BYTESTREAM_VERSION = 1;

	/**
	 * version to help in backward compatibility
	 */
	private int version = CURRENT_BYTESTREAM_VERSION;

	/**
	 * ThresholdId of the threshold to enable
	 */
	private TWGMonThresholdId threshID = null;

	/**
	 ****************************************************************************
	 * Standard ctor, creates class.
	 * @param threshID Thresholdid to enable
	 ****************************************************************************
	 */
	public TWGMonCmdEnableThreshold(TWGMonThresholdId threshID)
	{
		super ();
		this.threshID = threshID;
	}

	/**
	 ****************************************************************************
	 * Ctor to unstream this class.  Need the buffer, the offset (set automatically) and the
	 * calling class.  This one is for the BB case
	 *
	 * @param  iBuf	Buffer to read the class from
	 ******************************************************************************
	 */
	public TWGMonCmdEnableThreshold (IntelByteBuffer iBuf)
	 throws TWGByteStreamException
	{
		super (iBuf);
		// The stored length includes its own 4 bytes, so the end of the block is the offset before
		// the read plus that length.
		int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
		this.version = iBuf.ReadLONG();
		// Newer versions are read with the version 1 layout; the SetOffset below skips anything
		// they appended.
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
				"TWGMonCmdEnableThreshold: " +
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
		// Has to stay in step with writeIntelByteBuffer; each term is one field written there, in
		// the same order.
		int offset = 0;
		offset += super.getIntelByteBufferSize();
		offset += 4; // for TWGByteStreamable size
		offset +=4; // for Version
		offset += this.threshID.getIntelByteBufferSize();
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
		// The length is not known until the id is written, so a 4-byte gap is left here and filled
		// afterwards.
		int initOffset = iBuf.GetOffset();
		// leave room for the streams size
		iBuf.SetOffset(initOffset + 4);
		iBuf.WriteLONG(this.version);
		this.threshID.writeIntelByteBuffer(iBuf);
		int finalOffset = iBuf.GetOffset();
		// Writes the block length, counted from initOffset and including the length field, back
		// into the gap.
		iBuf.WriteLONG(finalOffset - initOffset, initOffset); 
		return (iBuf);
	}

	/**
	 *********************************************************************************
	 * This method returns the threshold identifier to be enabled
	 *********************************************************************************
	 */
	public TWGMonThresholdId getThresholdID()
	{
		return threshID;
	}
}
