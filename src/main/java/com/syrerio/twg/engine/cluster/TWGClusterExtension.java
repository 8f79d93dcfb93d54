/*
 * Hooks cluster support into the engine's extension start-up in three stages.
 * InitClassRegistration registers the cluster object, factory, association and two table classes
 * by name, and ties each table to a managed object class. InitClassInstances makes sure each table
 * has a default query while the database is active, and whether or not it is active, creates the
 * cluster task if its ID is unknown. InitCompletion runs only with an active database: it adds
 * both tables to the inventory filter factory, gets or creates the default cluster members
 * association, and builds the packaged cluster filter once. Failures in each stage are rethrown as
 * TWGExtensionInitException.
 */
package com.syrerio.twg.engine.cluster;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGDatabase;
import com.syrerio.twg.engine.TWGDatabaseQuery;
import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumnFilter;
import com.syrerio.twg.engine.TWGDbQueryField;
import com.syrerio.twg.engine.TWGDbQueryParms;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGFilter;
import com.syrerio.twg.engine.TWGFilterConstraint;
import com.syrerio.twg.engine.TWGFilterException;
import com.syrerio.twg.engine.TWGFilterFactory;
import com.syrerio.twg.engine.TWGFilterParms;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

import java.util.Vector;

/** 
 *
 * Cluster Extension Initialization Support
 */
public class TWGClusterExtension extends TWGExtension
{
    /**
     * Bundle used to look up the cluster filter's image set, and set on that image set when it has
     * no bundle yet.
     */
    private final static String engineBundleName="com.syrerio.twg.engine.EngineNLS";

    /**
     * Icon resource paths that identify the image set attached to the cluster filter in
     * InitCompletion.
     */
    private final static String[] FILTER_SET =
            {"/com/syrerio/twg/engine/images/clus16on.gif",
             "/com/syrerio/twg/engine/images/clus32on.gif"
            };

    public TWGClusterExtension()
    {
    }

   
    /**
     *
     * Extension Class Registration Support
     *
     */
    public void InitClassRegistration()
            throws TWGExtensionInitException
    {
        // c holds the class currently being registered, so the ClassNotFoundException message
        // names the one that failed.
        String c ="";
        try
            {  
	    // Register the Cluster Managed Object
        // Register the Cluster Object Factory
        // Register the Cluster Association
        // Register the table to associate the Managed Object and the Table
        c="com.syrerio.twg.engine.cluster.TWGClusterManagedObject";
        RegisterClass(c);

        c="com.syrerio.twg.engine.cluster.TWGClusterManagedObjectFactory";
        RegisterClass(c);

        c="com.syrerio.twg.engine.cluster.TWGClusterAssociation";
        RegisterClass(c);

        c="com.syrerio.twg.engine.cluster.TWGClusterMemberTable";
        RegisterClass(c);
        // Links the cluster managed object class to the member table registered just above; the
        // membership table below is linked to native managed objects instead.
        TWGManagedObjectFactory.associateDatabaseTable("com.syrerio.twg.engine.cluster.TWGClusterManagedObject","com.syrerio.twg.engine.cluster.TWGClusterMemberTable");

        c="com.syrerio.twg.engine.cluster.TWGClusterMembershipTable";
        RegisterClass(c);
        TWGManagedObjectFactory.associateDatabaseTable("com.syrerio.twg.engine.TWGNativeManagedObject","com.syrerio.twg.engine.cluster.TWGClusterMembershipTable");

	        }
    	catch (ClassNotFoundException cnfx)
		    {
        		String errmsg = "Class '" + c + "' not found";
       		throw new TWGExtensionInitException(errmsg, cnfx);
     	        }
    }
    
    
    public void InitClassInstances()
            throws TWGExtensionInitException
    {

        // With an inactive database only the default queries are skipped; the task check below
        // still runs.
        if (!TWGDatabase.isActive())
        {
            TWGRas.debug(16L, "TWGClusterExtension.InitClassInstances - SKIPPED - DATABASE INACTIVE");
        }
        else
        {
            // tableClass tracks the table being processed so the error message names it.
            String tableClass = null;
            try
	        {
              tableClass="com.syrerio.twg.engine.cluster.TWGClusterMemberTable";
              TWGDatabaseTable table;
              table = TWGDatabaseTable.findTableByClassName(tableClass);
              // Called to find or build the table's default query; the returned query is discarded
              // here.
              TWGClusterExtension.ReturnDefaultQuery(table,true);

	          tableClass="com.syrerio.twg.engine.cluster.TWGClusterMembershipTable";
              table = TWGDatabaseTable.findTableByClassName(tableClass);
              TWGClusterExtension.ReturnDefaultQuery(table,true);
            }
            catch (TWGDbException e)
		    {
	          String errmsg = "TWGClusterExtension.InitClassInstances: Error creating default query for " + tableClass;
	          throw new TWGExtensionInitException(errmsg, e);
            }
        }

        // Check to see if the Cluster Task has been defined
        if (!TWGTask.isTaskID("Tivoli|ClusterTask"))
        {
            // Create task for this extension
            try
            {
                // The task is built from the properties resource only when its ID is not yet
                // defined, so repeated start-ups do not create it twice.
                TWGDefaultTask clusTask = new TWGDefaultTask("com/syrerio/twg/engine/cluster/ClusterTask.properties");
                clusTask.save();
            }
            catch (TWGTaskCreationException e)
            {
                String errmsg = "TWGClusterExtension.InitClassInstances: Error creating task for Tivoli|ClusterTask";
                throw new TWGExtensionInitException(errmsg, e);
            }
            catch (TWGPersistentObjectSaveException e)
            {
                String errmsg = "TWGClusterExtension.InitClassInstances: Error creating task for Tivoli|ClusterTask";
                throw new TWGExtensionInitException(errmsg, e);
            }
        }
    }

    public void InitCompletion()
            throws TWGExtensionInitException
    {
        // Unlike InitClassInstances, this stage returns at once when the database is inactive, so
        // the factory tables, the association and the filter are all left untouched.
        if (!TWGDatabase.isActive())
        {
            TWGRas.debug(16L, "TWGClusterExtension.InitCompletion - SKIPPED - DATABASE INACTIVE");
            return;
        }
		try
		{
        		// Add the cluster tables to the default inventory factory
        		TWGFilterFactory factory = TWGFilterFactory.findByIdString("com.syrerio.twg.inventory");
        		// When the inventory factory does not exist, the tables are not added, but the
        		// association and filter steps still run.
        		if (factory != null)
       			{
      				factory.addTable("com.syrerio.twg.engine.cluster.TWGClusterMemberTable");
      				factory.addTable("com.syrerio.twg.engine.cluster.TWGClusterMembershipTable");
                        factory.save();
            	}
	    	// Get or create the default cluster association
		TWGClusterAssociation clusterAssociation = (TWGClusterAssociation) TWGClusterAssociation.initializeDefault();
		// Add the default filter for the cluster to the inventory console
		String filterId = "com.syrerio.twg.engine.cluster.TWGClusterMembers";
		// The filter is built only once; an existing filter with this ID is kept as it is, even if
		// its settings differ.
		if (TWGFilter.findByIDString(filterId) == null)
		{
			// Setup the filter for the Cluster Group packaged filter	
			TWGFilterConstraint con0 = new TWGFilterConstraint("0", 1);
			// Then one for TWG_CLUSTER_MEMBERS
			TWGDbIntegerColumnFilter fil1 = new TWGDbIntegerColumnFilter("TWG_CLUSTER_MEMBERS.MANAGED_OBJ_ID", "!=");
			// This constraint matches rows whose TWG_CLUSTER_MEMBERS.MANAGED_OBJ_ID is not 0; fil2
			// does the same for TWG_CLUS_MEMBERSHIP.
			fil1.addColumnValue(0);
			// Constraint IDs "0.1" and "0.2" extend con0's ID "0", and both name the inventory
			// factory looked up above.
			TWGFilterConstraint con1 = new TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", fil1);
			// Then one for TWG_CLUS_MEMBERSHIP
			TWGDbIntegerColumnFilter fil2 = new TWGDbIntegerColumnFilter("TWG_CLUS_MEMBERSHIP.MANAGED_OBJ_ID", "!=");
			fil2.addColumnValue(0);
			TWGFilterConstraint con2 = new TWGFilterConstraint("0.2", "com.syrerio.twg.inventory", fil2);
			TWGFilterParms parms = new TWGFilterParms("Clusters and Cluster Members");
			parms.addConstraint(con0);
			parms.addConstraint(con1);
			parms.addConstraint(con2);
	      		TWGFilter filter = new TWGFilter(parms);
	      		// Set the filter string and default localized name
	      		filter.setIDString(filterId);
			// The name is a key resolved in the ClusterNLS bundle, the same bundle the cluster
			// association uses for its name.
			filter.setName("FilterClusterMembers", "com.syrerio.twg.engine.cluster.ClusterNLS");
            		// This filter can be deleted and is read only
            		filter.setConsoleDeletable(true);
  	        	filter.setReadOnly(true);
	      		try
          		{
          				// If the association's ID is invalid, the exception is ignored and the
          				// filter is saved without a default association.
          				filter.setDefaultAssociation(clusterAssociation.ObjectID());
			}
			catch (InvalidObjectIDException ioidx)
            		{
            			// ignore
            		}
      			// Set the image set
      			try
	      		{
                    		TWGImageSet imgset = TWGImageSet.FindImageSet(FILTER_SET, engineBundleName);
             	   	String rb = imgset.getResourceBundle();
		    		// An image set with no bundle gets the engine bundle and is saved before its
		    		// ID is used.
		    		if (rb == null)
				{
        				imgset.setResourceBundle(engineBundleName);
        				imgset.save();
				}
            		// If getting the image set's ID fails, the filter is still saved, just with no
            		// image set.
            		filter.setImageSet(imgset.PersistID());
       		      }
		catch (InvalidObjectIDException ioidx)
             		{
            			// ignore
        		      }
      		      // This save is what persists the new filter; a failure arrives as
      		      // TWGPersistentObjectSaveException and is wrapped below.
      		      filter.save();
		}
        	} // end try
	    	catch (TWGDbException dbx)
		{
	    		String errmsg = "TWGClusterExtension: exception adding tables to inventory factory";
			throw new TWGExtensionInitException(errmsg, dbx);
		}
		catch (TWGFilterException fx)
	      	{
	      		String errmsg = "TWGClusterExtension: exception adding filter";
		      	throw new TWGExtensionInitException(errmsg, fx);
	      	}
		catch (TWGPersistentObjectSaveException posx)
		{		
			String errmsg = "TWGClusterExtension: exception adding tables to inventory factory";
			throw new TWGExtensionInitException(errmsg, posx);
		}
		
    } // end InitCompletion


    /**
     * Both term hooks do nothing.
     */
    public void TermBegin()
    {
        return;
    }

    public void TermComplete()
    {
        return;
    }

    public static TWGDatabaseQuery ReturnDefaultQuery(TWGDatabaseTable Table, boolean insertMoName)
    {
      // Table must not be null. The query ID is the table's simple class name: for
      // com.syrerio.twg.engine.cluster.TWGClusterMemberTable the text after the last dot is
      // TWGClusterMemberTable; a name with no dot gives -1 + 1 = 0 and keeps the whole name.
      String temp = Table.getClass().getName();
      temp=temp.substring(temp.lastIndexOf('.')+1);
      // An existing query with this ID is returned unchanged, so the parameters below apply only
      // when the query is first built.
      TWGDatabaseQuery Query=TWGDatabaseQuery.findQueryByIdString(temp);
      if (Query!=null)
      {
          return Query;
      }
      else
      {
        Vector selectFields=new Vector();
        // With insertMoName, the managed object LABEL column comes first, followed by every column
        // of the table's token.
        if(insertMoName) selectFields.addElement(new TWGDbQueryField("TWG_MANAGED_OBJECT", "LABEL"));
        selectFields.addElement(new TWGDbQueryField(Table.getTokenName(), "*"));
        String db=Table.getDatabase().getDatabaseName();
        try
        {
          TWGDbQueryParms qParms = new TWGDbQueryParms(selectFields,db);
          qParms.setResourceBundleName("com.syrerio.twg.engine.cluster.ClusterNLS");
          // The display name comes from key TableName.<simple name> in ClusterNLS, for example
          // TableName.TWGClusterMembershipTable.
          qParms.setResourceBundleKey("TableName."+temp);
          qParms.setIdString(temp);
          qParms.setGraphic("/com/syrerio/twg/inventory/images/invbrw16.gif");
          qParms.setRowDistinct(false);
          qParms.setDefault(true);
          Query = new TWGDatabaseQuery(qParms);
        }
        catch(TWGDbException dbx)
        {
          // On a database error the failure is only logged and Query stays null.
          TWGRas.debug(4L,"TWGClusterExtension ReturnDefaultQuery() error building query parms or database query");
        }
      }
      // When construction failed, a message is printed and null is returned; the callers in this
      // class ignore the result either way.
      if (Query!=null)
      {
          return Query;
      }
      else {System.out.println ("Query Construction failed....");}
      
    return Query;
    }

}
