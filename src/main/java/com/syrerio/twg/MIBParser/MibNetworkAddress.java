package com.syrerio.twg.MIBParser;

/**
 * Represents a network address type in a MIB.
 */
public class MibNetworkAddress extends MibType {

  /**
   * Creates an instance of a network address object.
   *
   *@param  m  Parent module
   */
  public MibNetworkAddress(MibModule m) {
    super(m);
  }

  public String toString () {
    return new String ("Network Address");
  }

  public MibType getActualType() {
    return this ;
  }

  public int getTypeEnum() {
    // Type code written to the repository for network addresses; it must match the code the
    // repository and readers expect.
    return 6;
  }

}
