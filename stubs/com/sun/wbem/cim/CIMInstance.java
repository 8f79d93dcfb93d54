/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;

import java.util.Vector;

/**
 * An instance of a CIM class: the class name and the property values.
 */
public class CIMInstance
{
    private String className;
    private Vector properties = new Vector();

    public CIMInstance()
    {
    }

    /**
     * @return the class name
     */
    public String getClassName()
    {
        return className;
    }

    /**
     * @return the class name
     */
    public String getName()
    {
        return className;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }

    /**
     * @return the instance's CIMProperty objects
     */
    public Vector getProperties()
    {
        return properties;
    }

    /**
     * @param properties the instance's CIMProperty objects
     */
    public void setProperties(Vector properties)
    {
        this.properties = (properties == null) ? new Vector() : properties;
    }

    /**
     * @param name a property's name (any case)
     * @return the property, or null if the instance has none of that name
     */
    public CIMProperty getProperty(String name)
    {
        return CIMClass.named(properties, name);
    }

    /**
     * @return the key properties (those with the Key qualifier), which name the instance
     */
    public Vector getKeyValuePairs()
    {
        return CIMClass.keys(properties);
    }

    /**
     * @return the instance as MOF writes it
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder("instance of ").append(className).append("\n{\n");
        for (int i = 0; i < properties.size(); i++)
        {
            CIMProperty p = (CIMProperty) properties.elementAt(i);
            if (p.getValue() != null && p.getValue().getValue() != null)
            {
                sb.append("    ").append(p.getName()).append(" = ").append(p.getValue().toMOF()).append(";\n");
            }
        }
        return sb.append("};").toString();
    }
}
