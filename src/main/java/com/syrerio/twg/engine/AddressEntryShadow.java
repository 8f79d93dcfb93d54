package com.syrerio.twg.engine;

import java.util.Locale;

/**
 * Interface that provides methods of bridging the gap between the native
 * server address entry data and a Java programming model of an address
 * entry.
 */
public interface AddressEntryShadow
{
	/**
	 * Initialize this AddressEntryShadow with data read from the persistent
	 * store.
	 *
	 * @param	data	the bytes that represent this address entry.
	 * @param	position	the offset in the data where this address record resides.
	 * @param	dataLength	the length of data associated with this address record.
	 * @throws AddressEntryFormatException thrown to indicate the address entry data
	 *          passed to this AddressEntryShadow is not in the expected format
	 */
	public void initAddressEntry(byte[] data, int position, int dataLength)
		throws AddressEntryFormatException;

	/**
	 * Returns an array of String objects where the elements represent all known
	 * address attribute IDs for this address type.  That is, each element of the
	 * array is an attribute ID that can be used to query this AddressEntryShadow
	 * for the value or formatted UI label of the address attribute.  The elements
	 * in this array are guaranteed to be sorted and unique. Ideally, the order the
	 * elements appear in this method's return will closely reflect their visual
	 * appearance on the Create/Edit Address dialogs.
	 *
	 * If there are no address attributes for an implementation of AddressEntryShadow
	 * it should return an empty array, rather than <code>null</code>.
	 *
	 * @return	an ordered array that contains all the unique IDs of the address
	 *          attributes for this address type.
	 * @see		#getAddressAttribute
	 * @see		#getAddressAttributeLabel
	 */
	public String[] getAddressAttributeIDs();

	/**
	 * Retrieve the value of the address attribute associated with the
	 * attributeID parameter.  If there is no address attribute with
	 * the given ID for this AddressEntryShadow, then implementations
	 * of this method should attempt to return the empty String
	 * rather than <code>null</code>.
	 *
	 * @param	attributeID		the ID of the attribute for which to retrieve a value.
	 * @return	the String representation of the value for the given attributeID.
	 */
	public String getAddressAttribute(String attributeID);

	/**
	 * Retrieve the UI label associated with the address attribute indicated
	 * by the attributeID parameter. The labels may be different for different
	 * languages, so use the Locale passed in to load the appropriate label.
	 *
	 * @param	attributeID		the ID of the attribute for which to retrieve a UI label.
	 * @param	targetLocale	the locale to use when loading the UI label.
	 * @return	the UI label associated with the attribute indicated by attributeId.
	 */
	public String getAddressAttributeLabel(String attributeID, Locale targetLocale);
}
