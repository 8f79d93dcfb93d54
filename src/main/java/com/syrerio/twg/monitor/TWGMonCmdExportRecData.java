package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Date;

/**
 * This command allows a user to export recorded data into 
 * a specified path, file name, and format.
 *
 */
public class TWGMonCmdExportRecData extends TWGMonCmdTargeted implements Serializable, TWGByteStreamable
{

   /**
    * Same value as in TWGMonCmdExportThresholdPlan; each class is checked separately by Java
    * serialization, so the match has no effect between them.
    */
   static final long serialVersionUID = -6157746116466057276L;

	/**
	 * version to help in backward compatibility
	 */
	private int version = 1;

	/**
	 * The MOID of the attribute whose recorded data is exported.
	 */
	private long moid = 0;

	/**
	 * The start time of the recorded data.
	 */
	private Date startTime = null;
	
	/**
	 * Directory the recorded data is exported to.
	 */
	private String filepath = null;
	
	private String filename = null;
	
	private String filetype = null;

	/**
	 * Attribute whose recorded data is exported; must be non-null for streaming, sizing and
	 * toString.
	 */
	private TWGMonAttributePath programaticPath = null;

	/**
	 * Version of this bytestreamable class.
	 */
	private static final int CURRENT_BYTESTREAM_VERSION = 1;

	/**
	 ****************************************************************************
	 * Standard ctor, creates class.
	 * @param  progPath Programatic path of this attribute.
	 * @param  moid MOID of the attribute.
	 * @param  startTime Start time of the recorded data.
	 * @param  filepath Directory to export the recorded data file to.
	 * @param  filename Name of the recorded data file to export.
	 * @param  filetype Type of the recorded data file to export.
	 ****************************************************************************
	 */
	public TWGMonCmdExportRecData(TWGMonAttributePath progPath,long moid,Date startTime,
			String filepath,String filename, String filetype)
	{
		super ();
		this.programaticPath = progPath;
		this.moid = moid;
		this.startTime = startTime;
		this.filepath = filepath;
		this.filename = filename;
		this.filetype = filetype;
	}

	/**
	 ****************************************************************************
	 * Ctor to unstream this class.  Need the buffer, the offset (set automatically) and the
	 * calling class.  This one is for the BB case
	 *
	 * @param  iBuf Intel Byte Buffer containing the data to be unstreamed.
	 ******************************************************************************
	 */
	public TWGMonCmdExportRecData(IntelByteBuffer iBuf)
	 throws TWGByteStreamException
	{
		super (iBuf);
		// The length field counts itself, so offset plus length marks where this class's data
		// ends.
		int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
		this.version = iBuf.ReadLONG();
		if (version >= 1)
		{
			// Read order must match the write order exactly: moid, start time, the three strings,
			// then the path.
			moid = iBuf.ReadLong64();
			// The start time travels as milliseconds since the epoch, as returned by Date.getTime.
			startTime = new Date(iBuf.ReadLong64());			
			filepath = iBuf.ReadCompUnicode();
			filename = iBuf.ReadCompUnicode();
			filetype = iBuf.ReadCompUnicode();
			programaticPath = new TWGMonAttributePath(iBuf);
			// We ignore the length of the attribute path as it in the future the
			//  class instance may be longer, so we want to skip over the
			// size we previously knew about.
			iBuf.SetOffset(finalOffset);
		}
		else
		{
			String message =
				"TWGMonCmdExportRecData: " +
               	"Unsupported version = " + version +
               	" Expecting version = " + CURRENT_BYTESTREAM_VERSION;
			TWGRas.error(512L, message);
			throw new TWGByteStreamException(message);
		}
	}

	/**
	 *********************************************************************************
	 * This method returns the number of bytes that this class is taking up within
	 * a Byte Buffer.
	 *********************************************************************************
	 */
	public int getIntelByteBufferSize()
	{
		// Must equal the bytes writeIntelByteBuffer produces; the two 8-byte terms are the moid
		// and the start time in milliseconds.
		int offset = 0;
		offset += super.getIntelByteBufferSize();
		offset += 4; // for TWGByteStreamable size
		offset +=4; // for Version
		offset += 8; // for MOID
		offset += 8; // for StartDate
		// Each string is sized by the same library routine the writer uses, so the two cannot
		// disagree on encoding length.
		offset += IntelByteBuffer.GetCompUnicodeLength(filepath);
		offset += IntelByteBuffer.GetCompUnicodeLength(filename);
		offset += IntelByteBuffer.GetCompUnicodeLength(filetype);
		offset += programaticPath.getIntelByteBufferSize();
		return offset;
	}

	/**
	 *********************************************************************************
	 * This method writes the current class to the ByteBuffer passed in.
	 * it is up to the user to free up the resources for
	 * the buffer.
	 *
	 * @param  iBuf  Intel Byte Buffer
	 *
	 *********************************************************************************
	 */
	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
	{
		super.writeIntelByteBuffer(iBuf);
		int initOffset = iBuf.GetOffset();
		// leave room for the streams size
		iBuf.SetOffset(initOffset + 4);
		iBuf.WriteLONG(this.version);
		iBuf.WriteLong64(moid);
		// startTime must be non-null here, or this call throws a NullPointerException.
		iBuf.WriteLong64(startTime.getTime());
		iBuf.WriteCompUnicode(filepath);
		iBuf.WriteCompUnicode(filename);
		iBuf.WriteCompUnicode(filetype);
		programaticPath.writeIntelByteBuffer(iBuf);
		int finalOffset = iBuf.GetOffset();
		// Fills the reserved slot with the block size, which includes the 4-byte slot itself.
		iBuf.WriteLONG(finalOffset - initOffset, initOffset); 
		return (iBuf);
	}

	/**
	 *********************************************************************************
	 * This method is in case the calling application needs to know about the attribute
	 * this command corresponds to
	 *
	 * @return    The attribute path
	 *********************************************************************************
	 */
	public TWGMonAttributePath getProgramaticPath()
	{
		return programaticPath;
	}

	/**
	 *********************************************************************************
	 * This method returns the MOID.
	 */
	public long getMOID()
	{
		return moid;
	}

	/**
	 *********************************************************************************
	 * This method returns the Start Time.
	 */
	public Date getStartDate()
	{
		return startTime;
	}
	
	/**
	 *********************************************************************************
	 * This method returns the filepath.
	 */
	public String getFilePath()
	{
		return filepath;
	}
	
	/**
	 *********************************************************************************
	 * This method returns the filename.
	 */
	public String getFileName()
	{
		return filename;
	}	
	
	/**
	 *********************************************************************************
	 * This method returns the filetype.
	 */
	public String getFileType()
	{
		return filetype;
	}
	
	/**
	 *********************************************************************************
	 * This override of the toString method will return the important members of this
	 * command object as a String.
	 ********************************************************************************
	 */
	public String toString()
	{
		String outStr;
		// Requires programaticPath and startTime to be non-null, since toString is called on both
		// directly.
		outStr  = "moid=" + moid + ", attribute path=" + programaticPath.toString() + ", startTime=" + startTime.toString() + ", filepath=" + filepath + ", filename=" + filename + ", filetype=" + filetype;
		return outStr;
	}
}
