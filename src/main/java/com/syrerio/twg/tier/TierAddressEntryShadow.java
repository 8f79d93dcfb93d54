package com.syrerio.twg.tier;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.AddressEntryShadow;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGStringArray;

import java.util.Locale;

/**
 * Class for tier managed object class address entry decoding.
 * <p>
 *
 * The address entry holds the object name, the database id, the ip
 * addresses and the hostnames of the object.
 * <p>
 *
 * @see com.syrerio.twg.engine.AddressEntryShadow
 */
public class TierAddressEntryShadow implements AddressEntryShadow {

    /** The object name of this object */
    private String objectName;

    /** The id of this object in the database */
    private long moid;

    /** The ip addresses of this object */
    private TWGStringArray ipAddresses;

    /** The hostnames of this object */
    private TWGStringArray hostnames;

    /**
     * Define the symbolic names of the attributes of this class
     */
    private static final String attrib_ids[] = {"objectName", // Object name
            "ipaddresses", // ip addresses
            "hostnames"}; // Hostnames

    /**
     * Magic number
     */
    public static final int MAGIC_NUMBER = 0xbfa9;

    /**
     * Fill in the object instance variables based on the serialized data passed
     * into this method. For more information see the method of the same name
     * in AddressEntryShadow.
     * <p>
     *
     * @param buf The serialized object data
     * @param start The index in the serialized data of the start point
     * @param len The length in bytes of the serialized data starting at start
     * @throws com.syrerio.twg.engine.AddressEntryFormatException if the
     * data is not what we expect
     */
    public void initAddressEntry(byte buf[], int start, int len)
            throws com.syrerio.twg.engine.AddressEntryFormatException {

        // Check for a null buffer
        if (buf == null) {
            throw new AddressEntryFormatException("NULL Address buffer");
        }

        // Decode the data
        IntelByteBuffer intelBuffer = new IntelByteBuffer(buf, start);
        // The first ushort is the total length and must equal len exactly.
        int bufferLength = intelBuffer.ReadUSHORT();
        if (bufferLength != len) {
            throw new AddressEntryFormatException("Invalid Length");
        }
        // The second ushort must be MAGIC_NUMBER, or the buffer is rejected before any field is
        // read.
        int magic_num = intelBuffer.ReadUSHORT();
        if (magic_num != MAGIC_NUMBER) {
            throw new AddressEntryFormatException("Bad magic number");
        }

        // Field order after the header: moid as ulong, name, address count with addresses, host
        // count with host names.
        moid = intelBuffer.ReadULONG();
        objectName = intelBuffer.ReadCompUnicode();
        int ipCount = intelBuffer.ReadUSHORT();
        ipAddresses = new TWGStringArray();
        for (int i = 0; i < ipCount; i++) {
            ipAddresses.appendValue(intelBuffer.ReadCompUnicode());
        }
        int hostCount = intelBuffer.ReadUSHORT();
        hostnames = new TWGStringArray();
        for (int i = 0; i < hostCount; i++) {
            hostnames.appendValue(intelBuffer.ReadCompUnicode());
        }

        // An empty object name is kept as the empty string.
        if (objectName.length() == 0)
            objectName = "";
    }

    /**
     * Get the ids of attributes of this address entry
     * @return String[] list of attribute ids
     */
    public String[] getAddressAttributeIDs() {
        return attrib_ids;
    }

    /**
     * Get the object value for the indicate symbolic name.
     * @param symName String, the symbolic name
     * @return String, the value of that attribute
     */
    public String getAddressAttribute(String symName) {
        // The ids are compared in attrib_ids order; an unknown id gives null, and a null symName
        // throws.
        if (symName.equals(attrib_ids[0]))
            return (getName());
        else if (symName.equals(attrib_ids[1]))
            return (ipAddresses.toString());
        else if (symName.equals(attrib_ids[2]))
            return (hostnames.toString());
        else
            return (null);
    }

    public String getAddressAttributeLabel(String symName, Locale loc) {
        // No labels are provided for these attributes.
        return null;
    }

    /**
     * Get the unique ID of this address shadow object
     * @return long uniqueID
     */
    public long getID() {
        return moid;
    }

    /**
     * Get the name of this managed object.
     * @return String the name
     */
    public String getName() {
        return objectName;
    }

    /**
     * Get the ip addresses of this object.
     * @return TWGStringArray the ip addresses
     */
    public TWGStringArray getIPAddresses() {
        return ipAddresses;
    }

    /**
     * Get the hostnames of this object
     * @return TWGStringArray hostnames
     */
    public TWGStringArray getHostnames() {
        return hostnames;
    }
}
