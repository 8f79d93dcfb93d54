/*
 * Plain stand-in (stubs/) for the second WBEM client library's client, written from its callers.
 * The CIMOM it talks to over HTTPS cannot be had here: it works on an in-memory stand-in of one
 * (org.sblim.wbem.cim.InMemoryCIMOM), where instances created through it are stored, enumerated
 * and deleted.
 */
package org.sblim.wbem.client;

import java.util.Enumeration;

import org.sblim.wbem.cim.CIMClass;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMNameSpace;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.InMemoryCIMOM;

/**
 * A client of the CIMOM at a namespace's host.
 */
public class CIMClient
{
    private final InMemoryCIMOM cimom;

    /**
     * @param nameSpace the CIMOM's address and namespace
     * @param user the user to log on as (the stand-in asks for no log-on)
     * @param password the user's password
     * @throws CIMException if no namespace is given
     */
    public CIMClient(CIMNameSpace nameSpace, UserPrincipal user, PasswordCredential password) throws CIMException
    {
        if (nameSpace == null)
        {
            throw new CIMException("CIM_ERR_INVALID_NAMESPACE", null);
        }
        cimom = InMemoryCIMOM.of(nameSpace);
    }

    public CIMClass getClass(CIMObjectPath path) throws CIMException
    {
        return cimom.getClass(path);
    }

    /**
     * @return the instances (CIMInstance) of the path's class
     */
    public Enumeration enumerateInstances(CIMObjectPath path) throws CIMException
    {
        return cimom.enumerateInstances(path).elements();
    }

    /**
     * @return the path of the instance created
     */
    public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException
    {
        return cimom.createInstance(instance);
    }

    public void deleteInstance(CIMObjectPath path) throws CIMException
    {
        cimom.deleteInstance(path);
    }
}
