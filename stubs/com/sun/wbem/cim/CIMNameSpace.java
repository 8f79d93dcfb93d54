/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;
/**
 * Where a CIM client connects: the CIMOM's host and the namespace in it.
 */
public class CIMNameSpace
{
    /** The namespace used when none is named. */
    static final String DEFAULT_NAMESPACE = "root/cimv2";

    private String host;
    private String nameSpace = DEFAULT_NAMESPACE;

    /**
     * The default namespace on the local host.
     */
    public CIMNameSpace()
    {
        this("localhost");
    }

    /**
     * @param host the CIMOM's host
     */
    public CIMNameSpace(String host)
    {
        this.host = host;
    }

    /**
     * @param host the CIMOM's host
     * @param nameSpace the namespace, e.g. "root/cimv2"
     */
    public CIMNameSpace(String host, String nameSpace)
    {
        this.host = host;
        setNameSpace(nameSpace);
    }

    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getNameSpace()
    {
        return nameSpace;
    }

    /**
     * @param nameSpace the namespace; a leading '/' is dropped, null gives the default
     */
    public void setNameSpace(String nameSpace)
    {
        if (nameSpace == null || nameSpace.length() == 0)
        {
            this.nameSpace = DEFAULT_NAMESPACE;
        }
        else
        {
            this.nameSpace = nameSpace.startsWith("/") ? nameSpace.substring(1) : nameSpace;
        }
    }

    /**
     * @return e.g. "//9.1.2.3/root/cimv2"
     */
    public String toString()
    {
        return "//" + host + "/" + nameSpace;
    }
}
