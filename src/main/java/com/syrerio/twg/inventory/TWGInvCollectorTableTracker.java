/*
 * Per managed object id, records which table names a collection pass stored and which it deleted.
 * getDeletes then reports the deleted tables that were not stored again. tableCollected and
 * tableDeleted append to per-id lists kept in two hashtables. anyTableCollected only reads these
 * lists, while getDeletes removes both lists for the id.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class  TWGInvCollectorTableTracker
{
	/**
	 * Maps an Integer object id to an ArrayList of collected table names; a repeated name is kept
	 * again.
	 */
	Hashtable moidhashadd;
	Hashtable moidhashdel;

	public TWGInvCollectorTableTracker()
	{
		moidhashadd = new Hashtable();
		moidhashdel = new Hashtable();
	}


	// returns the deleted tables that were not collected again, and clears both records of the object
	public String[] getDeletes(int moid)
	{
		// Both entries are removed here, so the object's next pass starts with empty records.
		Object adds = moidhashadd.remove(new Integer(moid));
		Object dels = moidhashdel.remove(new Integer(moid));
		ArrayList tobedel = new ArrayList();
		if (dels != null)
		{
			ArrayList delarr = (ArrayList) dels;
			String[] deltablenames = new String[delarr.size()];
			delarr.toArray(deltablenames);
			if (adds != null)
			{
				ArrayList addarr = (ArrayList) adds;
				for (int i=0; i<deltablenames.length; i++)
				{
					// Example: deletes [A, B] and adds [B] give the result [A].
					if (!addarr.contains(deltablenames[i]))
					{
						tobedel.add(deltablenames[i]);
					}
				}
			}
		}
		String[] tobedelarr = new String[tobedel.size()];
		tobedel.toArray(tobedelarr);
		return tobedelarr;
	}

	public void tableCollected(int objid, TWGDbReplaceManagedObjCmd replace)
	{
	   // a replace with no rows (e.g. no software found) names no table
	   if (replace.getNumRows() == 0)
		return;
	   ArrayList names=null;
	   Object list = moidhashadd.remove(new Integer(objid));
	   if (list != null)
		names = (ArrayList) list;
	   else
		names = new ArrayList();

	   // the table name is taken from the first row
	   Vector rows=replace.getRows();
	   TWGDbStoreRow firstrow = (TWGDbStoreRow)rows.get(0);
	   String tablename = firstrow.getTableName();
	   names.add(tablename);

	   // The list was removed above, so it is put back under the same id.
	   moidhashadd.put(new Integer(objid), names);
	}

	public boolean anyTableCollected(int moid)
	{
		Object adds = moidhashadd.get(new Integer(moid));
		if (adds != null)
		{
			ArrayList addarr = (ArrayList)adds;
			if (addarr.size() > 0)
			   return true;
		}
		return false;
	}

	/**
	 * Appends without checking for duplicates, as tableCollected does.
	 */
	public void tableDeleted(int objid, String tablename)
	{
	   ArrayList names=null;
	   Object list = moidhashdel.remove(new Integer(objid));
	   if (list != null)
		names = (ArrayList) list;
	   else
		names = new ArrayList();

	   names.add(tablename);

	   moidhashdel.put(new Integer(objid), names);
	}

}
