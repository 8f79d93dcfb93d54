/*
 * Represents the Counter32 type, which prints as "Counter32", resolves to itself and reports type
 * code 17.
 */
package com.syrerio.twg.MIBParser;

public class MibCounter32 extends MibType {
  public MibCounter32(MibModule owningModule) {
    super(owningModule);
  }

  public String toString() {
    return new String("Counter32");
  }

  public MibType getActualType() {
    return this;
  }

  public int getTypeEnum() {
    return 17;
  }
}
