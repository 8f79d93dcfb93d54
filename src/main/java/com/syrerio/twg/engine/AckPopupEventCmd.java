/*
 * Builds command 8211, addressed to TWGServer, whose single input parameter packs one or more
 * event object IDs as 8-byte values through IntelByteBuffer.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class AckPopupEventCmd
        extends Command
{

    public AckPopupEventCmd(long evt_obj_id)
    {
        super(8211L);
        SetDestinationAddress("TWGServer");
        byte buf[] = new byte[8];
        IntelByteBuffer.WriteLong64(buf, evt_obj_id, 0);
        AttachInputParm(buf);
    }

    public AckPopupEventCmd(long evt_obj_ids[])
    {
        super(8211L);
        SetDestinationAddress("TWGServer");
        // The buffer holds 8 bytes per ID, so three IDs make a 24-byte parameter.
        byte buf[] = new byte[8 * evt_obj_ids.length];
        IntelByteBuffer.WriteLong64Array(buf, evt_obj_ids, 0);
        AttachInputParm(buf);
    }
}
