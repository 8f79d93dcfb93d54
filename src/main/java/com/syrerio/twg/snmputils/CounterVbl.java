package com.syrerio.twg.snmputils;

import com.syrerio.twg.snmp.SNMPPDU;

/**
 * CounterVbl is an unsigned 32 bit integer between 0 and 4294967295.
 */
public class CounterVbl extends VariableBinding {
    /**
     * The minimum value of Counter. 
     */
    public static final long MIN_VALUE = 0L;
    /**
     * The maximum value of Counter. 
     */
    public static final long MAX_VALUE = 4294967295L;


    /**
     * The value is stored in a long so that the full unsigned 32-bit range fits.
     */
    private long value;

   /**
    * Constructs a CounterVbl object, which represents a counter 
    * variable binding and associates the specified object 
    * identifier with the specified value. 
    * @param Oid The object identifier.
    * @param Val Number in the range 0 to 4294967295.
    * @throws java.lang.NumberFormatException if Val is outside the allowed
    * range of 0 to 4294967295. 
    */
    public CounterVbl(String Oid, long Val) throws NumberFormatException {
        // Negative values and values above 2^32-1 are rejected before any field is set.
        if (Val < MIN_VALUE || Val > MAX_VALUE) 
            throw new NumberFormatException("CounterVbl value must be between "
                                            + MIN_VALUE + " and "
                                            + MAX_VALUE);  
        
        
        setOid(Oid);
        value = Val;
    }

    /**
    * Constructs a CounterVbl object, which represents a counter 
    * variable binding and associates the specified object 
    * identifier with the specified value. 
    * @param Oid The object identifier.
    * @param Val Number in the range 0 to 4294967295.
    * @throws java.lang.NumberFormatException if Val is outside the allowed
    * range of 0 to 4294967295. 
    */
    public CounterVbl(String Oid, Long Val) throws NumberFormatException {
        // A null Val leaves the object without an OID, and its value stays at 0.
        if (Val != null) {
            long tempValue = Val.longValue();
            if (tempValue < MIN_VALUE || tempValue > MAX_VALUE) 
                throw new NumberFormatException("CounterVbl value must be between "
                                                + MIN_VALUE + " and "
                                                + MAX_VALUE);  
            setOid(Oid);
            value = tempValue;
        }
    }


    /**
     * Returns the type of CounterVbl objects. 
     * @return The type of CounterVbl objects.
     */
    public static int getType() {
            return 65;
    }

    /**
     * Returns the MIB type represented by this object.
     * @return The MIB type represented by this object
     */
    public static int getMIBType() {
       return 17;
    }

    /**
     * Gets the counter value represented by this object.
     * @return The counter value represented by this object.
     */
    public long getValue() {
        return value;
    }

    /**
     * Returns an Object containing data from the variable binding.
     * Longs are used to hold unsigned integers.
     * @return Object containing a counter value.
     */
    public Object getValueAsObject() {
        return new Long(value);
    }    
    
    
    /**
     * Used internally to convert this object to data to the form needed
     * by the SNMP package.
     * @param SNMPRequest The SNMPPDU that this object's data will be added to. 
     */
     public void addToPdu(SNMPPDU SNMPRequest) {
          // The long value is passed with type 65, and the PDU encodes it.
          SNMPRequest.AddVblItem(0, getOid(), getType(), value);
     }

    /**
     * Returns the size, in bytes, of this variable binding 
     * @return The size, in bytes, of this variable binding .
     */
     public int size() {
         // The value is counted as 8 bytes, the size of a Java long, not its 4-byte MIB width.
         return super.size() + 8;
    }
 }
