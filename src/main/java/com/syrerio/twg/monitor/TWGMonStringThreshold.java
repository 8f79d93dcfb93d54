package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * TWGMonStringThreshold is used to define a String threshold for use inside Thresholds
 * Strings are stored categorically into StringValueSets within this object
 */
public class TWGMonStringThreshold implements Serializable
{
	/**
	 * Default Serial Version for Serialization
	 */
	static final long serialVersionUID = 3123544906539623309L;
	
	/**
	 * Current Byte Buffer Version for this object
	 */
	public static final byte CURRENT_STRING_THRESHOLD_VERSION = 1;
	
	
/*****************************************************************************/
/*****************************************************************************/
	
/* Member Variables */
	
    /**
     * Is this a Valid Object or not
     */
	private boolean valid;
	
	/**
	 * Data Structure Version
	 */
	private int version = CURRENT_STRING_THRESHOLD_VERSION;
	
	/**
	 * Default type
	 * Normal by default
	 */
	private byte defaultType = 0x10;
	
	
	/**
	 * Set of Error Strings
	 */
	private StringValueSet errorStrings;
	
	/**
	 * Set of Warning Strings
	 */
	private StringValueSet warningStrings;
	
	/**
	 * Set of Normal Strings
	 */
	private StringValueSet normalStrings;
	
/*****************************************************************************/
/*****************************************************************************/
	
/* Constructors */
	
	/**
	 * Constructor Initialises Internal Structures
	 */
	public TWGMonStringThreshold()
	{
		errorStrings = new StringValueSet();
		warningStrings = new StringValueSet();
		normalStrings = new StringValueSet();
		valid = false;
	}

	/**
	 * Construction with Initialisation Parameters
	 * @param eStrSet Set of Error Strings
	 * @param wStrSet Set of Warning Strings
	 * @param nStrSet Set of Normal Strings
	 */
	public TWGMonStringThreshold(StringValueSet eStrSet, StringValueSet wStrSet, StringValueSet nStrSet)
	{
		errorStrings = eStrSet;
		warningStrings = wStrSet;
		normalStrings = nStrSet;
		valid = true;
	}
	
	/**
	 * Construction from an IntelByteBuffer
	 * 
	 * @param iBuf IntelByteBuffer of Object to Construction
	 */
	public TWGMonStringThreshold(IntelByteBuffer iBuf)
	{
		this();
		iBuf.GetOffset();
		
		version = iBuf.ReadLONG();  // version
		
		if (version>=1)
		{
			// 1 Char
			this.defaultType = iBuf.ReadCHAR();
			
			// 1 Int...4 Bytes
			int eNum = iBuf.ReadLONG();
			
			// 1 Int...4 Bytes
			int wNum = iBuf.ReadLONG();
			
			// 1 Int...4 Bytes
			int nNum = iBuf.ReadLONG();
			
			// Read in size of each category of Strings, and build accordingly
			int i = 0;
			String tempStr = null;
			for(i = 0; i < eNum; i++)
			{
				tempStr = iBuf.ReadCompUnicode();
				this.errorStrings.InsertValue(tempStr);
			}
			
			for(i = 0; i < wNum; i++)
			{
				tempStr = iBuf.ReadCompUnicode();
				this.warningStrings.InsertValue(tempStr);
			}			
			
			for(i = 0; i < nNum; i++)
			{
				tempStr = iBuf.ReadCompUnicode();
				this.normalStrings.InsertValue(tempStr);
			}			
			
			// Enforce Validity
			this.valid = true;
		}
		else
		{
			// Nothing Supported right now
			TWGRas.error(
				512L,
				"TWGMonStringThreshold.ctor: Received an unsupported IntelByteBuffer version of " + version);
			this.valid = false;
		}
	}
	
/*****************************************************************************/
/*****************************************************************************/
	/* IntelByteBuffer Dependent Methods */
	
	/**
	 * Get the Size of the IntelByteBuffer Version of the TWGMonStringThreshold Object
	 * 
	 * @return Size of the IntelByteBuffer Version of the TWGMonStringThreshold Object
	 */
	public int getIntelByteBufferSize()
	{
		int offset = 0;
		
		// version
		offset += 4;
		
		// defaultType
		offset += 1;
		
		// 1 Int...4 Bytes
		offset += 4;	
		
		// 1 Int...4 Bytes
		offset += 4;	
		
		// 1 Int...4 Bytes
		offset += 4;		
		
		int eNum = this.errorStrings.Length();
		int wNum = this.warningStrings.Length();
		int nNum = this.normalStrings.Length();		
		
		// Account for the encoded length of each string value
		int i = 0;
		String tempStr = null;
		for(i = 0; i < eNum; i++)
		{
			tempStr = this.errorStrings.GetValue(i);
			offset += IntelByteBuffer.GetCompUnicodeLength(tempStr);
		}		
		
		for(i = 0; i < wNum; i++)
		{
			tempStr = this.warningStrings.GetValue(i);
			offset += IntelByteBuffer.GetCompUnicodeLength(tempStr);
		}		
		
		for(i = 0; i < nNum; i++)
		{
			tempStr = this.normalStrings.GetValue(i);
			offset += IntelByteBuffer.GetCompUnicodeLength(tempStr);
		}
		
		return offset;
	}
	
	/**
	 * Write this Object into the Provided IntelByteBuffer
	 * 
	 * @param iBuf Intelbytebuffer to write this object into
	 * @return IntelByteBuffer including written object
	 */
	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
	{
		iBuf.WriteLONG(this.version);
		iBuf.WriteCHAR(this.defaultType);
		
		int eNum = this.errorStrings.Length();
		int wNum = this.warningStrings.Length();
		int nNum = this.normalStrings.Length();
		
		// Write the number of Strings in Each category
		iBuf.WriteLONG(eNum);
		iBuf.WriteLONG(wNum);
		iBuf.WriteLONG(nNum);
		
		// Write each String into the IntelByteBuffer
		int i = 0;
		String tempStr = null;
		for(i = 0; i < eNum; i++)
		{
			tempStr = this.errorStrings.GetValue(i);
			iBuf.WriteCompUnicode(tempStr);
		}
		
		for(i = 0; i < wNum; i++)
		{
			tempStr = this.warningStrings.GetValue(i);
			iBuf.WriteCompUnicode(tempStr);
		}		
		
		for(i = 0; i < nNum; i++)
		{
			tempStr = this.normalStrings.GetValue(i);
			iBuf.WriteCompUnicode(tempStr);
		}				
		
		return iBuf;
	}	
	
/*****************************************************************************/
/*****************************************************************************/
	
/* Simple Getters and Setters */	
	
	/**
	 * @param parm
	 */
	public void setDefaultType(byte parm)
	{
		this.defaultType = parm;
	}	
	
	/**
	 * @param strings
	 */
	public void setErrorStrings(StringValueSet strings)
	{
		this.errorStrings = new StringValueSet(strings);
		this.valid = true;
	}	
	
	/**
	 * @param strings
	 */
	public void setWarningStrings(StringValueSet strings)
	{
		this.warningStrings = new StringValueSet(strings);
		this.valid = true;
	}	
	
	/**
	 * @param strings
	 */
	public void setNormalStrings(StringValueSet strings)
	{
		this.normalStrings = new StringValueSet(strings);
		this.valid = true;
	}	
	
	/**
	 * @param parm
	 */
	public void addErrorString(String parm)
	{
		this.errorStrings.InsertValue(parm);
	}	
	
	/**
	 * @param parm
	 */
	public void addWarningString(String parm)
	{
		this.warningStrings.InsertValue(parm);
	}	
	
	/**
	 * @param parm
	 */
	public void addNormalString(String parm)
	{
		this.normalStrings.InsertValue(parm);
	}	
	
	/**
	 * @return Returns the parm
	 */
	public int getVersion()
	{
		return this.version;
	}	
	
	/**
	 * @return Returns the parm
	 */
	public byte getDefaultType()
	{
		return this.defaultType;
	}	
	
	/**
	 * @return Returns the parm
	 */
	public StringValueSet getErrorStrings()
	{
		return this.errorStrings;
	}	
	
	/**
	 * @return Returns the parm
	 */
	public StringValueSet getWarningStrings()
	{
		return this.warningStrings;
	}	
	
	/**
	 * @return Returns the parm
	 */
	public StringValueSet getNormalStrings()
	{
		return this.normalStrings;
	}	
	
	/**
	 * @return Returns the parm
	 */
	public int getNumErrorStrings()
	{
		return this.errorStrings.Length();
	}	
	
	/**
	 * @return Returns the parm
	 */
	public int getNumWarningStrings()
	{
		return this.warningStrings.Length();
	}	
	
	/**
	 * @return Returns the parm
	 */
	public int getNumNormalStrings()
	{
		return this.normalStrings.Length();
	}	
	
	/**
	 * @param i
	 * @return Returns the parm at index i
	 */
	public String getErrorStringByIndex(int i)
	{
		return this.errorStrings.GetValue(i);
	}	
	
	/**
	 * @param i
	 * @return Returns the parm at index i
	 */
	public String getWarningStringByIndex(int i)
	{
		return this.warningStrings.GetValue(i);
	}	
	
	/**
	 * @param i
	 * @return Returns the parm at index i
	 */
	public String getNormalStringByIndex(int i)
	{
		return this.normalStrings.GetValue(i);
	}		
	
	/**
	 * @return Returns true if this object is currently valid, False if not
	 */
	public boolean isValid()
	{
		return this.valid;
	}
	
/*****************************************************************************/
/*****************************************************************************/

/* More Advanced Method Calls */	
	/* Compares the three string sets and the default type */
	
	public boolean equals(TWGMonStringThreshold that)
	{
		return 
			this.errorStrings.equals(that.errorStrings) &&
			this.warningStrings.equals(that.warningStrings) &&
			this.normalStrings.equals(that.normalStrings) &&
			this.defaultType == that.defaultType;
	}

	/**
	 * Return information about this Threshold as requested
	 * WARNING: can be an almost arbitrarily long string, be sure you know what you're asking for
	 */
	public String toString()
	{
		String infoStr = "TWGMonStringThreshold object {  Count of Error Strings=" + errorStrings.Length() + ", Warning Strings=" + warningStrings.Length() + ", Normal Strings=" + normalStrings.Length();
		if(TWGRas.isDebugEnabledH(512L))
		{
			infoStr += "\n defaultType  = ";
			switch(this.defaultType){
				case 0x03:
					infoStr += "Error";
					break;
				
				case 0x0C:
					infoStr += "Warning";
					break;
				
				case 0x10:
					infoStr += "Normal";
					break;
					
				default:
					break;
			}
			
			int i;
			for(i = 0; i < errorStrings.Length(); i++)
			{
				infoStr += "\n errorStrings[" + i + "]=" + errorStrings.GetValue(i);
			}	
			for(i = 0; i < warningStrings.Length(); i++)
			{
				infoStr += "\n warningStrings[" + i + "]=" + warningStrings.GetValue(i);
			}				
			for(i = 0; i < normalStrings.Length(); i++)
			{
				infoStr += "\n normalStrings[" + i + "]=" + normalStrings.GetValue(i);
			}				
		}
		infoStr += "}";
		return infoStr;
	}		
}
