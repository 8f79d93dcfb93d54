package com.syrerio.twg.snmputils;

import com.syrerio.twg.snmp.SNMPPDU;

/**
 * NsapVbl contains a network service 
 * access point as a string. 
 */

public class NsapVbl extends VariableBinding {
    /**
     * The default is the empty string, so a null Val gives a value of length 0.
     */
    private String value = new String();

   /**
    * Constructs a NsapVbl object, which represents a network
    * service access point variable binding and associates 
    * the specified object identifier with the specified value. 
    * @param Oid The object identifier.
    * @param Val A network service access point.  This is not 
    * checked for errors so if an invalid ID is specified and the
    * variable binding is passed to an SNMP subagent, the subagent
    * could return bad data. 
    */
    public NsapVbl(String Oid, String Val) {
    
        setOid(Oid);

        if (Val != null){
            value = Val;
        }
    }

    /**
     * Returns the type of NsapVbl objects. 
     * @return The type of NsapVbl objects.
     */
    public static int getType() {
            return 69;
    }

    /**
     * Returns the MIB type represented by this object.
     * @return The MIB type represented by this object
     */
    public static int getMIBType() {
       return 7;
    }

    /**
     * Gets the network service access point represented by this object.
     * @return The network service access point represented by this object.
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns an Object containing data from the variable binding.
     * NSAP Addresses are represented by Strings.
     * @return Object containing a network service access point value. 
     */
    public Object getValueAsObject() {
        return value;
    }    
    
    /**
     * Used internally to convert this object to data to the form needed
     * by the SNMP package.
     * @param SNMPRequest The SNMPPDU that this object's data will be added to. 
     */
    public void addToPdu(SNMPPDU SNMPRequest) {
        SNMPRequest.AddVblItem(0, getOid(), getType(), value);
    }

    /**
     * Returns the size, in bytes, of this variable binding 
     * @return The size, in bytes, of this variable binding. 
     */
    public int size() {
        // The size counts one byte per character of the string form.
        return super.size() + value.length();
    }
 }
