/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;

/**
 * An unsigned 8-bit integer (0 to 255).
 */
public class UnsignedInt8 extends Number implements Comparable<UnsignedInt8>
{
    private static final long serialVersionUID = 1L;
    private static final long MAX = 255;

    private final long value;

    /**
     * @param value the value
     * @throws NumberFormatException if it is out of range
     */
    public UnsignedInt8(int value)
    {
        if (value < 0 || value > MAX)
        {
            throw new NumberFormatException(value + " is not an unsigned 8-bit integer");
        }
        this.value = value;
    }

    /**
     * @param value the value in decimal
     * @throws NumberFormatException if it is no number or out of range
     */
    public UnsignedInt8(String value)
    {
        this((int) check(Long.parseLong(value.trim())));
    }

    private static long check(long value)
    {
        if (value < 0 || value > MAX)
        {
            throw new NumberFormatException(value + " is not an unsigned 8-bit integer");
        }
        return value;
    }

    public int intValue()
    {
        return (int) value;
    }

    public long longValue()
    {
        return value;
    }

    public float floatValue()
    {
        return value;
    }

    public double doubleValue()
    {
        return value;
    }

    public int compareTo(UnsignedInt8 o)
    {
        return Long.compare(value, o.value);
    }

    public boolean equals(Object o)
    {
        return (o instanceof UnsignedInt8) && ((UnsignedInt8) o).value == value;
    }

    public int hashCode()
    {
        return Long.hashCode(value);
    }

    public String toString()
    {
        return Long.toString(value);
    }
}
