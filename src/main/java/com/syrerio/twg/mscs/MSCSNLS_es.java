/*
 * Supplies Spanish display text for a Windows cluster extension as one fixed table of string
 * pairs: table and column headings, resource-type labels, image descriptions, add-cluster dialog
 * labels, and the titles and bodies of the add-cluster result messages. The class has no logic
 * beyond handing that table to ListResourceBundle. ListResourceBundle turns the table into a
 * lookup map the first time any key is requested, and getString and getObject answer from that map
 * afterwards. The table is static, so every instance shares it, and nothing in this class changes
 * it after initialization.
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
    { "image.desc.com.tivoli.twg.engine.images.clus16on.gif" , "Cl\u00faster de Microsoft, Cl\u00faster, En l\u00ednea" },
    { "image.desc.com.tivoli.twg.engine.images.clus16ind.gif" , "Cl\u00faster de Microsoft, Cl\u00faster, Indeterminado" },
    { "addobject.goodrslt.title" , "La adici\u00f3n de cl\u00faster de Windows ha sido satisfactoria" },
    { "TableName.MSCSGroupTable" , "Grupos de cl\u00fasteres de Windows" },
    { "attrib.lbl.ipc_path" , "V\u00eda de acceso preferente de IPC" },
    { "TableName.MSCSResourceTable" , "Recursos de cl\u00faster de Windows" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Distributed" , "Transaction Coordinator=Coordinador de transacciones distribuidas" },
    { "ColumnName.MSCSResourceTable.MSCS_RES_DEP_NET" , "Red dependiente" },
    { "image.desc.com.tivoli.twg.engine.images.clus32on.gif" , "Cl\u00faster de Microsoft, Cl\u00faster, En l\u00ednea" },
    { "ColumnName.MSCSResourceTable.MSCS_RES_NODE" , "Nodo de propiedad" },
    { "image.desc.com.tivoli.twg.engine.images.clus32ofe.gif" , "Cl\u00faster de Microsoft, Cl\u00faster, Fuera de l\u00ednea (Error)" },
    { "extension.name" , "Soporte para cl\u00fasteres de Windows" },
    { "image.desc.com.tivoli.twg.engine.images.clus16of.gif" , "Cl\u00faster de Microsoft, Cl\u00faster, Fuera de l\u00ednea" },
    { "ColumnName.MSCSNetIntTable.MSCS_NET_NAME" , "Nombre de red" },
    { "TableName.MSCSNetIntTable" , "Interfaces de red de cl\u00faster de Windows" },
    { "ColumnName.MSCSGroupTable.MSCS_GRP_NAME" , "Nombre de grupo" },
    { "ColumnName.MSCSClusterInfoTable.MANAGED_OBJ_ID" , "Cl\u00faster" },
    { "ColumnName.MSCSClusterInfoTable.MSCS_BUILD" , "N\u00famero de ensamblaje" },
    { "image.desc.com.tivoli.twg.engine.images.clus32one.gif" , "Cl\u00faster de Microsoft, Cl\u00faster, En l\u00ednea (Error)" },
    { "ColumnName.MSCSResourceTable.MANAGED_OBJ_ID" , "Cl\u00faster" },
    { "image.desc.com.tivoli.twg.engine.images.clus32of.gif" , "Cl\u00faster de Microsoft, Cl\u00faster, Fuera de l\u00ednea" },
    { "addobject.badothrrslt.title" , "Error al a\u00f1adir cl\u00faster de Windows" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.DHCP" , "Server=Servicio DHCP" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Generic" , "Service=Servicio gen\u00e9rico" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Message" , "Queue=Cola de mensajes" },
    { "addpanel.label.clusname" , "Nombre de cl\u00faster:" },
    { "addressshadow.ipcpath.name" , "V\u00eda de acceso de comunicaciones interproceso" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.WINS" , "Service=Servicio WINS" },
    { "ColumnName.MSCSNetIntTable.MSCS_NODE_NAME" , "Nombre de nodo" },
    { "image.desc.com.tivoli.twg.engine.images.clus32unl.gif" , "Cl\u00faster de Microsoft, Cl\u00faster, Sin licencia" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Network" , "Name=Nombre de red" },
    { "addobject.dupnamerslt.title" , "Error de nombre de cl\u00faster de Windows duplicado" },
    { "ColumnName.MSCSClusterInfoTable.MSCS_VENDOR" , "ID del proveedor" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Physical" , "Disk=Disco f\u00edsico" },
    { "attrib.lbl.mscs_resid" , "ID de recurso de cl\u00faster" },
    { "TableName.MSCSGroupResTable" , "Correlaci\u00f3n Grupo-Recurso de cl\u00fasteres de Windows" },
    { "ColumnName.MSCSGroupResTable.MSCS_GRP_NAME" , "Nombre de grupo" },
    { "ColumnName.MSCSNetIntTable.MANAGED_OBJ_ID" , "Cl\u00faster" },
    { "extension.vendor" , "IBM" },
    { "ColumnName.MSCSResourceTable.MSCS_RES_TYPE" , "Tipo de recurso" },
    { "addpanel.label.sysname" , "Etiqueta del cl\u00faster:" },
    { "image.desc.com.tivoli.twg.engine.images.clus32ind.gif" , "Cl\u00faster de Microsoft, Cl\u00faster, Indeterminado" },
    { "addpanel.field.clusname.AccDesc" , "Escriba en este campo un nombre de cl\u00faster." },
    { "ColumnName.MSCSGroupTable.MSCS_GRP_NODE" , "Nodo de propiedad" },
    { "ColumnName.MSCSNetIntTable.MSCS_NETINT_NAME" , "Nombre de interfaz de red" },
    { "mscsmof.name" , "Cl\u00fasteres de Windows" },
    { "addobject.goodrslt.msg" , "La petici\u00f3n de a\u00f1adir un cl\u00faster nuevo se ha completado.\nLa completa gesti\u00f3n del objeto de cl\u00faster no estar\u00e1 soportada hasta que se a\u00f1adan o\n se descubran uno o m\u00e1s de los nodos del cl\u00faster que contiene el Agente de {0}." },
    { "image.desc.com.tivoli.twg.engine.images.clus16ofe.gif" , "Cl\u00faster de Microsoft, Cl\u00faster, Fuera de l\u00ednea (Error)" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Display" , "Names=Visualizar nombres" },
    { "ColumnName.MSCSClusterInfoTable.MSCS_MAJ_VER" , "Versi\u00f3n principal" },
    { "addobject.dupnamerslt.msg" , "El nombre de cl\u00faster proporcionado ya lo est\u00e1 utilizando un objeto de cl\u00faster de Windows. No se ha a\u00f1adido ning\u00fan cl\u00faster nuevo." },
    { "ColumnName.MSCSClusterInfoTable.MSCS_MIN_VER" , "Versi\u00f3n secundaria" },
    { "ColumnName.MSCSClusterInfoTable.MSCS_NAME" , "Nombre de cl\u00faster" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.File" , "Share=Compartimiento de archivo" },
    { "attrib.lbl.mscs_version" , "Versi\u00f3n de servicios de cl\u00faster" },
    { "image.desc.com.tivoli.twg.engine.images.clus16one.gif" , "Cl\u00faster de Microsoft, Cl\u00faster, En l\u00ednea (Error)" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Print" , "Spooler=Spooler de impresi\u00f3n" },
    { "addobject.badothrrslt.msg" , "Se ha producido un error al intentar a\u00f1adir el nuevo cl\u00faster.\nEl cl\u00faster no se ha a\u00f1adido." },
    { "ColumnName.MSCSResourceTable.MSCS_RES_NAME" , "Nombre de recurso" },
    { "ColumnName.MSCSGroupTable.MANAGED_OBJ_ID" , "Cl\u00faster" },
    { "ColumnName.MSCSClusterInfoTable.MSCS_CSD" , "Nivel de CSD" },
    { "image.desc.com.tivoli.twg.engine.images.clus16unl.gif" , "Cl\u00faster de Microsoft, Cl\u00faster, Sin licencia" },
    { "ColumnName.MSCSGroupResTable.MANAGED_OBJ_ID" , "Cl\u00faster" },
    { "attrib.lbl.all_ipc_paths" , "V\u00edas de acceso disponibles de IPC" },
    { "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.IP" , "Address=Direcci\u00f3n IP" },
    { "ColumnName.MSCSGroupResTable.MSCS_RES_NAME" , "Nombre de recurso" },
    { "addpanel.field.sysname.AccDesc" , "Escriba en este campo una etiqueta de cl\u00faster." },
    { "ColumnName.MSCSResourceTable.MSCS_RES_CUR_OWN" , "Grupo de propiedad" },
    { "TableName.MSCSClusterInfoTable" , "Informaci\u00f3n de cl\u00faster de Windows" },
    };

  /**
   * ListResourceBundle calls this when a key is first requested, not when the bundle is
   * constructed. It copies every pair into its own map at that point, so later lookups do not call
   * this method again for the same instance.
   */
  public Object[][] getContents() {
    // The static array is handed back as is, so all instances share one table. A key absent from
    // it is looked up in the parent bundle next; if no bundle in the chain has it, getString
    // throws MissingResourceException.
    return contents;
    }
  }
