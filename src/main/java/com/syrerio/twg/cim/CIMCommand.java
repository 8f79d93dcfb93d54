/*
 * Builds and reads the header parameter that starts every CIM command: a version, the total header
 * length, a last-packet flag, a correlator and country and language strings. The constructor that
 * takes a Command decodes input parameter 0 and sets Valid, while Pack encodes the same layout and
 * appends it as an input parameter. Subclasses call Pack first, so the header is always the first
 * parameter, and then add their own parameters.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**********************************************************************
 ** <code>CIMCommand class</code>.
 */

class CIMCommand extends com.syrerio.twg.libs.Command {
  public CIMCommand(long cmd, boolean Last) {
    super(cmd);
    Correlator = 0;
    this.Last = Last;
  }

  public CIMCommand(Command cmd) {
    super(cmd);
    byte[] buf = InputParm(0);
    IntelByteBuffer Walk = new IntelByteBuffer(buf);
    // A header whose version is not HDR_VERSION is only marked invalid; the other fields keep
    // their defaults (Last true, Correlator 0, null strings).
    int Version = Walk.ReadLONG();
    if (Version != HDR_VERSION)
      Valid = false;
    else {
      Valid = true;
      Walk.ReadLONG(); // Total, ignoring
      int Flags = Walk.ReadLONG();
      // Only a flag value of exactly 1 marks the last packet; any other value, including 2, means
      // more packets follow.
      if (Flags == 1)
        Last = true;
      else
        Last = false;
      Correlator = Walk.ReadLONG();
      Country = Walk.ReadUTF8();
      Language = Walk.ReadUTF8();
    }
  }

  public String GetLanguage() {
    return Language;
  }

  public String GetCountry() {
    return Country;
  }

  boolean GoodPacket() {
    return Valid;
  }

  int GetCorrelator() {
    return Correlator;
  }

  boolean lastPacket() {
    return Last;
  }

  void Pack(int Correlator, String Country, String Language) {
    this.Correlator = Correlator;
    // 16 bytes cover the four 4-byte longs (version, length, flags, correlator), and each string
    // adds its encoded UTF-8 size.
    int len = 16 + IntelByteBuffer.GetUTF8Length(Country) + IntelByteBuffer.GetUTF8Length(Language);
    byte[] buf = new byte[len];
    IntelByteBuffer Walk = new IntelByteBuffer(buf);
    Walk.WriteLONG(HDR_VERSION);
    Walk.WriteLONG(len);
    int Flags = 0;
    if (Last)
      Flags = 1;
    Walk.WriteLONG(Flags);
    Walk.WriteLONG(this.Correlator);
    Walk.WriteUTF8(Country);
    Walk.WriteUTF8(Language);
    AddInputParm(buf);
  }

  int Correlator = 0;
  boolean Last = true;
  boolean Valid = true;
  String Language = null;
  String Country = null;

  static final int HDR_VERSION = 1;
}
