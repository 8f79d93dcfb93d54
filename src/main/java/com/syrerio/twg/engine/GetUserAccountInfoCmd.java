/*
 * Requests account information for a domain from TWGServer with command 8216. The first input is
 * the domain in compressed Unicode and the second is a 4-byte flag. The reply is read by fixed
 * output position: 0 to 3 and 8 are string sets, 4 to 7, 9, 11 and 12 are typed arrays, and 10 is
 * a long set. Those positions must match the reply layout, or each getter reads the wrong list.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGBooleanArray;
import com.syrerio.twg.libs.TWGStringArray;

/**
 * This class handles the Get Account Information command.
 */

public class GetUserAccountInfoCmd extends Command {

  static final public String DEFAULT_DOMAIN = "";

  static final public String ALL_DOMAINS = "*";

  /**
   * The no-argument form passes ALL_DOMAINS as the domain filter and false for the
   * unauthorized-users flag.
   */
  public GetUserAccountInfoCmd() {
    this(ALL_DOMAINS);
  }

  public GetUserAccountInfoCmd(String dom) {
    this(dom, false);
  }

  public GetUserAccountInfoCmd(String dom, boolean getNativeUnauthorizedUsers) {
    super(8216L);

	System.out.println("GetUserAccountInfoCmd dom:\"" + dom + "\", getUnauthorized:" + getNativeUnauthorizedUsers);

    SetDestinationAddress("TWGServer");
    SetTimeOut(480000);

    byte[] p = new byte[IntelByteBuffer.GetCompUnicodeLength(dom)];
    IntelByteBuffer.WriteCompUnicode(p, dom, 0);
    AttachInputParm(p);

    // The second input is a 4-byte integer flag, 1 when native unauthorized users are requested
    // and otherwise 0.
    p = new byte[4];
    int getAuthFlags = getNativeUnauthorizedUsers ? 1 : 0;
    IntelByteBuffer.WriteLONG(p, getAuthFlags, 0);
    AttachInputParm(p);
  }

  /**
   * Each string-set and array getter reads its output only when it holds data. An empty output
   * gives null here rather than an empty set.
   */
  public StringValueSet getAllNativeIDs() {
    if (OutputParmLength(0) > 0) {
      return IntelByteBuffer.ReadStringValueSet(OutputParm(0), 0);
    } else {
      return null;
    }
  }

  public StringValueSet getAllInactiveNativeIDs() {
    if (OutputParmLength(1) > 0) {
      return IntelByteBuffer.ReadStringValueSet(OutputParm(1), 0);
    } else {
      return null;
    }
  }

  public StringValueSet getAllNonNativeIDs() {
    if (OutputParmLength(2) > 0) {
      return IntelByteBuffer.ReadStringValueSet(OutputParm(2), 0);
    } else {
      return null;
    }
  }

  public StringValueSet getAllInitializedIDs() {
    if (OutputParmLength(3) > 0) {
      return IntelByteBuffer.ReadStringValueSet(OutputParm(3), 0);
    } else {
      return null;
    }
  }

  /**
   * Array getters for outputs 4 to 7 never return null; an empty output yields an empty array.
   */
  public TWGStringArray getAllAccounts() {
    TWGStringArray sa = new TWGStringArray();
    if (OutputParmLength(4) > 0) {
      sa.readDataValue(OutputParm(4), 0);
    }
    return sa;
  }

  public TWGStringArray getAllAccountFullNames() {
    TWGStringArray sa = new TWGStringArray();
    if (OutputParmLength(5) > 0) {
      sa.readDataValue(OutputParm(5), 0);
    }
    return sa;
  }

  public TWGStringArray getAllAccountDescriptions() {
    TWGStringArray sa = new TWGStringArray();
    if (OutputParmLength(6) > 0) {
      sa.readDataValue(OutputParm(6), 0);
    }
    return sa;
  }

  public TWGBooleanArray getAllAccountSuperUserFlags() {
    TWGBooleanArray sa = new TWGBooleanArray();
    if (OutputParmLength(7) > 0) {
      sa.readDataValue(OutputParm(7), 0);
    }
    return sa;
  }

  public StringValueSet getAllUnrevokableNativeIDs() {
    if (OutputParmLength(8) > 0) {
      return IntelByteBuffer.ReadStringValueSet(OutputParm(8), 0);
    } else {
      return null;
    }
  }

  /**
   * With no domain list in the reply, the array holds one DEFAULT_DOMAIN entry instead of being
   * empty, so callers always get at least one domain.
   */
  public TWGStringArray getAllAccountDomains() {
    TWGStringArray sa = new TWGStringArray();
    if (OutputParmLength(9) > 0) {
      sa.readDataValue(OutputParm(9), 0);
    }
    else sa.appendValue(DEFAULT_DOMAIN);
    return sa;
  }

  /**
   * Unlike the string-set getters, an empty output here gives an empty LongValueSet, not null.
   */
  public LongValueSet getInvalidTWGUserOIDs() {
    if (OutputParmLength(10) > 0) {
      return IntelByteBuffer.ReadLongValueSet(OutputParm(10), 0);
    } else
      return new LongValueSet();
  }

  /**
   * As with the domain list, a missing group list falls back to a single DEFAULT_DOMAIN entry.
   */
  public TWGStringArray getAllNativeGroups() {
    TWGStringArray sa = new TWGStringArray();
    if (OutputParmLength(11) > 0) {
      sa.readDataValue(OutputParm(11), 0);
    }
    else sa.appendValue(DEFAULT_DOMAIN);
    return sa;
  }

  /**
   * Descriptions use the same single DEFAULT_DOMAIN fallback, which keeps this array one entry
   * long when the group list also falls back.
   */
  public TWGStringArray getAllNativeGroupDescriptions() {
    TWGStringArray sa = new TWGStringArray();
    if (OutputParmLength(12) > 0) {
      sa.readDataValue(OutputParm(12), 0);
    }
    else sa.appendValue(DEFAULT_DOMAIN);
    return sa;
  }

}
