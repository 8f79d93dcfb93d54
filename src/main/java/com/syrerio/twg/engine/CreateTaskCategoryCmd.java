/*
 * Builds a command for TWGServer from five input parameters, attached in order: the category and
 * bundle names, the base task with its filter set, the assigned users, the exec task, and the exec
 * task menu mode. getTaskCategoryID reads a 64-bit id from the first output parameter, or returns
 * 0 when that parameter holds fewer than 8 bytes.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;

public class CreateTaskCategoryCmd extends Command {

    public CreateTaskCategoryCmd(String cat_name, String task_bundle_name,
        int base_task, IntValueSet filter, StringValueSet assigned_users) {
        // Uses 0 for both exec_task and exec_task_menu_mode.
        this(cat_name,  task_bundle_name,
        base_task,  filter,  assigned_users, 0, 0) ;
    }

    public CreateTaskCategoryCmd(String cat_name, String task_bundle_name,
        int base_task, IntValueSet filter, StringValueSet assigned_users,
        int exec_task, int exec_task_menu_mode) {
        super(8250L);
        int len = 0;
        IntelByteBuffer iBB = null;

        SetDestinationAddress("TWGServer");
        if (cat_name == null)
            cat_name = "";
        if (task_bundle_name == null)
            task_bundle_name = "";
        len = IntelByteBuffer.GetCompUnicodeLength(cat_name) +
            IntelByteBuffer.GetCompUnicodeLength(task_bundle_name);
        // The buffer is sized to the exact total of the two writes that follow, and the
        // IntelByteBuffer tracks its own write position, so no offsets are passed.
        iBB = new IntelByteBuffer(len);
        iBB.WriteCompUnicode(cat_name);
        iBB.WriteCompUnicode(task_bundle_name);
        AttachInputParm(iBB.GetBuffer());
        // The four bytes for base_task come before the encoded filter set.
        len = 4 + IntelByteBuffer.GetIntValueSetLength(filter);
        iBB = new IntelByteBuffer(len);
        iBB.WriteLONG(base_task);
        iBB.WriteIntValueSet(filter);
        AttachInputParm(iBB.GetBuffer());
        byte[] buf;
        len = IntelByteBuffer.GetStringValueSetLength(assigned_users);
        buf = new byte[len];
        IntelByteBuffer.WriteStringValueSet(buf, assigned_users, 0);
        AttachInputParm(buf);

        // write Exec task and associated menu mode
        len = 4;
        iBB = new IntelByteBuffer(len);
        iBB.WriteLONG(exec_task);
        AttachInputParm(iBB.GetBuffer());

        len = 4;
        iBB = new IntelByteBuffer(len);
        iBB.WriteLONG(exec_task_menu_mode);
        AttachInputParm(iBB.GetBuffer());
    }

    public long getTaskCategoryID() {
        if (this.OutputParmLength(0) >= 8) {
            return IntelByteBuffer.ReadLong64(this.OutputParm(0), 0);
        }
        return 0L;
    }
}
