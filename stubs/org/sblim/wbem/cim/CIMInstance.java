/*
 * Replacement (stubs/) for the second WBEM client library the code imports, written from its
 * callers: the CIM data types it uses.
 */
package org.sblim.wbem.cim;

import java.util.Vector;

/**
 * An instance of a class: its properties and, once stored, its path.
 */
public class CIMInstance
{
    private final String className;
    private final Vector properties = new Vector();
    private CIMObjectPath objectPath;

    CIMInstance(String className)
    {
        this.className = className;
    }

    String getClassName()
    {
        return className;
    }

    Vector getProperties()
    {
        return properties;
    }

    /**
     * @param name a property's name (any case)
     * @return the property, or null
     */
    public CIMProperty getProperty(String name)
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
     * Sets the value of a property the instance's class has.
     *
     * @throws IllegalArgumentException if the class has no such property
     */
    public void setProperty(String name, CIMValue value)
    {
        CIMProperty p = getProperty(name);
        if (p == null)
        {
            throw new IllegalArgumentException("no property " + name + " in class " + className);
        }
        p.setValue(value);
    }

    /**
     * @return the path of the stored instance, or null if it is not stored
     */
    public CIMObjectPath getObjectPath()
    {
        return objectPath;
    }

    void setObjectPath(CIMObjectPath objectPath)
    {
        this.objectPath = objectPath;
    }

    public String toString()
    {
        return "instance of " + className + " " + properties;
    }
}
