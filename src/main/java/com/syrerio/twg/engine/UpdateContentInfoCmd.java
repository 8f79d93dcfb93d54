package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class implements the command to update the content info of an instance
 */
public class UpdateContentInfoCmd extends Command {

  public UpdateContentInfoCmd(String inst_id) 
  {
    // Command code 8248 selects this server operation; the instance ID is its single parameter,
    // written in compressed Unicode.
    super(8248L);

    SetDestinationAddress("TWGServer");
    int iBBLength = 0;
    IntelByteBuffer iBB = null;
    // The buffer is sized exactly for the encoded string before writing, so no bytes are left
    // over.
    iBBLength = IntelByteBuffer.GetCompUnicodeLength(inst_id);
    iBB = new IntelByteBuffer(iBBLength);
    iBB.WriteCompUnicode(inst_id);
    AddInputParm(iBB.GetBuffer());

  }

}
