/*
 * Parses a property-set reply and records per-property results into the caller's pairs. It checks
 * the version in parameter 1 and skips that parameter's namespace. It then reads one byte from
 * each following parameter, in the same pair and property order Pack used, and sets RC true for a
 * nonzero byte.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class CIMSetRspCmd extends CIMCommand {

  static final int VERSION = 1;

  public CIMSetRspCmd(Command cmd,CIMAccessPair Data[]) {
    super(cmd);
    if (Valid) {
      byte buf[] = InputParm(1);

      IntelByteBuffer Walk = new IntelByteBuffer(buf);
      long Version = Walk.ReadLONG();
      if (Version != VERSION) {
        Valid = false;
      } else {
        Valid = true;

        Walk.ReadUTF8();
        int Count = NumInputParms();
        int Loader = 2;
        for (int x = 0; x != Data.length; x++) {
          CIMAccessPair Pair = Data[x];
          CIMProperty PropList[] = (CIMProperty[])(Pair.GetProperty());
          for (int y = 0; y != PropList.length; y++) {
            CIMProperty Prop = PropList[y];
            // Once the parameters run out, each remaining property keeps its RC value, which Pack
            // set to false.
            if (Loader >= Count) {
              break;
            }
            buf = InputParm(Loader++);
            Walk = new IntelByteBuffer(buf);
            byte Hold = Walk.ReadCHAR();
            if (Hold == 0) {
              Prop.RC = false;
            } else {
              Prop.RC = true;
            }
          }
        }
      }
    }
  }
}
