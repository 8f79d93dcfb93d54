/*
 * Collects inventory for one cluster managed object through a chain of asynchronous commands to a
 * remote service manager, then stores the returned configuration as database table replacements.
 * startInventory decodes the address bytes into an IPC path and sends a start command. That
 * command's completion sends a full-configuration request. The request's completion writes six row
 * sets, reports the inventory status and sends a stop command. One lazily created ServiceNode is
 * shared by the collector and every inner command; shutdown closes it. Failures up to the
 * configuration result report status 3 with time 0, while failures sending the stop command are
 * ignored.
 */
package com.syrerio.twg.mscs;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.inventory.TWGInvCollector;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

import java.util.Hashtable;

public class MSCSInvCollector extends TWGInvCollector {

    /**
     * Shared by startInventoryInternal and the CommandComplete callbacks of the inner commands. It
     * is created on first use and set back to null by shutdown, so the next inventory builds a new
     * one.
     */
    private ServiceNode sn = null;

    /**
     * Five table class names handed to the base collector through getDatabaseTableClassNames.
     */
    private static final String[] databaseTableClassNames = {"com.syrerio.twg.mscs.MSCSResourceTable",
                                                             "com.syrerio.twg.mscs.MSCSGroupTable",
                                                             "com.syrerio.twg.mscs.MSCSGroupResTable",
                                                             "com.syrerio.twg.mscs.MSCSNetIntTable",
                                                             "com.syrerio.twg.mscs.MSCSClusterInfoTable"
                                                            };

    public String[] getDatabaseTableClassNames() {
        return databaseTableClassNames;
    }

    public String getCollectorThreadName() {
        return ("MSCSManagedObject");
    }

    /**
     * Every early exit reports status 3 through inventoryComplete, so the caller always gets a
     * result even when no command is sent.
     */
    public void startInventory(long moid, String className, byte[] addrInfo) {

        TWGRas.debug(16L, "Start MSCS Inventory moid=" + moid +
                     " class=" + className);
        System.out.println("Start MSCS Inventory moid=" + moid +
                     " class=" + className);

        // The shadow decodes the whole addrInfo array, from offset 0 to its length; malformed
        // bytes raise AddressEntryFormatException, which is caught below.
        MSCSAddressEntryShadow tmp = new MSCSAddressEntryShadow();

        try {
            if (addrInfo != null) {
                tmp.initAddressEntry(addrInfo,0,addrInfo.length);
                String ipcPath = tmp.getIPCPath();
                TWGRas.debug(16L, "Start MSCS Inventory - objId=" + moid +
                             "  IPC addr=" + ipcPath);
                System.out.println("Start MSCS Inventory - objId=" + moid +
                             "  IPC addr=" + ipcPath);
                // A decoded entry without an IPC path gives no destination for the service
                // manager, so inventory fails here without any command sent.
                if (ipcPath != null) {
                    // The cast keeps only the low 32 bits of moid; that int is the id carried
                    // through every later command and table row.
                    startInventoryInternal((int)moid, ipcPath);
                }
                else {
                    TWGRas.error(16L, "Unable to get MSCS IPCPath info!");
                    System.out.println("Unable to get MSCS IPCPath info!");
                    inventoryComplete(moid, 3, 0L);
                }
            }
            else {
                TWGRas.error(16L, "MSCS addrInfo null!");
                System.out.println("MSCS addrInfo null!");
                inventoryComplete(moid, 3, 0L);
            }
        }
        catch (AddressEntryFormatException aefx) {
            TWGRas.error(16L, "AddressEntryFormatException", aefx);
            System.out.println("AddressEntryFormatException-" + aefx);
            inventoryComplete(moid, 3, 0L);
        }
    }

    /**
     * Sends only the first command of the chain; each later step is started from the previous
     * command's CommandComplete. Send errors end the inventory with status 3.
     */
    private void startInventoryInternal(int moid, String ipcPath) {

        System.out.println("Doing MSCS Inventory!!!!");

        try {
            // Lazy creation means the first inventory opens the ServiceNode and later ones reuse
            // it until shutdown clears it.
            if (sn == null) {
                sn = new ServiceNode();
            }

            MSCSStartInvCommand cmd = new MSCSStartInvCommand(moid, ipcPath);
            sn.SendAsynchCommand(cmd);
        }
        catch (ServiceNodeException snx) {
            inventoryComplete(moid, 3, 0L);
        }
        catch (InterruptedException ix) {
            inventoryComplete(moid, 3, 0L);
        }
    }

    /**
     * First command of the chain, built with id 257 and addressed to the "SvcMgr" service at the
     * given IPC path. It carries "MSCS_Agent" as its input. It keeps moid and path so its
     * completion can issue the next request for the same object.
     */
    private class MSCSStartInvCommand extends Command {

        private int moid;
        private String path;

        private MSCSStartInvCommand(int objId, String ipcPath) {
            super(257L);
            SetDestinationAddress(ipcPath + "::" + "SvcMgr");
            // The buffer is sized with GetASCIIZLength so the zero-terminated string written next
            // fits exactly.
            byte[] inputParm = new byte[IntelByteBuffer.GetASCIIZLength("MSCS_Agent")];
            IntelByteBuffer.WriteASCIIZ(inputParm, "MSCS_Agent", 0);
            AttachInputParm(inputParm);
            moid = objId;
            path = ipcPath;
        }

        /**
         * A return code of 0 moves on to the full configuration request; any other code reports
         * status 3. No stop command is sent on this path.
         */
        public void CommandComplete() {

            if (ReturnCode() == 0L) {

                MSCSInvGetFullConfigCommand cmd = new MSCSInvGetFullConfigCommand(moid, path);

                try {
                    sn.SendAsynchCommand(cmd);
                }
                catch (ServiceNodeException snx) {
                    inventoryComplete(moid, 3, 0L);
                }
                catch (InterruptedException ix) {
                    inventoryComplete(moid, 3, 0L);
                }
            }
            else {
                inventoryComplete(moid, 3, 0L);
            }
        }
    }

    /**
     * Configuration request tied to one managed object. It keeps moid and path for its completion,
     * which needs the moid for the database rows and the path for the stop command.
     */
    private class MSCSInvGetFullConfigCommand extends MSCSGetFullConfigCommand {

        private int moid;
        private String path;

        private MSCSInvGetFullConfigCommand(int objId, String ipcPath) {
            super(ipcPath);
            moid = objId;
            path = ipcPath;
        }

        /**
         * On success the tables are written before inventoryComplete reports status 0 with the
         * current time. On a nonzero return code only status 3 is reported.
         */
        public void CommandComplete() {

            if (ReturnCode() == 0L) {
                System.out.println("Results received for MSCS command!!!!");

                processInventoryData(this, moid);

                inventoryComplete(moid,
                                  0,
                                  System.currentTimeMillis());
            }
            else {

                System.out.println("Error getting results : rc=" +
                                   Long.toHexString(ReturnCode()));
                inventoryComplete(moid, 3, 0L);
            }

            // Ask to stop now that we are complete...
            try {
                // Runs after both outcomes; the status was already reported above, so send errors
                // here are dropped.
                MSCSStopInvCommand cmd = new MSCSStopInvCommand(moid, path);
                sn.SendAsynchCommand(cmd);
            }
            catch (ServiceNodeException snx) {
            }
            catch (InterruptedException ix) {
            }
        }
    }

    /**
     * Closing command of the chain, built with id 258 and using the same destination and input as
     * the start command. It does not override CommandComplete, so its return code is not checked
     * in this class.
     */
    private class MSCSStopInvCommand extends Command {

        private int moid;
        private String path;

        private MSCSStopInvCommand(int objId, String ipcPath) {
            super(258L);
            SetDestinationAddress(ipcPath + "::" + "SvcMgr");
            byte[] inputParm = new byte[IntelByteBuffer.GetASCIIZLength("MSCS_Agent")];
            IntelByteBuffer.WriteASCIIZ(inputParm, "MSCS_Agent", 0);
            AttachInputParm(inputParm);
            moid = objId;
            path = ipcPath;
        }

    }


    /**
     * Only logs; no command is sent and the chain already in flight continues.
     */
    public void stopInventory(long objId) {
        TWGRas.debug(16L, "Stop MSCS Inventory - objId=" + objId);
    }

    /**
     * Close errors are ignored and sn is cleared in any case, so a later startInventoryInternal
     * creates a fresh ServiceNode.
     */
    public void shutdown() {
        TWGRas.debug(16L, "Shutdown MSCS Inventory");

        if (sn != null) {
            try {
                sn.Close();
            }
            catch (ServiceNodeException snx) {
            }
            sn = null;
        }
    }

    /**
     * Each pass builds its own replacement command for moid and sends it with 65554, so each
     * table's rows for this object are handled separately, in this order.
     */
    private void processInventoryData(MSCSGetFullConfigCommand cmd, int moid) {

        processResourceInventoryData(cmd, moid);
        processGroupInventoryData(cmd, moid);
        processNetIntInventoryData(cmd, moid);
        processGroupResInventoryData(cmd, moid);
        processMemberInventoryData(cmd, moid);
        processClusterInfoInventoryData(cmd, moid);
    }

    /**
     * Element type 4 gives one row per resource. A null string becomes a single space; for
     * example, a resource with no dependent network is stored with MSCS_RES_DEP_NET " ".
     */
    private void processResourceInventoryData(MSCSGetFullConfigCommand cmd, int moid) {
        TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd(moid);
        int num_parms = cmd.getNumberOfElements();
        for (int i = 0; i < num_parms; i++) {
            if (cmd.getElementType(i) == 4L) {
                TWGDbStoreRow row = new TWGDbStoreRow("MSCS_RESOURCES");
                row.addColumnValue("MANAGED_OBJ_ID",   moid);
                String val = cmd.getElementResourceType(i);
                row.addColumnValue("MSCS_RES_TYPE", val != null ? val : " ");
                val = cmd.getElementName(i);
                row.addColumnValue("MSCS_RES_NAME", val != null ? val : " ");
                val = cmd.getElementResourceDependentNetwork(i);
                row.addColumnValue("MSCS_RES_DEP_NET", val != null ? val : " ");
                val = cmd.getElementResourceCurrentOwner(i);
                row.addColumnValue("MSCS_RES_CUR_OWN", val != null ? val : " ");
                val = cmd.getElementResourceOwnerNode(i);
                row.addColumnValue("MSCS_RES_NODE", val != null ? val : " ");

                dbCmd.addRow(row);
            }
        }
        sendToDb(65554, dbCmd);
    }

    /**
     * Element type 8 gives one row per group, holding its name and node, with null values replaced
     * by a single space.
     */
    private void processGroupInventoryData(MSCSGetFullConfigCommand cmd, int moid) {
        TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd(moid);
        int num_parms = cmd.getNumberOfElements();
        for (int i = 0; i < num_parms; i++) {
            if (cmd.getElementType(i) == 8L) {
                TWGDbStoreRow row = new TWGDbStoreRow("MSCS_GROUPS");
                row.addColumnValue("MANAGED_OBJ_ID", moid);
                String val = cmd.getElementName(i);
                row.addColumnValue("MSCS_GRP_NAME", val != null ? val : " ");
                val = cmd.getElementGroupNodeName(i);
                row.addColumnValue("MSCS_GRP_NODE", val != null ? val : " ");

                dbCmd.addRow(row);
            }
        }
        sendToDb(65554, dbCmd);
    }

    private void processNetIntInventoryData(MSCSGetFullConfigCommand cmd, int moid) {

// we do a lot of extracting, regurgitating, and searching in this method.  The idea
// is to extract the list of nodes and networks and get the list of interfaces for
// each.  Then we figure out which interface is in which node and which interface is
// in which net.  Finally, we create a row for each interface and set its node or
// set its net, or both if we so desire.

        Hashtable net_by_int = new Hashtable();
        // Both maps are keyed by interface name. If two nodes, or two networks, list the same
        // interface, put keeps the value from the later element.
        Hashtable node_by_int = new Hashtable();

        StringValueSet interfaces = new StringValueSet();

        int num_parms = cmd.getNumberOfElements();
        for (int i = 0; i < num_parms; i++) {
            // Element type 1 lists the node's interfaces and type 16 lists the network's
            // interfaces; type 32 contributes only its own name.
            if (cmd.getElementType(i) == 1L) {
                String[] ni_per_node = cmd.getElementNodeNetworkInterfaceList(i);
                String nodename = cmd.getElementName(i);
                for (int j = 0; j < ni_per_node.length; j++) {
                    node_by_int.put(ni_per_node[j], nodename);
                    interfaces.InsertValue(ni_per_node[j]);
                }
            }
            else if (cmd.getElementType(i) == 16L) {
                String[] ni_per_net = cmd.getElementNetworkNetworkInterfaceList(i);
                String netname = cmd.getElementName(i);
                for (int j = 0; j < ni_per_net.length; j++) {
                    net_by_int.put(ni_per_net[j], netname);
                    interfaces.InsertValue(ni_per_net[j]);
                }
            }
            else if (cmd.getElementType(i) == 32L) {
                interfaces.InsertValue(cmd.getElementName(i));
            }
        }

        // One row per collected interface name. For example, interface "A" listed by node N1 and
        // network X gives (X, A, N1). A type 32 interface listed by neither gets " " for both
        // names.
        TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd(moid);
        for (int i = 0; i < interfaces.Length(); i++) {
            TWGDbStoreRow row = new TWGDbStoreRow("MSCS_NET_INT");
            row.addColumnValue("MANAGED_OBJ_ID", moid);
            String intf = interfaces.GetValue(i);
            String val = (String) net_by_int.get(intf);
            row.addColumnValue("MSCS_NET_NAME", val != null ? val : " ");
            val = intf;
            row.addColumnValue("MSCS_NETINT_NAME", val != null ? val : " ");
            val = (String) node_by_int.get(intf);
            row.addColumnValue("MSCS_NODE_NAME", val != null ? val : " ");

            dbCmd.addRow(row);
        }
        sendToDb(65554, dbCmd);
    }

    /**
     * Element type 8 gives one row per group and resource pair; for example, group G listing R1
     * and R2 gives two rows. Resource names are written as returned, without the single space
     * substitute.
     */
    private void processGroupResInventoryData(MSCSGetFullConfigCommand cmd, int moid) {
        TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd(moid);
        int num_parms = cmd.getNumberOfElements();
        for (int i = 0; i < num_parms; i++) {
            if (cmd.getElementType(i) == 8L) {
                String grp_name = cmd.getElementName(i);
                String[] res_list = cmd.getElementGroupResourceList(i);
                for (int j = 0; j < res_list.length; j++) {
                    TWGDbStoreRow row = new TWGDbStoreRow("MSCS_GROUP_RES");
                    row.addColumnValue("MANAGED_OBJ_ID", moid);
                    row.addColumnValue("MSCS_GRP_NAME", grp_name != null ? grp_name : " ");
                    row.addColumnValue("MSCS_RES_NAME", res_list[j]);

                    dbCmd.addRow(row);
                }
            }
        }
        sendToDb(65554, dbCmd);
    }

    /**
     * Maps each element type to a member type string and writes one TWG_CLUSTER_MEMBERS row per
     * mapped element.
     */
    private void processMemberInventoryData(MSCSGetFullConfigCommand cmd, int moid) {
        TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd(moid);

        int num_parms = cmd.getNumberOfElements();
        for (int i = 0; i < num_parms; i++) {
            String elem_type = "generic";
            // Types 1, 16, 32 and 8 map directly; type 4 is refined by its resource type below;
            // any other type becomes null and is skipped.
            long type = cmd.getElementType(i);
            int elem_moid = 0;

            if (type == 1L) {
                elem_type = "node";
            }
            else if (type == 16L) {
                elem_type = "net";
            }
            else if (type == 32L) {
                elem_type = "netint";
            }
            else if (type == 8L) {
                elem_type = "resgrp";
            }
            else if (type == 4L) {
                String res_type = cmd.getElementResourceType(i);
                // A type 4 element with no resource type is classified as an unknown resource.
                if (res_type == null) {
                    res_type = "";
                }
                // Matches are exact and case sensitive; for example "Physical Disk" gives
                // "physdisk", while any unlisted resource type gives "res".
                if (res_type.equals("File Share")) {
                    elem_type = "fileshare";
                }
                else if (res_type.equals("Generic Application")) {
                    elem_type = "app";
                }
                else if (res_type.equals("Generic Service") ||
                         res_type.equals("Time Service") ||
                         res_type.equals("Distributed Transaction Coordinator")) {
                    elem_type = "svc";
                }
                else if (res_type.equals("IP Address")) {
                    elem_type = "ipaddr";
                }
                else if (res_type.equals("Microsoft Message Queue Server")) {
                    elem_type = "queue";
                }
                else if (res_type.equals("Network Name")) {
                    elem_type = "netname";
                }
                else if (res_type.equals("Physical Disk")) {
                    elem_type = "physdisk";
                }
                else if (res_type.equals("Print Spooler")) {
                    elem_type = "printspool";
                }
                else {
                    elem_type = "res";
                }
            }
            else {
                elem_type = null;
            }

// member MOIDs are not looked up here, so they are left at 0.

            if (elem_type != null) {
                // The member name is written as returned, without the single space substitute the
                // other tables use.
                TWGDbStoreRow row = new TWGDbStoreRow("TWG_CLUSTER_MEMBERS");
                row.addColumnValue("MANAGED_OBJ_ID",   moid);
                row.addColumnValue("CLUS_MEMBER_NAME",cmd.getElementName(i));
                row.addColumnValue("CLUS_MEMBER_TYPE", elem_type);
                row.addColumnValue("MEMBER_MANAGED_OBJ_ID", elem_moid);

                dbCmd.addRow(row);
            }
        }
        sendToDb(65554, dbCmd);
    }

    /**
     * Writes a single cluster-wide row. The version and build values go in directly, while null
     * strings become a single space.
     */
    private void processClusterInfoInventoryData(MSCSGetFullConfigCommand cmd, int moid) {
        TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd(moid);
        TWGDbStoreRow row = new TWGDbStoreRow("MSCS_CLUS_INFO");

        row.addColumnValue("MANAGED_OBJ_ID", moid);
        String val = cmd.getClusterName();
        row.addColumnValue("MSCS_NAME", val != null ? val : " ");
        row.addColumnValue("MSCS_MAJ_VER", cmd.getClusterMajorVersion());
        row.addColumnValue("MSCS_MIN_VER", cmd.getClusterMinorVersion());
        row.addColumnValue("MSCS_BUILD", cmd.getClusterBuildNumber());
        val = cmd.getClusterVendorID();
        row.addColumnValue("MSCS_VENDOR", val != null ? val : " ");
        val = cmd.getClusterCSDVersion();
        row.addColumnValue("MSCS_CSD", val != null ? val : " ");

        dbCmd.addRow(row);
        sendToDb(65554, dbCmd);
    }

}
