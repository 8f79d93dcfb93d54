/*
 * Calls engine.MOStatus.list_defs with group and definition masks and values. Each output
 * parameter is parsed as one status definition: a compressed Unicode key, then a type-tagged group
 * label, then a type-tagged label.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGDataValue;

public class ListMOStatusDefsCmd extends TWGServerCommand {

  public ListMOStatusDefsCmd() {
    this(0, 0, 0, 0);
  }

  public ListMOStatusDefsCmd(int grp_mask, int grp_value, int def_mask,
                             int def_value) {
    super("engine.MOStatus.list_defs");

    // The input is sixteen bytes holding four 32-bit fields, and each value is written before its
    // mask, so the field order differs from the parameter order.
    byte[] rec = new byte[16];
    int off = IntelByteBuffer.WriteLONG(rec, grp_value, 0);
    off = IntelByteBuffer.WriteLONG(rec, grp_mask, off);
    off = IntelByteBuffer.WriteLONG(rec, def_value, off);
    off = IntelByteBuffer.WriteLONG(rec, def_mask, off);
    AttachInputParm(rec);
  }

  public boolean wasSuccessful() {
    return (ReturnCode() == 0);
  }

  /**
   * Definitions are counted by output parameters, one per definition.
   */
  public int getNumStatusDefs() {
    return NumOutputParms();
  }

  /**
   * Return the status definition key for status def at index 'n'.
   */
  public String getStatusDefKey(int n) {
    // Any exception while parsing yields null instead of propagating.
    String name = null;
    try {
      name = IntelByteBuffer.ReadCompUnicode(OutputParm(n), 0);
    }
    catch (Exception x) {
    }
    return name;
  }

  /**
   * Return the group label for the status definition at index 'n'.
   */
  public DataValue getStatusDefGroupLabel(int n) {
    DataValue dv = null;
    try {
      byte[] p = OutputParm(n);
      int off = IntelByteBuffer.SkipCompUnicode(p, 0);
      // The byte after the key is the type tag, and the value begins one byte later.
      dv = TWGDataValue.makeAndInitInstanceByType(p[off], p, off + 1);
    }
    catch (Exception x) {
    }
    return dv;
  }

  /**
   * Return the label for the status definition for status def at index 'n'.
   */
  public DataValue getStatusDefLabel(int n) {
    DataValue dv = null;
    try {
      byte[] p = OutputParm(n);
      int off = IntelByteBuffer.SkipCompUnicode(p, 0);
      DataValue dv2 = TWGDataValue.makeAndInitInstanceByType(p[off], p,
          off + 1);
      // Steps past the group label by its encoded length plus its one-byte tag; for example, a
      // 10-byte value whose tag sits at off 20 puts the next tag at 31.
      off += dv2.writeDataValueLength() + 1;
      dv = TWGDataValue.makeAndInitInstanceByType(p[off], p, off + 1);
    }
    catch (Exception x) {
    }
    return dv;
  }

}
