package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 *	TWGMonNumericThreshold represents data relating to a Numeric Threshold Event and 
 *  its High Error, High Warning, Low Warning, and Low Error thresholds.
 */
public class TWGMonNumericThreshold implements Serializable
{
	/**
	 * Fixed so saved objects keep deserialising; change it only with the field layout.
	 */
	static final long serialVersionUID = -5152796098733170229L;

	public static final byte CURRENT_NUMERIC_THRESHOLD_VERSION = 0x01;
	
	private int version;
	private double highError;
	private double highWarning;
	private double lowWarning;
	private double lowError;
		
	private boolean valid;
		
	/**
	 * TWGMonNumericThreshold constructor
	 */
	public TWGMonNumericThreshold()
	{
		version = CURRENT_NUMERIC_THRESHOLD_VERSION;
		highError = 0.0;
		highWarning = 0.0;
		lowWarning = 0.0;
		lowError = 0.0;
		valid = false;
	}
	
	/**
	 * TWGMonNumericThreshold full argument constructor
	 */
	public TWGMonNumericThreshold(double he, double hw, double lw, double le)
	{
		version = CURRENT_NUMERIC_THRESHOLD_VERSION;
		highError = he;
		highWarning = hw;
		lowWarning = lw;
		lowError = le;
		valid = true;
	}

	/**
	 * TWGMonNumericThreshold constructor
	 * 
	 * @param iBuf an IntelByteBuffer containing a flattened TWGMonNumericThreshold to parse
	 */
	public TWGMonNumericThreshold(IntelByteBuffer iBuf)
	{
		// The version is read as a 4-byte LONG though only a byte constant is written; any version
		// at or above 1 is read with the version-1 layout, so newer versions must only add fields
		// at the end.
		version = iBuf.ReadLONG();
		if (version >= CURRENT_NUMERIC_THRESHOLD_VERSION)
		{
			highError = iBuf.ReadDouble();
			highWarning = iBuf.ReadDouble();
			lowWarning = iBuf.ReadDouble();
			lowError = iBuf.ReadDouble();
			valid = true;				
		}
		else 
		{		
			TWGRas.error(512L, "TWGMonNumericThreshold.ctor: Received an unsupported IntelByteBuffer version of " +
								version);
			// On a bad version no doubles are read, so the buffer is left just after the version
			// and the caller must not keep reading what follows as if this record were consumed.
			valid = false;
		}
	}
		
	/**
	 * getIntelByteBufferSize returns the size of this TWGMonNumericThreshold structure
	 * 
	 * @return actual IntelByteBuffer size of this structure
	 */
	public int getIntelByteBufferSize()
	{
	// Must match writeIntelByteBuffer: 4 + 4 * 8 = 36 bytes.
	int num = 0;
		
		// version  4 bytes
		num += 4;	
		// highError  8 bytes
		num += 8; 
		// highWarning  8 bytes
		num += 8; 
		// lowWarning  8 bytes
		num += 8; 
		// lowError  8 bytes
		num += 8; 

		return num;
	}

	/**
	 * writeIntelByteBuffer writes this TWGMonNumericThreshold information into an IntelByteBuffer
	 *  
	 * @param iBuf IntelByteBuffer to receive the information
	 * @return IntelByteBuffer containing flattened threshold data 
	 */
	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
	{
		// Field order is the wire format and must match the IntelByteBuffer constructor.
		iBuf.WriteLONG(version);
		iBuf.WriteDouble(highError);
		iBuf.WriteDouble(highWarning);
		iBuf.WriteDouble(lowWarning);
		iBuf.WriteDouble(lowError);	
		
		return iBuf;
	}

	/**
	 * setHighError sets the value of the highError threshold
	 * 
	 * @param parm the numeric value of highError for the target object
 	 */
	public void setHighError(double parm)
	{
		highError = parm;
	}

	/**
	 * setHighWarning sets the value of the highWarning threshold
	 * 
	 * @param parm the numeric value of highWarning for the target object
	 */
	public void setHighWarning(double parm)
	{
		highWarning = parm;
	}

	/**
	 * setLowWarning sets the value of the lowWarning threshold
	 * 
	 * @param parm the numeric value of lowWarning for the target object
	 */
	public void setLowWarning(double parm)
	{
		lowWarning = parm;
	}

	/**
	 * setLowError sets the value of the lowError threshold
	 * 
	 * @param parm the numeric value of lowError for the target object
	 */
	public void setLowError(double parm)
	{
		lowError = parm;
	}

	/**
	 * getVersion returns the version of this threshold record
	 * 
	 * @return version of current threshold definition
	 */
	public int getVersion()
	{
		return version;
	}

	/**
	 * getHighError returns the value of target object's highError threshold
	 * 
	 * @return double value of highError threshold
	 */
	public double getHighError()
	{
		return highError;
	}

	/**
	 * getHighWarning returns the value of target object's highWarning threshold
	 * 
	 * @return double value of highWarning threshold
	 */
	public double getHighWarning()
	{
		return highWarning;
	}

	/**
	 * getLowWarning returns the value of target object's lowWarning threshold
	 * 
	 * @return double value of lowWarning threshold
	 */
	public double getLowWarning()
	{
		return lowWarning;
	}

	/**
	 * getLowError returns the value of target object's lowError threshold
	 * 
	 * @return double value of lowError threshold
	 */
	public double getLowError()
	{
		return lowError;
	}

	/**
	 * isValid returns whether this TWGMonNumericThreshold is valid or not 
	 * 
	 * @return boolean validity of parsed TWGMonNumericThreshold 
	 */
	public boolean isValid()
	{
		return valid;
	}

	/**
	 * equals checks to see if the passed TWGMonNumericThreshold object matched this one.
	 * 
	 * @param that TWGMonNumericThreshold to check for equality 
	 * @return true if the two objects are equal, false if not
	 */
	public boolean equals(TWGMonNumericThreshold that)
	{
		// This overloads rather than overrides Object.equals, so collections and hashing still use
		// identity. Doubles compare with ==, so NaN never matches and 0.0 equals -0.0.
		if ((this.valid == that.valid) && (this.version == that.version))	
		{
				if ( (this.highError == that.highError) &&
					(this.highWarning == that.highWarning) &&
					(this.lowWarning == that.lowWarning) &&
					(this.lowError == that.lowError))
				{
					return true;
				}
		}
		
		return false;
	}

	public String toString()
	{
	String infoStr = "TWGMonNumericThreshold:";
		
		infoStr += "  valid=" + valid;
		infoStr += ", version=" + version;
		infoStr += ", High Error=" + highError;
		infoStr += ", High Warning=" + highWarning;
		infoStr += ", Low Warning=" + lowWarning;
		infoStr += ", Low Error=" + lowError;

		return infoStr;
	}
}
