/*
 * Packs one 64-bit category id into a single 8-byte input parameter of a command addressed to
 * TWGServer.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class DeleteTaskCategoryCmd extends Command {

    public DeleteTaskCategoryCmd(long cat_id) {
        super(8252L);
        SetDestinationAddress("TWGServer");
        byte[] buf = new byte[8];
        IntelByteBuffer.WriteLong64(buf, cat_id, 0);
        AttachInputParm(buf);
    }
}
