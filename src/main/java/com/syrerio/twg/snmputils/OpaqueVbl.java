package com.syrerio.twg.snmputils;

import com.syrerio.twg.snmp.SNMPPDU;

/**
 * OpaqueVbl is used for variable binding values whose data 
 * format is unknown.
 */
public class OpaqueVbl extends VariableBinding {
    /**
     * The default is an empty array, but the byte[] constructor overwrites it even with null.
     */
    private byte[] value = new byte[0];

    /**
    * Constructs an OpaqueVbl object, which represents an opaque 
    * variable binding and associates a specified object 
    * identifier with the data in a specified array of bytes.
    * @param Oid The object identifier. 
    * @param Val Byte array containing the bytes to be returned in 
    * a variable binding when a GET request is issued.
    */
    public OpaqueVbl(String Oid, byte[] Val) {
        setOid( Oid);
        value = Val;
    }
    
    /**
    * Constructs an OpaqueVbl object, which represents an opaque 
    * variable binding and associates a specified object 
    * identifier with the data in a specified array of bytes.
    * @param Oid The object identifier. 
    * @param Val Byte array containing the bytes to be returned in 
    * a variable binding when a GET request is issued.
    */
    public OpaqueVbl(String Oid, Byte[] Val) {
        setOid( Oid);
        if (Val  != null) {
            // Each element is unboxed. A null element throws NullPointerException.
            byte[] tempBuffer = new byte[Val.length];
            for( int i = 0; i < Val.length; i++)
                tempBuffer[i] = Val[i].byteValue();
            value = tempBuffer;
        }
    }
    
    /**
     * Returns the type of OpaqueVbl objects. 
     * @return The type of OpaqueVbl objects.
     */
    public static int getType() {
            return 68;
    }

    /**
     * Returns the MIB type represented by this object.
     * @return The MIB type represented by this object
     */
    public static int getMIBType() {
       return 10;
    }

    /**
     * Gets the bytes represented by this object.
     * @return Bytes represented by this object.
     */
    public byte[] getBytes() {
        // This returns the stored array itself, so the caller's changes alter this varbind.
        return value;
    }

    /**
     * Gets an array of bytes containing the value
     * of the variable binding
     * @return Bytes represented by this object.
     */
    public byte[] getValue() {
        return value;
    }
    
    /**
     * Returns an Object containing data from the variable binding.
     * Opaque data is represented by Strings.
     * @return Object containing an opaque value. 
     */
     public Object getValueAsObject() {
        // The opaque bytes are decoded into a String with the platform default charset.
        return new String(value);
    }    
    
    
    /**
     * Used internally to convert this object to data to the form needed
     * by the SNMP package.
     * @param SNMPRequest The SNMPPDU that this object's data will be added to. 
     */
     public void addToPdu(SNMPPDU SNMPRequest) {
          // The length is passed along with the array. A null value throws NullPointerException
          // here.
          SNMPRequest.AddVblItem(0, getOid(), getType(), value.length, value);
     }

    /**
     * Returns the size, in bytes, of this variable binding. 
     * @return The size, in bytes, of this variable binding.
     */
    public int size() {
          return super.size() + value.length;
     }
 }
