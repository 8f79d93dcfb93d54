/*
 * Builds command 8249, addressed to TWGServer, that inserts or removes a set of managed-object IDs
 * in a named static group, or removes all of them. The group name, the ID set and a flag value are
 * packed into one input parameter.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;

public class AddRemoveMOIDsFromStaticGroupCmd
        extends Command
{

    public static final int DO_MOID_INSERT = 1;
    public static final int DO_MOID_REMOVE = 2;
    public static final int DO_MOID_REMOVE_ALL = 3;
    public static int RC_NON_STATIC_GROUPNAME = 2000;
    public static int RC_FILTER_CREATE_FAILED = 2001;

    public AddRemoveMOIDsFromStaticGroupCmd(String grp_name, IntValueSet moids, boolean do_insert)
    {
        super(8249L);
        SetDestinationAddress("TWGServer");
        // The flag defaults to insert (1). For a remove, null IDs select remove-all (3) and are
        // swapped for an empty set so the set can still be serialized. A non-null set selects
        // plain remove (2).
        int flags = 1;
        if (!do_insert)
            if (moids == null)
            {
                flags = 3;
                moids = new IntValueSet();
            } else
            {
                flags = 2;
            }
        // The extra 4 bytes hold the flag value written as a LONG at the end of the buffer.
        int len = IntelByteBuffer.GetCompUnicodeLength(grp_name) + IntelByteBuffer.GetIntValueSetLength(moids) + 4;
        byte buf[] = new byte[len];
        int off = IntelByteBuffer.WriteCompUnicode(buf, grp_name, 0);
        off = IntelByteBuffer.WriteIntValueSet(buf, moids, off);
        off = IntelByteBuffer.WriteLONG(buf, flags, off);
        AttachInputParm(buf);
    }
}
