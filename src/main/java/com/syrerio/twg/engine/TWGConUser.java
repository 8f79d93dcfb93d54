/*
 * Holds one console user's account details, access flags and privilege, task and filter access
 * sets, which UpdateUsingShadowRecord fills in from a binary shadow record. A static current-user
 * cache ties the parts together. setUserID records which login name is current and clears the
 * cache. getCurrent then finds the matching user among all live TWGConUser objects, and
 * currentHasPrivilege queries that user. Fields a record leaves out keep their earlier values.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;

import java.util.Enumeration;

public class TWGConUser extends TWGConObject {

    private String name = "";
    private String fullName = "";
    private String email;
    private String pager;
    private String description = "";
    
    private StringValueSet priv_list;
    private LongValueSet task_access_list;
    private LongValueSet filter_access_list;
    
    private int access_flags;

    /**
     * Login name that getCurrent looks for, compared case-insensitively with each user's name; it
     * is read and written only under the class lock, together with cur_user.
     */
    private static String cur_user_id = "";
    /**
     * Result of the last successful getCurrent lookup; null means the next call searches again.
     */
    private static TWGConUser cur_user = null;

    /**
     * The three sets start empty, so the getters and hasPrivilege work on a user before any record
     * has been applied.
     */
    public TWGConUser(long obj_id) throws DuplicateObjectIDException {
	super(obj_id);
	email = "";
	pager = "";

	access_flags = 0;
	priv_list = new StringValueSet();
	task_access_list = new LongValueSet();
	filter_access_list = new LongValueSet();
    }

    public void UpdateUsingShadowRecord(byte[] buf, int rec_off, int rec_len) {
	IntelByteBuffer.ReadLONG(buf, 0+rec_off);
        // Each header slot holds an offset relative to rec_off, and the value is read at rec_off
        // plus that offset: with rec_off 100 and name_off 40, the name comes from byte 140. A zero
        // offset means the record leaves that field out.
        int name_off = IntelByteBuffer.ReadLONG(buf, 4+rec_off);
        int fullname_off = IntelByteBuffer.ReadLONG(buf, 8+rec_off);
        int desc_off = IntelByteBuffer.ReadLONG(buf, 12+rec_off);
        int email_off = IntelByteBuffer.ReadLONG(buf, 16+rec_off);
        int pager_off = IntelByteBuffer.ReadLONG(buf, 20+rec_off);
        // Unlike the other slots, the slot at 24 holds the flag bits themselves rather than an
        // offset.
        access_flags = IntelByteBuffer.ReadLONG(buf, 24+rec_off);
        int filter_off = IntelByteBuffer.ReadLONG(buf, 28+rec_off);
        int task_off = IntelByteBuffer.ReadLONG(buf, 32+rec_off);
        int priv_off = IntelByteBuffer.ReadLONG(buf, 36+rec_off);

	// A zero offset keeps the current value, which is the constructor default on a first update
	// and the previous record's value after that.
	if (name_off != 0) {
	    name = IntelByteBuffer.ReadCompUnicode(buf, name_off+rec_off);
	}

	if (fullname_off != 0) {
	    fullName = IntelByteBuffer.ReadCompUnicode(buf, fullname_off+rec_off);
	}

	if (desc_off != 0) {
	    description = IntelByteBuffer.ReadCompUnicode(buf, desc_off+rec_off);
	}

	if (email_off != 0) {
	    email = IntelByteBuffer.ReadCompUnicode(buf, email_off+rec_off);
	}

	if (pager_off != 0) {
	    pager = IntelByteBuffer.ReadCompUnicode(buf, pager_off+rec_off);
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
        s.append("', fullname='");
        s.append(fullName);
        s.append("', desc='");
        s.append(description);
        s.append("', access=0x");
	s.append(Integer.toHexString(access_flags));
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

    public String getFullName() {
	return fullName;
    }

    public String getEMail() {
	return email;
    }

    public String getPager() {
	return pager;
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

    /**
     * Returns the set object itself, the one filled from the record's filter slot.
     */
    public LongValueSet getGroupAccessList() {
	return filter_access_list;
    }

    /**
     * Flag bits: 0x01 group-limited, 0x02 task-limited, 0x04 read-only group access. For example,
     * flags 0x05 make this method and isReadOnlyGroupAccess return true, while isTaskLimited
     * returns false.
     */
    public boolean isGroupLimited() {
	return (access_flags & 0x01) != 0;
    }

    public boolean isTaskLimited() {
	return (access_flags & 0x02) != 0;
    }

    public boolean isReadOnlyGroupAccess() {
	return (access_flags & 0x04) != 0;
    }

    /**
     * True when Find reports any index other than -1 for priv_id.
     */
    public boolean hasPrivilege(String priv_id) {
	return priv_list.Find(priv_id) != -1;
    }

    /**
     * Clearing cur_user makes the next getCurrent search again under the new ID.
     */
    static synchronized void setUserID(String user_id) {
	cur_user_id = user_id;
	cur_user = null;
    }

    public static synchronized TWGConUser getCurrent() {
	// A failed search leaves cur_user null, so every later call repeats the full scan until a
	// matching user exists.
	if (cur_user == null) {
	    try {
		// The class is looked up by its own name only to ask TWGConObject for every instance of
		// it; a ClassNotFoundException leaves the result null.
		Class sys_cls = Class.forName("com.syrerio.twg.engine.TWGConUser");
		Enumeration e = TWGConObject.AllObjects(sys_cls);
		while (e.hasMoreElements()) {
		    TWGConUser o = (TWGConUser) e.nextElement();
		    if (o.name.equalsIgnoreCase(cur_user_id)) {
			cur_user = o;
			break;
		    }
		}
	    } catch (ClassNotFoundException cnfx) {}
	}
	
	return cur_user;
    }
    
    public static boolean currentHasPrivilege(String priv_id) {
	TWGConUser u = TWGConUser.getCurrent();
	// With no current user the answer is false, so callers need no null check.
	if (u != null && u.hasPrivilege(priv_id)) {
	    return true;
	} else {
	    return false;
	}
    }
}
