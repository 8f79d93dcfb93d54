/*
 * Bundles an enumeration caller and its response listener with a Skip count and a PreInc flag.
 * clean() and finalize drop both references, and Clean stops finalize from running its body twice.
 */
package com.syrerio.twg.cim;

class EQItem {
  iCIMEnumerationResponse Owner = null;
  CIMEnumeration Caller = null;
  int Skip;
  boolean PreInc;
  boolean Clean = false;

  EQItem(CIMEnumeration Caller,iCIMEnumerationResponse Owner,int Skip,boolean PreInc) {
    this.Caller = Caller;
    this.Owner = Owner;
    this.Skip = Skip;
    this.PreInc = PreInc;
  }

  protected void clean() {
    Owner = null;
    Caller = null;
  }

  protected void finalize() throws Throwable {
    if (!Clean) {
      super.finalize();
      Owner = null;
      Caller = null;
      Clean = true;
    }
  }
}
