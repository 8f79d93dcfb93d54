/*
 * Represents the Gauge32 type, which resolves to itself and reports type code 18.
 */
package com.syrerio.twg.MIBParser;

public class MibGauge32 extends MibType {
  public MibGauge32(MibModule owningModule) {
    super(owningModule);
  }

  public String toString() {
    return new String("Gauge32");
  }

  public boolean withinRange(int value) {
    // With no inherited range constraint set, every value is accepted.
    if (range!=null) return range.withinRange(value);
    else return true;
  }

  public MibType getActualType() {
    return this;
  }

  public int getTypeEnum() {
    return 18;
  }
}
