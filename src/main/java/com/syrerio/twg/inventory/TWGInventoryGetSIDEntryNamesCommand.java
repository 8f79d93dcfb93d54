/*
 * Passes inventory product entries across a command as a two-byte count followed by one buffer per
 * entry. set writes this layout on the sending side, and getShortEntries reads it back on the
 * receiving side, so the two methods must keep the same parameter order.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

public class TWGInventoryGetSIDEntryNamesCommand  extends Command {
    public final static int INVENTORY_GET_SID_ENTRY_NAMES_CMD = 0x444430;
    public final static int COUNT_OFFSET = 0;

    public final static int RC_SID_NAMES_OK = 0;
    public final static int RC_SID_IO_ERROR = 1;

    public TWGInventoryGetSIDEntryNamesCommand(CommandCompleteListener ccl) {
	super(INVENTORY_GET_SID_ENTRY_NAMES_CMD,ccl);
	SetDestinationAddress("TWGInv");
    }
    public TWGInventoryGetSIDEntryNamesCommand() {
	this(null);
    }
    /**
     * Does nothing unless the command's code matches. Entries that are not product entries are
     * skipped both when counting and when attaching, so the count always equals the number of
     * attached buffers.
     */
    public static void set(Command cmd, Object [] entries) {
	if ( cmd.CommandCode() == TWGInventoryGetSIDEntryNamesCommand.INVENTORY_GET_SID_ENTRY_NAMES_CMD ) {
	    byte [] buf = new byte[2];
	    // Counts only the entries attached below; the table also holds the root entry.
	    int intcount = 0;
	    for (int i = 0; i < entries.length; i++)
		if (entries[i] instanceof TWGInvShortProductEntry)
		    intcount++;
	    System.out.println("count of entries on server side="+intcount);
	    // For example, three product entries and one other object give a count of 3, followed by
	    // output parameters 1 through 3.
	    IntelByteBuffer.WriteUSHORT(buf,intcount,COUNT_OFFSET);
	    cmd.AttachOutputParm(buf);
	    for (int i= 0; i < entries.length;i++) {
		if ( entries[i] instanceof TWGInvShortProductEntry) {
		    try {
			byte [] namebuf = ((TWGInvShortProductEntry)entries[i]).getBuffer();
			cmd.AttachOutputParm(namebuf);
		    }
		    catch(ClassCastException ccx) {
			System.out.println("error casting short entries in get sid names cmd");
			ccx.printStackTrace();
		    }
		}
	    }
	}
    }
    /**
     * Returns null and logs the error on a NullPointerException, for example when the count
     * parameter is absent. A count of zero gives an empty array.
     */
    public TWGInvShortProductEntry [] getShortEntries() {
	int entryCount = 0;
	try {
	    entryCount = IntelByteBuffer.ReadUSHORT(this.OutputParm(0),COUNT_OFFSET);
	    System.out.println("count of entries on console side="+entryCount);
	    TWGInvShortProductEntry [] shortEntries = new TWGInvShortProductEntry [entryCount];
	    for (int i = 0; i < entryCount ;i++){
		// The offset of one is needed because parameter 0 holds the count.
		shortEntries[i] = new TWGInvShortProductEntry(this.OutputParm(i+1));	
	    }
	    return shortEntries;
	} catch (NullPointerException e) {
	    TWGRas.error(16L, "Null pointer exception parsing inventory get sid entry names command",e);
	    return null;
	}
    }
}
