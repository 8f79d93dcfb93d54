package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;

import java.util.Locale;
import java.util.MissingResourceException;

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
 */

public abstract class KeywordString {

    String []   keywords         = null;
    String      bundleName       = null;
    int         mask             = 0;
    int         version;
    boolean     logicalDelete    = false;

    KeywordString(String [] keywords, String bundleName, int mask, int version) {
        setKeywords(keywords);
        setBundleName(bundleName);
        setMask(mask);
        setVersion(version);
    }

    /**
     * A null or empty array leaves keywords unchanged, so a new object keeps null and serializes a
     * count of 0.
     */
    protected void setKeywords(String [] kywds) {
        if (kywds != null) {
            int numKywds = kywds.length;
            if (numKywds > 0) {
                keywords = new String[numKywds];
                for (int i = 0; i < numKywds; i++)
                    keywords[i] = kywds[i];
            }
        }
    }

    protected String [] getKeywords() {
        return(keywords);
    }

    /**
     * Returns one string per stored entry: entries whose mask bit is set are looked up in the
     * named bundle for the locale, and all others, or any key the bundle lacks, are returned
     * unchanged. Throws if keywords is null.
     */
    public String [] getReplacementQualifiers(Locale locale) {
        int numQualifiers = keywords.length;
        String [] qualifiers = new String[numQualifiers];
        MultiLocaleBundle mlb = null;

        // The bundle is loaded only when at least one mask bit is set and a bundle name exists; if
        // loading fails every entry falls back to its raw text.
        if ((getMask() != 0) && (bundleName != null)) {
            try {
                mlb = MultiLocaleBundle.getSharedBundle(bundleName);
            } catch (MissingResourceException mre) {
                System.err.println("KeywordString.getReplacementQualifiers: " +
                    mre.toString());
            }
        }

        for (int i = 0; i < numQualifiers; i++) {
            if ((mlb != null) && isaKeyword(i)) {
                try {
                    qualifiers[i] = mlb.getString(locale, keywords[i]);
                } catch (MissingResourceException mre) {
                    qualifiers[i] = keywords[i];
                }
            } else {
                qualifiers[i] = keywords[i];
            }
        }
        return(qualifiers);
    }

    protected int getMask() {
        return(mask);
    }

    /**
     * Only the first 32 entries can be flagged as keywords because the mask is an int; entry 32
     * and beyond are always literals. For mask 5 (binary 101), entries 0 and 2 are keywords.
     */
    private boolean isaKeyword(int index) {
        if (index < 32) {
            int b = (mask >>> index) & 0x0001;
            if (b > 0)
                return true;
        }
        return false;
    }

    protected void setMask(int m) {
        mask = m;
    }

    protected String getBundleName() {
        return(bundleName);
    }

    protected void setBundleName(String bname) {
        if (bname != null)
            bundleName = new String(bname);
        bundleName = bname;
    }

    protected void setVersion(int version) {
        this.version = version;
    }

    protected int getVersion() {
        return(version);
    }

    protected void setLogicalDeleteFlag(boolean flag) {
        logicalDelete = flag;
    }

    protected boolean isLogicallyDeleted() {
        return(logicalDelete);
    }

    public IntelByteBuffer toIntelByteBuffer() {
        int overallLen = sizeOfKeywordString();
        IntelByteBuffer buf = new IntelByteBuffer(overallLen);
        writeIntelByteBuffer(buf);
        return(buf);
    }

    protected int writeIntelByteBuffer(IntelByteBuffer buf) {
        int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
        buf.SetOffset(newOff);
        return(newOff);
    }

    /**
     * Writes the record at off relative to the buffer start, temporarily rebasing start so the
     * header and appended strings use offsets relative to the record; start and offset are
     * restored afterwards. Returns off plus the record length.
     */
    protected int writeIntelByteBuffer(IntelByteBuffer buf, int off) {
        int savedStart  = buf.GetStart();
        int savedOffset = buf.GetOffset();
        buf.SetStart(savedStart + off);
        buf.SetOffset(0);
        int overallLen  = sizeOfKeywordString();
        int appendOff   = sizeOfHdr();
        buf.WriteLONG(overallLen);
        buf.WriteLONG(appendOff);
        buf.WriteLONG(getVersion());
        buf.WriteLONG(getMask());
        if (logicalDelete)
            buf.WriteSHORT(1);
        else
            buf.WriteSHORT(0);
        // The bundle name and keywords are appended after the fixed header; a zero offset marks an
        // absent bundle name or keyword list.
        if (bundleName != null) {
            buf.WriteLONG(appendOff);
            appendOff = buf.WriteCompUnicode(bundleName, appendOff);
        } else {
            buf.WriteLONG(0);
        }
        int numKeywords = (keywords != null) ? keywords.length : 0;
        buf.WriteLONG(numKeywords);
        if (keywords != null) {
            buf.WriteLONG(appendOff);
            // Keywords are written back to back from one offset, so the reader finds each next one
            // by adding the previous string's length.
            for (int i = 0; i < numKeywords; i++) {
                appendOff = buf.WriteCompUnicode(keywords[i], appendOff);
            }
        } else {
            buf.WriteLONG(0);
        }
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);
        return(off + overallLen);
    }

    public KeywordString (IntelByteBuffer buf)
    {
        int newOff = readKeywordString(buf, buf.GetOffset());
        buf.SetOffset(newOff);
    }

    public KeywordString (IntelByteBuffer buf, int off)
    {
        readKeywordString(buf, off);
    }

    /**
     * Mirror of writeIntelByteBuffer: the field order read here must match the write order
     * exactly. The appended-data offset is skipped, and a zero bundle offset or count leaves the
     * field null.
     */
    private int readKeywordString(IntelByteBuffer buf, int off)
    {
        int savedStart = buf.GetStart();
        int savedOffset = buf.GetOffset();
        buf.SetStart(savedStart + off);
        buf.SetOffset(0);
        int overallLen = buf.ReadLONG();
        buf.ReadLONG();
        version = buf.ReadLONG();
        mask = buf.ReadLONG();
        int ld = buf.ReadSHORT();
        if (ld != 0) {
            logicalDelete = true;
        }
        int offBundleName = buf.ReadLONG();
        int numKeywords = buf.ReadLONG();
        int offKeywords = buf.ReadLONG();
        if (offBundleName > 0) {
            bundleName = buf.ReadCompUnicode(offBundleName);
        }
        if (numKeywords > 0) {
            keywords = new String[numKeywords];
            for (int i = 0; i < numKeywords; i++) {
                keywords[i] = buf.ReadCompUnicode(offKeywords);
                offKeywords += IntelByteBuffer.GetCompUnicodeLength(keywords[i]);
            }
        }
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);
        return(off + overallLen);
    }

    protected int sizeOf()
    {
        return sizeOfKeywordString();
    }

    /**
     * Header is 30 bytes; the bundle name is appended at this offset.
     */
    static protected int sizeOfHdr()
    {
        // 4: total record length
        // 4: offset to appended data
        // 4: version
        // 4: mask
        // 2: logical delete flag
        // 4: offset to bundle name
        // 4+4: number/offset keywords
        return(4+4+4+4+2+4+4+4);
    }

    /**
     * Must count exactly what writeIntelByteBuffer writes, because the buffer is allocated with
     * this size and the result is stored as the record length.
     */
    protected int sizeOfKeywordString()
    {
        int size = 0;
        size += sizeOfHdr();
        if (bundleName != null) {
            size += IntelByteBuffer.GetCompUnicodeLength(bundleName);
        }
        int numKeywords = (keywords != null) ? keywords.length : 0;
        for (int i = 0; i < numKeywords; i++) {
            size += IntelByteBuffer.GetCompUnicodeLength(keywords[i]);
        }
        return size;
    }

    public void print()
    {
        System.out.println("\tVersion            = " + version);
        System.out.println("\tMask               = " + mask);
        System.out.println("\tBundle name        = " + bundleName);
        if (keywords != null) {
            for (int i = 0; i < keywords.length; i++) {
                System.out.println("\tKeyword[" + i + "]         = " +
                    keywords[i] + ((isaKeyword(i)) ? " (keyword)" : " (literal)"));
            }
        }
        System.out.println("\tLogically deleted? = " +
            ((isLogicallyDeleted()) ? "Yes" : "No"));
    }
}
