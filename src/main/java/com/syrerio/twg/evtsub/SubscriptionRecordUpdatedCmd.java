/*
 * Builds a command addressed to EVTSUBSVR carrying the given object id as its single 8-byte input
 * parameter. It defines no accessor for a reply.
 */
package com.syrerio.twg.evtsub;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class SubscriptionRecordUpdatedCmd extends Command {

    public static final int CommandCode = 513;

    public SubscriptionRecordUpdatedCmd(long oid) {
        super(CommandCode);
        SetDestinationAddress("EVTSUBSVR");
        byte[] oidbytes = new byte[8];
        IntelByteBuffer.WriteLong64(oidbytes, oid, 0);
        AttachInputParm(oidbytes);
    }
}
