/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;
/**
 * A flavor of a qualifier: 0 enable override, 1 disable override,
 * 2 restricted, 3 to subclass, 4 translatable.
 */
public class CIMFlavor
{
    public static final int ENABLEOVERRIDE = 0;
    public static final int DISABLEOVERRIDE = 1;
    public static final int TOSUBCLASS = 3;
    public static final int TRANSLATE = 4;

    private static final String[] NAMES = { "EnableOverride", "DisableOverride", "Restricted", "ToSubclass", "Translatable" };

    private final int flavor;

    public CIMFlavor(int flavor)
    {
        if (flavor < ENABLEOVERRIDE || flavor > TRANSLATE)
        {
            throw new IllegalArgumentException("no CIM flavor " + flavor);
        }
        this.flavor = flavor;
    }

    public int getFlavor()
    {
        return flavor;
    }

    public String toString()
    {
        return NAMES[flavor];
    }
}
