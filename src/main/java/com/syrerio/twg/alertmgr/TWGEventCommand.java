/*
 * Sends serialized events to "TWGServer" as input parameters of one command. The constructor
 * attaches the first event, and addEvent appends further ones in call order.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGEventCommand extends Command 
{
  public TWGEventCommand(TWGBaseEvent event)
  {
    super(24576L);
    SetDestinationAddress("TWGServer");
  
    IntelByteBuffer buffer = event.toIntelByteBuffer();
    AttachInputParm(buffer.GetBuffer());
  }
  public void addEvent(TWGBaseEvent event)
  {
    IntelByteBuffer buffer = null;
    buffer = event.toIntelByteBuffer();
    AttachInputParm(buffer.GetBuffer());
  }
}
