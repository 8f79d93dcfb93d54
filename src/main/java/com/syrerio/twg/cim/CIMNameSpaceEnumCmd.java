package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

// This class represents the namespace enumeration command, inherits from the 
// base command class
class CIMNameSpaceEnumCmd extends CIMCommand
{
   String NameSpace=null;
   boolean Deep=false;
   static final int VERSION=1;
   
   public CIMNameSpaceEnumCmd(String NameSpaceIn,boolean DeepIn)
   {
      // Command code 14 identifies a namespace enumeration.
      super(CIMipc.NAMESPACE_ENUM,true);
      NameSpace = NameSpaceIn;
      Deep = DeepIn;
   } //  end of constructor
   
   // Constructor, creates the class from a passed in base command
   public CIMNameSpaceEnumCmd(Command cmd)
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
            
         // Version matches, read the deep flag and the namespace
         else
         {
            Valid=true;
            // Only exactly 1 means deep; any other value reads as shallow.
            if (Walk.ReadLONG() == 1)
               Deep = true;
            else
               Deep = false;
            // Reads in the order written by Pack: version, deep flag, then namespace.
            NameSpace = Walk.ReadUTF8();
         }
      }
   } // end of constructor
   
   // ---------------------------------------------------------------------
   // Returns the name space for those interested
   // ---------------------------------------------------------------------
   public String GetNameSpace()
   {
      return NameSpace;
   } // end of GetNameSpace
   
   // ---------------------------------------------------------------------
   // Returns the boolean value, are we going deep
   // ---------------------------------------------------------------------
   public boolean IsDeep() { return Deep; }
   
   // ---------------------------------------------------------------------
   // Allow manipulation of the namespace
   // ---------------------------------------------------------------------
   public void SetNameSpace(String NS) { NameSpace = NS; }
   
      
   // ---------------------------------------------------------------------
   // Allow manipulation of the deep flag
   // ---------------------------------------------------------------------
   public void SetDeep(boolean State) { Deep = State; }
   
   // ---------------------------------------------------------------------
   // Pack routine, creates the command into an array of bytes 
   // ---------------------------------------------------------------------
   void Pack(int Correlator,String Country,String Language)
   {
      // The base header is packed before the parameter is added, so this parameter becomes
      // parameter 1.
      super.Pack(Correlator,Country,Language);
      
      // Sanity check for null namespace
      if (NameSpace==null)
         NameSpace = "root";
         
      // Calculate the length of the byte array 
      int len=8;
      len=len+IntelByteBuffer.GetUTF8Length(NameSpace);
      
      // Construct the byte array
      byte buf[] = new byte[len];
      IntelByteBuffer Walk = new IntelByteBuffer(buf);
      Walk.WriteLONG(VERSION);
      if (Deep)
         Walk.WriteLONG(1);
      else
         Walk.WriteLONG(0);
      Walk.WriteUTF8(NameSpace);
      AddInputParm(buf);
   } // end of pack
      
   
} // end of class
