package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

/**
 * This class encapsulates a list of RuleBaseDistribution records.
 * 
 * The structure is:
 * 
 * <PRE>
 * typedef struct
 * {
 *     long length;
 *     unsigned int version;
 *     long num_cdi;
 *     RuleBaseDistribution records[num_cdi];
 * } DistRuleBaseConfigRecord;
 * </PRE>
 * 
 */
public class DistRuleBaseConfigRecord implements    TWGByteStreamable,
                                                    RulesEngineConstants
{
    private static final int BYTESTREAM_VERSION_0 = 0;

    // Initialize the class variables to the correct values.
    private int version = BYTESTREAM_VERSION_0; // Version of stream protocol
    private LongKeyTable recs = new LongKeyTable(); // List of RuleBaseDistribution records.

    /**
     * Constructor.
     */
    public DistRuleBaseConfigRecord()
    {
    }

    /**
     * This constructor creates a DistRuleBaseConfigRecord based upon an IntelByteBuffer.
     *
     * @param iBuf an IntelByteBuffer containing a marshalled DistRuleBaseConfigRecord
     * @exception TWGByteStreamException thrown when an error occurs unmarshalling
     *            the DistRuleBaseConfigRecord object
     */
    public DistRuleBaseConfigRecord(IntelByteBuffer iBuf)
        throws TWGByteStreamException
    {
        int finalOffset = iBuf.GetOffset();
        int size = iBuf.ReadLONG();
        int count = 0;
        
        finalOffset += size;
        this.version = iBuf.ReadLONG();

        // Only version 0 exists here, but any non-negative version is read with this layout and
        // realigned by the final seek.
        if (version >= BYTESTREAM_VERSION_0) 
        {
            count = iBuf.ReadLONG();
            RuleBaseDistribution rbDist = null;

            for (int i = 0; i < count; i++)
            {
                rbDist = new RuleBaseDistribution(iBuf);
                // Records are keyed by their config data uid, so one distribution is kept per
                // config data element.
                recs.InsertObject(rbDist.getRulesEngineConfigDataUID(), rbDist);
            }

            // Reset Offset in Byte Buffer.
            iBuf.SetOffset(finalOffset);
        }
        else 
        {
            String message = "DistRuleBaseConfigRecord.ctor: Unsupported version = " + version;
            TWGRas.error(268435456L, message);
            throw new TWGByteStreamException(message);
        }
    }

    /**
     * Compute the size of the byte stream.
     *
     * @return size of byte stream representing a DistRuleBaseConfigRecord object
     */
    public int getIntelByteBufferSize()
    {
        int offset = 0;

        offset += 4;	// Size of length
        offset += 4;	// Size of version
        // The header is 12 bytes: length, version and count. Each distribution's size is added to
        // it.
        offset += 4;	// Size of num_cdi

        RuleBaseDistribution rbDist = null;
        long[] keys = this.recs.GetAllKeys();

        for (int i=0; i<keys.length; i++)
        {
            rbDist = (RuleBaseDistribution)this.recs.FindObject(keys[i]);
            offset += rbDist.getIntelByteBufferSize();
        }

        return offset;
    }

    /**
     * Marshall this DistRuleBaseConfigRecord into the specified IntelByteBuffer
     *
     * @param iBuf the IntelByteBuffer into which we will write our DistRuleBaseConfigRecord
     * @return the new IntelByteBuffer instance
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
        int initOffset = iBuf.GetOffset();
        int len = 0;

        RuleBaseDistribution rbDist = null;
        long[] keys = this.recs.GetAllKeys();

        iBuf.SetOffset(initOffset + 4);
        iBuf.WriteLONG(this.version);
        // The count equals the number of keys written by the loop that follows.
        iBuf.WriteLONG(keys.length);

        for (int i=0; i<keys.length; i++)
        {
            rbDist = (RuleBaseDistribution)this.recs.FindObject(keys[i]);
            rbDist.writeIntelByteBuffer(iBuf);
        }

        int finalOffset = iBuf.GetOffset();
        // The total length, including the 4-byte prefix, is written back at the start of the
        // record.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);
        iBuf.SetOffset(finalOffset);

        return iBuf;
    }
    
    /**
     * Marshall this DistRuleBaseConfigRecord into an IntelByteBuffer
     *
     * @return the IntelByteBuffer containing our marshalled DistRuleBaseConfigRecord
     */
    public IntelByteBuffer getIntelByteBuffer()
    {
        int iSize = getIntelByteBufferSize();
        IntelByteBuffer iBuf = new IntelByteBuffer(iSize);
        return writeIntelByteBuffer(iBuf);
    }

    /**
     * Updates the record with the new data.  It replaces the existing data
     * if it exists.
     * 
     * @param rbDist A RuleBaseDistribution used to update ourself
     */
    public void updateRecord(RuleBaseDistribution rbDist)
    {
        if (rbDist != null)
        {
            // A record for the same config data uid is replaced. A null argument is ignored.
            recs.InsertObject(rbDist.getRulesEngineConfigDataUID(), rbDist);
        }
    }
    
    /**
     * Removes the record from our list
     * 
     * @param rbDist the RuleBaseDistribution that needs to be removed
     */
    public void removeRecord(RuleBaseDistribution rbDist)
    {
        if (rbDist != null)
        {
            recs.RemoveObject(rbDist.getRulesEngineConfigDataUID());
        }
    }
    
    /**
     * Remove all rules records from our list
     */
    public void resetRecords()
    {
        this.recs.EmptyTable();
    }
    
    /**
     * @return the table of RuleBaseDistribution's
     */
    public LongKeyTable getRecords()
    {
        return this.recs;
    }
    
    /**
     * Gets the RuleBaseDistribution for a given UID.
     * 
     * @param uid the unique id of the RuleBaseDistribution we want
     * @return the RuleBaseDistribution if found, else null
     */
    public RuleBaseDistribution getRecord(long uid)
    {
        RuleBaseDistribution rbDist = null;
        
        rbDist = (RuleBaseDistribution) recs.FindObject(uid);

        return rbDist;
    }
    
    /**
     * Returns a list of our record ids.
     * 
     * @return long[] of unique ids.
     */
    public long[] getRecordIds()
    {
        return recs.GetAllKeys();
    }
    
    /**
     * This routine returns the number of records in the table.
     *
     * @return the number of elements in the table
     */
    
    public long getNumRecords() 
    {
        return recs.Count();
    }

    /**
     * String representation of a DistRuleBaseConfigRecord
     *
     * @return a String with the representation of this DistRuleBaseConfigRecord
     */
    public String toString()
    {
        String msg = new String("\n  DistRuleBaseConfigRecord:");

        msg += "\n     version    = " + version;
        long [] lids  = getRecordIds();
        LongValueSet ids = new LongValueSet(lids, 0, lids.length);
        msg += "\n     record ids = " + ids.toString();
        msg += "\n";

        return msg;
    }
}
