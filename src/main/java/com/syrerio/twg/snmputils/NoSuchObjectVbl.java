package com.syrerio.twg.snmputils;

/**
 * The NoSuchObjectVbl object is used to identify the exception
 * NOSUCHOBJECT in SNMPv2c variable bindings. The value of a 
 * NoSuchObjectVbl object is null.
 */
public class NoSuchObjectVbl extends EmptyVbl {
    /**
     * Constructs an NoSuchObjectVbl object, which represents an
     * empty variable binding for the exception NOSUCHOBJECT
     * @param Oid The object identifier.
     */
    public NoSuchObjectVbl(String Oid) {
        super(Oid);
     }

    /**
     * Returns the type of NoSuchObjectVbl objects.
     * @return The type of NoSuchObjectVbl objects.
     */
    public static int getType() {
            return -128;
    }
 }
