package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class represents a string recorded in the keyword string datastore.
 *
 * The string may either be a non-NLS string or be a NLS string.  If the string is a non-NLS
 * string then it will contain a single keyword (which may represent the string in whatever
 * language is sent in).  If the string is a NLS string then it will contain a single or
 * multiple keywords (which must is keys used to retrieve a NLS string for the proper language
 * from the MultiLocaleBundle which is identified by bundle name) and literal strings.
 *
 * The keywords are turned into an array of string and the presence of a literal in the array
 * of keywords is determined by looking for a '0' in the mask.
 *
 * A "logically deleted" flag is provided for clients who do not want to actually delete entries
 * from the database.
 *
 * The KeywordStringDatastoreRec class subclasses KeywordString and adds the event type key
 * stored with the record in the datastore.
 */

public class KeywordStringDatastoreRec extends KeywordString {

    // key of the event type this record belongs to
    String eventTypeKey;

    KeywordStringDatastoreRec(String [] keywords, String bundleName, int mask, int version, String tableKey) {
        super(keywords, bundleName, mask, version);
        setKey(tableKey);
    }

    public String getKey() {
        return(eventTypeKey);
    }

    private void setKey(String key) {
        eventTypeKey = key;
    }

    /**
     * Allocates both the base record and this class's trailing record in one buffer, since sizeOf
     * covers both.
     */
    public IntelByteBuffer toIntelByteBuffer() {
        int overallLen = sizeOf();
        IntelByteBuffer buf = new IntelByteBuffer(overallLen);
        writeIntelByteBuffer(buf);
        return(buf);
    }

    public int writeIntelByteBuffer(IntelByteBuffer buf) {
        int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
        buf.SetOffset(newOff);
        return(newOff);
    }

    /**
     * The base record is written first and this class's 12-byte header plus event type key follow
     * immediately after it, with offsets relative to that second record.
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {
        int savedStart  = buf.GetStart();
        int savedOffset = buf.GetOffset();
        int offset = off;
        // write the super class
        offset = super.writeIntelByteBuffer(buf, offset);
        // write the sub class
        buf.SetStart(savedStart + offset);
        buf.SetOffset(0);
        int overallLen  = sizeOfKeywordStringDatastoreRec();
        int appendOff   = sizeOfHdr();
        buf.WriteLONG(overallLen);
        buf.WriteLONG(appendOff);
        if (eventTypeKey != null) {
            buf.WriteLONG(appendOff);
            appendOff = buf.WriteCompUnicode(eventTypeKey, appendOff);
        } else {
            buf.WriteLONG(0);
        }
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);
        // Returns the offset just past both records, which equals off plus the base size plus this
        // record's size.
        return(off + sizeOfKeywordString() + overallLen);
    }

    /**
     * The base constructor advances the buffer offset past its record, so the subclass record is
     * then read from the new offset and the offset is advanced again.
     */
    public KeywordStringDatastoreRec (IntelByteBuffer buf)
    {
        // call the constructor for the super class
        super(buf);
        // then for this subclass
        int newOff = readKeywordStringDatastoreRec(buf, buf.GetOffset());
        buf.SetOffset(newOff);
    }

    /**
     * The base record's first 32-bit value is its total length, so the subclass record is read at
     * off plus that length.
     */
    public KeywordStringDatastoreRec (IntelByteBuffer buf, int off)
    {
        // call the constructor for the super class
        super(buf, off);
        // then for this subclass
        int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(), off);
        int newOff = off + sizeOfSuper;
        newOff = readKeywordStringDatastoreRec(buf, newOff);
    }

    /**
     * Reads the subclass record: its length, a skipped appended-data offset, then the key offset,
     * where zero leaves the key null. Returns the offset past this record.
     */
    public int readKeywordStringDatastoreRec(IntelByteBuffer buf, int off)
    {
        int savedStart = buf.GetStart();
        int savedOffset = buf.GetOffset();
        buf.SetStart(savedStart + off);
        buf.SetOffset(0);
        int overallLen = buf.ReadLONG();
        buf.ReadLONG();
        int offEventTypeKey = buf.ReadLONG();
        if (offEventTypeKey > 0) {
            eventTypeKey = buf.ReadCompUnicode(offEventTypeKey);
        }
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);
        return(off + overallLen);
    }

    public int sizeOf()
    {
        int cnt = super.sizeOf();
        cnt += sizeOfKeywordStringDatastoreRec();
        return cnt;
    }

    /**
     * Hides the base sizeOfHdr; inside this class it refers to the 12-byte header, not the base
     * class's 30 bytes.
     */
    static public int sizeOfHdr()
    {
        // 4: total record length
        // 4: offset to appended data
        // 4: offset to eventTypeKey
        return(4+4+4);
    }

    public int sizeOfKeywordStringDatastoreRec()
    {
        int size = sizeOfHdr();
        if (eventTypeKey != null) {
            size += IntelByteBuffer.GetCompUnicodeLength(eventTypeKey);
        }
        return size;
    }

    public void print()
    {
        super.print();
        System.out.println("\tEvent type key     = " + eventTypeKey);
    }
}
