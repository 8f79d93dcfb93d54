package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Date;

/**************************************************************************
 * This the container for identifying TWGMonThreshold objects.  The 
 * TWGMonThresholdsId contains the following fields:
 * <ol>
 * <li><b>version</b> Threshold ID version (int). 
 * <li><b>threshID</b> Threshold ID (int).
 * <li><b>threshCTAD</b> Threshold CTAD, date created. (long).
 * </ol>
 **************************************************************************/
public class TWGMonThresholdId implements Serializable {
	/**
	 * Fixed serial version UID for Java serialization compatibility.
	 */
	static final long serialVersionUID = 9093638222644592294L;

	public static final byte CURRENT_THRESHOLDID_VERSION = 1;

	private boolean valid = false;
	private int version;
	private int threshID;
	private long threshCTAD;

	/************************************************************************
	 * Construct the Threshold object with a default of empty Threshold ID 
	 * data and the version set to CURRENT_THRESHOLDID_VERSION.
	 ***********************************************************************/

	public TWGMonThresholdId() {
		// A zero ID and CTAD count as unset (see isUnsetThresholdID), but the object is still
		// marked valid.
		version = TWGMonThresholdId.CURRENT_THRESHOLDID_VERSION;
		threshID = 0;
		threshCTAD = 0;
		valid = true;
	}

	/***********************************************************************
	 * Construct the Threshold ID object with a given ID and CTAD,
	 * and the version set to CURRENT_THRESHOLDID_VERSION.
	 * @param id bits 32 to identify Threshold in Threshold Manager.
	 * @param ctad bits to identify this creation moment.
	 ***********************************************************************/

	public TWGMonThresholdId(int id, long ctad) {
		version = TWGMonThresholdId.CURRENT_THRESHOLDID_VERSION;
		threshID = id;
		threshCTAD = ctad;
		valid = true;
	}

	/***********************************************************************
	 * Construct the Threshold object from a IntelByteBuffer.
	 * @param iBuf IntelByteBuffer which to read the threshold id from.
	 ***********************************************************************/

	public TWGMonThresholdId(IntelByteBuffer iBuf) {
		// Versions at or above 1 are all read with the version 1 layout. Lower versions read
		// nothing more and leave the object invalid, so the caller's buffer position stops after
		// the version word.
		version = iBuf.ReadLONG();
		if (version >= TWGMonThresholdId.CURRENT_THRESHOLDID_VERSION) {
			threshID = iBuf.ReadLONG();
			threshCTAD = iBuf.ReadLong64();
			valid = true;
		} else {
			TWGRas.error(512L,
					"TWGMonThresholdId.ctor: Received an unsupported IntelByteBuffer version of " + version);
			valid = false;
		}
	}

	/***********************************************************************
	 * Calculate the size of the buffer needed to convert this 
	 * object into a ByteBuffer.
	 * @return the size in bytes of the buffer needed to write this object
	 ***********************************************************************/

	public int getIntelByteBufferSize() {
		// Always 16 bytes: two 4-byte LONGs plus one 8-byte value. It must match
		// writeIntelByteBuffer.
		int offset = 0;

		// long version;
		offset += 4;

		// long threshID;
		offset += 4;

		// unsigned long long threshCTAD;
		offset += 8;

		return offset;
	}

	/************************************************************************
	 * This method takes the TWGMonThresholdId, and writes it to an
	 * IntelByte buffer.
	 * @param iBuf byteBuffer to write to.
	 * @return IntelByteBuffer byteBuffer written to with this class.
	 ***********************************************************************/

	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
		// Writes the stored version, which may be any version read from a stream; the body always
		// uses the version 1 layout.
		iBuf.WriteLONG(version);
		iBuf.WriteLONG(threshID);
		iBuf.WriteLong64(threshCTAD);
		return iBuf;
	}

	/***********************************************************************
	 * Sets the threshID property (int) value.
	 * @param id bits
	 ***********************************************************************/

	public void setThreshID(int id) {
		threshID = id;
	}

	/*************************************************************************
	 * Sets the CTAD of this Threshold ID.
	 * @param time of this Threshold id.
	 *************************************************************************/

	public void setThreshCTAD(long time) {
		threshCTAD = time;
	}

	/*************************************************************************
	 * Returns the version property (int) value.
	 *************************************************************************/

	public int getVersion() {
		return version;
	}

	/**************************************************************************
	 * Returns the threshold Id property (int) value.
	 **************************************************************************/

	public int getThreshID() {
		return threshID;
	}

	/**************************************************************************
	 * Returns the CTAD of this Threshold ID.
	 **************************************************************************/

	public long getThreshCTAD() {
		return threshCTAD;
	}

	/**************************************************************************
	 * Returns the Valid property (boolean) value.
	 **************************************************************************/

	public boolean isValid() {
		return valid;
	}

	/**************************************************************************
	 * Returns true if the threshID and threshCTAD are unset (both zero)
	 * @return boolean
	 **************************************************************************/

	public boolean isUnsetThresholdID() {
		// Zero in both fields is the marker for an ID that has not been assigned yet.
		return (threshID == 0) && (threshCTAD == 0);
	}

	/**************************************************************************
	 * Get the string identity of this object
	 **************************************************************************/

	public String toString() {
		// Start with the identity for quick viewing
		String infoStr =
				"Threshold ID: " + getThreshID() + ",  CTAD: " + new Date(getThreshCTAD()) + ",  Version: " + version;
		return infoStr;
	}

	/**
	 * Compares version, ID and CTAD; valid is ignored. hashCode is not overridden, so hash-based
	 * collections will not treat equal IDs as the same key.
	 */
	public boolean equals(Object object) {
		if (object instanceof TWGMonThresholdId) {
			TWGMonThresholdId tID = (TWGMonThresholdId) object;
			return ((version == tID.version) && (threshID == tID.threshID) && (threshCTAD == tID.threshCTAD));
		}
		else
			return false;
	}

}
