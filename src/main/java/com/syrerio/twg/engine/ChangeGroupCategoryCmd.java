/*
 * Builds a command with code 8244 addressed to TWGServer that changes a group category. Each
 * constructor first attaches an 8-byte parameter holding the category id. It then attaches one
 * tagged parameter for each change it was given, in the fixed order rename, group contents, users.
 * A null argument is skipped, so the four-argument constructor with all three null sends only the
 * id.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;

public class ChangeGroupCategoryCmd extends Command {

    /**
     * Each change tag is a distinct bit (1, 2, 4) and is written as the 4-byte value at the start
     * of its parameter, letting the receiver tell the optional parameters apart.
     */
    public static final int RENAME_CATEGORY = 1;

    public static final int UPDATE_CATEGORY_CONTENTS = 2;

    public static final int UPDATE_CATEGORY_USERS = 4;

  public ChangeGroupCategoryCmd(long cat_id, String cat_name) {
        super (8244L);
        SetDestinationAddress("TWGServer");
        // Sized 8 bytes for the 64-bit category id written at offset 0; this is always input
        // parameter 0.
        byte[] parm=new byte[8];
        IntelByteBuffer.WriteLong64(parm,cat_id,0);
        AttachInputParm(parm);
        attachRenameParm(cat_name);
    }

  public ChangeGroupCategoryCmd(long cat_id, IntValueSet cat_groups) {
        super (8244L);
        SetDestinationAddress("TWGServer");
        byte[] parm=new byte[8];
        IntelByteBuffer.WriteLong64(parm,cat_id,0);
        AttachInputParm(parm);
        attachUpdateContentsParm(cat_groups);
    }

  public ChangeGroupCategoryCmd(long cat_id, StringValueSet cat_users) {
        super (8244L);
        SetDestinationAddress("TWGServer");
        byte[] parm=new byte[8];
        IntelByteBuffer.WriteLong64(parm,cat_id,0);
        AttachInputParm(parm);
        attachUpdateUsersParm(cat_users);
    }

  public ChangeGroupCategoryCmd(long cat_id,
                                String cat_name,
                                IntValueSet cat_groups,
                                StringValueSet cat_users) {
        super (8244L);
        SetDestinationAddress("TWGServer");
        byte[] parm=new byte[8];
        IntelByteBuffer.WriteLong64(parm,cat_id,0);
        AttachInputParm(parm);
        attachRenameParm(cat_name);
        attachUpdateContentsParm(cat_groups);
        attachUpdateUsersParm(cat_users);
    }

  /**
   * Attaches nothing when cat_name is null, so callers can pass null to leave the name unchanged.
   */
  private void attachRenameParm(String cat_name) {
        if (cat_name!=null) {
            // Four extra bytes hold the RENAME_CATEGORY tag ahead of the string. For example, a
            // name whose encoded length is 10 gives a 14-byte parameter, with the tag in bytes 0-3
            // and the name in bytes 4-13.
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
            // The 4-byte UPDATE_CATEGORY_CONTENTS tag precedes the encoded id set, which starts at
            // offset 4.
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
            // The 4-byte UPDATE_CATEGORY_USERS tag comes first, then the encoded user-name set at
            // offset 4.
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
