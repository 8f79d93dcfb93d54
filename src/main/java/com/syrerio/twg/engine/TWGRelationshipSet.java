/*
 * Groups relationships that belong to one active console, keeping their object IDs in values for
 * the shadow record and a table from relationship ID to relationship for lookups. Relationships
 * add themselves and remove themselves through their own constructor and Delete, and this set
 * attaches them to its console or detaches them as they arrive or leave. A static registry of all
 * live sets lets the static methods strip references to a managed object from every set at once.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

public class TWGRelationshipSet extends TWGObject implements TWGConsoleSpecShadowedObject
{

	private static final String SHADOWCLASS = "com.syrerio.twg.engine.TWGConRelationshipSet";
	
	private static final int ROS_SHAD_OFFLIST_OFF = 0;
	private static final int ROS_SHAD_LENLIST_OFF = 4;
	private static final int ROS_SHAD_HDRLEN = 8;
		
	private LongValueSet values = new LongValueSet();
	/**
	 * Set to null by Delete; every method that reads it checks for null first, so calls after
	 * deletion do nothing.
	 */
	private Hashtable rel_by_id;
    private TWGActiveConsole owning_console;
	private long state_version;
	/**
	 * Shared across all sets and keyed by object ID, so that removeManagedObjectFromAllSets can
	 * reach every live set.
	 */
	private static LongKeyTable relsets = new LongKeyTable();
	
    /**
     * con must be non-null. If the object ID cannot be read, the set is never registered and the
     * static sweeps skip it.
     */
    public TWGRelationshipSet(TWGActiveConsole con) {
        owning_console = con ;
		rel_by_id = new Hashtable();
        owning_console.objectAddToConsole(this);
		try {
			relsets.InsertObject(ObjectID(), this);
		}
		catch (InvalidObjectIDException ioidx) {
		}
		UpdateShadowVersion();
    }
    
	public void Delete()
	{
		try {
			relsets.RemoveObject(ObjectID());
		}
		catch (InvalidObjectIDException ioidx) {
		}
		
		// Each member's Delete calls RemoveRelationship back on this set, so rel_by_id must still
		// be present while reset runs and is cleared only afterwards.
		reset();
		rel_by_id = null;
		
		if (owning_console != null) {
			owning_console.objectRemoveFromConsole(this);
			owning_console = null;
		}
		super.Delete();
	}
    
	public void InsertRelationship(TWGRelationship rel)
    throws InvalidObjectIDException
    {
		long oid = rel.ObjectID();
		
		Hashtable r_by_id = rel_by_id;
		if (r_by_id != null) {
			// An ID that is already indexed is remapped to rel. Console attachment and the version
			// change happen only when the object ID is new to values.
			r_by_id.put(rel.getRelationshipID(), rel);
			
			if (values.InsertValue(oid)) {
				owning_console.objectAddToConsole(rel);
				UpdateShadowVersion();
			}
		}
    }
	
	public void RemoveRelationship(TWGRelationship rel)
	throws InvalidObjectIDException
	{
		long oid = rel.ObjectID();
		
		Hashtable r_by_id = rel_by_id;
		if (r_by_id != null) {
			r_by_id.remove(rel.getRelationshipID());
			
			if (values.RemoveValue(oid)) {
				owning_console.objectRemoveFromConsole(rel);
				UpdateShadowVersion();
			}
		}
	}
	
	public TWGRelationship findRelationshipByID(String rel_id)
	{
		Hashtable r_by_id = rel_by_id;
		if (r_by_id != null) {
			return (TWGRelationship)r_by_id.get(rel_id);
		}
		return null;
	}
	
	public void updateRelationshipID(TWGRelationship rel, String old_id)
	{
		Hashtable r_by_id = rel_by_id;
		if (r_by_id != null) {
			r_by_id.remove(old_id);
			r_by_id.put(rel.getRelationshipID(), rel);
		}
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
	
	public byte[] GetShadowRecord(Locale locale)
	{
		byte[] buf;
		
		// The header holds 8 bytes and each object ID adds 8; for example, three relationships
		// give 8 + 24 = 32 bytes.
		int len = ROS_SHAD_HDRLEN + (8 * values.Length());
		buf = new byte[len];
		
		IntelByteBuffer.WriteLONG(buf, ROS_SHAD_HDRLEN, ROS_SHAD_OFFLIST_OFF);
		IntelByteBuffer.WriteLONG(buf, values.Length(), ROS_SHAD_LENLIST_OFF);

		IntelByteBuffer.WriteLong64Array(buf, values.AccessValues(), 0, values.Length(), ROS_SHAD_HDRLEN);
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
	
	public void reset()
	{
		// The IDs are read before the loop because each Delete removes its own ID from values
		// through RemoveRelationship; values.reset then clears any IDs whose objects no longer
		// resolve.
		long v[] = values.GetValues();
		for (int i = 0; i < v.length; ++i) {
			TWGRelationship r = (TWGRelationship)TWGObject.FindObject(v[i]);
			if (r != null) {
				r.Delete();
			}
		}
		values.reset();
	}
	
	/**
	 * Applies the removal to every relationship in the ID table, and any relationship whose is-a
	 * object is mo deletes itself.
	 */
	public void removeAllLinksToManagedObject(TWGManagedObject mo)
	{
		Hashtable r_by_id = rel_by_id;
		if (r_by_id != null) {
			for (Enumeration enumeration = r_by_id.elements(); enumeration.hasMoreElements(); ) {
				TWGRelationship rel = (TWGRelationship)enumeration.nextElement();
				if (rel != null) {
					rel.removeAllLinksToManagedObject(mo);
				}
			}
		}
	}
	
	public void removeAllLinksToManagedObjectList(LongValueSet mo_set)
	{
		Hashtable r_by_id = rel_by_id;
		if (r_by_id == null) {
			return;
		}
		for (Enumeration enumeration = r_by_id.elements(); enumeration.hasMoreElements(); ) {
			TWGRelationship rel = (TWGRelationship)enumeration.nextElement();
			if (rel != null) {
				rel.removeAllLinksToManagedObjectList(mo_set);
			}
		}
	}
	
	public void removeAllLinksToManagedObjectList(IntValueSet mo_set)
	{
		Hashtable r_by_id = rel_by_id;
		if (r_by_id == null) {
			return;
		}
		for (Enumeration enumeration = r_by_id.elements(); enumeration.hasMoreElements(); ) {
			TWGRelationship rel = (TWGRelationship)enumeration.nextElement();
			if (rel != null) {
				rel.removeAllLinksToManagedObjectList(mo_set);
			}
		}
	}
	
	/**
	 * Walks the static registry, so every set that registered at construction is swept, regardless
	 * of which console owns it.
	 */
	public static void removeManagedObjectFromAllSets(TWGManagedObject mo)
	{
		for (Enumeration enumeration = relsets.GetObjects(); enumeration.hasMoreElements(); ) {
			TWGRelationshipSet rs = (TWGRelationshipSet)enumeration.nextElement();
			rs.removeAllLinksToManagedObject(mo);
		}
	}
	
	public static void removeManagedObjectListFromAllSets(IntValueSet mo_set)
	{
		for (Enumeration enumeration = relsets.GetObjects(); enumeration.hasMoreElements(); ) {
			TWGRelationshipSet rs = (TWGRelationshipSet)enumeration.nextElement();
			rs.removeAllLinksToManagedObjectList(mo_set);
		}
	}
    
    public TWGActiveConsole getOwningActiveConsole()
    {
        return owning_console;
    }
    
}
