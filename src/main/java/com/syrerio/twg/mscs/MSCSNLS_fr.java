/*
 * Supplies French display text for the same Windows cluster extension: table and column headings,
 * resource-type labels, image state descriptions, add-cluster panel labels and accessibility
 * hints, and the add-cluster result messages. Everything lives in one static key/value table that
 * ListResourceBundle reads on first lookup and turns into a map. The class adds no behaviour of
 * its own. Its keys line up with the Spanish bundle, so a lookup for any of these keys gets French
 * text rather than falling through to another locale.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * French bundle for the base name com.syrerio.twg.mscs.MSCSNLS. ResourceBundle.getBundle selects it
 * by the "_fr" suffix for French locales. Keys missing here resolve through the parent bundle
 * instead of failing, so renaming a key in one language only shows text from another locale for
 * that key. The key set mirrors the Spanish bundle.
 */
public class MSCSNLS_fr extends ListResourceBundle {
  private static final Object contents[][] = { 
    { "image.desc.com.tivoli.twg.engine.images.clus16on.gif" , "Microsoft Cluster, Cluster, En ligne" },
    { "image.desc.com.tivoli.twg.engine.images.clus16ind.gif" , "Microsoft Cluster, Cluster, Ind\u00e9termin\u00e9" },
    { "addobject.goodrslt.title" , "Cluster Windows ajout\u00e9" },
    { "TableName.MSCSGroupTable" , "Groupes de clusters Windows" },
    { "attrib.lbl.ipc_path" , "Chemin IPC pr\u00e9f\u00e9r\u00e9" },
    { "TableName.MSCSResourceTable" , "Ressources de cluster Windows" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Distributed" , "Transaction Coordinator=Coordinateur de transactions r\u00e9parties" },
    { "ColumnName.MSCSResourceTable.MSCS_RES_DEP_NET" , "R\u00e9seau d\u00e9pendant" },
    { "image.desc.com.tivoli.twg.engine.images.clus32on.gif" , "Microsoft Cluster, Cluster, En ligne" },
    { "ColumnName.MSCSResourceTable.MSCS_RES_NODE" , "Noeud poss\u00e9dant" },
    { "image.desc.com.tivoli.twg.engine.images.clus32ofe.gif" , "Microsoft Cluster, Cluster, Hors ligne (Erreur)" },
    { "extension.name" , "Prise en charge des clusters Windows" },
    { "image.desc.com.tivoli.twg.engine.images.clus16of.gif" , "Microsoft Cluster, Cluster, Hors ligne" },
    { "ColumnName.MSCSNetIntTable.MSCS_NET_NAME" , "Nom r\u00e9seau" },
    { "TableName.MSCSNetIntTable" , "Interfaces r\u00e9seau de cluster Windows" },
    { "ColumnName.MSCSGroupTable.MSCS_GRP_NAME" , "Nom de groupe" },
    { "ColumnName.MSCSClusterInfoTable.MANAGED_OBJ_ID" , "Cluster" },
    { "ColumnName.MSCSClusterInfoTable.MSCS_BUILD" , "Num\u00e9ro d'assemblage" },
    { "image.desc.com.tivoli.twg.engine.images.clus32one.gif" , "Microsoft Cluster, Cluster, En ligne (Erreur)" },
    { "ColumnName.MSCSResourceTable.MANAGED_OBJ_ID" , "Cluster" },
    { "image.desc.com.tivoli.twg.engine.images.clus32of.gif" , "Microsoft Cluster, Cluster, Hors ligne" },
    { "addobject.badothrrslt.title" , "Erreur d'ajout du cluster Windows" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.DHCP" , "Server=Service DHCP" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Generic" , "Service=Service g\u00e9n\u00e9rique" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Message" , "Queue=File d'attente de messages" },
    { "addpanel.label.clusname" , "Nom du cluster :" },
    { "addressshadow.ipcpath.name" , "Chemin de communication inter-processus (IPC)" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.WINS" , "Service=Service WINS" },
    { "ColumnName.MSCSNetIntTable.MSCS_NODE_NAME" , "Nom de noeud" },
    { "image.desc.com.tivoli.twg.engine.images.clus32unl.gif" , "Microsoft Cluster, Cluster, Pas de licence" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Network" , "Name=Nom r\u00e9seau" },
    { "addobject.dupnamerslt.title" , "Erreur de nom de cluster Windows dupliqu\u00e9" },
    { "ColumnName.MSCSClusterInfoTable.MSCS_VENDOR" , "ID fournisseur" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Physical" , "Disk=Disque physique" },
    { "attrib.lbl.mscs_resid" , "ID ressource de cluster" },
    { "TableName.MSCSGroupResTable" , "Mappe de ressource de groupes de clusters Windows" },
    { "ColumnName.MSCSGroupResTable.MSCS_GRP_NAME" , "Nom de groupe" },
    { "ColumnName.MSCSNetIntTable.MANAGED_OBJ_ID" , "Cluster" },
    { "extension.vendor" , "IBM" },
    { "ColumnName.MSCSResourceTable.MSCS_RES_TYPE" , "Type de ressource" },
    { "addpanel.label.sysname" , "Libell\u00e9 du cluster :" },
    { "image.desc.com.tivoli.twg.engine.images.clus32ind.gif" , "Microsoft Cluster, Cluster, Ind\u00e9termin\u00e9" },
    { "addpanel.field.clusname.AccDesc" , "Entrez un nom de cluster dans cette zone." },
    { "ColumnName.MSCSGroupTable.MSCS_GRP_NODE" , "Noeud poss\u00e9dant" },
    { "ColumnName.MSCSNetIntTable.MSCS_NETINT_NAME" , "Nom interface r\u00e9seau" },
    { "mscsmof.name" , "Clusters Windows" },
    { "addobject.goodrslt.msg" , "La demande d''ajout d'un nouveau cluster a \u00e9t\u00e9 ex\u00e9cut\u00e9e. \nLa gestion compl\u00e8te de l''objet cluster n'est prise en charge que si au moins\n un noeud du cluster contenant l''agent {0} est ajout\u00e9 ou reconnu." },
    { "image.desc.com.tivoli.twg.engine.images.clus16ofe.gif" , "Microsoft Cluster, Cluster, Hors ligne (Erreur)" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Display" , "Names=Noms affich\u00e9s" },
    { "ColumnName.MSCSClusterInfoTable.MSCS_MAJ_VER" , "Version principale" },
    { "addobject.dupnamerslt.msg" , "Le nom attribu\u00e9 au cluster est d\u00e9j\u00e0 utilis\u00e9 par un objet cluster Windows existant.  Le cluster n'a pas \u00e9t\u00e9 ajout\u00e9." },
    { "ColumnName.MSCSClusterInfoTable.MSCS_MIN_VER" , "Version secondaire" },
    { "ColumnName.MSCSClusterInfoTable.MSCS_NAME" , "Nom de cluster" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.File" , "Share=Partage de fichiers" },
    { "attrib.lbl.mscs_version" , "Version des services de cluster" },
    { "image.desc.com.tivoli.twg.engine.images.clus16one.gif" , "Microsoft Cluster, Cluster, En ligne (Erreur)" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Print" , "Spooler=Spooler d'impression" },
    { "addobject.badothrrslt.msg" , "Une erreur s'est produite lors de la tentative d'ajout d'un cluster. Le cluster n'a pas \u00e9t\u00e9 ajout\u00e9." },
    { "ColumnName.MSCSResourceTable.MSCS_RES_NAME" , "Nom de ressource" },
    { "ColumnName.MSCSGroupTable.MANAGED_OBJ_ID" , "Cluster" },
    { "ColumnName.MSCSClusterInfoTable.MSCS_CSD" , "Niveau de kit de modification provisoire" },
    { "image.desc.com.tivoli.twg.engine.images.clus16unl.gif" , "Microsoft Cluster, Cluster, Pas de licence" },
    { "ColumnName.MSCSGroupResTable.MANAGED_OBJ_ID" , "Cluster" },
    { "attrib.lbl.all_ipc_paths" , "Chemins IPC disponibles" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.IP" , "Address=Adresse IP" },
    { "ColumnName.MSCSGroupResTable.MSCS_RES_NAME" , "Nom de ressource" },
    { "addpanel.field.sysname.AccDesc" , "Entrez un libell\u00e9 de cluster dans cette zone." },
    { "ColumnName.MSCSResourceTable.MSCS_RES_CUR_OWN" , "Groupe poss\u00e9dant" },
    { "TableName.MSCSClusterInfoTable" , "Informations sur le cluster Windows" },
    };

  /**
   * ListResourceBundle invokes this once per instance, on the first key request. It then keeps its
   * own map of the pairs and answers later lookups from that map.
   */
  public Object[][] getContents() {
    // Hands back the shared static array directly. A key not found here is looked up in the parent
    // bundle; when no bundle in the chain has it, getString throws MissingResourceException.
    return contents;
    }
  }
