package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.TWGStringArray;

import java.util.Locale;

/**
 * Template associaton type that links devices by their host name
 */
class TWGIPHostAssociation extends TWGAssociation
{
   // IDs for the default host name association (i.e. the association for links setup by host name)
   // The name is presumed to be nls enabled
   public static final String DEFAULT_IPHOST_ASSOC_ID = "default.iphost";
   private static final String DEFAULT_IPHOST_ASSOC_NAME_ID = "assoc.iphost.name";
   private static final String DEFAULT_IPHOST_ASSOC_NLS_BUNDLE = "com.syrerio.twg.engine.EngineNLS";
	
   /**
    * Class constructor
    */
   public TWGIPHostAssociation()
   {
   }

   /**
    *	Static method - Creates the default IP host association if it does not exist yet.
    *	@throws TWGPersistentObjectSaveException
    */
   public static void initializeDefault()
     throws TWGPersistentObjectSaveException
   {
      // Runs on every start. The lookup by ID means the default association is created and saved
      // only once.
      if (TWGAssociation.findByIDString(DEFAULT_IPHOST_ASSOC_ID) == null)
	  {
	     TWGIPHostAssociation assoc;

         assoc = new TWGIPHostAssociation();
         assoc.setName(DEFAULT_IPHOST_ASSOC_NAME_ID, DEFAULT_IPHOST_ASSOC_NLS_BUNDLE);
         assoc.setIDString(DEFAULT_IPHOST_ASSOC_ID);
         assoc.setMenuWeight(Integer.MIN_VALUE + 3);
		 assoc.save();
	  }
   }

   /**
   	* <p>Method to compute relationship links for added and changed managed objects</p>
	<pre>
		    rel:			IN:		the relationship set to update
		    add_set:		IN:		added managed objects.  IDs without a managed object are skipped.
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

	        // We are assuming that all name values are in a TWGStringArray
            dv = mo.getAttributeValue("MO.IPhosts", Locale.US);
            // A null attribute value also fails this test and takes the error branch.
            if (dv instanceof TWGStringArray)
            {
               TWGStringArray addrs = (TWGStringArray) dv;
                                
               if (addrs != null) {
	               for (j=0; j < addrs.getLength(); j++) {
	                  try{
	                     // A host name that raises InvalidObjectIDException is skipped, and the
	                     // remaining names are still processed.
	                     addHostnameRelationship(rel, mo, addrs.getValueAt(j));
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
            // we are assuming that all hostnames values are in a TWGStringArray
	        dv = mo.getAttributeValue("MO.IPhosts", Locale.US);
            if (dv instanceof TWGStringArray)
            {
               TWGStringArray addrs = (TWGStringArray) dv;
                               
	           if (addrs != null) {
		          for (j=0; j < addrs.getLength(); j++) {
		   	               try{
		                      addHostnameRelationship(rel, mo,addrs.getValueAt(j));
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
   	* <p>called by evaluateNewAndChangedObjects to build out the name hierarchy.
	The user will be able to use any subtree at any level and work with the managed
	objects identified by that subtree</p>
   	@throws InvalidObjectIDException
	<pre>
		    rel:  		IN:  the relationship set to update
			mo:  		IN:  the managed object in question
			addr:		IN:	 a dotted host name
	</pre>
    */
   private void addHostnameRelationship(TWGRelationshipSet rel, TWGManagedObject mo, String addr)
     throws InvalidObjectIDException
   {
   	  // Builds levels from the right, starting with the last two labels; the leftmost label never
   	  // becomes a level. For example, "host.dept.example.com" yields "<root>" → "example.com" →
   	  // "dept.example.com", and the object is linked at "dept.example.com".
   	  TWGRelationship r, last_r;
	  String root_name;
	  int	curdot;
	  
	  if (addr == null) return;

	  // The root is looked up by ID and created only on first use.
	  last_r = rel.findRelationshipByID("<root>");
	  if (last_r == null)
	  {
		 last_r = new TWGRelationship(null, rel, "<root>");
	     last_r.setName("All IP hostnames");
	  }
		             
	  // start at the second-to-last dot, so the first level holds the last two labels
	  curdot = addr.lastIndexOf('.');
	  // With a single leading dot (".com"), curdot stays 0 and "com" becomes the one level. With
	  // no dot, curdot stays -1 and the loop is skipped.
	  if (curdot >= 1)
	  {
		 curdot = addr.lastIndexOf('.', curdot-1);
	  }
	  while (curdot != -1)
	  {
		 // Each level's ID and display name are the whole suffix after the dot, so hosts with the
		 // same suffix share one node.
		 root_name = addr.substring(curdot+1);
		 r = rel.findRelationshipByID(root_name);
		 if (r == null)
	     {
		    r = new TWGRelationship(last_r, rel, root_name);
		    r.setName(root_name);
	     }		    
		 last_r = r;
		 curdot = addr.lastIndexOf('.', curdot-1);
	  }
	     
	  // With fewer than two dots ("example.com" or "host"), the object is linked directly under
	  // the root.
	  last_r.AddDownLink(mo);
   }
}
