/*
 * Gives German display strings for the cluster keys; ResourceBundle.getBundle picks it for German
 * locales ahead of the base ClusterNLS bundle, which becomes its parent.
 */
package com.syrerio.twg.engine.cluster;

import java.util.ListResourceBundle;

/**
 * Carries every key of the base bundle, so a German lookup never falls through to the parent's
 * English text; entries such as Online, Offline and Service are simply the same words in both
 * languages.
 */
public class ClusterNLS_de extends ListResourceBundle {


    private static final Object[][] contents = {

        // Extension, family and task labels

        {"extension.name", "Clusterunterst\u00fctzung"},
        {"extension.vendor", "Example Vendor"},
        {"clustermof.name", "Cluster"},
        {"ClusterTaskTitle", "Clusterfunktionen"},
        {"CreateCluster", "Clustergruppe erstellen"},
        {"assoc.clustermembers.rel_label", "Cluster ''{0}''"},
        {"assoc.clustermembers.name", "Cluster-Zugeh\u00f6rigkeit"},
        {"FilterClusterMembers", "Cluster und Clustermitglieder"},
        {"FilterSpecClusterMembers", "Cluster ''{0}''"},

        // Images

        {"image.desc.com.tivoli.twg.engine.images.clus16on.gif", "Cluster, Cluster, Online"},
        {"image.desc.com.tivoli.twg.engine.images.clus16ind.gif", "Cluster, Cluster, Unbestimmt"},
        {"image.desc.com.tivoli.twg.engine.images.clus16of.gif", "Cluster, Cluster, Offline"},
        {"image.desc.com.tivoli.twg.engine.images.clus16ofe.gif", "Cluster, Cluster, Offline (Fehler)"},
        {"image.desc.com.tivoli.twg.engine.images.clus16one.gif", "Cluster, Cluster, Online (Fehler)"},
        {"image.desc.com.tivoli.twg.engine.images.clus16unl.gif", "Cluster, Cluster, Ohne Lizenz"},

        {"image.desc.com.tivoli.twg.engine.images.clus32on.gif", "Cluster, Cluster, Online"},
        {"image.desc.com.tivoli.twg.engine.images.clus32ind.gif", "Cluster, Cluster, Unbestimmt"},
        {"image.desc.com.tivoli.twg.engine.images.clus32of.gif", "Cluster, Cluster, Offline"},
        {"image.desc.com.tivoli.twg.engine.images.clus32ofe.gif", "Cluster, Cluster, Offline (Fehler)"},
        {"image.desc.com.tivoli.twg.engine.images.clus32one.gif", "Cluster, Cluster, Online (Fehler)"},
        {"image.desc.com.tivoli.twg.engine.images.clus32unl.gif", "Cluster, Cluster, Ohne Lizenz"},

        // Attributes

        {"attrib.lbl.cluster_members", "Cluster-Mitglieder"},

        // Tables


        {"TableName.TWGClusterMemberTable", "Cluster-Mitglieder"},
        {"TableName.TWGClusterMembershipTable", "Cluster-Zugeh\u00f6rigkeit"},
        {"ColumnName.TWGClusterMemberTable.MANAGED_OBJ_ID", "Cluster"},
        {"ColumnName.TWGClusterMemberTable.CLUS_MEMBER_TYPE", "Mitgliedstyp"},
        {"ColumnName.TWGClusterMemberTable.CLUS_MEMBER_NAME", "Mitgliedsname"},
        {"ColumnName.TWGClusterMemberTable.MEMBER_MANAGED_OBJ_ID", "Mitglieds-Objekt-ID"},
        {"ColumnName.TWGClusterMembershipTable.MANAGED_OBJ_ID", "Verwaltetes Objekt"},
        {"ColumnName.TWGClusterMembershipTable.CLUSTER_OBJ_ID", "Cluster-ID"},

        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.queue", "Warteschlange"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.node", "Systemknoten"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.netint", "Netzschnittstelle"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.app", "Anwendung"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.svc", "Service"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.ipaddr", "TCP/IP-Adresse"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.netname", "Netzname"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.fileshare", "Freigegebenes Dateiverzeichnis"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.switch", "Netzswitch"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.resgrp", "Ressourcengruppe"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.res", "Generische Ressource"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.net", "Netzwerk"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.physdisk", "Physisches Laufwerk"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.hub", "Netzhub"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.router", "Netzrouter"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.printspool", "Druckspooler"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.generic", "Generisch"},


    };

    /**
     * Returns the shared static rows, which ListResourceBundle reads to build its key table; each
     * row must stay a String key paired with its value.
     */
    public Object[][] getContents() {
        return contents;
    }
}
