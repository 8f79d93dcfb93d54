package com.syrerio.twg.engine;

import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

/**
 * CIMAgentClasses manages the list of CIM namespaces
 * and CIM class requests we need to pass along the NativeMOManager
 */

public class CIMAgentClasses
{
	// Fields
	private static HashTbl cim_classes = new HashTbl();

	public static void addCIMClassRequest(String ns, String cls)
	{
		TWGRas.entryExit(4L,  "CIMAgentClasses.addCIMClassRequest: "  +
		                 "namespace = \"" + ns + "\", "                            +
						 "class = \"" + cls +"\"");

		// Get the 2nd level hash of CIM classes for this namespace
		HashTbl nshash = (HashTbl)cim_classes.get(ns);
		if ( nshash == null )
		{
			// No second level of hashes yet...add one
			nshash = new HashTbl();
			cim_classes.put(ns, nshash);
		}
		
		// Get the integer (ref count) for this class
		Integer refcnt = (Integer)nshash.get(cls);
		if ( refcnt == null )
		{
			// The service request starts only on a class's first request. Later requests only
			// raise the count.
			nshash.put(cls, new Integer(1));
			TWGNativeManagedObject.startServiceRequest("NativeMO.CIMMgr");
		}
		else
			nshash.put(cls, new Integer(refcnt.intValue() + 1));
	}
	
	public static void removeCIMClassRequest(String ns, String cls)
	{
		TWGRas.entryExit(4L,  "CIMAgentClasses.removeCIMClassRequest: " +
		                 "namespace = \"" + ns + "\", " +
						 "class = \"" + cls +"\"");

		// Get the 2nd level hash of CIM classes for this namespace
		HashTbl nshash = (HashTbl)cim_classes.get(ns);
		if ( nshash != null )
		{
			// The 2nd level list is there, get the ref count for the class in question
			Integer refcnt = (Integer)nshash.get(cls);
			if ( refcnt != null )
			{	
				// A namespace entry is removed once its last class is gone, so getCIMNameSpaceList
				// never lists an empty namespace.
				if ( refcnt.intValue() == 1 )
				{
					// Last copy of class to be removed from list
					nshash.remove(cls);
						
					// Now that changes have been made, if the namespace
					// list is now blank, remove the ns entry in the 1st level list
					if ( nshash.size() == 0 )
						cim_classes.remove(ns);	
				}
				else
					nshash.put(cls, new Integer(refcnt.intValue() - 1));
			}
		}
	}
	
	// Allocate a String[] to hold the namespace list; hand it to caller
	public static String[] getCIMNameSpaceList()
	{
		Enumeration enumeration = cim_classes.keys();
		// The array is sized from the current size, so a change during the enumeration could
		// overrun it or leave nulls in it.
		String rslt[] = new String[cim_classes.size()];
		
		for (int i=0; enumeration.hasMoreElements() ; i++)
			rslt[i] = (String)enumeration.nextElement();
			
		return rslt;	
	}

	// Allocate a String[] for the NameSpace passed in.  Return blank String[] 
	// if namespace is not found, otherwise fill it with the classes of the
	// namespace's secondary class list hash and pass it back
	public static String[] getCIMClassList(String ns)
	{
		String rslt[];		
			
		HashTbl tbl = (HashTbl)cim_classes.get(ns);
		// An unknown namespace gives an empty array, never null.
		if ( tbl == null )
		{
			rslt = new String[0];
			return rslt;
		}
		
		Enumeration enumeration = tbl.keys();
		rslt = new String[tbl.size()];
		for (int i=0; enumeration.hasMoreElements() ; i++)
			rslt[i] = (String)enumeration.nextElement();
			
		return rslt;
	}

}
