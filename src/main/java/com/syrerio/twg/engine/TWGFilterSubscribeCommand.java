/*
 * Builds the command that subscribes to a filter, packing the filter ID, a flag mask of
 * notification options and a command code into one 12-byte input parameter addressed to TWGServer.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGFilterSubscribeCommand extends Command {

    public final static int DO_CHANGE_NOTIFY=1;
    public final static int DO_INC_ADDRESS=2;

    public TWGFilterSubscribeCommand(int flt_id,boolean inc_chg_notify,boolean inc_address,long cmdcode) {
        super(8196L);

        int flgs=0;
        if(inc_chg_notify) flgs|=DO_CHANGE_NOTIFY;
        if(inc_address) flgs|=DO_INC_ADDRESS;

        // Offsets 0, 4 and 8 hold the filter ID, the flags (both options set gives 3) and the
        // command code cast down to int.
        byte prm[] = new byte[12];
        IntelByteBuffer.WriteLONG(prm,flt_id,0);
        IntelByteBuffer.WriteLONG(prm,flgs,4);
        IntelByteBuffer.WriteLONG(prm,(int)cmdcode,8);
        AttachInputParm(prm);
        SetDestinationAddress("TWGServer");
    }

}
