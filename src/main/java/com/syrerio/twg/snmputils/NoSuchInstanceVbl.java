package com.syrerio.twg.snmputils;

/**
 * The NoSuchInstanceVbl object is used to identify the exception
 * NOSUCHINSTANCE in SNMPv2c variable bindings. The value of a 
 * NoSuchInstanceVbl object is null.
 */
public class NoSuchInstanceVbl extends EmptyVbl {
    /**
     * Constructs an NoSuchInstanceVbl object, which represents an
     * empty variable binding for the exception NOSUCHINSTANCE
     * @param Oid The object identifier.
     */
    public NoSuchInstanceVbl(String Oid) {
            super(Oid);
     }

    /**
     * Returns the type of NoSuchInstanceVbl objects.
     * @return The type of NoSuchInstanceVbl objects.
     */
    public static int getType() {
            return -127;
    }
 }
