/*
 * Asks TWGInv to add a product entry and carries back the tag assigned to it. The entry buffer
 * travels as input parm 0; the server reads it with getEntryBuffer and replies with setNewTag, and
 * the sender reads the tag with getNewTag.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGInventoryCreateSIDEntryCommand extends Command {
    public static final int INVENTORY_CREATE_SID_ENTRY_CMD = 0x444450;
    // Return Codes, including generic return codes
    public static final int RC_CREATE_NEW_SUCCESSFUL = 0;
    public static final int RC_CREATE_FAILURE = 1;
    public static final int RC_SID_IO_ERROR = 3;
    /**
     * Attaches only the entry buffer, which is why getEntryBuffer reads index 0.
     */
    public TWGInventoryCreateSIDEntryCommand(CommandCompleteListener ln,
    		TWGInvProductEntry entryToAdd)
    {
        super(INVENTORY_CREATE_SID_ENTRY_CMD, ln);
        SetDestinationAddress("TWGInv");
        System.out.println("Getting buf on console side");
        byte[] buf = entryToAdd.getBuffer();
        AttachInputParm(buf);
    }
    public TWGInventoryCreateSIDEntryCommand(TWGInvProductEntry entryToAdd)
    {
        super(INVENTORY_CREATE_SID_ENTRY_CMD, null);
        SetDestinationAddress("TWGInv");
        System.out.println("Getting buf on console side");
        byte[] buf = entryToAdd.getBuffer();
        AttachInputParm(buf);
    }
    /**
     * Returns null when the command code differs or reading the parm throws NullPointerException.
     */
    public static byte[] getEntryBuffer(Command cmd)
    {
        byte [] buf = null;
        if (cmd.CommandCode() == INVENTORY_CREATE_SID_ENTRY_CMD) {
            try {
                System.out.println("Getting buf on server side");
                buf = cmd.InputParm(0);
            } catch (NullPointerException e) {
                System.out.println("Null pointer exception parsing inventory create sid entry command");
                e.printStackTrace();
            }
        }
        return buf;
    }
    /**
     * Acts only on a matching code: writes the tag into an 8-byte output parm 0 and sets
     * RC_CREATE_NEW_SUCCESSFUL.
     */
    public static void setNewTag(Command cmd, long newTag)
    {
        if (cmd.CommandCode() == INVENTORY_CREATE_SID_ENTRY_CMD) {
            System.out.println("Setting new tag on server side");
            byte[] buf = new byte[8];
            IntelByteBuffer.WriteLong64(buf, newTag, 0);
            cmd.AttachOutputParm(buf);
            cmd.SetReturnCode(RC_CREATE_NEW_SUCCESSFUL);
        }
    }
    /**
     * Reads output parm 0, so it only has a value after setNewTag ran on the server.
     */
    public long getNewTag()
    {
        System.out.println("Getting new tag on console side");
    	byte[] buf = OutputParm(0);
        return IntelByteBuffer.ReadLong64(buf, 0);
    }
}
