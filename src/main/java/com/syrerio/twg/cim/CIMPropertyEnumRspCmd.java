package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Vector;

// This class encapsulates the response to a property enumeration
class CIMPropertyEnumRspCmd extends CIMCommand
{
   static final int VERSION=1;

   // Constructor, creates class from a command object
   public CIMPropertyEnumRspCmd(Command cmd,Vector EnumVector)
   {
      super(cmd);
      if (Valid)
      {
         byte buf[] = InputParm(1);
         IntelByteBuffer Walk = new IntelByteBuffer(buf);
         long Version = Walk.ReadLONG();
         if (Version != VERSION)
            Valid = false; // set the object state to invalid
         else
         {
            Valid=true;
            // Parameter 1 is only the version header; names start at parameter 2.
            int Count = NumInputParms()-2;
            for (int x=2;x!=Count+2;x++)
            {
               buf = InputParm(x);
               Walk = new IntelByteBuffer(buf);
               EnumVector.addElement(Walk.ReadUTF8());
            }
         } // end of sanity check
      } // end of if command was valid
   } // end of constructor
        
} // end of class
