/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;

/**
 * An unsigned 8-bit integer (0 to 255).
 */
public class UnsignedInt8 extends UnsignedInt
{
    private static final long serialVersionUID = 1L;

    /**
     * @param value the value
     * @throws NumberFormatException if it is out of range
     */
    public UnsignedInt8(int value)
    {
        super(value, 8);
    }

    /**
     * @param value the value in decimal
     * @throws NumberFormatException if it is no number or out of range
     */
    public UnsignedInt8(String value)
    {
        super(Long.parseLong(value.trim()), 8);
    }
}
