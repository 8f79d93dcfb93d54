package com.syrerio.twg.engine.slp;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * A utility class for reading SLP messages from an {@link
 * java.io.InputStream java.io.InputStream}. The {@link
 * MessageInputStream MessageInputStream} class wraps the {@link
 * java.io.DataInputStream java.io.DataInputStream} class and functions
 * as a substitute to the {@link java.io.DataInputStream
 * java.io.DataInputStream} methods that take <CODE>String</CODE>
 * parameters. It can parse SLP response objects to the extent that
 * the SLP attribute and URL syntax permit pre-processing without
 * domain-specific information.
 */
final class MessageInputStream
{
    /**
     * The number of bytes in an
     * <CODE>byte</CODE>.
     */
    static final int SIZEOF_BYTE = 1;

    /**
     * The number of bytes in a
     * <CODE>short</CODE>.
     */
    static final int SIZEOF_SHORT = 2;

    /**
     * The number of bytes in an
     * <CODE>int</CODE>.
     */
    static final int SIZEOF_INT = 4;

    /**
     * The number of bytes in a
     * <CODE>long</CODE>.
     */
    static final int SIZEOF_LONG = 8;

    /**
     * The {@link java.io.DataInputStream java.io.DataInputStream} used
     * by this class.
     */
    private DataInputStream dataInputStream = null;

    /**
     * Constructs a <CODE>MessageInputStream</CODE> and initializes its
     * internal <{@link java.io.DataInputStream
     * java.io.DataInputStream}> field with the specified {@link
     * java.io.InputStream java.io.InputStream} object. The specified
     * <CODE>inputStream</CODE> must support <CODE>mark</CODE> and
     * <CODE>reset</CODE> methods.
     *
     * @param inputStream an <CODE>InputStream</CODE> that supports
     * <CODE>mark</CODE> and <CODE>reset</CODE>.
     */
    MessageInputStream(InputStream inputStream)
    {
	// ensure that inputStream supports mark and reset
	if (!inputStream.markSupported())
	{
	    // Rejecting the stream here keeps mark and reset usable later; a stream without mark
	    // support would only fail at the first reset, after bytes were consumed.
	    throw new IllegalArgumentException("input stream must support mark and reset methods");
	}

	// create data input stream
	this.dataInputStream = new DataInputStream(inputStream);
    }

    /**
     * Passes a "mark" to the underlying <{@link
     * java.io.DataInputStream java.io.DataInputStream}>: sets the
     * current read ahead limit of buffered bytes to the specified
     * <CODE>readLimit</CODE> and marks the present position in the
     * stream. Subsequent calls to <CODE>reset</CODE> reposition this
     * stream at the last marked position so that subsequent reads
     * re-read the same bytes.
     *
     * @param  readLimit   maximum limit of bytes that may be read
     * before the mark position is invalidated.
     */
    final void mark(int readLimit)
    {
	// Reading more than readLimit bytes after this call may invalidate the mark, so a later reset
	// can throw.
	dataInputStream.mark(readLimit);
    }

    /**
     * Passes a "reset" to the underlying <{@link
     * java.io.DataInputStream java.io.DataInputStream}>: repositions
     * the stream at a previously marked position.
     *
     * @exception  java.io.IOException  if the stream cannot be reset
     * or another I/O error occurs.
     *
     * @see     java.io.DataInputStream
     */
    final void reset() throws IOException
    {
	// Fails with an IOException if no mark was set or the read limit was exceeded since the mark.
	dataInputStream.reset();
    }

    /**
     * Reads exactly <CODE>byteArray.length</CODE> bytes from the
     * underlying <{@link java.io.DataInputStream
     * java.io.DataInputStream}> and blocks until all the bytes are
     * read, the end of the stream is detected, or an exception is
     * thrown.
     *
     * @param byteArray the byte array into which the data is read.
     *
     * @exception java.io.EOFException  if this stream reaches the end
     * before reading all the bytes.
     *
     * @exception java.io.IOException if an I/O error occurs
     */
    final void readFully(byte[] byteArray) throws IOException
    {
	// Reads nothing and returns at once for an empty array.
	dataInputStream.readFully(byteArray);
    }

    /**
     * Reads exactly <CODE>length</CODE> bytes from the underlying
     * <{@link java.io.DataInputStream java.io.DataInputStream}>,
     * starting at position <CODE>offset</CODE> and blocks until all
     * the bytes are read, the end of the stream is detected, or an
     * exception is thrown.
     *
     * @param byteArray the byte array into which the data is read.
     *
     * @param offset the start offset of the data.
     *
     * @param length the number of bytes to read.
     *
     * @exception java.io.EOFException  if this stream reaches the end
     * before reading all the bytes.
     *
     * @exception java.io.IOException if an I/O error occurs
     */
    final void readFully(byte[] byteArray, int offset, int length) throws IOException
    {
	// Throws IndexOutOfBoundsException if offset and length do not fit inside byteArray.
	dataInputStream.readFully(byteArray, offset, length);
    }

    /**
     * Reads in a <CODE>byte</CODE> from the underlying <{@link
     * java.io.DataInputStream java.io.DataInputStream}>. A
     * <CODE>byte</CODE> is a 8-bit signed integer in the range
     * -128 to 127.
     *
     * @return the next byte of this stream as a signed 8-bit
     * <CODE>byte</CODE>.
     *
     * @exception java.io.EOFException  if this stream has reached the
     * end.
     *
     * @exception java.io.IOException   if an I/O error occurs.
     */
    final byte readByte() throws IOException
    {
	return dataInputStream.readByte();
    }

    /**
     * Reads an unsigned <CODE>byte</CODE> from the underlying
     * <{@link java.io.DataInputStream java.io.DataInputStream}>.
     *
     * @return  the next byte of this stream as an unsigned 8-bit
     * value.
     *
     * @exception java.io.EOFException  if this stream has reached the
     * end.
     *
     * @exception java.io.IOException   if an I/O error occurs.
     *
     * @see     com.syrerio.twg.engine.slp.MessageOutputStream#writeByte(int)
     */
    final int readUnsignedByte() throws IOException
    {
	return dataInputStream.readUnsignedByte();
    }

    /**
     * Reads in a <CODE>short</CODE> from the underlying <{@link
     * java.io.DataInputStream java.io.DataInputStream}>. A
     * <CODE>short</CODE> is a 16-bit signed integer in the range
     * -32768 to 32767.
     *
     * @return the next two bytes of this stream as a signed 16-bit
     * <CODE>short</CODE>.
     *
     * @exception java.io.EOFException  if this stream has reached the
     * end.
     *
     * @exception java.io.IOException   if an I/O error occurs.
     */
    final short readShort() throws IOException
    {
	return dataInputStream.readShort();
    }

    /**
     * Reads an unsigned 16-bit value from the underlying
     * <{@link java.io.DataInputStream java.io.DataInputStream}>.
     *
     * @return the next two bytes of this stream as an unsigned 16-bit
     * value.
     *
     * @exception java.io.EOFException  if this stream has reached the
     * end.
     *
     * @exception java.io.IOException   if an I/O error occurs.
     *
     * @see     com.syrerio.twg.engine.slp.MessageOutputStream#writeShort(int)
     */
    final int readUnsignedShort() throws IOException
    {
	return dataInputStream.readUnsignedShort();
    }

    /**
     * Reads three bytes, high byte first, from the underlying
     * <{@link java.io.DataInputStream java.io.DataInputStream}> and
     * returns them as an unsigned 24-bit value; no sign extension is
     * performed.
     *
     * @return the next three bytes of this stream as an unsigned
     * 24-bit <CODE>int</CODE>.
     *
     * @exception java.io.EOFException  if this stream has reached the
     * end.
     *
     * @exception java.io.IOException   if an I/O error occurs.
     *
     * @see  com.syrerio.twg.engine.slp.MessageOutputStream#writeInt24(int)
     */
    final int readInt24() throws IOException
    {
	// Each read returns 0 to 255, or -1 at end of stream, so the bytes are never sign-extended.
	int byte1 = this.dataInputStream.read();
	int byte2 = this.dataInputStream.read();
	int byte3 = this.dataInputStream.read();

	// A -1 from any read sets the sign bit of the OR, so one test catches end of stream on any of
	// the three bytes.
	if ((byte1 | byte2 | byte3) < 0)
	{
	    throw new EOFException();
	}

	// High byte first: bytes 0x01, 0x02, 0x03 give 0x010203 = 66051; the result always lies in 0
	// to 0xFFFFFF.
	return (byte1 << 16) + (byte2 << 8) + (byte3 << 0);
    }

    /**
     * Reads four bytes, high byte first, from the underlying <{@link
     * java.io.DataInputStream java.io.DataInputStream}> and returns
     * them as an unsigned 32-bit value held in a <CODE>long</CODE>.
     *
     * @return the next four bytes of this stream as an unsigned 32-bit
     * value.
     *
     * @exception java.io.EOFException  if this stream has reached the end.
     * @exception java.io.IOException   if an I/O error occurs.
     *
     * @see  com.syrerio.twg.engine.slp.MessageOutputStream#writeInt(int)
     */
    final long readUnsignedInt() throws IOException
    {
	// The bytes are held as long so that the shift by 24 cannot reach the int sign bit; 0xFF
	// shifted by 24 gives 4278190080, not a negative number.
	long byte1 = this.dataInputStream.read();
	long byte2 = this.dataInputStream.read();
	long byte3 = this.dataInputStream.read();
	long byte4 = this.dataInputStream.read();

	// Any -1 from end of stream makes the OR negative, so this one test covers all four reads.
	if ((byte1 | byte2 | byte3 | byte4) < 0)
	{
	    throw new EOFException();
	}

	// The result lies in 0 to 4294967295; bytes 0xFF 0xFF 0xFF 0xFF give 4294967295, not -1.
	return (byte1 << 24) + (byte2 << 16) + (byte3 << 8) + (byte4 << 0);
    }

    /**
     * Reads the next attribute list from the underlying {@link
     * java.io.DataInput java.io.DataInput} and appends a collection
     * of SLP {@link Attribute attributes} to the
     * specified List <CODE>attributes</CODE>. This method performs no
     * deductions that require domain-specific information.
     *
     * @param attributes the <CODE>List</CODE> to which the
     * attributes are appended.
     *
     * @exception com.syrerio.twg.engine.slp.MessageFormatException 
     * if the attribute list cannot be parsed.
     *
     * @exception java.io.IOException   if an I/O error occurs.
     */
    final void readAttributeList(List attributes) throws IOException, MessageFormatException
    {
	// The string is read as a two-byte length followed by the encoded bytes, and it is not
	// unescaped here; parsing is left to Attribute.parse.
	String attributeList = this.dataInputStream.readUTF();
	try
	{
	    // Nothing is added if parsing fails, because addAll runs only after parse returns.
	    attributes.addAll(Attribute.parse(attributeList));
	}
	catch(AttributeFormatException exception)
	{
	    // The raw list is included in the message so a malformed list can be seen when the
	    // exception is logged.
	    throw new MessageFormatException("invalid attribute list \"" + attributeList + "\"", exception);
	}
    }

    /**
     * Reads the next comma-separated list from the underlying {@link
     * java.io.DataInput java.io.DataInput}, unescapes each element and
     * appends it to the specified List <CODE>list</CODE>. This
     * method performs no deductions that require domain-specific
     * information.
     *
     * @param list the <CODE>List</CODE> to which the
     * elements are appended.
     *
     * @exception com.syrerio.twg.engine.slp.MessageFormatException
     * if an unexpected token is found in the list.
     *
     * @exception java.io.IOException   if an I/O error occurs.
     */
    final void readList(List list) throws IOException, MessageFormatException
    {
	String string = this.dataInputStream.readUTF();
	// Delimiters are returned as tokens so that a separator can be told apart from an element. An
	// empty string adds nothing, and empty elements such as "a,,b" end up in the exception below.
	StringTokenizer stringTokenizer = new StringTokenizer(string, ",", true);
	while (stringTokenizer.hasMoreTokens())
	{
	    // Elements are added one by one, so on a format error the list keeps the elements read
	    // before it.
	    list.add(Util.toUnescapedString(stringTokenizer.nextToken()));
	    if (stringTokenizer.hasMoreTokens())
	    {
		String token = stringTokenizer.nextToken();
		// Two commas in a row return "," where an element was expected; the element is added, and
		// the next token check then fails.
		if (!token.equals(","))
		{
		    throw new MessageFormatException("unexpected token \"" + token + "\" in list");
		}
	    }
	}
    }

    /**
     * Reads the next list of Previous Responders from the underlying
     * {@link java.io.DataInput java.io.DataInput} and puts them into
     * the specified {@link java.util.Set Set
     * <CODE>previousResponders</CODE>}. Each Previous Responder is
     * resolved with {@link java.net.InetAddress#getByName(String)
     * InetAddress.getByName}. If this fails with an {@link
     * java.lang.IllegalArgumentException IllegalArgumentException} or
     * an {@link java.net.UnknownHostException
     * UnknownHostException}, the element is silently skipped.
     *
     * @param previousResponders the <CODE>Set</CODE> into
     * which the Previous Responder list elements are put as
     * {@link java.net.InetAddress InetAddress} objects.
     *
     * @exception com.syrerio.twg.engine.slp.MessageFormatException
     * if an unexpected token is found in the list.
     *
     * @exception java.io.IOException if an I/O error occurs.
     */
    final void readPreviousResponderList(Set previousResponders) throws IOException, MessageFormatException
    {
	// Read raw with readUTF, then unescaped one element at a time, in the same way as readList.
	String previousResponderList = this.dataInputStream.readUTF();
	StringTokenizer stringTokenizer = new StringTokenizer(previousResponderList, ",", true);
	while (stringTokenizer.hasMoreTokens())
	{
	    String host = Util.toUnescapedString(stringTokenizer.nextToken());
	    try
	    {
		// getByName may do a name lookup, so a host name in the list can block this read on DNS.
		InetAddress responder = InetAddress.getByName(host);
		previousResponders.add(responder);
	    }
	    // if the previous responder list element couldn't be converted
	    // to an InetAddress instance, just ignore it
	    catch(IllegalArgumentException iae) {}
	    catch(UnknownHostException uhe) {}
	    // A bad separator still fails the whole list, even though unresolvable hosts are skipped.
	    if (stringTokenizer.hasMoreTokens())
	    {
		String token = stringTokenizer.nextToken();
		if (!token.equals(","))
		{
		    throw new MessageFormatException("unexpected token \"" + token + "\" in list");
		}
	    }
	}
    }

    /**
     * Reads the next predicate from the underlying {@link
     * java.io.DataInput java.io.DataInput} and returns it as a
     * String without parsing it.
     *
     * @return the next predicate from this input stream.
     *
     * @exception java.io.IOException   if an I/O error occurs.
     */
    final String readPredicate() throws IOException, MessageFormatException
    {
	// The predicate is returned as sent, with no unescaping, unlike readString.
	return this.dataInputStream.readUTF();
    }

    /**
     * Reads the next length-prefixed UTF-8 string from the underlying
     * {@link java.io.DataInput java.io.DataInput} and unescapes it.
     *
     * @return the next string from this input stream.
     *
     * @exception com.syrerio.twg.engine.slp.MessageFormatException
     * if the string length is invalid.
     *
     * @exception java.io.IOException   if an I/O error occurs.
     */
    final String readString() throws IOException, MessageFormatException
    {
	// Reads the length itself rather than calling readUTF, so the bytes are decoded as standard
	// UTF-8 instead of modified UTF-8.
	String string = null;

	// read length of string
	int length = this.dataInputStream.readUnsignedShort();

	// A length of exactly 0xFFFF is rejected, matching writeString, which never writes that
	// length. The largest accepted string is 65534 bytes.
	if (length < 0xFFFF)
	{
	    // read string into byte array
	    byte[] byteArray = new byte[length];
	    // Blocks until all length bytes arrive, and throws EOFException if the stream ends first.
	    this.dataInputStream.readFully(byteArray);

	    // convert byte array
	    string = new String(byteArray, "UTF-8");

	    // unescape string
    	    string = Util.toUnescapedString(string);
	}
	else
	{
	    // The length field has already been consumed, so the stream is no longer positioned at a
	    // field boundary.
	    throw new MessageFormatException("invalid string length " + length);
	}

	return string;
    }

    /**
     * Reads the next SLP URL from the underlying {@link
     * java.io.DataInput java.io.DataInput} and returns it as a String.
     * This method performs no deductions that require domain-specific
     * information.
     *
     * @return the next URL from this input stream.
     *
     * @exception java.io.IOException   if an I/O error occurs.
     */
    final String readUrl() throws IOException, MessageFormatException
    {
	// Decoded as modified UTF-8 by readUTF, while writeUrl encodes standard UTF-8; the two differ
	// only for NUL and supplementary characters.
	return this.dataInputStream.readUTF();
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
	// The class does not implement Cloneable; this override exists only to give a clear message.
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
	// The class is not Serializable, so this hook only matters for a subclass, and final classes
	// cannot have one.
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
}
