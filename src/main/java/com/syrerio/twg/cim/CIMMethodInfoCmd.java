/*
 * Carries a request for the parameter descriptions of one method of a class. The sending
 * constructor casts its interface arguments to the concrete class and method types, so it accepts
 * only those implementations. Pack writes the version, namespace, class string and method name
 * into input parameter 1, and the receiving constructor reads them back in that order to rebuild
 * the class and method.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class CIMMethodInfoCmd extends CIMCommand {
   static final int VERSION=1;

   protected CIMClass Class=null;
   protected CIMMethod Method=null;

   public CIMMethodInfoCmd(aCIMClass Class, aCIMMethod Method) {
      super(CIMipc.METHOD_GET, true);

      this.Class=(CIMClass)Class;
      this.Method=(CIMMethod)Method;
   }

   public CIMMethodInfoCmd(Command cmd) {
      super(cmd);

      if(Valid==true) {
         byte buf[] = InputParm(1);
         IntelByteBuffer Walk = new IntelByteBuffer(buf);
         long Version = Walk.ReadLONG();

         if(Version!=CIMMethodInfoCmd.VERSION) {
            Valid=false;
         }
         else {
            Valid=true;
            String nameSpace = Walk.ReadUTF8();
            String classString = Walk.ReadUTF8();
            String methodName = Walk.ReadUTF8();

            // The rebuilt objects carry only the namespace, class string and method name read from
            // the wire.
            Class = new CIMClass(nameSpace,classString);
            Method = new CIMMethod(methodName);
         }
      }
   }

   void Pack(int Correlator, String country, String language) {
      super.Pack(Correlator, country, language);

      // The buffer holds the three encoded strings plus 4 bytes for the version, with no flag or
      // reserved field between them.
      int len = IntelByteBuffer.GetUTF8Length(Class.GetNameSpace());
      len += IntelByteBuffer.GetUTF8Length(Class.GetClassString());
      len += IntelByteBuffer.GetUTF8Length(Method.GetMethodName());
      len += 4;

      byte buf[] = new byte[len];
      IntelByteBuffer Write = new IntelByteBuffer(buf);

      Write.WriteLONG(CIMMethodInfoCmd.VERSION);
      Write.WriteUTF8(Class.GetNameSpace());
      Write.WriteUTF8(Class.GetClassString());
      Write.WriteUTF8(Method.GetMethodName());
      this.AddInputParm(buf);
   }
}
