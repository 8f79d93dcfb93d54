/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;

import java.util.Vector;

/**
 * A property of a CIM class or instance: its name, type, value, qualifiers
 * and the class that declares it.
 */
public class CIMProperty
{
    private final String name;
    private CIMValue value;
    private CIMDataType type;
    private Vector qualifiers = new Vector();
    private String originClass;

    /**
     * @param name the property's name
     * @param value its value; its type becomes the property's type
     */
    public CIMProperty(String name, CIMValue value)
    {
        this.name = name;
        this.value = value;
    }

    /**
     * A property as a class declares it.
     */
    CIMProperty(String name, CIMDataType type, Vector qualifiers, String originClass)
    {
        this.name = name;
        this.type = type;
        this.qualifiers = qualifiers;
        this.originClass = originClass;
    }

    /**
     * @return a copy with the same declaration and value
     */
    CIMProperty copy()
    {
        CIMProperty p = new CIMProperty(name, type, qualifiers, originClass);
        p.value = value;
        return p;
    }

    public String getName()
    {
        return name;
    }

    public CIMValue getValue()
    {
        return value;
    }

    public void setValue(CIMValue value)
    {
        this.value = value;
    }

    /**
     * @return the declared type, else the value's, else null
     */
    public CIMDataType getType()
    {
        if (type != null)
        {
            return type;
        }
        return (value == null) ? null : value.getType();
    }

    /**
     * @return the property's CIMQualifier objects
     */
    public Vector getQualifiers()
    {
        return qualifiers;
    }

    /**
     * @return true if the property is a key of its class
     */
    boolean isKey()
    {
        CIMQualifier key = CIMQualifier.find(qualifiers, "Key");
        return key != null && (key.getValue() == null || !Boolean.FALSE.equals(key.getValue().getValue()));
    }

    public String getOriginClass()
    {
        return originClass;
    }

    public void setOriginClass(String originClass)
    {
        this.originClass = originClass;
    }

    /**
     * @return the property as MOF declares it, e.g. "[Key] string Name = \"f1\";"
     */
    public String toMOF()
    {
        CIMDataType t = getType();
        String typeName = (t == null) ? "string" : t.toString();
        String arr = "";
        if (t != null && t.isArrayType())
        {
            typeName = typeName.substring(0, typeName.length() - 2);
            arr = "[]";
        }
        String v = (value == null || value.getValue() == null) ? "" : " = " + value.toMOF();
        return CIMQualifier.toMOF(qualifiers) + typeName + " " + name + arr + v + ";";
    }

    public String toString()
    {
        return toMOF();
    }
}
