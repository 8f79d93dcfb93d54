package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * This command allows a user to export a thresholds definition in
 * the style of an exported property file.  This property file information is
 * text based.  In other words, the user will be able to pull up this file in a text
 * editor and edit it or print it out.
 */

public class TWGMonCmdExportThresholdAsProperty extends TWGMonCmd
                          implements Serializable, TWGByteStreamable {

	/**
	 * Version of this bytestreamable class.
	 */
	private static final int   CURRENT_BYTESTREAM_VERSION = 1;

	/**
	 * Version to help in backward compatibility.
	 */
	private int version = CURRENT_BYTESTREAM_VERSION;

	/**
	 * The TWGMonThresholdId of the threshold to export
	 */
	private TWGMonThresholdId thresholdId = null;

	/**
	 * The filename of exported threshold.
	 */
	private String filename = null;

	/**
	 ****************************************************************************
	 * Standard ctor, creates class.
	 ****************************************************************************
	 */
	public TWGMonCmdExportThresholdAsProperty(TWGMonThresholdId thresholdId, String filename)
	{
		super ();
		this.thresholdId = thresholdId;
		this.filename = filename;
	}

	/**
	 ****************************************************************************
	 * Ctor to unstream this class.  Need the buffer, the offset (set automatically) and the
	 * calling class.  This one is for the BB case
	 *
	 * @param  iBuf  Intel Byte Buffer containing the data to be unstreamed.
	 ******************************************************************************
	 */
	public TWGMonCmdExportThresholdAsProperty(IntelByteBuffer iBuf)
	 throws TWGByteStreamException
	{
		// The superclass reads its own fields first, so the length field read next belongs to this
		// class.
		super (iBuf);
		// The length includes its own 4 bytes; adding it to the offset before the read gives the
		// block end.
		int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
		this.version = iBuf.ReadLONG();
		if (this.version >= 1)
		{
			this.thresholdId = new TWGMonThresholdId(iBuf);
			this.filename = iBuf.ReadCompUnicode();
			// Jumps to the block end so that fields appended by a newer writer are skipped.
			iBuf.SetOffset(finalOffset);
		}
		else
		{
			// The message names TWGMonCmdExportThresholdPlan although it is raised by this class,
			// so log searches need that name.
			String message =
				"TWGMonCmdExportThresholdPlan: " +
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
		// Each term mirrors one field of writeIntelByteBuffer and must stay in the same set;
		// thresholdId must be non-null.
		int offset = 0;
		offset += super.getIntelByteBufferSize();
		offset += 4; // for TWGByteStreamable size
		offset +=4; // for Version
		offset += this.thresholdId.getIntelByteBufferSize();
		offset += IntelByteBuffer.GetCompUnicodeLength(this.filename);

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
		// Start of this class's block, where its length is back-patched after writing.
		int initOffset = iBuf.GetOffset();
		// leave room for the streams size
		iBuf.SetOffset(initOffset + 4);
		iBuf.WriteLONG(this.version);
		this.thresholdId.writeIntelByteBuffer(iBuf);
		iBuf.WriteCompUnicode(this.filename);
		int finalOffset = iBuf.GetOffset();
		// Stores the block size, including the length field, at the reserved start position.
		iBuf.WriteLONG(finalOffset - initOffset, initOffset);
		return (iBuf);
	}

	/**
	 *********************************************************************************
	 * This method returns the identifier of the threshold to export.
	 *
	 * @return    The threshold id
	 *********************************************************************************
	 */
	public TWGMonThresholdId getThresholdId() {
		return this.thresholdId;
	}

	/**
	 *********************************************************************************
	 * This method returns the filename of the exported threshold.
	 *
	 * @return    The filename
	 *********************************************************************************
	 */
	public String getFileName() {
		return this.filename;
	}

	/**
	 *********************************************************************************
	 * This override of the toString method will return the important members of this
	 * command object as a String.
	 ********************************************************************************
	 */
	public String toString() {
		String outStr;

		outStr  = "thresholdId = " + this.thresholdId + ", filename = " + this.filename;
		
		return outStr;
	}
}
