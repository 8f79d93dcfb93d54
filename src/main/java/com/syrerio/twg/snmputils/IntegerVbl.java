package com.syrerio.twg.snmputils;

import com.syrerio.twg.snmp.SNMPPDU;

/**
 * IntegerVbl is a signed 32 bit integer variable between 
 * -2147483648 and 2147483647.
 */

 public class IntegerVbl extends VariableBinding {

  /**
   * The default of 0 remains when the Integer constructor gets null.
   */
  private int value = 0;

   /**
    * Constructs an IntegerVbl object, which represents an 
    * integer variable binding and associates the specified
    * object identifier with the specified value. 
    * @param Oid The object identifier.
    * @param Val Number in the range -2147483648 to 2147483647.
    */
     public IntegerVbl(String Oid, int Val) {
            setOid(Oid);
            value = Val;
     }

    /**
    * Constructs an IntegerVbl object, which represents an 
    * integer variable binding and associates the specified
    * object identifier with the specified value. 
    * @param Oid The object identifier.
    * @param Val Number in the range -2147483648 to 2147483647.
    */
     public IntegerVbl(String Oid, Integer Val) {
            setOid(Oid);
            // The OID is set even for a null Val, unlike the Counter and Gauge constructors.
            if (Val != null)
                value = Val;
     }


    /**
     * Returns the type of IntegerVbl objects. 
     * @return The type of IntegerVbl objects.
     */
    public static int getType() {
         return 2;
    }

    /**
     * Returns the MIB type represented by this object.
     * @return The MIB type represented by this object. 
     */
    public static int getMIBType() {
       return 3;
    }

    /**
     * Gets the integer value represented by this object.
     * @return The integer value represented by this object.
     */
    public int getValue() {
        return value;
    }

    /**
     * Returns an Object containing data from the variable binding.
     * @return Object containing an integer value.
     */
    public Object getValueAsObject() {
        return new Integer(value);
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
          // The value is counted as the 4 bytes of a Java int.
          return super.size() + 4;
    }
 }
