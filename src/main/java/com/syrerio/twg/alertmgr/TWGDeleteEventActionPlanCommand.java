package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 *  Command to delete an action plan from the event server
 */

public class TWGDeleteEventActionPlanCommand extends Command {

    /**
     * Defaults sendlocal to 1.
     */
    public TWGDeleteEventActionPlanCommand(long key) {
        this(key, 1);
    }

    /**
     * Parameter 0 holds the 8-byte plan key and parameter 1 the 4-byte sendlocal flag; getKey
     * depends on the key staying first.
     */
    public TWGDeleteEventActionPlanCommand(long key, int sendlocal) {
        super(TWGEventManagerServiceNode.EVENTMGR_DELETE_PLAN);
        SetDestinationAddress("TWGEventServer");
        byte[] parm1 = new byte[8];
        IntelByteBuffer.WriteLong64(parm1,key,0);
        AttachInputParm(parm1);
        parm1 = new byte[4];
        IntelByteBuffer.WriteLONG(parm1,sendlocal,0);
        AttachInputParm(parm1);
    }

    /**
     *  get the key of the action plan to delete
     *  @return  the IT2 primary key of the action plan
     */
    public long getKey() {
        return IntelByteBuffer.ReadLong64(InputParm(0),0);
    }
}
