package com.syrerio.twg.monitor.RmonSubSys;

import java.util.Hashtable;

public class SnmpTypes implements SnmpAdapterConstants {

    /** Get SnmpType object based on integer id passed in
     * returns PDU error if not in list
     * @param id the SnmpType value of the object
     * @return the SnmpType object
     */
    public static SnmpType getTypes(int id) {
        // Hashtable lookup needs a boxed key; any id missing from the map, including negative ids
        // not listed, falls back to ERROR_TYPE rather than null.
        SnmpType st = (SnmpType)SNMP_TYPES.get(new Integer(id));
        if (st == null) return ERROR_TYPE;
        return st;
    }
    /** SnmpType object for PDU error */
    private static final SnmpType ERROR_TYPE = new SnmpType(24, "PDU error", (byte) 10, false, false, false);

    /** @return SnmpType object for integer values of enumerated types */
    public static SnmpType getEnumInt() { return ENUM_INT; }
    /** SnmpType object for integer values of enumerated types */
    private static final SnmpType ENUM_INT = new SnmpType(2, "Integer", (byte) 12, true, false, false);

    /** Map of Integer to SnmpType objects */
    private static final Hashtable SNMP_TYPES = new Hashtable(19);
    static {
        // Static initialiser runs after ERROR_TYPE and ENUM_INT are set, since static fields
        // initialise in text order; getTypes must not be called from an earlier initialiser.
        SNMP_TYPES.put(new Integer(6),    new SnmpType(6, "Oid", (byte) 16, true, false, false));
        SNMP_TYPES.put(new Integer(5),    new SnmpType(5, "Null", (byte) 10, false, false, false));
        // Negative ids are kept as signed ints, so callers must pass the signed value, e.g. -128,
        // not 128.
        SNMP_TYPES.put(new Integer(-128), new SnmpType(-128, "No such object", (byte) 10, false, false, false));
        SNMP_TYPES.put(new Integer(-127), new SnmpType(-127, "No such instance", (byte) 10, false, false, false));
        SNMP_TYPES.put(new Integer(-126), new SnmpType(-126, "End of MIB view", (byte) 10, false, false, false));

        SNMP_TYPES.put(new Integer(4),    new SnmpType(4, "Octet", (byte) 11, true, false, false));
        SNMP_TYPES.put(new Integer(0x30), new SnmpType(0x30, "Sequence", (byte) 11, false, false, false));
        SNMP_TYPES.put(new Integer(3),    new SnmpType(3, "Bit", (byte) 11, true, false, false));
        SNMP_TYPES.put(new Integer(68),   new SnmpType(68, "Opaque", (byte) 11, true, false, false));
        SNMP_TYPES.put(new Integer(64),   new SnmpType(64, "IP Address", (byte) 10, true, false, false));
        SNMP_TYPES.put(new Integer(69),   new SnmpType(69, "NSAP Address", (byte) 10, true, false, false));
        SNMP_TYPES.put(new Integer(70),   new SnmpType(70, "64-Bit Counter", (byte) 15, true, false, false));
        // number stats
        SNMP_TYPES.put(new Integer(2),    new SnmpType(2, "Integer", (byte) 12, true, false, true));
        // Same key 2 as the line above, so this entry replaces it and getTypes(2) returns "32-Bit
        // Integer"; the "Integer" name survives only through ENUM_INT.
        SNMP_TYPES.put(new Integer(2),    new SnmpType(2, "32-Bit Integer", (byte) 12, true, false, true));
        SNMP_TYPES.put(new Integer(71),   new SnmpType(71, "32-Bit Unsigned Integer", (byte) 13, true, false, true));
        // Only the counter and timeticks entries set the second boolean flag to true.
        SNMP_TYPES.put(new Integer(65),   new SnmpType(65, "32-Bit Counter", (byte) 13, true, true, true));
        SNMP_TYPES.put(new Integer(66),   new SnmpType(66, "Gauge", (byte) 14, true, false, true));
        SNMP_TYPES.put(new Integer(67),   new SnmpType(67, "Timeticks", (byte) 13, true, true, true));
   }

}
