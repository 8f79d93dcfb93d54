/*
 * Represents the IP address type, which prints as "IP Address", resolves to itself and reports
 * type code 4.
 */
package com.syrerio.twg.MIBParser;

public class MibIPAddress extends MibType {

  public MibIPAddress(MibModule owningModule) {
    super(owningModule);
  }

  public String toString() {
    return new String("IP Address");
  }

  public MibType getActualType() {
    return this;
  }

  public int getTypeEnum() {
    return 4;
  }
}
