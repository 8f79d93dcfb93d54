package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.TWGStringArray;

import java.util.Locale;

/**
 * Template associaton type that links devices by their IP addresses
 */
class TWGIPAddressAssociation extends TWGAssociation
{
   // IDs for the default IP address association (i.e. the association for links setup by IP address)
   // The name is presumed to be nls enabled
   public static final String DEFAULT_IPADDR_ASSOC_ID = "default.ipaddr";
   private static final String DEFAULT_IPADDR_ASSOC_NAME_ID = "assoc.ipaddr.name";
   private static final String DEFAULT_IPADDR_ASSOC_NLS_BUNDLE = "com.syrerio.twg.engine.EngineNLS";
	
   /**
    * Class constructor
    */
   public TWGIPAddressAssociation()
   {
   }

   /**
    *	Static method - Creates the default IP Address association if it does not exist yet.
    *	@throws TWGPersistentObjectSaveException
    */
   public static void initializeDefault()
     throws TWGPersistentObjectSaveException
   {
      // Runs on every start. The lookup by ID means the default association is created and saved
      // only once.
      if (TWGAssociation.findByIDString(DEFAULT_IPADDR_ASSOC_ID) == null)
	  {
	     TWGIPAddressAssociation assoc;

         assoc = new TWGIPAddressAssociation();
         assoc.setName(DEFAULT_IPADDR_ASSOC_NAME_ID, DEFAULT_IPADDR_ASSOC_NLS_BUNDLE);
         assoc.setIDString(DEFAULT_IPADDR_ASSOC_ID);
         // The shown default associations use Integer.MIN_VALUE plus 2, 3 and 4, so their menu
         // weights differ.
         assoc.setMenuWeight(Integer.MIN_VALUE + 2);
		 assoc.save();
	  }
   }

   /**
   	* <p>Method to compute relationship links for added and changed managed objects</p>
	<pre>
		    rel:			IN:		the relationship set to update
	        add_set:		IN:		added managed objects. IDs without a managed object are skipped.
            chg_set:     	IN:     changed managed objects 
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
	        DataValue dv;

	        // We are assuming that all address values are in a TWGStringArray
            dv = mo.getAttributeValue("MO.IPaddrs", Locale.US);
            // A null attribute value also fails this test and takes the error branch.
            if (dv instanceof TWGStringArray)
            {
               TWGStringArray addrs = (TWGStringArray) dv;
                                
               if (addrs != null) {
	               for (j=0; j < addrs.getLength(); j++) {
	                  try{
	                     // An address that raises InvalidObjectIDException is skipped, and the
	                     // remaining addresses are still processed.
	                     addAddressRelationship(rel, mo,addrs.getValueAt(j));
	                  }catch(InvalidObjectIDException ioidx)
	                  {
	                  	
	                  }
	               }
	           }
            }
            else
               System.err.println("Object (" + mo.getName() + ") of type (" + 
            		  TWGManagedObject.class.getName() + ") returned invalid type!");
	     }
	  }

      for (i=0; i < chg_set.Length(); i++) 
	  {
	     mo = TWGManagedObject.getManagedObjectByID(chg_set.GetValue(i));
	     if (mo != null)
	     {
	        DataValue dv;
	        
	        // Drop any existing links, so we can create the new ones
	        rel.removeAllLinksToManagedObject(mo);
	        // we are assuming that all address values are in a TWGStringArray
	        dv = mo.getAttributeValue("MO.IPaddrs", Locale.US);
            if (dv instanceof TWGStringArray)
            {
               TWGStringArray addrs = (TWGStringArray) dv;
                               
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
            else
               System.err.println("Object (" + mo.getName() + ") of type (" + 
            		  TWGManagedObject.class.getName() + ") returned invalid type!");
	     }
	  }
   }

   /**
   	* <p>called by evaluateNewAndChangedObjects to build out the address hierarchy.  The
	* user will be able to use any subtree at any level and work with the managed objects
	* identified by that subtree</p>
   	@throws InvalidObjectIDException
	<pre>
		    rel:		IN:		the relationship set to update
	        mo:			IN:		the managed object in question
            addr:		IN:     a string representation of the address in dotted decimal form
	</pre>
    */
   private void addAddressRelationship(TWGRelationshipSet rel, TWGManagedObject mo, String addr)
     throws InvalidObjectIDException
   {
   	  TWGRelationship root, r, r2, r3;		
	  String root_name;
	  int first_dot, second_dot, third_dot;
	  
	  if (addr == null) return;
	  
	  // The root is looked up by ID and created only on first use. Every object shares that root.
	  root = rel.findRelationshipByID("root");
	  if (root == null) {
		 root = new TWGRelationship(null, rel, "root");
		 root.setName("All IP Addresses");
	  }

	  first_dot = addr.indexOf('.');
	  // An address with fewer than three dots still creates the levels it has, but the object is
	  // linked nowhere.
	  if (first_dot == -1) return;
	  root_name = addr.substring(0, first_dot);
	  // Levels are found by their prefix ID before any are created, so objects that share a prefix
	  // share the same node.
	  r = rel.findRelationshipByID(root_name);
	  if (r == null) {
		 r = new TWGRelationship(root, rel, root_name);
		 r.setName(root_name+".*.*.*");
	  }

	  second_dot = addr.indexOf('.', first_dot+1);
	  if (second_dot == -1) return;
	  root_name = addr.substring(0, second_dot);
	  r2 = rel.findRelationshipByID(root_name);
	  if (r2 == null) {
		 r2 = new TWGRelationship(r, rel, root_name);
		 r2.setName(root_name+".*.*");
	  }

	  third_dot = addr.indexOf('.', second_dot+1);
	  if (third_dot == -1) return;
	  root_name = addr.substring(0, third_dot);
	  r3 = rel.findRelationshipByID(root_name);
	  if (r3 == null) {
		 r3 = new TWGRelationship(r2, rel, root_name);
		 r3.setName(root_name+".*");
	  }

	  // Only the third-level node holds the object. The last octet never becomes a level.
	  r3.AddDownLink(mo);
   }
}
