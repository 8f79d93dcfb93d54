package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.Vect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * This is the base class used for custom objects. The object class name is used
 * as a hook for dynamically loading 'shadow' classes whose instances are parented
 * to TWGConObject.
 */
public abstract class TWGConObject
{
		// ---------------------------------------------------------------------------------------
	/**
	 * Object identifier representing no object.
	 */
	public static final long INVALID_OBJECT_ID = Long.MIN_VALUE;
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Internal class to carry control information for objects that are inserted, modified, or
	 * deleted.
	 */
	private static class TWGConObjectDeltaAccum
	{
		Vect add_list = new Vect();
		Vect modify_list = new Vect();
		LongValueSet delete_list = new LongValueSet();
		
		TWGConObjectDeltaAccum()
		{	
		}
		
		public void	finalize()
			throws Throwable
		{
			add_list.setSize(0);
			modify_list.setSize(0);
			delete_list.reset();

			add_list = null;
			modify_list = null;
			delete_list = null;
		
			super.finalize();
		}
	}
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Class used for enumeration return.
	 */
	private static class TWGConObjectEnumerator
		implements Enumeration
	{
		private Vect vv;
		private int i;
		private int len;

		/*
		 * Constructor adopts the specified vect 'v'.
		 */
		TWGConObjectEnumerator(Vect v)
		{
			vv = v;
			i = 0;
			len = v.size();
		}
	
		public boolean hasMoreElements()
		{
			return	i < len;
		}
	
		public Object nextElement()
		{
			Object o = null;
	
			if (i < len)
			{
				o = vv.elementAt(i);
				i++;
			}
	
			return	o;
		}
	}

		// ---------------------------------------------------------------------------------------
	/*
	 * Local information block for class resolution during object update. Records are cached
	 * in the shadowClasses map by base class name.
	 */
	private static class ShadowClassRecord
	{
		Class shadow_class;		
		Constructor shadow_class_constructor;
		
		ShadowClassRecord()
		{
		}
	}

		// ---------------------------------------------------------------------------------------
	/*
	 * Mapping of the base to shadow class names for quick lookup.
	 */
	private static Map shadowClasses = Collections.synchronizedMap(new HashMap());
		
		// ---------------------------------------------------------------------------------------
	/**
	 * Listener set for events.
	 */
	private static Set listeners = Collections.synchronizedSet(new HashSet());

		// ---------------------------------------------------------------------------------------
	/**
	 * Hash table of objects keyed by object ID.
	 */
	private static TWGConObject[] tab;
	private static int tab_cnt = 0;
	private static int tab_len = 0;
	private static int tab_len_index = 0;
	private static final int MAX_LINE_THRESH = 7;
	private static final int[] tab_lens =
	{
		31,		67,		131,	257,	509,	1021,	2053,	3061,	4099,	5051,	6067,	7001,	8209,
		10007,	12041,	14011,	16411,	20011,	24001,	28001,	32003,	40009,	48017,	56003,	64007,
		80021,	96001
	};
	
		// ---------------------------------------------------------------------------------------
	private long object_id;
	private TWGConObject next;	
	private String base_name;

		// ---------------------------------------------------------------------------------------
	private static synchronized void InsertInTable(TWGConObject obj)
		throws DuplicateObjectIDException
	{
		TWGConObject o;

		if (tab == null)
		{
			tab_len_index = 0;
			tab_len = tab_lens[tab_len_index];
			tab = new TWGConObject[tab_len];
		}

		int hash = (int)((obj.object_id & 0x7FFFFFFF) % tab_len);

		// Insert and check for duplicate ID
		int row_len = 1;
		for (o = tab[hash] ; o != null ; o = o.next)
		{
			row_len++;
		
			if (o.object_id == obj.object_id)
				throw new DuplicateObjectIDException();
		}

		obj.next = tab[hash];
		tab[hash] = obj;

		// Increment cnt & check for rehash
		tab_cnt++;
		if (tab_cnt >= tab_len  ||  row_len >= MAX_LINE_THRESH)
		{
			long old_tab_len = tab_len;
			TWGConObject[] old_tab = tab;

			if (tab_len_index >= tab_lens.length - 1)
				tab_len += 16411;
			else
			{
				tab_len_index++;
				tab_len = tab_lens[tab_len_index];
			}
			tab = new TWGConObject[tab_len];

			// Load the new hash table
			TWGConObject o_next;
			for (int i = 0 ; i < old_tab_len ; i++)
			{
				o = old_tab[i];
				while(o!=null)
				{					
					o_next = o.next;

					hash = (int)((o.object_id & 0x7FFFFFFF) % tab_len);
					o.next = tab[hash];
					tab[hash] = o;
					
					o = o_next;
				}
			}
		}
	}
	
		// ---------------------------------------------------------------------------------------
	private static synchronized void RemoveFromTable(TWGConObject obj)
	{
		int hash = (int)((obj.object_id & 0x7FFFFFFF) % tab_len);

		TWGConObject o;
		TWGConObject o_prev = null;

		for (o = tab[hash] ; o != null ; o = o.next)
		{
			if (obj == o)
			{
				if (o_prev == null)
					tab[hash] = o.next;
				else
					o_prev.next = o.next;

				tab_cnt--;
				break;
			}
			
			o_prev = o;
		}
	}
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Constructor sets the object ID on the instance.
	 */
	public TWGConObject(long obj_id)
		throws DuplicateObjectIDException
	{
		super();

		this.object_id = obj_id;
		InsertInTable(this);
		
		base_name = "";
	}
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Deletes assigned resources for this object, including deregistered from the hash table.
	 */
	public void	Delete()
	{
		if (object_id != INVALID_OBJECT_ID) 
			try
			{
				SetObjectID(INVALID_OBJECT_ID);
			}
			catch(DuplicateObjectIDException x)
			{
			}
	}
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Returns the object identifier for the instance.
	 */
	public long ObjectID()
	{
		return	object_id;
	}

		// ---------------------------------------------------------------------------------------
	/**
	 * Sets the object identifier, unregistering it if the identifier is set to INVALID_OBJECT_ID.
	 */
	public void SetObjectID(long oid)
		throws DuplicateObjectIDException
	{
		if (object_id != INVALID_OBJECT_ID)
			RemoveFromTable(this);
		
		long old_oid = object_id;
		try
		{
			object_id = oid;
			if (oid != INVALID_OBJECT_ID)
				InsertInTable(this);
		}
		catch(DuplicateObjectIDException doidx)
		{
			object_id = old_oid;
			if (old_oid != INVALID_OBJECT_ID)
				InsertInTable(this);
			throw doidx;
		}
	}

		// ---------------------------------------------------------------------------------------
	/*
	 * Looks up the existing object by its unique ID and returns its instance; if none found, 
	 * null is returned.
	 */
	public static synchronized TWGConObject FindObject(long oid)
	{
		TWGConObject o;

		if (tab == null)
			return	null;

		int hash = (int)((oid & 0x7FFFFFFF) % tab_len);

		for (o = tab[hash] ; o != null ; o = o.next)
			if (o.object_id == oid)
				return	o;

		return	null;
	}

		// ---------------------------------------------------------------------------------------
	/*
	 * Used to enumerate all objects that are instances of the given class, or all objects
	 * if the class is null.
	 */
	public static synchronized Enumeration AllObjects(Class cls)
	{
		TWGConObject o;
		Vect vect = new Vect(tab_cnt);

		for (int i = 0, tl = tab_len ; i < tl; i++)
			for (o = tab[i] ; o != null ; o = o.next)
				if (cls == null  ||  cls.isInstance(o))
					vect.addElement(o);
		
		return new TWGConObjectEnumerator(vect);
	}
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Similar to the AllObjects(Class) method, but gathers objects of all types and
	 * doesn't filter the enumeration.
	 */
	public static synchronized Enumeration AllObjects()
	{
		return	AllObjects(null);
	}

		// ---------------------------------------------------------------------------------------
	/**
	 * Returns a textual view of this object.
	 */
	public String toString()
	{
		return	"Object: ID=" + object_id + ", shadowclass=" + getClass().getName() +
				", baseclass=" + base_name;
	}

		// ---------------------------------------------------------------------------------------
	/**
	 * Registers a listener to the TWGConObject listener set.
	 */
	public static void RegisterListener(TWGConObjectListener listener)
	{
		listeners.add(listener);
	}

		// ---------------------------------------------------------------------------------------
	/**
	 * De-registers the listener from the listener set.
	 */
	public static void DeregisterListener(TWGConObjectListener listener)
	{
		listeners.remove(listener);
	}

		// ---------------------------------------------------------------------------------------
	/*
	 * Subclasses need to implement this method to process the update.
	 */
	public abstract void UpdateUsingShadowRecord(byte[] buf, int rec_off, int rec_len)
		throws TWGConObjectUpdateException;

		// ---------------------------------------------------------------------------------------
	/*
	 * Common parameter definition for binding the constructor.
	 */
	private final static Class[] const_parm = new Class[]
	{
		long.class
	};

		// ---------------------------------------------------------------------------------------
	/*
	 * Looks up the shadow class based on the base class name. A ClassNotFoundException is
	 * thrown if the class isn't defined.
	 */
	public static Constructor LookUpShadowClass(String base_class, String shad_class)
		throws ClassNotFoundException, NoSuchMethodException, SecurityException
	{
		ShadowClassRecord scr = (ShadowClassRecord)shadowClasses.get(base_class);
		if (scr == null)
		{
			// Load the class and constructor
			scr = new ShadowClassRecord();
			Class cls = Class.forName(shad_class, false, TWGConObject.class.getClassLoader());
			if (!TWGConObject.class.isAssignableFrom(cls))
				throw new ClassNotFoundException(shad_class);
			scr.shadow_class = cls;

			// Fetch the class constructor that takes a long object ID value
			scr.shadow_class_constructor = scr.shadow_class.getConstructor(const_parm);

			// Update the class table
			shadowClasses.put(base_class, scr);
		}

		return	scr.shadow_class_constructor;
	}

		// ---------------------------------------------------------------------------------------
	/*
	 *  Updates an object contained in the specified shadow record and returns
	 *  a reference to it, after it was either created or updated.
	 */
	private static TWGConObject CreateUpdateObject(String base_class, String shad_class,
		long oid, byte[] shad_rec, int shad_rec_off, int shad_rec_len, TWGConObjectDeltaAccum delta)
	{
		TWGConObject obj = FindObject(oid);

		try
		{
			boolean is_new = false;
			
			// An existing object of a different shadow class is deleted so it gets recreated
			if (obj != null  &&  !obj.getClass().getName().equals(shad_class))
			{
				obj.Delete();
				obj = null;
			}
			
			if (obj == null)
			{
				Constructor cnst = LookUpShadowClass(base_class, shad_class);
			
				Object args[] = new Object[1];
				args[0] = new Long(oid);
				obj = (TWGConObject)cnst.newInstance(args);

				is_new = true;
			}

			obj.base_name = base_class;
			obj.UpdateUsingShadowRecord(shad_rec, shad_rec_off, shad_rec_len);

			if (is_new)
				delta.add_list.addElement(obj);
			else
				delta.modify_list.addElement(obj);
		}
		catch(ClassNotFoundException cnfx)
		{
			System.err.println("Error loading shadow class: " + shad_class);
		}
		catch(NoSuchMethodException nsmx)
		{
			System.err.println("Error loading shadow constructor: " + shad_class);
		}
		catch(SecurityException sx)
		{
			System.err.println("Error accessing shadow constructor: " + shad_class);
		}
		catch(InstantiationException ix)
		{
			System.err.println("Error instantiating shadow object: " + shad_class);
		}
		catch(IllegalAccessException iax)
		{
			System.err.println("Illegal access exception for shadow constuctor: " + shad_class);
		}
		catch(IllegalArgumentException iax)
		{
			System.err.println("Bad argument in shadow constructor: " + shad_class);
		}
		catch(InvocationTargetException itx)
		{
			System.err.println("Constructor exception in shadow class: " + shad_class + " (" + itx + ")");
		}
		catch(TWGConObjectUpdateException tcoux)
		{
			System.err.println("Update exception in shadow class: " + shad_class + " (" + tcoux + ")");
		}
		
		return	obj;
	}
	
		// ---------------------------------------------------------------------------------------
	/*
	 * Deletes each OID in the list passed to it. If the OID isn't found, the object isn't
	 * currently in the table. Each deleted OID is recorded in the delta.
	 */
	public static void	DeleteObjects(long oids[], TWGConObjectDeltaAccum delta)
	{
		for (int i = 0 ; i < oids.length; i++)
		{
			TWGConObject obj = FindObject(oids[i]);
			if (obj != null)
			{
				obj.Delete();
				delta.delete_list.InsertValue(oids[i]);
			}
		}
	}

		// ---------------------------------------------------------------------------------------
	/*
	 * Deletes any existing objects that aren't in the passed oid list. 
	 */
	private static synchronized void ValidateObjects(long oids[], TWGConObjectDeltaAccum delta)
	{
		long cur_ids[] = new long[tab_cnt];
		TWGConObject o;
		int j = 0;

		for (int i = 0, tl = tab_len ; i < tl; i++)
			for (o = tab[i] ; o != null ; o = o.next, j++)
				cur_ids[j] = o.object_id;

		if (!LongValueSet.TestIfSorted(oids, 0, oids.length))
			LongValueSet.Sort(oids, 0, oids.length);
		
		for (int i = 0 ; i < j ; i++)
			if (LongValueSet.Find(cur_ids[i], oids, 0, oids.length) == -1)
			{
				o = FindObject(cur_ids[i]);
				if (o != null)
				{
					o.Delete();
					delta.delete_list.InsertValue(cur_ids[i]);
				}
			}
	}

		// ---------------------------------------------------------------------------------------
	/**
	 * Called to handle the custom object update. Processes the records of the command,
	 * notifies listeners of the resulting changes and returns the new timestamp from the
	 * update, or 0 if none was sent.
	 */
	public static long ProcessUpdateRequest(TWGUpdateRequestCommand cmd)
	{
		long new_ts = 0;
		int recid, index;
		long oid;
		String cname;
		String shadname;
		byte rec[];
		Vector cnames = new Vector();
		Vector shadnames = new Vector();
		TWGConObjectDeltaAccum delta = new TWGConObjectDeltaAccum();
		for (int i = 0 ; i < cmd.NumOutputParms() ; i++)
		{
			rec = cmd.OutputParm(i);
			recid = IntelByteBuffer.ReadLONG(rec, 0);

			switch(recid)
			{
			// Full list of current object IDs
			case 1:
				long oids[] = IntelByteBuffer.ReadLong64Array(rec, 4, (rec.length-4)/8);
				ValidateObjects(oids, delta);
				break;

			// Deleted objects
			case 2:
				oids = IntelByteBuffer.ReadLong64Array(rec, 4, (rec.length-4)/8);
				DeleteObjects(oids, delta);
				break;

			// Class dictionary record
			case 3:
				cname = IntelByteBuffer.ReadASCIIZ(rec, 4);
				shadname = IntelByteBuffer.ReadASCIIZ(rec, IntelByteBuffer.SkipASCIIZ(rec, 8));
			
				cnames.addElement(cname);
				shadnames.addElement(shadname);
				break;

			// Object update record
			case 4:
				index = IntelByteBuffer.ReadLONG(rec, 4);
				oid = IntelByteBuffer.ReadLong64(rec, 8);
				cname = (String)cnames.elementAt(index);
				shadname = (String)shadnames.elementAt(index);

				CreateUpdateObject(cname, shadname, oid, rec, 20, IntelByteBuffer.ReadLONG(rec, 16), delta);
				break;

			// New timestamp
			case 5:
				new_ts = IntelByteBuffer.ReadLong64(rec, 4);
				break;
			}
		}

		// Copy the current set of listeners so we have a safe set to loop through
		Set currentListeners = new HashSet();
		synchronized(listeners)
		{
			currentListeners.addAll(listeners);
		}

		// Mark the beginning of the notification set
		Iterator i = currentListeners.iterator();
		while(i.hasNext())
		{
			TWGConObjectListener col = (TWGConObjectListener)i.next();

			// If listener removed after set created, remove it from set and continue
			if (listeners.contains(col))
			{
				// Do notification on listener
				col.BeginNotificationSet();
			}
			else
			{
				i.remove();
			}
		}

		// Do deletions
		int len = delta.delete_list.Length();
		for (int j = 0 ; j < len ; j++)
		{
			long ooid = delta.delete_list.GetValue(j);

			i = currentListeners.iterator();
			while(i.hasNext())
			{
				TWGConObjectListener col = (TWGConObjectListener)i.next();

				// If listener removed after set created, remove it from set and continue
				if (listeners.contains(col))
				{
					// Do notification on listener
					col.DeleteObjectNotify(ooid);
				}
				else
				{
					i.remove();
				}
			}
		}
		
		// Do additions
		len = delta.add_list.size();
		for (int j = 0 ; j < len ; j++)
		{
			TWGConObject tco = (TWGConObject)delta.add_list.elementAt(j);

			i = currentListeners.iterator();
			while(i.hasNext())
			{
				TWGConObjectListener col = (TWGConObjectListener)i.next();

				// If listener removed after set created, remove it from set and continue
				if (listeners.contains(col))
				{
					// Do notification on listener
					col.CreateObjectNotify(tco);
				}
				else
				{
					i.remove();
				}
			}
		}
		
		// Do modifications
		len = delta.modify_list.size();
		for (int j = 0 ; j < len ; j++)
		{
			TWGConObject tco = (TWGConObject)delta.modify_list.elementAt(j);

			i = currentListeners.iterator();
			while(i.hasNext())
			{
				TWGConObjectListener col = (TWGConObjectListener)i.next();

				// If listener removed after set created, remove it from set and continue
				if (listeners.contains(col))
				{
					// Do notification on listener
					col.ModifiedObjectNotify(tco);
				}
				else
				{
					i.remove();
				}
			}
		}
		
		// Mark the end of the notification set
		i = currentListeners.iterator();
		while(i.hasNext())
		{
			TWGConObjectListener col = (TWGConObjectListener)i.next();

			// If listener removed after set created, remove it from set and continue
			if (listeners.contains(col))
			{
				// Do notification on listener
				col.EndNotificationSet();
			}
			else
			{
				i.remove();
			}
		}

		return	new_ts;
	}


		// ---------------------------------------------------------------------------------------
	/**
	 * Returns the base class name for the object.
	 */
	public String getBaseClassName()
	{
		return	base_name;
	}
}
