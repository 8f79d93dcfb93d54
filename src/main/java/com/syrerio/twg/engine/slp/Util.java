package com.syrerio.twg.engine.slp;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * <code>Util</code> is a collection of utility methods and constants for SLP.
 *
 */
final class Util
{
    // constants

    static final int SIZEOF_BYTE = 1; // in bytes

    /**
     * Multi-byte fields are written big-endian, with the most significant byte at the lowest
     * offset, matching the shift order in readShort and writeShort.
     */
    static final int SIZEOF_SHORT = 2; // in bytes

    static final int SIZEOF_INT = 4; // in bytes

  static final int SIZEOF_LONG = 8; // in bytes

    /**
     * This is the largest count an unsigned 16-bit length field can hold, so a string or list
     * longer than this cannot be encoded in a two-byte field.
     */
    static final int UNSIGNED_SHORT_MAX_VALUE = 65535;

    static final char ESCAPE_CHARACTER = '\\';

    /**
     * These characters must be escaped in general strings; toEscapedString turns each one into a
     * backslash followed by two hex digits.
     */
    static final String RESERVED = "(),\\!<=>~;*+";

    /**
     * This is the same set as RESERVED but without '*', so an unescaped '*' is accepted inside
     * attribute values and rejected elsewhere.
     */
    static final String VALRESERVED = "(),\\!<=>~;+";

    private static final char[] HEXADECIMAL_DIGITS = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * The set uses ServiceLocation.COMPARATOR for membership, so contains() matches scopes the way
     * that comparator orders them and not by equals().
     */
    private static final Set SUPPORTED_SCOPES =
            new TreeSet(ServiceLocation.COMPARATOR);
    static
    {
        // The set is filled once when the class loads, so scope changes made later in
        // Configuration are not seen here.
        SUPPORTED_SCOPES.addAll(Configuration.getInstance().getScopes());
    }

    /**
     * Read a <code>sbyte</code> value from a byte array.
     */
    static byte readByte(byte[] buffer, int offset)
    {
        return buffer[offset];
    }

    /**
     * Write a <code>sbyte</code> value to a byte array.
     */
    static void writeByte(byte[] buffer, int offset, byte value)
    {
        buffer[offset] = value;
    }

    /**
     * Read a <code>shortvalue</code> from a byte array.
     */
    static short readShort(byte[] buffer, int offset)
    {
        // Each byte is masked with 0xFF before shifting so that sign extension of a negative byte
        // cannot spill into the high bits. For example, bytes 0x12 0xFF give 0x12FF.
        return (short) ((((int) buffer[offset] & 0xFF) << 8)
                + ((int) buffer[offset + 1] & 0xFF));
    }

    /**
     * Write a <code>short</code> value to a byte array.
     */
    static void writeShort(byte[] buffer, int offset, short value)
    {
        // The unsigned shift and mask keep only the high byte of the value. For example, 0x12FF is
        // written as 0x12 followed by 0xFF.
        buffer[offset] = (byte) ((value >>> 8) & 0xFF);
        buffer[offset + 1] = (byte) (value & 0xFF);
    }

    /**
     * Read a 24-bit integer value from a byte-array. The high order byte is
     * dropped.
     */
    static int readInt24(byte[] buffer, int offset)
    {
        // The result is always in 0..0xFFFFFF and never negative, because the top byte of the int
        // is left at zero.
        return (((int) buffer[offset] & 0xFF) << 16)
                + (((int) buffer[offset + 1] & 0xFF) << 8)
                + ((int) buffer[offset + 2] & 0xFF);
    }

    /**
     * Write a 24-bit integer value to a byte array. The high order byte in the
     * argument <code>value</code> is dropped.
     */
    static void writeInt24(byte[] buffer, int offset, int value)
    {
        // Bits 24 to 31 of value are discarded, so writing 0x01ABCDEF stores AB CD EF, and reading
        // it back gives 0xABCDEF.
        buffer[offset] = (byte) ((value >>> 16) & 0xFF);
        buffer[offset + 1] = (byte) ((value >>> 8) & 0xFF);
        buffer[offset + 2] = (byte) (value & 0xFF);
    }

    /**
     * Return a <code>String</code> containing the concatenated hexadecimal
     * digits for the given byte-array. <code>byteArrayToString(new
     * byte[0])</code> returns <code>""</code>.
     */
    static String byteArrayToString(byte[] byteArray)
    {
        return byteArrayToString(byteArray, 0, byteArray.length);
    }

    /**
     *
     * Return a <code>String</code> containing the concatenated hexadecimal
     * digits for the given byte-array. <code>byteArrayToString(new
     * byte[0], 0, 0)</code> returns <code>""</code>.
     */
    static String byteArrayToString(byte[] byteArray, int offset, int length)
    {
        // Each byte produces exactly two uppercase hex characters. For example, the bytes {0x0A,
        // 0xF3} become "0AF3".
        char[] charArray = new char[length * 2];
        for (int i = 0; i < length; i++)
        {
            byte element = byteArray[offset + i];
            // The mask after the signed shift removes sign-extension bits, so a negative byte such
            // as 0xF3 still indexes 'F' and not a negative position.
            charArray[i * 2] = HEXADECIMAL_DIGITS[(element >> 4) & 0x0F];
            charArray[i * 2 + 1] = HEXADECIMAL_DIGITS[element & 0x0F];
        }

        return new String(charArray);
    }

    /**
     * Returns <code>true</code> if any of the scopes contained in
     * <code>scopeList</code> is one of the configured scopes. Otherwise,
     * returns <code>false</code>.
     */
    static boolean isAnyScopeSupported(List scopeList)
    {
        // A null list fails fast here instead of failing inside the synchronized block. An empty
        // list returns false.
        if (scopeList == null) throw new NullPointerException(
                "scopeList is null");
        
        boolean result = false;
        // The lock is taken on the list itself, so callers that synchronize on the same list
        // cannot change it while it is being iterated.
        synchronized (scopeList)
        {
            Iterator iterator = scopeList.iterator();
            // The loop stops at the first scope that is supported; scopes after it are never
            // examined.
            while (!result && iterator.hasNext())
            {
                if (SUPPORTED_SCOPES.contains(iterator.next()))
                {
                    result = true;
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Returns <code>true</code> if character <code>c</code> is a reserved
     * character of <i>Service Location Protocol, Version 2</i> (RFC 2608).
     * Otherwise returns <code>false</code>.
     */
    static boolean isReserved(char c)
    {
        return RESERVED.indexOf(c) != -1;
    }

    /**
     * Returns <code>true</code> if character <code>c</code> is a reserved
     * character within an attribute value of <i>Service Location Protocol,
     * Version 2</i> (RFC 2608). Otherwise returns <code>false</code>.
     */
    static boolean isValReserved(char c)
    {
        return VALRESERVED.indexOf(c) != -1;
    }

    /**
     * Return a new <code>String</code> where all the reserved characters in
     * the <code>string</code> have been replaced with their hexadecimal
     * escape sequences.
     */
    static String toEscapedString(String string)
    {
        StringBuffer stringBuffer = new StringBuffer();
        int length = string.length();
        for (int i = 0; i < length; i++)
        {
            char c = string.charAt(i);
            if (isReserved(c))
            {
                stringBuffer.append(ESCAPE_CHARACTER);
                // Integer.toHexString gives lowercase digits, so escapes look like "\\2c", while
                // byteArrayToString uses uppercase.
                String hex = Integer.toHexString(c);
                // Every character in RESERVED lies in the range 0x21 to 0x7E, so its hex form is
                // always exactly two digits and only the last branch runs for them.
                if (hex.length() > 2)
                {
                    // use the least significant digits
                    stringBuffer.append(hex.substring(hex.length() - 2));
                } else if (hex.length() < 2)
                {
                    // pad with '0's
                    stringBuffer.append("0");
                    stringBuffer.append(hex);
                } else
                {
                    stringBuffer.append(hex);
                }
            } else
            {
                stringBuffer.append(c);
            }
        }

        return stringBuffer.toString();
    }

    /**
     * Returns a new <code>String</code> where all escape sequences of
     * reserved characters contained in <code>string</code> have been replaced
     * with the corresponding Unicode character.
     * <p>
     * A <code>MessageFormatException</code> is thrown for an incomplete
     * escape sequence, an escape sequence containing non-hexadecimal
     * characters, an escaped character that is not reserved, and a reserved
     * character that is not escaped.
     */
    static String toUnescapedString(String string) throws MessageFormatException
    {
        return toUnescapedStringHelper(string, false);
    }
    
    /**
     * Like {@link Util#toUnescapedString(String)}, but unescaped characters
     * are rejected only if they are reserved as defined by
     * {@link Util#isValReserved(char)}.
     */
    static String toUnescapedStringValue(String string) throws MessageFormatException
    {
        return toUnescapedStringHelper(string, true);
    }
    
    private static String toUnescapedStringHelper(String string, boolean isValueStr)
    throws MessageFormatException
    {
        StringBuffer stringBuffer = new StringBuffer();
        int length = string.length();
        for (int i = 0; i < length; i++)
        {
            char c = string.charAt(i);
            if (c == ESCAPE_CHARACTER)
            {
                int indexBegin = i;
                // An escape needs a backslash plus two characters. For example, "ab\\2" at index 2
                // needs index 2 + 3 = 5, which is greater than the length 4, so it is rejected.
                if (indexBegin + 3 > length)
                {
                    // string length too small
                    throw new MessageFormatException(
                            "incomplete escape value \""
                                    + string.substring(indexBegin)
                                    + "\"; string = \"" + string + "\"");
                }

                try
                {
                    // parseInt accepts a leading sign, so an escape such as "\\+5" parses to 5 and
                    // is then rejected because 5 is not reserved, not because it is non-hex.
                    c = (char) Integer.parseInt(string.substring(indexBegin + 1,
                            indexBegin + 3), 16);
                    // Only reserved characters may appear in escaped form; escaping any other
                    // character is treated as a malformed message.
                    if (isReserved(c))
                    {
                        stringBuffer.append(c);
                        // skip the two hex digits; the loop moves past the last one
                        i += 2;
                    } else
                    {
                        throw new MessageFormatException(
                                "escaped character '"
                                        + c
                                        + "' (\""
                                        + string.substring(indexBegin,
                                                indexBegin + 3)
                                        + "\") is not reserved; string = \""
                                        + string + "\"");
                    }
                } catch (NumberFormatException e)
                {
                    throw new MessageFormatException("escape value \""
                            + string.substring(indexBegin, indexBegin + 3)
                            + "\" contains one or more non-hexadecimal "
                            + "characters; string = \"" + string + "\"", e);
                }
            } else
            {
                // Value strings are checked against VALRESERVED and all other strings against
                // RESERVED, so a bare '*' passes only when isValueStr is true.
                if ((isValueStr && isValReserved(c))
                        || (!isValueStr && isReserved(c)))
                {
                    throw new MessageFormatException("reserved character '"
                            + c + "' not escaped; string = \"" + string
                            + "\"");
                }

                stringBuffer.append(c);
            }
        }

        return stringBuffer.toString();
    }
    
    static String toHexString(short s)
    {
        StringBuffer stringBuffer = new StringBuffer();
        // A negative short is sign-extended to an int, so its hex form has eight digits. The first
        // branch keeps the last four, so (short) -1 gives "ffff".
        String hexString = Integer.toHexString(s);
        int length = hexString.length();
        if (length > 4)
        {
            // use the four least significant digits
            stringBuffer.append(hexString.substring(length - 4));
        } else if (length < 4)
        {
            // pad with '0's
            stringBuffer.append("0000".substring(0, 4 - length));
            stringBuffer.append(hexString);
        } else
        {
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString();
    }

    static String toQuotedString(String s)
    {
        StringBuffer stringBuffer = new StringBuffer();
        // A null argument gives the unquoted text null, so it can be told apart from the string
        // "null", which prints in quotes.
        if (s != null)
        {
            stringBuffer.append("\"");
            stringBuffer.append(s);
            stringBuffer.append("\"");
        } else
        {
            stringBuffer.append("null");
        }
        return stringBuffer.toString();
    }

    // -- constructors --

    private Util()
    {}

    // -- public methods --

    /**
     * Unconditionally throws <code>CloneNotSupportedException</code>.
     *
     * @throws CloneNotSupportedException
     *             unconditionally.
     */
    public final Object clone() throws CloneNotSupportedException
    {
        // Util has only static members and a private constructor, so cloning is refused.
        throw new CloneNotSupportedException("object is not cloneable");
    }

    /**
     * Unconditionally throws <code>IOException</code>.
     * 
     * @param ois
     *            an <code>ObjectInputStream</code>.
     * @throws IOException
     *             unconditionally.
     */
    private final void readObject(ObjectInputStream ois) throws IOException
    {
        // Util is not Serializable here, so these hooks only throw if an instance is ever passed
        // to an object stream.
        throw new IOException("object cannot be deserialized");
    }

    /**
     * Unconditionally throws <code>IOException</code>.
     * 
     * @param oos
     *            an <code>ObjectOutputStream</code>.
     * @throws IOException
     *             unconditionally.
     */
    private final void writeObject(ObjectOutputStream oos) throws IOException
    {
        throw new IOException("object cannot be serialized");
    }
}
