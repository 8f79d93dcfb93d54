package com.syrerio.twg.procman.agent;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The process list of one system, kept between the polls of the process manager consoles.
 * A poll (getProcessUpdates) runs a gathering pass and answers with the items that changed
 * since the client's last update time and, when items went away, the keys of the items that
 * are left so that the client drops the others.
 * <p>
 * Update reply: output parameter 0 is the ULONG update time to send back with the next poll.
 * Each further parameter is one record: a row (USHORT 1, ULONG hidden key, ULONG group,
 * USHORT reserved, USHORT number of fields, then per field USHORT kind, ULONG value length and
 * the value) or a key list (USHORT 2, USHORT count, USHORT group, ULONG keys).
 */
public class ProcessList {
    /** Record types of the update reply. */
    public static final int RECORD_ROW = 1;
    public static final int RECORD_KEYS = 2;

    /** The lists, one per target and gatherer class. */
    private static Hashtable lists = new Hashtable();

    private ProcessGatherer gatherer;
    private ProcessListSchema schema;

    /**
     * @param gatherer
     *            the gatherer of the target
     * @param schema
     *            the groups and fields sent to the clients
     */
    public ProcessList(ProcessGatherer gatherer, ProcessListSchema schema) {
        this.gatherer = gatherer;
        this.schema = schema;
    }

    /**
     * Returns the process list of a target, creating it (and its gatherer) on first use. The
     * list lives as long as the server, so the gatherer keeps its state between polls.
     *
     * @param moid
     *            the managed object whose processes are listed
     * @param gathererClassName
     *            the ProcessGatherer class; it has a public constructor taking the moid (long)
     * @param schema
     *            the schema the rows are written in
     * @return the list, or null if the gatherer cannot be created
     */
    public static synchronized ProcessList newInstance(long moid, String gathererClassName, ProcessListSchema schema) {
        String key = gathererClassName + ":" + moid;
        ProcessList pl = (ProcessList) lists.get(key);

        if (pl == null) {
            try {
                ProcessGatherer g = (ProcessGatherer) Class.forName(gathererClassName)
                        .getConstructor(new Class[] { long.class }).newInstance(new Object[] { new Long(moid) });
                pl = new ProcessList(g, schema);
                lists.put(key, pl);
            } catch (Exception e) {
                TWGRas.error(32L, "ProcessList.newInstance() - cannot create " + gathererClassName, e);
                return null;
            }
        } else {
            // The schema may change, e.g. when services appear on an SNMP target.
            pl.schema = schema;
        }
        return pl;
    }

    /**
     * Answers an update request. Input parameters: version, time of the client's last update
     * (0 for everything), target moid.
     *
     * @param cmd
     *            the request
     */
    public synchronized void getProcessUpdates(Command cmd) {
        long lastUpdate = 0;

        if (cmd.NumInputParms() > 1) {
            lastUpdate = IntelByteBuffer.ReadULONG(cmd.InputParm(1), 0);
        }

        if (!gatherer.gatherProcessData()) {
            cmd.SetReturnCode(1L);
            return;
        }

        byte[] time = new byte[4];
        IntelByteBuffer.WriteULONG(time, gatherer.getMTime(), 0);
        cmd.AddOutputParm(time);

        Vector records = getUpdateRecords(lastUpdate);
        for (int i = 0; i < records.size(); i++) {
            cmd.AddOutputParm((byte[]) records.elementAt(i));
        }
        cmd.SetReturnCode(0L);
    }

    /**
     * Builds the records for a client whose last update was at the given time.
     *
     * @param lastUpdate
     *            the client's last update time, 0 for everything
     * @return the records, each a byte array
     */
    public Vector getUpdateRecords(long lastUpdate) {
        Vector records = new Vector();
        int[] groups = schema.getGroupIds();
        boolean deleted = lastUpdate != 0 && gatherer.processDeleted(lastUpdate);

        for (int g = 0; g < groups.length; g++) {
            int[] fieldIds = schema.getFieldIds(groups[g]);
            long[] fieldTypes = schema.getFieldTypes(groups[g]);
            Vector keys = new Vector();
            int keyField = schema.getGroupKeyField(groups[g]);

            Enumeration e = gatherer.getProcessData(groups[g]);
            while (e.hasMoreElements()) {
                ProcessListItem item = (ProcessListItem) e.nextElement();

                if (item.getMTime() > lastUpdate) {
                    records.addElement(writeRow(groups[g], item, fieldIds, fieldTypes));
                }
                Object key = keyField < 0 ? new Long(item.getHiddenKey()) : item.getFieldValue(keyField);
                if (key instanceof Long) {
                    keys.addElement(key);
                }
            }

            // The key list only works for numeric keys: the client reads the keys as ULONGs.
            long keyType = schema.getGroupKeyType(groups[g]);
            if (deleted && (keyField < 0 || keyType == 0x10000L)) {
                IntelByteBuffer buf = new IntelByteBuffer(6 + 4 * keys.size());
                buf.WriteUSHORT(RECORD_KEYS);
                buf.WriteUSHORT(keys.size());
                buf.WriteUSHORT(groups[g]);
                for (int k = 0; k < keys.size(); k++) {
                    buf.WriteULONG(((Long) keys.elementAt(k)).longValue());
                }
                records.addElement(buf.GetBuffer());
            }
        }
        return records;
    }

    private static byte[] writeRow(int group, ProcessListItem item, int[] fieldIds, long[] fieldTypes) {
        IntelByteBuffer buf = new IntelByteBuffer(0);

        buf.WriteUSHORT(RECORD_ROW);
        buf.WriteULONG(item.getHiddenKey());
        buf.WriteULONG(group);
        buf.WriteUSHORT(0);
        buf.WriteUSHORT(fieldIds.length);

        for (int i = 0; i < fieldIds.length; i++) {
            int kind = (int) ((fieldTypes[i] & 0xFFFF0000L) >> 16);
            Object value = item.getFieldValue(fieldIds[i]);

            buf.WriteUSHORT(kind);
            switch (kind) {
            case ProcessListSchema.FIELD_ULONG:
            case ProcessListSchema.FIELD_TIMESTAMP:
                buf.WriteULONG(4);
                buf.WriteULONG(value instanceof Number ? ((Number) value).longValue() : 0L);
                break;
            case ProcessListSchema.FIELD_LONG:
                buf.WriteULONG(4);
                buf.WriteLONG(value instanceof Number ? ((Number) value).intValue() : 0);
                break;
            case ProcessListSchema.FIELD_DOUBLE:
                buf.WriteULONG(8);
                buf.WriteDouble(value instanceof Number ? ((Number) value).doubleValue() : 0.0);
                break;
            case ProcessListSchema.FIELD_ASCIIZ:
            case ProcessListSchema.FIELD_STRING: {
                String s = value == null ? "" : value.toString();
                buf.WriteULONG(IntelByteBuffer.GetCompUnicodeLength(s));
                buf.WriteCompUnicode(s);
                break;
            }
            default:
                // icons and unknown kinds carry no value
                buf.WriteULONG(0);
                break;
            }
        }
        return buf.GetBuffer();
    }
}
