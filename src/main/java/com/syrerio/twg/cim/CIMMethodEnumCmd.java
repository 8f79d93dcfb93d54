/*
 * Carries a request to list the methods of a class in a namespace. The first constructor stores
 * the namespace and class for Pack to encode, and the second decodes a received command. Input
 * parameter 1 holds the version, a reserved 32-bit zero, then the namespace and class as UTF-8.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class CIMMethodEnumCmd extends CIMCommand {
   static final int VERSION=1;

   String Class = null;
   String NameSpace = null;

   public CIMMethodEnumCmd(String NameSpace, String ClassInst) {
      super(CIMipc.METHOD_ENUM, true);

      this.NameSpace = NameSpace;
      Class = ClassInst;
   }

   public CIMMethodEnumCmd(Command cmd) {
      super(cmd);

      if(Valid==true) {
         byte buf[] = InputParm(1);
         IntelByteBuffer Walk = new IntelByteBuffer(buf);
         long Version = Walk.ReadLONG();

         if(Version!=CIMMethodEnumCmd.VERSION) {
            Valid=false;
         }
         else {
            Valid=true;
            // The reserved value is read only to move past it, keeping the position aligned with
            // Pack's layout.
            Walk.ReadLONG();   // reserved
            NameSpace = Walk.ReadUTF8();
            Class = Walk.ReadUTF8();
         }
      }
   }

   public String GetClassInst() {
      return (Class);
   }

   public void SetClassInst(String Class) {
      this.Class = Class;
   }

   void Pack(int Correlator, String Country, String Language) {
      super.Pack(Correlator, Country, Language);

      // Eight bytes cover the version and reserved fields. Unlike the instance enumeration
      // command, null strings are not replaced here, so they reach GetUTF8Length and WriteUTF8 as
      // null.
      int len = 8 + IntelByteBuffer.GetUTF8Length(Class) + IntelByteBuffer.GetUTF8Length(NameSpace);

      byte buf[] = new byte[len];
      IntelByteBuffer Walk = new IntelByteBuffer(buf);

      Walk.WriteLONG(CIMMethodEnumCmd.VERSION);
      Walk.WriteLONG(0);	// reserved
      Walk.WriteUTF8(NameSpace);
      Walk.WriteUTF8(Class);

      this.AddInputParm(buf);
   }
}
