package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

/** 
 * This class is a byte stream representation of engine configuration data
 * and the optional RuleBase Blob.
 */
public class RuleBaseDistribution implements TWGByteStreamable, RulesEngineConstants 
{
    private static final int BYTESTREAM_VERSION_1 = 1;

    private int version                       = BYTESTREAM_VERSION_1;
    private RulesEngineConfigData cfgData = null;
    private RuleBaseBlob rbBlob           = null;


    /**
     * Constructor
     */
    public RuleBaseDistribution()
    {
    }


    /**
     * This constructor restores itself from a byte stream.
     * 
     * @param iBuf Contains the <I>RuleBaseDistribution</I> to restore
     */
    public RuleBaseDistribution( IntelByteBuffer iBuf )
    throws TWGByteStreamException
    {
        int finalOffset = iBuf.GetOffset();
        // Like RuleBaseBlob, the total length counts its own four bytes and is used to jump to the
        // end of this record after reading.
        int size        = iBuf.ReadLONG();   finalOffset += size;
        version = iBuf.ReadLONG();

        if(version >= BYTESTREAM_VERSION_1)
        {
            // The config data is always present, while the rule base blob that follows is
            // optional.
            cfgData = new RulesEngineConfigData( iBuf );

            // see if we have any rule base data
            int temp = iBuf.ReadLONG();
            
            // This value is the blob's size as the writer computed it, and it only tells whether a
            // blob follows; the blob carries its own length.
            if(temp > 0)
                rbBlob = new RuleBaseBlob( iBuf );

            // reset the offset to the end of us so we are at
            // the start of the next field in the buffer.
            iBuf.SetOffset( finalOffset );
        }
        else
        {
            String message = "RuleBaseDistribution.ctor: " +
                             "Unsupported version = " + version;
            TWGRas.error( 268435456L, message );
            throw new TWGByteStreamException( message );
        }
    }


    /**
     * Get the size of iBuf required to send this ruleBase.
     */
    public int getIntelByteBufferSize()
    {
        int offset = 0;

        offset += 4; // length of field
        offset += 4; // version
        // cfgData must be set before sizing or writing, otherwise this throws a
        // NullPointerException.
        offset += cfgData.getIntelByteBufferSize();
        offset += 4; // length of RuleBaseData

        if(rbBlob != null)
            offset += rbBlob.getIntelByteBufferSize();
        
        return offset;
    }


    /**
     * Write <I>this</I> into <I>iBuf</I>.
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
        int initOffset = iBuf.GetOffset();
        iBuf.SetOffset(initOffset + 4);
        iBuf.WriteLONG(version);

        cfgData.writeIntelByteBuffer(iBuf);
        
        if(rbBlob != null)
        {
            // Sizing the blob here also moves any pending output stream data into it before the
            // blob is written.
            iBuf.WriteLONG( rbBlob.getIntelByteBufferSize() );
            rbBlob.writeIntelByteBuffer( iBuf );
        }
        else
        {
            // the reader always expects the rule base data length
            iBuf.WriteLONG( 0 );
        }
        

        int finalOffset = iBuf.GetOffset();
        // Back-fills the total length at initOffset, counting its own four bytes.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);

        return iBuf;        
    }


    /**
     * Get a byte array which represents <I>this</I>.
     */
    public IntelByteBuffer getIntelByteBuffer()
    {
        int iSize = getIntelByteBufferSize();

        IntelByteBuffer iBuf = new IntelByteBuffer(iSize);

        return writeIntelByteBuffer(iBuf);
    }


    public void setRulesEngineConfigData( RulesEngineConfigData data )
    {
        cfgData = data;
    }


    public void setRuleBaseBlob( RuleBaseBlob blob )
    {
        rbBlob = blob;
    }
    

    public RulesEngineConfigData getRulesEngineConfigData()
    {
        return cfgData;
    }
    

    public long getUID()
    {
    	// Throws a NullPointerException when no config data has been set, and returns the same
    	// value as getRulesEngineConfigDataUID.
    	return cfgData.getUID();
    }
    
    
    public long getRulesEngineConfigDataUID()
    {
    	return cfgData.getUID();
    }
    
    
    public RuleBaseBlob getRuleBaseBlob()
    {
        return rbBlob;
    }


    /**
     * Get the unique id of the rulebase info, or 0 if there is none.
     */
    public int getRuleBaseInfoUID()
    {
    	// Returns 0 when either the config data or its RuleBaseInfo is missing, so 0 cannot be
    	// told apart from a computed id that happens to be 0.
    	int id = 0;
    	RulesEngineConfigData data = getRulesEngineConfigData();
    	if (data != null)
    	{
    		RuleBaseInfo info = data.getRuleBaseInfo();
    		if (info != null)
    		{
    			id = info.createUniqueId();
    		}
    	}
    	return id;
    }


    public String toString()
    {
        String msg = new String( "RuleBaseDistribution:" );
        msg += "\n     Version = " + version;
        
        if(cfgData != null)
            msg += "\n     cfgData = " + cfgData.toString();
        else
            msg += "\n     cfgData = null";

        if(rbBlob != null)
            msg += "\n     rbBlob  = " + rbBlob.toString();
        else
            msg += "\n     rbBlob  = null";
        
        msg += "\n";

        return msg;
    }

}  // end of RuleBaseDistribution class
