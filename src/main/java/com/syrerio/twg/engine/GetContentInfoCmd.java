package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class handles the Get Content Information command.
 */

public class GetContentInfoCmd extends Command {
  /**
   * Constructor with the bean ID and object ID as parameters.
   * @param bean_id Bean ID.
   * @param oid Object ID.
   */
  public GetContentInfoCmd(long bean_id, long oid) {
    super(8247L);

    SetDestinationAddress("TWGServer");

    int iBBLength = 0;
    IntelByteBuffer iBB = null;

    // Sixteen bytes hold exactly two 64-bit values, bean ID followed by object ID.
    iBBLength = 16;
    iBB = new IntelByteBuffer(iBBLength);
    iBB.WriteLong64(bean_id);
    iBB.WriteLong64(oid);

    AddInputParm(iBB.GetBuffer());
  }

}
