package com.syrerio.twg.engine.cluster;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.ManagedObjectFactoryActivateException;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumnFilter;
import com.syrerio.twg.engine.TWGFilter;
import com.syrerio.twg.engine.TWGFilterConstraint;
import com.syrerio.twg.engine.TWGFilterException;
import com.syrerio.twg.engine.TWGFilterParms;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.engine.TWGManagedObjectLifeCycleListener;
import com.syrerio.twg.engine.TWGMofInstanceOf;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGServerCommandHandler;
import com.syrerio.twg.engine.TWGServerServiceNode;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * Managed object factory implementation for TWG Cluster Managed Objects
 *
 */
public class TWGClusterManagedObjectFactory extends
        TWGManagedObjectFactory implements TWGManagedObjectLifeCycleListener,
        TWGServerCommandHandler
{
    /** Managed object class name
     */
    public static final String MO_CLASS = "com.syrerio.twg.engine.cluster.TWGClusterManagedObject";

    /** resource bundle name (name for messages, filter names, etc)
     */
    public static final String NLSCLASS = "com.syrerio.twg.engine.cluster.ClusterNLS";

    /** Message catlalog for common messages
     */
    private static final String engineBundleName = "com.syrerio.twg.engine.EngineNLS";

    private static final int LICENSE_PROD_ID = 1;

    private static final String MONAME = "clustermof.name";

    /** single Managed Object Factory instance */
    private static TWGClusterManagedObjectFactory factory = null;

    /**
     * Maps a member's managed object ID to the IntValueSet of cluster IDs it belongs to. An entry
     * is dropped once its set becomes empty, so a non-null lookup means at least one membership.
     */
    private static IntKeyTable all_cluster_members = new IntKeyTable();
    /**
     * IDs of every known cluster object. managedObjectDestroyed scans this set to find the
     * clusters a destroyed object must be removed from.
     */
    private static IntValueSet all_clusters = new IntValueSet();

    /**
     * List of cluster icons used for the console
     */
   private static final String[] IMAGE_SET = {
        "/com/syrerio/twg/engine/images/clus32ind.gif",
        "/com/syrerio/twg/engine/images/clus32on.gif",
        "/com/syrerio/twg/engine/images/clus32of.gif",
        "/com/syrerio/twg/engine/images/clus32one.gif",
        "/com/syrerio/twg/engine/images/clus32ofe.gif",
        "/com/syrerio/twg/engine/images/clus32unl.gif",
        "/com/syrerio/twg/engine/images/clus16ind.gif",
        "/com/syrerio/twg/engine/images/clus16on.gif",
        "/com/syrerio/twg/engine/images/clus16of.gif",
        "/com/syrerio/twg/engine/images/clus16one.gif",
        "/com/syrerio/twg/engine/images/clus16ofe.gif",
        "/com/syrerio/twg/engine/images/clus16unl.gif"
    };

   private static final String[] FILTER_SET = {
        "/com/syrerio/twg/engine/images/clus16on.gif",
        "/com/syrerio/twg/engine/images/clus32on.gif",
   };

    /** Default constructor <br>
     * Creates the factory for the cluster managed object class.
     *
     * @throws ClassNotFoundException
     */
    public TWGClusterManagedObjectFactory() throws ClassNotFoundException
    {
        this(MO_CLASS);
    }

    /** Constructor used by subclasses of TWGManagedObjectFactory<br>
     * Registers the "make cluster group" command and finds the image sets
     * for the factory and its filters, assigning them a resource bundle if
     * they have none.
     *
     * @throws ClassNotFoundException
     * @param managedObjectClassName String. The class name for the
     * TWGManagedObject handled by this factory.
     */
    public TWGClusterManagedObjectFactory(String managedObjectClassName) throws ClassNotFoundException
    {
        super(managedObjectClassName);

        // Records the most recently constructed instance for GetFactory. A subclass constructed
        // later replaces it.
        factory = this;

        setName(MONAME, NLSCLASS);
        setLicenseProductCode(LICENSE_PROD_ID);

        // register for the "make cluster group" command
        TWGServerServiceNode.RegisterServerCommandHandler(
            "MakeClusterGroup.Cluster.tivoli",
            this);

    try {
        // If a lookup throws InvalidObjectIDException, the remaining steps are skipped and neither
        // image set is assigned. The constructor still completes.
        TWGImageSet Temp = TWGImageSet.FindImageSet(IMAGE_SET,NLSCLASS);
        String rb = Temp.getResourceBundle();
        // A bundle is written only when none is set, so an existing bundle is never overwritten
        // and an unchanged image set is not saved again.
        if(rb == null) {
            Temp.setResourceBundle(NLSCLASS);
            Temp.save();
        }
        TWGImageSet Temp2 = TWGImageSet.FindImageSet(FILTER_SET,engineBundleName);
        rb = Temp2.getResourceBundle();
        if(rb == null) {
            Temp2.setResourceBundle(engineBundleName);
            Temp2.save();
        }
        setImageSet(Temp.PersistID());
        // The filter image set is referenced by ObjectID, while the factory image set on the line
        // above uses PersistID.
        setFilterImageSet(Temp2.ObjectID());
    }
    catch(InvalidObjectIDException Err ) {
    }
    catch(TWGPersistentObjectSaveException Err) {
    }
    }

    /** Deletes the factory.<br>
     * Unregisters the "make cluster group" command before deleting.
     */
    public void Delete()
    {
        // finally unregister the command from the serverNode list
        TWGServerServiceNode.UnregisterServerCommandHandler(
            "MakeClusterGroup.Cluster.tivoli");

        // The command handler is unregistered before the base delete runs, so no command can reach
        // a factory that is being deleted.
        super.Delete();
    }

    /** Returns the singleton instance of the factory
     */
    public static TWGClusterManagedObjectFactory GetFactory() {
        return factory;
    }

    /**
     * Returns 2 for cluster managed objects and 3 for every other object, whatever the
     * mofInstanceOf argument is.
     */
    public byte instanceOf(
        TWGMofInstanceOf mofInstanceOf,
        TWGManagedObject managedObject)
    {
        if (managedObject instanceof TWGClusterManagedObject) {
            return 2;
        }
        else {
            return 3;
        }
    }

    public void Activate() throws ManagedObjectFactoryActivateException
    {
        super.Activate();
        TWGManagedObject.RegisterLifeCycleListener(this);
    }

    public void Deactivate()
    {
        // Only the listener registration is undone here. The base Deactivate is not called, unlike
        // Activate, which calls super first.
        TWGManagedObject.UnregisterLifeCycleListener(this);
    }

    public void StartDiscoveryPass()
    {
    }

    /** Indicates that a Managed Object was created in the server.<br>
     *
     * @param twgmo TWGManagedObject.
     */
    public void managedObjectCreated(TWGManagedObject twgmo)
    {
        /* not used */
    }

    /** Indicates that a Managed Object was destroyed in the server.<br>
     * Removes this managed object from the clusters of which it is a member.
     *
     * @param twgmo TWGManagedObject.
     */
    public void managedObjectDestroyed(TWGManagedObject twgmo)
    {
    try {
        int id = twgmo.PersistID();
        // If the object is a member of any cluster, remove it from each of them...
        if (all_cluster_members.RemoveObject(id) != null) {
            for (int i=0; i<all_clusters.Length(); ++i) {
                int clus_id = all_clusters.GetValue(i);
                // Skips the destroyed object's own ID in case it is itself a cluster.
                if (clus_id != id) {
                    TWGManagedObject obj = TWGManagedObject.getManagedObjectByID(clus_id);
                    if (obj != null && obj instanceof TWGClusterManagedObject) {
                        TWGClusterManagedObject cmo = (TWGClusterManagedObject) obj;
                        // Only clusters that contain the object are changed and saved
                        if (cmo.isMember(id)) {
                            // removeMember is expected to update all_cluster_members through
                            // removeClusterMemberMOID, but the entry has already been removed
                            // above, so that update finds nothing.
                            cmo.removeMember(twgmo);
                            try {
                                // A failed save is ignored. The in-memory membership change stays
                                // even if it is not persisted.
                                cmo.save();
                            } catch (TWGPersistentObjectSaveException posx) {
                                /* ignore */
                            }
                        }
                    }
                }
            }
        }
    } catch (InvalidObjectIDException ioidx) {
        /* ignore */
    }

    }

    /** Indicates that a Managed Object was changed in the server.<br>
     *
     * @param twgmo TWGManagedObject.
     * @param reason int. Reason for event. Currently NOT used
     */
    public void managedObjectChanged(TWGManagedObject twgmo, int reason)
    {
        /* not used */
    }

    static void addClusterMOID(int moid) {
        all_clusters.InsertValue(moid);
    }

    static void removeClusterMOID(int moid) {
        all_clusters.RemoveValue(moid);
    }

    /**
     * Adds clus_id to the member's set, creating the set on first use. A duplicate insert depends
     * on how IntValueSet handles values it already holds.
     */
    static void addClusterMemberMOID(int moid, int clus_id) {
        IntValueSet v = (IntValueSet) all_cluster_members.FindObject(moid);
        if (v == null) {
            v = new IntValueSet();
            v.InsertValue(clus_id);
            all_cluster_members.InsertObject(moid, v);
        } else {
            v.InsertValue(clus_id);
        }
    }

    static void removeClusterMemberMOID(int moid, int clus_id) {
        IntValueSet v = (IntValueSet) all_cluster_members.FindObject(moid);
        if (v != null) {
            v.RemoveValue(clus_id);
            // Removes the entry when its last cluster is removed. This keeps the "non-null means
            // member of some cluster" rule that managedObjectDestroyed relies on.
            if (v.Length() == 0) {
                all_cluster_members.RemoveObject(moid);
            }
        }
    }

    /**
     * Returns the live set, not a copy, or null when the object is in no cluster. Callers must not
     * modify the set.
     */
    public static IntValueSet getClustersForMOID(int moid) {
        return (IntValueSet) all_cluster_members.FindObject(moid);
    }

/// Code for the MakeClusterGroup command:

    /** Called when a client sends a server command to the server
     * <br>
     * @param cmdname Name of command we are supposed to handle,
     * "MakeClusterGroup.Cluster.tivoli"
     * @param cmd Command Object. Input parm 1 holds the cluster object ID.
     */
    public void ServerCommandReceived(String cmdname, Command cmd)
    {
        // this should ONLY be our command but...
        if (cmdname.equals("MakeClusterGroup.Cluster.tivoli")) {
            // InputParm(1) is read, so at least two parameters are required. Fewer than two
            // returns 2, the same code as "not a cluster".
            if (cmd.NumInputParms() < 2) {
                cmd.SetReturnCode(2L);
                return;
            }
            // Reads an unsigned 32-bit little-endian value from offset 0 of parameter 1.
            long obj_id = IntelByteBuffer.ReadULONG(cmd.InputParm(1),0);
            cmd.SetReturnCode(createClusterGroup(obj_id));
        }
    }

    /** Returns 0 for success, 3 for error, or 2 if the object is not a cluster */
    public static long createClusterGroup(long obj_id)
    {
        TWGObject obj = TWGObject.FindObject(obj_id);
        if (obj != null && obj instanceof TWGClusterManagedObject) {
            TWGClusterManagedObject cobj = (TWGClusterManagedObject) obj;
            long rc = 0;
            // This ID string is derived from the cluster ID. It makes the call idempotent: a
            // second call finds the existing filter and returns 0 without creating another.
            String flt_id = "com.syrerio.twg.cluster.MemberFilter." + obj_id;
            TWGFilter flt = TWGFilter.findByIDString(flt_id);
            if (flt == null) {
                String errmsg = null;
                try {
                    // Top level constraint that the two table constraints below are attached to
                    TWGFilterConstraint con0 = new TWGFilterConstraint("0", 1);

                    // Set up a constraint on the TWG_CLUSTER_MEMBERS table elements
                    //   for this cluster.
                    // ...the column name is qualified with the table name...
                    //   ...because different tables have the same names for different columns...
                    TWGDbIntegerColumnFilter fil1 = new TWGDbIntegerColumnFilter(
                            TWGClusterMemberTable.TABLE_NAME+"."+TWGClusterMemberTable.MANAGED_OBJ_ID, "=");
                    // The long ID is narrowed to int to match the integer column. IDs above the
                    // int range would wrap around.
                    fil1.addColumnValue((int)obj_id);
                    // Use a column filter, since this is a table filter...
                    TWGFilterConstraint con1 = new TWGFilterConstraint("0.1",
                                        "com.syrerio.twg.inventory", fil1);

                    // Set up a constraint on the TWG_CLUS_MEMBERSHIP table elements
                    //   for this cluster.
                    // ...the column name is qualified with the table name...
                    //   ...because different tables have the same names for different columns...
                    TWGDbIntegerColumnFilter fil2 = new TWGDbIntegerColumnFilter(
                            TWGClusterMembershipTable.TABLE_NAME+"."+TWGClusterMembershipTable.CLUSTER_OBJ_ID, "=");
                    fil2.addColumnValue((int)obj_id);
                    // Use a column filter, since this is a table filter...
                    TWGFilterConstraint con2 = new TWGFilterConstraint("0.2",
                                        "com.syrerio.twg.inventory", fil2);

                    TWGFilterParms parms = new TWGFilterParms(
                        "Members of " + cobj.getName());
                    parms.addConstraint(con0);
                    parms.addConstraint(con1);
                    parms.addConstraint(con2);

                    TWGFilter filter = new TWGFilter(parms);
                    // Set the ID string so the filter is found by findByIDString next time
                    filter.setIDString(flt_id);
                    filter.setName("FilterSpecClusterMembers", NLSCLASS);
                    filter.setSubName(cobj.getName());
                    filter.setConsoleDeletable(true);
                    // Read-only but console-deletable. After a user deletes the filter, the next
                    // call recreates it, because the ID lookup then fails.
                    filter.setReadOnly(true);
                    try {
                        // This lookup uses no resource bundle, unlike the constructor's lookup,
                        // which passes engineBundleName.
                        filter.setImageSet(TWGImageSet.FindImageSet(FILTER_SET).PersistID());
                    } catch (InvalidObjectIDException ioidx) {
                        /* ignore the image set */
                    }
                    filter.save();
                    // Notifies consoles only after a successful save. An exception in save skips
                    // this line.
                    TWGActiveConsole.objectUpdated(filter);
                } catch (TWGDbException dbx) {
                    errmsg = "MakeClusterGroupCmd: exception adding tables to inventory factory - " + dbx;
                } catch (TWGFilterException fx) {
                    errmsg = "MakeClusterGroupCmd: exception adding filter - " + fx;
                } catch (TWGPersistentObjectSaveException posx) {
                    errmsg = "MakeClusterGroupCmd: exception adding tables to inventory factory - " + posx;
                }
                // Any of the three exceptions is logged and turned into return code 3. A filter
                // that was partly configured is not saved.
                if (errmsg != null) {
                    TWGRas.error(4L, errmsg);
                    rc = 3L;
                }
            }
            return rc;
        } else {
        // Not a cluster object
            return 2L;
        }
    }
}
