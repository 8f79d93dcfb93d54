/*
 * Supplies English display text for the cluster support as a list resource bundle keyed by lookup
 * names. The managed object factory passes this class's name along with the key "mscsmof.name" to
 * set its friendly name, and also uses it as the resource bundle for its shape image set. Renaming
 * the class or that key would therefore break those lookups. Keys are grouped by prefix: table and
 * column names, attribute labels, add-panel prompts and result messages, resource type values,
 * extension details and icon descriptions.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * Asking for a key that is not in the array makes the standard bundle getters throw
 * MissingResourceException, so every key a caller requests must appear here.
 */
public class MSCSNLS extends ListResourceBundle
{
  /**
   * Stays public with no arguments because ResourceBundle.getBundle creates bundle classes
   * reflectively through such a constructor.
   */
  public MSCSNLS()
  {
    super();
  }

  /**
   * Returns the shared static array itself rather than a copy; the base class reads it to build
   * its key index on the first lookup.
   */
  public Object[][] getContents() { return contents ; }

  /**
   * Each row is a key followed by its value, and the base class rejects a null key or value with
   * NullPointerException. The {0} in the add-success message is a placeholder that stays in the
   * text until the caller formats it with an argument.
   */
  static private final Object[][] contents = {
    // Tree Table Names
    {"TableName.MSCSNetIntTable", "Windows Cluster Network Interfaces"},
    {"TableName.MSCSGroupResTable", "Windows Cluster Group-Resource Map"},
    {"TableName.MSCSClusterInfoTable", "Windows Cluster Information"},
    {"TableName.MSCSResourceTable", "Windows Cluster Resources"},
    {"TableName.MSCSGroupTable", "Windows Cluster Groups"},

    // Table Column Names
    {"ColumnName.MSCSNetIntTable.MANAGED_OBJ_ID", "Cluster"},
    {"ColumnName.MSCSResourceTable.MANAGED_OBJ_ID", "Cluster"},
    {"ColumnName.MSCSGroupTable.MANAGED_OBJ_ID", "Cluster"},
    {"ColumnName.MSCSClusterInfoTable.MANAGED_OBJ_ID", "Cluster"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_BUILD", "Build Number"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_NAME", "Cluster Name"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_MAJ_VER", "Major Version"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_MIN_VER", "Minor Version"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_CSD", "CSD Level"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_VENDOR", "Vendor ID"},
    {"ColumnName.MSCSGroupResTable.MANAGED_OBJ_ID", "Cluster"},

    // Attribute Labels
    {"attrib.lbl.ipc_path", "Preferred IPC Path"},
    {"attrib.lbl.all_ipc_paths", "Available IPC Paths"},
    {"attrib.lbl.mscs_resid", "Cluster Resource ID"},
    {"attrib.lbl.mscs_version", "Cluster Services Version"},
    {"addressshadow.ipcpath.name", "Interprocess Communications Path"},

    // Add Panel Values
    {"addpanel.label.clusname", "Cluster Name:"},
    {"addpanel.label.sysname", "Cluster Label:"},
    {"addpanel.field.clusname.AccDesc", "Enter a cluster name in this field."},
    {"addpanel.field.sysname.AccDesc", "Enter a cluster label in this field."},
    {"addobject.dupnamerslt.title", "Duplicate Windows Cluster Name Error"},
    {"addobject.dupnamerslt.msg",
     "The provided cluster name is already in use by an existing Windows Cluster object. " +
     " A new cluster has not been added."},
     {"addobject.goodrslt.title", "Add Windows Cluster Succeeded"},
     {"addobject.goodrslt.msg",
     "The request to add a new cluster has been completed.\nFull management of the cluster object will not be supported until one or\nmore nodes of the cluster containing the {0} Agent are added or discovered."},
     {"addobject.badothrrslt.title", "Add Windows Cluster Error"},
     {"addobject.badothrrslt.msg",
     "An error occurred while attempting to add the new cluster.\nThe cluster has not been added."},

     // Type Column Values
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Distributed", "Transaction Coordinator=Distributed Transaction Coordinator"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.WINS", "Service=WINS Service"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.DHCP", "Server=DHCP Service"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Display", "Names=Display Names"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Message", "Queue=Message Queue"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Generic", "Service=Generic Service"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.File", "Share=File Share"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Network", "Name=Network Name"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.IP", "Address=IP Address"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Physical", "Disk=Physical Disk"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Print", "Spooler=Print Spooler"},

    // Type Columns
    {"ColumnName.MSCSResourceTable.MSCS_RES_TYPE", "Resource Type"},
    {"ColumnName.MSCSResourceTable.MSCS_RES_DEP_NET", "Dependent Network"},
    {"ColumnName.MSCSResourceTable.MSCS_RES_NODE", "Owning Node"},
    {"ColumnName.MSCSResourceTable.MSCS_RES_CUR_OWN", "Owning Group"},
    {"ColumnName.MSCSResourceTable.MSCS_RES_NAME", "Resource Name"},
    {"ColumnName.MSCSGroupResTable.MSCS_RES_NAME", "Resource Name"},
    {"ColumnName.MSCSGroupResTable.MSCS_GRP_NAME", "Group Name"},
    {"ColumnName.MSCSNetIntTable.MSCS_NET_NAME", "Network Name"},
    {"ColumnName.MSCSNetIntTable.MSCS_NETINT_NAME", "Network Interface Name"},
    {"ColumnName.MSCSNetIntTable.MSCS_NODE_NAME", "Node Name"},
    {"ColumnName.MSCSGroupTable.MSCS_GRP_NAME", "Group Name"},
    {"ColumnName.MSCSGroupTable.MSCS_GRP_NODE", "Owning Node"},

    // Tree Extension name and vendor
    {"extension.name", "Window Cluster Support"},
    {"extension.vendor", "Example Corp"},

    // Managed object factory friendly name
    {"mscsmof.name", "Windows Clusters"},

    // NLS Icon descriptions
    {"image.desc.com.tivoli.twg.engine.images.clus16on.gif",
    "Microsoft Cluster, Cluster, Online"},
    {"image.desc.com.tivoli.twg.engine.images.clus16of.gif",
    "Microsoft Cluster, Cluster, Offline"},
    {"image.desc.com.tivoli.twg.engine.images.clus16one.gif",
    "Microsoft Cluster, Cluster, Online (Error)"},
    {"image.desc.com.tivoli.twg.engine.images.clus16ofe.gif",
    "Microsoft Cluster, Cluster, Offline (Error)"},
    {"image.desc.com.tivoli.twg.engine.images.clus16ind.gif",
    "Microsoft Cluster, Cluster, Indeterminate"},
    {"image.desc.com.tivoli.twg.engine.images.clus16unl.gif",
    "Microsoft Cluster, Cluster, Unlicensed"},
    {"image.desc.com.tivoli.twg.engine.images.clus32one.gif",
    "Microsoft Cluster, Cluster, Online (Error)"},
    {"image.desc.com.tivoli.twg.engine.images.clus32of.gif",
    "Microsoft Cluster, Cluster, Offline"},
    {"image.desc.com.tivoli.twg.engine.images.clus32ofe.gif",
    "Microsoft Cluster, Cluster, Offline (Error)"},
    {"image.desc.com.tivoli.twg.engine.images.clus32on.gif",
    "Microsoft Cluster, Cluster, Online"},
    {"image.desc.com.tivoli.twg.engine.images.clus32ind.gif",
    "Microsoft Cluster, Cluster, Indeterminate"},
    {"image.desc.com.tivoli.twg.engine.images.clus32unl.gif",
    "Microsoft Cluster, Cluster, Unlicensed"},

  };
};
