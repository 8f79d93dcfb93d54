package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class CancelPopupEventCmd extends Command {
    // construct send command
    public CancelPopupEventCmd(long evt_obj_id) {
        super(8210L);

        // route the command by giving Command a destination address.
        SetDestinationAddress("TWGServer");

        // The object id is written as 8 bytes in little-endian order, starting at offset 0.
        byte[] buf = new byte[8];
        IntelByteBuffer.WriteLong64(buf, evt_obj_id, 0);

        AttachInputParm(buf);
    }
}
