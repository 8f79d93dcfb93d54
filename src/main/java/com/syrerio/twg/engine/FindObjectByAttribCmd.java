package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

import java.util.Locale;

/**
 * This class handles the Find Object by attributes command.
 */
public class FindObjectByAttribCmd extends Command {

  /**
   * @param cls Class.
   * @param attriblist List of attributes.
   * @param vallist List of values.
   */

  public FindObjectByAttribCmd(String cls, String[] attriblist,
                               DataValue[] vallist) {
    this(cls, attriblist, vallist, Locale.getDefault());
  }

  /**
   * @param cls Class.
   * @param attriblist List of attributes.
   * @param vallist List of values.
   * @param loc Locale.
   */

  public FindObjectByAttribCmd(String cls, String[] attriblist,
                               DataValue[] vallist, Locale loc) {
    super(8215L);
    SetDestinationAddress("TWGServer");

    String lang = loc.getLanguage();
    String country = loc.getCountry();
    byte[] inbuf = new byte[IntelByteBuffer.GetCompUnicodeLength(lang)
        + IntelByteBuffer.GetCompUnicodeLength(country)
        + IntelByteBuffer.GetCompUnicodeLength(cls)];

    // Language, country and class must be written in this order into the first parameter; each
    // write returns the next offset.
    int off = IntelByteBuffer.WriteCompUnicode(inbuf, lang, 0);
    off = IntelByteBuffer.WriteCompUnicode(inbuf, country, off);
    off = IntelByteBuffer.WriteCompUnicode(inbuf, cls, off);
    AttachInputParm(inbuf);

    // One input parameter per attribute, each holding the name, a one-byte value type and the
    // value. vallist must be at least as long as attriblist or indexing fails.
    for (int i = 0; i < attriblist.length; i++) {
      // The extra 1 is the single type byte written between the attribute name and the value.
      int len = IntelByteBuffer.GetCompUnicodeLength(attriblist[i]) + 1
          + vallist[i].writeDataValueLength();

      byte[] buf = new byte[len];
      off = IntelByteBuffer.WriteCompUnicode(buf, attriblist[i], 0);
      off = IntelByteBuffer.WriteCHAR(buf, (char) vallist[i].getDataValueType(),
                                      off);
      off = vallist[i].writeDataValue(buf, off);
      AttachInputParm(buf);
    }
  }

  /**
   * Return the IDs of the matching objects, or null if there are none.
   */

  public LongValueSet getMatchingIDs() {
    // An empty first output parameter yields null rather than an empty set.
    if (OutputParmLength(0) > 0) {
      return IntelByteBuffer.ReadLongValueSet(OutputParm(0), 0);
    } else {
      return null;
    }
  }
}
