/*
 * Holds the parameters of a get-queries request and converts them to and from the little-endian
 * byte block that a Command carries. The block starts with a 32-byte header: its own length, a
 * 64-bit query id, and four-byte offsets to the table-class set, the database name and the three
 * locale parts. Those variable parts follow the header, each at the offset recorded for it.
 * initParmsByBuf reads this layout back into the fields. setIntelByteBufferParms sizes the block
 * with getBufferLen and then fills it with getBufferParms.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;

import java.io.Serializable;
import java.util.Locale;

/**
 * <p/>
 * Java Wrapper Class for getQueriesCmd structure.
 * This structure is used to pass Database Get Query issue parameters
 * </p>
 * <p/>
 * typedef struct {
 * RCHDR    rchdr;
 * Long queryId;             if non-null return query with
 * this id otherwise return all
 * of the queries
 * StringValueSet* table_name_class_names;   return all queries for the
 * given set of
 * table names
 * TIVCHAR* databasename;    return queryies for a database other
 * than the default
 * } getQueriesCmd
 */
public class TWGDbGetQueriesCmd
        implements Serializable {

    public final static int TWG_DB_GET_QUERY_CMD = 0x00020003;
    public final static int TWG_DB_GET_QUERY_CMD_INTEL = 0x00040003;


    private final static int HDRLEN_OFF = 0;
    private final static int QUERYID = 4;
    /**
     * Offsets so far: length at 0, query id at 4 (eight bytes), table-class pointer at 12,
     * database pointer at 16, then 20, 24 and 28 for the locale parts, so HDRLEN is 32.
     */
    private final static int TABLE_CLASS_OFF = QUERYID + 8;

    private final static int DB_NAME_OFF = TABLE_CLASS_OFF + 4;
    private final static int LANGUAGE_OFF = DB_NAME_OFF + 4;
    private final static int COUNTRY_OFF = LANGUAGE_OFF + 4;
    private final static int VARIANT_OFF = COUNTRY_OFF + 4;

    // length + querId + offset of tableClasses + offset of database name + 3 * offset to locale
    // pieces.
    private final static int HDRLEN = VARIANT_OFF + 4;


    /**
     * Null means every query is requested. A zero id read from a buffer also becomes null, so an
     * id of 0 reads back as absent.
     */
    private Long queryId = null;

    private String dbName = "";

    private Locale queryLocale = Locale.getDefault();

    private StringValueSet table_classes = null;


    /**
     * A null name would make getBufferParms throw when it tests for the empty string.
     */
    public TWGDbGetQueriesCmd(String db_name) {
        dbName = db_name;
    }

    public TWGDbGetQueriesCmd() {
        this("TWGSERVER");
    }

    public TWGDbGetQueriesCmd(String db_name, StringValueSet table_classes) {
        dbName = db_name;
        this.table_classes = table_classes;
    }

    public TWGDbGetQueriesCmd(StringValueSet table_classes) {
        this("TWGSERVER", table_classes);
    }

    /**
     * dbName stays "", so no database name is written and its header pointer stays zero.
     */
    public TWGDbGetQueriesCmd(Long queryId) {
        this.queryId = queryId;
    }

    public TWGDbGetQueriesCmd(long queryId) {
        this.queryId = new Long(queryId);
    }

    public TWGDbGetQueriesCmd(byte[] buf) throws TWGDbException {
        initParmsByBuf(buf);
    }

    public void setLocale(Locale loc) {
        queryLocale = loc;
    }

    public void setLocale(String language, String country) {
        queryLocale = new Locale(language, country);
    }

    public void setLocale(String language, String country, String variant) {
        queryLocale = new Locale(language, country, variant);
    }

    public Locale getLocale() {
        return queryLocale;
    }

    public String getDatabaseName() {
        return dbName;
    }

    public StringValueSet getTableClasses() {
        return table_classes;
    }

    public Long getQueryId() {
        return queryId;
    }

    private void initParmsByBuf(byte[] buf) throws TWGDbException {
        int hdrlen = IntelByteBuffer.ReadLONG(buf, HDRLEN_OFF);
        // A shorter header would put the fixed reads past the fields the sender wrote.
        if (hdrlen < HDRLEN) {
            throw new TWGDbException(" received header length " + hdrlen
                    + " is less than " + " minimum requirement: "
                    + HDRLEN);
        }

        long query_id = IntelByteBuffer.ReadLong64(buf, QUERYID);
        if (query_id != 0) {
            queryId = new Long(query_id);
        }

        int off = IntelByteBuffer.ReadLONG(buf, TABLE_CLASS_OFF);
        // A zero offset means the part was not sent, so the field keeps its constructor default.
        if (off != 0) {
            table_classes = IntelByteBuffer.ReadStringValueSet(buf, off);
        }

        off = IntelByteBuffer.ReadLONG(buf, DB_NAME_OFF);
        if (off != 0) {
            dbName = IntelByteBuffer.ReadCompUnicode(buf, off);
        }

        // When locale parts are missing, the defaults here are those of Locale.US, not the default
        // locale held in the field.
        String language = Locale.US.getLanguage();
        String country = Locale.US.getCountry();
        String variant = "";
        off = IntelByteBuffer.ReadLONG(buf, LANGUAGE_OFF);
        if (off != 0) {
            language = IntelByteBuffer.ReadCompUnicode(buf, off);
        }

        off = IntelByteBuffer.ReadLONG(buf, COUNTRY_OFF);
        if (off != 0) {
            country = IntelByteBuffer.ReadCompUnicode(buf, off);
        }

        off = IntelByteBuffer.ReadLONG(buf, VARIANT_OFF);
        if (off != 0) {
            variant = IntelByteBuffer.ReadCompUnicode(buf, off);
        }
        queryLocale = new Locale(language, country, variant);
    }

    public void setIntelByteBufferParms(Command cmd)
            throws TWGDbException {
        // The new array is zero-filled, so header slots that getBufferParms skips read back as
        // zero, meaning absent.
        byte[] buf = new byte[this.getBufferLen()];
        this.getBufferParms(buf);
        cmd.AddInputParm(buf);
    }

    private void getBufferParms(byte[] buf) throws TWGDbException {
        // Without table classes, the variable data starts directly after the 32-byte header.
        int off = HDRLEN;
        IntelByteBuffer.WriteLONG(buf, HDRLEN, HDRLEN_OFF);

        if (queryId != null) {
            IntelByteBuffer.WriteLong64(buf, queryId.longValue(), QUERYID);
        }

        if (table_classes != null) {
            IntelByteBuffer.WriteLONG(buf, HDRLEN, TABLE_CLASS_OFF);
            // The write returns the end offset of the set, and the database name is placed there.
            off = IntelByteBuffer.WriteStringValueSet(buf, table_classes, HDRLEN);
        }

        // The database name is only sent when one is set.
        if (!dbName.equals("")) {
            // When the name is skipped, its pointer stays zero and the reader keeps "".
            IntelByteBuffer.WriteLONG(buf, off, DB_NAME_OFF);
            off = IntelByteBuffer.WriteCompUnicode(buf, dbName, off);
        }

        // The three locale parts are always written, each one starting where the previous one
        // ended.
        IntelByteBuffer.WriteLONG(buf, off, LANGUAGE_OFF);
        off = IntelByteBuffer.WriteCompUnicode(buf, queryLocale.getLanguage(), off);
        IntelByteBuffer.WriteLONG(buf, off, COUNTRY_OFF);
        off = IntelByteBuffer.WriteCompUnicode(buf, queryLocale.getCountry(), off);
        IntelByteBuffer.WriteLONG(buf, off, VARIANT_OFF);
        off = IntelByteBuffer.WriteCompUnicode(buf, queryLocale.getVariant(), off);
    }

    /**
     * @return the length of the bytearray for this object
     */
    protected int getBufferLen() {
        int table_class_len = 0;
        if (table_classes != null) {
            table_class_len = IntelByteBuffer.GetStringValueSetLength(table_classes);
        }
        // The length always counts the database name, even when getBufferParms skips an empty
        // name.
        int len = HDRLEN
                + table_class_len
                + IntelByteBuffer.GetCompUnicodeLength(dbName)
                + IntelByteBuffer.GetCompUnicodeLength(queryLocale.getCountry())
                + IntelByteBuffer.GetCompUnicodeLength(queryLocale.getLanguage())
                + IntelByteBuffer.GetCompUnicodeLength(queryLocale.getVariant());
        return len;
    }

    static final long serialVersionUID = -6196247994972074538L;
}
