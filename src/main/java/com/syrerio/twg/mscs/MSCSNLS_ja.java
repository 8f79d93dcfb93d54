/*
 * Supplies the Japanese-locale text for a family of resource bundles, as one fixed table of
 * key/value pairs that ListResourceBundle turns into lookups by key. By the standard naming rule,
 * ResourceBundle.getBundle picks this class for a Japanese locale when asked for the base name
 * MSCSNLS, and any key not found here is looked up in the parent bundle chain instead. The keys
 * are grouped by prefix: extension details, attribute labels, an address shadow name, table names,
 * column names per table, labels and result messages for the add-cluster panel, image descriptions
 * keyed by image path, and values for the resource-type column. Every non-ASCII value is written
 * as Java unicode escapes, so the source file itself stays plain ASCII.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * Holds no state beyond the static table, so a single instance can serve every lookup.
 * ListResourceBundle reads the array from getContents the first time a key is asked for, builds
 * its own key map from it, and answers every later getString or getObject from that map. Every key
 * here is a String and every value a String, so callers can use getString without casting. A null
 * key or value anywhere in the array would make that first load throw NullPointerException, and a
 * key absent from the array throws MissingResourceException only if no parent bundle holds it
 * either.
 */
public class MSCSNLS_ja extends ListResourceBundle {

  public Object[][] getContents() { return contents; }

  // List of String resources supported by this locale
  static final private Object[][] contents =
  {
        { "mscsmof.name", "Windows \u30af\u30e9\u30b9\u30bf\u30fc" },

        // Extension information
        { "extension.name", "Window \u30af\u30e9\u30b9\u30bf\u30fc\u30fb\u30b5\u30dd\u30fc\u30c8" },
        { "extension.vendor", "IBM" },

        // Target attribute labels
        { "attrib.lbl.mscs_resid", "\u30af\u30e9\u30b9\u30bf\u30fc\u30fb\u30ea\u30bd\u30fc\u30b9 ID" },
        { "attrib.lbl.mscs_version", "\u30af\u30e9\u30b9\u30bf\u30fc\u30fb\u30b5\u30fc\u30d3\u30b9\u30fb\u30d0\u30fc\u30b8\u30e7\u30f3" },
		{ "attrib.lbl.all_ipc_paths", "\u4f7f\u7528\u53ef\u80fd IPC \u30d1\u30b9" },
		{ "attrib.lbl.ipc_path", "\u512a\u5148 IPC \u30d1\u30b9" },
        // Name of the IPC path address shadow
        { "addressshadow.ipcpath.name", "\u30d7\u30ed\u30bb\u30b9\u9593\u901a\u4fe1\u30d1\u30b9" },

        { "TableName.MSCSResourceTable", "Windows \u30af\u30e9\u30b9\u30bf\u30fc\u30fb\u30ea\u30bd\u30fc\u30b9" },
        { "TableName.MSCSGroupTable", "Windows \u30af\u30e9\u30b9\u30bf\u30fc\u30fb\u30b0\u30eb\u30fc\u30d7" },
        { "TableName.MSCSNetIntTable", "Windows \u30af\u30e9\u30b9\u30bf\u30fc\u30fb\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a4\u30f3\u30bf\u30fc\u30d5\u30a7\u30fc\u30b9" },
        { "TableName.MSCSClusterInfoTable", "Windows \u30af\u30e9\u30b9\u30bf\u30fc\u60c5\u5831" },
        { "TableName.MSCSGroupResTable", "Windows \u30af\u30e9\u30b9\u30bf\u30fc\u30fb\u30ea\u30bd\u30fc\u30b9\u30fb\u30de\u30c3\u30d7" },

        // Strings for adding a Windows cluster
        { "addpanel.label.clusname", "\u30af\u30e9\u30b9\u30bf\u30fc\u540d:" },
        { "addpanel.field.clusname.AccDesc", "\u3053\u306e\u30d5\u30a3\u30fc\u30eb\u30c9\u306b\u30af\u30e9\u30b9\u30bf\u30fc\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
        { "addpanel.label.sysname", "\u30af\u30e9\u30b9\u30bf\u30fc\u30fb\u30e9\u30d9\u30eb:" },
        { "addpanel.field.sysname.AccDesc", "\u3053\u306e\u30d5\u30a3\u30fc\u30eb\u30c9\u306b\u30af\u30e9\u30b9\u30bf\u30fc\u30fb\u30e9\u30d9\u30eb\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
        // Results of adding a cluster
        { "addobject.goodrslt.title", "Windows \u30af\u30e9\u30b9\u30bf\u30fc\u306e\u8ffd\u52a0\u306b\u6210\u529f\u3057\u307e\u3057\u305f" },
        { "addobject.goodrslt.msg", "\u65b0\u898f\u30af\u30e9\u30b9\u30bf\u30fc\u306e\u8ffd\u52a0\u8981\u6c42\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002\n{0} \u30a8\u30fc\u30b8\u30a7\u30f3\u30c8\u304c\u542b\u307e\u308c\u3066\u3044\u308b 1 \u3064\u4ee5\u4e0a\u306e\u30af\u30e9\u30b9\u30bf\u30fc\u306e\u30ce\u30fc\u30c9\u304c\u8ffd\u52a0\u307e\u305f\u306f\u767a\u898b\u3055\u308c\u308b\u307e\u3067\u3001\n\u30af\u30e9\u30b9\u30bf\u30fc\u30fb\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u5b8c\u5168\u7ba1\u7406\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u307e\u305b\u3093\u3002" },
        { "addobject.dupnamerslt.title", "Windows \u30af\u30e9\u30b9\u30bf\u30fc\u540d\u306e\u91cd\u8907\u306e\u30a8\u30e9\u30fc" },
        { "addobject.dupnamerslt.msg", "\u6307\u5b9a\u3055\u308c\u305f\u30af\u30e9\u30b9\u30bf\u30fc\u540d\u306f\u3001\u3059\u3067\u306b\u65e2\u5b58\u306e Windows \u30af\u30e9\u30b9\u30bf\u30fc\u30fb\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306b\u3088\u3063\u3066\u4f7f\u7528\u3055\u308c\u3066\u3044\u307e\u3059\u3002\u65b0\u898f\u306e\u30af\u30e9\u30b9\u30bf\u30fc\u306f\u8ffd\u52a0\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002" },
        { "addobject.badothrrslt.title", "Windows \u30af\u30e9\u30b9\u30bf\u30fc\u306e\u8ffd\u52a0\u306e\u30a8\u30e9\u30fc" },
        { "addobject.badothrrslt.msg", "\u65b0\u898f\u30af\u30e9\u30b9\u30bf\u30fc\u3092\u8ffd\u52a0\u3057\u3088\u3046\u3068\u3057\u3066\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\n\u30af\u30e9\u30b9\u30bf\u30fc\u306f\u8ffd\u52a0\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002" },

        // Image descriptions
        { "image.desc.com.tivoli.twg.engine.images.clus32on.gif", "Microsoft \u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30aa\u30f3\u30e9\u30a4\u30f3" },
        { "image.desc.com.tivoli.twg.engine.images.clus32of.gif", "Microsoft \u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30aa\u30d5\u30e9\u30a4\u30f3" },
        { "image.desc.com.tivoli.twg.engine.images.clus32ofe.gif", "Microsoft \u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30aa\u30d5\u30e9\u30a4\u30f3 (\u30a8\u30e9\u30fc)" },
        { "image.desc.com.tivoli.twg.engine.images.clus32one.gif", "Microsoft \u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30aa\u30f3\u30e9\u30a4\u30f3 (\u30a8\u30e9\u30fc)" },
        { "image.desc.com.tivoli.twg.engine.images.clus32ind.gif", "Microsoft \u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30af\u30e9\u30b9\u30bf\u30fc\u3001\u4e0d\u78ba\u5b9a" },
        { "image.desc.com.tivoli.twg.engine.images.clus32unl.gif", "Microsoft \u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30e9\u30a4\u30bb\u30f3\u30b9\u306a\u3057" },
        { "image.desc.com.tivoli.twg.engine.images.clus16on.gif", "Microsoft \u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30aa\u30f3\u30e9\u30a4\u30f3" },
        { "image.desc.com.tivoli.twg.engine.images.clus16of.gif", "Microsoft \u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30aa\u30d5\u30e9\u30a4\u30f3" },
        { "image.desc.com.tivoli.twg.engine.images.clus16ofe.gif", "Microsoft \u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30aa\u30d5\u30e9\u30a4\u30f3 (\u30a8\u30e9\u30fc)" },
        { "image.desc.com.tivoli.twg.engine.images.clus16one.gif", "Microsoft \u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30aa\u30f3\u30e9\u30a4\u30f3 (\u30a8\u30e9\u30fc)" },
        { "image.desc.com.tivoli.twg.engine.images.clus16ind.gif", "Microsoft \u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30af\u30e9\u30b9\u30bf\u30fc\u3001\u4e0d\u78ba\u5b9a" },
        { "image.desc.com.tivoli.twg.engine.images.clus16unl.gif", "Microsoft \u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30af\u30e9\u30b9\u30bf\u30fc\u3001\u30e9\u30a4\u30bb\u30f3\u30b9\u306a\u3057" },

		// Info about the MSCSClusterInfoTable
        { "ColumnName.MSCSClusterInfoTable.MSCS_NAME", "\u30af\u30e9\u30b9\u30bf\u30fc\u540d" },
        { "ColumnName.MSCSClusterInfoTable.MSCS_MAJ_VER", "\u30e1\u30b8\u30e3\u30fc\u30fb\u30d0\u30fc\u30b8\u30e7\u30f3" },
        { "ColumnName.MSCSClusterInfoTable.MSCS_MIN_VER", "\u30de\u30a4\u30ca\u30fc\u30fb\u30d0\u30fc\u30b8\u30e7\u30f3" },
        { "ColumnName.MSCSClusterInfoTable.MSCS_BUILD", "\u30d3\u30eb\u30c9\u756a\u53f7" },
        { "ColumnName.MSCSClusterInfoTable.MSCS_CSD", "CSD \u30ec\u30d9\u30eb" },
        { "ColumnName.MSCSClusterInfoTable.MSCS_VENDOR", "\u30d9\u30f3\u30c0\u30fc ID" },
        { "ColumnName.MSCSClusterInfoTable.MANAGED_OBJ_ID", "\u30af\u30e9\u30b9\u30bf\u30fc" },

		// Info about the MSCSResourceTable
        { "ColumnName.MSCSResourceTable.MSCS_RES_NAME", "\u30ea\u30bd\u30fc\u30b9\u540d" },
        { "ColumnName.MSCSResourceTable.MSCS_RES_CUR_OWN", "\u6240\u6709\u30b0\u30eb\u30fc\u30d7" },
        { "ColumnName.MSCSResourceTable.MSCS_RES_NODE", "\u6240\u6709\u30ce\u30fc\u30c9" },
        { "ColumnName.MSCSResourceTable.MSCS_RES_TYPE", "\u30ea\u30bd\u30fc\u30b9\u30fb\u30bf\u30a4\u30d7" },
        { "ColumnName.MSCSResourceTable.MSCS_RES_DEP_NET", "\u5f93\u5c5e\u30cd\u30c3\u30c8\u30ef\u30fc\u30af" },
        { "ColumnName.MSCSResourceTable.MANAGED_OBJ_ID", "\u30af\u30e9\u30b9\u30bf\u30fc" },

		// Info about the MSCSGroupTable
        { "ColumnName.MSCSGroupTable.MSCS_GRP_NAME", "\u30b0\u30eb\u30fc\u30d7\u540d" },
        { "ColumnName.MSCSGroupTable.MSCS_GRP_NODE", "\u6240\u6709\u30ce\u30fc\u30c9" },
        { "ColumnName.MSCSGroupTable.MANAGED_OBJ_ID", "\u30af\u30e9\u30b9\u30bf\u30fc" },

		// Info about the MSCSNetIntTable
        { "ColumnName.MSCSNetIntTable.MSCS_NETINT_NAME", "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a4\u30f3\u30bf\u30fc\u30d5\u30a7\u30fc\u30b9\u540d" },
        { "ColumnName.MSCSNetIntTable.MSCS_NET_NAME", "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u540d" },
        { "ColumnName.MSCSNetIntTable.MSCS_NODE_NAME", "\u30ce\u30fc\u30c9\u540d" },
        { "ColumnName.MSCSNetIntTable.MANAGED_OBJ_ID", "\u30af\u30e9\u30b9\u30bf\u30fc" },

		// Info about the MSCSGroupResTable
        { "ColumnName.MSCSGroupResTable.MSCS_GRP_NAME", "\u30b0\u30eb\u30fc\u30d7\u540d" },
        { "ColumnName.MSCSGroupResTable.MSCS_RES_NAME", "\u30ea\u30bd\u30fc\u30b9\u540d" },
        { "ColumnName.MSCSGroupResTable.MANAGED_OBJ_ID", "\u30af\u30e9\u30b9\u30bf\u30fc" },
        
        // Values for the MSCS_RES_TYPE column
        { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Distributed", "Transaction Coordinator=\u5206\u6563\u30c8\u30e9\u30f3\u30b6\u30af\u30b7\u30e7\u30f3\u30fb\u30b3\u30fc\u30c7\u30a3\u30cd\u30fc\u30bf\u30fc" },
        { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.DHCP", "Server=DHCP \u30b5\u30fc\u30d3\u30b9" },
        { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.File", "Share=\u30d5\u30a1\u30a4\u30eb\u5171\u7528" },
        { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Generic", "Service=\u6c4e\u7528\u30b5\u30fc\u30d3\u30b9" },
        { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.IP", "Address=IP \u30a2\u30c9\u30ec\u30b9" },
        { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Message", "Queue=\u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30ad\u30e5\u30fc" },
        { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Network", "Name=\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u540d" },
        { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Physical", "Disk=\u7269\u7406\u30c7\u30a3\u30b9\u30af" },
        { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Print", "Spooler=\u5370\u5237\u30b9\u30d7\u30fc\u30e9\u30fc" },
        { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.WINS", "Service=WINS \u30b5\u30fc\u30d3\u30b9" },
   	    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Display", "Names=\u8868\u793a\u540d" }
  };
}
