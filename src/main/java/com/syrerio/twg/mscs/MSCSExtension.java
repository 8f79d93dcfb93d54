package com.syrerio.twg.mscs;

import com.syrerio.twg.engine.TWGDatabase;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.inventory.TWGInvCollector;
import com.syrerio.twg.inventory.TWGInvCollectorConfig;

/**
 * Extension to the TWG inventory agent to provide MS Cluster Server
 *  inventory collection
 */
public class MSCSExtension extends TWGExtension {

   /**
    *  Inventory collector class name
    */
   private static final String CLASSNAME = "com.syrerio.twg.mscs.MSCSInvCollector";

   /**
    *  Managed object class name
    */
   private static final String CLASSNAME_MO = "com.syrerio.twg.mscs.MSCSManagedObject";

   /**
    *  Managed object factory class name
    */
   private static final String CLASSNAME_MOF = "com.syrerio.twg.mscs.MSCSManagedObjectFactory";

   /* (non-Javadoc)
    * @see com.syrerio.twg.engine.TWGExtension#InitClassRegistration()
    */
   public void InitClassRegistration() throws TWGExtensionInitException {

      // className is never reassigned, so the ClassNotFoundException message always shows it as an
      // empty name; the exception text appended after it carries the actual class.
      String className = "";

      // Registration order is kept: the managed object class first, then its factory, then the
      // collector that names the managed object class.
      try {

         // register classes required by this extension
         MSCSExtension.this.RegisterClass(CLASSNAME_MO);

         // Any of the three calls can fail; every failure is rethrown as
         // TWGExtensionInitException, so the extension does not start with a partial registration.
         MSCSExtension.this.RegisterClass(CLASSNAME_MOF);

         // register inventory collector
         TWGInvCollector.registerCollector(MSCSExtension.this, CLASSNAME, CLASSNAME_MO);
      }
      catch (ClassNotFoundException cnfx) {
         throw new TWGExtensionInitException("Class \'" + className + "\' not found: " + cnfx);
      }
      catch (IllegalAccessException iax) {
         throw new TWGExtensionInitException(iax.toString());
      }
      catch (InstantiationException ix) {
         throw new TWGExtensionInitException(ix.toString());
      }
   }

   /* (non-Javadoc)
    * @see com.syrerio.twg.engine.TWGExtension#InitClassInstances()
    */
   public void InitClassInstances() throws TWGExtensionInitException {

      // tableClass stays null, so the database error message always ends in "null"; the cause from
      // dx is not included.
      String tableClass = null;

      try {
        // Default queries are only created while the database is active; the service subscriber
        // below is started either way.
        if (TWGDatabase.isActive())
           // create default queries
           TWGInvCollectorConfig.CreateDefaultQueries(MSCSExtension.CLASSNAME, "com.syrerio.twg.mscs.MSCSNLS");

        MSCSManagedObjectFactory.initializeServiceSubscriber();
      }
      catch (TWGDbException dx) {
         String errmsg = "MSCSExtension.InitClassInstances: Error creating default query for " + tableClass;
         throw new TWGExtensionInitException(errmsg);
      }
   }

   /* (non-Javadoc)
    * @see com.syrerio.twg.engine.TWGExtension#InitCompletion()
    */
   public void InitCompletion() throws TWGExtensionInitException {

      // update base filter factory to reference table classes for this extension's collector
      try

      {
         // Runs after InitClassInstances so the base filter factory sees the collector's table
         // classes; a database failure aborts extension start.
         TWGInvCollectorConfig.UpdateBaseFilterFactory(MSCSExtension.CLASSNAME);
      }
      catch (TWGDbException dbx) {
         String errmsg = "MSCSExtension: exception adding tables to inventory factory - " + dbx;
         throw new TWGExtensionInitException(errmsg);
      }
   }

   /* (non-Javadoc)
    * @see com.syrerio.twg.engine.TWGExtension#TermBegin()
    */
   public void TermBegin() {
      // Stops the service subscriber started in InitClassInstances.
      MSCSManagedObjectFactory.terminateServiceSubscriber();
   }

   /* (non-Javadoc)
    * @see com.syrerio.twg.engine.TWGExtension#TermComplete()
    */
   public void TermComplete() {
      // No action
   }
}
