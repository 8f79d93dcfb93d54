/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;

import java.util.Vector;

/**
 * A method of a CIM class: its name, return type and parameters.
 */
public class CIMMethod
{
    private final String name;
    private final CIMDataType type;
    private final Vector parameters;

    /**
     * @param name the method's name
     * @param type its return type
     * @param parameters its CIMParameter objects
     */
    public CIMMethod(String name, CIMDataType type, Vector parameters)
    {
        this.name = name;
        this.type = type;
        this.parameters = (parameters == null) ? new Vector() : parameters;
    }

    public String getName()
    {
        return name;
    }

    public CIMDataType getType()
    {
        return type;
    }

    /**
     * @return the method's CIMParameter objects
     */
    public Vector getParameters()
    {
        return parameters;
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder().append(type).append(' ').append(name).append('(');
        for (int i = 0; i < parameters.size(); i++)
        {
            sb.append(i == 0 ? "" : ", ").append(parameters.elementAt(i));
        }
        return sb.append(");").toString();
    }
}
