/*
 * Replacement (stubs/) for the CIM client factory the code imports, written from its callers.
 * A CIMOM cannot be had here: every client it gives is the in-memory stand-in of one
 * (com.ibm.sysmgt.cim.client.CIMClient).
 */
package com.ibm.sysmgt.cim.cimfac;

import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.cim.CIMObjectPath;

/**
 * Makes the CIM types a client needs.
 */
public class CIMFactory
{
    public CIMFactory()
    {
    }

    public CIMNameSpace newCIMNameSpace(String host, String nameSpace)
    {
        return new CIMNameSpace(host, nameSpace);
    }

    public CIMObjectPath newCIMObjectPath(String className)
    {
        return new CIMObjectPath(className);
    }
}
