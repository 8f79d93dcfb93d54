/*
 * Models a MIB integer type that may carry named numbers, kept in the inherited allowedValues set,
 * which is created on the first added name. isBoolean and isEnumerated classify the type from that
 * set, and toString labels it from the same test.
 */
package com.syrerio.twg.MIBParser;

public class MibInteger extends MibType {
  public MibInteger(MibModule owningModule) {
    super(owningModule);
  }

  public String toString() {
    String buffer = new String("Integer");
    // The initial "Integer" is always overwritten, so the label depends only on isBoolean.
    if (isBoolean()==true) buffer = "Boolean";
    else buffer= "Integer";
    // Example: a boolean with no range gives "Boolean(2) " followed by the values' own text.
    if (allowedValues!=null) buffer = buffer+"("+allowedValues.size()+") ";
    if (range!=null) buffer += range.toString();
    if (allowedValues!=null) buffer += allowedValues.toString();
    return buffer;
  }

  public void addNamedNumber(String name, int bitNumber) {
    // A null set means no named numbers, which isAllowedValue treats as accepting any name.
    if (allowedValues==null) { allowedValues = new MibValueSubtype(); }
    allowedValues.addValue(name, new Integer(bitNumber));
  } 

  public void addNamedNumber(String name, long bitNumber) {   
    if (allowedValues==null) { allowedValues = new MibValueSubtype(); }
    allowedValues.addValue(name, new Long(bitNumber));
  } 

  public long getNamedNumber(String name) {
    // Requires at least one named number added; casting to Number reads both Integer and Long
    // entries.
    return ((Number)allowedValues.getValue(name)).longValue();
  }

  public boolean isAllowedValue(String name) {
    if (allowedValues==null) return true;
    else return allowedValues.isValue(name);
  }

  public boolean isBoolean() {
    boolean answer = false;
    Integer trueValue, falseValue;
    
    // Needs exactly two entries, true/false or yes/no, valued 1 and 2; true=0, false=1 stays
    // non-boolean and so counts as enumerated.
    if (allowedValues!=null && allowedValues.size()==2) {
      if (allowedValues.isValue("true")&&allowedValues.isValue("false")) {
        trueValue = (Integer)allowedValues.getValue("true");
        falseValue = (Integer)allowedValues.getValue("false");
        if (trueValue.intValue()==1&&falseValue.intValue()==2) {
          answer=true;
        }
      }
      if (allowedValues.isValue("yes")&&allowedValues.isValue("no")) {
        trueValue = (Integer)allowedValues.getValue("yes");
        falseValue = (Integer)allowedValues.getValue("no");
        if (trueValue.intValue()==1&&falseValue.intValue()==2) {
          answer=true;
        }
      }
    }
    return answer;
  }

  public boolean isEnumerated() {
    if ((allowedValues!=null) && (isBoolean()==false)) return true;
    else return false;
  }

  public MibType getActualType() {
    return this;
  }

  public int getTypeEnum() {
    return 3;
  }
}
