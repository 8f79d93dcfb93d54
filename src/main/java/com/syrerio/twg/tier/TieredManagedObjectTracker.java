/*
 * Keeps an in-memory index from the identifying attributes of managed systems to their MOIDs, and
 * resolves a set of attribute hints to a single MOID. Entries are stored by add, extended or
 * re-registered by update and taken out by remove, across a uid table, a fingerprint map and three
 * address lists that each map a string to a set of MOIDs. findByAttributeHintList tries the uid,
 * then the fingerprint, and only when both give 0 runs a vote over IP addresses, hostnames and
 * physical addresses. Every method apart from the constructor is synchronized on the tracker
 * instance, and 0 means "no MOID" throughout.
 */
package com.syrerio.twg.tier;

import com.syrerio.twg.engine.AttributeHintList;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 *  A TieredManagedObjectTracker provides an in-memory list of TWGManagedObjects
 *  on the TIER TWG node. It has the ability to search and match existing TieredManagedObjects
 *  and find other matching MOs based on a tiered searching approach: first by unique id,
 *  then by SSH fingerprint and finally by a vote over the IP addresses, hostnames and
 *  physical addresses.
 */
public class TieredManagedObjectTracker
{
    /**
     * Maps a nonzero uid to a boxed MOID; uid 0 is never stored, because 0 is the "not found"
     * result of findByUID.
     */
    private LongKeyTable uidMoidTable = new LongKeyTable();
    /**
     * Maps an SSH fingerprint string to a boxed MOID, with one MOID per fingerprint.
     */
    private Map sshfingerPrintMoidMap = Collections.synchronizedMap(new HashMap());
    /**
     * Address lists map each address or name string to the set of MOIDs that claimed it, so a
     * shared address can point at several systems.
     */
    private SystemTrackerList ipAddresses = new SystemTrackerList();
    private SystemTrackerList hostnames = new SystemTrackerList();
    private SystemTrackerList physicalAddresses = new SystemTrackerList();

    public TieredManagedObjectTracker()
    {
    }    
    
     /**
      * Adds the specified system to the tracker.
      */     
    synchronized void add(long moid, long uid, String fingerprint, TWGStringArray ipStringArray, TWGStringArray hostStringArray, TWGStringArray macStringArray)
    {
        // A zero uid is skipped, so a later findByUID(0) still returns 0 rather than this MOID.
        if(uid != 0)
        {
            uidMoidTable.InsertObject(uid, new Long(moid));
        }
        
        if(fingerprint != null)
        {
            // A fingerprint already present is overwritten, so the most recently added MOID wins
            // for that fingerprint.
            sshfingerPrintMoidMap.put(fingerprint, new Long(moid));
        }
        
        if(ipStringArray != null)
        {
            for(int i=0; i<ipStringArray.getLength(); i++)
            {
                // Each address joins the MOID set for its key; null or empty strings are dropped
                // inside SystemTrackerList.put.
                ipAddresses.put(ipStringArray.getValueAt(i), moid);
            }
        }        
        
        if(hostStringArray != null)
        {
            for(int i=0; i<hostStringArray.getLength(); i++)
            {
                hostnames.put(hostStringArray.getValueAt(i), moid);
            }
        }
        
        if(macStringArray != null)
        {
            for(int i=0; i<macStringArray.getLength(); i++)
            {
                physicalAddresses.put(macStringArray.getValueAt(i), moid);
            }
        }
    }
    
    /**
     * Returns the MOID matching the attribute hints, trying the uid, the fingerprint
     * and then the addresses; otherwise return 0
     */
     synchronized long findByAttributeHintList(AttributeHintList attributeHintList)
     {
        long moid = 0;
     
        // The casts below throw ClassCastException if a hint holds a value of a different
        // DataValue type than expected.
        DataValue uidDataValue = attributeHintList.getAttributeValue("NativeMO.uniqueid");
        if(uidDataValue != null)
        {
            long uniqueId = ((TWGLong)uidDataValue).getValue();
            // A uid of 0 falls through to the fingerprint step, since add and update never store
            // 0.
            moid = findByUID(uniqueId);
            if(moid != 0)
            {
                return moid;
            }
        }
     
        DataValue fingerDataValue = attributeHintList.getAttributeValue("MO.SSHFingerprint");
        if(fingerDataValue != null)
        {
            String sshFingerprint = ((TWGString)fingerDataValue).getValue();
            moid = findByFingerprint(sshFingerprint);
            if(moid != 0)
            {
                return moid;
            }
        }
        
        // The arrays stay null when a hint is absent, and findByAddressInfo skips null arrays.
        TWGStringArray ipStringArray = null;
        TWGStringArray hostStringArray = null;
        TWGStringArray macStringArray = null;
        
        DataValue ipDataValue = attributeHintList.getAttributeValue("MO.IPaddrs");
        if(ipDataValue != null)
        {            
            ipStringArray = (TWGStringArray)ipDataValue;
        }

        DataValue hostsDataValue = attributeHintList.getAttributeValue("MO.IPhosts");
        if(hostsDataValue != null)
        {            
            hostStringArray = (TWGStringArray)hostsDataValue;
        }
        
        DataValue macDataValue = attributeHintList.getAttributeValue("MO.MACAddrList");
        if(macDataValue != null)
        {            
            macStringArray = (TWGStringArray)macDataValue;
        }
        
        //Look for MOID-votes for each of the elements
        moid = findByAddressInfo(ipStringArray, hostStringArray, macStringArray);
        
        return moid;
     }
    
    /**
     * Returns the MOID of the MO matching the uid provided
     * 
     * @return The moid matching this uid; otherwise return 0
     */
     synchronized long findByUID(long uid)
     {
        // Returns null when the uid was never stored or has been removed, which becomes the 0
        // result below.
        Long moidLong = (Long)uidMoidTable.FindObject(uid);
        if(moidLong != null)
        {
            return moidLong.longValue();
        }
        else
        {
            return 0;
        }
     }
     
    /**
     * Returns the MOID of the MO matching the fingerprint provided
     * 
     * @return The moid matching this fingerprint; otherwise return 0
     */
     synchronized long findByFingerprint(String fingerprint)
     {
        // A null fingerprint, for example from a hint whose string value is null, yields 0 without
        // a map lookup.
        if(fingerprint != null)
        {
            Long moidLong = (Long)sshfingerPrintMoidMap.get(fingerprint);
            if(moidLong != null)
            {
                return moidLong.longValue();
            }
        }

        return 0;
     }     

    /**
     * Returns the MOID of the MO matching one of the address provided
     * @param ipStringArray
     * @param hostStringArray
     * @param macStringArray
     *
     * @return a moid matching one of the addresses; 
     *          moid with the most votes if multiple moids match; 
     *          otherwise return 0
     */
     synchronized long findByAddressInfo(TWGStringArray ipStringArray, TWGStringArray hostStringArray, TWGStringArray macStringArray)
     {
        if(ipStringArray == null && hostnames == null && physicalAddresses == null)
        {
            return 0;
        }
     
        // A fresh voter per call, so vote counts never carry over between lookups.
        MOIDVoter voter = new MOIDVoter();
         
        if(ipStringArray != null)
        {
            for(int i=0; i<ipStringArray.getLength(); i++)
            {
                if(ipStringArray.getValueAt(i) != null)
                {
                    // Weight 0 gives each IP hit one vote. A key with no tracked MOID still
                    // counts, as one vote for the non-match tally.
                    voter.addIncrementMOIDlookup(ipAddresses.get(ipStringArray.getValueAt(i)), 0);                
                }
            }
        }

        if(hostStringArray != null)
        {
            for(int i=0; i<hostStringArray.getLength(); i++)
            {
                if(hostStringArray.getValueAt(i) != null)
                {
                    // Weight 1 makes each hostname hit worth two votes, twice an IP or physical
                    // address hit.
                    voter.addIncrementMOIDlookup(hostnames.get(hostStringArray.getValueAt(i)), 1);                
                }
            }
        }

        if(macStringArray != null)
        {
            for(int i=0; i<macStringArray.getLength(); i++)
            {
                if(macStringArray.getValueAt(i) != null)
                {
                    voter.addIncrementMOIDlookup(physicalAddresses.get(macStringArray.getValueAt(i)), 0);                
                }
            }
        }       
        
        // Example: IPs a and b, where a maps to MOID 7 and b to nothing, plus hostname h mapping
        // to 7. MOID 7 gets 1 + 2 = 3 votes and the non-match tally gets 1, so 7 is returned. If b
        // and a third IP c both matched nothing, 7 would have 1 against a tally of 2, and 0 would
        // be returned.
        return voter.getTopVoteGetter();
     }     

    /**
     * Updates the tracked data of a system; with force the addresses are re-registered
     * for this MOID, otherwise only addresses not yet tracked are added.
     *
     * @param moid
     */     
     synchronized void update(long moid, AttributeHintList attributeHintList, boolean force)
     {
        // MOID 0 is the "not found" value, so it is never recorded.
        if(moid == 0)
        {
            return;
        }
      
        DataValue uidDataValue = attributeHintList.getAttributeValue("NativeMO.uniqueid");
        if(uidDataValue != null)
        {
            long uniqueId = ((TWGLong)uidDataValue).getValue();
            if(uniqueId != 0)
            {
                // The uid and fingerprint are only added when absent; an existing mapping to
                // another MOID is kept even with force.
                if(uidMoidTable.FindObject(uniqueId) == null)
                {                 
                    uidMoidTable.InsertObject(uniqueId, new Long(moid));
                }
            }
        }   
      
        DataValue fingerDataValue = attributeHintList.getAttributeValue("MO.SSHFingerprint");
        if(fingerDataValue != null)
        {
            String sshFingerprint = ((TWGString)fingerDataValue).getValue();
            if(sshFingerprint != null)
            {            
                if(!sshfingerPrintMoidMap.containsKey(sshFingerprint))
                {  
                    sshfingerPrintMoidMap.put(sshFingerprint, new Long(moid));
                }                
            }  
        }               
        
        TWGStringArray ipStringArray = null;
        TWGStringArray hostStringArray = null;
        TWGStringArray macStringArray = null;
        
        DataValue ipDataValue = attributeHintList.getAttributeValue("MO.IPaddrs");
        if(ipDataValue != null)
        {            
            ipStringArray = (TWGStringArray)ipDataValue;
        }

        DataValue hostsDataValue = attributeHintList.getAttributeValue("MO.IPhosts");
        if(hostsDataValue != null)
        {            
            hostStringArray = (TWGStringArray)hostsDataValue;
        }
        
        DataValue macDataValue = attributeHintList.getAttributeValue("MO.MACAddrList");
        if(macDataValue != null)
        {            
            macStringArray = (TWGStringArray)macDataValue;
        }

        // With force, each hinted address is first removed for this MOID and then put back. The
        // end result is that it is registered under this MOID next to any other MOIDs already
        // sharing it. Addresses this MOID held before but that are missing from the hints are not
        // removed.
        if(force)
        {
            if(ipStringArray != null)
            {
                for(int i=0; i<ipStringArray.getLength(); i++)
                {
                    if(ipStringArray.getValueAt(i) != null)
                    {
                        ipAddresses.remove(ipStringArray.getValueAt(i), moid);                
                    }
                }
            }
            
            if(hostStringArray != null)
            {
                for(int i=0; i<hostStringArray.getLength(); i++)
                {
                    if(hostStringArray.getValueAt(i) != null)
                    {
                        hostnames.remove(hostStringArray.getValueAt(i), moid);
                    }
                }
            }
                               
            if(macStringArray != null)
            {
                for(int i=0; i<macStringArray.getLength(); i++)
                {
                    if(macStringArray.getValueAt(i) != null)
                    {                
                        physicalAddresses.remove(macStringArray.getValueAt(i), moid);
                    }
                }
            }
            
            if(ipStringArray != null)
            {
                for(int i=0; i<ipStringArray.getLength(); i++)
                {
                    // put ignores null or empty strings, so unlike the removal loops these need no
                    // null check.
                    ipAddresses.put(ipStringArray.getValueAt(i), moid);                
                }
            }
            
            if(hostStringArray != null)
            {
                for(int i=0; i<hostStringArray.getLength(); i++)
                {
                    hostnames.put(hostStringArray.getValueAt(i), moid);
                }
            }
            
            if(macStringArray != null)
            {
                for(int i=0; i<macStringArray.getLength(); i++)
                {
                    physicalAddresses.put(macStringArray.getValueAt(i), moid);
                }
            }
        }
        else
        {
            if(ipStringArray != null)
            {
                for(int i=0; i<ipStringArray.getLength(); i++)
                {
                    // get returns an empty array for unknown, null or empty keys. So an address is
                    // claimed only when no MOID holds it, and an address already shared with
                    // another system is left alone.
                    if(ipAddresses.get(ipStringArray.getValueAt(i)).length == 0)
                    {
                        ipAddresses.put(ipStringArray.getValueAt(i), moid);
                    }
                }
            }
            
            if(hostStringArray != null)
            {
                for(int i=0; i<hostStringArray.getLength(); i++)
                {
                    if(hostnames.get(hostStringArray.getValueAt(i)).length == 0)
                    {                
                        hostnames.put(hostStringArray.getValueAt(i), moid);
                    }
                }
            }
            
            if(macStringArray != null)
            {
                for(int i=0; i<macStringArray.getLength(); i++)
                {
                    if(physicalAddresses.get(macStringArray.getValueAt(i)).length == 0)
                    {                                
                        physicalAddresses.put(macStringArray.getValueAt(i), moid);
                    }
                }
            }
        }
    }

    /**
     * Removes the system from the tracker.
     */      
     synchronized void remove(long moid, long uid, String fingerprint, TWGStringArray ipStringArray, TWGStringArray hostStringArray, TWGStringArray macStringArray)
     {
        // The uid and fingerprint entries are removed without checking that they point to this
        // MOID, so passing values owned by another system would unlink that system.
        uidMoidTable.RemoveObject(uid);
        if(fingerprint != null)
        {
            sshfingerPrintMoidMap.remove(fingerprint);
        }
        
        if(ipStringArray != null)
        {
            for(int i=0; i<ipStringArray.getLength(); i++)
            {
                if(ipStringArray.getValueAt(i) != null)
                {
                    // Only this MOID leaves each address set; other systems sharing the address
                    // stay tracked.
                    ipAddresses.remove(ipStringArray.getValueAt(i), moid);                
                }
            }
        }
        
        if(hostStringArray != null)
        {
            for(int i=0; i<hostStringArray.getLength(); i++)   
            {
                if(hostStringArray.getValueAt(i) != null)
                {       
                    hostnames.remove(hostStringArray.getValueAt(i), moid);
                }
            }
        }
        
        if(macStringArray != null)
        {
            for(int i=0; i<macStringArray.getLength(); i++)
            {
                if(macStringArray.getValueAt(i) != null)
                {
                    physicalAddresses.remove(macStringArray.getValueAt(i), moid);
                }
            }
        }
        
    }    
    
    

    /**
     * An index from a string key to a LongValueSet of MOIDs. Null or empty keys are ignored by
     * every operation, and a key is dropped once its set becomes empty.
     */
    private class SystemTrackerList
    {
        private Map systemList = new HashMap();
        
        SystemTrackerList()
        {
        }
        
        synchronized void put(String key, long moid)
        {
            if((key == null) || (key.length() <= 0))
            {
                return;
            }
        
            //Find the long value set attached to this value
            LongValueSet moids = (LongValueSet)systemList.get(key);
            
            if(moids == null)
            {
                moids = new LongValueSet();
                systemList.put(key, moids);
            }
            
            moids.InsertValue(moid);  
        }
     
        synchronized long[] get(String key)
        {
            if((key == null) || (key.length() <= 0))
            {
                // A new empty array, never null, so callers can test length or loop without a null
                // check.
                return new long[0];
            }
            
            //Find the long value set attached to this value
            LongValueSet moids = (LongValueSet)systemList.get(key);
            
            //return an empty set
            if(moids == null)
            {
                return new long[0];
            }
            
            return moids.GetValues();
        }
         
        synchronized void remove(String key, long moid)
        {
            if((key == null) || (key.length() <= 0))
            {
                return;
            }
            //Find the long value set attached to this value
            LongValueSet moids = (LongValueSet)systemList.get(key);
            
            if(moids == null)
            {
                return;
            }
            
            moids.RemoveValue(moid);  
            
            // Dropping the empty set makes the key look untracked again, which lets a non-forced
            // update claim it.
            if(moids.Length() == 0)
            {
                systemList.remove(key);
            }
        }       
    }
    
    
    /**
     * A per-lookup tally from MOID to an Integer vote count, plus a separate tally for addresses
     * that matched no MOID.
     */
    private class MOIDVoter
    {
        /**
         * This key collects the votes of addresses that resolved to no MOID; it is kept apart from
         * real MOIDs in getTopVoteGetter.
         */
        private static final long NON_MATCH_MOID = -1;

        private LongKeyTable table = null;
        
        MOIDVoter()
        {
            table = new LongKeyTable();
        }
        
        void addIncrementMOIDlookup(long[] moids, int weight)
        {

            int votes;

            // When an address maps to several MOIDs, each of them receives the full 1 + weight
            // votes.
            if(moids.length > 0)
            {
                // Add one vote plus the weight to each of the MOIDs represented
                for(int i=0; i<moids.length; i++)
                {
                    votes = 0;
                    Integer currentVotes = (Integer)table.FindObject(moids[i]);
                    if(currentVotes != null)
                    {
                        votes = currentVotes.intValue();
                    }
                    votes++;
                    votes = votes + weight;
                    
                    table.InsertObject(moids[i], new Integer(votes));
                }
            }
            else
            {
                // Add one vote plus the weight to the NON MOIDs
                votes = 0;
                // An empty lookup adds 1 + weight to the non-match tally instead, so an unknown
                // hostname counts 2 against the candidates.
                Integer nonMatchVotes = (Integer)table.FindObject(NON_MATCH_MOID);
                if(nonMatchVotes != null)
                {
                    votes = nonMatchVotes.intValue();
                }
                votes++;
                votes = votes + weight;
                
                table.InsertObject(NON_MATCH_MOID, new Integer(votes));
            }
        }
        
        long getTopVoteGetter()
        {
            long moid;
            int top;
            
            moid = 0;
            top = 0;

            //The nonMatchers are no candidate; their votes are the count to beat
            Integer nonMatchVotes = (Integer)table.RemoveObject(NON_MATCH_MOID);
            if(nonMatchVotes != null)
            {
                top = nonMatchVotes.intValue();
            }            
            
            long []moids = table.GetAllKeys();

            for(int i=0; i<moids.length; i++)
            {
                Integer votes = (Integer)table.FindObject(moids[i]);

                if(votes != null)
                {
                    // The strict comparison means a MOID must beat the non-match tally and every
                    // earlier candidate. A tie with the tally returns 0, and a tie between MOIDs
                    // keeps whichever comes first in GetAllKeys order.
                    if(votes.intValue() > top)
                    {  
                        top = votes.intValue();
                        moid = moids[i];
                    }
                }
            }

            // With no votes at all, moid stays 0, the "no match" result.
            return moid;
        }
    }
}
