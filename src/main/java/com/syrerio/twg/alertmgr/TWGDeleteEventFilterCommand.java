package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 *  Command to delete an event filter from the event server
 */

public class TWGDeleteEventFilterCommand extends Command {

    /**
     * Defaults sendlocal to 1.
     */
    public TWGDeleteEventFilterCommand(long key) {
        this(key, 1);
    }

    /**
     * The key goes in parameter 0 as 8 bytes, then the 4-byte sendlocal flag; getKey reads
     * parameter 0.
     */
    public TWGDeleteEventFilterCommand(long key, int sendlocal) {
        super(TWGEventManagerServiceNode.EVENTMGR_DELETE_FILTER);
        SetDestinationAddress("TWGEventServer");
        byte[] parm1 = new byte[8];
        IntelByteBuffer.WriteLong64(parm1,key,0);
        AttachInputParm(parm1);
        parm1 = new byte[4];
        IntelByteBuffer.WriteLONG(parm1,sendlocal,0);
        AttachInputParm(parm1);
    }

    /**
     *  get the key of the event filter to delete
     *  @return  the IT2 primary key of the filter
     */
    public long getKey() {
        return IntelByteBuffer.ReadLong64(InputParm(0),0);
    }
}
