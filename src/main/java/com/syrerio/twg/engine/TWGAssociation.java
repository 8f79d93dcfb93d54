/*
 * Defines named associations that persist as a byte record, optionally register under a unique ID
 * string in a static map, and build a separate locale-specific shadow record for the console.
 * saveData writes a header of offset slots followed by the strings, and restoreData reads them
 * back on the pass without references, rejecting duplicate IDs and unknown extension classes
 * before registering the ID. Setters that change displayed state take a fresh shadow version from
 * TWGActiveConsole and mark the object for saving. initBuiltInAssociations creates the
 * "default.none" association if it is not registered, then runs four subclass initializers.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

public class TWGAssociation
	extends TWGPersistentObject
	implements TWGShadowedObject
{
	private static final String CLASSNAME = "com.syrerio.twg.engine.TWGAssociation";
	private static final String SHADOWCLASS = "com.syrerio.twg.engine.TWGConAssociation";
	public static final String DEFAULT_NONE_ASSOC_ID = "default.none";
	private static final String DEFAULT_NONE_ASSOC_NAME_ID =
		"assoc.none.name";
	private static final String DEFAULT_NONE_ASSOC_NLS_BUNDLE =
		"com.syrerio.twg.engine.EngineNLS";

	/**
	 * Maps each ID string to the association that holds it. restoreData and setIDString add
	 * entries and refuse an ID already present, so an ID has at most one owner; Delete and
	 * setIDString remove entries.
	 */
	private static Map assoc_list =
		Collections.synchronizedMap(new HashMap());

	/**
	 * Persistent header slots, 4 bytes apart: header length, name offset, NLS bundle offset, menu
	 * weight, ID string offset and extension class offset. A string offset of 0 means that string
	 * is absent. The version 1 header is 20 bytes and has no extension class slot.
	 */
	private static final int ASSOC_PERS_HDRLEN_OFF = 0;
	private static final int ASSOC_PERS_NAMEOFF_OFF = 4;
	private static final int ASSOC_PERS_NLSRESOFF_OFF = 8;
	private static final int ASSOC_PERS_WEIGHT_OFF = 12;
	private static final int ASSOC_PERS_IDSTRINGOFF_OFF = 16;
	private static final int ASSOC_PERS_EXTCLSNAMEOFF_OFF = 20;
	private static final int ASSOC_PERS_HDRLEN_V1 = 20;
	private static final int ASSOC_PERS_HDRLEN = 24;

	/**
	 * Shadow header slots, laid out the same way: header length, name offset, weight, ID string
	 * offset and flags.
	 */
	private static final int ASSOC_SHAD_HDRLEN_OFF = 0;
	private static final int ASSOC_SHAD_NAMEOFF_OFF = 4;
	private static final int ASSOC_SHAD_WEIGHT_OFF = 8;
	private static final int ASSOC_SHAD_IDSTRINGOFF_OFF = 12;
	private static final int ASSOC_SHAD_FLAGS_OFF = 16;
	private static final int ASSOC_SHAD_HDRLEN_V1 = 16;
	private static final int ASSOC_SHAD_HDRLEN = 20;
	
	private static final int ASSOC_FLAG_DISABLED = 0x1;

	/**
	 * A literal display name, or a resource key when nlsbundle is non-null.
	 */
	private String name;
	private String nlsbundle;
	private int menu_weight;
	/**
	 * The last value taken from TWGActiveConsole.nextShadowVersion and reported by
	 * GetShadowVersion.
	 */
	private long state_version;

	private String id_string;
	private String ext_class_name;

	public TWGAssociation()
	{
		super();

		name = "";
		nlsbundle = null;
		menu_weight = 0;
		state_version = 0;
		id_string = null;
		ext_class_name = null;
	}

	/**
	 * Releases the ID first, so another association can claim it afterwards.
	 */
	public void Delete()
	{
		if (id_string != null)
		{
			assoc_list.remove(id_string);
		}
		super.Delete();
	}

	protected void saveData(TWGPersistentObjectDictionary dict)
		throws TWGPersistentObjectSaveException
	{
		int len;
		byte [] buf;
		int off;

		// The size is the 24-byte header plus the encoded length of each string present. The name
		// is always written; the other strings are counted only when non-null, matching the writes
		// below.
		len = ASSOC_PERS_HDRLEN + IntelByteBuffer.GetCompUnicodeLength(name);
		if (nlsbundle != null)
		{
			len += IntelByteBuffer.GetCompUnicodeLength(nlsbundle);
		}
		if (id_string != null)
		{
			len += IntelByteBuffer.GetCompUnicodeLength(id_string);
		}
		if (ext_class_name != null)
		{
			len +=
				IntelByteBuffer.GetCompUnicodeLength(
					ext_class_name);
		}

		buf = new byte[len];

		// The header length and the name offset are both 24 because the name starts right after
		// the header. Each WriteCompUnicode result is the next free position, which becomes the
		// offset of the following string.
		IntelByteBuffer.WriteLONG(buf,ASSOC_PERS_HDRLEN,ASSOC_PERS_HDRLEN_OFF);
		IntelByteBuffer.WriteLONG(buf,ASSOC_PERS_HDRLEN,ASSOC_PERS_NAMEOFF_OFF);
		off = IntelByteBuffer.WriteCompUnicode(buf, name, ASSOC_PERS_HDRLEN);
		if (nlsbundle != null)
		{
			IntelByteBuffer.WriteLONG(buf, off, ASSOC_PERS_NLSRESOFF_OFF);
			off = IntelByteBuffer.WriteCompUnicode(buf, nlsbundle, off);
		}
		else
		{
			IntelByteBuffer.WriteLONG(buf, 0, ASSOC_PERS_NLSRESOFF_OFF);
		}

		IntelByteBuffer.WriteLONG(buf,menu_weight,ASSOC_PERS_WEIGHT_OFF);

		if (id_string != null)
		{
			IntelByteBuffer.WriteLONG(buf, off, ASSOC_PERS_IDSTRINGOFF_OFF);
			off = IntelByteBuffer.WriteCompUnicode(buf, id_string, off);
		}
		else
		{
			IntelByteBuffer.WriteLONG(buf, 0, ASSOC_PERS_IDSTRINGOFF_OFF);
		}
		
		if (ext_class_name != null)
		{
			IntelByteBuffer.WriteLONG(buf, off, ASSOC_PERS_EXTCLSNAMEOFF_OFF);
			off = IntelByteBuffer.WriteCompUnicode(buf, ext_class_name, off);
		}
		else
		{
			IntelByteBuffer.WriteLONG(buf, 0, ASSOC_PERS_EXTCLSNAMEOFF_OFF);
		}
		
		// Stores this class's record under its own class name, then lets the superclass add its
		// entries to the same dictionary.
		dict.put(CLASSNAME, buf);
		
		super.saveData(dict);
	}



	protected void restoreData(
		TWGPersistentObjectDictionary dict,
		boolean do_references)
		throws TWGPersistentObjectRestoreException
	{
		super.restoreData(dict, do_references);
		byte[] buf;
		int hdrlen;

		// All decoding happens on the pass without references. The other pass only reaches the
		// superclass.
		if (do_references == false)
		{
			buf = dict.get(CLASSNAME);
			if (buf == null)
			{
				throw new TWGPersistentObjectRestoreException(
					"Data missing in TWGAssociation.restoreData()");
			}
			// The stored header length tells a version 1 record (20 bytes) from the current one
			// (24 bytes).
			hdrlen = IntelByteBuffer.ReadLONG(buf, ASSOC_PERS_HDRLEN_OFF);

			name =
				IntelByteBuffer.ReadCompUnicode(
					buf,
					IntelByteBuffer.ReadLONG(buf, ASSOC_PERS_NAMEOFF_OFF));

			int off = IntelByteBuffer.ReadLONG(buf, ASSOC_PERS_NLSRESOFF_OFF);
			if (off != 0)
			{
				nlsbundle = IntelByteBuffer.ReadCompUnicode(buf, off);
			}
			else
			{
				nlsbundle = null;
			}
			
			menu_weight = IntelByteBuffer.ReadLONG(buf, ASSOC_PERS_WEIGHT_OFF);
			
			String id_str = null;
			off = IntelByteBuffer.ReadLONG(buf, ASSOC_PERS_IDSTRINGOFF_OFF);
			if (off != 0)
			{
				id_str = IntelByteBuffer.ReadCompUnicode(buf, off);
				
				// When the record is restored as a plain TWGAssociation and not as a subclass,
				// only the "default.none" ID is accepted; any other ID makes the record obsolete.
				String rcn = dict.getRestoreClassName();
				if ((rcn != null) && (rcn.equals(CLASSNAME)))
				{
					if (!id_str.equals(DEFAULT_NONE_ASSOC_ID))
					{
						throw new TWGPersistentObjectRestoreException(
							"Obsolete assocation instance");
					}
				}
			}
			
			// For example, a 20-byte header has no extension slot, so the extension is cleared and
			// the object is marked for saving. The next saveData then rewrites it in the 24-byte
			// layout.
			if (hdrlen > ASSOC_PERS_HDRLEN_V1)
			{
				off = IntelByteBuffer.ReadLONG(buf, ASSOC_PERS_EXTCLSNAMEOFF_OFF);
				if (off != 0)
				{
					ext_class_name = IntelByteBuffer.ReadCompUnicode(buf, off);
					if (!TWGExtension.isExtensionClassDefined(ext_class_name))
					{
						throw new TWGPersistentObjectRestoreException(
								"extension " + ext_class_name + " not defined");
					}
				}
			}
			else
			{
				ext_class_name = null;
			
				setSaveRequired();
			}
			
			// The ID is registered only after every check above has passed, so a record that fails
			// leaves no map entry.
			if (id_str != null)
			{
				if (assoc_list.get(id_str) != null)
				{
					throw new TWGPersistentObjectRestoreException(
						"duplicate association ID string " + id_str);
				}
				
				id_string = id_str;
				assoc_list.put(id_string, this);
			}
			
			UpdateShadowVersion();
		}
	}

	public String getName()
	{
		return getName(Locale.getDefault());
	}

	/**
	 * With a bundle set, the name is used as a key for the given locale. A missing resource falls
	 * back to returning the key itself.
	 */
	public String getName(Locale loc)
	{
		if (nlsbundle != null)
		{
			try
			{
				MultiLocaleBundle mlb =
					MultiLocaleBundle.getSharedBundle(nlsbundle);
				return mlb.getString(loc, name);
			}
			catch (MissingResourceException mrx)
			{
			}
		}

		return name;
	}

	/**
	 * Switching to a literal name clears the bundle. That counts as a change even when the text is
	 * the same. n must be non-null, because equals is called on it.
	 */
	public void setName(String n)
	{
		if (!n.equals(name) || (nlsbundle != null))
		{
			name = n;
			nlsbundle = null;
		
			UpdateShadowVersion();
			setSaveRequired();
		}
	}

	public void setName(String nameid, String namerb)
	{
		// Updates when either the key or the bundle differs, including going from no bundle to a
		// bundle.
		if (!name.equals(nameid) || (nlsbundle == null) || !nlsbundle.equals(namerb))
		{
			name = nameid;
			nlsbundle = namerb;
	
			UpdateShadowVersion();
			setSaveRequired();
		}
	}

	public int getMenuWeight()
	{
		return (menu_weight);
	}

	public void setMenuWeight(int new_w)
	{
		if (menu_weight != new_w)
		{
			menu_weight = new_w;
		
			UpdateShadowVersion();
			setSaveRequired();
		}
	}
	
	public final String getExtensionClassName()
	{
		return (ext_class_name);
	}
	
	/**
	 * Does not bump the shadow version, because the shadow record does not carry the extension
	 * class name.
	 */
	public final void setExtensionClassName(String extensionClassName)
	{
		ext_class_name = extensionClassName;
		setSaveRequired();
	}
	
	public void UpdateShadowVersion()
	{
		state_version = TWGActiveConsole.nextShadowVersion();
	}

	public long GetShadowVersion()
	{
		return (state_version);
	}

	public String GetConShadowClass()
	{
		return SHADOWCLASS;
	}

	/**
	 * The name is resolved for the requested locale, so each locale gets its own record. Flag bit
	 * 0x1 is set when isDisabled holds at build time.
	 */
	public byte[] GetShadowRecord(Locale locale)
	{
		String n;
		int len;
		byte[] buf;
		int off;

		n = getName(locale);

		len = ASSOC_SHAD_HDRLEN + IntelByteBuffer.GetCompUnicodeLength(n);
		if (id_string != null)
		{
			len += IntelByteBuffer.GetCompUnicodeLength(id_string);
		}
		buf = new byte[len];
		IntelByteBuffer.WriteLONG(buf,ASSOC_SHAD_HDRLEN,ASSOC_SHAD_HDRLEN_OFF);
		IntelByteBuffer.WriteLONG(buf,ASSOC_SHAD_HDRLEN, ASSOC_SHAD_NAMEOFF_OFF);
		off = IntelByteBuffer.WriteCompUnicode(buf, n, ASSOC_SHAD_HDRLEN);
		IntelByteBuffer.WriteLONG(buf, menu_weight, ASSOC_SHAD_WEIGHT_OFF);
		if (id_string != null)
		{
			IntelByteBuffer.WriteLONG(buf, off, ASSOC_SHAD_IDSTRINGOFF_OFF);
			off = IntelByteBuffer.WriteCompUnicode(buf, id_string, off);
		}
		else
		{
			IntelByteBuffer.WriteLONG(buf, 0, ASSOC_SHAD_IDSTRINGOFF_OFF);
		}
		
		int flags = 0;
		if (isDisabled())
		{
			flags |= ASSOC_FLAG_DISABLED;
		}
		IntelByteBuffer.WriteLONG(buf, flags, ASSOC_SHAD_FLAGS_OFF);

		return (buf);
	}

	public String getIDString()
	{
		return (id_string);
	}

	/**
	 * Returns false when the license disables the current ID or another association already holds
	 * new_id. Returns true without touching the version when the ID is unchanged. Example:
	 * changing "a" to "b" checks that "b" is free, removes "a", registers "b", bumps the version
	 * and marks for saving.
	 */
	public boolean setIDString(String new_id)
	{
		if (isLicenseDisabled())
		{
			return false;
		}
		
		// Covers both the null-to-null case and the equal non-null case.
		if (id_string == null && new_id == null || 
			    id_string != null && new_id != null && id_string.equals(new_id))
		{
			return true;
		}

		if (new_id != null)
		{
			if (assoc_list.get(new_id) != null)
			{
				return false;
			}
		}

		if (id_string != null)
		{
			assoc_list.remove(id_string);
		}

		id_string = new_id;

		if (id_string != null)
		{
			assoc_list.put(id_string, this);
		}

		UpdateShadowVersion();
		setSaveRequired();
		
		return true;
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append(getClass().getName());
		sb.append("[");
		sb.append("oid=");
		// If the object has no valid object ID yet, "none" is printed instead.
		try
		{
			sb.append(ObjectID());
		}
		catch (InvalidObjectIDException iodx)
		{
			sb.append("none");
		}
		sb.append(", name=");
		sb.append(getName());
		sb.append(", menu_weight=");
		sb.append(menu_weight);
		sb.append(", id_string=");
		sb.append(id_string);
		sb.append(", ext_class_name=");
		sb.append(ext_class_name);
		sb.append("]");

		return (sb.toString());
	}
	
	public void evaluateNewAndChangedObjects(TWGRelationshipSet rel,
		IntValueSet add_set, IntValueSet chg_set, TWGManagedObjectSet mos)
	{
		// Default implementation does nothing
	}

	public static TWGAssociation findByIDString(String id)
	{
		return ((TWGAssociation) assoc_list.get(id));
	}

	/**
	 * The built-in association gets the lowest possible menu weight and is saved at once.
	 * setIDString succeeds here because a new object has no ID for the license check.
	 */
	public static void initBuiltInAssociations()
		throws TWGPersistentObjectSaveException
	{
		TWGAssociation assoc;

		// Built-in associations
		if (findByIDString(DEFAULT_NONE_ASSOC_ID) == null)
		{
			assoc = new TWGAssociation();
			assoc.setName(DEFAULT_NONE_ASSOC_NAME_ID, DEFAULT_NONE_ASSOC_NLS_BUNDLE);
			assoc.setIDString(DEFAULT_NONE_ASSOC_ID);
			assoc.setMenuWeight(Integer.MIN_VALUE);
			assoc.save();
		}
		
		TWGMOClassAssociation.initializeDefault();
		TWGIPAddressAssociation.initializeDefault();
		TWGIPHostAssociation.initializeDefault();
		TWGIPXAddressAssociation.initializeDefault();
	}
	
	/**
	 * An association without an ID is never disabled. With an ID, it is disabled when it depends
	 * on an inactive database or when the license disables that ID.
	 */
	public final boolean isDisabled()
	{
		if (id_string != null)
		{
			if (isDatabaseDependent() && !TWGDatabase.isActive())
			{
				return true;
			}
	
			return isLicenseDisabled();
		}
		else
		{
			return false;
		}
	}
	
	public final boolean isLicenseDisabled()
	{
		if (id_string != null)
		{
			return (License.isAssociationDisabled(id_string));
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Returns false here, so only the license check applies unless a subclass overrides this.
	 */
	public boolean isDatabaseDependent()
	{
		return false;
	}
}
