package com.syrerio.twg.engine.cluster;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGAssociation;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectSet;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGRelationship;
import com.syrerio.twg.engine.TWGRelationshipSet;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;

/** TWGClusterAssociation - subclass of TWGAssociation that applies 
 *   a cluster membership view to TWGRelationshipSets
 */
public class TWGClusterAssociation extends TWGAssociation
{
  //** default clustermember assocation ID */
  public static final String DEFAULT_CLUSTERMEMBERS_ASSOC_ID   = "default.clustermembers";
  
  //** default clustermembers association name ID */
  private static final String DEFAULT_CLUSTERMEMBERS_ASSOC_NAME_ID = "assoc.clustermembers.name";

  //** default cluster member ralationship ID */
  private static final String DEFAULT_CLUSTERMEMBERS_ASSOC_REL_LABEL_ID = "assoc.clustermembers.rel_label";
  
 //** default cluster members association resource bundle */
  private static final String DEFAULT_CLUSTERMEMBERS_ASSOC_NLS_BUNDLE = "com.syrerio.twg.engine.cluster.ClusterNLS";

  /** initializeDefault get or create default cluster members association
   *
   *@return TWGAssociation - 'clustermembers' association
   *@exception TWGPersistentObjectSaveException
   */ 
  public static TWGAssociation initializeDefault()
      throws TWGPersistentObjectSaveException
  {
    // The cast assumes any object stored under this ID string is a TWGClusterAssociation; a
    // different type registered under the same ID would throw ClassCastException here.
    TWGClusterAssociation assoc = (TWGClusterAssociation)TWGClusterAssociation.findByIDString(DEFAULT_CLUSTERMEMBERS_ASSOC_ID);

    // The association is created and saved only when none exists, so repeated startups reuse the
    // stored one instead of adding duplicates.
    if (assoc==null)
    {
      assoc = new TWGClusterAssociation();
      assoc.setName(DEFAULT_CLUSTERMEMBERS_ASSOC_NAME_ID,DEFAULT_CLUSTERMEMBERS_ASSOC_NLS_BUNDLE);
      assoc.setIDString(DEFAULT_CLUSTERMEMBERS_ASSOC_ID);
      // This is Integer.MIN_VALUE + 10, a strongly negative weight relative to ordinary positive
      // weights.
      assoc.setMenuWeight(-2147483638); // 0x8000000A
      assoc.save();
    }
        
    return assoc; 
  }

  /**
   * For this RelationshipSet, constructs a set of managed object IDs to
   * identify additions and changes.
   *
   *@param rel TWGRelationshipSet to evaluate
   *@param add_set - IntValueSet of ManagedObject IDs to add to the table
   *@param chg_set - IntValueSet of ManagedObject IDs to change in the table
   *@param mos - TWGManagedObjectSet to retrieve ManagedObjects from
   */ 
  public void evaluateNewAndChangedObjects(TWGRelationshipSet rel, IntValueSet add_set, 
                                           IntValueSet chg_set, TWGManagedObjectSet mos)
  {
    //--------------------------------------------------------
    // For each object that has changed we will first remove all the
    // relationships that this object creates (or references) in this
    // relationship table. This will clean up any stale relationships (those
    // that no longer should exist because of name changes etc.).
    // If we encounter a cluster managed object we will keep the list of
    // all of its down-links so that we may add these to our add_set.
    // Then we can remove all the relationships and the rebuild from scratch.
    //--------------------------------------------------------
    for (int i=0; i<chg_set.Length(); i++)
    {
      // Every changed object is unlinked before any re-adding, so links made stale by renames or
      // membership changes do not survive the rebuild.
      TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(chg_set.GetValue(i));
      if (mo!=null)
      {
        if (mo instanceof TWGClusterManagedObject)
        {
          try
          {
            // The cluster's current members are read before its links are removed; afterwards they
            // could not be recovered, and those members would drop out of the table.
            IntValueSet downlinks = getClusterDownLinks(rel,mo.PersistID());
            add_set.InsertSet(downlinks);
            // If reading the down-links fails, the cluster's links are left in place and its
            // members are not queued for re-adding.
            rel.removeAllLinksToManagedObject(mo);
          }
          catch (InvalidObjectIDException ioidx)
          {
          }
        }
        else
        {
          rel.removeAllLinksToManagedObject(mo);
        }
      }
    }

    //----------------------------------------------------------
    // Save all the changes (including deletion) in the master set
    // We re-add these relationships we just deleted based on the
    // new database entry for the change managed object ID's.
    //----------------------------------------------------------
    IntValueSet addchg_set = new IntValueSet(add_set);
    // Changed objects are re-added along with new ones, because the first loop removed all of
    // their links.
    addchg_set.InsertSet(chg_set);
    for (int i=0; i<addchg_set.Length(); i++)
    {
      TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(addchg_set.GetValue(i));
      if (mo!=null)
      {
        //----------------------------------------------------------
        // Get the list of clusters the current managed object belongs
        // to and link the object under each of those clusters.
        //----------------------------------------------------------
        IntValueSet clus_ids = TWGClusterManagedObjectFactory.getClustersForMOID(addchg_set.GetValue(i));
        // A null result means the object belongs to no cluster; it then gets no member links,
        // though a cluster object is still linked to itself below.
        if (clus_ids!=null)
        {
          for(int j=0; j<clus_ids.Length(); j++)
          {
            try
            {
              // A failure linking under one cluster is ignored so the object is still linked under
              // its other clusters.
              addAddressRelationship(rel,mo,clus_ids.GetValue(j));
            }
            catch (InvalidObjectIDException ioidx)
            {
            }
          }
        }

        //----------------------------------------------------------
        // If the object is itself a cluster, make it the object
        // of its own cluster relationship.
        //----------------------------------------------------------
        if (mo instanceof TWGClusterManagedObject)
        {
          try
          {
            // A cluster passes its own ID, which makes it the represented object of its
            // relationship instead of one of its own down-links.
            addAddressRelationship(rel,mo,mo.PersistID());
          }
          catch (InvalidObjectIDException ioidx)
          {
          }
        }
      }
    }
  }
  
  /**
   * Add a single relationship to our RelationSet table.
   * The relationship is the identifiers mapping to the cluster object
   *
   *@param rel TWGRelationshipSet to evaluate
   *@param mo - The ManagedObject that we are adding
   *@param clus_id - ID of the cluster MO to link to
   */ 
  private void addAddressRelationship(TWGRelationshipSet rel,TWGManagedObject mo, int clus_id)
    throws InvalidObjectIDException
  {
    TWGRelationship last_r = null;
    // Every cluster relationship hangs under one shared "root" node, which is created on first
    // use.
    last_r = rel.findRelationshipByID("root");
    if (last_r==null)
    {
      last_r = new TWGRelationship(null,rel,"root");
      last_r.setName("All Clusters");
    }

    // The cluster relationship ID is the hex form of the cluster's persist ID, for example 255
    // gives "ff". getClusterDownLinks builds the same key, so the two must stay in step.
    String root_name = Integer.toHexString(clus_id);
    // The cast assumes only ClusterRelationship objects are stored under hex IDs in this set.
    ClusterRelationship r = (ClusterRelationship)rel.findRelationshipByID(root_name);
    if (r==null)
    {
      TWGManagedObject cmo = TWGManagedObject.getManagedObjectByID(clus_id);
      // If the cluster object cannot be loaded, the node is labelled "?" so a name is still shown.
      String n = "?";
      if (cmo != null) n=cmo.getName();
      r = new ClusterRelationship(DEFAULT_CLUSTERMEMBERS_ASSOC_REL_LABEL_ID, 
                        n,last_r,rel,root_name);
    }

    if (mo.PersistID()==clus_id)
    {
      r.setIsAObject(mo);
    }
    else
    {
      r.AddDownLink(mo);
    }
  }
  
  /**
   * Return the current downlinks for the specified cluster objects
   *
   *@param rel TWGRelationshipSet to evaluate
   *@param clus_id - cluster MO ID which we will find downlinks of
   *@return IntValueSet - a set of MO IDs
   */ 
  private IntValueSet getClusterDownLinks(TWGRelationshipSet rel, int clus_id)
  {
    IntValueSet downlinks = null;
    String root_name = Integer.toHexString(clus_id);
    ClusterRelationship cr = (ClusterRelationship)rel.findRelationshipByID(root_name);
    if (cr!=null)
    {
      // The down-links are copied into a new set, so later link removal on the relationship leaves
      // the returned set intact.
      downlinks = new IntValueSet(cr.getDownLinks());
    }
    // The result is never null; an unknown cluster gives an empty set.
    return ((downlinks!=null)?downlinks:new IntValueSet());
  }
  

  /** ClusterRelationship - subclass of TWGRelationship that gets its 
   * text values from its enclosing class preferences.
   *
   */
  private static class ClusterRelationship extends TWGRelationship
  {
    private String template_name;
    private String our_label;

    /** constructor persistent assoiciation
     *
     *@param tmplt - template text
     *@param lbl - relationship label string
     *@param parent - this objects parent
     *@param rel_set - list of relationships
     *@param relationship_id - relationship id
     *@exception InvalidObjectIDException thrown if duplicate relationship id is used
     *
     *@see TWGRelationshipSet
     *@see TWGRelationship
     */ 
    public ClusterRelationship(String tmplt, String lbl, TWGRelationship parent, TWGRelationshipSet rel_set,
       String relationship_id)
        throws InvalidObjectIDException
    {
      super(parent,rel_set,relationship_id);
      template_name=tmplt;
      // The label is trimmed once at construction; a null label would throw a NullPointerException
      // here.
      our_label=lbl.trim();
    }
    
    /**
     *  Overide getName to provide localized name
     *
     *@param loc Locale of the desired name
     *@return String the name for display
     */
    public String getName(Locale loc)
    {
      try
      {
        // The template key is looked up per call, so each caller gets the name in its own locale
        // with the label put in as argument {0}.
        MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle(DEFAULT_CLUSTERMEMBERS_ASSOC_NLS_BUNDLE);
        String fmt = mlb.getString(loc,template_name);
        Object[] args = { our_label };
        return MessageFormat.format(fmt,args);
      }
      catch (MissingResourceException mrx)
      {
        // When the bundle or key is missing, the raw label is shown instead.
        return our_label;
      }
    }
  }
}
