package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Locale;

/**
 * 
 * This command allows the user to request from the engine 
 *  a group of node names based on the path passed in.  The
 *  path is up to the engine so a system MO will likely be passed in 
 *  and a list of node names would be returned.
 *  
 */

public class TWGMonCmdFindNodes extends TWGMonCmdTargeted implements Serializable, TWGByteStreamable
{
	static final long serialVersionUID = -5975367683585332872L;

	/** 
	 *  Version of this bytestreamable class.  Assume version 1 of the stream 
	 */
	private static final int 	CURRENT_BYTESTREAM_VERSION = 1;
	
	/** 
	 * version to help in backward compatibility 
	 */
	private int version = CURRENT_BYTESTREAM_VERSION;

	/** 
	 * Path to the node list. 
	 */
	private TWGMonAttributePath currentPath = null;

	/**
	 * Requested locale for the display strings in the attribute path.
	 */
	private Locale neededLocale = null;
	
	/**
	 * A correlator for the list.
	 */
	private int requestCorrelator = 0;
	
	/** 
	 * Response cc for the returning event.
	 */
	private long responseCC;

	
	/**
	 ****************************************************************************
	 * Standard ctor, creates class. 
	 * 
	 * @param correlator Correlator for this request.
	 * @param responseCC Response cc for the returning event.
	 * @param passedLocale Locale for the display strings.
	 * ****************************************************************************
	 */
	public TWGMonCmdFindNodes (int correlator, long responseCC, Locale passedLocale)
	{
		super ();
		// Trace entry for the constructor without a query path.
		TWGRas.entry(512L,"Entering TWGMonCmdFindNodes.ctor: creating TWGMonCmdFindNodes object /wo path");
		this.requestCorrelator = correlator;
		this.responseCC = responseCC;
		this.neededLocale = passedLocale;
		// Without a caller-supplied path an empty path is used, so currentPath is never null and
		// streaming and sizing do not fail.
		this.currentPath = new TWGMonAttributePath();
		TWGRas.exit(512L,"Exiting TWGMonCmdFindNodes.ctor: creating TWGMonCmdFindNodes object /wo path");
	}

	/**
	 ****************************************************************************
	 * Standard ctor, creates class. 
	 * 
	 * @param correlator Correlator for this request.
	 * @param responseCC Response cc for the returning event.
	 * @param queryPath Path to search for nodes
	 * @param passedLocale Locale for the display strings.
	 * ****************************************************************************
	 */
	public TWGMonCmdFindNodes (
			int correlator, 
			long responseCC, 
			TWGMonAttributePath queryPath,
			Locale passedLocale)
	{
		super ();
		TWGRas.entry(512L,"Entering TWGMonCmdFindNodes.ctor: creating TWGMonCmdFindNodes object /w path");
		this.requestCorrelator = correlator;
		this.responseCC = responseCC;
		this.neededLocale = passedLocale;
		// The path is stored as passed; a null here fails later in getIntelByteBufferSize and
		// writeIntelByteBuffer.
		this.currentPath = queryPath;
		TWGRas.exit( 512L,"Exiting TWGMonCmdFindNodes.ctor: creating TWGMonCmdFindNodes object /w path");
	}
	
	/**
	 ****************************************************************************
	 * Ctor to unstream this class.  Need the buffer, the offset (set automatically) and the
	 * calling class.  This one is for the BB case
	 *
	 * @param  iBuf Intel Byte Buffer containing the data to be unstreamed.
	 ******************************************************************************
	 */
	public TWGMonCmdFindNodes(IntelByteBuffer iBuf) 
		throws TWGByteStreamException
	 {
		 super (iBuf);
		 // The length field counts its own 4 bytes, so offset plus length gives the end of this
		 // block.
		 int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
		 this.version = iBuf.ReadLONG();
		 if (this.version >= 1) 
		 {
		 	// Read order must match the writer: correlator, response cc, locale string, path.
		 	this.requestCorrelator = iBuf.ReadLONG();
		 	this.responseCC = iBuf.ReadLong64();
		 	String tempLoc = iBuf.ReadCompUnicode();
		 	// The locale travels as a string and is turned back into a Locale by TWGMonLocale.
		 	this.neededLocale = TWGMonLocale.getLocaleFromString(tempLoc);
		 	this.currentPath = new TWGMonAttributePath(iBuf);
		 	// We ignore the length of the attribute path as it in the future the
		 	//  class instance may be longer, so we want to skip over the
		 	// size we previously knew about.
		 	iBuf.SetOffset(finalOffset);
		 }
		 else
		 {
		 	String message = 
              	"TWGMonCmdFindNOdes: " + 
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
		// Must equal what writeIntelByteBuffer writes; the 4 and 8 are the correlator and the
		// 64-bit response cc.
		int offset = 0;
		offset += super.getIntelByteBufferSize();
		offset += 4; // for TWGByteStreamable size
		offset +=4; // for Version
		offset += 4; // for requestCorrelator
		offset += 8; // for responseCC
		
		// Converts the locale the same way the writer does, so the sized string equals the written
		// one.
		String tempLoc = TWGMonLocale.getStringFromLocale(this.neededLocale);
		offset += IntelByteBuffer.GetCompUnicodeLength(tempLoc);
		offset += this.currentPath.getIntelByteBufferSize();
		return offset;
	}

	/**
	 *********************************************************************************
	 * This method streams the current class to the buffer passed in.
	 *
	 * @param  iBuf  Intel Byte Buffer object to write
	 *
	 *********************************************************************************
	 */ 
	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
	{
		super.writeIntelByteBuffer(iBuf);
		// The block length is back-patched at this position after all fields are written.
		int initOffset = iBuf.GetOffset();
		// leave room for the streams size
		iBuf.SetOffset(initOffset + 4);
		iBuf.WriteLONG(this.version);
		iBuf.WriteLONG(this.requestCorrelator);	
		iBuf.WriteLong64(this.responseCC);	
		// The Locale is written as a string; the reader converts it back with getLocaleFromString.
		String tempLoc = TWGMonLocale.getStringFromLocale(this.neededLocale);
		iBuf.WriteCompUnicode(tempLoc);
		this.currentPath.writeIntelByteBuffer(iBuf);
		int finalOffset = iBuf.GetOffset();
		// Stores the block size, including the length field itself, at initOffset.
		iBuf.WriteLONG(finalOffset - initOffset, initOffset); 
		return (iBuf);
	}

	/**
	 *********************************************************************************
	 * This method returns the attribute path for the target
	 * @return the attribute path
	 *********************************************************************************
	 */
	public TWGMonAttributePath getAttributePath()
	{
		return this.currentPath;
	}

	/**
	 *********************************************************************************
	 * This method returns the correlator for this command.  
	 * @return the correlator.
	 *********************************************************************************
	 */
	public int getCorrelator()
	{
		return this.requestCorrelator;
	}
	
	/**
	 *********************************************************************************
	 * This method returns the eventual response cc for the returning event 
	 * @return the response cc.
	 *********************************************************************************
	 */
	public long getResponseCC()
	{
		return this.responseCC;
	}
	
	/**
	 *********************************************************************************
	 * This method returns The locale where the locale strings should reside.
	 ********************************************************************************
	 */
	public Locale getRequestedLocale()
	{
		return this.neededLocale;
	}
	
	/**
	 *********************************************************************************
	 * This override of the toString method will return the important members of this
	 * command object as a string.
	 ********************************************************************************
	 */
	public String toString()
	{
		String output = null;
		output = " \tTWGMonCmdFindNodes Object: \n";
		output = output + " \t\tRequested Locale for display strings: " + this.neededLocale + "\n";
		output = output + " \t\tRequested Path: " + this.currentPath;
		return output;
	}
}
