package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * A command for one of the server command handlers registered by name with
 * TWGServerServiceNode.RegisterServerCommandHandler. It is sent to the "TWGServer" node as
 * command code 61441 (TWGSERVER_EXT_CMD); input parameter 0 holds the handler name as an ASCIIZ
 * string, and the parameters the subclass adds follow it from index 1.
 */
public class TWGServerCommand extends Command
{
    /**
     * The command code the server service node dispatches to the named handlers.
     */
    public static final long TWGSERVER_EXT_CMD = 61441L;

    public TWGServerCommand(String cmdname)
    {
        super(TWGSERVER_EXT_CMD);
        SetDestinationAddress("TWGServer");
        byte[] name = new byte[IntelByteBuffer.GetASCIIZLength(cmdname)];
        IntelByteBuffer.WriteASCIIZ(name, cmdname, 0);
        AttachInputParm(name);
    }
}
