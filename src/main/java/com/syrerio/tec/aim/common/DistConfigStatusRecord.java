package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

/**
 * This class encapsulates a list of RuleBaseStatus records.
 * 
 * The structure is:
 * 
 * <PRE>
 *  typedef struct
 *  {
 *      long length;
 *      unsigned int version;
 *      U_Long64 owner_id;
 *      long num_rbs;
 *      RuleBaseStatus records[num_rbs];
 *  } DistConfigStatusRecord;
 * </PRE>
 *
 */
public class DistConfigStatusRecord implements  TWGByteStreamable,
                                                RulesEngineConstants
{
    private static final int BYTESTREAM_VERSION_0 = 0;
    private static final int BYTESTREAM_VERSION_1 = 1;

    //Class Variables that we persist
    private int version = BYTESTREAM_VERSION_1; // Version of stream protocol
    private long ownerId = 0;                   // Unique id of the owner of the status record
    private LongKeyTable recs = new LongKeyTable(); // List of RuleBaseStatus records.

    /**
     * Constructor.
     */
    public DistConfigStatusRecord()
    {
    }

    /**
     * This constructor creates a DistConfigStatusRecord from an IntelByteBuffer
     *
     * @param iBuf an IntelByteBuffer from which we contruct our DistConfigStatusRecord
     * @exception TWGByteStreamException if something goes wrong
     */
    public DistConfigStatusRecord(IntelByteBuffer iBuf)
        throws TWGByteStreamException
    {
        int finalOffset = iBuf.GetOffset();
        int size = iBuf.ReadLONG();
        int count = 0;
        
        finalOffset += size;
        this.version = iBuf.ReadLONG();

        if (version >= BYTESTREAM_VERSION_0) 
        {
            // The owner id sits between the version and the count, so this read order must match
            // writeIntelByteBuffer.
            this.ownerId = iBuf.ReadLong64();
            count = iBuf.ReadLONG();
            RuleBaseStatus status = null;

            for (int i = 0; i < count; i++)
            {
                status = new RuleBaseStatus(iBuf);
                // Status records are keyed by their status uid, so duplicates in the stream
                // collapse to the last one read.
                recs.InsertObject(status.getStatusUID(), status);
            }

            // Reset Offset in Byte Buffer.
            iBuf.SetOffset(finalOffset);
        }
        else 
        {
            String message = "DistConfigStatusRecord.ctor: Unsupported version = " + version;
            TWGRas.error(268435456L, message);
            throw new TWGByteStreamException(message);
        }
    }

    /**
     * @return the Size of the byte stream
     */
    public int getIntelByteBufferSize()
    {
        int offset = 0;

        offset += 4;	// Size of length
        offset += 4;	// Size of version
        // The header is 20 bytes: 4 + 4 + 8 + 4. The size of each status record is added to it.
        offset += 8;	// Size of owner_id
        offset += 4;	// Size of num_rbs

        RuleBaseStatus status = null;
        long[] keys = this.recs.GetAllKeys();

        for (int i=0; i<keys.length; i++)
        {
            status = (RuleBaseStatus)this.recs.FindObject(keys[i]);
            offset += status.getIntelByteBufferSize();
        }

        return offset;
    }
    
    /**
     * Marshall this DistConfigStatusRecord into the specified IntelByteBuffer
     *
     * @param iBuf the IntelByteBuffer into which we will write our DistConfigStatusRecord
     * @return the new IntelByteBuffer instance
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
        int initOffset = iBuf.GetOffset();
        int len = 0;

        RuleBaseStatus status = null;
        long[] keys = this.recs.GetAllKeys();

        iBuf.SetOffset(initOffset + 4);
        iBuf.WriteLONG(version);
        // The owner id must be written before the count to match the layout read by the
        // constructor.
        iBuf.WriteLong64(ownerId);

        iBuf.WriteLONG(keys.length);
        for (int i=0; i<keys.length; i++)
        {
            status = (RuleBaseStatus)this.recs.FindObject(keys[i]);
            status.writeIntelByteBuffer(iBuf);
        }

        int finalOffset = iBuf.GetOffset();
        // The length is written back at the start of the record and includes its own 4-byte
        // prefix.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);
        
        iBuf.SetOffset(finalOffset);

        return iBuf;
    }
    
    /**
     * Marshall this DistConfigStatusRecord into an IntelByteBuffer
     *
     * @return the IntelByteBuffer containing our marshalled DistConfigStatusRecord
     */
    public IntelByteBuffer getIntelByteBuffer()
    {
        int iSize = getIntelByteBufferSize();
        IntelByteBuffer iBuf = new IntelByteBuffer(iSize);
        return writeIntelByteBuffer(iBuf);
    }
    
    /**
     * Updates Owner's UID
     * 
     * @param id new Unique id of the owner of the status record
     */
    public void setOwnerUID(long id)
    {
        this.ownerId = id;
    }
    
    /**
     * Updates Owner's UID
     * 
     * @param id new Unique id of the owner of the status record
     */
    public void setOwnerUID(byte[] id)
    {
        // Only an 8-byte array is accepted. Any other length, or null, resets the owner to 0.
        if (id != null && id.length == 8)
        {
            ownerId = IntelByteBuffer.ReadLong64(id, 0);
        }
        else
        {
            ownerId = 0;
        }
    }

    /**
     * Updates the record with the new data, if the new data is indeed different.
     *
     * It replaces the existing data if it exists.
     * 
     * @param status A RuleBaseStatus used to update ourself
     * @return true if the record was updated
     */
    public boolean updateStatusRecord(RuleBaseStatus status)
    {
        boolean differs = false;

        if (TWGRas.isDebugEnabled(268435456L))
        {
            TWGRas.entry(268435456L, "DistConfigStatusRecord.updateStatusRecord");
        }

        if (status != null)
        {
            // The existing entry is found by status uid, and a change is detected with
            // RuleBaseStatus.equals.
            RuleBaseStatus oldStatus = this.getStatusRecord(status.getStatusUID());
            if (oldStatus != null)
            {
                // An unchanged record is left in place, and the method reports false so callers
                // can skip propagating it.
                differs = !(oldStatus.equals(status));
            }
            else
            {
                differs = true;
            }

            if (differs)
            {
                // We do a deep copy via the byte stream.
                try
                {
                    // The stored record is rebuilt from its byte stream, so later changes to the
                    // caller's object do not alter the table.
                    IntelByteBuffer iBuf = status.getIntelByteBuffer();
                    // The buffer is rewound to its start before it is read back, because writing
                    // left it positioned at the end.
                    iBuf.ResetStart(0);
                    RuleBaseStatus newStatus = new RuleBaseStatus(iBuf);
                    recs.InsertObject(newStatus.getStatusUID(), newStatus);
                    if (TWGRas.isDebugEnabled(268435456L))
                    {
                        TWGRas.debug(268435456L, "DistConfigStatusRecord.updateStatusRecord: status record was updated");
                    }
                }
                catch (Exception ex)
                {
                	// If copying fails, the method still returns true even though nothing was
                	// stored.
                	TWGRas.error(268435456L, "DistConfigStatusRecord.updateStatusRecord: caught Exception!", ex);
                }
            }
            else if (TWGRas.isDebugEnabled(268435456L))
            {
                TWGRas.debug(268435456L, "DistConfigStatusRecord.updateStatusRecord: status record was the same");
            }
        }
        else if (TWGRas.isDebugEnabled(268435456L))
        {
            TWGRas.debug(268435456L, "DistConfigStatusRecord.updateStatusRecord: passed a null status record");
        }

        if (TWGRas.isDebugEnabled(268435456L))
        {
            TWGRas.exit(268435456L, "DistConfigStatusRecord.updateStatusRecord: returning updated=" + differs);
        }

        return differs;
    }

    /**
     * Removes the status record from the records.
     *
     * @param status the status record we want to remove
     */
    public void removeStatusRecord(RuleBaseStatus status)
    {
        if (status != null)
        {
            recs.RemoveObject(status.getStatusUID());
        }
    }
    
    /**
     * Removes the status record with the given unique id.
     *
     * @param uid the unique id of the status record to remove
     */
    public void removeStatusRecord(int uid)
    {
        // The int uid is widened to a long key for the lookup.
        recs.RemoveObject(uid);
    }

    /**
     * Removes all status records.
     */
    public void resetRecords()
    {
        this.recs.EmptyTable();
    }

    /**
     * Updates all of the RuleBaseStatus records, so that they now show that
     * they were last owned by the given server id.
     * 
     * @param serverID Unique id of the server that owned the record
     */
    public void updateServerOwnedFlag(long serverID)
    {
    	try
    	{
    		RuleBaseStatus status = null;
    		Enumeration enumeration = recs.GetObjects();
    		
    		// Exceptions are logged and swallowed, so records visited before a failure stay
    		// updated.
    		while (enumeration.hasMoreElements())
    		{
    			status = (RuleBaseStatus) enumeration.nextElement();
    			if (status != null)
    				status.updateServerOwnedFlag(serverID);
    		}
    	}
    	catch (Exception ex)
    	{
    		TWGRas.error(268435456L, "DistConfigStatusRecord.updateServerOwnedFlag: " +
                         "caught Exception!", ex);
    	}
    }

    /**
     * Gets the unique id of the owner of this record.
     *
     * @return long the owner's unique id
     */
    public long getStatusOwnerUID()
    {
    	return this.ownerId;
    }

    /**
     * @return the table of RuleBaseStatus records
     */
    public LongKeyTable getStatusRecords()
    {
        return this.recs;
    }

    /**
     * Gets the RuleBaseStatus for a specified ConfigDataId.
     *
     * @param cfgId configuration data id that we require the status for
     * @return the RuleBaseStatus if found, else null
     */
    public RuleBaseStatus getStatusRecord(ConfigDataId cfgId)
    {
    	RuleBaseStatus status = null;
    	
    	try
    	{
	    	Enumeration enumeration = recs.GetObjects();
    		
	        while (enumeration.hasMoreElements())
    		{
    			status = (RuleBaseStatus) enumeration.nextElement();
    			
                // cfgId must not be null; if it is, the resulting exception is caught and logged,
                // and null is returned.
                if (status != null && cfgId.equals(status.getConfigId()))
    				return status;
	        	
                // The variable is cleared after each mismatch, so the method returns null when no
                // record matches.
                status = null;
            }
	    }
	    catch (Exception ex)
	    {
			TWGRas.error(268435456L, "DistConfigStatusRecord.getStatusRecord: caught Exception!", ex);
    	}
        
        return status;
    }

    /**
     * Gets the RuleBaseStatus for a specified unique id.
     *
     * @param uid of the status record
     * @return the RuleBaseStatus if found, else null
     */
    public RuleBaseStatus getStatusRecord(long uid)
    {
        RuleBaseStatus status = null;
        status = (RuleBaseStatus) recs.FindObject(uid);

        return status;
    }

    /**
     * Returns a list of our record ids.
     * 
     * @return long[] of unique ids.
     */
    public long[] getStatusRecordIds()
    {
        return recs.GetAllKeys();
    }

    /**
     * String representation of DistConfigStatusRecord.
     *
     * @return a String with the representation of this DistConfigStatusRecord
     */
    public String toString()
    {
        String msg = new String("\n  DistConfigStatusRecord:");

        msg += "\n     version            = " + this.version;
        msg += "\n     owner's unique id  = " + getStatusOwnerUID();

        long [] lids  = getStatusRecordIds();
        // The null check covers GetAllKeys returning null.
        if (lids != null)
        {
            LongValueSet ids = new LongValueSet(lids, 0, lids.length);
            msg += "\n     status uids        = " + ids.toString();
        }
        else
        {
            msg += "\n     status uids        = null";
        }

        msg += "\n";

        return msg;
    }

}
