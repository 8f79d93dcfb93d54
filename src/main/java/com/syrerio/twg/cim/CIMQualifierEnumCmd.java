package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

// This class represents the qualifier enumeration command
class CIMQualifierEnumCmd extends CIMCommand
{
   String Class=null; // class or instance name from which to grab the qualifiers
   String Property="";
   String NameSpace=null;
   boolean PropFlag = false;
   static final int VERSION=1;
   
   // Constructor, builds from the given properties
   public CIMQualifierEnumCmd(String NS,String ClassInst,String Prop)
   {
      // Command code 16 identifies a qualifier enumeration. A null property leaves Property as ""
      // and PropFlag false, so class-level qualifiers are requested.
      super(CIMipc.QUALIFIER_ENUM,true);
      NameSpace = NS;
      Class = ClassInst;
      if (Prop!=null)
      {
         Property = Prop;
         PropFlag = true;
      }
   } //  end of constructor
   
   // Constructor, creates the class from a passed in base command
   public CIMQualifierEnumCmd(Command cmd)
   {
      super(cmd);
      if (Valid)
      {
         byte buf[] = InputParm(1);
         IntelByteBuffer Walk = new IntelByteBuffer(buf);
         long Version = Walk.ReadLONG();
         
         // Error, version does not match
         if (Version != VERSION)
            Valid = false;
            
         // Version matches, start pulling out the qualifiers
         else
         {
            Valid=true;
            int flag = Walk.ReadLONG();
            // Only a flag of exactly 1 marks a property-level request.
            if (flag==1)
               PropFlag=true;
            else
               PropFlag=false;
            NameSpace = Walk.ReadUTF8();
            Class = Walk.ReadUTF8();
            // The property name is always read, even when PropFlag is false, because Pack always
            // writes it.
            Property = Walk.ReadUTF8();
         }
      }
   } // end of constructor
   
   // Returns the class or instance name to which this applies
   public String GetClassName() { return Class; }
   
   // Sets the class or instance name to which this applies
   public void SetClassName(String NS) { Class=NS; }
   
   // Returns the property name to which this applies
   public String GetPropertyName() { return Property; }
   
   // Sets the property name to which this applies
   public void SetPropertyName(String NS) { Property=NS; }
      
   // Pack routine, creates the command into an array of bytes 
   void Pack(int Correlator,String Country,String Language)
   {
      super.Pack(Correlator,Country,Language);
      
      // Calculate the length of the byte array
      int len=8;
      len+=IntelByteBuffer.GetUTF8Length(Class);
      len+=IntelByteBuffer.GetUTF8Length(Property);
      len+=IntelByteBuffer.GetUTF8Length(NameSpace);
      // Construct the byte array
      byte buf[] = new byte[len];
      IntelByteBuffer Walk = new IntelByteBuffer(buf);
      Walk.WriteLONG(VERSION);
      if (PropFlag)
         Walk.WriteLONG(0x01);
      else
         Walk.WriteLONG(0x00);
      Walk.WriteUTF8(NameSpace);
      Walk.WriteUTF8(Class);
      Walk.WriteUTF8(Property);
      AddInputParm(buf);
   } // end of pack
      
   
} // end of class
