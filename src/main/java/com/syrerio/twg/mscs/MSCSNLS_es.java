/*
 * Supplies the Spanish display text for a cluster-management extension: table and column titles,
 * resource type names, image descriptions, labels and accessibility hints for the add-cluster
 * panel, and the titles and messages of its result dialogs. The ResourceBundle machinery calls
 * getContents, copies the key-value rows into its own lookup on first use, and then answers
 * getString or getObject by key. The class keeps no state besides the static table, and callers
 * need no particular call order.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * Spanish bundle for the base name com.syrerio.twg.mscs.MSCSNLS. ResourceBundle.getBundle picks it
 * by the "_es" suffix when the requested locale's language is Spanish. Any key not listed here
 * falls back to the parent bundle in the locale chain, so a key that is dropped or misspelled does
 * not throw an error; it quietly shows text from another locale. Keep the key set aligned with the
 * other MSCSNLS bundles.
 */
public class MSCSNLS_es extends ListResourceBundle {
  private static final Object contents[][] = { 
    { "image.desc.com.tivoli.twg.engine.images.clus16on.gif" , "Cl\u00b7ster de Microsoft, Cl\u00b7ster, En l\u00ddnea" },
    { "image.desc.com.tivoli.twg.engine.images.clus16ind.gif" , "Cl\u00b7ster de Microsoft, Cl\u00b7ster, Indeterminado" },
    { "addobject.goodrslt.title" , "La adici\u00ben de cl\u00b7ster de Windows ha sido satisfactoria" },
    { "TableName.MSCSGroupTable" , "Grupos de cl\u00b7steres de Windows" },
    { "attrib.lbl.ipc_path" , "V\u00dda de acceso preferente de IPC" },
    { "TableName.MSCSResourceTable" , "Recursos de cl\u00b7ster de Windows" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Distributed" , "Transaction Coordinator=Coordinador de transacciones distribuidas" },
    { "ColumnName.MSCSResourceTable.MSCS_RES_DEP_NET" , "Red dependiente" },
    { "image.desc.com.tivoli.twg.engine.images.clus32on.gif" , "Cl\u00b7ster de Microsoft, Cl\u00b7ster, En l\u00ddnea" },
    { "ColumnName.MSCSResourceTable.MSCS_RES_NODE" , "Nodo de propiedad" },
    { "image.desc.com.tivoli.twg.engine.images.clus32ofe.gif" , "Cl\u00b7ster de Microsoft, Cl\u00b7ster, Fuera de l\u00ddnea (Error)" },
    { "extension.name" , "Soporte para cl\u00b7steres de Windows" },
    { "image.desc.com.tivoli.twg.engine.images.clus16of.gif" , "Cl\u00b7ster de Microsoft, Cl\u00b7ster, Fuera de l\u00ddnea" },
    { "ColumnName.MSCSNetIntTable.MSCS_NET_NAME" , "Nombre de red" },
    { "TableName.MSCSNetIntTable" , "Interfaces de red de cl\u00b7ster de Windows" },
    { "ColumnName.MSCSGroupTable.MSCS_GRP_NAME" , "Nombre de grupo" },
    { "ColumnName.MSCSClusterInfoTable.MANAGED_OBJ_ID" , "Cl\u00b7ster" },
    { "ColumnName.MSCSClusterInfoTable.MSCS_BUILD" , "N\u00b7mero de ensamblaje" },
    { "image.desc.com.tivoli.twg.engine.images.clus32one.gif" , "Cl\u00b7ster de Microsoft, Cl\u00b7ster, En l\u00ddnea (Error)" },
    { "ColumnName.MSCSResourceTable.MANAGED_OBJ_ID" , "Cl\u00b7ster" },
    { "image.desc.com.tivoli.twg.engine.images.clus32of.gif" , "Cl\u00b7ster de Microsoft, Cl\u00b7ster, Fuera de l\u00ddnea" },
    { "addobject.badothrrslt.title" , "Error al a\u00b1adir cl\u00b7ster de Windows" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.DHCP" , "Server=Servicio DHCP" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Generic" , "Service=Servicio gen\u00darico" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Message" , "Queue=Cola de mensajes" },
    { "addpanel.label.clusname" , "Nombre de cl\u00b7ster:" },
    { "addressshadow.ipcpath.name" , "V\u00dda de acceso de comunicaciones interproceso" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.WINS" , "Service=Servicio WINS" },
    { "ColumnName.MSCSNetIntTable.MSCS_NODE_NAME" , "Nombre de nodo" },
    { "image.desc.com.tivoli.twg.engine.images.clus32unl.gif" , "Cl\u00b7ster de Microsoft, Cl\u00b7ster, Sin licencia" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Network" , "Name=Nombre de red" },
    { "addobject.dupnamerslt.title" , "Error de nombre de cl\u00b7ster de Windows duplicado" },
    { "ColumnName.MSCSClusterInfoTable.MSCS_VENDOR" , "ID del proveedor" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Physical" , "Disk=Disco f\u00ddsico" },
    { "attrib.lbl.mscs_resid" , "ID de recurso de cl\u00b7ster" },
    { "TableName.MSCSGroupResTable" , "Correlaci\u00ben Grupo-Recurso de cl\u00b7steres de Windows" },
    { "ColumnName.MSCSGroupResTable.MSCS_GRP_NAME" , "Nombre de grupo" },
    { "ColumnName.MSCSNetIntTable.MANAGED_OBJ_ID" , "Cl\u00b7ster" },
    { "extension.vendor" , "IBM" },
    { "ColumnName.MSCSResourceTable.MSCS_RES_TYPE" , "Tipo de recurso" },
    { "addpanel.label.sysname" , "Etiqueta del cl\u00b7ster:" },
    { "image.desc.com.tivoli.twg.engine.images.clus32ind.gif" , "Cl\u00b7ster de Microsoft, Cl\u00b7ster, Indeterminado" },
    { "addpanel.field.clusname.AccDesc" , "Escriba en este campo un nombre de cl\u00b7ster." },
    { "ColumnName.MSCSGroupTable.MSCS_GRP_NODE" , "Nodo de propiedad" },
    { "ColumnName.MSCSNetIntTable.MSCS_NETINT_NAME" , "Nombre de interfaz de red" },
    { "mscsmof.name" , "Cl\u00b7steres de Windows" },
    { "addobject.goodrslt.msg" , "La petici\u00ben de a\u00b1adir un cl\u00b7ster nuevo se ha completado.\nLa completa gesti\u00ben del objeto de cl\u00b7ster no estar\u00df soportada hasta que se a\u00b1adan o\n se descubran uno o m\u00dfs de los nodos del cl\u00b7ster que contiene el Agente de {0}." },
    { "image.desc.com.tivoli.twg.engine.images.clus16ofe.gif" , "Cl\u00b7ster de Microsoft, Cl\u00b7ster, Fuera de l\u00ddnea (Error)" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Display" , "Names=Visualizar nombres" },
    { "ColumnName.MSCSClusterInfoTable.MSCS_MAJ_VER" , "Versi\u00ben principal" },
    { "addobject.dupnamerslt.msg" , "El nombre de cl\u00b7ster proporcionado ya lo est\u00df utilizando un objeto de cl\u00b7ster de Windows. No se ha a\u00b1adido ning\u00b7n cl\u00b7ster nuevo." },
    { "ColumnName.MSCSClusterInfoTable.MSCS_MIN_VER" , "Versi\u00ben secundaria" },
    { "ColumnName.MSCSClusterInfoTable.MSCS_NAME" , "Nombre de cl\u00b7ster" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.File" , "Share=Compartimiento de archivo" },
    { "attrib.lbl.mscs_version" , "Versi\u00ben de servicios de cl\u00b7ster" },
    { "image.desc.com.tivoli.twg.engine.images.clus16one.gif" , "Cl\u00b7ster de Microsoft, Cl\u00b7ster, En l\u00ddnea (Error)" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Print" , "Spooler=Spooler de impresi\u00ben" },
    { "addobject.badothrrslt.msg" , "Se ha producido un error al intentar a\u00b1adir el nuevo cl\u00b7ster.\nEl cl\u00b7ster no se ha a\u00b1adido." },
    { "ColumnName.MSCSResourceTable.MSCS_RES_NAME" , "Nombre de recurso" },
    { "ColumnName.MSCSGroupTable.MANAGED_OBJ_ID" , "Cl\u00b7ster" },
    { "ColumnName.MSCSClusterInfoTable.MSCS_CSD" , "Nivel de CSD" },
    { "image.desc.com.tivoli.twg.engine.images.clus16unl.gif" , "Cl\u00b7ster de Microsoft, Cl\u00b7ster, Sin licencia" },
    { "ColumnName.MSCSGroupResTable.MANAGED_OBJ_ID" , "Cl\u00b7ster" },
    { "attrib.lbl.all_ipc_paths" , "V\u00ddas de acceso disponibles de IPC" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.IP" , "Address=Direcci\u00ben IP" },
    { "ColumnName.MSCSGroupResTable.MSCS_RES_NAME" , "Nombre de recurso" },
    { "addpanel.field.sysname.AccDesc" , "Escriba en este campo una etiqueta de cl\u00b7ster." },
    { "ColumnName.MSCSResourceTable.MSCS_RES_CUR_OWN" , "Grupo de propiedad" },
    { "TableName.MSCSClusterInfoTable" , "Informaci\u00ben de cl\u00b7ster de Windows" },
    };

  /**
   * ListResourceBundle calls this method when it builds its lookup and never needs to call it
   * again, so editing the rows at run time has no reliable effect on the text that is shown.
   */
  public Object[][] getContents() {
    // Returns the shared static array itself and not a copy, so any caller that writes into it
    // changes the table for every user of this class.
    return contents;
    }
  }
