/*
 * Replacement (stubs/) for the second WBEM client library the code imports, written from its
 * callers: the CIM data types it uses.
 */
package org.sblim.wbem.cim;

import java.net.URI;

/**
 * Where a client connects: the CIMOM's address (a URL such as
 * https://host:5989) and the namespace in it.
 */
public class CIMNameSpace
{
    private String host = "localhost";
    private String nameSpace = "root/cimv2";

    public CIMNameSpace()
    {
    }

    /**
     * @param url the CIMOM's URL; its host is kept, the namespace is the default
     */
    public CIMNameSpace(String url)
    {
        this(url, null);
    }

    /**
     * @param url the CIMOM's URL; its host is kept
     * @param nameSpace the namespace
     */
    public CIMNameSpace(String url, String nameSpace)
    {
        String h = URI.create(url).getHost();
        if (h != null)
        {
            host = h;
        }
        setNameSpace(nameSpace);
    }

    public void setNameSpace(String nameSpace)
    {
        if (nameSpace != null && nameSpace.length() > 0)
        {
            this.nameSpace = nameSpace.startsWith("/") ? nameSpace.substring(1) : nameSpace;
        }
    }

    String getHost()
    {
        return host;
    }

    String getNameSpace()
    {
        return nameSpace;
    }

    public String toString()
    {
        return "//" + host + "/" + nameSpace;
    }
}
