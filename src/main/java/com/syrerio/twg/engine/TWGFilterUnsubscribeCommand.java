/*
 * Builds the command that cancels a filter subscription, carrying only the filter ID in a single
 * 4-byte input parameter addressed to TWGServer.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGFilterUnsubscribeCommand extends Command {

    public TWGFilterUnsubscribeCommand(int flt_id) {
        super(8197L);
        byte prm[] = new byte[4];
        IntelByteBuffer.WriteLONG(prm,flt_id,0);
        AttachInputParm(prm);
        SetDestinationAddress("TWGServer");
    }

}
