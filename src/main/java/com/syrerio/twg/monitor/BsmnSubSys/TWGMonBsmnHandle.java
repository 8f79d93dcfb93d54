package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * <p>
 * The TWGMonBsmnHandle class implements the wrapper of the NC_HANDLE structure. 
 * This NC API data type contains a single attribute data handle returned from
 * an attribute registration. This data handle is returned in string form and 
 * integer form in this class.  In addition, the return code, rc is defined 
 * for this object. Methods to return each of these by itself or the entire 
 * object in IntelByteBuffer format are included.
 * </p>
 */

/*
 * Design Notes:
 * 
 * 
 * Allowable Calls:
 * 	1) Default Constructor
 *  2) Buffer Constructor
 *  3) Putting the object into a buffer
 *  4) Getting the size of the object in a buffer
 *  5) Return the handle as a string or integer
 */

public class TWGMonBsmnHandle {

	// Latest Version Number
	public static final byte NC_HANDLE_VERSION_1 = 1;

    //========================================================================
    // USE THIS SECTION FOR LOCAL FIELDS
    //========================================================================
	private byte version;
	private int  rc;
	private String sHandle;
	private int iHandle;


    //========================================================================
    // C O N S T R U C T O R
    //========================================================================
    public TWGMonBsmnHandle()
    {
    	// Default Values
    	version = NC_HANDLE_VERSION_1;
    	// rc 8 marks an object without a valid handle. The buffer constructor uses the same value
    	// for an unsupported version.
    	rc = 8;
    }

    /**
     * handle must be decimal text within int range, otherwise Integer.parseInt throws
     * NumberFormatException.
     */
    public TWGMonBsmnHandle(String handle)
    {
    	// Default Values
    	version = NC_HANDLE_VERSION_1;
    	rc = 0;

    	// Set the String Handle Value
    	sHandle = handle;

    	// Convert to an Integer Handle
    	iHandle = Integer.parseInt(handle);
    }

    public TWGMonBsmnHandle(int handle)
    {
    	// Default Values
    	version = NC_HANDLE_VERSION_1;
    	rc = 0;

    	// Set the Integer Handle Value
    	iHandle = handle;

    	// Set the String Handle
    	sHandle = String.valueOf(handle);
    }


    /**
     * Read order is a 4-byte length (ignored), 1-byte version, 4-byte rc and 4-byte handle. It
     * must match writeIntelByteBuffer.
     */
    public TWGMonBsmnHandle(IntelByteBuffer iBuf)
    {
    	iBuf.GetOffset();
		// Length Field (not used)
		iBuf.ReadLONG();
		version = iBuf.ReadCHAR();
		// Any version of 1 or more is read with the version 1 layout. Below 1, iHandle stays 0 and
		// sHandle stays null.
		if (version >= NC_HANDLE_VERSION_1)
		{
			rc = iBuf.ReadLONG();
			iHandle =  iBuf.ReadLONG();

			// Set the String Value
			sHandle = String.valueOf(iHandle);
		}
		else
		{
			// This is what happens when an unsupported version is specified
			TWGRas.error(512L,
				"TWGMonBsmnHandle.ctor: Received an unsupported IntelByteBuffer version of "
				 + version);

			// if we receive an unsupported version, we treat the object as garbage
			rc = 8;
		}
    }

    //========================================================================
    // USE THIS SECTION FOR PUBLIC METHODS
    //========================================================================
    public int getIntelByteBufferSize()
	{
		// Length Field
		int offset = 0;
		// Total is 4 + 1 + 4 + 4 = 13 bytes, and the length field counts itself.
		offset+=4;
		// Version Field
		offset++;
		// RC Field
		offset+=4;
		// Integer Handle Field
		offset+=4;
    	return offset;
    }

	/**
	 * Always writes version 1, even when a higher version was read.
	 */
	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
	{
		// Length Field
		iBuf.WriteLONG(getIntelByteBufferSize());
		// Version Field
		iBuf.WriteCHAR(NC_HANDLE_VERSION_1);
		// RC Field
		iBuf.WriteLONG(rc);
		// Integer Handle Field
		iBuf.WriteLONG(iHandle);
		return iBuf;
	}


	public IntelByteBuffer getIntelByteBuffer()
	{
		// Create the IntelByteBuffer of the correct length
		int iSize = getIntelByteBufferSize();
		// Sized to exactly 13 bytes, so the written object fills the buffer.
		IntelByteBuffer iBuf = new IntelByteBuffer(iSize);

		// Write the Object to the Buffer
		return writeIntelByteBuffer(iBuf);
	}

	public void setRC(int rc)
	{
		this.rc = rc;
	}

	public String getHandleAsString()
	{
		return sHandle;
	}

	public int getHandleAsInt()
	{
		return iHandle;
	}

	public int getRC()
	{
		return rc;
	}

	public String toString()
	{
		String output = "Handle=" + sHandle;
		output += ", rc=" + rc;
		return output;
	}
}
