/*
 * Decodes a get-property response and writes the returned values into the properties held by the
 * caller's access pairs. The constructor checks the version in input parameter 1. It then takes
 * one input parameter per property, starting at index 2, and walks the pairs and each pair's
 * property array in order, so the response must list values in exactly that order. Each parameter
 * holds a flavor, a type and an element count, followed by the elements, which are decoded
 * according to the low 12 bits of the type.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class CIMGetRspCmd extends CIMCommand {
   static final int VERSION=1;

   public CIMGetRspCmd(Command cmd, CIMAccessPair Data[]) {
      super(cmd);

      // Only a command still marked valid after the superclass constructor is parsed; otherwise
      // every property is left untouched.
      if(Valid==true) {
         byte buf[] = InputParm(1);
         IntelByteBuffer Walk = new IntelByteBuffer(buf);
         long Version = Walk.ReadLONG();

         // A version other than VERSION marks the command invalid and fills no property.
         if(Version!=CIMGetRspCmd.VERSION) {
            Valid=false;
         }
         else {
            Valid=true;

            Walk.ReadUTF8();   // namespace, not needed here
            int Count=NumInputParms();
            // Property values begin at input parameter 2, after the header held in parameter 1.
            int Loader=2;

// Debugging information.
System.out.println("AccessPair on Response: "+Data);

            for(int x=0; x!=Data.length; x++) {
               CIMAccessPair Pair = Data[x];
               // Each element of the pair's property array receives the next unused input
               // parameter in sequence.
               CIMProperty[] PropList = (CIMProperty[])Pair.GetProperty();
               for(int y=0; y!=PropList.length; y++) {
                  CIMProperty Prop = PropList[y];

                  // When parameters run out before properties do, this inner loop stops, and every
                  // later pair also breaks at once; e.g. with Count 4 only the first two
                  // properties across all pairs are filled.
                  if(Loader>=Count) {
                     break;
                  }

                  buf = InputParm(Loader++);
                  Walk = new IntelByteBuffer(buf);

                  int Flavor = Walk.ReadLONG();
                  int Type = Walk.ReadLONG();
                  int Walker = Walk.ReadLONG();

                  // A count of -1 leaves the property's flavor, type, value and RC unchanged.
                  if(Walker==-1) {
                     // Uninitialized or NULL
                  }
                  else {
                     Prop.SetFlavor(Flavor);
                     Prop.SetType(Type);

                     // A count of zero yields an empty array, and the property is still marked and
                     // given that array.
                     Object Value[] = new Object[Walker];

                     for(int z=0; z!=Walker; z++) {
                        // The upper type bits are masked off before choosing a decoder. Unsigned
                        // types are boxed in the next wider Java type, so UINT8 becomes Short,
                        // UINT16 Integer and UINT32 Long, while SINT64 and UINT64 share Long.
                        switch(Type&0x0FFF) {
                           case TWGCIMConstants.CIM_TYPE_BOOLEAN:
                              Boolean Temp2 = null;
                              byte Hold = Walk.ReadCHAR();
                              // Any nonzero byte reads as true.
                              if(Hold==0) Temp2 = Boolean.FALSE;
                              else Temp2 = Boolean.TRUE;
                              Value[z] = Temp2;
                              break;

                           case TWGCIMConstants.CIM_TYPE_UINT8:
                              Short Temp5 = new Short(Walk.ReadUCHAR());
                              Value[z] = Temp5;
                              break;

                           case TWGCIMConstants.CIM_TYPE_SINT8:
                              Byte Temp = new Byte(Walk.ReadCHAR());
                              Value[z] = Temp;
                              break;

                           case TWGCIMConstants.CIM_TYPE_UINT16:
                              Integer Temp4 = new Integer(Walk.ReadUSHORT());
                              Value[z] = Temp4;
                              break;

                           case TWGCIMConstants.CIM_TYPE_SINT16:
                              Short Temp3 = new Short(Walk.ReadSHORT());
                              Value[z] = Temp3;
                              break;

                           case TWGCIMConstants.CIM_TYPE_UINT32:
                              Long Temp7 = new Long(Walk.ReadULONG());
                              Value[z] = Temp7;
                              break;

                           case TWGCIMConstants.CIM_TYPE_SINT32:
                              Integer Temp6 = new Integer(Walk.ReadLONG());
                              Value[z] = Temp6;
                              break;

                           case TWGCIMConstants.CIM_TYPE_SINT64:
                           case TWGCIMConstants.CIM_TYPE_UINT64:
                              Long Temp9 = new Long(Walk.ReadLong64());
                              Value[z] = Temp9;
                              break;

                           case TWGCIMConstants.CIM_TYPE_CHAR16:
                              Character Temp11 = new Character(Walk.ReadUnicode());
                              Value[z] = Temp11;
                              break;

                           case TWGCIMConstants.CIM_TYPE_REAL32:
                              Float Temp8 = new Float(Walk.ReadFloat());
                              Value[z] = Temp8;
                              break;

                           case TWGCIMConstants.CIM_TYPE_REAL64:
                              Double Temp10 = new Double(Walk.ReadDouble());
                              Value[z] = Temp10;
                              break;

                           // types transferred as UTF-8 strings
                           case TWGCIMConstants.CIM_TYPE_STRING:
                           case TWGCIMConstants.CIM_TYPE_OBJECT:
                           case TWGCIMConstants.CIM_TYPE_DATETIME:
                           case TWGCIMConstants.CIM_TYPE_REFERENCE:

                              String Temp12 = Walk.ReadUTF8();
                              Value[z] = (Object) Temp12;
                              break;

                           // An unrecognised type consumes no bytes and leaves null at this index,
                           // so the next element is read from the same position.
                           default:
                              break;
                        }
                     }

                     // RC is set on every property that received a value from this response.
                     Prop.RC = true;
                     Prop.SetValue(Value);
                  }
               }
            }
         }
      }
   }
}
