/*
 * Models a BIT STRING type whose named bits live in the inherited allowedValues subtype, which the
 * first addNamedBit call creates and which lookup, membership checks and toString then consult.
 */
package com.syrerio.twg.MIBParser;

public class MibBitString extends MibType {

  public MibBitString(MibModule owningModule) {
    super(owningModule);
  }

  public String toString() {
    String buffer = new String("Bit String");
    if (allowedValues!=null) buffer += allowedValues.toString();
    return buffer;
  }

  public void addNamedBit(String name, int bitNumber) {
    if (allowedValues==null) { allowedValues = new MibValueSubtype(); }
    allowedValues.addValue(name, new Integer(bitNumber));
  }

  public void addNamedBit(String name, long bitNumber) {
    if (allowedValues==null) { allowedValues = new MibValueSubtype(); }
    allowedValues.addValue(name, new Long(bitNumber));
  }

  public int getNamedBit(String name) {
    // Returns -1 when no named bit has been added at all.
    if (allowedValues==null) return -1;
    return (((Integer)allowedValues.getValue(name)).intValue());
  }
  
  public boolean isAllowedValue(String name) {
    // With no named bits defined, every name is rejected.
    if (allowedValues==null) return false;
    else return allowedValues.isValue(name);
  }

  public MibType getActualType() {
    return this;
  }
}
