package com.syrerio.twg.MIBParser;

/**
 * Represents an OBJECT IDENTIFIER reference in a MIB.
 */
public class MibObjectIdentifier extends MibType {

  /**
   * Creates an instance of an object identifier type.
   *
   *@param  m  Parent module.
   */
  public MibObjectIdentifier(MibModule m) {
    super(m);
  }

  public String toString () {
    return new String ("Object Identifier");
  }

  public MibType getActualType() {
    return this;
  }

  public int getTypeEnum() {
    // Type code written to the repository for OBJECT IDENTIFIER; it must match the code readers
    // expect.
    return 8;
  }

}
