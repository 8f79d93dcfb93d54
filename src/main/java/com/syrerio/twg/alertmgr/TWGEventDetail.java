package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Date;
import java.util.Locale;

/**
 * One detail (slot) of an event: the detail description of {@link TWGDetail} with the value the
 * event carries and the locale of its label.
 * <p>
 * The value is held as an object of the class that matches the data type: Character (1 char and
 * 11 Unicode char), Short (2), Integer (3), Long (4), Boolean (5), Float (6), Double (7), Byte[]
 * (8 octets), String (9, and -1 unknown), Date (10) and Byte (12). A value may be null.
 */
public class TWGEventDetail extends TWGDetail
{
	public static final int TYPE_CHAR = 1;
	public static final int TYPE_SHORT = 2;
	public static final int TYPE_INT = 3;
	public static final int TYPE_LONG = 4;
	public static final int TYPE_BOOLEAN = 5;
	public static final int TYPE_FLOAT = 6;
	public static final int TYPE_DOUBLE = 7;
	public static final int TYPE_OCTETS = 8;
	public static final int TYPE_STRING = 9;
	public static final int TYPE_DATETIME = 10;
	public static final int TYPE_UNICHAR = 11;
	public static final int TYPE_BYTE = 12;

	private static final String[] TYPE_NAMES = {
		"unknown", "char", "short", "int", "long", "boolean", "float", "double",
		"octets", "string", "datetime", "unichar", "byte"
	};

	private static final int HEADER_SIZE = 20;

	private Locale labelLocale;
	private Object data;

	// ------------------------------------------------------------------ constructors

	/**
	 * A detail with the value of the data type; the value is converted to the class the type
	 * uses where it is of another one.
	 */
	public TWGEventDetail(String id, int dataType, Object data)
	{
		super(id, null, null, dataType);
		this.data = convert(dataType, data);
	}

	public TWGEventDetail(String id, String data)
	{
		this(id, null, null, null, TYPE_STRING, data);
	}

	public TWGEventDetail(String id, char data)
	{
		this(id, null, null, null, TYPE_UNICHAR, Character.valueOf(data));
	}

	public TWGEventDetail(String id, byte data)
	{
		this(id, null, null, null, TYPE_BYTE, Byte.valueOf(data));
	}

	public TWGEventDetail(String id, short data)
	{
		this(id, null, null, null, TYPE_SHORT, Short.valueOf(data));
	}

	public TWGEventDetail(String id, int data)
	{
		this(id, null, null, null, TYPE_INT, Integer.valueOf(data));
	}

	public TWGEventDetail(String id, long data)
	{
		this(id, null, null, null, TYPE_LONG, Long.valueOf(data));
	}

	public TWGEventDetail(String id, boolean data)
	{
		this(id, null, null, null, TYPE_BOOLEAN, Boolean.valueOf(data));
	}

	public TWGEventDetail(String id, float data)
	{
		this(id, null, null, null, TYPE_FLOAT, Float.valueOf(data));
	}

	public TWGEventDetail(String id, double data)
	{
		this(id, null, null, null, TYPE_DOUBLE, Double.valueOf(data));
	}

	public TWGEventDetail(String id, byte[] data)
	{
		this(id, null, null, null, TYPE_OCTETS, data);
	}

	public TWGEventDetail(String id, Date data)
	{
		this(id, null, null, null, TYPE_DATETIME, data);
	}

	public TWGEventDetail(String id, String label, Locale labelLocale, String reference, String data)
	{
		this(id, label, labelLocale, reference, TYPE_STRING, data);
	}

	public TWGEventDetail(String id, String label, Locale labelLocale, String reference, char data)
	{
		this(id, label, labelLocale, reference, TYPE_UNICHAR, Character.valueOf(data));
	}

	public TWGEventDetail(String id, String label, Locale labelLocale, String reference, byte data)
	{
		this(id, label, labelLocale, reference, TYPE_BYTE, Byte.valueOf(data));
	}

	public TWGEventDetail(String id, String label, Locale labelLocale, String reference, short data)
	{
		this(id, label, labelLocale, reference, TYPE_SHORT, Short.valueOf(data));
	}

	public TWGEventDetail(String id, String label, Locale labelLocale, String reference, int data)
	{
		this(id, label, labelLocale, reference, TYPE_INT, Integer.valueOf(data));
	}

	public TWGEventDetail(String id, String label, Locale labelLocale, String reference, long data)
	{
		this(id, label, labelLocale, reference, TYPE_LONG, Long.valueOf(data));
	}

	public TWGEventDetail(String id, String label, Locale labelLocale, String reference, boolean data)
	{
		this(id, label, labelLocale, reference, TYPE_BOOLEAN, Boolean.valueOf(data));
	}

	public TWGEventDetail(String id, String label, Locale labelLocale, String reference, float data)
	{
		this(id, label, labelLocale, reference, TYPE_FLOAT, Float.valueOf(data));
	}

	public TWGEventDetail(String id, String label, Locale labelLocale, String reference, double data)
	{
		this(id, label, labelLocale, reference, TYPE_DOUBLE, Double.valueOf(data));
	}

	public TWGEventDetail(String id, String label, Locale labelLocale, String reference, byte[] data)
	{
		this(id, label, labelLocale, reference, TYPE_OCTETS, data);
	}

	public TWGEventDetail(String id, String label, Locale labelLocale, String reference, Date data)
	{
		this(id, label, labelLocale, reference, TYPE_DATETIME, data);
	}

	private TWGEventDetail(String id, String label, Locale labelLocale, String reference, int dataType, Object data)
	{
		super(id, label, reference, dataType);
		this.labelLocale = labelLocale;
		this.data = convert(dataType, data);
	}

	public TWGEventDetail(TWGEventDetail detail)
	{
		super(detail);
		this.labelLocale = detail.labelLocale;
		this.data = detail.data;
	}

	/**
	 * Reads a detail at the current offset of the buffer and moves the offset past it.
	 */
	public TWGEventDetail(IntelByteBuffer buf)
	{
		super(buf, buf.GetOffset());
		int newOff = readLocalData(buf, buf.GetOffset() + sizeOfTWGDetailRead(buf, buf.GetOffset()));
		buf.SetOffset(newOff);
	}

	/**
	 * Reads a detail at the offset; the buffer's offset doesn't move.
	 */
	public TWGEventDetail(IntelByteBuffer buf, int off)
	{
		super(buf, off);
		readLocalData(buf, off + sizeOfTWGDetailRead(buf, off));
	}

	private static int sizeOfTWGDetailRead(IntelByteBuffer buf, int off)
	{
		return IntelByteBuffer.ReadLONG(buf.GetBuffer(), buf.GetStart() + off);
	}

	// ------------------------------------------------------------------ values

	/**
	 * Converts a value to the class the data type holds it in; a value that can't be converted
	 * is kept as it is.
	 */
	private static Object convert(int dataType, Object value)
	{
		if (value == null)
			return null;
		try
		{
			switch (dataType)
			{
				case TYPE_CHAR:
				case TYPE_UNICHAR:
					if (value instanceof Character)
						return value;
					if (value instanceof Number)
						return Character.valueOf((char)((Number)value).intValue());
					String s = value.toString();
					return (s.length() > 0) ? Character.valueOf(s.charAt(0)) : null;
				case TYPE_SHORT:
					return (value instanceof Number) ? Short.valueOf(((Number)value).shortValue()) : Short.valueOf(value.toString().trim());
				case TYPE_INT:
					return (value instanceof Number) ? Integer.valueOf(((Number)value).intValue()) : Integer.valueOf(value.toString().trim());
				case TYPE_LONG:
					return (value instanceof Number) ? Long.valueOf(((Number)value).longValue()) : Long.valueOf(value.toString().trim());
				case TYPE_BOOLEAN:
					return (value instanceof Boolean) ? value : Boolean.valueOf(value.toString().trim());
				case TYPE_FLOAT:
					return (value instanceof Number) ? Float.valueOf(((Number)value).floatValue()) : Float.valueOf(value.toString().trim());
				case TYPE_DOUBLE:
					return (value instanceof Number) ? Double.valueOf(((Number)value).doubleValue()) : Double.valueOf(value.toString().trim());
				case TYPE_OCTETS:
					if (value instanceof byte[])
					{
						byte[] b = (byte[])value;
						Byte[] boxed = new Byte[b.length];
						for (int i = 0; i < b.length; i++)
							boxed[i] = Byte.valueOf(b[i]);
						return boxed;
					}
					return value;
				case TYPE_DATETIME:
					if (value instanceof Number)
						return new Date(((Number)value).longValue());
					return value;
				case TYPE_BYTE:
					return (value instanceof Number) ? Byte.valueOf(((Number)value).byteValue()) : Byte.valueOf(value.toString().trim());
				case TYPE_STRING:
				case TYPE_UNKNOWN:
					return value.toString();
				default:
					return value;
			}
		}
		catch (NumberFormatException e)
		{
			return value;
		}
	}

	public Object getData()
	{
		return data;
	}

	public void setData(String data)
	{
		setValue(TYPE_STRING, data);
	}

	public void setData(short data)
	{
		setValue(TYPE_SHORT, Short.valueOf(data));
	}

	public void setData(int data)
	{
		setValue(TYPE_INT, Integer.valueOf(data));
	}

	public void setData(long data)
	{
		setValue(TYPE_LONG, Long.valueOf(data));
	}

	public void setData(boolean data)
	{
		setValue(TYPE_BOOLEAN, Boolean.valueOf(data));
	}

	public void setData(float data)
	{
		setValue(TYPE_FLOAT, Float.valueOf(data));
	}

	public void setData(double data)
	{
		setValue(TYPE_DOUBLE, Double.valueOf(data));
	}

	public void setData(Date data)
	{
		setValue(TYPE_DATETIME, data);
	}

	private void setValue(int type, Object value)
	{
		dataType = type;
		data = value;
	}

	public void setLabelLocale(Locale labelLocale)
	{
		this.labelLocale = labelLocale;
	}

	/**
	 * A detail can be shown when it has a label or a reference to show for it.
	 */
	public boolean isDisplayable()
	{
		return (label != null && label.length() > 0) || (reference != null && reference.length() > 0);
	}

	/**
	 * The accessible description of the detail's label: its reference when there is one, else
	 * its label.
	 */
	public String getLabelAccessibleDescription()
	{
		if (reference != null && reference.length() > 0)
			return reference;
		return (label != null) ? label : id;
	}

	/**
	 * The accessible description of the detail's value: the label, followed by the value.
	 */
	public String getValueAccessibleDescription()
	{
		String name = (label != null && label.length() > 0) ? label : reference;
		if (name == null)
			name = id;
		String value = DataToString();
		return name + ": " + ((value != null) ? value : "");
	}

	/**
	 * The value as text: octets as hexadecimal digits, other values as their own text; null when
	 * there is no value.
	 */
	public String DataToString()
	{
		if (data == null)
			return null;
		if (data instanceof Byte[])
			return ByteArrayToString((Byte[])data);
		if (data instanceof byte[])
			return IntelByteBuffer.BytesToString((byte[])data);
		return data.toString();
	}

	/**
	 * The octets as two hexadecimal digits each ("0A1F"); FilterDetail reads this form back.
	 */
	public static String ByteArrayToString(Byte[] bytes)
	{
		if (bytes == null)
			return null;
		return IntelByteBuffer.BytesToString(unbox(bytes));
	}

	private static byte[] unbox(Byte[] boxed)
	{
		byte[] b = new byte[boxed.length];
		for (int i = 0; i < b.length; i++)
			b[i] = (boxed[i] != null) ? boxed[i].byteValue() : 0;
		return b;
	}

	/**
	 * The name of the data type ("int", "string", ...); "unknown" for a number that isn't one.
	 */
	public static String DataTypeToString(int dataType)
	{
		if (dataType < 1 || dataType >= TYPE_NAMES.length)
			return TYPE_NAMES[0];
		return TYPE_NAMES[dataType];
	}

	// ------------------------------------------------------------------ byte stream

	public IntelByteBuffer toIntelByteBuffer()
	{
		IntelByteBuffer buf = new IntelByteBuffer(sizeOfTWGEventDetail());
		writeIntelByteBuffer(buf, 0);
		return buf;
	}

	public int writeIntelByteBuffer(IntelByteBuffer buf)
	{
		int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
		buf.SetOffset(newOff);
		return newOff;
	}

	/**
	 * Writes the base block and then this class's block:
	 * <pre>
	 *   LONG overall length, LONG header size (20), SHORT has value (0/1), SHORT reserved,
	 *   LONG offset of the label locale, LONG offset of the value,
	 *   label locale (ASCIIZ), value
	 * </pre>
	 * The value is written by the data type: 1 and 12 CHAR, 2 SHORT, 3 LONG, 4 Long64,
	 * 5 CHAR 0/1, 6 Float, 7 Double, 8 LONG length and the bytes, 9 and others compressed
	 * Unicode, 10 Long64 milliseconds, 11 Unicode.
	 *
	 * @return the offset just past both blocks
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
	{
		int newOff = super.writeIntelByteBuffer(buf, off);
		return writeLocalData(buf, newOff);
	}

	private int writeLocalData(IntelByteBuffer buf, int off)
	{
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = sizeOfLocalData();
		int appendOff = HEADER_SIZE;
		buf.WriteLONG(overallLen);
		buf.WriteLONG(HEADER_SIZE);
		buf.WriteSHORT(data != null ? 1 : 0);
		buf.WriteSHORT(0);
		appendOff = TWGPartialEvent.writeLocale(buf, labelLocale, appendOff);
		if (data != null)
		{
			buf.WriteLONG(appendOff);
			buf.SetOffset(appendOff);
			writeValue(buf);
		}
		else
		{
			buf.WriteLONG(0);
		}

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		return off + overallLen;
	}

	private void writeValue(IntelByteBuffer buf)
	{
		switch (dataType)
		{
			case TYPE_CHAR:
			case TYPE_BYTE:
				buf.WriteCHAR(number(data).intValue());
				break;
			case TYPE_SHORT:
				buf.WriteSHORT(number(data).shortValue());
				break;
			case TYPE_INT:
				buf.WriteLONG(number(data).intValue());
				break;
			case TYPE_LONG:
				buf.WriteLong64(number(data).longValue());
				break;
			case TYPE_BOOLEAN:
				buf.WriteCHAR(Boolean.TRUE.equals(data) ? 1 : 0);
				break;
			case TYPE_FLOAT:
				buf.WriteFloat(number(data).floatValue());
				break;
			case TYPE_DOUBLE:
				buf.WriteDouble(number(data).doubleValue());
				break;
			case TYPE_OCTETS:
			{
				byte[] b = octets();
				buf.WriteLONG(b.length);
				buf.WriteCHARArray(b);
				break;
			}
			case TYPE_DATETIME:
				buf.WriteLong64((data instanceof Date) ? ((Date)data).getTime() : number(data).longValue());
				break;
			case TYPE_UNICHAR:
				buf.WriteUnicode((char)number(data).intValue());
				break;
			default:
				buf.WriteCompUnicode(data.toString());
				break;
		}
	}

	/**
	 * The value as a number; a Character counts by its code, other values by their text.
	 */
	private static Number number(Object value)
	{
		if (value instanceof Number)
			return (Number)value;
		if (value instanceof Character)
			return Integer.valueOf(((Character)value).charValue());
		if (value instanceof Boolean)
			return Integer.valueOf(((Boolean)value).booleanValue() ? 1 : 0);
		try
		{
			return Double.valueOf(value.toString().trim());
		}
		catch (NumberFormatException e)
		{
			return Integer.valueOf(0);
		}
	}

	private byte[] octets()
	{
		if (data instanceof byte[])
			return (byte[])data;
		if (data instanceof Byte[])
			return unbox((Byte[])data);
		return IntelByteBuffer.GetUTF8(data.toString());
	}

	private int sizeOfValue()
	{
		if (data == null)
			return 0;
		switch (dataType)
		{
			case TYPE_CHAR:
			case TYPE_BYTE:
			case TYPE_BOOLEAN:
				return 1;
			case TYPE_SHORT:
			case TYPE_UNICHAR:
				return 2;
			case TYPE_INT:
			case TYPE_FLOAT:
				return 4;
			case TYPE_LONG:
			case TYPE_DOUBLE:
			case TYPE_DATETIME:
				return 8;
			case TYPE_OCTETS:
				return 4 + octets().length;
			default:
				return IntelByteBuffer.GetCompUnicodeLength(data.toString());
		}
	}

	private int sizeOfLocalData()
	{
		return HEADER_SIZE + TWGPartialEvent.sizeOf(labelLocale) + sizeOfValue();
	}

	public int sizeOfTWGEventDetail()
	{
		return sizeOfTWGDetail() + sizeOfLocalData();
	}

	private int readLocalData(IntelByteBuffer buf, int off)
	{
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = buf.ReadLONG();
		buf.ReadLONG(); // header size
		boolean hasValue = (buf.ReadSHORT() != 0);
		buf.ReadSHORT();
		labelLocale = TWGPartialEvent.readLocale(buf);
		int offValue = buf.ReadLONG();
		data = null;
		if (hasValue && offValue > 0)
		{
			buf.SetOffset(offValue);
			data = readValue(buf);
		}

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		return off + overallLen;
	}

	private Object readValue(IntelByteBuffer buf)
	{
		switch (dataType)
		{
			case TYPE_CHAR:
				return Character.valueOf((char)(buf.ReadCHAR() & 0xff));
			case TYPE_BYTE:
				return Byte.valueOf(buf.ReadCHAR());
			case TYPE_SHORT:
				return Short.valueOf(buf.ReadSHORT());
			case TYPE_INT:
				return Integer.valueOf(buf.ReadLONG());
			case TYPE_LONG:
				return Long.valueOf(buf.ReadLong64());
			case TYPE_BOOLEAN:
				return Boolean.valueOf(buf.ReadCHAR() != 0);
			case TYPE_FLOAT:
				return Float.valueOf(buf.ReadFloat());
			case TYPE_DOUBLE:
				return Double.valueOf(buf.ReadDouble());
			case TYPE_OCTETS:
			{
				int len = buf.ReadLONG();
				return convert(TYPE_OCTETS, buf.ReadCHARArray(len));
			}
			case TYPE_DATETIME:
				return new Date(buf.ReadLong64());
			case TYPE_UNICHAR:
				return Character.valueOf(buf.ReadUnicode());
			default:
				return buf.ReadCompUnicode();
		}
	}

	public String toString()
	{
		return id + "=" + DataToString();
	}
}
