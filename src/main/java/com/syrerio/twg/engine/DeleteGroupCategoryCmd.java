/*
 * Packs group category ids into one LongValueSet input parameter of a command for TWGServer. One
 * constructor wraps a single id in a new set, and the other sends a given set.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

public class DeleteGroupCategoryCmd extends Command {

    public DeleteGroupCategoryCmd(long cat_id) {
        super(8245L);

        SetDestinationAddress("TWGServer");
        LongValueSet oids = new LongValueSet();
        oids.InsertValue(cat_id);
        // The buffer size comes from the set itself, so the write fills it exactly from offset 0.
        byte[] buf = new byte[IntelByteBuffer.GetLongValueSetLength(oids)];
        IntelByteBuffer.WriteLongValueSet(buf, oids, 0);
        AttachInputParm(buf);
    }

    public DeleteGroupCategoryCmd(LongValueSet oids) {
        super(8245L);

        SetDestinationAddress("TWGServer");
        byte[] buf = new byte[IntelByteBuffer.GetLongValueSetLength(oids)];
        IntelByteBuffer.WriteLongValueSet(buf, oids, 0);
        AttachInputParm(buf);
    }
}
