/*
 * Represents the Counter64 type, which prints as "Counter64", resolves to itself and reports type
 * code 15.
 */
package com.syrerio.twg.MIBParser;

public class MibCounter64 extends MibType {
  public MibCounter64(MibModule owningModule) {
    super(owningModule);
  }

  public String toString() {
    return new String("Counter64");
  }

  public MibType getActualType() {
    return this;
  }

  public int getTypeEnum() {
    return 15;
  }
}
