/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;
/**
 * A CIM error: its ID (e.g. "CIM_ERR_NOT_FOUND", "CIM_ERR_ALREADY_EXISTS",
 * "CIM_ERR_METHOD_NOT_FOUND") and the values that tell of it.
 */
public class CIMException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final String id;
    private final Object[] params;

    public CIMException(String id)
    {
        this(id, new Object[0]);
    }

    public CIMException(String id, Object param)
    {
        this(id, new Object[] { param });
    }

    public CIMException(String id, Object param1, Object param2)
    {
        this(id, new Object[] { param1, param2 });
    }

    public CIMException(String id, Object param1, Object param2, Object param3)
    {
        this(id, new Object[] { param1, param2, param3 });
    }

    private CIMException(String id, Object[] params)
    {
        super(message(id, params));
        this.id = id;
        this.params = params;
    }

    private static String message(String id, Object[] params)
    {
        StringBuilder sb = new StringBuilder(String.valueOf(id));
        for (int i = 0; i < params.length; i++)
        {
            sb.append(i == 0 ? ": " : ", ").append(params[i]);
        }
        return sb.toString();
    }

    /**
     * @return the error's ID
     */
    public String getID()
    {
        return id;
    }

    /**
     * @return the values that tell of the error
     */
    public Object[] getParams()
    {
        return params.clone();
    }
}
