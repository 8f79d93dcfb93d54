/*
 * Packs a 64-bit user object id into a single 8-byte input parameter of a command for TWGServer.
 * It also defines RC_ constants with the values 0, 2, 3 and 4.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class DeleteTWGUserCmd extends Command {

    public static final long RC_SUCCESS = 0;
    public static final long RC_BAD_PARM = 2;
    public static final long RC_USER_ACTIVE = 3;
    public static final long RC_DELETE_FAILED = 4;

    public DeleteTWGUserCmd(long twg_user_oid) {
        super(8220L);
        SetDestinationAddress("TWGServer");
        byte[] buf = new byte[8];
        IntelByteBuffer.WriteLong64(buf, twg_user_oid, 0);
        AttachInputParm(buf);
    }
}
