package com.syrerio.twg.snmputils;

import com.syrerio.twg.snmp.SNMPPDU;

/**
 * The EmptyVbl superclass is used for exceptions in SNMPv2c 
 * variable bindings.
 */
public class EmptyVbl extends VariableBinding {
    /**
     * Constructs an EmptyVbl object, which represents an
     * empty variable binding used for exceptions in  
     * SNMPv2c PDUs
     * @param Oid The object identifier.
     */
    public EmptyVbl(String Oid) {
        setOid(Oid);
    }

    /**
     * Returns the type of EmptyVbl objects, which is a value that
     * serves no purpose.
     * @return The value 65535.
     */
    public static int getType() {
            return 65535;
    }

    /**
     * Returns the MIB type represented by this object.
     * @return The MIB type represented by this object, which is 0.
     */
    public static int getMIBType() {
       return 0;
    }

    /**
     * Gets the null value represented by this object.
     * @return The null value represented by this object, which is null.
     */
    public Object getValueAsObject() {
        return null;
    }    
    
    /**
     * Used internally to convert this object to data to the form needed
     * by the SNMP package.
     * @param SNMPRequest The SNMPPDU that this object's data will be added to. 
     */
    public void addToPdu(SNMPPDU SNMPRequest) {
        // The value is passed as null. Static getType is hidden, not overridden, so the
        // exception subclasses' types are picked here by class.
        SNMPRequest.AddVblItem(0, getOid(), this instanceof NoSuchObjectVbl ? NoSuchObjectVbl.getType()
                : this instanceof NoSuchInstanceVbl ? NoSuchInstanceVbl.getType()
                : this instanceof EndOfMibViewVbl ? EndOfMibViewVbl.getType() : getType(), (String) null);
    }

    /**
     * Returns the size, in bytes, of this variable binding 
     * @return The size, in bytes, of this variable binding.
     */
    public int size() {
        // No value bytes are added.
        return super.size();
    }
 }
