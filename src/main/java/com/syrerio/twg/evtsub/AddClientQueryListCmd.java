/*
 * Carries one client moid as a command: the constructor packs it into an 8-byte input parameter,
 * and getMoid reads a 64-bit value back from the first output parameter.
 */
package com.syrerio.twg.evtsub;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class AddClientQueryListCmd extends Command {

    public static final int CommandCode = 327681;

    public AddClientQueryListCmd(long moid) {
        super(CommandCode);
        byte[] moidbytes = new byte[8];
        IntelByteBuffer.WriteLong64(moidbytes, moid, 0);
        AttachInputParm(moidbytes);
    }

    public long getMoid() {
        long moid = 0;
        // A nonzero return code leaves the result at 0, so 0 also signals failure.
        if (ReturnCode() == 0) {
            moid = IntelByteBuffer.ReadLong64(OutputParm(0), 0);
        }
        return moid;
    }
}
