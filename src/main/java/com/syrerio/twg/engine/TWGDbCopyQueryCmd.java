/*
 * Holds a copy-query command: the id of the query to copy, plus an optional display name, an
 * output format and an optional graphic name. It converts them to and from a byte layout read and
 * written with IntelByteBuffer. The layout is a fixed header followed by the strings: a 4-byte
 * header length, an 8-byte query id, a 4-byte display-name offset, a 2-byte format and a 4-byte
 * graphic offset. A string offset of zero marks that string as absent. setIntelByteBufferParms
 * serializes the command into a Command's input parameters, and the byte-array constructor parses
 * the same layout back.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;

/** Copy Query command

**/
public class TWGDbCopyQueryCmd
    implements Serializable
{
    public  static final int TWG_DB_COPY_QUERY_CMD       = 0x0002_0008;
    public  static final int TWG_DB_COPY_QUERY_CMD_INTEL = 0x0004_0008;
    private static final int PREC_HDRLEN_OFF      = 0;
    private static final int PREC_QUERYID         = PREC_HDRLEN_OFF      + 4;
    private static final int PREC_QUERY_DISNAME_OFF= PREC_QUERYID      + 8;
    private static final int PREC_QUERY_FORMAT    = PREC_QUERY_DISNAME_OFF+ 4;
    private static final int PREC_QUERY_GRAPHIC_OFF   = PREC_QUERY_FORMAT + 2;
    /**
     * Header size is 0+4+8+4+2+4 = 22 bytes, so strings start at offset 22.
     */
    private static final int PREC_HDRLEN           = PREC_QUERY_GRAPHIC_OFF      + 4;

    private Long    queryId;
    private String queryDisplayName = null;
    /**
     * Defaults to 1. Decoding coerces any value other than 1 or 2 back to 1.
     */
    private int     queryFormat     = 1;
    private String  queryGraphic    = null;
        
    static final long serialVersionUID = 1966445603443336877L;
    
    //constructor
    public TWGDbCopyQueryCmd(long qId)
    {
        this.queryId = new Long (qId);
    }
    
    //constructor
    public TWGDbCopyQueryCmd(Long qId)
    {
        this.queryId = qId;
    }

    
    //deserializing constructor
    public TWGDbCopyQueryCmd(byte[] buf) throws TWGDbException
    {
        initParmsByBuf(buf);
    } // end constructor


    // accessor to query
    public Long getQueryId()
    {
        return queryId;
    } //getQueryId

    
    public void setQueryDisplayName(String queryName)
    {
        this.queryDisplayName = queryName;
    } //setQueryDisplayName
    

    public String getQueryDisplayName()
    {
        return queryDisplayName;
    } //getQueryDisplayName
    

    public void setFormat(int format)
    {
        this.queryFormat = format;
    } //setFormat
    

    public int getFormat()
    {
        return queryFormat;
    } //getFormat
    
    
    public void setQueryGraphic(String queryGraphic)
    {
        this.queryGraphic = queryGraphic;
    } //setQueryGraphic
    

    public String getQueryGraphic()
    {
        return queryGraphic;
    } //getQueryGraphic

    
    //intialize internal variables by a buffer
    private void initParmsByBuf(byte[] buf) throws TWGDbException
    {
        int off;
        
        // header
        int hdrlen      = IntelByteBuffer.ReadLONG(buf,PREC_HDRLEN_OFF);

        // does this header have all we need in it?
        if ( hdrlen < PREC_HDRLEN )
            throw new TWGDbException(
                " received header length " + hdrlen +
                " is less than " +
                " minimum requirement: " + PREC_HDRLEN );
        
        // A zero id is rejected because the command has no query to act on without it.
        long query_id = IntelByteBuffer.ReadLong64(buf,PREC_QUERYID);
        if (query_id == 0L)
        {
            throw new TWGDbException (" no query id received to run query!");
        }
        queryId = new Long(query_id);
        
        // An offset of zero means the sender wrote no display name, so the field stays null.
        off = IntelByteBuffer.ReadLONG(buf,PREC_QUERY_DISNAME_OFF);
        if (off != 0)
        {
           queryDisplayName =  IntelByteBuffer.ReadCompUnicode(buf,off);
        }
        
        queryFormat = IntelByteBuffer.ReadSHORT(buf,PREC_QUERY_FORMAT);
        // An unknown format such as 5 is replaced by 1 instead of rejecting the buffer.
        if ((queryFormat != 1) && (queryFormat != 2))
        {
            queryFormat = 1;
        }
        
        off = IntelByteBuffer.ReadLONG(buf,PREC_QUERY_GRAPHIC_OFF);
        if (off != 0)
        {
            queryGraphic =  IntelByteBuffer.ReadCompUnicode(buf,off);
        }

    } // end method initParmsByBuf


    /**
     * Sizes the buffer exactly as the header plus the encoded length of each non-null string. With
     * both strings present the name goes at 22 and the graphic directly after it.
     */
    private byte[] getBufferParms()
    {
        
        int qdnLen = 0;
        if (queryDisplayName != null)
            qdnLen += IntelByteBuffer.GetCompUnicodeLength(queryDisplayName);
        if (queryGraphic != null)
            qdnLen += IntelByteBuffer.GetCompUnicodeLength(queryGraphic);
        
        // Calculate the buffer size.
        int len = PREC_HDRLEN + qdnLen;
        // Starting at the header end means that with no display name the graphic is written at
        // offset 22.
        int off = PREC_HDRLEN;
        
        // Create the buffer.
        byte buf[] = new byte[len];

        // Write the fixed part of the header.
        IntelByteBuffer.WriteLONG(buf,PREC_HDRLEN,PREC_HDRLEN_OFF);
        IntelByteBuffer.WriteLong64(buf,this.queryId.longValue(),PREC_QUERYID);
        
        if (queryDisplayName != null)
        {
            IntelByteBuffer.WriteLONG(buf,PREC_HDRLEN,PREC_QUERY_DISNAME_OFF); //we're writing the name right after the header
            off = IntelByteBuffer.WriteCompUnicode(buf,queryDisplayName,PREC_HDRLEN);
        }
        
        // Written as set, without the 1-or-2 check; the decoding side applies that check.
        IntelByteBuffer.WriteSHORT(buf,queryFormat,PREC_QUERY_FORMAT);
        
        
        if (queryGraphic != null)
        {
            // When a string is null its offset field is never written and stays zero from the new
            // array, which the reader takes as absent.
            IntelByteBuffer.WriteLONG(buf,off,PREC_QUERY_GRAPHIC_OFF); //we're writing the graphic name right after the name or the header
            off = IntelByteBuffer.WriteCompUnicode(buf,queryGraphic,off);
        }
        
        // Return the command byte buffer.
        return (buf);

    } // end method getBufferParms


    public void setIntelByteBufferParms(Command cmd)
    {
        byte[] buf = getBufferParms();
        // The whole command travels as this single input parameter.
        cmd.AddInputParm(buf);

    } // end method setIntelByteBufferParms

} // end of class
