package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Fingerprint of a native managed object: the TWGNativeManagedObject class name and, as the
 * instance id, the system's 64-bit unique id in Intel byte order.
 */
public class TWGNativeManagedObjectFingerprint extends TWGManagedObjectFingerprint {

    private static final String MO_CLASSNAME = "com.syrerio.twg.engine.TWGNativeManagedObject";

    /**
     * @param uniqueId the unique id of the native system
     */
    public TWGNativeManagedObjectFingerprint(long uniqueId) {
        super(MO_CLASSNAME, longToBytes(uniqueId));
    }

    /**
     * Restores a flattened fingerprint; TWGManagedObjectFingerprint.restore finds this constructor
     * by reflection.
     */
    public TWGNativeManagedObjectFingerprint(IntelByteBuffer buf, int off) {
        super(buf, off);
    }

    private static byte[] longToBytes(long value) {
        byte[] id = new byte[8];
        IntelByteBuffer.WriteLong64(id, value, 0);
        return id;
    }

    /**
     * Returns the unique id of the native system, or 0 if the instance id holds none.
     */
    public long getUniqueIdentifier() {
        byte[] id = getInstanceId();
        if ((id == null) || (id.length < 8)) {
            return 0L;
        }
        return IntelByteBuffer.ReadLong64(id, 0);
    }
}
