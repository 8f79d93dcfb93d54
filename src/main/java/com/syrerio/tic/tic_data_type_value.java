package com.syrerio.tic;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Date;

/**
 * One typed value of a TIC (table information collection) attribute. The value keeps the type it
 * was built or read with, and the xxxValue() methods convert it the way the inventory handlers read
 * it: numbers convert between each other, text is parsed when a number is asked for, and every
 * value has a text form.
 */
public class tic_data_type_value {

	/** Type codes, as they stand in a TIC buffer before the value. */
	public static final int TIC_NULL = 0;
	public static final int TIC_BYTE = 1;
	public static final int TIC_SHORT = 2;
	public static final int TIC_INT = 3;
	public static final int TIC_LONG = 4;
	public static final int TIC_FLOAT = 5;
	public static final int TIC_DOUBLE = 6;
	public static final int TIC_STRING = 7;
	public static final int TIC_DATE = 8;
	public static final int TIC_OCTET = 9;

	private int type;
	private long integral;
	private double real;
	private String text;
	private byte[] octets;

	public tic_data_type_value(byte value) { type = TIC_BYTE; integral = value; }

	public tic_data_type_value(short value) { type = TIC_SHORT; integral = value; }

	public tic_data_type_value(int value) { type = TIC_INT; integral = value; }

	public tic_data_type_value(float value) { type = TIC_FLOAT; real = value; }

	public tic_data_type_value(double value) { type = TIC_DOUBLE; real = value; }

	public tic_data_type_value(String value) { type = (value == null) ? TIC_NULL : TIC_STRING; text = value; }

	public tic_data_type_value(Date value) { type = (value == null) ? TIC_NULL : TIC_DATE; integral = (value == null) ? 0 : value.getTime(); }

	/**
	 * An octet value: len bytes of b from off are copied.
	 */
	public tic_data_type_value(byte[] b, int off, int len) {
		type = TIC_OCTET;
		octets = new byte[len];
		System.arraycopy(b, off, octets, 0, len);
	}

	private tic_data_type_value() { }

	/**
	 * Reads a value at b[off]: a one-byte type code, then the value in Intel byte order (byte,
	 * short, int, 64-bit long, float, double, 64-bit milliseconds for a date; a 32-bit length and
	 * UTF-8 bytes for a string, a 32-bit length and the bytes for octets; nothing for null).
	 * @param end receives the offset after the value in end[0]
	 */
	static tic_data_type_value read(byte[] b, int off, int[] end) {
		tic_data_type_value v = new tic_data_type_value();
		v.type = IntelByteBuffer.ReadUCHAR(b, off++);
		int len;
		switch (v.type) {
		case TIC_NULL: break;
		case TIC_BYTE: v.integral = IntelByteBuffer.ReadCHAR(b, off); off += 1; break;
		case TIC_SHORT: v.integral = IntelByteBuffer.ReadSHORT(b, off); off += 2; break;
		case TIC_INT: v.integral = IntelByteBuffer.ReadLONG(b, off); off += 4; break;
		case TIC_LONG:
		case TIC_DATE: v.integral = IntelByteBuffer.ReadLong64(b, off); off += 8; break;
		case TIC_FLOAT: v.real = IntelByteBuffer.ReadFloat(b, off); off += 4; break;
		case TIC_DOUBLE: v.real = IntelByteBuffer.ReadDouble(b, off); off += 8; break;
		case TIC_STRING:
			len = IntelByteBuffer.ReadLONG(b, off);
			off += 4;
			v.text = new String(b, off, len, java.nio.charset.StandardCharsets.UTF_8);
			off += len;
			break;
		case TIC_OCTET:
			len = IntelByteBuffer.ReadLONG(b, off);
			off += 4;
			v.octets = IntelByteBuffer.ReadCHARArray(b, off, len);
			off += len;
			break;
		default:
			throw new ArrayIndexOutOfBoundsException("Unknown TIC value type " + v.type);
		}
		end[0] = off;
		return v;
	}

	public long longValue() {
		switch (type) {
		case TIC_FLOAT:
		case TIC_DOUBLE: return (long) real;
		case TIC_STRING:
			try {
				return Long.parseLong(text.trim());
			} catch (NumberFormatException e) {
				return (long) Double.parseDouble(text.trim());
			}
		case TIC_OCTET:
			long l = 0;
			// Octets read as an unsigned number, first byte lowest, as the agent sends numbers
			for (int i = Math.min(octets.length, 8) - 1; i >= 0; i--)
				l = (l << 8) | (octets[i] & 0xFF);
			return l;
		default: return integral;
		}
	}

	public int intValue() { return (int) longValue(); }

	public short shortValue() { return (short) longValue(); }

	public double doubleValue() {
		switch (type) {
		case TIC_FLOAT:
		case TIC_DOUBLE: return real;
		case TIC_STRING: return Double.parseDouble(text.trim());
		default: return longValue();
		}
	}

	/**
	 * The date of a date value; numbers count as milliseconds since 1970.
	 */
	public Date dateValue() {
		if (type == TIC_NULL)
			return null;
		return new Date(longValue());
	}

	/**
	 * The bytes of an octet value; other values give the UTF-8 bytes of their text.
	 */
	public byte[] octetValue() {
		if (type == TIC_OCTET)
			return octets;
		return toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	public String toString() {
		switch (type) {
		case TIC_NULL: return "";
		case TIC_STRING: return text;
		case TIC_FLOAT:
		case TIC_DOUBLE: return String.valueOf(real);
		case TIC_DATE: return new Date(integral).toString();
		case TIC_OCTET:
			// Octets are shown as text up to the first NUL, the way the agent pads strings
			int n = 0;
			while (n < octets.length && octets[n] != 0)
				n++;
			return new String(octets, 0, n, java.nio.charset.StandardCharsets.UTF_8);
		default: return String.valueOf(integral);
		}
	}
}
