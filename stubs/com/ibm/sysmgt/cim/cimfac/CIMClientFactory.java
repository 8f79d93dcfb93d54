/*
 * Replacement (stubs/) for the CIM client factory the code imports, written from its callers.
 * A CIMOM cannot be had here: every client it gives is the in-memory stand-in of one
 * (com.ibm.sysmgt.cim.client.CIMClient).
 */
package com.ibm.sysmgt.cim.cimfac;

import java.security.Principal;

import com.ibm.sysmgt.cim.client.CIMClient;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMNameSpace;

/**
 * Gives CIM clients: connections to the CIMOM of a host.
 */
public class CIMClientFactory
{
    public CIMClientFactory()
    {
    }

    /**
     * @param nameSpace the CIMOM's host and namespace; null for the local host's default namespace
     * @param principal the user to log on as (null for the local user)
     * @param credential the user's credential
     * @param connectionType how to reach the CIMOM (local, HTTP, HTTPS, IPC); all
     *        reach the in-memory stand-in
     * @return the client
     * @throws CIMException if the connection fails
     * @throws ClassNotFoundException if no client serves the connection type (not here)
     * @throws IllegalAccessException if the client cannot be made (not here)
     * @throws InstantiationException if the client cannot be made (not here)
     */
    public static CIMOMHandle getClient(CIMNameSpace nameSpace, Principal principal, Object credential,
        int connectionType) throws CIMException, ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        return new CIMClient((nameSpace == null) ? new CIMNameSpace() : nameSpace, principal, credential);
    }
}
