/*
 * Asks the TWGInv destination to replace the stored product entry identified by a tag. Input parm
 * 0 carries the 8-byte tag and input parm 1 the new entry's buffer. The server reads them with the
 * static getTag and getEntryBuffer and answers through set, which puts the tag and the replacement
 * buffer into output parms 0 and 1. The sender then reads those with the instance getTag and
 * getReplacementEntry, while the static helpers ignore commands with any other code.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

public class TWGInventoryChangeSIDEntryCommand extends Command {
    public static final int INVENTORY_CHANGE_SID_ENTRY_CMD = 0x444470;
    // Return Codes, including generic return codes
    public static final int RC_REPLACE_EXISTING_SUCCESSFUL = 0;
    public static final int RC_REPLACE_FAILURE = 1;
    public static final int RC_TAG_NOT_FOUND = 2;
    public static final int RC_SID_IO_ERROR = 3;
    // Input parm 0: long tag of entry to change
    // Input parm 1: buffer of the new product entry
    public static final int TAG_OFFSET = 0;
    /**
     * Parms are attached in a fixed order, tag then entry, because the readers fetch them by index
     * 0 and 1.
     */
    public TWGInventoryChangeSIDEntryCommand(CommandCompleteListener ln,
    		TWGInvProductEntry newEntry, long tagToChange)
    {
        super(INVENTORY_CHANGE_SID_ENTRY_CMD, ln);
        SetDestinationAddress("TWGInv");
        System.out.println("Getting buf on console side");
        byte[] buf = new byte[8];
        IntelByteBuffer.WriteLong64(buf, tagToChange, TAG_OFFSET);
        AttachInputParm(buf);
        buf = newEntry.getBuffer();
        AttachInputParm(buf);  
    }
    /**
     * Same request as the listener form, sent with no completion listener.
     */
    public TWGInventoryChangeSIDEntryCommand(TWGInvProductEntry newEntry, long tagToChange)
    {
        super(INVENTORY_CHANGE_SID_ENTRY_CMD, null);
        SetDestinationAddress("TWGInv");
        System.out.println("Getting buf on console side");
        byte[] buf = new byte[8];
        IntelByteBuffer.WriteLong64(buf, tagToChange, TAG_OFFSET);
        AttachInputParm(buf);
        buf = newEntry.getBuffer();
        AttachInputParm(buf);  
    }
    /**
     * Server side: returns input parm 1, or null when the command code differs or reading it
     * throws NullPointerException.
     */
    public static byte[] getEntryBuffer(Command cmd)
    {
        byte [] buf = null;
        if (cmd.CommandCode() == INVENTORY_CHANGE_SID_ENTRY_CMD) {
            try {
                System.out.println("Getting buf on server side");
                buf = cmd.InputParm(1);
            } catch (NullPointerException e) {
                System.out.println("Null pointer exception parsing inventory change sid entry command");
                e.printStackTrace();
            }
        }
        return buf;
    }
    /**
     * Returns 0 when the command code differs or a NullPointerException is caught, a value that
     * cannot be told apart from a real tag of 0.
     */
    public static long getTag(Command cmd)
    {
        long tagToChange = 0;
        if (cmd.CommandCode() == INVENTORY_CHANGE_SID_ENTRY_CMD) {
            try {
                byte[] buf = cmd.InputParm(0);
                tagToChange = IntelByteBuffer.ReadLong64(buf, TAG_OFFSET);
            } catch (NullPointerException e) {
                TWGRas.error(16L, "Null pointer exception parsing inventory change sid entry command", e);
            }
        }
        return tagToChange;
    }
    /**
     * Does nothing unless the code matches; on a match, output parm 0 becomes the tag, output parm
     * 1 the replacement buffer, and the return code success.
     */
    public static void set(Command cmd, long tagToChange, byte[] newBuf)
    {
        if (cmd.CommandCode() == INVENTORY_CHANGE_SID_ENTRY_CMD) {
            System.out.println("Setting tag to change on server for console)");
            byte[] buf = new byte[8];
            IntelByteBuffer.WriteLong64(buf, tagToChange, TAG_OFFSET);
            cmd.AttachOutputParm(buf);
            cmd.AttachOutputParm(newBuf);
            cmd.SetReturnCode(RC_REPLACE_EXISTING_SUCCESSFUL);
        }
    }
    /**
     * Reads output parm 0, so it only has a value after the server has called set.
     */
    public long getTag()
    {
        System.out.println("Getting tag to change on console for server");
        byte[] buf = OutputParm(0);
        return IntelByteBuffer.ReadLong64(buf, TAG_OFFSET);
    }
    /**
     * Wraps output parm 1, the buffer the server attached in set, as a short product entry.
     */
    public TWGInvShortProductEntry getReplacementEntry()
    {
        return new TWGInvShortProductEntry(OutputParm(1));
    }
}
