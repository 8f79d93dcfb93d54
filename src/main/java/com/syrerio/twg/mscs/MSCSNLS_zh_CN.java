/*
 * Supplies the zh_CN locale's display strings for the cluster support extension through the
 * standard ResourceBundle mechanism. ResourceBundle.getBundle finds this class by adding the
 * locale suffix to the base name and builds it with the public no-argument constructor. The
 * ListResourceBundle superclass then calls getContents to fill its key lookup table. The keys
 * cover image descriptions, add-panel labels and accessibility text, table and column headings,
 * resource type values, add-object result dialogs, attribute labels and extension names. Any key
 * not found here is looked up in whatever parent bundle getBundle has linked.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * Must stay public, with a public no-argument constructor, because getBundle loads it by
 * reflection under the base name plus "_zh_CN". Renaming the class or moving its package breaks
 * the lookup for this locale. The zh_TW bundle defines the same keys, so a key added or renamed
 * here should change there too.
 */
public class MSCSNLS_zh_CN extends ListResourceBundle
{

  private static final Object[][] contents = {
    //image descriptions
    {"image.desc.com.tivoli.twg.engine.images.clus16on.gif", "Microsoft \u96C6\u7FA4\uFF0C\u96C6\u7FA4\uFF0C\u8054\u673A"},
    {"image.desc.com.tivoli.twg.engine.images.clus32on.gif", "Microsoft \u96C6\u7FA4\uFF0C\u96C6\u7FA4\uFF0C\u8054\u673A"},
    {"image.desc.com.tivoli.twg.engine.images.clus16ind.gif", "Microsoft \u96C6\u7FA4\uFF0C\u96C6\u7FA4\uFF0C\u4E0D\u786E\u5B9A"},
    {"image.desc.com.tivoli.twg.engine.images.clus32ind.gif", "Microsoft \u96C6\u7FA4\uFF0C\u96C6\u7FA4\uFF0C\u4E0D\u786E\u5B9A"},
    {"image.desc.com.tivoli.twg.engine.images.clus16of.gif", "Microsoft \u96C6\u7FA4\uFF0C\u96C6\u7FA4\uFF0C\u8131\u673A"},
    {"image.desc.com.tivoli.twg.engine.images.clus32of.gif", "Microsoft \u96C6\u7FA4\uFF0C\u96C6\u7FA4\uFF0C\u8131\u673A"},
    {"image.desc.com.tivoli.twg.engine.images.clus16ofe.gif", "Microsoft \u96C6\u7FA4\uFF0C\u96C6\u7FA4\uFF0C\u8131\u673A\uFF08\u9519\u8BEF\uFF09"},
    {"image.desc.com.tivoli.twg.engine.images.clus32ofe.gif", "Microsoft \u96C6\u7FA4\uFF0C\u96C6\u7FA4\uFF0C\u8131\u673A\uFF08\u9519\u8BEF\uFF09"},
    {"image.desc.com.tivoli.twg.engine.images.clus16one.gif", "Microsoft \u96C6\u7FA4\uFF0C\u96C6\u7FA4\uFF0C\u8054\u673A\uFF08\u9519\u8BEF\uFF09"},
    {"image.desc.com.tivoli.twg.engine.images.clus32one.gif", "Microsoft \u96C6\u7FA4\uFF0C\u96C6\u7FA4\uFF0C\u8054\u673A\uFF08\u9519\u8BEF\uFF09"},
    {"image.desc.com.tivoli.twg.engine.images.clus16unl.gif", "Microsoft \u96C6\u7FA4\uFF0C\u96C6\u7FA4\uFF0C\u672A\u8BB8\u53EF\u7684"},
    {"image.desc.com.tivoli.twg.engine.images.clus32unl.gif", "Microsoft \u96C6\u7FA4\uFF0C\u96C6\u7FA4\uFF0C\u672A\u8BB8\u53EF\u7684"},


    //add panel labels
    {"addpanel.label.clusname", "\u96C6\u7FA4\u540D\u79F0\uFF1A"},
    {"addpanel.field.clusname.AccDesc", "\u5728\u8BE5\u5B57\u6BB5\u4E2D\u8F93\u5165\u96C6\u7FA4\u540D\u79F0\u3002"},
    {"addpanel.label.sysname", "\u96C6\u7FA4\u6807\u6CE8\uFF1A"},
    {"addpanel.field.sysname.AccDesc", "\u5728\u8BE5\u5B57\u6BB5\u4E2D\u8F93\u5165\u96C6\u7FA4\u6807\u6CE8\u3002"},




    //table names
    {"TableName.MSCSClusterInfoTable", "Windows \u96C6\u7FA4\u4FE1\u606F"},
    {"TableName.MSCSResourceTable", "Windows \u96C6\u7FA4\u8D44\u6E90"},
    {"TableName.MSCSNetIntTable", "Windows \u96C6\u7FA4\u7F51\u7EDC\u63A5\u53E3"},
    {"TableName.MSCSGroupTable", "Windows \u96C6\u7FA4\u7EC4"},
    {"TableName.MSCSGroupResTable", "Windows \u96C6\u7FA4\u7EC4-\u8D44\u6E90\u6620\u5C04"},

    //cluster table
    {"ColumnName.MSCSClusterInfoTable.MANAGED_OBJ_ID", "\u96C6\u7FA4"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_NAME", "\u96C6\u7FA4\u540D\u79F0"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_VENDOR", "\u4F9B\u5E94\u5546\u6807\u8BC6"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_MAJ_VER", "\u4E3B\u8981\u7248\u672C"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_MIN_VER", "\u6B21\u8981\u7248\u672C"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_BUILD", "\u6784\u5EFA\u53F7"},
    {"ColumnName.MSCSClusterInfoTable.MSCS_CSD", "CSD \u7EA7\u522B"},

    //resource table
    {"ColumnName.MSCSResourceTable.MANAGED_OBJ_ID", "\u96C6\u7FA4"},
    {"ColumnName.MSCSResourceTable.MSCS_RES_NAME", "\u8D44\u6E90\u540D\u79F0"},
    {"ColumnName.MSCSResourceTable.MSCS_RES_TYPE", "\u8D44\u6E90\u7C7B\u578B"},
    {"ColumnName.MSCSResourceTable.MSCS_RES_NODE", "\u62E5\u6709\u7684\u8282\u70B9"},
    {"ColumnName.MSCSResourceTable.MSCS_RES_DEP_NET", "\u4ECE\u5C5E\u7F51\u7EDC"},
    {"ColumnName.MSCSResourceTable.MSCS_RES_CUR_OWN", "\u62E5\u6709\u7684\u7EC4"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.IP", "Address=IP \u5730\u5740"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Network", "Name=\u7F51\u7EDC\u540D"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Display", "Names=\u663E\u793A\u5668\u540D\u79F0"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Print", "Spooler= \u6253\u5370\u5047\u8131\u673A\u7A0B\u5E8F"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Physical", "Disk= \u7269\u7406\u78C1\u76D8"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.File", "Share= \u6587\u4EF6\u5171\u4EAB"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.DHCP", "Server=DHCP \u670D\u52A1"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.WINS", "Service=WINS \u670D\u52A1"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Generic", "Service=\u4E00\u822C\u670D\u52A1"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Message", "Queue=\u6D88\u606F\u961F\u5217"},
    {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Distributed", "Transaction Coordinator= \u5206\u5E03\u5F0F\u4E8B\u52A1\u534F\u8C03\u7A0B\u5E8F"},

//   net interface table
   {"ColumnName.MSCSNetIntTable.MSCS_NET_NAME","\u7F51\u7EDC\u540D"},
   {"ColumnName.MSCSNetIntTable.MSCS_NODE_NAME","\u8282\u70B9\u540D"},
   {"ColumnName.MSCSNetIntTable.MSCS_NETINT_NAME", "\u7F51\u7EDC\u63A5\u53E3\u540D\u79F0"},
   {"ColumnName.MSCSNetIntTable.MANAGED_OBJ_ID", "\u96C6\u7FA4"},

    //group table
    {"ColumnName.MSCSGroupTable.MSCS_GRP_NAME", "\u7EC4\u540D"},
    {"ColumnName.MSCSGroupTable.MSCS_GRP_NODE", "\u62E5\u6709\u7684\u8282\u70B9"},
    {"ColumnName.MSCSGroupTable.MANAGED_OBJ_ID", "\u96C6\u7FA4"},

    //group resource table
    {"ColumnName.MSCSGroupResTable.MSCS_GRP_NAME", "\u7EC4\u540D"},
    {"ColumnName.MSCSGroupResTable.MSCS_RES_NAME", "\u8D44\u6E90\u540D\u79F0"},
    {"ColumnName.MSCSGroupResTable.MANAGED_OBJ_ID", "\u96C6\u7FA4"},

    //add object messages
    {"addobject.badothrrslt.title", "\u6DFB\u52A0 Windows \u96C6\u7FA4\u9519\u8BEF"},
    {"addobject.badothrrslt.msg", "\u5C1D\u8BD5\u6DFB\u52A0\u65B0\u96C6\u7FA4\u65F6\u53D1\u751F\u9519\u8BEF\u3002\n\u672A\u6DFB\u52A0\u8BE5\u96C6\u7FA4\u3002"},
    {"addobject.dupnamerslt.title", "\u91CD\u590D\u7684 Windows \u96C6\u7FA4\u540D\u79F0\u9519\u8BEF"},
    {"addobject.dupnamerslt.msg", "\u63D0\u4F9B\u7684\u96C6\u7FA4\u540D\u79F0\u5DF2\u7531\u73B0\u6709\u201CWindows \u96C6\u7FA4\u201D\u5BF9\u8C61\u4F7F\u7528\u3002\u672A\u6DFB\u52A0\u65B0\u7684\u96C6\u7FA4\u3002"},
    {"addobject.goodrslt.title", "\u6DFB\u52A0 Windows \u96C6\u7FA4\u6210\u529F"},
    {"addobject.goodrslt.msg", "\u5DF2\u5B8C\u6210\u6DFB\u52A0\u65B0\u96C6\u7FA4\u7684\u8BF7\u6C42\u3002\n\u5C06\u4E0D\u652F\u6301\u96C6\u7FA4\u5BF9\u8C61\u7684\u5B8C\u5168\u7BA1\u7406\uFF0C\u76F4\u5230\n\u6DFB\u52A0\u6216\u53D1\u73B0\u4E00\u4E2A\u6216\u591A\u4E2A\u5305\u542B {0} Agent \u7684\u96C6\u7FA4\u8282\u70B9\u3002"},


    //mscs attribs
    {"attrib.lbl.mscs_version", "\u96C6\u7FA4\u670D\u52A1\u7248\u672C"},
    {"attrib.lbl.ipc_path", "\u9996\u9009 IPC \u8DEF\u5F84"},
    {"attrib.lbl.all_ipc_paths", "\u53EF\u7528\u7684 IPC \u8DEF\u5F84"},
    {"attrib.lbl.mscs_resid", "\u96C6\u7FA4\u8D44\u6E90\u6807\u8BC6"},

    //misc strings
    {"mscsmof.name", "Windows \u96C6\u7FA4"},
    {"extension.name", "Window \u96C6\u7FA4\u652F\u6301"},
    {"extension.vendor", "IBM"},
    {"addressshadow.ipcpath.name", "\u8FDB\u7A0B\u95F4\u901A\u4FE1\u8DEF\u5F84"}
  };

  /**
   * Needed for getBundle's reflective instantiation. It keeps no per-instance state, so every
   * instance serves the same strings.
   */
  public MSCSNLS_zh_CN()
  {
    // Runs ListResourceBundle's constructor. The lookup map is not built here; it is built lazily
    // from getContents on the first key access.
    super();
  }

  /**
   * Returns the shared static table. ListResourceBundle reads it once, on the first lookup or key
   * listing, into its own map. Entries such as the goodrslt message keep a literal {0} placeholder
   * and \n breaks, which stay as written unless the caller formats the text.
   */
  public Object[][] getContents()
  { return contents; }

}
