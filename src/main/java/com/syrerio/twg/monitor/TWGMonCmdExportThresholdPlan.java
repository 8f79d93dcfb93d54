package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * This command allows a user to export a plan into a specific format.  Passed into
 * this command is the id of a task.  Also this command needs the location,
 * filename, and filetype.
 */

public class TWGMonCmdExportThresholdPlan extends TWGMonCmd
                          implements Serializable, TWGByteStreamable {

   /**
    * Same value as in TWGMonCmdExportRecData; Java serialization checks it per class, so the
    * shared number does not link the two.
    */
   static final long serialVersionUID = -6157746116466057276L;

	/**
	 * Version of this bytestreamable class.
	 */
	private static final int   CURRENT_BYTESTREAM_VERSION = 1;

	/**
	 * Version to help in backward compatibility.
	 */
	private int version = CURRENT_BYTESTREAM_VERSION;

	/**
	 * The id of the task to export.
	 */
	private long taskId = 0;

	/**
	 * The directory to export the job to.
	 */
	private String filepath = null;

	/**
	 * The filename of the exported job.
	 */
	private String filename = null;

	/**
	 * The file type of the exported job.
	 */
	private String filetype = null;

	/**
	 ****************************************************************************
	 * Standard ctor, creates class.
	 ****************************************************************************
	 */
	public TWGMonCmdExportThresholdPlan(long taskId, String filepath,
			String filename, String filetype)
	{
		super ();
		this.taskId = taskId;
		this.filepath = filepath;
		this.filename = filename;
		this.filetype = filetype;
	}

	/**
	 ****************************************************************************
	 * Ctor to unstream this class.  Need the buffer, the offset (set automatically) and the
	 * calling class.  This one is for the BB case
	 *
	 * @param  iBuf  Intel Byte Buffer containing the data to be unstreamed.
	 ******************************************************************************
	 */
	public TWGMonCmdExportThresholdPlan(IntelByteBuffer iBuf)
	 throws TWGByteStreamException
	{
		super (iBuf);
		// The length field includes itself, so offset plus length is the end of the block.
		int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
		this.version = iBuf.ReadLONG();
		// Versions above 1 are read with the version 1 layout; the SetOffset below skips newer
		// trailing data.
		if (this.version >= 1)
		{
			// Field order here must match writeIntelByteBuffer: task id, path, name, type.
			this.taskId = iBuf.ReadLong64();
			this.filepath = iBuf.ReadCompUnicode();
			this.filename = iBuf.ReadCompUnicode();
			this.filetype = iBuf.ReadCompUnicode();
			iBuf.SetOffset(finalOffset);
		}
		else
		{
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
		// Must match the written layout; the 8-byte term is the task id written with WriteLong64.
		int offset = 0;
		offset += super.getIntelByteBufferSize();
		offset += 4; // for TWGByteStreamable size
		offset +=4; // for Version
		offset +=8; // for TaskId
		// Strings are sized by the same routine the writer relies on, so sizing and writing agree.
		offset += IntelByteBuffer.GetCompUnicodeLength(this.filepath);
		offset += IntelByteBuffer.GetCompUnicodeLength(this.filename);
		offset += IntelByteBuffer.GetCompUnicodeLength(this.filetype);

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
		// Records where the 4-byte length goes, since the size is known only after the strings are
		// written.
		int initOffset = iBuf.GetOffset();
		// leave room for the streams size
		iBuf.SetOffset(initOffset + 4);
		iBuf.WriteLONG(this.version);
		iBuf.WriteLong64(this.taskId);
		iBuf.WriteCompUnicode(this.filepath);
		iBuf.WriteCompUnicode(this.filename);
		iBuf.WriteCompUnicode(this.filetype);
		int finalOffset = iBuf.GetOffset();
		// Back-patches the block length at initOffset; it counts the length field, the version and
		// every field after them.
		iBuf.WriteLONG(finalOffset - initOffset, initOffset); 
		return (iBuf);
	}

	/**
	 *********************************************************************************
	 * This method returns the task id to export.
	 *
	 * @return    The task id to export.
	 *********************************************************************************
	 */
	public long getTaskId()
	{
		return this.taskId;
	}

	/**
	 *********************************************************************************
	 * This method returns the File Path of where to put the exported file of the task.
	 *
	 * @return    The File Path of where to put the exported file of the task.
	 *********************************************************************************
	 */
	public String getFilePath()
	{
		return this.filepath;
	}

	/**
	 *********************************************************************************
	 * This method returns the File Name of the file to export.
	 *
	 * @return    The File Name of the file to export.
	 *********************************************************************************
	 */
	public String getFileName()
	{
		return this.filename;
	}

	/**
	 *********************************************************************************
	 * This method returns the File Type to export the task into.
	 *
	 * @return    The File Type to export the task into.
	 *********************************************************************************
	 */
	public String getFileType()
	{
		return this.filetype;
	}

	/**
	 *********************************************************************************
	 * This override of the toString method will return the important members of this
	 * command object as a String.
	 ********************************************************************************
	 */
	public String toString() {
		String outStr;

		// String concatenation shows null fields as "null" instead of throwing.
		outStr  = "taskId = " + this.taskId + ", filepath = " + this.filepath + ", filename = " + this.filename + ", filetype = " + this.filetype;

		return outStr;
	}
}
