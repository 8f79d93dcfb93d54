package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Identifiers of groups, plans and actions: each new one differs from all earlier ones, they
 * travel as 16 bytes, and a system's unique ID is the same for the same MAC and host name.
 */
public class GlobalUniqueIDTest {

    @Test
    public void newIdentifiersAreAllDifferent() {
        Set seen = new HashSet();
        for (int i = 0; i < 20000; i++)
            assertTrue("duplicate identifier", seen.add(new GlobalUniqueID(i % 4)));
    }

    @Test
    public void flatFormRoundTrips() {
        GlobalUniqueID a = new GlobalUniqueID(3);
        GlobalUniqueID b = new GlobalUniqueID(1);

        // sequential: two identifiers one after the other, read back in order
        IntelByteBuffer seq = new IntelByteBuffer(a.getIntelByteBufferSize() + b.getIntelByteBufferSize());
        a.writeIntelByteBuffer(seq);
        b.writeIntelByteBuffer(seq);
        seq.SetOffset(0);
        assertEquals(a, new GlobalUniqueID(seq));
        assertEquals(b, new GlobalUniqueID(seq));
        assertEquals(32, seq.GetOffset());

        // positional, behind a header, as the event records store it
        IntelByteBuffer rec = new IntelByteBuffer(12 + a.sizeOfGlobalUniqueID());
        int end = a.writeIntelByteBuffer(rec, 12);
        assertEquals(12 + 16, end);
        GlobalUniqueID back = new GlobalUniqueID(new IntelByteBuffer(rec.GetBuffer()), 12);
        assertEquals(a, back);
        assertEquals(a.hashCode(), back.hashCode());
        assertEquals(a.getServerId(), back.getServerId());
        assertEquals(a, new GlobalUniqueID(a.toIntelByteBuffer()));
        assertNotEquals(a, b);
    }

    @Test
    public void systemIdFollowsMacAndHost() {
        byte[] mac = { 0x00, 0x1a, 0x2b, 0x3c, 0x4d, 0x5e };
        long id = GlobalUniqueID.generateId(mac, "host1.example");
        assertEquals(id, GlobalUniqueID.generateId(mac.clone(), "HOST1.example"));
        assertNotEquals(id, GlobalUniqueID.generateId(mac, "host2.example"));
        assertNotEquals(id, GlobalUniqueID.generateId(null, "host1.example"));
        // with nothing known, every call gives a new ID
        assertFalse(GlobalUniqueID.generateId(null, null) == GlobalUniqueID.generateId(null, null));
    }
}
