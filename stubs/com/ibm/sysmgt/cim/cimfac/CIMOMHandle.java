/*
 * Replacement (stubs/) for the CIM client factory the code imports, written from its callers.
 * A CIMOM cannot be had here: every client it gives is the in-memory stand-in of one
 * (com.ibm.sysmgt.cim.client.CIMClient).
 */
package com.ibm.sysmgt.cim.cimfac;

import java.util.Enumeration;
import java.util.Vector;

import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;

/**
 * A connection to a CIMOM, in one namespace of it. Each request fails with a
 * CIMException carrying the CIM error ID, as the CIMOM answers.
 */
public interface CIMOMHandle
{
    /** Closes the connection. */
    void close() throws CIMException;

    /**
     * @return the namespaces (as paths whose getNameSpace() names them) below
     *         this connection's namespace, named from there (e.g. "cimv2" below
     *         "root"); all levels if deep
     */
    Enumeration enumNameSpace(CIMObjectPath path, boolean deep) throws CIMException;

    /**
     * @return the names (CIMObjectPath) of the classes derived from the path's
     *         class, or of all classes when the path names none
     */
    Enumeration enumerateClassNames(CIMObjectPath path, boolean deep) throws CIMException;

    /** @return the class the path names */
    CIMClass getClass(CIMObjectPath path, boolean localOnly, boolean includeQualifiers,
        boolean includeClassOrigin, String[] propertyList) throws CIMException;

    /** @return the instances (CIMInstance) of the path's class */
    Enumeration enumerateInstances(CIMObjectPath path, boolean deep, boolean localOnly,
        boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException;

    /** @return the paths (CIMObjectPath) of the instances of the path's class */
    Enumeration enumerateInstanceNames(CIMObjectPath path) throws CIMException;

    /** @return the instance the path names */
    CIMInstance getInstance(CIMObjectPath path, boolean localOnly, boolean includeQualifiers,
        boolean includeClassOrigin, String[] propertyList) throws CIMException;

    /** @return the path of the instance created */
    CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException;

    /** Sets one property of the instance the path names. */
    void setProperty(CIMObjectPath path, String propertyName, CIMValue value) throws CIMException;

    /**
     * @return the paths of the instances associated with the instance the path
     *         names; each filter may be null to take any
     */
    Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass,
        String role, String resultRole) throws CIMException;

    /** @return the instances associated with the instance the path names */
    Enumeration associators(CIMObjectPath path, String assocClass, String resultClass, String role,
        String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
        throws CIMException;

    /**
     * Invokes a method of the class or instance the path names.
     *
     * @param inParams the input parameters (CIMProperty or CIMValue)
     * @param outParams receives the output parameters
     * @return the method's return value
     */
    CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inParams, Vector outParams)
        throws CIMException;
}
