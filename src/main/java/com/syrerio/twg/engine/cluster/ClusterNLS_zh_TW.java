/*
 * Provides Traditional Chinese text for the cluster extension in the form ListResourceBundle
 * expects, and ResourceBundle.getBundle picks it for the zh_TW locale. The base class calls
 * getContents and indexes the returned rows by key the first time any key is requested. It then
 * answers lookups for table captions, column names, cluster member types, task labels and icon
 * descriptions. Missing keys defer to a parent bundle.
 */
package com.syrerio.twg.engine.cluster;

import java.util.ListResourceBundle;

/**
 * Must remain public and constructible without arguments, since getBundle instantiates locale
 * classes reflectively.
 */
public class ClusterNLS_zh_TW extends ListResourceBundle {

    /**
     * Returns the static table directly. Because ListResourceBundle keeps the rows after the first
     * read, changing this array afterwards would not affect lookups.
     */
    public java.lang.Object[][] getContents() {
        return contents;
    }

    /**
     * Each entry pairs a key with its text, using the same key set as the _ko and _zh_CN bundles.
     * Null keys or values raise NullPointerException when the base class loads them, and duplicate
     * keys resolve to the last row. Here the {0} placeholders carry no surrounding quotes, so with
     * argument X, FilterSpecClusterMembers renders as 叢集 X.
     */
    private static final Object[][] contents = {

        {"assoc.clustermembers.name", "叢集成員資格"},
        {"assoc.clustermembers.rel_label", "叢集 {0}"},
        {"attrib.lbl.cluster_members", "叢集成員"},
        {"extension.name", "叢集支援"},
        {"extension.vendor", "IBM"},
        {"TableName.TWGClusterMembershipTable", "叢集成員資格"},
        {"ColumnName.TWGClusterMembershipTable.CLUSTER_OBJ_ID", "叢集 ID"},
        {"ColumnName.TWGClusterMembershipTable.MANAGED_OBJ_ID", "受管理的物件"},
        {"TableName.TWGClusterMemberTable", "叢集成員"},
        {"ColumnName.TWGClusterMemberTable.MEMBER_MANAGED_OBJ_ID", "成員物件 ID"},
        {"ColumnName.TWGClusterMemberTable.CLUS_MEMBER_NAME", "成員名稱"},
        {"ColumnName.TWGClusterMemberTable.CLUS_MEMBER_TYPE", "成員類型"},
        {"ColumnName.TWGClusterMemberTable.MANAGED_OBJ_ID", "叢集"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.netname", "網路名稱"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.ipaddr", "TCP/IP 位址"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.physdisk", "實體磁碟機"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.hub", "網路集線器"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.router", "網路路由器"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.switch", "網路交換器"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.netint", "網路介面"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.svc", "服務程式"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.app", "應用程式"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.queue", "佇列"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.printspool", "列印排存器"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.res", "同屬資源"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.resgrp", "資源群組"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.fileshare", "檔案共用"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.generic", "同屬"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.net", "網路"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.node", "系統節點"},
        {"ClusterTaskTitle", "叢集功能"},
        {"CreateCluster", "建立叢集群組"},
        {"clustermof.name", "叢集"},
        {"image.desc.com.tivoli.twg.engine.images.clus16ind.gif", "叢集、叢集、不確定"},
        {"image.desc.com.tivoli.twg.engine.images.clus32unl.gif", "叢集、叢集、未授權"},
        {"FilterClusterMembers", "叢集和叢集成員"},
        {"image.desc.com.tivoli.twg.engine.images.clus16one.gif", "叢集、叢集、線上 (錯誤)"},
        {"image.desc.com.tivoli.twg.engine.images.clus32ind.gif", "叢集、叢集、不確定"},
        {"image.desc.com.tivoli.twg.engine.images.clus32one.gif", "叢集、叢集、線上 (錯誤)"},
        {"image.desc.com.tivoli.twg.engine.images.clus16of.gif", "叢集、叢集、離線"},
        {"image.desc.com.tivoli.twg.engine.images.clus32ofe.gif", "叢集、叢集、離線 (錯誤)"},
        {"image.desc.com.tivoli.twg.engine.images.clus32of.gif", "叢集、叢集、離線"},
        {"image.desc.com.tivoli.twg.engine.images.clus16on.gif", "叢集、叢集、線上"},
        {"image.desc.com.tivoli.twg.engine.images.clus16ofe.gif", "叢集、叢集、離線 (錯誤)"},
        {"FilterSpecClusterMembers", "叢集 {0}"},
        {"image.desc.com.tivoli.twg.engine.images.clus16unl.gif", "叢集、叢集、未授權"},
        {"image.desc.com.tivoli.twg.engine.images.clus32on.gif", "叢集、叢集、線上"}

    };
}
