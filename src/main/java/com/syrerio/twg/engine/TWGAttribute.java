/*
 * Holds one attribute: an ID, a typed DataValue, a bundle name and description key for localized
 * text, and persist and hidden flags. writeAttributeBuf serializes it into a record of a 26-byte
 * header followed by three compressed-unicode strings and the value, sized in advance by
 * getAttributeLength. ReadAttributeBuf reverses this and chooses the DataValue class from the
 * stored type code. All header offsets are relative to the record start, and both methods return
 * the position just past the record, so records can be packed back to back.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGBooleanArray;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGDoubleArray;
import com.syrerio.twg.libs.TWGFloat;
import com.syrerio.twg.libs.TWGFloatArray;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.TWGShortArray;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;
import java.util.MissingResourceException;

public class TWGAttribute
{
	String attribID = "";

	DataValue value = null;

	String bundleName = "";

	String bundleAttriDescKey = "";

	boolean persistFlag = false;

	boolean hiddenFlag = false;

	/**
	 * Stays 255 until a value is set or read. ReadAttributeBuf keeps the previous value for any
	 * type code outside its switch.
	 */
	int type = 255;

	private static final String NLS_BUNDLE_NAME = "com.syrerio.twg.engine.NativeEngineNLS";

	/**
	 * Starts from the engine NLS bundle; the full constructor, setAttributeBundleName and
	 * ReadAttributeBuf replace it with the given bundle.
	 */
	MultiLocaleBundle nls_bundle =
		MultiLocaleBundle.getSharedBundle(NLS_BUNDLE_NAME);

	/**
	 * Header layout, relative to the record start: total length at 0; offsets of ID, bundle name,
	 * description key and value at 4, 8, 12 and 16; one byte each for the persist and hidden flags
	 * at 20 and 21; type at 22, ending at 26.
	 */
	public static final int ATTRIB_LEN = 26;

	private static final int ATTRIB_LENGTH_OFF = 0;

	private static final int ATTRIB_ATTRIBID_OFF = 4;

	private static final int ATTRIB_BUNDLENAME_OFF = 8;

	private static final int ATTRIB_DESCKEY_OFF = 12;

	private static final int ATTRIB_VALUE_OFF = 16;

	private static final int ATTRIB_PERSISTFLAG_OFF = 20;

	private static final int ATTRIB_HIDDENFLAG_OFF = 21;

	private static final int ATTRIB_TYPE_OFF = 22;

	/**
	 * value must be non-null, since its type is read here. The bundle is looked up immediately
	 * rather than on first use.
	 */
	public TWGAttribute(
		String attribID,
		DataValue value,
		String bundleName,
		String bundleAttributeDescKey,
		boolean persistFlag,
		boolean hiddenFlag)
	{
		this.attribID = attribID;
		this.value = value;
		this.bundleName = bundleName;
		this.bundleAttriDescKey = bundleAttributeDescKey;
		this.persistFlag = persistFlag;
		this.hiddenFlag = hiddenFlag;
		this.type = value.getDataValueType();
		nls_bundle = MultiLocaleBundle.getSharedBundle(bundleName);
	}

	/**
	 * Leaves the defaults in place for ReadAttributeBuf or the setters to fill.
	 */
	public TWGAttribute()
	{
	}

	public void setAttributeID(String id)
	{
		this.attribID = id;
	}

	public void setAttributePersistFlag(boolean flag)
	{
		this.persistFlag = flag;
	}

	public void setAttributeHiddenFlag(boolean flag)
	{
		this.hiddenFlag = flag;
	}

	/**
	 * Always reports success. value must be non-null, because its type is copied.
	 */
	public boolean setAttributeValue(DataValue value)
	{
		this.value = value;
		type = value.getDataValueType();
		return true;
	}

	public void setAttributeBundleName(String name)
	{
		this.bundleName = name;
		nls_bundle = MultiLocaleBundle.getSharedBundle(bundleName);
	}

	public void setAttributeDescKey(String descKey)
	{
		this.bundleAttriDescKey = descKey;
	}

	/**
	 * A key missing from the bundle returns the key itself. No bundle or no key gives null.
	 */
	public String getAttributeDescription(Locale loc)
	{
		if ((nls_bundle != null) && (bundleAttriDescKey != null))
		{
			return nls_bundle.getString(
				loc,
				bundleAttriDescKey,
				bundleAttriDescKey);
		}
		return null;
	}
	
	public String getAttributeValueString(Locale loc)
	{
		if (value != null)
			return value.toNLSString(loc);
		return null;
	}

	public String getAttributeID()
	{
		return attribID;
	}

	/**
	 * The locale is not used; the stored value is returned as is.
	 */
	public DataValue getAttributeValue(Locale loc)
	{
		return this.value;
	}

	public String getAttributeBundleName()
	{
		return bundleName;
	}

	public String getAttributeDescKey()
	{
		return bundleAttriDescKey;
	}

	public boolean getAttributePersistFlag()
	{
		return persistFlag;
	}

	public boolean getAttributeHiddenFlag()
	{
		return hiddenFlag;
	}

	/**
	 * Reads the type from the value rather than from the type field, so it needs a non-null value.
	 */
	public int getAttributeType()
	{
		return value.getDataValueType();
	}

	/**
	 * The size is the 26-byte header plus the three encoded strings plus the value's own length.
	 * It needs a non-null value.
	 */
	public int getAttributeLength()
	{
		int len = ATTRIB_LEN;
		len
			+= IntelByteBuffer.GetCompUnicodeLength(attribID)
				+ IntelByteBuffer.GetCompUnicodeLength(bundleName)
				+ IntelByteBuffer.GetCompUnicodeLength(bundleAttriDescKey)
				+ value.writeDataValueLength();
		return len;
	}

	/**
	 * off holds the position relative to start. Each WriteCompUnicode returns an absolute
	 * position, so start is subtracted. Example: start 100 and an ID that encodes in 10 bytes
	 * write the ID at absolute 126, return 136, and give the bundle name relative offset 36.
	 */
	public int writeAttributeBuf(byte buf[], int start)
	{
		int off;
		off = ATTRIB_LEN;

		IntelByteBuffer.WriteLONG(buf, off, start + ATTRIB_ATTRIBID_OFF);
		off = IntelByteBuffer.WriteCompUnicode(buf, attribID, start + off)
			- start;

		IntelByteBuffer.WriteLONG(buf, off, start + ATTRIB_BUNDLENAME_OFF);
		off = IntelByteBuffer.WriteCompUnicode(buf, bundleName, start + off)
			- start;

		IntelByteBuffer.WriteLONG(buf, off, start + ATTRIB_DESCKEY_OFF);
		off
			= IntelByteBuffer.WriteCompUnicode(
				buf,
				bundleAttriDescKey,
				start + off)
			- start;

		// With a null value, nothing is written; the value offset points at the end of the strings
		// and the length excludes a value.
		IntelByteBuffer.WriteLONG(buf, off, start + ATTRIB_VALUE_OFF);
		if (value != null)
		{
			off = value.writeDataValue(buf, start + off) - start;
		}
		else
		{
			if (TWGRas.isTraceENGINE)
			{
				TWGRas.debug(
					4L,
					"TWGAttribute.writeAttribute. value is null!");
			}
		}

		if (persistFlag)
			IntelByteBuffer.WriteUCHAR(buf, 1, start + ATTRIB_PERSISTFLAG_OFF);
		else
			IntelByteBuffer.WriteUCHAR(buf, 0, start + ATTRIB_PERSISTFLAG_OFF);

		if (hiddenFlag)
			IntelByteBuffer.WriteUCHAR(buf, 1, start + ATTRIB_HIDDENFLAG_OFF);
		else
			IntelByteBuffer.WriteUCHAR(buf, 0, start + ATTRIB_HIDDENFLAG_OFF);

		IntelByteBuffer.WriteLONG(buf, type, start + ATTRIB_TYPE_OFF);

		// The total length is written last, once the final relative offset is known. The return
		// value is where the next record can begin.
		IntelByteBuffer.WriteLONG(buf, off, start + ATTRIB_LENGTH_OFF);

		return start + off;
	}

	public int ReadAttributeBuf(byte buf[], int start)
	{
		// The wrapper reads relative to start, so the header offsets are used as stored.
		IntelByteBuffer attrib = new IntelByteBuffer(buf, start);
		int off, overall_len;

		// The total length decides the return value, so the caller moves past the whole record
		// whatever the type code holds.
		overall_len = attrib.ReadLONG(ATTRIB_LENGTH_OFF);
		off = attrib.ReadLONG(ATTRIB_BUNDLENAME_OFF);

		attribID
			= attrib.ReadCompUnicode(attrib.ReadLONG(ATTRIB_ATTRIBID_OFF));
		bundleName
			= attrib.ReadCompUnicode(attrib.ReadLONG(ATTRIB_BUNDLENAME_OFF));
		try
		{
			nls_bundle = MultiLocaleBundle.getSharedBundle(bundleName);
		}
		catch (MissingResourceException e)
		{
			// A stored bundle name that is empty or not installed keeps the bundle held before.
		}
		bundleAttriDescKey
			= attrib.ReadCompUnicode(attrib.ReadLONG(ATTRIB_DESCKEY_OFF));
		if (attrib.ReadUCHAR(ATTRIB_PERSISTFLAG_OFF) != 0)
			persistFlag = true;
		else
			persistFlag = false;
		if (attrib.ReadUCHAR(ATTRIB_HIDDENFLAG_OFF) != 0)
			hiddenFlag = true;
		else
			hiddenFlag = false;
		type = attrib.ReadLONG(ATTRIB_TYPE_OFF);

		// Each type code selects a DataValue class, which then decodes itself at start plus the
		// stored value offset.
		switch (type)
		{
			case 0 :
				value = new TWGString();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 1 :
				value = new TWGStringArray();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 2 :
				value = new TWGLong();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 3 :
				value = new TWGLongArray();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 4 :
				value = new TWGInteger();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 5 :
				value = new TWGIntegerArray();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 6 :
				value = new TWGShort();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 7 :
				value = new TWGShortArray();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 8 :
				value = new TWGByte();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 9 :
				value = new TWGByteArray();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 10 :
				value = new TWGBoolean();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 11 :
				value = new TWGBooleanArray();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 12 :
				value = new TWGDate();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 13 :
				value = new TWGDouble();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 14 :
				value = new TWGDoubleArray();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 15 :
				value = new TWGFloat();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 16 :
				value = new TWGFloatArray();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			case 17 :
				value = new TWGNLSString();
				value.readDataValue(
					buf,
					start + attrib.ReadLONG(ATTRIB_VALUE_OFF));
				break;
			default :
				break;
		} //end switch
		// Start of the next record, taken from the stored length rather than from what was
		// decoded.
		return(start + overall_len);
	}
}
