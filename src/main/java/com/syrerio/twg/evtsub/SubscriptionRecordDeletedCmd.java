/*
 * Builds a command addressed to EVTSUBSVR whose single input parameter is the given object id,
 * packed into 8 bytes with IntelByteBuffer.WriteLong64.
 */
package com.syrerio.twg.evtsub;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class SubscriptionRecordDeletedCmd extends Command {

    public static final int CommandCode = 514;

    public SubscriptionRecordDeletedCmd(long oid) {
        super(CommandCode);
        SetDestinationAddress("EVTSUBSVR");
        byte[] oidbytes = new byte[8];
        IntelByteBuffer.WriteLong64(oidbytes, oid, 0);
        AttachInputParm(oidbytes);
    }
}
