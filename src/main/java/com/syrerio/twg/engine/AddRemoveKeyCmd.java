/*
 * Builds command 8223, addressed to TWGServer, with two input parameters: the key string in
 * compressed Unicode, and one flag byte that is 0 for add and 1 for remove.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class AddRemoveKeyCmd
        extends Command
        implements KeyCmdConstants
{

    public AddRemoveKeyCmd(String keystr, boolean is_add)
    {
        super(8223L);
        SetDestinationAddress("TWGServer");
        byte buf2[] = new byte[IntelByteBuffer.GetCompUnicodeLength(keystr)];
        IntelByteBuffer.WriteCompUnicode(buf2, keystr, 0);
        AttachInputParm(buf2);
        byte buf[] = new byte[1];
        if (is_add)
            buf[0] = 0;
        else
            buf[0] = 1;
        AttachInputParm(buf);
    }

    public boolean wereClientsRevoked()
    {
        // True only for a remove (flag byte 1) whose first output parameter is non-empty and has
        // its lowest bit clear.
        return InputParm(1)[0] == 1 && OutputParmLength(0) > 0 && (OutputParm(0)[0] & 1) == 0;
    }
}
