/*
 * Replacement (stubs/) for the second WBEM client library the code imports, written from its
 * callers: the CIM data types it uses.
 */
package org.sblim.wbem.cim;

/**
 * A CIM value and its type.
 */
public class CIMValue
{
    private final Object value;
    private final CIMDataType type;

    public CIMValue(Object value, CIMDataType type)
    {
        this.value = value;
        this.type = type;
    }

    public Object getValue()
    {
        return value;
    }

    public String toString()
    {
        return (value instanceof String) ? '"' + (String) value + '"' : String.valueOf(value);
    }
}
