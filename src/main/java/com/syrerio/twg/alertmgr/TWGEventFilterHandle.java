package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;

/**
 * This class represents information used for a general filterHandle.
 */
public class TWGEventFilterHandle implements Serializable {
	
    /**
     * Byte position of the object-class-name offset in the header: 4 + 4 + 8 + 2 + 4 + 4 = 26.
     */
    protected static final int OFF_CLASS_NAME_OFFSET = 26;

	/**
	 * A header of this length ends before the class-name offset, which is why readHandle checks
	 * headerLen.
	 */
	private static final int  VERSION_01_HEADER_LEN     = 26;

    private long key = 0;
    private String name; // user-modifiable name
    private String hiddenId;
    private String objectClassName; // object serialization helper
    private short handleFlags = 0;
    
    /**
     * Default filter flag.
     */
    private static final short FLAGS_DEFAULT_FILTER = 1;
    private static final short FLAGS_READ_ONLY_FILTER = 2;

    /**
     * Constructor
     */
    public TWGEventFilterHandle() {
        name = ""; //$NON-NLS-1$
        objectClassName = this.getClass().getName();
    }
    
    /**
     * Constructor
     */
    public TWGEventFilterHandle(String name) {
    	this.name = name;
    	objectClassName = this.getClass().getName();
    }
    
    /**
     * Constructor
     */
    public TWGEventFilterHandle(long key, String name) {
        this.key = key;
        this.name = name;
        this.objectClassName = this.getClass().getName();
    }

    /**
     * Constructor
     */
    public TWGEventFilterHandle(long key, String name, boolean defaultFlag) {
        this.key = key;
        this.name = name;
        setDefaultFlag(defaultFlag);
        this.objectClassName = this.getClass().getName();
    }

    /**
     * Constructor
     * @param handle TWGEventFilterHandle instance
     */
    public TWGEventFilterHandle(TWGEventFilterHandle handle) {
        this.key = handle.getKey();
        this.name = handle.getName();
        this.hiddenId = handle.getHiddenId();
        this.handleFlags = handle.getHandleFlags();
        this.objectClassName = handle.getObjectClassName();
    }

    /**
     * Constructor.  Construct this object from the serialized form at the
     * buffer's current offset, and advance the offset past it.
     *
     * @param buf byte buffer that contains the serialized form of an TWGEventFilterHandle object
     */
    public TWGEventFilterHandle(IntelByteBuffer buf) {
        // Moves the buffer offset past the whole record, using the overall length stored in it.
        int newOff = readHandle(buf,buf.GetOffset());
        buf.SetOffset(newOff);
    }

    /**
     * Constructor.  Construct this object from the contents of the specified
     * TWGEventFilterHandle object.
     *
     * @param buf byte buffer that contains the serialized form of an TWGEventFilterHandle object
     * @param off offset within byte buffer where TWGEventFilterHandle data begins
     */
    public TWGEventFilterHandle(IntelByteBuffer buf, int off) {
        // Leaves the buffer offset where it was.
        readHandle(buf,off);
    }

    /**
     * Helper method called by constructors.  Create a TWGEventFilterHandle
     * by reading the serialized form of an filterHandle object.  This is
     * the reverse operation of writeIntelByteBuffer().
     *
     * @param buf byte buffer that contains the serialized form of an filterHandle object
     * @param off offset within byte buffer where TWGEventFilterHandle data begins
     * @return offset just past the serialized handle data.
     */
    public int readHandle(IntelByteBuffer buf, int off) {

        // While reading, the buffer start is moved to the record, so the stored string offsets are
        // relative to the record's first byte. Start and offset are put back before returning.
        int savedStart = buf.GetStart();
        int deltaOffset = savedStart + off;
        int savedOffset = buf.GetOffset();

        // Set buffer start to where in the buffer where the TWGEventFilterHandle
        // data begins, and use offsets that are relative to the start of
        // the handle portion of the overall buffer from now on.

        buf.SetStart(deltaOffset);
        buf.SetOffset(0);

        int overallLen = buf.ReadLONG();
        int headerLen = buf.ReadLONG();

        // Let's read various strings in use, at correct locations within
        // buffer.

        key = buf.ReadLong64();

        handleFlags = buf.ReadSHORT();

        int offName = buf.ReadLONG();   // Read name offset
        int offHiddenId = buf.ReadLONG(); // Read hidden-id offset

        // Since older records don't have this, we have to be careful here.

        int offObjClass = 0;
        // Only headers longer than 26 bytes hold a class-name offset. For older records the class
        // name falls back to this class's name.
        if ( headerLen > OFF_CLASS_NAME_OFFSET ) {
           offObjClass = buf.ReadLONG();
        }

        // An offset of 0 means the string was null when written, so the field keeps its current
        // value.
        if ( offName > 0 ) {
          name = buf.ReadCompUnicode(offName);
        }

        if ( offHiddenId > 0 ) {
          hiddenId = buf.ReadASCIIZ(offHiddenId);
        }

        // We may or may not have a target objClassName field.

        if ( offObjClass > 0 ) {
          objectClassName = buf.ReadCompUnicode(offObjClass);
        } else {
          objectClassName = this.getClass().getName();
        }

        // Contents of TWGEventFilterHandle read into us now.  Let's be sure to
        // reset buffer start and offset to what they were on entry to
        // the buffer, to avoid confusing caller.

        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);

        // The next record begins off + overallLen bytes from the caller's start.
        return (off + overallLen);
    }

    /**
     * Return the size of the header of this structure.
     * this is the fixed portion preceding all variable-length strings
     */
    public static int sizeOfHeader() {
        // Overall length, header length, key, flags, then the name, hidden-id and class-name
        // offsets: 30 bytes.
        return 4 + 4 + 8 + 2 + 4 + 4 + 4;
    }

    /**
     * Return the size needed to store this object.  Use to allocate a big
     * enough buffer for writeIntelByteBuffer to use.
     */
    public int sizeOfHandle() {
        // This must count the same strings, and in the same encodings, that writeIntelByteBuffer
        // writes, or the buffer from toIntelByteBuffer is too small.
        int cnt = sizeOfHeader();  // Size of INT offset storage + 8 byte key + etc.

        if (name!=null) 
            cnt += IntelByteBuffer.GetCompUnicodeLength( name);

        if (hiddenId!=null) 
            cnt += IntelByteBuffer.GetASCIIZLength(hiddenId);

        if (objectClassName!=null) 
            cnt += IntelByteBuffer.GetCompUnicodeLength( objectClassName);

        return cnt;
    }

    /**
     * TWGEventFilterHandle as IntelByteBuffer.
     */
    public IntelByteBuffer toIntelByteBuffer() {
        IntelByteBuffer buf = new IntelByteBuffer(sizeOfHandle());
        writeIntelByteBuffer(buf);
        return buf;
    }

    /**
     * Fill in specified IntelByteBuffer with the contents of this object,
     * starting at the buffer's current offset.
     * This is the reverse operation of reading this object in from a saved copy.
     * The buffer's offset is advanced past the written data.
     *
     * @param buf byte buffer to receive the serialized form of this TWGEventFilterHandle object
     * @returns the offset within the buffer just after the last byte of data written
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf) {
        int newOff = writeIntelByteBuffer(buf,buf.GetOffset());
        buf.SetOffset(newOff);
        return newOff;
    }

    /**
     * Fill in specified IntelByteBuffer with the contents of this object.
     * This is the reverse operation of reading this object in from a saved copy.
     * Leave the offset unchanged from its original value.
     *
     * @param buf byte buffer to receive the serialized form of this TWGEventFilterHandle object
     * @param off offset within buffer where this TWGEventFilterHandle serialized data should be written
     * @returns the offset within the buffer just after the last byte of data written
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {

        int savedStart = buf.GetStart();
        int deltaOffset = savedStart + off;
        int savedOffset = buf.GetOffset();

        // Set buffer start to where in the buffer where the TWGEventFilterHandle
        // data begins, and use offsets that are relative from now on.  This
        // will become the true start of the TWGEventFilterHandle data

        buf.SetStart(deltaOffset);
        buf.SetOffset(0);

        int overallLen = sizeOfHandle();
        int headerLen = sizeOfHeader();
        // Strings are appended one after another after the 30-byte header. Each header slot holds
        // its string's offset relative to the record, and 0 means null.
        int appendOff = headerLen; // We start appending at end of head

        buf.WriteLONG(overallLen);
        buf.WriteLONG(headerLen);

        buf.WriteLong64(key);

        buf.WriteSHORT(handleFlags);

        if (name!=null) {
            buf.WriteLONG(appendOff);
            appendOff = buf.WriteCompUnicode( name, appendOff);
        } else {
            buf.WriteLONG(0);    // Store zero as offset
        }

        if (hiddenId!=null) {
            buf.WriteLONG(appendOff);
            appendOff = buf.WriteASCIIZ( hiddenId, appendOff);
        } else {
            buf.WriteLONG(0);    // Store zero as offset
        }

        // The object class name offset is the last field of the header.

        if (objectClassName!=null) {
            // Written last, at position 26, the same place getObjectClassName(byte[]) reads from.
            buf.WriteLONG(appendOff);
            appendOff = buf.WriteCompUnicode( objectClassName, appendOff);
        } else {
            buf.WriteLONG(0);    // Store zero as offset
        }

        // Contents of TWGEventFilterHandle written to buffer now.  Let's be sure
        // to reset buffer start and offset to what they were on entry.

        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);

        return (off + overallLen);
    }

    /**
     * Return filter key.
     */
    public long getKey() {
       return key;
    }

    /**
     * Returns user-modifiable filter name.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns hidden filter-id.
     */
    public String getHiddenId() {
        return hiddenId;
    }

    /**
     * Returns filter handle attribute flags.
     */
    short getHandleFlags() {
        return handleFlags;
    }

    /**
     * Returns <code>true</code> if this filter is designated as one of the
     * engine's default filters; <code>false</code> otherwise.
     */
    boolean isDefault() {
        return (handleFlags & FLAGS_DEFAULT_FILTER) == FLAGS_DEFAULT_FILTER;
    }

    /**
     * Returns <code>true</code> if this filter is designated as read-only;
     * <code>false</code> otherwise.
     */
    boolean isReadOnly() {
        return (handleFlags & FLAGS_READ_ONLY_FILTER) == FLAGS_READ_ONLY_FILTER;
    }

    /**
     * Returns the fully-qualified class name of the serialized object.
     */
    public String getObjectClassName() {
        return objectClassName;
    }

   /** 
    * Read the object class name from a serialized handle buffer.
    */
    static String getObjectClassName(byte [] buf) {
        // Reads the offset at the fixed position 26 from the start of the array, so the array must
        // begin with the handle and must have a header with the class-name field.
        int offClassName = IntelByteBuffer.ReadLONG(buf,OFF_CLASS_NAME_OFFSET);
        return IntelByteBuffer.ReadCompUnicode( buf, offClassName);
    }

    /**
     * Assign filter key.
     */
    public void setKey(long key) {
        this.key = key;
    }

    /**
     * Assign filter name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Assign filter hidden-id.
     */
    public void setHiddenId(String id) {
        hiddenId = id;
    }
    
    /**
     * Assign filter attribute flags.
     */
    private void setHandleFlags(short flags) {
        handleFlags = flags;
    }

    /**
     * Activate/deactivate default filter flag.
     */
    void setDefaultFlag(boolean flag) {
        // Changes only the default bit and leaves the read-only bit as it is.
        if (flag)
            handleFlags |= FLAGS_DEFAULT_FILTER;
        else
            handleFlags &= ~FLAGS_DEFAULT_FILTER;
    }

    /**
     * Activate/deactivate read-only filter flag.
     */
    void setReadOnlyFlag(boolean flag) {
        if (flag)
            handleFlags |= FLAGS_READ_ONLY_FILTER;
        else
            handleFlags &= ~FLAGS_READ_ONLY_FILTER;
    }

    /**
     * Make this filter read-only.
     */
    void setReadOnly() {
        handleFlags |= FLAGS_READ_ONLY_FILTER;
    }

    /**
     * Remove read-only status from this filter.
     */
    void setNotReadOnly() {
        handleFlags &= ~FLAGS_READ_ONLY_FILTER;
    }

    /**
     * Assign the fully-qualified objectClass name associated with this 
     * TWGEventFilterHandle instance.
     *
     * @param name created by Class.getName() to fully qualify the instance
     * type.  See objectClassName member variable.
     */
    public void setObjectClassName(String name) {
        this.objectClassName = name;
    }

    /**
     * Display the filterHandle.
     */
    public void print() {
        System.out.println("\tFilter key         = " + getKey()); //$NON-NLS-1$
        System.out.println("\tFilter name        = " + getName()); //$NON-NLS-1$
        System.out.println("\tFilter hidden id   = " + getHiddenId()); //$NON-NLS-1$
        System.out.println("\tDefault filter     = " + (isDefault() ? "Yes" : "No")); //$NON-NLS-2$ //$NON-NLS-1$
        System.out.println("\tRead-only filter   = " + (isReadOnly() ? "Yes" : "No")); //$NON-NLS-2$ //$NON-NLS-1$
        System.out.println("\tObject class name  = " + getObjectClassName()); //$NON-NLS-1$
    }
}
