/*
 * Replacement (stubs/) for the second WBEM client library the code imports, written from its
 * callers: the CIM data types it uses.
 */
package org.sblim.wbem.cim;

/**
 * A property: its name, value and whether it is a key of its class.
 */
public class CIMProperty
{
    private final String name;
    private CIMValue value;
    private final boolean key;

    CIMProperty(String name, CIMValue value, boolean key)
    {
        this.name = name;
        this.value = value;
        this.key = key;
    }

    public String getName()
    {
        return name;
    }

    public CIMValue getValue()
    {
        return value;
    }

    void setValue(CIMValue value)
    {
        this.value = value;
    }

    boolean isKey()
    {
        return key;
    }

    public String toString()
    {
        return name + "=" + value;
    }
}
