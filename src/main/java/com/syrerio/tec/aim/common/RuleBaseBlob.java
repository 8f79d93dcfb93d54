package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** 
 * This class is a byte stream representation of ZIP archived rule base 
 * data.
 */
public class RuleBaseBlob implements RulesEngineConstants
{
    /**
     * Wire format version written by this class; a stream whose version is below this is rejected
     * when read.
     */
    private static final int BYTESTREAM_VERSION_1 = 1;

    private int version       = BYTESTREAM_VERSION_1;

    /**
     * Stays -1 until setCRC is called; nothing here computes or checks it against the zip bytes.
     */
    private long blobCRC      = -1;
    private byte[] zip                 = null;
    private ByteArrayInputStream inStream = null;
    private ByteArrayOutputStream outStream = null;

    private java.lang.Object lock = new java.lang.Object();


    /**
     * Constructor
     */
    public RuleBaseBlob()
    {
    }


    /**
     * This constructor restores itself from a byte stream.
     * The offset of <I>iBuf</I> will be reset to the end of <I>RuleBaseBlob</I>
     * so that we may continue to read to the end (such as if other data
     * is streamed in).
     * 
     * @param iBuf Contains the <I>RuleBaseBlob</I> to restore
     */
    public RuleBaseBlob( IntelByteBuffer iBuf )
    throws TWGByteStreamException
    {
        // Any failure while reading, including a short buffer, ends up as a TWGByteStreamException
        // that carries the text of the original Throwable.
        try
        {
            int finalOffset = iBuf.GetOffset();
            // The leading length covers the whole record, counting the length field itself, so
            // finalOffset marks the first byte after this blob.
            int size        = iBuf.ReadLONG();   finalOffset += size;
            version         = iBuf.ReadLONG();

            if(version < BYTESTREAM_VERSION_1)
            {
                String message = "RuleBaseBlob.ctor(IntelByteBuffer): " +
                                 "Unsupported version = " + version;
                TWGRas.error( 268435456L, message );
                throw new TWGByteStreamException( message );
            }

            int blobSize = iBuf.ReadLONG();

            if(TWGRas.isDebugEnabledH( 268435456L ))
                TWGRas.debugH( 268435456L, "RuleBaseBlob.ctor(IntelByteBuffer): blob size=" + blobSize );

            synchronized( lock )
            {
                // A zero or negative length leaves zip null, and a blob with no data is written
                // back out as length 0.
                if(blobSize > 0)
                {
                    zip = iBuf.ReadCHARArray( blobSize );
    
                    if(TWGRas.isDebugEnabledH( 268435456L ))
                        TWGRas.debugH( 268435456L, 
                                       "RuleBaseBlob.ctor(IntelByteBuffer): restored our zipfile blob" );
                }
            }
            
            // reset the offset to the end of us so we are at
            // the start of the next field in the buffer.
            iBuf.SetOffset( finalOffset );
        }
        catch(Throwable t)
        {
            String msg = "RuleBaseBlob.ctor(IntelByteBuffer): " +
                         "caught Throwable=" + t.toString();
            TWGRas.error( 268435456L, msg );
            throw new TWGByteStreamException( msg );
        }
    }


    /**
     * Get the size of iBuf required to send this ruleBase.
     */
    public int getIntelByteBufferSize()
    {
        // Layout is total length, version, zip length, then the zip bytes, for example 12 + 500 =
        // 512 bytes for a 500 byte zip.
        int offset = 0;

        offset += 4; // length of field
        offset += 4; // version
        offset += 4; // length of init stream buffer

        synchronized( lock )
        {
            // if RuleBaseBlob was constructed using the no arg
            // constructor, it can be filled with data from
            // an OutputStream. If there is an outputStream
            // available, take its data over.
            if(outStream != null)
            {
    
                if(TWGRas.isDebugEnabledH( 268435456L ))
                    TWGRas.debugH(268435456L, 
                                  "RuleBaseBlob.getIntelByteBufferSize: using new outStream data" );
                zip = null;
                zip = outStream.toByteArray();
    
                outStream.reset();
			    // The stream is dropped after the hand-over, so a later getOutputStream starts
			    // with a new, empty stream.
			    outStream = null;
            }
    
            if( zip != null ) offset += zip.length;
        }
        
        return offset;
    }


    /**
     * Write <I>this</I> into <I>iBuf</I>.
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
        if(TWGRas.isDebugEnabledH( 268435456L ))
            TWGRas.debugH( 268435456L, "RuleBaseBlob.writeIntelByteBuffer" );
        // Leaves four bytes for the total length, which is back-filled after the body has been
        // written.
        int initOffset = iBuf.GetOffset();
        iBuf.SetOffset(initOffset + 4);
        iBuf.WriteLONG(version);

        synchronized( lock )
        {
            // The stream is copied here but kept, so if this is called without
            // getIntelByteBufferSize first, the same data is taken again on the next write.
            if(outStream != null)
            {
                if(TWGRas.isDebugEnabledH( 268435456L ))
                    TWGRas.debugH(268435456L,
                                  "RuleBaseBlob.writeIntelByteBuffer: using new outStream data" );
                zip = null;
                zip = outStream.toByteArray();
            }
            else
            {
                if(TWGRas.isDebugEnabledH( 268435456L ))
                    TWGRas.debugH(268435456L,
                                  "RuleBaseBlob.writeIntelByteBuffer: using current zip data" );
            }
            
            if( zip != null )
            {
                iBuf.WriteLONG( zip.length );
                if(TWGRas.isDebugEnabledH( 268435456L ))
                    TWGRas.debugH(268435456L,
                                  "RuleBaseBlob.writeIntelByteBuffer: writing zip size=" +
                                  zip.length );
    
                iBuf.WriteCHARArray( zip );
            }
            else
            {
                iBuf.WriteLONG( 0 );

                if(TWGRas.isDebugEnabledH( 268435456L ))
                    TWGRas.debugH(268435456L,
                                  "RuleBaseBlob.writeIntelByteBuffer: wrote zip size=0" );
            }
        }

        int finalOffset = iBuf.GetOffset();
        // The back-filled length is counted from initOffset and includes its own four bytes, which
        // is the value the reading constructor adds to its start offset.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);

        return iBuf;        
    }


    /**
     * Get a byte array which represents <I>this</I>.
     */
    public IntelByteBuffer getIntelByteBuffer()
    throws TWGByteStreamException
    {
        IntelByteBuffer iBBuf = null;

        synchronized( lock )
        {
            try
            {
                // The size must be computed first, because that call moves pending output stream
                // data into zip, so the buffer is allocated at the length that will actually be
                // written.
                int iSize = getIntelByteBufferSize();

                IntelByteBuffer iBuf = new IntelByteBuffer( iSize );
    
                iBBuf = writeIntelByteBuffer( iBuf );
            }
            catch(Throwable t)
            {
                String msg = "RuleBaseBlob.getIntelByteBuffer: " +
                             "caught Throwable=" + t.toString();
                TWGRas.error( 268435456L, msg );
                throw new TWGByteStreamException( msg );
            }
        }
        
        return iBBuf;
    }


    /**
     * Store the CRC checksum (if one was created).
     */
    public void setCRC( long crc )
    {
        blobCRC = crc;
    }


    /**
     * Get the CRC checksum (if set).
     */
    public long getCRC()
    {
        return blobCRC;
    }


    /**
     * Get an OutputStream so we can create our data.
     */
    public OutputStream getOutputStream()
    {
        // Reusing the stream throws away anything written to it that has not yet been taken over
        // into zip.
        if(outStream == null)
            outStream = new ByteArrayOutputStream();
        else
            outStream.reset();

        return outStream;
    }


    /**
     * Get an InputStream for the RuleBase data.
     * WARNING: every time this method is called, a new InputStream
     * is created that reads the zip data from the beginning.
     */
    public InputStream getInputStream()
    {
        // Each call replaces the previous stream, so earlier callers keep only their own
        // reference, and the result is null when there is no zip data yet.
        if(inStream != null)
        {
            inStream.reset();
            inStream = null;
        }

        if(zip != null)
            inStream = new ByteArrayInputStream( zip );
        
        return inStream;
    }


    /**
     * Reports the output stream size only when there is no zip data yet.
     */
    public String toString()
    {
        String msg = new String( "RuleBaseBlob:" );
        msg += "\n     Version = " + version;

        if(zip != null)
        {
            msg += "\n     zip size = " + zip.length;
            msg += "\n     CRC32 = " + blobCRC;
        }
        else if(outStream != null)
        {
            msg += "\n     outStream size = " + outStream.size();
            msg += "\n     CRC32 = " + blobCRC;
        }

        msg += "\n";

        return msg;
    }

}  // end of RuleBaseBlob class
