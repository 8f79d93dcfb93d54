/*
 * Builds an event-server request that removes objects from one action plan: the 8-byte plan key
 * goes first, followed by one parameter per group of ids, each encoded by
 * TWGEventActionPlan.idsToCommandParm.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

/**
 *  Command to delete objects from an event action plan on the event server
 */

public class TWGDeleteEventActionPlanObjectsCommand extends Command {

    public TWGDeleteEventActionPlanObjectsCommand(long key, int idType, LongValueSet ids) {
        super(TWGEventManagerServiceNode.EVENTMGR_DELETE_OBJECTS_FROM_PLAN);
        SetDestinationAddress("TWGEventServer");
        byte[] parm1 = new byte[8];
        IntelByteBuffer.WriteLong64(parm1,key,0);
        AttachInputParm(parm1);
        AttachInputParm(TWGEventActionPlan.idsToCommandParm(idType, ids));
    }

    /**
     * Appends another id group after those already attached, so several id types can share one
     * command in call order.
     */
    public void addIdsToCommand(int idType, LongValueSet ids) {
        AttachInputParm(TWGEventActionPlan.idsToCommandParm(idType, ids));
    }
}
