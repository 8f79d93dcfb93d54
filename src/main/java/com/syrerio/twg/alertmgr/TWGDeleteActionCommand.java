package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 *  Command to delete an action from the event server
 */

public class TWGDeleteActionCommand extends Command {

    /**
     * Defaults sendlocal to 1.
     */
    public TWGDeleteActionCommand(long key) {
        this(key, 1);
    }

    /**
     * Parameter order is fixed: parameter 0 is the 8-byte key, parameter 1 the 4-byte sendlocal
     * flag; getKey reads parameter 0.
     */
    public TWGDeleteActionCommand(long key, int sendlocal) {
        super(TWGEventManagerServiceNode.EVENTMGR_DELETE_ACTION);
        SetDestinationAddress("TWGEventServer");
        byte[] parm1 = new byte[8];
        IntelByteBuffer.WriteLong64(parm1,key,0);
        AttachInputParm(parm1);
        parm1 = new byte[4];
        IntelByteBuffer.WriteLONG(parm1,sendlocal,0);
        AttachInputParm(parm1);
    }

    /**
     *  get the key of the action to delete
     *  @return  the IT2 primary key of the action
     */
    public long getKey() {
        return IntelByteBuffer.ReadLong64(InputParm(0),0);
    }
}
