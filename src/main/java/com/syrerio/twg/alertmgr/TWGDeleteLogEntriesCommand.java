/*
 * Builds an event-server request that removes log entries, sending a 4-byte log type followed by
 * all keys.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 *  Command to delete log entries from the event server
 */

public class TWGDeleteLogEntriesCommand extends Command {

    /**
     * Values for the logType argument.
     */
    public static final int EVENT = 1;
    public static final int ACTION = 2;

    public TWGDeleteLogEntriesCommand(int logType, long[] keys) {
        super(TWGEventManagerServiceNode.EVENTMGR_DELETE_LOG_ENTRIES);
        SetDestinationAddress("TWGEventServer");
        byte[] parm1 = new byte[4];
        IntelByteBuffer.WriteLONG(parm1,logType,0);
        AttachInputParm(parm1);
        // Eight bytes per key; for example, three keys give 24 bytes, and an empty array gives a
        // zero-length parameter.
        parm1 = new byte[8*keys.length];
        IntelByteBuffer.WriteLong64Array(parm1,keys,0);
        AttachInputParm(parm1);
    }

}
