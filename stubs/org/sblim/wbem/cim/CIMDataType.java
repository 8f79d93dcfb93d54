/*
 * Replacement (stubs/) for the second WBEM client library the code imports, written from its
 * callers: the CIM data types it uses.
 */
package org.sblim.wbem.cim;

/**
 * The type of a CIM value, by its code (8 string, 14 reference to an instance).
 */
public class CIMDataType
{
    public static final int STRING = 8;

    private final int type;

    private CIMDataType(int type)
    {
        this.type = type;
    }

    public static CIMDataType getPredefinedType(int type)
    {
        return new CIMDataType(type);
    }
}
