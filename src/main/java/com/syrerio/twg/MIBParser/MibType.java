/*
 * Holds the attributes shared by every MIB type: its name, owning module, optional range and value
 * subtypes, a table flag, status, description and display hint. The int constants are type codes,
 * and valToString maps a code to a readable name.
 */
package com.syrerio.twg.MIBParser;

/** A class for all Types.
 * This is the base class for all SNMP/MIB-derived object types.
 */
public class MibType
{
    /**
     * Codes are not consecutive. valToString names codes up to GAUGE32 only, so BITS, ENUMERATED,
     * BOOLEAN and any unlisted value all yield "Unknown".
     */
    public static final int UNKNOWN	        = 0;
    public static final int COUNTER                 = 1;
    public static final int GAUGE                   = 2;
    public static final int INTEGER                 = 3;
    public static final int IPADDRESS               = 4;
    public static final int NETWORKADDRESS          = 6;
    public static final int OI		        = 8;
    public static final int OCTETSTRING             = 9;
    public static final int OPAQUE                  = 10;
    public static final int SEQUENCE                = 11;
    public static final int SEQUENCEOF              = 12;
    public static final int TIMETICKS               = 13;
    public static final int BITSTRING               = 14;
    public static final int COUNTER64               = 15;
    public static final int UNSIGNED32              = 16;
    public static final int COUNTER32               = 17;
    public static final int GAUGE32                 = 18;
    public static final int BITS                    = 19;
    public static final int ENUMERATED              = 20;
    public static final int BOOLEAN                 = 21;

    public String name;
    protected MibModule module;

    protected MibValueSubtype allowedValues;
    protected MibRangeSubtype range;

    protected boolean inTable;

    /**
     * Both start empty and their setters skip null, so getDescription and getDisplayHint never
     * return null.
     */
    protected String description = "";
    protected String displayHint = "";
    /**
     * Stays zero until setStatus is called.
     */
    protected int status;
	
    public MibType(MibModule module) {
        this.module = module;
    }

    public MibType(MibModule module, String name) {
        this.name = name;
        this.module = module;
    }

    /**
     * Joins the name and the range text with a colon, leaving out whichever is null. A type named
     * Foo with range 0..255 gives Foo:[0..255], and with neither set the result is empty.
     */
    public String toString()
    {
        String buffer = new String("");

        if (name != null)
            buffer = buffer + name;
        if (range != null)
            buffer = buffer + ":" + range.toString();

        return buffer;
    }


    /**
     * The base type resolves to itself and reports UNKNOWN as its code.
     */
    public MibType getActualType() { return this; }
    public int getTypeEnum() { return UNKNOWN; }

    /**
     * This setter and addValueSubtype each replace any earlier subtype rather than merging with
     * it.
     */
    public void addRangeSubtype(MibRangeSubtype r) { range = r; }

    public void addValueSubtype(MibValueSubtype v) { allowedValues = v; }

    public MibRangeSubtype getRangeSubtype() { return range; }

    public MibValueSubtype getValueSubtype() { return allowedValues; }

    /**
     * No method here clears the flag, so once marked a type stays in-table.
     */
    protected void markInTable() { inTable = true; }

    public boolean isInTable() { return inTable; }

    /**
     * This and isBoolean both return false in this base type.
     */
    public boolean isEnumerated() { return false; }

    public boolean isBoolean() { return false; }

    public int getStatus() { return status; }

    public void setStatus(int stat) { status = stat; }

    public String getDescription() { return description; }

    public void setDescription(String descr) { if (descr != null)
    description = descr; }

    public String getDisplayHint() { return displayHint; }

    public void setDisplayHint(String hint) { if (hint != null)
    displayHint = hint; }

    /**
     * Each case returns directly, and any code without a case falls out of the switch to the final
     * "Unknown".
     */
    public static String valToString(int val){
        switch (val){
        case UNKNOWN: return "Unknown";
        case COUNTER: return "Counter";
        case GAUGE: return "Gauge";
        case INTEGER: return "Integer";
        case IPADDRESS: return "IPAddress";
        case NETWORKADDRESS: return "NetworkAddress";
        case OI: return "ObjectIdentifier";
        case OCTETSTRING: return "OctetString";
        case OPAQUE: return "Opaque";
        case SEQUENCE: return "Sequence";
        case SEQUENCEOF: return "SequenceOf";
        case TIMETICKS: return "TimeTicks";
        case BITSTRING: return "BitString";
        case COUNTER64: return "Counter64";
        case UNSIGNED32: return "Unsigned32";
        case COUNTER32: return "Counter32";
        case GAUGE32: return "Gauge32";
    }

   return "Unknown";
}
}
