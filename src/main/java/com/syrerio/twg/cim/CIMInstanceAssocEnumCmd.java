/*
 * Carries a request for the instances associated with a given instance, filtered by association
 * class, result class, role and result role. The first constructor stores these strings for
 * sending, and Pack serialises them. The second constructor rebuilds the fields from a received
 * command. Both sides share the layout of input parameter 1: the version, a deep flag as a 32-bit
 * value, then the namespace, the instance and the four filter strings as UTF-8, in that order.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class CIMInstanceAssocEnumCmd extends CIMCommand {
   static final int VERSION=1;

   String NameSpace = null;
   String Instance = null;
   String AssocClass = null;
   String ResultClass = null;
   String Role = null;
   String ResultRole = null;
   /**
    * Deep starts true; the sending constructor leaves it so, and only the receiving constructor
    * assigns it from the wire.
    */
   boolean Deep=true;

   public CIMInstanceAssocEnumCmd(String NameSpace, String Instance, String AssocClass,
                                 String ResultClass, String Role, String ResultRole) {
      super(CIMipc.INSTANCE_ASSOC_ENUM, true);

      this.NameSpace = NameSpace;
      this.Instance = Instance;
      this.AssocClass = AssocClass;
      this.ResultClass = ResultClass;
      this.Role = Role;
      this.ResultRole = ResultRole;
   }

   public CIMInstanceAssocEnumCmd(Command cmd) {
      super(cmd);

      if(Valid==true) {
         byte buf[] = InputParm(1);
         IntelByteBuffer Walk = new IntelByteBuffer(buf);
         long Version = Walk.ReadLONG();

         if(Version!=CIMInstanceAssocEnumCmd.VERSION) {
            Valid=false;
         }
         else {
            Valid=true;
            // Only the value 1 means deep; any other value, including 0, clears the flag.
            if(Walk.ReadLONG()==1) Deep=true;
            else Deep=false;
            NameSpace = Walk.ReadUTF8();
            Instance = Walk.ReadUTF8();
            AssocClass = Walk.ReadUTF8();
            ResultClass = Walk.ReadUTF8();
            Role = Walk.ReadUTF8();
            ResultRole = Walk.ReadUTF8();
         }
      }
   }

   public String GetNameSpace() {
      return (NameSpace);
   }

   public void SetNameSpace(String NameSpace) {
      this.NameSpace = NameSpace;
   }

   public String GetInstance() {
      return (Instance);
   }

   public void SetInstance(String Instance) {
      this.Instance = Instance;
   }

   public String AssocClass() {
      return(AssocClass);
   }

   public void SetAssocClass(String AssocClass) {
      this.AssocClass = AssocClass;
   }

   public String GetResultClass() {
      return(ResultClass);
   }

   public void SetResultClass(String ResultClass) {
      this.ResultClass = ResultClass;
   }

   public String GetRole() {
      return(Role);
   }

   public void SetRole(String Role) {
      this.Role = Role;
   }

   public String GetResultRole() {
      return(ResultRole);
   }

   public void SetResultRole(String ResultRole) {
      this.ResultRole = ResultRole;
   }

   void Pack(int Correlator, java.lang.String Country, java.lang.String Language) {
      super.Pack(Correlator, Country, Language);

      // Only NameSpace is replaced by an empty string when null; the other five strings go to
      // GetUTF8Length and WriteUTF8 as they are.
      if(NameSpace==null) NameSpace="";

      // Eight bytes cover the version and the deep flag, and each string adds its encoded UTF-8
      // length; the total must match the writes below exactly, since the buffer is sized once.
      int len = 4 + 4;
      len+=IntelByteBuffer.GetUTF8Length(this.NameSpace);
      len+=IntelByteBuffer.GetUTF8Length(this.Instance);
      len+=IntelByteBuffer.GetUTF8Length(this.AssocClass);
      len+=IntelByteBuffer.GetUTF8Length(this.ResultClass);
      len+=IntelByteBuffer.GetUTF8Length(this.Role);
      len+=IntelByteBuffer.GetUTF8Length(this.ResultRole);

      byte buf[] = new byte[len];
      IntelByteBuffer Walk = new IntelByteBuffer(buf);

      // The write order must match the read order in the receiving constructor, or every later
      // field is misread.
      Walk.WriteLONG(CIMInstanceAssocEnumCmd.VERSION);
      if(Deep) Walk.WriteLONG(1);
      else Walk.WriteLONG(0);
      Walk.WriteUTF8(this.NameSpace);
      Walk.WriteUTF8(this.Instance);
      Walk.WriteUTF8(this.AssocClass);
      Walk.WriteUTF8(this.ResultClass);
      Walk.WriteUTF8(this.Role);
      Walk.WriteUTF8(this.ResultRole);

      this.AddInputParm(buf);

   }

}
