/*
 * Decodes a method enumeration response, appending to the caller's vector the UTF-8 name in each
 * input parameter from index 2 onward; after the version, nothing else in parameter 1 is read.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Vector;

class CIMMethodEnumRspCmd extends CIMCommand {
   static final int VERSION=1;

   public CIMMethodEnumRspCmd(Command cmd, Vector EnumVector) {
      super(cmd);

      if(Valid==true) {
         byte buf[] = InputParm(1);
         IntelByteBuffer Walk = new IntelByteBuffer(buf);
         long Version = Walk.ReadLONG();

         if(Version!=CIMMethodEnumRspCmd.VERSION) {
            Valid=false;
         }
         else {
            Valid=true;

            // Count excludes the first two parameters; with 4 parameters, names come from indices
            // 2 and 3.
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
