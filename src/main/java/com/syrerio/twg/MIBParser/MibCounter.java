/*
 * Represents the Counter type, which prints as "Counter", resolves to itself and reports type code
 * 1.
 */
package com.syrerio.twg.MIBParser;

public class MibCounter extends MibType {
  public MibCounter(MibModule owningModule) {
    super(owningModule);
  }

  public String toString() {
    return new String("Counter");
  }

  public MibType getActualType() {
    return this;
  }

  public int getTypeEnum() {
    return 1;
  }
}
