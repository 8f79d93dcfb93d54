package com.syrerio.twg.engine.slp;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UTFDataFormatException;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A utility class for writing SLP messages to an {@link
 * java.io.OutputStream java.io.OutputStream}. The {@link
 * MessageOutputStream MessageOutputStream} class wraps the {@link
 * java.io.DataOutputStream java.io.DataOutputStream} class and
 * functions as a substitute to the {@link java.io.DataOutputStream
 * java.io.DataOutputStream} methods that take <CODE>String</CODE>
 * parameters. It can encode SLP request objects to the extent that
 * the SLP attribute and URL syntax permit without domain-specific
 * information.
 */
final class MessageOutputStream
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
     * The {@link java.io.DataOutputStream java.io.DataOutputStream}
     * used by this class.
     */
    private DataOutputStream dataOutputStream = null;

    /**
     * Constructs a <CODE>MessageOutputStream</CODE> and initializes
     * its internal <{@link java.io.DataOutputStream
     * java.io.DataOutputStream}> field with the specified {@link
     * java.io.OutputStream java.io.OutputStream} object.
     */
    MessageOutputStream(OutputStream outputStream)
    {
	// create data output stream
	this.dataOutputStream = new DataOutputStream(outputStream);
    }

    /**
     * Returns the number of bytes written to the underlying <{@link
     * java.io.DataOutputStream java.io.DataOutputStream}>.
     */
    final int size()
    {
	// Counts every byte written through this wrapper since construction, and saturates at
	// Integer.MAX_VALUE.
	return this.dataOutputStream.size();
    }

    /**
     * Writes out all the bytes in the specified
     * <CODE>byte</CODE> array to the underlying <{@link
     * java.io.DataOutputStream java.io.DataOutputStream}>,
     * starting at position <CODE>0</CODE>. The byte array may be
     * empty.
     *
     * @param  byteArray   the data.
     *
     * @exception java.io.IOException  if an I/O error occurs.
     *
     * @see     java.io.DataOutputStream
     */
    final void write(byte[] byteArray) throws IOException
    {
	// Throws NullPointerException for a null array; an empty array writes nothing.
	this.dataOutputStream.write(byteArray, 0, byteArray.length);
    }

    /**
     * Writes out <CODE>length</CODE> bytes from the specified
     * <CODE>byte</CODE> array bytes to the underlying <{@link
     * java.io.DataOutputStream java.io.DataOutputStream}>,
     * starting at position <CODE>offset</CODE>.
     *
     * @param  byteArray   the data.
     * @param offset the start offset in the data.
     * @param length the number of bytes to write.
     *
     * @exception java.io.IOException  if an I/O error occurs.
     *
     * @see     java.io.DataOutputStream
     */
    final void write(byte[] byteArray, int offset, int length) throws IOException
    {
	this.dataOutputStream.write(byteArray, offset, length);
    }

    /**
     * Writes out the specified <CODE>byte</CODE> to the underlying
     * <{@link java.io.DataOutputStream java.io.DataOutputStream}>.
     *
     * @param value a <CODE>byte</CODE> to be written.
     *
     * @exception java.io.IOException  if an I/O error occurs.
     *
     * @see     java.io.DataOutputStream#writeByte(int)
     */
    final void writeByte(int value) throws IOException
    {
	// Only the low 8 bits of value are written; 0x1FF is written as 0xFF.
	this.dataOutputStream.writeByte(value);
    }

    /**
     * Writes a <CODE>short</CODE> to the underlying <{@link
     * java.io.DataOutputStream java.io.DataOutputStream}>, as two
     * bytes, high byte first.
     *
     * @param value a <CODE>short</CODE> to be written.
     *
     * @exception java.io.IOException  if an I/O error occurs.
     *
     * @see     java.io.DataOutputStream#writeShort(int)
     */
    final void writeShort(int value) throws IOException
    {
	// Only the low 16 bits are written; 65536 is written as 0x0000.
	this.dataOutputStream.writeShort(value);
    }

    /**
     * Writes the low 24 bits of an <CODE>int</CODE> to the underlying
     * <{@link java.io.DataOutputStream java.io.DataOutputStream}> as
     * three bytes, high byte first.
     *
     * @param value an <CODE>int</CODE> to be written.
     *
     * @exception java.io.IOException  if an I/O error occurs.
     *
     * @see     com.syrerio.twg.engine.slp.MessageOutputStream#writeInt(int)
     */
    final void writeInt24(int value) throws IOException
    {
	// The top 8 bits are dropped: 0x12345678 is written as 0x34 0x56 0x78, and readInt24 returns
	// it as 0x345678.
	this.dataOutputStream.write((value >>>16) & 0xFF);
	this.dataOutputStream.write((value >>> 8) & 0xFF);
	this.dataOutputStream.write((value >>> 0) & 0xFF);
    }

    /**
     * Writes an <CODE>int</CODE> to the underlying <{@link
     * java.io.DataOutputStream java.io.DataOutputStream}> as four
     * bytes, high byte first.
     *
     * @param value an <CODE>int</CODE> to be written.
     *
     * @exception java.io.IOException  if an I/O error occurs.
     */
    final void writeInt(int value) throws IOException
    {
	// The four bytes read back through readUnsignedInt give the unsigned value: -1 comes back as
	// 4294967295.
	this.dataOutputStream.writeInt(value);
    }

    /**
     * Writes the {@link Attribute attributes} in the specified
     * <CODE>attributes</CODE> {@link java.util.List List} to the
     * underlying {@link java.io.DataOutput java.io.DataOutput}.
     *
     * @param attributes the <CODE>List</CODE> of {@link Attribute
     * attributes} to be written.
     *
     * @exception java.io.IOException  if an I/O error occurs.
     */
    final void writeAttributeList(List attributes) throws IOException
    {
	// Not escaped here; the string from Attribute.toString is written as it is.
	this.writeString(Attribute.toString(attributes), false);
    }

    /**
     * Writes the escaped elements of <CODE>list</CODE> to the
     * underlying {@link java.io.DataOutput java.io.DataOutput} as a
     * comma-separated String.
     *
     * @param list the <CODE>List</CODE> whose elements are to be written.
     *
     * @exception java.io.IOException  if an I/O error occurs.
     */
    final void writeList(List list) throws IOException
    {
	// get list string
	StringBuffer stringBuffer = new StringBuffer();
	// A null list is written as an empty string, the same as an empty list.
	if (list != null)
	{
	    // Holds the list lock while iterating, so that callers who add to the list while
	    // synchronized on it cannot cause a ConcurrentModificationException.
	    synchronized(list)
	    {
		for(Iterator listIterator = list.iterator(); listIterator.hasNext();)
		{
		    Object element = listIterator.next();
		    // Each element is escaped on its own, so commas inside an element do not split it when
		    // readList tokenizes on ","; a null element throws NullPointerException.
		    stringBuffer.append(Util.toEscapedString(element.toString()));
		    if (listIterator.hasNext())
		    {
    			// No trailing comma; readList would throw on an empty element at the end.
    			stringBuffer.append(",");
		    }
		}
	    }
	}

	// write list string
	this.writeString(stringBuffer.toString(), false);
    }

    /**
     * Writes the specified {@link java.lang.String String
     * <CODE>predicate</CODE>} to the underlying {@link
     * java.io.DataOutput java.io.DataOutput} without escaping.
     *
     * @param predicate the <CODE>String</CODE> to be written.
     *
     * @exception java.io.IOException  if an I/O error occurs.
     */
    final void writePredicate(String predicate) throws IOException
    {
	// Written without escaping, to match readPredicate, which does not unescape.
	this.writeString(predicate, false);
    }

    /**
     * Writes the Previous Responders in
     * <CODE>previousResponders</CODE> to the underlying {@link
     * java.io.DataOutput DataOutput} as a comma-separated String.
     * Each element of <CODE>previousResponders</CODE> must be an
     * instance of {@link java.net.InetAddress InetAddress}, and is
     * written as its host address.
     *
     * @param previousResponders the <CODE>Set</CODE> of
     * {@link java.net.InetAddress InetAddress} objects 
     * to be written.
     *
     * @exception java.io.IOException  if an I/O error occurs.
     */
    final void writePreviousResponderList(Set previousResponders) throws IOException
    {
	// get previous responder list string
	StringBuffer stringBuffer = new StringBuffer();
	// A null set is written as an empty string, which readPreviousResponderList reads back as no
	// responders.
	if (previousResponders != null)
	{
	    // Locked for the same reason as in writeList; the iteration order is the set's own order.
	    synchronized(previousResponders)
	    {
		for(Iterator responderIterator = previousResponders.iterator(); responderIterator.hasNext();)
		{
		    Object element = responderIterator.next();
		    // Any element that is not an InetAddress throws ClassCastException, and nothing is
		    // written.
		    InetAddress responder = (InetAddress)element;
		    // Written as a literal address, so the reader can resolve it without a name lookup.
		    stringBuffer.append(Util.toEscapedString(responder.getHostAddress()));
		    if (responderIterator.hasNext())
		    {
    			stringBuffer.append(",");
		    }
		}
	    }
    	}

	// write previous responder list string
	this.writeString(stringBuffer.toString(), false);
    }

    /**
     * Writes the specified {@link java.lang.String String
     * <CODE>string</CODE>} to the underlying {@link
     * java.io.DataOutput java.io.DataOutput}. The specified
     * <CODE>string</CODE> is escaped before being written.
     *
     * @param string the <CODE>String</CODE> to be written.
     *
     * @exception java.io.IOException  if an I/O error occurs.
     */
    final void writeString(String string) throws IOException
    {
	// Escaped by default; callers that send data already escaped, or data the peer reads raw, use
	// the two-argument form with false.
	this.writeString(string, true);
    }

    /**
     * Writes the specified {@link java.lang.String String
     * <CODE>string</CODE>} to the underlying {@link
     * java.io.DataOutput java.io.DataOutput} as a length-prefixed
     * UTF-8 string, escaping it first if <CODE>escape</CODE> is
     * <CODE>true</CODE>. A <CODE>null</CODE> string is written as
     * an empty string.
     *
     * @param string the <CODE>String</CODE> to be written.
     * @param escape a <CODE>boolean</CODE> indicating whether
     * or not to escape the string.
     *
     * @exception java.io.IOException  if an I/O error occurs.
     */
    final void writeString(String string, boolean escape) throws IOException
    {
	// fix null string
	if (string == null)
	{
	    // The empty string is written as a zero length with no data.
	    string = "";
	}

	// escape string
	if (escape)
	{
	    // Escaping can make the string longer, so the length check below applies to the escaped
	    // form.
	    string = Util.toEscapedString(string);
	}

	// convert string
	byte[] byteArray = string.getBytes("UTF-8");

	// 0xFFFF is excluded to match readString, which rejects that length; the longest string
	// written is 65534 bytes.
	if (byteArray.length < 0xFFFF)
	{
 	    // write string length
	    this.dataOutputStream.writeShort(byteArray.length);

	    // write string data
	    this.dataOutputStream.write(byteArray);
	}
	else
	{
	    // Thrown before any byte is written, so the stream stays at a field boundary.
	    throw new UTFDataFormatException();
	}
    }

    /**
     * Writes the specified SLP URL String <CODE>url</CODE> to the
     * underlying {@link java.io.DataOutput java.io.DataOutput}.
     *
     * @param url the SLP URL <CODE>String</CODE> to be written.
     *
     * @exception java.io.IOException  if an I/O error occurs.
     */
    final void writeUrl(String url) throws IOException
    {
	// Not escaped; the reader is readUrl, which does not unescape.
	this.writeString(url, false);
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
}
