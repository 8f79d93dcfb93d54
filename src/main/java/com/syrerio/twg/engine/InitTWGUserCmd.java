/*
 * Sends command 8221 to TWGServer with a user ID in compressed Unicode to initialize that user,
 * then reads back the new object ID. The RC_ constants name the codes the command may return.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class handles the Init TWGUser command.
 */
public class InitTWGUserCmd extends Command {

  public static final long RC_SUCCESS = 0;

  public static final long RC_BAD_PARM = 2;

  public static final long RC_USER_ALREADY_EXISTS = 3;

  public static final long RC_BAD_USERID = 4;

  public static final long RC_ERROR_CREATING = 5;

  public InitTWGUserCmd(String uid) {
    super(8221L);
    SetDestinationAddress("TWGServer");
    byte[] buf = new byte[IntelByteBuffer.GetCompUnicodeLength(uid)];
    IntelByteBuffer.WriteCompUnicode(buf, uid, 0);
    AttachInputParm(buf);
  }

  /**
   * The method returns -1 when the first output is shorter than eight bytes, so callers can check
   * for that value before using the ID.
   */
  public long getNewOID() {
    if ((OutputParmLength(0) >= 8)) {
      return IntelByteBuffer.ReadLong64(OutputParm(0), 0);
    } else {
      return -1L;
    }
  }
}
