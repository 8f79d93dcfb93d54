package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

// This class represents the property enumeration command
class CIMPropertyEnumCmd extends CIMCommand
{
   String Class=null; // class or instance name from which to grab the properties
   String NameSpace=null;
   static final int VERSION=1;
   
   // Constructor, builds from the given properties
   public CIMPropertyEnumCmd(String NS,String ClassInst)
   {
      // Command code 6 identifies a property enumeration.
      super(CIMipc.PROPERTY_ENUM,true);
      NameSpace = NS;
      Class = ClassInst;
   } //  end of constructor
   
   // Constructor, creates the class from a passed in base command
   public CIMPropertyEnumCmd(Command cmd)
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
            
         // Version matches, start pulling out the properties
         else
         {
            Valid=true;
            // The second LONG is skipped; Pack always writes 0 there.
            Walk.ReadLONG(); // flag, not used
            NameSpace = Walk.ReadUTF8();
            Class = Walk.ReadUTF8();
         }
      }
   } // end of constructor
   
   // Returns the class or instance name to which this applies
   public String GetClassInst() { return Class; }
   
   // Sets the class or instance name to which this applies
   public void SetClassInst(String NS) { Class=NS; }
      
   // Pack routine, creates the command into an array of bytes 
   void Pack(int Correlator,String Country,String Language)
   {
      super.Pack(Correlator,Country,Language);
      
      // Calculate the length of the byte array
      int len=8;
      len+=IntelByteBuffer.GetUTF8Length(NameSpace);
      len+=IntelByteBuffer.GetUTF8Length(Class);
      
      // Construct the byte array
      byte buf[] = new byte[len];
      IntelByteBuffer Walk = new IntelByteBuffer(buf);
      Walk.WriteLONG(VERSION);
      Walk.WriteLONG(0x00);
      Walk.WriteUTF8(NameSpace);
      Walk.WriteUTF8(Class);
      AddInputParm(buf);
   } // end of pack
      
   
} // end of class
