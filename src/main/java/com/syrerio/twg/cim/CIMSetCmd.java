/*
 * Builds and reads the property-set request. The array constructor keeps instance and property
 * pairs, which Pack turns into input parameters. The Command constructor only parses a received
 * request's header. Pack writes one header parameter holding a version and the namespace of the
 * first pair's instance. It then writes one parameter per property, holding the instance string,
 * property name, type, element count and the encoded elements. GetLength gives the byte size of
 * each element, so every buffer is sized before it is written, and Pack clears each property's RC
 * flag ahead of the reply.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class CIMSetCmd extends CIMCommand {

  static final int VERSION = 1;
  /**
   * Set only by the array constructor and read by Pack, so an instance built from a received
   * Command has no pairs to pack.
   */
  private CIMAccessPair Data[] = null;
  public String nameSpace;

  public CIMSetCmd(CIMAccessPair Pair[]) {
    super(CIMipc.PROPERTY_SET,true);
    Data = Pair;
  }

  public CIMSetCmd(Command cmd) {
    super(cmd);
    if (Valid) {
      byte buf[] = InputParm(1);

      IntelByteBuffer Walk = new IntelByteBuffer(buf);
      long Version = Walk.ReadLONG();
      // A version other than VERSION marks the command invalid and leaves nameSpace unset.
      if (Version != VERSION) {
        Valid = false;
      } else {
        Valid = true;
        nameSpace = Walk.ReadUTF8();
      }
    }
  }

  void Pack(int Correlator,String Country, String Language) {
    super.Pack(Correlator,Country,Language);

    // The namespace is packed as the first input parameter, followed by
    // one parameter per property to set.

    int len = 0;
    // With no pairs, nothing beyond the base header is added. The namespace is read from the first
    // pair only; the other pairs' namespaces are not written.
    if (Data.length != 0) {
      CIMInstance Instance = (CIMInstance)(Data[0].GetInstance());

      len = IntelByteBuffer.GetUTF8Length(Instance.GetNameSpace());
      // The extra 4 bytes hold the VERSION long written ahead of the namespace.
      len += 4;
      byte buf[] = new byte[len];
      IntelByteBuffer Write = new IntelByteBuffer(buf);
      Write.WriteLONG(VERSION);
      Write.WriteUTF8(Instance.GetNameSpace());
      AddInputParm(buf);

      for (int x = 0; x != Data.length; x++) {
        CIMAccessPair Walk = Data[x];
        Instance = (CIMInstance)(Walk.GetInstance());
        CIMProperty Props[] = (CIMProperty[])(Walk.GetProperty());
        for (int y = 0; y != Props.length; y++) {
          CIMProperty Prop = Props[y];
          len = IntelByteBuffer.GetUTF8Length(Instance.GetInstanceString());
          len += IntelByteBuffer.GetUTF8Length(Prop.GetPropertyName());
          // The 8 bytes cover the type and element-count longs. Example: a type-3 property with
          // two elements needs both string lengths plus 8 plus 2×4 bytes.
          len += 8;
          for (int z =0; z != Prop.GetValueArraySize(); z++) {
            len += GetLength(Prop.GetValueElement(z),Prop.GetType());
          }

          // Cleared before sending; the reply parser sets it true only where the reply byte for
          // this property is nonzero.
          Prop.RC = false;
    
          buf = new byte[len];
          Write = new IntelByteBuffer(buf);
          Write.WriteUTF8(Instance.GetInstanceString());
          Write.WriteUTF8(Prop.GetPropertyName());
          Write.WriteLONG(Prop.GetType());
          Write.WriteLONG(Prop.GetValueArraySize());
          for (int z = 0; z != Prop.GetValueArraySize(); z++) {
            Object Value = Prop.GetValueElement(z);
            // Only the low 12 bits of the type pick the encoding, while the full type is written
            // above. Codes not listed write nothing, which matches the zero GetLength returns for
            // them.
            switch (Prop.GetType() & 0xFFF) {
              case 16:
                // Each case casts to a specific wrapper class, so a value boxed as a different
                // type throws ClassCastException.
                Write.WriteCHAR(((Byte)Value).byteValue());
                break;
              case 17:
                Write.WriteUCHAR(((Short)Value).shortValue());
                break;
              case 2:
                Write.WriteSHORT(((Short)Value).shortValue());
                break;
              case 18:
                Write.WriteUSHORT(((Integer)Value).intValue());
                break;
              case 3:
                Write.WriteLONG(((Integer)Value).intValue());
                break;
              case 19:
                Write.WriteULONG(((Long)Value).longValue());
                break;
              case 20:
              case 21:
                Write.WriteLong64(((Long)Value).longValue());
                break;
              case 4:
                Write.WriteFloat(((Float)Value).floatValue());
                break;
              case 5:
                Write.WriteDouble(((Double)Value).doubleValue());
                break;
              // Booleans take one byte: 1 for true, 0 for false.
              case 11:
                if (((Boolean)Value).booleanValue())
                  Write.WriteCHAR(1);
                else
                  Write.WriteCHAR(0);
                break;

              case 8:
              case 13:
              case 101:
              case 102:
                Write.WriteUTF8((String)Value);
                break;
              case 103:
                Write.WriteUnicode(((Character)Value).charValue());
                break;
            }
          }
          AddInputParm(buf);
        }
      }
    } 
  }

  /**
   * Returns the encoded size of one value for the masked type: fixed widths for the numeric,
   * boolean and character codes, the UTF-8 length for the string codes, and 0 for any other code.
   * Thingy is read only for the string codes.
   */
  protected static int GetLength(Object Thingy,int Type) {
    switch (Type & 0xFFF) {
      case 0:
      case 4095:
        return 0;
      case 16:
      case 17:
        return 1;
      case 2:
      case 18:
      case 103:
        return 2;
      case 3:
      case 19:
        return 4;
      case 20:
      case 21:
        return 8;
      case 4:
        return 4;
      case 5:
        return 8;
      case 8:
      case 13:
      case 101:
      case 102:
        return IntelByteBuffer.GetUTF8Length((String)Thingy);
      case 11:
        return 1;
      default:
        return 0;
    }
  }


  //  start of Setter/Getter methods
  public String getNameSpace() {return this.nameSpace;}
  public void   setNameSpace(String newNameSpace) {this.nameSpace = newNameSpace;}
  //  end of Setter/Getter methods 
}
