/*
 * Keeps a relationship tree that groups managed objects by class, building one tree level per
 * managed-object factory. initializeDefault persists a single default association under a fixed ID
 * if none exists yet. evaluateNewAndChangedObjects takes the IDs of new and changed objects and
 * links each object under the relationship for its class. Missing relationships along a factory's
 * parent chain are created on demand. It logs an error through TWGRas when an object or
 * relationship cannot be found.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.log.TWGRas;

import java.util.Vector;

class TWGMOClassAssociation
   extends TWGAssociation
{
   public static final String DEFAULT_TYPE_ASSOC_ID = "default.type";
   private static final String DEFAULT_TYPE_ASSOC_NAME_ID =
       "assoc.type.name";
   private static final String DEFAULT_TYPE_ASSOC_NLS_BUNDLE =
       "com.syrerio.twg.engine.EngineNLS";

   public
   TWGMOClassAssociation()
   {
   }

   /**
    * Safe to call repeatedly: the lookup by ID string means the default association is created and
    * saved at most once.
    */
   public static void
   initializeDefault()
      throws TWGPersistentObjectSaveException
   {
      TWGMOClassAssociation assoc;

      if (findByIDString(DEFAULT_TYPE_ASSOC_ID) == null)
      {
         assoc = new TWGMOClassAssociation();
         assoc.setName(DEFAULT_TYPE_ASSOC_NAME_ID,
                       DEFAULT_TYPE_ASSOC_NLS_BUNDLE);
         assoc.setIDString(DEFAULT_TYPE_ASSOC_ID);
         assoc.setMenuWeight(Integer.MIN_VALUE+1);
         assoc.save();
      }

      return;
   }

   /**
    * Tree-ordered factory list, fetched on the first evaluation and reused on later calls.
    */
   private Vector moflist = null;
   /**
    * New objects may get parent relationships created for them; changed objects are only relinked
    * when their class relationship already exists.
    */
   public void
   evaluateNewAndChangedObjects(TWGRelationshipSet rel, IntValueSet add_set,
                                IntValueSet chg_set, TWGManagedObjectSet mos)
   {
      if (moflist == null)
      {
         moflist = TWGManagedObjectFactory.getTreeOrderedMOFList();
      }

      TWGManagedObject mo;
      TWGManagedObjectFactory mof;
      TWGManagedObjectFactory tmof;
      TWGRelationship lastrel,r;
      int i,j;
      int oid;
      String class_name;

      // Seeds the tree when no relationship for the root factory's class exists, creating a
      // parentless relationship named after the first factory in the tree-ordered list.
      if (rel.findRelationshipByID(
            TWGManagedObjectFactory.getRootMOF().getManagedObjectClassname())
                     == null)
      {
         mof = (TWGManagedObjectFactory) moflist.elementAt(0);
         try
         {
            TWGRelationship newrel = new TWGRelationship(null, rel,
                mof.getManagedObjectClassname());
         newrel.setName(mof.getNameKey(), mof.getResourceBundle());
         }
         catch (InvalidObjectIDException ioidx)
         {
         }
      }
      for (i = 0; i < add_set.Length(); i++)
      {
         mo = TWGManagedObject.getManagedObjectByID (add_set.GetValue(i));
         if (mo != null)
         {
            // A non-null class name from impersonateMO files the object under that class; its
            // factory is used when one is found, otherwise the object's own factory.
            class_name = mo.impersonateMO();
            tmof = null;
            if (class_name == null)
            {
               class_name = mo.getClass().getName();
               tmof = mo.getMof();
            }
            else
            {
               tmof =
                  TWGManagedObjectFactory.findFactoryForManagedObject(
                                                            class_name);
               if (tmof == null)
               {
                   tmof = mo.getMof();
               }
            }

            r = rel.findRelationshipByID(class_name);
            if (r == null)
            {
               // Walks the parent factory IDs in order, reusing or creating one relationship per
               // factory, each under the previous one. After the loop r is the relationship of the
               // last ID, which is where the object is linked.
               int[] ids = tmof.getParentMofIds();
               lastrel = null;

               for (j = 0; j < ids.length; j++)
               {
                  mof = (TWGManagedObjectFactory)
                      TWGObject.FindObject(ids[j]);
                  r = rel.findRelationshipByID(mof.getManagedObjectClassname());

                  if (r == null)
                  {
                     try
                     {
                        r = new TWGRelationship(lastrel, rel,
                                                mof.getManagedObjectClassname());
                        r.setName(mof.getNameKey(), mof.getResourceBundle());
                     }
                     catch (InvalidObjectIDException ioidx)
                     {
                     }
                  }
                  lastrel = r;
               }
            }

            try
            {
               r.AddDownLink(mo);
            }
            catch (InvalidObjectIDException ioidx)
            {
            }
         }
         else
         {
            TWGRas.error(4L,
                  "Error find MO in TWGMOClassAssociation." +
               "evaluateNewAndChangedObjects()");
         }
      }

      // Changed objects are looked up by their real class name only, ignoring impersonateMO.
      for (i = 0; i<chg_set.Length(); i++)
      {
         oid = chg_set.GetValue(i);
         mo = TWGManagedObject.getManagedObjectByID(oid);
         if (mo != null)
         {
            r = rel.findRelationshipByID(mo.getClass().getName());
            if (r != null)
            {
               // Relinks only when the object is not already under its class relationship: all its
               // existing links in the set are removed first, so it ends up under exactly this
               // one.
               if (!r.containsDownLink(TWGPersistentObject.fromPersistID(oid)))
               {
                  rel.removeAllLinksToManagedObject(mo);
                  try
                  {
                     r.AddDownLink(mo);
                  }
                  catch (InvalidObjectIDException ioidx)
                  {
                  }
               }
            }
            else
            {
               TWGRas.error(4L,
                     "Error find relationship in TWGMOClassAssociation." +
                   "evaluateNewAndChangedObjects()");
            }
         }
         else
         {
            TWGRas.error(4L,
              "Error find MO in TWGMOClassAssociation." +
                  "evaluateNewAndChangedObjects()");
         }
      }

      return;
   }
}
