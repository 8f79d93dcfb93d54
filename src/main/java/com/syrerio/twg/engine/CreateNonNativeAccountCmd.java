/*
 * Builds a command with code 8218 for TWGServer that creates a non-native account. It sends a
 * single input parameter holding a 4-byte flag word, then the user id and the password strings.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class CreateNonNativeAccountCmd extends Command {

    /**
     * Named result codes for this command: 0 for success, then bad parameter, action error and
     * account already exists.
     */
    public static final long
        RC_SUCCESS         = 0L,
        RC_BAD_PARM        = 2L,
        RC_ACTION_ERROR    = 3L,
        RC_ALREADY_EXISTS  = 4L;

    public CreateNonNativeAccountCmd(String userid,
                                     String password,
                                     boolean superUser) 
    {
        super (8218L);
        SetDestinationAddress("TWGServer");

        // 4 bytes for the flag word plus the encoded lengths of both strings, which are written
        // back to back.
        final byte[] buf = new byte[  4 
                                    + IntelByteBuffer.GetCompUnicodeLength(userid)
                                    + IntelByteBuffer.GetCompUnicodeLength(password)];
        int parmValues = 0;
                                    
        // bit 0 marks the account as a superuser
        if (superUser) parmValues |= 1;

        IntelByteBuffer.WriteLONG(buf, parmValues, 0);
        // The user id starts at offset 4, and the returned offset is where the password is written
        // next.
        int offset = IntelByteBuffer.WriteCompUnicode(buf, userid, 4);
        IntelByteBuffer.WriteCompUnicode(buf, password, offset);

        AttachInputParm(buf);
    }
}
