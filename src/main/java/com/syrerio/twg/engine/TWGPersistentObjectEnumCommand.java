/*
 * Builds a command addressed to "TWGServer" that sends a class name, encoded as compact Unicode,
 * and reads a set of object IDs back from its first output parameter.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGPersistentObjectEnumCommand extends Command
{
   public TWGPersistentObjectEnumCommand(String classname)
   {
      super(8199L);
      byte[] buf = new byte[IntelByteBuffer.GetCompUnicodeLength(classname)];
      IntelByteBuffer.WriteCompUnicode(buf, classname, 0);
      AttachInputParm(buf);
      SetDestinationAddress("TWGServer");   // the command is destined for the server
   }

   public IntValueSet getObjectIDs()
   {
      // With no output parameter there is nothing to decode, so callers get null.
      if (NumOutputParms() < 1)
      {
         return null;
      }
      return IntelByteBuffer.ReadIntValueSet(OutputParm(0), 0);
   }
}
