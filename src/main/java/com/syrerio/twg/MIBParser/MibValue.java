package com.syrerio.twg.MIBParser;

/** Class for any MIB Value.
 * This is the base class for all MIB Values
 */
public class MibValue
{
    public String name;

    /**
     * The base value carries only an optional name and prints as "Unknown Value".
     */
    public MibValue() { ; }
    public String toString() { return new String("Unknown Value"); }
}
