package com.syrerio.twg.procman.agent;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * The general information of a Process Manager agent: protocol version, operating system type,
 * the capability flags (bit 8: commands can be executed) and the number of process list groups.
 */
public class ProcMgrVersion extends ProcMgrParameter {
    private int osType;
    private long flags;
    private int numGroups;

    /**
     * @param osType
     *            the operating system type reported to the console
     * @param flags
     *            the capability flags
     * @param numGroups
     *            the number of groups of the process list schema
     */
    public ProcMgrVersion(int osType, long flags, int numGroups) {
        this.osType = osType;
        this.flags = flags;
        this.numGroups = numGroups;
    }

    /**
     * Layout: ULONG version, CHAR os type, CHAR os major, CHAR os minor, CHAR os sub version,
     * ULONG flags, ULONG number of groups.
     */
    public byte[] serialize(long versionCode) {
        IntelByteBuffer buf = new IntelByteBuffer(16);
        buf.WriteULONG(replyVersion(versionCode));
        buf.WriteCHAR(osType);
        buf.WriteCHAR(0);
        buf.WriteCHAR(0);
        buf.WriteCHAR(0);
        buf.WriteULONG(flags);
        buf.WriteULONG(numGroups);
        return buf.GetBuffer();
    }
}
