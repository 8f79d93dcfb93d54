package com.syrerio.twg.evtsub;

import com.syrerio.twg.alertmgr.TWGEventDetail;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class describes the detail of one event source (parameter) of a
 * published event class.  Each event parameter has an identifier,
 * a presentation label, which may be displayed on tools, and a
 * data type, which is one of the integer constants (<code>DATA_TYPE_*</code>)
 * defined by this class.
 */
public class TWGEventSourceDetail {
	// Used when building the string form of this object
	private static final String SOURCE_START = "[";
	/**
	 * The bracket, parenthesis and dot strings are used only by toString; QUALIFIER_DELIMITER is
	 * not referenced in this class.
	 */
	private static final String SOURCE_END = "]";
	private static final String OPEN_PERN = "(";
	private static final String CLSE_PERN = ")";
	private static final String QUALIFIER_DELIMITER = ".";
    
	/**
	 * Data type constant for "byte"
	 */
	public static final int DATA_TYPE_BYTE = 12;
	
	/**
	 * Data type constant for char
	 */
	public static final int DATA_TYPE_CHAR = 1;
	
	/**
	 * Data type constant for Unicode char
	 */
	public static final int DATA_TYPE_UNICHAR = 11;
	
	/**
	 * Data type constant for short
	 */
	public static final int DATA_TYPE_SHORT = 2;
	
	/**
	 * Data type constant for int
	 */
	public static final int DATA_TYPE_INT = 3;
	
	/**
	 * Data type constant for long
	 */
	public static final int DATA_TYPE_LONG = 4;
	
	/**
	 * Data type constant for boolean
	 */
	public static final int DATA_TYPE_BOOLEAN = 5;
	
	/**
	 * Data type constant for float
	 */
	public static final int DATA_TYPE_FLOAT = 6;
	
	/**
	 * Data type constant for double
	 */
	public static final int DATA_TYPE_DOUBLE = 7;
	
	/**
	 * Data type constant for byte array
	 */
	public static final int DATA_TYPE_OCTET = 8;
	
	/**
	 * Data type constant for char array
	 */
	public static final int DATA_TYPE_STRING = 9;
	
	/**
	 * Data type constant for Java Date object
	 */
	public static final int DATA_TYPE_DATETIME = 10;
	
	/**
	 * Stays null unless a non-null identifier is set or read; toString then prints NULL, and
	 * serialization writes a zero offset.
	 */
	private String identifier = null;
	
	private String presentationLabel = null;
	
	/**
	 * Zero matches none of the DATA_TYPE_* constants, so a default-constructed object carries no
	 * valid type until one is set or read.
	 */
	private int dataType = 0;
	
	// flags carried through serialization
	private int flags = 0;
	
	/**
	 * No-arg constructor.
	 */
	public TWGEventSourceDetail() {}
	
	/**
	 * Primary constructor.
	 * @param id identifier used to refer to this event parameter
	 * @param label presentation label for this event parameter
	 * @param type data type for this event parameter
	 */
	public TWGEventSourceDetail(String id, String label, int type) {
		// The setters ignore null, so a null id or label leaves the field null rather than
		// failing.
		setIdentifier(id);
		setPresentationLabel(label);
		setDataType(type);
	}
	
	/**
	 * Copy constructor.
	 * @param esd What to copy.
	 */
	public TWGEventSourceDetail(TWGEventSourceDetail esd) {
		// A null source yields an object with all fields at their defaults instead of throwing.
		if (esd != null) {
			setIdentifier(esd.getIdentifier());
			setPresentationLabel(esd.getPresentationLabel());
			setDataType(esd.getDataType());
			setFlags(esd.getFlags());
		}
	}
	
	/**
	 * Private, so the identifier can only change through a constructor or a buffer read.
	 */
	private void setIdentifier(String id) {
		if (id != null) {
			// Stores a distinct String instance from the caller's argument.
			identifier = new String(id);
		}
   }
	
	/**
	 * Returns the identifier assigned to this event parameter.
	 *
	 * @return String value which identifies this event parameter.
	 */
	public String getIdentifier() {
		return identifier;
	}
	
	private void setPresentationLabel(String label) {
	    if (label != null) {
		   presentationLabel = new String(label);
	    }
	}
	/**
	 * Returns the presentation label assigned to this event parameter.
	 * @return A String value suitable for labeling this event parameter
	 * on a tool display.
	 */
	public String getPresentationLabel() {
		return presentationLabel;
	}
	
    /**
     * Returns the data type assigned to this event parameter.
     * @return An integer value representing the data type.  Possible values
     * are defined by the integer constants in this class (<code>DATA_TYPE_*</code>).
     */
    public int getDataType() {
        return dataType;
    }
    
    /**
     * No range check: any int is accepted, including values outside DATA_TYPE_*.
     */
    private void setDataType(int dt) {
       dataType = dt;
    }

    /**
     * Returns any flags assigned to this event parameter.
     * @return Set of integer-valued flags.
     */
    public int getFlags() {
       return flags;
    }
    
    private void setFlags(int f) {
         flags = f;
    }
    /**
     * Returns a <code>String</code>containing the data associated with this
     * <code>TWGEventSourceDetail</code> object.
     */
    public String toString() {
    	// build the starter string
    	StringBuffer sb = new StringBuffer();
    	sb.append(SOURCE_START);
    	
    	// put in 'identifier'
    	if (identifier != null) {
    		sb.append(identifier);
    		sb.append(OPEN_PERN);
    		// The type name comes from TWGEventDetail, so the printed form depends on that mapping
    		// covering dataType.
    		sb.append(TWGEventDetail.DataTypeToString(dataType));
    		sb.append(CLSE_PERN);
    		sb.append("=");
    		// The label is printed only when an identifier exists; with a null identifier the
    		// whole body is just NULL.
    		if (presentationLabel != null) {
    			sb.append(presentationLabel);
    		} else {
    			sb.append("NULL");
    		}
    	} else {
    		sb.append("NULL");
    	}
    	sb.append(SOURCE_END);
         
    	// build the final string and return it
    	return sb.toString();
    }
    
	private static int sizeOfHdr() {
		// The header is fixed at 24 bytes, and string data is appended after it, so the first
		// string always starts at offset 24.
		return 24; // six 4-byte fields: length, subclass offset, flags, datatype, off_identifier, off_presentationLabel
	}

	/**
	 * Returns the overall size in bytes needed when this object is serialized
	 * using the Intel byte order.  Included in the object size are strings,
	 *  arrays, and any other variable-length data supplied in the object.
	 * @return Size in bytes needed when this object is serialized.
	 */
	public int sizeOf() {
	    return sizeOfTWGEventSourceDetail();
	}
	
	/**
	 * Version of <code>sizeOf</code> which can be used in subclasses to obtain
	 * the size of the base class portion of the object.
	 * @return Size needed for this object only, excluding any derived class portion.
	 */
	public int sizeOfTWGEventSourceDetail() {
		// This sum must equal the bytes writeIntelByteBuffer(buf, off) produces, because it is
		// written as the record length and returned as the bytes written.
		int cnt = sizeOfHdr();

		// A null string adds nothing, matching the zero offset written for it. For example, with
		// identifier "ab" the size is 24 plus the UTF-8 length of "ab" as IntelByteBuffer counts
		// it.
		if (identifier != null)
			cnt += IntelByteBuffer.GetUTF8Length(identifier);  // identifier
		if (presentationLabel != null) 
			cnt += IntelByteBuffer.GetUTF8Length(presentationLabel);  // presentationLabel
	    
	    return cnt;
	}
	
	/**
	 * Creates an <code>IntelByteBuffer</code> object containing this event
	 * source detail, using Intel byte order.
	 * @return Buffer containing the data from this object.
	 */
	public IntelByteBuffer toIntelByteBuffer() {
		// The buffer is sized exactly to sizeOf(), so a subclass whose sizeOf() is larger must
		// also write its own portion.
		int overallLen = sizeOf();
	    IntelByteBuffer buf = new IntelByteBuffer(overallLen);

	    writeIntelByteBuffer(buf);
	    return buf;
	}
	
	/**
	 * Writes this event source detail into the supplied buffer, starting
	 * at the buffer's current offset, using Intel byte order.
	 * @param buf Buffer into which the data should be written.
	 * @return The buffer offset following the written data.
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf) {
		// Start and offset are saved so that the buffer's view is shifted to the write position
		// and then restored, with only the offset advanced.
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();

		buf.SetStart(savedStart + savedOffset);
		buf.SetOffset(0);
		int bytesWritten = writeIntelByteBuffer(buf, 0);
		buf.SetStart(savedStart);
		// The offset advances by the record length, leaving the buffer positioned for the next
		// record.
		int newOffset = savedOffset + bytesWritten;
		buf.SetOffset(newOffset);
		return newOffset;
	}

	/**
	 * Writes this event source detail into the supplied buffer, starting
	 * at the supplied offset, using Intel byte order.
	 * @param buf Buffer into which the data should be written.
	 * @param off Offset in the buffer at which the data should be written.
	 * @return The number of bytes written into the buffer.
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();

		// The header is written relative to a temporary start, so every offset stored in the
		// record is relative to the record's own first byte.
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = sizeOfTWGEventSourceDetail();

		int appendOff = sizeOfHdr();
		
		buf.WriteLONG(overallLen);
		// This field always holds the header size, so a reader can find the appended strings.
		buf.WriteLONG(appendOff);			// offset of appended data
		buf.WriteLONG(flags);
		buf.WriteLONG(dataType);
		
		if (identifier != null) {
	    	// The offset is written before the string. The second slot still sees the updated
	    	// appendOff, so the label lands directly after the identifier.
	    	buf.WriteLONG(appendOff);
	    	// WriteUTF8 works on the raw array with an absolute position. Its result is converted
	    	// back to a record-relative offset on the next line.
	    	int updatedOff = IntelByteBuffer.WriteUTF8(buf.GetBuffer(), identifier, savedStart + off + appendOff);
	    	appendOff = updatedOff - (savedStart + off);
	 	} else {
	 		// Zero marks an absent string. This is unambiguous because real string offsets are
	 		// never less than 24.
	 		buf.WriteLONG(0);		// null pointer value			
	 	}
		
		if (presentationLabel != null) {
	    	buf.WriteLONG(appendOff);
	    	int updatedOff = IntelByteBuffer.WriteUTF8(buf.GetBuffer(), presentationLabel, savedStart + off + appendOff);
	    	appendOff = updatedOff - (savedStart + off);
	 	} else {
	 		buf.WriteLONG(0);		// null pointer value			
	 	}

		// The caller's start and offset are restored. This overload reports its length only
		// through its return value and does not advance the buffer.
		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);

		// The returned value is the computed size, not a count of the bytes actually written, so
		// it relies on sizeOfTWGEventSourceDetail matching the layout.
		return overallLen;
	}	
	
    /**
     * Populate this object from a buffer containing the serialized data
     * for another <code>TWGEventSourceDetail</code> object.
     * @param buf Buffer from which the data should be read using Intel byte order.
     */
	public TWGEventSourceDetail(IntelByteBuffer buf) {
		int offset = buf.GetOffset();
		
		// The buffer is advanced by the length stored in the record, so the next read starts after
		// this record's strings.
		int bytesRead = readTWGEventSourceDetail(buf, offset);
		buf.SetOffset(offset + bytesRead);
	}
	
	/**
	* Populate this object from a buffer containing the serialized data
	* for another <code>TWGEventSourceDetail</code> object.
	* @param buf Buffer from which the data should be read using Intel byte order.
	* @param off Offset in the buffer from which the data should be read.
	*/
	public TWGEventSourceDetail(IntelByteBuffer buf, int off) {
		// Unlike the one-argument constructor, this leaves the buffer offset unchanged.
		readTWGEventSourceDetail(buf, off);
	}
	
	/**
	* Version of the constructor which can be used in subclasses to read
	* the base class portion of the object.
	* @param buf Buffer from which the data should be read using Intel byte order.
	* @param off Offset in the buffer from which the data should be read.
	* @return The number of bytes read from the buffer.
	*/
	public int readTWGEventSourceDetail(IntelByteBuffer buf, int off) {
		int offIdentifier;
	    int offPresentationLabel;
	    
	    int savedStart = buf.GetStart();
	    int savedOffset = buf.GetOffset();

		buf.SetStart(savedStart + off);
	    buf.SetOffset(0);

	    // The stored length is trusted as-is and returned to the caller to advance past the
	    // record.
	    int overallLen = buf.ReadLONG();
	    // The appended-data offset is not needed here, because each string carries its own offset.
	    buf.ReadLONG();  // skip the offset of appended data
	    
		setFlags(buf.ReadLONG());					/* read the flags */
		setDataType(buf.ReadLONG());					/* The data type for the event data */

		offIdentifier = buf.ReadLONG();
	    offPresentationLabel = buf.ReadLONG();
	    
	    // Offsets of zero or below mean an absent string; the field then keeps its default of
	    // null.
	    if (offIdentifier > 0)
	        identifier = IntelByteBuffer.ReadUTF8(buf.GetBuffer(), savedStart + off + offIdentifier);
	    if (offPresentationLabel > 0)
	    	presentationLabel = IntelByteBuffer.ReadUTF8(buf.GetBuffer(), savedStart + off + offPresentationLabel);

		buf.SetStart(savedStart);
	    buf.SetOffset(savedOffset);

	    return overallLen;
	}
}
