/*
 * Packs one alternate user id, as a compound Unicode string, into the single input parameter of a
 * command for TWGServer. It also defines the constants RC_SUCCESS, RC_BAD_PARM and RC_ACTION_ERROR
 * as 0, 2 and 3.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class DeleteNonNativeAccountCmd extends Command {

    public static final long RC_SUCCESS = 0;
    public static final long RC_BAD_PARM = 2;
    public static final long RC_ACTION_ERROR = 3;

    public DeleteNonNativeAccountCmd(String alt_user_id) {
        super(8219L);
        SetDestinationAddress("TWGServer");
        // Unlike the strings in the create commands, alt_user_id gets no null substitution.
        byte[] buf = new byte[IntelByteBuffer.GetCompUnicodeLength(alt_user_id)];
        IntelByteBuffer.WriteCompUnicode(buf, alt_user_id, 0);
        AttachInputParm(buf);
    }
}
