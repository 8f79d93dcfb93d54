/*
 * Supplies the zh_TW locale's display strings for the cluster support extension as a
 * ListResourceBundle. ResourceBundle.getBundle picks this class when the requested locale resolves
 * to the zh_TW suffix and creates it through the public no-argument constructor. The superclass
 * pulls the key-value table from getContents to answer getString and getObject calls. The key set
 * mirrors the zh_CN bundle, so only the values differ between the two locales. Keys missing here
 * fall through to any parent bundle that getBundle links.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * Must remain a public class with a public no-argument constructor, because getBundle finds it by
 * the base name plus "_zh_TW" and instantiates it reflectively. Any rename or package move
 * silently drops this locale back to a parent bundle.
 */
public class MSCSNLS_zh_TW extends ListResourceBundle
{

  /**
   * Each row is a String key and a String value. A null in either position makes
   * ListResourceBundle throw NullPointerException when it builds its map, and a duplicated key
   * keeps only the last row. Some escapes near the end use lowercase hex digits, which Java reads
   * exactly like uppercase ones. The resource-type ColumnValue rows follow the same split as in
   * zh_CN: for example, key suffix Generic pairs with a value starting Service=, then the
   * localized label. In the goodrslt message, the second \n is followed by a space that is kept as
   * part of the displayed text.
   */
  private static final Object[][] contents = {
    //image descriptions
    {"image.desc.com.tivoli.twg.engine.images.clus16on.gif", "Microsoft \u53E2\u96C6\u3001\u53E2\u96C6\u3001\u7DDA\u4E0A"},
    {"image.desc.com.tivoli.twg.engine.images.clus32on.gif", "Microsoft \u53E2\u96C6\u3001\u53E2\u96C6\u3001\u7DDA\u4E0A"},
    {"image.desc.com.tivoli.twg.engine.images.clus16ind.gif", "Microsoft \u53E2\u96C6\u3001\u53E2\u96C6\u3001\u4E0D\u78BA\u5B9A"},
    {"image.desc.com.tivoli.twg.engine.images.clus32ind.gif", "Microsoft \u53E2\u96C6\u3001\u53E2\u96C6\u3001\u4E0D\u78BA\u5B9A"},
    {"image.desc.com.tivoli.twg.engine.images.clus16of.gif", "Microsoft \u53E2\u96C6\u3001\u53E2\u96C6\u3001\u96E2\u7DDA"},
    {"image.desc.com.tivoli.twg.engine.images.clus32of.gif", "Microsoft \u53E2\u96C6\u3001\u53E2\u96C6\u3001\u96E2\u7DDA"},
    {"image.desc.com.tivoli.twg.engine.images.clus16ofe.gif", "Microsoft \u53E2\u96C6\u3001\u53E2\u96C6\u3001\u96E2\u7DDA (\u932F\u8AA4)"},
    {"image.desc.com.tivoli.twg.engine.images.clus32ofe.gif", "Microsoft \u53E2\u96C6\u3001\u53E2\u96C6\u3001\u96E2\u7DDA (\u932F\u8AA4)"},
    {"image.desc.com.tivoli.twg.engine.images.clus16one.gif", "Microsoft \u53E2\u96C6\u3001\u53E2\u96C6\u3001\u7DDA\u4E0A (\u932F\u8AA4)"},
    {"image.desc.com.tivoli.twg.engine.images.clus32one.gif", "Microsoft \u53E2\u96C6\u3001\u53E2\u96C6\u3001\u7DDA\u4E0A (\u932F\u8AA4)"},
    {"image.desc.com.tivoli.twg.engine.images.clus16unl.gif", "Microsoft \u53E2\u96C6\u3001\u53E2\u96C6\u3001\u672A\u6388\u6B0A"},
    {"image.desc.com.tivoli.twg.engine.images.clus32unl.gif", "Microsoft \u53E2\u96C6\u3001\u53E2\u96C6\u3001\u672A\u6388\u6B0A"},


    //add panel labels
    {"addpanel.label.clusname", "\u53E2\u96C6\u540D\u7A31\uFF1A"},
    {"addpanel.field.clusname.AccDesc", "\u5728\u6B64\u6B04\u4F4D\u4E2D\u8F38\u5165\u53E2\u96C6\u540D\u7A31\u3002"},
    {"addpanel.label.sysname", "\u53E2\u96C6\u6A19\u7C64\uFF1A"},
    {"addpanel.field.sysname.AccDesc", "\u5728\u6B64\u6B04\u4F4D\u4E2D\u8F38\u5165\u53E2\u96C6\u6A19\u7C64\u3002"},




    //table names
    {"TableName.MSCSClusterInfoTable", "Windows \u53E2\u96C6\u8CC7\u8A0A"},
    {"TableName.MSCSResourceTable", "Windows \u53E2\u96C6\u8CC7\u6E90"},
    {"TableName.MSCSNetIntTable", "Windows \u53E2\u96C6\u7DB2\u8DEF\u4ECB\u9762"},
    {"TableName.MSCSGroupTable", "Windows \u53E2\u96C6\u7FA4\u7D44"},
    {"TableName.MSCSGroupResTable", "Windows \u53E2\u96C6\u7FA4\u7D44\u8CC7\u6E90\u5C0D\u6620"},

    //cluster table
    {"ColumnName.MSCSClusterInfoTable.MANAGED_OBJ_ID", "\u53E2\u96C6"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_NAME", "\u53E2\u96C6\u540D\u7A31"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_VENDOR", "\u5EE0\u5546 ID"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_MAJ_VER", "\u4E3B\u8981\u7248\u672C"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_MIN_VER", "\u6B21\u8981\u7248\u672C"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_BUILD", "\u5EFA\u7F6E\u865F\u78BC"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_CSD", "CSD \u5C64\u6B21"},

    //resource table
    {"ColumnName.MSCSResourceTable.MANAGED_OBJ_ID", "\u53E2\u96C6"},
    {"ColumnName.MSCSResourceTable.MSCS_RES_NAME", "\u8CC7\u6E90\u540D\u7A31"},
    {"ColumnName.MSCSResourceTable.MSCS_RES_TYPE", "\u8CC7\u6E90\u985E\u578B"},
    {"ColumnName.MSCSResourceTable.MSCS_RES_NODE", "\u64C1\u6709\u7BC0\u9EDE"},
    {"ColumnName.MSCSResourceTable.MSCS_RES_DEP_NET", "\u76F8\u4F9D\u7DB2\u8DEF"},
    {"ColumnName.MSCSResourceTable.MSCS_RES_CUR_OWN", "\u64C1\u6709\u7FA4\u7D44"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.IP", "Address=IP \u4F4D\u5740"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Network", "Name=\u7DB2\u8DEF\u540D\u7A31"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Display", "Names=\u986F\u793A\u5668\u540D\u7A31"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Print", "Spooler=\u5217\u5370\u6392\u5B58\u5668"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Physical", "Disk=\u5BE6\u9AD4\u78C1\u789F"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.File", "Share=\u6A94\u6848\u5171\u7528"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.DHCP", "Server=DHCP \u670D\u52D9\u7A0B\u5F0F"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.WINS", "Service=WINS \u670D\u52D9\u7A0B\u5F0F"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Generic", "Service=\u540C\u5C6C\u670D\u52D9\u7A0B\u5F0F"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Message", "Queue=\u8A0A\u606F\u4F47\u5217"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Distributed", "Transaction Coordinator=\u914D\u9001\u4ea4\u6613\u5354\u8abf\u7a0b\u5f0f"},

//   net interface table
   {"ColumnName.MSCSNetIntTable.MSCS_NET_NAME","\u7DB2\u8DEF\u540D\u7A31"},
   {"ColumnName.MSCSNetIntTable.MSCS_NODE_NAME","\u7BC0\u9EDE\u540D\u7A31"},
   {"ColumnName.MSCSNetIntTable.MSCS_NETINT_NAME", "\u7DB2\u8DEF\u4ECB\u9762\u540D\u7A31"},
   {"ColumnName.MSCSNetIntTable.MANAGED_OBJ_ID", "\u53E2\u96C6"},

    //group table
    {"ColumnName.MSCSGroupTable.MSCS_GRP_NAME", "\u7FA4\u7D44\u540D\u7A31"},
    {"ColumnName.MSCSGroupTable.MSCS_GRP_NODE", "\u64C1\u6709\u7BC0\u9EDE"},
    {"ColumnName.MSCSGroupTable.MANAGED_OBJ_ID", "\u53E2\u96C6"},

    //group resource table
    {"ColumnName.MSCSGroupResTable.MSCS_GRP_NAME", "\u7FA4\u7D44\u540D\u7A31"},
    {"ColumnName.MSCSGroupResTable.MSCS_RES_NAME", "\u8CC7\u6E90\u540D\u7A31"},
    {"ColumnName.MSCSGroupResTable.MANAGED_OBJ_ID", "\u53E2\u96C6"},

    //add object messages
    {"addobject.badothrrslt.title", "\u65B0\u589E Windows \u53E2\u96C6\u932F\u8AA4"},
    {"addobject.badothrrslt.msg", "\u5617\u8A66\u65B0\u589E\u65B0\u53E2\u96C6\u6642\u767C\u751F\u932F\u8AA4\u3002\n\u5C1A\u672A\u65B0\u589E\u53E2\u96C6\u3002"},
    {"addobject.dupnamerslt.title", "\u91CD\u8907 Windows \u53E2\u96C6\u540D\u7A31\u932F\u8AA4"},
    {"addobject.dupnamerslt.msg", "\u6240\u63D0\u4F9B\u7684\u53E2\u96C6\u540D\u7A31\u5DF2\u7531\u73FE\u6709\u7684\u300CWindows \u53E2\u96C6\u300D\u7269\u4EF6\u4F7F\u7528\u3002\u672A\u65B0\u589E\u53E2\u96C6\u3002"},
    {"addobject.goodrslt.title", "\u65B0\u589E Windows \u53E2\u96C6\u6210\u529F"},
    {"addobject.goodrslt.msg", "\u65B0\u589E\u53E2\u96C6\u7684\u8981\u6C42\u5DF2\u5B8C\u6210\u3002\n\u7B49\u5230\u65B0\u589E\u4E86\u6216\u63A2\u67E5\u5230\u5305\u542B\u300C{0} \u4EE3\u7406\u7AD9\u300D\u4E4B\u53E2\u96C6\u7684\u4E00\u6216\u591A\u500B\u7BC0\u9EDE\u6642\uFF0C\n \u624D\u652F\u63F4\u5B8C\u6574\u7BA1\u7406\u53E2\u96C6\u7269\u4EF6\u3002"},


    //mscs attribs
    {"attrib.lbl.mscs_version", "\u53E2\u96C6\u670D\u52D9\u7A0B\u5F0F\u7248\u672C"},
    {"attrib.lbl.ipc_path", "IPC \u8DEF\u5F91\u7684\u559C\u597D\u8A2D\u5B9A"},
    {"attrib.lbl.all_ipc_paths", "\u53EF\u7528\u7684 IPC \u8DEF\u5F91"},
    {"attrib.lbl.mscs_resid", "\u53E2\u96C6\u8CC7\u6E90 ID"},

    //misc strings
    {"mscsmof.name", "Windows \u53E2\u96C6"},
    {"extension.name", "Window \u53E2\u96C6\u652F\u63f4"},
    {"extension.vendor", "IBM"},
    {"addressshadow.ipcpath.name", "\u8de8\u8655\u7406\u901a\u8a0a\u8def\u5f91"}
  };

  /**
   * Public and argument-free so that getBundle's reflective creation succeeds. It holds no fields
   * of its own, so all instances are interchangeable.
   */
  public MSCSNLS_zh_TW()
  {
    // Delegates to ListResourceBundle, which defers building its lookup map until the first key
    // request rather than doing it here.
    super();
  }

  /**
   * Hands back the shared static table. ListResourceBundle copies it into its lookup map once per
   * instance, on the first lookup or key listing.
   */
  public Object[][] getContents()
  { return contents; }

}
