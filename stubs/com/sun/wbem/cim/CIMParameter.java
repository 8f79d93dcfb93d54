/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;

import java.util.Vector;

/**
 * A parameter of a CIM method: its name, type and qualifiers (In, Out, ...).
 */
public class CIMParameter
{
    private final String name;
    private CIMDataType type;
    private Vector qualifiers = new Vector();

    public CIMParameter(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public CIMDataType getType()
    {
        return type;
    }

    public void setType(CIMDataType type)
    {
        this.type = type;
    }

    /**
     * @return the parameter's CIMQualifier objects
     */
    public Vector getQualifiers()
    {
        return qualifiers;
    }

    /**
     * @param name a qualifier's name, e.g. "In"
     * @return that qualifier, or null if the parameter has none of that name
     */
    public CIMQualifier getQualifier(String name)
    {
        return CIMQualifier.find(qualifiers, name);
    }

    public String toString()
    {
        return CIMQualifier.toMOF(qualifiers) + (type == null ? "" : type + " ") + name;
    }
}
