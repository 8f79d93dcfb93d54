/*
 * Builds a property-get request from instance/property access pairs, or rebuilds one from a
 * received Command and checks its version. Pack writes one header parameter holding VERSION and
 * the namespace, then one parameter for each property naming its instance and property.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**********************************************************************
 ** <code>CIMGetCmd class</code>.
 */

class CIMGetCmd extends CIMCommand {
  public CIMGetCmd(com.syrerio.twg.cim.CIMAccessPair[] Data) {
    super(CIMipc.PROPERTY_GET, true);
    this.Data = Data;
  }

  public CIMGetCmd(com.syrerio.twg.libs.Command cmd) {
    super(cmd);
    // A received command is marked invalid when the leading LONG of input parameter 1 does not
    // equal VERSION.
    if (Valid) {
      byte[] buf = InputParm(1);
      IntelByteBuffer Walk = new IntelByteBuffer(buf);
      long Version = Walk.ReadLONG();
      if (Version != VERSION)
        Valid = false;
      else
        Valid = true;
    }
  }

  void Pack(int Correlator, String Country, String Language) {
    super.Pack(Correlator, Country, Language);
    int len = 0;
    // With no pairs, only the base header from super.Pack is sent.
    if (Data.length == 0)
      ;
    else {
      // The namespace is taken from the first pair alone, so every pair is sent as if it were in
      // that namespace.
      CIMInstance Instance = (CIMInstance) Data[0].GetInstance();
      len = IntelByteBuffer.GetUTF8Length(Instance.GetNameSpace());
      len += 4; /* VERSION */
      byte[] buf = new byte[len];
      IntelByteBuffer Write = new IntelByteBuffer(buf);
      Write.WriteLONG(VERSION);
      Write.WriteUTF8(Instance.GetNameSpace());
      AddInputParm(buf);
      // Example: two pairs with 3 and 1 properties give 1 + 4 = 5 input parameters.
      for (int x = 0; x != Data.length; x++) {
        CIMAccessPair Walk = Data[x];
        Instance = (CIMInstance) Walk.GetInstance();
        CIMProperty[] Props = (CIMProperty[]) Walk.GetProperty();
        for (int y = 0; y != Props.length; y++) {
          CIMProperty Prop = Props[y];
          len = IntelByteBuffer.GetUTF8Length(Instance.GetInstanceString());
          len += IntelByteBuffer.GetUTF8Length(Prop.GetPropertyName());
          // RC is cleared on each requested property before it is sent.
          Prop.RC = false;
          buf = new byte[len];
          Write = new IntelByteBuffer(buf);
          Write.WriteUTF8(Instance.GetInstanceString());
          Write.WriteUTF8(Prop.GetPropertyName());
          AddInputParm(buf);
        }
      }
    }
  }

  private CIMAccessPair[] Data = null;
  final static int VERSION = 1;
}
