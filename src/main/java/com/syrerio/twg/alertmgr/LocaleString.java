package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class defines the object that holds the locale-specific information corresponding to a
 * combination of event, keyword and parameter. It holds localeSpecificString, version, key and a
 * logical delete flag.
 */
public class LocaleString {
    String localeSpecificString;

    int version;

    long key;

    boolean logicalDelete;

    private static final int VERSION_01_HEADER_LEN = 24;

    LocaleString(final String lss, final int version, final long key) {
        logicalDelete = false;
        setLocaleSpecificString(lss);
        setVersion(version);
        setKey(key);
    }

    private void setLocaleSpecificString(final String localeSpecificString) {
        this.localeSpecificString = new String(localeSpecificString);
    }

    public String getLocaleSpecificString() {
        return localeSpecificString;
    }

    public void setVersion(final int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public long getKey() {
        return key;
    }

    public void setKey(final long key) {
        this.key = key;
    }

    public void setLogicalDeleteFlag(final boolean flag) {
        logicalDelete = flag;
    }

    public boolean isLogicallyDeleted() {
        return logicalDelete;
    }

    public IntelByteBuffer toIntelByteBuffer() {
        final int overallLen = sizeOfLocaleString();
        IntelByteBuffer buf;

        buf = new IntelByteBuffer(overallLen);

        writeIntelByteBuffer(buf);

        return buf;
    }

    public int writeIntelByteBuffer(final IntelByteBuffer buf) {
        int newOff;

        newOff = writeIntelByteBuffer(buf, buf.GetOffset());
        buf.SetOffset(newOff);

        return newOff;
    }

    public int writeIntelByteBuffer(final IntelByteBuffer buf, final int off) {
        // Set up the new starting parameter
        final int savedStart = buf.GetStart();
        final int savedOffset = buf.GetOffset();
        buf.SetStart(savedStart + off);
        buf.SetOffset(0);
        // get the overall length and pointer to locale
        final int overallLen = sizeOfLocaleString();
        int appendOff = sizeOfHdr(); // where we are going to append the locale-specific unicode
                                     // string

        // length, pointer
        buf.WriteLONG(overallLen); // length
        buf.WriteLONG(appendOff); // ptr
        buf.WriteLONG(getVersion());
        buf.WriteLong64(getKey());

        // now write pieces
        if (localeSpecificString != null) {
            // write the pointer for the localeSpecificString
            buf.WriteLONG(appendOff);
            appendOff = buf.WriteCompUnicode(getLocaleSpecificString(), appendOff);
        } else
            buf.WriteLONG(0);

        if (logicalDelete)
            buf.WriteSHORT(1);
        else
            buf.WriteSHORT(0);

        // Restore the old start offset
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);
        return off + overallLen;
    }

    public LocaleString(final IntelByteBuffer buf) {
        int newOff;

        newOff = readLocaleString(buf, buf.GetOffset());
        buf.SetOffset(newOff);
    }

    public LocaleString(final IntelByteBuffer buf, final int off) {
        readLocaleString(buf, off);
    }

    public int readLocaleString(final IntelByteBuffer buf, final int off) {
        // Set up the new starting parms
        final int savedStart = buf.GetStart();
        final int savedOffset = buf.GetOffset();
        buf.SetStart(savedStart + off);
        buf.SetOffset(0);

        final int overallLen = buf.ReadLONG();
        final int headerLen = buf.ReadLONG();
        version = buf.ReadLONG();
        key = buf.ReadLong64();
        final int offLocaleSpecificString = buf.ReadLONG();

        // older headers carry no logical delete flag
        if (headerLen > VERSION_01_HEADER_LEN) {
            if (buf.ReadSHORT() == 1) {
                logicalDelete = true;
            }
        }
        if (offLocaleSpecificString > 0)
            localeSpecificString = buf.ReadCompUnicode(offLocaleSpecificString);

        // restore the offset and start
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);

        return off + overallLen;
    }

    public static int sizeOfHdr() {
        return 26;
    }

    public int sizeOfLocaleString() {
        int size = 0;
        size += sizeOfHdr();
        if (localeSpecificString != null)
            size += IntelByteBuffer.GetCompUnicodeLength(localeSpecificString);
        return size;
    }
}
