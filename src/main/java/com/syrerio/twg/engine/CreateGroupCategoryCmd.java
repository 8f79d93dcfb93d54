/*
 * Builds a command with code 8243 for TWGServer that creates a group category. It attaches three
 * input parameters in a fixed order: the name, the group id set and the user set.
 * getGroupCategoryID then reads the new category's id from output parameter 0.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;

public class CreateGroupCategoryCmd extends Command {
    public CreateGroupCategoryCmd(String name,
                                  IntValueSet groups,
                                  StringValueSet users) {
        super (8243L);
        SetDestinationAddress("TWGServer");
        int attrib=0;
        // A null name is sent as an empty string, so the name parameter is still attached and the
        // later parameters keep their positions.
        if (name==null) {
            name="";
        }
        int len=IntelByteBuffer.GetCompUnicodeLength(name);
        byte[] parm=new byte[len];
        IntelByteBuffer.WriteCompUnicode(parm,name,0);
        AttachInputParm(parm);
        len=IntelByteBuffer.GetIntValueSetLength(groups);
        parm=new byte[len];
        IntelByteBuffer.WriteIntValueSet(parm,groups,0);
        AttachInputParm(parm);
        len=IntelByteBuffer.GetStringValueSetLength(users);
        parm=new byte[len];
        IntelByteBuffer.WriteStringValueSet(parm,users,0);
        AttachInputParm(parm);
    }

    public long getGroupCategoryID() {
        // Yields 0 when output parameter 0 is shorter than the 8 bytes needed for a 64-bit id.
        if (OutputParmLength(0) >= 8) {
            return IntelByteBuffer.ReadLong64(OutputParm(0),0);
        } else {
            return 0;
        }
    }
}
