package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Vector;

// This class encapsulates the response to a name space enumeration
class CIMNameSpaceEnumRspCmd extends CIMCommand
{
   private int Count=0;
   static final int VERSION=1;

   // Constructor, creates class from a command object
   public CIMNameSpaceEnumRspCmd(Command cmd,Vector EnumVector)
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
            // Parameters 2 onward each hold one name; with fewer than two parameters Count goes
            // negative and the loop never reaches its end.
            Count = NumInputParms()-2;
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
