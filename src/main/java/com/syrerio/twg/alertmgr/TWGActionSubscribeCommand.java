/*
 * Builds a subscribe-action request to the event server that carries one command code, then
 * decodes the reply. Output parm 0 holds an action count, and each later output parm holds one
 * serialized action.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGActionSubscribeCommand extends Command
{
    public TWGActionSubscribeCommand(long cmdCode)
    {
        super(TWGEventManagerServiceNode.EVENTMGR_SUBSCRIBE_ACTION);

        this.SetDestinationAddress("TWGEventServer");

        // The command code becomes the only input parm, written as an 8-byte value at offset 0.
        byte[] buf = new byte[8];
        IntelByteBuffer.WriteLong64(buf, cmdCode, 0);

        this.AttachInputParm(buf);
    }

    public int getNumActions()
    {
        if (this.ReturnCode() != 0L || this.NumOutputParms() == 0)
            return 0;

        return IntelByteBuffer.ReadLONG(this.OutputParm(0), 0);
    }

    public TWGAction[] getActions()
    {
        if (this.ReturnCode() != 0L || this.NumOutputParms() < 2)
            return null;

        int cnt = IntelByteBuffer.ReadLONG(this.OutputParm(0), 0);

        TWGAction[] actions = new TWGAction[cnt];

        // Action i is decoded from output parm i+1 because parm 0 holds the count, so a count of 2
        // reads parms 1 and 2.
        for (int i = 0; i < cnt; i++)
        {
            actions[i] = new TWGAction(new IntelByteBuffer(this.OutputParm(i + 1)));
        }

        return actions;
    }
}
