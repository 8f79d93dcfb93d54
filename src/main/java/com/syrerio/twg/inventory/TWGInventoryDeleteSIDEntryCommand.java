/*
 * Asks TWGInv to delete the product entry with a given tag. The tag goes out as an 8-byte input
 * parm 0; the server reads it with the static getTag and echoes it back as output parm 0 through
 * set. The sender then reads it with the instance getTag.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

public class TWGInventoryDeleteSIDEntryCommand extends Command {
    public static final int INVENTORY_DELETE_SID_ENTRY_CMD = 0x444460;
    // Return Codes, including generic return codes
    public static final int RC_DELETE_SUCCESSFUL = 0;
    public static final int RC_DELETE_FAILURE = 1;
    public static final int RC_TAG_NOT_FOUND = 2;
    public static final int RC_SID_IO_ERROR = 3;
    // Input parm 0: long tag of entry to delete
    public static final int TAG_OFFSET = 0;
    public TWGInventoryDeleteSIDEntryCommand(CommandCompleteListener ln, long tagToDelete)
    {
        super(INVENTORY_DELETE_SID_ENTRY_CMD, ln);
        SetDestinationAddress("TWGInv");
        byte[] buf = new byte[8];
        IntelByteBuffer.WriteLong64(buf, tagToDelete, TAG_OFFSET);
        AttachInputParm(buf);
    }
    /**
     * Same request, with no completion listener.
     */
    public TWGInventoryDeleteSIDEntryCommand(long tagToDelete)
    {
        this(null, tagToDelete);
    }
    /**
     * Acts only on a matching code; it attaches the tag as output parm 0 but leaves the return
     * code unchanged, unlike the create and change commands.
     */
    public static void set(Command cmd, long tagToDelete)
    {
        if (cmd.CommandCode() == INVENTORY_DELETE_SID_ENTRY_CMD) {
            byte[] buf = new byte[8];
            IntelByteBuffer.WriteLong64(buf, tagToDelete, TAG_OFFSET);
            cmd.AttachOutputParm(buf);
        }
    }
    /**
     * Reads output parm 0, so it needs the reply written by set.
     */
    public long getTag()
    {
        System.out.println("Getting tag to be deleted on console side");
        byte[] buf = OutputParm(0);
        return IntelByteBuffer.ReadLong64(buf, TAG_OFFSET);
    }
    /**
     * Returns 0 when the code differs or a NullPointerException is caught, the same value as a
     * real tag of 0.
     */
    public static long getTag(Command cmd)
    {
        long tagToDelete = 0;
        if (cmd.CommandCode() == INVENTORY_DELETE_SID_ENTRY_CMD) {
            try {
                System.out.println("Getting tag to be deleted on server side");
                byte[] buf = cmd.InputParm(0);
                tagToDelete = IntelByteBuffer.ReadLong64(buf, TAG_OFFSET);
            } catch (NullPointerException e) {
                TWGRas.error(16L, "Null pointer exception parsing inventory delete sid entry command", e);
            }
        }
        return tagToDelete;
    }
}
