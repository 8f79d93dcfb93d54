/*
 * Maps the same lookup keys as the German bundle to English display text for cluster tables,
 * columns, resource types, icon states, the add-cluster panel and its outcome messages.
 * ResourceBundle.getBundle loads this class for English locales and asks getContents for its pairs
 * once, when the lookup map is built. After that, each getString call is a plain key lookup in
 * that map. The data sits in one static final array, so all instances share it and nothing writes
 * to it here.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * English bundle for the base name com.syrerio.twg.mscs.MSCSNLS, chosen for English locales by the
 * _en suffix. Its key set is the reference that the other language bundles mirror. A key added to
 * only one bundle is found only in locales that reach that bundle through the fallback chain.
 */
public class MSCSNLS_en extends ListResourceBundle {

	/**
	 * Called by the ListResourceBundle base class, not by application code. The rows it returns
	 * become the only keys this bundle answers for; any other key is passed to the parent bundle,
	 * if one is set.
	 */
	public Object[][] getContents() {
		// Returns the shared array reference directly; every row must keep its non-null key and
		// value, or loading fails.
		return contents;
	}

	/**
	 * A lookup such as getString("ColumnName.MSCSResourceTable.MSCS_RES_NODE") under an English
	 * locale returns 'Owning Node' from the row below. The result messages mix forms:
	 * addobject.goodrslt.msg has a {0} placeholder and two \n breaks, so it shows on three lines
	 * once formatted, while addobject.dupnamerslt.msg is plain text with no slot. Resource-type
	 * values keep an '=' between two parts, for example 'Share=File Share' for the File key, and
	 * are returned unsplit. The icon description keys differ only in the file name suffix, on,
	 * ind, of, ofe, one or unl, at sizes 16 and 32, so each icon state needs its own row.
	 */
	private static final Object[][] contents = {
	
		// LOCALIZE THIS


 {"image.desc.com.tivoli.twg.engine.images.clus16on.gif","Microsoft Cluster, Cluster, Online"},
 {"image.desc.com.tivoli.twg.engine.images.clus16ind.gif","Microsoft Cluster, Cluster, Indeterminate"},
 {"addobject.goodrslt.title","Add Windows Cluster Succeeded"},
 {"TableName.MSCSGroupTable","Windows Cluster Groups"},

 {"attrib.lbl.ipc_path","Preferred IPC Path"},

 {"TableName.MSCSResourceTable","Windows Cluster Resources"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Distributed","Transaction Coordinator=Distributed Transaction Coordinator"},
 {"ColumnName.MSCSResourceTable.MSCS_RES_DEP_NET","Dependent Network"},
 {"image.desc.com.tivoli.twg.engine.images.clus32on.gif","Microsoft Cluster, Cluster, Online"},
 {"ColumnName.MSCSResourceTable.MSCS_RES_NODE","Owning Node"},
 {"image.desc.com.tivoli.twg.engine.images.clus32ofe.gif","Microsoft Cluster, Cluster, Offline (Error)"},
 {"extension.name","Window Cluster Support"},
 {"image.desc.com.tivoli.twg.engine.images.clus16of.gif","Microsoft Cluster, Cluster, Offline"},
 {"ColumnName.MSCSNetIntTable.MSCS_NET_NAME","Network Name"},

 {"TableName.MSCSNetIntTable","Windows Cluster Network Interfaces"},

 {"ColumnName.MSCSGroupTable.MSCS_GRP_NAME","Group Name"},

 {"ColumnName.MSCSClusterInfoTable.MANAGED_OBJ_ID","Cluster"},
 {"ColumnName.MSCSClusterInfoTable.MSCS_BUILD","Build Number"},
 {"image.desc.com.tivoli.twg.engine.images.clus32one.gif","Microsoft Cluster, Cluster, Online (Error)"},

 {"ColumnName.MSCSResourceTable.MANAGED_OBJ_ID","Cluster"},
 {"image.desc.com.tivoli.twg.engine.images.clus32of.gif","Microsoft Cluster, Cluster, Offline"},

 {"addobject.badothrrslt.title","Add Windows Cluster Error"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.DHCP","Server=DHCP Service"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Generic","Service=Generic Service"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Message","Queue=Message Queue"},
 {"addpanel.label.clusname","Cluster Name:"},

 {"addressshadow.ipcpath.name","Interprocess Communications Path"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.WINS","Service=WINS Service"},
 {"ColumnName.MSCSNetIntTable.MSCS_NODE_NAME","Node Name"},
 {"image.desc.com.tivoli.twg.engine.images.clus32unl.gif","Microsoft Cluster, Cluster, Unlicensed"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Network","Name=Network Name"},
 {"addobject.dupnamerslt.title","Duplicate Windows Cluster Name Error"},

 {"ColumnName.MSCSClusterInfoTable.MSCS_VENDOR","Vendor ID"},

 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Physical","Disk=Physical Disk"},
 {"attrib.lbl.mscs_resid","Cluster Resource ID"},

 {"TableName.MSCSGroupResTable","Windows Cluster Group-Resource Map"},
 {"ColumnName.MSCSGroupResTable.MSCS_GRP_NAME","Group Name"},
 {"ColumnName.MSCSNetIntTable.MANAGED_OBJ_ID","Cluster"},
 {"extension.vendor","IBM"},
 {"ColumnName.MSCSResourceTable.MSCS_RES_TYPE","Resource Type"},

 {"addpanel.label.sysname","Cluster Label:"},
 {"image.desc.com.tivoli.twg.engine.images.clus32ind.gif","Microsoft Cluster, Cluster, Indeterminate"},
 {"addpanel.field.clusname.AccDesc","Enter a cluster name in this field."},
 {"ColumnName.MSCSGroupTable.MSCS_GRP_NODE","Owning Node"},

 {"ColumnName.MSCSNetIntTable.MSCS_NETINT_NAME","Network Interface Name"},

 {"mscsmof.name","Windows Clusters"},

 {"addobject.goodrslt.msg","The request to add a new cluster has been completed.\nFull management of the cluster object will not be supported until one or\nmore nodes of the cluster containing the {0} Agent are added or discovered."},
 {"image.desc.com.tivoli.twg.engine.images.clus16ofe.gif","Microsoft Cluster, Cluster, Offline (Error)"},

 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Display","Names=Display Names"},
 {"ColumnName.MSCSClusterInfoTable.MSCS_MAJ_VER","Major Version"},
 {"addobject.dupnamerslt.msg","The provided cluster name is already in use by an existing Windows Cluster object.  A new cluster has not been added."},
 {"ColumnName.MSCSClusterInfoTable.MSCS_MIN_VER","Minor Version"},

 {"ColumnName.MSCSClusterInfoTable.MSCS_NAME","Cluster Name"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.File","Share=File Share"},
 {"attrib.lbl.mscs_version","Cluster Services Version"},
 {"image.desc.com.tivoli.twg.engine.images.clus16one.gif","Microsoft Cluster, Cluster, Online (Error)"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Print","Spooler=Print Spooler"},
 {"addobject.badothrrslt.msg","An error occurred while attempting to add the new cluster.\nThe cluster has not been added."},

 {"ColumnName.MSCSResourceTable.MSCS_RES_NAME","Resource Name"},
 {"ColumnName.MSCSGroupTable.MANAGED_OBJ_ID","Cluster"},
 {"ColumnName.MSCSClusterInfoTable.MSCS_CSD","CSD Level"},

 {"image.desc.com.tivoli.twg.engine.images.clus16unl.gif","Microsoft Cluster, Cluster, Unlicensed"},
 {"ColumnName.MSCSGroupResTable.MANAGED_OBJ_ID","Cluster"},
 {"attrib.lbl.all_ipc_paths","Available IPC Paths"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.IP","Address=IP Address"},
 {"ColumnName.MSCSGroupResTable.MSCS_RES_NAME","Resource Name"},
 {"addpanel.field.sysname.AccDesc","Enter a cluster label in this field."},
 {"ColumnName.MSCSResourceTable.MSCS_RES_CUR_OWN","Owning Group"},
 {"TableName.MSCSClusterInfoTable","Windows Cluster Information"}
		// END LOCALIZE THIS
	};
};
