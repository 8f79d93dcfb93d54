/*
 * Replacement (stubs/) for the second WBEM client library the code imports, written from its
 * callers: the CIM data types it uses.
 */
package org.sblim.wbem.cim;

/**
 * A CIM error, with its ID (e.g. "CIM_ERR_NOT_FOUND").
 */
public class CIMException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CIMException(String id, String detail)
    {
        super(detail == null ? id : id + ": " + detail);
    }
}
