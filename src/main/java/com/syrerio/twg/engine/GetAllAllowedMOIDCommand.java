package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

/**
 * This class handles the Getting All Allowed MO IDs command.
 */
public class GetAllAllowedMOIDCommand extends Command {

  /**
   * Constructor with parameters.
   * @param user_oid User ID.
   */

  public GetAllAllowedMOIDCommand(long user_oid) {
    // Delegating first sets the command code and destination before the user OID is attached as an
    // 8-byte parameter.
    this();

    byte[] buf = new byte[8];
    IntelByteBuffer.WriteLong64(buf, user_oid, 0);
    AttachInputParm(buf);
  }

  public GetAllAllowedMOIDCommand() {
    super(8227L);
    SetDestinationAddress("TWGServer");
  }

  /**
   * Returns null, not an empty set, when the server sent nothing.
   */
  public LongValueSet getAllowedManagedObjectIDs() {
    if (OutputParmLength(0) > 0) {
      return IntelByteBuffer.ReadLongValueSet(OutputParm(0), 0);
    } else {
      return null;
    }
  }
}
