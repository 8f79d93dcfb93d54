package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.Format;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * Current value of one monitor, carried as a number and/or a string with format, units and enum
 * text. The byte stream layout is a 4-byte size, an 8-byte version, then the fields in the order
 * writeIntelByteBuffer uses.
 */
public class TWGMonCurrentData implements
		TWGByteStreamable, Cloneable, Serializable
{
	final static long serialVersionUID = -121024490668349332L;
	// Byte buffer version written by the oldest format, equal to the serialVersionUID
	final static long GA_BYTE_BUFFER_VERSION = -121024490668349332L;
	/**
	 * Versions at or above this value carry formatStr; versions at or above BYTE_BUFFER_VERSION_3
	 * also carry unitsStr and enumStr.
	 */
	final static long BYTE_BUFFER_VERSION_2 = 2L;
	final static long BYTE_BUFFER_VERSION_3 = 3L;
	/**
	 * Older-format flag bits; setDataType maps them onto bit 1 (numeric) and bit 2 (string).
	 */
	private static final int V1_DOUBLE_VALUE	= 0x01000000;
	private static final int V1_STRING_VALUE	= 0x02000000;

	private double numberData ;
	private String stringData = "" ;
	private int flags = 0 ;
	//TWGMON: RC - Need to get some details on usage for this.
	private int rc = 0x00000011 ;
	private long timeStamp ;
	private String formatStr = "" ;
	private String unitsStr = "" ;
	private String enumStr = "" ;
	//dataTypeHacked will not be written to the IntelByteBuffer.
	private boolean dataTypeHacked = false ;

	// Transient data.
	private transient String displayString = null ;

	public TWGMonCurrentData(int _rc)
	{
		this(_rc, 0, 0.0, "", "",
			System.currentTimeMillis(),
			"", "");
	}

	public TWGMonCurrentData(int _rc, int _flags, double _numberData, String _stringData,
			String _formatStr)
	{
		this(_rc, _flags, _numberData, _stringData,
			_formatStr, System.currentTimeMillis(),"","");
	}

	public TWGMonCurrentData(int _rc, int _flags, double _numberData, String _stringData,
			String _formatStr, long _timeStamp)
	{
		this(_rc, _flags, _numberData, _stringData,
			_formatStr, _timeStamp,"","");
	}

	/**
	 * Null strings leave the "" defaults in place, so the string fields stay non-null and
	 * getDisplayString can call equals on formatStr.
	 */
	public TWGMonCurrentData(int _rc, int _flags, double _numberData, String _stringData,
			String _formatStr, long _timeStamp,String _unitsStr,String _enumStr)
	{
		rc = _rc ;
		setDataType(_flags);
		if ( _stringData != null) stringData = _stringData ;
		if ( _formatStr != null)formatStr = _formatStr ;
		numberData = _numberData ;
		timeStamp = _timeStamp ;
		if (_unitsStr != null) unitsStr = _unitsStr ;
		if (_enumStr != null) enumStr = _enumStr ;
	}

	/**
	 * Reads one record at the buffer's current offset and always leaves the offset at start plus
	 * the stored size, so any trailing bytes from a newer writer are skipped.
	 */
	public TWGMonCurrentData(IntelByteBuffer iBuf)
	{
		int  initOffset = iBuf.GetOffset();
		// Read the IntelByteBuffer size of the entire object
		// This is used later at the end of the method to determine the
		// offset to place the output iBuf after reading in the object.
		int ncSize = iBuf.ReadLONG();
		long ncVersion = iBuf.ReadLong64();
		// The GA version is a large negative number, so it fails this test and falls through to
		// the equality check below.
		if (ncVersion >=BYTE_BUFFER_VERSION_2 ) {
			rc = iBuf.ReadLONG();
			setDataType(iBuf.ReadLONG());
			timeStamp = iBuf.ReadLong64();
	 		numberData = iBuf.ReadDouble();
	 		stringData = iBuf.ReadCompUnicode();
			formatStr = iBuf.ReadCompUnicode();
			if (ncVersion >= BYTE_BUFFER_VERSION_3 ){
				unitsStr = iBuf.ReadCompUnicode();
				enumStr = iBuf.ReadCompUnicode();
			}else{
				unitsStr = "" ;
				enumStr = "";
				}
		}
		else if (ncVersion ==  GA_BYTE_BUFFER_VERSION){
			rc = iBuf.ReadLONG();
			setDataType(iBuf.ReadLONG());
			timeStamp = iBuf.ReadLong64();
	 		numberData = iBuf.ReadDouble();
	 		stringData = iBuf.ReadCompUnicode();
			formatStr = "" ;
			unitsStr = "" ;
			enumStr = "";
			}
		else
		{
			// Should never get here
			TWGRas.error(512L,
				"TWGMonCurrentData.ctor: Received an unsupported IntelByteBuffer version of " +
				ncVersion);
			// An unknown version yields an empty value with rc 0x15 instead of an exception; the
			// offset is still advanced by the stored size.
			rc = 0x00000015 ;
			flags  = 0 ;
			stringData = "" ;
			formatStr = "" ;
			unitsStr = "" ;
			enumStr = "" ;
			numberData = (double)0 ;
			timeStamp = (long)0 ;
		}
		// Finally set the offset beyond the last byte we read, as
		// determined by the IntelByteBuffer size stored at the
		// beginning of the object
		iBuf.SetOffset(initOffset + ncSize);
	}

	// TWGByteStreamable interface
	public int getIntelByteBufferSize()
	{
		// Must stay in step with writeIntelByteBuffer, because getIntelByteBuffer allocates
		// exactly this many bytes. Fixed fields take 4+8+4+4+8+8 = 36 bytes before the four
		// strings.
		int offset = 0;

		// Calculate the size required for an IntelByteBuffer as
		// determined by the members of this class
		offset += 4;	// size required for length of this object (for the getIntelByteBufferSize)
		offset += 8;	// version of the IntelByteBuffer object
		offset += 4;	// rc
		offset += 4;	// flags
		offset += 8; 	// timeStamp
		offset += 8;	// number
		offset += IntelByteBuffer.GetCompUnicodeLength(stringData);
		offset += IntelByteBuffer.GetCompUnicodeLength(formatStr);
		offset += IntelByteBuffer.GetCompUnicodeLength(unitsStr);
		offset += IntelByteBuffer.GetCompUnicodeLength(enumStr);

		return offset;
	}

	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
	{
		// The size written at initOffset counts from the record's own start, size field included,
		// which is what the reading constructor adds to its start offset.
		int initOffset = iBuf.GetOffset();

		// We reserve space for the size at the begginning of the IntelByteBuffer
		iBuf.SetOffset(initOffset + 4);

		// Write version of IntelByteBuffer implemented.
		iBuf.WriteLong64(BYTE_BUFFER_VERSION_3);

		// Write the instance data into the IntelByteBuffer
		iBuf.WriteLONG(rc);
		iBuf.WriteLONG(flags);
		iBuf.WriteLong64(timeStamp);
		iBuf.WriteDouble(numberData);
		iBuf.WriteCompUnicode(stringData);
   		iBuf.WriteCompUnicode(formatStr);
		iBuf.WriteCompUnicode(unitsStr);
		iBuf.WriteCompUnicode(enumStr);
		// Write out the size of the object at the beginning space
		// we reserved.
		int finalOffset = iBuf.GetOffset();
		// Writes at the reserved position and then continues from finalOffset.
		iBuf.WriteLONG((finalOffset - initOffset), initOffset);
		return iBuf;
	}

	public IntelByteBuffer getIntelByteBuffer()
	{
		int iSize = getIntelByteBufferSize();
		IntelByteBuffer iBuf = new IntelByteBuffer(iSize);
		return writeIntelByteBuffer(iBuf);
	}


	/**
	 * On CloneNotSupportedException a fresh default value with rc 0x11 is returned instead of a
	 * copy.
	 */
	public synchronized Object clone()
	{
		TWGMonCurrentData newData = null;
		try {
			newData = (TWGMonCurrentData)super.clone();
			// Ensure that the strings are copied instead of
			// just being reference cloned.
			newData.stringData = new String(stringData);
			newData.formatStr = new String(formatStr);
			newData.unitsStr = new String(unitsStr);
			newData.enumStr = new String(enumStr);
		} catch (CloneNotSupportedException e) {
			newData = new TWGMonCurrentData(0x00000011);
		} // End try block
		return newData ;
	}
	public boolean isStringData()
	{
		return (this.flags & 2) != 0 ;
	}
	public String getStringData()
	{
		return this.stringData ;
	}
	public String getFormatStr()
	{
		return this.formatStr ;
	}
	public String getEnumStr()
	{
		return this.enumStr ;
	}

	public boolean isNumericData()
	{
		return (this.flags & 1) != 0 ;
	}
	public double getNumberData()
	{

		return numberData ;
	}
	public boolean isEnumType()
	{
		return (this.flags & 8) != 0 ;
	}

	public void clearEnumType()
	{
			//clear the bit
			this.flags &= ~8;
	}

	public int getRC()
	{
		return rc ;
	}
	public long getTimeStamp()
	{
		return timeStamp ;
	}

	/**
	 * Flags are normalized only if setDataType has not run yet. Numeric wins when both bits are
	 * set: the result is 1 for number, 2 for string, and 0 for neither.
	 */
	public int getDataType()
	{
		int dataType = 0;
		//patching time.
		if ( dataTypeHacked == false )
			setDataType( flags );

		if( (this.flags & 1) != 0)
		{
			dataType = 1;
		}
		else if( (this.flags & 2) != 0)
		{
			dataType = 2;
		}
		return dataType ;
	}
	public void setRC( int rc )
	{
		this.rc = rc;
	}

	/**
	 * Overloads equals rather than overriding equals(Object), so collections do not use it;
	 * formatStr and unitsStr are not compared.
	 */
	public boolean equals(TWGMonCurrentData that) {

		boolean result= (this.rc == that.rc) && (this.flags == that.flags) &&
			(this.timeStamp == that.timeStamp) && (this.numberData == that.numberData);

		if ( (stringData != null)||( that.stringData != null) ) {
				if ( (stringData != null)&&( that.stringData != null) ) {
					result = result && ( this.stringData.equals(that.stringData) ) ;
				} else {
					result =false ;
				}
		} // End stringData != null
		if ( (enumStr != null)||( that.enumStr != null) ) {
				if ( (enumStr != null)&&( that.enumStr != null) ) {
					result = result && ( this.enumStr.equals(that.enumStr) ) ;
				} else {
					result =false ;
				}
		} // End enumStr != null
		return result ;
	}

	/**
	 * The result is cached in displayString until setFormatStr or setEnumStr clears it; the cache
	 * holds the untrimmed text, and trimming happens on each return.
	 */
	public String getDisplayString()
	{
		boolean genRawNumberAvail = false ;

		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.entryH(512L, "Entering TWGMonCurrentData.getDisplayString" );

			String output = "";
			if (this.displayString == null)
			{
				genRawNumberAvail = (this.flags & 1) != 0 ;
				boolean enumDataPoint = (this.flags & 8) != 0 ;

				// If this is an enum then we want to use the enum string if it is
				// available
				if(enumDataPoint && this.enumStr != null && !this.enumStr.equals(""))
				{
						output = this.enumStr ;
				}
				else if ( genRawNumberAvail )
				{
					// A format that Format rejects with IllegalArgumentException is logged, and
					// the raw value is shown instead.
					if ( this.formatStr.equals("") )
					{
						output = String.valueOf( this.numberData);
					}
					else
					{
						try {
							output = (new Format(this.formatStr)).form(this.numberData) ;
						} catch (IllegalArgumentException e) {
							TWGRas.error(512L,"TWGMonCurrentData.getDisplayString: " +
								"Error formating number data, received java.lang.IllegalArgumentException", e);
							TWGRas.error(512L,"TWGMonCurrentData.getDisplayString: " +
								"was using format string: " + this.formatStr);
							output = String.valueOf ( this.numberData) ;
						} // End try block
					}
				// If there is none then is should be a string value
				}
				else  if (this.stringData != null)
				{
					if ( this.formatStr.equals("") )
					{
						output =  this.stringData;
					}
					else
					{
						try {
							output = (new Format(this.formatStr)).form(this.stringData ) ;
						} catch (IllegalArgumentException e) {
							TWGRas.error(512L,"TWGMonCurrentData.getDisplayString: " +
							"Error formating string data, received java.lang.IllegalArgumentException" , e);
							TWGRas.error(512L,"TWGMonCurrentData.getDisplayString: " +
							"current state = " + this.toString());
							output =  stringData;
						} // End try block
					} // Else: this.formatStr!= ""
				// End stringData != null

				}
				// Store the outputData for this line for later.
				this.displayString = output ;
			} else {
				output = displayString;
			}
			if (TWGRas.isDebugEnabledH(512L))
				TWGRas.exitH(512L, "Exiting TWGMonCurrentData.getDisplayString: output = " + output);
			return output.trim();
	}

	/**
	 * Maps both old-style and current flag bits to 1 (numeric), 2 (string) and 8 (enum); all other
	 * bits are dropped. For example, 0x01000008 becomes 9.
	 */
	private void setDataType(int parm)
	{
		// First clear all the bits
		this.flags = 0;
		if( (parm & TWGMonCurrentData.V1_DOUBLE_VALUE) !=0  || (parm & 1) !=0)
		{
				this.flags |= 1;
		}
		if( (parm & TWGMonCurrentData.V1_STRING_VALUE) !=0  || (parm & 2) !=0)
		{
				this.flags |= 2 ;
		}
		if( (parm & 8) !=0)
		{
				this.flags |= 8 ;
		}
		//dataTypeHacked will not be written to the IntelByteBuffer.
		this.dataTypeHacked = true ;
	}
	public void setFormatStr(String parm)
	{
		this.formatStr =parm;
		this.displayString = null ;
	}

	public void setEnumStr(String parm)
	{
		//Let's invalidate this for now so if properties are changed we can adjust.
		this.displayString = null ;
		this.enumStr = parm ;
		// Setting an enum string also marks the value as enum type so that getDisplayString uses
		// it.
		this.flags |= 8;

	}

	public void setUnitsStr(String parm) {this.unitsStr =parm; }

	public String toString() {
		String output = null ;
		output = "  numberData="+ this.numberData +
			", stringData="+ this.stringData +
			", formatStr="+ this.formatStr +
			", flags=" + this.flags +
			", rc=" + this.rc +
			", timeStamp=" + this.timeStamp;
			if( this.unitsStr != null)
			{
				if( this.unitsStr.equals("") ) output += ", unitsStr= empty string ";
				else output += ", unitsStr=" + this.unitsStr;
			}
			if( this.enumStr != null)
			{
				if( this.enumStr.equals("") ) output += ", enumStr= empty string ";
				else output += ", enumStr=" + this.enumStr;
			}
			if(displayString != null)
			{
				if( displayString.equals("") ) output += ", displayString= empty string ";
				else output += ", displayString=" + displayString ;
			}
		return output ;
	}




} // End of TWGMonCurrentData()
