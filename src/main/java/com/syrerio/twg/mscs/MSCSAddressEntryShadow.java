package com.syrerio.twg.mscs;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.AddressEntryShadow;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * The Address Entry shadow for MSCS addresses.
 */
public class MSCSAddressEntryShadow
  implements AddressEntryShadow
  {
  /** The MultiLocaleBundle for message localization */
  private static MultiLocaleBundle nls = new MultiLocaleBundle("com.syrerio.twg.mscs.MSCSNLS");

  /** The IPC path for the cluster agent */
  private String ipcpath = null;

  /** The list of attribute names */
  private static final String[] attrib_ids = { "ipcpath" };

  /** The magic number that we expect as the part of the record */
  public static final int MAGIC_NUMBER = 0xD9F3;

  /**
   * Initializes the shadow object with the info from the address
   * entry record.
   *
   * @param record the record data
   * @param start the starting offset in the record
   * @param length the length of the record
   * @exception AddressEntryFormatException if the format of the
   *   data was incorrect (invalid magic number)
   */
  public void initAddressEntry(byte[] record, int start, int length)
    throws AddressEntryFormatException
    {
    int offset = start;

    // Record layout: two-byte length, then the two-byte magic number at offset 2, then the IPC
    // path at offset 4; the stored length and the length parameter are not checked.
    int magick_number = IntelByteBuffer.ReadUSHORT(record, offset+2);
    if(magick_number != MAGIC_NUMBER)
      {
      throw new AddressEntryFormatException("Bad magic number");
      } // end - if(magick_number != MAGIC_NUMBER)

    // the record has only a single attribute, "ipcpath"
    ipcpath = IntelByteBuffer.ReadCompUnicode(record, offset+4);
    // An empty path is held as null, so getIPCPath() and getAddressAttribute() report it as not
    // set.
    if(ipcpath.length() == 0)
      {
      ipcpath = null;
      } // end - if(ipcpath.length() == 0)

    } // end - initAddressEntry(byte[], int, int)

  /************************************************************************/
  /*  The following methods support discovery, by allowing the discovery  */
  /*  engine and/or the user to view the attributes of the address entry  */
  /*  without having to know details about the entry itself.              */
  /************************************************************************/

  /**
   * Gets a list of the attribute IDs
   *
   * @return the list of string attributes
   *   in the order that they should be returned
   */
  public String[] getAddressAttributeIDs()
    {
    return attrib_ids;
    } // end - getAddressAttributeIDs()

  /**
   * Gets the value of a specified attribute. 
   *
   * @param symname the name of the attribute whose value is
   *   being returned.
   * @return the value of the named attribute, or null if
   *   the value is invalid or not set.
   */
  public String getAddressAttribute(String symname)
    {
    // Attribute names match case-sensitively, and a null symname throws NullPointerException.
    if(symname.equals(attrib_ids[0]))
      {
      return getIPCPath();
      } // end - if(symname.equals(attrib_ids[0]))

    return null;
    } // end - getAddressAttribute(String)

  /**
   * Gets the displayable label for an attribute. 
   *
   * @param symname the attribute name.
   * @param loc the Locale for the desired label. 
   * @return the label for the named attribute, or null if
   *   the attribute is unknown.
   */
  public String getAddressAttributeLabel(String symname, Locale loc)
    {
    String name = null;

    try
      {
      if(symname.equals(attrib_ids[0]))
        {
        name = "addressshadow.ipcpath.name";
        } // end - if(symname.equals(attrib_ids[0]))
      else
        {
        // Unknown attributes return null before any bundle lookup.
        return name;
        } // end - if(symname.equals(attrib_ids[0])) else ... 

      return nls.getString(loc, name);
      } // end - try
    catch(MissingResourceException mrx)
      {
      // When no localized label exists, the resource key itself is shown rather than null.
      return name;  // the resource key
      } // end - catch(MissingResourceException)

    } // end - getAddressAttributeLabel(String, Locale)

  /**
   * Gets the special-purpose IPC path attribute in a typesafe form. 
   *
   * @return the IPC path, or null if it isn't set
   */
  public String getIPCPath()
    {
    return ipcpath;
    } // end - getIPCPath()

  /**
   * Builds an address entry record for the given value.
   *
   * @param ipcpath the value
   * @return the record data in a byte array
   */
  public static byte[] buildAddressEntryRecord(String ipcpath)
    {
    // two-byte length, two-byte magic number, then the IPC path
    int len = 4 + IntelByteBuffer.GetCompUnicodeLength(ipcpath);
    byte buf[] = new byte[len];

    IntelByteBuffer.WriteUSHORT(buf, len, 0);
    IntelByteBuffer.WriteUSHORT(buf, MAGIC_NUMBER, 2);
    IntelByteBuffer.WriteCompUnicode(buf, ipcpath, 4);

    return buf;
    } // end - buildAddressEntryRecord(String)

  } // end - class MSCSAddressEntryShadow
