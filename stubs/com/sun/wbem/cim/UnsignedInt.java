/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;

/**
 * What the unsigned integers of 8, 16 and 32 bits share: a value checked against the range of its
 * width, Number's conversions, and equality with a value of the same width.
 */
abstract class UnsignedInt extends Number
{
    private static final long serialVersionUID = 1L;

    private final long value;

    /**
     * @param value the value
     * @param bits its width
     * @throws NumberFormatException if it is out of range
     */
    UnsignedInt(long value, int bits)
    {
        if (value < 0 || value > (1L << bits) - 1)
        {
            throw new NumberFormatException(value + " is not an unsigned " + bits + "-bit integer");
        }
        this.value = value;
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

    public boolean equals(Object o)
    {
        return (o != null) && o.getClass() == getClass() && ((UnsignedInt) o).value == value;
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
