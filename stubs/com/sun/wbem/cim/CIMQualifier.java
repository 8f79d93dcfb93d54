/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;

import java.util.Vector;

/**
 * A qualifier of a class, property, method or parameter (e.g. Key, In, Out),
 * with its value and flavors.
 */
public class CIMQualifier
{
    private final String name;
    private final CIMValue value;
    private final Vector flavor;

    /**
     * @param name the qualifier's name
     * @param value its value
     * @param flavor its CIMFlavor objects
     */
    public CIMQualifier(String name, CIMValue value, Vector flavor)
    {
        this.name = name;
        this.value = value;
        this.flavor = (flavor == null) ? new Vector() : flavor;
    }

    public String getName()
    {
        return name;
    }

    public CIMValue getValue()
    {
        return value;
    }

    /**
     * @return the qualifier's CIMFlavor objects
     */
    public Vector getFlavor()
    {
        return flavor;
    }

    /**
     * @return the qualifier as MOF writes it, e.g. "Key" or "Description(\"...\")"
     */
    public String toString()
    {
        Object v = (value == null) ? null : value.getValue();
        if (v == null || Boolean.TRUE.equals(v))
        {
            return name;
        }
        return name + "(" + value.toMOF() + ")";
    }

    /**
     * @return the qualifiers as MOF writes them before an element, e.g. "[Key, In] ", or ""
     */
    static String toMOF(Vector qualifiers)
    {
        if (qualifiers == null || qualifiers.isEmpty())
        {
            return "";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < qualifiers.size(); i++)
        {
            sb.append(i == 0 ? "" : ", ").append(qualifiers.elementAt(i));
        }
        return sb.append("] ").toString();
    }

    /**
     * @return the qualifier of that name in the list, or null
     */
    static CIMQualifier find(Vector qualifiers, String name)
    {
        for (int i = 0; qualifiers != null && i < qualifiers.size(); i++)
        {
            CIMQualifier q = (CIMQualifier) qualifiers.elementAt(i);
            if (q.getName().equalsIgnoreCase(name))
            {
                return q;
            }
        }
        return null;
    }
}
