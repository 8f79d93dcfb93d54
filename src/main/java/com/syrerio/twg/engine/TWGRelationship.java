/*
 * Models one node in a relationship graph whose links to other nodes and managed objects are
 * stored as object IDs and resolved through TWGObject.FindObject when needed. A node belongs to
 * one TWGRelationshipSet, which indexes it by relationship ID, and it may have one primary parent
 * plus any number of other up links and down links. Deleting a node detaches it from its parent,
 * deletes the children it is primary parent of, unlinks the rest and leaves its set. Every visible
 * change takes a new shadow version, and GetShadowRecord packs the current state into a
 * little-endian record for consoles.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;
import java.util.MissingResourceException;

public class TWGRelationship extends TWGObject implements TWGConsoleSpecShadowedObject
{
    /**
     * Name of the console-side class that decodes the record built by GetShadowRecord.
     */
    private static final String SHADOWCLASS = "com.syrerio.twg.engine.TWGConRelationship";

	public static final long NO_PRIMARY_UPLINK_ID = 0x00000000L;
	public static final long NO_IS_A_MANAGED_OBJECT = -1L;
	
	public static final int ATTRIB_FLAGS_USE_REL_DATA = 0x00000001;
	
	/**
	 * Byte offsets inside the fixed 36-byte header of the shadow record: 4-byte fields except the
	 * 8-byte primary up link at 20..27; the name and both link lists follow the header.
	 */
	private static final int REL_SHAD_HDRLEN_OFF = 0;
	private static final int REL_SHAD_OFFNAME_OFF = 4;
	private static final int REL_SHAD_ISAOID_OFF = 8;
	private static final int REL_SHAD_OFFDOWN_OFF = 12;
	private static final int REL_SHAD_OFFUP_OFF = 16;
	private static final int REL_SHAD_PRIMEUP_OFF = 20;
	private static final int REL_SHAD_IMAGESET_OFF = 28;
	private static final int REL_SHAD_ATTRIBS_OFF = 32;
	private static final int REL_SHAD_HDRLEN_V1 = 28;
	private static final int REL_SHAD_HDRLEN = 36;


	private String name;
	private String name_rb;
	/**
	 * Holds NO_IS_A_MANAGED_OBJECT when the node stands for no managed object.
	 */
	private long is_a_object_id;
	private LongValueSet down_links;
	private LongValueSet up_links;
	/**
	 * Tracked apart from up_links: the constructor sets it from the parent but does not add the
	 * parent to up_links.
	 */
	private long primary_up_link;
	private String rel_id;
	private TWGRelationshipSet relset;
	private TWGImageSet images;
	private long state_version;
	private int attrib_flags;
	
	public TWGRelationship(TWGRelationship parent, TWGRelationshipSet rel_set, String relationship_id) 
	throws InvalidObjectIDException
	{
		this(parent, rel_set, relationship_id, null);
	}
	
	/**
	 * rel_set must be non-null because the node inserts itself into it. When relationship_id is
	 * null, an ID of the form "REL:" plus the hex object ID is generated, and the name defaults to
	 * the ID.
	 */
	public TWGRelationship(TWGRelationship parent, TWGRelationshipSet rel_set, String relationship_id, TWGImageSet imageset) 
		throws InvalidObjectIDException
	{
		if (parent != null) {
			primary_up_link = parent.ObjectID();
			// The parent records the new child as a down link before this node is in any set.
			parent.AddDownLink(this);
		} else {
			primary_up_link = NO_PRIMARY_UPLINK_ID;
		}

		if (relationship_id != null) {
			rel_id = relationship_id;
		} else {
			rel_id = new StringBuffer().append("REL:").append(Long.toHexString(ObjectID())).toString();
		}
		is_a_object_id = NO_IS_A_MANAGED_OBJECT;
		down_links = null;
		up_links = null;
		name = rel_id;
		name_rb = null;
		images = imageset;
		attrib_flags = 0;
        relset = rel_set ;
        rel_set.InsertRelationship(this);
	}
	
	public void Delete()
	{
		// Captured first so that children can be checked against this node's ID while they are
		// being deleted.
		long oid = 0;
		try {
			oid = ObjectID();
			if (primary_up_link != NO_PRIMARY_UPLINK_ID) {
				TWGRelationship parent = (TWGRelationship)TWGObject.FindObject(primary_up_link);
				if (parent != null) {
					parent.RemoveDownLink(this);
				}
				primary_up_link = NO_PRIMARY_UPLINK_ID;
			}
			
			if (down_links != null) {
				long ids[] = down_links.GetValues();
				for (int i = 0; i < ids.length; ++i) {
					TWGObject obj = TWGObject.FindObject(ids[i]);
					if (obj != null && obj instanceof TWGRelationship) {
						TWGRelationship relobj = (TWGRelationship)obj;
						
						// If we are the primary uplink of the object, then
						// it only makes sense to delete it.  Otherwise we can
						// just remove ourselves from the uplinks list
						if (relobj.primary_up_link == oid) {
							relobj.Delete();
						} else {
							relobj.RemoveUpLink(this);
						}
					}
				}
			}
			
			if (up_links != null) {
				long ids[] = up_links.GetValues();
				for (int i = 0; i < ids.length; ++i) {
					TWGObject obj = TWGObject.FindObject(ids[i]);
					if (obj != null && obj instanceof TWGRelationship) {
						TWGRelationship relobj = (TWGRelationship)obj;
						relobj.RemoveDownLink(this);
					}
				}
			}
			
			if (relset != null) {
				relset.RemoveRelationship(this);
			}			
		}
		catch (InvalidObjectIDException ioidx) {
			TWGRas.error(4L, "Invalid Object ID in TWGRelationship.Delete()");
		}
		
		relset 		= null;
		down_links	= null;
		up_links	= null;
		name 		= null;
		name_rb		= null;
		images		= null;
		
		super.Delete();
	}
	
	/*
	 * AddDownLink --- add a TWGManagedObject as a downlink
	 */
	public void AddDownLink(TWGManagedObject obj)
	throws InvalidObjectIDException
	{
		AddDownLink(obj.ObjectID());
	}

	public void AddDownLink(TWGRelationship obj)
	throws InvalidObjectIDException
	{
		AddDownLink(obj.ObjectID());
	}

	/**
	 * The shadow version changes only when the ID was not already present, so adding a duplicate
	 * has no visible effect.
	 */
	public void AddDownLink(long oid)
	{
		if (down_links == null) {
			down_links = new LongValueSet();
		}
		if (down_links.InsertValue(oid)) {
			UpdateShadowVersion();
		}
	}
	
	/**
	 * InsertSet adds every ID of oids, and the version changes only if at least one was new.
	 */
	public void AddDownLink(LongValueSet oids)
	{
		if (down_links == null) {
			down_links = new LongValueSet();
		}
		if (down_links.InsertSet(oids)) {
			UpdateShadowVersion();
		}
	}

	public void RemoveDownLink(TWGManagedObject obj)
	throws InvalidObjectIDException
	{
		RemoveDownLink(obj.ObjectID());
	}

	public void RemoveDownLink(TWGRelationship obj)
	throws InvalidObjectIDException
	{
		RemoveDownLink(obj.ObjectID());
	}

	public void RemoveDownLink(long oid)
	{
		if (down_links != null) {
			if (down_links.RemoveValue(oid)) {
				UpdateShadowVersion();
			}
		}
	}
	
	/**
	 * Removes every ID of oids from the down links; nothing happens when this node has no down
	 * links.
	 */
	public void RemoveDownLink(LongValueSet oids)
	{
		if (down_links != null) {
			if (down_links.DifferenceSet(oids)) {
				UpdateShadowVersion();
			}
		}
	}
	
	public void AddUpLink(TWGRelationship obj)
	throws InvalidObjectIDException
	{
		long oid = obj.ObjectID();
		if (up_links == null) {
			up_links = new LongValueSet();
		}
		if (up_links.InsertValue(oid)) {
			UpdateShadowVersion();
		}
	}
	
	public void RemoveUpLink(TWGRelationship obj)
	throws InvalidObjectIDException
	{
		long oid = obj.ObjectID();
		if (up_links != null) {
			if (up_links.RemoveValue(oid)) {
				UpdateShadowVersion();
			}
		}
	}
	
	public boolean containsDownLink(long oid)
	{
		if (down_links != null) {
			if (down_links.Find(oid) != -1) {
				return true;
			}
		}
		return false;
	}
	
	public String getName()
	{
		return getName(Locale.getDefault());
	}
	
	/**
	 * With a bundle set, name is used as the lookup key for loc; a key missing from the bundle
	 * falls back to the raw key.
	 */
	public String getName(Locale loc)
	{
		if (name_rb != null) {
			try 
			{
				MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle(name_rb);
				return mlb.getString(loc, name);
			}
			catch (MissingResourceException mrx) {
			}
		}
		return name;
	}
			
	/**
	 * n must be non-null because equals is called on it. Setting a plain name also drops any
	 * bundle, so the call is skipped only when the name is already plain and equal.
	 */
	public void setName(String n)
	{
		if (n.equals(name) && name_rb == null) {
			return;
		}
		name = n;
		name_rb = null;
		UpdateShadowVersion();
	}
	
	public void setName(String nameid, String namerb)
	{
		if (name.equals(nameid) && name_rb != null && name_rb.equals(namerb)) {
			return;
		}
		name = nameid;
		name_rb = namerb;
		UpdateShadowVersion();
	}
	
	public void setIsAObject(TWGManagedObject obj)
	throws InvalidObjectIDException
	{
		long new_oid;
		if (obj == null) {
			new_oid = NO_IS_A_MANAGED_OBJECT;
		} else {
			new_oid = obj.ObjectID();
		}
		if (is_a_object_id != new_oid) {
			is_a_object_id = new_oid;
			UpdateShadowVersion();
		}
	}
	
	/**
	 * A stale ID, meaning one that no longer resolves or resolves to something other than a
	 * managed object, is reset to NO_IS_A_MANAGED_OBJECT here, and the version changes.
	 */
	public TWGManagedObject getIsAObject()
	{
		if (is_a_object_id != NO_IS_A_MANAGED_OBJECT) {
			TWGObject obj = TWGObject.FindObject(is_a_object_id);
			if (obj != null) {
				if (obj instanceof TWGManagedObject) {
					return (TWGManagedObject)obj;
				} else {
					obj = null;
				}
			}
			is_a_object_id = NO_IS_A_MANAGED_OBJECT;
			UpdateShadowVersion();
		}
		return null;
	}
	
	public String getRelationshipID()
	{
		return rel_id;
	}
	
	/**
	 * Keeps the set's ID index in step; the shadow version is not changed because the ID is not
	 * part of the record.
	 */
	public void setRelationshipID(String new_id)
	{
		if (!rel_id.equals(new_id)) {
			String old_id = rel_id;
			rel_id = new_id;
			if (relset != null) {
				relset.updateRelationshipID(this, old_id);
			}
		}
	}
	
	/**
	 * For example, flags 0 and useRelData true give 1 and a new version; a second call with true
	 * leaves 1 and the version unchanged.
	 */
	public void setRelationshipConsoleInfo(boolean useRelData)
	{
		int orig_flags = attrib_flags;
		
		if (useRelData) {
			attrib_flags |= ATTRIB_FLAGS_USE_REL_DATA;
		} else {
			attrib_flags &= ~ATTRIB_FLAGS_USE_REL_DATA;
		}
		
		if (orig_flags != attrib_flags) {
			UpdateShadowVersion();
		}
	}
	
	public boolean isRelationshipConsoleInfo()
	{
		return (attrib_flags & ATTRIB_FLAGS_USE_REL_DATA) != 0;
	}
	
	/**
	 * Takes the next value of the console-wide sequence; every change that consoles must see calls
	 * this.
	 */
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
	
	public byte[] GetShadowRecord(Locale locale)
	{
		byte[] buf;
		String n = getName(locale);
		
		// A null name is written as an empty string so that the length calculation and the write
		// both succeed.
		if (n == null) {
			n = "";
		}
		
		LongValueSet dl = down_links;
		LongValueSet ul = up_links;
		// Missing link sets are written as empty lists, so the record always contains both list
		// sections.
		if (dl == null) {
			dl = new LongValueSet(0);
		}
		if (ul == null) {
			ul = new LongValueSet(0);
		}
		
		// The total is the 36-byte header plus the encoded sizes of the name and the two lists,
		// computed before writing so the array is allocated once.
		int len = REL_SHAD_HDRLEN + 
			IntelByteBuffer.GetCompUnicodeLength(n) + 
			IntelByteBuffer.GetLongValueSetLength(dl) +
			IntelByteBuffer.GetLongValueSetLength(ul);
			
		buf = new byte[len];
		int off = REL_SHAD_HDRLEN;
		IntelByteBuffer.WriteLONG(buf, off, REL_SHAD_HDRLEN_OFF);
		// The name starts right after the header, at offset 36; each later section begins at the
		// offset returned by the previous write, and that offset is stored in the header first.
		IntelByteBuffer.WriteLONG(buf, off, REL_SHAD_OFFNAME_OFF);
		off = IntelByteBuffer.WriteCompUnicode(buf, n, off);
		IntelByteBuffer.WriteULONG(buf, is_a_object_id, REL_SHAD_ISAOID_OFF);
        IntelByteBuffer.WriteLONG(buf, off, REL_SHAD_OFFDOWN_OFF);
        off = IntelByteBuffer.WriteLongValueSet(buf, dl, off);
        IntelByteBuffer.WriteLONG(buf, off, REL_SHAD_OFFUP_OFF);
        off = IntelByteBuffer.WriteLongValueSet(buf, ul, off);

        IntelByteBuffer.WriteLong64(buf, primary_up_link, REL_SHAD_PRIMEUP_OFF);
        
        // A new byte array is zero-filled, so the image set field stays 0 when there are no images
        // or their persist ID cannot be read.
        if (images != null) {
        	try {
        		IntelByteBuffer.WriteLONG(buf, images.PersistID(), REL_SHAD_IMAGESET_OFF);
        	} catch (InvalidObjectIDException ioidx) {
        	}
        }
        
        IntelByteBuffer.WriteLONG(buf, attrib_flags, REL_SHAD_ATTRIBS_OFF);
        
        return buf;
	}
	
	public void AttachObjectToConsole(TWGActiveConsole act_con)
	{
		act_con.objectAddToConsole(this);
	}
	
	public void DetachObjectFromConsole(TWGActiveConsole act_con)
	{
		try {
			act_con.objectRemoveFromConsole(this.ObjectID());
		} catch (InvalidObjectIDException ioidx) {
		}
	}
	
	public void DetachObjectFromAllConsoles()
	{
		try {
			TWGActiveConsole.objectRemoveFromAllConsoles(this.ObjectID());
		} catch (InvalidObjectIDException ioidx) {
		}
	}
	
	public long getPrimaryUplinkID()
	{
		return primary_up_link;
	}
	
	public void setPrimaryUplinkID(long new_oid)
	{
		if (primary_up_link != new_oid) {
			primary_up_link = new_oid;
			UpdateShadowVersion();
		}
	}
	
	public LongValueSet getDownLinks()
	{
		return (down_links != null) ? down_links : new LongValueSet();
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// TWGRelationshipSet update (removeAllLinks***) methods use the following
	// to make sure the specified object does not reference any of the given object
	//
	
	public void removeAllLinksToManagedObject(TWGManagedObject mo)
	{
		// When mo is this node's is-a object, the whole node is deleted, together with the
		// children it is primary parent of. After that down_links is null, so the RemoveDownLink
		// that follows changes nothing.
		try {
			long obj_id = mo.ObjectID();
			if (is_a_object_id == obj_id) {
				is_a_object_id = NO_IS_A_MANAGED_OBJECT;
				this.Delete();
				UpdateShadowVersion();
			}
			RemoveDownLink(mo);
		} catch (InvalidObjectIDException ioidx) {
		}
	}
		
	public void removeAllLinksToManagedObjectList(LongValueSet mo_set)
	{
		if (mo_set.Find(is_a_object_id) != - 1) {
			is_a_object_id = NO_IS_A_MANAGED_OBJECT;
			this.Delete();
			UpdateShadowVersion();
		}
		if (down_links != null) {
			if (down_links.DifferenceSet(mo_set)) {
				UpdateShadowVersion();
			}
		}
	}
	/**
	 * Converts the persist IDs to object IDs with fromPersistID and then applies the same removal
	 * as the LongValueSet form.
	 */
	public void removeAllLinksToManagedObjectList(IntValueSet mo_set)
	{
		long v[] = new long[mo_set.Length()];
		for (int i = 0; i < mo_set.Length(); ++i) {
			v[i] = TWGPersistentObject.fromPersistID(mo_set.GetValue(i));
		}
		LongValueSet lvs = new LongValueSet(v, 0, v.length);
		
		removeAllLinksToManagedObjectList(lvs);
	}
	
}
