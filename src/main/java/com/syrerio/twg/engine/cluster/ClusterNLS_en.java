/*
 * Gives English display strings for the cluster keys; ResourceBundle.getBundle picks it for
 * English locales, with the base ClusterNLS bundle as its parent.
 */
package com.syrerio.twg.engine.cluster;

import java.util.ListResourceBundle;

/**
 * Its rows match the base bundle row for row. Its presence still matters: when English is
 * requested and the default locale is German, the standard lookup finds this class first instead
 * of falling back to ClusterNLS_de.
 */
public class ClusterNLS_en extends ListResourceBundle {


    /**
     * Keys and values must stay in step with the base bundle; a key dropped here is still found in
     * the parent, but a changed value here changes English text only.
     */
    private static final Object[][] contents = {

        // Extension, family and task labels

        {"extension.name", "Cluster Support"},
        {"extension.vendor", "Example Vendor"},
        {"clustermof.name", "Clusters"},
        {"ClusterTaskTitle", "Cluster Functions"},
        {"CreateCluster", "Create Cluster Group"},
        {"assoc.clustermembers.rel_label", "Cluster ''{0}''"},
        {"assoc.clustermembers.name", "Cluster Membership"},
        {"FilterClusterMembers", "Clusters and Cluster Members"},
        {"FilterSpecClusterMembers", "Cluster ''{0}''"},

        // Images

        {"image.desc.com.tivoli.twg.engine.images.clus16on.gif", "Cluster, Cluster, Online"},
        {"image.desc.com.tivoli.twg.engine.images.clus16ind.gif", "Cluster, Cluster, Indeterminate"},
        {"image.desc.com.tivoli.twg.engine.images.clus16of.gif", "Cluster, Cluster, Offline"},
        {"image.desc.com.tivoli.twg.engine.images.clus16ofe.gif", "Cluster, Cluster, Offline (Error)"},
        {"image.desc.com.tivoli.twg.engine.images.clus16one.gif", "Cluster, Cluster, Online (Error)"},
        {"image.desc.com.tivoli.twg.engine.images.clus16unl.gif", "Cluster, Cluster, Unlicensed"},

        {"image.desc.com.tivoli.twg.engine.images.clus32on.gif", "Cluster, Cluster, Online"},
        {"image.desc.com.tivoli.twg.engine.images.clus32ind.gif", "Cluster, Cluster, Indeterminate"},
        {"image.desc.com.tivoli.twg.engine.images.clus32of.gif", "Cluster, Cluster, Offline"},
        {"image.desc.com.tivoli.twg.engine.images.clus32ofe.gif", "Cluster, Cluster, Offline (Error)"},
        {"image.desc.com.tivoli.twg.engine.images.clus32one.gif", "Cluster, Cluster, Online (Error)"},
        {"image.desc.com.tivoli.twg.engine.images.clus32unl.gif", "Cluster, Cluster, Unlicensed"},

        // Attributes

        {"attrib.lbl.cluster_members", "Cluster Members"},

        // Tables


        {"TableName.TWGClusterMemberTable", "Cluster Members"},
        {"TableName.TWGClusterMembershipTable", "Cluster Membership"},
        {"ColumnName.TWGClusterMemberTable.MANAGED_OBJ_ID", "Cluster"},
        {"ColumnName.TWGClusterMemberTable.CLUS_MEMBER_TYPE", "Member Type"},
        {"ColumnName.TWGClusterMemberTable.CLUS_MEMBER_NAME", "Member Name"},
        {"ColumnName.TWGClusterMemberTable.MEMBER_MANAGED_OBJ_ID", "Member Object ID"},
        {"ColumnName.TWGClusterMembershipTable.MANAGED_OBJ_ID", "Managed Object"},
        {"ColumnName.TWGClusterMembershipTable.CLUSTER_OBJ_ID", "Cluster ID"},

        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.queue", "Queue"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.node", "System Node"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.netint", "Network Interface"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.app", "Application"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.svc", "Service"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.ipaddr", "TCP/IP Address"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.netname", "Network Name"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.fileshare", "File Share"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.switch", "Network Switch"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.resgrp", "Resource Group"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.res", "Generic Resource"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.net", "Network"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.physdisk", "Physical Drive"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.hub", "Network Hub"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.router", "Network Router"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.printspool", "Print Spooler"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.generic", "Generic"},


    };

    /**
     * Returns the shared static rows, which ListResourceBundle reads to build its key table; each
     * row must stay a String key paired with its value.
     */
    public Object[][] getContents() {
        return contents;
    }
}
