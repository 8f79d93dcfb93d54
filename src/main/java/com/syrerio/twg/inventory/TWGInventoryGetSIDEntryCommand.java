/*
 * Wraps the request for one product entry identified by a 64-bit tag. The constructor writes the
 * tag into an 8-byte input parameter. The serving side reads the tag back with getTag and attaches
 * its result buffer with set. The caller then turns that output into a TWGInvProductEntry.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

public class TWGInventoryGetSIDEntryCommand  extends Command {
    public static final int INVENTORY_GET_SID_ENTRY_CMD = 0x444440;
    public static final int TAG_OFFSET = 0;

    public static final int RC_GOOD_RETRIEVAL = 0;
    public static final int RC_TAG_NOT_FOUND = 1;
    public static final int RC_SID_IO_ERROR = 2;
    
    public TWGInventoryGetSIDEntryCommand(long tag, CommandCompleteListener ccl) {
	super(INVENTORY_GET_SID_ENTRY_CMD,ccl);
	SetDestinationAddress("TWGInv");
	byte [] buf = new byte[8];
	IntelByteBuffer.WriteLong64(buf,tag,TAG_OFFSET);
	this.AttachInputParm(buf);

    }
    public TWGInventoryGetSIDEntryCommand(long tag) {
	this(tag,null);
    }
    /**
     * Attaches the buffer only when cmd carries this command's code; for any other command it does
     * nothing.
     */
    public static void set(Command cmd,byte [] buf) {
	if ( cmd.CommandCode() == TWGInventoryGetSIDEntryCommand.INVENTORY_GET_SID_ENTRY_CMD ) {
	    cmd.AttachOutputParm(buf);
	}
    }
    /**
     * Returns 0 when the command code differs or reading throws NullPointerException, so a real
     * tag of 0 cannot be told apart from those cases.
     */
    public static long getTag (Command cmd) {
	long tag = 0;
	if ( cmd.CommandCode() == TWGInventoryGetSIDEntryCommand.INVENTORY_GET_SID_ENTRY_CMD ) {
	    try {
		tag = IntelByteBuffer.ReadLong64(cmd.InputParm(0),TAG_OFFSET);
	    } catch (NullPointerException e) {
		TWGRas.error(16L, "Null pointer exception parsing inventory get sid entry command",e);
	    }
	}
	return tag;
    }
    public TWGInvProductEntry getProductEntryObject() {
	return new TWGInvProductEntry(this.OutputParm(0));	
    }
}
