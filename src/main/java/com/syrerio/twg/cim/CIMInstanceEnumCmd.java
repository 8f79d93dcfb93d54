/*
 * Carries a request to enumerate the instances of a class in a namespace, with a flag for deep
 * enumeration. The first constructor and the setters fill the fields for sending, and Pack encodes
 * them. The second constructor decodes a received command. Input parameter 1 holds the version,
 * the deep flag as 1 or 0, then the namespace and class name as UTF-8.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class CIMInstanceEnumCmd extends CIMCommand {
   static final int VERSION=1;

   String NameSpace = null;
   String Class = null;
   boolean Deep=false;

   public CIMInstanceEnumCmd(String NameSpace, String Class, boolean Deep) {
      super(CIMipc.INSTANCE_ENUM, true);

      this.NameSpace = NameSpace;
      this.Class = Class;
      this.Deep = Deep;
   }

   public CIMInstanceEnumCmd(Command cmd) {
      super(cmd);

      if(Valid==true) {
         byte buf[] = InputParm(1);
         IntelByteBuffer Walk = new IntelByteBuffer(buf);
         long Version = Walk.ReadLONG();

         if(Version!=CIMInstanceEnumCmd.VERSION) {
            Valid=false;
         }
         else {
            Valid=true;
            int Temp = Walk.ReadLONG();
            // Any value other than 1 reads as not deep.
            if(Temp==1) Deep=true;
            else Deep=false;
            NameSpace = Walk.ReadUTF8();
            Class = Walk.ReadUTF8();
         }
      }
   }

   public String GetNameSpace() {
      return (NameSpace);
   }

   public void SetNameSpace(String NameSpace) {
      this.NameSpace = NameSpace;
   }

   public String GetClass() {
      return(Class);
   }

   public boolean IsDeep() {
      return(Deep);
   }

   public void SetClass(String Class) {
      this.Class = Class;
   }

   public void SetDeep(boolean Deep) {
      this.Deep=Deep;
   }

   void Pack(int Correlator, String country, String language) {
      super.Pack(Correlator, country, language);

      // Null namespace and class are replaced by empty strings before measuring and writing, so
      // packing also changes the stored fields.
      if(NameSpace==null) NameSpace="";
      if(Class==null) Class="";

      // The 8 bytes cover the two 4-byte fields that precede the strings.
      int len = 8 + IntelByteBuffer.GetUTF8Length(NameSpace) + IntelByteBuffer.GetUTF8Length(Class);

      byte buf[] = new byte[len];
      IntelByteBuffer Walk = new IntelByteBuffer(buf);

      Walk.WriteLONG(CIMInstanceEnumCmd.VERSION);
      if(Deep) Walk.WriteLONG(1);
      else Walk.WriteLONG(0);
      Walk.WriteUTF8(NameSpace);
      Walk.WriteUTF8(Class);

      AddInputParm(buf);
   }
}
