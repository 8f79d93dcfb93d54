/*
 * Decodes the reply to a qualifier enumeration and appends one CIMQualifier per returned entry to
 * a Vector the caller supplies. Entry 1 holds a version and a namespace, and entries from index 2
 * on each hold a name, flavor, type, value count and typed values. The values are read the same
 * way as output properties in a method-call reply. A version mismatch or a bad value count clears
 * Valid, and decoding stops there.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Vector;

// This class encapsulates the response to a qualifier enumeration
class CIMQualifierEnumRspCmd extends CIMCommand
{
   /**
    * Set to the entry count minus two before any qualifier is decoded, so it gives the number of
    * qualifier entries even when decoding stops early.
    */
   private int Count=0;
   private String NameSpace=null;
   static final int VERSION=1;

   // Constructor, creates class from a command object
   public CIMQualifierEnumRspCmd(Command cmd,Vector EnumVector)
   {
      super(cmd);
      if (Valid)
      {
         byte buf[] = InputParm(1);
         IntelByteBuffer Walk = new IntelByteBuffer(buf);
         // Any version other than VERSION leaves the vector untouched and Count at zero.
         long Version = Walk.ReadLONG();
         if (Version != VERSION)
            Valid = false; // set the object state to invalid
         else
         {
            Valid=true;
            NameSpace = Walk.ReadUTF8();
            Count = NumInputParms()-2;
            // The loop bound uses the field Count; the Count declared inside the loop body is a
            // separate per-qualifier value count. For example, 4 entries make Count 2, so entries
            // 2 and 3 are decoded.
            for (int x=2;x!=Count+2;x++)
            {
               buf = InputParm(x);
               Walk = new IntelByteBuffer(buf);
               String Name = Walk.ReadUTF8();
               int Flavor = Walk.ReadLONG();
               int Type = Walk.ReadLONG();
               int Count = Walk.ReadLONG();
               // The bound keeps a corrupt count from allocating more slots than the entry has
               // bytes; qualifiers already appended stay in the vector.
               if (Count < 0 || Count > buf.length)
               {
                  Valid = false;
                  return;
               }
               Object Value[] = new Object[Count];
               // The type is masked to its low 12 bits to pick a decoder, but the full value is
               // stored in the qualifier; an unmatched type leaves that slot null.
               for (int y=0;y!=Count;y++)
                  switch (Type & 0x0FFF)
                  {
                     case TWGCIMConstants.CIM_TYPE_UINT8:
                        Short TempUI8 = new Short(Walk.ReadUCHAR());
                        Value[y]=(Object)TempUI8;
                        break;
                     case TWGCIMConstants.CIM_TYPE_SINT8:
                        Byte TempSI8 = new Byte(Walk.ReadCHAR());
                        Value[y]=(Object)TempSI8;
                        break;
                     case TWGCIMConstants.CIM_TYPE_UINT16:
                        Integer TempUI16 = new Integer(Walk.ReadUSHORT());
                        Value[y]=(Object)TempUI16;
                        break;
                     case TWGCIMConstants.CIM_TYPE_SINT16:
                        Short TempSI16 = new Short(Walk.ReadSHORT());
                        Value[y]=(Object)TempSI16;
                        break;
                     case TWGCIMConstants.CIM_TYPE_UINT32:
                        Long TempUI32 = new Long(Walk.ReadULONG());
                        Value[y]=(Object)TempUI32;
                        break;
                     case TWGCIMConstants.CIM_TYPE_SINT32:
                        Integer TempSI32 = new Integer(Walk.ReadLONG());
                        Value[y]=(Object)TempSI32;
                        break;
                     case TWGCIMConstants.CIM_TYPE_UINT64:
                        Long TempUI64 = new Long(Walk.ReadLong64());
                        Value[y]=(Object)TempUI64;
                        break;
                     case TWGCIMConstants.CIM_TYPE_SINT64:
                        Long TempSI64 = new Long(Walk.ReadLong64());
                        Value[y]=(Object)TempSI64;
                        break;
                     case TWGCIMConstants.CIM_TYPE_REAL32:
                        Float TempR32 = new Float(Walk.ReadFloat());
                        Value[y]=(Object)TempR32;
                        break;
                     case TWGCIMConstants.CIM_TYPE_REAL64:
                        Double TempR64 = new Double(Walk.ReadDouble());
                        Value[y]=(Object)TempR64;
                        break;
                     case TWGCIMConstants.CIM_TYPE_CHAR16:
                        Character TempC = new Character(Walk.ReadUnicode());
                        Value[y]=(Object)TempC;
                        break;
                     case TWGCIMConstants.CIM_TYPE_STRING:
                     case TWGCIMConstants.CIM_TYPE_OBJECT:
                     case TWGCIMConstants.CIM_TYPE_DATETIME:
                     case TWGCIMConstants.CIM_TYPE_REFERENCE:
                        String TempS = Walk.ReadUTF8();
                        Value[y]=(Object)TempS;
                        break;
                     case TWGCIMConstants.CIM_TYPE_BOOLEAN:
                        Boolean Temp = null;
                        byte Hold = Walk.ReadCHAR();
                        // Any nonzero byte reads as true.
                        if (Hold==0)
                           Value[y]=(Object)(Temp = Boolean.FALSE);
                        else
                           Value[y]=(Object)(Temp = Boolean.TRUE);
                        break;
                  } // end of switch on the type
               // Unlike output properties, a qualifier with a count of zero is still added, with
               // an empty value array.
               CIMQualifier Qual = new CIMQualifier(Name,Flavor,Type,Value);
               EnumVector.addElement(Qual);
            } // end of for loop over the existing qualifiers
         } // end of sanity check
      } // end of if command was valid
   } // end of constructor
        
   /**
    * Returns the entry-based count set during construction, not the number of qualifiers actually
    * appended.
    */
   public int GetEnumCount(){ return Count; }
   
} // end of class
