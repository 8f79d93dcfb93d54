/*
 * Builds a command with code 8251 addressed to TWGServer that changes a task category. Each
 * constructor attaches the category id as an 8-byte first parameter, then one tagged parameter for
 * each change supplied, always in the order rename, task contents, users. Null arguments add no
 * parameter. A call with only an id and all-null changes therefore sends just the id.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;

public class ChangeTaskCategoryCmd extends Command {

    /**
     * The tags 1, 2 and 4 are separate bits, each stored as the leading 4-byte value of its
     * parameter so the receiver can identify which optional parameters are present.
     */
    public static final int RENAME_CATEGORY = 1;

    public static final int UPDATE_CATEGORY_CONTENTS = 2;

    public static final int UPDATE_CATEGORY_USERS = 4;

  public ChangeTaskCategoryCmd(long cat_id, String cat_name) {
        super (8251L);
        SetDestinationAddress("TWGServer");
        // The 8-byte buffer carries the 64-bit task category id at offset 0 and is always input
        // parameter 0.
        byte[] parm=new byte[8];
        IntelByteBuffer.WriteLong64(parm,cat_id,0);
        AttachInputParm(parm);
        attachRenameParm(cat_name);
    }

  public ChangeTaskCategoryCmd(long cat_id, IntValueSet cat_tasks) {
        super (8251L);
        SetDestinationAddress("TWGServer");
        byte[] parm=new byte[8];
        IntelByteBuffer.WriteLong64(parm,cat_id,0);
        AttachInputParm(parm);
        attachUpdateContentsParm(cat_tasks);
    }

  public ChangeTaskCategoryCmd(long cat_id, StringValueSet cat_users) {
        super (8251L);
        SetDestinationAddress("TWGServer");
        byte[] parm=new byte[8];
        IntelByteBuffer.WriteLong64(parm,cat_id,0);
        AttachInputParm(parm);
        attachUpdateUsersParm(cat_users);
    }

  public ChangeTaskCategoryCmd(long cat_id,
                                String cat_name,
                                IntValueSet cat_tasks,
                                StringValueSet cat_users) {
        super (8251L);
        SetDestinationAddress("TWGServer");
        byte[] parm=new byte[8];
        IntelByteBuffer.WriteLong64(parm,cat_id,0);
        AttachInputParm(parm);
        attachRenameParm(cat_name);
        attachUpdateContentsParm(cat_tasks);
        attachUpdateUsersParm(cat_users);
    }

  /**
   * A null cat_name adds no parameter, leaving the category name as it was.
   */
  private void attachRenameParm(String cat_name) {
        if (cat_name!=null) {
            // The 4 added bytes hold the RENAME_CATEGORY tag. For example, a name encoding to 6
            // bytes yields a 10-byte parameter: the tag in bytes 0-3 and the name in bytes 4-9.
            int len=IntelByteBuffer.GetCompUnicodeLength(cat_name)+4;
            byte[] parm=new byte[len];
            IntelByteBuffer.WriteLONG(parm,
                                      RENAME_CATEGORY,
                                      0);
            IntelByteBuffer.WriteCompUnicode(parm,cat_name,4);
            AttachInputParm(parm);
        }
    }

  private void attachUpdateContentsParm(IntValueSet cat_contents) {
        if (cat_contents!=null) {
            // Room for the 4-byte UPDATE_CATEGORY_CONTENTS tag plus the encoded task id set
            // written from offset 4.
            int len=IntelByteBuffer.GetIntValueSetLength(cat_contents)+4;
            byte[] parm=new byte[len];
            IntelByteBuffer.WriteLONG(parm,
                                      UPDATE_CATEGORY_CONTENTS,
                                      0);
            IntelByteBuffer.WriteIntValueSet(parm,cat_contents,4);
            AttachInputParm(parm);
        }
    }

  private void attachUpdateUsersParm(StringValueSet cat_users) {
        if (cat_users!=null) {
            // Room for the 4-byte UPDATE_CATEGORY_USERS tag plus the encoded user-name set written
            // from offset 4.
            int len=IntelByteBuffer.GetStringValueSetLength(cat_users)+4;
            byte[] parm=new byte[len];
            IntelByteBuffer.WriteLONG(parm,
                                      UPDATE_CATEGORY_USERS,
                                      0);
            IntelByteBuffer.WriteStringValueSet(parm,cat_users,4);
            AttachInputParm(parm);
        }
    }

}
