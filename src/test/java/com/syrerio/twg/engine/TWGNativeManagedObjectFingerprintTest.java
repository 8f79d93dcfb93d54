package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.twg.libs.IntelByteBuffer;

import org.junit.Test;

/**
 * A native system's fingerprint, flattened and restored the generic way, comes back as a native
 * fingerprint carrying the system's unique ID, which is how the native factory finds the system.
 */
public class TWGNativeManagedObjectFingerprintTest {

    @Test
    public void restoredFingerprintFindsTheSystemID() {
        long uid = 0x1122334455667788L;
        TWGNativeManagedObjectFingerprint fp = new TWGNativeManagedObjectFingerprint(uid);
        IntelByteBuffer buf = fp.toIntelByteBuffer();

        TWGManagedObjectFingerprint back = TWGManagedObjectFingerprint.restore(new IntelByteBuffer(buf.GetBuffer()), 0);
        assertTrue(back instanceof TWGNativeManagedObjectFingerprint);
        assertEquals(uid, ((TWGNativeManagedObjectFingerprint) back).getUniqueIdentifier());
        assertEquals("com.syrerio.twg.engine.TWGNativeManagedObject", back.getManagedObjectClassname());
        assertTrue(back.equals(fp));
    }
}
