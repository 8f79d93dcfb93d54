/*
 * Holds an OBJECT IDENTIFIER as a dotted string whose first element may be a name; getValue swaps
 * that name for the named value's own resolved string, looked up in the containing module.
 */
package com.syrerio.twg.MIBParser;

/**
 * Represents an OBJECT IDENTIFIER value in a MIB.
 */
public class MibObjectIdentifierValue extends MibValue {

  private String dottedDecimalValue;
  private MibModule containingModule;

  public MibObjectIdentifierValue(MibModule m, String id, String value) {
    name = id;
    dottedDecimalValue = value;
    containingModule = m;
  }

  public MibObjectIdentifierValue(MibModule m) {
    name = null;
    dottedDecimalValue = null;
    containingModule = m;
  }

  public String getValue() {
    /* Resolve values that specify other string prefixes as the first
       element in the OI. */

    if (!Character.isDigit(dottedDecimalValue.charAt(0))) {
      // For example "iso.3.6" splits into head "iso", which the module maps to "1", giving
      // "1.3.6".
      int endingIndex = dottedDecimalValue.indexOf('.');
      String head = new String(dottedDecimalValue.substring(0, endingIndex));
      MibValue v = containingModule.getValue(head);

      if (v!=null && v instanceof MibObjectIdentifierValue) {
        MibObjectIdentifierValue oiValue = (MibObjectIdentifierValue) v;
        String remainder = new String(dottedDecimalValue.substring(endingIndex));
        // Overwriting the field caches the result, so later calls skip the lookup; an unknown head
        // leaves the string unchanged.
        dottedDecimalValue = new String(oiValue.getValue() + remainder);
      }
    }

    return dottedDecimalValue;
  }

  public void putValue(String input) {
    dottedDecimalValue = input;
  }

  public String toString() {
    return getValue();
  }

}
