/*
 * Supplies French display text for the cluster extension as a resource bundle that
 * ListResourceBundle turns into a key map. ResourceBundle.getBundle selects it for the base name
 * com.syrerio.twg.engine.cluster.ClusterNLS when the requested locale is French, going by the _fr
 * suffix. The keys are the same as in the Spanish and Japanese bundles here, so a caller's lookup
 * of a key such as TableName.TWGClusterMemberTable resolves in each locale and only the returned
 * text differs.
 */
package com.syrerio.twg.engine.cluster;

import java.util.ListResourceBundle;

/**
 * The superclass supplies getString, the key set and fallback to a parent bundle, if any, for keys
 * absent here; this class only provides the table.
 */
public class ClusterNLS_fr extends ListResourceBundle
{
    /**
     * Each row pairs a String key with a non-null value, and a null in either position makes the
     * superclass throw NullPointerException when it loads the map. For a duplicated key the later
     * row wins. Values containing a lone apostrophe, such as Spooler d'impression, read correctly
     * only when shown as they are; passed through MessageFormat, the apostrophe would open a
     * quoted section and be dropped. The two pattern values instead double it: with the argument
     * Alpha, Cluster ''{0}'' formats to Cluster 'Alpha'. Each icon key is image.desc. plus the
     * gif's resource path, with separate 16 and 32 pixel entries.
     */
    private static final Object[][] contents = {
        
        //================================
        // DE SYSTEM OBJECT VALUES
        //================================
        { "extension.vendor",                  "IBM" },                           
        { "extension.name",                    "Prise en charge du cluster" },                    
        
        //================================
        // TASKS
        //================================
        { "ClusterTaskTitle" ,                 "Fonctions du cluster" },
        { "CreateCluster",                     "Créer un groupe de clusters" }, 
        
        //================================
        // TABLE AND COLUMN LABELS
        //================================
        { "clustermof.name",                   "Clusters" },           
        { "TableName.TWGClusterMembershipTable", "Appartenance au cluster" }, 
        { "TableName.TWGClusterMemberTable",   "Membres du cluster" }, 
        { "ColumnName.TWGClusterMembershipTable.CLUSTER_OBJ_ID", "ID du cluster" },
        { "ColumnName.TWGClusterMembershipTable.MANAGED_OBJ_ID", "Objet géré" },
        { "ColumnName.TWGClusterMemberTable.MANAGED_OBJ_ID", "Cluster" },
        { "ColumnName.TWGClusterMemberTable.MEMBER_MANAGED_OBJ_ID", "ID d'objet du membre" },
        { "ColumnName.TWGClusterMemberTable.CLUS_MEMBER_TYPE", "Type de membre" },
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.node", "Noeud système" },
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.app", "Application"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.fileshare", "Partage de fichiers"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.generic", "Générique"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.ipaddr", "Adresse TCP/IP"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.netname", "Nom réseau"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.printspool", "Spooler d'impression"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.physdisk", "Unité physique"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.res", "Ressources génériques"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.svc", "Service"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.netint", "Interface de réseau"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.hub", "Concentrateur réseau"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.switch", "Commutateur réseau"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.router", "Routeur réseau"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.queue", "File d'attente"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.resgrp", "Groupe de ressource"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.net", "Réseau"},

        { "ColumnName.TWGClusterMemberTable.CLUS_MEMBER_NAME", "Nom du membre" },
        
        //================================
        // FILTER NAME 
        //================================
        { "FilterClusterMembers",             "Clusters et membres de cluster" },
        
        //================================
        // FILTER SPECIFICATION NAME 
        //================================
        { "FilterSpecClusterMembers",         "Cluster ''{0}''" },
        
        //================================
        // OTHER NATIONALIZATION STRINGS
        //================================
        { "assoc.clustermembers.name",        "Appartenance au cluster" },
        { "assoc.clustermembers.rel_label",   "Cluster ''{0}''" },
        { "attrib.lbl.cluster_members",       "Membres du cluster" },
        
        //================================
        // DE IMAGE DESCRIPTIONS 
        //================================
        { "image.desc.com.tivoli.twg.engine.images.clus16on.gif",   "Cluster, Cluster, En ligne"},
        { "image.desc.com.tivoli.twg.engine.images.clus16of.gif",   "Cluster, Cluster, Hors ligne"},
        { "image.desc.com.tivoli.twg.engine.images.clus16ofe.gif",  "Cluster, Cluster, Hors ligne (Erreur)"},
        { "image.desc.com.tivoli.twg.engine.images.clus16ind.gif",  "Cluster, Cluster, Indéterminé"},
        { "image.desc.com.tivoli.twg.engine.images.clus16one.gif",  "Cluster, Cluster, En ligne (Erreur)"},
        { "image.desc.com.tivoli.twg.engine.images.clus16unl.gif",  "Cluster, Cluster, Pas de licence"},
        { "image.desc.com.tivoli.twg.engine.images.clus32on.gif",   "Cluster, Cluster, En ligne"},
        { "image.desc.com.tivoli.twg.engine.images.clus32of.gif",   "Cluster, Cluster, Hors ligne"},
        { "image.desc.com.tivoli.twg.engine.images.clus32ofe.gif",  "Cluster, Cluster, Hors ligne (Erreur)"},
        { "image.desc.com.tivoli.twg.engine.images.clus32ind.gif",  "Cluster, Cluster, Indéterminé"},
        { "image.desc.com.tivoli.twg.engine.images.clus32one.gif",  "Cluster, Cluster, En ligne (Erreur)"},
        { "image.desc.com.tivoli.twg.engine.images.clus32unl.gif",  "Cluster, Cluster, Pas de licence"}
    };
    
    /**
     * ListResourceBundle reads this array when it first needs a value, not on every lookup, and
     * keeps the map it builds for the life of the bundle instance.
     */
    public Object[][] getContents() 
    {   
        // Returns the single static array shared by all instances rather than a new one per call.
        return contents;
    }
}
