package com.syrerio.twg.procman.agent;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Vector;

/**
 * Describes the groups of a process list (1 processes, 2 services, ...) and the fields of each
 * group. A field is an id known to the console (1 process id, 2 name, 3 command line, ...) and a
 * data type whose upper 16 bits give the kind of value (1 ULONG, 2 timestamp, 3 string, 4 icon,
 * 5 double, 6 string, 7 LONG) and whose low bits give the display format. The key field of a
 * group is the index, in the order the fields were added, of the field whose value identifies
 * an item of the group.
 */
public class ProcessListSchema extends ProcMgrParameter {
    /** Kinds of field values, the upper 16 bits of a field type. */
    public static final int FIELD_ULONG = 1;
    public static final int FIELD_TIMESTAMP = 2;
    public static final int FIELD_ASCIIZ = 3;
    public static final int FIELD_DOUBLE = 5;
    public static final int FIELD_STRING = 6;
    public static final int FIELD_LONG = 7;

    private Vector groups = new Vector();

    /** A group of the schema. */
    static class Group {
        int id;
        int keyField;
        boolean monitorable;
        Vector fieldIds = new Vector();
        Vector fieldTypes = new Vector();
    }

    /**
     * Adds a group.
     *
     * @param groupId
     *            the group id
     * @param keyField
     *            the index of the field that identifies an item
     * @param monitorable
     *            true if the items of the group can be monitored
     */
    public void addGroup(int groupId, int keyField, boolean monitorable) {
        Group g = new Group();
        g.id = groupId;
        g.keyField = keyField;
        g.monitorable = monitorable;
        groups.addElement(g);
    }

    /**
     * Adds a field to a group that was added before.
     *
     * @param groupId
     *            the group id
     * @param fieldId
     *            the field id
     * @param type
     *            the field type
     */
    public void addFieldtoGroup(int groupId, int fieldId, long type) {
        Group g = findGroup(groupId);
        if (g != null) {
            g.fieldIds.addElement(new Integer(fieldId));
            g.fieldTypes.addElement(new Long(type));
        }
    }

    /**
     * @return the ids of the groups, in the order they were added
     */
    public int[] getGroupIds() {
        int[] ids = new int[groups.size()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = ((Group) groups.elementAt(i)).id;
        return ids;
    }

    /**
     * @return the field ids of the group in order, or an empty array for an unknown group
     */
    public int[] getFieldIds(int groupId) {
        Group g = findGroup(groupId);
        if (g == null)
            return new int[0];
        int[] ids = new int[g.fieldIds.size()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = ((Integer) g.fieldIds.elementAt(i)).intValue();
        return ids;
    }

    /**
     * @return the field types of the group in order, or an empty array for an unknown group
     */
    public long[] getFieldTypes(int groupId) {
        Group g = findGroup(groupId);
        if (g == null)
            return new long[0];
        long[] types = new long[g.fieldTypes.size()];
        for (int i = 0; i < types.length; i++)
            types[i] = ((Long) g.fieldTypes.elementAt(i)).longValue();
        return types;
    }

    /**
     * @return the field id of the key field of the group, or -1 if the group or its key field
     *         is unknown
     */
    public int getGroupKeyField(int groupId) {
        Group g = findGroup(groupId);
        if (g == null || g.keyField < 0 || g.keyField >= g.fieldIds.size())
            return -1;
        return ((Integer) g.fieldIds.elementAt(g.keyField)).intValue();
    }

    /**
     * The kind of value of the key field of a group: the field type with its format bits
     * cleared (e.g. 0x10000 for a ULONG, 0x30000 for a string), 0 if the group is unknown.
     */
    public long getGroupKeyType(int groupId) {
        Group g = findGroup(groupId);
        if (g == null || g.keyField < 0 || g.keyField >= g.fieldTypes.size())
            return 0L;
        return ((Long) g.fieldTypes.elementAt(g.keyField)).longValue() & 0xFFFF0000L;
    }

    private Group findGroup(int groupId) {
        for (int i = 0; i < groups.size(); i++) {
            Group g = (Group) groups.elementAt(i);
            if (g.id == groupId)
                return g;
        }
        return null;
    }

    /**
     * Layout per group: ULONG record length, ULONG number of fields, ULONG key field index,
     * ULONG monitorable, ULONG reserved, compressed Unicode group name (the group id); then per
     * field ULONG record length, ULONG group id, ULONG field id, ULONG type, compressed Unicode
     * name.
     */
    public byte[] serialize(long versionCode) {
        IntelByteBuffer buf = new IntelByteBuffer(0);
        for (int i = 0; i < groups.size(); i++) {
            Group g = (Group) groups.elementAt(i);
            String name = Integer.toString(g.id);
            buf.WriteULONG(20 + IntelByteBuffer.GetCompUnicodeLength(name));
            buf.WriteULONG(g.fieldIds.size());
            buf.WriteULONG(g.keyField);
            buf.WriteULONG(g.monitorable ? 1 : 0);
            buf.WriteULONG(0);
            buf.WriteCompUnicode(name);
            for (int j = 0; j < g.fieldIds.size(); j++) {
                int fieldId = ((Integer) g.fieldIds.elementAt(j)).intValue();
                String fieldName = "PMFIELD" + fieldId;
                buf.WriteULONG(16 + IntelByteBuffer.GetCompUnicodeLength(fieldName));
                buf.WriteULONG(g.id);
                buf.WriteULONG(fieldId);
                buf.WriteULONG(((Long) g.fieldTypes.elementAt(j)).longValue());
                buf.WriteCompUnicode(fieldName);
            }
        }
        return buf.GetBuffer();
    }
}
