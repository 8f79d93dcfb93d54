/*
 * Represents one CIM property: the name and namespace are fixed by the constructor, the flavor and
 * type codes can be set only from subclasses, and a value array is attached later through
 * SetValue. Flavor and type codes are turned into text by aCIMQualifier's static lookups, so
 * properties and qualifiers share one code table. RC is a protected flag that only subclasses can
 * set, and toString reports it alongside every value.
 */
package com.syrerio.twg.cim;

public abstract class aCIMProperty
{
  private String PropertyName = null, NameSpace = null;
  private int Flavor, Type;
  private Object [] Value = null;
  protected boolean RC = false;

  public aCIMProperty(String NameSpace, String PropertyName)
  {
    this.NameSpace=NameSpace;
    this.PropertyName=PropertyName;
  }

  protected void finalize() throws Throwable
  {
    PropertyName = null;
    NameSpace = null;
    Value = null;
  }

  public String GetPropertyName()
  {
    return(PropertyName);
  }

  public String GetNameSpace()
  {
    return(NameSpace);
  }

  public boolean GetRC()
  {
    return(RC);
  }

  protected void SetFlavor(int Flavor)
  {
    this.Flavor=Flavor;
  }

  protected void SetType(int Type)
  {
    this.Type=Type;
  }

  public void SetValue(Object [] Value)
  {
    this.Value=Value;
  }

  public int GetFlavor()
  {
    return(Flavor);
  }

  public String GetFlavorString()
  {
    return(aCIMQualifier.GetFlavorString(Flavor));
  }

  public int GetType()
  {
    return(Type);
  }

  public String GetTypeString()
  {
    return(aCIMQualifier.GetTypeString(Type));
  }

  public Object [] GetValueArray()
  {
    return(Value);
  }

  public Object GetValueElement(int x)
  {
    // A null or empty array yields null, but x is otherwise unchecked, so an index past the end
    // throws ArrayIndexOutOfBoundsException.
    if (Value==null || Value.length == 0) return (null);

    return (Value[x]);
  }

  public int GetValueArraySize()
  {
    if (Value==null) return(0);

    return(Value.length);
  }

  public String GetValueElementAsString(int x)
  {
    if (Value==null || Value.length == 0) return(null);

    return(Value[x].toString());
  }

  public String toString()
  {
    String Value="\nProperty:\n";
    Value+="   Name: "+GetPropertyName();
    Value+="\n Flavor: "+GetFlavorString();
    Value+="\n   Type: "+GetTypeString();
    if (RC==true) {
      Value+="\n     RC: TRUE";
    } else {
      Value+="\n     RC: FALSE";
    }
    // GetValueArraySize gives 0 when no array has been set, so this loop adds no value lines
    // before SetValue is called.
    int Count=GetValueArraySize();
    Value+="\n Array#: "+Count;
    for (int i=0;i!=Count;i++) {
      Value+="\n  Value: "+GetValueElementAsString(i);
    }

    return(Value);
  }
}
