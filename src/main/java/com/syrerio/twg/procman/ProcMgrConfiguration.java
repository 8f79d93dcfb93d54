/*
 * Holds a configuration record that the constructor reads one field at a time from an
 * IntelByteBuffer, in a fixed order.
 */
package com.syrerio.twg.procman;

import com.syrerio.twg.libs.IntelByteBuffer;

class ProcMgrConfiguration {

    public long version;

    public byte os_type;

    public byte os_major_version;

    public byte os_minor_version;

    public byte os_sub_version;

    public long num_groups;

    public long flags;

    ProcMgrConfiguration(IntelByteBuffer init) {
        version = init.ReadULONG();
        os_type = init.ReadCHAR();
        os_major_version = init.ReadCHAR();
        os_minor_version = init.ReadCHAR();
        os_sub_version = init.ReadCHAR();
        // Flags come before the group count in the buffer, unlike the field declaration order, so
        // swapping these two reads would put each value in the wrong field.
        flags = init.ReadULONG();
        num_groups = init.ReadULONG();
    }
}
