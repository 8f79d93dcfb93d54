/*
 * Builds command 8246, addressed to TWGServer, whose single input parameter packs bean_id, act_con
 * and the act flag.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class ActDeactContentInfoCmd
        extends Command
{

    public ActDeactContentInfoCmd(long bean_id, long act_con, boolean act)
    {
        super(8246L);
        SetDestinationAddress("TWGServer");
        int iBBLength = 0;
        IntelByteBuffer iBB = null;
        int temp = 0;
        // The boolean goes out as an integer: 1 when act is true, 0 otherwise.
        if (act)
        {
            temp = 1;
        }
        // Two 8-byte longs plus one 4-byte LONG give 20 bytes.
        iBBLength = 20;
        iBB = new IntelByteBuffer(iBBLength);
        iBB.WriteLong64(bean_id);
        iBB.WriteLong64(act_con);
        iBB.WriteLONG(temp);
        AddInputParm(iBB.GetBuffer());
    }
}
