package com.syrerio.twg.engine;

import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;

// TWGImageSet
//
// Managed object side of an image set; shadowed to the console as TWGConImageSet.
//   - a Hashtable keyed by ComputeHashString ensures there is only one
//     TWGImageSet created and used for every identical, ordered list of image names
//   - attribute IMGSET.imagenames is returned as a TWGStringArray
//   - an optional resource bundle supplies the image descriptions

public class TWGImageSet extends TWGPersistentObject implements TWGShadowedObject, TWGGetSetInterface
{
	/**
	 * This is the key under which saveData stores this class's bytes and restoreData reads them
	 * back. Both must agree on it.
	 */
	private static final String CLASSNAME = "com.syrerio.twg.engine.TWGImageSet";
	private static final String SHADOWCLASS = "com.syrerio.twg.engine.TWGConImageSet";
	public static final String DESCRIPTION_KEY_PREFIX = "image.desc";

	// Serialization implementation for TWGImageSet
	private static final int IMGSET_PERSIST_HDRLEN_OFF = 0;			// long, size of data hdr
	private static final int IMGSET_PERSIST_NUMRECS_OFF = 4;		// long, number of image names
	private static final int IMGSET_PERSIST_OFFRECS_OFF = 8;		// long, offset where records start (end of hdr)
	private static final int IMGSET_PERSIST_OFFBUNDLE_OFF = 12;		// long, offset to resource bundle name, 0 if none
	/**
	 * A version 1 header ends at 12 bytes, before the bundle offset field. restoreData uses the
	 * stored header length to tell the two versions apart.
	 */
	private static final int IMGSET_PERSIST_HDRLEN_V1 = 12;
	private static final int IMGSET_PERSIST_HDRLEN_V2 = 16;

	// Shadow object implementation for TWGImageSet
	private static final int IMGSET_SHADOW_HDRLEN_OFF = 0;			// long, size of shadow data hdr
	private static final int IMGSET_SHADOW_NUMRECS_OFF = 4;			// long, number of image names/descs
	private static final int IMGSET_SHADOW_OFFRECS_OFF = 8;			// long, offset where image names section starts, (end of hdr)
	private static final int IMGSET_SHADOW_OFFDESCS_OFF = 12;		// long, offset where the descriptions section starts
	private static final int IMGSET_SHADOW_HDRLEN_V1 = 12;
	private static final int IMGSET_SHADOW_HDRLEN_V2 = 16;			// header that also holds the descriptions offset

	// Note:  this is the hashtable used by all TWGImageSet objects
	// to find and shared managed object image sets:
	private static Hashtable imgsets = new Hashtable();

	/**
	 * Names are stored trimmed and in creation order.
	 */
	private String	[] images;
	private String	resourceBundle;
	private String	imgstring;

	/**
	 * Refreshed from TWGActiveConsole.nextShadowVersion whenever the content of the shadow record
	 * changes.
	 */
	private long	state_version = 0;
	
	// attributes exposed through TWGGetSetInterface
	private static final String [] attrib_ids = {"IMGSET.imagenames"};
	/**
	 * Parallel to attrib_ids: entry i is the type of attribute i.
	 */
	private static final int [] attrib_types = {1};

	/**
	 * TWGPersistentObject contract - default constructor
	 */
	public TWGImageSet()
	{
	}

	/** 
		create a new image set from the specified image names
	*/
	private TWGImageSet(String [] image_names, String bundle_name)
	{
		// A null name throws before the set is registered, so a failed construction leaves imgsets
		// unchanged.
		images = new String [image_names.length];
		for (int i=0; i < image_names.length; i++)
		{
			if (image_names[i] == null)
				throw new IllegalArgumentException("image string at index " + i + " is null");
			images[i] = image_names[i].trim();
		}
		resourceBundle = bundle_name;
		// The key is built from the names as passed, before trimming. The set registers itself
		// here, before FindImageSet saves it.
		imgstring = ComputeHashString(image_names);
		imgsets.put(imgstring, this);

		UpdateShadowVersion();
	}

	/**
	 * Method to delete an object from persistent storage and memory
	 */
	public void Delete()
	{
		// Unregisters first, so FindImageSet cannot hand out a deleted set. Clearing imgstring
		// makes a second Delete skip the removal.
		if (imgstring != null)
		{
			imgsets.remove(imgstring);
			imgstring = null;
		}
		
		super.Delete();
	}

	/**
	 * Factory method to obtain a TWGImageSet representing the specified image names
	 @throws TWGPersistentObjectSaveException
	 @param
		 image_names - array of image names that define the set
	 @return
		 the existing or a newly created and saved TWGImageSet
						
	*/
	public static TWGImageSet FindImageSet(String [] image_names)
		throws TWGPersistentObjectSaveException
	{
		return FindImageSet(image_names, null);
	}

	/**
	 * Factory method to obtain a TWGImageSet representing the specified image names
	 @throws TWGPersistentObjectSaveException
	 @param
		 image_names - array of image names that define the set
		 bundle_name - optional.  name of resource bundle to be used for description lookups
	 @return
		 the existing or a newly created and saved TWGImageSet
						
	*/
	public static TWGImageSet FindImageSet(String [] image_names, String bundle_name)
		throws TWGPersistentObjectSaveException
	{
		// The same ordered list gives the same key, so repeated calls return one shared instance;
		// a different order makes a new set. bundle_name is used only when a set is created, and
		// an existing set keeps its bundle.
		String hashstring = ComputeHashString(image_names);
		TWGImageSet img = (TWGImageSet) imgsets.get(hashstring);
		if (img == null)
	    {
			img = new TWGImageSet(image_names, bundle_name);
			img.save();
	    }
		return img;
	}

	/**
	 * Layout: a 16-byte header (header length, count, offset of the first record, bundle offset or
	 * 0), then the names, then the bundle name. For example, names that encode to 10 and 14 bytes
	 * start at 16 and 26, and the bundle starts at 40.
	 */
	protected void saveData(TWGPersistentObjectDictionary dictionary)
		throws TWGPersistentObjectSaveException
	{
		super.saveData(dictionary);

		byte [] buf;
		int len, i, j, off;

		// compute the length needed for the buffer
		len = IMGSET_PERSIST_HDRLEN_V2;
		for (i=0; i < images.length; i++)
		{
			len += CompUnicodeString.GetEncodedLength(images[i]);
		}
		len += CompUnicodeString.GetEncodedLength(resourceBundle);

		buf = new byte[len];
		off = IMGSET_PERSIST_HDRLEN_V2;

		// write off the header info
		IntelByteBuffer.WriteLONG(buf, off, IMGSET_PERSIST_HDRLEN_OFF);
		IntelByteBuffer.WriteLONG(buf, images.length, IMGSET_PERSIST_NUMRECS_OFF);
		IntelByteBuffer.WriteLONG(buf, off, IMGSET_PERSIST_OFFRECS_OFF);

		for (j=0; j < images.length; j++)
	    {
			off = IntelByteBuffer.WriteCompUnicode(buf, images[j], off);
	    }
		if (resourceBundle != null)
	    {
			// An offset of 0 means "no bundle". It cannot collide with real data, because offset 0
			// lies inside the header.
			IntelByteBuffer.WriteLONG(buf, off, IMGSET_PERSIST_OFFBUNDLE_OFF);
			off = IntelByteBuffer.WriteCompUnicode(buf, resourceBundle, off);
	    }
		else
			IntelByteBuffer.WriteLONG(buf, 0, IMGSET_PERSIST_OFFBUNDLE_OFF);
		dictionary.put(CLASSNAME, buf);	
	}
	
	protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences)
		throws TWGPersistentObjectRestoreException
	{
        super.restoreData(dictionary, resolveObjectReferences);

        // Data is read only on the pass that does not resolve object references.
        if (resolveObjectReferences == false)
        {
			byte [] buf;
			int len, cnt, off, i;

			buf = dictionary.get(CLASSNAME);
			if (buf == null)
				throw new TWGPersistentObjectRestoreException("no data");

			// figure out how much we have
			len = IntelByteBuffer.ReadLONG(buf,IMGSET_PERSIST_HDRLEN_OFF);
			cnt = IntelByteBuffer.ReadLONG(buf,IMGSET_PERSIST_NUMRECS_OFF);
			off = IntelByteBuffer.ReadLONG(buf,IMGSET_PERSIST_OFFRECS_OFF);

			images = new String [cnt];

			for (i=0; i < cnt; i++)
			{
				images[i] = IntelByteBuffer.ReadCompUnicode(buf,off);
				// Records are packed back to back, so each offset advances by the encoded length
				// of the name just read.
				off += CompUnicodeString.GetEncodedLength(images[i]);
			}

			// In version 1 data, offset 12 is already the first image record, so the bundle offset
			// is read only when the header is at least 16 bytes.
			if (len >= IMGSET_PERSIST_HDRLEN_V2)
			{
				off = IntelByteBuffer.ReadLONG(buf, IMGSET_PERSIST_OFFBUNDLE_OFF);
				if (off > 0)
					resourceBundle = IntelByteBuffer.ReadCompUnicode(buf,off);
			}
			else
			{
				// data was saved by version 1.  So, resave it in version 2 format
				setSaveRequired();
			}

			// The old key is removed first, so a repeated restore does not leave a stale entry
			// pointing at this object.
			if (imgstring != null)
				imgsets.remove(imgstring);
			imgstring = ComputeHashString(images);
			imgsets.put(imgstring, this);

			UpdateShadowVersion();
        }
	}

	/** Static method to compute the hash string we use to look up/store
     * a TWGImageSet.
     */
	public static String ComputeHashString(String [] image_names)
	{
		// Each name is followed by "|". For example, {"a","b"} gives "a|b|".
		StringBuffer sb = new StringBuffer();
		for (int i=0; i < image_names.length; i++)
	    {
			sb.append(image_names[i]);
			sb.append("|");
	    }

		return sb.toString();
	}
	
	/**
	 * Method to return the number of images in the ImageSet object
	 @return
	 	number of image names.
	*/
	public int ImageNameCount()
	{
		return images.length;
	}

	/**
	 * Method to return the index'th image name. Images are reported in the order they were originally
	 * specified when the image set was created.
	 @param
		 index - zero based index
	 @return
		 name of index'th image or null if index is less than
		 zero, or is greater than or equal to the number of images
	*/
	public String getImageName(int index)
	{
		if (index < 0 || index >= images.length) return null;
		return images[index];
	}
  
	/**
	 * Method to return the description for a given image in the image set. The 
	 * default locale is used for any locale specific values.
	 @param
		 index - number of the image for which the description is desired
	 @return
		 The description or null if the index is outside the bounds of the image set
		 or if the resource bundle wasn't set for this image set or if there is no
		 entry in the resource bundle for the generated description lookup key.
		 See getDescriptionKey.
	*/
	public String getDescription(int index)
	{
		return getDescription(index, Locale.getDefault());
	}
	
	/**
	 * Method to return the description for a given image in the image set. The 
	 * language and country values of <code>locale</code> is the preference used
	 * for any locale specific values.
	 @param
		 index - number of the image for which the description is desired
		 locale - preferred locale
	 @return
		 The description or null if the index is outside the bounds of the image set
		 or if the resource bundle wasn't set for this image set or if there is no
		 entry in the resource bundle for the generated description lookup key.
		 See getDescriptionKey.
	*/
	public String getDescription(int index, Locale locale)
	{
		if (index < 0 || index >= images.length) return null;
		
		if (resourceBundle != null)
		{
			String key = getDescriptionKey(index);
			if (key != null) {
				try {
					MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle(resourceBundle);
					return mlb.getString(locale, key);
				} catch (MissingResourceException mrx) {
					// A missing key is logged at debug level and reported as null instead of
					// thrown.
					TWGRas.debug(4L, "TWGImageSet.getDescription: missing resource for key " + key + " in bundle " + resourceBundle );
				}
			}
		}

		return null;
	}
  
	/**
	 * Method to return the description key for a given image in the image set. 
	 * The description key is used to lookup the description in any resource bundle
	 * supplied for an image set.
	 @param
		 index - number of the image for which the description is desired
	 @return
		 The description key or null if the index is out of bounds.  Note the following:
		 <UL>
		 <LI> The description key will be returned even if this managed object wasn't
		 loaded with a resource bundle.  In that case, when the key was used to look up
		 a description, it would yield a null value.
		 <LI> the key exists even if there is no entry in the resource bundle for the
		 generated description lookup key.  If that is the case, when the key
		 is used to look up a description, it would yield a null value.
		 </LI>
	*/
	public String getDescriptionKey(int index)
	{
		if (index < 0 || index >= images.length) return null;

		// image description keys are prefixed with "image.desc" and then
		// any '/' characters in a picture name are turned into a '.'
		return DESCRIPTION_KEY_PREFIX + images[index].replace('/', '.');
	}

	/**
	 * Method to return the name of the resource bundle for this image set
	 @return
		the resource bundle name, or null if none set
	*/
	public String getResourceBundle()
	{
		return resourceBundle;
	}

	/**
	 * Method to set the name of the resource bundle for this image set
	 */
	public void setResourceBundle(String bundleName)
	{
		resourceBundle = bundleName;
		// Marks the set for resave and bumps the shadow version, so consoles pick up the new
		// descriptions.
		this.setSaveRequired();
		UpdateShadowVersion();
	}

	public void UpdateShadowVersion()
	{
		state_version = TWGActiveConsole.nextShadowVersion();
	}

	public long GetShadowVersion()
	{
		return state_version;
	}

	public String GetConShadowClass()
	{
		return SHADOWCLASS;
	}

	/**
	 * Layout: a 16-byte header (header length, count, offset of the names, offset of the
	 * descriptions), then count names, then count descriptions in the requested locale.
	 */
	public byte [] GetShadowRecord(Locale locale)
	{
		byte [] buf;
		String [] descs = new String [images.length];
		int len, i, j, off;

		// compute the length needed for the buffer
		len = IMGSET_SHADOW_HDRLEN_V2;
		for (i=0; i < images.length; i++)
	    {
			len += CompUnicodeString.GetEncodedLength(images[i]);

			// lookup the description, and see how long it is (use "" for null).
			descs[i] = getDescription(i, locale);
			// Null descriptions become "", so the descriptions section always holds exactly one
			// entry per image.
			if (descs[i] == null)
				descs[i] = "";
			len += CompUnicodeString.GetEncodedLength(descs[i]);
	    }

		// allocate the buffer
		buf = new byte[len];
		off = IMGSET_SHADOW_HDRLEN_V2;

		// write off the header info
		IntelByteBuffer.WriteLONG(buf, off, IMGSET_SHADOW_HDRLEN_OFF);
		IntelByteBuffer.WriteLONG(buf, images.length, IMGSET_SHADOW_NUMRECS_OFF);
		IntelByteBuffer.WriteLONG(buf, off, IMGSET_SHADOW_OFFRECS_OFF);

		for (j=0; j < images.length; j++)
	    {
			off = IntelByteBuffer.WriteCompUnicode(buf, images[j], off);
	    }

		// offset of the descriptions section, followed by the descriptions in the requested locale
		IntelByteBuffer.WriteLONG(buf, off, IMGSET_SHADOW_OFFDESCS_OFF);
		// Descriptions are written in the same order as the names, so index i in both sections
		// refers to the same image.
		for (int k = 0; k < descs.length; k++) {
			off = IntelByteBuffer.WriteCompUnicode(buf, descs[k], off);
		}

		return buf;
	}
	
	/** 
	 * Return the IDs of the attributes supported by this object.
	*/
	public String[] getAttributeIDList() {
		return attrib_ids;
	}

	/**
	 * Return an object with current attribute values.
	 @param
		 id - attribute to fetch   
	 @param
		 loc - locale to use
	*/ 
	public DataValue getAttributeValue(String id, Locale loc) {
		// Only IMGSET.imagenames is known; any other ID yields null.
		if (id.equals(attrib_ids[0]))
			return new TWGStringArray(this.images);
		else
			return null;
	}

	/**
	 * Set the attribute with the given value
	 @param
		 id - attribute to set
	 @param
		 val - value to set it to
	 @return
		 always false; the attributes are read-only
	*/ 
	public boolean setAttributeValue(String id, DataValue val) {
		// Attributes are read-only: nothing is changed and false is always returned.
		return false;
	}

	/** Return the simple data type of the specified attribute
	@param	id	attribute name to query
	@return	same as DataValue.DATA_x values (255 = not found) */
	public int getAttributeType(String id)
	{
		// Relies on attrib_types and attrib_ids having the same length and order.
		for (int i = 0; i < attrib_types.length; i++)
		{
			if (id.equals(attrib_ids[i])) {
				return attrib_types[i];
			}
		}
		return 255;
	}

}
