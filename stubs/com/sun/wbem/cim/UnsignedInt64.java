/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;

import java.math.BigInteger;

/**
 * An unsigned 64-bit integer (0 to 2^64 - 1).
 */
public class UnsignedInt64 extends Number
{
    private static final long serialVersionUID = 1L;
    private static final BigInteger MAX = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE);

    private final BigInteger value;

    /**
     * @param value the value
     * @throws NumberFormatException if it is out of range
     */
    public UnsignedInt64(BigInteger value)
    {
        if (value.signum() < 0 || value.compareTo(MAX) > 0)
        {
            throw new NumberFormatException(value + " is not an unsigned 64-bit integer");
        }
        this.value = value;
    }

    /**
     * @param value the value in decimal
     * @throws NumberFormatException if it is no number or out of range
     */
    public UnsignedInt64(String value)
    {
        this(new BigInteger(value.trim()));
    }

    /**
     * @return the value; above 2^63 - 1 it wraps to a negative long, as its bits do
     */
    public long longValue()
    {
        return value.longValue();
    }

    public int intValue()
    {
        return value.intValue();
    }

    public float floatValue()
    {
        return value.floatValue();
    }

    public double doubleValue()
    {
        return value.doubleValue();
    }

    public boolean equals(Object o)
    {
        return (o instanceof UnsignedInt64) && ((UnsignedInt64) o).value.equals(value);
    }

    public int hashCode()
    {
        return value.hashCode();
    }

    public String toString()
    {
        return value.toString();
    }
}
