package com.syrerio.twg.libs;

/**
 * Makes DataValue objects from their type codes (see DataValue for the codes).
 */
public final class TWGDataValue
{
	private TWGDataValue()
	{
	}

	/**
	 * @param type a type code; a signed type byte is taken as unsigned
	 * @return an empty value of the type, or null for 255 or an unknown code
	 */
	public static DataValue makeInstanceByType(int type)
	{
		switch (type & 0xFF) {
		case 0: return new TWGString();
		case 1: return new TWGStringArray();
		case 2: return new TWGLong();
		case 3: return new TWGLongArray();
		case 4: return new TWGInteger();
		case 5: return new TWGIntegerArray();
		case 6: return new TWGShort();
		case 7: return new TWGShortArray();
		case 8: return new TWGByte();
		case 9: return new TWGByteArray();
		case 10: return new TWGBoolean();
		case 11: return new TWGBooleanArray();
		case 12: return new TWGDate();
		case 13: return new TWGDouble();
		case 14: return new TWGDoubleArray();
		case 15: return new TWGFloat();
		case 16: return new TWGFloatArray();
		case 17: return new TWGNLSString();
		case 18: return new TWGLocaleSpecificString();
		case 19: return new TWGFormattedString();
		default: return null;
		}
	}

	/**
	 * @return a value of the type read from buf[off], or null (nothing read) for 255 or an unknown
	 *         code
	 */
	public static DataValue makeAndInitInstanceByType(int type, byte[] buf, int off)
	{
		DataValue dv = makeInstanceByType(type);
		if (dv != null)
			dv.readDataValue(buf, off);
		return dv;
	}
}
