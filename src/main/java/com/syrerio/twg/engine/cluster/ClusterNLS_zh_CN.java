/*
 * Holds Simplified Chinese display text for the cluster extension as a ListResourceBundle, which
 * ResourceBundle.getBundle chooses for the zh_CN locale. getContents supplies the key/value rows
 * that the base class loads into its map on first use. getString or getObject then resolve keys
 * such as table headings, member-type labels, task names and image descriptions. Keys not listed
 * here fall back to a parent bundle.
 */
package com.syrerio.twg.engine.cluster;

import java.util.ListResourceBundle;

/**
 * Must stay public with the default constructor, so getBundle can create it reflectively from the
 * class name it builds from the base name plus the locale suffix.
 */
public class ClusterNLS_zh_CN extends ListResourceBundle {

    /**
     * Hands back the shared static array, not a copy. The base class reads it once, so later edits
     * to its rows would not be seen.
     */
    public java.lang.Object[][] getContents() {
        return contents;
    }

    /**
     * Rows are {key, text} pairs with the same keys as the Korean and Traditional Chinese bundles.
     * A null in either slot causes a NullPointerException at load time, and a key that appeared
     * twice would resolve to the later row. The placeholders use corner quotes rather than
     * apostrophes, so no MessageFormat escaping is needed: {0} = X yields “X”.
     */
    private static final Object[][] contents = {

        {"assoc.clustermembers.name", "集群成员信息"},
        {"assoc.clustermembers.rel_label", "集群“{0}”"},
        {"attrib.lbl.cluster_members", "集群成员"},
        {"extension.name", "集群支持"},
        {"extension.vendor", "IBM"},
        {"TableName.TWGClusterMembershipTable", "集群成员信息"},
        {"ColumnName.TWGClusterMembershipTable.CLUSTER_OBJ_ID", "集群标识"},
        {"ColumnName.TWGClusterMembershipTable.MANAGED_OBJ_ID", "受管对象"},
        {"TableName.TWGClusterMemberTable", "集群成员"},
        {"ColumnName.TWGClusterMemberTable.MEMBER_MANAGED_OBJ_ID", "成员对象标识"},
        {"ColumnName.TWGClusterMemberTable.CLUS_MEMBER_NAME", "成员名"},
        {"ColumnName.TWGClusterMemberTable.CLUS_MEMBER_TYPE", "成员类型"},
        {"ColumnName.TWGClusterMemberTable.MANAGED_OBJ_ID", "集群"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.netname", "网络名"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.ipaddr", "TCP/IP 地址"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.physdisk", "物理驱动器"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.hub", "网络集线器"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.router", "网络路由器"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.switch", "网络交换机"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.netint", "网络接口"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.svc", "服务"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.app", "应用程序"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.queue", "队列"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.printspool", "打印假脱机程序"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.res", "一般资源"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.resgrp", "资源组"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.fileshare", "文件共享"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.generic", "一般"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.net", "网络"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.node", "系统节点"},
        {"ClusterTaskTitle", "集群功能"},
        {"CreateCluster", "创建集群组"},
        {"clustermof.name", "集群"},
        {"image.desc.com.tivoli.twg.engine.images.clus16ind.gif", "集群，集群，不确定"},
        {"image.desc.com.tivoli.twg.engine.images.clus32unl.gif", "集群，集群，未许可的"},
        {"FilterClusterMembers", "集群和集群成员"},
        {"image.desc.com.tivoli.twg.engine.images.clus16one.gif", "集群，集群，联机（错误）"},
        {"image.desc.com.tivoli.twg.engine.images.clus32ind.gif", "集群，集群，不确定"},
        {"image.desc.com.tivoli.twg.engine.images.clus32one.gif", "集群，集群，联机（错误）"},
        {"image.desc.com.tivoli.twg.engine.images.clus16of.gif", "集群，集群，脱机"},
        {"image.desc.com.tivoli.twg.engine.images.clus32ofe.gif", "集群，集群，脱机（错误）"},
        {"image.desc.com.tivoli.twg.engine.images.clus32of.gif", "集群，集群，脱机"},
        {"image.desc.com.tivoli.twg.engine.images.clus16on.gif", "集群，集群，联机"},
        {"image.desc.com.tivoli.twg.engine.images.clus16ofe.gif", "集群，集群，脱机（错误）"},
        {"FilterSpecClusterMembers", "集群“{0}”"},
        {"image.desc.com.tivoli.twg.engine.images.clus16unl.gif", "集群，集群，未许可的"},
        {"image.desc.com.tivoli.twg.engine.images.clus32on.gif", "集群，集群，联机"}

    };
}
