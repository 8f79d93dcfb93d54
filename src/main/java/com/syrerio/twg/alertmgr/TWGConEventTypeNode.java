package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 TWGConEventTypeNode holds an event type's label and qualifier pair. The label
 is shown to user, the qualifier is the real event type of the event.
**/
public class TWGConEventTypeNode implements Cloneable
{
    /**
     * The sign bit of flags, so a leaf node has negative flags.
     */
    public static final int LEAF_NODE = 0x80000000;
    
    int flags = 0;

    /**
     The name and label of this node
    **/
    private NamePair namePair;

    /**
     Create a node with a flag to indicate whether or not it is a leaf
     (i.e., it has no sub-events).
    **/
    public TWGConEventTypeNode( NamePair np, boolean leaf )
    {
        namePair = new NamePair( np );
        if( leaf )
            flags |= LEAF_NODE;
    }
    
    public TWGConEventTypeNode( String label, String typeQualifier )
    {
        namePair = new NamePair( label, typeQualifier );
        flags |= LEAF_NODE;
    }
    
    /**
     Create a leaf node. 
    **/
    public TWGConEventTypeNode( NamePair np )
    {
        namePair = new NamePair( np );
        flags |= LEAF_NODE;
    }
    
    /**
     Create a node from an EventTypeNode
    **/
    public TWGConEventTypeNode( EventTypeNode etn )
    {
        namePair = new NamePair( etn.getNamePair() );
        if( etn.getNodes() == null || etn.getNodes().size() == 0 )
        {
            flags |= LEAF_NODE;
        }
    }

    /**
     * Create a node from another <code>TWGConEventTypeNode</code>.
     */
    public TWGConEventTypeNode( TWGConEventTypeNode cetn )
    {
        namePair = new NamePair( cetn.getNamePair() );
        setFlags( cetn.getFlags() );
    }


    public Object clone()
    {
        try
        {
            TWGConEventTypeNode node = (TWGConEventTypeNode) super.clone();

            node.namePair = (NamePair) namePair.clone();
            // super.clone already copies flags. namePair is cloned so that the copies do not share
            // it.
            node.flags = flags;

            return node;
        }
        catch( CloneNotSupportedException e )
        {
            return null;
        }
    }


    /**
     * Returns the flags.
     */
    public int getFlags()
    {
        return flags;
    }


    /**
     * Sets the flags.
     */
    private void setFlags( int f )
    {
        flags = f;
    }


    public boolean isaLeaf()
    {
        if( ( flags & LEAF_NODE ) == LEAF_NODE )
            return true;
        return false;
    }
    
    /**
     * Clears only the leaf bit and leaves all other flag bits unchanged.
     */
    public void setMoreDataExists()
    {
        flags &= 0x7fffffff;
    }
    
    public void setIsaLeaf()
    {
        flags |= LEAF_NODE;
    }

    public String getName()
    {
        return namePair.getTypeQualifier();
    }
    public String getLabel()
    {
        return namePair.getLabel();
    }
    public NamePair getNamePair()
    {
        return namePair;
    }
    
    public IntelByteBuffer toIntelByteBuffer()
    {
        int overallLen = sizeOfTWGConEventTypeNode();
        IntelByteBuffer buf = new IntelByteBuffer(overallLen);
        writeIntelByteBuffer(buf);
        return buf;
    }
    
    public int writeIntelByteBuffer(  IntelByteBuffer buf )
    {
        // Rebases start onto the current position so that every offset written below is relative
        // to this node.
        int relativeStart = buf.GetStart() + buf.GetOffset();
        buf.SetStart(relativeStart);
        buf.SetOffset(0);
        int overall_len = sizeOfTWGConEventTypeNode();
        int appendOff = sizeOfHdr();
        // The header is four 32-bit fields: total length, header length (16), flags and the name
        // pair offset. The name pair follows at offset 16.
        buf.WriteLONG(overall_len); // whole structure
        buf.WriteLONG(sizeOfHdr()); // the HDR
        buf.WriteLONG(flags);
        buf.WriteLONG(appendOff);   // offset of the name pair
       
        // Write the name pair after the header
        buf.GetOffset();
        buf.SetOffset(appendOff);
        appendOff += namePair.writeIntelByteBuffer(buf);
        
        buf.SetStart(relativeStart);
        // Leaves the offset just past this node so the caller can append the next structure. For a
        // name pair of 24 bytes that is offset 40.
        buf.SetOffset(sizeOfTWGConEventTypeNode());
        return sizeOfTWGConEventTypeNode();
    }

    public TWGConEventTypeNode( IntelByteBuffer buf )
    {
        int relativeStart = buf.GetStart() + buf.GetOffset();
        buf.SetStart(relativeStart);
        buf.SetOffset(0);
        /* int overall_length */buf.ReadLONG();
        /* int sizeOfHdr */      buf.ReadLONG();
        flags =                  buf.ReadLONG();
        int offNamePair =        buf.ReadLONG();
   
        // A zero offset means no name pair follows, and namePair stays null.
        if(offNamePair != 0)
        {
            buf.SetStart(relativeStart+offNamePair);
            buf.SetOffset(0);
            namePair = new NamePair(buf);
        }

        buf.SetStart(relativeStart);
        // Like the writer, this moves the offset past the node for the next read.
        buf.SetOffset(sizeOfTWGConEventTypeNode());
    }
    
    public static int sizeOfHdr()
    {
        return 4 * 4;
    }
    
    /**
     * Counts the 16-byte header plus the name pair, when there is one.
     */
    public int sizeOfTWGConEventTypeNode()
    {
        int size = 0;
        size += sizeOfHdr();
        if(namePair != null) size += namePair.sizeOfNamePair();
 
        return size;
    }
}
