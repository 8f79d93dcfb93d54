/*
 * Holds one user group's name, description, flag word and privilege, task and filter access sets.
 * UpdateUsingShadowRecord fills them from a binary shadow record, and they are read through
 * getters and flag tests; fields the record leaves out keep their earlier values.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;

public class TWGConUserGroup extends TWGConObject {

    private String name = "";
    private String description = "";
    
    private StringValueSet priv_list;
    private LongValueSet task_access_list;
    private LongValueSet filter_access_list;
    
    private int flags = 0;

    public TWGConUserGroup(long obj_id) throws DuplicateObjectIDException {
	super(obj_id);

	priv_list = new StringValueSet();
	task_access_list = new LongValueSet();
	filter_access_list = new LongValueSet();
    }

    public void UpdateUsingShadowRecord(byte[] buf, int rec_off, int rec_len) {
	IntelByteBuffer.ReadLONG(buf, 0+rec_off);
        // The header slots at 4, 8, 16, 20 and 24 hold offsets relative to rec_off, with zero
        // meaning absent; the slot at 12 holds the flag word itself.
        int name_off = IntelByteBuffer.ReadLONG(buf, 4+rec_off);
        int desc_off = IntelByteBuffer.ReadLONG(buf, 8+rec_off);
        flags = IntelByteBuffer.ReadLONG(buf, 12+rec_off);
        int filter_off = IntelByteBuffer.ReadLONG(buf, 16+rec_off);
        int task_off = IntelByteBuffer.ReadLONG(buf, 20+rec_off);
        int priv_off = IntelByteBuffer.ReadLONG(buf, 24+rec_off);

	// A zero offset keeps the current value, so a partial record never blanks out the name or
	// description.
	if (name_off != 0) {
	    name = IntelByteBuffer.ReadCompUnicode(buf, name_off+rec_off);
	}

	if (desc_off != 0) {
	    description = IntelByteBuffer.ReadCompUnicode(buf, desc_off+rec_off);
	}

	if (filter_off != 0) {
	    filter_access_list = IntelByteBuffer.ReadLongValueSet(buf, filter_off+rec_off);
	}

	if (task_off != 0) {
	    task_access_list = IntelByteBuffer.ReadLongValueSet(buf, task_off+rec_off);
	}

	if (priv_off != 0) {
	    priv_list = IntelByteBuffer.ReadStringValueSet(buf, priv_off+rec_off);
	}
    }

    public String toString() {
        StringBuffer s = new StringBuffer(super.toString());
        s.append(", name='");
        s.append(name);
        s.append("', desc='");
        s.append(description);
        s.append("', flags=0x");
	s.append(Integer.toHexString(flags));
        s.append(", privs=");
        s.append(priv_list);
        s.append(", filters=");
        s.append(filter_access_list);
        s.append(", tasks=");
        s.append(task_access_list);

        return s.toString();
    }

    public String getName() {
	return name;
    }

    public String getDescription() {
	return description;
    }

    public StringValueSet getPrivs() {
	return priv_list;
    }

    public LongValueSet getTaskAccessList() {
	return task_access_list;
    }

    public LongValueSet getGroupAccessList() {
	return filter_access_list;
    }

    /**
     * The low flag bits match the user flags: 0x01 group-limited, 0x02 task-limited, 0x04
     * read-only group access.
     */
    public boolean isGroupLimited() {
	return (flags & 0x01) != 0;
    }

    public boolean isTaskLimited() {
	return (flags & 0x02) != 0;
    }

    public boolean isReadOnlyGroupAccess() {
	return (flags & 0x04) != 0;
    }

    public boolean hasPrivilege(String priv_id) {
	return priv_list.Find(priv_id) != -1;
    }

    /**
     * Tests the top bit, which makes flags a negative int; masking and comparing with zero still
     * works, so 0x80000002 reads as active and task-limited.
     */
    public boolean isGroupActive() {
	return (flags & 0x80000000) != 0;
    }
}
