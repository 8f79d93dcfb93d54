package com.syrerio.twg.engine.slp;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The <I>Service Location Protocol v2</I> Opaque data type. This
 * class encapsulates an Opaque type's byte array value and provides
 * methods for getting its String representation and its escaped
 * String representation.
 */
public final class Opaque
{
    /**
     * The {@link java.lang.String String} that precedes an escaped
     * Opaque value.
     */
    static final String PREFIX = "\\FF";
    /**
     * The {@link java.lang.String String} that precedes each escaped
     * byte of an Opaque value.
     */
    static final String ESCAPE_CHARACTER = "\\";


    /**
     * The byte array value of this Opaque.
     */
    private final byte[] value;


    /**
     * Create a new Opaque from the specified byte array.
     *
     * @param byteArray the byte array value of this Opaque.
     *
     * @exception java.lang.NullPointerException if byteArray is null.
     */
    public Opaque(byte[] byteArray)
    {
	// A null array is rejected at once, so later methods can use value without checking.
	if (byteArray == null)
	{
	    throw new NullPointerException("byteArray is null");
	}
	// The caller's array is kept, not copied; changing it later changes this Opaque, and its hash
	// code.
	this.value = byteArray;
    }


    /**
     * Determines whether two Opaques are equal, which is the case if
     * and only if the two Opaques have the same length and each value
     * byte is the same.
     *
     * @param  object the Opaque for comparison.
     *
     * @return <CODE>true</CODE> if <CODE>object</CODE> is an Opaque
     * with the same byte array value; <CODE>false</CODE> otherwise.
     */
    public boolean equals(Object object)
    {
	// Starts true so that comparing an Opaque with itself skips the byte loop.
	boolean equal = true;

	if (object != this)
	{
	    if (object instanceof Opaque)
	    {
		byte[] byteArray = ((Opaque)object).value;
		if (this.value.length == byteArray.length)
		{
		    // Stops at the first mismatch, because the loop condition tests equal.
		    for(int index = 0; index < this.value.length && equal; index++)
		    {
			if (this.value[index] != byteArray[index])
			{
			    equal = false;
			}
		    }
		}
		else
		{
		    equal = false;
		}
	    }
	    else
	    {
		equal = false;
	    }
	}

	return equal;
    }

    /**
     * Overrides {@link java.lang.Object#hashCode()
     * java.lang.Object.hashCode()}.
     *
     * @return a <CODE>hash</CODE> value for this Opaque object.
     */
    public int hashCode()
    {
        // Calculated from the contents, to agree with equals; two Opaques with the same bytes have
        // the same hash.
        int hash = 17;
        for(int index = 0; index < this.value.length; index++)
	{
            // Bytes are signed, so 0xFF adds -1 to the hash, not 255.
            hash = 37 * hash + this.value[index];
	}
        return hash;
    }

    /**
     * Make an escaped String representation of this object.
     *
     * @return A String representation, with escape sequences, of this
     * object.
     */
    String toEscapedString()
    {
	StringBuffer stringBuffer = new StringBuffer();
	// The prefix is written even for an empty value, so an empty Opaque becomes "\FF" with nothing
	// after it.
	stringBuffer.append(Opaque.PREFIX);
        for(int index = 0; index < this.value.length; index++)
	{
	    stringBuffer.append(Opaque.ESCAPE_CHARACTER);
	    // Negative bytes are sign-extended: (byte)0xAB becomes "ffffffab", and its last two digits
	    // are kept below.
	    String string = Integer.toHexString(this.value[index]);
	    if (string.length() > 2)
	    {
		// get the low order byte as a hexadecimal string
		stringBuffer.append(string.substring(string.length() - 2));
	    }
	    else if (string.length() < 2)
	    {
		// pad the byte value with leading zeroes for
		// Integer.toHexString(int)
		stringBuffer.append("0");
		// Values 0 to 15 give a single digit: 0x0A becomes "a" and is padded to "0a".
		stringBuffer.append(string);
	    }
	    else
	    {
		// After upper-casing, byte 0xAB becomes "\AB" and byte 0x05 becomes "\05".
		stringBuffer.append(string);
	    }
	}

	// return the String object representation in upper case
	return stringBuffer.toString().toUpperCase();
    }


    /**
     * Always throws a <CODE>CloneNotSupportedException</CODE>.
     *
     * @return  nothing returned.
     *
     * @exception java.lang.CloneNotSupportedException
     *    always thrown.
     */
    public final Object clone() throws CloneNotSupportedException 
    {
	throw new CloneNotSupportedException("object is not cloneable");
    }

    /**
     * Prevents deserialization; always throws an
     * <CODE>IOException</CODE>.
     *
     * @param objectInputStream never referenced.
     */
    private final void readObject(ObjectInputStream objectInputStream) throws IOException
    {
	throw new IOException("object cannot be deserialized");
    }


    /**
     * Prevents serialization; always throws an
     * <CODE>IOException</CODE>.
     *
     * @param objectOutputStream never referenced.
     */
    private final void writeObject(ObjectOutputStream objectOutputStream) throws IOException
    {
	throw new IOException("object cannot be serialized");
    }


    /**
     * The String representation of this Opaque, as a serial hex
     * dump.
     *
     * @return The String value, as a serial hex dump, of this
     * Opaque.
     */
    public String toString()
    {
	// This form is meant to be read by people; valueOf parses only the toEscapedString form.
	return "0x" + Util.byteArrayToString(this.value);
    }

    /**
     * Create a new Opaque from the specified escaped String, in the
     * form produced by <CODE>toEscapedString()</CODE>.
     *
     * @param  string The escaped String value of the new object.
     *
     * @return The new object.
     *
     * @exception  com.syrerio.twg.engine.slp.OpaqueFormatException 
     *  if <CODE>string</CODE> does not conform to the rules for the
     *  Opaque format.
     *
     * @exception java.lang.NullPointerException if
     *  <CODE>string</CODE> is <CODE>null</CODE>.
     */
    public static Opaque valueOf(String string) throws OpaqueFormatException
    {
	if (string == null)
	{
	    throw new NullPointerException("string is null");
	}

	// The check ignores case, so a prefix of "\ff" is accepted as well.
	if (!string.toUpperCase().startsWith(Opaque.PREFIX))
	{
	    throw new OpaqueFormatException("string must start with " + Opaque.PREFIX);
	}

	// The prefix is 3 characters and each escaped byte is 3 characters, so any valid string has a
	// length that is a multiple of 3: "\FF\0A\B1" has 9.
	if (string.length() % 3 != 0)
	{
	    throw new OpaqueFormatException("string length must be multiple of 3");
	}

	// For "\FF\0A\B1" this gives (9 - 3) / 3 = 2 bytes.
	int valueLength = (string.length() - Opaque.PREFIX.length()) / 3;
	byte[] byteArray = new byte[valueLength];
	
	for(int byteIndex = 0; byteIndex < byteArray.length; byteIndex++)
	{
	    // get the escape value substring from the string
	    int escapeValueIndex = byteIndex * 3 + Opaque.PREFIX.length();
	    // Bytes start after the prefix: byte 1 of "\FF\0A\B1" is read from index 6, giving "\B1".
	    String escapeValue = string.substring(escapeValueIndex, escapeValueIndex + 3);

	    if (!escapeValue.startsWith(Opaque.ESCAPE_CHARACTER))
	    {
		throw new OpaqueFormatException("string contains non-escaped escape value: " + escapeValue);
	    }

	    try
	    {
		// The two hex digits are parsed as an int from 0 to 255 and then cast, so "B1" is stored
		// as the signed byte -79.
		byteArray[byteIndex] = (byte)Integer.parseInt(escapeValue.substring(Opaque.ESCAPE_CHARACTER.length()), 16);
	    }
	    catch(NumberFormatException e)
	    {
		// A sign such as "\+1" gets past parseInt, so only non-hex digits reliably reach this
		// path.
		throw new OpaqueFormatException("string contains escape value with non-hexadecimal character: " + escapeValue.substring(Opaque.ESCAPE_CHARACTER.length()), e);
	    }
	}
    
        return new Opaque(byteArray);
    }

    /**
     * Returns a defensive copy of the byte array that this Opaque
     * represents.
     *
     * @return A copy of the byte array.
     */
    public byte[] toByteArray()
    {
        // Returns a copy, so changing the result does not change this Opaque.
        byte byteArray[] = new byte[this.value.length];
        System.arraycopy(this.value, 0, byteArray, 0, byteArray.length);
        return byteArray;
    }
}
