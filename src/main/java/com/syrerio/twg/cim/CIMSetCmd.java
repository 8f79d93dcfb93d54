/*
 * Builds and reads the wire form of a property-set request. The array constructor stores access
 * pairs, and Pack turns them into input parameters: one header parameter (version, then namespace)
 * and then one parameter per property of each pair. Each buffer is sized in advance with
 * GetLength, and its writes must fill that size exactly. The Command constructor reads the header
 * back and clears Valid when the version differs. Only objects built from pairs can be packed,
 * because Data stays null otherwise.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class CIMSetCmd extends CIMCommand {

  /**
   * Format version written first in the header parameter; the receiving constructor rejects any
   * other value.
   */
  static final int VERSION = 1;
  /**
   * Each pair links an instance with its array of properties; null when the object was built from
   * a received command.
   */
  private CIMAccessPair Data[] = null;
  /**
   * Filled only when reading a received header; Pack sends the instance's namespace, not this
   * field.
   */
  public String nameSpace;

  public CIMSetCmd(CIMAccessPair Pair[]) {
    super(CIMipc.PROPERTY_SET,true);
    Data = Pair;
  }

  public CIMSetCmd(Command cmd) {
    super(cmd);
    if (Valid) {
      // Parameter 1 holds the header written by Pack: a 4-byte version followed by the UTF-8
      // namespace.
      byte buf[] = InputParm(1);

      IntelByteBuffer Walk = new IntelByteBuffer(buf);
      long Version = Walk.ReadLONG();
      // On a version mismatch nameSpace stays null.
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
    // With no pairs, Pack adds no parameters of its own, not even the header.
    if (Data.length != 0) {
      // Only the first pair's instance supplies the namespace that is sent.
      CIMInstance Instance = (CIMInstance)(Data[0].GetInstance());

      // Header size is the UTF-8 length of the namespace plus 4 for the version; a namespace of
      // UTF-8 length 10 gives a 14-byte buffer.
      len = IntelByteBuffer.GetUTF8Length(Instance.GetNameSpace());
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
          // Property buffer size is instance string plus property name plus 8 bytes for the type
          // and count fields, plus each element's size; a SINT32 array of 3 adds 8 + 12 to the two
          // string lengths.
          len = IntelByteBuffer.GetUTF8Length(Instance.GetInstanceString());
          len += IntelByteBuffer.GetUTF8Length(Prop.GetPropertyName());
          len += 8;
          for (int z =0; z != Prop.GetValueArraySize(); z++) {
            len += GetLength(Prop.GetValueElement(z),Prop.GetType());
          }

          Prop.RC = false;
    
          buf = new byte[len];
          Write = new IntelByteBuffer(buf);
          Write.WriteUTF8(Instance.GetInstanceString());
          Write.WriteUTF8(Prop.GetPropertyName());
          Write.WriteLONG(Prop.GetType());
          Write.WriteLONG(Prop.GetValueArraySize());
          for (int z = 0; z != Prop.GetValueArraySize(); z++) {
            Object Value = Prop.GetValueElement(z);
            // Only the low 12 bits select the encoding, while the full type was written above.
            // EMPTY, ILLEGAL and unlisted types write nothing, matching the 0 that GetLength
            // returns for them.
            switch (Prop.GetType() & 0xFFF) {
              case TWGCIMConstants.CIM_TYPE_SINT8:
                Write.WriteCHAR(((Byte)Value).byteValue());
                break;
              case TWGCIMConstants.CIM_TYPE_UINT8:
                // Unsigned values are boxed in the next wider type: UINT8 as Short, UINT16 as
                // Integer, UINT32 as Long; any other box throws ClassCastException.
                Write.WriteUCHAR(((Short)Value).shortValue());
                break;
              case TWGCIMConstants.CIM_TYPE_SINT16:
                Write.WriteSHORT(((Short)Value).shortValue());
                break;
              case TWGCIMConstants.CIM_TYPE_UINT16:
                Write.WriteUSHORT(((Integer)Value).intValue());
                break;
              case TWGCIMConstants.CIM_TYPE_SINT32:
                Write.WriteLONG(((Integer)Value).intValue());
                break;
              case TWGCIMConstants.CIM_TYPE_UINT32:
                Write.WriteULONG(((Long)Value).longValue());
                break;
              case TWGCIMConstants.CIM_TYPE_SINT64:
              case TWGCIMConstants.CIM_TYPE_UINT64:
                Write.WriteLong64(((Long)Value).longValue());
                break;
              case TWGCIMConstants.CIM_TYPE_REAL32:
                Write.WriteFloat(((Float)Value).floatValue());
                break;
              case TWGCIMConstants.CIM_TYPE_REAL64:
                Write.WriteDouble(((Double)Value).doubleValue());
                break;
              case TWGCIMConstants.CIM_TYPE_BOOLEAN:
                // Booleans take one byte, 1 for true and 0 for false, matching GetLength's 1.
                if (((Boolean)Value).booleanValue())
                  Write.WriteCHAR(1);
                else
                  Write.WriteCHAR(0);
                break;

              case TWGCIMConstants.CIM_TYPE_STRING:
              case TWGCIMConstants.CIM_TYPE_OBJECT:
              case TWGCIMConstants.CIM_TYPE_DATETIME:
              case TWGCIMConstants.CIM_TYPE_REFERENCE:
                Write.WriteUTF8((String)Value);
                break;
              case TWGCIMConstants.CIM_TYPE_CHAR16:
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
   * Returns the bytes one element takes in a packed buffer; Thingy is read only for the
   * string-like types, and unknown types count as 0.
   */
  protected static int GetLength(Object Thingy,int Type) {
    switch (Type & 0xFFF) {
      case TWGCIMConstants.CIM_TYPE_EMPTY:
      case TWGCIMConstants.CIM_TYPE_ILLEGAL:
        return 0;
      case TWGCIMConstants.CIM_TYPE_SINT8:
      case TWGCIMConstants.CIM_TYPE_UINT8:
        return 1;
      case TWGCIMConstants.CIM_TYPE_SINT16:
      case TWGCIMConstants.CIM_TYPE_UINT16:
      case TWGCIMConstants.CIM_TYPE_CHAR16:
        return 2;
      case TWGCIMConstants.CIM_TYPE_SINT32:
      case TWGCIMConstants.CIM_TYPE_UINT32:
        return 4;
      case TWGCIMConstants.CIM_TYPE_SINT64:
      case TWGCIMConstants.CIM_TYPE_UINT64:
        return 8;
      case TWGCIMConstants.CIM_TYPE_REAL32:
        return 4;
      case TWGCIMConstants.CIM_TYPE_REAL64:
        return 8;
      case TWGCIMConstants.CIM_TYPE_STRING:
      case TWGCIMConstants.CIM_TYPE_OBJECT:
      case TWGCIMConstants.CIM_TYPE_DATETIME:
      case TWGCIMConstants.CIM_TYPE_REFERENCE:
        return IntelByteBuffer.GetUTF8Length((String)Thingy);
      case TWGCIMConstants.CIM_TYPE_BOOLEAN:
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
