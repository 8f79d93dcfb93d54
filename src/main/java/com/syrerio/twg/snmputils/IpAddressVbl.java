package com.syrerio.twg.snmputils;

import com.syrerio.twg.snmp.SNMPPDU;

/**
 * IpAddressVbl contains a network address
 * represented by a four-octet string. 
 * For example, "203.0.113.57".
 */

public class IpAddressVbl extends VariableBinding {
    /**
     * The default is the empty string, so a null Val yields an empty address and not null.
     */
    private String value = new String();

   /**
    * Constructs an IpAddressVbl object, which represents an 
    * IP address variable binding and associates the specified object 
    * identifier with the specified value. 
    * @param Oid The object identifier.
    * @param Val An IP address.
    */
    public IpAddressVbl(String Oid, String Val) {
        setOid(Oid);
        // Val is stored as given, with no check of its format.
        if (Val != null)
           value = Val;
    }

    /**
     * Returns the type of IpAddressVbl objects. 
     * @return The type of IpAdressVbl objects.
     */
    public static int getType() {
            return 64;
    }

    /**
     * Returns the MIB type represented by this object.
     * @return The MIB type represented by this object.
     */
    public static int getMIBType() {
       return 4;
    }

    /**
     * Gets the IP address data represented by this object.
     * @return An IP address.
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns an Object containing data from the variable binding.
     * IP addresses are represented by Strings.
     * @return Object containing an IP address value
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
       // The size counts one byte per character of the dotted text, not four octets.
       return super.size() + value.length();
    }
 }
