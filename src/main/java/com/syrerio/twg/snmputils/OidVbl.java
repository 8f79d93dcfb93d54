package com.syrerio.twg.snmputils;

import com.syrerio.twg.snmp.SNMPPDU;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * OidVbl is used for variable bindings whose value is an 
 * object identifier, such as 1.3.6.1.2.1.25.3.2. For convenience, 
 * several static utility methods to convert object identifiers to 
 * ASCII are included.
 */

public class OidVbl extends VariableBinding {

    /**
     * The default is the empty string, so a null Val gives an empty OID value.
     */
    private String value = new String();

   /**
    * Constructs an OidVbl object, which represents an 
    * object identifier variable binding and associates 
    * the specified object identifier with the specified value. 
    * @param Oid The object identifier.
    * @param Val An object identifier value.
    */
    public OidVbl(String Oid, String Val) {
        setOid( Oid);

        if (Val != null) {
            value = Val;
        }
    }


    /**
     * Returns the type of OidVbl objects. 
     * @return The type of OidVbl objects.
     */
    public static int getType() {
            return 6;
    }

    /**
     * Returns the MIB type represented by this object.
     * @return The MIB type represented by this object
     */
    public static int getMIBType() {
       return 8;
    }

    /**
     * Gets the object identifier represented by this object.
     * @return The object identifier represented by this object.
     */
    public String getString() {
        return value;
    }

    /**
     * Returns an array of bytes representing the OID represented by 
     * this object.
     * @return A byte array containing the OID represented by this object.
     */
    public byte[] getBytes() {
        try {
            // The UTF8 charset is always present, so the fallback to the platform charset is not
            // expected to run.
            return value.getBytes( "UTF8");
        } catch ( UnsupportedEncodingException Err) {
            return value.getBytes();
        }
    }

    /**
     * Gets the value of this variable binding. 
     * @return The value of this variable binding.
     */
     public String getValue() {
        return value;
    }

    /**
     * Returns an Object containing data from the variable binding.
     * OID values are represented by Strings.
     * @return Object containing an OID value. 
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
     * Returns the size, in bytes, of this variable binding. 
     * @return The size, in bytes, of this variable binding.
     */
    public int size() {
          // The size counts characters of the dotted text, not encoded sub-identifiers.
          return super.size() + value.length();
    }
    
    /**
     * Reads a series of numbers representing
     * the object identifier syntax of the object and converts 
     * them to an ASCII string. If the object identifier starts with
     * the enterprises prefix 1.3.6.1.4.1, that prefix and the
     * enterprise number that follows it are skipped.
     */
    public static String toAsciiString(String oid) {  
        int start = 0;

        if (oid.startsWith("1.3.6.1.4.1")) {
            // The extra 1 skips the dot after the prefix. The indexOf below then moves start to
            // the dot that ends the enterprise number. The tokenizer ignores that dot.
            start = "1.3.6.1.4.1".length()+1;
            String temp = oid.substring(start);
            int index = temp.indexOf('.');
            // When no dot follows the enterprise number, start stays at it, and the enterprise
            // number itself is converted.
            if (index != -1)
                start += index;
        }
        return toAsciiString(oid, start);
    }
    
    /**
     * Reads a series of numbers representing
     * the object identifier syntax of the object and converts
     * them to an ASCII string. An index can be passed to skip a 
     * prefix, if there is any.
     */
    public static String toAsciiString(String oid, int index) {  
        
        String asciiString = null;
        // This capacity guesses at about one sub-identifier per two characters. It is only a hint
        // for the list.
        ArrayList numbers = new ArrayList(oid.substring(index).length()/2+1);
        StringTokenizer tokens = new StringTokenizer(oid.substring(index), ".");
        
        try {
            while (tokens.hasMoreElements()) {
                numbers.add(tokens.nextElement());
            }
        }
        catch ( NoSuchElementException err) {
        }
        
        byte[] bytes = new byte[numbers.size()];
        
        for (int i = 0; i < numbers.size(); i++) 
            bytes[i] = Byte.parseByte((String) numbers.get(i));
        
        try {
            // The US-ASCII charset is always present, so null is not returned in practice.
            asciiString = new String(bytes, "US-ASCII");
        }
        catch (UnsupportedEncodingException err) {
        }
        
        return asciiString;
    }
}
