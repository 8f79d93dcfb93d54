/*
 * Builds a command with code 24581 addressed to TWGServer. Its input parameters are serialized
 * unpublish records, one from the constructor and one more per addUnpublish call. addUnpublish
 * throws IllegalArgumentException if the command code has changed.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGUnpublishCommand extends Command {
  // constructors
  public TWGUnpublishCommand(TWGUnpublishEventType unpublish) {
    super(24581L);
    SetDestinationAddress("TWGServer");

    IntelByteBuffer buffer = unpublish.toIntelByteBuffer();
    AttachInputParm(buffer.GetBuffer());
  }
  
  // methods
  public void addUnpublish(TWGUnpublishEventType unpublish) {
    IntelByteBuffer buffer = null;
    if (CommandCode() == 24581L) {
      buffer = unpublish.toIntelByteBuffer();
      AttachInputParm(buffer.GetBuffer());
    } else {
      throw new IllegalArgumentException();
    }
  }

}
