package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class represents a single event type within a hierarchy
 * of qualifiers.
 * 
 * The first qualifier names the top-level family; the following
 * qualifiers name the subtypes below it, down to the type itself.
 *
 */
public class TWGEventType implements Serializable {
    private String[] qualifiers;

    /**
     * Constructor. Takes an array of Strings, where each item
     * represents a single parameter in the type.
     *
     * @param qualifiers - the qualifying parameters that define this type
     */
    public TWGEventType(String[] qualifiers) {
	this.qualifiers = qualifiers;
    }

    /**
     * Copy constructor.
     */
    public TWGEventType(TWGEventType type) {
	String[] temp = type.getQualifiers();

	qualifiers = new String[temp.length];
	for (int i = 0; i < temp.length; i++)
	    qualifiers[i] = temp[i];
    }
    
    public TWGEventType(IntelByteBuffer buf) {
	int newOff = readTWGEventType(buf, buf.GetOffset());
	buf.SetOffset(newOff);
    }

    public TWGEventType(IntelByteBuffer buf, int off) {
	readTWGEventType(buf, off);
    }

    /**
     * Reads one record whose layout is four LONGs (overall length, header length, qualifier count,
     * qualifier offset) followed by the qualifier strings, all relative to off. Returns off plus
     * the stored overall length so callers can step to the next record.
     */
    public int readTWGEventType(IntelByteBuffer buf, int off) {
	int savedStart  = buf.GetStart();
	int savedOffset = buf.GetOffset();
	
	// Start is moved to the record so the stored qualifier offset can be used directly; start and
	// offset are put back before returning, also on the error path.
	buf.SetStart(savedStart + off);
	buf.SetOffset(0);
	
	int overallLen  = buf.ReadLONG();
	// header length, not needed here
	buf.ReadLONG();
	int numQualifiers = buf.ReadLONG();
	int offQualifiers = buf.ReadLONG();

	// The count is checked against the bytes left after the 16-byte header, so a negative or
	// oversized count from corrupt data is rejected before the read loop runs.
	if (numQualifiers < 0 || numQualifiers > overallLen - sizeOfHeader()) {
	    buf.SetStart(savedStart);
	    buf.SetOffset(savedOffset);
	    throw new IllegalArgumentException("Invalid event type qualifier count: " + numQualifiers);
	}

	Vector readQualifiers = new Vector();
	
	buf.SetOffset(offQualifiers);
	for (int i = 0; i < numQualifiers; i++)
	    readQualifiers.addElement(buf.ReadCompUnicode());

	qualifiers = new String[readQualifiers.size()];
	readQualifiers.copyInto(qualifiers);

	buf.SetStart(savedStart);
	buf.SetOffset(savedOffset);

	// The next position comes from the stored length, not from the bytes actually consumed, so it
	// stays right even if the record carries trailing data.
	return off + overallLen;
    }
    
    public static int sizeOfHeader() {
	// Four 4-byte LONGs: overall length, header length, qualifier count, qualifier offset.
	return (4 * 4);
    }
    
    /**
     * Header plus the encoded size of each qualifier; a type with two qualifiers is 16 bytes plus
     * both string lengths.
     */
    public int sizeOfTWGEventType() {
	int cnt = sizeOfHeader();
	
	for (int i = 0; i < qualifiers.length; i++) {
	    cnt += IntelByteBuffer.GetCompUnicodeLength(qualifiers[i]);
	}

	return cnt;
    }

    public IntelByteBuffer toIntelByteBuffer() {
	IntelByteBuffer buf = new IntelByteBuffer(sizeOfTWGEventType());

	writeIntelByteBuffer(buf);
	return buf;
    }
	
    public int writeIntelByteBuffer(IntelByteBuffer buf) {
	int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
	buf.SetOffset(newOff);
	return newOff;
    }

    /**
     * Writes the layout that readTWGEventType expects, with the qualifiers placed right after the
     * header. The buffer's start and offset are left as they were; the caller gets the position
     * after the record.
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {
	int savedStart  = buf.GetStart();
	int savedOffset = buf.GetOffset();

	buf.SetStart(savedStart + off);
	buf.SetOffset(0);
	
	int overallLen = sizeOfTWGEventType();
	int headerLen  = sizeOfHeader();
	int appendOff  = headerLen;

	buf.WriteLONG(overallLen);
	buf.WriteLONG(headerLen);
	buf.WriteLONG(qualifiers.length);
	// The qualifiers start right after the header, so the qualifier offset written here equals the
	// header length.
	buf.WriteLONG(appendOff);

	for (int i = 0; i < qualifiers.length; i++) 
	    appendOff = buf.WriteCompUnicode(qualifiers[i], appendOff);
	
	buf.SetStart(savedStart);
	buf.SetOffset(savedOffset);

	return off + overallLen;
    }

    /**
     * Returns highest-level qualifier, defining family.
     * @return name of family to which type belongs.
     */
    public String getFamily() {
	// Throws if the qualifier array is empty.
	return qualifiers[0];
    }

    /**
     * Returns each node of type hierarchy, in order from family
     * through non-leaf nodes and on down to the name.
     */
    public String[] getQualifiers() {
	// Returns the internal array itself, so changes made by the caller change this type.
	return qualifiers;
    }

    /**
     * Returns type string. An event type is a single string consisting
     * of elements separated by a period:
     *    <family_name>.<subtype1>. ... .<subtypeN> 
     */
    public String getType() {
	return getType(qualifiers);
    }

    /**
     * Returns type string. An event type is a single string consisting
     * of elements separated by a period:
     *
     *    <family_name>.<subtype1>. ... .<subtypeN> 
     *
     * This static method allows a String to be returned when a TWGEventType
     * instance is not needed.
     * 
     * @param qualifiers - the qualifying parameters that define this type
     */
    public static String getType(String[] qualifiers) {
	if (TWGRas.isTraceALERTS)
	    TWGRas.debug(128L, "Length of qualifiers is : " + qualifiers.length);
    // An empty qualifier array gives an empty string rather than an index error.
    if (qualifiers.length == 0) return "";
	String s = qualifiers[0];
	StringBuffer type = new StringBuffer(s);
	for (int i = 1; i < qualifiers.length; i++) {
	    type.append(".");
	    type.append(qualifiers[i]);
	}

	return type.toString();
    }

    /**
     * Takes a String which is composed as an EventType
     * and breaks it down into its qualifying names. There is currently
     * no verification that the String is actually a type.
     *
     * @param type - the Event type in its text form
     */
    public static String[] tokenizeEventType(String type) {
	// Empty segments are dropped, so "A..B" and ".A.B." both give {"A","B"}.
	StringTokenizer st = new StringTokenizer(type, ".");
	int cnt = st.countTokens();
	String[] names = new String[cnt];
	
	for (int i = 0; i < cnt; i++) {
	    names[i] = st.nextToken();
	}

	return names;
    }

    /**
     * Minimal method for diagnostic purposes.
     */
     public void print() {
	 System.out.println("\tEvent type = " + getType());
     }
}
