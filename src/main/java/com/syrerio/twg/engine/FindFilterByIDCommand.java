/*
 * Builds command 8206 for TWGServer. Its one input is the ID string in compressed Unicode form,
 * and the reply's first output is read back as a 64-bit filter object ID.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class handles the Find Filter by ID command.
 */
public class FindFilterByIDCommand extends Command {

  public FindFilterByIDCommand(String id_string) {
    super(8206L);
    SetDestinationAddress("TWGServer");
    byte[] buf = new byte[IntelByteBuffer.GetCompUnicodeLength(id_string)];
    IntelByteBuffer.WriteCompUnicode(buf, id_string, 0);
    AttachInputParm(buf);
  }

  public long getFilterObjectID() {
    // The method returns -1 whenever the first output is shorter than the eight bytes that a
    // 64-bit ID needs.
    long loid = -1L;
    if (OutputParmLength(0) >= 8) {
      loid = IntelByteBuffer.ReadLong64(OutputParm(0), 0);
    }
    return loid;
  }
}
