package com.syrerio.twg.log;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
* This class keeps the state of the last read operation on an agent so we can determine
* for the next read request where to start reading records timestamps. Additional 
* information is kept to determine if the last read was for the .bak or the .log file
* and the offset we got. 
*
* Flattened layout:
*
*     0-3   (4)  lastServiced
*     4-7   (4)  lastWrapped
*     8-15  (8)  lastValidTimestamp
*    16-23  (8)  offset
*    24     (1)  flags  
*          
*/


public class TWGLogBookmark {

	///////////////////////////////////////////////////////////////////////////
	//
	//	     ####  TWGLogBookmark Members ####
	//
	//  Public
	//		flatten
	//		unflatten
	//		update
	//		startLog
	//		getLastServiced
	//		getLastWrapped
	//		getLastValidTimestamp
	//		getOffset
	//		setForLog
	//		isUndefined
	//		isForBak
	//		isForLog
	//		setFullyRead
	//		isFullyRead
	//
	//  Private
	//		lastServiced
	//		lastWrapped
	//		lastValidTimestamp
	//		offset
	//		flags
	//
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 * Just instanciates a stub and initialize to zero.
     */
	public TWGLogBookmark() {
		// Zero flags leave the bookmark undefined until setForLog or update is called.
		lastServiced = 0;
		lastWrapped = 0;
		lastValidTimestamp = 0;
		offset = 0;
		flags = 0;
	}

	/**
	 * Takes the result of <b>flatten</b> and breaks it down so
	 * we can populate the properties.
	 */
     public void unflatten(byte[] bytes) {
		// Reads in the same order and widths as flatten; at least 25 bytes are needed.
		IntelByteBuffer buf = new IntelByteBuffer(bytes);

		lastServiced   			= buf.ReadLONG();
		lastWrapped			= buf.ReadLONG();
		lastValidTimestamp		= buf.ReadLong64();
		offset			= buf.ReadLong64();
		flags				= buf.ReadCHAR();
    }

	/**
	 * Flattens the properties into a byte array.
	 */
    public final byte[] flatten() {
		// The 25-byte size equals the layout: two 4-byte, two 8-byte and one 1-byte field.
		IntelByteBuffer buf = new IntelByteBuffer(25);

		// The serviced and wrapped values are cut to 32 bits; higher bits are lost.
		buf.WriteLONG((int)lastServiced);
		buf.WriteLONG((int)lastWrapped);
		buf.WriteLong64(lastValidTimestamp);
		buf.WriteLong64(offset);
		buf.WriteCHAR(flags);

		return buf.GetBuffer();
	}

	/**
	 * Sets the last serviced and last wrapped values.
	 */
	public void update(long lastServiced, long lastWrapped) {
		this.lastServiced   = lastServiced;
		this.lastWrapped    = lastWrapped;
	}

	/**
	 * Saves the timestamp of the last valid record read into the cache.
	 * Saves also the offset in BAK/LOG file of this record. 
	 */
	public void update (TWGLogMsg msg, long offset, boolean forLog) {
		// The record's time in milliseconds is stored for the next read request.
		this.lastValidTimestamp = msg.timeStamp().getTime();
		this.offset		    = offset;
		
		// This also clears the fully-read flag, since setForLog replaces all flags.
		setForLog(forLog);
	}

	/**
	 * Resets the offset and timestamp and marks the bookmark as being for the LOG file.
	 */
	public void startLog() {
		// Reading restarts at the top of the LOG file.
		this.offset		    = 0;
		this.lastValidTimestamp = 0;
		
		setForLog(true);
	}

	/**
	 * Get accessor methods
	 */
	public final long getLastServiced() {
		return this.lastServiced;
	}

	public final long getLastWrapped() {
		return this.lastWrapped;
	}

	public final long getLastValidTimestamp() {
		return this.lastValidTimestamp;
	}

	public final long getOffset() {
		return this.offset;
	}

	// only OUTPUT.LOG or OUTPUT.BAK are possible
	// therefore ...
	public final void setForLog(boolean forLog) {
		// Assigning, rather than or-ing, keeps exactly one file flag and drops FLAG_ALL_READ.
		flags = forLog 
				? FLAG_FOR_LOG
				: FLAG_FOR_BAK;
	}

	// after instanciation
	public final boolean isUndefined() {
		// Only the file bits count, so a bookmark marked fully read but never given a file is
		// still undefined.
		return ((flags & FLAG_OFFSET_MASK) == FLAG_UNDEFINED);
	}

	// is last read on BAK
	public final boolean isForBak() {
        	return (flags & FLAG_FOR_BAK) != 0; 
  	}
  
  	// is last read on LOG
  	public final boolean isForLog() {
    		return (flags & FLAG_FOR_LOG) != 0; 
 	 }

	// mark it all read
  	public final void setFullyRead() {
    		// Set this after setForLog or update; either of those clears it again.
    		flags |= FLAG_ALL_READ; 
  	}
	
	// is it all read
  	public final boolean isFullyRead() {
    		return (flags & FLAG_ALL_READ) != 0; 
  	}

	public final String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("  lastServiced       = ");
		buf.append(lastServiced);
		buf.append("\n  lastWrapped        = ");
		buf.append(lastWrapped);
		buf.append("\n  lastValidTimestamp = ");
		buf.append(lastValidTimestamp);
		buf.append("\n  offset             = ");
		buf.append(offset);
		buf.append("\n  flags              = ");
		buf.append(flags);
		buf.append("\n");

		return buf.toString();
	}
    
	///////////////////////////////////////////////////////////////////////////
	//
	//	     ####  TWGLogBookmark Properties  ####
	//
	///////////////////////////////////////////////////////////////////////////

    private long	  lastServiced       	= 0;

    private long	  lastWrapped        	= 0;

    private long	  lastValidTimestamp   	= 0;

    private long	  offset 		= 0;

    private byte	  flags  		= 0;

	
	private static final byte	  FLAG_UNDEFINED = 0;
	private static final byte     FLAG_FOR_BAK   = 1; 
        private static final byte     FLAG_FOR_LOG   = 2; 
  	/**
  	 * The mask covers bits 1 and 2 (value 3); bit 4 is the separate fully-read mark.
  	 */
  	private static final byte     FLAG_OFFSET_MASK  = FLAG_FOR_BAK | FLAG_FOR_LOG; 
	private static final byte     FLAG_ALL_READ  = 4; 
}
