/*
 * Holds a create-query or create-and-run-query request: a TWGDbQueryParms plus the Locale the
 * query should use. On the wire it is two buffers added to a Command in order. The first is a
 * locale buffer, made of a 16-byte header holding its own length and the offsets of the language,
 * country and variant strings that follow it. The second is the buffer the query parms write for
 * themselves. The two-array constructor parses that pair back. The single-array constructor reads
 * only the parms and keeps the default English locale.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;
import java.util.Locale;

/** Create/Run Query command

**/
public class TWGDbCreateQueryCmd
    implements Serializable
{
    public  static final int TWG_DB_CREATE_QUERY_CMD       = 0x0002_0004;
    public  static final int TWG_DB_CREATE_RUN_QUERY_CMD      = 0x0002_0005;
    public  static final int TWG_DB_CREATE_QUERY_CMD_INTEL = 0x0004_0004;
    public  static final int TWG_DB_CREATE_RUN_QUERY_CMD_INTEL= 0x0004_0005;
    private static final int PREC_HDRLEN_OFF      = 0;
    private static final int PREC_LANGUAGE_OFF    = PREC_HDRLEN_OFF      + 4;
    private static final int PREC_COUNTRY_OFF     = PREC_LANGUAGE_OFF    + 4;
    private static final int PREC_VARIANT_OFF     = PREC_COUNTRY_OFF     + 4;
    /**
     * Four 4-byte fields give a 16-byte header, so the locale strings start at offset 16.
     */
    private static final int PREC_HDRLEN          = PREC_VARIANT_OFF     + 4;

    private TWGDbQueryParms query_parms = null;
    /**
     * Used whenever no setLocale call or locale buffer replaces it, as with the single-buffer
     * constructor.
     */
    private Locale queryLocale = Locale.ENGLISH;
    
    static final long serialVersionUID = 4378284492007584422L;
    
    // General constructor
    public TWGDbCreateQueryCmd(TWGDbQueryParms query_parms)
    {
        this.query_parms = query_parms;
    }
    
    //deserializing constructor without locale
    public TWGDbCreateQueryCmd(byte[] buf) throws TWGDbException
    {
        this.query_parms = new TWGDbQueryParms(buf);
    } // end constructor


    //deserializing constructor with locale
    public TWGDbCreateQueryCmd(byte[] localeBuf, byte[] parmsBuf) throws TWGDbException
    {
        initParmsByBuf(localeBuf, parmsBuf);
    } // end constructor

    
    // accessor to query
    public TWGDbQueryParms getQueryParms()
    {
        return query_parms;
    } //getQueryParms

    
    // query Locale
    public void setLocale (Locale queryLocale)
    {
        this.queryLocale = queryLocale;
    }
    // query Locale
    public void setLocale (String language, String country)
    {
        this.queryLocale = new Locale(language, country);
    }

    // query Locale
    public void setLocale (String language, String country, String variant)
    {
        this.queryLocale = new Locale(language, country, variant);
    }


    //query Locale
    public Locale getLocale()
    {
        return queryLocale;
    } //getLocale

    
    //intialize internal variables by a buffer
    private void initParmsByBuf(byte[] localeBuf, byte[] parmsBuf)
        throws TWGDbException
    {
        int off;
        
        // header
        int hdrlen      = IntelByteBuffer.ReadLONG(localeBuf,PREC_HDRLEN_OFF);

        // does this header have all we need in it?
        if ( hdrlen < PREC_HDRLEN )
            throw new TWGDbException(
                " received header length " + hdrlen +
                " is less than " +
                " minimum requirement: " + PREC_HDRLEN );
        
        // A language or country whose offset is zero falls back to the Locale.US value.
        String language = Locale.US.getLanguage();
        String country = Locale.US.getCountry();
        String variant = "";
                
        off = IntelByteBuffer.ReadLONG(localeBuf,PREC_LANGUAGE_OFF);
        if (off != 0)
        {
            language = IntelByteBuffer.ReadCompUnicode(localeBuf,off);
        }
        off = IntelByteBuffer.ReadLONG(localeBuf,PREC_COUNTRY_OFF);
        if (off != 0)
        {
            country = IntelByteBuffer.ReadCompUnicode(localeBuf,off);
        }
        off = IntelByteBuffer.ReadLONG(localeBuf,PREC_VARIANT_OFF);
        if (off != 0)
        {
            variant = IntelByteBuffer.ReadCompUnicode(localeBuf,off);
        }
        
        queryLocale = new Locale(language, country, variant);
        // The second buffer is decoded by TWGDbQueryParms itself. Its failures propagate out of
        // this constructor.
        query_parms = new TWGDbQueryParms(parmsBuf);
        
    } // end method initParmsByBuf    

                 
    
    private void setBufferParms(byte[] localeBuf, byte[] parmsBuf) throws TWGDbException
    {
    } // end method setBufferParms

    private int getLocaleBufLen()
    {
        
        // The sum of header and encoded string lengths, in any order. It leaves no spare room, so
        // the three writes below must use exactly these strings.
        int len = PREC_HDRLEN +
            IntelByteBuffer.GetCompUnicodeLength(queryLocale.getCountry()) +
            IntelByteBuffer.GetCompUnicodeLength(queryLocale.getLanguage()) +
            IntelByteBuffer.GetCompUnicodeLength(queryLocale.getVariant());
        
        return len;
    }

    
    private int getQueryParmBufLen()
    {
        return this.query_parms.getQueryParmBufLen();
    }

    public void setIntelByteBufferParms(Command cmd) throws TWGDbException
    {
        byte[] localeBuf = new byte[getLocaleBufLen()];
        
        // Write the fixed part of the header.
        IntelByteBuffer.WriteLONG(localeBuf,PREC_HDRLEN,PREC_HDRLEN_OFF);
        
        //we're writing language, country, variant after the header
        IntelByteBuffer.WriteLONG(localeBuf,PREC_HDRLEN,PREC_LANGUAGE_OFF); 
        // Each string is written where the previous one ended, and its offset is recorded first.
        // All three offsets are therefore nonzero, so a reader always takes the strings from the
        // buffer rather than its defaults.
        int off = IntelByteBuffer.WriteCompUnicode(localeBuf,queryLocale.getLanguage(),PREC_HDRLEN);
        IntelByteBuffer.WriteLONG(localeBuf,off,PREC_COUNTRY_OFF);
        off = IntelByteBuffer.WriteCompUnicode(localeBuf,queryLocale.getCountry(),off);
        IntelByteBuffer.WriteLONG(localeBuf,off,PREC_VARIANT_OFF);
        off = IntelByteBuffer.WriteCompUnicode(localeBuf,queryLocale.getVariant(),off);
        

        // Add the input parms to the command.
        cmd.AddInputParm(localeBuf);
        // The locale buffer is added before the parms, matching the argument order of the
        // two-array constructor.
        query_parms.setIntelByteBufferParms(cmd);
        
    } // end method setIntelByteBufferParms

} // end of class
