package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.GpUtil;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * Monitor data value of the BSMN subsystem in the NC_MON_DATA format.
 */
public class TWGMonBsmnData
{
    /* All versions Supported */
    public static final byte NC_DATA_VERSION_1 = 1;

    /* Version 2 added the time stamp */
    public static final byte NC_DATA_VERSION_2 = 2;

    /* Fixed size of NC_MON_DATA buffer */
    public static final int NC_BUF_FIXED_SIZE  = 29;

    /* Flag to indicate data value presence */
    public static final int NO_DATA_VALUE_AVAILABLE     = 0x00000000;
    /**
     * The value flags live in the high byte; the both flag equals the two single flags ORed
     * together.
     */
    public static final int DOUBLE_VALUE_AVAILABLE      = 0x01000000;
    public static final int STRING_VALUE_AVAILABLE      = 0x02000000;
    public static final int BOTH_VALUE_AVAILABLE        = 0x03000000;

    /* data member declarations */
    private byte   version;       /* the protocol version */
    private int    rc;            /* return code          */
    private double numericValue;  /* current numeric value */
    private int    flags;         /* flags                */
    private String stringValue;   /* current string value */
    /**
     * Seconds since 1970; whole seconds only, so milliseconds are lost on set.
     */
    private long   timeStamp;     /* time stamp in seconds */

	/*
	 * Converts this object to an IntelByteBuffer.
	 *	Following is the format of NC_MON_DATA response buffer.
	 *
	 *    Field footprint   Meaning            Data                    Comments
	 *    ------------------------------------------------------------------------
	 *    bufferSize        4 Bytes            4 Bytes                 NC_BUF_FIXED_SIZE + size of stringValue
	 * 
	 *    version           1 Byte    IN       1 Byte                  Version of this NC packaging.
	 * 
	 *    rc                4 Bytes   OUT      4 Bytes (rc)            RC_OK or error codes
	 *    numericValue      8 Bytes   OUT      8 Bytes (in floating point format)
	 *    flags             4 Bytes   OUT      4 Bytes (ORd DATA_VALUE_AVAILABLE types).
	 *    pStringValue      4 Bytes   OUT      4 Bytes (relative offset of stringValue)
	 *    timeStamp         4 Bytes   OUT      4 Bytes (time stamp in seconds)
	 *
	 *   For the variable data (string) field, if present
	 *	   <string>     written in compressed unicode format after the fixed part
	 *
	 *
	 * Note: The order of fields cannot change. New fields are added after 
	 *	 the last field but before the variable data.
	 */ 


    public IntelByteBuffer getIntelByteBuffer() {

	// allocate Buffer for fixed size + variable data size 
	int strOffset=0;
	// With no string, the relative offset stays 0, and readers take that to mean absent.
	int stringValueSize = 0;
	if (stringValue != null) {
		// The string is written right after the 29-byte fixed part, so its relative offset is
		// exactly that size.
		strOffset = NC_BUF_FIXED_SIZE;
		stringValueSize = IntelByteBuffer.GetCompUnicodeLength(stringValue);
	}

	// Example: a string with an encoded length of 10 gives a 39-byte buffer.
	int dataBufSize = NC_BUF_FIXED_SIZE + stringValueSize ;
	IntelByteBuffer buf = new IntelByteBuffer(dataBufSize);

	// write bufferSize
	buf.WriteLONG(dataBufSize);

	// update version
	buf.WriteCHAR(version);
	
	// update rc
	buf.WriteLONG(rc);
	
	// update numericValue 
	buf.WriteDouble(numericValue);

	// update flags
	buf.WriteLONG(flags);
	
	// write relative offset of the stringValue
	buf.WriteLONG(strOffset);
	
	// write the timestamp
	buf.WriteULONG(timeStamp);

	// write the data pointed to by stringValue
	if (stringValue != null) {
		// Follows the timestamp directly, which must end at byte 29 for the recorded offset to
		// hold.
		buf.WriteCompUnicode(stringValue);
		
	}

	return buf;

    }

    /**
     * Create a data object that contains a floating number.
     * @param number The number for the data value.
     */
    public TWGMonBsmnData(double number)
    {
	flags = DOUBLE_VALUE_AVAILABLE;
	numericValue = number;
	// Every constructor ends here so version and time stamp are always set.
	pinit();
    }

    /**
     * Create a data object that contains a string.
     * @param string The string for the data value.
     */
    public TWGMonBsmnData(String string)
    {
	flags = STRING_VALUE_AVAILABLE;
	stringValue = string;
	pinit();
    }

    /**
     * Default constructor for creating an invalid data object.
     */
    public TWGMonBsmnData()
    {
	/* return invalid data */
	rc = TWGMonBsmnConstants.RC_INVALID_DATA;
	// rc stays RC_OK in the value constructors because only this one sets it.
	pinit();
    }

    private void pinit()
    {
	/* Set version to the latest. */
	version = NC_DATA_VERSION_2;

	/* Set current time stamp to the data object */
	timeStamp = (System.currentTimeMillis() / 1000);
    }

    /**
     * Constructor to create a TWGMonBsmnData from an Intel byte buffer.
     * @param iBuf The intel byte buffer.
     */

	public TWGMonBsmnData(final IntelByteBuffer iBuf) {
			       
		// The string offset read later is relative to this start of the record.
		int offset = iBuf.GetOffset();
		iBuf.ReadLONG(); 
		
		version          =  iBuf.ReadCHAR();
		
		if (version >= NC_DATA_VERSION_1) {
			rc               =  iBuf.ReadLONG();
			numericValue     =  iBuf.ReadDouble(); 
			flags  = iBuf.ReadLONG();
			/* If we got a good return code, one must be available. */
			if (rc == TWGMonBsmnConstants.RC_OK && getFlags() == 0) {
				rc = TWGMonBsmnConstants.RC_INVALID_DATA;
			}             
			final int ncStrOffset = iBuf.ReadLONG(); 
             
			/* if version is 2 or greater populate timeStamp from buffer */
			if (version >= NC_DATA_VERSION_2) {
				// Version 1 buffers have no time stamp field, so it is only read from version 2
				// up.
				timeStamp = iBuf.ReadULONG();
			}
			else
				timeStamp = 0;
				 			 
             // Zero means no string; the value is read relative to the record start.
             if  (ncStrOffset > 0) {
                 stringValue = iBuf.ReadCompUnicode(offset + ncStrOffset);
			} 
		}
		else
			TWGRas.error( 1L << 9, "TWGMonBsmnData.ctor: Received an unsupported IntelByteBuffer version of " + version);
	}   

    /**
     * Set the return code for this data.
     * @param i The return code.
     */
    public void setRC(int i)
    {
	rc = i;
    }
    
    /**
     * Set the numeric value for this data.
     * @param d The numeric value.
     */
    public void setNumericValue(double d)
    {
	numericValue = d;
    }
    
    /**
     * Set the flags for this data.
     * @param i The flags that indicate validity.
     */
    public void setFlags(int i)
    {
	flags = i;
    }

    /**
     * Set the time stamp (in seconds) at which the value is retrieved.
     * @param l  Time in secs since January 1, 1970
     */
    public void setTimeStampInSecs(long l) {
		timeStamp = l;
    }

    /**
     * Set the time stamp (in milli seconds) at which the value is retrieved.
     * @param l  Time in milli secs since January 1, 1970
     */
    public void setTimeStampInMsecs(long l) {
		// Milliseconds are cut to whole seconds, so 1999 becomes 1.
		timeStamp = (l/1000);
    }

    /**
     * Set the string value for this data.
     * @param s The string value.
     */
    public void setStringValue(String s)
    {
	stringValue = s;
    }
    /**
     * Get the return code for this value.
     * @return The return code.
     */
    public int getRC()
    {
	return rc;
    }

    /**
     * Get the numeric value.
     * @return The numeric value.
     */
    public double getNumericValue()
    {
	return numericValue;
    }

    /**
     * Get the data type so that caller knows what data this dataobject 
     * has. 
     */
    public int getFlags()
    {
		// Converts the wire flags from the high byte into the NODEDATA bits; 0x03000000 gives 3.
		int dataType = TWGMonBsmnConstants.INVALID_NODEDATA;
	
	// following code is needed since bsmn uses flags instead of datatype.
	
		if ((flags  &  DOUBLE_VALUE_AVAILABLE)  != 0)
			dataType |= TWGMonBsmnConstants.DOUBLE_NODEDATA;
	
		if ((flags  &  STRING_VALUE_AVAILABLE)  != 0)
			dataType |= TWGMonBsmnConstants.STRING_NODEDATA;
	
		return dataType;
    }

    /**
     * Get the time stamp at which the value is accessed.
     * @return The time stamp in seconds.
     */
    public long getTimeStampInSecs()
    {
	return timeStamp;
    }
    
    /**
     * Get the time stamp at which the value is accessed.
     * @return The time stamp in milliseconds.
     */
    public long getTimeStampInMsecs()
    {
	// Only whole seconds are kept, so the result is always a multiple of 1000.
	return (timeStamp * 1000);
    }

    /**
     * Get the string value.
     * @return The string value, or null if none was set.
     */
    public String getStringValue()
    {
	return stringValue;
    }

    public String toString() {
		return GpUtil.forToString(this, " Return code=" + rc + " Number value=" + numericValue +
			  " String value=" + stringValue + " Timestamp=" + timeStamp + " Flags=" + flags + 
			  " Version=" +version);
    }
}
