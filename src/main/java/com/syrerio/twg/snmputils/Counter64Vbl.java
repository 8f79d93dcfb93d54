package com.syrerio.twg.snmputils;

import com.syrerio.twg.snmp.SNMPPDU;

/**
 * Counter64Vbl is an unsigned 64 bit integer between 0 and
 * 2^64-1 or 18446744073709551615.
 */
public class Counter64Vbl extends VariableBinding {
    /**
     * The minimum value of Counter64. 
     */
    public static final String MIN_VALUE = "0";
    /**
     * The maximum value of Counter64. 
     */
    public static final String MAX_VALUE = "18446744073709551615";

    /**
     * The value is held as decimal text because values above Long.MAX_VALUE do not fit in a signed
     * long.
     */
    private String value;

   /**
    * Constructs a Counter64Vbl object, which represents a counter64 
    * variable binding and associates the specified object identifier 
    * with the specified value. 
    * @param Oid The object identifier.
    * @param Val Number in the range 0 to 18446744073709551615.
    * @throws java.lang.NumberFormatException if Val is outside the allowed
    * range of 0 to 18446744073709551615. 
    */
    public Counter64Vbl(String Oid, String Val) throws NumberFormatException {
        // With a null Val nothing is set, not even the OID, and value stays null.
        if (Val != null) {
            if (!checkValue(Val)) 
               throw new NumberFormatException("Counter64Vbl value must be between "
                                               + MIN_VALUE + " and "
                                               + MAX_VALUE);
            setOid(Oid);
            value = Val;
        }
    }

    /**
     * Accepts only non-empty strings of ASCII-range digit characters that are no larger than
     * MAX_VALUE. Leading zeros are allowed up to 20 characters.
     */
    private static boolean checkValue(String Val) {
        // Any string longer than 20 characters is rejected before its characters are looked at.
        if (Val.length() < 1 || Val.length() > MAX_VALUE.length()) return false;
        // A leading '-' would also fail the digit test. This catches it early.
        if (Val.charAt(0) == '-') return false;
        if (Val.length() == MAX_VALUE.length()) {
            for (int i = 0; i < Val.length(); i++) {
                char ch = Val.charAt(i);
                if (!Character.isDigit(ch)) return false;
            }
            // Digit strings of equal length compare like their numbers
            if (Val.compareTo(MAX_VALUE) > 0) return false;
        } else {
            for (int i = 0; i < Val.length(); i++) {
                char ch = Val.charAt(i);
                if (!Character.isDigit(ch)) return false;
            }
        }
        return true;
    }
    
    /**
     * Returns the type of Counter64Vbl objects. 
     * @return The type of Counter64Vbl objects.
     */
    public static int getType() {
            return 70;
    }

    /**
     * Returns the MIB type represented by this object.
     * @return The MIB type represented by this object
     */
    public static int getMIBType() {
       return 15;
    }

    /**
     * Gets the counter64 value represented by this object.
     * @return The counter64 value represented by this object.
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns an Object containing data from the variable binding.
     * Longs are used to hold unsigned integers.
     * @return Object containing a counter64 value.
     */
    public Object getValueAsObject() {
        // This throws NumberFormatException for values above 9223372036854775807, and for the null
        // value left by a null Val.
        return new Long(value);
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
         // The size counts one byte per decimal digit. It throws if the value was never set.
         return super.size() + value.length();
     }
 }
