/*
 * Sends command 8198 to TWGServer with a class name as compact Unicode input, and reads the first
 * output as a set of object IDs, or null when there is no output.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

public class TWGObjectEnumCommand extends Command {
    public TWGObjectEnumCommand(String classname) {
        super(8198L);

        byte[] buf = new byte[IntelByteBuffer.GetCompUnicodeLength(classname)];
        IntelByteBuffer.WriteCompUnicode(buf, classname, 0);
        AttachInputParm(buf);
        SetDestinationAddress("TWGServer");
    }

    public LongValueSet getObjectIDs() {
        if (NumOutputParms() < 1)
            return null;

        return IntelByteBuffer.ReadLongValueSet(OutputParm(0), 0);
    }
}
