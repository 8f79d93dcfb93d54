/*
 * Decodes an instance enumeration response by appending to the caller's vector one UTF-8 string
 * from each input parameter, from index 2 to the last.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Vector;

class CIMInstanceEnumRspCmd extends CIMCommand {
   static final int VERSION=1;

   public CIMInstanceEnumRspCmd(Command cmd, Vector EnumVector) {
      super(cmd);

      if(Valid==true) {
         byte buf[] = InputParm(1);
         IntelByteBuffer Walk = new IntelByteBuffer(buf);
         long Version = Walk.ReadLONG();

         // On a version mismatch nothing is added to the vector.
         if(Version!=CIMInstanceEnumRspCmd.VERSION) {
            Valid=false;
         }
         else {
            Valid=true;
            Walk.ReadUTF8();   // skipped, not needed here

            // Count excludes the first two parameters; with 5 parameters the loop reads indices 2,
            // 3 and 4. Results are appended, so existing vector contents stay.
            int Count=NumInputParms()-2;
            for(int x=2; x!=Count+2; x++) {
                buf = InputParm(x);
                Walk = new IntelByteBuffer(buf);
                EnumVector.addElement(Walk.ReadUTF8());
            }
         }
      }
   }
}
