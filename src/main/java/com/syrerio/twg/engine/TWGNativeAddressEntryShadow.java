package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;

import java.util.Locale;
import java.util.MissingResourceException;

// =================================================================
//
/**
 * Manages NativeEngine specific address attributes.
 * <p>
 * Labels associated with known address shadow attributes
 * are defined in NativeEngineNLS.properties:
 * <ul>
 * <li>addressshadow.ipcpath.name
 *     defines the label associated with the <i>ipcpath</i>
 *     address shadow attribute.
 * </ul>
 */
// 
// =================================================================
public class TWGNativeAddressEntryShadow implements AddressEntryShadow {
    // This is the NLS bundle containing string translations.
    //
    private static MultiLocaleBundle nls = new MultiLocaleBundle("com.syrerio.twg.engine.NativeEngineNLS");

    // Attribute value: the IPC path.
    //
    private String ipcpath = null;
    
    // Array of address attribute IDs for this shadow address entry.
    //
    private static final String[] attrib_ids = { "ipcpath" };


    // IPC root address entry private magic number.
    //
    public static final int MAGIC_NUMBER = 0xd93f;

    // =================================================================
    // 
    /**
     * Called when creating/opening an address entry initializes native address
     * entry shadow.
     *
     * @param    buf        buffer containing a configured address
     *                      entry
     *
     * @param    start      offset in buffer of start of address entry to
     *                      parse for addressing information
     *
     * @param    len        length of the address entry (not used).
     *
     * @return   void
     *
     * @exception   AddressEntryFormatException    Thrown if the address entry
     *                                             does not carry the expected
     *                                             magic number.
     *
     * @see TWGAddressEntry
     *
     */
    // =================================================================
    //
    public void initAddressEntry(byte[] buf, int start, int len)
        throws AddressEntryFormatException {

        // Check if this is _really_ an IPC root address entry. The address
        // entry should have a predefined magic number at startup.
        //
        int magic_num = IntelByteBuffer.ReadUSHORT(buf, start + 2);
        // The data layout is: USHORT total length at offset 0, USHORT magic number at offset 2,
        // then the compressed Unicode path at offset 4. The len argument is not checked.
        if( magic_num != MAGIC_NUMBER ) {
            // The magic numbers mismatched. This isn't correct. Throw
            // an address entry format exception.
            //
            throw(new AddressEntryFormatException("Bad magic number"));
        }

        // Get path:
        //
        ipcpath = IntelByteBuffer.ReadCompUnicode(buf, start + 4);
        // An empty path is stored as null, so getIPCPath() returns null both for an empty entry
        // and for an uninitialized one.
        if( ipcpath.length() == 0 )
            ipcpath = null;
    }

    // =================================================================
    // 
    /**
     * Called by the GUI to obtain a list of index strings to call
     * getAddressAttribute() with to obtain the values of specific address
     * attributes.
     *
     * @return    An array of Strings containing address entry info
     *            attribute indices.
     *
     **/
    // =================================================================
    //
    public String[] getAddressAttributeIDs() {

        // Just return the static address attribute IDs array
        //
        return attrib_ids;
    }

    // =================================================================
    // 
    /**
     * Called by the GUI to obtain the character string representation
     * of a specific address attribute.
     *
     * @param    symname    The symbolic name of the attribute
     *                      the value of which to return.
     *
     * @return   A string containing the address information
     *           for the requested address attribute (or <code>null</code>
     *           if the attribute doesn't exist).
     *
     **/
    //
    public String getAddressAttribute(String symname) {
        // Return the attribute value.
        //

        if( symname.equals(attrib_ids[0]) )
            return getIPCPath();
        else
            return null;
    }

    // =================================================================
    // 
    /**
     * Called by the GUI to obtain the address attribute label for a specific
     * address attribute. The label is looked up in the NativeEngineNLS
     * bundle; if it is missing, the resource key is returned.
     *
     * @param    symname    The symbolic name of the attribute
     *                      the label of which to return.
     * @param    loc        The locale of the label.
     *
     * @return   A string containing the address attribute label
     *           information for the specified attribute, or
     *           <code>null</code> for an unknown attribute.
     *
     **/
    // =================================================================
    //
    public String getAddressAttributeLabel(String symname, java.util.Locale loc) {
        String name = null;

        try {
            // Only "ipcpath" is known; any other name returns null. A null symname throws a
            // NullPointerException.
            if( symname.equals(attrib_ids[0]) )
                name = "addressshadow.ipcpath.name";
            else
                return name;

            // If the bundle has no entry for the key, the key itself is returned as the label.
            return nls.getString(loc, name);
        } catch (java.util.MissingResourceException mrx) {
            // missing string -- ignore
            return name;
        }
    }

    // =================================================================
    // 
    /**
     * Returns the IPC path of this address entry.
     * 
     * @return       A string containing the IPC path, or <code>null</code>
     *               if none was set.
     */
    // =================================================================
    //
    public String getIPCPath() {
        return(ipcpath);
    }

    
    // =================================================================
    // 
    /**
     * This method should be called when attempting to configure a TWG
     * address entry for use with the NativeEngine. The returned byte[]
     * should be used as the address entry data for the configured IPC
     * root address type.
     * 
     * @return       Returns an a configured IPC address entry.
     */
    // =================================================================
    //
    public static byte[] buildAddressEntryRecord(String ipcpath) {

        // Build the address entry data record: length, magic number, path.
        //
        int len = 4 + IntelByteBuffer.GetCompUnicodeLength(ipcpath);
        byte[] buf = new byte[len];

        // Write out the address entry data:
        //
        IntelByteBuffer.WriteUSHORT(buf, len, 0);
        IntelByteBuffer.WriteUSHORT(buf, MAGIC_NUMBER, 2);
        IntelByteBuffer.WriteCompUnicode(buf, ipcpath, 4);

        // Return.
        //
        return(buf);
    }

}
