package com.syrerio.twg.procman.agent;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Vector;

/**
 * The signals that the agent can send to the items of each process list group (signal ids as
 * the console knows them, e.g. 2 kill, 4 terminate).
 */
public class ProcMgrSignalDefs extends ProcMgrParameter {
    private Vector groups = new Vector();
    private Vector ids = new Vector();

    /**
     * Adds a signal.
     *
     * @param group
     *            the group whose items take the signal
     * @param signalId
     *            the signal id
     */
    public void addSignal(int group, long signalId) {
        groups.addElement(new Integer(group));
        ids.addElement(new Long(signalId));
    }

    /**
     * Layout: ULONG version, ULONG number of signals, then per signal ULONG record length,
     * ULONG reserved, ULONG signal id, ULONG group, compressed Unicode name.
     */
    public byte[] serialize(long versionCode) {
        IntelByteBuffer buf = new IntelByteBuffer(0);
        buf.WriteULONG(replyVersion(versionCode));
        buf.WriteULONG(ids.size());
        for (int i = 0; i < ids.size(); i++) {
            long id = ((Long) ids.elementAt(i)).longValue();
            String name = "PMSIGNAL" + id;
            buf.WriteULONG(16 + IntelByteBuffer.GetCompUnicodeLength(name));
            buf.WriteULONG(0);
            buf.WriteULONG(id);
            buf.WriteULONG(((Integer) groups.elementAt(i)).intValue());
            buf.WriteCompUnicode(name);
        }
        return buf.GetBuffer();
    }
}
