/*
 * Decodes the reply to a CIM method call into an array of output properties. Entry 1 of the
 * command holds a version and a namespace, and each later entry holds one output property: its
 * name, flavor, type, value count and then the values. The type picks how each value is read and
 * which boxed Java type holds it. A version mismatch, fewer than two entries, or a value count out
 * of range clears Valid, and decoding stops there.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

// Class for handling a method invoke command response
class CIMMethodInvokeRspCmd extends CIMCommand
{
   /**
    * Holds one element per command entry from index 2 on, in entry order; it stays null if the
    * version check fails or there are fewer than two entries.
    */
   CIMProperty Outs[]=null;  // The output variables from the method call
   static final int VERSION=1;
   
   /**
    * Returns the same array the constructor filled, so a caller that changes an element also
    * changes it here.
    */
   protected CIMProperty[] GetOuts()
   {
      return Outs;
   }

   
   // Construct from a base command
   public CIMMethodInvokeRspCmd(Command cmd,long MOID)
   {
      super(cmd);
      if (Valid)
      {
         byte buf[] = InputParm(1);
         IntelByteBuffer Walk = new IntelByteBuffer(buf);
         // Version is the first 4-byte field of entry 1; any value other than VERSION marks the
         // command invalid, and nothing more is read.
         long Version = Walk.ReadLONG();
         
         // Sanity Check
         if (Version != VERSION)
            Valid = false;
         else
         { 
            Valid=true; 
            String  NameSpace = Walk.ReadUTF8();
            int Count = NumInputParms();
            // Entries 0 and 1 are not properties, so fewer than two leaves nothing to decode; for
            // example, Count 5 gives Outs a length of 3, filled from entries 2, 3 and 4.
            if (Count < 2)
            {
               Valid = false;
               return;
            }
            Outs = new CIMProperty[Count-2]; // output properties start at entry 2
            for (int x=2;x!=Count;x++)
            {
               buf = InputParm(x);
               Walk = new IntelByteBuffer(buf);
               // The MOID given to the constructor and the namespace from entry 1 go into every
               // output property; the name, flavor, type and count are then read in that fixed
               // order.
               CIMProperty Element = Outs[x-2] = new CIMProperty(MOID,NameSpace,Walk.ReadUTF8());
               Element.SetFlavor(Walk.ReadLONG());
               int Type = Walk.ReadLONG();
               Element.SetType(Type);
               int Walker = Walk.ReadLONG();
               // The count is capped at the entry's byte length, so a corrupt count cannot
               // allocate an array larger than the entry itself; on failure, Outs keeps the
               // elements already built.
               if (Walker < 0 || Walker > buf.length)
               {
                  Valid = false;
                  return;
               }
               // A count of zero leaves the property with no value set and RC untouched.
               if (Walker!=0)
               {
                  Object Value[] = new Object[Walker];
                  // The switch masks the type to its low 12 bits to choose a decoder, while
                  // SetType keeps the full value; an unmatched type leaves that slot null.
                  for (int z=0;z!=Walker;z++)
                     switch (Type & 0x0FFF)
                     {
                        case TWGCIMConstants.CIM_TYPE_UINT8:
                           // Unsigned types are widened one size up (UINT8 to Short, UINT16 to
                           // Integer, UINT32 to Long) so their full range fits; UINT64 shares Long
                           // with SINT64.
                           Short TempUI8 = new Short(Walk.ReadUCHAR());
                           Value[z]=(Object)TempUI8;
                           break;
                        case TWGCIMConstants.CIM_TYPE_SINT8:
                           Byte TempSI8 = new Byte(Walk.ReadCHAR());
                           Value[z]=(Object)TempSI8;
                           break;
                        case TWGCIMConstants.CIM_TYPE_UINT16:
                           Integer TempUI16 = new Integer(Walk.ReadUSHORT());
                           Value[z]=(Object)TempUI16;
                           break;
                        case TWGCIMConstants.CIM_TYPE_SINT16:
                           Short TempSI16 = new Short(Walk.ReadSHORT());
                           Value[z]=(Object)TempSI16;
                           break;
                        case TWGCIMConstants.CIM_TYPE_UINT32:
                           Long TempUI32 = new Long(Walk.ReadULONG());
                           Value[z]=(Object)TempUI32;
                           break;
                        case TWGCIMConstants.CIM_TYPE_SINT32:
                           Integer TempSI32 = new Integer(Walk.ReadLONG());
                           Value[z]=(Object)TempSI32;
                           break;
                        case TWGCIMConstants.CIM_TYPE_UINT64:
                           Long TempUI64 = new Long(Walk.ReadLong64());
                           Value[z]=(Object)TempUI64;
                           break;
                        case TWGCIMConstants.CIM_TYPE_SINT64:
                           Long TempSI64 = new Long(Walk.ReadLong64());
                           Value[z]=(Object)TempSI64;
                           break;
                        case TWGCIMConstants.CIM_TYPE_REAL32: 
                           Float TempR32 = new Float(Walk.ReadFloat());
                           Value[z]=(Object)TempR32;
                           break;
                        case TWGCIMConstants.CIM_TYPE_REAL64: 
                           Double TempR64 = new Double(Walk.ReadDouble());
                           Value[z]=(Object)TempR64;
                           break;
                        case TWGCIMConstants.CIM_TYPE_CHAR16: 
                           Character TempC = new Character(Walk.ReadUnicode());
                           Value[z]=(Object)TempC;
                           break;
                        case TWGCIMConstants.CIM_TYPE_STRING: 
                        case TWGCIMConstants.CIM_TYPE_OBJECT:
                        case TWGCIMConstants.CIM_TYPE_DATETIME:
                        case TWGCIMConstants.CIM_TYPE_REFERENCE:
                           String TempS = Walk.ReadUTF8();
                           Value[z]=(Object)TempS;
                           break;
                        case TWGCIMConstants.CIM_TYPE_BOOLEAN:
                           Boolean Temp = null;
                           // Any nonzero byte reads as true, so a byte of 2 gives Boolean.TRUE.
                           byte Hold = Walk.ReadCHAR();
                           if (Hold==0)
                              Value[z]=(Object)(Temp = Boolean.FALSE);
                           else
                              Value[z]=(Object)(Temp = Boolean.TRUE);
                           break;
                     } // end of switch
                  // All done, set the values inside the prop
                  Element.RC=true;
                  // RC is set to true only for properties that received values.
                  Element.SetValue(Value);
               } // end of if the prop has values
         } // end of for loop over getting all the values
      } // end of if on sanity check
   } // end of if command valid
   } // end of class invoke response command constructor
   

} // end of class
