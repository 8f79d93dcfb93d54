package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

import java.io.Serializable;
import java.util.Locale;

/**
 * This class provides support to run a stored query. It could be used
 * to update the query's access time or run the query based on stored
 * information.
 * 
 * <p>
 * TWGDbRunQueryCmd provides the ability for the caller to pass all the
 * necessary parameters to for running a Query object.
 * </p> 
 */
public class TWGDbRunQueryCmd implements Serializable 
{

    /**
     * Command codes for this request; the two values differ only in the high half (0x2 and 0x4)
     * and share the low half 0x0002.
     */
    public final static int TWG_DB_RUN_QUERY_CMD        = 131074; // 0x20002
    public final static int TWG_DB_RUN_QUERY_CMD_INTEL  = 262146; // 0x40002

    /**
     * Fixed header layout, all little-endian as written by IntelByteBuffer: 0x00 header length (4
     * bytes), 0x04 query id (8 bytes), then 4-byte offsets for the managed object ids, language,
     * country and variant at 0x0c, 0x10, 0x14 and 0x18.
     */
    private final static int PREC_HDRLEN_OFF            = 0x00;
    /**
     * Header size 0x1c (28) equals the variant offset slot at 0x18 plus its 4 bytes; variable data
     * always starts here.
     */
    private final static int PREC_HDRLEN                = 0x1c;
    private final static int PREC_QUERYID               = 0x04;
    private final static int PREC_MOIDS_OFF             = 0x0c;
    private final static int PREC_LANGUAGE_OFF          = 0x10;
    private final static int PREC_COUNTRY_OFF           = 0x14;
    private final static int PREC_VARIANT_OFF           = 0x18;

    private Long queryId;
    private LongValueSet managed_obj_id = null;
    /**
     * Starts as the JVM default locale, so a command built without setLocale sends whatever locale
     * the sending process has.
     */
    private Locale queryLocale = Locale.getDefault();

    /**
     * attributes serialVersionUID
     */
    static final long serialVersionUID = -5369926777519952935L;

    // *************************************************************************
    // *****                       PUBLIC METHODS                          *****
    // *************************************************************************
    /**
     * TWGDbRunQueryCmd
     * 
     * This is the constructor to run the query for the corresponding queryId
     * 
     * The data retrieved is based on the stored query information.
     * 
     * @param qId This is the queryId that was saved which will be retrieved
     *            and run.
     * @param managedObjId The set of managed object ids to use in the query.
     * 
     */
    public TWGDbRunQueryCmd(long qId, LongValueSet managedObjId)
    {
        this.queryId = new Long(qId);
        managed_obj_id = managedObjId;
    }

    /**
     * TWGDbRunQueryCmd
     * 
     * This is the constructor to run the query for the corresponding queryID
     * 
     * The data retrieved is based on the stored query information.
     * 
     * @param qId This is the queryId that was saved which will be retrieved
     *            and run.
     * 
     */
    public TWGDbRunQueryCmd(long qId) 
    {
        this.queryId = new Long(qId);
    }

    /**
     * TWGDbRunQueryCmd
     * 
     * This is constructor constructs a TWGDbRunQueryCommand object based on
     * the content of the passed buffer. This is not intended for external
     * customer use.
     * 
     * @param buf Contains a byte array with the data which is used to
     *            construct this command object - normally this would be
     *            received from a remote node delivering the command
     *            remotely.
     * 
     * @exception TWGDbException DB specific exception if errors occur
     *            parsing the input buffer.
     * 
     */
    protected TWGDbRunQueryCmd(byte[] buf) throws TWGDbException 
    {
        // Only the byte-buffer constructor takes the query id from the buffer and rejects zero;
        // the public constructors accept any long.
        this.initParmsByBuf(buf);
    }

    // *************************************************************************
    // ****     public methods to getLocale, getQueryId, &amp; getManagedObjId     ****
    // *************************************************************************

    /**
     * setLocale
     * 
     * This method is used to set the locale of this object which will be used
     * by the "getLocale()" method.
     * 
     * @param queryLocale The queryLocale to be used in this command
     * 
     */
    public void setLocale(Locale queryLocale) 
    {
        this.queryLocale = queryLocale;
        return;
    } // end setLocale

    /**
     * setLocale
     * 
     * This method is used to set the locale of this object which will be used
     * by the "getLocale()" method.
     * 
     * @param language The language of the queryLocale will be set. This
     *            is based on ISO-639.
     * @param country The country of the queryLocale will be used. This
     *            is based on ISO-3166.
     * 
     */
    public void setLocale(String language, String country) 
    {
        this.queryLocale = new Locale(language, country);
        return;
    } // end setLocale

    /**
     * setLocale
     * 
     * This method is used to set the locale of this object which will be used
     * by the "getLocale()" method.
     * 
     * @param language The language of the queryLocale will be set. This
     *            is based on ISO-639.
     * @param country The country of the queryLocale
     * @param variant The variant of the queryLocale which will be set
     * 
     */
    public void setLocale(String language, String country, String variant) 
    {
        this.queryLocale = new Locale(language, country, variant);
        return;
    } // end setLocale

    /**
     * getLocale
     * 
     * This method is used to get the queryLocale of this object that was
     * specified on the "setLocale(..)" method.
     * 
     */
    public Locale getLocale() 
    {
        return this.queryLocale;
    } // end getLocale

    /**
     * getQueryId
     * 
     * This method is used to get the queryId of this object that was specified
     * on the constructor, or <tt>null</tt> if no queryId was used.
     * 
     */
    public Long getQueryId() 
    {
        return this.queryId;
    } // end getQueryId

    /**
     * getManagedObjId
     * 
     * This method is used to get the managed_obj_id of this object that was
     * specified on the constructor, or <tt>null</tt> if no managed_obj_id was
     * used.
     * 
     * @returns null or the set of managed object id to use in the query.
     */
    public LongValueSet getManagedObjId() 
    {
        return this.managed_obj_id;
    } // end getManagedObjId

    // *************************************************************************
    // *****                      PRIVATE METHODS                          *****
    // *************************************************************************

    // ------------------------------------------------------------------- //
    // initParmsByBuf(buf) - constructs parms to this object based on the
    // content of the passed buffer. This is not intended for use by external
    // customers.
    // ------------------------------------------------------------------- //
    private void initParmsByBuf(byte[] buf) throws TWGDbException 
    {

        // header
        int hdrlen = com.syrerio.twg.libs.IntelByteBuffer.ReadLONG(
                buf, PREC_HDRLEN_OFF);
        // A shorter header means an older or foreign layout whose offset slots at 0x0c through
        // 0x18 cannot be trusted, so parsing stops before any of them are read.
        if (hdrlen < PREC_HDRLEN) 
        {
            String errmsg = " received header length " + hdrlen + " is less "
                    + "than " + " minimum requirement: " + PREC_HDRLEN;

            throw new TWGDbException(errmsg);
        } // end if 

        long query_id = com.syrerio.twg.libs.IntelByteBuffer.ReadLong64(
                buf, PREC_QUERYID);

        // Zero marks an absent query id on the wire, so a stored query with id 0 can be sent but
        // never parsed back.
        if (query_id != 0) 
        {
            this.queryId = new Long( query_id );
        } // end if
        else 
        {
            throw new TWGDbException(" no query id received to run query!");
        } // end if/else 
        
        
        int off;
        // A zero offset means no managed object ids were written; managed_obj_id then stays null.
        off = com.syrerio.twg.libs.IntelByteBuffer.ReadLONG( buf,
                PREC_MOIDS_OFF );
        // managed_obj_id
        if( off != 0 )
            managed_obj_id = IntelByteBuffer.ReadLongValueSet( buf, off );

        // Missing locale parts fall back to US English with an empty variant, not to the
        // receiver's default locale.
        String language = Locale.US.getLanguage();
        String country = Locale.US.getCountry();
        String variant = "";
        off = com.syrerio.twg.libs.IntelByteBuffer.ReadLONG( buf,
                PREC_LANGUAGE_OFF );
        if (off != 0) 
        {
            language = com.syrerio.twg.libs.IntelByteBuffer
                    .ReadCompUnicode( buf, off );
        } // end if

        off = com.syrerio.twg.libs.IntelByteBuffer.ReadLONG( buf,
                PREC_COUNTRY_OFF );
        if (off != 0) 
        {
            country = com.syrerio.twg.libs.IntelByteBuffer
                    .ReadCompUnicode( buf, off );
        } // end if

        off = com.syrerio.twg.libs.IntelByteBuffer.ReadLONG( buf,
                PREC_VARIANT_OFF );
        if (off != 0) 
        {
            variant = com.syrerio.twg.libs.IntelByteBuffer
                    .ReadCompUnicode( buf, off );
        } // end if

        queryLocale = new Locale(language, country, variant);

        return;
    } // end initParmsByBuf


    // ------------------------------------------------------------------- //
    // setIntelByteBufferParms
    // ------------------------------------------------------------------- //
    /**
     * setIntelByteBufferParms
     * 
     * This method is used to package the command's arguments into the passed
     * command.
     * 
     * @param cmd Command to add the input parameters to
     * 
     * @exception TWGDbException DB specific exception if errors occur packaging
     *            the command.
     * 
     */
    public void setIntelByteBufferParms(Command cmd)
            throws TWGDbException 
    {

        // The buffer size must cover everything getBufferParms writes; getBufferLen and
        // getBufferParms have to change together when fields are added.
        byte[] buf = new byte[getBufferLen()];
        getBufferParms(buf);
        cmd.AddInputParm(buf);
        return;
    } // end setIntelByteBufferParms()

    // ------------------------------------------------------------------- //
    // getBufferParms(buf)
    //
    // This method will format the variable of this object into the passed
    // buffer which can be put on the command object normally for delivery to
    // a remote node.
    // ------------------------------------------------------------------- //
    private void getBufferParms(byte buf[]) throws TWGDbException 
    {
        // ----------------------------------------- //
        // variable data starts right after the header
        // ----------------------------------------- //
        int off = PREC_HDRLEN;

        // write the header length.
        IntelByteBuffer.WriteLONG( buf, PREC_HDRLEN,
                PREC_HDRLEN_OFF );

        // a query id is required
        if (queryId != null) 
        {
            // query id
            IntelByteBuffer.WriteLong64(buf, queryId.longValue(),
                    PREC_QUERYID);

            // managed_obj_id
            if( managed_obj_id != null )
            {
                // The id set is always placed right after the header, and off moves to its end so
                // the locale strings follow it.
                IntelByteBuffer.WriteLONG( buf, PREC_HDRLEN,
                        PREC_MOIDS_OFF );
                off = IntelByteBuffer.WriteLongValueSet( buf, managed_obj_id,
                        PREC_HDRLEN );
            } // end if managed_obj_id exists
           
            // language
            IntelByteBuffer.WriteLONG( buf, off, PREC_LANGUAGE_OFF );
            // Each string's start offset goes into its header slot before the string is written,
            // and off then advances past it; for example with no ids and language "en", the
            // language offset is 28.
            off = IntelByteBuffer.WriteCompUnicode( buf,
                    this.queryLocale.getLanguage(), off );

            // country
            IntelByteBuffer.WriteLONG( buf, off, PREC_COUNTRY_OFF );
            off = IntelByteBuffer.WriteCompUnicode( buf,
                    this.queryLocale.getCountry(), off );

            // variant
            IntelByteBuffer.WriteLONG( buf, off, PREC_VARIANT_OFF );
            off = IntelByteBuffer.WriteCompUnicode( buf,
                    this.queryLocale.getVariant(), off );

        } // end if queryId exists
        else 
        {
            // Unreachable through the public constructors, which always set queryId; kept for the
            // receiver-side path.
            throw new TWGDbException(" no query id to run query!");
        }

        return;
    } // end getBufferParms( buf )

    // ------------------------------------------------------------------- //
    // getBufferLen
    //
    // This method will calculate the required number of bytes in the buffer to
    // hold the object data
    // ------------------------------------------------------------------- //
    protected int getBufferLen() 
    {

        int MOIDLen = 0;
        if( managed_obj_id != null )
            MOIDLen = IntelByteBuffer.GetLongValueSetLength( managed_obj_id );
        
        // Sums the same parts getBufferParms writes: 28-byte header, optional id set, then the
        // three compact Unicode strings in any order since only the total matters.
        int len = PREC_HDRLEN + MOIDLen +
                IntelByteBuffer.GetCompUnicodeLength( this.queryLocale
                .getCountry() ) +
                IntelByteBuffer.GetCompUnicodeLength( this.queryLocale
                .getLanguage() ) +
                IntelByteBuffer.GetCompUnicodeLength( this.queryLocale
                .getVariant() );

        return len;
    } // end getBufferLen

} // end TWGDbRunQueryCmd
