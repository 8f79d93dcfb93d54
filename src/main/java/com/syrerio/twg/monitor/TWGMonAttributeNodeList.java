package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
* This class represents a TWGMonAttributeNodeList object.
* a class that can be used by the TWGMonAttributeRoot to structure information.
* Used internally by the Monitoring Service Framework. This class should not
* be directly instantiated. See comments on each method for
* details on how to use them.
*
*/
public class TWGMonAttributeNodeList
implements java.io.Serializable, com.syrerio.twg.libs.TWGByteStreamable
{
    static final long serialVersionUID = -2786162911465997482L;

    /* Version of the byte stream layout */
    private static final int CURRENT_BYTESTREAM_VERSION = 1;

    /* Nodes keyed by programmatic name */
    private int version = CURRENT_BYTESTREAM_VERSION;
    /**
     * Keys are the nodes' programmatic names. A name appears at most once, because every insert
     * either merges into the existing entry or replaces it.
     */
    Hashtable nodeListByName = null;
    Locale requestorsLocale = null;

    /**
     * Constructor method.
     * @param neededLocale Locale needed for display name of attributes
     */
    public TWGMonAttributeNodeList(Locale neededLocale)
    {
        nodeListByName = new Hashtable();
        requestorsLocale = neededLocale;
    }

    /**
     * IntelByteBuffer constructor.  Takes an IntelByteBuffer and builds an
     * object from the node list stored in the buffer.
     * Starts from an empty list before filling it.
     *
     * @param iBuf the IntelByteBuffer holding the portion of data stream.
     *
     * @exception com.syrerio.twg.libs.TWGByteStreamException if the stored version is unsupported
     *
     */
    public TWGMonAttributeNodeList(IntelByteBuffer iBuf)
        throws com.syrerio.twg.libs.TWGByteStreamException
    {
        // The list starts empty, so only nodes read from the stream end up in it.
        nodeListByName = new Hashtable();
        // The buffer offset is located to the very beginning of the
        // cached instance. We must be sure to skip to the end of this byte
        // stream in case this caching software gets out of synch.
        int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
        version = iBuf.ReadLONG();
        // Any version of 1 or higher is read with the version 1 layout. Bytes a newer writer
        // appended are skipped by the SetOffset below.
        if( version >= 1 )
        {
            requestorsLocale = TWGMonLocale.getLocaleFromString(iBuf.ReadCompUnicode());
            int nodeCount = iBuf.ReadLONG();
            TWGMonAttributeNode tempNode = null;
            for (int index = 0; index < nodeCount; ++index)
            {
                tempNode = new TWGMonAttributeNode(iBuf);
                // If the stream holds two nodes with the same programmatic name, the later one
                // replaces the earlier one. It is not merged.
                nodeListByName.put(tempNode.getProgrammaticName(), tempNode);
            }
           // This jumps to the end recorded by the length prefix, even if the nodes consumed fewer
           // bytes. The next reader then starts at the right place.
           iBuf.SetOffset(finalOffset);
        }
        else{
            String message = "TWGMonRspFindNodes: Unsupported version = " + version +
              " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
            TWGRas.error(512L, message);
            throw new com.syrerio.twg.libs.TWGByteStreamException(message);
        }
    } // end method constructor

    /**
     * Indicates the number of bytes required to represent this object in an
     * IntelByteBuffer.
     *
     * @return the number of bytes this object requires within an IntelByteBuffer
     */
    public int getIntelByteBufferSize()
    {
        int offset = 0;
        String tempKey;
        TWGMonAttributeNode tempNode;

        // The layout here must match writeIntelByteBuffer field for field, or callers will size
        // the buffer wrongly. For example, with a locale string taking 10 bytes and no nodes, the
        // size is 4 + 4 + 10 + 4 = 22.
        offset += 4; // Space For Length
        offset += 4; // space for version

        String localeStr = TWGMonLocale.getStringFromLocale(requestorsLocale);
        offset += IntelByteBuffer.GetCompUnicodeLength(localeStr);

        offset += 4; // Space for number of nodes to read in;
        for(Enumeration e = nodeListByName.keys(); e.hasMoreElements();)
        {
            tempKey = (String) e.nextElement();
            tempNode = (TWGMonAttributeNode) nodeListByName.get(tempKey);
            offset += tempNode.getIntelByteBufferSize();
        }
        return offset;
    } // end of method getIntelByteBufferSize

   /**
    * Writes contents of this object to the IntelByteBuffer in specified location.
    * The total length, version, locale and every contained node are stored.
    *
    * @param iBuf IntelByteBuffer where the object is to be written.
    *
    * @return IntelByteBuffer that was written into
    */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
        int initOffset = iBuf.GetOffset();
        // These four bytes are skipped now and filled in at the end, once the total length is
        // known.
        iBuf.SetOffset(initOffset + 4); // make room for total length
        iBuf.WriteLONG(version);

        String localeStr = TWGMonLocale.getStringFromLocale(requestorsLocale);
        iBuf.WriteCompUnicode(localeStr);

        // The count is taken from the same table that is iterated below, so the reader's loop
        // count matches the nodes written.
        iBuf.WriteLONG(nodeListByName.size()); // # of child nodes to process.
        TWGMonAttributeNode tempNode;
        String tempKey;
        for(Enumeration e = nodeListByName.keys(); e.hasMoreElements();)
        {
            tempKey = (String) e.nextElement();
            tempNode = (TWGMonAttributeNode) nodeListByName.get(tempKey);
            tempNode.writeIntelByteBuffer(iBuf);
        }

        int finalOffset = iBuf.GetOffset(); // Write up the stream legnth...
        // The length is written at the start offset, and the current offset is left where it is.
        // Both the length field and everything after it are counted, which is what the buffer
        // constructor expects.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);
        return iBuf;
    } // end method writeIntelByteBuffer


    /**
     * Adds a new TWGMonAttributeNode to the NodeList
     * @param newNode
     */
    public synchronized void addNodeToList(TWGMonAttributeNode newNode)
    {
        if( TWGRas.isDebugEnabledH(512L) )
        {
            TWGRas.entryH(512L,
            "Entering TWGMonAttributeNodeList.addNodeToList");
        }
        // The programmatic name decides whether the node is merged or inserted.
        if( nodeListByName.containsKey( newNode.getProgrammaticName() ) )
        {
            if( TWGRas.isDebugEnabledH(512L))
            {
                TWGRas.debugH(512L,
                "TWGMonAttributeNodeList.addNodeToList: merging nodes");
            }
            TWGMonAttributeNode tempNode;
            tempNode = (TWGMonAttributeNode) nodeListByName.get( newNode.getProgrammaticName() );
            try
            {
                // If the merge throws, the exception is swallowed. The existing node stays as it
                // was, and newNode is neither stored nor reported.
                tempNode.mergeWith(newNode, requestorsLocale);
            }
            catch( TWGMonAttributeNodeInvalidException e)
            {
                // ignored; both nodes share the same programmatic name
            }
        }
        else
        {
            if( TWGRas.isDebugEnabledH(512L))
            {
                TWGRas.debugH(512L,
                "TWGMonAttributeNodeList.addNodeToList: adding new node to list");
            }
            // The caller's object is stored itself, so later changes to newNode show up in this
            // list.
            nodeListByName.put(newNode.getProgrammaticName(), newNode);
        }
        if( TWGRas.isDebugEnabledH(512L))
        {
            TWGRas.exitH(512L,
            "Exiting TWGMonAttributeNodeList.addNodeToList");
        }
    } // end method addNodeToList

    /**
     * Returns the number of nodes in this list;
     * @return size of node list
     */
    public int getNodeCount()
    {
        return nodeListByName.size();
    }

    /**
     * Returns an enumeration of the nodes in this list
     * @return enumeration of contained nodes
     */
    public Enumeration getNodes()
    {
        // This enumerates the live table, so nodes added while it is being used may or may not
        // appear.
        return nodeListByName.elements();
    }

    /**
     * Merges the contents of this list with another list.  New nodes are
     * added to list, and items already included in list have their fields
     * updated to account for the additional information avaialbe in the
     * TWGMonAttributeNode objects contained in the list being merged with this list.
     */
    public synchronized void mergeWith(TWGMonAttributeNodeList newList)
    {
        if( TWGRas.isDebugEnabled(512L))
        {
            TWGRas.entry ( 512L,
           "Entering TWGMonAttributeNodeList.mergeWith: merge list with another list");
        }

        // Add/merge the nodes for each new node.
        TWGMonAttributeNode newNode;
        TWGMonAttributeNode oldNode;
        // Only this list is locked here, not newList.
        for(Enumeration e = newList.nodeListByName.elements(); e.hasMoreElements();)
        {
            newNode = (TWGMonAttributeNode) e.nextElement();

            if( nodeListByName.containsKey(newNode.getProgrammaticName() ) )
            {
                oldNode = (TWGMonAttributeNode)
                nodeListByName.get(newNode.getProgrammaticName());
                try
                {
                    // both nodes share the same programmatic name
                    oldNode.mergeWith(newNode, requestorsLocale);
                }
                catch (TWGMonAttributeNodeInvalidException x)
                {
                    // Something is really messed up!
                    TWGRas.error(512L,
                        "Got a completely unexpected error during info merge", x);
                    TWGOpSysEvent.logApplicationError("TWGMonServer",
                            501,
                            "Invalid Node Exception received while merging node information in node list");
                    // A failed merge stops the loop with an Error. Nodes handled before it stay
                    // merged or added, so the list can be left partly merged.
                    throw new Error(TWGMonRC.rcToText(501));
                }
            }
            else
            {
                // The node object from newList is stored directly, so both lists then share it.
                nodeListByName.put(newNode.getProgrammaticName(), newNode);
            }
        }
        if( TWGRas.isDebugEnabled(512L))
        {
            TWGRas.exit(512L,
            "Exiting TWGMonAttributeNodeList.mergeWith: merge list with another list");
        }
    } // end method mergeWith

    /**
     * Returns a description of the current object.
     *
     * @return String description of this object
     */
    public String toString()
    {
        String output = "";
        // Returns an empty string unless debug tracing for this component is enabled.
        if( TWGRas.isDebugEnabled(512L))
        {
            output =     " Information for TWGMonAttributeNodelist object: \n";
            output += " \tNumber of items in list = " + nodeListByName.size() + "\n";
            output += " \tLocale used for request = " + requestorsLocale + "\n";

            output += " \tProgramatic name\t\tDisplay name\t\tDisplay name Locale:\n";


            for( Enumeration e = nodeListByName.elements(); e.hasMoreElements();)
            {
                TWGMonAttributeNode node = (TWGMonAttributeNode) e.nextElement();
                output += "\t\t" +
                          node.getProgrammaticName() + "\t\t" +
                          node.getDisplayName() + "\t\t" +
                          node.getLocale() + "\n";
            }

        }
        return output;
    } // end method toString
} // end class TWGMonAttributeNodeList
