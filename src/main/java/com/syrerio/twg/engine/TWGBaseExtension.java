/*
 * Sets up a base extension's classes, persistent defaults and configuration panel records through
 * lifecycle hooks. InitClassRegistration registers framework classes and, only when the database
 * is enabled, the inventory table classes paired with their managed-object classes.
 * InitClassInstances creates the default association objects and the native table's default query
 * when the database is active. It then initializes the network IPC singleton, deletes two leftover
 * config bean records, creates or refreshes three config panel records and registers CLI discovery
 * providers. InitCompletion adds the native table to the inventory filter factory and synchronizes
 * native objects with the database, and ReturnDefaultQuery finds a table's default query by id or
 * builds a new one.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.cli.CLIMODiscoveryService;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.NetIPCBase;

import java.util.Vector;

public class TWGBaseExtension extends TWGExtension {

      public void InitClassRegistration() throws TWGExtensionInitException {

          // Holds the class name being registered so the catch can report which one was missing;
          // registration stops at the first class that fails, and the classes after it stay
          // unregistered.
          String c = "";
          try{
              // Framework Services
	 	   	c = "com.syrerio.twg.engine.TWGNativeManagedObject";
          	RegisterClass (c);

            c = "com.syrerio.twg.engine.TWGNativeManagedObjectFactory";
          	RegisterClass (c);

          	c = "com.syrerio.twg.engine.TWGDomainAssociation";
          	RegisterClass (c);

          	c = "com.syrerio.twg.engine.TWGDNSRouterAssociation";
          	RegisterClass (c);

          	c = "com.syrerio.twg.engine.TWGStatusAssociation";
          	RegisterClass (c);

          	c = "com.syrerio.twg.netipc.NetIPCBase";
          	RegisterClass(c);

            // Inventory
            // Only register inventory objects when database is enabled
            if (TWGDatabase.isEnabled()) {
          		//Inventory
           		c = "com.syrerio.twg.inventory.TWGManagedObjectTable";
           		RegisterClass( c );
           		// Pairs the managed-object class with its table class by name; the table class is
           		// registered just above, so both registration and pairing happen only when the
           		// database is enabled.
           		TWGManagedObjectFactory.associateDatabaseTable("com.syrerio.twg.engine.TWGManagedObject" , "com.syrerio.twg.inventory.TWGManagedObjectTable");

              	c = "com.syrerio.twg.engine.TWGNativeManagedObjectTable";
           		RegisterClass( c );
           		TWGManagedObjectFactory.associateDatabaseTable("com.syrerio.twg.engine.TWGNativeManagedObject" , "com.syrerio.twg.engine.TWGNativeManagedObjectTable");
            }
          }
          catch (java.lang.ClassNotFoundException cnfx) {
              throw new TWGExtensionInitException ("Class '" + c + "' not found", cnfx);
          }
      }



      //==================================================================
      public void InitClassInstances() throws TWGExtensionInitException {
          String[]                       paneltabs;
          String[]                       beancls;
          String[]                       tiptxt;
          TWGConfigPanelBeans            cpb;

		  // Collects failures of the three initializeDefault calls; each failure is logged and the
		  // remaining steps still run, and the exception is thrown only after all config panels
		  // have been handled.
		  boolean err = false;


          //------------------------------------------------------------------------------
          // Create instances of predetermined persistent objects
          //   - DO NOT call constructor
          //   - DO call static initializeDefault method
          //------------------------------------------------------------------------------
          if (TWGDatabase.isActive()) {
              try {
                TWGDomainAssociation.initializeDefault();
              }
              catch (TWGPersistentObjectSaveException posx) {
                 TWGRas.error (4L,"Error creating and saving TWGDomainAssociation");
                 err = true;
              }

          	  try {
          	  	TWGDNSRouterAssociation.initializeDefault();
          	  }
          	  catch (TWGPersistentObjectSaveException posx) {
          		TWGRas.error (4L,"Error creating and saving TWGDNSRouterAssociation");
          		err = true;
          	  }

          	  try {
				 	TWGStatusAssociation.initializeDefault();
          	  }
          	  catch (TWGPersistentObjectSaveException posx) {
          		TWGRas.error( 4L,"Error creating and saving TWGStatusAssociation" );
          		err = true;
          	  }


              // Create default query for Native instances
          	  String tableClass = null;
          	  // Unlike the association failures, a database error here aborts initialization at
          	  // once, before NetIPCBase and the config panels are set up; tableClass is assigned
          	  // so the message can name it.
          	  try {
		          tableClass = "com.syrerio.twg.engine.TWGNativeManagedObjectTable";
               	  TWGDatabaseTable table = TWGDatabaseTable.findTableByClassName(tableClass);
          	   	  // Passing true puts the managed object LABEL column ahead of the table's
          	   	  // columns; the returned query is not used here, so the call matters only for
          	   	  // creating the query when it is absent.
          	   	  ReturnDefaultQuery (table, true); 	 // incl label
          	   } catch(TWGDbException e){
          	   	  String errmsg = "TWGBaseExtension.InitClassInstances: Error creating default query for " + tableClass;
		  		  throw new TWGExtensionInitException(errmsg,e);
          	   }
          }

          //packages within Base have static singletons
          NetIPCBase.initializeDefault();
          // Clean up leftover network driver config beans
          cpb = TWGConfigPanelBeans.getConfigPanelBeans("tivoli.netipc.props");
          // A missing bean is skipped; a failure to destroy it is only logged at debug level and
          // does not stop initialization.
          if(cpb != null){
            try {
                cpb.Destroy();
            }catch(TWGObjectDestroyException ode){
              TWGRas.debug (4L, "Exception destroying network driver config beans");
            }
          }
          // Clean up leftover native config bean
          cpb = TWGConfigPanelBeans.getConfigPanelBeans("Native_Config");
          if(cpb != null){
            try {
                cpb.Destroy();
            }catch(TWGObjectDestroyException ode){
              TWGRas.debug (4L, "Exception destroying native config bean");
            }
          }

          // paneltabs and beancls are parallel arrays: the tab key at each index goes with the
          // bean class at the same index.
          paneltabs = new String[] {"nativemof.name"}; //NLSAWARE
          beancls = new String[] { "com.syrerio.twg.netipc.TWGNativeDiscoveryPanel" };

          cpb = TWGConfigPanelBeans.getConfigPanelBeans( "Native_Director" );

          // Create-or-update: with no stored record a new one is constructed and a save failure is
          // only logged; otherwise the stored record's bundle, tabs, beans and discovery flag are
          // overwritten with the current values and saved, so older stored settings are replaced
          // on each run.
          if( cpb == null ) {
             try {
                  new TWGConfigPanelBeans("Native_Director",
                                          50,
                                          BaseOEMProductInfo.getProductBundleName(),
                                          paneltabs, beancls, true);
             } catch(TWGPersistentObjectSaveException ose) {
                TWGRas.debug(4L,"Error creating and saving config panel bean TWGNativeConfigPanel");
			 }
          }
          else {
              cpb.setNLSBundle(BaseOEMProductInfo.getProductBundleName());
              cpb.setTabsAndBeans(paneltabs, beancls);
              cpb.setDiscoveryPanelPreferred(true);
              try{
                cpb.save();
              }catch(TWGPersistentObjectSaveException te){
                TWGRas.debug(4L, "Error creating and saving config panel bean TWGNativeConfigPanel");
              }
          }

		      // Database Config Panel

				paneltabs = new String[] {"DatabasePreferencesTitle" }; //NLSAWARE
				beancls = new String[] { "com.syrerio.twg.engine.TWGDatabaseConfigPanel" };

				cpb = TWGConfigPanelBeans.getConfigPanelBeans( "Database_Config" );

				// Same create-or-update as the native panel, but with a fixed bundle name and the
				// discovery-panel flag off.
				if( cpb == null ) {  // creation
                    TWGRas.debug(4L,"Not Found...Creating TWGDatabaseConfigPanel");

					try {
						 new TWGConfigPanelBeans("Database_Config",
												 280,
												 "com.syrerio.twg.engine.dbConfigNLS",
												 paneltabs, beancls, false);
					} catch(TWGPersistentObjectSaveException ose) {
						TWGRas.debug( 4L,"Error creating and saving config panel bean TWGDatabaseConfigPanel");
					}
			  } else {    // persisted
          TWGRas.debug(4L,"Found -- TWGDatabaseConfigPanel init");
				  cpb.setNLSBundle("com.syrerio.twg.engine.dbConfigNLS");
				  cpb.setTabsAndBeans(paneltabs, beancls);
				  cpb.setDiscoveryPanelPreferred(false);
				  try{
					cpb.save();
				  }catch(TWGPersistentObjectSaveException te){
					TWGRas.debug(4L, "Error creating and saving config panel bean TWGDatabaseConfigPanel");
				  }
				}
			  // end Database config panel


              // ServerLink Config Panel

				paneltabs = new String[] {"servlinkprefs.title.panel" }; //NLSAWARE
				tiptxt = new String[] {"servlinkprefs.label.tabtooltip"};
				beancls = new String[] { "com.syrerio.twg.engine.ServerLinkConfigPanel" };

				cpb = TWGConfigPanelBeans.getConfigPanelBeans( "ServerLinkConfig" );

				// Same create-or-update again, with its own id, bundle and discovery flag off.
				if( cpb == null ) {  // creation
		             TWGRas.debug(4L,"TWGBaseExtension.InitClassInstances Creating new ServerLinkConfigPanel");

					try {
						 new TWGConfigPanelBeans("ServerLinkConfig",
												 300,
												 "com.syrerio.twg.engine.EngineConsoleNLS",
												 paneltabs, beancls, false);
					} catch(TWGPersistentObjectSaveException ose) {
						TWGRas.debug( 4L,"TWGBaseExtension.InitClassInstances Error creating and saving config panel bean TWGDatabaseConfigPanel");
					}
			  } else {    // persisted
                TWGRas.debug(4L,"TWGBaseExtension.InitClassInstances Found -- ServerLinkConfigPanel init");
				  cpb.setNLSBundle("com.syrerio.twg.engine.EngineConsoleNLS");
				  cpb.setTabsAndBeans(paneltabs, beancls);
				  cpb.setDiscoveryPanelPreferred(false);
				  try{
					cpb.save();
				  }catch(TWGPersistentObjectSaveException te){
					TWGRas.debug(4L, "TWGBaseExtension.InitClassInstances Error creating and saving config panel bean ServerLinkConfigPanel");
				  }
				}
			  // end ServerLink config panel


          if (err)
              throw new TWGExtensionInitException();

          // Register CLI discovery providers for systems managed objects
          CLIMODiscoveryService.registerProvider("com.syrerio.twg.engine.TWGNativeManagedObject", new CLISystemsMODiscoveryProvider());
          // Reached only when err is false, because the exception above leaves the method first;
          // each class name gets its own provider instance.
          CLIMODiscoveryService.registerProvider("com.syrerio.twg.tier.TieredManagedObject", new CLISystemsMODiscoveryProvider());
      }   // end InitClassInstances



      //==================================================================
      public void InitCompletion() throws TWGExtensionInitException {
          TWGFilterFactory factory;

	  try {
	     // Skipped entirely when the database is disabled, matching InitClassRegistration, which
	     // registers the native table only in that case.
	     if(TWGDatabase.isEnabled()){
	        factory = TWGFilterFactory.findByIdString( "com.syrerio.twg.inventory"  );
	        // When no inventory factory is found the table is not added, but synchronization below
	        // still runs.
	        if(factory != null){
	          factory.addTable(  "com.syrerio.twg.engine.TWGNativeManagedObjectTable"  );
	          factory.save();
	        }
		    TWGNativeManagedObject.synchronizedObjectWithDatabase();
	     }

	  }
      catch(TWGDbException dbx) { String errmsg = "TWGBaseExtension: exception adding tables to inventory factory";
  		  // Database and save failures are wrapped with the same message, so only the cause tells
  		  // them apart.
  		  throw new TWGExtensionInitException(errmsg,dbx);
      }
      catch(TWGPersistentObjectSaveException posx) {
		  String errmsg = "TWGBaseExtension: exception adding tables to inventory factory";
		  throw new TWGExtensionInitException(errmsg,posx);
      }
      }

      //==================================================================
      public void StartupCompletion() {
          // If any server-level startup functions need to be enabled or kicked off, do so here.
      }


      //==================================================================
      public void TermBegin() throws TWGExtensionTermException {
          boolean err = false;

          if (err)
              throw new TWGExtensionTermException();
      }

      //==================================================================
      public void TermComplete() throws TWGExtensionTermException {
          boolean err = false;

          if (err)
              throw new TWGExtensionTermException();
      }

      // ==========================================================================
      public static TWGDatabaseQuery ReturnDefaultQuery (TWGDatabaseTable Table, boolean insertMoName)
      {
        // The query id is the table's simple class name, e.g.
        // "com.syrerio.twg.engine.TWGNativeManagedObjectTable" becomes
        // "TWGNativeManagedObjectTable".
        String temp = Table.getClass().getName();
        temp = temp.substring( temp.lastIndexOf('.') + 1 );

        // See if the query exists already...
        TWGDatabaseQuery  Query = TWGDatabaseQuery.findQueryByIdString(temp);

        // Return If it does...
        if (Query != null)
          return (Query);

        // else create it from scratch
        Vector selectFields = new Vector ();

        // When requested, the label column comes first in the select list; the table's token name
        // with "*" then selects all of its columns.
        if (insertMoName)
        	selectFields.addElement(new TWGDbQueryField("TWG_MANAGED_OBJECT", "LABEL"));

        selectFields.addElement(new TWGDbQueryField(Table.getTokenName(), "*"));
        // The query is bound to the database that owns the table.
        String db = Table.getDatabase().getDatabaseName();

        try {

           TWGDbQueryParms qParms = new TWGDbQueryParms(selectFields, db);
           qParms.setResourceBundleName("com.syrerio.twg.engine.NativeEngineNLS");
           qParms.setResourceBundleKey("nativemof.name");
           // Using the simple class name as id is what lets findQueryByIdString above return this
           // query on later calls instead of building a second one.
           qParms.setIdString(temp);
           qParms.setGraphic("/com/syrerio/twg/inventory/images/invbrw16.gif");
           qParms.setRowDistinct(false);
           // Every query built here is a default, non-distinct query with the same NLS bundle key
           // and icon, whatever the table.
           qParms.setDefault(true);
           Query = new TWGDatabaseQuery(qParms);
        }
        catch (TWGDbException dbx) {
          // A failure is logged and Query stays null, so the method returns null rather than
          // throwing; callers must handle a null result.
          TWGRas.error(4L, "TWGBaseExtension.ReturnDefaultQuery: error building query parms or database query");
        }
        if (Query != null) {
           return (Query);
        }
        TWGRas.debug(4L, "TWGBaseExtension.ReturnDefaultQuery: Query Construction failed");
        return (Query);
   }
}
