/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;

import java.util.Vector;

/**
 * A CIM class: its name, qualifiers, properties and methods.
 */
public class CIMClass
{
    private final String name;
    private final Vector qualifiers;
    private final Vector properties;
    private final Vector methods;

    /**
     * @param name the class name
     * @param qualifiers its CIMQualifier objects
     * @param properties its CIMProperty objects (those with the Key qualifier are its keys)
     * @param methods its CIMMethod objects
     */
    public CIMClass(String name, Vector qualifiers, Vector properties, Vector methods)
    {
        this.name = name;
        this.qualifiers = (qualifiers == null) ? new Vector() : qualifiers;
        this.properties = (properties == null) ? new Vector() : properties;
        this.methods = (methods == null) ? new Vector() : methods;
    }

    public String getName()
    {
        return name;
    }

    public Vector getQualifiers()
    {
        return qualifiers;
    }

    public Vector getProperties()
    {
        return properties;
    }

    /**
     * @param name a property's name (any case)
     * @return the property, or null
     */
    public CIMProperty getProperty(String name)
    {
        return named(properties, name);
    }

    /**
     * @return the property of that name (any case) among the CIMProperty objects, or null
     */
    static CIMProperty named(Vector properties, String name)
    {
        for (int i = 0; i < properties.size(); i++)
        {
            CIMProperty p = (CIMProperty) properties.elementAt(i);
            if (p.getName().equalsIgnoreCase(name))
            {
                return p;
            }
        }
        return null;
    }

    /**
     * @return the key properties
     */
    public Vector getKeys()
    {
        return keys(properties);
    }

    /**
     * @return those of the CIMProperty objects that have the Key qualifier
     */
    static Vector keys(Vector properties)
    {
        Vector keys = new Vector();
        for (int i = 0; i < properties.size(); i++)
        {
            CIMProperty p = (CIMProperty) properties.elementAt(i);
            if (p.isKey())
            {
                keys.addElement(p);
            }
        }
        return keys;
    }

    public Vector getMethods()
    {
        return methods;
    }

    /**
     * @param name a method's name (any case)
     * @return the method, or null
     */
    public CIMMethod getMethod(String name)
    {
        for (int i = 0; i < methods.size(); i++)
        {
            CIMMethod m = (CIMMethod) methods.elementAt(i);
            if (m.getName().equalsIgnoreCase(name))
            {
                return m;
            }
        }
        return null;
    }

    /**
     * @return a new instance of the class: each property with its default value
     */
    public CIMInstance newInstance()
    {
        CIMInstance instance = new CIMInstance();
        instance.setClassName(name);
        Vector copy = new Vector();
        for (int i = 0; i < properties.size(); i++)
        {
            copy.addElement(((CIMProperty) properties.elementAt(i)).copy());
        }
        instance.setProperties(copy);
        return instance;
    }

    /**
     * @return the class as MOF declares it
     */
    public String toMOF()
    {
        StringBuilder sb = new StringBuilder(CIMQualifier.toMOF(qualifiers)).append("class ").append(name).append("\n{\n");
        for (int i = 0; i < properties.size(); i++)
        {
            sb.append("    ").append(((CIMProperty) properties.elementAt(i)).toMOF()).append('\n');
        }
        for (int i = 0; i < methods.size(); i++)
        {
            sb.append("    ").append(methods.elementAt(i)).append('\n');
        }
        return sb.append("};").toString();
    }

    public String toString()
    {
        return toMOF();
    }
}
