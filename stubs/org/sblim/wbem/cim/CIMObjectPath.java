/*
 * Replacement (stubs/) for the second WBEM client library the code imports, written from its
 * callers: the CIM data types it uses.
 */
package org.sblim.wbem.cim;

import java.util.Vector;

/**
 * The path of a class or instance: class name, namespace and key properties.
 * Class names compare without case.
 */
public class CIMObjectPath
{
    private String objectName;
    private String nameSpace;
    private final Vector keys = new Vector();

    public CIMObjectPath()
    {
    }

    public CIMObjectPath(String objectName)
    {
        this.objectName = objectName;
    }

    public String getObjectName()
    {
        return objectName;
    }

    void setNameSpace(String nameSpace)
    {
        this.nameSpace = nameSpace;
    }

    void addKey(CIMProperty key)
    {
        keys.addElement(new CIMProperty(key.getName(), key.getValue(), true));
    }

    /**
     * @param name a key's name (any case)
     * @return the key, or null
     */
    public CIMProperty getKey(String name)
    {
        for (int i = 0; i < keys.size(); i++)
        {
            CIMProperty k = (CIMProperty) keys.elementAt(i);
            if (k.getName().equalsIgnoreCase(name))
            {
                return k;
            }
        }
        return null;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof CIMObjectPath))
        {
            return false;
        }
        CIMObjectPath p = (CIMObjectPath) o;
        if ((objectName == null) ? p.objectName != null : !objectName.equalsIgnoreCase(p.objectName))
        {
            return false;
        }
        if (keys.size() != p.keys.size())
        {
            return false;
        }
        for (int i = 0; i < keys.size(); i++)
        {
            CIMProperty k = (CIMProperty) keys.elementAt(i);
            CIMProperty other = p.getKey(k.getName());
            if (other == null || !String.valueOf(k.getValue()).equals(String.valueOf(other.getValue())))
            {
                return false;
            }
        }
        return true;
    }

    public int hashCode()
    {
        return (objectName == null) ? 0 : objectName.toLowerCase().hashCode();
    }

    /**
     * @return e.g. root/cimv2:CIM_IndicationFilter.Name="f1",SystemName="h"
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        if (nameSpace != null)
        {
            sb.append(nameSpace).append(':');
        }
        sb.append(objectName);
        for (int i = 0; i < keys.size(); i++)
        {
            sb.append(i == 0 ? '.' : ',').append(keys.elementAt(i));
        }
        return sb.toString();
    }
}
