package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;
import java.util.Locale;

/**
 *
 * <p>
 * Java Wrapper Class for the getTableCmd.  This class is used to send 
 * a request to a listener to return Table metadata for a specified
 * table.
 * </p>
 */
public class TWGDbGetTablesCmd
        implements Serializable{
    
     /**
      * Command codes for a table metadata request; the _INTEL variant differs only in the upper
      * half.
      */
     public final static int TWG_DB_GET_TABLE_CMD = 0x00020009;
     public final static int TWG_DB_GET_TABLE_CMD_INTEL = 0x00040009;

    
    // constants for the header's size and the offsets of its fields.
    private final static int PREC_HDRLEN_OFF = 0;
    /**
     * Seven 4-byte fields: the header length at 0, then offsets for version, database, table and
     * the three locale parts at 4 through 24.
     */
    private final static int PREC_HDRLEN = 28;
    private final static int PREC_VERSION_OFF = PREC_HDRLEN_OFF + 4;
    private final static int PREC_DBNAME_OFF = PREC_VERSION_OFF + 4;
    private final static int PREC_TABLENAME_OFF = PREC_DBNAME_OFF + 4;
    private final static int PREC_LANGUAGE_OFF = PREC_TABLENAME_OFF + 4;
    private final static int PREC_COUNTRY_OFF = PREC_LANGUAGE_OFF + 4;
    private final static int PREC_VARIANT_OFF = PREC_COUNTRY_OFF + 4;

    /**
     * The version is written even when left at its default "1.2".
     */
    private String dbVersion = "1.2";
    private String tableName = "";
    private String dbName = "";
    /**
     * English is used unless setLocale is called; an incoming block without locale parts falls
     * back to US English instead.
     */
    private Locale queryLocale = Locale.ENGLISH;
    
    
    /**
     * Create a Table Query Issue parameter object with a default parameter of
     * "*" - all table records.
     */
    public TWGDbGetTablesCmd()
    {
        // "*" asks for all tables.
        tableName = "*";
    }
    
    /**
     * Create a Table Query Issue parameter object with a specified table name.
     *@param tableName The table name that will be used to get the table information.
     */
    public TWGDbGetTablesCmd(String tableName)
    {
        this.tableName = tableName;
    }

    /**
     * Create a Table Query Issuse parameter object with a previously created
     * byte array.
     * @param buf A byte representation of this object.
     */
    protected TWGDbGetTablesCmd(byte[] buf) throws TWGDbException {
        // Throws when the block's header is shorter than 28 bytes.
        initParmsByBuf(buf);
    }

    /**
     * Set the database locale to use for this request.  By default, english is used if
     * this is not set.
     * @param   queryLocale  The locale to set this request to.
     */
    public void setLocale(Locale queryLocale) {
        this.queryLocale = queryLocale;
     }

     /**
     * Set the database locale to use for this request.  By default, english is used if
     * this is not set.
     * @param   language  The locale's language.
     * @param   country  The locale's country.
     */
    public void setLocale(String language, String country) {
        queryLocale = new Locale(language, country);
     }

     /**
     * Set the database locale to use for this request.  By default, english is used if
     * this is not set.
     * @param   language  The locale's language.
     * @param   country  The locale's country.
     * @param   variant  The locale's variant.
     */
    public void setLocale(String language, String country, String variant) {
        queryLocale = new Locale(language, country, variant);
     }

    /**
     * Get the database locale being set for this request.
     * @return The database locale set by this request.
     */
    public Locale getLocale() {
        return queryLocale;
     }
  
     
    /**
     * Set the table name.
     * @param tableName The name of the table that we'll get the information for.
     */
    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }
    
    
    /**
    * Set the database name
    * @param dbName The database name.
    */
    public void setDatabaseName(String dbName)
    {
        this.dbName = dbName;
    }

    
   /**
    * Set the database version used during the operation.
    * @param version The database version
    */
    public void setDbVersion(String version) {
        dbVersion = version;
     }

        
    
    /**
     * Get the table name.
     * @return The name of the table to get the information for.
     */
    public String getTableName()
    {
        return tableName;
    }
    
    
    /**
     * Get the database name.
     * @return The name of the database.
     */
    public String getDatabaseName()
    {
        return dbName;
    }
    
    
    /**
    * Get the database version.
    * @return The database version string
    */
    public String getDbVersion() {
        return dbVersion;
     }

    
    private void initParmsByBuf(byte[] buf) throws TWGDbException
    {
        int hdrlen, off;
        
        hdrlen = IntelByteBuffer.ReadLONG(buf, PREC_HDRLEN_OFF);
        // Longer headers are accepted; shorter ones would put the locale offsets past the header.
        if (hdrlen < PREC_HDRLEN) {
           throw new TWGDbException(" received header length " + hdrlen +
                                      " is less than " + " minimum requirement: " + PREC_HDRLEN);
        }

        // An offset of 0 marks an absent field, and the existing value is kept.
        off = IntelByteBuffer.ReadLONG(buf, PREC_VERSION_OFF);
        if (off != 0) {
            dbVersion = IntelByteBuffer.ReadCompUnicode(buf, off);
        }
        
        off = IntelByteBuffer.ReadLONG(buf, PREC_DBNAME_OFF);
        if (off != 0) {
            dbName = IntelByteBuffer.ReadCompUnicode(buf, off);
        }
        
        off = IntelByteBuffer.ReadLONG(buf, PREC_TABLENAME_OFF);
        if (off != 0) {
            tableName = IntelByteBuffer.ReadCompUnicode(buf, off);
        }
        // Defaults used when a locale part is absent from the block.
        String language = Locale.US.getLanguage();
        String country = Locale.US.getCountry();
        String variant = "";

        off = IntelByteBuffer.ReadLONG(buf, PREC_LANGUAGE_OFF);
        if (off != 0) {
           language = IntelByteBuffer.ReadCompUnicode(buf, off);
        }

        off = IntelByteBuffer.ReadLONG(buf, PREC_COUNTRY_OFF);
        if (off != 0) {
           country = IntelByteBuffer.ReadCompUnicode(buf, off);
        }

        off = IntelByteBuffer.ReadLONG(buf, PREC_VARIANT_OFF);
        if (off != 0) {
           variant = IntelByteBuffer.ReadCompUnicode(buf, off);
        }
        queryLocale = new Locale(language, country, variant);
    }

    /**
     * Sets the PREC parameters into a byte array for subsequent retrieval by
     * a Command class and subsequent inclusion into a UCM message.
     *
     * @param cmd <code>Command</code>
     */

    public void setIntelByteBufferParms( Command cmd ) 
            throws TWGDbException {
        byte[] buf = this.getBufferParms();
        cmd.AddInputParm(buf);
    }

    /**
     * Constructs the byte wrapper for this object
     *
     * @return byte[] - The PREC parameter block as a byte wrapper.
     */

    private byte[] getBufferParms()
    {
        // All six strings are always written, so their offsets are never 0 in a block built here.
        byte[] buf = new byte[this.getBufLen()];
        int off;
        
        IntelByteBuffer.WriteLONG( buf, PREC_HDRLEN, PREC_HDRLEN_OFF );
        // The version always comes first, directly after the 28-byte header.
        IntelByteBuffer.WriteLONG(buf, PREC_HDRLEN, PREC_VERSION_OFF);
        off = IntelByteBuffer.WriteCompUnicode( buf, dbVersion, PREC_HDRLEN );
        
        // Each string's offset is the end offset returned by the previous write, so strings lie
        // back to back in field order.
        IntelByteBuffer.WriteLONG(buf, off, PREC_DBNAME_OFF);
        off = IntelByteBuffer.WriteCompUnicode( buf, dbName, off );
        
        IntelByteBuffer.WriteLONG(buf, off, PREC_TABLENAME_OFF);
        off = IntelByteBuffer.WriteCompUnicode( buf, tableName, off );
        
        IntelByteBuffer.WriteLONG(buf, off, PREC_LANGUAGE_OFF);
	off = IntelByteBuffer.WriteCompUnicode( buf, queryLocale.getLanguage(), off );
        IntelByteBuffer.WriteLONG(buf, off, PREC_COUNTRY_OFF);
	off = IntelByteBuffer.WriteCompUnicode( buf, queryLocale.getCountry(), off );
        IntelByteBuffer.WriteLONG(buf, off, PREC_VARIANT_OFF);
	off = IntelByteBuffer.WriteCompUnicode( buf, queryLocale.getVariant(), off );

        return buf;
    }

    /**
     * Gets the length of the HEADER MESSAGE.
     *
     * @return int - The length of the HEADER MESSAGE.
     */

    protected int getBufLen()
    {
       // Header plus every string written by getBufferParms; the order of terms does not matter,
       // but the set must match.
       return PREC_HDRLEN +
               IntelByteBuffer.GetCompUnicodeLength( dbVersion ) +
               IntelByteBuffer.GetCompUnicodeLength( dbName ) +
               IntelByteBuffer.GetCompUnicodeLength( tableName ) +
               IntelByteBuffer.GetCompUnicodeLength( queryLocale.getCountry() ) +
               IntelByteBuffer.GetCompUnicodeLength( queryLocale.getLanguage() ) +
               IntelByteBuffer.GetCompUnicodeLength( queryLocale.getVariant() );
    }
    
    static final long serialVersionUID = 4334408849019152275L;

}
