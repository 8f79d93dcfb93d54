/*
 * Carries a compact summary of an action (key, parent key, name, icon name, an id string and a
 * bitmask of capabilities), built from a TWGAction, copied from another handle, or decoded from an
 * IntelByteBuffer. The capabilities are packed into flags at construction and tested by the is*
 * methods; logging and read-only can also be changed afterwards. Serialization uses a fixed header
 * of lengths, keys, flags and string offsets with the strings appended after it, and the buffer's
 * start is rebased to the record and restored afterwards. sizeOfTWGActionHandle and
 * writeIntelByteBuffer must agree on which strings are present for the stored length to be right.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;
import java.util.Locale;

/**
 * This class contains information about an action.
 */
public class TWGActionHandle implements Serializable {

    private String name;
    private String iconName;
    private long key;
    private long parentKey;
    /**
     * Bit set of the ACTION_FLAGS_* values below, encoded and decoded as one 4-byte value.
     */
    private int flags;
    private String hiddenId;
    
    private static final int ACTION_FLAGS_CUSTOMIZABLE = 0x0001;
    private static final int ACTION_FLAGS_DELETEABLE = 0x0002;
    private static final int ACTION_FLAGS_RUNNABLE = 0x0004;
    private static final int ACTION_FLAGS_LOGGING = 0x0008;
    /**
     * Mask of every bit except logging, so disableLogging clears only that bit.
     */
    private static final int ACTION_FLAGS_NOT_LOGGING = ~ACTION_FLAGS_LOGGING;
    /**
     * Inverted sense: the bit marks an action that is not testable, so a zero flag word reads as
     * testable.
     */
    private static final int ACTION_FLAGS_NOT_TESTABLE = 0x0010;
    private static final int ACTION_FLAGS_READ_ONLY = 0x0020;
    
    public static final int GET_PARENT_HANDLES = 1;
    public static final int GET_CHILD_HANDLES = 2;
    
    /**
     * Copies everything from the action, then replaces the name with the one for the given locale.
     */
    public TWGActionHandle(Locale locale, TWGAction anAction) {
	this(anAction);
	setName(anAction.getName(locale));
    }
    
    public TWGActionHandle(TWGAction anAction) {
	super();
	setKey(anAction.getKey());
	setParentKey(anAction.getParentKey());
	setName(anAction.getName());
	setIconName (anAction.getIconName());
	setHiddenId(anAction.getHiddenId());
	// Starts from zero so only capabilities the action reports get set; testability is stored as
	// its negation.
	int flags = 0;
	if (anAction.isCustomizable()) {
	    flags = flags | ACTION_FLAGS_CUSTOMIZABLE;
	}
	if (anAction.isRunnable()) {
	    flags = flags | ACTION_FLAGS_RUNNABLE;
	}
	if (anAction.isDeleteable()) {
	    flags = flags | ACTION_FLAGS_DELETEABLE;
	}
	if (anAction.isLogging()) {
	    flags = flags | ACTION_FLAGS_LOGGING;
	}
	if (anAction.isTestable() == false) {
	    flags = flags | ACTION_FLAGS_NOT_TESTABLE;
	}
	if (anAction.isReadOnly()) {
	    flags = flags | ACTION_FLAGS_READ_ONLY;
	}

	setFlags (flags);
    }
    
    /**
     * Copies all six fields; the string references are shared with the source handle.
     */
    public TWGActionHandle(TWGActionHandle ah) {
	
	setKey(ah.getKey());
	setParentKey(ah.getParentKey());
	setName(ah.getName());
	setIconName(ah.getIconName());
	setFlags(ah.getFlags());
	setHiddenId(ah.getHiddenId());
    }
    
    public long getKey() {
	return key;
    }
    
    public void setKey(long key) {
	this.key = key;
    }
    
    public long getParentKey() {
	return parentKey;
    }
    
    public void setParentKey(long Key) {
	parentKey = Key;
    }
    
    public String getName() {
    	return name;
    }
    
    public void setName(String Name) {
    	name = Name;
    }
    
    public String getIconName() {
    	return iconName;
    }
    
    public void setIconName(String ic) {
    	iconName = ic;
    }
    
    public String getHiddenId() {
    	return hiddenId;
    }
    
    public void setHiddenId(String hi) {
    	hiddenId = hi;
    }
    
    public int getFlags() {
        return flags;
    }
    
    public void setFlags(int flgs) {
        flags = flgs;
    }
    
    void setReadOnly() {
	flags = flags | ACTION_FLAGS_READ_ONLY;
    }
    
    void setNotReadOnly() {
	// Clears only the read-only bit and leaves the others as they are.
	flags = flags & ~ACTION_FLAGS_READ_ONLY;
    }
    
    public boolean isCustomizable() {
        if ((flags&ACTION_FLAGS_CUSTOMIZABLE)==ACTION_FLAGS_CUSTOMIZABLE) {
	    return true;
        } else {
    	    return false;
        }
    }
    
    public boolean isDeleteable() {
        if ((flags&ACTION_FLAGS_DELETEABLE)==ACTION_FLAGS_DELETEABLE) {
	        return true;
        } else {
    	    return false;
        }
    }
    
    public boolean isRunnable() {
        if ((flags&ACTION_FLAGS_RUNNABLE)==ACTION_FLAGS_RUNNABLE) {
    	    return true;
        } else {
	        return false;
        }
    }
    
    public boolean isLogging() {
        if ((flags&ACTION_FLAGS_LOGGING)==ACTION_FLAGS_LOGGING) {
    	    return true;
        } else {
	        return false;
        }
    }
    
    boolean isTestable() {
        if ((flags&ACTION_FLAGS_NOT_TESTABLE)==ACTION_FLAGS_NOT_TESTABLE) {
    	    return false;
        } else {
	        return true;
        }
    }
    
    public boolean isReadOnly() {
        if ((flags&ACTION_FLAGS_READ_ONLY)==ACTION_FLAGS_READ_ONLY) {
    	    return true;
        } else {
	        return false;
        }
    }

    
    /**
     * A parent key of 0 marks a top-level action; isaChild is the exact negation.
     */
    public boolean isaParent() {
	if (this.parentKey == 0) {
	    return true;
	} else {
	    return false;
	}
    }
    
    public boolean isaChild() {
	if (this.parentKey != 0) {
	    return true;
	} else {
	    return false;
	}
    }
    
    public void enableLogging() {
	flags = flags | ACTION_FLAGS_LOGGING;
    }
    
    public void disableLogging() {
        flags = flags & ACTION_FLAGS_NOT_LOGGING;
    }

    
    /**
     * Utility methods for writing/reading data to/from an IntelByteBuffer.
     */
    
    /**
     * Converts this object's data into an IntelByteBuffer object
     * and returns the buffer.
     */
    public IntelByteBuffer
    toIntelByteBuffer()
    {
	int overallLen = sizeOfTWGActionHandle();
	int headerLen = sizeOfHdr();
	// Sized exactly to the record, so the write fills the whole buffer.
	IntelByteBuffer buf = new IntelByteBuffer(overallLen);
	writeIntelByteBuffer(buf);
	return buf;
    }

    /**
     * Writes this object to an IntelByteBuffer at the current offset
     * and returns the new current offset.
     */
    public int
    writeIntelByteBuffer(IntelByteBuffer buf)
    {
        int newOff;
        // Moves the buffer's current offset past the written record; the two-argument form leaves
        // it unchanged.
        newOff = writeIntelByteBuffer(buf, buf.GetOffset());
	    buf.SetOffset(newOff);
        return newOff;
    }

    /**
     * Writes at off with string offsets relative to the record start; appendOff begins after the
     * 40-byte header and advances past each appended string.
     */
    public int
    writeIntelByteBuffer(IntelByteBuffer buf, int off)
    {
	int overallLen;
	int headerLen;
	int savedStart, savedOffset;
	int appendOff;
	
	savedStart = buf.GetStart();
	savedOffset = buf.GetOffset();
   
	buf.SetStart(savedStart+off);
	buf.SetOffset(0);
	overallLen = sizeOfTWGActionHandle();
	headerLen = sizeOfHdr();
	appendOff = headerLen;
	buf.WriteLONG(overallLen);
	buf.WriteLONG(sizeOfHdr());
	buf.WriteLong64(key);
	buf.WriteLong64(parentKey);
	buf.WriteLONG(flags);
        // A null or empty string gets offset 0 and nothing appended; reading treats 0 as absent,
        // so an empty name comes back unset rather than empty.
        if (this.name != null && this.name.length() > 0) {
            buf.WriteLONG(appendOff);
	    appendOff = buf.WriteCompUnicode(getName(), appendOff);
        } else {
            buf.WriteLONG(0);
        }
	
	if (this.getIconName() != null && this.iconName.length() > 0)
	{
	    buf.WriteLONG(appendOff);
	    // Icon name and id are stored as ASCIIZ while the name uses CompUnicode, and the size
	    // calculation counts each with the matching length function.
	    appendOff = buf.WriteASCIIZ(getIconName(), appendOff);
	} else {
	    buf.WriteLONG(0) ;
	}
	
	if (this.hiddenId != null && this.hiddenId.length() > 0)
	{
	    buf.WriteLONG(appendOff);
	    appendOff = buf.WriteASCIIZ(getHiddenId(), appendOff);
	} else
	{
	    buf.WriteLONG(0);
	}
        // restore the start and offsets in the parent buffer 
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);
	// Returns the offset just past this record.
	return off + sizeOfTWGActionHandle();
    }

    /**
     * Return the length of the header of this class.
     */
    public static int
    sizeOfHdr()
    {
	// 40 bytes: two 4-byte lengths, key and parent key as 8-byte values, 4-byte flags and three
	// 4-byte string offsets.
	return 5*8;
    }

    /**
     * Returns the length of this TWGActionHandle object,
     * in bytes.
     */
    public int
    sizeOfTWGActionHandle()
    {
	// Uses the same non-null, non-empty tests as writeIntelByteBuffer so the count equals what is
	// written.
	int cnt;
	cnt = sizeOfHdr();
	if (this.getName() != null && this.name.length() > 0) {
	    cnt += IntelByteBuffer.GetCompUnicodeLength(this.name);
	} 
	if (this.getIconName() != null && this.iconName.length() > 0) {
	    cnt += IntelByteBuffer.GetASCIIZLength(this.iconName);
	}
	if (this.getHiddenId() != null && this.hiddenId.length() > 0) {
	    cnt += IntelByteBuffer.GetASCIIZLength(this.hiddenId);
	}
	return cnt;
    }

    /**
     * Constructor. Creates a TWGActionHandle object from an
     * IntelByteBuffer object at the current position.
     */
    public
    TWGActionHandle(IntelByteBuffer buf)
    {
           int newOff;
           // Advancing the caller's offset past the record lets consecutive handles be read in a
           // row.
           newOff= readTWGActionHandle(buf, buf.GetOffset());
	   buf.SetOffset(newOff);
    }
    
    public
    TWGActionHandle(IntelByteBuffer buf, int off)
    {
           // Reads at an explicit offset and leaves the buffer's current offset unchanged.
           readTWGActionHandle(buf,off);
    }
    
    /**
     * Decodes one record at off and returns off plus the stored overall length; the header length
     * is read only to step past it.
     */
    public int
    readTWGActionHandle(IntelByteBuffer buf, int off)
    {
	int  overallLen;
           int  headerLen;
           int  offName, offIcon, offHiddenId;
           int  savedStart, savedOffset;
           
           savedStart= buf.GetStart();
           savedOffset= buf.GetOffset();
           
           buf.SetStart(savedStart+off);
           buf.SetOffset(0);
           
           overallLen = buf.ReadLONG();
           headerLen = buf.ReadLONG();
           
           key = buf.ReadLong64();
           parentKey = buf.ReadLong64();
           flags = buf.ReadLONG();
           
           offName = buf.ReadLONG();
           offIcon = buf.ReadLONG();
           offHiddenId = buf.ReadLONG();
           
           // the name may be absent, in which case it is left unset
           if (offName > 0)
               this.setName(buf.ReadCompUnicode(offName));
        // Absent icon name or id, offset 0, leaves that field unset.
        if (offIcon > 0)
              this.setIconName(buf.ReadASCIIZ(offIcon));
        if (offHiddenId > 0)
              this.setHiddenId(buf.ReadASCIIZ(offHiddenId));
        
        // Restoring the caller's start and offset keeps reads of an enclosing record unaffected.
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);
           return off + overallLen;
    }

    /**
     * For debug only.
     */
    public void
    print()
    {
       System.out.println("\tAction name        = "+this.getName());
       System.out.println("\tAction icon        = "+this.getIconName());
       System.out.println("\tAction hidden id   = "+this.getHiddenId());
       System.out.println("\tAction key         = "+this.getKey());
       System.out.println("\tAction parent key  = "+this.getParentKey());
       // Each capability prints on its own line, prefixed with "not " when its flag is clear;
       // logging is not shown.
       System.out.println("\tAction flags       = " + (isCustomizable()?"":"not ") + "Customizable");
       System.out.println("\tAction flags       = " + (isDeleteable()?"":"not ") + "Deleteable");
       System.out.println("\tAction flags       = " + (isRunnable()?"":"not ") + "Runnable");
       System.out.println("\tAction flags       = " + (isTestable()?"":"not ") + "Testable");
       System.out.println("\tAction flags       = " + (isReadOnly()?"":"not ") + "Read-only");
    }



}
