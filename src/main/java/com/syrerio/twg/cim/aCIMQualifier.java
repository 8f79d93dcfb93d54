/*
 * Describes one CIM qualifier whose name, flavor, type code and value array are all fixed by the
 * constructor. It also holds the static tables that turn flavor and type codes into names for both
 * qualifiers and properties. A type code carries its base type in the low twelve bits and may add
 * CIM_TYPE_FLAG_ARRAY above them, and GetTypeString splits the two. toString joins the name, the
 * flavor text, the type text and each value's toString into one multi-line report.
 */
package com.syrerio.twg.cim;

public abstract class aCIMQualifier
{
  public static final int CIM_TYPE_ILLEGAL=0xFFF;

  public static final int CIM_TYPE_EMPTY=0;

  public static final int CIM_TYPE_SINT8=16;
  public static final int CIM_TYPE_UINT8=17;
  public static final int CIM_TYPE_SINT16=2;
  public static final int CIM_TYPE_UINT16=18;
  public static final int CIM_TYPE_SINT32=3;
  public static final int CIM_TYPE_UINT32=19;
  public static final int CIM_TYPE_SINT64=20;
  public static final int CIM_TYPE_UINT64=21;

  public static final int CIM_TYPE_REAL32=4;
  public static final int CIM_TYPE_REAL64=5;
  public static final int CIM_TYPE_BOOLEAN=11;

  public static final int CIM_TYPE_STRING=8;

  public static final int CIM_TYPE_DATETIME=101;
  public static final int CIM_TYPE_REFERENCE=102;
  public static final int CIM_TYPE_CHAR16=103;
  public static final int CIM_TYPE_OBJECT=13;

  /**
   * 8192 is 0x2000, above the 0xFFF mask, so it can be ORed onto any base type without changing
   * it; CIM_TYPE_STRING with this flag gives 8200.
   */
  public static final int CIM_TYPE_FLAG_ARRAY=8192;

  public static final int CIM_FLAVOR_FLAG_PROPAGATE_TO_INSTANCE = 0x01;
  public static final int CIM_FLAVOR_FLAG_PROPAGATE_TO_DERIVED_CLASS = 0x02;

  /**
   * Because this flavor is zero, GetFlavorString matches it only when no flag bit at all is set.
   */
  public static final int CIM_FLAVOR_OVERRIDABLE = 0x00;
  public static final int CIM_FLAVOR_NOT_OVERRIDABLE = 0x10;

  public static final int CIM_FLAVOR_ORIGIN_PROPAGATED = 0x20;
  public static final int CIM_FLAVOR_ORIGIN_SYSTEM = 0x40;

  private String Name=null;
  private int Flavor=0, Type=0;
  private Object [] Value=null;

  public aCIMQualifier(String Name, int Flavor, int Type, Object [] Value)
  {
    this.Name=Name;
    this.Flavor=Flavor;
    this.Type=Type;
    this.Value=Value;
  }

  public String GetName()
  {
    return(Name);
  }

  public int GetFlavor()
  {
    return(this.Flavor);
  }

  public int GetType()
  {
    return(this.Type);
  }

  public Object [] GetValueArray()
  {
    return(this.Value);
  }

  public Object GetValueElement(int x)
  {
    // Unlike GetValueArraySize, this does not test for a null array, so the array given to the
    // constructor must be non-null and longer than x.
    return(Value[x]);
  }

  public String GetFlavorString()
  {
    return(GetFlavorString(Flavor));
  }

  /**
   * Compares the whole flavor against each single constant, so a combined value such as 0x11
   * (PROPAGATE_TO_INSTANCE plus NOT_OVERRIDABLE) matches no case and returns null.
   */
  protected static String GetFlavorString(int Flavor)
  {
    switch (Flavor) {
      case CIM_FLAVOR_FLAG_PROPAGATE_TO_INSTANCE: {
        return("PROPAGATE_TO_INSTANCE");
      }
      case CIM_FLAVOR_FLAG_PROPAGATE_TO_DERIVED_CLASS: {
        return("PROPAGATE_TO_DERIVED_CLASS");
      }
      case CIM_FLAVOR_OVERRIDABLE: {
        return("OVERRIDABLE");
      }
      case CIM_FLAVOR_NOT_OVERRIDABLE: {
        return("NOT_OVERRIDABLE");
      }
      case CIM_FLAVOR_ORIGIN_PROPAGATED: {
        return("ORIGIN_PROPAGATED");
      }
      case CIM_FLAVOR_ORIGIN_SYSTEM: {
        return("ORIGIN_SYSTEM");
      }
    }

    return(null);
  }

  public String GetTypeString()
  {
    return(GetTypeString(Type));
  }

  protected static String GetTypeString(int CIMType)
  {
    String RVal="";
    if ((CIMType & CIM_TYPE_FLAG_ARRAY)==CIM_TYPE_FLAG_ARRAY) RVal="Array - ";

    // Only the low 12 bits pick the name: 8200 masks to 8, giving "Array - STRING", and 0xFFF
    // names ILLEGAL whether or not the array flag is also set.
    switch (CIMType & 0xFFF)
    {
      case CIM_TYPE_ILLEGAL:
      {
        return(RVal+"ILLEGAL");
      }
      case CIM_TYPE_EMPTY:
      {
        return(RVal+"EMPTY");
      }
      case CIM_TYPE_SINT8:
      {
        return(RVal+"SINT8");
      }
      case CIM_TYPE_UINT8:
      {
        return(RVal+"UINT8");
      }
      case CIM_TYPE_SINT16:
      {
        return(RVal+"SINT16");
      }
      case CIM_TYPE_UINT16:
      {
        return(RVal+"UINT16");
      }
      case CIM_TYPE_SINT32:
      {
        return(RVal+"SINT32");
      }
      case CIM_TYPE_UINT32:
      {
        return(RVal+"UINT32");
      }
      case CIM_TYPE_SINT64:
      {
        return(RVal+"SINT64");
      }
      case CIM_TYPE_UINT64:
      {
        return(RVal+"UINT64");
      }
      case CIM_TYPE_REAL32:
      {
        return(RVal+"REAL32");
      }
      case CIM_TYPE_REAL64:
      {
        return(RVal+"REAL64");
      }
      case CIM_TYPE_STRING:
      {
        return(RVal+"STRING");
      }
      case CIM_TYPE_BOOLEAN:
      {
        return(RVal+"BOOLEAN");
      }
      case CIM_TYPE_DATETIME:
      {
        return(RVal+"DATETIME");
      }
      case CIM_TYPE_REFERENCE:
      {
        return(RVal+"REFERENCE");
      }
      case CIM_TYPE_CHAR16:
      {
        return(RVal+"CHAR16");
      }
      case CIM_TYPE_OBJECT:
      {
        return(RVal+"OBJECT");
      }
    }

    // A base code not listed above returns null, which drops any "Array - " prefix already built.
    return(null);
  }

  public int GetValueArraySize()
  {
    if (Value==null) return(0);

    return(Value.length);
  }

  public String GetValueElementAsString(int x)
  {
    return(Value[x].toString());
  }

  public String toString()
  {
    String Value="\nQualifier:\n";
    Value+="   Name: "+GetName();
    Value+="\n Flavor: "+GetFlavorString();
    Value+="\n   Type: "+GetTypeString();
    int Count=GetValueArraySize();
    Value+="\n Array#: "+Count;
    // The loop stops at the count from GetValueArraySize, so a null array prints "Array#: 0" and
    // no value lines.
    for (int i=0;i!=Count;i++) {
      Value+="\n  Value: "+GetValueElementAsString(i);
    }

    return(Value);
  }
}
