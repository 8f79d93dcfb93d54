/*
 * Builds the server command that changes the password of a non-native account. The constructor
 * packs three input parameters in order: user ID, old password and new password. Each is encoded
 * as a compact Unicode buffer sized by GetCompUnicodeLength. The RC constants name the return
 * codes the command can report.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class implements the command to update the password of a non-native account
 */
public class UpdateNonNativeAccountPasswordCmd
   extends Command
{
   /**
    * Return codes for this command; a value of 0 means the update succeeded.
    */
   public static final long RC_SUCCESS = 0;
   public static final long RC_BAD_PARM = 2;
   public static final long RC_BAD_ACCOUNT = 3;
   public static final long RC_ERROR_UPDATING = 4;
   public static final long RC_BAD_PASSWORD = 5;

   public UpdateNonNativeAccountPasswordCmd(String uid,String oldpwd,String newpwd)
   {
      super(8222L);
      SetDestinationAddress("TWGServer");
      byte[] buf = new byte[IntelByteBuffer.GetCompUnicodeLength(uid)];
      IntelByteBuffer.WriteCompUnicode(buf,uid,0);
      AttachInputParm(buf);
      // A null password is sent as an empty string, but uid has no such check and is encoded as
      // given.
      if (oldpwd == null)
         oldpwd = "";
      buf = new byte[IntelByteBuffer.GetCompUnicodeLength(oldpwd)];
      IntelByteBuffer.WriteCompUnicode(buf,oldpwd,0);
      AttachInputParm(buf);
      if (newpwd == null)
         newpwd = "";
      buf = new byte[IntelByteBuffer.GetCompUnicodeLength(newpwd)];
      IntelByteBuffer.WriteCompUnicode(buf,newpwd,0);
      AttachInputParm(buf);
   }
}
