package com.syrerio.twg.snmputils;

/**
 * The EndOfMibViewVbl object is used to identify the exception
 * ENDOFMIBVIEW in SNMPv2c variable bindings. The value of an
 * EndOfMibViewVbl object is null.
 */
public class EndOfMibViewVbl extends EmptyVbl {
    /**
     * Constructs an EndOfMibViewVbl object, which represents an
     * empty variable binding for the exception ENDOFMIBVIEW 
     * @param Oid The object identifier.
     */
    public EndOfMibViewVbl(String Oid) {
        super(Oid);
    }

    /**
     * Returns the type of EndOfMibViewVbl objects.
     * @return The type of EndOfMibViewVbl objects.
     */
    public static int getType() {
            return -126;
    }
 }
