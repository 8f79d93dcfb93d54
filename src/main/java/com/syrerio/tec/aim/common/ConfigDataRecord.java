package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

/**
 * This class encapsulates a list of ConfigDataId records.
 * 
 * The structure is:
 * 
 * <PRE>
 * typedef struct
 * {
 *     long length;
 *     unsigned int version;
 *     long num_cdi;
 *     ConfigDataID records[num_cdi];
 * } ConfigDataRecord;
 * </PRE>
 * 
 */
public class ConfigDataRecord implements  TWGByteStreamable,
                                          RulesEngineConstants
{
    private static final int BYTESTREAM_VERSION_0 = 0;
    private static final int BYTESTREAM_VERSION_1 = 1;

    // Initialize the class variables to the correct values.
    private int version = BYTESTREAM_VERSION_1; // Version of stream protocol
    private LongKeyTable recs = new LongKeyTable(); // List of ConfigDataID records.

    /**
     * Default Constructor.
     */
    public ConfigDataRecord()
    {
    }

    /**
     * This constructor creates a ConfigDataRecord based upon an IntelByteBuffer.
     *
     * @param iBuf an IntelByteBuffer containing a marshalled ConfigDataRecord
     * @exception TWGByteStreamException thrown when an error occurs unmarshalling
     *            the ConfigDataRecord object
     */
    public ConfigDataRecord(IntelByteBuffer iBuf)
        throws TWGByteStreamException
    {
        // The length is relative to the start of this record, including its own 4-byte prefix.
        int finalOffset = iBuf.GetOffset();
        int size = iBuf.ReadLONG();
        int count = 0;
        
        finalOffset += size;
        this.version = iBuf.ReadLONG();

        // Every non-negative version is read with the same layout; only a negative version is
        // rejected.
        if (version >= BYTESTREAM_VERSION_0) 
        {
            count = iBuf.ReadLONG();
            RulesEngineConfigData cfgData = null;

            for (int i = 0; i < count; i++)
            {
                // Each nested record advances the buffer past itself, so they are read in
                // sequence.
                cfgData = new RulesEngineConfigData(iBuf);
                // Records are keyed by uid, so a later record with the same uid replaces an
                // earlier one and the table may hold fewer entries than the count read.
                recs.InsertObject(cfgData.getUID(), cfgData);
            }

            // Reset Offset in Byte Buffer.
            iBuf.SetOffset(finalOffset);
        }
        else 
        {
            String message = "ConfigDataRecord.ctor: Unsupported version = " + version;
            TWGRas.error(268435456L, message);
            throw new TWGByteStreamException(message);
        }
    }

    /**
     * Compute the size of the byte stream.
     *
     * @return Size of byte stream representing a ConfigDataRecord object
     */
    public int getIntelByteBufferSize()
    {
        int offset = 0;

        offset += 4;	// Size of length
        offset += 4;	// Size of version
        offset += 4;	// Size of num_cdi

        RulesEngineConfigData cfgData = null;
        // Each nested record's own size is summed onto the 12-byte header. For example, two
        // records of 40 bytes give 12 + 80 = 92.
        long[] keys = this.recs.GetAllKeys();

        for (int i=0; i<keys.length; i++)
        {
            cfgData = (RulesEngineConfigData)this.recs.FindObject(keys[i]);
            offset += cfgData.getIntelByteBufferSize();
        }

        return offset;
    }

    /**
     * Marshall this ConfigDataRecord into the specified IntelByteBuffer
     *
     * @param iBuf the IntelByteBuffer into which we will write our ConfigDataRecord
     * @return the new IntelByteBuffer instance
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
        int initOffset = iBuf.GetOffset();
        int len = 0;

        RulesEngineConfigData cfgData = null;
        long[] keys = this.recs.GetAllKeys();

        iBuf.SetOffset(initOffset + 4);
        iBuf.WriteLONG(this.version);
        // The count written is the number of distinct keys, so it matches the number of records
        // that the loop writes.
        iBuf.WriteLONG(keys.length);

        for (int i=0; i<keys.length; i++)
        {
            cfgData = (RulesEngineConfigData)this.recs.FindObject(keys[i]);
            cfgData.writeIntelByteBuffer(iBuf);
        }

        int finalOffset = iBuf.GetOffset();
        // The total length, including the 4-byte prefix, is written back at the start of the
        // record.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);
        iBuf.SetOffset(finalOffset);

        return iBuf;
    }
    
    /**
     * Marshall this ConfigDataRecord into an IntelByteBuffer
     *
     * @return the IntelByteBuffer containing our marshalled ConfigDataRecord
     */
    public IntelByteBuffer getIntelByteBuffer()
    {
        int iSize = getIntelByteBufferSize();
        IntelByteBuffer iBuf = new IntelByteBuffer(iSize);
        return writeIntelByteBuffer(iBuf);
    }

    /**
     * Updates the record with the new data.  It replaces the existing data if it exists.
     * 
     * @param cfgData A RulesEngineConfigData used to update ourself
     */
    public void updateRecord(RulesEngineConfigData cfgData)
    {
    	// A null argument is ignored. Otherwise an entry with the same uid is replaced.
    	if (cfgData != null)
    		recs.InsertObject(cfgData.getUID(), cfgData);
    }
    
    /**
     * Removes the record from our table
     * 
     * @param cfgData the RulesEngineConfigData that needs to be removed
     */
    public void removeRecord(RulesEngineConfigData cfgData)
    {
    	if (cfgData != null)
    		recs.RemoveObject(cfgData.getUID());
    }
    
    /**
     * Remove all rules records from our list
     */
    public void resetRecords()
    {
    	this.recs.EmptyTable();
    }
    
    /**
     * @return the table of RulesEngineConfigData's
     */
    public LongKeyTable getRecords()
    {
    	return this.recs;
    }
    
    /**
     * Gets the RulesEngineConfigData for a given UID.
     * 
     * @param uid the unique id of the RulesEngineConfigData we want
     * @return the RulesEngineConfigData if found, else null
     */
    public RulesEngineConfigData getConfigData(long uid)
    {
    	RulesEngineConfigData cfgData = null;
    	
      		cfgData = (RulesEngineConfigData) recs.FindObject(uid);

    	return cfgData;
    }
    
    /**
     * Gets the RulesEngineConfigData for a given task name
     * 
     * @param taskName the subtask name to look for
     * @return the RulesEngineConfigData if found, else null
     */
    public RulesEngineConfigData getConfigData(String taskName)
    {
    	// Iterate over all of our rules until a matching subtask name is found
    	
    	RulesEngineConfigData cfgData = null;
    	String name = null;
    	// This is a linear scan that stops at the first record whose subtask name equals taskName;
    	// records with a null name never match.
    	Enumeration e = recs.GetObjects();
    	
    	while (e != null && cfgData == null && e.hasMoreElements())
    	{
    		cfgData = (RulesEngineConfigData) e.nextElement();
    		
    		if (cfgData != null)
    			name = cfgData.getSubtaskName();
    		
    		if (name != null)
    		{
    			// taskName must not be null when any record has a non-null name, or this call
    			// throws.
    			if (!taskName.equals(name))
    				cfgData = null;
    		}
    		else
    			cfgData = null;
    	}
    	
    	return cfgData;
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
     * String representation of a ConfigDataRecord
     *
     * @return a String with the representation of this ConfigDataRecord
     */
    public String toString()
    {
        String msg = new String("\n  ConfigDataRecord:");

        msg += "\n     version    = " + version;
        long [] lids  = getRecordIds();
        LongValueSet ids = new LongValueSet(lids, 0, lids.length);
        msg += "\n     record ids = " + ids.toString();
        msg += "\n";

        return msg;
    }

}
