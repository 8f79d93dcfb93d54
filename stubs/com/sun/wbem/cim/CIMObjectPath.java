/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;

import java.util.Vector;

/**
 * The path of a CIM class or instance: host, namespace, class name and, for
 * an instance, its key properties. Class names compare without case.
 */
public class CIMObjectPath
{
    private String host;
    private String nameSpace;
    private String objectName;
    private Vector keys = new Vector();

    public CIMObjectPath()
    {
    }

    /**
     * @param objectName the class name
     */
    public CIMObjectPath(String objectName)
    {
        this.objectName = objectName;
    }

    /**
     * @param objectName the class name
     * @param nameSpace the namespace
     */
    public CIMObjectPath(String objectName, String nameSpace)
    {
        this.objectName = objectName;
        this.nameSpace = nameSpace;
    }

    /**
     * @return the class name
     */
    public String getObjectName()
    {
        return objectName;
    }

    /**
     * @return the key properties (CIMProperty); empty for a class path
     */
    public Vector getKeys()
    {
        return keys;
    }

    /**
     * @param keys the key properties (CIMProperty)
     */
    public void setKeys(Vector keys)
    {
        this.keys = (keys == null) ? new Vector() : keys;
    }

    public String getNameSpace()
    {
        return nameSpace;
    }

    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    /**
     * @return the value of the named key, or null
     */
    Object getKeyValue(String name)
    {
        for (int i = 0; i < keys.size(); i++)
        {
            CIMProperty p = (CIMProperty) keys.elementAt(i);
            if (p.getName().equalsIgnoreCase(name))
            {
                return (p.getValue() == null) ? null : p.getValue().getValue();
            }
        }
        return null;
    }

    /**
     * Two paths are equal if they name the same class and the same key values
     * (host and namespace are not compared).
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof CIMObjectPath))
        {
            return false;
        }
        CIMObjectPath p = (CIMObjectPath) o;
        if (objectName == null ? p.objectName != null : !objectName.equalsIgnoreCase(p.objectName))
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
            Object v = (k.getValue() == null) ? null : k.getValue().getValue();
            Object w = p.getKeyValue(k.getName());
            if (v == null ? w != null : !v.equals(w))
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
     * @return the path as a WBEM URI, e.g.
     *         //host/root/cimv2:CIM_IndicationFilter.Name="f1",SystemName="h"
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        if (host != null)
        {
            sb.append("//").append(host).append('/');
        }
        if (nameSpace != null)
        {
            sb.append(nameSpace.startsWith("/") && host != null ? nameSpace.substring(1) : nameSpace).append(':');
        }
        sb.append(objectName == null ? "" : objectName);
        for (int i = 0; i < keys.size(); i++)
        {
            CIMProperty k = (CIMProperty) keys.elementAt(i);
            sb.append(i == 0 ? '.' : ',').append(k.getName()).append('=');
            sb.append(CIMValue.mof(k.getValue() == null ? null : k.getValue().getValue()));
        }
        return sb.toString();
    }

    /**
     * @return the path in CIM-XML: an INSTANCEPATH (or INSTANCENAME without
     *         host and namespace), or a CLASSNAME for a class path
     */
    public String toXml()
    {
        StringBuilder name = new StringBuilder();
        if (keys.isEmpty())
        {
            name.append("<CLASSNAME NAME=\"").append(xml(objectName)).append("\"/>");
            return name.toString();
        }
        name.append("<INSTANCENAME CLASSNAME=\"").append(xml(objectName)).append("\">");
        for (int i = 0; i < keys.size(); i++)
        {
            CIMProperty k = (CIMProperty) keys.elementAt(i);
            Object v = (k.getValue() == null) ? null : k.getValue().getValue();
            name.append("<KEYBINDING NAME=\"").append(xml(k.getName())).append("\">");
            if (v instanceof CIMObjectPath)
            {
                name.append("<VALUE.REFERENCE>").append(((CIMObjectPath) v).toXml()).append("</VALUE.REFERENCE>");
            }
            else
            {
                String type = (v instanceof String || v == null) ? "string" : (v instanceof Boolean) ? "boolean" : "numeric";
                name.append("<KEYVALUE VALUETYPE=\"").append(type).append("\">")
                    .append(xml(v == null ? "" : v.toString())).append("</KEYVALUE>");
            }
            name.append("</KEYBINDING>");
        }
        name.append("</INSTANCENAME>");
        if (host == null || nameSpace == null)
        {
            return name.toString();
        }
        StringBuilder sb = new StringBuilder("<INSTANCEPATH><NAMESPACEPATH><HOST>").append(xml(host))
            .append("</HOST><LOCALNAMESPACEPATH>");
        String[] parts = nameSpace.split("/");
        for (int i = 0; i < parts.length; i++)
        {
            if (parts[i].length() > 0)
            {
                sb.append("<NAMESPACE NAME=\"").append(xml(parts[i])).append("\"/>");
            }
        }
        return sb.append("</LOCALNAMESPACEPATH></NAMESPACEPATH>").append(name).append("</INSTANCEPATH>").toString();
    }

    private static String xml(String s)
    {
        return (s == null) ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
