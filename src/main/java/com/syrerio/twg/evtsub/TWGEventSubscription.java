package com.syrerio.twg.evtsub;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Vector;

/**
 * This class represents a TWG Event Subscription.  It does not currently
 * implement the MO interface.
 * The subscription definition is stored as an array of TWGEventDescriptors.
 * Basically, the TWGEventDescriptor contains the event source information
 * necessary to fully specify an event subscription.
 * <p>
 * See:
 *  TWGEventDescriptor
 */
public class TWGEventSubscription
{
    // String constants.
	/** Package delimiter. */
	private static final String PACKAGE_DELIMITER = ",";
	
	/** Package start. */
	private static final String PACKAGE_START = "[";
	
	/** Package end. */
	private static final String PACKAGE_END = "]";
	
	// Subscription data.
	/** The subscription definition in the form of an array of TWGEventDescriptors. */
	private Vector descriptors = new Vector();
	    
	/** 
	 * Base constructor. 
	 * */
	public TWGEventSubscription()	{ }
	
	/** 
	 * Base constructor. 
	 * <p>
	 * See:
	 * 	setEventDescriptors(TWGEventDescriptor[] defs) 
	 *
	*/
	public TWGEventSubscription(TWGEventDescriptor[] defs)
	{
	    setEventDescriptors(defs);
	}

    /** 
     * Base constructor with an existing subscription.
     * <p>
     * See:
     * 	setEventDescriptors(TWGEventDescriptor[] defs) 
     *
     */
    public TWGEventSubscription(TWGEventSubscription sub)
    {
    	if (sub != null)
    	{
			// The source is read through getEventDescriptors, so this object stores new descriptor
			// objects. A source with no descriptors yields null, which leaves this subscription
			// empty.
			setEventDescriptors(sub.getEventDescriptors());
    	}
    }
	/**
	 * @returns The array of event descriptors filtered by the TWGEventSubscription.
	 */
	public TWGEventDescriptor[] getEventDescriptors()
	{
		// Returns null rather than an empty array when there are no descriptors, so callers must
		// check for null.
		TWGEventDescriptor[] defs = null;				
			
		if (descriptors.size() > 0)
		{
			defs = new TWGEventDescriptor[descriptors.size()];
			
			for (int i=0;i<descriptors.size();i++)
			{
				// Each element passes through the TWGEventDescriptor constructor, so the array
				// holds new objects, not the stored ones.
				defs[i] = new TWGEventDescriptor((TWGEventDescriptor)descriptors.elementAt(i));
			}
		}

		return defs;
	}
	
	/**
	 * Sets the array of event descriptors filtered by the TWGEventSubscription.
	 * @param defs The array of descriptors.
	 */
	public void setEventDescriptors(TWGEventDescriptor[] defs)
	{
		// Validate parms.
		if (defs != null)
		{
			// A null array leaves the current content unchanged. Otherwise the content is
			// replaced, and the array's elements are stored as given, including nulls and
			// duplicates.
			descriptors = new Vector();
			
			// Populate the internal vector.
			for (int i=0;i<defs.length;i++)	descriptors.addElement(defs[i]);
		}			
	}
	
	/**
	 * Adds an event descriptor filtered by the TWGEventSubscription.
	 */
	public void addEventDescriptor(TWGEventDescriptor ed)
	{
		// Nulls are skipped, and duplicates are detected with Vector.contains, which uses the
		// descriptor's equals(Object).
		if ((ed != null) && !descriptors.contains(ed))	descriptors.addElement(ed);			
	}	
	
    /**
     * Compares two TWGEventSubscription objects.
     * 
     * @param   es TWGEventSubscription to compare.
     * 
     * @return  True if the objects are equal.
     */
    public boolean equals(TWGEventSubscription es)
    {
        // es must not be null. This overloads rather than overrides Object.equals, so collections
        // never call it.
        TWGEventDescriptor[] eds = es.getEventDescriptors();
        TWGEventDescriptor[] myEds = getEventDescriptors();
        
        if ((myEds != null) && (eds != null))
        {
            // The comparison is order-sensitive, and two empty subscriptions compare as unequal.
            if ((myEds.length != eds.length) || (myEds.length <= 0))  return false;
            
            // Compare event descriptor objects.
            for (int i=0;i<myEds.length;i++)
            {
                if (!myEds[i].equals(eds[i]))  return false;
            }
        }
        else
            return false;
        
        return true;
    }
	
	/**
	 * @returns true if the subscription does not contain anything.
	 */
	public boolean isEmpty()
	{
		return descriptors.isEmpty();	
	}
	  	    
    public String toString()
    {
		StringBuffer sb = new StringBuffer();
		
		sb.append(PACKAGE_START);
		
		if (descriptors == null)
		{
			// It's ok to have an empty subscription.
			sb.append("!!Empty subscription!!");
		}
		else
		{		
			for (int i=0;i<descriptors.size();i++)	
			{
			    TWGEventDescriptor ed = (TWGEventDescriptor)descriptors.elementAt(i);
			    sb.append(ed.toString());
			    // The delimiter goes only between elements, so two descriptors give "[a,b]".
			    if (i < descriptors.size()-1)
			        sb.append(PACKAGE_DELIMITER);
			}
		}
		
		sb.append(PACKAGE_END);
		
		return sb.toString();
    }
    
    /**
	 * Size of header.
	 * 
	 * @return Size of header.
	 */
	public static int sizeOfHdr()
	{
	    // lenOfCompleteMO, offToDescriptors, numDescriptors, offDescriptors 
	    return 16;
	}
	
	/**
	 * Size of the MO, including the header.
	 * 
	 * @return Size of the MO, including the header.
	 */
	public int sizeOf()
	{
	    return sizeOfTWGEventSubscription();
	}
	
	private int sizeOfTWGEventSubscription()
	{
	    // The 16-byte header is four 4-byte fields. Each descriptor adds its own size, so two
	    // 40-byte descriptors give 96.
	    int cnt = sizeOfHdr();
	  
	    if (descriptors != null && descriptors.size() > 0)
	    {
	        for (int i=0;i<descriptors.size();i++)
	        {
	            TWGEventDescriptor ed = (TWGEventDescriptor)descriptors.elementAt(i);
	            
	            cnt += ed.sizeOf();
	        }
	    }
	    
	    return cnt;
	}
	
	/**
	 * Returns a ByteBuffer array for the object in little-endian format.
	 * 
	 * @return  ByteBuffer array for the object in little-endian format with correct header information.
	 */
	public IntelByteBuffer toIntelByteBuffer()
	{	    
	    // Create the buffer array.
	    int overallLen = sizeOf();
	    // The buffer is sized exactly to the object, so header and descriptors fill it.
	    IntelByteBuffer buf = new IntelByteBuffer(overallLen);
	    
	    // Write the object into the buffer.
		writeIntelByteBuffer(buf);

	    return buf;
	}
		
	
	/**
	 * Write object to a ByteBuffer array in little-endian format with correct header information from the current offset
	 * of the array.
	 * 
	 * @param   buf ByteBuffer array supplied by the caller.
	 * 
	 */	
	public int writeIntelByteBuffer(IntelByteBuffer buf)
	{
		// Save current offsets of buffer
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		
		// For the sub-routine
		buf.SetStart(savedStart+savedOffset);
		// Rebases the start to the current position so the inner writer sees offset 0.
		buf.SetOffset(0);
		
		// Do it.
		int bytesWritten = writeIntelByteBuffer(buf,0);
		
		// restore offsets
		buf.SetStart(savedStart);
		// Returns the new offset, not the object length: at offset 8, a 96-byte object gives 104.
		bytesWritten += savedOffset;
		buf.SetOffset(bytesWritten);
		
		return bytesWritten;
	}
	
	/**
	 * Write object to a ByteBuffer array in little-endian format with correct header information from the requested offset
	 * of the array.
	 * 
	 * @param   buf ByteBuffer array supplied by the caller.
	 * 
	 */	
	public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
	{
		// Save current offsets of buffer
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		
		// For the sub-routine
		buf.SetStart(savedStart+off);
		// Unlike the one-argument form, this leaves the buffer's start and offset as they were.
		buf.SetOffset(0);
				
		// Write the header.
	    int overallLen = sizeOfTWGEventSubscription();
	    
	    // lenOfCompleteMO, offToDescriptors, numDescriptors, offDescriptors 
	    int appendOff = sizeOfHdr();
	    // The header is written in order: total length, the offset to the descriptor area (16),
	    // the descriptor count, and the offset again.
	    buf.WriteLONG(overallLen);
	    buf.WriteLONG(appendOff);
	    
	    // numDescriptors, offDescriptors
	    int numDescriptors = 0;
	    if (descriptors != null)
	        numDescriptors = descriptors.size();
	    
	    buf.WriteLONG(numDescriptors);
	    
	    // offDescriptors
	    if (descriptors != null)
	    {
	       buf.WriteLONG(appendOff);
	    
	        for (int i=0;i<numDescriptors;i++)
	        {
	            // Add the descriptor
	            TWGEventDescriptor ed = (TWGEventDescriptor)descriptors.elementAt(i);
	            // Descriptors are packed back to back, and each write returns its length.
	            appendOff += ed.writeIntelByteBuffer(buf, appendOff);
	        }
	    }
	    else
	        buf.WriteLONG(0);
	        	    
		// restore offsets
		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		
		// The returned length is computed from sizeOf, so it matches the bytes written only if
		// each descriptor writes exactly its sizeOf().
		return overallLen;
	}
	
	/**
	 * Constructs this object from a ByteBuffer array.  Be sure the offset of the buffer points to the starting location of
	 * the object.
	 *
	 * @param buf The ByteBuffer array.
	 */
	public TWGEventSubscription(IntelByteBuffer buf)
	{
		// Start reading at the offset point specified in the buffer.
		int offset = buf.GetOffset();
		
		// The buffer offset advances by the length stored in the header, not by the bytes actually
		// consumed.
		int bytesRead = readTWGEventSubscription(buf,offset);
		
		// Adjust offset of buffer array accordingly
		buf.SetOffset(offset+bytesRead);
	}
	
	/**
	 * Constructs this object from a ByteBuffer array from the specified offset of the array.
	 *
	 * @param buf The ByteBuffer array.
	 */
	public TWGEventSubscription(IntelByteBuffer buf,int off)
	{
		int offset = off;
		
		// The offset becomes off plus the length, whatever it was before.
		int bytesRead = readTWGEventSubscription(buf,off);
		
		// Adjust offset of buffer array accordingly
		buf.SetOffset(offset+bytesRead);
	}
	
	/**
	 * Instantiates itself from a ByteBuffer, starting at point specified, without changing the current offset
	 * of the ByteBuffer array.
	 *
	 * @param buf  The ByteBuffer array to read data from.
	 * @param off  The offset of the array to start reading from.
	 *
	 */	
	public int readTWGEventSubscription(IntelByteBuffer buf, int off)
	{
		// Save current offsets of buffer
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		
		// For the sub-routine
		buf.SetStart(savedStart+off);
		// Field offsets below are relative to start plus off.
		buf.SetOffset(0);
		
		// Read the header.
	    int overallLen = buf.ReadLONG();
		// The off2descriptors is known.
		buf.ReadLONG();
		
		// Read the numDescriptors.
		int numDescriptors = buf.ReadLONG();
		// The offDescriptors is initialized.
		int offDescriptors = buf.ReadLONG();
				
		// Read the descriptors.
		if (numDescriptors > 0)
		{
		    // The fourth header field is used as the descriptor offset, and the second is skipped.
		    // A zero or negative count leaves the existing descriptors in place.
		    descriptors = new Vector();
		    
		    for (int i=0;i<numDescriptors;i++)
		    {
		        TWGEventDescriptor ed = new TWGEventDescriptor();
		        offDescriptors += ed.readTWGEventDescriptor(buf,offDescriptors);
		        descriptors.addElement(ed);
		    }
		}
		
		// restore offsets
		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		
		// Returns the stored length, not the bytes read.
		return overallLen;
	}
}
