/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;

/**
 * An unsigned 32-bit integer (0 to 4294967295).
 */
public class UnsignedInt32 extends UnsignedInt
{
    private static final long serialVersionUID = 1L;

    /**
     * @param value the value
     * @throws NumberFormatException if it is out of range
     */
    public UnsignedInt32(long value)
    {
        super(value, 32);
    }
}
