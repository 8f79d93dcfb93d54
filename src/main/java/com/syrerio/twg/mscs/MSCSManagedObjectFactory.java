package com.syrerio.twg.mscs;

import com.syrerio.twg.engine.ClientServiceListener;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.ManagedObjectFactoryActivateException;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGClientServiceListener;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.engine.TWGManagedObjectStateListener;
import com.syrerio.twg.engine.TWGMofInstanceOf;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGServerCommandHandler;
import com.syrerio.twg.engine.TWGServerServiceNode;
import com.syrerio.twg.engine.cluster.TWGClusterManagedObjectFactory;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

/**
 * Factory for MSCS cluster managed objects; it also serves the "AddObject.MSCSMO.tivoli" server
 * command, so one instance both creates objects and answers add requests from the console.
 */
public class MSCSManagedObjectFactory
extends TWGManagedObjectFactory
implements TWGServerCommandHandler
{
  // Classname of the managed objects created by this factory
  public static final String MO_CLASS = "com.syrerio.twg.mscs.MSCSManagedObject";
  // NLS classname for externalized strings
  public static final String NLSCLASS = "com.syrerio.twg.mscs.MSCSNLS";

  // Resource Bundle base name for this extension
  private static final String mscsBundleName = "com.syrerio.twg.mscs.TWGMSCSResources";
  // Shadow class to pull shadow information from peers
  private static final String ADDRESSSHADOWCLASS = "com.syrerio.twg.mscs.MSCSAddressEntryShadow";
  private static final int LICENSE_PROD_ID = 1;
  // Managed Object Friendly Name
  private static final String MONAME = "mscsmof.name";
  // client service identifier
  private static final String MSCSAGT_CLIENT_SERVICE = "NativeMO.MSCS_Agent";

  // NLS images
  private static final String IMAGE_SET[] = {
      "/com/syrerio/twg/engine/images/clus32ind.gif",
      "/com/syrerio/twg/engine/images/clus32on.gif",
      "/com/syrerio/twg/engine/images/clus32of.gif",
      "/com/syrerio/twg/engine/images/clus32one.gif",
      "/com/syrerio/twg/engine/images/clus32ofe.gif",
      "/com/syrerio/twg/engine/images/unldev32.gif",
      "/com/syrerio/twg/engine/images/clus16ind.gif",
      "/com/syrerio/twg/engine/images/clus16on.gif",
      "/com/syrerio/twg/engine/images/clus16of.gif",
      "/com/syrerio/twg/engine/images/clus16one.gif",
      "/com/syrerio/twg/engine/images/clus16ofe.gif",
      "/com/syrerio/twg/engine/images/unldev16.gif"
  } ;

  // filter images
  private static final String FILTER_SET[] = {
      "/com/syrerio/twg/engine/images/clus16on.gif",
      "/com/syrerio/twg/engine/images/clus32on.gif"
  };

  // most recently constructed factory instance, returned by GetFactory()
  private static MSCSManagedObjectFactory factory = null;
  
  /**
   * Default constructor used when the engine loads the factory by class name; it always builds
   * objects of MO_CLASS.
   */
  public MSCSManagedObjectFactory()
  throws ClassNotFoundException
  {
    this( MO_CLASS );
  }

  public MSCSManagedObjectFactory( String managedObjectClassName )
  throws ClassNotFoundException
  {
    // The superclass may throw ClassNotFoundException here if the class name cannot be loaded, and
    // the whole constructor fails with it.
    super( managedObjectClassName );

    // GetFactory() returns whichever instance was built last, so a second construction replaces
    // the saved reference.
    factory = this;     // save reference for lookup..

    // Set the friendly name translate resource bundle and key
    this.setName( MONAME, NLSCLASS );

    this.setLicenseProductCode( LICENSE_PROD_ID );

    this.setPingType( 1 );

    // the shadow class determines which of our peer agents is the best
    // choice for talking to this MO.
    this.setAddressEntryShadow( ADDRESSSHADOWCLASS );

    // install custom command handler for AddObject
    TWGServerServiceNode.RegisterServerCommandHandler(
        "AddObject.MSCSMO.tivoli", this);
    
    // ask for fancy panel to add a new mscs object
    this.setAddObjectClassname( "com.syrerio.twg.mscs.MSCSNewObjectPanel" );

    // Setup the object and filter image sets, assigning their
    // resource bundles if not yet set.
    try
    {
      // register set of  object shape images
      TWGImageSet img_set = TWGImageSet.FindImageSet( IMAGE_SET,
          NLSCLASS );
      String resbname;
      resbname = img_set.getResourceBundle();
      // The resource bundle is set and saved only when the set has none yet, so a bundle already
      // stored on a shared image set is never overwritten.
      if ( resbname == null )
      {
        img_set.setResourceBundle( NLSCLASS );
        img_set.save();
      }

      // register the filter image set
      TWGImageSet fltr_set;
      // The filter set looks up its descriptions in mscsBundleName, not NLSCLASS, so its keys must
      // exist in that bundle.
      fltr_set = TWGImageSet.FindImageSet( FILTER_SET,
          mscsBundleName );
      resbname = fltr_set.getResourceBundle();
      if ( resbname == null )
      {
        fltr_set.setResourceBundle(
            mscsBundleName );
        fltr_set.save();
      }

      // set the shape image set
      this.setImageSet( img_set.PersistID() );

      // set the filter image set
      this.setFilterImageSet( fltr_set.ObjectID() );
    }
    catch( InvalidObjectIDException ioid )
    {
    }
    catch( TWGPersistentObjectSaveException posx )
    {
    }

  } // end of constructor

  /**
   * The command handler is removed before the superclass teardown, so no add request reaches a
   * factory that is half gone.
   */
  public void Delete()
  {
    TWGServerServiceNode.UnregisterServerCommandHandler(
        "AddObject.MSCSMO.tivoli");
    super.Delete();
  }

  //
  // Returns the factory instance saved by the constructor.
  //
  public static MSCSManagedObjectFactory GetFactory()
  {
    return factory;
  }

  //
  // Our own managed objects get 2, everything else 3.
  //
  public byte instanceOf(
      TWGMofInstanceOf mofInstanceOf, TWGManagedObject managedObject )
  {
    // Our own cluster objects return 2 and every other object returns 3.
    if ( managedObject instanceof MSCSManagedObject)
      return 2;

    return 3;
  }

  public void Activate() throws ManagedObjectFactoryActivateException
  {
    super.Activate();
  }

  /**
   * Deactivate and StartDiscoveryPass do nothing on purpose: cluster objects are found through
   * node client service events and add requests, not by a discovery pass.
   */
  public void Deactivate()
  {
  }

  public void StartDiscoveryPass()
  {
  }

  //
  // Support to patrol the clustering information database for updates
  // to individual node information
  //
  static void startClusterValidation(
      TWGNativeManagedObject nmo, MSCSManagedObject clus)
  {
    // The new object subscribes to the agent service in its constructor and then runs by
    // callbacks, so no reference to it is kept here.
    new ValidateClusterInfo(nmo, clus);
  }

  /**
   * Subscriber for client services updates and managed object state
   * changes of nodes that advertise the MSCS agent client service.
   */
  private static class ClientServiceSubscriber
  implements TWGClientServiceListener, TWGManagedObjectStateListener
  {
    public ClientServiceSubscriber()
    {
    }

    public void clientServiceAdded(String svcname, TWGManagedObject mo)
    {
      if ( mo instanceof TWGNativeManagedObject )
      {
        TWGNativeManagedObject nmo = (TWGNativeManagedObject)mo;
        // have to have an address for comms...
        if ( nmo.getPreferredPath() == null )
          return;
        new ValidateClusterInfo(nmo, null);
      }
    }

    public void clientServiceRemoved(String svcname, TWGManagedObject mo)
    {
    }

    /**
     * Look up the cluster objects for this node and make them ping to
     * update their states also; if the node belongs to no cluster yet and
     * reaches state 4 or 5, validate its cluster information.
     */
    public void managedObjectStateChange(TWGManagedObject twgmo,
        int oldstate, int newstate)
    {
      if  ( !(twgmo instanceof TWGNativeManagedObject))
        return;

      TWGNativeManagedObject nmo = (TWGNativeManagedObject)twgmo;
      // if this node doesn't support this agent, nothing to do.
      if ( !nmo.IsClientServiceSupported(MSCSAGT_CLIENT_SERVICE))
        return;

      try
      {
        // ping every MSCS cluster this node belongs to
        int id = twgmo.PersistID();
        IntValueSet clus_ids = TWGClusterManagedObjectFactory.getClustersForMOID(id);
        // When the node is already in clusters, only those that are MSCSManagedObject are pinged;
        // other cluster types that share the node are skipped.
        if (clus_ids != null && clus_ids.Length() > 0 )
        {
          for( int i = 0; i < clus_ids.Length(); i++ )
          {
            TWGManagedObject clus_mo = TWGManagedObject.getManagedObjectByID(
                clus_ids.GetValue(i));
            if ( clus_mo != null && clus_mo instanceof MSCSManagedObject )
            {
                clus_mo.startPing();
            }
          }
        }
        else if ( newstate == 5
           || newstate == 4)
        {
          // node not in any cluster yet - look its cluster up
          new ValidateClusterInfo(nmo, null);
        }
      }
      catch( InvalidObjectIDException ioidx )
      {
        // object is gone - nothing to do
      }
    }
  } // end client svc subscriber class

  // data
  private static ClientServiceSubscriber listener = null;

  /**
   * Create the subscriber and register it for the MSCS agent client
   * service and for managed object state changes.
   */
  public static void initializeServiceSubscriber()
  {
    // Calling this twice replaces the stored listener, and the first one stays registered because
    // terminate can only remove the current one.
    listener = new ClientServiceSubscriber();
    TWGManagedObject.registerClientServiceSubscriber(MSCSAGT_CLIENT_SERVICE,
        listener);
    TWGManagedObject.RegisterStateListener(listener);
  }
  
  /**
   * Tear-down the client service linkage
   */
  public static void terminateServiceSubscriber()
  {
    if ( listener != null )
    {
      // The listener is removed in the reverse order of registration.
      TWGManagedObject.UnregisterStateListener(listener);
      TWGManagedObject.unregisterClientServiceSubscriber(MSCSAGT_CLIENT_SERVICE,
          listener);
    }
    listener = null;
  }

  //
  // Fetches the cluster configuration from a node's agent and creates or
  // updates the matching cluster object.
  //
  public static class ValidateClusterInfo
  implements CommandCompleteListener, ClientServiceListener
  {
    private TWGNativeManagedObject obj;
    private MSCSManagedObject cluster;

    public ValidateClusterInfo(TWGNativeManagedObject nmo, MSCSManagedObject clus)
    {
      obj = nmo;
      cluster = clus;
      // Starting the client service here means ClientServiceStartCompleted may run before the
      // caller gets the object back.
      nmo.ClientServiceStart(MSCSAGT_CLIENT_SERVICE, this);
    }

    public void CommandComplete(Command cmd)
    {
      if ( cmd instanceof MSCSGetFullConfigCommand )
      {
        MSCSGetFullConfigCommand cfg = (MSCSGetFullConfigCommand)cmd;
        // A failed config fetch marks the node bad only when a specific cluster was given; nodes
        // found through service events have none, so their failures are ignored.
        if ( cfg.ReturnCode() == 0 )
        {
          // see if we have an MO for this cluster
          // try to use the unique  Cluster Resource ID first.
          String resid = cfg.getClusterNameResource();
          MSCSManagedObject mo = null;

          // An empty resource ID skips the lookup by unique ID, and the cluster is then matched by
          // name only.
          if ( resid.length() > 0 )
            mo = MSCSManagedObject.findMSCSObjectByNameResID(resid);
          if ( mo == null )
            mo = MSCSManagedObject.findMSCSObjectByName(cfg.getClusterName());

          boolean was_added = false;
          try
          {
              if ( mo == null )
              {
                  IntValueSet init_ids = new IntValueSet();
                  init_ids.InsertValue(obj.PersistID());
                  mo = new MSCSManagedObject(cfg.getClusterName(),
                                             resid, init_ids);
                  // A new object is saved once first so it gets a persistent ID before the member
                  // update and the second save.
                  mo.save();  // save it so we get an id
                  was_added = true;
              }
              else
                  was_added = mo.addNewMember(obj);

              mo.setNodeGood(obj);
              mo.updateMSCSCluster(cfg);
              mo.save();

              // The tree and console are told only when a node joined or a cluster was created; an
              // update to an existing membership saves quietly.
              if ( was_added )    // notify the tree and active console
              {
                  mo.ObjectChangedNotify(6);
                  TWGActiveConsole.objectUpdated(obj);
                  TWGActiveConsole.objectUpdated(mo);
              }
          }
          catch( TWGPersistentObjectSaveException posx )
          {
              TWGRas.error( 4L, "Error saving MSCSManagedObject" );
          }
          catch( InvalidObjectIDException ioidx )
          {
              TWGRas.error( 4L, "Object obsolete" );
          }
        }
        else if ( cluster != null )
          cluster.setNodeBad(obj);
      }
      // must unsubscribe when done
      obj.ClientServiceStop(MSCSAGT_CLIENT_SERVICE, this);
    }

    public void ClientServiceStartCompleted(TWGManagedObject mo,
        int resultcode)
    {
      if ( resultcode == 0 )
      {
        // get the config info, goes asynch to agent, completion is
        // handled in CommandComplete
        String ipcpath = obj.getPreferredPath();
        // A missing path leaves the service started with no command sent; CommandComplete never
        // runs, so ClientServiceStop is never called for it.
        if( ipcpath == null )
          return;

        MSCSGetFullConfigCommand cfg = new MSCSGetFullConfigCommand(ipcpath,
            9L );
        cfg.setCommandCompleteListener(this);

        try
        {
          TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cfg);
        }
        catch( ServiceNodeException snx )
        {
          TWGRas.error(4L, "Error sending cluster config request");
        }
        catch ( InterruptedException ix )
        {
        }
      }
    }

    public void ClientServiceStopCompleted(TWGManagedObject mo,
        int resultcode)
    {
    }

  } // end validate cluster info class

  /**
   * Override the default implementations of "getOurAddressEntryRecord"
   * to build the preference data structure we require from
   * the Managed Object given.
   *
   * @param obj  The managed object with our ipc preference
   * @return a byte[] with the formatted address record
   */
  protected byte[] getOurAddressEntryRecord(TWGManagedObject obj)
  {
    // all we care about is what the path is
    String path = ((MSCSManagedObject)obj).getPreferredPath();
    // A null path becomes an empty record, so objects without a path still get an address entry.
    if ( path == null )
      path = "";
    return MSCSAddressEntryShadow.buildAddressEntryRecord(path);
  }


  /**
   * Handle the AddObject request to create a new MSCS object in our tree.
   */
  public void ServerCommandReceived(String cmdname, Command cmd)
  {
    // The command carries at least three parameters; parameters 1 and 2 are the label and the
    // cluster name, and parameter 0 is not read.
    if ( cmdname.equals( "AddObject.MSCSMO.tivoli" ))
    {
      // prove we were sent the proper params...
      if ( cmd.NumInputParms() < 3 )
      {
        // Return codes: 0 added, 2 bad or empty parameters, 3 cluster name already in use, 4 save
        // failed.
        cmd.SetReturnCode(2);
        return;
      }

      // extract them
      String nam = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(1), 0);
      String cnam = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(2), 0);
      if ( nam.length() == 0 || cnam.length() == 0 )
      {
        cmd.SetReturnCode(2);
        return;
      }

      // see if the resultant cluster has already been added
      if ( MSCSManagedObject.findMSCSObjectByName(cnam) != null)
      {
        cmd.SetReturnCode(3);
        return;
      }

      try
      {
        // now add a new object.
        MSCSManagedObject mo = new MSCSManagedObject(cnam, "",
        new IntValueSet() );
        mo.setName(nam);
        mo.save();  // save it so we get an id
      }
      catch( TWGPersistentObjectSaveException posx )
      {
          TWGRas.error( 4L, "Error creating MSCS object" );
          cmd.SetReturnCode(4);
          return;
      }
      cmd.SetReturnCode(0);
    }
  } // end serverCommandReceived() method
};
