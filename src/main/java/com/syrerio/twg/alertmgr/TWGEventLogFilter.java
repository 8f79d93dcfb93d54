package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;

/*
 * Class representing event log filters.
 *
 * It has methods to read an event log filter from a received IntelByteBuffer
 * and methods to write such an event log filter into an IntelByteBuffer again.
 */

public class TWGEventLogFilter implements Serializable
{

    // filter fields
    private long filterKey = 0;
    /**
     * An empty array means the filter accepts every managed object, as matchManagedObjectId shows.
     */
    private long[] MObjIds = new long[0];   // default: empty arrays


    /*
     * Constructor for filter.
     */

    public TWGEventLogFilter (long filterKey, long[] MObjIds)
    {
	this.filterKey = filterKey;
	setManagedObjectIds(MObjIds);
    }

    /** 
     * Constructor creating the filter from an incoming IntelByteBuffer.
     */
    public TWGEventLogFilter(IntelByteBuffer buf)
    {
	// Moves the buffer offset past the filter, so the next read starts right after it.
	int newOff = readEventLogFilter(buf, buf.GetOffset());
	buf.SetOffset(newOff);
    }

    /** 
     * Constructor creating the filter from an incoming IntelByteBuffer.
     * The buffer passed in holds possibly multiple filters, an offset specifies at which
     * starting point in the buffer the filter is stored.
     */
    public TWGEventLogFilter(IntelByteBuffer buf, int off)
    {
	// This form leaves the buffer offset unchanged. The caller must use readEventLogFilter to
	// learn where the filter ends.
	readEventLogFilter(buf, off);
    }

    /** 
     * Method to copy an event log filter from an IntelByteBuffer into the fields
     * of the filter.
     *
     * @param buf The incoming IntelByteBuffer.
     * @param off The offset at which the first filter field starts.
     * @return The next position of the buffer right after the filter. This is
     *         pretty handy when the IntelByteBuffer holds other data right after
     *         the filter data.
     */
    public int readEventLogFilter(IntelByteBuffer buf, int off)
    {
	int savedStart = buf.GetStart();
	int savedOffset = buf.GetOffset();
	// Positions are relative to the start of the filter. The caller's start and offset are
	// restored on every exit path below.
	buf.SetStart(savedStart+off);
	buf.SetOffset(0);
	
	// read filter header
	int overallLen = buf.ReadLONG();         // length of entire filter
	buf.ReadLONG();                          // header length (ignored)
	// read filter data
	this.filterKey = buf.ReadLong64();

	int numMObjIds = buf.ReadLONG();
	int offMObjIds = buf.ReadLONG();

	// Rejects negative values and id arrays that extend past overallLen. Dividing by 8 avoids int
	// overflow from numMObjIds*8.
	if (numMObjIds < 0 || offMObjIds < 0 || overallLen < 0
	    || (numMObjIds > 0 && (offMObjIds > overallLen
	                           || numMObjIds > (overallLen - offMObjIds) / 8)))
	{
	    buf.SetStart(savedStart);
	    buf.SetOffset(savedOffset);
	    throw new IllegalArgumentException("Invalid event log filter data");
	}
	if (numMObjIds > 0)
	{
	    // make sure the last MObjId is present in the buffer before allocating
	    try
	    {
		// Reading the last id first makes a truncated buffer fail before a large array is
		// allocated.
		buf.SetOffset(offMObjIds + (numMObjIds-1)*8);
		buf.ReadLong64();
	    }
	    catch (RuntimeException e)
	    {
		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		throw new IllegalArgumentException("Invalid event log filter data");
	    }
	}

	MObjIds = new long[numMObjIds];
	buf.SetOffset(offMObjIds);
	for(int i=0; i<numMObjIds; i++)
	    MObjIds[i] = buf.ReadLong64();

	// restore offset and start
	buf.SetStart(savedStart);
	buf.SetOffset(savedOffset);
	// Advances by the length stored in the data, not by the computed size, so any trailing bytes
	// the writer added are skipped.
	return off + overallLen;
    }

    /**
     * Returns how much space the filter header occupies when transferred to 
     * an IntelByteBuffer.
     */
    public static int sizeOfHeader()
    {
	// The header is 24 bytes: three 4-byte ints, one 8-byte key and the 4-byte overall length.
	int cnt = 0;

	cnt += 4;   // length of entire filter
	cnt += 4;   // header length
	cnt += 8;   // filter key
	cnt += 4;   // number of MObjIds
	cnt += 4;   // offset of MObjIds

	return cnt;
    }

    /** 
     * Returns how much space the filter occupies when transferred to 
     * an IntelByteBuffer.
     */
    public int sizeOfEventLogFilter()
    {
	int cnt = 0;
	cnt += sizeOfHeader();
	// Each id takes 8 bytes. For example, 3 ids give 24 + 24 = 48 bytes in total.
	cnt += MObjIds.length*8;

	return cnt;
    }


    /** 
     * Creates a new IntelByteBuffer and writes the filter data into it.
     */
    public IntelByteBuffer toIntelByteBuffer()
    {
	IntelByteBuffer buf = new IntelByteBuffer(sizeOfEventLogFilter());
	writeIntelByteBuffer(buf);
	return buf;
    }

    /**
     * Writes the filter to the specified IntelByteBuffer at the current offset.
     * Make sure enough space is available in the buffer, no check will be done!.
     * The offset will be modified by this operation.
     *
     * @param buf Where to write.
     * @return New position in the buffer right after the filter.
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf)
    {
	int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
	buf.SetOffset(newOff);
	return newOff;
    }


    /**
     * Writes the filter to the buffer into the specified IntelByteBuffer.
     * The place at which the filter will be written is off. Make sure enough
     * space is available in the buffer, no check will be done!. The offset will
     * be restored after this operation.
     *
     * @param buf Where to write
     * @param off Offset at which filter will be written.
     * @return New position in the buffer right after the filter.
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
    {
	int savedStart  = buf.GetStart();
	int savedOffset = buf.GetOffset();
	// Mirrors readEventLogFilter. Fields are written relative to off, and the caller's start and
	// offset are restored afterwards.
	buf.SetStart(savedStart+off);
	buf.SetOffset(0);

	int overallLen = sizeOfEventLogFilter();  // entire filter
	int headerLen  = sizeOfHeader();          // header
	int appendOff  = headerLen;               // offset for appending data
   
	// write filter header
	buf.WriteLONG(overallLen);
	buf.WriteLONG(headerLen);

	// write filter data
	buf.WriteLong64(filterKey);

	if(MObjIds.length>0)
	{
	    buf.WriteLONG(MObjIds.length);       // number of MObjIds
	    // The ids always start right after the 24-byte header.
	    buf.WriteLONG(appendOff);            // offset of MObjIds
	    for(int i=0; i<MObjIds.length; i++)
		appendOff = buf.WriteLong64(MObjIds[i], appendOff);
	}
	else
	{
	    // filter does not contain MObjIds, write default values
	    buf.WriteLONG(0);                    // number of MObjIds
	    // A count of 0 with an offset of 0 is read back as an empty array, which matches every id.
	    buf.WriteLONG(0);                    // offset of MObjIds
	}
   
	buf.SetStart(savedStart);
	buf.SetOffset(savedOffset);
	return off + overallLen;
    }


    
    // some methods to check out if a piece of info matches the filter

    /**
     * Returns whether the given MObjId will be accepted by the filter or
     * not.
     */
    public boolean matchManagedObjectId(long id)
    {
	// With no ids set, every id matches. Otherwise only the listed ids match.
	boolean match = true;

	if(MObjIds.length>0)
	{
	    boolean found = false;
	    for (int i=0; i<MObjIds.length; i++)
		if (id == MObjIds[i])
		{
		    found = true;
		    break;
		}
	    if (!found)
		match = false;
	}

	return match;
    }




    // getter and setter

    public long getKey()
    {
	return filterKey;
    }

    public long[] getManagedObjectIds()
    {
	// Returns the internal array itself, so changes the caller makes to it affect the filter.
	return MObjIds;
    }

    public void setKey(long filterKey)
    {
	this.filterKey = filterKey;
    }

    public void setManagedObjectIds(long[] MObjIds)
    {
	// The given array is kept as-is, not copied. Null becomes an empty array, which means the
	// filter matches everything.
	if(MObjIds != null)
	    this.MObjIds = MObjIds;
	else
	    this.MObjIds = new long[0];
    }

}
