package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.libs.TWGByteStreamer;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Locale;

/**************************************************************************
 * This class provides the Threshold definition for connecting and
 * automating the work of collecting and reporting monitoring events.
 * <p>
 * TWGMonThreshold allows setting the following members:
 * <ol>
 * <li><b>version</b> The version of the Threshold (Integer)
 * <li><b>valid</b> If this Threshold has been defined yet. (Boolean)
 * <li><b>enabled</b> If this Threshold is enabled and active. (Boolean)
 * <li><b>changeType</b> If this Threshold should fire based on data changes (Boolean)
 * <li><b>enumerated</b> If this Threshold is enumerated (data is one 
 * of a set of values). (Boolean)
 * <li><b>stringType</b> If this Threshold is a string type. (Boolean)
 * <li><b>numericType</b> If this Threshold is a numeric type.  These types are defined
 * as a bit in the dataType byte:
 *     <ol>
 *       <li>INVALID_THRESHOLD = 0
 *       <li>NUMERIC_THRESHOLD = 1
 *       <li>STRING_THRESHOLD = 2
 *       <li>ENUMERATED_THRESHOLD = 8
 *     </ol>
 * Use of the Data Type Constants will make code more readable and help 
 * decrease potential errors.
 * <p>
 * <li><b>threshID</b> The Threshold ID for this Threshold.  Class
 * TWGMonThresholdId provides methods for accessing and
 * manipulating this field.
 * <p>
 * <li><b>groupID</b> The group ID of Threshold.
 * <p>
 * <li><b>resendDelay</b> The delay between the first
 * occurrence of an event and a repeat event.
 * <p>
 * <li><b>sendDelay</b> The delay to wait before sending an event.
 * <p>
 * <li><b>dataType</b> The type of data this Threshold is verifying.
 * These types are defined as a bit in the dataType byte:
 *     <ol>
 *       <li>INVALID_THRESHOLD = 0
 *       <li>NUMERIC_THRESHOLD = 1
 *       <li>STRING_THRESHOLD = 2
 *       <li>ENUMERATED_THRESHOLD = 8
 *     </ol>
 * Use of the Data Type Constants will make code more readable and help 
 * decrease potential errors. This is set by the
 * setDataType(byte ) function. 
 * <p>
 * <li><b>alertTypes</b> The types of alert this Threshold checks for.   
 * These types are defined as a bit in the alertTypes byte:
 *     <ol>
 *       <li>INVALID_STATE_THRESHOLD = 0
 *       <li>HIGH_ERROR_THRESHOLD = 1
 *       <li>LOW_ERROR_THRESHOLD = 2
 *       <li>ERROR_THRESHOLD = 3
 *       <li>HIGH_WARNING_THRESHOLD = 4
 *       <li>LOW_WARNING_THRESHOLD = 8
 *       <li>WARNING_THRESHOLD = 12
 *       <li>NORMAL_STATE_THRESHOLD = 16
 *       <li>VALID_THRESHOLD_STATES = 31
 *       <li>CHANGED_THRESHOLD = 32
 *       <li>QUEUED_THRESHOLD = 64
 *     </ol>
 * Use of the Alert Type Constants will make code more readable and help 
 * decrease potential errors. This is set by
 * calling one of the threshold setting functions: setLowError, 
 * setLowWarning, setHighError, setHighWarning, setErrorStrings,
 * setWarningStrings, setNormalStrings or setChangeBased.  These
 * functions will then set the alertTypes bits. 
 * <p>
 * <li><b>threshName</b> The name of this Threshold.
 * <p>
 * <li><b>text</b> The text associated with this 
 * Threshold.
 * <p>
 * <li><b>locale</b> The locale that the text is in.
 * <p>
 * <li><b>programaticPath</b> The programatic attribute name path for this 
 * Threshold (TWGMonAttributePath).
 * <p>
 * <li><b>displayablePath</b> The displayable attribute name path for this 
 *  Threshold (TWGMonAttributePath).  This is how the attribute is presented
 *  to users for display and selecting from.
 *  <p>
 * <li><b>numThresh</b> If dataType has the NUMERIC_THRESHOLD bit this field
 *  holds the Numeric Threshold Definition.
 *  <p>
 * <li><b>strThresh</b> If dataType has the STRING_THRESHOLD bit this field
 *  holds the String Threshold Definition.
 *   <p>
 *  <li><b>changeSeverity</b> If changed based, the severity
 *   that alerts created by change should be set to, used when the bit
 *   CHANGED_THRESHOLD of alertTypes is set.  These types are defined
 *   as a bit in the Severity byte:
 *     <ol>
 *       <li>NORMAL_STATE_THRESHOLD = 16
 *       <li>LOW_WARNING_THRESHOLD = 8
 *       <li>HIGH_WARNING_THRESHOLD = 4
 *       <li>WARNING_THRESHOLD = 12
 *       <li>LOW_ERROR_THRESHOLD = 2
 *       <li>HIGH_ERROR_THRESHOLD = 1
 *       <li>ERROR_THRESHOLD = 3
 *       <li>VALID_THRESHOLD_STATES = 31
 *       <li>INVALID_STATE_THRESHOLD = 0
 *     </ol>
 *  This field defaults to WARNING_THRESHOLD.
 *   
 * </ol>
 **************************************************************************/

public class TWGMonThreshold implements Cloneable, Serializable, TWGByteStreamable { 
	/**
	 * Fixed serial version UID, so Java serialization stays compatible across builds as long as
	 * the field layout is compatible.
	 */
	static final long serialVersionUID = -6199422749307379203L;
	
	/**
	 * The first version of the byte stream format of this class.
	 */
	public static final byte V12GA_THRESHOLD_VERSION = 1;
	/**
	 * Version that adds the threshID-present flag, changeSeverity and queueCount to the stream. It
	 * is the only version this class writes; version 1 streams can still be read.
	 */
	public static final byte V21GA_THRESHOLD_VERSION = 2;

	/**
	 * <CODE>INVALID_THRESHOLD = 0</CODE> indicates the threshold configuration
	 * is not valid.
	 */
	public static final byte INVALID_THRESHOLD = 0;
	/**
	 * <CODE>NUMERIC_THRESHOLD = 1</CODE> indicates the threshold has
	 * numeric data.
	 */
	public static final byte NUMERIC_THRESHOLD = 1;
	/**
	 * <CODE>STRING_THRESHOLD = 2</CODE> indicates the threshold has
	 * string data.
	 */
	public static final byte STRING_THRESHOLD = 2;
	/**
	 * <CODE>ENUMERATED_THRESHOLD = 8</CODE> indicates the threshold has
	 * data that has discrete values (enumerated data type).
	 */
	public static final byte ENUMERATED_THRESHOLD = 8;
	/**
	 * <CODE>INVALID_STATE_THRESHOLD = 0</CODE> indicates the threshold is not in a 
	 * valid state.
	 */
	public static final byte INVALID_STATE_THRESHOLD = 0;
	/**
	 * <CODE>HIGH_ERROR_THRESHOLD = 1</CODE> indicates the threshold is 
	 * on an error load or condition.
	 */
	public static final byte HIGH_ERROR_THRESHOLD = 1;
	/**
	 * <CODE>LOW_ERROR_THRESHOLD = 2</CODE> indicates the threshold is 
	 * on an error load or condition from a low error threshold.
	 */
	public static final byte LOW_ERROR_THRESHOLD = 2;
	/**
	 * <CODE>ERROR_THRESHOLD = 3</CODE> indicates the threshold is 
	 * on an error load or condition from a low or high error threshold.
	 */
	public static final byte ERROR_THRESHOLD = 3;
	/**
	 * <CODE>HIGH_WARNING_THRESHOLD = 4</CODE> High warning limit.
	 */
	public static final byte HIGH_WARNING_THRESHOLD = 4;
	/**
	 * <CODE>LOW_WARNING_THRESHOLD = 8</CODE> Low warning limit.
	 */
	public static final byte LOW_WARNING_THRESHOLD = 8;
	/**
	 * <CODE>WARNING_THRESHOLD = 12</CODE> Warning limit.
	 */
	public static final byte WARNING_THRESHOLD = 12;
	/**
	 * <CODE>NORMAL_STATE_THRESHOLD = 16</CODE> indicates the load or 
	 * condition is in a normal condition.
	 */
	public static final byte NORMAL_STATE_THRESHOLD = 16;
	/**
	 * <CODE>VALID_THRESHOLD_STATES = 31</CODE> Valid limit states mask.
	 */
	public static final byte VALID_THRESHOLD_STATES = 31;
	/**
	 * <CODE>CHANGED_THRESHOLD = 32</CODE> indicates the load or 
	 * condition has changed.
	 */
	public static final byte CHANGED_THRESHOLD = 32;
	/**
	 * <CODE>QUEUED_THRESHOLD = 64</CODE> indicates the 
	 * load or condition is on a queued error or warning condition.
	 */
	public static final byte QUEUED_THRESHOLD = 64;

	/* private members */
	private boolean valid = false;
	/**
	 * Version of the byte stream layout. Readers of a stream always set it to
	 * V21GA_THRESHOLD_VERSION, whatever version was read, so a clone or re-write always uses the
	 * version 2 layout.
	 */
	private int     version;
	private boolean enabled;
	private int groupID;
	private int resendDelay;
	private int sendDelay;
	private int queueCount = 0;
	/**
	 * Bit mask of the data type constants. NUMERIC_THRESHOLD and STRING_THRESHOLD select which of
	 * numThresh and strThresh is streamed; NUMERIC wins when both bits are set.
	 */
	private byte dataType;
	/**
	 * Bit mask of the alert type constants. The set* threshold methods only OR bits in; only
	 * setChangeBased clears a bit.
	 */
	private byte alertTypes;
	/**
	 * Default change severity of 12 (both warning bits). Version 1 streams keep this default
	 * because they carry no severity.
	 */
	private byte changeSeverity = WARNING_THRESHOLD;
	private String threshName;
	private String text;
	private Locale locale;
	
	/**
	 * May be null. The stream marks its presence with a flag byte, and getThreshID and
	 * getThreshCTAD need it non-null.
	 */
	private TWGMonThresholdId threshID = null;
	/**
	 * Paths must be non-null before sizing or writing; both are streamed without a presence flag.
	 */
	private TWGMonAttributePath programaticPath = null;
	private TWGMonAttributePath displayablePath = null;
	/**
	 * At most one of numThresh and strThresh is expected, matching the type bits in dataType. The
	 * delegate getters and setters need the matching one non-null.
	 */
	private TWGMonNumericThreshold numThresh = null;
	private TWGMonStringThreshold strThresh = null;
		
	/*************************************************************************
	 * Construct the Threshold object from a IntelByteBuffer.
	 *************************************************************************/

	public TWGMonThreshold(IntelByteBuffer iBuf) {
		// The leading version decides which fields follow. Every read must stay in stream order,
		// or all later fields shift.
		int byteBufferVersion = iBuf.ReadLONG();
		switch (byteBufferVersion) {
		case V12GA_THRESHOLD_VERSION:
		case V21GA_THRESHOLD_VERSION:
			// Always true inside this case. It is kept as a per-version gate so a later version
			// can add its own block in the same style.
			if (byteBufferVersion >= V12GA_THRESHOLD_VERSION) {
				// Only the value 1 means enabled; any other byte reads as disabled.
				enabled = iBuf.ReadCHAR() == 1;
				groupID = iBuf.ReadLONG();
				resendDelay = iBuf.ReadLONG();
				sendDelay = iBuf.ReadLONG();
				dataType = iBuf.ReadCHAR();
				alertTypes = iBuf.ReadCHAR();
				threshName = iBuf.ReadCompUnicode();
				text = iBuf.ReadCompUnicode();
				String localeStr = iBuf.ReadCompUnicode();
				locale = TWGMonLocale.getLocaleFromString(localeStr);
			}			
			// Version 2 adds a flag byte before the ID; the ID is read only when the flag is 1.
			if (byteBufferVersion >= V21GA_THRESHOLD_VERSION) {
				if (iBuf.ReadCHAR() == 1)
					threshID = new TWGMonThresholdId(iBuf);
			} else if (byteBufferVersion >= V12GA_THRESHOLD_VERSION) {
				// Version 1 always carries an ID and has no flag byte.
				threshID = new TWGMonThresholdId(iBuf);
			}

			if (byteBufferVersion >= V12GA_THRESHOLD_VERSION) {
				programaticPath = new TWGMonAttributePath(iBuf);
				displayablePath = new TWGMonAttributePath(iBuf);

				// Same NUMERIC-before-STRING precedence as the writer and the size calculation, so
				// the union is read as the one that was written.
				if ((dataType & NUMERIC_THRESHOLD) == NUMERIC_THRESHOLD)
					numThresh = new TWGMonNumericThreshold(iBuf);
				else if ((dataType & STRING_THRESHOLD) == STRING_THRESHOLD)
					strThresh = new TWGMonStringThreshold(iBuf);
			}
			// These two fields exist only in version 2. For version 1, changeSeverity keeps its
			// default and queueCount stays 0.
			if (byteBufferVersion >= V21GA_THRESHOLD_VERSION) {
				changeSeverity = iBuf.ReadCHAR();
				queueCount = iBuf.ReadLONG(); 
			}
			// The object is upgraded to version 2 in memory, so a later write uses the version 2
			// layout even if a version 1 stream was read.
			valid = true;
			version = V21GA_THRESHOLD_VERSION;
			break;
		default:
			// On an unknown version nothing past the version word is read. Fields stay at their
			// defaults and the paths stay null, so the result must be checked with isValid before
			// use.
			TWGRas.error(512L,
					"TWGMonThreshold.constructor: Unsupported version = " + byteBufferVersion);
			valid = false;
			break;
		}
	}

	/**************************************************************************
	 * Construct the Threshold object with a default of invalid Threshold 
	 * data.
	 **************************************************************************/

	public TWGMonThreshold() {
		// Leaves the paths null. Such an object cannot be sized or written until both paths are
		// set.
		version = V21GA_THRESHOLD_VERSION;
		valid = false;
	}


	/**************************************************************************
	 * Construct the Threshold object of specified type.
	 * @param thresholdType the type to lock down the threshold to
	 **************************************************************************/

	public TWGMonThreshold(byte thresholdType) {
		// Builds an object that can be streamed straight away: non-null strings, locale, ID and
		// both paths, plus the definition that matches the type bits.
		version = V21GA_THRESHOLD_VERSION;
		valid = false;
		dataType = thresholdType;
		threshName = ""; 
		text = ""; 
		// Clone so this object does not share the JDK's constant Locale instance.
		locale = (Locale) Locale.ENGLISH.clone();

		// Build the data depending on the type of threshold specified.
		threshID = new TWGMonThresholdId();
		programaticPath = new TWGMonAttributePath();
		displayablePath = new TWGMonAttributePath();

		// If thresholdType has neither bit set, both definitions stay null, and the typed getters
		// and setters will fail.
		if ((thresholdType & NUMERIC_THRESHOLD) == NUMERIC_THRESHOLD)
			numThresh = new TWGMonNumericThreshold();
		else if ((thresholdType & STRING_THRESHOLD) == STRING_THRESHOLD)
			strThresh = new TWGMonStringThreshold();
	}

	/**************************************************************************
	 * Calculate the size of the buffer needed to convert this 
	 * threshold into a IntelByteBuffer.
	 *
	 * @return the size in bytes of the buffer needed to write this object
	 **************************************************************************/

	public int getIntelByteBufferSize() {
		// Must add exactly the bytes that writeIntelByteBuffer emits, in the same order, with the
		// same conditions. For example, the fixed part alone is 4+1+4+4+4+1+1+1+1+4 = 25 bytes,
		// before the strings, ID, paths and definition.
		int offset = 0;

		// long version;
		offset += 4;

		// char enabled {0,1};
		offset++;

		// long groupID;
		offset += 4;

		// long resendDelay;
		offset += 4;

		// long sendDelay;
		offset += 4;

		// char dataType;
		offset++;

		// char alertTypes;
		offset++;

		// CompUnicodeString  threshName;
		offset += (IntelByteBuffer.GetCompUnicodeLength(threshName));

		// CompUnicodeString  text;
		offset += (IntelByteBuffer.GetCompUnicodeLength(text));

		// CompUnicodeString locale;
		String localeStr = TWGMonLocale.getStringFromLocale(locale);
		// Uses the same locale-to-string conversion as the writer, so the counted length matches
		// the written string.
		offset += (IntelByteBuffer.GetCompUnicodeLength(localeStr));

		// char threshIDSet;
		offset++;

		// TWGRESP_MonoThreshold threshID;
		if (threshID != null) 
			offset += threshID.getIntelByteBufferSize();

		// struct TWGRESP_MonAttributePath attribPathProg;
		offset += (programaticPath.getIntelByteBufferSize());

		// struct TWGRESP_MonAttributePath attribPathDisp;
		offset += (displayablePath.getIntelByteBufferSize());

		// union tagTWGRESP_MonoThresholdDef
		if ((dataType & NUMERIC_THRESHOLD) == NUMERIC_THRESHOLD) {
			// struct TWGRESP_MonNumericThreshold numThresh;
			offset += (numThresh.getIntelByteBufferSize());

		} else if ((dataType & STRING_THRESHOLD) == STRING_THRESHOLD) {
			// struct TWGRESP_MonStringThreshold strThresh;  
			offset += (strThresh.getIntelByteBufferSize());
		}

		// char changeSeverity;
		offset++;

		// long queueCount;
		offset += 4;

		// The ID adds 16 bytes only when present; its one-byte flag is always counted.
		return offset;
	}


	/**************************************************************************
	 * This method takes the TWGMonThreshold, and writes it to an
	 * IntelByte buffer.
	 * @param iBuf byteBuffer to write to.
	 * 
	 * @return IntelByteBuffer written  by this method.
	 *************************************************************************/

	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
		// Writes the layout for whatever version holds. The body below is always the version 2
		// layout, so a version set to 1 through setVersion would produce a stream that readers
		// parse wrongly.
		iBuf.WriteLONG(version);
		iBuf.WriteCHAR(enabled ? 1 : 0);
		iBuf.WriteLONG(groupID);
		iBuf.WriteLONG(resendDelay);
		iBuf.WriteLONG(sendDelay);
		iBuf.WriteCHAR(dataType);
		iBuf.WriteCHAR(alertTypes);
		iBuf.WriteCompUnicode(threshName);
		iBuf.WriteCompUnicode(text);
		String localeStr = TWGMonLocale.getStringFromLocale(locale);
		iBuf.WriteCompUnicode(localeStr);
		// Presence flag lets a null ID round-trip as null.
		iBuf.WriteCHAR(threshID != null ? 1 : 0);
		if (threshID != null)
			threshID.writeIntelByteBuffer(iBuf);
		programaticPath.writeIntelByteBuffer(iBuf);
		displayablePath.writeIntelByteBuffer(iBuf);

		// Throws if the type bit is set but the matching definition is null.
		if ((dataType & NUMERIC_THRESHOLD) == NUMERIC_THRESHOLD)
			numThresh.writeIntelByteBuffer(iBuf);
		else if ((dataType & STRING_THRESHOLD) == STRING_THRESHOLD)
			strThresh.writeIntelByteBuffer(iBuf);

		// Always written; readers take these two fields only when the version is at least 2.
		iBuf.WriteCHAR(changeSeverity);
		iBuf.WriteLONG(queueCount);

		return iBuf;
	}

	/**************************************************************************
	 * This method provides a clone method that produces the same data result.
	 * @return Object of same type with same data.
	 *************************************************************************/

	public Object clone() {
		// Clone via writing to a IntelByteBuffer and reading the
		// IntelByteBuffer back.
		IntelByteBuffer iBB = TWGByteStreamer.getIntelByteBufferFor(this);
		// Rewinds the buffer so the constructor reads from the first byte that was written.
		iBB.SetOffset(0);
		iBB.SetStart(0);
		// A deep copy made by serializing and reading back. Anything the stream does not carry is
		// not copied: valid becomes true and version becomes 2, whatever the source held.
		return new TWGMonThreshold(iBB);
	}

	/**************************************************************************
	 * Set the version of the Threshold.
	 * @param version
	 *************************************************************************/

	public void setVersion(int version) {
		// This changes only the version word that is written; the body is not changed. See
		// writeIntelByteBuffer.
		this.version = version;
	}

	/**************************************************************************
	 * Set if the Threshold has been defined or has valid data.
	 * @param boolean parm
	 *************************************************************************/

	public void setValid(boolean parm) {
		valid = parm;
	}

	/**************************************************************************
	 * Set if the Threshold is enabled.
	 * @param boolean parm
	 *************************************************************************/

	public void setEnabled(boolean parm) {
		enabled = parm;
	}
	

	
	/**************************************************************************
	 * Set if the Threshold is  change triggered. This accessor will set the
	 * proper bit in the alertTypes field, making it easier to code this class. 
	 * @param changeType determines if we trigger on change
	 *************************************************************************/

	public void setChangeBased(boolean changeType) {
		// Touches only bit 32; the other alert bits are unchanged.
		if (changeType)
			alertTypes |= CHANGED_THRESHOLD;
		else
			alertTypes &= ~CHANGED_THRESHOLD;
	}
	/**************************************************************************
	 * Set the severity to fire on if the Threshold is change based.  This 
	 * method uses the notification values of the Threshold object.
	 * The values are set in the changeSeverity field as bits:
	 *     <ol>
	 *       <li>NORMAL_STATE_THRESHOLD = 16
	 *       <li>LOW_WARNING_THRESHOLD = 8
	 *       <li>HIGH_WARNING_THRESHOLD = 4
	 *       <li>WARNING_THRESHOLD = 12
	 *       <li>LOW_ERROR_THRESHOLD = 2
	 *       <li>HIGH_ERROR_THRESHOLD = 1
	 *       <li>ERROR_THRESHOLD = 3
	 *       <li>VALID_THRESHOLD_STATES = 31
	 *       <li>INVALID_STATE_THRESHOLD = 0
	 *     </ol>
	 * @param changeSeverity
	 *************************************************************************/

	public void setChangeBasedSeverity(byte changeSeverity) {
		this.changeSeverity = changeSeverity;
	}

	/**************************************************************************
	 * Set the dataType of the Threshold.
	 * @param byte parm
	 *************************************************************************/

	public void setDataType(byte parm) {
		// Replaces the definition with a new empty one, so earlier limits or strings are lost. If
		// neither type bit is set, the current definitions are kept.
		dataType = parm;
		if ((dataType & NUMERIC_THRESHOLD) == NUMERIC_THRESHOLD) {
			numThresh = new TWGMonNumericThreshold();
			strThresh = null;
		} else if ((dataType & STRING_THRESHOLD) == STRING_THRESHOLD) {
			strThresh = new TWGMonStringThreshold();
			numThresh = null;
		}
	}

	/**************************************************************************
	 * Set the group id of the Threshold.
	 * @param int parm
	 *************************************************************************/

	public void setGroupID(int parm) {
		groupID = parm;
	}

	/**************************************************************************
	 * Set the resend delay of of the Threshold.
	 * @param int parm
	 *************************************************************************/

	public void setResendDelay(int parm) {
		resendDelay = parm;
	}

	/**************************************************************************
	 * Set the send delay of of the Threshold.
	 * @param int parm
	 *************************************************************************/

	public void setSendDelay(int parm) {
		sendDelay = parm;
	}

	/**************************************************************************
	 * Set the queued depth of of the Threshold.
	 * @param int depth
	 *************************************************************************/

	public void setQueueDepth(int depth) {
		queueCount = depth;
	}

	/**************************************************************************
	 * Set the locale of of the Threshold.
	 * @param Locale parm
	 *************************************************************************/

	public void setLocale(Locale parm) {
		locale = parm;
	}

	/**************************************************************************
	 * Set the name of the Threshold.
	 * @param String parm
	 *************************************************************************/

	public void setThreshName(String parm) {
		threshName = parm;
	}

	/**************************************************************************
	 * Set the text name of the Threshold.
	 * @param String parm
	 *************************************************************************/

	public void setText(String parm) {
		text = parm;
	}
	/**************************************************************************
	 * Set the ID of the Threshold.
	 * @param TWGMonThresholdId
	 *************************************************************************/

	public void setThreshId(TWGMonThresholdId parm) {
		threshID = parm;
	}
	
	/**************************************************************************
	 * Set the TWGMonAttributePath of the Threshold for programming.
	 * @param TWGMonAttributePath
	 *************************************************************************/

	public void setProgramaticPath(TWGMonAttributePath path) {
		programaticPath = path;
	}

	/**************************************************************************
	 * Set the TWGMonAttributePath of the Threshold for display.
	 * @param TWGMonAttributePath
	 * @param Locale
	 *************************************************************************/

	public void setDisplayablePath(TWGMonAttributePath path, Locale locale) {
		// Also replaces the locale, since the displayable path and the locale are kept together.
		displayablePath = path;
		this.locale = locale;
	}

	/**************************************************************************
	 * Set the high error threshold.
	 * @param double parm 
	 *************************************************************************/

	public void setHighError(double parm) {
		// Needs a numeric definition: numThresh is null for string or untyped thresholds and this
		// throws. The same applies to the other numeric setters.
		numThresh.setHighError(parm);
		alertTypes |= HIGH_ERROR_THRESHOLD;
	}

	/**************************************************************************
	 * Set the high warning threshold.
	 * @param double parm 
	 *************************************************************************/

	public void setHighWarning(double parm) {
		numThresh.setHighWarning(parm);
		alertTypes |= HIGH_WARNING_THRESHOLD;
	}

	/**************************************************************************
	 * Set the low warning threshold.
	 * @param double parm 
	 *************************************************************************/

	public void setLowWarning(double parm) {
		numThresh.setLowWarning(parm);
		alertTypes |= LOW_WARNING_THRESHOLD;
	}

	/**************************************************************************
	 * Set the low error threshold.
	 * @param double parm 
	 *************************************************************************/

	public void setLowError(double parm) {
		numThresh.setLowError(parm);
		alertTypes |= LOW_ERROR_THRESHOLD;
	}

	/**************************************************************************
	 * Mark the threshold enumerated. 
	 *************************************************************************/

	public void setEnumerated() {
		// Only adds the bit. It does not change which definition is streamed.
		dataType |= ENUMERATED_THRESHOLD;
	}

	/**************************************************************************
	 * Set the default type of the string threshold.
	 *************************************************************************/

	public void setDefaultStringType(byte type) {
		strThresh.setDefaultType(type);
	}

	/**************************************************************************
	 * Set the error StringValueSet.
	 * @param StringValueSet strings 
	 *************************************************************************/

	public void setErrorStrings(StringValueSet strings) {
		// Sets both error bits (3) at once, because string error values carry no high or low side.
		// Needs strThresh non-null.
		strThresh.setErrorStrings(strings);
		alertTypes |= ERROR_THRESHOLD;
	}

	/**************************************************************************
	 * Set the warning StringValueSet.
	 * @param StringValueSet strings 
	 *************************************************************************/

	public void setWarningStrings(StringValueSet strings) {
		strThresh.setWarningStrings(strings);
		// Sets both warning bits (12) at once.
		alertTypes |= WARNING_THRESHOLD;
	}

	/**************************************************************************
	 * Set the normal StringValueSet.
	 * @param StringValueSet strings 
	 *************************************************************************/

	public void setNormalStrings(StringValueSet strings) {
		strThresh.setNormalStrings(strings);
		alertTypes |= NORMAL_STATE_THRESHOLD;
	}

	/**************************************************************************
	 * Get the version of the Threshold.
	 * @return int version
	 *************************************************************************/

	public int getVersion() {
		return version;
	}

	/**************************************************************************
	 * Get if the Threshold is enabled.
	 * @return boolean enabled
	 *************************************************************************/

	public boolean getEnabled() {
		return enabled;
	}

	/**************************************************************************
	 * Get if the alert type is changed based.
	 * @return boolean  is changed based enabled.
	 *************************************************************************/

	public boolean getChangeBased() {
		return ((alertTypes & CHANGED_THRESHOLD) != 0);
	}
	/**************************************************************************
	 * Get the fire severity of this alert if changed based.
	 * Defaults to a warning, or WARNING_THRESHOLD.
	 * @return byte the change based severity.
	 *************************************************************************/

	public byte getChangeBasedSeverity() {
		return changeSeverity;
	}
	
	/**************************************************************************
	 * Get if the Threshold is enumerated.
	 * @return boolean enumerated
	 *************************************************************************/

	public boolean isEnumerated() {
		return (dataType & ENUMERATED_THRESHOLD) != 0;
	}

	/**************************************************************************
	 * Get if the Threshold is a String.
	 * @return boolean string type
	 *************************************************************************/

	public boolean isString() {
		return (dataType & STRING_THRESHOLD) != 0;
	}

	/**************************************************************************
	 * Get if the Threshold is a Numeric.
	 * @return boolean numeric type
	 *************************************************************************/

	public boolean isNumeric() {
		return (dataType & NUMERIC_THRESHOLD) != 0;
	}

	/**************************************************************************
	 * Get the Threshold ID.
	 * @return TWGMonThresholdId the ID that defines this Threshold.
	 *************************************************************************/

	public TWGMonThresholdId getThreshIDClass() {
		return threshID;
	}
	
	/**************************************************************************
	 * Get the Threshold ID.
	 * @return int the ID that defines this Threshold.
	 *************************************************************************/

	public int getThreshID() {
		return threshID.getThreshID();
	}
	
	/**************************************************************************
	 * Get the Threshold CTAD of it's Threshold ID.
	 * @return long the CTAD of this Threshold's ID.
	 *************************************************************************/

	public long getThreshCTAD() {
		return threshID.getThreshCTAD();
	}

	/**************************************************************************
	 * Get the Threshold data type.
	 * @return byte returns the bitwise mask of the data type testing for this 
	 * threshold.
	 *************************************************************************/

	public byte getDataType() {
		return dataType;
	}

	/**************************************************************************
	 * Get the group ID object.
	 * @return int 
	 *************************************************************************/

	public int getGroupID() {
		return groupID;
	}

	/**************************************************************************
	 * Get the Threshold resend delay.
	 * @return int 
	 *************************************************************************/

	public int getResendDelay() {
		return resendDelay;
	}

	/**************************************************************************
	 * Get the Threshold send delay.
	 * @return int 
	 *************************************************************************/

	public int getSendDelay() {
		return sendDelay;
	}

	/**************************************************************************
	 * Get the Threshold queued depth.
	 * @return int 
	 *************************************************************************/

	public int getQueueDepth() {
		return queueCount;
	}

	/**************************************************************************
	 * Get the alert types of the threshold.
	 * @return byte
	 *************************************************************************/

	public byte getAlertTypes() {
		return alertTypes;
	}

	/**************************************************************************
	 * Get the locale object.
	 * @return Locale 
	 *************************************************************************/

	public Locale getLocale() {
		return locale;
	}


	/**************************************************************************
	 * Get the locale as a string.
	 * @return String 
	 *************************************************************************/

	public String getLocaleAsString() {
		return (TWGMonLocale.getStringFromLocale(locale));
	}

	/**************************************************************************
	 * Get the name of the Threshold.
	 * @return String the Thresholds textual name
	 *************************************************************************/

	public String getThreshName() {
		return threshName;
	}

	/**************************************************************************
	 * Get the text of the Threshold.
	 * @return String the Thresholds text
	 *************************************************************************/

	public String getText() {
		return text;
	}



	/**************************************************************************
	 * Get the numeric threshold of this threshold values.
	 * @return TWGMonNumericThreshold or null
	 *************************************************************************/

	public TWGMonNumericThreshold getNumThresh() {
		return numThresh;
	}

	/**************************************************************************
	 * Get the string threshold of this threshold values.
	 * @return TWGMonStringThreshold or null
	 *************************************************************************/

	public TWGMonStringThreshold getStringThresh() {
		return strThresh;
	}

	/**************************************************************************
	 * Get the high error threshold.
	 * @return double the value.
	 *************************************************************************/

	public double getHighError() {
		return numThresh.getHighError();
	}
	/**************************************************************************
	 * Get the high warning threshold.
	 * @return double the value.
	 *************************************************************************/

	public double getHighWarning() {
		return numThresh.getHighWarning();
	}
	/**************************************************************************
	 * Get the low warning threshold.
	 * @return double the value.
	 *************************************************************************/

	public double getLowWarning() {
		return numThresh.getLowWarning();
	}
	/**************************************************************************
	 * Get the low error threshold.
	 * @return double the value.
	 *************************************************************************/

	public double getLowError() {
		return numThresh.getLowError();
	}

	/**************************************************************************
	 * Get the default type of the string threshold.
	 * @return byte the default type.
	 *************************************************************************/

	public byte getDefaultStringType() {
		return strThresh.getDefaultType();
	}

	/**************************************************************************
	 * Get the StringValueSet of the string error values.
	 * @return StringValueSet the error values.
	 *************************************************************************/

	public StringValueSet getErrorStrings() {
		return strThresh.getErrorStrings();
	}

	/**************************************************************************
	 * Get the StringValueSet of the string warning values.
	 * @return StringValueSet the warning values.
	 *************************************************************************/

	public StringValueSet getWarningStrings() {
		return strThresh.getWarningStrings();
	}

	/**************************************************************************
	 * Get the StringValueSet of the string ok /normal values.
	 * @return StringValueSet the normal values.
	 *************************************************************************/

	public StringValueSet getNormalStrings() {
		return strThresh.getNormalStrings();
	}

	/**************************************************************************
	 * Get the number of Error Strings that this threshold knows about.
	 * @return int the number of this thresholds value string definitions that
	 * produce an error condition.
	 *************************************************************************/

	public int getNumErrorStrings() {
		return strThresh.getNumErrorStrings();
	}

	/**************************************************************************
	 * Get the number of Warning Strings that this threshold knows about.
	 * @return int the number of this thresholds value string definitions that
	 * produce an warning condition.
	 *************************************************************************/

	public int getNumWarningStrings() {
		return strThresh.getNumWarningStrings();
	}

	/**************************************************************************
	 * Get the number of Normal Strings that this threshold knows about.
	 * @return int the number of this thresholds value string definitions that
	 * produce an normal condition.
	 *************************************************************************/

	public int getNumNormalStrings() {
		return strThresh.getNumNormalStrings();
	}

	/**************************************************************************
	 * Get the error String at the given index.
	 * @return String the value.
	 *************************************************************************/

	public String getErrorStringByIndex(int i) {
		return strThresh.getErrorStringByIndex(i);
	}

	/**************************************************************************
	 * Get the warning String at the given index.
	 * @return String the value.
	 *************************************************************************/

	public String getWarningStringByIndex(int i) {
		return strThresh.getWarningStringByIndex(i);
	}

	/**************************************************************************
	 * Get the normal String at the given index.
	 * @return String the value.
	 *************************************************************************/

	public String getNormalStringByIndex(int i) {
		return strThresh.getNormalStringByIndex(i);
	}

	/**************************************************************************
	 * Get the Threshold programmatic path definition.
	 * @return TWGMonAttributePath the thresholds programmatic attribute path
	 *************************************************************************/

	public TWGMonAttributePath getProgramaticPath() {
		return programaticPath;
	}

	/**************************************************************************
	 * Get the Threshold localized definition.
	 * @return TWGMonAttributePath the thresholds displayable/localized path
	 *************************************************************************/

	public TWGMonAttributePath getDisplayablePath() {
		return displayablePath;
	}

	/**************************************************************************
	 * Get if the Threshold has been defined or has valid data.
	 * @return boolean 
	 *************************************************************************/

	public boolean isValid() {
		return valid;
	}
	
	/**************************************************************************
	 * Equals method to test if two threshold data members are the same value.
	 * It uses the members' equals methods to verify it's data.
	 * @param that to test for equivalents.
	 * @return true if they equal
	 *************************************************************************/
 
	public boolean equals(TWGMonThreshold that) {
    	// An overload taking TWGMonThreshold, not an override of Object.equals. It is used only
    	// when the static type is TWGMonThreshold, and hashCode is not overridden. changeSeverity
    	// and valid are not compared.
    	if (this==that) return true;
    	// Null-safe compare of the referenced members through the private helper below.
    	if (!equals(threshID, that.threshID)) return false;
    	if (!equals(programaticPath, that.programaticPath)) return false;
    	if (!equals(threshName, that.threshName)) return false;
    	if (!equals(text, that.text)) return false;
     	if (!equals(displayablePath, that.displayablePath)) return false;
     	if (!equals(locale, that.locale)) return false;
    	if (!equals(numThresh, that.numThresh)) return false;
    	if (!equals(strThresh, that.strThresh)) return false;

    	if (version != that.version) return false;
    	if (enabled != that.enabled) return false;
    	if (alertTypes != that.alertTypes) return false;
    	if (groupID != that.groupID) return false;
    	if (resendDelay != that.resendDelay) return false;
    	if (sendDelay != that.sendDelay) return false;
    	if (dataType != that.dataType) return false;
    	if (queueCount != that.queueCount) return false;

    	return true;
  }
	/**************************************************************************
	 * Verifys the two objects to test are the same value using their equals
	 * method.
	 * @param a object to test equals of.
	 * @param b object to test equals with.
	 * @return true if they equal
	 *************************************************************************/
	private boolean equals(Object a, Object b) {
    	// Equal when both are null; otherwise the first object's equals method decides.
    	return (a==null)?(b==null):a.equals(b);
  }

	/**************************************************************************
	 * Get the string information about this object
	 **************************************************************************/

	public String toString() {
		// Start with the identity for quick viewing
		String infoStr = "threshName = " + threshName;
		// threshID may be null; string concatenation then prints "null".
		infoStr += "threshID = " + threshID;
		// The long form is built only when debug tracing is on, which keeps the default output
		// short.
		if (TWGRas.isDebugEnabledH(512L)) {
			infoStr += " version = " + version;
			infoStr += " enabled = " + enabled;
			infoStr += " changeBased = " + ((alertTypes & CHANGED_THRESHOLD) != 0);
			infoStr += " groupID = " + groupID;

			infoStr += " \n\tresendDelay = " + resendDelay;
			infoStr += " sendDelay = " + sendDelay;
			infoStr += " dataType = " + dataType;
			infoStr += " queueCount = " + queueCount;

			infoStr += " \n\talertTypes = " + alertTypes;
			infoStr += " text = " + text;
			infoStr += " locale = " + locale;
			infoStr += " \n\tprogramaticPath = " + programaticPath;
			infoStr += " \n\tdisplayablePath = " + displayablePath;

			// union tagTWGRESP_MonoThresholdDef
			infoStr += " \n\tnumThresh = " + numThresh;
			infoStr += " \n\tstrThresh = " + strThresh;
		}
		return infoStr;
	}
}
