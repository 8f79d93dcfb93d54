package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

/**
 * This class encapsulates a record id for one configuration data element.
 * 
 * The structure is:
 * <PRE>
 * typedef struct 
 * {
 *     int length;
 *     unsigned int version;
 *     U_Long64 oid;
 *     U_Long64 uid;
 *     U_Long64 flags;
 * } ConfigDataId;
 * </PRE>
 *
 */
public class ConfigDataId implements  TWGByteStreamable,
                                      RulesEngineConstants
{
    private static final int BYTESTREAM_VERSION_0 = 0;
    private static final int BYTESTREAM_VERSION_1 = 1;

    //Bit flags for the flags field
    public static final long CONFIG_FLAG_GROUP = 1L;

    // Initialize the class variables to the correct values.
    private int version = BYTESTREAM_VERSION_1;   // Version of stream protocol
    /**
     * An oid and uid of -1 mark an id that has not been set; a default object never equals one
     * read from a stream unless that stream also carries -1.
     */
    private long oid     = -1;      // Object Id (TEC maps).
    private long uid     = -1;      // Unique Id.  Instance count for oid.
    private long flags   = 0;       // Flags for any optional values.

    /**
     * Constructor.
     */
    public ConfigDataId()
    {
    }
    
    /**
     * This constructor creates a ConfigDataId based on an IntelByteBuffer.
     *
     * @param iBuf an IntelByteBuffer containing a marshalled ConfigDataId object
     * @exception TWGByteStreamException thrown when an error occurs unmarshalling
     *            the ConfigDataId object
     */
    public ConfigDataId(IntelByteBuffer iBuf)
        throws TWGByteStreamException
    {
        // The record's start offset is captured before reading the length, because the length
        // prefix counts itself: the end is start plus length.
        int finalOffset = iBuf.GetOffset();
        int size = iBuf.ReadLONG();
        finalOffset += size;
        version = iBuf.ReadLONG();

        // Any non-negative version is accepted; a version newer than 1 is read with the version 1
        // layout and any trailing bytes it adds are skipped by the final seek.
        if (version >= BYTESTREAM_VERSION_0) 
        {
            oid = iBuf.ReadLong64();
            uid = iBuf.ReadLong64();
            if (version >= BYTESTREAM_VERSION_1)
            {
                // Version 0 streams carry no flags, so flags keeps its default of 0 for them.
                flags = iBuf.ReadLong64();
            }
            // Seeking to start plus the declared length keeps the buffer aligned for the next
            // record even when the writer emitted more fields than this reader knows.
            iBuf.SetOffset(finalOffset);
        }
        else 
        {
            String message = "ConfigDataId.ctor: Unsupported version = " + version;
            TWGRas.error(268435456L, message);
            throw new TWGByteStreamException(message);
        }
    }
    
    /**
     * Compute the size of the byte stream.
     *
     * @return size of byte stream representing a ConfigDataId object
     */
    public int getIntelByteBufferSize()
    {
        int offset = 0;

        // The total is fixed at 32 bytes: 4 + 4 + 8 + 8 + 8. It must match what
        // writeIntelByteBuffer emits, because getIntelByteBuffer sizes its buffer from it.
        offset += 4;	// Size of length
        offset += 4;	// Size of version
        offset += 8;	// Size of oid
        offset += 8;	// Size of uid
        offset += 8;	// Size of flags

        return offset;
    }

    /**
     * Marshall this ConfigDataId into the specified IntelByteBuffer
     *
     * @param iBuf the IntelByteBuffer into which we will write our ConfigDataId
     * @return the new IntelByteBuffer instance
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
        int initOffset = iBuf.GetOffset();

        // Four bytes are skipped for the length prefix, which is known only after the body is
        // written and is filled in afterwards.
        iBuf.SetOffset(initOffset + 4);
        iBuf.WriteLONG(version);
        
        iBuf.WriteLong64(oid);
        iBuf.WriteLong64(uid);
        iBuf.WriteLong64(flags);

        int finalOffset = iBuf.GetOffset();
        // The length is written back at the start and counts the prefix itself, so a full record
        // gives 32. The offset is then restored to the end so the caller can keep appending.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);
        iBuf.SetOffset(finalOffset);

        return iBuf;
    }
    
    /**
     * Marshall this ConfigDataId into an IntelByteBuffer
     *
     * @return the IntelByteBuffer containing our marshalled ConfigDataId
     */
    public IntelByteBuffer getIntelByteBuffer()
    {
        int iSize = getIntelByteBufferSize();
        IntelByteBuffer iBuf = new IntelByteBuffer(iSize);
        return writeIntelByteBuffer(iBuf);
    }

    /**
     * This method supports the evaluation of the state of this ConfigDataId in relation to another
     * ConfigDataId.
     *
     * @param cdi ConfigDataId to be compare to this ConfigDataId
     * @return boolean value of TRUE if the objects are the same, otherwise
     *         it returns FALSE.
     */
    public boolean equals(ConfigDataId cdi)
    {
        if (TWGRas.isDebugEnabledH(268435456L))
        {
            TWGRas.debug(268435456L, "ConfigDataId.equals");
        }
        
        // If the passed param is null, we know then that this and cdi aren't equal
        if (cdi == null)
        {
            if (TWGRas.isDebugEnabled(268435456L))
            {
                TWGRas.debug(268435456L, "ConfigDataId.equals: passed a null param, so they differ");
            }
            return false;
        }
        // Equality compares oid, uid and flags but not version, so ids read from version 0 and
        // version 1 streams match when their values agree.
        if (getOID() != cdi.getOID()) 
        {
            if (TWGRas.isDebugEnabled(268435456L))
            {
                TWGRas.debug(268435456L, "ConfigDataId.equals: oid changed");
            }
            return false; 
        }
        if (getUID() != cdi.getUID()) 
        {
            if (TWGRas.isDebugEnabled(268435456L))
            {
                TWGRas.debug(268435456L, "ConfigDataId.equals: uid changed");
            }
            return false;
        }
        if (getFlags() != cdi.getFlags()) 
        {
            if (TWGRas.isDebugEnabled(268435456L))
            {
                TWGRas.debug(268435456L, "ConfigDataId.equals: flags changed");
            }
            return false;
        }

        if (TWGRas.isDebugEnabled(268435456L))
        {
            TWGRas.debug(268435456L, "ConfigDataId.equals: data was the same, returning TRUE");
        }

        return true;
    }

    /**
     * Set object's OID.
     *
     * @param oid The Configuration Data object id.
     */
    public void setOID(long oid)
    {
        this.oid = oid;
    }

    /**
     * Set object's UID.
     *
     * @param uid The Configuration Data unique id.
     */
    public void setUID(long uid)
    {
        this.uid = uid;
    }

    /**
     * Set object's Flag.
     *
     * @param flags The ConfigurationData flags value
     */
    public void setFlags(long flags)
    {
        this.flags = flags;
    }
    
    /**
     * Sets the bit flag that says that this ConfigurationData is a Group
     */
    public void setIsGroup()
    {
        this.flags |= CONFIG_FLAG_GROUP;
    }
    
    /**
     * @return The Configuration Data OID
     */
    public long getOID()
    {
        return this.oid;
    }

    /**
     * @return The Configuration Data UID
     */
    public long getUID()
    {
        return this.uid;
    }

    /**
     * @return The Configuration Data flags
     */
    public long getFlags()
    {
        return this.flags;
    }
    
    /**
     * @return boolean indicating if this ConfigurationData is a group
     */
    public boolean getIsGroup()
    {
        // Only the lowest bit of the flags is tested; other bits do not affect the group check.
        return (flags & CONFIG_FLAG_GROUP) > 0;
    }


    /**
     * String representation of a ConfigDataId.
     *
     * @return a String with a the representation
     */

    public String toString()
    {
        String msg = new String("ConfigDataId:");

        msg += "\n     Version = " + this.version;
        msg += "\n     oid     = " + getOID();
        msg += "\n     uid     = " + getUID();
        msg += "\n     flags   = " + getFlags();
        msg += "\n";

        return msg;
    }
}
