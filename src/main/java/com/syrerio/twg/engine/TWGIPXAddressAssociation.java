package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.TWGStringArray;

import java.util.Locale;

/**
 * Template associaton type that links devices by their IPX addresses
 */
class TWGIPXAddressAssociation extends TWGAssociation
{
   // IDs for the default IPX address association (i.e. the association for links setup by ipx address)
   // The name is presumed to be nls enabled
   public static final String DEFAULT_IPXADDR_ASSOC_ID = "default.ipxaddr";
   private static final String DEFAULT_IPXADDR_ASSOC_NAME_ID = "assoc.ipxaddr.name";
   private static final String DEFAULT_IPXADDR_ASSOC_NLS_BUNDLE = "com.syrerio.twg.engine.EngineNLS";
	
   /**
    * Class constructor
    */
   public TWGIPXAddressAssociation()
   {
   }

   /**
    *	Static method - Creates the default IPX address association if it does not exist yet.
    *	@throws TWGPersistentObjectSaveException
    */
   public static void initializeDefault()
     throws TWGPersistentObjectSaveException
   {
      // Runs on every start. The lookup by ID means the default association is created and saved
      // only once.
      if (TWGAssociation.findByIDString(DEFAULT_IPXADDR_ASSOC_ID) == null)
	  {
	     TWGIPXAddressAssociation assoc;

         assoc = new TWGIPXAddressAssociation();
         assoc.setName(DEFAULT_IPXADDR_ASSOC_NAME_ID, DEFAULT_IPXADDR_ASSOC_NLS_BUNDLE);
         assoc.setIDString(DEFAULT_IPXADDR_ASSOC_ID);
         assoc.setMenuWeight(Integer.MIN_VALUE + 4);
		 assoc.save();
	  }
   }

   /**
   	* <p>Method to compute relationship links for added and changed managed objects</p>
	<pre>
		    rel:			IN:		the relationship set to update
		    add_set:		IN:		added managed objects.  IDs without a managed object are skipped.
			chg_set:		IN:		changed managed objects
			mos:			IN:		the managed object set to be used to look up related objects
	</pre>

  */
   public void evaluateNewAndChangedObjects(TWGRelationshipSet rel, IntValueSet add_set, IntValueSet chg_set, TWGManagedObjectSet mos)
   {
	  int i, j;
	  TWGManagedObject mo;

      // Added objects only gain links. Unlike the changed set below, nothing is removed for them
      // first.
      for (i=0; i < add_set.Length(); i++) 
	  {
	     mo = TWGManagedObject.getManagedObjectByID(add_set.GetValue(i));
	     if (mo != null)
	     {
	        TWGStringArray addrs;

	        // We are assuming that all address values are in a TWGStringArray
            addrs = (TWGStringArray) mo.getAttributeValue("MO.IPXaddrs", Locale.US);
            if (addrs != null) {
	           for (j=0; j < addrs.getLength(); j++) {
	              try{
	                  // An address that raises InvalidObjectIDException is skipped, and the
	                  // remaining addresses are still processed.
	                  addAddressRelationship(rel, mo, addrs.getValueAt(j));
	              }catch(InvalidObjectIDException ioidx)
	              {
	              	
	              }
	           }
	        }
	     }
	  }

      for (i=0; i < chg_set.Length(); i++) 
	  {
	     mo = TWGManagedObject.getManagedObjectByID(chg_set.GetValue(i));
	     if (mo != null)
	     {
	        TWGStringArray addrs;
	        // Drop any existing links, so we can create the new ones
	        rel.removeAllLinksToManagedObject(mo);
	        // we are assuming that all address values are in a TWGStringArray
	        addrs = (TWGStringArray) mo.getAttributeValue("MO.IPXaddrs", Locale.US);
            if (addrs != null) {
	           for (j=0; j < addrs.getLength(); j++) {
	   	           try{
	                  addAddressRelationship(rel, mo,addrs.getValueAt(j));
	                }
	                catch(InvalidObjectIDException ioidx2)
	                {
	                	
	                }
	           }
	        }
	     }
	  }
   }

   /**
   	* <p>called by evaluateNewAndChangedObjects to build out the address hierarchy.
	The user will be able to use any subtree at any level and work with the managed
	objects identified by that subtree</p>
   	@throws InvalidObjectIDException
	<pre>
		    rel:		IN:		the relationship set to update
			mo:			IN:		the managed object in question
			addr:		IN:		a string representation of the IPX address
	</pre>
    */
   private void addAddressRelationship(TWGRelationshipSet rel, TWGManagedObject mo, String addr)
     throws InvalidObjectIDException
   {
   	  // Builds a single level from the text before the first dot. For example, "abc.def" yields
   	  // "root" → "abc" (shown as "abc.*"), and the object is linked at "abc".
   	  TWGRelationship last_r;		
	  String root_name;
	  int first_dot;
	  
      last_r = null;
	  // The root is looked up by ID and created only on first use.
	  last_r = rel.findRelationshipByID("root");
	  if (last_r == null)
	  {
		 last_r = new TWGRelationship(null, rel, "root");
	     last_r.setName("All IPX addresses");
	  }
		             
	  first_dot = addr.indexOf('.');
	  // An address with no dot creates only the root and links the object nowhere.
	  if (first_dot == -1) return;
		  
	  root_name = addr.substring(0, first_dot);
		
	  // Lookup by ID comes first, so all objects with the same prefix share one node.
	  TWGRelationship r = rel.findRelationshipByID(root_name);
	  if (r == null)
	  {
		 r = new TWGRelationship(last_r, rel, root_name);
		 r.setName(root_name + ".*");
	  }
	  r.AddDownLink(mo);
   }
}
