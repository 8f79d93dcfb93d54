package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class defines the KeywordStringTable record object. It extends the KeywordString class with
 * the key field.
 */
public class KeywordStringTableRec extends KeywordString {
    // Instance variables

    /**
     * Key value for KeywordStringTableRec, used to uniquely identify the KeywordStringTableRec
     * object in the table.
     */
    long key;

    // Constructors

    /**
     * The constructor that accepts various field objects.
     * 
     * @param keyword_and_parm_list the KeywordAndParmList value to be used.
     * @param eventCategory the EventCategory value to be used.
     * @param statusFlags the StatusFlags value to be used.
     * @param version the Version value to be used.
     * @param key key of KeywordStringTableRec object.
     */
    KeywordStringTableRec(String[] keyword_and_parm_list, final String eventCategory, final int statusFlags, final int version, final long key) {
        super(keyword_and_parm_list, eventCategory, statusFlags, version);

        setKey(key);
    }

    // Get / Set Methods

    /**
     * Returns the Key value.
     * 
     * @return long The Key value.
     */
    public long getKey() {
        return key;
    }

    /**
     * Sets the Key value.
     * 
     * @param key The Key value to be set.
     */
    private void setKey(final long key) {
        this.key = key;
    }

    // Method for marshalling the KeywordStringTableRec object into an intel byte buffer.

    /**
     * Returns the value in KeywordStringTableRec as an IntelByteBuffer object.
     * 
     * @return the KeywordStringTableRec value to be used.
     */
    public IntelByteBuffer toIntelByteBuffer() {
        final int overallLen = sizeOf();
        IntelByteBuffer buf;

        buf = new IntelByteBuffer(overallLen);
        writeIntelByteBuffer(buf);

        return buf;
    }

    /**
     * Writes IntelByteBuffer in the given buffer.
     * 
     * @param buf ibb of KeywordString object.
     * @return int, resetting the offset in IntelByteBuffer.
     */
    public int writeIntelByteBuffer(final IntelByteBuffer buf) {
        int newOff;

        newOff = writeIntelByteBuffer(buf, buf.GetOffset());
        buf.SetOffset(newOff);

        return newOff;
    }

    /**
     * Writes IntelByteBuffer from the given buffer at the specified offset.
     * 
     * @param buf ibb of KeywordString object.
     * @param off Offset at which buffer has to be written.
     * @return int, resetting the offset in IntelByteBuffer.
     */
    public int writeIntelByteBuffer(final IntelByteBuffer buf, final int off) {
        // Set up the new starting parameters
        final int savedStart = buf.GetStart();
        final int savedOffset = buf.GetOffset();
        int offset = off;
        offset = super.writeIntelByteBuffer(buf, offset);
        buf.SetStart(savedStart + offset);
        buf.SetOffset(0);

        final int overallLen = sizeOfKeywordStringTableRec();
        final int appendOff = sizeOfHdr();

        // length, pointer, key
        buf.WriteLONG(overallLen); // length
        buf.WriteLONG(appendOff); // ptr
        buf.WriteLong64(key);

        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);
        return off + sizeOfKeywordString() + overallLen;
    }

    /**
     * Constructor. Constructs a KeywordStringTableRec object for the specified intelbytebuffer,
     * reading from the ibb's current offset.
     * 
     * @param buf byte array for the data received.
     */
    public KeywordStringTableRec(final IntelByteBuffer buf) {
        super(buf);
        int newOff;

        newOff = readKeywordStringTableRec(buf, buf.GetOffset());
        buf.SetOffset(newOff);
    }

    /**
     * Constructor. Constructs a KeywordStringTableRec object for the specified intelbytebuffer,
     * reading from the given offset. If you read from the ibb's current offset, the ibb will have
     * the wrong offset after instantiating a new KeywordStringTableRec object.
     * 
     * @param buf byte array for the data received.
     * @param off int indicating the offset within the array that the String starts.
     */
    public KeywordStringTableRec(final IntelByteBuffer buf, final int off) {
        super(buf, off);
        final int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(), off);
        int newOff = off + sizeOfSuper;
        newOff = readKeywordStringTableRec(buf, newOff);
    }

    /**
     * reads the KeywordStringTableRec object from the given intelbyte buffer starting from the
     * given offset.
     * 
     * @param buf ibb from which offset has to be read.
     * @param off offset of the buffer.
     * @return int offset of the buffer received
     */
    public int readKeywordStringTableRec(final IntelByteBuffer buf, final int off) {
        final int savedStart = buf.GetStart();
        final int savedOffset = buf.GetOffset();
        buf.SetStart(savedStart + off);
        buf.SetOffset(0);

        final int overallLen = buf.ReadLONG();
        buf.ReadLONG(); // ptr
        key = buf.ReadLong64();

        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);
        return off + overallLen;
    }

    /**
     * get the size of IntelByteBuffer, represented by the KeywordStringTableRec object.
     * 
     * @return int value representing the size.
     */
    public int sizeOf() {
        int cnt;

        cnt = super.sizeOf();
        cnt += sizeOfKeywordStringTableRec();

        return cnt;
    }

    /**
     * get the size of IntelByteBuffer, for the header of the object.
     * 
     * @return int value representing the size.
     */
    public static int sizeOfHdr() {
        final int hdrsize = 4 + 4 + 8; // length, ptr, key

        return hdrsize;
    }

    /**
     * get the size of the KeywordStringTableRec object.
     * 
     * @return int value representing size.
     */
    public int sizeOfKeywordStringTableRec() {
        return sizeOfHdr();
    }
}
